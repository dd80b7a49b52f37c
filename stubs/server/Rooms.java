/*
 * Part of the stand-in server (see LiveServer): live rooms, going live, PK and one-to-one calls, with the room websocket.
 */
package server;

final class Rooms {
    private Rooms() {
    }

    static void register(Router r) {
    }
}
