// Part of the app-server stand-in (see AppServer): collected customers.
package server;

class CollectEndpoints {

    static void register(AppServer s) {
    }
}
