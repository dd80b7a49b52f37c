/*
 * Part of the stand-in server (see LiveServer): the app's settings, accounts (codes, registration, login,
 * passwords, binding), the logged-in user, and the catalogues the main screen loads at its start.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Set;

final class Accounts {
    /** Fields a user may not set through v5/users/save: ids, money, levels and what the server grants. */
    private static final Set<String> SERVER_FIELDS = Set.of("id", "userid", "haoma", "mobile", "password", "token",
            "balance", "balance2", "chatbalance", "diamondmoney", "gamemoney", "chatpoint", "ticket", "total_ticket",
            "exp", "rank_id", "anchor_rank_id", "viplevel", "vip_util", "guizhu", "guizhu_vailddate", "person_verify",
            "beibei_verify", "isblock", "total_send_gift", "avatar_file", "packagename", "platform", "u", "lat", "lng",
            "store_agentid", "extraparam", "login_device", "protect_device");

    private Accounts() {
    }

    static void register(Router r) {
        r.on("v5/config", q -> Router.Reply.json(config()));
        r.on("v5/ios_welcome", q -> {
            JsonObject json = Json.ok();
            JsonArray imgs = Catalog.array("welcome_images");
            // The catalogue keeps each picture as a path. Prefixing HTTP_URL makes the app fetch
            // it from this server, e.g. "/img/a.png" becomes HTTP_URL + "/img/a.png".
            imgs.forEach(img -> img.getAsJsonObject().addProperty("pic", LiveServer.HTTP_URL + img.getAsJsonObject().get("pic").getAsString()));
            json.add("imgs", imgs);
            return Router.Reply.json(json);
        });
        r.on("v5/users/code", Accounts::sendCode);
        r.on("v5/users/oauth", Accounts::oauth);
        r.on("v5/users/login", q -> {
            Store.User user = Store.byLogin(q.param("username"));
            // An unknown name and a wrong password get the same 401, so the answer does not show
            // which of the two failed.
            if (user == null || !user.get("password").equals(q.param("password"))) {
                return Router.Reply.error("401", "Wrong account or password");
            }
            return Router.Reply.json(loginReply(user, false, q.device));
        });
        // Checks run in order: no login gives 401, then a protected account on an untrusted device
        // gives 403, and only then is the user's own data sent.
        r.on("v5/users", q -> q.caller == null ? notLoggedIn() : protectedLogin(q.caller) ? protectRefusal(q.caller)
                : Router.Reply.json(own(q.caller)));
        r.on("v5/users/detail/{id}", q -> {
            // With type=roomnumber the path's id is read as a room number, not a user id.
            Store.User user = "roomnumber".equals(q.param("type")) ? Store.byNumber(q.var("id")) : Store.user(q.var("id"));
            if (user == null) {
                return Router.Reply.error("404", "No such user");
            }
            JsonObject json = flat(user);
            json.addProperty("is_follow", Store.follows(q.caller, user) ? "1" : "0");
            if (Social.blocks(user, q.caller)) {
                json.addProperty("isblock", "1");// this user has blacklisted the caller
            }
            Social.visit(q.caller, user);
            return Router.Reply.json(json);
        });
        r.on("v5/users/save", q -> {
            if (q.caller == null) {
                return notLoggedIn();
            }
            q.params.forEach((key, value) -> {
                // A key outside SERVER_FIELDS is stored exactly as sent, so a new server-kept
                // field must be added to that set. Empty values are skipped, so this route cannot
                // clear a field.
                if (!SERVER_FIELDS.contains(key) && !value.isEmpty()) {
                    q.caller.set(key, value);
                }
            });
            return Router.Reply.json(own(q.caller));
        });
        r.on("v5/users/reset-pwd", q -> {
            // An unknown mobile is refused here, before the code is checked, so its code stays
            // unused.
            Store.User user = Store.byLogin(q.param("mobile"));
            if (user == null) {
                return Router.Reply.error("404", "This mobile is not registered");
            }
            if (q.param("password", "").length() < 6) {// checked before the code is used up
                return Router.Reply.error("400", "The password needs at least 6 characters");
            }
            if (!Store.useCode(q.param("mobile"), q.param("code"))) {
                return Router.Reply.error("400", "Wrong verification code");
            }
            return setPassword(user, q.param("password"));
        });
        // Only a login is needed here; there is no old password and no code.
        r.on("v5/users/set-pwd", q -> q.caller == null ? notLoggedIn() : setPassword(q.caller, q.param("password")));
        r.on("v5/users/bind", Accounts::bind);
        r.on("v5/device/token", q -> Router.Reply.json(Json.ok()));
        r.on("v5/fcm/token", q -> Router.Reply.json(Json.ok()));
        r.on("v5/follows", q -> {
            Store.User user = Store.user(q.param("user_id"));
            // An unknown user_id gives an empty page, not an error.
            return Router.Reply.json(Json.page(q, user == null ? java.util.List.of() : Store.following(user), Accounts::fanItem));
        });
        r.on("v5/follow/{id}", q -> follow(q, true));
        r.on("v5/unfollow/{id}", q -> follow(q, false));
        r.on("v5/personal_function_list", q -> {
            JsonArray functions = Catalog.array("personal_functions");
            List<Store.Live> onAir = Store.onAir();
            for (JsonElement e : functions) {
                JsonObject item = e.getAsJsonObject();
                if ("gameroom".equals(item.get("tag").getAsString())) {
                    // the game room is a room on air (its number is the entry's url): the newest
                    item.addProperty("url", onAir.isEmpty() ? "" : onAir.get(0).roomnumber);
                } else if (!item.get("url").getAsString().isEmpty()) {
                    // Any other non-empty url is a path made absolute on this server, e.g. "help"
                    // becomes HTTP_URL + "/help". An empty url stays empty.
                    item.addProperty("url", LiveServer.HTTP_URL + "/" + item.get("url").getAsString());
                }
            }
            JsonObject json = Json.data(functions);
            json.add("data_top", new JsonArray());
            return Router.Reply.json(json);
        });
        r.on("v5/gift/cate", q -> Router.Reply.json(Json.data(Catalog.array("gift_cates"))));
        r.on("v5/gift/list", q -> Router.Reply.json(Json.data(Catalog.array("gifts"))));
        r.on("v5/horse/list", q -> Router.Reply.json(Json.data(Catalog.array("horse_groups"))));
        r.on("iumobile/apis/index.php?action=app_update", Accounts::appUpdate);
        r.on("iumobile/apis/index.php?action=debug", q -> Router.Reply.json(Json.ok()));
    }

    /** The settings: the catalogue's names, prices, flags and levels, and this stand-in's own addresses. */
    static JsonObject config() {
        JsonObject config = Catalog.object("config");
        String ws = "ws://" + LiveServer.HOST + ":" + LiveServer.ROOM_WS_PORT;
        // All five room services share the one room websocket address.
        for (String host : new String[]{"chat_address", "yuyin", "address_1v1", "rtc_url", "secret_room"}) {
            config.addProperty(host, ws);
        }
        // The chat service has its own port, and its address ends in a slash.
        config.addProperty("im_domain", "ws://" + LiveServer.HOST + ":" + LiveServer.CHAT_WS_PORT + "/");
        config.addProperty("cdn_domain", LiveServer.HTTP_URL);
        config.addProperty("userlist_domain", LiveServer.HTTP_URL);
        config.addProperty("room_share_address", LiveServer.HTTP_URL);// the app appends the page's path
        config.addProperty("upload_file_type", "api");
        config.addProperty("upload_file_api_address", LiveServer.HTTP_URL + "/iumobile/apis/index.php?action=message_upload");
        config.addProperty("upload_mult_file_api_address", LiveServer.HTTP_URL + "/iumobile/apis/index.php?action=message_upload");
        config.addProperty("upload_file_api_radio_address", LiveServer.HTTP_URL + "/iumobile/apis/index.php?action=message_upload");
        // the object storage some uploads use only: endpoint and bucket here (Pages)
        config.addProperty("upload_file_aliyun_oss_domain", "http://localhost:" + LiveServer.HTTP_PORT);// a name: the SDK needs one
        config.addProperty("upload_file_aliyun_oss_name", Pages.OSS_BUCKET);
        config.addProperty("upload_file_aliyun_access_id", Pages.OSS_ACCESS_ID);
        config.addProperty("upload_file_aliyun_access_key", Pages.OSS_ACCESS_KEY);
        // The three upload folders are one and the same folder.
        for (String folder : new String[]{"upload_file_aliyun_filedir", "upload_file_aliyun_radio_intro_filedir", "upload_file_aliyun_filedir_skill"}) {
            config.addProperty(folder, Pages.OSS_FOLDER + "/");
        }
        JsonObject json = Json.ok();
        json.add("config", config);
        // "data" holds the user levels and "data_show" the anchor levels.
        json.add("data", Catalog.array("levels"));
        json.add("data_show", Catalog.array("anchor_levels"));
        return json;
    }

    /** The user as v5/users answers: the envelope with the user's fields beside it. */
    static JsonObject flat(Store.User user) {
        JsonObject json = Json.ok();
        // The fields are added after the envelope's keys, so a user field with the same name as an
        // envelope key replaces it.
        for (java.util.Map.Entry<String, JsonElement> e : user.json().entrySet()) {
            json.add(e.getKey(), e.getValue());
        }
        return json;
    }

    /** The logged-in user's own answer: with the promotion's link (qr_link, its registration page) and its QR picture (qr_code). */
    private static JsonObject own(Store.User user) {
        JsonObject json = flat(user);
        json.addProperty("qr_link", Pages.registration(user));
        json.addProperty("qr_code", LiveServer.HTTP_URL + "/apis/qrcode.php?uid=" + user.id);
        return json;
    }

    /** Account protection is on and the last login came from a device other than the one the owner trusts. */
    private static boolean protectedLogin(Store.User user) {
        // Example: protect "1", login_device "A", protect_device "B" is protected. The same values
        // with login_device "B" are not.
        return "1".equals(user.get("protect")) && !user.get("login_device").equals(user.get("protect_device"));
    }

    /** The refusal that asks the new device for the code sent to the account's mobile (v5/protect/vaildate). */
    private static Router.Reply protectRefusal(Store.User user) {
        // A code is sent only when none is waiting for this mobile, so repeated v5/users calls do
        // not send a fresh code each time.
        if (Store.outbox(user.get("mobile")) == null) {
            Store.sendCode(user.get("mobile"));
        }
        return Router.Reply.error("403", "This account is protected: enter the code sent to its mobile");
    }

    static Router.Reply notLoggedIn() {
        return Router.Reply.error("401", "Please log in");
    }

    /** A follow entry: {id, source, user}. */
    static JsonObject fanItem(Store.User user) {
        JsonObject item = Json.object("id", user.id, "source", "");
        item.add("user", user.json());
        return item;
    }

    /** Follows or unfollows the user of the path's id, or of the usernumber parameter when the id is 0. */
    private static Router.Reply follow(Request q, boolean on) {
        Store.User user = "0".equals(q.var("id")) ? Store.byNumber(q.param("usernumber")) : Store.user(q.var("id"));
        if (q.caller == null) {
            return notLoggedIn();
        }
        // Following or unfollowing oneself is refused, as is a user who cannot be found.
        if (user == null || user == q.caller) {
            return Router.Reply.error("400", "This user can't be followed");
        }
        if (on) {
            Store.follow(q.caller, user);
        } else {
            Store.unfollow(q.caller, user);
        }
        return Router.Reply.json(Json.ok(on ? "Followed" : "Unfollowed"));
    }

    /** A login's answer; the user was last seen now, on this device. */
    private static JsonObject loginReply(Store.User user, boolean registered, String device) {
        // Storing the device here is what protectedLogin compares on the next v5/users call.
        user.set("login_device", device);
        // Seconds since the epoch.
        user.set("onlinetime", System.currentTimeMillis() / 1000);
        JsonObject json = Json.ok(registered ? "Registered" : "Logged in");
        json.addProperty("token", user.token);
        json.add("user", user.json());
        json.addProperty("isregist", registered ? "1" : "0");
        return json;
    }

    private static Router.Reply sendCode(Request q) {
        String mobile = q.param("mobile", "");
        // Only 6 to 15 digits are accepted, with no plus sign, spaces or dashes.
        if (!mobile.matches("\\d{6,15}")) {
            return Router.Reply.error("400", "Please enter a valid mobile number");
        }
        boolean known = Store.byLogin(mobile) != null;
        // "reg" needs an unknown mobile and "findpwd" a known one. Any other "from" sends the code
        // either way.
        if ("reg".equals(q.param("from")) && known) {
            return Router.Reply.error("400", "This mobile is already registered");
        }
        if ("findpwd".equals(q.param("from")) && !known) {
            return Router.Reply.error("404", "This mobile is not registered");
        }
        Store.sendCode(mobile);
        return Router.Reply.json(Json.ok("The code was sent"));
    }

    /** Sign-in through an outside account: only type 1, the mobile with its code, can be had here. */
    private static Router.Reply oauth(Request q) {
        if (!"1".equals(q.param("type"))) {
            return Router.Reply.error("403", "This sign-in service is not available");
        }
        String mobile = q.param("external_uid", "");
        Store.User user = Store.byLogin(mobile);
        // a new user's password is checked before the code is used up
        if (user == null && q.param("password", "").isEmpty()) {
            return Router.Reply.error("400", "Please set a password");
        }
        // The check above guarantees a non-empty password reaches this line.
        if (user == null && q.param("password").length() < 6) {
            return Router.Reply.error("400", "The password needs at least 6 characters");
        }
        // For this sign-in the verification code travels in the "token" parameter.
        if (!Store.useCode(mobile, q.param("token"))) {
            return Router.Reply.error("400", "Wrong verification code");
        }
        if (user != null) {
            // A known mobile just logs in. The password sent is not checked or changed.
            return Router.Reply.json(loginReply(user, false, q.device));
        }
        // The account is created only after the code is used up, so a wrong code creates nothing.
        Store.User registered = Store.newUser(mobile, q.param("password"));
        registered.set("store_agentid", q.param("store_agentid", ""));// the agent whose channel the app came through
        return Router.Reply.json(loginReply(registered, true, q.device));
    }

    private static Router.Reply setPassword(Store.User user, String password) {
        // A missing password parameter arrives here as null and is refused like a short one.
        if (password == null || password.length() < 6) {
            return Router.Reply.error("400", "The password needs at least 6 characters");
        }
        user.set("password", password);
        return Router.Reply.json(Json.ok("Password set"));
    }

    private static Router.Reply bind(Request q) {
        if (q.caller == null) {
            return notLoggedIn();
        }
        if (!"1".equals(q.param("type"))) {
            return Router.Reply.error("403", "This account service is not available");
        }
        String mobile = q.param("external_uid", "");
        Store.User owner = Store.byLogin(mobile);
        // A mobile already bound to the caller passes, so binding it again only uses up the code.
        if (owner != null && owner != q.caller) {
            return Router.Reply.error("400", "This mobile is bound to another account");
        }
        if (!Store.useCode(mobile, q.param("token"))) {
            return Router.Reply.error("400", "Wrong verification code");
        }
        q.caller.set("mobile", mobile);
        JsonObject json = Json.ok("Bound");
        JsonObject data = new JsonObject();
        data.add("oauths", q.caller.json().get("oauths"));
        json.add("data", data);
        return Router.Reply.json(json);
    }

    /** "200" offers an update: only when the catalogue holds a newer version than the app's. */
    private static Router.Reply appUpdate(Request q) {
        JsonObject offer = Catalog.object("app_update");
        String latest = offer.has("version") ? offer.get("version").getAsString() : "";
        // With no version in the catalogue nothing is offered. A missing app version compares as
        // all zeros, so any non-zero latest version is offered.
        if (latest.isEmpty() || compare(latest, q.param("version", "")) <= 0) {
            return Router.Reply.error("201", "This is the latest version");
        }
        JsonObject json = Json.ok("A new version is out");
        for (java.util.Map.Entry<String, JsonElement> e : offer.entrySet()) {
            // The offer's keys go in after the envelope's, so a key with the same name replaces
            // the envelope's.
            json.add(e.getKey(), e.getValue());
        }
        return Router.Reply.json(json);
    }

    /**
     * Compares the versions part by part as numbers, with a missing part counting as 0. For
     * example, "1.10" is newer than "1.9", and "2" equals "2.0".
     */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            // Non-digits are dropped, so "3b" reads as 3. A part with no digits, or too many
            // digits for an int, reads as 0.
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
