/*
 * Null-tolerant helpers for request parameters: an empty-string test, JSON parsing that falls back
 * to an empty object, and conversion of a Map into a JSONObject or its string form.
 * mapToJsonString builds on mapToJson.
 */
package com.alibaba.security.rp.utils;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参数校验处理工具
 */
public class ParamsUtils {
    private static final String LOG_TAG = "RPSDK.ParamsUtils";

    /**
     * 判断参数是否为null或空字符串
     */
    public static boolean isNullOrEmpty(String param) {
        return param == null || param.isEmpty();
    }

    /**
     * 解析json，不抛异常，当解析异常时构建空json返回
     * @param jsonStr json字符串
     * @return 解析后json
     */
    public static JSONObject parseJson(String jsonStr) {
        JSONObject json = null;
        try {
            // Malformed JSON yields an empty object instead of an exception, so callers cannot
            // tell bad input from an empty document.
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        return json;
    }

    /**
     * 将map里的键值对转成json对象
     * @param map 待转换成json的map
     * @return 转换后的json
     */
    public static JSONObject mapToJson(Map map) {
        if (map == null) {
            return null;
        }
        JSONObject jsonObj = new JSONObject();
        // The raw map is read as having String keys; a non-String key throws ClassCastException at
        // the key assignment. An entry rejected by put is logged and skipped, and the remaining
        // entries are still copied.
        Iterator<Map.Entry<String, Object>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Object> entry = iter.next();
            String key = entry.getKey();
            Object val = entry.getValue();
            try {
                jsonObj.put(key, val);
            } catch (JSONException e) {
                Log.e(LOG_TAG, "[toJsonString]" + e.getMessage());
                e.printStackTrace();
            }
        }
        return jsonObj;
    }

    /**
     * 将map的键值对转换成json字符串
     * @param map 待转换的map
     * @return json字符串
     */
    public static String mapToJsonString(Map map) {
        JSONObject jsonObj = mapToJson(map);
        // A null map becomes an empty string here, whereas mapToJson returns null.
        if (jsonObj == null) {
            return "";
        } else {
            return jsonObj.toString();
        }
    }
}
