/*
 * Base for the skill HTTP callbacks. onSuccess parses the body with Gson into a response whose
 * data is a list of the subclass's item class, and passes that list to onList only when the api
 * code is "200". A transport failure, any other code or a parse error reaches onList as null. The
 * item class is passed in because generic types are erased at run time.
 */
package com.bratetix.commonapp.module.user.skill;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * A list of the skill pages: the data of a "200" answer goes to onList, null on any failure.
 */
abstract class SkillListCallback<T> extends HttpCallback {
    final SkillPresenter presenter;
    private final Class<T> itemClass;

    static class ListResponse<T> extends ResponseResult {
        ArrayList<T> data;
    }

    SkillListCallback(SkillPresenter presenter, Class<T> itemClass) {
        this.presenter = presenter;
        this.itemClass = itemClass;
    }

    abstract void onList(ArrayList<T> list);

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        onList(null);
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        ArrayList<T> list = null;
        try {
            // TypeToken.getParameterized builds ListResponse<itemClass>, so Gson knows which type
            // to give each list element.
            ListResponse<T> response = new Gson().fromJson(result, TypeToken.getParameterized(ListResponse.class, itemClass).getType());
            if (response.getApi_code().equals("200")) {
                list = response.data;
            }
        } catch (Exception e) {
            // The call and the raw body are logged. Execution then falls through with list still
            // null, so subclasses still post their result.
            HttpHelper.getInstance(presenter.application).logParseError(call, result);
        }
        onList(list);
    }
}
