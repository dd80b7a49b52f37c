/*
 * Puts a parsed skill type list into the presenter's allSkillTypeData and posts that shared object
 * on the event bus. A failed or non-"200" answer posts it with a null list.
 */
package com.bratetix.commonapp.module.user.skill;

import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Every skill type.
 */
class AllSkillCallback extends SkillListCallback<SkillEditItem> {

    AllSkillCallback(SkillPresenter presenter) {
        super(presenter, SkillEditItem.class);
    }

    @Override
    void onList(ArrayList<SkillEditItem> list) {
        presenter.allSkillTypeData.list = list;
        EventBus.getDefault().post(presenter.allSkillTypeData);
    }
}
