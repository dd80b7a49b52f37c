package com.bratetix.commonapp.module.dynamic.userlist;

import android.view.View;

import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.google.android.material.appbar.AppBarLayout;

import lib.pulllayout.PullLayout;

/**
 * Common surface for the user dynamic list tabs; the setters here do nothing and subclasses
 * override the ones they use. onSelected marks the tab shown and hands it the pull layout.
 */
public abstract class DynamicBaseFragment extends BaseFragment {
    /**
     * When true, onLazyLoad also attaches the pull layout to the list.
     */
    protected boolean pendingRefresh = false;
    public DynamicInputCallback listener;
    /**
     * True while this tab is the host's current page (from onSelected until onPageHide).
     */
    protected boolean isShown = false;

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

    /**
     * Whether the list may load on its own; false on hosts whose live indicator drives loading.
     */
    public void setCanLoad(boolean canLoad) {
    }

    /**
     * Extra request parameter some lists pass through to the server.
     */
    public void setExtra(String extra) {
    }

    public void setAppBarLayout(AppBarLayout appBarLayout) {
    }

    /**
     * The tab became the host's current page: its list takes over the pull layout now, or, via
     * pendingRefresh, as soon as the list has been built.
     */
    public void onSelected() {
        isShown = true;
        if (viewCreated) {
            bindPullableView();
        } else {
            pendingRefresh = true;
        }
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        onSelected();
    }

    @Override
    public void onPageHide() {
        super.onPageHide();
        isShown = false;
    }

    /**
     * Ends the host's refresh animation once this tab's data arrived.
     */
    public void stopRefresh() {
    }

    /**
     * The host is leaving; tabs holding audio stop listening.
     */
    public void onPauseVoice() {
    }
}
