/*
 * Shows a ranking list that covers everyone when no clan id argument is given and one clan
 * otherwise, driven by events on the default EventBus. initTopBar puts a RankSubTopController in
 * tuhao mode and calls showAll or showClan, and the tabs come back as a TuHaoSubTopData event. The
 * tab the top view selects starts a load from offset 0 through RankListLoader, and the rows come
 * back as a TuHaoRankData event and go to the RankListController, which shares the rankItems list.
 * Tab selection events reload from the top, and follow events update a matching user's is_follow
 * in place.
 */
package com.bratetix.commonapp.rank.tuhao;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.rank.data.TuHaoRankData;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopController;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopView;
import com.bratetix.commonapp.module.rank.subtopview.TuHaoSubItemSelectData;
import com.bratetix.commonapp.module.rank.subtopview.TuHaoSubTopData;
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
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TuHaoRankFragment extends BaseFragment {


    /**
     * Created on first use by initAdapter and set to null in onDestroyView; onRankListResult skips
     * results while it is null.
     */
    private RankListController adapter;
    private RankSubTopView topView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private View underListView;
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    /**
     * Created once and kept across view recreation, so a new adapter is given the same list and
     * its old rows.
     */
    private ArrayList<RankItem> rankItems;


    private RankSubTopController topController;
    /**
     * While null, loadRankList sends no request and onFollowUser changes nothing.
     */
    private RankTopItem selectedTop;// 当前选择的top列表
    private RankListLoader rankRequester;

    private final int PAGE_START = 0;
    private final int PAGE_SIZE = 100;
    /**
     * Reset to PAGE_START by resetAndLoad; no code in this class gives it any other value.
     */
    private int offset = 0;

    /**
     * Read only from the arguments; null or empty selects the loader calls without a clan and
     * showAll, anything else selects the clan variants and showClan.
     */
    private String clanId;

    @Override
    protected void readArguments(Bundle bd) {
        super.readArguments(bd);
        clanId = bd.getString("CLANID");
    }

    /**
     * Builds the shared list and the adapter only if they are missing, and binds the adapter to
     * the recyclerView from initViews, so it must run after initViews.
     */
    private void initAdapter() {
        if (rankItems == null) {
            rankItems = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new RankListController(getActivity());
            adapter.setPageSize(17);
            adapter.setPage(1);
            adapter.setStyle(1);
            adapter.setRankItems(rankItems);
            adapter.setRecyclerView(recyclerView);
            adapter.setupAdapters();
        }
    }

    /**
     * Maps the tab type and whether a clan id is present to one of ten loader calls; for example,
     * "last_week" with a clan id calls loadTuHaoLastWeekClanRank(offset, 100, clanId). Any other
     * type sends nothing, and the rows arrive later as a TuHaoRankData event.
     */
    private void loadRankList() {
        initAdapter();
        if (rankRequester == null) {
            rankRequester = new RankListLoader(getActivity().getApplication());
        }
        if (selectedTop == null) {
            return;
        }
        if ("day".equals(selectedTop.type)) {
            if (StringUtil.isEmptyOrNull(clanId)) {
                rankRequester.loadTuHaoDayRank(offset, PAGE_SIZE);
            } else {
                rankRequester.loadTuHaoDayClanRank(offset, PAGE_SIZE, clanId);
            }
        } else if ("week".equals(selectedTop.type)) {
            if (StringUtil.isEmptyOrNull(clanId)) {
                rankRequester.loadTuHaoWeekRank(offset, PAGE_SIZE);
            } else {
                rankRequester.loadTuHaoWeekClanRank(offset, PAGE_SIZE, clanId);
            }
        } else if ("month".equals(selectedTop.type)) {
            if (StringUtil.isEmptyOrNull(clanId)) {
                rankRequester.loadTuHaoMonthRank(offset, PAGE_SIZE);
            } else {
                rankRequester.loadTuHaoMonthClanRank(offset, PAGE_SIZE, clanId);
            }
        } else if ("tatal".equals(selectedTop.type)) {
            if (StringUtil.isEmptyOrNull(clanId)) {
                rankRequester.loadTuHaoTotalRank(offset, PAGE_SIZE);
            } else {
                rankRequester.loadTuHaoTotalClanRank(offset, PAGE_SIZE, clanId);
            }
        } else if ("last_week".equals(selectedTop.type)) {
            if (StringUtil.isEmptyOrNull(clanId)) {
                rankRequester.loadTuHaoLastWeekRank(offset, PAGE_SIZE);
            } else {
                rankRequester.loadTuHaoLastWeekClanRank(offset, PAGE_SIZE, clanId);
            }
        }

    }

    /**
     * The tab list is not returned here; it arrives later as a TuHaoSubTopData event.
     */
    private void initTopView() {
        if (topController == null) {
            topController = new RankSubTopController(getActivity().getApplication(), getActivity());
        }
        topController.setMode(RankSubTopController.TUHAO_MODE);
        if (StringUtil.isEmptyOrNull(clanId)) {
            topController.showAll();
        } else {
            topController.showClan();
        }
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
     * Puts the footer view and the empty layout at 80% of the screen width from the top; a 720 px
     * wide screen gives 576 px. The casts need RelativeLayout parameters on both views.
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
        pullLayout.setPullListener(new TuHaoPullListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The subscription lasts until onDestroy, past onDestroyView, so event handlers can run
        // while no view exists.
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
     * Package-private so TuHaoPullListener can reload from the first page.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(TuHaoSubTopData data) {
        topView.setTopMode("tuhao");
        topView.setTopItems(getActivity(), data.items);
        selectedTop = topView.getSelectedTop();
        resetAndLoad();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(TuHaoRankData data) {
        if (adapter == null) {
            return;
        }
        // Any result that arrives while the list is set up, even an empty list, shows the footer
        // view. The empty layout depends only on this response.
        adapter.onDataLoaded(pullLayout, rankItems, offset, PAGE_SIZE, PAGE_START, data.list);
        if (underListView != null) {
            underListView.setVisibility(View.VISIBLE);
        }
        if (emptyLayout != null) {
            // INVISIBLE rather than GONE keeps the empty layout's space; its image is loaded again
            // on each empty response.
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
    public void onTopItemClick(TuHaoSubItemSelectData data) {
        selectedTop = data.item;
        scrollListToTop();
        resetAndLoad();
    }

    /**
     * Does nothing when there are no rows; stopScroll ends any fling so that the jump to position
     * 0 holds.
     */
    private void scrollListToTop() {
        if (!ListUtil.isEmptyOrNull(rankItems)) {
            if (recyclerView != null) {
                recyclerView.stopScroll();
                recyclerView.scrollToPosition(0);
            }
        }
    }
}
