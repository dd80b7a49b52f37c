/*
 * Part of the stand-in server (see LiveServer): clans. The clans themselves are configuration (catalog.json,
 * "clans"); their members are the users who joined through the app. The first member leads the clan, the next
 * two are its deputies (a clan no one has joined yet has an empty leader). A user belongs to one clan at a time.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Clans {
    /** Member user ids by clan id, first joined first. */
    private static final Map<String, List<String>> MEMBERS = new LinkedHashMap<>();

    private Clans() {
    }

    static void register(Router r) {
        r.on("v5/clan_list", q -> {
            List<JsonObject> clans = new ArrayList<>();
            for (JsonElement e : Catalog.array("clans")) {
                clans.add(e.getAsJsonObject());
            }
            return Router.Reply.json(Json.page(q, clans, Clans::item));
        });
        r.on("v5/clan_detail", q -> {
            JsonObject clan = Catalog.find("clans", "clanid", q.param("clanid", ""));
            if (clan == null) {
                return Router.Reply.error("404", "No such clan");
            }
            JsonObject info = item(clan);
            info.addProperty("inclan", q.caller != null && isMember(clan.get("clanid").getAsString(), q.caller) ? "1" : "0");
            JsonObject json = Json.ok();
            json.add("claninfo", info);
            List<Store.User> members = members(clan.get("clanid").getAsString());
            JsonArray deputies = new JsonArray();
            for (int i = 1; i < Math.min(3, members.size()); i++) {
                deputies.add(head(members.get(i)));
            }
            json.add("clanzz", members.isEmpty() ? Json.object("userid", "", "avatar", "") : head(members.get(0)));
            json.add("clanfzz", deputies);
            return Router.Reply.json(json);
        });
        // a clan's boards, from its members' gifts: the richest senders (fuhao) and the stars who received most (minxing)
        r.on("v5/clan_top_fuhao", q -> Ranks.ranked(q, true, gift -> isMember(q.param("id", ""), gift.from)));
        r.on("v5/clan_top_minxing", q -> Ranks.ranked(q, false, gift -> isMember(q.param("id", ""), gift.to)));
        r.on("ajax/applyjoinclan.php", q -> change(q, true));
        r.on("ajax/applyquitclan.php", q -> change(q, false));
    }

    static synchronized boolean isMember(String clanid, Store.User user) {
        return MEMBERS.getOrDefault(clanid, List.of()).contains(user.id);
    }

    static synchronized List<Store.User> members(String clanid) {
        List<Store.User> list = new ArrayList<>();
        for (String id : MEMBERS.getOrDefault(clanid, List.of())) {
            list.add(Store.user(id));
        }
        return list;
    }

    /** The clan as the list shows it: the catalogue's fields, its leader's nickname and its counts. */
    private static JsonObject item(JsonObject clan) {
        JsonObject item = clan.deepCopy();
        List<Store.User> members = members(clan.get("clanid").getAsString());
        item.addProperty("nickname", members.isEmpty() ? "" : members.get(0).get("nickname"));
        item.addProperty("member_num", String.valueOf(members.size()));
        item.addProperty("actor_num", String.valueOf(Lists.filter(members, user -> Store.liveByNumber(user.get("haoma")) != null).size()));
        return item;
    }

    private static JsonObject head(Store.User user) {
        return Json.object("userid", user.id, "avatar", "/apis/avatar.php?uid=" + user.id + "&" + user.get("update_avatar_time"));
    }

    /** Join (only when in no clan) or quit (only a member); the envelope with a readable message. */
    private static synchronized Router.Reply change(Request q, boolean join) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        String clanid = q.param("clanid", "");
        if (Catalog.find("clans", "clanid", clanid) == null) {
            return Router.Reply.error("404", "No such clan");
        }
        if (!join) {
            if (!MEMBERS.getOrDefault(clanid, new ArrayList<>()).remove(q.caller.id)) {
                return Router.Reply.error("400", "You are not a member of this clan");
            }
            return Router.Reply.json(Json.ok("You have left the clan"));
        }
        for (Map.Entry<String, List<String>> e : MEMBERS.entrySet()) {
            if (e.getValue().contains(q.caller.id)) {
                return Router.Reply.error("400", e.getKey().equals(clanid) ? "You are already a member of this clan"
                        : "Please leave your clan first");
            }
        }
        MEMBERS.computeIfAbsent(clanid, k -> new ArrayList<>()).add(q.caller.id);
        return Router.Reply.json(Json.ok("You have joined the clan"));
    }
}
