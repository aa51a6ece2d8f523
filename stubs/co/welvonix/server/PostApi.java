/*
 * Part of the stand-in for the app's API server (see WelvonixApiServer): the posting endpoints (J12, J13):
 * new posts and reposts (into FeedApi's posts), positions, the upload of their pictures (see "uptoken" and "qiniu").
 */
package co.welvonix.server;

class PostApi {

    final WelvonixApiServer server;

    PostApi(WelvonixApiServer server) {
        this.server = server;
    }
}
