package com.bratetix.commonapp.module.user.skill;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * The skill types with the signed-in user's state of each; the list is posted as null on any failure.
 */
class MySkillEditCallback extends HttpCallback {
    final SkillPresenter presenter;

    static class ListResponse extends ResponseResult {
        ArrayList<SkillEditItem> data;
    }

    MySkillEditCallback(SkillPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        presenter.skillTypesData.list = null;
        EventBus.getDefault().post(presenter.skillTypesData);
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        ArrayList<SkillEditItem> list = null;
        try {
            ListResponse response = new Gson().fromJson(result, ListResponse.class);
            if (response.getApi_code().equals("200")) {
                list = response.data;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(presenter.application).handleParseError(call, result);
        }
        presenter.skillTypesData.list = list;
        EventBus.getDefault().post(presenter.skillTypesData);
    }
}
