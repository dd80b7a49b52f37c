/*
 * Handles a response whose data field holds Base64 text. On api code "200" it decodes the bytes as
 * UTF-8 and passes the resulting string, with the verifier's activity, to openAlipayAuth. Other
 * codes show the API message, and transport failures show a network error.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.StringResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.nio.charset.StandardCharsets;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.Base64;

class DecodedStringCallback extends HttpCallback {

    private final IdentityVerifier owner;

    DecodedStringCallback(IdentityVerifier owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable error) {
        owner.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String json) {
        try {
            StringResponse result = new Gson().fromJson(json, StringResponse.class);
            if (result.getApi_code().equals("200")) {
                // A malformed Base64 payload or a null data field throws here and falls through to
                // the parse-error branch below.
                byte[] decodedBytes = Base64.decode(result.data);
                String decodedString = new String(decodedBytes, StandardCharsets.UTF_8);
                owner.openAlipayAuth(owner.activity, decodedString);
            } else {
                owner.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            owner.activity.showParseError();
            HttpHelper.getInstance(owner.application).reportParseError(callMessage, json);
        }
    }
}
