/*
 * Stores the parsed skill edit list in the presenter's skillTypesData and posts that same object
 * on the event bus. The list is null when the request, the parse or the api code failed.
 */
package com.bratetix.commonapp.module.user.skill;

import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The skill types with the signed-in user's state of each.
 */
class MySkillEditCallback extends SkillListCallback<SkillEditItem> {

    MySkillEditCallback(SkillPresenter presenter) {
        super(presenter, SkillEditItem.class);
    }

    @Override
    void onList(ArrayList<SkillEditItem> list) {
        presenter.skillTypesData.list = list;
        EventBus.getDefault().post(presenter.skillTypesData);
    }
}
