/*
 * Part of the stand-in server (see LiveServer): balance, records, tasks, props, earnings, shop, ranks and identity.
 */
package server;

final class Personal {
    private Personal() {
    }

    static void register(Router r) {
    }
}
