/*
 * Shows the receiver or sender ranking for one gift, driven by EventBus results. loadData asks
 * TagListManager for the gift tags, onGamesResult selects the first tag and calls resetAndReload,
 * and requestRankData chooses the receiver or sender request from rankType, whose rows come back
 * in onRankListResult and go to RankListController. The popup listeners write selectedTag and
 * rankType straight into the package-private fields, then call scrollListToTop and resetAndReload
 * in that order. The EventBus subscription lasts from onCreate to onDestroy, while loaders and the
 * controller are dropped in onDestroyView and rebuilt lazily.
 */
package com.bratetix.commonapp.rank.gift;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.rank.RankListController;
import com.bratetix.commonapp.rank.RankListLoader;
import com.bratetix.commonapp.popup.rank.filter.GiftRankPopup;
import com.bratetix.commonapp.popup.rank.filter.RankTypePopup;
import com.bratetix.commonapp.module.rank.data.GiftRankData;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.module.taglist.rank.RankGiftsStatus;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftRankFragment extends BaseFragment {

    /**
     * Package-private so GiftTypeListener and GiftTagListener can set the shown labels.
     */
    TextView typeText;
    TextView tagText;

    private LinearLayout typeLayout;
    private LinearLayout tagLayout;

    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    private RankTypePopup typePopup;
    /**
     * GiftTypeListener writes 0 for index 0 and 1 for every other index, matching these two
     * values.
     */
    private final int TYPE_FIRST = 0;
    private final int TYPE_SECOND = 1;
    int rankType = TYPE_FIRST;

    private TagListManager tagPresenter;

    /**
     * Filled by onGamesResult; selectedTag stays null until a non-empty list arrives, and while it
     * is null no rank request is sent.
     */
    ArrayList<TagItem> tags;
    TagItem selectedTag;

    private GiftRankPopup tagAdapter;

    private final int START_PAGE = 0;
    /**
     * page is only ever set to START_PAGE in this class, so every request asks for page 0 with 100
     * rows.
     */
    private final int PAGE_SIZE = 100;
    private int page = START_PAGE;
    private RankListLoader rankLoader;

    private ArrayList<RankItem> rankItems;
    private RankListController rankAdapter;

    /**
     * Builds the row list and controller once and gives the controller that same rankItems list,
     * which is passed back in each onDataLoaded call. The controller starts with page 2, but
     * requestRankData overwrites it with 0 or 1 before each gift request.
     */
    private void ensureRankAdapter() {
        if (rankItems == null) {
            rankItems = new ArrayList<>();
        }
        if (rankAdapter == null) {
            rankAdapter = new RankListController(getActivity());
            rankAdapter.setPageSize(17);
            rankAdapter.setPage(2);
            rankAdapter.setStyle(1);
            rankAdapter.setRankItems(rankItems);
            rankAdapter.setRecyclerView(recyclerView);
            rankAdapter.setupAdapters();
        }
    }

    /**
     * Reports a load with null data, used when there is no gift tag to request for.
     */
    private void refreshRankList() {
        rankAdapter.onDataLoaded(pullLayout, rankItems, page, PAGE_SIZE, 0, null);
    }

    private void loadTags() {
        if (tagPresenter == null) {
            tagPresenter = new TagListManager(getActivity().getApplication());
        }
        tagPresenter.loadRankGifts();
    }

    private void requestRankData() {
        ensureRankAdapter();

        if (rankLoader == null) {
            rankLoader = new RankListLoader(getActivity().getApplication());
        }

        // Covers the tag list not having arrived yet or having arrived empty.
        if (selectedTag == null) {
            refreshRankList();
            return;
        }

        // The controller's page is set to match the chosen type before the request, so rows from
        // the receiver and sender ranks are handled under different settings; for example type 1
        // with gift id 5 sets page 1 and calls loadGiftSenderRank(0, 100, 5).
        if (rankType == TYPE_FIRST) {
            rankAdapter.setPage(0);
            rankLoader.loadGiftReceiverRank(page, PAGE_SIZE, selectedTag.gift_id);
        } else if (rankType == TYPE_SECOND) {
            rankAdapter.setPage(1);
            rankLoader.loadGiftSenderRank(page, PAGE_SIZE, selectedTag.gift_id);
        }
    }

    final void resetAndReload() {
        page = START_PAGE;
        requestRankData();
    }

    final void scrollListToTop() {
        // Skips when there are no rows or the view is not bound; stopScroll comes first so a
        // running fling does not carry the list past position 0.
        if (ListUtil.isEmptyOrNull(rankItems) || recyclerView == null) {
            return;
        }
        recyclerView.stopScroll();
        recyclerView.scrollToPosition(0);
    }

    private void showTypeSelector() {
        // The popup and its listener are made once and reused on later clicks.
        if (typePopup == null) {
            typePopup = new RankTypePopup(getActivity());
            typePopup.setOnRankSelectedListener(new GiftTypeListener(this));
        }
        typePopup.showAsDropDown(typeText);
    }

    private void showTagSelector() {
        // The tag list is handed over each time the popup is shown, so tags loaded later also
        // reach a popup that already exists.
        if (tagAdapter == null) {
            tagAdapter = new GiftRankPopup(getActivity());
            tagAdapter.setOnGiftSelectedListener(new GiftTagListener(this));
        }
        if (tags != null) {
            tagAdapter.setGifts(tags);
        }
        // Both popups drop down from typeText, not from the clicked layout.
        tagAdapter.showAsDropDown(typeText);

    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        typeText = findView(R.id.tv_type);
        tagText = findView(R.id.tv_tag);
        tagLayout = findView(R.id.tagLL);
        typeLayout = findView(R.id.typeLL);
        pullLayout = findView(R.id.pullView);
        recyclerView = findView(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);//暂无分页
        pullLayout.setDelayDist(150f);
    }


    @Override
    protected void onCreateLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_giftrank);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        typeLayout.setOnClickListener(this);
        tagLayout.setOnClickListener(this);
        pullLayout.setPullListener(new GiftRankPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.tagLL) {
            showTagSelector();
        } else if (i == R.id.typeLL) {
            showTypeSelector();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered for the fragment's whole life, so results can arrive while the view is
        // destroyed; onRankListResult returns early then because rankAdapter is null.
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
        // Drops loaders and the controller with the view; requestRankData recreates them on
        // demand.
        if (tagPresenter != null) {
            tagPresenter = null;
        }
        if (rankLoader != null) {
            rankLoader = null;
        }
        if (rankAdapter != null) {
            rankAdapter.setBitmap(null);
            rankAdapter = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(rankItems)) {
            return;
        }
        for (RankItem rankItem : rankItems) {
            try {
                if (selectedTag == null) {
                    return;
                }
                User rankUser = rankItem.getConsumer();
                if (data.userid.equals(rankUser.id)) {
                    rankUser.is_follow = data.isfollow;
                    rankAdapter.refresh();
                    break;
                } else {
                    continue;
                }
            } catch (Exception e) {
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)//图标列表
    public void onGamesResult(RankGiftsStatus status) {
        tags = status.tags;
        if (!ListUtil.isEmptyOrNull(tags)) {
            selectedTag = tags.get(0);
            tagText.setText(selectedTag.gift_name);
        }
        resetAndReload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//图标排行
    public void onRankListResult(GiftRankData data) {
        // Results that arrive after onDestroyView are dropped.
        if (rankAdapter == null) {
            return;
        }
        rankAdapter.onDataLoaded(pullLayout, rankItems, page, PAGE_SIZE, 0, data.list);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Starts the chain: tags load first and the rank request follows from onGamesResult.
        loadTags();
    }
}
