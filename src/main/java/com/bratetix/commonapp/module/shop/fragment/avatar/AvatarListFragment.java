/*
 * Shows the shop's avatar-frame list with paging and a preview avatar on top. afterViewsInit
 * starts loading through resetAndLoad, which sets up the list controller lazily and asks
 * AvatarDataManager for a page. The reply comes back as AvatarListData on the EventBus, and
 * onHotLiveResult hands it to the controller together with the current page. AvatarReloadAdapter
 * calls reload. The EventBus registration lasts the whole fragment lifetime, but the controller
 * and data manager live only with the view.
 */
package com.bratetix.commonapp.module.shop.fragment.avatar;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.shop.fragment.avatar.adapter.AvatarPreviewData;
import com.bratetix.commonapp.pojo.shop.avatar.AvatarItem;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class AvatarListFragment extends BaseFragment {

    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private ArrayList<AvatarItem> avatarItems;
    private AvatarListController listController;
    private EmptyStateAdapter adapter;
    private final int initialPage=0;
    /**
     * countPages and isFullPage use this same value to derive the next page and whether more may
     * follow.
     */
    private final int pageSize=102;
    /**
     * Page of the latest request; onHotLiveResult reads it to decide between clearing and
     * appending.
     */
    private int page=initialPage;
    private AvatarDataManager dataManager;
    private View rootLayout;
    private int topPadding;
    private AvatarView avatarView;

    public AvatarListFragment() {
    }

    /**
     * The no-argument constructor leaves topPadding at 0.
     */
    public AvatarListFragment(int topPadding) {
        this.topPadding=topPadding;
    }

    @Override
    protected void onCreateContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_avatar_list);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        rootLayout =findViewById(R.id.rl_parent);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
        avatarView = (AvatarView) findViewById(R.id.avatarView);
    }

    @Override
    protected void afterViewsInit(Bundle savedInstanceState) {
        resetAndLoad();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAvatarPreview(AvatarPreviewData data) {
        AvatarItem avatarData = data.avatarData;
        // A preview with no item keeps the current frame.
        if (avatarData != null) {
            avatarView.setLotId(avatarData.id);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        if (rootLayout!=null){
            rootLayout.setPadding(0,topPadding,0,0);
        }
        if (pullLayout!=null) {
            pullLayout.setPullableView(recyclerView);
            pullLayout.setCanPullFoot(false);
            pullLayout.setDelayDist(150);
        }

        // The top avatar starts with the cached user's picture and current frame.
        avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(UserCache.getInstance().getCache().userid,UserCache.getInstance().getCache().update_avatar_time));
        avatarView.setLotId(UserCache.getInstance().getCache().avatar_frame);

    }

    /**
     * Builds the controller once per view; setGridSize must precede setupAdapters.
     */
    private void setupList() {
        if (avatarItems == null) {
            avatarItems = new ArrayList<>();
        }
        if (listController == null) {
            listController = new AvatarListController(getActivity());
            listController.setGridSize(72);
            listController.setItems(avatarItems);
            listController.setRecyclerView(recyclerView);
            listController.setOuterAdapter(getAdapterHelper());
            listController.setupAdapters();
        }
    }

    private EmptyStateAdapter getAdapterHelper() {
        if (adapter == null) {
            adapter = new AvatarReloadAdapter(this);
        }
        return adapter;
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        if (pullLayout!=null) {
            pullLayout.setPullListener(new AvatarPullListener(this));
        }
    }

    private void requestPage() {
        setupList();
        if (dataManager==null){
            dataManager = new AvatarDataManager(getActivity().getApplication());
        }
        dataManager.loadAvatarList(page, pageSize);
    }

    final void resetAndLoad() {
        page = initialPage;
        requestPage();
    }

    final void reload() {
        // After onDestroyView the manager is null, so reload does nothing.
        if (dataManager == null) {
            return;
        }
        // Derived from the loaded count, footer included: 102 items plus footer (103) gives page
        // 1, and fewer than 102 gives page 0, which restarts from a cleared list.
        page = AvatarDataManager.countPages(avatarItems, pageSize);
        requestPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and kept until onDestroy, so events can arrive while no
        // view exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotLiveResult(AvatarListData data) {
        // the controller is dropped with the view; late results are ignored
        if (listController == null) {
            return;
        }
        listController.onPageLoaded(pullLayout, avatarItems, page, pageSize, initialPage, data.list);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these makes reload do nothing and onHotLiveResult ignore replies; avatarItems
        // is kept for the next controller.
        if (dataManager != null) {
            dataManager = null;
        }
        if (listController != null) {
            listController = null;
        }

    }
}
