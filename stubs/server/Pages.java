/*
 * Part of the stand-in server (see LiveServer): the web pages of the app's WebViews, the image host (avatars)
 * and the files uploaded through the API.
 */
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class Pages {
    private static byte[] placeholder;

    private Pages() {
    }

    static void register(Router r) {
        for (String site : new String[]{"iumobile", "iumobile_beibei", "example_app", "help"}) {
            r.on(site + "/**", q -> Router.Reply.page(title(q)));
        }
        r.on("static/**", q -> Router.Reply.file("image/png", placeholder()));
        r.on("files/{name}", q -> Router.Reply.file(type(q.var("name")), Store.file(q.var("name"))));
        r.on("apis/avatar.php", q -> {
            Store.User user = Store.user(q.param("uid"));
            String file = user == null ? "" : user.get("avatar_file");
            return file.isEmpty() ? Router.Reply.file("image/png", placeholder()) : Router.Reply.file(type(file), Store.file(file));
        });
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

    /** A small grey square for a user without an uploaded avatar. */
    private static synchronized byte[] placeholder() throws IOException {
        if (placeholder == null) {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 16; x++) {
                for (int y = 0; y < 16; y++) {
                    image.setRGB(x, y, Color.GRAY.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            placeholder = out.toByteArray();
        }
        return placeholder;
    }
}
