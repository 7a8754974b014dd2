// Part of the app-server stand-in (see AppServer): balance, statements, recharge and the agent's fee.
package server;

class ChargeEndpoints {

    static void register(AppServer s) {
    }
}
