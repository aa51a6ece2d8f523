/*
 * Post-list response type that adds a radar_pic string to the fields inherited from NewPostList.
 */
package co.welvonix.httpmodule;

import co.welvonix.httpmodule.bean.NewPostList;

public class ChosenPhoto extends NewPostList {
	public String radar_pic;
}
