/*
 * Pairs a linked list of posts with a banner list and a response status.
 */
package co.welvonix.httpmodule.bean;

import java.util.LinkedList;

public class NewPostList {
    public LinkedList<NewPost> post_list;
    public LinkedList<BannerInfo> banner_list;
    public int response_status;
}
