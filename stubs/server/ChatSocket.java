/*
 * Part of the stand-in server (see LiveServer): the chat websocket (the app's im_domain). The app sends binary
 * frames, each a gzip of one JSON text; the server answers in text frames of JSON. It binds a socket to the user
 * whose token comes with "presence", routes chats (kept while the receiver is offline), group chats to the members
 * it keeps, the laba hall ("room_*") to every socket, and keeps the groups the app makes and changes.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

final class ChatSocket extends WebSocketServer {
    /** A group: its members in the order they joined, the owner first. */
    static final class Group {
        final String id;
        final String owner;
        final Set<String> members = new LinkedHashSet<>();
        String name;
        String announcement = "";

        Group(String id, String owner) {
            this.id = id;
            this.owner = owner;
        }

        /** The group of the HTTP lists and detail (pojo/message/GroupItem). */
        synchronized JsonObject json(Store.User viewer) {
            return Json.object("group_id", id, "name", name, "image", image(), "userid", owner,
                    "announcement", announcement, "num", String.valueOf(members.size()),
                    "is_in", viewer != null && members.contains(viewer.id) ? "1" : "0");
        }

        String image() {
            return LiveServer.HTTP_URL + "/apis/avatar.php?uid=" + owner;
        }

        synchronized List<String> memberList() {
            return new ArrayList<>(members);
        }
    }

    private static final Map<String, Group> GROUPS = new LinkedHashMap<>();
    private static final Map<String, List<String>> KEPT = new LinkedHashMap<>();
    private static final Map<String, WebSocket> ONLINE = new LinkedHashMap<>();
    private static int nextGroup = 1;
    private static ChatSocket server;

    private ChatSocket() {
        super(new InetSocketAddress(LiveServer.HOST, LiveServer.CHAT_WS_PORT));
        setReuseAddr(true);
    }

    static synchronized void launch() {
        if (server == null) {
            server = new ChatSocket();
            server.start();
        }
    }

    static synchronized Group group(String id) {
        return id == null ? null : GROUPS.get(id.replaceFirst("^group_", ""));
    }

    /** The groups the user is a member of. */
    static synchronized List<Group> groups(Store.User user) {
        List<Group> list = new ArrayList<>();
        for (Group group : GROUPS.values()) {
            if (group.members.contains(user.id)) {
                list.add(group);
            }
        }
        return list;
    }

    /** Sends the frame to the user now, or keeps it until their next presence. */
    static void send(String userId, JsonObject frame) {
        WebSocket socket;
        synchronized (ChatSocket.class) {
            socket = ONLINE.get(userId);
            if (socket == null || !socket.isOpen()) {
                KEPT.computeIfAbsent(userId, k -> new ArrayList<>()).add(frame.toString());
                return;
            }
        }
        socket.send(frame.toString());
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        synchronized (ChatSocket.class) {
            ONLINE.values().remove(conn);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        handle(conn, message);
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        byte[] data = new byte[message.remaining()];
        message.get(data);
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            handle(conn, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            LiveServer.log("chat: a frame that is not gzip: " + e);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        LiveServer.log("chat: " + ex);
    }

    @Override
    public void onStart() {
        LiveServer.log("chat websocket on " + getAddress());
    }

    private void handle(WebSocket conn, String text) {
        JsonObject frame;
        try {
            frame = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            LiveServer.log("chat: not JSON: " + text);
            return;
        }
        String action = string(frame, "action");
        if ("presence".equals(action)) {
            presence(conn, frame);
            return;
        }
        Store.User user = userOf(conn);
        if (user == null) {
            return;
        }
        switch (action) {
            case "chat":
                chat(user, frame);
                break;
            case "groupchat":
                groupChat(user, frame);
                break;
            case "createGroup":
                createGroup(user, frame);
                break;
            case "inviteGroupUser":
                invite(user, frame);
                break;
            case "deleteGroupUser":
                remove(user, frame);
                break;
            case "exitGroup":
                exit(user, frame);
                break;
            case "closeGroup":
                close(user, frame);
                break;
            case "changeInfo":
                changeInfo(user, frame);
                break;
            default:
                break;
        }
    }

    /** Binds the socket to the user whose token it shows, then hands over what was kept for them. */
    private void presence(WebSocket conn, JsonObject frame) {
        Store.User user = Store.byToken(string(frame, "token"));
        if (user == null || !user.id.equals(string(frame, "userid"))) {
            conn.close(1008, "not logged in");
            return;
        }
        List<String> kept;
        synchronized (ChatSocket.class) {
            ONLINE.put(user.id, conn);
            kept = KEPT.remove(user.id);
        }
        conn.setAttachment(user.id);
        if (kept != null) {
            kept.forEach(conn::send);
        }
    }

    private static Store.User userOf(WebSocket conn) {
        String id = conn.getAttachment();
        return Store.user(id);
    }

    /** A one-to-one message: sent on to the receiver with the sender and the time. */
    private static void chat(Store.User user, JsonObject frame) {
        Store.User to = Store.user(string(frame, "to"));
        if (to == null) {
            return;
        }
        if (Social.blocks(to, user)) {
            send(user.id, Json.object("action", "send_fail", "msg", "You can't send messages to this user"));
            return;
        }
        stamp(user, frame);
        send(to.id, frame);
    }

    private static void stamp(Store.User user, JsonObject frame) {
        frame.addProperty("from", user.id);
        frame.addProperty("ts", String.valueOf(System.currentTimeMillis() / 1000));
    }

    /** To "group_<id>": every member (the sender drops its own); to "room_*": every open socket. */
    private static void groupChat(Store.User user, JsonObject frame) {
        String to = string(frame, "to");
        stamp(user, frame);
        if (to.startsWith("room_")) {
            List<WebSocket> all;
            synchronized (ChatSocket.class) {
                all = new ArrayList<>(ONLINE.values());
            }
            all.stream().filter(WebSocket::isOpen).forEach(s -> s.send(frame.toString()));
            return;
        }
        Group group = group(to);
        if (group == null || !group.memberList().contains(user.id)) {
            send(user.id, Json.object("action", "send_fail", "msg", "You are not in this group"));
            return;
        }
        frame.addProperty("groupname", group.name);
        frame.addProperty("grouppic", group.image());
        for (String member : group.memberList()) {
            send(member, frame);
        }
    }

    /** A new group of the sender and the users chosen; its name is the members' nicknames. */
    private static void createGroup(Store.User user, JsonObject frame) {
        Group group;
        synchronized (ChatSocket.class) {
            group = new Group(String.valueOf(nextGroup++), user.id);
            GROUPS.put(group.id, group);
        }
        group.members.add(user.id);
        addMembers(group, frame);
        List<String> names = new ArrayList<>();
        for (String id : group.memberList()) {
            names.add(Store.user(id).get("nickname"));
        }
        group.name = String.join(",", names);
        for (String member : group.memberList()) {
            send(member, info("groupCreateSuccess", group));
        }
    }

    private static List<String> addMembers(Group group, JsonObject frame) {
        List<String> added = new ArrayList<>();
        for (String id : ids(frame.get("userids"))) {
            if (Store.user(id) != null && group.members.add(id)) {
                added.add(id);
            }
        }
        return added;
    }

    private static void invite(Store.User user, JsonObject frame) {
        Group group = group(string(frame, "groupid"));
        if (group == null || !group.memberList().contains(user.id)) {
            return;
        }
        for (String id : addMembers(group, frame)) {
            send(id, info("groupCreateSuccess", group));
        }
    }

    private static void remove(Store.User user, JsonObject frame) {
        Group group = group(string(frame, "groupid"));
        if (group == null || !group.owner.equals(user.id)) {
            return;
        }
        for (String id : ids(frame.get("userids"))) {
            if (!id.equals(group.owner)) {
                group.members.remove(id);
            }
        }
    }

    private static void exit(Store.User user, JsonObject frame) {
        for (String id : string(frame, "groups").split(",")) {
            Group group = group(id.trim());
            if (group != null && !group.owner.equals(user.id)) {
                group.members.remove(user.id);
            }
        }
    }

    private static void close(Store.User user, JsonObject frame) {
        Group group = group(string(frame, "groupid"));
        if (group != null && group.owner.equals(user.id)) {
            synchronized (ChatSocket.class) {
                GROUPS.remove(group.id);
            }
        }
    }

    private static void changeInfo(Store.User user, JsonObject frame) {
        Group group = group(string(frame, "groupid"));
        if (group == null || !group.owner.equals(user.id)) {
            return;
        }
        if (!string(frame, "name").isEmpty()) {
            group.name = string(frame, "name");
        }
        if (frame.has("profile")) {
            group.announcement = string(frame, "profile");
        }
        for (String member : group.memberList()) {
            send(member, info("changeInfo", group));
        }
    }

    private static JsonObject info(String action, Group group) {
        return Json.object("action", action, "groupid", group.id, "name", group.name, "image", group.image());
    }

    private static List<String> ids(JsonElement value) {
        List<String> list = new ArrayList<>();
        if (value != null && value.isJsonArray()) {
            for (JsonElement e : (JsonArray) value) {
                list.add(e.getAsString());
            }
        } else if (value != null && value.isJsonPrimitive()) {
            for (String id : value.getAsString().split(",")) {
                list.add(id.trim());
            }
        }
        return list;
    }

    static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
