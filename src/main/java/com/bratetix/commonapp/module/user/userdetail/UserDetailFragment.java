/*
 * Fills a profile page's gift and guard lists and links its scroll view to an outer
 * pull-to-refresh layout. onUserChanged stores the user, sets up each list view that was found,
 * and starts a GiftManager and a RoomUserRepository request. The results come back as events that
 * are matched to this profile before being shown: UserGiftPhotoData by user id and GuardListData
 * by room number.
 */
package com.bratetix.commonapp.module.user.userdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.userlist.DynamicBaseFragment;
import com.bratetix.commonapp.module.gift.GiftManager;
import com.bratetix.commonapp.module.user.gift.InfoGiftListView;
import com.bratetix.commonapp.module.user.gift.UserGiftPhotoData;
import com.bratetix.commonapp.module.user.guard.InfoGuardListView;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserRepository;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.pojo.user.User;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Profile tab that shows the gifts a user has received and the user's guards. Both arrive as
 * EventBus results filtered by user, so userId must be set before onUserChanged or any result
 * comes in.
 */
public class UserDetailFragment extends DynamicBaseFragment {

    private PullLayout pullLayout;
    private NestedScrollView scrollView;
    private InfoGiftListView giftListView;
    private InfoGuardListView guardListView;
    private String userId;
    private User user;
    private GiftManager giftManager;
    private RoomUserRepository roomUserLoader;

    private View contentView;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_userguard);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        scrollView = (NestedScrollView) findView(R.id.scrollview);
        giftListView = (InfoGiftListView) findView(R.id.ugfitListView);
        guardListView = (InfoGuardListView) findView(R.id.ugListView);
    }

    @Override
    protected void onPrepare(Bundle savedInstanceState) {
        super.onPrepare(savedInstanceState);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (pendingRefresh) {
            bindPullableView();
        }
        // Runs the load with whatever user has been set so far; with none, onUserChanged returns
        // early and nothing loads.
        onUserChanged(user);
    }

    /**
     * The manager is created once and needs an attached activity for its Application.
     */
    private void loadGifts() {
        if (giftManager == null) {
            giftManager = new GiftManager(getActivity().getApplication());
        }
        giftManager.loadMyGifts(userId);

    }

    private void loadGuards() {
        if (roomUserLoader == null) {
            roomUserLoader = new RoomUserRepository(getActivity().getApplication());
        }
        // Guards are requested by the user's number, which is why onGuardListResult matches on
        // roomnumber.
        roomUserLoader.requestGuardList(user.haoma);
    }

    @Override
    public void setRootView(View contentView) {
        super.setRootView(contentView);
        this.contentView = contentView;
    }

    @Override
    public void onUserChanged(User user) {
        super.onUserChanged(user);
        if (user == null) {
            return;
        }
        this.user = user;
        // The list views exist only after findViews. A call before then only stores the user.
        if (guardListView != null) {
            guardListView.setTartetUser(this.user);
            guardListView.setActivity(getActivity());
            // userId must already be set. isSelf is true when it equals the logged-in user's id
            // from UserCache.
            guardListView.setIsSelf(userId.equals(UserCache.getInstance().getCache().userid));

            loadGuards();
        }
        if (giftListView != null) {
            giftListView.setActivity(getActivity());
            loadGifts();
        }
    }

    @Override
    public void setPullLayout(PullLayout pullLayout) {
        super.setPullLayout(pullLayout);
        this.pullLayout = pullLayout;
    }

    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        if (giftListView != null) {
            giftListView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Opens the full gift list for the same userId.
        if (v.getId() == R.id.ugfitListView) {
            Intent intent = new Intent();
            intent.putExtra("USERID", userId);
            PageRouter.getActivity("USERGIFTLISTACTIVITY").start(getActivity(), intent);
        }
    }

    @Override
    public void setUserId(String userId) {
        super.setUserId(userId);
        this.userId = userId;
    }

    @Override
    public void onFirstShow() {
        super.onFirstShow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuardListResult(GuardListData data) {
        // Every subscriber receives every guard result, so results for other numbers are skipped.
        // user must be set before any result arrives.
        if (!user.haoma.equals(data.roomnumber)) {
            return;
        }
        if (guardListView != null) {
            guardListView.setIsGuard(data.isGuard);
            guardListView.setGuardList(data.list,guardListView.getWidth());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftListResult(UserGiftPhotoData data) {
        // Gift results that arrive while the page is not shown are dropped and not kept for later.
        if (!isShown) {
            return;
        }
        if (!userId.equals(data.userid)) {
            return;
        }
        if (giftListView != null) {
            giftListView.setGiftList(data.gifts,giftListView.getWidth());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void stopRefresh() {
        super.stopRefresh();
        // Also ends the refresh animation on the outer pull layout that was handed in.
        if (pullLayout != null) {
            pullLayout.finishRefresh();
        }
    }

    @Override
    public void bindPullableView() {
        super.bindPullableView();
        if (pullLayout != null && scrollView != null) {
            pullLayout.setPullableView(scrollView);
        }
    }
}
