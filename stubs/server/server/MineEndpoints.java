// Part of the app-server stand-in (see AppServer): the "我的" tab: profile, templates, security, service centre, invitations, agents.
package server;

class MineEndpoints {

    static void register(AppServer s) {
    }
}
