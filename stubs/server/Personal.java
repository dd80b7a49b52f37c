/*
 * Part of the stand-in server (see LiveServer): balance, records, tasks, props, earnings, shop, ranks and identity.
 * This file: gift records, daily tasks, earnings (exchange, withdrawal), promotion, live time and identity
 * verification; charging is in Payments, the shop and props in Shop, the boards in Ranks.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Personal {
    /** Tasks whose reward a user has taken, and tasks a user has shared for: "userid/taskid". */
    private static final Set<String> CLAIMED = new HashSet<>();
    private static final Set<String> SHARED = new HashSet<>();
    private static final List<JsonObject> WITHDRAWALS = new ArrayList<>();
    private static final List<JsonObject> EXCHANGES = new ArrayList<>();
    /** The shows each user has ended, {start, end} in seconds, for the live time. */
    private static final Map<String, List<long[]>> SHOWS = new LinkedHashMap<>();
    /** The verification each user sent (v5/userVerify), as sent. */
    private static final Map<String, Map<String, String>> VERIFICATIONS = new LinkedHashMap<>();

    private Personal() {
    }

    static void register(Router r) {
        Payments.register(r);
        Shop.register(r);
        Ranks.register(r);
        r.on("v5/user/gift/send/list", q -> giftRecords(q, true));
        r.on("v5/user/gift/receive/list", q -> giftRecords(q, false));
        r.on("v5/task/list", Personal::tasks);
        r.on("v5/task/daily", Personal::tasks);
        r.on("v5/task/ling", Personal::claim);
        r.on("v5/share/success", q -> {
            if (q.caller != null && !q.param("id", "").isEmpty()) {
                synchronized (Personal.class) {
                    SHARED.add(q.caller.id + "/" + q.param("id"));
                }
            }
            return Router.Reply.json(Json.ok("Shared"));
        });
        r.on("v5/withdraw-time", Personal::withdrawInfo);
        r.on("v5/withdraw", Personal::withdraw);
        r.on("v5/exchange", Personal::exchange);
        r.on("v5/withdraw/list", q -> Router.Reply.json(Json.page(q, mine(WITHDRAWALS, q.caller), o -> o)));
        r.on("v5/exchange/list", q -> Router.Reply.json(Json.page(q, mine(EXCHANGES, q.caller), o -> o)));
        r.on("v5/game/shouyi", q -> Router.Reply.json(Json.ok()));
        // no games, promotion commissions or agent shows are run here: these ledgers (game income first) stay empty
        for (String path : new String[]{"v5/game/shouyi_jilu", "v5/xingtan/tuiguang", "v5/xingtan/yongjin", "v5/my/shows"}) {
            r.on(path, q -> Router.Reply.json(Json.data(new JsonArray())));
        }
        r.on("v5/xingtan/detail", q -> {
            JsonObject json = Json.ok();
            json.add("data", Catalog.object("promotion").get("detail"));
            return Router.Reply.json(json);
        });
        r.on("v5/invite/statistics", q -> {
            JsonObject json = Json.ok();
            long income = 0;
            List<Store.User> invitees = invited(q.caller);
            for (Store.User invitee : invitees) {
                income += commission(invitee);
            }
            json.add("data", Json.object("num", String.valueOf(invitees.size()), "sum_money", String.valueOf(income),
                    "money_name", Catalog.object("config").get("money_name").getAsString()));
            return Router.Reply.json(json);
        });
        r.on("v5/invite/list", q -> Router.Reply.json(Json.page(q, invited(q.caller), u -> Json.object("nickname",
                u.get("nickname"), "usernumber", u.get("haoma"), "when", u.get("created_at"), "money", String.valueOf(commission(u))))));
        r.on("v5/total_time_today", q -> liveTime(q.caller, Ranks.periodStart("day"), Long.MAX_VALUE));
        r.on("v5/live_time_all", q -> liveTime(q.caller, 0, Long.MAX_VALUE));
        r.on("v5/live_anytime", q -> liveTime(q.caller, day(q.param("begin"), 0), day(q.param("end"), 1)));
        r.on("v5/config/bank", q -> Router.Reply.json(Json.data(Catalog.array("banks"))));
        r.on("ajax/get_all_agent.php", q -> {
            // an agent is a user whom the app's channel names (store_agentid) for the users registered through it
            JsonArray data = new JsonArray();
            List<Store.User> users = Store.users();
            Set<String> agents = new HashSet<>();
            users.forEach(u -> agents.add(u.get("store_agentid")));
            for (Store.User user : users) {
                if (agents.contains(user.id)) {
                    data.add(Json.object("userid", user.id, "usernumber", user.get("haoma"), "nickname", user.get("nickname")));
                }
            }
            return Router.Reply.json(Json.data(data));
        });
        r.on("v5/ali/getalirpb", Personal::faceToken);
        r.on("v5/ali/getalirpbresult", q -> {
            // the face check's outcome: the liveness detector never passes here, so none is ever passed
            JsonObject json = Json.ok();
            json.addProperty("rpbStatusCode", "0");
            return Router.Reply.json(json);
        });
        r.on("v5/userVerify", Personal::verify);
        r.on("v5/apply/inviteInfo", q -> {
            // the invite assistant's greeting (text, voice, video): method=upload keeps what is sent, get answers it
            if (q.caller == null) {
                return Accounts.notLoggedIn();
            }
            String[] keys = {"text", "radio", "radio_time", "video", "video_cover"};
            if ("upload".equals(q.param("method"))) {
                for (String key : keys) {
                    if (!q.param(key, "").isEmpty()) {
                        q.caller.set("invite_" + key, q.param(key));
                    }
                }
                return Router.Reply.json(Json.ok("Saved"));
            }
            JsonObject info = Json.object("userid", q.caller.id);
            for (String key : keys) {
                info.addProperty(key, q.caller.get("invite_" + key));
            }
            JsonObject json = Json.ok();
            json.add("data", info);
            return Router.Reply.json(json);
        });
        r.on("v5/apply/upload", q -> {
            // host verification's steps, kept on the user for review: its photos (sent as a post sends them), its video
            // (its upload's name, as a post names it) or its profile (the photo, name and summary)
            if (q.caller == null) {
                return Accounts.notLoggedIn();
            }
            List<String> photos = Feed.pictures(q);
            if (!photos.isEmpty()) {
                q.caller.set("apply_photos", String.join(",", photos));
                return Router.Reply.json(Json.ok("Sent for review"));
            }
            if (!q.param("vod_id", "").isEmpty()) {
                q.caller.set("apply_video", q.param("vod_id"));
                return Router.Reply.json(Json.ok("Sent for review"));
            }
            Request.Upload cover = q.files.get("cover");
            if (cover != null) {
                q.caller.set("apply_cover", LiveServer.HTTP_URL + Store.saveFile(cover.filename, cover.data));
            }
            q.caller.set("apply_nickname", q.param("nickname", ""));
            q.caller.set("apply_summary", q.param("autograph", ""));
            return Router.Reply.json(Json.ok("Sent for review"));
        });
        r.on("v5/beibeiVerify", q -> {
            if (q.caller == null) {
                return Accounts.notLoggedIn();
            }
            if (!Store.useCode(q.param("phone"), q.param("token"))) {
                return Router.Reply.error("400", "Wrong verification code");
            }
            for (String key : new String[]{"qq", "phone", "email", "weixin"}) {
                q.caller.set("beibei_" + key, q.param(key, ""));
            }
            java.util.List<String> tags = new ArrayList<>();
            for (int i = 0; q.params.containsKey("tags[" + i + "]"); i++) {
                tags.add(q.param("tags[" + i + "]"));
            }
            q.caller.set("beibei_tags", String.join(",", tags));
            q.caller.set("beibei_verify", "2");
            return Router.Reply.json(Json.ok("Sent for review"));
        });
        r.on("v5/certification", q -> Router.Reply.error("403", "Verification through Alipay is not available"));
        r.on("v5/certification_query", q -> Router.Reply.error("403", "Verification through Alipay is not available"));
        r.on("v5/applysign/blue", q -> {// the Blue V application: its video (an object in the storage), kept under review
            if (q.caller == null) {
                return Accounts.notLoggedIn();
            }
            if (q.param("video_address", "").isEmpty()) {
                return Router.Reply.error("500", "Please send a verification video");
            }
            q.caller.set("lanv_video", Pages.objectPath(q.param("video_address")));
            q.caller.set("pass3", "0");// under review, as the entry reads it; nobody reviews it here
            return Router.Reply.json(Json.ok("Sent for review"));
        });
        r.on("v5/apply/status", q -> {
            JsonObject json = Json.ok();
            String verify = q.caller == null ? "0" : q.caller.get("person_verify");
            json.addProperty("is_submit", VERIFICATIONS.containsKey(q.caller == null ? "" : q.caller.id) ? "1" : "0");
            for (String key : new String[]{"invite_radio_pass", "invite_text_pass", "invite_video_pass"}) {
                json.addProperty(key, verify);
            }
            // the host verification is under review ("2") once its three steps are sent (v5/apply/upload), as nobody
            // reviews it here; its progress is a text the centre shows as it is, and hides while there is none
            boolean sent = q.caller != null && !q.caller.get("apply_nickname").isEmpty()
                    && !q.caller.get("apply_photos").isEmpty() && !q.caller.get("apply_video").isEmpty();
            json.addProperty("anchor_pass", sent ? "2" : "0");
            json.addProperty("anchor_progress", sent ? "Host verification: under review" : "");
            // an invite part the user has sent (v5/apply/inviteInfo) is under review ("2"), as nobody reviews it here
            for (String part : new String[]{"radio", "text", "video"}) {
                if (q.caller != null && !q.caller.get("invite_" + part).isEmpty()) {
                    json.addProperty("invite_" + part + "_pass", "2");
                }
            }
            return Router.Reply.json(json);
        });
    }

    /**
     * The gifts the caller sent (receiver beside each) or received (sender beside each), newest first, and beside them
     * (flymsg) the number of fly messages among them.
     */
    private static Router.Reply giftRecords(Request q, boolean sent) {
        List<Store.GiftRecord> list = new ArrayList<>();
        for (Store.GiftRecord gift : Store.gifts()) {
            if ((sent ? gift.from : gift.to) == q.caller && q.caller != null) {
                list.add(0, gift);
            }
        }
        JsonObject json = Json.page(q, list, gift -> {
            JsonObject item = Json.object("created_at", String.valueOf(gift.time));
            item.add(sent ? "receiver" : "consumer", (sent ? gift.to : gift.from).json());
            JsonObject detail = Catalog.find("gifts", "id", gift.giftId);
            item.add("item", Json.object("icon", detail == null ? "" : detail.get("icon").getAsString(),
                    "name", gift.giftName + " x" + gift.count, "exp", String.valueOf(gift.value)));
            return item;
        });
        json.add("items", json.remove("data"));
        json.addProperty("flymsg", String.valueOf(list.stream()
                .filter(gift -> RoomSocket.FLY_MESSAGE.equals(gift.giftId) && RoomSocket.FLY_MESSAGE_NAME.equals(gift.giftName)).count()));
        return Router.Reply.json(json);
    }

    /** A task's state for the user: 0 not done, 1 done and its reward waiting, 2 reward taken. */
    private static synchronized String taskStatus(Store.User user, JsonObject task) {
        String id = task.get("id").getAsString();
        if (CLAIMED.contains(user.id + "/" + id)) {
            return "2";
        }
        String done = task.get("done").getAsString();
        boolean finished;
        if ("summary".equals(done)) {
            finished = !user.get("summary").isEmpty();
        } else if ("live".equals(done)) {
            Store.Live live = Store.liveByNumber(user.get("haoma"));
            finished = live != null && !live.fields.isEmpty();
        } else if ("gift".equals(done)) {
            finished = Store.gifts().stream().anyMatch(g -> g.from == user);
        } else {
            finished = SHARED.contains(user.id + "/" + id);
        }
        return finished ? "1" : "0";
    }

    private static Router.Reply tasks(Request q) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        JsonArray data = new JsonArray();
        for (JsonElement e : Catalog.array("tasks")) {
            JsonObject task = e.getAsJsonObject();
            String status = taskStatus(q.caller, task);
            JsonObject item = Json.object("id", task.get("id").getAsString(), "name", task.get("name").getAsString(),
                    "status", status, "reward", task.get("reward").getAsString());
            item.add("btntxt", task.getAsJsonArray("btntxt").get(Integer.parseInt(status)));
            data.add(item);
        }
        return Router.Reply.json(Json.data(data));
    }

    private static Router.Reply claim(Request q) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        JsonObject task = Catalog.find("tasks", "id", q.param("id", ""));
        if (task == null) {
            return Router.Reply.error("404", "No such task");
        }
        synchronized (Personal.class) {
            String status = taskStatus(q.caller, task);
            if ("2".equals(status)) {
                return Router.Reply.error("400", "This reward has been taken");
            }
            if ("0".equals(status)) {
                return Router.Reply.error("400", "Finish the task first");
            }
            CLAIMED.add(q.caller.id + "/" + task.get("id").getAsString());
        }
        long reward = Long.parseLong(task.get("reward").getAsString());
        q.caller.add("balance", reward);
        return Router.Reply.json(Json.ok("You got " + reward + " " + Catalog.object("config").get("money_name").getAsString()));
    }

    /** The withdrawal rules (catalogue "withdraw") and how many withdrawals are left today. */
    private static Router.Reply withdrawInfo(Request q) {
        JsonObject json = Json.ok();
        JsonObject rules = Catalog.object("withdraw");
        for (Map.Entry<String, JsonElement> e : rules.entrySet()) {
            json.add(e.getKey(), e.getValue());
        }
        int today = 0;
        long dayStart = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        for (JsonObject w : mine(WITHDRAWALS, q.caller)) {
            if (Long.parseLong(w.get("created_at").getAsString()) >= dayStart) {
                today++;
            }
        }
        int max = rules.get("per_day").getAsInt();
        json.addProperty("count", String.valueOf(today));
        json.addProperty("remain", String.valueOf(Math.max(0, max - today)));
        return Router.Reply.json(json);
    }

    /**
     * Points to money: the user needs a mobile (105) and a passed identity verification (103); the money asked
     * for, at JF_TIXIAN points each, must be within the limits and the points held. The app says why in its
     * own words, so 103 and 105 carry no message.
     */
    private static Router.Reply withdraw(Request q) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        if (q.caller.get("mobile").isEmpty()) {
            return Router.Reply.error("105", "");
        }
        if (!"3".equals(q.caller.get("person_verify"))) {
            return Router.Reply.error("103", "");
        }
        JsonObject rules = Catalog.object("withdraw");
        double money;
        try {
            money = Double.parseDouble(q.param("amount", ""));
        } catch (NumberFormatException e) {
            return Router.Reply.error("400", "Please enter an amount");
        }
        if (money < rules.get("XNB_TI_MIN").getAsDouble() || money > rules.get("XNB_TI_MAX").getAsDouble()) {
            return Router.Reply.error("400", "The amount is outside the withdrawal limits");
        }
        long points = Math.round(money * rules.get("JF_TIXIAN").getAsDouble());
        if (!q.caller.take("ticket", points)) {
            return Router.Reply.error("400", "Not enough points");
        }
        synchronized (Personal.class) {
            WITHDRAWALS.add(0, Json.object("userid", q.caller.id, "status", 0, "amount", q.param("amount"),
                    "created_at", String.valueOf(System.currentTimeMillis() / 1000)));
        }
        return Router.Reply.json(Json.ok("Withdrawal requested; it is being processed"));
    }

    /** Points into coins, at the catalogue's rate (withdraw.JF_XNB coins a point). */
    private static Router.Reply exchange(Request q) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        long points;
        try {
            points = Long.parseLong(q.param("amount", "").trim());
        } catch (NumberFormatException e) {
            return Router.Reply.error("400", "Please enter a whole number of points");
        }
        if (points <= 0) {
            return Router.Reply.error("400", "Please enter a whole number of points");
        }
        if (!q.caller.take("ticket", points)) {
            return Router.Reply.error("400", "Not enough points");
        }
        long coins = Math.round(points * Catalog.object("withdraw").get("JF_XNB").getAsDouble());
        q.caller.add("balance", coins);
        synchronized (Personal.class) {
            EXCHANGES.add(0, Json.object("userid", q.caller.id, "exchange_amount", String.valueOf(points),
                    "receive_amount", String.valueOf(coins), "created_at", String.valueOf(System.currentTimeMillis() / 1000)));
        }
        return Router.Reply.json(Json.ok("Exchanged " + points + " points for " + coins + " "
                + Catalog.object("config").get("money_name").getAsString()));
    }

    private static synchronized List<JsonObject> mine(List<JsonObject> ledger, Store.User user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject entry : ledger) {
            if (user != null && entry.get("userid").getAsString().equals(user.id)) {
                list.add(entry);
            }
        }
        return list;
    }

    /** The users who named this user as the one who brought them (tuijianren: id or user number). */
    private static List<Store.User> invited(Store.User user) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User other : Store.users()) {
            String by = other.get("tuijianren");
            if (user != null && !by.isEmpty() && (by.equals(user.id) || by.equals(user.get("haoma")))) {
                list.add(other);
            }
        }
        return list;
    }

    /** A show of the anchor's ended: kept for the live time; a room that never went on air (no start) adds nothing. */
    static synchronized void showEnded(Store.User anchor, String starttime, long end) {
        long start = number(starttime);
        if (start > 0) {
            SHOWS.computeIfAbsent(anchor.id, k -> new ArrayList<>()).add(new long[]{start, end});
        }
    }

    /** What an invitee's paid top-ups bring the one who invited them: their coins at the catalogue's promotion rate. */
    private static long commission(Store.User invitee) {
        return Math.round(Payments.paidCoins(invitee) * Catalog.object("promotion").get("rate").getAsDouble());
    }

    /** The gifts the user (userid) has received, one entry a gift with the number received, from the gift ledger. */
    static Router.Reply myGifts(Request q) {
        Store.User user = Store.user(q.param("userid", ""));
        Map<String, JsonObject> gifts = new LinkedHashMap<>();
        for (Store.GiftRecord gift : Store.gifts()) {
            if (user != null && gift.to == user) {
                JsonObject item = gifts.get(gift.giftId);
                if (item == null) {
                    JsonObject detail = Catalog.find("gifts", "id", gift.giftId);
                    String icon = detail == null ? "" : detail.get("icon").getAsString();
                    item = Json.object("id", gift.giftId, "giftid", gift.giftId, "name", gift.giftName, "icon", icon, "giftname", gift.giftName,
                            "giftimage", icon, "giftnum", "0");
                    gifts.put(gift.giftId, item);
                }
                item.addProperty("giftnum", String.valueOf(Long.parseLong(item.get("giftnum").getAsString()) + gift.count));
            }
        }
        JsonArray data = new JsonArray();
        gifts.values().forEach(data::add);
        return Router.Reply.json(Json.data(data));
    }

    /** The first second of the day yyyy-MM-dd, plus days; 0 (or no end) when none is given. */
    private static long day(String date, int days) {
        try {
            return LocalDate.parse(date).plusDays(days).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        } catch (RuntimeException e) {
            return days == 0 ? 0 : Long.MAX_VALUE;
        }
    }

    /**
     * Seconds on air: the user's ended shows and the show on air now, each from its start to its end (or now),
     * clipped to [from, to).
     */
    private static Router.Reply liveTime(Store.User user, long from, long to) {
        long seconds = 0;
        if (user != null) {
            long now = System.currentTimeMillis() / 1000;
            List<long[]> shows = new ArrayList<>();
            Store.Live live = Store.liveByNumber(user.get("haoma"));
            if (live != null) {
                shows.add(new long[]{RoomSocket.locked(() -> live.onAir() ? number(live.fields.get("starttime")) : 0L), now});
            }
            synchronized (Personal.class) {
                shows.addAll(SHOWS.getOrDefault(user.id, List.of()));
            }
            for (long[] show : shows) {
                if (show[0] > 0) {
                    seconds += Math.max(0, Math.min(show[1], to) - Math.max(show[0], from));
                }
            }
        }
        JsonObject json = Json.ok();
        json.addProperty("time", seconds);
        return Router.Reply.json(json);
    }

    private static long number(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A face-check session for the name and ID card; what the detector then sees is the device's matter. */
    private static Router.Reply faceToken(Request q) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        if (q.param("truename", "").isEmpty() || q.param("idcard", "").isEmpty()) {
            return Router.Reply.error("400", "Please enter your name and ID card number");
        }
        JsonObject json = Json.ok();
        json.addProperty("token", "rpb-" + q.caller.id + "-" + System.currentTimeMillis());
        return Router.Reply.json(json);
    }

    /** The verification form: kept, and the user's verification is then pending review ("2"). */
    private static Router.Reply verify(Request q) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        if (q.params.containsKey("name") && (q.param("name", "").isEmpty() || q.param("id_card_no", "").isEmpty())) {
            return Router.Reply.error("400", "Please enter your name and ID card number");
        }
        synchronized (Personal.class) {
            VERIFICATIONS.put(q.caller.id, new LinkedHashMap<>(q.params));
        }
        q.caller.set("person_verify", "2");
        return Router.Reply.json(Json.ok("Sent for review"));
    }
}
