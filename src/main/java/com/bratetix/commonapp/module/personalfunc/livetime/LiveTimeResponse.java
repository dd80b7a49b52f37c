package com.bratetix.commonapp.module.personalfunc.livetime;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;

/**
 * A live time reply: the time in seconds.
 */
class LiveTimeResponse extends ResponseResult {
    long time;

    /**
     * The seconds of a "200" reply; -1 for any other code or a body that does not parse.
     */
    static long parseTime(String json) {
        try {
            // For a null or empty body Gson returns null; the dereference below then throws and is
            // caught like a parse error.
            LiveTimeResponse response = new Gson().fromJson(json, LiveTimeResponse.class);
            // A 200 reply without a time gives 0.
            return "200".equals(response.getApi_code()) ? response.time : -1;
        } catch (Exception e) {
            return -1;
        }
    }
}
