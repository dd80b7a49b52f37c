/*
 * Part of the stand-in server (see LiveServer): the web pages of the app's WebViews, the image host (avatars, QR codes,
 * fly-message backgrounds) and the files uploaded through the API, and the object storage (OSS) the app's storage SDK
 * uploads to.
 */
package server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class Pages {
    /** The object-storage account v5/config gives: its bucket, the folders of its keys and its key pair. */
    static final String OSS_BUCKET = "oss";
    static final String OSS_FOLDER = "oss";
    static final String OSS_ACCESS_ID = "stand-in";
    static final String OSS_ACCESS_KEY = java.util.UUID.randomUUID().toString().replace("-", "");
    /** Objects stored in the bucket, by key. */
    private static final java.util.Map<String, byte[]> OBJECTS = new java.util.LinkedHashMap<>();
    private static byte[] placeholder;
    private static byte[] flyBackground;

    private Pages() {
    }

    static void register(Router r) {
        for (String site : new String[]{"iumobile", "iumobile_beibei", "example_app", "help"}) {
            r.on(site + "/**", q -> Router.Reply.page(title(q)));
        }
        r.on("static/**", q -> Router.Reply.file("image/png", placeholder()));
        r.on("img/lvv2/sfmbg/{name}", q -> Router.Reply.file("image/png", flyBackground()));
        r.on(OSS_FOLDER + "/{name}", Pages::object);
        r.on("files/{name}", q -> Router.Reply.file(type(q.var("name")), Store.file(q.var("name"))));
        r.on("apis/avatar.php", q -> {
            Store.User user = Store.user(q.param("uid"));
            String file = user == null ? "" : user.get("avatar_file");
            return file.isEmpty() ? Router.Reply.file("image/png", placeholder()) : Router.Reply.file(type(file), Store.file(file));
        });
        r.on("apis/qrcode.php", q -> {
            Store.User user = Store.user(q.param("uid"));
            return Router.Reply.file("image/png", user == null ? null : qrCode(registration(user)));
        });
    }

    /** The registration page of the user's promotion: it names the user (u) who brought the new one, as the app's invite link does. */
    static String registration(Store.User user) {
        return LiveServer.HTTP_URL + "/iumobile/h5/reg.php?u=" + user.id;
    }

    /** The text's QR code: a PNG, black on white. */
    private static byte[] qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                image.setRGB(x, y, (matrix.get(x, y) ? Color.BLACK : Color.WHITE).getRGB());
            }
        }
        return png(image);
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * The object storage, as the SDK calls an endpoint that is not the provider's (a bucket's own domain): PUT /<key>
     * stores the body; GET /<key> serves it. The keys are in the folder v5/config gives.
     */
    private static Router.Reply object(Request q) throws Exception {
        String key = OSS_FOLDER + "/" + java.net.URLDecoder.decode(q.var("name").replace("+", "%2B"), "UTF-8");
        if (!"PUT".equals(q.method)) {
            byte[] data;
            synchronized (OBJECTS) {
                data = OBJECTS.get(key);
            }
            return Router.Reply.file(type(key), data);
        }
        // Any PUT is stored exactly as sent, and its signature is never checked. OSS, by contrast,
        // refuses an unsigned write unless the bucket allows anonymous writes. This reply is an
        // empty 200, whereas OSS answers a PUT with the object's ETag.
        synchronized (OBJECTS) {
            OBJECTS.put(key, q.body);
        }
        return new Router.Reply(200, "text/plain", new byte[0]);
    }

    /** The path an object the app names by its object name is served at (the storage's folder), as the app prefixes it. */
    static String objectPath(String name) {
        return name.isEmpty() ? "" : "/" + OSS_FOLDER + "/" + name;
    }

    /** The page's title: its help id or its file name. */
    private static String title(Request q) {
        String name = q.path.substring(q.path.lastIndexOf('/') + 1);
        return q.param("id") == null ? name : name + " " + q.param("id");
    }

    private static String type(String name) {
        String lower = name.toLowerCase();
        if (lower.endsWith(".png")) {
            return "image/png";
        }
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return lower.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
    }

    /** The background of a room's fly message: a dark strip of the size the app's design draws one (750 across the screen). */
    private static synchronized byte[] flyBackground() throws IOException {
        if (flyBackground == null) {
            flyBackground = solid(600, 80, Color.DARK_GRAY);
        }
        return flyBackground;
    }

    /** A small grey square for a user without an uploaded avatar. */
    private static synchronized byte[] placeholder() throws IOException {
        if (placeholder == null) {
            placeholder = solid(16, 16, Color.GRAY);
        }
        return placeholder;
    }

    /** A PNG of one colour. */
    private static byte[] solid(int width, int height, Color color) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        return png(image);
    }
}
