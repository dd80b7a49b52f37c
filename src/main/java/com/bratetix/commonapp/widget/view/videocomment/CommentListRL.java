/*
 * Comment panel for one video: a pull layout around a recycler, kept hidden until showPanel.
 * showPanel registers with the default EventBus, locks the vertical pager and asks a lazily made
 * CommentsManager for the current page. onCommentsListResult then hands each CommentsResultData
 * list, on the main thread, to a CommentListView controller that shares the comments list.
 * hidePanel undoes the registration, the visibility and the pager lock. bind must be called first,
 * because the controller and the loader are both built from its activity.
 */
package com.bratetix.commonapp.widget.view.videocomment;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.comments.CommentsManager;
import com.bratetix.commonapp.module.dynamic.comments.CommentsResultData;
import com.bratetix.commonapp.module.dynamic.comments.CommentListView;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.viewpager.VerticalViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class CommentListRL extends RelativeLayout implements View.OnClickListener {

    /**
     * Start page and page size are passed to both loadComments and refreshPage, so each request
     * asks for 100 comments.
     */
    private final int pageStart = 0;
    private final int pageSize = 100;
    /**
     * Page sent by getComments. Only loadNextPage changes it, so refresh and showPanel request the
     * page last used, starting from 0.
     */
    int page = 0;
    private RelativeLayout rootView;
    private PullLayout pullLayout;
    private MyRecyclerView commentsRecycler;
    private VerticalViewPager viewPager;
    private String videoId;
    private BaseActivity activity;
    /**
     * One list, made once in initController and given to the controller. loadNextPage derives the
     * next page from its size.
     */
    ArrayList<CommentItem> comments;
    private CommentListView controller;
    private View editLayout;
    private EmptyStateAdapter adapter;
    private CommentsManager loader;


    public CommentListRL(Context context) {
        super(context);
        initViews();
    }

    public CommentListRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommentListRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommentListRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        rootView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_comment_list, this, true);
        pullLayout = (PullLayout) rootView.findViewById(R.id.pullView);
        commentsRecycler = (MyRecyclerView) rootView.findViewById(R.id.rv_comments);
        // Starts hidden; only showPanel makes the panel visible.
        setVisibility(INVISIBLE);
        pullLayout.setCanPullFoot(false);
        // Pulling from the foot is off; pulls are reported to a CommentPullListener that is given
        // this panel.
        pullLayout.setPullableView(commentsRecycler);

        // A click on the root layout closes the panel through onClick.
        rootView.setOnClickListener(this);

        pullLayout.setPullListener(new CommentPullListener(this));
    }


    public void bind(String videoId, BaseActivity activity) {
        this.videoId = videoId;
        this.activity = activity;
    }

    /**
     * Creates the list and the controller only once, so later calls keep the same list, recycler
     * and header adapter. It needs the activity from bind.
     */
    private void initController() {
        if (comments == null) {
            comments = new ArrayList<>();
        }
        if (controller == null) {
            controller = new CommentListView(activity);
            controller.setMode(9);
            controller.setComments(comments);
            controller.setRecyclerView(commentsRecycler);
            controller.setHeaderAdapter(getAdapter());
            controller.initAdapters();
        }
    }

    /**
     * 加载下一页
     */
    final void loadNextPage() {
        // Does nothing until getComments has created the loader, so the adapter's reset cannot
        // page ahead of the first load.
        if (loader == null) {
            return;
        }
        // The next page is derived from how many comments are already held at 100 per page, then
        // fetched.
        page = CommentsManager.getPageCount(comments, pageSize);
        getComments();
    }

    final void getComments() {
        // The controller is built before the request is sent, so a result delivered after this
        // call finds it.
        initController();
        if (loader == null) {
            // The loader is built from the application of the activity passed to bind.
            loader = new CommentsManager(activity.getApplication());
        }
        loader.loadComments(page, pageSize, videoId);
    }

    private EmptyStateAdapter getAdapter() {
        if (adapter == null) {
            adapter = new CommentListAdapter(this);
        }

        return adapter;
    }

    /**
     * 注销观察者
     */
    public void unregisterEventBus() {
        // Any exception from unregister is swallowed, so a failure here never reaches the caller.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Every click routed here closes the panel, whatever view was clicked.
        hidePanel();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentsListResult(CommentsResultData result) {
        // The controller receives the pull layout, the shared list and the paging values together
        // with result.list.
        controller.refreshPage(pullLayout, comments, page, pageSize, pageStart, result.list);
    }

    public void setEditLL(View editLayout) {
        this.editLayout = editLayout;
    }

    public void hidePanel() {
        // Unregisters first, so a result that arrives after closing does not reach the hidden
        // list.
        EventBus.getDefault().unregister(this);
        setVisibility(INVISIBLE);
        if (viewPager != null) {
            // Gives scrolling back to the pager that showPanel locked.
            viewPager.setCanScroll(true);
        }
        if (editLayout != null) {
            editLayout.setVisibility(INVISIBLE);
        }
    }

    public void refresh() {
        // Reloads the current page only while the panel is showing.
        if (getVisibility() == VISIBLE) {
            getComments();
        }
    }

    //检测Back按键，如果不需要处理则返回TRUE
    public boolean handleBackPressed() {
        // When the panel is open, closing it consumes the Back press, which is signalled by
        // returning false.
        if (getVisibility() == VISIBLE) {
            hidePanel();
            return false;
        }
        return true;
    }

    public void showPanel(VerticalViewPager viewPager) {
        this.viewPager = viewPager;
        setVisibility(VISIBLE);
        // Registers before the load starts, so the result event has a subscriber.
        EventBus.getDefault().register(this);
        getComments();
        if (this.viewPager != null) {
            // The pager cannot scroll while the panel is open.
            this.viewPager.setCanScroll(false);
        }
        if (editLayout != null) {
            editLayout.setVisibility(VISIBLE);
        }
    }
}
