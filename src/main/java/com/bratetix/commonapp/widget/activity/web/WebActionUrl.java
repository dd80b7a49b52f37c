package com.bratetix.commonapp.widget.activity.web;

import android.net.Uri;

import com.bratetix.commonapp.widget.activity.pay.NormalPayInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An action that a web page asks the app for: a JSON object, given as it is or inside a URL
 * (for example "app://action?{...}"), with "action" naming what to do and the other keys its
 * parameters.
 */
public class WebActionUrl {
    private final JSONObject json;

    public WebActionUrl(String source) throws JSONException {
        if (source == null) {
            throw new JSONException("no action");
        }
        int start = source.indexOf('{');
        // With no brace, the JSON may be percent-encoded ("%7B" for "{"), so the text is decoded
        // once and searched again.
        if (start < 0) {
            source = Uri.decode(source);
            start = source.indexOf('{');
        }
        // Neither the raw nor the decoded text holds an object, so there is no action to read.
        if (start < 0) {
            throw new JSONException("no action in " + source);
        }
        json = new JSONObject(source.substring(start));
    }

    public String getAction() {
        // optString gives "" rather than null when a key is missing, here and in the getters
        // below.
        return json.optString("action");
    }

    /**
     * The page wants to hear back (callback 1) once the share is done.
     */
    public boolean needCallback() {
        // A missing or non-numeric value reads as 0, which means no callback.
        return json.optInt("callback") == 1;
    }

    public String getShareTitle() {
        return json.optString("title");
    }

    public String getShareUrl() {
        return json.optString("url");
    }

    public String getShareDesc() {
        return json.optString("desc");
    }

    /**
     * The promotion data of an "extension_code" action, as JSON text.
     */
    public String getExtensionInfo() {
        return json.optString("data");
    }

    /**
     * The payment of a "pay" action.
     */
    public NormalPayInfo getParams() {
        NormalPayInfo info = new NormalPayInfo();
        info.alipaytype = json.optString("alipaytype");
        info.wxpaytype = json.optString("wxpaytype");
        info.hwpaytype = json.optString("hwpaytype");
        info.paytype = json.optString("paytype");
        info.price = json.optString("price");
        return info;
    }

    public String optString(String name) {
        return json.optString(name);
    }

    public int optInt(String name) {
        return json.optInt(name);
    }

    public JSONArray optJSONArray(String name) {
        return json.optJSONArray(name);
    }

    public JSONArray getJSONArray(String name) throws JSONException {
        return json.getJSONArray(name);
    }
}
