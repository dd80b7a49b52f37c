/*
 * Slide-in panel that lists the online users of an audio room, loaded page by page. The
 * constructors stop before initViews, so views are inflated lazily through ensureViews. show()
 * requests page 1 through a RoomUserRepository. RoomOnlineListData events reaching onUserResult
 * (after registerBus) are passed, together with the shared roomUsers list, to a
 * RoomUserListManager that fills the recycler view. Touches on touchView are classified into one
 * drag direction and then either forwarded to the content or turned into scroll and close
 * callbacks on the OnlineUserListener. Callers move the content horizontally through
 * setContentOffset and animateContentTo.
 */
package com.bratetix.commonapp.widget.view.roomuser.onlineuser;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.userlist.roomuser.RoomOnlineListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserRepository;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioRoomUserListRL extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    private View rootView;
    private BaseActivity activity;
    private MyRecyclerView recyclerView;
    private ImageView bgImageView;
    /**
     * True from show() until hide(); show, onUserResult and handleBackPressed all branch on it.
     */
    private boolean visible;
    private ImageView backImageView;
    private TextView titleView;
    /**
     * Samples of the current gesture, from ACTION_DOWN until UP or CANCEL, created on the first
     * recorded touch; only the first and last entries are ever compared.
     */
    private ArrayList<Touch> touches;
    /**
     * Once true, the direction flags stay fixed until resetGesture, so a drag that curves later
     * keeps its first classification.
     */
    private boolean gestureDecided = false;
    private boolean draggingDown = false;
    private boolean draggingUp = false;
    private boolean draggingLeft = false;
    private boolean draggingRight = false;
    private String roomUserId;

    /**
     * Runs after every UP or CANCEL; the direction flags are left as they are here and are cleared
     * by the next undecided decideGesture call.
     */
    private void resetGesture() {
        this.gestureDecided = false;
        if (this.touches != null) {
            this.touches.clear();
        }
    }

    /**
     * The inflation block runs once; the listener setup and the translation below run on every
     * call.
     */
    private void initViews() {
        if (rootView == null) {
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.layout_audioroom_userlist, this, false);
            // inflatedView is the marker that ensureViews and setBgBm test to tell whether
            // inflation has happened.
            this.inflatedView = view;
            this.rootView = view;
            addView(rootView);

            this.contentLayout = (RelativeLayout) this.rootView.findViewById(R.id.contentRL);
            this.touchView = rootView.findViewById(R.id.touchView);

            this.recyclerView = (MyRecyclerView) this.rootView.findViewById(R.id.rv_list);
            this.pullLayout = (PullLayout) rootView.findViewById(R.id.pullView);
            this.bgImageView = (ImageView) this.rootView.findViewById(R.id.iv_bg);
            this.backImageView = (ImageView) this.rootView.findViewById(R.id.iv_back);
            titleView = (TextView) rootView.findViewById(R.id.tv_title);
        }


        // Parks the content one screen width to the left, for example -1080 on a 1080-pixel
        // display, so the panel starts off-screen; setContentOffset later uses this view's own
        // width instead.
        contentLayout.setTranslationX(-DisplayUtil.getDisplayMetrics(getContext()).widthPixels);
        if (deferLayout) {
            setVisibility(View.INVISIBLE);
        }

        this.pullLayout.setDelayDist(150);

        this.backImageView.setOnClickListener(this);
        this.touchView.setOnTouchListener(this);

        this.pullLayout.setPullListener(new PullRefreshListener(this));
    }

    /**
     * Creates the list manager once. ensureViews comes first so recyclerView is non-null, and
     * every setter must precede buildAdapters because buildAdapters copies those values into the
     * adapters it creates.
     */
    private void setupUserList() {

        ensureViews();

        if (this.roomUsers == null) {
            this.roomUsers = new ArrayList<RoomUser>();
        }
        if (this.listManager == null) {
            this.listManager = new RoomUserListManager(this.activity);
            // 75 only configures the manager and its adapter types; requests and applyPageResult
            // use the pageSize field, which is 100.
            this.listManager.setPageSize(75);
            this.listManager.setUserList(this.roomUsers);
            this.listManager.setRecyclerView(recyclerView);
            this.listManager.setListener(this.listener);
            this.listManager.setRefreshCallback(getRefreshCallback());
            this.listManager.setRoomUserId(this.roomUserId);
            this.listManager.buildAdapters();
        }
    }

    /**
     * Calls initViews only while nothing has been inflated; any exception it throws is discarded
     * here.
     */
    private void ensureViews() {
        if (this.inflatedView == null) {
            try {
                initViews();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Reload reached through RoomUserRefresher.reset. It does nothing until requestPage has
     * created the loader; after that it requests the page that RoomUserRepository.countPages
     * derives from the current list and a page size of 100.
     */
    final void refreshData() {
        if (this.userListLoader == null) {
            return;
        }
        this.pageIndex = RoomUserRepository.countPages(this.roomUsers, 100);
        requestPage();
    }

    /**
     * Classifies the drag from the first and last samples into exactly one direction flag. Under
     * 10 pixels on both axes, the gesture stays undecided and is re-evaluated on the next move.
     * The larger axis wins and ties go vertical; screen y grows downward, so a negative dy means
     * up. Example: dx = -30, dy = 12 gives left; dx = 20, dy = -20 gives up.
     */
    private void decideGesture() {
        if (this.gestureDecided) {
            return;
        }

        this.draggingDown = false;
        this.draggingUp = false;
        this.draggingLeft = false;
        this.draggingRight = false;

        if (this.touches == null || this.touches.size() < 2) {
            return;
        }

        float dx = this.touches.get(this.touches.size() - 1).x
                - this.touches.get(0).x;
        float dy = this.touches.get(this.touches.size() - 1).y
                - this.touches.get(0).y;


        if ((Math.abs(dx) < 10) && (Math.abs(dy) < 10)) {
            return;
        }

        // These axis-only branches give the same result as the mixed branch below; they only cover
        // an exact zero on one axis.
        if ((dx == 0) && (dy != 0)) {
            if (dy < 0) {
                this.draggingDown = false;
                this.draggingUp = true;
                this.draggingLeft = false;
                this.draggingRight = false;
            } else {
                this.draggingDown = true;
                this.draggingUp = false;
                this.draggingLeft = false;
                this.draggingRight = false;
            }
        } else if ((dx != 0) && (dy == 0)) {
            if (dx < 0) {
                this.draggingDown = false;
                this.draggingUp = false;
                this.draggingLeft = true;
                this.draggingRight = false;
            } else {
                this.draggingDown = false;
                this.draggingUp = false;
                this.draggingLeft = false;
                this.draggingRight = true;
            }
        } else if ((dx != 0) && (dy != 0)) {
            if (Math.abs(dx) > Math.abs(dy)) {
                if (dx < 0) {
                    this.draggingDown = false;
                    this.draggingUp = false;
                    this.draggingLeft = true;
                    this.draggingRight = false;
                } else {
                    this.draggingDown = false;
                    this.draggingUp = false;
                    this.draggingLeft = false;
                    this.draggingRight = true;
                }
            } else if (dy < 0) {
                this.draggingDown = false;
                this.draggingUp = true;
                this.draggingLeft = false;
                this.draggingRight = false;
            } else {
                this.draggingDown = true;
                this.draggingUp = false;
                this.draggingLeft = false;
                this.draggingRight = false;
            }
        }
        // Reached only when the movement is 10 pixels or more on at least one axis.
        this.gestureDecided = true;
    }

    /*loader*/


    private EmptyStateAdapter refreshCallback;

    /**
     * Creates one RoomUserRefresher on first use, so the manager's adapters can call back into
     * refreshData.
     */
    private EmptyStateAdapter getRefreshCallback() {
        if (this.refreshCallback == null) {
            this.refreshCallback = new RoomUserRefresher(this);
        }
        return this.refreshCallback;
    }


    /**
     * Sets up the list manager before firing the request, so it exists before any result is
     * applied. The loader is created once with the application object and reused, and it asks for
     * page pageIndex of 100 users in roomNumber.
     */
    private void requestPage() {
        setupUserList();

        if (this.userListLoader == null) {
            this.userListLoader = new RoomUserRepository(App.getApp());
        }

        this.userListLoader.requestOnlinePage(this.pageIndex, 100, this.roomNumber);
    }

    /**
     * Starts over at page 1, which applyPageResult treats as the first page and uses to clear the
     * list.
     */
    final void resetAndLoad() {
        ensureViews();
        this.pageIndex = 1;
        requestPage();
    }

    private boolean attrEnabled = true;

    /**
     * Read from styleable index 0 in readAttributes; defaults to true.
     */
    public boolean isAttrEnabled() {
        return this.attrEnabled;
    }

    private Animator.AnimatorListener resetAnimListener;

    /**
     * Each getter creates its listener on first use and returns the same instance afterward.
     * animateContentTo attaches the reset listener for offset 0 and the move listener for any
     * other offset.
     */
    public Animator.AnimatorListener getResetAnimListener() {
        if (this.resetAnimListener == null) {
            this.resetAnimListener = new ResetAnimatorListener(this);
        }
        return this.resetAnimListener;
    }


    private Animator.AnimatorListener moveAnimListener;

    public Animator.AnimatorListener getMoveAnimListener() {
        if (this.moveAnimListener == null) {
            this.moveAnimListener = new MoveAnimatorListener(this);
        }
        return this.moveAnimListener;
    }


    /**
     * Pairs with registerBus; onUserResult receives no events while this view is unregistered.
     */
    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }


    /*visibility*/
    public void show() {
        // Returns early while already visible. Applies any bitmap stored before inflation. visible
        // is set before loading because onUserResult discards data while it is false.
        if (this.visible) {
            return;
        }
        ensureViews();
        setBgBm(this.bgBitmap);
        this.visible = true;
        resetAndLoad();
        setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        // Only the back icon is handled, and closing is left to the listener; this view does not
        // hide itself.
        switch (v.getId()) {
            case R.id.iv_back:
                if (this.listener != null) {
                    this.listener.onOnlineListClose();
                }
                break;

        }
    }

    // ==滑动区域
    private RelativeLayout contentLayout;
    /**
     * touchView receives all raw touches; contentLayout gets only the events that onTouch
     * forwards.
     */
    private View touchView;

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Every event is consumed, since the method returns true. Downs and moves always reach the
        // content. While dragging left, the horizontal distance goes to onOnlineScroll; for
        // example, a finger moving from x 500 to 380 sends -120.
        switch (v.getId()) {
            case R.id.touchView:
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        recordTouch(ev);
                        this.contentLayout.dispatchTouchEvent(ev);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        recordTouch(ev);

                        decideGesture();
                        this.contentLayout.dispatchTouchEvent(ev);

                        if (this.touches.size() >= 2) {
                            Touch first = this.touches.get(0);
                            Touch last = this.touches.get(this.touches.size() - 1);

                            if (this.draggingLeft) {
                                if (this.listener != null) {
                                    float dx = last.x - first.x;
                                    this.listener.onOnlineScroll(dx);
                                }
                            }
                        }

                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // On release, vertical drags and taps under 10 pixels are forwarded so the
                        // list can scroll or handle a click. A left drag asks the listener to
                        // close, and a right drag is neither forwarded nor acted on. The samples
                        // are cleared afterward in every case.
                        recordTouch(ev);
                        if (this.touches.size() >= 2) {
                            Touch last = this.touches.get(this.touches.size() - 1);
                            Touch first = this.touches.get(0);
                            if (this.draggingDown || this.draggingUp) {
                                this.contentLayout.dispatchTouchEvent(ev);
                            } else if ((Math.abs(last.x - first.x) < 10) && (Math.abs(last.y - first.y) < 10)) {
                                this.contentLayout.dispatchTouchEvent(ev);
                            } else if (this.draggingLeft) {
                                if (this.listener != null) {
                                    this.listener.onOnlineListClose();
                                }
                            }
                        }
                        resetGesture();
                        break;
                }
                break;
        }
        return true;
    }


    /**
     * Returns true only while the panel is hidden. When visible, it asks the listener to close and
     * returns false.
     */
    public boolean handleBackPressed() {
        if (this.visible) {
            if (this.listener != null) {
                this.listener.onOnlineListClose();
            }
        } else {
            return true;
        }
        return false;
    }


    private Bitmap bgBitmap;
    private String titleArg;
    private PullLayout pullLayout;
    /**
     * Receives the close and scroll callbacks; setupUserList also hands it to the manager for its
     * adapters.
     */
    OnlineUserListener listener;
    /**
     * Page number that makes applyPageResult clear the list instead of appending to it.
     */
    private final int firstPage = 1;
    private RoomUserListManager listManager;
    private final int pageSize = 100;
    /**
     * Page to request next; resetAndLoad sets it to 1 and refreshData recomputes it.
     */
    private int pageIndex = firstPage;
    /**
     * The manager gets this same list instance and edits it in applyPageResult, so it may end with
     * a null footer entry.
     */
    private ArrayList<RoomUser> roomUsers;
    private RoomUserRepository userListLoader;
    private long animDuration = 150;
    private String roomNumber;


    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("StringFormatInvalid")
    public void onUserResult(RoomOnlineListData roomOnlineListData) {
        // Results are dropped while hidden, including responses to requests made before hide().
        if (!this.visible) {
            return;
        }
        if (this.titleView != null) {
            // A null titleArg is formatted as an empty string.
            titleView.setText(String.format(getResources().getString(R.string.room_user_online_title), this.titleArg == null ? "" : this.titleArg));
        }

        // Events for other rooms are ignored. The literal 1 is the first page, so page 1 replaces
        // the list and later pages append to it.
        if (roomOnlineListData.roomnumber.equals(this.roomNumber)) {
            this.listManager.applyPageResult(
                    this.pullLayout,
                    this.roomUsers,
                    this.pageIndex,
                    pageSize,
                    1,
                    roomOnlineListData.list
            );
        }
    }


    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Before inflation the bitmap is kept for show(). After inflation it goes straight to the
     * image view unless it is null or recycled, and it is not stored.
     */
    public void setBgBm(Bitmap bm) {
        if (inflatedView != null) {
            if (bm != null && !bm.isRecycled()) {
                this.bgImageView.setImageBitmap(bm);
            }
        } else {
            this.bgBitmap = bm;
        }
    }

    public void setListener(OnlineUserListener listener) {
        this.listener = listener;
    }


    public void setRoomUserid(String roomUserId) {
        this.roomUserId = roomUserId;
    }

    public void setRoomnumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    private View inflatedView;

    /*construction*/
    private boolean deferLayout = true;

    /**
     * deferLayout is already true when this check runs, since field initializers run right after
     * super(). So every constructor returns before initViews, and inflation waits for ensureViews.
     */
    public AudioRoomUserListRL(Context context) {
        super(context);
        if (deferLayout) {
            return;
        }
        initViews();
    }

    /**
     * Attributes are read here even though inflation is deferred.
     */
    public AudioRoomUserListRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        if (deferLayout) {
            return;
        }
        initViews();
    }

    public AudioRoomUserListRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        if (deferLayout) {
            return;
        }
        initViews();
    }

    @TargetApi(21)
    public AudioRoomUserListRL(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        if (deferLayout) {
            return;
        }
        initViews();
    }


    /*attributes*/
    private void readAttributes(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        // Only the boolean at index 0 is read, and the TypedArray is recycled right after.
        TypedArray attr = context.obtainStyledAttributes(
                attrs,
                R.styleable.AudioRoomUserListRL,
                defStyleAttr,
                0);
        this.attrEnabled = attr.getBoolean(0, true);
        attr.recycle();
    }

    /**
     * Clears the shared list through applyPageResult with page 1 and no data, which switches the
     * recycler to the empty adapter before the view becomes INVISIBLE; the content offset is left
     * unchanged.
     */
    public void hide() {
        this.visible = false;
        if (this.listManager != null) {
            this.listManager.applyPageResult(this.pullLayout, this.roomUsers, 1, this.pageSize, 1, null);
        }
        setVisibility(View.INVISIBLE);
    }

    public void registerBus() {
        EventBus.getDefault().register(this);
    }


    public void setTitleArg(String titleArg) {
        this.titleArg = titleArg;
    }

    /*animation*/

    public void setContentOffset(float offset) {
        // The offset is measured from fully hidden: translationX = offset - width. With a width of
        // 1080, an offset of 1080 shows the content fully and 0 hides it. Any nonzero offset calls
        // show(), which loads only on the first call.
        if (offset != 0) {
            show();
        }
        contentLayout.setTranslationX(offset - getWidth());
    }

    /**
     * Uses the same mapping as setContentOffset, animated over duration milliseconds; the target
     * decides which cached listener is attached.
     */
    public void animateContentTo(float offset, long duration) {
        if (offset != 0) {
            show();
        }
        if (offset == 0) {
            contentLayout.animate().
                    translationX(offset - getWidth()).
                    setDuration(duration).
                    setListener(getResetAnimListener());
        } else {
            contentLayout.animate().
                    translationX(offset - getWidth()).
                    setDuration(duration).
                    setListener(getMoveAnimListener());
        }
    }

    /**
     * Stores the position with a millisecond timestamp from DateUtil.getCurrentMS.
     */
    private void recordTouch(MotionEvent ev) {
        if (this.touches == null) {
            this.touches = new ArrayList<>();
        }

        this.touches.add(new Touch(ev.getX(), ev.getY(), DateUtil.getCurrentMS()));
    }

    /**
     * Reports the visible flag that show and hide set.
     */
    public boolean isExpanded() {
        return visible;
    }
}
