/*
 * Part of the stand-in server (see LiveServer): the shop and the user's props. VIP, mounts, pretty numbers,
 * nobility and guard are paid from the stored balance (refused when it is short), granted with an expiry and
 * recorded; the fan group is joined only through a payment, which stays unpaid here. Prices and terms are
 * the catalogue's (vips, horse_groups, haoma, guizu, guard, fan_card). The gifts a user received are read from the ledger.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class Shop {
    /** Owned mounts and numbers; their ids are the user's own, apart from the catalogue's. */
    private static final List<Owned> OWNED = new ArrayList<>();
    /** Guards bought: {userid, anchorid, type, until}. */
    private static final List<JsonObject> GUARDS = new ArrayList<>();
    private static final long FOREVER = 4102444800L;// 2100-01-01
    private static int nextOwned = 5001;

    private Shop() {
    }

    /** A mount ("horse") or a pretty number ("haoma") a user holds until its expiry (unix s). */
    static final class Owned {
        final String id;
        final String kind;
        final Store.User user;
        final JsonObject item;
        long until;
        boolean active;

        Owned(String id, String kind, Store.User user, JsonObject item) {
            this.id = id;
            this.kind = kind;
            this.user = user;
            this.item = item;
        }

        JsonObject json() {
            JsonObject json = Json.object("id", id, "active", active ? 1 : 0, "expiration", date(until));
            if ("horse".equals(kind)) {
                json.add("horse", item);
            } else {
                json.addProperty("haoma", item.get("haoma").getAsString());
                json.add("haoma_info", item);
            }
            return json;
        }
    }

    static void register(Router r) {
        r.on("v5/vip/list", q -> {
            JsonObject json = withPayTypes(Json.data(Catalog.array("vips")));
            json.add("type", Catalog.array("vip_types"));
            json.add("channel", new JsonArray());
            return Router.Reply.json(json);
        });
        r.on("v5/vip/buy/{id}", Shop::buyVip);
        r.on("v5/horse/buy/{id}", Shop::buyHorse);
        r.on("v5/users/horse", q -> Router.Reply.json(Json.page(q, owned(q.caller, "horse"), Owned::json)));
        r.on("v5/users/horse/active/{id}", q -> activate(q, "horse", q.var("id"), true));
        r.on("iumobile/apis/index.php?action=carunactive", q -> activate(q, "horse", q.param("carid"), false));
        r.on("v5/haoma/list", q -> Router.Reply.json(withPayTypes(Json.page(q, unsoldNumbers(""), o -> o))));
        r.on("v5/haoma/buy/{id}", Shop::buyNumber);
        r.on("v5/haoma/renew/{id}", q -> renew(q, "haoma", q.var("id")));
        r.on("v5/users/haoma", q -> Router.Reply.json(Json.page(q, owned(q.caller, "haoma"), Owned::json)));
        r.on("v5/users/haoma/active/{id}", q -> activate(q, "haoma", q.var("id"), true));
        r.on("v5/guizhulist", q -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : Catalog.array("guizu")) {
                JsonObject level = e.getAsJsonObject();
                boolean using = q.caller != null && level.get("level").getAsString().equals(q.caller.get("guizhu"))
                        && q.caller.number("guizhu_vailddate") > now();
                level.addProperty("isusing", using ? "1" : "0");
                data.add(level);
            }
            JsonObject json = withPayTypes(Json.data(data));
            json.add("tequan", Catalog.array("guizu_tequan"));
            return Router.Reply.json(json);
        });
        r.on("ajax/buy_guizhu.php", Shop::buyNobility);
        r.on("v5/vip/guard", q -> {
            JsonObject guard = Catalog.object("guard");
            JsonObject json = Json.data(guard.getAsJsonArray("items"));
            for (String tier : new String[]{"jianxi", "tianshi"}) {
                // a tier with no items is left out: the room's guard page takes a tier's list before the plain one
                if (guard.getAsJsonObject(tier).getAsJsonArray("data").size() > 0) {
                    json.add(tier, guard.get(tier));
                }
            }
            return Router.Reply.json(json);
        });
        r.on("ajax/buy_guard.php", Shop::buyGuard);
        r.on("v5/fan/fancard", q -> {
            Store.User anchor = Store.byNumber(q.param("roomnumber"));
            if (anchor == null) {
                return Router.Reply.error("502", "This anchor has no fan group");
            }
            JsonObject card = Catalog.object("fan_card");
            card.addProperty("is_join", "0");// joining needs a payment, and none is made here
            JsonObject json = withPayTypes(Json.ok());
            json.add("data", card);
            return Router.Reply.json(json);
        });
        r.on("v5/fan/list", q -> Router.Reply.json(Json.data(new JsonArray())));
        r.on("v5/mygift/list", Shop::receivedGifts);
        r.on("v5/user/backpack/list", q -> Router.Reply.json(Json.data(new JsonArray())));
    }

    /** The gifts the user (userid) received, one entry a gift with how many came in all. */
    private static Router.Reply receivedGifts(Request q) {
        java.util.Map<String, JsonObject> byGift = new java.util.LinkedHashMap<>();
        for (Store.GiftRecord record : Store.gifts()) {
            if (record.to.id.equals(q.param("userid"))) {
                JsonObject gift = byGift.computeIfAbsent(record.giftId, id -> Json.object("giftid", id, "giftname", record.giftName,
                        "giftimage", icon(id), "giftnum", "0"));
                gift.addProperty("giftnum", String.valueOf(gift.get("giftnum").getAsLong() + record.count));
            }
        }
        JsonArray data = new JsonArray();
        byGift.values().forEach(data::add);
        return Router.Reply.json(Json.data(data));
    }

    /** The catalogue's picture of the gift. */
    private static String icon(String giftId) {
        for (JsonElement gift : Catalog.array("gifts")) {
            if (gift.getAsJsonObject().get("id").getAsString().equals(giftId)) {
                return gift.getAsJsonObject().get("icon").getAsString();
            }
        }
        return "";
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(seconds * 1000));
    }

    /** The end of a term (aging, aging_unit day|month|year|forever) that starts at from. */
    static long extend(long from, JsonObject item) {
        String unit = item.has("aging_unit") ? item.get("aging_unit").getAsString() : "day";
        long aging = item.has("aging") && !item.get("aging").getAsString().isEmpty() ? item.get("aging").getAsLong() : 1;
        long day = 86400;
        switch (unit) {
            case "forever":
                return FOREVER;
            case "year":
                return from + aging * 365 * day;
            case "month":
                return from + aging * 30 * day;
            default:
                return from + aging * day;
        }
    }

    private static JsonObject withPayTypes(JsonObject json) {
        JsonObject offer = Catalog.object("charge_list");
        json.add("androidalitype", offer.get("androidalitype"));
        json.add("androidwxtype", offer.get("androidwxtype"));
        return json;
    }

    /** The one who gets what is bought: the user of the number given (bb_id), else the buyer. */
    private static Store.User recipient(Request q) {
        String number = q.param("bb_id", "");
        return number.isEmpty() ? q.caller : Store.byNumber(number);
    }

    /** Pays the price from the caller's balance; the refusal when it is short, else null. */
    private static Router.Reply pay(Store.User buyer, String price) {
        if (!buyer.take("balance", Long.parseLong(price))) {
            return Router.Reply.error("400", "Not enough " + Catalog.object("config").get("money_name").getAsString()
                    + ": this costs " + price + ", you have " + buyer.get("balance"));
        }
        return null;
    }

    private static Router.Reply buyVip(Request q) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        JsonObject vip = Catalog.find("vips", "id", q.var("id"));
        Store.User to = recipient(q);
        if (vip == null || to == null) {
            return Router.Reply.error("404", vip == null ? "No such VIP" : "No user has this number");
        }
        Router.Reply refused = pay(q.caller, vip.get("price").getAsString());
        if (refused != null) {
            return refused;
        }
        synchronized (Shop.class) {
            long until = Math.max(now(), to.number("vip_util"));
            to.set("viplevel", vip.get("typeid").getAsString());
            to.set("vip_util", extend(until, vip));
        }
        return Router.Reply.json(Json.ok(vip.get("name").getAsString() + " bought"));
    }

    /** A catalogue mount bought for someone, or an owned mount (its own id) renewed for its owner. */
    private static Router.Reply buyHorse(Request q) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        Owned mine = find(q.caller, "horse", q.var("id"));
        if (mine != null) {
            return renew(q, "horse", mine.id);
        }
        JsonObject horse = null;
        for (JsonElement group : Catalog.array("horse_groups")) {
            for (JsonElement h : group.getAsJsonObject().getAsJsonArray("horses")) {
                if (h.getAsJsonObject().get("id").getAsString().equals(q.var("id"))) {
                    horse = h.getAsJsonObject();
                }
            }
        }
        Store.User to = recipient(q);
        if (horse == null || to == null) {
            return Router.Reply.error("404", horse == null ? "No such mount" : "No user has this number");
        }
        return grant(q.caller, to, "horse", horse, horse.get("name").getAsString());
    }

    private static Router.Reply buyNumber(Request q) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        JsonObject number = Catalog.find("haoma", "id", q.var("id"));
        Store.User to = recipient(q);
        if (number == null || to == null) {
            return Router.Reply.error("404", number == null ? "No such number" : "No user has this number");
        }
        if (soldNumber(number.get("haoma").getAsString())) {
            return Router.Reply.error("400", "This number has been sold");
        }
        return grant(q.caller, to, "haoma", number, "Number " + number.get("haoma").getAsString());
    }

    /** Pays for the item and gives it to the recipient until the end of its term. */
    private static Router.Reply grant(Store.User buyer, Store.User to, String kind, JsonObject item, String name) {
        synchronized (Shop.class) {
            Router.Reply refused = pay(buyer, item.get("price").getAsString());
            if (refused != null) {
                return refused;
            }
            Owned owned = new Owned(String.valueOf(nextOwned++), kind, to, item);
            owned.until = extend(now(), item);
            OWNED.add(owned);
        }
        return Router.Reply.json(Json.ok(name + " bought"));
    }

    private static Router.Reply renew(Request q, String kind, String id) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        Owned owned = find(q.caller, kind, id);
        if (owned == null) {
            return Router.Reply.error("404", "You don't have this item");
        }
        synchronized (Shop.class) {
            Router.Reply refused = pay(q.caller, owned.item.get("price").getAsString());
            if (refused != null) {
                return refused;
            }
            owned.until = extend(Math.max(now(), owned.until), owned.item);
        }
        return Router.Reply.json(Json.ok("Renewed until " + date(owned.until)));
    }

    /** Puts on (only one of a kind at a time) or takes off an owned item; a number put on becomes the user's number. */
    private static Router.Reply activate(Request q, String kind, String id, boolean on) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        Owned owned = find(q.caller, kind, id);
        if (owned == null) {
            return Router.Reply.error("404", "You don't have this item");
        }
        if (on && owned.until < now()) {
            return Router.Reply.error("400", "This item has expired");
        }
        synchronized (Shop.class) {
            for (Owned other : owned(q.caller, kind)) {
                other.active = false;
            }
            owned.active = on;
        }
        if ("haoma".equals(kind)) {
            q.caller.set("haoma", owned.item.get("haoma").getAsString());
        }
        return Router.Reply.json(Json.ok(on ? "In use" : "Taken off"));
    }

    private static synchronized List<Owned> owned(Store.User user, String kind) {
        List<Owned> list = new ArrayList<>();
        for (Owned owned : OWNED) {
            if (owned.user == user && owned.kind.equals(kind)) {
                list.add(owned);
            }
        }
        return list;
    }

    private static Owned find(Store.User user, String kind, String id) {
        for (Owned owned : owned(user, kind)) {
            if (owned.id.equals(id)) {
                return owned;
            }
        }
        return null;
    }

    private static synchronized boolean soldNumber(String haoma) {
        for (Owned owned : OWNED) {
            if ("haoma".equals(owned.kind) && owned.item.get("haoma").getAsString().equals(haoma) && owned.until > now()) {
                return true;
            }
        }
        return false;
    }

    /** The catalogue's numbers nobody holds now, those containing the text first asked for. */
    static List<JsonObject> unsoldNumbers(String containing) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Catalog.array("haoma")) {
            JsonObject number = e.getAsJsonObject();
            String haoma = number.get("haoma").getAsString();
            if (!soldNumber(haoma) && haoma.contains(containing)) {
                list.add(number);
            }
        }
        return list;
    }

    /** v5/search?type=haoma (the route is Social's): the unsold numbers containing the condition. */
    static Router.Reply searchNumbers(Request q) {
        return Router.Reply.json(withPayTypes(Json.page(q, unsoldNumbers(q.param("condition", "")), o -> o)));
    }

    /** Nobility: the first month's price, or the renewal's for the level in use; 30 days more from now or from its end. */
    private static Router.Reply buyNobility(Request q) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        JsonObject level = Catalog.find("guizu", "id", q.param("id", ""));
        if (level == null) {
            return Router.Reply.error("404", "No such nobility");
        }
        boolean renewing = level.get("level").getAsString().equals(q.caller.get("guizhu"))
                && q.caller.number("guizhu_vailddate") > now();
        synchronized (Shop.class) {
            Router.Reply refused = pay(q.caller, level.get(renewing ? "xufei" : "shouyue").getAsString());
            if (refused != null) {
                return refused;
            }
            long from = renewing ? q.caller.number("guizhu_vailddate") : now();
            q.caller.set("guizhu", level.get("level").getAsString());
            q.caller.set("guizhu_vailddate", from + 30 * 86400L);
        }
        return Router.Reply.json(Json.ok((renewing ? "Renewed " : "You are now ") + level.get("name").getAsString()));
    }

    /** Guarding an anchor: the item's price from the balance, for its validity in days. */
    private static Router.Reply buyGuard(Request q) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        Store.User anchor = Store.user(q.param("guard_userid"));
        JsonObject item = null;
        for (JsonElement e : Catalog.object("guard").getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(q.param("type"))) {
                item = e.getAsJsonObject();
            }
        }
        if (anchor == null || item == null) {
            return Router.Reply.error("404", anchor == null ? "No such anchor" : "No such guard");
        }
        if (anchor == q.caller) {
            return Router.Reply.error("400", "You can't guard yourself");
        }
        synchronized (Shop.class) {
            Router.Reply refused = pay(q.caller, item.get("price").getAsString());
            if (refused != null) {
                return refused;
            }
            GUARDS.add(Json.object("userid", q.caller.id, "anchorid", anchor.id, "type", item.get("id").getAsString(),
                    "until", String.valueOf(now() + item.get("validity").getAsLong() * 86400)));
        }
        return Router.Reply.json(Json.ok("You guard " + anchor.get("nickname") + " now"));
    }

    /** The users guarding the anchor now, the first bought first. */
    static synchronized List<Store.User> guardsOf(Store.User anchor) {
        List<Store.User> guards = new ArrayList<>();
        for (JsonObject guard : GUARDS) {
            Store.User user = Store.user(guard.get("userid").getAsString());
            if (anchor != null && guard.get("anchorid").getAsString().equals(anchor.id)
                    && guard.get("until").getAsLong() > now() && !guards.contains(user)) {
                guards.add(user);
            }
        }
        return guards;
    }
}
