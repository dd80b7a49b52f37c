/*
 * Takes the tab list from UserBottomFactory and posts the event from the thread that calls load;
 * loadTags does the same as load.
 */
package com.bratetix.commonapp.module.user.activity.userbottomtag;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.flavors.UserBottomFactory;
import com.bratetix.commonapp.pojo.user.bottomtag.UserBottomItem;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the profile's bottom tabs (the flavour's list) as UserBottomData; the default-on tab is
 * selected.
 */
public class UserBottomTagLoader {
    private final Application application;
    private final Activity activity;

    public UserBottomTagLoader(Application application, Activity activity) {
        this.application = application;
        this.activity = activity;
    }

    public void load() {
        UserBottomData data = new UserBottomData();
        data.items = UserBottomFactory.buildUserBottomList().data;
        for (UserBottomItem item : data.items) {
            // Every item's flag is written, true or false, so a selection left from before does
            // not carry into the posted list.
            item.selected = item.isDefaultOn();
        }
        EventBus.getDefault().post(data);
    }

    public void loadTags() {
        load();
    }
}
