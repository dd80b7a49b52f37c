/*
 * Part of the stand-in server (see LiveServer): the room websocket (ROOM_WS_PORT) that every room host of v5/config
 * points at: members and their count, chat, gifts over the gift ledger, voice seats, admins, link-mic, PK between
 * two anchors, and the one-to-one call (Oto), which the called user answers from its own room.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Frames are JSON objects routed on action2. All state sits behind the class lock; frames
 * go out from inside it, in the order they are made.
 */
final class RoomSocket extends WebSocketServer {
    static final int SEATS = 10;
    static final int HOST_SEAT = 8;
    /** The gift id the app's chat box sends a fly message (bullet) as, and the name the ledger keeps it under (fly_messages). */
    static final String FLY_MESSAGE = "3";
    static final String FLY_MESSAGE_NAME = "Fly message";
    private static final Object LOCK = new Object();
    static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "live-server-rooms");
        t.setDaemon(true);
        return t;
    });
    private static RoomSocket server;

    /** A room's people and what happens in it; its number is the anchor's user number. */
    static final class Room {
        final String number;
        final Store.User owner;
        /** userid → the socket the user is in the room with (the latest one). */
        final Map<String, WebSocket> members = new LinkedHashMap<>();
        final Set<String> admins = new LinkedHashSet<>();
        final String[] seats = new String[SEATS];
        final String[] seatStatus = new String[SEATS];
        final Map<String, String> voice = new HashMap<>();
        /** seat → "1" while the seat is muted, whoever sits on it (the seat list shows it while one does). */
        final Map<Integer, String> mute = new HashMap<>();
        final List<String> waiting = new ArrayList<>();
        final Set<String> muted = new LinkedHashSet<>();
        /** Points the anchor got in the current show. */
        long points;
        /** userid → the show a viewer paid to enter. */
        final Map<String, String> paid = new HashMap<>();
        Pk pk;

        Room(String number, Store.User owner) {
            this.number = number;
            this.owner = owner;
            java.util.Arrays.fill(seatStatus, "");
        }

        boolean isVoice() {
            Store.Live live = Store.live(owner);
            return "voice".equals(live.fields.get("room_type"));
        }

        WebSocket ownerSocket() {
            return members.get(owner.id);
        }
    }

    /** Two anchors' PK: the inviter's room (faqiren) against the invited one (jieshouren). */
    static final class Pk {
        final Room from;
        final Room to;
        final String time;
        long fromValue;
        long toValue;
        final Map<String, Long> fromTop = new LinkedHashMap<>();
        final Map<String, Long> toTop = new LinkedHashMap<>();

        Pk(Room from, Room to, String time) {
            this.from = from;
            this.to = to;
            this.time = time;
        }
    }

    /** Who a socket is: the user and the room joined. */
    static final class Member {
        final Store.User user;
        final Room room;
        final boolean oto;

        Member(Store.User user, Room room, boolean oto) {
            this.user = user;
            this.room = room;
            this.oto = oto;
        }
    }

    private static final Map<String, Room> ROOMS = new LinkedHashMap<>();
    private static final Map<String, Pk> INVITES = new HashMap<>();

    private RoomSocket() {
        super(new InetSocketAddress(LiveServer.HOST, LiveServer.ROOM_WS_PORT));
        setReuseAddr(true);
    }

    /** Starts the relay once; a ping goes to every socket each 30 s, as the app's keep-alive expects. */
    static synchronized void listen() {
        if (server != null) {
            return;
        }
        server = new RoomSocket();
        Thread thread = new Thread(server, "live-server-room-ws");
        thread.setDaemon(true);
        thread.start();
        TIMER.scheduleAtFixedRate(() -> {
            synchronized (LOCK) {
                for (WebSocket socket : server.getConnections()) {
                    send(socket, Json.object("action2", "ping"));
                }
            }
        }, 30, 30, TimeUnit.SECONDS);
        LiveServer.log("room websocket on ws://" + LiveServer.HOST + ":" + LiveServer.ROOM_WS_PORT);
    }

    static Room room(Store.User owner) {
        synchronized (LOCK) {
            return ROOMS.computeIfAbsent(owner.get("haoma"), n -> new Room(n, owner));
        }
    }

    static Room roomByNumber(String number) {
        Store.User owner = Store.byNumber(number);
        return owner == null ? null : room(owner);
    }

    /** The users in the room now, the owner first. */
    static List<Store.User> members(Room room) {
        synchronized (LOCK) {
            List<Store.User> users = new ArrayList<>();
            for (String id : room.members.keySet()) {
                Store.User user = Store.user(id);
                if (user == room.owner) {
                    users.add(0, user);
                } else {
                    users.add(user);
                }
            }
            return users;
        }
    }

    static boolean isAdmin(Room room, Store.User user) {
        synchronized (LOCK) {
            return room.admins.contains(user.id);
        }
    }

    /** A new show starts with no points and empty seats but the host's. */
    static void showStarted(Room room) {
        synchronized (LOCK) {
            room.points = 0;
            java.util.Arrays.fill(room.seats, null);
            java.util.Arrays.fill(room.seatStatus, "");
            room.waiting.clear();
            if (room.isVoice()) {
                room.seats[HOST_SEAT] = room.owner.id;
                toRoom(room, roomType(room));
                toRoom(room, micStatus(room));
            }
        }
    }

    /** endshow: the members hear END, a running PK is over. */
    static void showEnded(Room room) {
        synchronized (LOCK) {
            if (room.pk != null) {
                finishPk(room.pk, false);
            }
            toRoom(room, Json.object("action2", "sendGiftResult", "r", "END"));
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        synchronized (LOCK) {
            leave(conn);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject frame;
        try {
            frame = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        synchronized (LOCK) {
            try {
                handle(conn, frame);
            } catch (RuntimeException e) {
                LiveServer.log("room frame " + message + " failed: " + e);
            }
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        LiveServer.log("room websocket: " + ex);
    }

    @Override
    public void onStart() {
    }

    private static String str(JsonObject frame, String key) {
        JsonElement value = frame.get(key);
        return value == null || value.isJsonNull() ? "" : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    private static void handle(WebSocket conn, JsonObject frame) {
        String action = str(frame, "action2");
        if ("into".equals(action)) {
            into(conn, frame);
            return;
        }
        Member member = conn.getAttachment();
        if (member == null) {
            return;
        }
        Room room = member.room;
        Store.User user = member.user;
        switch (action) {
            case "sendMessage":
                message(room, user, frame);
                break;
            case "sendPrivateMessage":
                toUser(room, str(frame, "to"), Json.object("action2", "getPrivateMessage", "chatuserinfo", user.id,
                        "msg", str(frame, "msg")));
                break;
            case "sendGift":
                gift(conn, room, user, frame);
                break;
            case "clientAction":
                clientAction(room, user, frame);
                break;
            case "microom_apply":
            case "microom_agree":
            case "microom_cancel":
            case "microom_lock":
            case "microom_unlock":
            case "microom_mute":
            case "microom_uservoice":
                seats(room, user, action, frame);
                break;
            case "setadmin":
                setAdmin(room, user, frame);
                break;
            case "kickOut":
                kick(room, user, str(frame, "userid"));
                break;
            case "change_room_title":
                roomSetting(room, user, frame);
                break;
            case "change_room_type":
                if (user == room.owner) {// the voice room's type from the anchor's settings, kept for the room's info
                    Store.live(room.owner).fields.put("voice_type", str(frame, "type"));
                    toRoom(room, roomType(room));
                }
                break;
            case "switchChat":
                if (user == room.owner || room.admins.contains(user.id)) {
                    String target = str(frame, "userid");
                    if (!room.muted.add(target)) {
                        room.muted.remove(target);
                    }
                    toUser(room, target, Json.object("action2", "switchChat"));
                }
                break;
            case "micOpt":
                micOpt(room, user, frame);
                break;
            case "user_lianmai_apply":
                frame.remove("token");
                toUser(room, str(frame, "to_userid"), frame);
                break;
            case "begin_pay_mode":
            case "end_pay_mode":
                if (user == room.owner) {// a paid room: each viewer pays the anchor's price (see payEntry)
                    Store.live(room.owner).fields.put("isPayMode", "begin_pay_mode".equals(action) ? "2" : "0");
                }
                break;
            case "pk_tozhubo":
                pkInvite(room, user, frame);
                break;
            case "pk_agree":
                pkAgree(room, user);
                break;
            case "pk_refuse":
                pkRefuse(room, user);
                break;
            case "onetoone_call":
                Oto.call(conn, user, str(frame, "roomnumber"), "1".equals(str(frame, "onetoone_voice")));
                break;
            case "onetoone_agree":
                Oto.agree(conn, user, "1".equals(str(frame, "status")));
                break;
            case "onetoone_switch_video":
                toRoom(room, Json.object("action2", "onetoone_video", "status", str(frame, "status"), "userid", user.id));
                break;
            default:
                break;
        }
    }

    /**
     * The owner changes the room's title, intro and category and switches its password (pwdstatus 1: a new one the
     * server makes, -1: none, 0: as it is); the room is told, with the new password when one is set.
     */
    private static void roomSetting(Room room, Store.User user, JsonObject frame) {
        if (user != room.owner) {
            return;
        }
        Map<String, String> fields = Store.live(room.owner).fields;
        for (String[] key : new String[][]{{"title", "showtitle"}, {"intro", "roomprofile"}, {"showercateid", "showercateid"}}) {
            if (frame.has(key[0])) {
                fields.put(key[1], str(frame, key[0]));
            }
        }
        String status = str(frame, "pwdstatus");
        if ("1".equals(status)) {
            fields.put("pwd", newPassword());
        } else if ("-1".equals(status)) {
            fields.put("pwd", "");
        }
        JsonObject change = Json.object("action2", "change_room_title", "title", fields.getOrDefault("showtitle", ""),
                "intro", fields.getOrDefault("roomprofile", ""), "pwdstatus", status.isEmpty() ? "0" : status);
        if ("1".equals(status)) {
            change.addProperty("pwdnew", fields.get("pwd"));
        }
        toRoom(room, change);
    }

    /** The voice room's type (voice_type: the start's, or the one the anchor changed it to), as the room is told it. */
    private static JsonObject roomType(Room room) {
        return Json.object("action2", "change_room_type", "type", Store.live(room.owner).fields.get("voice_type"), "microom_auth", new JsonArray());
    }

    /** A room password as the server makes one: six digits. */
    static String newPassword() {
        return String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
    }

    // ----- joining and leaving -----

    private static void into(WebSocket conn, JsonObject frame) {
        Store.User user = Store.byToken(str(frame, "token"));
        if (user == null || !user.id.equals(str(frame, "userid"))) {
            send(conn, Json.object("action2", "kickOut", "code", "token", "msg", "Please log in again"));
            return;
        }
        String number = str(frame, "roomnumber");
        Room room = roomByNumber(number.isEmpty() ? user.get("haoma") : number);
        if (room == null) {
            send(conn, Json.object("action2", "kickOut", "code", "no_room", "msg", "This room does not exist"));
            return;
        }
        if (!payEntry(room, user)) {
            send(conn, Json.object("action2", "kickOut", "code", "sfm_user_no_money", "msg", "Your balance is not enough for this room"));
            return;
        }
        Member before = conn.getAttachment();
        if (before != null && before.room != room) {
            leave(conn);
        }
        WebSocket old = room.members.put(user.id, conn);
        if (old != null && old != conn) {
            old.setAttachment(null);// a reconnect: the same member, counted once
        }
        conn.setAttachment(new Member(user, room, "1".equals(str(frame, "onetoone"))));
        JsonObject info = Json.object("userid", user.id, "usernumber", user.get("haoma"), "nickname", user.get("nickname"),
                "balance", user.get("balance"), "balance2", user.get("balance2"));
        JsonObject data = new JsonObject();
        data.add("userinfo", info);
        JsonObject mount = Shop.mountInUse(user);
        if (mount != null) {// the mount put on, which the entry line names
            data.add("car", Json.object("giftid", mount.get("id").getAsString(), "giftname", mount.get("name").getAsString(), "hide", "0"));
        }
        data.addProperty("guard", "");
        JsonObject welcome = Json.object("action2", "welcome", "data", data.toString(), "totalpeople", people(room),
                "guibin_num", nobles(room), "guard_num", String.valueOf(Shop.guardsOf(room.owner).size()), "uimg", "", "uimgh", "", "chat_bg_color", "", "source", str(frame, "source"));
        if (Oto.inCallWith(user) != null) {
            welcome.addProperty("onetoone_user", Oto.inCallWith(user).id);
        }
        toRoom(room, welcome);
        if (room.isVoice() && Store.live(room.owner).onAir()) {
            if (user == room.owner) {
                room.seats[HOST_SEAT] = user.id;
            }
            send(conn, roomType(room));
            toRoom(room, micStatus(room));
        }
        countPeople(room);
    }

    /**
     * A viewer entering a paid room (isPayMode 2) pays the anchor's price from the balance: once a show where the anchor
     * charges on entry, and each minute the viewer stays where the anchor charges by the minute (shoufei_type 1, see
     * payMinute); false when the balance is short.
     */
    private static boolean payEntry(Room room, Store.User user) {
        Store.Live live = Store.live(room.owner);
        String show = live.fields.getOrDefault("showid", "");
        if (user == room.owner || !"2".equals(live.fields.get("isPayMode")) || show.equals(room.paid.get(user.id))) {
            return true;
        }
        if (!user.take("balance", room.owner.number("shoufei_price"))) {
            return false;
        }
        room.owner.earn(room.owner.number("shoufei_price"));// the anchor earns what viewers pay, as for a gift
        room.paid.put(user.id, show);
        if ("1".equals(room.owner.get("shoufei_type"))) {
            TIMER.schedule(() -> payMinute(room, user, show), timer("pay_minute_seconds", 60), TimeUnit.SECONDS);
        }
        return true;
    }

    /**
     * The next minute of a viewer still in a room charged by the minute, in the same paid show: paid, or the viewer is
     * turned out when the balance is short. A viewer who left pays again on coming back.
     */
    private static void payMinute(Room room, Store.User user, String show) {
        synchronized (LOCK) {
            Store.Live live = Store.live(room.owner);
            WebSocket conn = room.members.get(user.id);
            if (conn == null || !"2".equals(live.fields.get("isPayMode")) || !show.equals(live.fields.get("showid"))) {
                room.paid.remove(user.id, show);
                return;
            }
            if (!user.take("balance", room.owner.number("shoufei_price"))) {
                room.paid.remove(user.id, show);
                send(conn, Json.object("action2", "kickOut", "code", "sfm_user_no_money", "msg", "Your balance is not enough for this room"));
                leave(conn);
                return;
            }
            room.owner.earn(room.owner.number("shoufei_price"));// and each minute's
            TIMER.schedule(() -> payMinute(room, user, show), timer("pay_minute_seconds", 60), TimeUnit.SECONDS);
        }
    }

    /** The people count of a room on air, as the live lists show it. */
    static void countPeople(Room room) {
        Store.Live live = Store.live(room.owner);
        if (live.fields.containsKey("showtitle")) {
            live.fields.put("people_num", people(room));
        }
    }

    private static String people(Room room) {
        return String.valueOf(room.members.size());
    }

    /** The nobles (users with a nobility) in the room now. */
    static String nobles(Room room) {
        return String.valueOf(members(room).stream().filter(u -> u.number("guizhu") > 0).count());
    }

    private static void leave(WebSocket conn) {
        Member member = conn.getAttachment();
        conn.setAttachment(null);
        if (member == null || member.room.members.get(member.user.id) != conn) {
            return;
        }
        Room room = member.room;
        room.members.remove(member.user.id);
        room.waiting.remove(member.user.id);
        for (int i = 0; i < SEATS; i++) {
            if (member.user.id.equals(room.seats[i]) && i != HOST_SEAT) {
                room.seats[i] = null;
            }
        }
        Oto.hangUp(member.user);
        toRoom(room, Json.object("action2", "bye", "userid", member.user.id, "usernumber", member.user.get("haoma"),
                "totalpeople", people(room), "guibin_num", nobles(room)));
        if (room.isVoice()) {
            toRoom(room, micStatus(room));
        }
        countPeople(room);
    }

    // ----- chat -----

    /** The "-" record the chat lines are split on: id, name, level, vip, noble, _, _, anchor level. */
    static String chatUserInfo(Store.User user) {
        return user.id + "-" + user.get("nickname").replace("-", " ") + "-" + user.get("rank_id") + "-"
                + user.get("viplevel") + "-" + user.get("guizhu") + "-0-0-" + user.get("anchor_rank_id");
    }

    private static void message(Room room, Store.User user, JsonObject frame) {
        String msg = str(frame, "msg");
        if ("END".equals(msg)) {
            if (user == room.owner) {
                toRoom(room, Json.object("action2", "sendGiftResult", "r", "END"));
            }
            return;
        }
        if (msg.startsWith("SYS,|") || msg.startsWith("GLBSYS,|")) {
            if (user == room.owner || room.admins.contains(user.id)) {
                toRoom(room, Json.object("action2", "sendGiftResult", "r", "SYS,|" + msg.substring(msg.indexOf(",|") + 2)));
            }
            return;
        }
        if (room.muted.contains(user.id)) {
            send(room.members.get(user.id), Json.object("action2", "infoAlert", "msg", "You can't chat in this room now"));
            return;
        }
        String to = str(frame, "to");
        toRoom(room, Json.object("action2", "getMessage", "chatuserinfo", chatUserInfo(user), "to", to.isEmpty() ? "ALL" : to,
                "msg", msg, "fonts", "", "uimg", "", "uimgh", "", "chat_bg_color", "", "usercate", str(frame, "usercate"),
                "state", "", "guizhu", user.get("guizhu")));
    }

    // ----- gifts -----

    /**
     * A gift from the catalogue, paid from the stored balance: SGG to the room with both balances and the show's
     * points, and the PK value when the room is in a PK; a short balance is refused to the sender alone.
     */
    private static void gift(WebSocket conn, Room room, Store.User from, JsonObject frame) {
        JsonObject kind = Catalog.find("fly_messages", "giftid", str(frame, "giftid"));
        if (kind != null && !str(frame, "giftwords").isEmpty()) {
            flyMessage(conn, room, from, frame, kind);
            return;
        }
        JsonObject gift = Catalog.find("gifts", "id", str(frame, "giftid"));
        Store.User to = Store.user(str(frame, "touserid"));
        if (to == null) {
            to = room.owner;
        }
        int count;
        try {
            count = Integer.parseInt(str(frame, "giftnum"));
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (gift == null || to == from) {
            send(conn, Json.object("action2", "sendGiftFail", "msg", "This gift can't be sent"));
            return;
        }
        Store.GiftRecord record = Store.giveGift(from, to, gift.get("id").getAsString(), gift.get("name").getAsString(),
                count, Long.parseLong(gift.get("price").getAsString()));
        if (record == null) {
            send(conn, Json.object("action2", "sendGiftFail", "msg", "Your balance is not enough, please recharge"));
            return;
        }
        if (to == room.owner) {
            room.points += record.value;
        }
        String r = "SGG,|" + gift.get("icon").getAsString() + ",|" + count + ",|" + to.id + "-" + to.get("anchor_rank_id")
                + ",|" + to.get("nickname") + ",|" + from.id + "-" + from.get("rank_id") + ",|" + from.get("nickname")
                + ",|,|" + gift.get("id").getAsString() + ",|" + gift.get("swf").getAsString() + ",|,|,|,|" + from.get("balance")
                + ",|" + room.points + ",|" + record.value + ",|" + to.get("balance") + ",|,|" + from.get("balance2")
                + ",|" + room.points;
        JsonObject result = Json.object("action2", "sendGiftResult", "r", r, "uimg", "", "uimgh", "", "attach", str(frame, "attach"),
                "state", "", "chatuserinfo", chatUserInfo(from));
        if (frame.has("roadpoints")) {
            result.add("roadpoints", frame.get("roadpoints"));
        }
        toRoom(room, result);
        Pk pk = room.pk;
        if (pk != null && to == room.owner) {
            Map<String, Long> top = pk.from == room ? pk.fromTop : pk.toTop;
            top.merge(from.id, record.value, Long::sum);
            if (pk.from == room) {
                pk.fromValue += record.value;
            } else {
                pk.toValue += record.value;
            }
            JsonObject value = Json.object("action2", "pk_value", "faqiren_value", String.valueOf(pk.fromValue),
                    "jieshouren_value", String.valueOf(pk.toValue));
            value.add("faqiren_topuserarr", topUsers(pk.fromTop));
            value.add("jieshouren_topuserarr", topUsers(pk.toTop));
            toRoom(pk.from, value);
            toRoom(pk.to, value);
        }
    }

    /**
     * A message of the chat box's paid kinds, sent as a gift with the text as its words (RoomService.sendTypedMessage3,
     * 65 and 90): the catalogue's fly_messages give each its price (a config key), its name in the gift ledger, its
     * record and its look. Paid to the anchor; a bullet (SFM) goes to the room, a loudspeaker or a go-to-room line
     * (SAN, an announce that a tap in another room follows to this room) to every room.
     */
    private static void flyMessage(WebSocket conn, Room room, Store.User from, JsonObject frame, JsonObject kind) {
        Store.User to = room.owner;
        if (to == from) {
            send(conn, Json.object("action2", "sendGiftFail", "msg", "This gift can't be sent"));
            return;
        }
        Store.GiftRecord record = Store.giveGift(from, to, kind.get("giftid").getAsString(), kind.get("name").getAsString(), 1,
                Long.parseLong(Catalog.object("config").get(kind.get("price").getAsString()).getAsString()));
        if (record == null) {
            send(conn, Json.object("action2", "sendGiftFail", "msg", "Your balance is not enough, please recharge"));
            return;
        }
        room.points += record.value;
        boolean sfm = "SFM".equals(kind.get("record").getAsString());
        String r = sfm ? "SFM" + room.number + ",|" + str(frame, "giftwords") + ",|,|" + from.id + ",|" + from.get("nickname")
                : "SAN" + room.number + ",|" + str(frame, "giftwords") + ",|" + from.get("nickname") + ",|" + from.id + ",|";
        r += ",|" + from.get("balance") + ",|" + room.points + ",|" + to.get("balance") + ",|" + room.points;
        JsonObject result = sfm ? Json.object("action2", "sendGiftResult", "r", r, "uimg", "", "uimgh", "", "state", "",
                "chatuserinfo", chatUserInfo(from)) : Json.object("action2", "announce", "msg", r, "state", "");
        for (Map.Entry<String, JsonElement> look : kind.getAsJsonObject("style").entrySet()) {
            result.add(look.getKey(), look.getValue());
        }
        for (Room each : sfm ? List.of(room) : new ArrayList<>(ROOMS.values())) {
            toRoom(each, result);
        }
    }

    private static JsonArray topUsers(Map<String, Long> givers) {
        List<Map.Entry<String, Long>> list = new ArrayList<>(givers.entrySet());
        list.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray array = new JsonArray();
        for (int i = 0; i < Math.min(3, list.size()); i++) {
            array.add(Json.object("userid", list.get(i).getKey(), "guard", "0", "guizhu", "0", "top3", String.valueOf(i + 1)));
        }
        return array;
    }

    private static void clientAction(Room room, Store.User user, JsonObject frame) {
        String action = str(frame, "action");
        if ("video_start".equals(action) || "video_stop".equals(action)) {
            if (user == room.owner) {
                toRoom(room, Json.object("action2", "userInfoUpdate", "action", action, "data", ""));
            }
        } else if ("add_fav".equals(action)) {// the room's follow button: the follow is made here
            Store.User anchor = Store.byNumber(str(frame, "usernumber"));
            Store.follow(user, anchor == null ? room.owner : anchor);
            toRoom(room, Json.object("action2", "sendGiftResult", "r", "SYS,|" + user.get("nickname") + " followed the anchor",
                    "msgtype", "fav_add"));
        } else if ("like".equals(action)) {
            toRoom(room, Json.object("action2", "sendGiftResult", "r", "SYS,|" + user.get("nickname") + " likes the show,|1"));
        }
    }

    // ----- voice seats -----

    private static JsonObject seatUser(Room room, String userid) {
        Store.User user = Store.user(userid);
        if (user == null) {
            return null;
        }
        return Json.object("userid", user.id, "nickname", user.get("nickname"), "usernumber", user.get("haoma"),
                "gender", user.get("gender"), "update_avatar_time", user.get("update_avatar_time"),
                "voice", room.voice.getOrDefault(userid, "1"), "mute", room.mute.getOrDefault(seatOf(room, userid), "0"), "giftweight", 0,
                "microle", user == room.owner ? "1" : "0");
    }

    static JsonObject micStatus(Room room) {
        JsonArray info = new JsonArray();
        JsonArray status = new JsonArray();
        for (int i = 0; i < SEATS; i++) {
            JsonObject user = room.seats[i] == null ? null : seatUser(room, room.seats[i]);
            info.add(user);
            status.add(room.seatStatus[i].isEmpty() && user != null && "1".equals(room.mute.get(i)) ? "4" : room.seatStatus[i]);
        }
        JsonArray wait = new JsonArray();
        for (String id : room.waiting) {
            wait.add(seatUser(room, id));
        }
        return Json.object("action2", "microom_status", "info", info, "wait", wait, "status", status);
    }

    private static int seatOf(Room room, String userid) {
        for (int i = 0; i < SEATS; i++) {
            if (userid.equals(room.seats[i])) {
                return i;
            }
        }
        return -1;
    }

    /** Whether the user sits on one of the room's seats now. */
    static boolean seated(Room room, String userid) {
        return locked(() -> seatOf(room, userid) >= 0);
    }

    private static int pos(JsonObject frame) {
        try {
            int pos = Integer.parseInt(str(frame, "pos"));
            return pos >= 0 && pos < SEATS ? pos : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Seat changes: a request waits for the owner or an admin, who seats the user on the first free seat. */
    private static void seats(Room room, Store.User user, String action, JsonObject frame) {
        boolean master = user == room.owner || room.admins.contains(user.id);
        switch (action) {
            case "microom_apply":
                if (seatOf(room, user.id) < 0 && !room.waiting.contains(user.id)) {
                    room.waiting.add(user.id);
                    JsonObject apply = Json.object("action2", "microom_on_apply", "from_usernumber", user.get("haoma"),
                            "from_nickname", user.get("nickname"), "from_userid", user.id);
                    send(room.ownerSocket(), apply);
                    for (String admin : room.admins) {
                        send(room.members.get(admin), apply);
                    }
                }
                break;
            case "microom_agree": {
                String id = str(frame, "from_userid");
                if (!master || !room.waiting.remove(id)) {
                    return;
                }
                int free = -1;
                for (int i = 0; i < SEATS && "1".equals(str(frame, "status")); i++) {
                    if (i != HOST_SEAT && room.seats[i] == null && !"1".equals(room.seatStatus[i])) {
                        free = i;
                        break;
                    }
                }
                if (free >= 0) {
                    room.seats[free] = id;
                } else {
                    toUser(room, id, Json.object("action2", "infoAlert", "msg", "The anchor did not take you on a seat"));
                }
                break;
            }
            case "microom_cancel": {
                Store.User target = frame.has("xiamai_usernumber") ? Store.byNumber(str(frame, "xiamai_usernumber")) : null;
                int seat = target != null ? seatOf(room, target.id) : pos(frame);
                if (seat < 0 || seat == HOST_SEAT || !(master || user.id.equals(room.seats[seat]))) {
                    return;
                }
                room.seats[seat] = null;
                break;
            }
            case "microom_lock":
            case "microom_unlock": {
                int seat = pos(frame);
                if (!master || seat < 0) {
                    return;
                }
                room.seatStatus[seat] = "microom_lock".equals(action) ? "1" : "";
                toRoom(room, Json.object("action2", action, "pos", String.valueOf(seat)));
                break;
            }
            case "microom_mute": {
                int seat = pos(frame);
                if (!master || seat < 0 || room.seats[seat] == null) {
                    return;
                }
                room.mute.put(seat, str(frame, "mute"));
                toRoom(room, Json.object("action2", action, "pos", String.valueOf(seat), "mute", str(frame, "mute")));
                break;
            }
            default: {// microom_uservoice: one's own microphone
                int seat = seatOf(room, user.id);
                if (seat < 0) {
                    return;
                }
                room.voice.put(user.id, str(frame, "voice"));
                toRoom(room, Json.object("action2", action, "pos", String.valueOf(seat), "from_usernumber", user.get("haoma"),
                        "voice", str(frame, "voice")));
                break;
            }
        }
        toRoom(room, micStatus(room));
    }

    // ----- admins, kicks, link-mic -----

    private static void setAdmin(Room room, Store.User user, JsonObject frame) {
        if (user != room.owner) {
            return;
        }
        String action = str(frame, "action");
        if ("clearadmin".equals(action)) {
            for (String id : new ArrayList<>(room.admins)) {
                room.admins.remove(id);
                toRoom(room, Json.object("action2", "userInfoUpdate", "action", "setadmindel", "data", id));
            }
            return;
        }
        Store.User target = "setadmin".equals(action) ? Store.user(str(frame, "currentOptUid")) : Store.byNumber(str(frame, "usernumber"));
        if (target == null || target == room.owner) {
            return;
        }
        boolean add = "setadminadd".equals(action) || ("setadmin".equals(action) && !room.admins.contains(target.id));
        if (add ? room.admins.add(target.id) : room.admins.remove(target.id)) {
            toRoom(room, Json.object("action2", "userInfoUpdate", "action", add ? "setadminadd" : "setadmindel", "data", target.id));
        }
    }

    private static void kick(Room room, Store.User user, String targetId) {
        if (!(user == room.owner || room.admins.contains(user.id)) || targetId.equals(room.owner.id)) {
            return;
        }
        WebSocket target = room.members.get(targetId);
        if (target != null) {
            send(target, Json.object("action2", "kickOut", "code", "kick", "msg", "You were asked to leave the room"));
            leave(target);
        }
    }

    private static void micOpt(Room room, Store.User user, JsonObject frame) {
        String action = str(frame, "action");
        Store.User target = Store.byNumber(str(frame, "usernumber"));
        if ("lianmai_apply".equals(action) && target != null) {
            toUser(room, target.id, Json.object("action2", "userInfoUpdate", "action", "lianmai_message",
                    "data", user.id + ",|" + user.get("haoma") + ",|" + user.get("nickname")));
        } else if ("lianmai_info".equals(action) && target != null && "agree".equals(str(frame, "position"))) {
            toRoom(room, Json.object("action2", "userInfoUpdate", "action", "lianmai_user",
                    "data", target.get("haoma") + ",|rtmp://" + LiveServer.HOST + "/live/" + target.get("haoma") + ",|1"));
        } else if ("lianmai_end".equals(action)) {
            if (Oto.inCallWith(user) != null) {
                Oto.hangUp(user);
            } else {
                toRoom(room, Json.object("action2", "userInfoUpdate", "action", "lianmai_user", "data", ",|,|1"));
            }
        }
    }

    // ----- PK -----

    private static boolean canPk(Room room) {
        return room != null && room.pk == null && room.ownerSocket() != null && Store.live(room.owner).onAir()
                && !Store.live(room.owner).fields.isEmpty();
    }

    /** An anchor invites another live anchor (or, with no one named, any other live anchor free for a PK). */
    private static void pkInvite(Room room, Store.User user, JsonObject frame) {
        if (user != room.owner) {
            return;
        }
        String wanted = str(frame, "jieshouren");
        Room other = null;
        if (!wanted.isEmpty()) {
            Store.User anchor = Store.byNumber(wanted);
            if (anchor == null) {
                anchor = Store.user(wanted);
            }
            other = anchor == null ? null : room(anchor);
        } else {
            for (Room candidate : ROOMS.values()) {
                if (candidate != room && canPk(candidate)) {
                    other = candidate;
                    break;
                }
            }
        }
        if (other == room || !canPk(other) || room.pk != null) {
            send(room.ownerSocket(), Json.object("action2", "infoAlert", "msg", "No anchor can take the PK now"));
            return;
        }
        Pk pk = new Pk(room, other, str(frame, "time"));
        INVITES.put(other.number, pk);
        JsonObject invite = pkFrame("pk_fromzhubo", pk);
        invite.addProperty("mall_pk", str(frame, "mall_pk"));
        if ("luandou".equals(str(frame, "type"))) {
            invite.addProperty("pk_type", "luandou");
        }
        send(other.ownerSocket(), invite);
    }

    private static JsonObject pkFrame(String action, Pk pk) {
        return Json.object("action2", action, "faqiren", pk.from.number, "jieshouren", pk.to.number, "time", pk.time,
                "faqiren_nickname", pk.from.owner.get("nickname"), "jieshouren_nickname", pk.to.owner.get("nickname"),
                "faqiren_userid", pk.from.owner.id, "jieshouren_userid", pk.to.owner.id,
                "faqiren_level_image", "", "jieshouren_level_image", "", "mall_pk", "");
    }

    /** Seconds a PK minute lasts here (catalog room_timers.pk_minute_seconds). */
    private static long timer(String key, long fallback) {
        JsonObject timers = Catalog.object("room_timers");
        return timers.has(key) ? timers.get(key).getAsLong() : fallback;
    }

    private static void pkAgree(Room room, Store.User user) {
        Pk pk = INVITES.remove(room.number);
        if (user != room.owner || pk == null || !canPk(pk.from) || !canPk(pk.to)) {
            return;
        }
        long minutes;
        try {
            minutes = Math.max(1, Long.parseLong(pk.time));
        } catch (NumberFormatException e) {
            minutes = 5;
        }
        long seconds = minutes * timer("pk_minute_seconds", 60);
        pk.from.pk = pk;
        pk.to.pk = pk;
        JsonObject start = pkFrame("pk_start", pk);
        start.addProperty("time", String.valueOf(seconds));
        start.addProperty("double_time", "0");
        toRoom(pk.from, start);
        toRoom(pk.to, start);
        TIMER.schedule(() -> {
            synchronized (LOCK) {
                if (pk.from.pk == pk) {
                    finishPk(pk, true);
                }
            }
        }, seconds, TimeUnit.SECONDS);
    }

    private static void pkRefuse(Room room, Store.User user) {
        Pk pk = INVITES.remove(room.number);
        if (user == room.owner && pk != null) {
            send(pk.from.ownerSocket(), Json.object("action2", "infoAlert", "msg", user.get("nickname") + " declined the PK"));
        }
    }

    /** Time is up: pk_end with the result to both rooms, pk_over a while later; an ended show only clears it. */
    private static void finishPk(Pk pk, boolean result) {
        pk.from.pk = null;
        pk.to.pk = null;
        JsonObject over = Json.object("action2", "pk_over");
        if (!result) {
            toRoom(pk.from, over);
            toRoom(pk.to, over);
            return;
        }
        JsonObject end = pkFrame("pk_end", pk);
        end.addProperty("faqiren_value", String.valueOf(pk.fromValue));
        end.addProperty("jieshouren_value", String.valueOf(pk.toValue));
        end.addProperty("win_usernumber", pk.fromValue == pk.toValue ? "" : pk.fromValue > pk.toValue ? pk.from.number : pk.to.number);
        end.add("faqiren_topuserarr", topUsers(pk.fromTop));
        end.add("jieshouren_topuserarr", topUsers(pk.toTop));
        toRoom(pk.from, end);
        toRoom(pk.to, end);
        TIMER.schedule(() -> {
            synchronized (LOCK) {
                toRoom(pk.from, over);
                toRoom(pk.to, over);
            }
        }, timer("pk_result_seconds", 10), TimeUnit.SECONDS);
    }

    // ----- sending -----

    static void send(WebSocket socket, JsonObject frame) {
        if (socket != null && socket.isOpen()) {
            socket.send(frame.toString());
        }
    }

    static void toRoom(Room room, JsonObject frame) {
        for (WebSocket socket : new ArrayList<>(room.members.values())) {
            send(socket, frame);
        }
    }

    static void toUser(Room room, String userid, JsonObject frame) {
        send(room.members.get(userid), frame);
    }

    /** Runs work under the rooms' lock (for Oto and the HTTP side). */
    static <T> T locked(java.util.function.Supplier<T> work) {
        synchronized (LOCK) {
            return work.get();
        }
    }
}
