/*
 * Response wrapping a single NewPost returned as post_info.
 */
package co.welvonix.httpmodule;

import co.welvonix.httpmodule.bean.NewPost;

public class UploadHelpResponse {
	public NewPost post_info;
}
