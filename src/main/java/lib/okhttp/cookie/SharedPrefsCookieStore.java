/*
 * Stores each host's cookies as one preference string with one serialized cookie per line. Saving
 * merges the new cookies into the stored ones and rewrites the whole string; loading parses the
 * lines back against the request url. Both public methods are synchronized so two merges cannot
 * interleave.
 */
package lib.okhttp.cookie;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies the servers set, one preference entry per host, so that they outlive the process.
 */
public class SharedPrefsCookieStore implements CookieJar {
    private final SharedPreferences prefs;

    public SharedPrefsCookieStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        Map<String, Cookie> kept = new LinkedHashMap<>();
        for (Cookie c : load(url)) {
            // name + domain + path is a cookie's identity. A new cookie with the same three
            // replaces the stored one and keeps its earlier position in the map.
            kept.put(c.name() + c.domain() + c.path(), c);
        }
        for (Cookie c : cookies) {
            kept.put(c.name() + c.domain() + c.path(), c);
        }
        StringBuilder sb = new StringBuilder();
        for (Cookie c : kept.values()) {
            // Cookies already past expiresAt are not written back, so they leave storage here.
            if (c.expiresAt() > System.currentTimeMillis()) {
                sb.append(c.toString()).append('\n');
            }
        }
        prefs.edit().putString(url.host(), sb.toString()).apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie c : load(url)) {
            if (c.expiresAt() > System.currentTimeMillis() && c.matches(url)) {
                result.add(c);
            }
        }
        return result;
    }

    private List<Cookie> load(HttpUrl url) {
        List<Cookie> list = new ArrayList<>();
        // Storage is keyed by the exact host, so cookies saved under one host are not read for
        // another even when their domain matches both.
        String saved = prefs.getString(url.host(), "");
        for (String line : saved.split("\n")) {
            // An empty stored string splits into one empty line, which is skipped. Lines
            // Cookie.parse rejects come back null and are dropped.
            Cookie c = line.isEmpty() ? null : Cookie.parse(url, line);
            if (c != null) {
                list.add(c);
            }
        }
        return list;
    }
}
