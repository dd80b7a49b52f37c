/*
 * Part of the stand-in server (see LiveServer): the lists around the home screen: banners and the rooms
 * on air now.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Lists {
    private Lists() {
    }

    static void register(Router r) {
        r.on("v5/adbanner", Lists::banners);
        r.on("v5/live/list/{kind}", q -> Router.Reply.json(Json.page(q, Store.onAir(), Store.Live::json)));
    }

    /** The banners of the asked type (none asked: the hot list's), with the marquee notice. */
    private static Router.Reply banners(Request q) {
        String type = q.param("type", "");
        JsonArray data = new JsonArray();
        for (JsonElement e : Catalog.array("banners")) {
            JsonObject banner = e.getAsJsonObject();
            if (banner.get("type").getAsString().equals(type)) {
                data.add(banner);
            }
        }
        JsonObject json = Json.data(data);
        JsonObject notice = Catalog.object("notice");
        json.add("notice", notice.get("notice"));
        json.add("noticeurl", notice.get("noticeurl"));
        return Router.Reply.json(json);
    }
}
