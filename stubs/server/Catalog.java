/*
 * Part of the stand-in server (see LiveServer): what a real backend holds as configuration, read from
 * catalog.json beside this file.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class Catalog {
    private static JsonObject catalog;

    private Catalog() {
    }

    private static synchronized JsonObject load() {
        if (catalog == null) {
            try {
                catalog = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs", "server", "catalog.json")),
                        StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("stubs/server/catalog.json can't be read", e);
            }
        }
        return catalog;
    }

    /** A copy of the entry, so that a handler may change what it answers. */
    public static JsonElement get(String key) {
        JsonElement value = load().get(key);
        return value == null ? null : value.deepCopy();
    }

    public static JsonArray array(String key) {
        JsonElement value = get(key);
        return value == null ? new JsonArray() : value.getAsJsonArray();
    }

    public static JsonObject object(String key) {
        JsonElement value = get(key);
        return value == null ? new JsonObject() : value.getAsJsonObject();
    }

    /** The entry of the list under key whose field equals value, or null. */
    public static JsonObject find(String key, String field, String value) {
        for (JsonElement e : array(key)) {
            JsonObject item = e.getAsJsonObject();
            if (item.has(field) && item.get(field).getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }

    /** Lets a test offer what the catalogue offers (a newer version, say) for the rest of the run. */
    public static synchronized void put(String key, JsonElement value) {
        load().add(key, value);
    }
}
