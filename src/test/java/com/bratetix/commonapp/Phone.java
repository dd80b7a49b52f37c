package com.bratetix.commonapp;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import server.LiveServer;
import server.Store;

/**
 * A second user's phone: another client of the stand-in over HTTP, as another phone with the app
 * would call it.
 */
public final class Phone {
    public final Store.User user;

    private Phone(Store.User user) {
        this.user = user;
    }

    /** Registers the mobile with the code the SMS brings, as the registration screen does. */
    public static Phone register(String mobile, String password) {
        call(null, "v5/users/code", "mobile", mobile, "from", "reg");
        JsonObject login = call(null, "v5/users/oauth", "type", "1", "external_uid", mobile, "external_name", mobile,
                "password", password, "token", Store.outbox(mobile));
        // The token the login answers with is how Store finds the new user.
        return new Phone(Store.byToken(login.get("token").getAsString()));
    }

    /** The phone of a user registered before. */
    public static Phone of(Store.User user) {
        return new Phone(user);
    }

    /** A GET of the API as this user, with the pairs of keys and values as its query. */
    public JsonObject get(String path, String... keysAndValues) {
        return call(user.token, path, keysAndValues);
    }

    /** A POST of the API as this user (what the app sends as a post, a publish say), the pairs as its query. */
    public JsonObject post(String path, String... keysAndValues) {
        return send("POST", user.token, path, keysAndValues);
    }

    private static JsonObject call(String token, String path, String... keysAndValues) {
        return send("GET", token, path, keysAndValues);
    }

    private static JsonObject send(String method, String token, String path, String... keysAndValues) {
        StringBuilder url = new StringBuilder(LiveServer.HTTP_URL).append('/').append(path).append('?');
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Arguments are read in pairs, so an odd count throws. URLEncoder writes a space as
            // "+", turned into "%20" here; keys go unencoded, and the query keeps a trailing "&".
            url.append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], StandardCharsets.UTF_8).replace("+", "%20")).append('&');
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setRequestMethod(method);
            if (token != null) {
                // The token goes bare as the header value; with no token, as at registration, the
                // call is anonymous.
                connection.setRequestProperty("Authorization", token);
            }
            // An HTTP error status makes getInputStream throw, so it surfaces as the
            // IllegalStateException below; a body that is not a JSON object also throws.
            try (InputStream in = connection.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(path + " could not be called", e);
        }
    }
}
