/*
 * Fills the base list fragment's initList, requestPage and pageCount hooks for boats. The page
 * result arrives on the event bus. The boats list is owned here and shared with
 * YuChuanListManager, which merges each page into it using offset, PAGE_SIZE and PAGE_START.
 */
package com.bratetix.commonapp.module.yushang.list.fragment;

import com.bratetix.commonapp.module.yushang.YuShangDataManager;
import com.bratetix.commonapp.module.yushang.broadcast.list.YuChuanListManager;
import com.bratetix.commonapp.module.yushang.user.event.UserYuChuanListData;
import com.bratetix.commonapp.pojo.yushang.YuChuanItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The profile tab with the user's boats.
 */
public class YuShangChuanboFragment extends YuShangUserListFragment {
    private final ArrayList<YuChuanItem> boats = new ArrayList<>();
    private YuChuanListManager listManager;

    @Override
    void initList() {
        // The manager gets the shared list, recycler view and load-more listener before init.
        listManager = new YuChuanListManager(getActivity());
        listManager.setItems(boats);
        listManager.setRecyclerView(recyclerView);
        listManager.setLoadMoreListener(loadMoreListener());
        listManager.init();
    }

    @Override
    void requestPage() {
        dataManager.loadUserYuChuanList(userId, offset, PAGE_SIZE);
    }

    @Override
    int pageCount() {
        return YuShangDataManager.yuChuanPageCount(boats, PAGE_SIZE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserBoats(UserYuChuanListData data) {
        // Results for another user id are ignored, and before initList the null manager makes the
        // event a no-op.
        if (listManager != null && userId != null && userId.equals(data.userid)) {
            listManager.onLoadResult(pullLayout, boats, offset, PAGE_SIZE, PAGE_START, data.list);
        }
    }
}
