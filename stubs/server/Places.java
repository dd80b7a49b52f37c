/*
 * Part of the stand-in server (see LiveServer): the map's place service, in place of AMap's web service, which
 * can't be had here; the stand-in search SDK (stubs/com/amap/api/services) asks it. The places are configuration
 * (catalog.json, "map_places"): each a name, its address, its city (one of the regions) and its position.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Places {
    private Places() {
    }

    static void register(Router r) {
        r.on("v3/geocode/regeo", Places::regeo);
        r.on("v3/place/text", Places::text);
    }

    /**
     * Reverse geocoding of location ("lng,lat"): the address is the nearest place's (its name, then its address),
     * and the places within radius metres of the point are listed, nearest first.
     */
    private static Router.Reply regeo(Request q) {
        // No key parameter is read here, unlike AMap's web service, which needs one; a missing
        // location means 0,0 instead of AMap's error.
        String[] at = q.param("location", "0,0").split(",");
        double lng = Double.parseDouble(at[0]);
        double lat = Double.parseDouble(at[1]);
        List<JsonObject> places = places();
        places.sort(Comparator.comparingDouble(p -> km(p, lat, lng)));
        JsonArray pois = new JsonArray();
        for (JsonObject place : places) {
            if (km(place, lat, lng) * 1000 <= q.intParam("radius", 1000)) {
                pois.add(place);
            }
        }
        JsonObject nearest = places.get(0);
        // The address fields sit at the top level in this stub; AMap's regeo reply nests them in a
        // regeocode object.
        JsonObject json = Json.ok();
        json.addProperty("formatted_address", nearest.get("name").getAsString() + ", " + nearest.get("address").getAsString());
        json.add("building", nearest.get("name"));
        json.add("city", nearest.get("city"));
        json.add("pois", pois);
        return Router.Reply.json(json);
    }

    /**
     * The places of the city (any city when none is named) whose name holds the keywords, a page of them; when the
     * city has none, the other cities that have some are suggested (each its name, codes and how many it has).
     */
    private static Router.Reply text(Request q) {
        String keywords = q.param("keywords", "").toLowerCase();
        String city = q.param("city", "");
        List<JsonObject> found = new ArrayList<>();
        Map<String, Integer> elsewhere = new HashMap<>();
        for (JsonObject place : places()) {
            if (place.get("name").getAsString().toLowerCase().contains(keywords)) {
                if (city.isEmpty() || city.equalsIgnoreCase(place.get("city").getAsString())) {
                    found.add(place);
                } else {
                    elsewhere.merge(place.get("city").getAsString(), 1, Integer::sum);
                }
            }
        }
        JsonObject json = Json.page(q, found, p -> p);
        JsonArray suggested = new JsonArray();
        for (JsonElement e : Lists.regions("")) {
            JsonObject region = e.getAsJsonObject();
            String name = region.get("region_name").getAsString();
            if (found.isEmpty() && elsewhere.containsKey(name)) {
                suggested.add(Json.object("name", name, "citycode", region.get("id").getAsString(),
                        "adcode", region.get("code").getAsString(), "num", elsewhere.get(name)));
            }
        }
        json.add("suggestion_cities", suggested);
        return Router.Reply.json(json);
    }

    private static List<JsonObject> places() {
        List<JsonObject> places = new ArrayList<>();
        for (JsonElement e : Catalog.array("map_places")) {
            places.add(e.getAsJsonObject());
        }
        return places;
    }

    private static double km(JsonObject place, double lat, double lng) {
        return Store.km(lat, lng, place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
    }
}
