/*
 * Part of the stand-in server (see LiveServer): live rooms, going live, PK and one-to-one calls, with the room websocket.
 * The HTTP side is here (room info, start and end of a show, the room's lists and gifts paid over HTTP); the room
 * websocket is RoomSocket, the one-to-one calls Oto.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Rooms {
    private static int nextShowId = 1;

    private Rooms() {
    }

    static void register(Router r) {
        RoomSocket.listen();
        Oto.register(r);
        r.on("iumobile/apis/index.php?action=get_room_info", Rooms::roomInfo);
        r.on("iumobile/apis/index.php?action=startshow", Rooms::startShow);
        r.on("iumobile/apis/index.php?action=endshow", q -> {
            if (q.caller != null) {
                Store.Live live = Store.live(q.caller);
                long now = System.currentTimeMillis() / 1000;
                RoomSocket.locked(() -> {
                    if (live.onAir()) {
                        Personal.showEnded(q.caller, live.fields.get("starttime"), now);
                    }
                    return live.fields.put("endtime", String.valueOf(now));
                });
                RoomSocket.showEnded(RoomSocket.room(q.caller));
            }
            return Router.Reply.json(new JsonObject());
        });
        r.on("iumobile/apis/index.php?action=get_roomnumber", q -> {
            String pwd = q.param("pwd", "");
            String number = "";
            for (Store.Live live : Store.onAir()) {
                if (!pwd.isEmpty() && pwd.equals(live.fields.get("pwd"))) {
                    number = live.roomnumber;
                }
            }
            return Router.Reply.json(Json.object("roomnumber", number));
        });
        r.on("iumobile/apis/index.php?action=getuserlist", q -> userList(q, "1".equals(q.param("guard"))));
        r.on("v5/guard/list", q -> userList(q, true));// the room's guards, as getuserlist guard=1
        r.on("v5/live/{room}/guard/list", q -> {
            RoomSocket.Room room = RoomSocket.roomByNumber(q.var("room"));
            JsonArray data = new JsonArray();
            if (room != null) {
                for (Store.User user : RoomSocket.locked(() -> new ArrayList<>(room.admins)).stream().map(Store::user).toList()) {
                    JsonObject item = new JsonObject();
                    item.add("guard", user.json());
                    data.add(item);
                }
            }
            return Router.Reply.json(Json.data(data));
        });
        r.on("v5/person/sendgift", Rooms::sendGift);
        r.on("v5/chatroom/onmic", q -> {
            Store.Live live = Store.liveByNumber(q.param("roomnumber", ""));
            boolean on = live != null && live.onAir() && !live.fields.isEmpty();
            return Router.Reply.json(Json.object("empty", on ? "0" : "1"));
        });
        r.on("v5/person/opentype", q -> {
            // where the user is now: on air in the own room (isshow), on a seat of a room on air (onmic), or neither
            String userid = q.param("userid", "");
            JsonObject status = Json.ok();
            status.addProperty("roomnumber", "");
            status.addProperty("isshow", "0");
            status.addProperty("onmic", "0");
            for (Store.Live live : Store.onAir()) {
                boolean show = live.anchor.id.equals(userid);
                if (show || RoomSocket.seated(RoomSocket.room(live.anchor), userid)) {
                    status.addProperty("roomnumber", live.roomnumber);
                    status.addProperty(show ? "isshow" : "onmic", "1");
                }
            }
            return Router.Reply.json(status);
        });
        r.on("v5/wait/pk", q -> {
            if (q.caller == null) {
                return Accounts.notLoggedIn();
            }
            if (!Store.live(q.caller).onAir() || Store.live(q.caller).fields.isEmpty()) {
                return Router.Reply.error("400", "Only a live anchor can wait for a PK");
            }
            long until = System.currentTimeMillis() / 1000 + q.intParam("wait_time", 60);
            RoomSocket.locked(() -> Store.live(q.caller).fields.put("pk_wait_until", String.valueOf(until)));
            return Router.Reply.json(Json.ok("Waiting for a PK"));
        });
        r.on("v5/wait/list", q -> {
            long now = System.currentTimeMillis() / 1000;
            List<Store.Live> waiting = new ArrayList<>();
            for (Store.Live live : Store.onAir()) {
                String until = live.fields.getOrDefault("pk_wait_until", "0");
                if (live.anchor != q.caller && Long.parseLong(until) > now) {
                    waiting.add(live);
                }
            }
            return Router.Reply.json(Json.page(q, waiting, live -> {
                JsonObject item = new JsonObject();
                item.add("user", live.anchor.json());
                item.addProperty("vailddate", live.fields.get("pk_wait_until"));
                return item;
            }));
        });
        // The room's secondary calls: nothing of these is kept here, so they answer ok with nothing in them.
        for (String path : new String[]{"v5/person/pkrankinfo", "v5/leave/ranking",
                "v5/guizhu/recommend", "v5/skillorder/showerget", "v5/share_success_qianghongbao", "v5/game", "v5/music/search",
                "v5/music/mylist", "v4/indextip/list"}) {
            r.on(path, q -> Router.Reply.json(Json.data(new JsonArray())));
        }
        r.on("iumobile/apis/index.php?action=get_room_wan", q -> Router.Reply.json(Json.data(new JsonArray())));
        r.on("iumobile/apis/index.php?action=get_room_wan_room", q -> Router.Reply.json(Json.data(new JsonArray())));
    }

    /** The room of the anchor whose user number is asked, as one flat RoomInfo; an unknown number is no room. */
    private static Router.Reply roomInfo(Request q) {
        Store.User anchor = Store.byNumber(q.param("roomnumber", ""));
        if (anchor == null) {
            return new Router.Reply(404, "text/plain; charset=utf-8", "This room does not exist".getBytes(StandardCharsets.UTF_8));
        }
        return Router.Reply.json(info(anchor, q.caller));
    }

    /** The anchor's room as the viewer (null: no one logged in) gets it in one flat RoomInfo. */
    static JsonObject info(Store.User anchor, Store.User viewer) {
        Store.Live live = Store.live(anchor);
        JsonObject info = anchor.json();
        RoomSocket.locked(() -> {
            live.fields.forEach(info::addProperty);
            return null;
        });
        info.addProperty("roomnumber", anchor.get("haoma"));
        info.addProperty("usernumber", anchor.get("haoma"));
        info.addProperty("avatar", "apis/avatar.php?uid=" + anchor.id);
        info.addProperty("room_type", live.fields.getOrDefault("room_type", "normal"));
        info.addProperty("showtitle", live.fields.getOrDefault("showtitle", ""));
        info.addProperty("room_title", live.fields.getOrDefault("showtitle", ""));
        info.addProperty("endtime", live.fields.getOrDefault("endtime", ""));
        info.addProperty("isshowing", live.onAir() && !live.fields.isEmpty() ? "1" : "0");
        info.addProperty("download_video_add", "rtmp://" + LiveServer.HOST + "/live/" + anchor.get("haoma"));
        info.addProperty("push_video_add", "rtmp://" + LiveServer.HOST + "/live/" + anchor.get("haoma"));
        // the password and pay mode the anchor set for the show, the price set in the anchor's settings
        info.addProperty("pwd", live.fields.getOrDefault("pwd", ""));
        info.addProperty("isPayMode", live.fields.getOrDefault("isPayMode", "0"));
        info.addProperty("shoufei_type", anchor.get("shoufei_type").isEmpty() ? "0" : anchor.get("shoufei_type"));
        info.addProperty("room_price", String.valueOf(anchor.number("shoufei_price")));
        info.addProperty("shoufei_price", String.valueOf(anchor.number("shoufei_price")));
        info.addProperty("blocklevel", "0");
        // the rooms above and below this one among the rooms on air, in the hot list's order (none: empty)
        List<Store.Live> hot = Lists.hot();
        int at = hot.indexOf(live);
        Store.Live top = at > 0 ? hot.get(at - 1) : null;
        Store.Live bottom = at >= 0 && at + 1 < hot.size() ? hot.get(at + 1) : null;
        info.addProperty("room_top", top == null ? "" : top.roomnumber);
        info.addProperty("room_top_upload_cover", top == null ? "" : top.anchor.get("upload_cover"));
        info.addProperty("room_bottom", bottom == null ? "" : bottom.roomnumber);
        info.addProperty("room_bottom_upload_cover", bottom == null ? "" : bottom.anchor.get("upload_cover"));
        info.addProperty("rtcroom", "");
        info.addProperty("totalpoint", anchor.get("total_ticket"));
        info.addProperty("room_totalpoint", anchor.get("total_ticket"));
        List<Store.User> guards = Shop.guardsOf(anchor);
        info.addProperty("guard_num", String.valueOf(guards.size()));
        JsonArray guardList = new JsonArray();
        for (Store.User guard : guards) {
            guardList.add(Json.object("userid", guard.id, "usernumber", guard.get("haoma"), "nickname", guard.get("nickname"),
                    "update_avatar_time", guard.get("update_avatar_time")));
        }
        info.add("guard_list", guardList);
        info.addProperty("isGuard", viewer != null && guards.stream().anyMatch(guard -> guard.id.equals(viewer.id)));
        info.add("img_list", new JsonArray());
        info.addProperty("isfav", Store.follows(viewer, anchor) ? "1" : "0");
        info.addProperty("room_admin", viewer != null && RoomSocket.isAdmin(RoomSocket.room(anchor), viewer) ? "1" : "0");
        info.addProperty("game_url", "");
        return info;
    }

    /** The caller's room goes on air with the title and type the start screen sent; showid 0 with msg refuses. */
    private static Router.Reply startShow(Request q) {
        if (q.caller == null) {
            return Router.Reply.json(Json.object("showid", 0, "pwd", "", "msg", "Please log in again"));
        }
        if ("1".equals(q.caller.get("is_no_play"))) {
            return Router.Reply.json(Json.object("showid", 0, "pwd", "", "msg", "You may not go live"));
        }
        Store.Live live = Store.live(q.caller);
        long now = System.currentTimeMillis() / 1000;
        int showId;
        synchronized (Rooms.class) {
            showId = nextShowId++;
        }
        String title = q.param("title", Catalog.object("config").get("kaibo_title").getAsString());
        RoomSocket.locked(() -> {
            if (live.onAir()) {
                Personal.showEnded(q.caller, live.fields.get("starttime"), now);// a show not ended before this start
            }
            live.fields.clear();
            live.fields.put("showtitle", title);
            live.fields.put("room_type", "voice".equals(q.param("room_type")) ? "voice" : "normal");
            live.fields.put("voice_type", "voice".equals(q.param("room_type")) ? "5" : "");
            live.fields.put("people_num", "0");
            live.fields.put("endtime", "");
            live.fields.put("created_at", String.valueOf(now));
            live.fields.put("starttime", String.valueOf(now));
            live.fields.put("showid", String.valueOf(showId));
            live.fields.put("city", q.param("city", ""));
            live.fields.put("lat", q.param("lat", ""));
            live.fields.put("lng", q.param("lng", ""));
            live.fields.put("pwd", "1".equals(q.param("setpwd")) ? RoomSocket.newPassword() : "");// the start screen's switch
            live.fields.put("showercateid", q.param("cateid", ""));
            live.fields.put("isPayMode", "0");
            live.fields.put("user_id", q.caller.id);
            return null;
        });
        RoomSocket.Room room = RoomSocket.room(q.caller);
        RoomSocket.locked(() -> {
            RoomSocket.countPeople(room);
            return null;
        });
        RoomSocket.showStarted(room);
        return Router.Reply.json(Json.object("showid", showId, "pwd", RoomSocket.locked(() -> live.fields.get("pwd")), "msg", ""));
    }

    /** The people in the room now, or its guards, as RoomUsers (page counts from 1 here), with the guard and noble counts. */
    private static Router.Reply userList(Request q, boolean guardList) {
        RoomSocket.Room room = RoomSocket.roomByNumber(q.param("roomnumber", ""));
        List<Store.User> users = room == null ? new ArrayList<>() : RoomSocket.members(room);
        List<Store.User> guards = Shop.guardsOf(Store.byNumber(q.param("roomnumber", "")));
        if (guardList) {
            users = guards;
        } else if ("1".equals(q.param("guibin"))) {
            users.removeIf(u -> u.number("guizhu") <= 0);
        }
        int num = Math.max(1, q.intParam("num", q.intParam("pagesize", 20)));
        int from = Math.max(0, q.intParam("page", 1) - 1) * num;
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(users.size(), from + num); i++) {
            Store.User user = users.get(i);
            data.add(Json.object("userid", user.id, "usernumber", user.get("haoma"), "nickname", user.get("nickname"),
                    "gender", user.get("gender"), "update_avatar_time", user.get("update_avatar_time"),
                    "richlevel", user.get("rank_id"), "viplevel", user.get("viplevel"), "guizhu", user.get("guizhu"),
                    "room_admin", RoomSocket.isAdmin(room, user) ? "1" : "0", "guard_type", "0", "guard_time", "0",
                    "is_follow", Store.follows(q.caller, user) ? "1" : "0", "sortvalue", String.valueOf(i)));
        }
        JsonObject json = new JsonObject();
        json.add("data", data);
        json.addProperty("guard_num", String.valueOf(guards.size()));
        json.addProperty("guizhu_num", room == null ? "0" : RoomSocket.nobles(room));
        json.addProperty("am_guard", guards.contains(q.caller) ? "1" : "0");
        return Router.Reply.json(json);
    }

    /** A gift paid over HTTP (recorded-video rooms and chat): the ledger moves it, the new balance comes back. */
    private static Router.Reply sendGift(Request q) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        JsonObject gift = Catalog.find("gifts", "id", q.param("giftid", ""));
        Store.User to = Store.user(q.param("touserid"));
        if (gift == null || to == null || to == q.caller) {
            return Router.Reply.error("400", "This gift can't be sent");
        }
        Store.GiftRecord record = Store.giveGift(q.caller, to, gift.get("id").getAsString(), gift.get("name").getAsString(),
                q.intParam("giftnum", 1), Long.parseLong(gift.get("price").getAsString()));
        if (record == null) {
            return Router.Reply.error("402", "Your balance is not enough, please recharge");
        }
        JsonObject json = Json.ok("Sent");
        json.addProperty("balance", q.caller.get("balance"));
        json.addProperty("giftid", record.giftId);
        return Router.Reply.json(json);
    }
}
