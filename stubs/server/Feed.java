/*
 * Part of the stand-in server (see LiveServer): the feed: posts with their pictures or videos, likes, collects,
 * comments, views, the buying of paid posts and putting a video on top (paid through the store, see Payments),
 * made only by the app's calls.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Feed {
    /** A post (pojo/dynamic/DynamicItem). */
    static final class Post {
        final String id;
        final Store.User user;
        final Map<String, String> fields = new LinkedHashMap<>();
        final List<String> imgs = new ArrayList<>();
        final Set<String> likes = new LinkedHashSet<>();
        final Set<String> collects = new LinkedHashSet<>();
        /** The users who bought the post, when it is paid. */
        final Set<String> buyers = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
        int views;
        final long created = System.currentTimeMillis() / 1000;
        /** On top until then (seconds), for the days bought in all. */
        long topUntil;
        long topDays;

        Post(String id, Store.User user) {
            this.id = id;
            this.user = user;
        }

        String get(String key) {
            return fields.getOrDefault(key, "");
        }

        boolean video() {
            return !get("vod_id").isEmpty();
        }

        synchronized JsonObject json(Store.User viewer) {
            JsonObject json = Json.GSON.toJsonTree(fields).getAsJsonObject();
            json.addProperty("id", id);
            json.addProperty("user_id", user.id);
            json.addProperty("created_at", String.valueOf(created));
            json.addProperty("like_num", String.valueOf(likes.size()));
            json.addProperty("comment_num", String.valueOf(comments.size()));
            json.addProperty("view_num", String.valueOf(views));
            // days left on top (above 0: on top) and days bought
            json.addProperty("is_top", String.valueOf(Math.max(0, (topUntil - System.currentTimeMillis() / 1000 + 86399) / 86400)));
            json.addProperty("top_total", String.valueOf(topDays));
            json.addProperty("photo_cost", Catalog.get("paid_post_price").getAsString());
            // a paid post opens for its author and for those who bought it
            json.addProperty("is_buy", viewer != null && (viewer == user || buyers.contains(viewer.id)) ? "1" : "0");
            json.addProperty("iszan", viewer != null && likes.contains(viewer.id) ? "1" : "0");
            json.addProperty("is_collect", viewer != null && collects.contains(viewer.id) ? "1" : "0");
            json.addProperty("isliving", Store.live(user).onAir() && !Store.live(user).fields.isEmpty() ? "1" : "0");
            JsonArray pictures = new JsonArray();
            imgs.forEach(pictures::add);
            json.add("imgs", pictures);
            json.add("imgs_thumb", pictures.deepCopy());
            json.add("user", user.json());
            return json;
        }
    }

    static final class Comment {
        final String id;
        final Post post;
        final Store.User user;
        final String content;
        final String referNickname;
        final long created = System.currentTimeMillis() / 1000;
        /** Held until the post's author lets it show (a post of comment_type 1). */
        boolean held;

        /** Whether the post's author has approved it. */
        boolean passed;

        Comment(String id, Post post, Store.User user, String content, String referNickname) {
            this.id = id;
            this.post = post;
            this.user = user;
            this.content = content;
            this.referNickname = referNickname;
        }

        JsonObject json() {
            JsonObject json = Json.object("id", id, "content", content, "created_at", String.valueOf(created),
                    "refer_nickname", referNickname, "is_pass", passed ? "1" : "0");
            json.add("user", user.json());
            return json;
        }
    }

    private static final Map<String, Post> POSTS = new LinkedHashMap<>();
    private static int nextId = 1;

    private Feed() {
    }

    static void register(Router r) {
        r.on("v5/post/cate", q -> Router.Reply.json(Json.data(Catalog.array("post_cates"))));
        r.on("v5/post", Feed::publish);
        r.on("v5/post/newestTime", q -> {
            List<Post> all = posts();
            JsonObject json = Json.ok();
            json.add("data", Json.object("notice_time", all.isEmpty() ? 0 : all.get(0).created, "guide_time", 0));
            return Router.Reply.json(json);
        });
        r.on("v5/post/list/{uid}", q -> Router.Reply.json(Json.page(q, filter(q, "0".equals(q.var("uid")) ? null : Store.user(q.var("uid"))),
                p -> p.json(q.caller))));
        r.on("v5/post/mylist", q -> q.caller == null ? Accounts.notLoggedIn()
                : Router.Reply.json(Json.page(q, filter(q, q.caller), p -> p.json(q.caller))));
        r.on("v5/post/detail/{id}", q -> {
            Post post = post(q.var("id"));
            if (post == null) {
                return Router.Reply.error("404", "This post has been deleted");
            }
            JsonObject json = Json.ok();
            post.json(q.caller).entrySet().forEach(e -> json.add(e.getKey(), e.getValue()));
            return Router.Reply.json(json);
        });
        r.on("v5/post/star/{id}", q -> mark(q, q.var("id"), true, true));
        r.on("v5/post/unstar/{id}", q -> mark(q, q.var("id"), true, false));
        r.on("v5/post/collect", q -> mark(q, q.param("photoid"), false, true));
        r.on("v5/post/uncollect", q -> mark(q, q.param("photoid"), false, false));
        r.on("v5/post/isstar/{id}", q -> {
            Post post = post(q.var("id"));
            JsonObject json = Json.ok();
            boolean liked = post != null && q.caller != null && post.likes.contains(q.caller.id);
            json.addProperty("data", liked ? "1" : "0");
            return Router.Reply.json(json);
        });
        r.on("v5/post/likelist/{id}", q -> {
            Post post = post(q.var("id"));
            List<Store.User> users = new ArrayList<>();
            if (post != null) {
                synchronized (post) {
                    post.likes.forEach(id -> users.add(0, Store.user(id)));
                }
            }
            return Router.Reply.json(Json.page(q, users, Store.User::json));
        });
        r.on("v5/post/delete/{id}", q -> {
            Post post = post(q.var("id"));
            if (post == null || q.caller != post.user) {
                return Router.Reply.error("403", "Only the author can delete this post");
            }
            synchronized (Feed.class) {
                POSTS.remove(post.id);
            }
            return Router.Reply.json(Json.ok("Deleted"));
        });
        r.on("v5/comment/list/post/{id}", q -> {
            Post post = post(q.var("id"));
            List<Comment> comments = new ArrayList<>();
            if (post != null) {
                synchronized (post) {
                    post.comments.stream().filter(c -> !c.held || q.caller == post.user).forEach(c -> comments.add(0, c));
                }
            }
            return Router.Reply.json(Json.page(q, comments, Comment::json));
        });
        r.on("v5/comment/add/post/{id}", Feed::comment);
        r.on("v5/comment/delete/{id}", Feed::deleteComment);
        r.on("v5/pass/comment", Feed::passComment);
        r.on("v5/buy/photo", Feed::buy);
        r.on("v5/post_top_list", q -> Router.Reply.json(Json.data(Catalog.array("video_top"))));
        r.on("v5/post/videoPlay", q -> {
            Post post = post(q.param("photo_id"));
            if (post == null) {
                return Router.Reply.error("404", "This post has been deleted");
            }
            synchronized (post) {
                post.views++;
            }
            return Router.Reply.json(Json.ok());
        });
    }

    static synchronized Post post(String id) {
        return id == null ? null : POSTS.get(id);
    }

    /** Every post, the newest first. */
    private static synchronized List<Post> posts() {
        List<Post> list = new ArrayList<>(POSTS.values());
        java.util.Collections.reverse(list);
        return list;
    }

    /** A new post of the caller: text, pictures (the photoN parts, kept and served) or named videos. */
    private static Router.Reply publish(Request q) {
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        if (!"POST".equals(q.method)) {
            return Router.Reply.error("405", "Publish with POST");
        }
        List<String> pictures = pictures(q);
        String content = q.param("content", "").trim();
        String vod = q.param("vod_id", "");
        if (content.isEmpty() && pictures.isEmpty() && vod.isEmpty()) {
            return Router.Reply.error("400", "Write something or add a picture");
        }
        Post post;
        synchronized (Feed.class) {
            post = new Post(String.valueOf(nextId++), q.caller);
            POSTS.put(post.id, post);
        }
        post.fields.put("content", content);
        post.fields.put("cateid", q.param("cateid", ""));
        post.fields.put("photo_type", q.param("photo_type", ""));
        post.fields.put("vod_id", vod);
        post.fields.put("notfree", q.param("notfree", "0"));
        post.fields.put("location", q.param("location", ""));
        post.fields.put("comment_type", q.param("comment_type", ""));
        post.fields.put("product_id", q.param("product_id", ""));
        post.fields.put("post_verify", "1");
        post.imgs.addAll(pictures);
        return Router.Reply.json(Json.ok("Published"));
    }

    /** The pictures sent as the parts photo0, photo1..., kept and served; their addresses. */
    static List<String> pictures(Request q) {
        List<String> pictures = new ArrayList<>();
        for (int i = 0; q.files.containsKey("photo" + i); i++) {
            Request.Upload file = q.files.get("photo" + i);
            pictures.add(LiveServer.HTTP_URL + Store.saveFile(file.filename, file.data));
        }
        return pictures;
    }

    /** The posts the list asks for: by the user (null: everyone) and the list's filters, newest first. */
    private static List<Post> filter(Request q, Store.User user) {
        List<Post> list = new ArrayList<>();
        String keyword = q.param("keyword", "").toLowerCase(Locale.ROOT);
        for (Post post : posts()) {
            boolean keep = (user == null || post.user == user || "1".equals(q.param("he_like")))
                    && (q.param("cateid", "").isEmpty() || q.param("cateid").equals(post.get("cateid")))
                    && (q.param("isvideo", "").isEmpty() || post.video() == "1".equals(q.param("isvideo")))
                    && !("1".equals(q.param("onlyfree")) && "1".equals(post.get("notfree")))
                    && (!"1".equals(q.param("playlet")) || post.video())// the little videos
                    && (!"1".equals(q.param("follow")) || Store.follows(q.caller, post.user))
                    && (!"1".equals(q.param("zan")) || (q.caller != null && post.likes.contains(q.caller.id)))
                    && (!"1".equals(q.param("he_like")) || (user != null && post.likes.contains(user.id)))
                    && (q.param("city", "").isEmpty() || post.get("location").contains(q.param("city")))
                    && (keyword.isEmpty() || post.get("content").toLowerCase(Locale.ROOT).contains(keyword));
            if (keep) {
                list.add(post);
            }
        }
        if ("1".equals(q.param("hot"))) {
            list.sort((a, b) -> Integer.compare(b.likes.size(), a.likes.size()));
        }
        return list;
    }

    /** Likes (or collects) the post for the caller, or takes that back. */
    private static Router.Reply mark(Request q, String id, boolean like, boolean on) {
        Post post = post(id);
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        if (post == null) {
            return Router.Reply.error("404", "This post has been deleted");
        }
        synchronized (post) {
            Set<String> set = like ? post.likes : post.collects;
            if (on) {
                set.add(q.caller.id);
            } else {
                set.remove(q.caller.id);
            }
        }
        return Router.Reply.json(Json.ok(like ? (on ? "Liked" : "Like taken back") : (on ? "Collected" : "Removed from collection")));
    }

    private static Router.Reply comment(Request q) {
        Post post = post(q.var("id"));
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        if (post == null) {
            return Router.Reply.error("404", "This post has been deleted");
        }
        String content = q.param("content", "").trim();
        if (content.isEmpty()) {
            return Router.Reply.error("400", "Write a comment first");
        }
        String type = post.get("comment_type");// 0 or none: everyone; 1: shown once the author lets it; 2: nobody
        if ("2".equals(type)) {
            return Router.Reply.error("403", "The author has turned comments off");
        }
        Comment comment;
        synchronized (Feed.class) {
            comment = new Comment(String.valueOf(nextId++), post, q.caller, content, q.param("refer_nickname", ""));
            comment.held = "1".equals(type) && q.caller != post.user;
            post.comments.add(comment);
        }
        return Router.Reply.json(Json.ok(comment.held ? "Sent; it shows once the author lets it" : "Commented"));
    }

    /** Only the post's author approves a comment under it. */
    private static synchronized Router.Reply passComment(Request q) {
        Comment comment = findComment(q.param("commentid"));
        if (comment == null) {
            return Router.Reply.error("404", "No such comment");
        }
        if (q.caller != comment.post.user) {
            return Router.Reply.error("403", "Only the post's author can approve its comments");
        }
        comment.passed = true;
        comment.held = false;
        return Router.Reply.json(Json.ok("Approved"));
    }

    /** The caller buys a paid post: its price comes from the caller's balance, refused when short, to its author's points. */
    private static Router.Reply buy(Request q) {
        Post post = post(q.param("photoid"));
        if (q.caller == null) {
            return Accounts.notLoggedIn();
        }
        if (post == null) {
            return Router.Reply.error("404", "This post has been deleted");
        }
        synchronized (post) {
            if (post.user == q.caller || post.buyers.contains(q.caller.id) || !"1".equals(post.get("notfree"))) {
                return Router.Reply.json(Json.ok("Unlocked"));
            }
        }
        long price = Long.parseLong(Catalog.get("paid_post_price").getAsString());
        if (!q.caller.take("balance", price)) {
            return Router.Reply.error("402", "Your balance is not enough, please recharge");
        }
        post.user.earn(price);// the author earns it, as a callee does (Oto.bill)
        synchronized (post) {
            post.buyers.add(q.caller.id);
        }
        return Router.Reply.json(Json.ok("Unlocked"));
    }

    /**
     * The buyer's video that a paid store purchase puts on top for the option's days: the store's report names only the
     * option (sku letui_price), so it is the buyer's newest video not on top yet, else the newest; null if none.
     */
    static synchronized Post videoToTop(Store.User buyer) {
        long now = System.currentTimeMillis() / 1000;
        Post chosen = null;
        for (Post post : posts()) {
            if (post.user == buyer && post.video() && (chosen == null || chosen.topUntil > now && post.topUntil <= now)) {
                chosen = post;
            }
        }
        return chosen;
    }

    static void top(Post post, JsonObject option) {
        long days = Long.parseLong(option.get("days").getAsString());
        synchronized (post) {
            post.topUntil = Math.max(post.topUntil, System.currentTimeMillis() / 1000) + days * 86400;
            post.topDays += days;
        }
    }

    /** The comment's author or the post's author may delete it. */
    private static synchronized Router.Reply deleteComment(Request q) {
        Comment comment = findComment(q.var("id"));
        if (comment == null) {
            return Router.Reply.error("404", "No such comment");
        }
        if (q.caller != comment.user && q.caller != comment.post.user) {
            return Router.Reply.error("403", "You can't delete this comment");
        }
        comment.post.comments.remove(comment);
        return Router.Reply.json(Json.ok("Deleted"));
    }

    private static synchronized Comment findComment(String id) {
        for (Post post : POSTS.values()) {
            for (Comment comment : post.comments) {
                if (comment.id.equals(id)) {
                    return comment;
                }
            }
        }
        return null;
    }
}
