/*
 * Shows one of the user's own content lists, chosen by the MODE intent extra, in a pull-to-refresh
 * list kept in step with EventBus events. The mode is read once and decides three things: the list
 * type used when the list manager is built, which loader call requestList makes, and whether the
 * publish button shows and what it passes on. Paging works by offset: refreshData restarts at
 * zero, loadMore derives the next offset from the held items, and results come back as
 * MyDyanmicListStatus events on the main thread. Add, delete and change events edit dataList in
 * place and redraw.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.DynamicListManager;
import com.bratetix.commonapp.module.dynamic.MyDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * *
 * 作用:我的动态
 */
public class MyDynamicActivity extends BaseTitleActivity {
    private TextView titleView;

    private ImageView backButton;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private RelativeLayout rightLayout;
    private View publishView;

    private ArrayList<DynamicItem> dataList;
    private DynamicListManager listHelper;
    private DynamicListLoader presenter;
    private EmptyStateAdapter refreshListener;

    private String title;
    /**
     * Defaults to 1 and is replaced only from the MODE extra in initIntent; nothing changes it
     * afterwards.
     */
    private int mode = 1;

    /**
     * Each request asks for 100 items; currentOffset keeps the offset of the latest request for
     * handling its result.
     */
    private final int startOffset = 0;
    private final int pageSize = 100;


    private int currentOffset = startOffset;

    /**
     * Does nothing on an empty or null list; stopScroll halts any fling before the jump to
     * position 0.
     */
    private void scrollToTop() {
        if (ListUtil.isEmptyOrNull(dataList)) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Builds the list manager only once, so the list type follows the mode at the first call. Mode
     * 5 uses 67 when the flav_dynamic_pic_grid boolean resource is true and 7 otherwise, mode 6
     * uses 8, and every other mode uses 7. The presenter must already exist since it becomes the
     * controller.
     */
    private void initAdapter() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (listHelper == null) {
            listHelper = new DynamicListManager(this);
            if (mode == 5) {
                if (getResources().getBoolean(R.bool.flav_dynamic_pic_grid)) {
                    listHelper.setListType(67);
                } else {
                    listHelper.setListType(7);
                }
            } else if (mode == 6) {
                listHelper.setListType(8);
            } else {
                listHelper.setListType(7);
            }
            listHelper.setItems(dataList);
            listHelper.setRecyclerView(recyclerView);
            listHelper.setHeaderAdapter(getRefreshListener());
            listHelper.setController(presenter);
            listHelper.initAdapters();
        }
    }

    /**
     * Stops if no request has created the presenter yet; otherwise the offset is what
     * getDynamicPageCount returns for the held items and 100, then the next page is requested.
     */
    final void loadMore() {
        if (presenter == null) {
            return;
        }
        currentOffset = DynamicListLoader.getDynamicPageCount(dataList, pageSize);
        requestList();
    }

    /**
     * Created once; its reset callback leads back to loadMore.
     */
    private EmptyStateAdapter getRefreshListener() {
        if (refreshListener == null) {
            refreshListener = new MyDynamicRefreshListener(this);
        }
        return refreshListener;
    }

    /**
     * Creates the presenter before initAdapter so the manager gets a non-null controller. Modes 2
     * and 4 make the same collect-list request and differ only in the publish button. A mode other
     * than 1, 2, 4, 5 or 6 builds the list but sends no request.
     */
    private void requestList() {
        if (presenter == null) {
            presenter = new DynamicListLoader(getApplication());
        }
        initAdapter();
        if (mode == 1) {
            presenter.loadMyList(currentOffset, pageSize, "");
        } else if (mode == 2) {
            presenter.loadCollectList(currentOffset, pageSize, "");
        } else if (mode == 4) {
            presenter.loadCollectList(currentOffset, pageSize, "");
        } else if (mode == 5) {
            presenter.loadMyPicList(currentOffset, pageSize, "");
        } else if (mode == 6) {
            presenter.loadMyVideoList(currentOffset, pageSize, "");
        }
    }


    final void refreshData() {
        currentOffset = startOffset;
        requestList();
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        title = intent.getStringExtra("TITLE");
        // A missing MODE extra falls back to 1, which requests loadMyList.
        mode = intent.getIntExtra("MODE", 1);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
        rightLayout = (RelativeLayout) findViewById(R.id.rightRL);
        publishView = findViewById(R.id.iv_publish);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }
        // Only mode 4 hides the publish button, using INVISIBLE so its layout space is kept; an
        // invisible view also takes no clicks.
        if (publishView != null) {
            if (mode == 4) {
                publishView.setVisibility(View.INVISIBLE);
            } else {
                publishView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mydynamic);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        titleView.setOnClickListener(this);
        backButton.setOnClickListener(this);

        if (publishView != null) {
            publishView.setOnClickListener(this);
        }
        pullLayout.setPullListener(new MyDynamicPullListener(this));
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        refreshData();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers before the base onCreate runs, so the subscriber is active for anything
        // started there; onDestroy unregisters.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_title) {
            scrollToTop();
        } else if (id == R.id.iv_publish) {
            // The publish button opens the routed PLUSFUNCTIONACTIVITY page. Mode 5 adds the
            // CHOOSEPICNOW flag, mode 6 adds CHOOSEVIDEONOW, and other modes add neither. The
            // alpha transitions replace the default animation.
            Intent intent = new Intent();
            if (mode == 5) {
                intent.putExtra("CHOOSEPICNOW", true);
            } else if (mode == 6) {
                intent.putExtra("CHOOSEVIDEONOW", true);
            }
            PageRouter.getActivity("PLUSFUNCTIONACTIVITY").navigate(this, intent);
            overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
        }
    }

    @Override
    protected void onDestroy() {
        if (listHelper != null) {
            listHelper = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 结果列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(MyDyanmicListStatus event) {
        // currentOffset is the value last set by refreshData or loadMore; the 0 argument is passed
        // as it stands.
        listHelper.handleListResult(pullLayout, dataList, currentOffset, pageSize, 0, event.list);
    }


    /**
     * 有新动态添加
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData event) {
        scrollToTop();
        refreshData();
    }

    /**
     * 删除动态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData event) {

        if (ListUtil.isEmptyOrNull(dataList)) {
            return;
        }
        // Removes at most one item; breaking straight after remove leaves the for-each before its
        // iterator advances, avoiding a ConcurrentModificationException. A null id throws into the
        // catch and the loop continues; footer pulling is then turned off.
        for (DynamicItem dynamiItem : dataList) {
            try {
                if (dynamiItem.id.equals(event.id)) {
                    dataList.remove(dynamiItem);
                    listHelper.refreshList();
                    pullLayout.setCanPullFoot(false);
                    break;
                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * 动态发生变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData event) {
        if (ListUtil.isEmptyOrNull(dataList)) {
            return;
        }
        for (DynamicItem dynamiItem : dataList) {
            try {
                if (dynamiItem.id.equals(event.dynamicId)) {
                    // Both counts are parsed before either is written, so a non-numeric count
                    // leaves the item untouched and the loop continues. Example: comment_num "5"
                    // with an event comment_num of 2 becomes "7"; a like delta of -1 turns "3"
                    // into "2".
                    int like = Integer.valueOf(dynamiItem.like_num);
                    int comment = Integer.valueOf(dynamiItem.comment_num);
                    dynamiItem.like_num = String.valueOf(like + event.like_num);
                    dynamiItem.comment_num = String.valueOf(comment + event.comment_num);
                    // Flags change only when the event carries a non-empty value.
                    if (!StringUtil.isEmptyOrNull(event.islike)) {
                        dynamiItem.iszan = event.islike;
                    }
                    if (!StringUtil.isEmptyOrNull(event.iscollect)) {
                        dynamiItem.is_collect = event.iscollect;
                    }
                    if (!StringUtil.isEmptyOrNull(event.isbuy)) {
                        dynamiItem.is_buy = event.isbuy;
                    }
                    listHelper.refreshList();
                    break;
                }
            } catch (Exception e) {

            }
        }
    }

}
