/*
 * Part of the stand-in server (see LiveServer): one-to-one calls. Users open their calls with v5/onetoone_set; a
 * caller's onetoone_call on the room websocket rings the called user through a push (the room to join, voice or
 * video), who answers or refuses with onetoone_agree from the room socket; each minute of an answered call moves the
 * price from the caller's balance to the called user, and the records feed the call log, the time left, the cost and
 * the score. v5/onetoone/invite pushes an invite to a call to the invited user.
 */
package server;

import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

final class Oto {
    /** One call: who called whom, at what price a minute; started 0 while it rings. */
    static final class Call {
        final Store.User caller;
        final Store.User anchor;
        final boolean voice;
        final long price;
        final long created = System.currentTimeMillis() / 1000;
        long startedMs;
        long endedMs;
        long cost;
        String score = "";
        WebSocket socket;
        ScheduledFuture<?> timer;

        Call(Store.User caller, Store.User anchor, boolean voice) {
            this.caller = caller;
            this.anchor = anchor;
            this.voice = voice;
            this.price = price(anchor, voice);
        }

        long seconds() {
            return startedMs == 0 ? 0 : ((endedMs == 0 ? System.currentTimeMillis() : endedMs) - startedMs) / 1000;
        }

        boolean live() {
            return endedMs == 0;
        }
    }

    private static final List<Call> CALLS = new ArrayList<>();

    private Oto() {
    }

    /** Voice-call conference rooms made so far (v5/webrtc/do). */
    private static int rtcRooms;

    static void register(Router r) {
        r.on("v5/onetoone/invite", q -> {
            if (q.caller == null) {
                return Accounts.notLoggedIn();
            }
            Store.User invitee = Store.user(q.param("touserid", ""));
            if (invitee == null) {
                return Router.Reply.error("404", "No such user");
            }
            String content = "1".equals(q.param("is_voice")) ? "invites you to a voice call" : "invites you to a video call";
            Store.push(invitee, Json.object("type", "onetoone_invite", "extraMap",
                    Json.object("userid", q.caller.id, "title", q.caller.get("nickname"), "content", content)));
            return Router.Reply.json(Json.ok("Invitation sent"));
        });
        r.on("v5/webrtc/do", q -> {
            // a voice call's conference room: a new id, which the caller's invite carries (no media server joins it)
            if (q.caller == null) {
                return Accounts.notLoggedIn();
            }
            JsonObject json = Json.ok();
            synchronized (Oto.class) {
                json.addProperty("id", "rtc-" + q.param("roomnumber", q.caller.get("haoma")) + "-" + (++rtcRooms));
            }
            return Router.Reply.json(json);
        });
        r.on("v5/onetoone/list/hot", q -> Router.Reply.json(Json.page(q, open(q.caller, false), Oto::item)));
        r.on("v5/live/list/onetoone", q -> Router.Reply.json(Json.page(q, open(q.caller, "1".equals(q.param("fav"))), Oto::item)));
        r.on("v5/onetoone/list/recommend", q -> {
            List<Store.User> others = open(q.caller, false);
            others.removeIf(u -> u.get("haoma").equals(q.param("roomnumber")));
            return Router.Reply.json(Json.page(q, others, Oto::item));
        });
        r.on("v5/onetoone/status", q -> {
            Store.User user = Store.user(q.param("userid"));
            if (user == null) {
                return Router.Reply.error("404", "No such user");
            }
            return Router.Reply.json(status(user, Json.ok()));
        });
        r.on("v5/onetoone/slideinfo", q -> {
            JsonObject json = Json.ok();
            json.add("data", Json.object("user_top", "", "user_bottom", "", "user_top_upload_cover", "", "user_bottom_upload_cover", ""));
            return Router.Reply.json(json);
        });
        r.on("v5/onetoone/timeleft", q -> {
            Store.User anchor = Store.user(q.param("showerid"));
            Call call = q.caller == null || anchor == null ? null : last(q.caller, anchor.get("haoma"));
            if (call == null) {
                return Router.Reply.error("400", "No such call");
            }
            long left = q.caller.number("balance") / Math.max(1, call.price) * 60;
            JsonObject json = Json.ok();
            json.addProperty("timeleft", String.valueOf(left));
            json.addProperty("tip", left < 120 ? "1" : "0");
            return Router.Reply.json(json);
        });
        r.on("v5/onetoone/timecost", q -> {
            Call call = q.caller == null ? null : last(q.caller, q.param("roomnumber"));
            if (call == null) {
                return Router.Reply.error("404", "No call with this user");
            }
            JsonObject json = Json.ok();
            json.addProperty("time", String.valueOf(call.seconds()));
            json.addProperty("total_money", String.valueOf(call.cost));
            return Router.Reply.json(json);
        });
        r.on("v5/onetoone_score", q -> {
            Store.User anchor = Store.user(q.param("touserid"));
            Call call = q.caller == null || anchor == null ? null : last(q.caller, anchor.get("haoma"));
            int score = q.intParam("score", 0);
            if (call == null || call.startedMs == 0) {
                return Router.Reply.error("404", "There is no call to score");
            }
            if (score < 1 || score > 5) {
                return Router.Reply.error("400", "Please give one to five stars");
            }
            RoomSocket.locked(() -> call.score = String.valueOf(score));
            return Router.Reply.json(Json.ok("Thanks for your rating"));
        });
        r.on("v5/onetoone_fail", q -> {
            Call call = q.caller == null ? null : last(q.caller, q.param("roomnumber"));
            if (call != null) {
                hangUp(q.caller);
            }
            return Router.Reply.json(Json.ok());
        });
        r.on("v5/onetoone/loglist", q -> {
            if (q.caller == null) {
                return Accounts.notLoggedIn();
            }
            List<Call> mine = RoomSocket.locked(() -> {
                List<Call> list = new ArrayList<>();
                for (Call call : CALLS) {
                    if (call.caller == q.caller || call.anchor == q.caller) {
                        list.add(0, call);
                    }
                }
                return list;
            });
            return Router.Reply.json(Json.page(q, mine, call -> {
                Store.User other = call.caller == q.caller ? call.anchor : call.caller;
                return Json.object("userid", other.id, "nickname", other.get("nickname"),
                        "update_avatar_time", other.get("update_avatar_time"), "created_at", String.valueOf(call.created),
                        "timelong", String.valueOf(call.seconds()));
            }));
        });
    }

    /** Seconds one billed minute lasts on the call's clock (catalog room_timers.oto_minute_seconds); the time left
     *  the app is told counts billed minutes of 60 s. */
    static long minute() {
        JsonObject timers = Catalog.object("room_timers");
        return timers.has("oto_minute_seconds") ? timers.get("oto_minute_seconds").getAsLong() : 60;
    }

    static long price(Store.User anchor, boolean voice) {
        return anchor.number(voice ? "onetoone_voice_money" : "onetoone_money");
    }

    /** The users who take calls, the caller left out; with fav only those the caller follows. */
    private static List<Store.User> open(Store.User caller, boolean fav) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User user : Store.users()) {
            if ("1".equals(user.get("onetoone_open")) && user != caller && (!fav || Store.follows(caller, user))) {
                list.add(0, user);
            }
        }
        return list;
    }

    private static JsonObject item(Store.User user) {
        JsonObject item = status(user, Json.object("id", user.get("haoma"), "roomnumber", user.get("haoma"), "endtime", "",
                "room_type", "onetoone", "showtitle", user.get("nickname")));
        item.add("anchor", user.json());
        return item;
    }

    private static JsonObject status(Store.User user, JsonObject json) {
        json.addProperty("money", user.get("onetoone_money"));
        json.addProperty("voice_money", user.get("onetoone_voice_money"));
        json.addProperty("onetoone_open", user.get("onetoone_open"));
        json.addProperty("oto_status", inCallWith(user) != null ? "2" : "0");
        return json;
    }

    private static Call last(Store.User caller, String anchorNumber) {
        return RoomSocket.locked(() -> {
            for (int i = CALLS.size() - 1; i >= 0; i--) {
                Call call = CALLS.get(i);
                if (call.caller == caller && call.anchor.get("haoma").equals(anchorNumber)) {
                    return call;
                }
            }
            return null;
        });
    }

    private static Call current(Store.User user) {
        for (Call call : CALLS) {
            if (call.live() && (call.caller == user || call.anchor == user)) {
                return call;
            }
        }
        return null;
    }

    /** The other side of the user's call now, or null. */
    static Store.User inCallWith(Store.User user) {
        return RoomSocket.locked(() -> {
            Call call = current(user);
            return call == null ? null : call.caller == user ? call.anchor : call.caller;
        });
    }

    /** The caller's onetoone_call (under the rooms' lock): refused, or rung through a push to the called user. */
    static void call(WebSocket socket, Store.User caller, String anchorNumber, boolean voice) {
        Store.User anchor = Store.byNumber(anchorNumber);
        if (anchor == null || anchor == caller || !"1".equals(anchor.get("onetoone_open")) || current(anchor) != null
                || current(caller) != null) {
            RoomSocket.send(socket, Json.object("action2", "kickOut", "code", "onetoone_refuse",
                    "msg", "This user can't take a call now"));
            return;
        }
        Call call = new Call(caller, anchor, voice);
        call.socket = socket;
        CALLS.add(call);
        if (caller.number("balance") < call.price) {
            call.endedMs = System.currentTimeMillis();
            RoomSocket.send(socket, Json.object("action2", "kickOut", "code", "sfm_user_no_money",
                    "msg", "Your balance is not enough for a call, please recharge"));
            return;
        }
        Store.push(anchor, Json.object("type", "onetoone_call", "roomnumber", anchor.get("haoma"), "onlyvoice", voice ? "1" : "0",
                "roominfo", Rooms.info(anchor, anchor)));
    }

    /**
     * The user's onetoone_agree (under the rooms' lock): the called user answers a ringing call, which starts on both
     * sides and is billed, or refuses it, and the caller is told; a "0" on any other call of the user hangs it up.
     */
    static void agree(WebSocket socket, Store.User user, boolean yes) {
        Call call = current(user);
        boolean ringing = call != null && call.anchor == user && call.startedMs == 0;
        if (ringing && yes) {
            call.startedMs = System.currentTimeMillis();
            RoomSocket.send(call.socket, Json.object("action2", "onetoone_start"));
            RoomSocket.send(socket, Json.object("action2", "onetoone_start"));
            bill(call);
        } else if (call != null && !yes) {
            if (ringing) {
                RoomSocket.send(call.socket, Json.object("action2", "kickOut", "code", "onetoone_refuse",
                        "msg", user.get("nickname") + " declined your call"));
            }
            end(call);
        }
    }

    /** One minute's price, paid at its start; the time tip says how long the balance lasts. */
    private static void bill(Call call) {
        if (!call.live()) {
            return;
        }
        if (!call.caller.take("balance", call.price)) {
            RoomSocket.send(call.socket, Json.object("action2", "kickOut", "code", "sfm_user_no_money",
                    "msg", "Your balance has run out, the call has ended"));
            end(call);
            return;
        }
        call.anchor.earn(call.price);
        call.cost += call.price;
        long left = (call.caller.number("balance") / call.price + 1) * 60;// billed minutes, whatever a clock minute lasts
        RoomSocket.send(call.socket, Json.object("action2", "onetoone_time_tip", "time", String.valueOf(left),
                "remind_time", "120"));
        call.timer = RoomSocket.TIMER.schedule(() -> RoomSocket.locked(() -> {
            bill(call);
            return null;
        }), minute(), TimeUnit.SECONDS);
    }

    private static void end(Call call) {
        call.endedMs = System.currentTimeMillis();
        if (call.timer != null) {
            call.timer.cancel(false);
        }
    }

    /** The user's call, ringing or on, ends (a hang-up, a refusal or a socket gone). */
    static void hangUp(Store.User user) {
        RoomSocket.locked(() -> {
            Call call = current(user);
            if (call != null) {
                end(call);
            }
            return null;
        });
    }
}
