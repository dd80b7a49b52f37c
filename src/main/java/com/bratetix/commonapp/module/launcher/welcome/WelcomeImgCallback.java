/*
 * Parses the welcome-image reply and passes the cleaned item list to WelcomeImgLoader.saveImgList.
 * It calls notifyLoadFinished instead on a network failure, on a non-"200" api_code or on any
 * exception.
 */
package com.bratetix.commonapp.module.launcher.welcome;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.launcher.ImgItem;
import com.bratetix.commonapp.pojo.launcher.LauncerImgResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.ListUtil;
import lib.util.StringUtil;

class WelcomeImgCallback extends HttpCallback {

    final WelcomeImgLoader loader;

    WelcomeImgCallback(WelcomeImgLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(CallMessage cm, Throwable e) {
        loader.notifyLoadFinished();
    }

    @Override
    public void onSuccess(CallMessage cm, String result) {
        try {
            Gson gson = new Gson();
            LauncerImgResponse response = gson.fromJson(result, LauncerImgResponse.class);
            if (response.getApi_code().equals("200")) {
                ArrayList<ImgItem> imgs = response.imgs;
                ArrayList<String> data = response.data;
                // When only the plain data string list is given, each string becomes an item's pic
                // with an empty url, so tapping that image opens nothing.
                if (ListUtil.isEmptyOrNull(imgs) && !ListUtil.isEmptyOrNull(data)) {
                    imgs = new ArrayList<>();
                    for (String i : data) {
                        ImgItem img = new ImgItem();
                        img.pic = i;
                        img.url = "";
                        imgs.add(img);
                    }
                }
                if (!ListUtil.isEmptyOrNull(imgs)) {
                    // Items with an empty pic are collected first and then removed in one call,
                    // which avoids removal while iterating; for example, pics "a", "" and "b"
                    // leave two items.
                    ArrayList<ImgItem> temp = new ArrayList<>();
                    for (ImgItem imgItem : imgs) {
                        if (StringUtil.isEmptyOrNull(imgItem.pic)) {
                            temp.add(imgItem);
                        }
                    }
                    imgs.removeAll(temp);
                    temp.clear();
                }
                // imgs may still be null or empty here, and saveImgList then reports failure.
                loader.saveImgList(imgs);
            } else {
                loader.notifyLoadFinished();
            }
        } catch (Exception e) {
            // Also covers a null parse result or a null api_code, since calling equals on either
            // throws.
            loader.notifyLoadFinished();
            HttpHelper.getHttpClient(loader.application).logParseError(cm, result);
        }
    }
}
