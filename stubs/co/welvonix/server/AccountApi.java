/*
 * Part of the stand-in for the app's API server (see WelvonixApiServer): the account, session and settings endpoints (J2, J4-J6, J41-J46).
 */
package co.welvonix.server;

class AccountApi {

    final WelvonixApiServer server;

    AccountApi(WelvonixApiServer server) {
        this.server = server;
    }
}
