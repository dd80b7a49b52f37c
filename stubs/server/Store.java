/*
 * Part of the stand-in server (see LiveServer): what the server keeps for the run, made only by the app's own
 * calls: users and their logins, sent codes, pushes, uploaded files, follows, live rooms and the gift ledger.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Store {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, User> USERS = new LinkedHashMap<>();
    private static final Map<String, User> TOKENS = new LinkedHashMap<>();
    private static final Map<String, String> CODES = new LinkedHashMap<>();
    /** userid → the pushes sent to the user's phone that it has not taken yet. */
    private static final Map<String, List<JsonObject>> PUSHES = new LinkedHashMap<>();
    private static final Map<String, byte[]> FILES = new LinkedHashMap<>();
    private static final Map<String, Set<String>> FOLLOWS = new LinkedHashMap<>();
    private static final Map<String, Live> LIVES = new LinkedHashMap<>();
    private static final List<GiftRecord> GIFTS = new ArrayList<>();
    private static int nextId = 1000;
    /** The user whose request this thread answers (Router), from whom the users answered are so far away. */
    static final ThreadLocal<User> VIEWER = new ThreadLocal<>();

    private Store() {
    }

    /** A user: the flat fields the app reads (all strings), plus the login kept beside them. */
    public static final class User {
        public final String id;
        public final String token;
        final Map<String, Object> fields = new LinkedHashMap<>();

        User(String id) {
            this.id = id;
            this.token = UUID.randomUUID().toString().replace("-", "");
        }

        public synchronized String get(String key) {
            Object value = fields.get(key);
            return value == null ? "" : String.valueOf(value);
        }

        public synchronized void set(String key, Object value) {
            fields.put(key, value instanceof Number || value instanceof Boolean ? String.valueOf(value) : value);
        }

        public long number(String key) {
            try {
                return Long.parseLong(get(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        double decimal(String key) {
            try {
                return Double.parseDouble(get(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** Points earned (a gift, a call, an order, a post bought): spendable, and counted in the total the anchor level follows. */
        public void earn(long points) {
            add("ticket", points);
            add("total_ticket", points);
        }

        /** Adds to the field; the user and anchor levels follow exp and total_ticket through the catalogue's tables. */
        public synchronized void add(String key, long delta) {
            set(key, number(key) + delta);
            if ("exp".equals(key)) {
                set("rank_id", level("levels", "id", number(key)));
            } else if ("total_ticket".equals(key)) {
                set("anchor_rank_id", level("anchor_levels", "level", number(key)));
            }
        }

        /** Takes the amount from the field when it holds that much; false leaves it as it was. */
        public synchronized boolean take(String key, long amount) {
            if (amount < 0 || number(key) < amount) {
                return false;
            }
            add(key, -amount);
            return true;
        }

        /**
         * The flat User JSON of the app (pojo/user/User): every field, with id and userid. The counts are read
         * after the user's own lock is let go: the store takes its lock before a user's, never after.
         */
        public JsonObject json() {
            JsonObject json;
            synchronized (this) {
                json = Json.GSON.toJsonTree(fields).getAsJsonObject();
            }
            json.remove("password");
            json.remove("avatar_file");
            json.addProperty("id", id);
            json.addProperty("userid", id);
            json.addProperty("unique_id", get("haoma"));// the user number (the room number), as the profile editor shows it
            json.addProperty("fans_num", String.valueOf(fans(this).size()));
            json.addProperty("follow_num", String.valueOf(following(this).size()));
            json.addProperty("haoyou_num", String.valueOf(friends(this).size()));
            User viewer = VIEWER.get();
            if (viewer != null) {// km between the two users' places
                json.addProperty("distance", String.format(java.util.Locale.US, "%.1fkm",
                        km(viewer.decimal("lat"), viewer.decimal("lng"), decimal("lat"), decimal("lng"))));
            }
            JsonArray oauths = new JsonArray();
            if (!get("mobile").isEmpty()) {
                oauths.add(Json.object("type", "1", "external_name", get("mobile")));
            }
            json.add("oauths", oauths);
            return json;
        }
    }

    /** The great-circle distance in km between two places. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double la1 = Math.toRadians(lat1), la2 = Math.toRadians(lat2);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2)
                * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    /** The key of the table's last level (the tables rise) whose min the value reaches; the first level below all. */
    private static String level(String table, String key, long value) {
        String level = "";
        for (com.google.gson.JsonElement e : Catalog.array(table)) {
            JsonObject entry = e.getAsJsonObject();
            if (level.isEmpty() || value >= Long.parseLong(entry.get("min").getAsString())) {
                level = entry.get(key).getAsString();
            }
        }
        return level;
    }

    /** A live room: its number is the anchor's user number. */
    public static final class Live {
        public final String roomnumber;
        public final User anchor;
        public final Map<String, String> fields = new LinkedHashMap<>();

        Live(String roomnumber, User anchor) {
            this.roomnumber = roomnumber;
            this.anchor = anchor;
        }

        public boolean onAir() {
            return fields.getOrDefault("endtime", "").isEmpty();
        }

        /** A LiveItem of the lists (pojo/livelist/LiveItem), with its anchor. */
        public JsonObject json() {
            JsonObject json = Json.GSON.toJsonTree(fields).getAsJsonObject();
            json.addProperty("id", roomnumber);
            json.addProperty("roomnumber", roomnumber);
            json.addProperty("type", "live");// a live room's item, not a post's
            json.add("anchor", anchor.json());
            return json;
        }
    }

    /** One gift given: the sender paid value, the receiver got it as points. */
    public static final class GiftRecord {
        public final User from;
        public final User to;
        public final String giftId;
        public final String giftName;
        public final int count;
        public final long value;
        public final long time = System.currentTimeMillis() / 1000;

        GiftRecord(User from, User to, String giftId, String giftName, int count, long value) {
            this.from = from;
            this.to = to;
            this.giftId = giftId;
            this.giftName = giftName;
            this.count = count;
            this.value = value;
        }
    }

    public static synchronized User newUser(String mobile, String password) {
        User user = new User(String.valueOf(++nextId));
        user.set("haoma", String.valueOf(100000 + nextId));
        user.set("mobile", mobile);
        user.set("password", password);
        user.set("nickname", "User" + user.id);
        for (Map.Entry<String, com.google.gson.JsonElement> e : Catalog.object("new_user").entrySet()) {
            user.set(e.getKey(), e.getValue().getAsString());
        }
        user.set("created_at", System.currentTimeMillis() / 1000);
        user.set("push_video_add", "rtmp://" + LiveServer.HOST + "/live/" + user.get("haoma"));// where the anchor's streamer pushes
        USERS.put(user.id, user);
        TOKENS.put(user.token, user);
        return user;
    }

    public static synchronized User user(String id) {
        return id == null ? null : USERS.get(id);
    }

    public static synchronized User byNumber(String haoma) {
        for (User user : USERS.values()) {
            if (user.get("haoma").equals(haoma)) {
                return user;
            }
        }
        return null;
    }

    /** The user that logs in under this name: the user number or the mobile. */
    public static synchronized User byLogin(String name) {
        for (User user : USERS.values()) {
            if (name != null && !name.isEmpty() && (name.equals(user.get("haoma")) || name.equals(user.get("mobile")))) {
                return user;
            }
        }
        return null;
    }

    public static synchronized User byToken(String token) {
        return token == null ? null : TOKENS.get(token);
    }

    public static synchronized List<User> users() {
        return new ArrayList<>(USERS.values());
    }

    /** Makes a code for the mobile and "sends" it: the server's log and its outbox. */
    public static synchronized String sendCode(String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(mobile, code);
        LiveServer.log("SMS to " + mobile + ": your code is " + code);
        return code;
    }

    /** The last code sent to the mobile, as the phone's owner reads it; null if none. */
    public static synchronized String outbox(String mobile) {
        return CODES.get(mobile);
    }

    /** "Sends" a push to the user's phone: the server's log and the user's push outbox. */
    public static synchronized void push(User user, JsonObject push) {
        LiveServer.log("push to " + user.id + ": " + push);
        PUSHES.computeIfAbsent(user.id, id -> new ArrayList<>()).add(push);
    }

    /** The pushes the user's phone has not taken yet, oldest first. */
    public static synchronized List<JsonObject> pushes(User user) {
        return new ArrayList<>(PUSHES.getOrDefault(user.id, new ArrayList<>()));
    }

    /** The oldest push the user's phone has not taken, now taken; null if none. */
    public static synchronized JsonObject takePush(String userid) {
        List<JsonObject> pushes = PUSHES.get(userid);
        return pushes == null || pushes.isEmpty() ? null : pushes.remove(0);
    }

    /** True once for the code last sent to the mobile. */
    public static synchronized boolean useCode(String mobile, String code) {
        if (code == null || mobile == null || !code.equals(CODES.get(mobile))) {
            return false;
        }
        CODES.remove(mobile);
        return true;
    }

    /** Keeps an uploaded file and answers the path it is served at. */
    public static synchronized String saveFile(String filename, byte[] data) {
        String name = (FILES.size() + 1) + "_" + filename.replaceAll("[^A-Za-z0-9._-]", "_");
        FILES.put(name, data);
        return "/files/" + name;
    }

    public static synchronized byte[] file(String name) {
        return FILES.get(name);
    }

    public static synchronized void follow(User from, User to) {
        FOLLOWS.computeIfAbsent(from.id, k -> new LinkedHashSet<>()).add(to.id);
    }

    public static synchronized void unfollow(User from, User to) {
        FOLLOWS.getOrDefault(from.id, new LinkedHashSet<>()).remove(to.id);
    }

    public static synchronized boolean follows(User from, User to) {
        return from != null && FOLLOWS.getOrDefault(from.id, Set.of()).contains(to.id);
    }

    /** The users this user follows, first followed first. */
    public static synchronized List<User> following(User user) {
        List<User> list = new ArrayList<>();
        for (String id : FOLLOWS.getOrDefault(user.id, Set.of())) {
            list.add(USERS.get(id));
        }
        return list;
    }

    public static synchronized List<User> fans(User user) {
        List<User> list = new ArrayList<>();
        for (Map.Entry<String, Set<String>> e : FOLLOWS.entrySet()) {
            if (e.getValue().contains(user.id)) {
                list.add(USERS.get(e.getKey()));
            }
        }
        return list;
    }

    /** Those who follow this user and whom this user follows back. */
    public static synchronized List<User> friends(User user) {
        List<User> list = new ArrayList<>();
        for (User other : following(user)) {
            if (follows(other, user)) {
                list.add(other);
            }
        }
        return list;
    }

    /** The anchor's room, made on first use; its number is the anchor's user number. */
    public static synchronized Live live(User anchor) {
        return LIVES.computeIfAbsent(anchor.get("haoma"), n -> new Live(n, anchor));
    }

    public static synchronized Live liveByNumber(String roomnumber) {
        return LIVES.get(roomnumber);
    }

    /** The rooms on air now, the newest first. */
    public static synchronized List<Live> onAir() {
        List<Live> list = new ArrayList<>();
        for (Live live : LIVES.values()) {
            if (live.onAir() && !live.fields.isEmpty()) {
                list.add(0, live);
            }
        }
        return list;
    }

    /**
     * A gift: the sender pays count times the price from the balance, the receiver gets it as points; the
     * sender's spending and experience grow. Null when the balance is short.
     */
    public static synchronized GiftRecord giveGift(User from, User to, String giftId, String giftName, int count, long price) {
        long value = price * count;
        if (count <= 0 || !from.take("balance", value)) {
            return null;
        }
        to.earn(value);
        from.add("total_send_gift", value);
        from.add("exp", value);
        GiftRecord record = new GiftRecord(from, to, giftId, giftName, count, value);
        GIFTS.add(record);
        return record;
    }

    public static synchronized List<GiftRecord> gifts() {
        return new ArrayList<>(GIFTS);
    }
}
