/*
 * Keeps the last code send time in a private preferences file.
 */
package com.bratetix.commonapp.module.getcode;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 最近一次发送验证码的时间(毫秒)
 */
class CodeTimeCache {

    static long getCache(Application application) {
        SharedPreferences sp = application.getSharedPreferences("code_time", Context.MODE_PRIVATE);
        // Returns 0 when nothing was saved, which reads as a send long ago.
        return sp.getLong("code_time", 0);
    }

    static void saveCache(Application application, long time) {
        SharedPreferences sp = application.getSharedPreferences("code_time", Context.MODE_PRIVATE);
        // commit writes synchronously before returning.
        sp.edit().putLong("code_time", time).commit();
    }
}
