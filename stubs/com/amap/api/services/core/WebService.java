// Stand-in for the AMap search SDK (com.amap.api.services, a client of AMap's web service, which can't be had here):
// not the real library; only the members the project calls. Its link to the place service: the stand-in server keeps
// the places and answers at the app's own API host. A call runs off the main thread, one at a time in the order asked,
// and its answer comes back on the main thread with the SDK's code: 1000 for an answer, else the code of the failure.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.bratetix.commonapp.api.ApiUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WebService {
    private static final int CODE_AMAP_SUCCESS = 1000;
    private static final int CODE_AMAP_CLIENT_ERROR_PROTOCOL = 1801;
    private static final int CODE_AMAP_CLIENT_UNKNOWHOST_EXCEPTION = 1804;
    private static final int CODE_AMAP_CLIENT_NETWORK_EXCEPTION = 1806;

    /** Reads what the call wants from the service's answer (off the main thread). */
    public interface Reading<T> {
        T read(JSONObject answer) throws JSONException;
    }

    /** What a call hands back on the main thread: what was read (null on a failure) and the code. */
    public interface Answer<T> {
        void answered(T result, int code);
    }

    private static final ExecutorService CALLS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "amap-search");
        t.setDaemon(true);
        return t;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private WebService() {
    }

    /** Asks the service at path with the parameters (names and values in turn) and reads its answer. */
    public static <T> void ask(String path, Reading<T> reading, Answer<T> answer, Object... params) {
        CALLS.execute(() -> {
            T result = null;
            int code = CODE_AMAP_SUCCESS;
            try {
                result = reading.read(get(path, params));
            } catch (UnknownHostException e) {
                code = CODE_AMAP_CLIENT_UNKNOWHOST_EXCEPTION;
            } catch (IOException e) {
                code = CODE_AMAP_CLIENT_NETWORK_EXCEPTION;
            } catch (JSONException e) {
                code = CODE_AMAP_CLIENT_ERROR_PROTOCOL;
            }
            final T read = result;
            final int status = code;
            MAIN.post(() -> answer.answered(read, status));
        });
    }

    private static JSONObject get(String path, Object... params) throws IOException, JSONException {
        StringBuilder url = new StringBuilder(ApiUrls.WEB_HOST).append(path).append('?');
        for (int i = 0; i < params.length; i += 2) {
            // URLEncoder writes a space as "+" (form style); turning it into %20 keeps it a space
            // in the query. A null value is sent empty.
            url.append(i == 0 ? "" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(params[i + 1] == null ? "" : String.valueOf(params[i + 1]), "UTF-8").replace("+", "%20"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
        try (InputStream in = connection.getInputStream()) {
            JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // A refusal by the service (any api_code but "200") comes back with the protocol code
            // 1801, as unreadable JSON does.
            if (!"200".equals(json.optString("api_code"))) {
                throw new JSONException("refused: " + json.optString("api_msg"));
            }
            return json;
        } finally {
            connection.disconnect();
        }
    }

    /** The places of an answer's list, each with its name as title and its address as snippet. */
    public static ArrayList<PoiItem> pois(JSONArray places) throws JSONException {
        ArrayList<PoiItem> pois = new ArrayList<>();
        for (int i = 0; i < places.length(); i++) {
            JSONObject place = places.getJSONObject(i);
            pois.add(new PoiItem(place.getString("id"), new LatLonPoint(place.getDouble("lat"), place.getDouble("lng")),
                    place.getString("name"), place.getString("address")));
        }
        return pois;
    }

    /** The cities of an answer's suggestion, each with its name, codes and how many places it holds. */
    public static ArrayList<SuggestionCity> cities(JSONArray cities) throws JSONException {
        ArrayList<SuggestionCity> suggested = new ArrayList<>();
        for (int i = 0; i < cities.length(); i++) {
            JSONObject city = cities.getJSONObject(i);
            suggested.add(new SuggestionCity(city.getString("name"), city.getString("citycode"), city.getString("adcode"), city.getInt("num")));
        }
        return suggested;
    }
}
