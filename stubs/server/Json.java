/*
 * Part of the stand-in server (see LiveServer): the reply envelope and paging.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Function;

public final class Json {
    static final Gson GSON = new Gson();

    private Json() {
    }

    /** {"api_code": code, "api_msg": message}: v5 replies carry their payload beside it. */
    public static JsonObject envelope(String code, String message) {
        JsonObject json = new JsonObject();
        json.addProperty("api_code", code);
        json.addProperty("api_msg", message);
        return json;
    }

    public static JsonObject ok() {
        return envelope("200", "ok");
    }

    public static JsonObject ok(String message) {
        return envelope("200", message);
    }

    /** The envelope with the list as data. */
    public static JsonObject data(JsonArray data) {
        JsonObject json = ok();
        json.add("data", data);
        return json;
    }

    /** The page the request asks for (page = 0-based page index, num = its size), each item made by the function. */
    public static <T> JsonObject page(Request request, List<T> items, Function<T, ? extends com.google.gson.JsonElement> item) {
        int num = Math.max(1, request.intParam("num", request.intParam("pagesize", 20)));
        int from = Math.max(0, request.intParam("page", 0)) * num;
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + num); i++) {
            data.add(item.apply(items.get(i)));
        }
        JsonObject json = data(data);
        json.addProperty("total_num", String.valueOf(items.size()));
        return json;
    }

    public static JsonObject object(Object... keysAndValues) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.add(String.valueOf(keysAndValues[i]), GSON.toJsonTree(keysAndValues[i + 1]));
        }
        return json;
    }
}
