/*
 * Keeps a fetched list of the user's skills on the presenter's shared userSkillData and posts that
 * object on the default event bus, so subscribers read the new list from it.
 */
package com.bratetix.commonapp.module.user.skill;

import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The skills a user offers.
 */
class UserSkillListCallback extends SkillListCallback<SkillEditItem> {

    UserSkillListCallback(SkillPresenter presenter) {
        super(presenter, SkillEditItem.class);
    }

    @Override
    void onList(ArrayList<SkillEditItem> list) {
        // The list is stored before the post, so a subscriber reading presenter.userSkillData sees
        // the new list when the event arrives.
        presenter.userSkillData.list = list;
        EventBus.getDefault().post(presenter.userSkillData);
    }
}
