/*
 * Shows a ranking list chosen by period in a pull-to-refresh RecyclerView, and its loading is
 * driven by EventBus events. At setup, the sub-top helper calls showAll or showClan depending on
 * whether a clan id was passed. A ZhuBoSubTopData event then fills the sub-top view, and the
 * selected item's type picks one of fourteen RankListLoader requests (seven types, each with a
 * clan and a non-clan variant). The ZhuBoRankData result goes to RankListController with the
 * shared rankItems list, and the empty view is shown or hidden. FollowUserData and item-selection
 * events edit or reload that same list.
 */
package com.bratetix.commonapp.rank.zhubo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.rank.RankListController;
import com.bratetix.commonapp.rank.RankListLoader;
import com.bratetix.commonapp.module.rank.data.ZhuBoRankData;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopController;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopView;
import com.bratetix.commonapp.module.rank.subtopview.ZhuBoSubItemSelectData;
import com.bratetix.commonapp.module.rank.subtopview.ZhuBoSubTopData;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonapp.pojo.user.User;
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

public class ZhuBoRankFragment extends BaseFragment {

    private final int pageStart = 0;
    private final int pageSize = 100;
    /**
     * Only reload assigns this field, always to pageStart, so each request from this class uses
     * offset 0 and size 100.
     */
    private int pageOffset = 0;
    /**
     * While this is null, loadRankData sends nothing and onFollowUser leaves the list unchanged.
     */
    private RankTopItem topItem;
    private RankSubTopView topView;

    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    /**
     * This value affects two things: the helper's show mode in initSubTopHelper and the choice
     * between receive-rank and charm-rank requests.
     */
    private String clanId;


    private View underListView;
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;

    /**
     * The list is kept across onDestroyView, so an adapter built after a new view is created wraps
     * the rows already loaded.
     */
    private ArrayList<RankItem> rankItems;
    private RankListController adapter;
    private RankListLoader requester;
    private RankSubTopController subTopHelper;

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // Both objects are built lazily. Once onDestroyView has dropped the adapter, the next load
        // creates a fresh one bound to the existing list and the current recyclerView.
        if (rankItems == null) {
            rankItems = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new RankListController(getActivity());
            adapter.setPageSize(17);
            // The adapter page is set to 0 here and is not changed anywhere else in this class.
            adapter.setPage(0);
            adapter.setStyle(1);
            adapter.setRankItems(rankItems);
            adapter.setRecyclerView(recyclerView);
            adapter.setupAdapters();
        }
    }

    private void loadRankData() {
        initAdapter();
        if (requester == null) {
            requester = new RankListLoader(getActivity().getApplication());
        }
        // The adapter and loader are set up first, even when no category has been selected yet.
        if (topItem == null) {
            return;
        }
        // Without a clan id, each known period type maps to a receive-rank request; with one, it
        // maps to a charm-rank request. For example, "week" with clanId "c1" calls
        // loadZhuBoWeekCharmRank(0, 100, "c1"). The "tatal" branch uses the total and all-time
        // methods. A type matching none of the seven strings sends no request.
        if ("day".equals(topItem.type)) {
            if (StringUtil.isEmptyOrNull(clanId)) {
                requester.loadZhuBoDayReceiveRank(pageOffset, pageSize);
            } else {
                requester.loadZhuBoDayCharmRank(pageOffset, pageSize, clanId);
            }
        } else if ("week".equals(topItem.type)) {
            if (StringUtil.isEmptyOrNull(clanId)) {
                requester.loadZhuBoWeekReceiveRank(pageOffset, pageSize);
            } else {
                requester.loadZhuBoWeekCharmRank(pageOffset, pageSize, clanId);
            }
        } else if ("month".equals(topItem.type)) {
            if (StringUtil.isEmptyOrNull(clanId)) {
                requester.loadZhuBoMonthReceiveRank(pageOffset, pageSize);
            } else {
                requester.loadZhuBoMonthCharmRank(pageOffset, pageSize, clanId);
            }
        } else if ("this_month".equals(topItem.type)) {
            if (StringUtil.isEmptyOrNull(clanId)) {
                requester.loadZhuBoThisMonthReceiveRank(pageOffset, pageSize);
            } else {
                requester.loadZhuBoThisMonthCharmRank(pageOffset, pageSize, clanId);
            }
        } else if ("last_month".equals(topItem.type)) {
            if (StringUtil.isEmptyOrNull(clanId)) {
                requester.loadZhuBoLastMonthReceiveRank(pageOffset, pageSize);
            } else {
                requester.loadZhuBoLastMonthCharmRank(pageOffset, pageSize, clanId);
            }
        } else if ("tatal".equals(topItem.type)) {
            if (StringUtil.isEmptyOrNull(clanId)) {
                requester.loadZhuBoTotalReceiveRank(pageOffset, pageSize);
            } else {
                requester.loadZhuBoAllTimeCharmRank(pageOffset, pageSize, clanId);
            }
        } else if ("last_week".equals(topItem.type)) {
            if (StringUtil.isEmptyOrNull(clanId)) {
                requester.loadZhuBoLastWeekReceiveRank(pageOffset, pageSize);
            } else {
                requester.loadZhuBoLastWeekCharmRank(pageOffset, pageSize, clanId);
            }
        }
    }

    private void initSubTopHelper() {
        if (subTopHelper == null) {
            subTopHelper = new RankSubTopController(getActivity().getApplication(), getActivity());
        }
        // The mode is set before the show call. Because this reads clanId, readArguments must
        // already have stored it; a null or empty value leads to showAll.
        subTopHelper.setMode(RankSubTopController.ZHUBO);
        if (StringUtil.isEmptyOrNull(clanId)) {
            subTopHelper.showAll();
        } else {
            subTopHelper.showClan();
        }
    }

    /**
     * Package-private, so other classes in this package can restart loading from pageStart.
     */
    final void reload() {
        pageOffset = pageStart;
        loadRankData();
    }

    private void scrollListToTop() {
        // Skipped when nothing is loaded. stopScroll ends any running fling so that the jump to
        // position 0 is not undone by it.
        if (!ListUtil.isEmptyOrNull(rankItems)) {
            if (recyclerView != null) {
                recyclerView.stopScroll();
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initSubTopHelper();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        topView = (RankSubTopView) findView(R.id.rankSubTopView);
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
        underListView = findView(R.id.v_under_list);
        emptyLayout = (RelativeLayout) findView(R.id.emptyTxtRL);
        emptyImage = (ImageView) findView(R.id.iv_rank_empty);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        // When the "CLANID" key is absent, clanId stays null, which selects showAll and the
        // receive-rank requests.
        clanId = bundle.getString("CLANID");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150.0f);

        //修改排行榜默认显示位置
        if (underListView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) underListView.getLayoutParams();
            // The offset is 80% of the screen width, truncated to int. For example, a 720 px wide
            // screen gives 576 px. The same margin is applied to the empty layout.
            layoutParams.topMargin = (int) (DisplayUtil.getDisplayMetrics(getActivity()).widthPixels * 0.8f);
        }
        if (emptyLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyLayout.getLayoutParams();
            layoutParams.topMargin = (int) (DisplayUtil.getDisplayMetrics(getActivity()).widthPixels * 0.8f);
        }
    }

    @Override
    protected void getLayoutResource(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dwmtrank);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        pullLayout.setPullListener(new ZhuBoRankPullListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The subscription lasts from onCreate to onDestroy, longer than the view. Late list
        // results are filtered by the adapter null check in onRankListResult.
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
        // With the adapter gone, onRankListResult ignores results until a new load calls
        // initAdapter. rankItems is deliberately left in place.
        if (requester != null) {
            requester = null;
        }
        if (subTopHelper != null) {
            subTopHelper = null;
        }
        if (adapter != null) {
            adapter.setBitmap(null);
            adapter = null;
        }
        super.onDestroyView();
    }


    /**
     * 关注状态变化时，更新榜单中对应主播的关注状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(rankItems)) {
            return;
        }
        // Unlike the type-based lookup elsewhere, this always reads the receiver, whatever
        // topItem's type is, and rows without a receiver are skipped. The check order is
        // rankItem1, rankItem2, rankItem3, then the row itself. The first id match is updated and
        // refreshed once, and then the loop stops. Exceptions from a row are swallowed and the
        // next row is checked.
        for (RankItem item : rankItems) {
            try {
                if (topItem == null) {
                    break;
                }
                if (item.rankItem1 != null) {
                    User user = item.rankItem1.getReceiver();
                    if (user != null && data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        adapter.refresh();
                        break;
                    }
                }
                if (item.rankItem2 != null) {
                    User user = item.rankItem2.getReceiver();
                    if (user != null && data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        adapter.refresh();
                        break;
                    }
                }
                if (item.rankItem3 != null) {
                    User user = item.rankItem3.getReceiver();
                    if (user != null && data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        adapter.refresh();
                        break;
                    }
                }
                User user = item.getReceiver();
                if (user != null && data.userid.equals(user.id)) {
                    user.is_follow = data.isfollow;
                    adapter.refresh();
                    break;
                }
            } catch (Exception e) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(ZhuBoSubTopData data) {
        topView.setTopMode("zhubo");
        topView.setTopItems(getActivity(), data.items);
        // The selection is read back from the view after its items are set, and reload requests
        // the list for that category.
        topItem = topView.getSelectedTop();
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(ZhuBoRankData data) {
        // This drops results that arrive after onDestroyView and before a new adapter exists.
        if (adapter == null) {
            return;
        }
        adapter.onDataLoaded(pullLayout, rankItems, pageOffset, pageSize, pageStart, data.list);
        if (underListView != null) {
            // Made visible on every result, so it stays shown even when the list is empty.
            underListView.setVisibility(View.VISIBLE);
        }
        if (emptyLayout != null) {
            // A null or empty list shows the empty layout with its image. Otherwise the layout
            // becomes INVISIBLE, which still takes up its space.
            if (ListUtil.isEmptyOrNull(data.list)) {
                emptyLayout.setVisibility(View.VISIBLE);
                if (emptyImage != null) {
                    ImageLoader.loadResource(this, emptyImage, R.drawable.rank_empty);
                }
            } else {
                emptyLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 切换顶部榜单分类（日榜，周榜，月榜等）后，列表回到顶部并重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ZhuBoSubItemSelectData data) {
        topItem = data.item;
        // The scroll comes before reload, while the old rows are still present, because
        // scrollListToTop does nothing on an empty list.
        scrollListToTop();
        reload();
    }
}
