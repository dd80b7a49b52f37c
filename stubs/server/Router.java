/*
 * Part of the stand-in server (see LiveServer): maps a request path to its handler.
 */
package server;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A route is a path such as {@code v5/users/detail/{id}}, a prefix such as {@code iumobile/**}, or a legacy
 * script with its action, {@code iumobile/apis/index.php?action=startshow}. Routes are tried in the order they
 * were added, the exact ones first.
 */
public final class Router {
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private static final class Route {
        final String[] parts;
        final String action;
        final boolean prefix;
        final Handler handler;

        Route(String pattern, Handler handler) {
            int q = pattern.indexOf("?action=");
            action = q < 0 ? null : pattern.substring(q + 8);
            String path = q < 0 ? pattern : pattern.substring(0, q);
            prefix = path.endsWith("/**");
            parts = (prefix ? path.substring(0, path.length() - 3) : path).split("/");
            this.handler = handler;
        }

        boolean matches(String[] path, Request request) {
            if (prefix ? path.length < parts.length : path.length != parts.length) {
                return false;
            }
            if (action != null && !action.equals(request.param("action"))) {
                return false;
            }
            for (int i = 0; i < parts.length; i++) {
                if (!parts[i].startsWith("{") && !parts[i].equals(path[i])) {
                    return false;
                }
            }
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    request.vars.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                }
            }
            return true;
        }

        /** True when this route's path is one the other's {var} pieces would also take (v5/live/list/onetoone in v5/live/list/{kind}). */
        boolean within(Route other) {
            if (prefix || other.prefix || parts.length != other.parts.length || java.util.Arrays.equals(parts, other.parts)) {
                return false;
            }
            for (int i = 0; i < parts.length; i++) {
                if (!other.parts[i].startsWith("{") && !other.parts[i].equals(parts[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    /** A path is answered by one handler: a second registration of the same route is refused at start. */
    public void on(String pattern, Handler handler) {
        Route route = new Route(pattern, handler);
        for (Route other : routes) {
            if (other.prefix == route.prefix && java.util.Objects.equals(other.action, route.action)
                    && java.util.Arrays.equals(other.parts, route.parts)) {
                throw new IllegalStateException("two handlers for " + pattern);
            }
        }
        // an action route goes before the plain route of its script, a prefix after every exact route, a named path
        // before the {var} route that would take it
        int at = routes.size();
        for (int i = 0; i < routes.size(); i++) {
            Route other = routes.get(i);
            if ((route.action != null && other.action == null) || (!route.prefix && other.prefix) || route.within(other)) {
                at = i;
                break;
            }
        }
        routes.add(at, route);
    }

    void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        String path = "";
        try {
            Request request = new Request(exchange);
            path = request.path;
            Store.VIEWER.set(request.caller);
            reply = Reply.error("404", "no such call: " + path);
            String[] parts = path.split("/");
            for (Route route : routes) {
                if (route.matches(parts, request)) {
                    reply = route.handler.handle(request);
                    break;
                }
            }
        } catch (Exception e) {
            LiveServer.log(path + " failed: " + e);
            reply = Reply.error("500", String.valueOf(e.getMessage()));
        } finally {
            Store.VIEWER.remove();
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** What a handler answers: JSON, a page or a file. */
    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(JsonElement json) {
            return new Reply(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }

        /** The v5 envelope of a refusal, with the code the app's callback checks. */
        public static Reply error(String code, String message) {
            return json(Json.envelope(code, message));
        }

        public static Reply page(String title) {
            return page(title, null);
        }

        /** A plain page: the title as its heading, then the body, if any. */
        public static Reply page(String title, String body) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                    + "<body><h1>" + title + "</h1>" + (body == null ? "" : "<div>" + body + "</div>") + "</body></html>";
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply file(String type, byte[] data) {
            return data == null ? new Reply(404, "text/plain", new byte[0]) : new Reply(200, type, data);
        }
    }
}
