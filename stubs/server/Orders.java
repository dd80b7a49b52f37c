/*
 * Part of the stand-in server (see LiveServer): skill orders. A user orders another user's skill on its order page
 * (iumobile/h5/templates/order.html, a plain form sent back to the same page), paying the skill's price times the
 * units from the balance; both users see the order in their order lists (mylist.html: type 2 the orders placed,
 * type 4 the orders taken), and the chat between them shows it (v5/skillorder/status): the user who took it accepts
 * it (confirm), the user who placed it finishes it (finish), the skill's owner then earning the total, and its page
 * (order_detail.html) tells how it went.
 */
package server;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Orders {
    /** The orders, oldest first: OrderInfo's fields (status 2 to accept, 3 accepted, 4 finished), the buyer's userid and the total. */
    private static final List<JsonObject> ORDERS = new ArrayList<>();

    private Orders() {
    }

    static void register(Router r) {
        r.on("iumobile/h5/templates/order.html", Orders::orderPage);
        r.on("iumobile/h5/templates/mylist.html", Orders::list);
        r.on("iumobile/h5/templates/order_detail.html", q -> {
            JsonObject order = q.caller == null ? null : mine(q.caller, q.param("orderid", ""));
            return order == null ? Router.Reply.page("No such order") : Router.Reply.page("Order " + order.get("orderid").getAsString(), line(order, q.caller));
        });
        r.on("v5/skillorder/status", q -> {
            JsonObject json = Json.ok();
            JsonObject order = q.caller == null ? null : ongoing(q.caller.id, q.param("withuserid", ""));
            json.add("data", order == null ? JsonNull.INSTANCE : order);
            return Router.Reply.json(json);
        });
        r.on("v5/skillorder/confirm", q -> step(q, "showerid", "2", "3"));
        r.on("v5/skillorder/finish", q -> step(q, "userid", "3", "4"));
    }

    /**
     * The page that orders a user's skill (showerid, skillid: the skill's id or type): a form of the units, sent back
     * here with who orders what; with the units (num) it places the order, which costs the price per unit.
     */
    private static Router.Reply orderPage(Request q) {
        JsonObject skill = Social.skill(q.param("showerid", ""), q.param("skillid", ""));
        if (skill == null) {
            return Router.Reply.page("No such skill");
        }
        String title = "Order " + skill.get("skill_name").getAsString() + " from " + skill.get("nickname").getAsString();
        if (q.param("num") == null) {
            return Router.Reply.page(title, skill.get("price").getAsString() + " " + Catalog.object("config").get("money_name").getAsString()
                    + " / " + skill.get("unit_num").getAsString() + " " + skill.get("price_unit").getAsString()
                    + "<form method=\"get\" action=\"order.html\">" + hidden(q, "token") + hidden(q, "showerid") + hidden(q, "skillid")
                    + "<label>Units <input type=\"number\" name=\"num\" value=\"1\" min=\"1\"></label>"
                    + "<button type=\"submit\">Place the order</button></form>");
        }
        if (q.caller == null) {
            return Router.Reply.page(title, "Please log in first");
        }
        if (q.caller.id.equals(q.param("showerid"))) {
            return Router.Reply.page(title, "You cannot order your own skill");
        }
        int num = q.intParam("num", 0);
        if (num <= 0) {
            return Router.Reply.page(title, "Please choose how many units");
        }
        long total = Math.round(Double.parseDouble(skill.get("price").getAsString()) * num);
        if (!q.caller.take("balance", total)) {
            return Router.Reply.page(title, "Your balance is too low: the order costs " + total);
        }
        JsonObject type = Catalog.find("skill_types", "skill_type", skill.get("skill_type").getAsString());
        JsonObject order;
        synchronized (Orders.class) {
            order = Json.object("orderid", String.valueOf(ORDERS.size() + 1), "showerid", skill.get("userid").getAsString(),
                    "userid", q.caller.id, "status", "2", "skill", skill.get("skill_name").getAsString(),
                    "skill_icon", type.get("skill_icon").getAsString(), "starttime", String.valueOf(System.currentTimeMillis() / 1000),
                    "num", String.valueOf(num), "unit_num", skill.get("unit_num").getAsString(),
                    "unit", skill.get("price_unit").getAsString(), "total", String.valueOf(total));
            ORDERS.add(order);
        }
        return Router.Reply.page("Order placed", line(order, q.caller));
    }

    /** The caller's orders, newest first: type 2 those placed, type 4 those taken (other types list rooms' orders, none). */
    private static Router.Reply list(Request q) {
        String who = "2".equals(q.param("type")) ? "userid" : "4".equals(q.param("type")) ? "showerid" : null;
        StringBuilder body = new StringBuilder("<ul>");
        synchronized (Orders.class) {
            for (int i = ORDERS.size() - 1; i >= 0; i--) {
                if (who != null && q.caller != null && ORDERS.get(i).get(who).getAsString().equals(q.caller.id)) {
                    body.append("<li>").append(line(ORDERS.get(i), q.caller)).append("</li>");
                }
            }
        }
        return Router.Reply.page("userid".equals(who) ? "Orders placed" : "showerid".equals(who) ? "Orders received" : "Orders",
                body.length() > 4 ? body.append("</ul>").toString() : "No orders yet");
    }

    /** Moves the order (orderid) on from one status to the next, when the caller is its user of that part. */
    private static Router.Reply step(Request q, String who, String from, String to) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        synchronized (Orders.class) {
            JsonObject order = mine(q.caller, q.param("orderid", ""));
            if (order == null) {
                return Router.Reply.error("404", "No such order");
            }
            if (!order.get(who).getAsString().equals(q.caller.id)) {
                return Router.Reply.error("403", "userid".equals(who) ? "Only the user who placed the order finishes it"
                        : "Only the user who took the order accepts it");
            }
            if (!order.get("status").getAsString().equals(from)) {
                return Router.Reply.error("400", "The order has moved on already");
            }
            order.addProperty("status", to);
            if ("4".equals(to)) {// finished: the singer earns the total, as a callee does (Oto.bill)
                Store.user(order.get("showerid").getAsString()).earn(order.get("total").getAsLong());
            }
        }
        return Router.Reply.json(Json.ok());
    }

    /** The order with this id that the user placed or took, or null. */
    private static synchronized JsonObject mine(Store.User user, String orderid) {
        for (JsonObject order : ORDERS) {
            if (order.get("orderid").getAsString().equals(orderid)
                    && (order.get("userid").getAsString().equals(user.id) || order.get("showerid").getAsString().equals(user.id))) {
                return order;
            }
        }
        return null;
    }

    /** The newest order between the two users that is not finished, or null. */
    private static synchronized JsonObject ongoing(String userid, String withuserid) {
        for (int i = ORDERS.size() - 1; i >= 0; i--) {
            JsonObject order = ORDERS.get(i);
            String buyer = order.get("userid").getAsString();
            String shower = order.get("showerid").getAsString();
            if ((buyer.equals(userid) && shower.equals(withuserid) || buyer.equals(withuserid) && shower.equals(userid))
                    && !"4".equals(order.get("status").getAsString())) {
                return order.deepCopy();
            }
        }
        return null;
    }

    /** One order as the user sees it: the skill, the other user, the units, the total and how far it is. */
    private static String line(JsonObject order, Store.User viewer) {
        boolean placed = order.get("userid").getAsString().equals(viewer.id);
        Store.User other = Store.user(order.get(placed ? "showerid" : "userid").getAsString());
        String status = order.get("status").getAsString();
        return order.get("skill").getAsString() + (placed ? " from " : " for ") + other.get("nickname") + ": "
                + order.get("num").getAsString() + " x " + order.get("unit_num").getAsString() + " " + order.get("unit").getAsString()
                + ", " + order.get("total").getAsString() + " " + Catalog.object("config").get("money_name").getAsString() + ", "
                + ("2".equals(status) ? "waiting to be accepted" : "3".equals(status) ? "accepted" : "finished");
    }

    private static String hidden(Request q, String name) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + q.param(name, "") + "\">";
    }
}
