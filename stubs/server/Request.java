/*
 * Part of the stand-in server (see LiveServer): one request, its parameters, files and caller.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app appends GET values to the query without encoding them, so a piece without "=" belongs to the value
 * before it; "+" stays a plus. POSTs are multipart forms: their fields join the parameters, their files are kept.
 */
public final class Request {
    public final String method;
    /** The path without its leading slashes, "//" collapsed. */
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, Upload> files = new LinkedHashMap<>();
    final Map<String, String> vars = new HashMap<>();
    /** The body as sent (an object-storage upload's bytes, say). */
    public final byte[] body;
    private final com.sun.net.httpserver.Headers headers;
    /** The device the app says it runs on (its DeviceModel header), or "". */
    public final String device;
    /** The user of the Authorization header or the token parameter, or null. */
    public final Store.User caller;

    public static final class Upload {
        public final String filename;
        public final byte[] data;

        Upload(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    Request(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getRawPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
        parseQuery(exchange.getRequestURI().getRawQuery());
        body = exchange.getRequestBody().readAllBytes();
        headers = exchange.getRequestHeaders();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            parseQuery(new String(body, StandardCharsets.UTF_8));
        }
        device = header("DeviceModel");
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        Store.User user = auth == null || auth.isEmpty() ? null : Store.byToken(auth);
        caller = user != null ? user : Store.byToken(params.get("token"));
        if (caller != null && !param("lat", "").isEmpty() && !param("lng", "").isEmpty()) {// where the device says it is
            caller.set("lat", param("lat"));
            caller.set("lng", param("lng"));
        }
    }

    /** A header's value, or "". */
    public String header(String name) {
        String value = headers.getFirst(name);
        return value == null ? "" : value;
    }

    /** A path piece named in the route, such as {id}. */
    public String var(String name) {
        return vars.get(name);
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name, "").trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void parseQuery(String raw) {
        if (raw == null) {
            return;
        }
        String last = null;
        for (String piece : raw.split("&")) {
            int eq = piece.indexOf('=');
            if (eq <= 0 && last != null) {
                params.put(last, params.get(last) + "&" + decode(piece));
            } else if (eq > 0) {
                last = decode(piece.substring(0, eq));
                params.put(last, decode(piece.substring(eq + 1)));
            }
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
        } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
            return text;
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int start = at + mark.length + 2;// past the boundary's CRLF
            int next = indexOf(body, mark, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(body, headersEnd + 4, next - 2 - (headersEnd + 4));
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (filename != null) {
                files.put(name, new Upload(filename, data.toByteArray()));
            } else if (name != null) {
                params.put(name, new String(data.toByteArray(), StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attribute(String headers, String name) {
        int at = headers.indexOf(" " + name + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + name + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
