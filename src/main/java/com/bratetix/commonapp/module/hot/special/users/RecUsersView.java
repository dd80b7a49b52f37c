/*
 * Shows recommended users in four RecUserItemView cells. attach must come first: it hands the
 * activity to each cell and registers on the default EventBus, and reload returns early without an
 * activity. On first use reload builds one UserListLoader with this view's hashCode as source id
 * and asks for the recommended users. The RecUsersStatus answer arrives on the main thread, and
 * each cell then gets the user at its index.
 */
package com.bratetix.commonapp.module.hot.special.users;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bratetix.commonapp.profile.UserListLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A row of recommended users. Loads its own list; only results tagged with its hashCode are shown.
 */
public class RecUsersView extends LinearLayout {
    private static final int COUNT = 4;
    private Activity activity;
    private UserListLoader loader;

    public RecUsersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < COUNT; i++) {
            // Width 0 with weight 1 splits the row into four equal cells; onUsersResult casts
            // every child, so only RecUserItemView may be added.
            addView(new RecUserItemView(context), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void attach(Activity activity) {
        this.activity = activity;
        for (int i = 0; i < getChildCount(); i++) {
            ((RecUserItemView) getChildAt(i)).setActivity(activity);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void reload() {
        if (activity == null) {
            return;
        }
        if (loader == null) {
            loader = new UserListLoader(activity.getApplication());
            // The source id is this view's hashCode, the value onUsersResult expects in
            // status.hashCode.
            loader.setSourceId(hashCode());
        }
        loader.loadRecommendUsers();
    }

    public void release() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUsersResult(RecUsersStatus status) {
        // Results sent for other views are dropped.
        if (status.hashCode != hashCode()) {
            return;
        }
        // With two users, cells 0 and 1 show them and cells 2 and 3 get null; a null list gives
        // null to all four.
        for (int i = 0; i < getChildCount(); i++) {
            ((RecUserItemView) getChildAt(i)).setRecData(status.list != null && i < status.list.size() ? status.list.get(i) : null);
        }
    }
}
