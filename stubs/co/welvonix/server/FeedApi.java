/*
 * Part of the stand-in for the app's API server (see WelvonixApiServer): the feed, post, comment, like, tag, radar and nearby endpoints (J7-J17).
 */
package co.welvonix.server;

class FeedApi {

    final WelvonixApiServer server;

    FeedApi(WelvonixApiServer server) {
        this.server = server;
    }
}
