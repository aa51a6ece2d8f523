/*
 * Part of the stand-in for the app's API server (see WelvonixApiServer): the pet, food-brand, adoption and mating endpoints (J27-J31).
 */
package co.welvonix.server;

class PetApi {

    final WelvonixApiServer server;

    PetApi(WelvonixApiServer server) {
        this.server = server;
    }
}
