package co.welvonix.event;

import co.welvonix.httpmodule.bean.NewPost;

/**
 * Posted when a post's likes or replies change, so every list showing it can update.
 */
public class PostChangeEvent {
    /**
     * The post after the change; lists match it to the entries they already show.
     */
    public NewPost newPost;

    public PostChangeEvent(NewPost newPost) {
        this.newPost = newPost;
    }
}
