/*
 * Part of the stand-in for the app's API server (see WelvonixApiServer): the feed, post, comment, like, tag, radar and nearby endpoints (J7-J17).
 */
package co.welvonix.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class FeedApi {

    final WelvonixApiServer server;
    /** The posts (NewPost-shaped: post_id, user, pic, description, tags, create_time...), newest first. */
    final List<JsonObject> posts = new ArrayList<>();

    FeedApi(WelvonixApiServer server) {
        this.server = server;
    }
}
