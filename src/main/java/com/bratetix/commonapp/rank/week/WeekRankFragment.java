/*
 * Shows a weekly ranking list in a pull-to-refresh RecyclerView, and all of its loading is driven
 * by EventBus events. When a WeekSubTopData event arrives, the sub-top view is filled and its
 * selected item becomes topItem. That item's type ("zhubo" or "tuhao"), together with whether a
 * clan id was passed, decides which RankListLoader request is sent. The matching WeekRankData
 * result goes to RankListController along with the shared rankItems list, and the empty-state view
 * is shown or hidden. Selecting another sub-top item, or a FollowUserData event, reloads or edits
 * that same list in place.
 */
package com.bratetix.commonapp.rank.week;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.rank.RankListController;
import com.bratetix.commonapp.rank.RankListLoader;
import com.bratetix.commonapp.module.rank.data.WeekRankData;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopController;
import com.bratetix.commonapp.module.rank.subtopview.RankSubTopView;
import com.bratetix.commonapp.module.rank.subtopview.WeekSubItemSelectData;
import com.bratetix.commonapp.module.rank.subtopview.WeekSubTopData;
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

public class WeekRankFragment extends BaseFragment {

    private final int pageStart = 0;
    private final int pageSize = 100;
    /**
     * Only reload writes this field, and it only sets it to pageStart, so every request from this
     * class asks for offset 0 with a size of 100.
     */
    private int pageOffset = 0;
    /**
     * This is the sub-top item currently selected. While it is null, loadRankData sends no request
     * and onFollowUser changes nothing.
     */
    private RankTopItem topItem;
    private RankSubTopView topView;

    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    /**
     * This value is read from the "CLANID" argument. When it is null or empty, the non-clan loader
     * methods are used.
     */
    private String clanId;


    private View underListView;
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;

    private RankListController adapter;
    /**
     * This list outlives the views. onDestroyView drops the adapter but keeps this list, so an
     * adapter built later is bound to the same items.
     */
    private ArrayList<RankItem> rankItems;
    private RankListLoader requester;
    private RankSubTopController subTopHelper;

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // Both objects are created lazily, so repeated loads reuse one adapter. After
        // onDestroyView clears the adapter, the next load builds a new one around the existing
        // rankItems and the current recyclerView.
        if (rankItems == null) {
            rankItems = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new RankListController(getActivity());
            // The adapter's page size of 17 is set apart from pageSize, which is the size sent
            // with each request.
            adapter.setPageSize(17);
            adapter.setPage(0);
            adapter.setStyle(1);
            adapter.setRankItems(rankItems);
            adapter.setRecyclerView(recyclerView);
            adapter.setupAdapters();
        }
    }

    private void loadRankData() {
        // The adapter must exist before any result event arrives, because onRankListResult
        // ignores results while it is null.
        initAdapter();
        if (requester == null) {
            requester = new RankListLoader(getActivity().getApplication());
        }
        // The adapter and loader are still prepared first, so the fragment is ready for a result
        // even though nothing can be requested yet.
        if (topItem == null) {
            return;
        }
        // The type picks both the adapter page (0 for "zhubo", 1 for "tuhao") and the request, and
        // a clan id switches to the clan variant. For example, type "tuhao" with clanId set calls
        // loadClanWealthWeekRank(0, 100, clanId). Any other type sends nothing.
        if ("zhubo".equals(topItem.type)) {
            adapter.setPage(0);
            if (StringUtil.isEmptyOrNull(clanId)) {
                requester.loadWeekReceiveRank(pageOffset, pageSize);
            } else {
                requester.loadClanCharmWeekRank(pageOffset, pageSize, clanId);
            }

        } else if ("tuhao".equals(topItem.type)) {
            adapter.setPage(1);
            if (StringUtil.isEmptyOrNull(clanId)) {
                requester.loadWeekRank(pageOffset, pageSize);
            } else {
                requester.loadClanWealthWeekRank(pageOffset, pageSize, clanId);
            }
        }
    }

    private void initSubTopHelper() {
        if (subTopHelper == null) {
            subTopHelper = new RankSubTopController(getActivity().getApplication(), getActivity());
        }
        // The mode is set before showTop on every call, including calls where the helper already
        // exists.
        subTopHelper.setMode(RankSubTopController.WEEK);
        subTopHelper.showTop();
    }

    /**
     * This method is package-private, so other classes in this package can start a fresh load from
     * pageStart.
     */
    final void reload() {
        pageOffset = pageStart;
        loadRankData();
    }

    private void scrollListToTop() {
        // Nothing happens on an empty list. stopScroll halts any fling in progress so it does not
        // carry the list away after the jump to position 0.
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
        // A missing key leaves clanId null, and loadRankData treats that as no clan.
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
            // This pushes the view down by 80% of the screen width. On a 1080 px wide screen, the
            // top margin becomes (int) 864.0 = 864 px. The empty layout below gets the same
            // offset.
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
        pullLayout.setPullListener(new WeekRankPullListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The subscription lasts from onCreate until onDestroy, which outlives the view. Late
        // results are ignored only because onDestroyView nulls the adapter.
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
        // After this, onRankListResult drops results until initAdapter builds a new adapter. The
        // bitmap is cleared before the adapter reference is released.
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
     * 关注状态变化时，更新榜单中对应用户的关注状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(rankItems)) {
            return;
        }
        // For each row, the check covers sub-items rankItem1 to rankItem3 and then the row itself,
        // taking the receiver for "zhubo" and the consumer for "tuhao". Only the first user whose
        // id matches is updated, followed by one refresh, and then the loop ends. Any exception
        // while examining a row is swallowed, and the search moves on to the next row.
        for (RankItem item : rankItems) {
            try {
                if (topItem == null) {
                    break;
                }
                if (item.rankItem1 != null) {
                    User user = null;
                    if ("zhubo".equals(topItem.type)) {
                        user = item.rankItem1.getReceiver();
                    } else if ("tuhao".equals(topItem.type)) {
                        user = item.rankItem1.getConsumer();
                    }
                    if (data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        adapter.refresh();
                        break;
                    }
                }
                if (item.rankItem2 != null) {
                    User user = null;
                    if ("zhubo".equals(topItem.type)) {
                        user = item.rankItem2.getReceiver();
                    } else if ("tuhao".equals(topItem.type)) {
                        user = item.rankItem2.getConsumer();
                    }
                    if (data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        adapter.refresh();
                        break;
                    }
                }
                if (item.rankItem3 != null) {
                    User user = null;
                    if ("zhubo".equals(topItem.type)) {
                        user = item.rankItem3.getReceiver();
                    } else if ("tuhao".equals(topItem.type)) {
                        user = item.rankItem3.getConsumer();
                    }
                    if (data.userid.equals(user.id)) {
                        user.is_follow = data.isfollow;
                        adapter.refresh();
                        break;
                    }
                }
                User user = null;
                if ("zhubo".equals(topItem.type)) {
                    user = item.getReceiver();
                } else if ("tuhao".equals(topItem.type)) {
                    user = item.getConsumer();
                }
                if (data.userid.equals(user.id)) {
                    user.is_follow = data.isfollow;
                    adapter.refresh();
                    break;
                }
            } catch (Exception e) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(WeekSubTopData data) {
        topView.setTopMode("week");
        topView.setTopItems(getActivity(), data.items);
        // The view decides which item is selected after its items are replaced. reload then resets
        // the offset and requests that item's list.
        topItem = topView.getSelectedTop();
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(WeekRankData data) {
        // A result that arrives between onDestroyView and the next initAdapter is discarded here.
        if (adapter == null) {
            return;
        }
        adapter.onDataLoaded(pullLayout, rankItems, pageOffset, pageSize, pageStart, data.list);
        if (underListView != null) {
            // The view under the list is made visible on every result, whether it is empty or not.
            underListView.setVisibility(View.VISIBLE);
        }
        if (emptyLayout != null) {
            // A null or empty result shows the empty layout and loads its image. Otherwise the
            // layout is set to INVISIBLE, which keeps its space in the parent layout.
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
     * 切换顶部榜单分类后，列表回到顶部并重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(WeekSubItemSelectData data) {
        topItem = data.item;
        // The list scrolls before reload, while rankItems still holds the old rows, because
        // scrollListToTop does nothing on an empty list.
        scrollListToTop();
        reload();
    }
}
