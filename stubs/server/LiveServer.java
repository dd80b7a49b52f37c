/*
 * Stand-in for the app's servers, which can't be had here: its HTTP API, the image and file host, the web pages
 * of its WebViews, the room websocket and the chat websocket. It runs on this machine (127.0.0.1) inside the
 * test JVM and does the real work from what the app sends; what a real backend holds as configuration is
 * catalog.json beside this file. Compiled with the tests only, never into the app.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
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
        Places.register(routes);
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(HOST, 0), 50);
            http.createContext("/", routes::serve);
            http.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "live-server");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            ServerSocket front = new ServerSocket(HTTP_PORT, 50, InetAddress.getByName(HOST));
            daemon(() -> {
                while (true) {
                    Socket client = front.accept();
                    daemon(() -> forward(client, http.getAddress().getPort()));
                }
            });
        } catch (IOException e) {
            throw new IllegalStateException("the stand-in server could not listen on " + HTTP_URL, e);
        }
        log("listening on " + HTTP_URL);
        router = routes;
        return routes;
    }

    /**
     * The HTTP port the app calls. A web server takes "//" in a path as "/" (the app builds some page addresses
     * so), while the JDK's server refuses a request whose path starts with "//": each connection's request is
     * handed to it here with its leading slashes made one, and its answer back, the connection closed after.
     */
    private static void forward(Socket client, int port) {
        try (Socket app = client; Socket http = new Socket(HOST, port)) {
            InputStream fromApp = new BufferedInputStream(app.getInputStream());
            InputStream fromHttp = new BufferedInputStream(http.getInputStream());
            String request = head(fromApp);
            if (request.isEmpty()) {
                return;
            }
            http.getOutputStream().write(closing(request.replaceFirst("^(\\S+ )/+", "$1/")));
            daemon(() -> fromApp.transferTo(http.getOutputStream()));// the request's body, if any
            String answer = head(fromHttp);
            if (!answer.isEmpty()) {
                app.getOutputStream().write(closing(answer));
                fromHttp.transferTo(app.getOutputStream());
            }
        } catch (IOException e) {
            // the caller went away
        }
    }

    /** A request's or an answer's head, up to its blank line; empty at the end of the stream. */
    private static String head(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        int b;
        while ((b = in.read()) >= 0) {
            head.append((char) b);
            if (b == '\n' && head.length() >= 4 && head.substring(head.length() - 4).equals("\r\n\r\n")) {
                break;
            }
        }
        return head.toString();
    }

    /** The head with "Connection: close" in place of its own Connection line. */
    private static byte[] closing(String head) {
        StringBuilder out = new StringBuilder();
        for (String line : head.split("\r\n")) {
            if (!line.isEmpty() && !line.regionMatches(true, 0, "Connection:", 0, 11)) {
                out.append(line).append("\r\n");
            }
        }
        return out.append("Connection: close\r\n\r\n").toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private interface Work {
        void run() throws IOException;
    }

    private static void daemon(Work work) {
        Thread t = new Thread(() -> {
            try {
                work.run();
            } catch (IOException e) {
                // the connection closed
            }
        }, "live-server-front");
        t.setDaemon(true);
        t.start();
    }

    static void log(String line) {
        System.out.println("[server] " + line);
    }
}
