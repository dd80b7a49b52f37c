/*
 * Part of the stand-in server (see LiveServer): chat (the chat websocket, ChatSocket), groups, notices, profiles,
 * fans and friends, the blacklist, visitors, search, reports, greetings, hobbies and skills, and uploads. The feed
 * is in Feed, skill orders in Orders.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Social {
    /** One look at a profile: the latest per visitor and visited user. */
    static final class Visit {
        final Store.User visitor;
        final Store.User visited;
        final long time;

        Visit(Store.User visitor, Store.User visited) {
            this.visitor = visitor;
            this.visited = visited;
            this.time = System.currentTimeMillis() / 1000;
        }
    }

    private static final Map<String, Set<String>> BLACKLIST = new LinkedHashMap<>();
    private static final List<Visit> VISITS = new ArrayList<>();
    private static final List<JsonObject> REPORTS = new ArrayList<>();
    private static final Map<String, JsonObject> SKILLS = new LinkedHashMap<>();

    private Social() {
    }

    static void register(Router r) {
        ChatSocket.launch();
        Feed.register(r);
        Orders.register(r);
        r.on("v5/fans", q -> {
            Store.User user = Store.user(q.param("target_id", q.caller == null ? null : q.caller.id));
            return Router.Reply.json(Json.page(q, user == null ? List.of() : Store.fans(user), Accounts::fanItem));
        });
        r.on("v5/friends", q -> {
            Store.User user = Store.user(q.param("user_id", q.caller == null ? null : q.caller.id));
            return Router.Reply.json(Json.page(q, user == null ? List.of() : Store.friends(user), Accounts::fanItem));
        });
        r.on("v5/person/follow", q -> q.caller == null ? Accounts.notLoggedIn()
                : Router.Reply.json(Json.page(q, Store.following(q.caller), Store.User::json)));
        r.on("v5/blacklist/add/{id}", q -> blacklist(q, true));
        r.on("v5/blacklist/delete/{id}", q -> blacklist(q, false));
        r.on("v5/blacklist/list", Social::blacklistList);
        r.on("v5/person/visitlog", Social::visitLog);
        r.on("v5/search", q -> "haoma".equals(q.param("type", "")) ? Shop.searchNumbers(q)
                : Router.Reply.json(Json.page(q, search(Store.users(), q.param("condition", "")), Store.User::json)));
        r.on("v5/search-friend", q -> q.caller == null ? Accounts.notLoggedIn()
                : Router.Reply.json(Json.page(q, search(Store.friends(q.caller), q.param("condition", "")), Store.User::json)));
        r.on("v5/report/person/{id}", q -> report(q, "person"));
        r.on("v5/report/post/{id}", q -> report(q, "post"));
        r.on("v5/immsg/sayHello", Social::sayHello);
        r.on("v5/immsg/sayHi", Social::sayHello);
        r.on("v5/group/list", q -> {
            JsonArray data = new JsonArray();
            if (q.caller != null) {
                ChatSocket.groups(q.caller).forEach(g -> data.add(g.json(q.caller)));
            }
            return Router.Reply.json(Json.data(data));
        });
        r.on("v5/group/detail", q -> {
            ChatSocket.Group group = ChatSocket.group(q.param("groupid"));
            if (group == null) {
                return Router.Reply.error("404", "This group has been dissolved");
            }
            JsonObject json = Json.ok();
            json.add("data", group.json(q.caller));
            return Router.Reply.json(json);
        });
        r.on("v5/group/members", q -> {
            ChatSocket.Group group = ChatSocket.group(q.param("groupid"));
            if (group == null) {
                return Router.Reply.error("404", "This group has been dissolved");
            }
            List<String> members = group.memberList();
            JsonObject json = Json.page(q, members, id -> Json.object("member", Store.user(id).json()));
            json.addProperty("totalnum", String.valueOf(members.size()));
            return Router.Reply.json(json);
        });
        r.on("v5/system/notice", q -> Router.Reply.json(Json.page(q, notices(), e -> e)));
        r.on("v5/help/msg", q -> Router.Reply.json(Json.page(q, Lists.filter(list(Catalog.array("help_messages")), e ->
                q.param("boatid", e.getAsJsonObject().get("boatid").getAsString()).equals(e.getAsJsonObject().get("boatid").getAsString())
                        && q.param("person_no", e.getAsJsonObject().get("person_no").getAsString()).equals(e.getAsJsonObject().get("person_no").getAsString())), e -> e)));
        r.on("v5/localnews/list", q -> Router.Reply.json(Json.page(q, Lists.filter(list(Settings.pages(Catalog.array("local_news"))),// the place's news, if one is asked
                e -> q.param("place", "").isEmpty() || q.param("place").equals(e.getAsJsonObject().get("place").getAsString())), e -> e)));
        r.on("v5/hobby/list", Social::hobbies);
        r.on("v5/hobby/set", q -> {
            if (q.caller == null) {
                return Accounts.notLoggedIn();
            }
            q.caller.set("hobby", q.param("hobby", ""));
            return Router.Reply.json(Json.ok("Saved"));
        });
        r.on("v5/zhuboyingxiang", Social::hostTags);
        r.on("v5/zhuboyingxiang_set", Social::setHostTags);
        r.on("v5/skill/type", Social::skillTypes);
        r.on("v5/skill/typelist", q -> Router.Reply.json(Json.data(Catalog.array("skill_types"))));
        r.on("v5/skill/apply", Social::applySkill);
        r.on("v5/skill/detail", q -> {
            JsonArray data = new JsonArray();
            for (JsonObject skill : skills()) {
                if (skill.get("userid").getAsString().equals(q.param("showerid"))
                        && (q.param("skill_type", "").isEmpty() || q.param("skill_type").equals(skill.get("skill_type").getAsString()))) {
                    data.add(skill);
                }
            }
            return Router.Reply.json(Json.data(data));
        });
        r.on("v5/skill/showlist", q -> Router.Reply.json(Json.page(q, skills(), s -> s)));
        r.on("v5/skillorder/commentlist", q -> Router.Reply.json(Json.data(new JsonArray())));
        r.on("iumobile/apis/index.php?action=message_upload", q -> upload(q, "file"));
        r.on("iumobile/apis/index.php?action=upload_cover", q -> upload(q, "upload_cover"));
        r.on("iumobile/apis/index.php?action=avatar", Social::avatar);
        r.on("v5/apply/tmpUpload", Social::tmpUpload);
        r.on("v5/apply/tmpStatus", q -> {
            if (q.caller == null) {
                return Accounts.notLoggedIn();
            }
            JsonObject json = Json.ok();
            json.add("data", Json.object("avatar_status", q.caller.get("tmp_avatar").isEmpty() ? "0" : "1",
                    "cover_status", q.caller.get("tmp_cover").isEmpty() ? "0" : "1"));
            return Router.Reply.json(json);
        });
    }

    /** True when the owner has put the user on their blacklist. */
    static synchronized boolean blocks(Store.User owner, Store.User user) {
        return owner != null && user != null && BLACKLIST.getOrDefault(owner.id, Set.of()).contains(user.id);
    }

    /** Records that the visitor looked at the user's profile (not their own). */
    static synchronized void visit(Store.User visitor, Store.User visited) {
        if (visitor == null || visitor == visited) {
            return;
        }
        VISITS.removeIf(v -> v.visitor == visitor && v.visited == visited);
        VISITS.add(0, new Visit(visitor, visited));
    }

    private static Router.Reply blacklist(Request q, boolean add) {
        Store.User user = Store.user(q.var("id"));
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        if (user == null || user == q.caller) {
            return Router.Reply.error("400", "This user can't be blacklisted");
        }
        synchronized (Social.class) {
            Set<String> list = BLACKLIST.computeIfAbsent(q.caller.id, k -> new LinkedHashSet<>());
            if (add) {
                list.add(user.id);
            } else {
                list.remove(user.id);
            }
        }
        return Router.Reply.json(Json.ok(add ? "Added to your blacklist" : "Removed from your blacklist"));
    }

    private static Router.Reply blacklistList(Request q) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        List<Store.User> users = new ArrayList<>();
        synchronized (Social.class) {
            for (String id : BLACKLIST.getOrDefault(q.caller.id, Set.of())) {
                users.add(Store.user(id));
            }
        }
        JsonObject json = Json.page(q, users, u -> {
            JsonObject item = Json.object("id", u.id);
            item.add("target", u.json());
            return item;
        });
        json.add("bans", new JsonArray());
        json.add("kicks", new JsonArray());
        return Router.Reply.json(json);
    }

    /** type=who: who looked at the caller (recent visitors); type=mine: whom the caller looked at; newest first. */
    private static Router.Reply visitLog(Request q) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        boolean mine = "who".equals(q.param("type"));
        List<Visit> list = new ArrayList<>();
        synchronized (Social.class) {
            for (Visit v : VISITS) {
                if ((mine ? v.visited : v.visitor) == q.caller) {
                    list.add(v);
                }
            }
        }
        return Router.Reply.json(Json.page(q, list, v -> {
            JsonObject item = Json.object("visit_time", String.valueOf(v.time));
            item.add("anchor", (mine ? v.visitor : v.visited).json());
            return item;
        }));
    }

    /** The users whose nickname holds the words, or whose number or id is them. */
    private static List<Store.User> search(List<Store.User> users, String condition) {
        String words = condition.trim().toLowerCase(Locale.ROOT);
        List<Store.User> found = new ArrayList<>();
        if (words.isEmpty()) {
            return found;
        }
        for (Store.User user : users) {
            if (user.get("nickname").toLowerCase(Locale.ROOT).contains(words) || user.get("haoma").equals(words)
                    || user.id.equals(words)) {
                found.add(user);
            }
        }
        return found;
    }

    private static Router.Reply report(Request q, String kind) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        if ("person".equals(kind) ? Store.user(q.var("id")) == null : Feed.post(q.var("id")) == null) {
            return Router.Reply.error("404", "Nothing to report");
        }
        synchronized (Social.class) {
            REPORTS.add(Json.object("by", q.caller.id, "kind", kind, "id", q.var("id"), "reason", q.param("reason", "")));
        }
        return Router.Reply.json(Json.ok("Reported, thank you"));
    }

    /** Greets other users: each gets the catalogue's greeting from the caller as a "hello" chat. */
    private static Router.Reply sayHello(Request q) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        int max = Integer.parseInt(Catalog.object("config").get("say_hi_num").getAsString());
        int sent = 0;
        for (Store.User user : Store.users()) {
            if (sent >= max) {
                break;
            }
            if (user != q.caller && !blocks(user, q.caller)) {
                JsonObject hello = Json.object("action", "hello", "from", q.caller.id, "to", user.id,
                        "ts", String.valueOf(System.currentTimeMillis() / 1000));
                hello.add("userinfo", Json.object("userid", q.caller.id, "name", q.caller.get("nickname"),
                        "avatar", q.caller.get("update_avatar_time")));
                hello.add("body", Json.object("content", Catalog.get("hello_text").getAsString()));
                ChatSocket.send(user.id, hello);
                sent++;
            }
        }
        return Router.Reply.json(Json.ok("Said hello to " + sent + " users"));
    }

    /** The catalogue's notices, the newest first. */
    private static List<JsonElement> notices() {
        List<JsonElement> list = list(Catalog.array("system_notices"));
        list.sort(Comparator.comparing((JsonElement e) -> e.getAsJsonObject().get("strdate").getAsString()).reversed());
        return list;
    }

    private static List<JsonElement> list(JsonArray array) {
        List<JsonElement> list = new ArrayList<>();
        array.forEach(list::add);
        return list;
    }

    /** The hobby tags, those the caller chose marked. */
    private static Router.Reply hobbies(Request q) {
        List<String> chosen = q.caller == null ? List.of() : List.of(q.caller.get("hobby").split(","));
        JsonArray data = new JsonArray();
        for (JsonElement e : Catalog.array("hobbies")) {
            String name = e.getAsString();
            data.add(Json.object("name", name, "ischoose", chosen.contains(name) ? "1" : "0"));
        }
        return Router.Reply.json(Json.data(data));
    }

    private static Router.Reply applySkill(Request q) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        JsonObject type = Catalog.find("skill_types", "skill_type", q.param("skill_type", ""));
        if (type == null || q.param("price", "").isEmpty()) {
            return Router.Reply.error("400", "Please choose a skill and its price");
        }
        JsonObject skill = Json.object("id", q.caller.id + "_" + q.param("skill_type"), "userid", q.caller.id,
                "nickname", q.caller.get("nickname"), "gender", q.caller.get("gender"),
                "update_avatar_time", q.caller.get("update_avatar_time"), "skill_type", q.param("skill_type"),
                "skill_name", type.get("skill_name").getAsString(), "price", q.param("price"),
                "price_unit", type.get("price_unit").getAsString(), "unit_num", type.get("unit_num").getAsString(),
                "pass", "2",
                "skill_cover", q.param("skill_cover", ""), "skill_video", q.param("skill_video", ""),
                "skill_radio", q.param("skill_radio", ""), "radio_time", q.param("radio_time", ""));
        synchronized (Social.class) {
            SKILLS.put(skill.get("id").getAsString(), skill);
        }
        return Router.Reply.json(Json.ok("Your skill is sent for review"));
    }

    /** The host's tags (v5/zhuboyingxiang?roomnumber): the catalogue's and the host's own, those chosen marked. */
    private static Router.Reply hostTags(Request q) {
        Store.User host = Store.byNumber(q.param("roomnumber", ""));// the room number, or the user's id where the app sends that
        host = host != null ? host : Store.user(q.param("roomnumber"));
        if (host == null) {
            return Router.Reply.error("404", "No such room");
        }
        List<String> chosen = List.of(host.get("yingxiang").split(","));
        JsonArray data = new JsonArray();
        for (JsonElement e : Catalog.array("yinxiang_tags")) {
            String id = e.getAsJsonObject().get("id").getAsString();
            data.add(Json.object("id", Integer.parseInt(id), "name", e.getAsJsonObject().get("name").getAsString(),
                    "ischoose", chosen.contains(id) ? "1" : "0"));
        }
        String[] own = host.get("yingxiang_diy").split(",");
        for (int i = 0; i < own.length; i++) {
            if (!own[i].isEmpty()) {
                data.add(Json.object("id", 1000 + i, "name", own[i], "ischoose", chosen.contains(String.valueOf(1000 + i)) ? "1" : "0"));
            }
        }
        return Router.Reply.json(Json.data(data));
    }

    /** The host chooses tags (yinxiang: ids) and adds own ones (diy_name: names), which are chosen too. */
    private static Router.Reply setHostTags(Request q) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        if (!q.caller.get("haoma").equals(q.param("roomnumber")) && !q.caller.id.equals(q.param("roomnumber"))) {
            return Router.Reply.error("403", "Only the host sets the room's tags");
        }
        List<String> chosen = new ArrayList<>();
        for (String id : q.param("yinxiang", "").split(",")) {
            if (!id.trim().isEmpty()) {
                chosen.add(id.trim());
            }
        }
        List<String> own = new ArrayList<>(List.of(q.caller.get("yingxiang_diy").split(",")));
        own.removeIf(String::isEmpty);
        for (String name : q.param("diy_name", "").split(",")) {
            if (!name.trim().isEmpty()) {
                own.add(name.trim());
                chosen.add(String.valueOf(1000 + own.size() - 1));
            }
        }
        q.caller.set("yingxiang_diy", String.join(",", own));
        q.caller.set("yingxiang", String.join(",", chosen));
        return Router.Reply.json(Json.ok("Saved"));
    }

    /** The skill types, each with the caller's state (pass): -1 not applied for, else the applied skill's (2 under review). */
    private static Router.Reply skillTypes(Request q) {
        JsonArray data = Catalog.array("skill_types");
        for (JsonElement e : data) {
            JsonObject type = e.getAsJsonObject();
            JsonObject mine;
            synchronized (Social.class) {
                mine = q.caller == null ? null : SKILLS.get(q.caller.id + "_" + type.get("skill_type").getAsString());
            }
            type.addProperty("pass", mine == null ? "-1" : mine.get("pass").getAsString());
            if (mine != null) {
                type.add("price", mine.get("price"));
            }
        }
        return Router.Reply.json(Json.data(data));
    }

    private static synchronized List<JsonObject> skills() {
        return new ArrayList<>(SKILLS.values());
    }

    /** The user's skill (showerid) that skillid names, by the skill's id or type; null when there is none. */
    static JsonObject skill(String showerid, String skillid) {
        for (JsonObject skill : skills()) {
            if (skill.get("userid").getAsString().equals(showerid) && (skillid.equals(skill.get("id").getAsString())
                    || skillid.equals(skill.get("skill_type").getAsString()))) {
                return skill;
            }
        }
        return null;
    }

    /** Keeps each uploaded part; the reply's url is the address it is served at (several: comma-joined). */
    private static Router.Reply upload(Request q, String part) {
        List<String> urls = new ArrayList<>();
        q.files.values().forEach(f -> urls.add(LiveServer.HTTP_URL + Store.saveFile(f.filename, f.data)));
        if (urls.isEmpty()) {
            return Router.Reply.error("400", "No file was sent (" + part + ")");
        }
        JsonObject json = Json.ok("Uploaded");
        json.addProperty("url", String.join(",", urls));
        return Router.Reply.json(json);
    }

    /** The caller's new avatar: served from now on at apis/avatar.php?uid=. */
    private static Router.Reply avatar(Request q) {
        Request.Upload file = q.files.get("avatar");
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        if (file == null) {
            return Router.Reply.error("400", "No picture was sent");
        }
        String path = Store.saveFile(file.filename, file.data);
        q.caller.set("avatar_file", path.substring(path.lastIndexOf('/') + 1));
        q.caller.set("update_avatar_time", System.currentTimeMillis() / 1000);
        JsonObject json = Json.ok("Your avatar is changed");
        json.addProperty("url", LiveServer.HTTP_URL + "/apis/avatar.php?uid=" + q.caller.id);
        return Router.Reply.json(json);
    }

    /** An avatar or cover kept for review ("1" in tmpStatus): stored beside the user, not shown until approved. */
    private static Router.Reply tmpUpload(Request q) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        String kind = q.files.containsKey("avatar") ? "avatar" : "cover";
        Request.Upload file = q.files.get(kind);
        if (file == null) {
            return Router.Reply.error("400", "No picture was sent");
        }
        String url = LiveServer.HTTP_URL + Store.saveFile(file.filename, file.data);
        q.caller.set("tmp_" + kind, url);
        JsonObject json = Json.ok("Uploaded; it shows once it is reviewed");
        json.addProperty("url", url);
        return Router.Reply.json(json);
    }
}
