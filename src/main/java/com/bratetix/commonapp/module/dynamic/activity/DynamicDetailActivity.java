/*
 * Shows one dynamic post in full: its author, text, pictures or video cover, a strip of up to
 * three likers, a like toggle and a paged comment list, with an input bar for posting comments.
 * Requests go out through a DynamicListLoader and a CommentsManager. Each result comes back as an
 * EventBus event handled on the main thread, and the handlers ignore events whose dynamic id
 * differs from the one read from the intent. refreshAll sends the detail, like-state, likers and
 * comments requests together, and it runs again after a comment is added or a notify event
 * arrives. The comment dialogs store the chosen comment id in replyCommentId, which replyComment
 * and likeComment then pass to the CommentsManager.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.CheckLikeData;
import com.bratetix.commonapp.module.dynamic.DynamicDetailData;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.LikersData;
import com.bratetix.commonapp.module.dynamic.activity.dialog.CommentOpDialog;
import com.bratetix.commonapp.module.dynamic.adapter.LikerAdapter;
import com.bratetix.commonapp.module.dynamic.comments.AddCommentOK;
import com.bratetix.commonapp.module.dynamic.comments.CommentDeleteOK;
import com.bratetix.commonapp.module.dynamic.comments.CommentInputDialog;
import com.bratetix.commonapp.module.dynamic.comments.CommentListView;
import com.bratetix.commonapp.module.dynamic.comments.CommentsManager;
import com.bratetix.commonapp.module.dynamic.comments.CommentsResultData;
import com.bratetix.commonapp.module.dynamic.comments.DeleteCommentReq;
import com.bratetix.commonapp.module.dynamic.comments.OpCommentReq;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.BitmapHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.dynamic.ninepic.DynamicNinePicView;
import com.bratetix.commonapp.widget.view.dynamic.sixpic.DynamicSixPicView;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.AutoMeasureLinearLayoutManager;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to the app bar's offset so that pull-to-refresh starts only while the header is fully
 * expanded. It is also the click listener for its own views, and onClick picks the action by view
 * id.
 */
public class DynamicDetailActivity extends BaseTitleActivity implements AppBarLayout.OnOffsetChangedListener {

    private EditParentView editParentView;
    private AppBarLayout appBar;
    private ImageView backButton;

    private PullLayout pullLayout;

    public AvatarView avatarView;
    public TextView nameView;
    public GenderView genderView;
    public LevelView levelView;
    public TextView timeView;
    public TextView contentView;
    public DynamicNinePicView ninePicView;
    public DynamicSixPicView sixPicView;
    public RelativeLayout coverLayout;
    public ImageView coverImage;
    private RelativeLayout userLayout;
    private MyRecyclerView likersList;
    private LinearLayout likersLayout;
    private TextView likeCountView;
    private ImageView likeButton;
    private MyRecyclerView commentsList;
    private AvatarView minAvatarView;
    private LinearLayout editLayout;
    EditText commentEdit;
    private TextView publishButton;
    private DynamicListLoader presenter;
    /**
     * Last like state received for this dynamic. It stays null until the first check result
     * arrives, and toggleLike does nothing while it is null.
     */
    private CheckLikeData likeState;
    /**
     * Backing list for likerAdapter. Each setupLikers call replaces both the list and the adapter.
     */
    private ArrayList<User> likers;
    private LikerAdapter likerAdapter;
    /**
     * The same list instance is given to commentListHelper, so removing an item here and calling
     * refresh changes what the helper shows.
     */
    private ArrayList<CommentItem> comments;

    private CommentListView commentListHelper;

    private EmptyStateAdapter commentAdapter;
    private CommentsManager commentRequest;
    private DynamicItem dynamicItem;
    private CommentInputDialog commentInputDialog;
    private CommentOpDialog commentOpDialog;
    /**
     * Id of the comment last picked in a comment dialog. replyComment and likeComment read it and
     * do nothing while it is null or empty.
     */
    private String replyCommentId;
    String replyTargetName;
    private String dynamicId;
    /**
     * Comes from the intent extra and is false when the extra is absent. It is handed to the
     * comment helper's setLoadMore when the list is first built.
     */
    private boolean isSelfDynamic;
    private final int pageStart = 0;
    private final int pageSize = 100;
    /**
     * Offset sent with the next comments request and passed to refreshPage. refreshAll resets it
     * to pageStart, and loadMoreComments recomputes it.
     */
    private int pageOffset = 0;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // An AppBarLayout offset of 0 means the bar is fully expanded. Any header scroll gives a
        // non-zero offset, which turns off the head pull so the two gestures do not compete.
        pullLayout.setCanPullHead(i == 0);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        editParentView = findViewById(R.id.editParentView);
        appBar = findViewById(R.id.appbar);
        editLayout = findViewById(R.id.editLL);
        backButton = findViewById(R.id.iv_back);
        pullLayout = findViewById(R.id.pullView);
        avatarView = findViewById(R.id.avatarView);
        nameView = findViewById(R.id.tv_name);
        genderView = findViewById(R.id.iv_gender);
        levelView = findViewById(R.id.levelView);
        timeView = findViewById(R.id.tv_time);
        contentView = findViewById(R.id.tv_content);
        ninePicView = findViewById(R.id.ninepicView);
        sixPicView = findViewById(R.id.sixpicView);
        coverLayout = findViewById(R.id.coverRL);
        coverImage = findViewById(R.id.iv_cover);
        userLayout = findViewById(R.id.userRL);
        likersList = findViewById(R.id.rv_liker);
        likersLayout = findViewById(R.id.likersLL);
        likeCountView = findViewById(R.id.tv_like_count);
        likeButton = findViewById(R.id.iv_like);
        commentsList = findViewById(R.id.rv_comments);
        minAvatarView = findViewById(R.id.avatarViewMin);
        commentEdit = findViewById(R.id.et_comment);

        publishButton = findViewById(R.id.tv_publish);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // The footer pull stays off here, and onDeleteCommentOK turns it off again after removing
        // a comment.
        pullLayout.setCanPullFoot(false);
        pullLayout.setPullableView(commentsList);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dynamicdetail);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter = null;
        }
        if (commentRequest != null) {
            commentRequest = null;
        }
        if (commentListHelper != null) {
            commentListHelper = null;
        }
        editParentView.release();
        // Unregistering here stops the finished activity from receiving further result events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initRootView() {
        super.initRootView();
        applyStatusBar(editParentView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so the activity is already a subscriber while
        // the base class setup runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);

        appBar.addOnOffsetChangedListener(this);

        backButton.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        likeButton.setOnClickListener(this);

        publishButton.setOnClickListener(this);
        coverLayout.setOnClickListener(this);

        if (likersLayout != null) {
            likersLayout.setOnClickListener(this);
        }
        // Both listeners get this activity, so they can call its package-visible methods such as
        // setEditBottomMargin and refreshAll.
        editParentView.setEditListener(new DynamicEditListener(this));
        pullLayout.setPullListener(new DynamicPullListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // dynamicId is set in initIntent. Without it there is nothing to load, so the screen
        // closes before any request is sent.
        if (StringUtil.isEmptyOrNull(dynamicId)) {
            finish();
            return;
        }
        showSelfAvatar();
        refreshAll();
        editParentView.setEditView(commentEdit);

    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        dynamicId = intent.getStringExtra("DYNAMICID");
        isSelfDynamic = intent.getBooleanExtra("ISSELFDYNAMIC", false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens the video player for this dynamic. The tap is ignored until the detail has
            // loaded, because every extra is read from dynamicItem.
            case R.id.coverRL:
                if (dynamicItem == null) {
                    return;
                }
                Intent intentLive = new Intent();
                intentLive.putExtra("DYNAMICID", dynamicItem.id);
                intentLive.putExtra("MODE2", 2);
                intentLive.putExtra("VIDEOPATH", dynamicItem.vod_id);
                intentLive.putExtra("VIDEOCOVER", dynamicItem.getVideoCover());
                intentLive.putExtra("ROOMNUMBER", dynamicItem.user.haoma);
                WatchLiveActivity.start(this, intentLive);
                break;
            case R.id.iv_back:
                finish();
                break;
            // Opens the author's profile through the router. Like the cover tap, it is ignored
            // until dynamicItem is set.
            case R.id.userRL:
                if (dynamicItem == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("USERID", dynamicItem.user.id);
                PageRouter.getActivity("USERINFOACTIVITY").open(this, intent);
                break;
            case R.id.iv_like:
                toggleLike();
                break;
            case R.id.likersLL:
                openLikers();
                break;
            case R.id.tv_publish:
                sendComment();
                break;

        }
    }

    /**
     * Sends a delete request for the comment in replyCommentId, creating the CommentsManager on
     * first use as the other request methods do.
     */
    final void replyComment() {
        if (StringUtil.isEmptyOrNull(replyCommentId)) {
            return;
        }
        if (commentRequest == null) {
            commentRequest = new CommentsManager(getApplication());
        }
        commentRequest.deleteComment(this, dynamicId, replyCommentId);
    }

    /**
     * Sends the current text, together with replyTargetName, which may be null. The field is
     * cleared and the keyboard hidden right after the request goes out, without waiting for the
     * result.
     */
    private void sendComment() {
        if (commentRequest == null) {
            commentRequest = new CommentsManager(getApplication());
        }
        String str = commentEdit.getText().toString();
        commentRequest.addComment(this, dynamicId, str, replyTargetName);
        hideKeyboard(commentEdit);
        commentEdit.setText("");
    }

    /**
     * 调整输入栏底部边距
     */
    void setEditBottomMargin(int margin) {
        // The cast requires editLayout's parent to be a FrameLayout. Any other parent type would
        // throw ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) editLayout.getLayoutParams();
        layoutParams.bottomMargin = margin;
        // Setting the params back on the view makes it lay out again with the new margin.
        editLayout.setLayoutParams(layoutParams);
    }

    private void openLikers() {
        Intent intent = new Intent();
        intent.putExtra("DYNAMICID", dynamicId);
        PageRouter.getActivity("DYNAMICLIKERSACTIVITY").open(this, intent);
    }

    /**
     * Does nothing until a like state has arrived. Otherwise it sends the request opposite to the
     * current state and disables the button to block repeated taps. In this class the button is
     * enabled again only by an add-comment or notify event for this dynamic.
     */
    private void toggleLike() {
        if (likeState == null) {
            return;
        }
        likeButton.setEnabled(false);
        if (likeState.islike) {
            presenter.unlikeDynamic(this, dynamicId);
        } else {
            presenter.likeDynamic(this, dynamicId);
        }

    }

    private void showSelfAvatar() {
        // Shows the signed-in user's own avatar, rank and VIP badge beside the comment input,
        // using the cached user data.
        UserCache userCache = UserCache.getInstance().getCache();
        minAvatarView.setAvatarUrl(ApiUrls.getAvatarUrl(userCache.userid, userCache.update_avatar_time));
        minAvatarView.setGuiZuLevel(userCache.guizhu);
        minAvatarView.setVipInfo(userCache.vip_util, userCache.viplevel);

    }

    private void requestDynamicDetail() {
        if (presenter == null) {
            presenter = new DynamicListLoader(getApplication());
        }
        presenter.loadDynamicDetail(this, dynamicId);
    }

    private void requestLikeState() {
        if (presenter == null) {
            presenter = new DynamicListLoader(getApplication());
        }
        // The result comes back later as a CheckLikeData event, which onCheckResult applies.
        presenter.checkLikeStatus(dynamicId);
    }

    private void loadLikers() {
        // setupLikers runs first, so the list and adapter exist before onLikersResult fills them.
        setupLikers();
        if (presenter == null) {
            presenter = new DynamicListLoader(getApplication());
        }
        // Asks for offset 0 and 3 entries, and onLikersResult also stops at 3.
        presenter.loadLikers(0, 3, dynamicId);
    }

    private void loadComments() {
        setupCommentList();
        if (commentRequest == null) {
            commentRequest = new CommentsManager(getApplication());
        }
        commentRequest.loadComments(pageOffset, pageSize, dynamicId);
    }

    /**
     * The helper is built only once. Later calls only make sure the list exists, so settings such
     * as the mode, the empty view and the header adapter are fixed at first setup.
     */
    private void setupCommentList() {
        if (comments == null) {
            comments = new ArrayList<>();
        }
        if (commentListHelper == null) {
            commentListHelper = new CommentListView(this);
            commentListHelper.setMode(9);
            commentListHelper.setComments(comments);
            commentListHelper.setRecyclerView(commentsList);
            commentListHelper.setEmptyView(appBar);
            // On the user's own dynamic every comment offers its actions.
            commentListHelper.setLoadMore(isSelfDynamic);
            commentListHelper.setHeaderAdapter(getCommentAdapter());
            commentListHelper.init();
        }
    }


    private void setupLikers() {
        likers = new ArrayList<User>();
        likerAdapter = new LikerAdapter(this, likers);
        likersList.setLayoutManager(new AutoMeasureLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        likersList.setAdapter(likerAdapter);
    }

    /**
     * Does nothing until a first comment load has created the CommentsManager. The new offset
     * comes from getPageCount applied to the loaded comments and pageSize.
     */
    final void loadMoreComments() {
        if (commentRequest == null) {
            return;
        }
        pageOffset = CommentsManager.getPageCount(comments, pageSize);
        loadComments();
    }

    /**
     * 刷新
     */
    final void refreshAll() {
        // Resetting the offset before loadComments makes both the request and the later
        // refreshPage treat the result as the first page.
        pageOffset = pageStart;
        requestDynamicDetail();
        requestLikeState();
        loadLikers();
        loadComments();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynanmicDetialResult(DynamicDetailData data) {
        // A null dynamic closes the screen before the id check, so this happens whatever dynamic
        // id the event carries.
        if (data.dynamic == null) {
            finish();
            return;
        }
        if (data.dynamicid.equals(dynamicId)) {
            dynamicItem = data.dynamic;
            showDynamic();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikersResult(LikersData data) {
        if (dynamicId.equals(data.dynamicid)) {
            // Fills the like-count text from a format string resource with the reported like
            // number.
            String format = getResources().getString(R.string.dynamic_detail_likenum);
            String str = String.format(format, data.likenum);
            likeCountView.setText(str);
            // The list is cleared first so entries from an earlier result do not remain. For
            // example, a result with five likers keeps only the first three.
            likers.clear();
            if (!ListUtil.isEmptyOrNull(data.likers)) {
                int count = data.likers.size();
                for (int i = 0; i < count && i < 3; i++) {
                    likers.add(data.likers.get(i));
                }
            }
            likerAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckResult(CheckLikeData data) {
        if (dynamicId.equals(data.dynamicid)) {
            likeState = data;
            // Only the icon changes here. The stored likeState decides whether the next tap likes
            // or unlikes.
            if (data.islike) {
                Bitmap bitmap = BitmapHelper.getInstance().getBitmap(R.drawable.like_on);
                likeButton.setImageBitmap(bitmap);
            } else {
                Bitmap bitmap = BitmapHelper.getInstance().getBitmap(R.drawable.like_no);
                likeButton.setImageBitmap(bitmap);
            }
        }

    }

    private void showDynamic() {
        DynamicItem dynamicItem = this.dynamicItem;
        User user = dynamicItem.user;
        // For pictures, both grid views are shown when present and the video cover is hidden. The
        // null checks let the layout leave out either grid.
        if (dynamicItem.isPic()) {
            if (ninePicView != null) {
                ninePicView.setVisibility(View.VISIBLE);
                // Each grid cell is a third of the screen width. For example, a screen 1080 px
                // wide gives 360 px per picture.
                int picWidth = DisplayUtil.getDisplayMetrics(this).widthPixels / 3;
                ninePicView.setActivity(this);
                ninePicView.setData(picWidth, this.dynamicItem);
            }

            if (sixPicView != null) {
                sixPicView.setVisibility(View.VISIBLE);
                sixPicView.setActivity(this);
                sixPicView.setImags(dynamicItem);
            }


            coverLayout.setVisibility(View.GONE);
        } else if (dynamicItem.isVideo()) {
            if (ninePicView != null) {
                ninePicView.setVisibility(View.GONE);
            }

            if (sixPicView != null) {
                sixPicView.setVisibility(View.GONE);
            }


            coverLayout.setVisibility(View.VISIBLE);


            // The cover is the first video thumbnail. If the thumbnail list is null or empty, it
            // falls back to the author's live banner; for example, thumbs [a, b] give a.
            String defCover = user.live_banner;
            ArrayList<String> thumbs = dynamicItem.getImgs_thumb();
            String cover = defCover;
            if (!ListUtil.isEmptyOrNull(thumbs)) {
                cover = thumbs.get(0);
            } else {
                cover = defCover;
            }
            ImageLoader.loadImage(this, coverImage, ApiUrls.getImgUrl(cover));
        }


        avatarView.setAvatarUrl(ApiUrls.getAvatarUrl(user.id, user.update_avatar_time));
        avatarView.setGuiZuLevel(user.guizhu);
        avatarView.setVipInfo(user.vip_util, user.viplevel);

        nameView.setText(user.nickname);
        genderView.setGender(user.gender);
        levelView.setLevel(user.rank_id);
        long time = dynamicItem.getCreateTimeMS();
        // The creation time, in milliseconds, is formatted with the pattern shown, using the
        // application's resources.
        timeView.setText(DateUtil.getFixedTime(App.getApp().getResources(), time, "yyyy-MM-dd HH:mm:ss"));
        contentView.setText(dynamicItem.content);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentsListResult(CommentsResultData data) {
        // Only comment results for this dynamic are applied. The helper merges data.list according
        // to pageOffset and pageStart.
        if (dynamicId.equals(data.dynamicid)) {
            commentListHelper.refreshPage(pullLayout, comments, pageOffset, pageSize, pageStart, data.list);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddComment(AddCommentOK data) {
        // A new comment triggers a full refresh, which also asks for the like state again, and the
        // like button is enabled again.
        if (dynamicId.equals(data.dynamicid)) {
            refreshAll();
            likeButton.setEnabled(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyDynamic(NotifyDynamicData data) {
        // A notify event for this dynamic reloads everything in the same way as adding a comment
        // does.
        if (dynamicId.equals(data.dynamicId)) {
            refreshAll();
            likeButton.setEnabled(true);
        }
    }

    private EmptyStateAdapter getCommentAdapter() {
        if (commentAdapter == null) {
            // Created once and reused. setupCommentList passes it to the helper as the header
            // adapter.
            commentAdapter = new DynamicDetailRefreshListener(this);
        }
        return commentAdapter;
    }

    /**
     * Sends passComment for the comment in replyCommentId and does nothing when no comment has
     * been chosen.
     */
    final void likeComment() {
        if (StringUtil.isEmptyOrNull(replyCommentId)) {
            return;
        }
        if (commentRequest == null) {
            commentRequest = new CommentsManager(getApplication());
        }
        commentRequest.passComment(this, dynamicId, replyCommentId);
    }


    /**
     * 删除评论请求
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCommentRequest(DeleteCommentReq data) {
        // A delete request only records the comment id and opens the input dialog. Its
        // ReplyListener decides what happens next.
        showCommentDialog(data.commentid);
    }

    /**
     * 点击操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpCommentRequest(OpCommentReq data) {
        showOpDialog(data.isDynamicSelf, data.commentid);
    }

    /**
     * 删除评论成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteCommentOK(CommentDeleteOK data) {
        // Removes the first comment whose id matches, then refreshes the list through the helper.
        if (ListUtil.isEmptyOrNull(comments)) {
            return;
        }
        for (CommentItem item : comments) {
            try {
                // If an item's id is null, the NullPointerException is caught and the loop moves
                // on to the next item.
                if (item.id.equals(data.commentid)) {
                    comments.remove(item);
                    commentListHelper.refresh();
                    pullLayout.setCanPullFoot(false);
                    // The break is needed because continuing a for-each loop after
                    // ArrayList.remove would throw ConcurrentModificationException.
                    break;
                }
            } catch (Exception e) {

            }
        }
    }

    private void showCommentDialog(String commentId) {
        this.replyCommentId = commentId;
        if (commentInputDialog == null) {
            commentInputDialog = new CommentInputDialog(this);
            commentInputDialog.setListener(new ReplyListener(this));
        }
        commentInputDialog.show();
    }

    /**
     * The dialog is created once and reused. The comment id and ownership flag are set before
     * every show, so the dialog always reflects the latest comment tapped.
     */
    private void showOpDialog(boolean isDynamicSelf, String commentid) {
        this.replyCommentId = commentid;
        if (commentOpDialog == null) {
            commentOpDialog = new CommentOpDialog(this);
            commentOpDialog.setListener(new OpListener(this));
        }
        commentOpDialog.setCommentId(commentid);
        commentOpDialog.setDynamicSelf(isDynamicSelf);
        commentOpDialog.show();
    }

}
