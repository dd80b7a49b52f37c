/*
 * Shows the live rooms for one tag, read from the "TAG" intent extra, in a pull-to-refresh list.
 * If the extra is missing, the screen closes before any request. Otherwise refreshLiveList creates
 * the controller and loader and asks for page zero of that tag's id. Results arrive as
 * TagListStatus events on the main thread, and later pages come through TagLiveRefreshListener
 * calling loadNextPage.
 */
package com.bratetix.commonapp.module.taglive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.hot.HotListController;
import com.bratetix.commonapp.module.livelist.tag.TagListStatus;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TagLiveActvity extends BaseTitleActivity {
    private MyRecyclerView recyclerView;
    private PullLayout pullLayout;
    private ImageView backButton;
    private TextView titleView;
    private LiveListLoader liveRequest;

    /**
     * Set only by initIntent; every request reads its id.
     */
    private TagItem tagItem;

    private ArrayList<LiveItem> liveItems;
    private HotListController liveAdapter;
    private EmptyStateAdapter loadListener;


    private final int startIndex = 0;
    private final int pageSize = 100;
    private int pageOffset = 0;


    private void initLiveAdapter() {
        if (liveItems == null) {
            liveItems = new ArrayList<>();
        }
        if (liveAdapter == null) {
            liveAdapter = new HotListController(this);
            liveAdapter.setLiveType(1);
            liveAdapter.setLiveItems(liveItems);
            liveAdapter.setRecyclerView(recyclerView);
            liveAdapter.setItemClickListener(getLoadListener());
            liveAdapter.initAdapters();
        }
    }

    final void loadNextPage() {
        if (liveRequest == null) {
            return;
        }
        // The offset is computed from the items already held and pageSize, so each load-more
        // continues after what is shown.
        pageOffset = LiveListLoader.countPages(liveItems, pageSize);
        requestLiveList();
    }

    private EmptyStateAdapter getLoadListener() {
        if (loadListener == null) {
            loadListener = new TagLiveRefreshListener(this);
        }
        return loadListener;
    }

    private void requestLiveList() {
        initLiveAdapter();
        if (liveRequest == null) {
            liveRequest = new LiveListLoader(getApplication());
        }
        // tagItem must be non-null here. This is reached only after afterOnCreate has checked it,
        // or through loadNextPage, which needs a loader that only a request creates.
        liveRequest.loadAnchorTagList(pageOffset, pageSize, tagItem.id);
    }

    final void refreshLiveList() {
        pageOffset = 0;
        requestLiveList();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        pullLayout = findViewById(R.id.pullView);
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // An empty title covers the missing-tag case until afterOnCreate closes the screen.
        titleView.setText(tagItem != null ? tagItem.name : "");
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_taglive);
    }

    @Override
    protected void initViewListeners(Bundle savedInstanceState) {
        super.initViewListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        pullLayout.setPullListener(new TagLivePullListener(this));
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
            return;
        }
        if (i == R.id.tv_title) {
            if (!ListUtil.isEmptyOrNull(liveItems)) {
                if (recyclerView != null) {
                    recyclerView.stopScroll();
                    recyclerView.scrollToPosition(0);
                }
            }

        }
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // The cast yields null when the extra is absent, which afterOnCreate then handles.
        tagItem = (TagItem) intent.getSerializableExtra("TAG");
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Without a tag there is no id to request, so the screen closes instead.
        if (tagItem == null) {
            finish();
            return;
        }
        refreshLiveList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The subscription is made before super.onCreate and removed before super.onDestroy, so it
        // spans the base class's whole lifecycle.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(TagListStatus status) {
        // The result is applied with the current pageOffset and start 0; the controller decides
        // how to merge it with liveItems.
        liveAdapter.loadData(pullLayout, liveItems, pageOffset, pageSize, 0, status.livelist);
    }
}
