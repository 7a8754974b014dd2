// Part of the app-server stand-in (see AppServer): call statistics.
package server;

class StatisticsEndpoints {

    static void register(AppServer s) {
    }
}
