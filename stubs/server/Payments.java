/*
 * Part of the stand-in server (see LiveServer): charging. Charge calls answer with an order that stays unpaid
 * (no payment provider can be had here); the only money that comes in is a purchase the test marks paid through
 * markPaid, as the store would confirm it, which then credits the balance when the app reports it.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Payments {
    private static final List<Charge> CHARGES = new ArrayList<>();
    private static final Set<String> CONFIRMED = new HashSet<>();
    private static int nextOrder = 1;

    private Payments() {
    }

    /** One charge order: money asked for, and the coins it credits once paid. */
    static final class Charge {
        final String orderid;
        final Store.User user;
        final String amount;
        final String paytype;
        final long created = System.currentTimeMillis() / 1000;
        int status;// 1 paid, 0 not paid

        Charge(String orderid, Store.User user, String amount, String paytype) {
            this.orderid = orderid;
            this.user = user;
            this.amount = amount;
            this.paytype = paytype;
        }

        JsonObject json() {
            return Json.object("status", status, "created_at", String.valueOf(created), "amount", amount,
                    "balanceadd", String.valueOf(coins(amount)), "money_name", Catalog.object("config").get("money_name").getAsString(),
                    "type", paytype, "orderid", orderid);
        }
    }

    /** For tests only: the store confirms the purchase of this token, as a payment a buyer has made. */
    public static synchronized void markPaid(String purchaseToken) {
        CONFIRMED.add(purchaseToken);
    }

    static void register(Router r) {
        r.on("v5/chargelist", q -> Router.Reply.json(chargeList("")));
        r.on("v5/skillorder/chargelist", q -> Router.Reply.json(chargeList("kb")));
        for (String channel : new String[]{"zfb", "wx", "hw"}) {
            r.on("v5/charge/" + channel + "/android", q -> {
                if (q.caller == null) {
                    return Accounts.notLoggedIn();
                }
                JsonObject json = Json.ok();
                json.addProperty("orderid", order(q.caller, q.param("amount", "0"), q.param("paytype", "")).orderid);
                return Router.Reply.json(json);
            });
        }
        r.on("v5/charge/h5", q -> {
            if (q.caller != null) {
                order(q.caller, q.param("amount", "0"), q.param("paytype", ""));
            }
            return Router.Reply.page("Payment not completed");
        });
        r.on("apis/googlepay/index.php", Payments::googlePay);
        r.on("v5/usercharge", q -> {
            List<Charge> mine = new ArrayList<>();
            synchronized (Payments.class) {
                for (Charge charge : CHARGES) {
                    if (charge.user == q.caller) {
                        mine.add(0, charge);
                    }
                }
            }
            return Router.Reply.json(Json.page(q, mine, Charge::json));
        });
    }

    /** The amounts on offer (money), the pay channels and how each is paid. */
    private static JsonObject chargeList(String kind) {
        JsonObject offer = Catalog.object("charge_list");
        JsonObject json = Json.data(offer.getAsJsonArray("kb".equals(kind) ? "kb_amounts" : "amounts"));
        json.add("channel", new JsonArray());
        for (String key : new String[]{"androidalitype", "androidwxtype", "androidhwtype"}) {
            json.add(key, offer.get(key));
        }
        return json;
    }

    private static synchronized Charge order(Store.User user, String amount, String paytype) {
        Charge charge = new Charge("C" + (nextOrder++), user, amount, paytype);
        CHARGES.add(charge);
        return charge;
    }

    /** The coins the user's paid top-ups (pay_ skus, not ad slots) brought in. */
    static synchronized long paidCoins(Store.User user) {
        long paid = 0;
        for (Charge charge : CHARGES) {
            if (charge.user == user && charge.status == 1 && charge.paytype.startsWith("pay_")) {
                paid += coins(charge.amount);
            }
        }
        return paid;
    }

    /** Coins for an amount of money, at the settings' rate (RMB_XNB). */
    static long coins(String amount) {
        try {
            return Math.round(Double.parseDouble(amount) * Double.parseDouble(Catalog.object("config").get("RMB_XNB").getAsString()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A store purchase the app reports (sku "pay_<amount>" for coins, "lequan_<amount>" for an ad slot, "letui_<price>"
     * for a video on top at the catalogue's price): granted once, and only when the store confirmed its
     * token; else the order stays unpaid and the app is told so.
     */
    private static Router.Reply googlePay(Request q) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        String sku = q.param("skuId", "");
        String amount = sku.substring(sku.lastIndexOf('_') + 1);
        String kind = sku.substring(0, Math.max(0, sku.lastIndexOf('_')));// pay: coins; lequan: an ad slot; letui: a video on top
        JsonObject topOption = kind.equals("letui") ? Catalog.find("video_top", "price", amount) : null;
        if (!kind.equals("pay") && !kind.equals("lequan") && topOption == null) {
            return Router.Reply.error("400", "This purchase is not sold in the store");
        }
        Feed.Post video = kind.equals("letui") ? Feed.videoToTop(q.caller) : null;
        if (kind.equals("letui") && video == null) {
            return Router.Reply.error("404", "You have no video to put on top");
        }
        Charge charge = order(q.caller, amount, sku);
        synchronized (Payments.class) {
            if (!CONFIRMED.remove(q.param("purchaseToken", "")) || coins(amount) <= 0) {
                return Router.Reply.error("402", "The store has not confirmed this payment");
            }
            charge.status = 1;
        }
        if (kind.equals("lequan")) {
            Settings.buyAd(q.caller);
        } else if (kind.equals("letui")) {
            Feed.top(video, topOption);
        } else {
            q.caller.add("balance", coins(amount));
        }
        return Router.Reply.json(Json.ok("Paid"));
    }
}
