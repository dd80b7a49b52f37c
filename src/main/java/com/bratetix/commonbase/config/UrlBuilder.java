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
        if (path.startsWith("http://") || path.startsWith("https://") || host == null) {
            return path;
        }
        if (host.endsWith("/") && path.startsWith("/")) {
            return host + path.substring(1);
        }
        if (!host.endsWith("/") && !path.startsWith("/")) {
            return host + "/" + path;
        }
        return host + path;
    }

    /**
     * The address with the query parts ("key=value") added, joined by "&".
     */
    public static String build(String url, String... params) {
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        for (String param : params) {
            appendSeparator(sb);
            sb.append(param);
        }
        return sb.toString();
    }

    public static String appendToken(String url, String token) {
        return build(url, "token=" + (token == null ? "" : token));
    }

    /**
     * The token and then the extra query text, when there is any.
     */
    public static String appendToken(String url, String token, String extra) {
        String result = appendToken(url, token);
        return extra == null || extra.isEmpty() ? result : build(result, extra);
    }

    public static String withTokenAndRoom(String url, String token, String roomNumber) {
        return build(appendToken(url, token), "roomnumber=" + (roomNumber == null ? "" : roomNumber));
    }

    private static void appendSeparator(StringBuilder sb) {
        int q = sb.indexOf("?");
        if (q < 0) {
            sb.append('?');
        } else if (q != sb.length() - 1 && sb.charAt(sb.length() - 1) != '&') {
            sb.append('&');
        }
    }
}
