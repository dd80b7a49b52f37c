package com.bratetix.commonapp.module.dynamic.userlist;

import android.view.View;

import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.ui.fragment.BaseFragment;

import lib.pulllayout.PullLayout;

/**
 * Common surface for the user dynamic list tabs; the setters here do nothing and subclasses
 * override the ones they use.
 */
public abstract class DynamicBaseFragment extends BaseFragment {
    /**
     * When true, onLazyLoad also attaches the pull layout to the list.
     */
    protected boolean pendingRefresh = false;
    public DynamicInputCallback listener;

    public void setListener(DynamicInputCallback listener) {
        this.listener = listener;
    }

    /**
     * No-op hook; subclasses may react to a user change.
     */
    public void onUserChanged(User a_user) {
    }

    public void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    public void setPullLayout(PullLayout pullLayout) {
    }

    public void setAutoLoad(boolean autoLoad2) {
    }

    public void setHeaderView(View header) {
    }

    public void setUserId(String userId) {
    }

    public void onRefresh() {
    }

    public void bindPullableView() {
    }
}
