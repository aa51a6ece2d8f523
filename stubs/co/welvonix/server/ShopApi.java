/*
 * Part of the stand-in for the app's API server (see WelvonixApiServer): the shop, cart, order, payment, refund, address and red-envelope endpoints (J32-J40).
 */
package co.welvonix.server;

class ShopApi {

    final WelvonixApiServer server;

    ShopApi(WelvonixApiServer server) {
        this.server = server;
    }
}
