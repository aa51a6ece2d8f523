/*
 * Part of the stand-in for the app's API server (see WelvonixApiServer): the profile, follow, friend, chat, message-centre and invitation endpoints (J18-J26).
 */
package co.welvonix.server;

class SocialApi {

    final WelvonixApiServer server;

    SocialApi(WelvonixApiServer server) {
        this.server = server;
    }
}
