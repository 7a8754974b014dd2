// Part of the app-server stand-in (see AppServer): tasks and number imports.
package server;

class TaskEndpoints {

    static void register(AppServer s) {
    }
}
