package com.bratetix.commonapp.module.user.skill;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.user.skill.SkillCommentItem;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * One page of comments on a skill; the list is posted as null on any failure.
 */
class SkillCommentCallback extends HttpCallback {
    final SkillPresenter presenter;

    static class ListResponse extends ResponseResult {
        ArrayList<SkillCommentItem> data;
    }

    SkillCommentCallback(SkillPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        presenter.skillCommentData.list = null;
        EventBus.getDefault().post(presenter.skillCommentData);
    }

    @Override
    public void onSuccess(CallMessage call, String result) {
        ArrayList<SkillCommentItem> list = null;
        try {
            ListResponse response = new Gson().fromJson(result, ListResponse.class);
            if (response.getApi_code().equals("200")) {
                list = response.data;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(presenter.application).handleParseError(call, result);
        }
        presenter.skillCommentData.list = list;
        EventBus.getDefault().post(presenter.skillCommentData);
    }
}
