package co.welvonix.httpmodule;

/**
 * Upload reply. post_info holds the created post.
 */
public class UploadHelpResponse {
	public NewPost post_info;
}
