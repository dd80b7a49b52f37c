/*
 * Shows one skill of a user and pages through its comments. readIntent takes the user id and
 * either a full skill item or just its type. refresh asks the skill presenter for the user's
 * skills of that type and for the first page of comments; loadMoreComments asks for the next page.
 * Both answers come back as event-bus events on the main thread and are filtered before use. The
 * comment list, its list presenter and the load-more adapter are created on the first request and
 * reused. hideBottomBar and showBottomBar slide the order bar; the scroll listener is given this
 * activity.
 */
package com.bratetix.commonapp.module.user.skill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.user.skill.UserSkillListData;
import com.bratetix.commonapp.module.dynamic.user.skill.comment.SkillCommentListData;
import com.bratetix.commonapp.module.dynamic.user.skill.comment.SkillCommentListPresenter;
import com.bratetix.commonapp.pojo.user.skill.SkillCommentItem;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.web.H5SingleActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

/**
 * One skill of a user (USERID; SKILLINFO or SKILLTYPE): its cover, price and score, the comments
 * on it page by page, and a bottom bar to order it. The bar slides away while the comments scroll.
 */
public class UserSkillDetailActivity extends BaseTitleActivity {
    /**
     * Comment offsets start at 0 with 20 comments per page. pageOffset holds the offset of the
     * latest request and is passed to the list presenter when the answer arrives.
     */
    private final int pageStart = 0;
    private final int pageSize = 20;
    private int pageOffset = pageStart;

    private String userId;
    private String skillType;
    private SkillEditItem skillItem;

    private ImageView coverImage;
    private TextView nameText;
    private TextView priceText;
    private TextView scoreText;
    private View bottomView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    private SkillPresenter presenter;
    private SkillCommentListPresenter listPresenter;
    private ArrayList<SkillCommentItem> comments;
    private EmptyStateAdapter loadMoreListener;
    /**
     * Records the bar's target state, so repeated hide or show calls neither restart nor undo an
     * animation needlessly.
     */
    private boolean bottomHidden = false;

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        userId = intent.getStringExtra("USERID");
        skillItem = (SkillEditItem) intent.getSerializableExtra("SKILLINFO");
        if (skillItem != null) {
            // A passed item supplies the type. Without one, SKILLTYPE is used and the header stays
            // blank until onSkillResult brings an item.
            skillType = skillItem.getSkillType();
        } else {
            skillType = intent.getStringExtra("SKILLTYPE");
        }
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_skill_detail);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        coverImage = (ImageView) findViewById(R.id.iv_cover);
        nameText = (TextView) findViewById(R.id.tv_skillname);
        priceText = (TextView) findViewById(R.id.tv_price_num);
        scoreText = (TextView) findViewById(R.id.tv_pingfen);
        bottomView = findViewById(R.id.bottom_btnLL);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
        // The header is filled at once from an intent item, before any answer comes back.
        showSkill();
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_xiadan).setOnClickListener(this);
        recyclerView.addOnScrollListener(new SkillDetailScrollListener(this));
        pullLayout.setPullListener(new SkillDetailPullListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showSkill() {
        if (skillItem == null) {
            return;
        }
        ImageLoader.loadImage(this, coverImage, ApiUrls.getImgUrl(skillItem.skill_img));
        nameText.setText(skillItem.skill_name);
        priceText.setText(skillItem.getSkillInfo(getResources(), TxtCache.getCache(getApplication()).balance_name));
        scoreText.setText(skillItem.getShowPingFen());
    }

    /**
     * The list machinery is built once. Later calls find the fields set and do nothing, so the
     * same comments list stays bound to the recycler view.
     */
    private void initList() {
        if (comments == null) {
            comments = new ArrayList<>();
        }
        if (listPresenter == null) {
            listPresenter = new SkillCommentListPresenter(this);
            listPresenter.setPageSize(pageSize);
            listPresenter.setItems(comments);
            listPresenter.setRecyclerView(recyclerView);
            listPresenter.setLoadMoreListener(getLoadMoreListener());
            listPresenter.init();
        }
    }

    /**
     * One instance is made and kept, so the list presenter always gets the same load-more adapter.
     */
    private EmptyStateAdapter getLoadMoreListener() {
        if (loadMoreListener == null) {
            loadMoreListener = new SkillDetailLoadMoreListener(this);
        }
        return loadMoreListener;
    }

    private void requestComments() {
        initList();
        if (presenter == null) {
            presenter = new SkillPresenter(getApplication());
        }
        // The request reads pageOffset now, so callers must set it before calling this method.
        presenter.loadSkillComments(pageOffset, pageSize, skillType, userId);
    }

    /**
     * The skill and the first page of comments again.
     */
    final void refresh() {
        if (presenter == null) {
            presenter = new SkillPresenter(getApplication());
        }
        presenter.loadUserSkills(userId, skillType);
        // pageOffset is reset before requestComments reads it, so a refresh always asks for the
        // first page, whatever was loaded before.
        pageOffset = pageStart;
        requestComments();
    }

    final void loadMoreComments() {
        // A null presenter means nothing has been requested yet, so there is no page to continue
        // from.
        if (presenter == null) {
            return;
        }
        // The next offset comes from the comments already held and the page size, as counted by
        // SkillPresenter.getCommentPageCount.
        pageOffset = SkillPresenter.getCommentPageCount(comments, pageSize);
        requestComments();
    }

    final void showBottomBar() {
        // Returns at once when the bar is absent or already showing.
        if (bottomView == null || !bottomHidden) {
            return;
        }
        bottomHidden = false;
        bottomView.animate().translationY(0).setDuration(250);
    }

    /**
     * Slides the bar away; with autoShow it comes back a moment later.
     */
    final void hideBottomBar(boolean autoShow) {
        if (bottomView == null) {
            return;
        }
        if (!bottomHidden) {
            bottomHidden = true;
            // The bar moves down by twice its height: a height of 120 px moves it 240 px, over 250
            // ms.
            bottomView.animate().translationY(bottomView.getHeight() * 2).setDuration(250);
        }
        if (autoShow) {
            // The delayed show runs 500 ms later even if another hide has come in between.
            // showBottomBar brings the bar back only if it is still hidden.
            bottomView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showBottomBar();
                }
            }, 500);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_xiadan) {
            UserCache cache = UserCache.getInstance().getCache();
            // Ordering is refused when the skill's owner is unknown or is the signed-in user.
            if (StringUtil.isEmptyOrNull(userId) || userId.equals(cache.userid)) {
                showToast(getResources().getString(R.string.paidan_self_tip));
                return;
            }
            Intent intent = new Intent();
            // The order page URL carries the skill type, the signed-in user's token and id, and
            // the owner's id. It opens in the in-app web page.
            intent.putExtra("URL", ApiUrls.WEB_HOST + ApiUrls.getOrderPageUrl(skillType, cache.token, null, null, cache.userid, userId));
            H5SingleActivity.start(this, intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkillResult(UserSkillListData data) {
        // Drops answers for another user or type. With no skill type, no answer can match.
        if (StringUtil.isEmptyOrNull(skillType) || !skillType.equals(data.skilltype) || !userId.equals(data.userid)) {
            return;
        }
        // Only the first item of a non-empty list is used. An empty or null list leaves the
        // current header unchanged.
        if (!ListUtil.isEmptyOrNull(data.list)) {
            skillItem = data.list.get(0);
            showSkill();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentResult(SkillCommentListData data) {
        // Comment events are matched only by user, not by skill type. Events that arrive before
        // initList has run are dropped.
        if (listPresenter == null || !userId.equals(data.userid)) {
            return;
        }
        // pageOffset still holds the offset set by the latest refresh or loadMoreComments, and it
        // is passed here together with the page start and size.
        listPresenter.onDataLoaded(pullLayout, comments, pageOffset, pageSize, pageStart, data.list);
    }
}
