/*
 * Shows a contribution ranking for one clan, driven by events on the default EventBus. initTopBar
 * puts a RankSubTopController in room-co mode and asks it to load the tab list, which comes back
 * as a RoomCoSubTopData event. onGetTopList may drop the "tatal" tab, fills the top view, takes
 * its selected tab and loads from the first page. loadRankList picks a RankListLoader call from
 * the tab type and useAltApi; the result comes back as a UserContributionData event and goes to
 * the RankListController, which shares the rankItems list. Tab selection and follow changes also
 * arrive as events, and pulling the list goes through RoomCoPullListener.
 */
package com.bratetix.commonapp.rank.roomco;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.rank.data.UserContributionData;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopController;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopView;
import com.bratetix.commonapp.module.rank.subtopview.RoomCoSubItemSelectData;
import com.bratetix.commonapp.module.rank.subtopview.RoomCoSubTopData;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.rank.RankListController;
import com.bratetix.commonapp.rank.RankListLoader;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 贡献榜
 */
@SuppressLint(value = "ValidFragment")
public class RoomCoRankFragment extends BaseFragment {


    /**
     * Created on first use by initAdapter and set to null in onDestroyView, so it is null between
     * view teardown and the next load; onRankListResult ignores results while it is null.
     */
    private RankListController adapter;
    private RankSubTopView topView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private View underListView;
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    /**
     * Created once and never cleared, so after the view is recreated the same list, with its old
     * rows, is handed to the new adapter; onFollowUser edits users inside it in place.
     */
    private ArrayList<RankItem> rankItems;


    private RankSubTopController topController;
    /**
     * Set from the top view when tabs arrive or from a tab selection event; while it is null,
     * loadRankList sends no request.
     */
    private RankTopItem selectedTop;// 当前选择的top列表
    private RankListLoader rankRequester;

    /**
     * resetAndLoad sets offset to PAGE_START, and offset and PAGE_SIZE are passed to each loader
     * call and to adapter.onDataLoaded; no code in this class gives offset any other value.
     */
    private final int PAGE_START = 0;
    private final int PAGE_SIZE = 100;
    private int offset = 0;

    private String clanId;

    /**
     * The clan id and the setters' choices are also kept in the arguments, which readArguments
     * reads back when the system recreates this fragment through the empty constructor.
     */
    public RoomCoRankFragment() {
    }

    /**
     * Puts the clan id in a new arguments bundle as well as in the field; setHideTotalTab and
     * setUseAltApi write into getArguments(), so they need a bundle set like this one.
     */
    public RoomCoRankFragment(String clanId) {
        this.clanId = clanId;
        Bundle args = new Bundle();
        args.putString("CLANID", clanId);
        setArguments(args);
    }

    @Override
    protected void readArguments(Bundle bd) {
        super.readArguments(bd);
        clanId = bd.getString("CLANID");
        hideTotalTab = bd.getBoolean("HIDETOTALTAB");
        useAltApi = bd.getBoolean("USEALTAPI");
    }

    /**
     * When true, onGetTopList removes the first tab whose type is "tatal" before the tabs are
     * shown.
     */
    private boolean hideTotalTab;//禁用显示总榜

    /**
     * When true, loadRankList uses the loadRoomPerson* calls instead of the loadPerson* calls.
     */
    private boolean useAltApi;

    /**
     * Builds the shared list and the adapter only if they are missing, and binds the adapter to
     * the recyclerView found in initViews, so it has to run after initViews.
     */
    private void initAdapter() {
        if (rankItems == null) {
            rankItems = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new RankListController(getActivity());
            adapter.setPageSize(17);
            adapter.setPage(4);
            adapter.setStyle(1);
            adapter.setRankItems(rankItems);
            adapter.setRecyclerView(recyclerView);
            adapter.setupAdapters();
        }
    }

    /**
     * Maps the selected tab type to one loader call; for example, type "week" with useAltApi false
     * calls loadPersonWeekRank(offset, 100, clanId). Any type other than the four checked sends
     * nothing. The rows come back later as an event, not as a return value.
     */
    private void loadRankList() {
        initAdapter();
        if (rankRequester == null) {
            rankRequester = new RankListLoader(getActivity().getApplication());
        }
        // The adapter and loader are still prepared when no tab is selected yet, so they exist
        // before the first tab list arrives.
        if (selectedTop == null) {
            return;
        }
        if ("day".equals(selectedTop.type)) {
            if (useAltApi) {
                rankRequester.loadRoomPersonDayRank(offset, PAGE_SIZE, clanId);
            } else {
                rankRequester.loadPersonDayRank(offset, PAGE_SIZE, clanId);
            }
        } else if ("week".equals(selectedTop.type)) {
            if (useAltApi) {
                rankRequester.loadRoomPersonWeekRank(offset, PAGE_SIZE, clanId);
            } else {
                rankRequester.loadPersonWeekRank(offset, PAGE_SIZE, clanId);
            }
        } else if ("month".equals(selectedTop.type)) {
            if (useAltApi) {
                rankRequester.loadRoomPersonMonthRank(offset, PAGE_SIZE, clanId);
            } else {
                rankRequester.loadPersonMonthRank(offset, PAGE_SIZE, clanId);
            }
        } else if ("tatal".equals(selectedTop.type)) {
            if (useAltApi) {
                rankRequester.loadRoomPersonTotalRank(offset, PAGE_SIZE, clanId);
            } else {
                rankRequester.loadPersonTotalRank(offset, PAGE_SIZE, clanId);
            }
        }

    }

    /**
     * Only sets the mode and starts the load; the tab list comes back later as a RoomCoSubTopData
     * event, which onGetTopList handles.
     */
    private void initTopView() {
        if (topController == null) {
            topController = new RankSubTopController(getActivity().getApplication(), getActivity());
        }
        topController.setMode(RankSubTopController.ROOM_CO_MODE);
        topController.load();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        topView = (RankSubTopView) findView(R.id.rankSubTopView);
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
        underListView = findView(R.id.v_under_list);
        emptyLayout = (RelativeLayout) findView(R.id.emptyTxtRL);
        emptyImage = (ImageView) findView(R.id.iv_rank_empty);
    }

    /**
     * Places the footer view and the empty layout at 80% of the screen width from the top; a 1080
     * px wide screen gives a top margin of 864 px. The casts need both views to have
     * RelativeLayout parameters.
     */
    @Override
    protected void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150);

        if (underListView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) underListView.getLayoutParams();
            params.topMargin = (int) (DisplayUtil.getDisplayMetrics(getActivity()).widthPixels * 0.8f);
        }
        if (emptyLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyLayout.getLayoutParams();
            params.topMargin = (int) (DisplayUtil.getDisplayMetrics(getActivity()).widthPixels * 0.8f);
        }
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dwmtrank);
    }

    @Override
    protected void initTopBar(Bundle savedInstanceState) {
        initTopView();
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        pullLayout.setPullListener(new RoomCoPullListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The subscription lasts from here until onDestroy, not just for the life of the view, so
        // handlers can run while the view is gone.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (rankRequester != null) {
            rankRequester = null;
        }
        if (topController != null) {
            topController = null;
        }
        if (adapter != null) {
            adapter.setBitmap(null);
            adapter = null;
        }
        super.onDestroyView();
    }

    /**
     * Package-private so the pull listener in this package can reload from the first page.
     */
    final void resetAndLoad() {
        offset = PAGE_START;
        loadRankList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (!ListUtil.isEmptyOrNull(rankItems)) {
            for (RankItem r : rankItems) {
                try {
                    // Because this is checked inside the loop, nothing is changed when no tab is
                    // selected.
                    if (selectedTop == null) return;
                    if (r.rankItem1 != null) {
                        User consumer = r.rankItem1.getConsumer();
                        if (data.userid.equals(consumer.id)) {
                            consumer.is_follow = data.isfollow;
                            adapter.refresh();
                            return;
                        }
                    }
                    if (r.rankItem2 != null) {
                        User consumer = r.rankItem2.getConsumer();
                        if (data.userid.equals(consumer.id)) {
                            consumer.is_follow = data.isfollow;
                            adapter.refresh();
                            return;
                        }
                    }
                    if (r.rankItem3 != null) {
                        User consumer = r.rankItem3.getConsumer();
                        if (data.userid.equals(consumer.id)) {
                            consumer.is_follow = data.isfollow;
                            adapter.refresh();
                            return;
                        }
                    }

                    User consumer = r.getConsumer();
                    if (data.userid.equals(consumer.id)) {
                        consumer.is_follow = data.isfollow;
                        adapter.refresh();
                        return;
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Also writes the value into the arguments so readArguments restores it after recreation.
     */
    public void setHideTotalTab(boolean hideTotalTab) {
        this.hideTotalTab = hideTotalTab;
        getArguments().putBoolean("HIDETOTALTAB", hideTotalTab);
    }

    public void setUseAltApi(boolean useAltApi) {
        this.useAltApi = useAltApi;
        getArguments().putBoolean("USEALTAPI", useAltApi);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(RoomCoSubTopData data) {
        if (hideTotalTab) {// 禁用显示总榜
            if (!ListUtil.isEmptyOrNull(data.items)) {
                for (RankTopItem rti : data.items) {
                    if (rti.type.equals("tatal")) {
                        data.items.remove(rti);
                        break;
                    }
                }
            }
        }
        topView.setTopMode("room_co");
        topView.setTopItems(getActivity(), data.items);
        // The top view decides which tab starts selected, and that choice drives the first load at
        // offset 0.
        selectedTop = topView.getSelectedTop();
        resetAndLoad();
    }


    /**
     * Does nothing when there are no rows yet; stopScroll ends any fling so that the jump to
     * position 0 holds.
     */
    private void scrollListToTop() {
        if (!ListUtil.isEmptyOrNull(rankItems)) {
            if (recyclerView != null) {
                recyclerView.stopScroll();
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(UserContributionData data) {
        if (adapter == null) {
            return;
        }
        adapter.onDataLoaded(pullLayout, rankItems, offset, PAGE_SIZE, PAGE_START, data.list);
        if (underListView != null) {
            underListView.setVisibility(View.VISIBLE);
        }
        if (emptyLayout != null) {
            // A null or empty response shows the empty layout and loads its image; otherwise the
            // layout becomes INVISIBLE, which keeps its space in the layout.
            if (ListUtil.isEmptyOrNull(data.list)) {
                emptyLayout.setVisibility(View.VISIBLE);
                if (emptyImage != null) {
                    ImageLoader.load(this, emptyImage, R.drawable.rank_empty);
                }
            } else {
                emptyLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(RoomCoSubItemSelectData data) {
        selectedTop = data.item;
        scrollListToTop();
        resetAndLoad();
    }
}
