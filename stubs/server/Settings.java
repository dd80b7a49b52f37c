/*
 * Part of the stand-in server (see LiveServer): the setting switches (stored on the user, so v5/users returns
 * them), the account-protect check, about and help lists, feedback, the daily sign-in and the user-bought ads.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Settings {
    /** Feedback as sent: {userid, text, time}. */
    private static final List<JsonObject> FEEDBACK = new ArrayList<>();
    /** Sign-in days (epoch seconds of the moment signed) by user id. */
    private static final Map<String, List<Long>> SIGNINS = new LinkedHashMap<>();
    /** User-bought ads: {id, userid (buyer), touserid (the room's anchor), img, topmsg, starttime, endtime}. */
    private static final List<JsonObject> ADS = new ArrayList<>();

    private Settings() {
    }

    static void register(Router r) {
        r.on("v5/user/switch/push", q -> toggle(q, "on_off", "switchs"));
        r.on("v5/protect", q -> {
            if (q.caller != null && "1".equals(q.param("open")) && q.caller.get("mobile").isEmpty()) {
                return Router.Reply.error("400", "Please bind a mobile first");
            }
            if (q.caller != null) {
                q.caller.set("protect_device", q.device);// the device that turns protection on is trusted
            }
            return toggle(q, "open", "protect");
        });
        r.on("v5/privacy/option", q -> toggle(q, "open", "privacy"));
        r.on("v5/totalrank/show", q -> toggle(q, "is_show", "rank_show"));
        r.on("v5/yinshen_set", q -> toggle(q, "yinshen", "yinshen"));
        r.on("v5/onetoone_set", q -> {
            if (q.caller != null && "1".equals(q.param("open")) && !q.param("money", "").matches("\\d+")) {
                return Router.Reply.error("400", "Please set a price");
            }
            Router.Reply reply = toggle(q, "open", "onetoone_open");
            if (q.caller != null && q.param("money", "").matches("\\d+")) {
                q.caller.set("onetoone_money", q.param("money"));
            }
            return reply;
        });
        r.on("v5/liveroom/shoufeioption", q -> {
            if (q.caller == null) {
                return Accounts.notLoggedIn();
            }
            String type = q.param("type", "0");
            if (!type.equals("0") && !q.param("money", q.caller.get("shoufei_price")).matches("\\d+")) {
                return Router.Reply.error("400", "Please set a price");
            }
            q.caller.set("shoufei_type", type);
            if (q.param("money", "").matches("\\d+")) {
                q.caller.set("shoufei_price", q.param("money"));
            }
            return Router.Reply.json(Json.ok("Saved"));
        });
        r.on("v5/protect/vaildate", q -> {
            if (q.caller == null) {
                return Accounts.notLoggedIn();
            }
            if (!Store.useCode(q.caller.get("mobile"), q.param("code"))) {
                return Router.Reply.error("400", "Wrong verification code");
            }
            q.caller.set("protect_device", q.device);
            return Router.Reply.json(Json.ok("Verified"));
        });
        r.on("v5/about_page_list", q -> Router.Reply.json(Json.data(pages(Catalog.array("about_pages")))));
        r.on("v5/help/list", q -> {
            JsonObject json = Json.data(pages(Catalog.array("help_questions")));
            json.add("cate", Catalog.array("help_cates"));
            return Router.Reply.json(json);
        });
        r.on("ajax/feedback.php", Settings::feedback);
        r.on("v5/see-signin", Settings::signins);
        r.on("v5/signin", q -> {
            if (q.caller == null) {
                return Accounts.notLoggedIn();
            }
            if (!sign(q.caller)) {
                return Router.Reply.error("400", Catalog.object("signin").get("again").getAsString());
            }
            JsonObject json = Json.ok(Catalog.object("signin").get("done").getAsString());
            json.addProperty("message", Catalog.object("signin").get("done").getAsString());
            return Router.Reply.json(json);
        });
        r.on("ajax/room.php?action=sign", q -> {
            if (q.caller == null) {
                return Accounts.notLoggedIn();
            }
            boolean signed = signedToday(q.caller);
            JsonObject json;
            if ("sign".equals(q.param("type"))) {
                json = signed ? Json.envelope("400", Catalog.object("signin").get("again").getAsString())
                        : Json.ok(Catalog.object("signin").get("done").getAsString());
                signed = signed || sign(q.caller);
            } else {
                json = Json.ok();
            }
            json.addProperty("is_sign_today", signed ? "1" : "0");
            return Router.Reply.json(json);
        });
        r.on("v5/ad/list", Settings::ads);
    }

    /** Stores the switch's value ("1"/"0") on the caller under the field v5/users returns it in. */
    private static Router.Reply toggle(Request q, String param, String field) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        String value = q.param(param, "");
        if (!value.equals("1") && !value.equals("0")) {
            return Router.Reply.error("400", "Unknown value: " + value);
        }
        if (field.equals("switchs")) {
            Map<String, String> switches = new LinkedHashMap<>();
            switches.put("push_on", value);
            q.caller.set(field, switches);
        } else {
            q.caller.set(field, value);
        }
        return Router.Reply.json(Json.ok("Saved"));
    }

    /** Entries whose url is a path here are given as full addresses of this host. */
    static JsonArray pages(JsonArray entries) {
        for (JsonElement e : entries) {
            JsonObject entry = e.getAsJsonObject();
            String url = entry.get("url").getAsString();
            if (!url.contains("://")) {
                entry.addProperty("url", LiveServer.HTTP_URL + "/" + url);
            }
        }
        return entries;
    }

    /** ajax/feedback.php?action=save&textarea=...: its own reply shape {code, info}. */
    private static Router.Reply feedback(Request q) {
        if (q.caller == null) {
            return Router.Reply.json(Json.object("code", "401", "info", "Please log in"));
        }
        String text = q.param("textarea", "").trim();
        if (!"save".equals(q.param("action")) || text.isEmpty()) {
            return Router.Reply.json(Json.object("code", "400", "info", "Please write your feedback"));
        }
        synchronized (FEEDBACK) {
            FEEDBACK.add(Json.object("userid", q.caller.id, "text", text, "time", System.currentTimeMillis() / 1000));
        }
        LiveServer.log("feedback from " + q.caller.id + ": " + text);
        return Router.Reply.json(Json.object("code", "200", "info", "Thank you for your feedback"));
    }

    /** The caller's sign-in moments of this month (epoch seconds) and the tip. */
    private static Router.Reply signins(Request q) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        JsonArray data = new JsonArray();
        LocalDate today = LocalDate.now();
        synchronized (SIGNINS) {
            for (long time : SIGNINS.getOrDefault(q.caller.id, List.of())) {
                LocalDate day = day(time);
                if (day.getYear() == today.getYear() && day.getMonth() == today.getMonth()) {
                    data.add(time);
                }
            }
        }
        JsonObject json = Json.data(data);
        json.addProperty("message", Catalog.object("signin").get("message").getAsString());
        return Router.Reply.json(json);
    }

    /** Records today's sign-in; false when the user has signed today already. */
    private static boolean sign(Store.User user) {
        synchronized (SIGNINS) {
            if (signedToday(user)) {
                return false;
            }
            SIGNINS.computeIfAbsent(user.id, k -> new ArrayList<>()).add(System.currentTimeMillis() / 1000);
            user.add("balance", Catalog.object("signin").get("reward").getAsLong());
            return true;
        }
    }

    /** Whether the user has signed in today (a day's first start opens the sign page until then). */
    public static boolean signedToday(Store.User user) {
        synchronized (SIGNINS) {
            for (long time : SIGNINS.getOrDefault(user.id, List.of())) {
                if (day(time).equals(LocalDate.now())) {
                    return true;
                }
            }
            return false;
        }
    }

    private static LocalDate day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * An ad slot bought through the store: the buyer's, for the catalogue's term (days), its picture set later. The
     * app sends no title with the purchase (the store reports only its sku), so the ad is titled with the buyer's name.
     */
    static void buyAd(Store.User buyer) {
        long now = System.currentTimeMillis() / 1000;
        long days = Long.parseLong(Catalog.object("user_ads").get("vaildate").getAsString());
        synchronized (ADS) {
            ADS.add(Json.object("id", String.valueOf(ADS.size() + 1), "userid", buyer.id, "touserid", "", "img", "",
                    "topmsg", buyer.get("nickname"), "starttime", Shop.date(now), "endtime", Shop.date(now + days * 86400)));
        }
    }

    /**
     * GET type=user&userid: the ads that user bought; type=room&touserid: the ads on that anchor's room; both
     * with the slots left, price and term of the catalogue. POST type=save, id, img (file): the buyer sets the
     * ad's picture. An ad is bought through a payment, which stays unpaid here, so none exists until one is.
     */
    private static Router.Reply ads(Request q) {
        if ("save".equals(q.param("type"))) {
            if (q.caller == null) {
                return Accounts.notLoggedIn();
            }
            Request.Upload img = q.files.get("img");
            synchronized (ADS) {
                for (JsonObject ad : ADS) {
                    if (ad.get("id").getAsString().equals(q.param("id")) && ad.get("userid").getAsString().equals(q.caller.id)) {
                        if (img == null) {
                            return Router.Reply.error("400", "Please choose a picture");
                        }
                        ad.addProperty("img", Store.saveFile(img.filename, img.data));
                        JsonObject json = Json.ok("Saved");
                        json.add("img", ad.get("img"));
                        return Router.Reply.json(json);
                    }
                }
            }
            return Router.Reply.error("404", "No such ad");
        }
        boolean room = "room".equals(q.param("type"));
        String who = room ? q.param("touserid", "") : q.param("userid", "");
        JsonArray data = new JsonArray();
        int taken = 0;
        synchronized (ADS) {
            for (JsonObject ad : ADS) {
                if (ad.get("touserid").getAsString().equals(who)) {
                    taken++;
                }
                if (ad.get(room ? "touserid" : "userid").getAsString().equals(who)) {
                    JsonObject item = ad.deepCopy();
                    Store.User receiver = Store.user(ad.get("touserid").getAsString());
                    if (receiver != null) {
                        item.add("receiver", receiver.json());
                    }
                    data.add(item);
                }
            }
        }
        JsonObject json = Json.data(data);
        for (Map.Entry<String, JsonElement> e : Catalog.object("user_ads").entrySet()) {
            json.add(e.getKey(), e.getValue());
        }
        json.addProperty("left_num", String.valueOf(Math.max(0, Integer.parseInt(json.get("left_num").getAsString()) - taken)));
        return Router.Reply.json(json);
    }
}
