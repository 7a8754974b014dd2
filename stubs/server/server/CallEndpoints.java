// Part of the app-server stand-in (see AppServer): dialing: call uploads, the call-back line, number checks.
package server;

class CallEndpoints {

    static void register(AppServer s) {
    }
}
