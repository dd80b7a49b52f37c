/*
 * Stand-in for the app's servers, which can't be had here: its HTTP API, the image and file host, the web pages
 * of its WebViews, the room websocket and the chat websocket. It runs on this machine (127.0.0.1) inside the
 * test JVM and does the real work from what the app sends; what a real backend holds as configuration is
 * catalog.json beside this file. Compiled with the tests only, never into the app.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * Starts the stand-in once per JVM. The HTTP port is the one the channel file
 * (src/main/assets/jusi_qudao.txt, field HOST) names; the websockets take the next two.
 */
public final class LiveServer {
    public static final String HOST = "127.0.0.1";
    public static final int HTTP_PORT = 18080;
    public static final int ROOM_WS_PORT = HTTP_PORT + 1;
    public static final int CHAT_WS_PORT = HTTP_PORT + 2;
    public static final String HTTP_URL = "http://" + HOST + ":" + HTTP_PORT;

    private static Router router;

    private LiveServer() {
    }

    public static synchronized Router start() {
        if (router != null) {
            return router;
        }
        Router routes = new Router();
        Pages.register(routes);
        Accounts.register(routes);
        Lists.register(routes);
        Rooms.register(routes);
        Social.register(routes);
        Personal.register(routes);
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(HOST, HTTP_PORT), 50);
            http.createContext("/", routes::serve);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "live-server");
                t.setDaemon(true);
                return t;
            }));
            http.start();
        } catch (IOException e) {
            throw new IllegalStateException("the stand-in server could not listen on " + HTTP_URL, e);
        }
        log("listening on " + HTTP_URL);
        router = routes;
        return routes;
    }

    static void log(String line) {
        System.out.println("[server] " + line);
    }
}
