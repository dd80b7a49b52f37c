/*
 * Parses the response of the one-to-one recommendation request and keeps its list only when
 * api_code is "200". The result, or null on failure or any other code, goes to the loader's
 * dispatchRecommendAnchors.
 */
package com.bratetix.commonapp.profile;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.oto.RecOTOListResponse;
import com.bratetix.commonapp.pojo.user.AnchorResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class OtoListCallback extends HttpCallback {


    final UserListLoader loader;

    OtoListCallback(UserListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        loader.dispatchRecommendAnchors(null);
    }


    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        ArrayList<AnchorResponse> data = null;
        try {
            Gson gson = new Gson();
            RecOTOListResponse response = gson.fromJson(s, RecOTOListResponse.class);
            if (response.getApi_code().equals("200")) {
                data = response.data;
            }
        } catch (Exception e) {
            // Errors while parsing, including a null result from Gson, are reported through
            // HttpHelper. data stays null and is still dispatched below.
            HttpHelper.getInstance(loader.application).handleCodeError(callMessage, s);
        }
        loader.dispatchRecommendAnchors(data);
    }
}
