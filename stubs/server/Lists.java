/*
 * Part of the stand-in server (see LiveServer): the lists around the home screen: banners, the rooms on air now
 * by kind (hot, new, followed, by city, by tag, by clan, voice or video, one-to-one anchors), the live
 * categories and tags, regions, weather and the game list. It also registers the other pages of this part
 * (Settings, Clans, Market).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class Lists {
    private Lists() {
    }

    static void register(Router r) {
        r.on("v5/adbanner", Lists::banners);
        r.on("v5/live/list/{kind}", q -> Router.Reply.json(Json.page(q, lives(q, q.var("kind"), ""), Store.Live::json)));
        r.on("v5/live/list/{kind}/{arg}", q -> Router.Reply.json(Json.page(q, lives(q, q.var("kind"), q.var("arg")), Store.Live::json)));
        r.on("v5/guizhu/recommendList", q -> Router.Reply.json(Json.page(q,
                filter(hot(), live -> live.anchor.number("guizhu") > 0), Store.Live::json)));
        r.on("v5/onetoone/list/{kind}", q -> Router.Reply.json(Json.page(q, otoAnchors(q, q.var("kind"), ""), Lists::userItem)));
        r.on("v5/onetoone/list/{kind}/{arg}", q -> Router.Reply.json(Json.page(q, otoAnchors(q, q.var("kind"), q.var("arg")), Lists::userItem)));
        r.on("v5/onetoone_list", q -> Router.Reply.json(Json.page(q, otoAnchors(q, q.param("par1", "hot"), ""), Lists::userItem)));
        r.on("v5/live/catelist", q -> Router.Reply.json(Json.data(categories(q, "cateid", "catename"))));
        r.on("v5/show_list_cate", q -> Router.Reply.json(Json.data(categories(q, "id", "catename_phone"))));
        r.on("v5/tags/anchor", q -> {
            JsonArray tags = new JsonArray();
            for (JsonElement e : Catalog.array("live_tags")) {
                String parent = q.param("parentid", "");
                if (parent.isEmpty() || parent.equals(e.getAsJsonObject().get("parentid").getAsString())) {
                    tags.add(e);
                }
            }
            return Router.Reply.json(Json.data(tags));
        });
        r.on("v5/live/tag/list", q -> Router.Reply.json(Json.data(Catalog.array("live_tags"))));
        r.on("v5/yinxiang/list", q -> Router.Reply.json(Json.data(Catalog.array("yinxiang_tags"))));
        r.on("v5/region/province", q -> Router.Reply.json(Json.data(regions(null))));
        r.on("v5/region/cities", q -> Router.Reply.json(Json.data(regions(""))));
        r.on("v5/region/city/{id}", q -> Router.Reply.json(Json.data(regions(q.var("id")))));
        r.on("v5/place/list", q -> Router.Reply.json(Json.data(Catalog.array("places"))));
        r.on("v5/weather/info", q -> {
            JsonObject weather = Catalog.object("weather");
            weather.addProperty("address", cityName(q.param("city", regions("").get(0).getAsJsonObject().get("code").getAsString())));
            JsonObject json = Json.ok();
            json.add("data", weather);
            return Router.Reply.json(json);
        });
        r.on("v5/game/list", q -> Router.Reply.json(Json.data(Catalog.array("games"))));
        r.on("v5/goto_game_page", q -> {
            JsonObject game = Catalog.find("games", "gameid", q.param("gameid", ""));
            return game == null ? Router.Reply.page("No such game") : Router.Reply.page(game.get("name").getAsString());
        });
        Settings.register(r);
        Clans.register(r);
        Market.register(r);
    }

    /** The banners of the asked type (none asked: the hot list's), with the marquee notice. */
    private static Router.Reply banners(Request q) {
        String type = q.param("type", "");
        JsonArray data = new JsonArray();
        for (JsonElement e : Settings.pages(Catalog.array("banners"))) {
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

    /**
     * The rooms on air of a list kind: hot (most viewers first), new (newest first), follow (anchors the caller
     * follows), clan (anchors of the clanid), videohot/voicehot (by room type), nearby/<city code> (rooms
     * started in that city; "0" any), anchor-tag/<tag> and voice-tag/<tag> (rooms started under that tag).
     */
    static List<Store.Live> lives(Request q, String kind, String arg) {
        switch (kind) {
            case "new":
                return Store.onAir();
            case "follow":
                return filter(Store.onAir(), live -> Store.follows(q.caller, live.anchor));
            case "clan":
                return filter(hot(), live -> Clans.isMember(q.param("clanid", ""), live.anchor));
            case "videohot":
                return filter(hot(), live -> !isVoice(live));
            case "voicehot":
                return filter(hot(), Lists::isVoice);
            case "nearby":
                String city = cityName(arg);
                return filter(hot(), live -> "0".equals(arg) || arg.isEmpty() || live.fields.getOrDefault("city", "").equals(city));
            case "anchor-tag":
                return filter(hot(), live -> hasTag(live, arg));
            case "voice-tag":
                return filter(hot(), live -> isVoice(live) && hasTag(live, arg));
            default:
                return hot();
        }
    }

    /** The rooms on air, most viewers first (the newest first among equals). */
    static List<Store.Live> hot() {
        List<Store.Live> list = Store.onAir();
        list.sort(Comparator.comparingLong((Store.Live live) -> number(live.fields.get("people_num"))).reversed());
        return list;
    }

    private static boolean isVoice(Store.Live live) {
        return "voice".equals(live.fields.get("room_type"));
    }

    /** The tag (category) the anchor chose at the start, kept by startshow as showercateid. */
    private static boolean hasTag(Store.Live live, String tag) {
        return !tag.isEmpty() && tag.equals(live.fields.get("showercateid"));
    }

    /**
     * One-to-one anchors (onetoone_open "1"): hot (on air first, then the newest users), new (newest users),
     * follow (those the caller follows), anchor-tag/<tag> (on air under that tag).
     */
    private static List<Store.User> otoAnchors(Request q, String kind, String arg) {
        List<Store.User> users = new ArrayList<>();
        for (Store.Live live : hot()) {
            users.add(live.anchor);
        }
        List<Store.User> newest = Store.users();
        java.util.Collections.reverse(newest);
        for (Store.User user : newest) {
            if (!users.contains(user)) {
                users.add(user);
            }
        }
        users.removeIf(user -> !"1".equals(user.get("onetoone_open")));
        if ("follow".equals(kind)) {
            users.removeIf(user -> !Store.follows(q.caller, user));
        } else if ("new".equals(kind)) {
            users.sort(Comparator.comparingLong((Store.User user) -> user.number("created_at")).reversed());
        } else if ("anchor-tag".equals(kind)) {
            users.removeIf(user -> {
                Store.Live live = Store.liveByNumber(user.get("haoma"));
                return live == null || !live.onAir() || !hasTag(live, arg);
            });
        }
        return users;
    }

    /** A list item for a user: the user's room when on air, else an ended item with the user as anchor. */
    private static JsonObject userItem(Store.User user) {
        Store.Live live = Store.liveByNumber(user.get("haoma"));
        if (live != null && live.onAir() && !live.fields.isEmpty()) {
            return live.json();
        }
        JsonObject item = Json.object("id", user.get("haoma"), "roomnumber", user.get("haoma"), "people_num", "0",
                "endtime", live == null ? user.get("created_at") : live.fields.getOrDefault("endtime", user.get("created_at")),
                "onetoone_open", user.get("onetoone_open"));
        item.add("anchor", user.json());
        return item;
    }

    /** The live tags as categories, each with its rooms on air (under the field names the caller reads). */
    private static JsonArray categories(Request q, String idField, String nameField) {
        JsonArray cates = new JsonArray();
        for (JsonElement e : Catalog.array("live_tags")) {
            JsonObject tag = e.getAsJsonObject();
            String id = tag.get("id").getAsString();
            JsonObject cate = Json.object(idField, id, nameField, tag.get("name").getAsString(), "cover_bg", tag.get("img").getAsString());
            cate.add("data", Json.page(q, lives(q, "anchor-tag", id), Store.Live::json).get("data"));
            cates.add(cate);
        }
        return cates;
    }

    /** The provinces (null), every city (""), or the cities of one province id; without the nesting. */
    static JsonArray regions(String province) {
        JsonArray list = new JsonArray();
        for (JsonElement e : Catalog.array("regions")) {
            JsonObject region = e.getAsJsonObject();
            JsonArray cities = region.remove("cities").getAsJsonArray();
            if (province == null) {
                list.add(region);
            } else if (province.isEmpty() || province.equals(region.get("id").getAsString())) {
                list.addAll(cities);
            }
        }
        return list;
    }

    /** The name of the city of this code (or id); the value itself when none has it. */
    static String cityName(String code) {
        if (code == null) {
            return "";
        }
        for (JsonElement e : regions("")) {
            JsonObject city = e.getAsJsonObject();
            if (code.equals(city.get("code").getAsString()) || code.equals(city.get("id").getAsString())) {
                return city.get("region_name").getAsString();
            }
        }
        return code;
    }

    static <T> List<T> filter(List<T> list, Predicate<T> keep) {
        List<T> kept = new ArrayList<>();
        for (T item : list) {
            if (keep.test(item)) {
                kept.add(item);
            }
        }
        return kept;
    }

    private static long number(String value) {
        try {
            return Long.parseLong(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
