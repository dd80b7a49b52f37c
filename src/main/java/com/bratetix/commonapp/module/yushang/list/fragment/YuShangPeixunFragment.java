/*
 * Fills the base list fragment's initList, requestPage and pageCount hooks for training
 * certificates. The page result arrives on the event bus. The certificates list is owned here and
 * shared with ZhengShuListController, which merges each page into it using offset, PAGE_SIZE and
 * PAGE_START.
 */
package com.bratetix.commonapp.module.yushang.list.fragment;

import com.bratetix.commonapp.module.yushang.YuShangDataManager;
import com.bratetix.commonapp.module.yushang.user.event.UserZhengShuListData;
import com.bratetix.commonapp.module.yushang.zhengshu.ZhengShuListController;
import com.bratetix.commonapp.pojo.yushang.YXTZhengShuItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The profile tab with the user's training certificates.
 */
public class YuShangPeixunFragment extends YuShangUserListFragment {
    private final ArrayList<YXTZhengShuItem> certificates = new ArrayList<>();
    private ZhengShuListController listManager;

    @Override
    void initList() {
        // The controller gets the shared list, recycler view and load-more listener before
        // initAdapters.
        listManager = new ZhengShuListController(getActivity());
        listManager.setItems(certificates);
        listManager.setRecyclerView(recyclerView);
        listManager.setLoadMoreListener(loadMoreListener());
        listManager.initAdapters();
    }

    @Override
    void requestPage() {
        dataManager.loadUserZhengShuList(userId, offset, PAGE_SIZE);
    }

    @Override
    int pageCount() {
        return YuShangDataManager.zhengShuPageCount(certificates, PAGE_SIZE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserCertificates(UserZhengShuListData data) {
        // Results for another user id are ignored, and before initList the null controller makes
        // the event a no-op.
        if (listManager != null && userId != null && userId.equals(data.userid)) {
            listManager.onDataLoaded(pullLayout, certificates, offset, PAGE_SIZE, PAGE_START, data.list);
        }
    }
}
