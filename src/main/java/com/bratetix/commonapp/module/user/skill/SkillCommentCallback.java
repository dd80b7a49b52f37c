/*
 * Puts a parsed page of skill comments into the presenter's skillCommentData and posts it on the
 * event bus. Subscribers get a null list when the load failed.
 */
package com.bratetix.commonapp.module.user.skill;

import com.bratetix.commonapp.pojo.user.skill.SkillCommentItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * One page of comments on a skill.
 */
class SkillCommentCallback extends SkillListCallback<SkillCommentItem> {

    SkillCommentCallback(SkillPresenter presenter) {
        super(presenter, SkillCommentItem.class);
    }

    @Override
    void onList(ArrayList<SkillCommentItem> list) {
        presenter.skillCommentData.list = list;
        EventBus.getDefault().post(presenter.skillCommentData);
    }
}
