/*
 * Part of the stand-in server (see LiveServer): chat (the chat websocket), groups, notices, the feed, profiles and follows.
 */
package server;

final class Social {
    private Social() {
    }

    static void register(Router r) {
    }
}
