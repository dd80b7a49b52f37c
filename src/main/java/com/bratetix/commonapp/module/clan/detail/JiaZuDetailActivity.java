/*
 * Shows one clan's details: a header with cover, name, counts, medal type and add time, a
 * horizontal row of its leaders, and a pull-to-refresh list of its live streams, plus join, exit
 * and ranking actions. refreshLiveList resets the offset and requests both the clan detail and a
 * page of streams, and the replies come back as events on the main thread. Detail results are
 * matched on clanId and stream lists on a request tag set to this activity's hashCode, while a
 * successful join or exit for this clan reloads both. The status button opens ClanStatusDialog in
 * join or exit mode from the last loaded detail, and paging runs through
 * JiaZuDetailLoadCallback.reset into loadMore.
 */
package com.bratetix.commonapp.module.clan.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.data.clan.JiaZuListLoader;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.clan.detail.adapter.ZuZhangAdapter;
import com.bratetix.commonapp.module.clan.detail.dialog.ClanStatusDialog;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.hot.HotListController;
import com.bratetix.commonapp.module.livelist.clan.ClanListStatus;
import com.bratetix.commonapp.pojo.clan.JiaZuDetail;
import com.bratetix.commonapp.pojo.clan.JiaZuInfo;
import com.bratetix.commonapp.pojo.clan.ZuZhangInfo;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.clan.ClanTypeView;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JiaZuDetailActivity extends BaseTitleActivity {
    /**
     * Set from the CLANID extra; the detail and join/exit handlers call equals on it, so the
     * screen expects the extra to be present.
     */
    private String clanId;

    private ImageView backButton;

    private AppBarLayout appBarLayout;
    private ImageView coverImage;
    private ClanTypeView typeView;
    private TextView clanNameView;
    private TextView zhuboNumView;
    private TextView memberNumView;
    private TextView timeView;
    private MyRecyclerView zuZhangRecyclerView;
    private LinearLayout rankLayout;
    private ZuZhangAdapter zuZhangAdapter;
    /**
     * Leaders shown in the horizontal row; zuZhangAdapter holds this same list object, which is
     * cleared and refilled in place after creation.
     */
    private ArrayList<ZuZhangInfo> zuZhangList;

    PullLayout pullLayout;
    private final int START_INDEX = 0;
    private final int PAGE_SIZE = 100;
    private int currentOffset = 0;
    private MyRecyclerView zhuboRecyclerView;
    private HotListController liveAdapter;
    private ArrayList<LiveItem> liveItems;
    private EmptyStateAdapter loadCallback;

    private LiveListLoader liveRequest;
    private TextView statusButton;
    private ClanStatusDialog optionsDialog;

    private JiaZuListLoader clanRequest;
    private JiaZuDetail clanDetail;

    /**
     * Header data from the last detail result; it stays null until the first result arrives, which
     * is why onStatusClick ignores taps before then.
     */
    JiaZuInfo clanInfo;


    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        clanId = intent.getStringExtra("CLANID");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        backButton = (ImageView) findViewById(R.id.iv_back);

        coverImage = (ImageView) findViewById(R.id.iv_cover);
        typeView = (ClanTypeView) findViewById(R.id.tv_type);
        clanNameView = (TextView) findViewById(R.id.tv_clanname);
        zhuboNumView = (TextView) findViewById(R.id.tv_zhubonum);
        memberNumView = (TextView) findViewById(R.id.tv_membernum);
        timeView = (TextView) findViewById(R.id.tv_time);
        zuZhangRecyclerView = (MyRecyclerView) findViewById(R.id.rv_zuzhang);
        zhuboRecyclerView = (MyRecyclerView) findViewById(R.id.rv_zhubo);
        statusButton = (TextView) findViewById(R.id.tv_status);
        rankLayout = (LinearLayout) findViewById(R.id.rankLL);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        pullLayout.setPullableView(zhuboRecyclerView);

    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jiazu_detail);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        statusButton.setOnClickListener(this);
        rankLayout.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(new ClanAppBarOffsetListener(this));

        pullLayout.setPullListener(new ClanPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_status:
                onStatusClick();
                break;
            case R.id.rankLL:
                Intent intent = new Intent();
                // The ranking screen receives the same clan id under the CLANID key.
                intent.putExtra("CLANID", clanId);
                PageRouter.getActivity("JIAZURANKACTIVITY").start(JiaZuDetailActivity.this, intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so events posted while the base class sets up
        // the screen already reach this activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The leader list and adapter must exist before refreshLiveList requests the detail,
        // because the detail handler clears and fills zuZhangList.
        initZuZhangAdapter();
        refreshLiveList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotLiveResult(ClanListStatus status) {
        // Lists asked for by another clan's detail screen are ignored, as detail results are.
        if (status.hashCode != hashCode()) {
            return;
        }
        // The controller receives the shared liveItems list and the offset at which this page was
        // requested.
        liveAdapter.loadData(pullLayout, liveItems, currentOffset, PAGE_SIZE, START_INDEX, status.livelist);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJiaZuDetailResult(JiaZuDetailStatus status) {
        // Replies for a different clan id are dropped.
        if (!clanId.equals(status.clanid)) {
            return;
        }
        clanDetail = status.detail;
        // The list is rebuilt with clanzz first and then any clanfzz entries; an empty or null
        // clanfzz leaves only the first entry.
        zuZhangList.clear();
        zuZhangList.add(clanDetail.clanzz);
        if (!ListUtil.isEmptyOrNull(clanDetail.clanfzz)) {
            zuZhangList.addAll(clanDetail.clanfzz);
        }
        // Header fields are bound before the adapter is told to redraw the leader row.
        bindClanInfo();
        zuZhangAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinExitStatusChange(JoinExitStatus status) {
        if (!clanId.equals(status.clanid)) {
            return;
        }
        // A successful change reloads both the detail and the streams, so the counts and the
        // status button text follow the new membership; a failed change leaves the screen as it
        // is.
        if (status.success) {
            refreshLiveList();
        }
    }

    final void loadMore() {
        // Before the first request there is no loader, so paging calls that come that early are
        // ignored.
        if (liveRequest == null) {
            return;
        }
        // The next offset comes from how many items are already loaded and the page size.
        currentOffset = LiveListLoader.countPages(liveItems, PAGE_SIZE);
        requestLiveList();
    }

    private EmptyStateAdapter getLoadCallback() {
        if (loadCallback == null) {
            loadCallback = new JiaZuDetailLoadCallback(this);
        }
        return loadCallback;
    }

    private void requestClanDetail() {
        if (clanRequest == null) {
            clanRequest = new JiaZuListLoader(getApplication());
        }
        // The answer is handled in onJiaZuDetailResult, which checks it against clanId.
        clanRequest.loadDetail(this, clanId);
    }

    private void requestLiveList() {
        initLiveAdapter();
        if (liveRequest == null) {
            liveRequest = new LiveListLoader(getApplication());
            // The tag is set once, when the loader is created; onHotLiveResult compares it with
            // ClanListStatus.hashCode, so only lists requested by this instance are shown.
            liveRequest.setRequestTag(hashCode());
        }

        liveRequest.loadClanLive(currentOffset, PAGE_SIZE, clanId);
    }

    final void refreshLiveList() {
        currentOffset = 0;
        // The detail is re-requested on every refresh, not only on first load, so a pull or a
        // membership change also updates the header.
        requestClanDetail();
        requestLiveList();
    }

    private void bindClanInfo() {
        clanInfo = clanDetail.claninfo;
        ImageLoader.loadImage(JiaZuDetailActivity.this, coverImage, ApiUrls.getImgUrl(clanInfo.img));
        clanNameView.setText(clanInfo.clanname);
        zhuboNumView.setText(clanInfo.actor_num);
        memberNumView.setText(clanInfo.member_num);
        // The type badge is hidden but keeps its space when medalname or clantype is empty or
        // null; otherwise its background is chosen by checking isHuangJin first, then isBaiYin,
        // then falling back to a default.
        if (StringUtil.isEmptyOrNull(clanInfo.medalname) || StringUtil.isEmptyOrNull(clanInfo.clantype)) {
            typeView.setVisibility(View.INVISIBLE);
        } else {
            typeView.setText(clanInfo.medalname);

            if (clanInfo.isHuangJin()) {
                typeView.setBackgroundResource(R.drawable.jiazu_hj);
            } else if (clanInfo.isBaiYin()) {
                typeView.setBackgroundResource(R.drawable.jiazu_by);
            } else {
                typeView.setBackgroundResource(R.drawable.jiazu_qt);
            }
        }
        timeView.setText(clanInfo.addtime);


        // The exit label shows when isInClan is true, and the join label otherwise.
        if (clanInfo.isInClan()) {
            statusButton.setText(getResources().getString(R.string.jiazu_detail_exit));
        } else {
            statusButton.setText(getResources().getString(R.string.jiazu_detail_join));
        }
    }

    private void showStatusDialog() {
        // The dialog and its listener are created once and reused.
        if (optionsDialog == null) {
            optionsDialog = new ClanStatusDialog(JiaZuDetailActivity.this);
            optionsDialog.setListener(new ClanStatusOptionListener(this));
        }
        // The mode is set again on every show because membership can change between opens: 1 when
        // in the clan, 0 when not.
        if (clanInfo.isInClan()) {
            optionsDialog.setMode(1);
        } else {
            optionsDialog.setMode(0);
        }
        optionsDialog.show();
    }

    private void onStatusClick() {
        // Taps before the first detail result are ignored, since showStatusDialog reads clanInfo.
        if (clanInfo == null) {
            return;
        }
        showStatusDialog();
    }

    final void joinClan() {
        // Shares the lazily created clanRequest with the detail and exit requests.
        if (clanRequest == null) {
            clanRequest = new JiaZuListLoader(getApplication());
        }
        clanRequest.join(this, clanId);
    }

    final void exitClan() {
        // Shares the lazily created clanRequest with the detail and join requests.
        if (clanRequest == null) {
            clanRequest = new JiaZuListLoader(getApplication());
        }
        clanRequest.exit(this, clanId);
    }

    private void initLiveAdapter() {
        if (liveItems == null) {
            liveItems = new ArrayList<>();
        }
        if (liveAdapter == null) {
            // Built once; the controller gets the shared liveItems list, the stream recycler and
            // the app bar as its header view.
            liveAdapter = new HotListController(this);
            liveAdapter.setLiveType(36);
            liveAdapter.setLiveItems(liveItems);
            liveAdapter.setRecyclerView(zhuboRecyclerView);
            liveAdapter.setHeaderView(appBarLayout);
            liveAdapter.setItemClickListener(getLoadCallback());
            liveAdapter.initAdapters();
        }
    }

    private void initZuZhangAdapter() {
        // Runs once, from initData; the new list is the one zuZhangAdapter keeps and that
        // onJiaZuDetailResult refills.
        zuZhangList = new ArrayList<>();
        zuZhangAdapter = new ZuZhangAdapter(this, zuZhangList);
        zuZhangAdapter.setActivity(this);
        // 0: horizontal orientation
        zuZhangRecyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        zuZhangRecyclerView.setAdapter(zuZhangAdapter);
    }
}
