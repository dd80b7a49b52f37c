/*
 * Part of the stand-in server (see LiveServer): the market tab (module/yushang): categories, hot products and
 * shops, product lists by category, search or seller, one product's detail and its detail page. The products
 * are the catalogue's ("mall_cates", "mall_products", "mall_shops"); a shop's owner is made a user at the start.
 * Also a user's application to be a merchant (v5/apply/shoper), kept with its photos and then under review, and
 * an anchor's shelf of their own products that a room's mall panel shows (the product library page, v5/mall/showerCar,
 * roomCar and roomCarAct).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Market {
    /** The catalogue's shops, each with the userid of its owner. */
    private static final JsonArray SHOPS = new JsonArray();
    /** Products the app's users published (v5/mall/addproduct), beside the catalogue's. */
    private static final List<JsonObject> PUBLISHED = new ArrayList<>();
    /** The merchant applications (v5/apply/shoper) by userid: the fields as sent, the photos as their addresses. */
    private static final Map<String, JsonObject> APPLICATIONS = new LinkedHashMap<>();
    /** Each anchor's shelf by userid: the product ids in the order put on it, each with its is_top ("1" pinned). */
    private static final Map<String, Map<String, String>> SHELVES = new LinkedHashMap<>();

    private Market() {
    }

    static void register(Router r) {
        for (JsonElement e : Catalog.array("mall_shops")) {// the shop owners are users of the store
            JsonObject shop = e.getAsJsonObject();
            JsonObject owner = shop.remove("owner").getAsJsonObject();
            Store.User user = Store.newUser(owner.get("mobile").getAsString(), UUID.randomUUID().toString());
            owner.entrySet().forEach(field -> user.set(field.getKey(), field.getValue().getAsString()));// name, where the shop is
            user.set("onlinetime", user.get("created_at"));// last seen when the shop opened: owners never log in here
            shop.addProperty("userid", user.id);
            SHOPS.add(shop);
        }
        r.on("v5/mall/catelist", q -> Router.Reply.json(Json.data(Catalog.array("mall_cates"))));
        r.on("v5/mall/hotindex", q -> {
            JsonObject json = Json.ok();
            JsonArray hot = new JsonArray();
            for (JsonObject product : products(q)) {
                if ("1".equals(product.get("is_top").getAsString())) {
                    hot.add(product);
                }
            }
            json.add("hot_product", hot);
            json.add("hot_shop", SHOPS.deepCopy());
            return Router.Reply.json(json);
        });
        r.on("v5/mall/addproduct", Market::publish);
        r.on("v5/apply/shoper", Market::applyShoper);
        r.on("v5/mall/productlist", q -> Router.Reply.json(Json.page(q, products(q), p -> p)));
        r.on("v5/mall/product", q -> {
            JsonObject product = find(q.param("id", ""));
            if (product == null) {
                return Router.Reply.error("404", "No such product");
            }
            JsonObject json = Json.ok();
            json.add("data", product);
            return Router.Reply.json(json);
        });
        r.on("iumobile/h5/templates/mall/product_detail.html", q -> {
            JsonObject product = find(q.param("product_id", ""));
            return Router.Reply.page(product == null ? "No such product"
                    : product.get("name").getAsString() + " - " + product.get("price").getAsString());
        });
        r.on("iumobile/h5/templates/mall/product_library.html", Market::library);
        r.on("v5/mall/showerCar", Market::shelve);
        r.on("v5/mall/roomCar", q -> Router.Reply.json(Json.page(q, shelf(q.param("uid", "")), p -> p)));
        r.on("v5/mall/roomCarAct", Market::shelfAct);
    }

    /**
     * The product library: the caller's products on show, each a link that chooses it as the page tells the app
     * (its interface liveapp.openUrl with the action product_choose and the chosen ids).
     */
    private static Router.Reply library(Request q) {
        if (q.caller == null) {
            return Router.Reply.page("Product library", "Please log in first");
        }
        StringBuilder links = new StringBuilder();
        for (JsonObject product : products(q)) {
            if (q.caller.id.equals(product.get("userid").getAsString())) {
                JsonArray chosen = new JsonArray();
                chosen.add(Json.object("id", product.get("id").getAsString()));
                String call = Json.object("action", "product_choose", "data", chosen).toString().replace("\"", "&quot;");
                links.append("<p><a href=\"javascript:liveapp.openUrl('").append(call).append("')\">")
                        .append(product.get("name").getAsString()).append("</a> ").append(product.get("price").getAsString()).append("</p>");
            }
        }
        return Router.Reply.page("Product library", links.length() == 0 ? "You have no products yet" : links.toString());
    }

    /** The caller puts products of their own (product_ids, comma-separated) on their shelf; those on it stay as they are. */
    private static Router.Reply shelve(Request q) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        String[] ids = q.param("product_ids", "").split(",");
        for (String id : ids) {
            JsonObject product = find(id);
            if (product == null || !q.caller.id.equals(product.get("userid").getAsString())) {
                return Router.Reply.error("400", "Only your own products can go on your shelf");
            }
        }
        synchronized (SHELVES) {
            Map<String, String> shelf = SHELVES.computeIfAbsent(q.caller.id, k -> new LinkedHashMap<>());
            for (String id : ids) {
                shelf.putIfAbsent(id, "0");
            }
        }
        return Router.Reply.json(Json.ok("Added to your shelf"));
    }

    /** A product on the caller's shelf taken off (act del), pinned (top) or unpinned (untop). */
    private static Router.Reply shelfAct(Request q) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        String id = q.param("product_id", "");
        synchronized (SHELVES) {
            Map<String, String> shelf = SHELVES.getOrDefault(q.caller.id, new LinkedHashMap<>());
            if (!shelf.containsKey(id)) {
                return Router.Reply.error("404", "The product is not on your shelf");
            }
            switch (q.param("act", "")) {
                case "del":
                    shelf.remove(id);
                    break;
                case "top":
                    shelf.put(id, "1");
                    break;
                case "untop":
                    shelf.put(id, "0");
                    break;
                default:
                    return Router.Reply.error("400", "Unknown action");
            }
        }
        return Router.Reply.json(Json.ok());
    }

    /** The products on the user's shelf, the pinned ones first, each as its product with its is_top. */
    private static List<JsonObject> shelf(String userid) {
        List<JsonObject> list = new ArrayList<>();
        synchronized (SHELVES) {
            SHELVES.getOrDefault(userid, new LinkedHashMap<>()).forEach((id, top) -> {
                JsonObject product = find(id);
                product.addProperty("is_top", top);
                list.add(product);
            });
        }
        list.sort(Comparator.comparing((JsonObject p) -> p.get("is_top").getAsString()).reversed());
        return list;
    }

    /** A product the caller publishes: its name, price and category are needed; it shows at once, as the seller's. */
    private static Router.Reply publish(Request q) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        JsonObject cate = Catalog.find("mall_cates", "id", q.param("cateid", ""));
        if (q.param("name", "").isEmpty() || !q.param("price", "").matches("\\d+(\\.\\d+)?") || cate == null) {
            return Router.Reply.error("400", "Please give the product a name, a price and a category");
        }
        JsonArray pictures = new JsonArray();
        for (String picture : q.param("intro_images", "").split(",")) {
            if (!picture.isEmpty()) {
                pictures.add(Pages.objectPath(picture));
            }
        }
        synchronized (PUBLISHED) {
            JsonObject product = Json.object("id", "u" + (PUBLISHED.size() + 1), "userid", q.caller.id, "cateid", q.param("cateid"),
                    "catename", cate.get("catename").getAsString(), "name", q.param("name"), "title", q.param("title", ""),
                    "intro", q.param("intro", ""), "sku", q.param("sku", ""), "price", q.param("price"), "old_price", q.param("price"),
                    "act_price", q.param("act_price", ""), "image", Pages.objectPath(q.param("images", "")), "sell_num", "0",
                    "product_num", q.param("num", "0"), "act_starttime", "", "act_endtime", q.param("act_endtime", ""),
                    "sort", String.valueOf(Catalog.array("mall_products").size() + PUBLISHED.size() + 1), "is_top", "0", "is_show", "1");// after those before it
            product.add("intro_images", pictures);
            PUBLISHED.add(product);
        }
        return Router.Reply.json(Json.ok("Your product is published"));
    }

    /** The fields a merchant application fills in, beside its district. */
    private static final String[] SHOP_FIELDS = {"legal_person", "shop_age", "shop_player", "shop_address", "shop_range"};

    /**
     * A merchant application: a district of the place list, the shop's fields and the ID card photos (a company,
     * shop_player "1", also its business licence) are needed. It is kept, and the user is a merchant under review
     * (player "4" not passed, which the app reads as role 6) until someone reviews it, which nobody does here.
     */
    private static Router.Reply applyShoper(Request q) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        boolean company = "1".equals(q.param("shop_player"));
        for (String field : SHOP_FIELDS) {
            if (q.param(field, "").isEmpty()) {
                return Router.Reply.error("400", "Please fill in the whole form (" + field + ")");
            }
        }
        if (Catalog.find("places", "code", q.param("place", "")) == null) {
            return Router.Reply.error("400", "Please choose your district");
        }
        if (!q.files.containsKey("sfz_zm") || !q.files.containsKey("sfz_fm") || company && !q.files.containsKey("business_license")) {
            return Router.Reply.error("400", company ? "Please add the ID card photos and the business licence" : "Please add the ID card photos");
        }
        JsonObject application = Json.object("userid", q.caller.id, "place", q.param("place"));
        for (String field : SHOP_FIELDS) {
            application.addProperty(field, q.param(field));
        }
        q.files.forEach((name, file) -> application.addProperty(name, LiveServer.HTTP_URL + Store.saveFile(file.filename, file.data)));
        synchronized (APPLICATIONS) {
            APPLICATIONS.put(q.caller.id, application);
        }
        q.caller.set("player", "4");
        q.caller.set("playerpass", "0");
        return Router.Reply.json(Json.ok("Your application is sent for review"));
    }

    private static JsonObject find(String id) {
        synchronized (PUBLISHED) {
            for (JsonObject product : PUBLISHED) {
                if (product.get("id").getAsString().equals(id)) {
                    return product.deepCopy();
                }
            }
        }
        return Catalog.find("mall_products", "id", id);
    }

    /** The products on show, narrowed by cateid, search (in name or title) and uid, ordered as orderby asks. */
    private static List<JsonObject> products(Request q) {
        List<JsonObject> list = new ArrayList<>();
        String search = q.param("search", "").toLowerCase();
        JsonArray all = Catalog.array("mall_products");
        synchronized (PUBLISHED) {
            PUBLISHED.forEach(p -> all.add(p.deepCopy()));
        }
        for (JsonElement e : all) {
            JsonObject p = e.getAsJsonObject();
            if ("1".equals(p.get("is_show").getAsString())
                    && q.param("cateid", p.get("cateid").getAsString()).equals(p.get("cateid").getAsString())
                    && q.param("uid", p.get("userid").getAsString()).equals(p.get("userid").getAsString())
                    && (p.get("name").getAsString() + " " + p.get("title").getAsString()).toLowerCase().contains(search)) {
                list.add(p);
            }
        }
        Comparator<JsonObject> price = Comparator.comparingDouble(p -> Double.parseDouble(p.get("price").getAsString()));
        switch (q.param("orderby", "")) {
            case "priceup":
                list.sort(price);
                break;
            case "pricedown":
                list.sort(price.reversed());
                break;
            case "sell":
                list.sort(Comparator.comparingLong((JsonObject p) -> Long.parseLong(p.get("sell_num").getAsString())).reversed());
                break;
            default:
                list.sort(Comparator.comparingInt(p -> Integer.parseInt(p.get("sort").getAsString())));
        }
        return list;
    }
}
