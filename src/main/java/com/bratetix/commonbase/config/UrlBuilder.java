package com.bratetix.commonbase.config;

/**
 * Builds the addresses of the app's web pages: a host joined with a path, and the user's token
 * (and room) added as query parameters.
 */
public class UrlBuilder {

    /**
     * The host and the path with exactly one "/" between them; a path that is a full address
     * is returned as it is.
     */
    public static String buildUrl(String host, String path) {
        if (path == null) {
            return host;
        }
        // A null host returns the path unchanged.
        if (path.startsWith("http://") || path.startsWith("https://") || host == null) {
            return path;
        }
        // Example: "a.com/" and "/x" give "a.com/x", as do "a.com" and "x".
        if (host.endsWith("/") && path.startsWith("/")) {
            return host + path.substring(1);
        }
        if (!host.endsWith("/") && !path.startsWith("/")) {
            return host + "/" + path;
        }
        // Here exactly one side has the slash, so the two join directly.
        return host + path;
    }

    /**
     * The address with the query parts ("key=value") added, joined by "&".
     */
    public static String build(String url, String... params) {
        // A null url counts as empty, so the result then starts with "?".
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        for (String param : params) {
            appendSeparator(sb);
            // Parameters are appended as given, without encoding.
            sb.append(param);
        }
        return sb.toString();
    }

    // callers name the host and path join build as well
    public static String build(String host, String path) {
        return buildUrl(host, path);
    }

    public static String appendToken(String url, String token) {
        // A null token is sent as an empty value, "token=".
        return build(url, new String[]{"token=" + (token == null ? "" : token)});
    }

    public static String withToken(String url, String token) {
        return appendToken(url, token);
    }

    public static String buildWithToken(String url, String token) {
        return appendToken(url, token);
    }

    /**
     * The token and then the extra query text, when there is any.
     */
    public static String appendToken(String url, String token, String extra) {
        String result = appendToken(url, token);
        // Empty extra text adds nothing, not even a separator.
        return extra == null || extra.isEmpty() ? result : build(result, new String[]{extra});
    }

    public static String build(String url, String token, String extra) {
        return appendToken(url, token, extra);
    }

    public static String withTokenAndRoom(String url, String token, String roomNumber) {
        return build(appendToken(url, token), new String[]{"roomnumber=" + (roomNumber == null ? "" : roomNumber)});
    }

    public static String buildGameUrl(String url, String token, String roomNumber) {
        return withTokenAndRoom(url, token, roomNumber);
    }

    private static void appendSeparator(StringBuilder sb) {
        // Example: "p" gets "?", "p?a=1" gets "&", and "p?" or "p?a=1&" get nothing.
        int q = sb.indexOf("?");
        if (q < 0) {
            sb.append('?');
        } else if (q != sb.length() - 1 && sb.charAt(sb.length() - 1) != '&') {
            sb.append('&');
        }
    }
}
