/*
 * Hosts a web game inside a live room as a single RelativeLayout and routes touches between the
 * game, a reserved strip and the surrounding screen. setRoomInfo and the first layout pass feed
 * updateLayout. updateLayout picks one of four states from the room's URLs and sizes the game
 * frame and web view from the measured touchView. onTouch reads that state. It forwards events to
 * the game frame or to the parent view, or turns them into swipe and drag callbacks on a
 * GameListener. Calls from the page arrive through the GameHostCallback methods, and native data
 * goes back to the page through callJsFunction.
 */
package com.bratetix.commonapp.widget.view.roomgame;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StyleRes;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.js.JsCallHandler;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.js.JsBridge;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.callback.GameHostCallback;
import com.bratetix.commonbase.js.GameTextFormat;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.helper.UrlCheckHelper;
import com.bratetix.tbs.listener.WebViewListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;

public class RoomWebRL extends RelativeLayout implements View.OnClickListener, View.OnTouchListener, GameHostCallback {

    private WebView webView;
    private FrameLayout gameLayout;
    private View rootView;
    private FrameLayout.LayoutParams webLp;
    private RelativeLayout.LayoutParams gameLp;
    /**
     * Read from the styleable before initViews runs, so the game frame is pinned to the top
     * instead of the bottom when true; the single-argument constructor never reads attributes and
     * keeps false.
     */
    private boolean alignTop;
    private ImageView moreIcon;
    private View moreLayout;
    private TextView chatView;
    private TextView giftView;
    private TextView closeView;

    /**
     * Defaults to true when no attribute set is given; only exposed through isTouchEnabled,
     * onTouch does not consult it.
     */
    private boolean touchEnabled = true;
    /**
     * View supplied by setActivity that receives touches above the game area in STATE_GAME;
     * onTouch calls it without a null check, so setActivity must come before any touch in that
     * state.
     */
    private View parentTouchView;
    private View touchView;
    private PKValueView pkValueView;
    /**
     * Set on every layout pass; setRoomInfo only applies a room immediately once this is true,
     * because updateLayout sizes everything from touchView's measured width and height.
     */
    private boolean laidOut = false;
    private RoomInfo roomInfo;
    GameListener listener;
    private View giftLine;
    /**
     * Once hideGiftButtons sets this, onTouch still records moves but never reports drags or
     * swipes to the listener.
     */
    private boolean giftHidden = false;
    /**
     * Points of the current gesture in arrival order; the first and last entries give the distance
     * and duration passed to the listener. Created lazily by recordTouch and emptied by
     * resetTouch.
     */
    private ArrayList<Touch> touchList;
    /**
     * Locks the direction chosen by detectSwipe for the rest of a gesture, so a drag that starts
     * rightwards stays a right drag even if it later bends down.
     */
    private boolean swipeDetected = false;
    private boolean swipeDown = false;
    private boolean swipeUp = false;
    private boolean swipeLeft = false;
    private boolean swipeRight = false;
    /**
     * Pixel height of the game area, computed as touchView width times bottom_url_height. In
     * STATE_GAME it also marks the boundary used by onTouch and slideGameY.
     */
    private int gameHeight;
    /**
     * Height of the bottom strip in STATE_TOUCH whose DOWN and MOVE events reach the game but are
     * kept out of swipe detection; 0 means no strip.
     */
    private int touchHeight;

    public static final int STATE_NONE = 0;
    public static final int STATE_BOTTOM = 1;
    public static final int STATE_TOUCH = 2;
    public static final int STATE_GAME = 3;

    /**
     * Chosen only by updateLayout; onTouch, isGameVisible, isTouchMode, isIdle and the slide
     * methods branch on it.
     */
    private int state = STATE_NONE;

    private UrlCheckHelper urlChecker;
    private BaseActivity activity;
    private WebViewListener webListener;
    private JsBridge jsBridge;
    /**
     * Guards setupWebView so the JS bridge and web view listeners are attached once, whether the
     * first call comes from onLayout or from setRoomInfo.
     */
    private boolean initialized = false;
    /**
     * One event object reused for every balance update posted by updateBalance.
     */
    private NotifyUserData notifyUserData;

    public RoomWebRL(@NonNull Context context) {
        super(context);
        initViews();
    }

    public RoomWebRL(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initViews();
    }

    public RoomWebRL(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RoomWebRL(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Attributes are read by position in the RoomWebRL styleable: index 0 is alignTop and
        // index 1 is touchEnabled.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoomWebRL, defStyleAttr, 0);

        alignTop = a.getBoolean(0, false);
        touchEnabled = a.getBoolean(1, true);
        a.recycle();
    }

    private void initViews() {
        // Inflated without attaching and then added by hand, so the layout's root becomes the
        // single child of this view.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_roomweb, this, false);
        addView(rootView);
        gameLayout = rootView.findViewById(R.id.gameFL);
        gameLp = (RelativeLayout.LayoutParams) gameLayout.getLayoutParams();
        // Swaps the layout's bottom rule for a top rule. This works only because every constructor
        // calls readAttributes before initViews.
        if (alignTop) {
            gameLp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            gameLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        webView = rootView.findViewById(R.id.wv_game);
        webLp = (FrameLayout.LayoutParams) webView.getLayoutParams();
        touchView = rootView.findViewById(R.id.touchView);
        moreIcon = rootView.findViewById(R.id.iv_gamemore);
        moreLayout = rootView.findViewById(R.id.moreLL);
        chatView = rootView.findViewById(R.id.tv_chat);
        giftView = rootView.findViewById(R.id.tv_gift);
        giftLine = rootView.findViewById(R.id.v_line_gift);
        closeView = rootView.findViewById(R.id.tv_close);
        // The more menu starts hidden; the more icon opens it, and any menu item or touch on
        // touchView closes it again.
        moreLayout.setVisibility(INVISIBLE);
        moreIcon.setOnClickListener(this);
        chatView.setOnClickListener(this);
        giftView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        touchView.setOnTouchListener(this);
    }

    private void setupWebView() {
        // The bridge, activity, URL checker and listener are bound to the web view one time; later
        // room changes only reload URLs in updateLayout.
        if (initialized) {
            return;
        }
        initialized = true;
        jsBridge = new JsBridge(this);
        webView.setupJsBridge(jsBridge, "liveapp");
        // Passes whatever activity setActivity stored. onLayout only calls this once an activity
        // is set, but setRoomInfo after layout calls it without that check.
        webView.setActivity(activity);
        webView.setUrlCheckHeper(getUrlChecker());
        webView.setListener(getWebViewListener());
    }

    /**
     * Puts the room number and token into the query string as given, after the shared web host and
     * a fixed path.
     */
    public static String buildGameUrl(String roomnumber, String token) {
        String url = ApiUrls.WEB_HOST + "game/pkyuyanjia/index.php?roomnumber=" + roomnumber + "&token=" + token + "&from=android&refresh_balance=1";
        return url;
    }

    /**
     * Decides the state from roomInfo: a non-empty bottom_url wins over game_url. With game_url
     * alone, an empty bottom_url_height gives STATE_TOUCH and a filled one gives STATE_GAME. With
     * neither URL the state is STATE_NONE.
     */
    private void updateLayout() {

        if (hasBottomUrl()) {
            state = STATE_BOTTOM;
            hideTouchView();
            moreIcon.setVisibility(INVISIBLE);
            gameLayout.setVisibility(VISIBLE);
            webView.setVisibility(VISIBLE);
            // bottom_url_height must parse as a float here, or Float.valueOf throws
            // NumberFormatException. Example: width 1080 and "1.5" give gameHeight 1620.
            String height = roomInfo.bottom_url_height;
            float scale = Float.valueOf(height);
            gameHeight = (int) (touchView.getWidth() * scale);
            //游戏高度 = 屏幕宽度 * 比例
            ViewGroup.LayoutParams gameLp = gameLayout.getLayoutParams();
            gameLp.width = touchView.getWidth();
            gameLp.height = gameHeight;
            gameLayout.setLayoutParams(gameLp);

            ViewGroup.LayoutParams webLp = webView.getLayoutParams();
            webLp.width = touchView.getWidth();
            webLp.height = gameHeight;
            webView.setLayoutParams(webLp);
            webView.loadUrlQuietly(roomInfo.bottom_url);
            // Translations are reset because earlier drags and slides may have left the frame
            // offset.
            gameLayout.setTranslationY(0);
            gameLayout.setTranslationX(0);
            if (listener != null) {
                listener.onGameShown();
            }

        } else if (hasGameUrl()) {
            //bottom_url_height 为游戏区域高度比例，若未填写，游戏直接覆盖全屏
            String bottom_url_height = roomInfo.bottom_url_height;
            // Without a height ratio the game covers the whole touchView and gestures are
            // interpreted natively, which is why only this branch shows the more icon.
            if (TextUtils.isEmpty(bottom_url_height)) {
                state = STATE_TOUCH;
                showTouchView();
                moreIcon.setVisibility(VISIBLE);
                gameLayout.setVisibility(VISIBLE);
                webView.setVisibility(VISIBLE);
                String tvh = roomInfo.touch_height;
                // Example: touchView width 1080 and touch_height "0.25" give a 270 px strip along
                // the bottom of the touch area.
                if (TextUtils.isEmpty(tvh)) {
                    touchHeight = 0;
                } else {
                    float ratio = Float.valueOf(tvh);
                    touchHeight = (int) (touchView.getWidth() * ratio);//底部触摸保留区高度 = 屏幕宽度 * 比例
                }
                ViewGroup.LayoutParams gameLp = gameLayout.getLayoutParams();
                gameLp.width = touchView.getWidth();
                gameLp.height = touchView.getHeight();
                gameLayout.setLayoutParams(gameLp);

                ViewGroup.LayoutParams webLp = webView.getLayoutParams();
                webLp.width = touchView.getWidth();
                webLp.height = touchView.getHeight();
                webView.setLayoutParams(webLp);
                webView.loadUrlQuietly(roomInfo.game_url);
                gameLayout.setTranslationX(0);
                gameLayout.setTranslationY(0);
                if (listener != null) {
                    listener.onTouchModeShown();
                }
            } else {
                state = STATE_GAME;
                showTouchView();
                moreIcon.setVisibility(INVISIBLE);
                gameLayout.setVisibility(VISIBLE);
                webView.setVisibility(VISIBLE);
                // The web view still fills the whole touchView; gameHeight is only used to split
                // touches, so the page must lay out its own game in the lower part.
                String height = roomInfo.bottom_url_height;
                float scale = Float.valueOf(height);
                gameHeight = (int) (touchView.getWidth() * scale);
                //游戏高度 = 屏幕宽度 * 比例
                ViewGroup.LayoutParams gameLp = gameLayout.getLayoutParams();
                gameLp.width = touchView.getWidth();
                gameLp.height = touchView.getHeight();
                gameLayout.setLayoutParams(gameLp);

                ViewGroup.LayoutParams webLp = webView.getLayoutParams();
                webLp.width = touchView.getWidth();
                webLp.height = touchView.getHeight();

                webView.setLayoutParams(webLp);
                webView.loadUrlQuietly(roomInfo.game_url);
                gameLayout.setTranslationY(0);
                gameLayout.setTranslationX(0);
                if (listener != null) {
                    listener.onGameShown();
                }
            }
        } else {
            // Hides everything and loads a blank page, which stops the previous game page without
            // destroying the web view.
            state = STATE_NONE;
            hideTouchView();
            gameLayout.setVisibility(INVISIBLE);
            webView.setVisibility(INVISIBLE);
            moreIcon.setVisibility(INVISIBLE);
            webView.loadBlankPage();
            if (listener != null) {
                listener.onGameHidden();
            }
        }
    }

    /**
     * Called at the end of every UP or CANCEL so the next gesture starts with no direction and an
     * empty point list.
     */
    private void resetTouch() {
        swipeDetected = false;
        swipeLeft = false;
        swipeRight = false;
        swipeUp = false;
        swipeDown = false;
        if (this.touchList != null) {
            this.touchList.clear();
        }
    }

    public boolean isTouchMode() {
        return state == STATE_TOUCH;
    }

    public boolean isIdle() {
        return state == STATE_NONE;
    }

    private void hideTouchView() {
        touchView.setVisibility(INVISIBLE);
    }

    private void showTouchView() {
        touchView.setVisibility(VISIBLE);
    }

    private boolean hasBottomUrl() {
        if (roomInfo == null) {
            return false;
        }
        return !TextUtils.isEmpty(roomInfo.bottom_url);
    }

    private boolean hasGameUrl() {
        if (roomInfo == null) {
            return false;
        }
        return !TextUtils.isEmpty(roomInfo.game_url);
    }

    /**
     * Each menu item hides the menu before notifying the listener; the listener calls are skipped
     * when no listener is set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_gamemore:
                moreLayout.setVisibility(VISIBLE);
                break;
            case R.id.tv_chat:
                moreLayout.setVisibility(INVISIBLE);
                if (listener != null) {
                    listener.onChatClick();
                }
                break;
            case R.id.tv_close:
                moreLayout.setVisibility(INVISIBLE);
                if (listener != null) {
                    listener.onCloseClick();
                }
                break;
            case R.id.tv_gift:
                moreLayout.setVisibility(INVISIBLE);
                if (listener != null) {
                    listener.onGiftClick();
                }
                break;
        }
    }

    /**
     * Hides the gift entry and its divider, and through giftHidden also turns off all swipe and
     * drag reporting in onTouch.
     */
    public void hideGiftButtons() {
        giftHidden = true;
        giftView.setVisibility(GONE);
        giftLine.setVisibility(GONE);
    }

    /**
     * Returns a fixed decimal string.
     */
    public static String getPKYuYanJiaHeight() {
        return "1.176";
    }

    /**
     * Only states where a URL was loaded with a height ratio count as visible; STATE_TOUCH returns
     * false even though the game is shown.
     */
    public boolean isGameVisible() {
        if (state == STATE_GAME) {
            return true;
        }
        if (state == STATE_BOTTOM) {
            return true;
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        laidOut = true;
        // The first layout with an activity present runs setup and applies any room already set.
        // Rooms set later are applied by setRoomInfo.
        if (!initialized && activity != null) {
            setupWebView();
            updateLayout();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the overlay closes the more menu first, whatever the state.
        moreLayout.setVisibility(INVISIBLE);
        // Events are consumed and dropped until a room is set.
        if (roomInfo == null) {
            return true;
        }
        if (state == STATE_GAME) {//整个区域都是游戏
            // Events above gameHeight from the bottom go to the parent, the rest to the game.
            // Example: touchView height 1920 and gameHeight 1620 send y < 300 to parentTouchView.
            if (event.getY() < touchView.getHeight() - gameHeight) {//事件在上方区域的话，让父级处理
                parentTouchView.dispatchTouchEvent(event);
            } else {//事件在下方区域，分发给Game处理
                gameLayout.dispatchTouchEvent(event);
            }
            return true;
        } else if (state == STATE_TOUCH) {

            // Every event reaches the game frame first; gesture tracking below only decides the
            // extra listener callbacks.
            gameLayout.dispatchTouchEvent(event);

            if (touchHeight > 0) {
                // DOWN and MOVE inside the reserved strip skip tracking, but UP and CANCEL there
                // still run, so a gesture that ends in the strip is still reported and reset.
                // Example: height 1920 and touchHeight 270 skip y > 1650.
                if (event.getY() > touchView.getHeight() - touchHeight && (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE)) {
                    return true;
                }
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    if (listener != null) {
                        listener.onTouchStart();
                    }
                    recordTouch(event);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    recordTouch(event);
                    detectSwipe();
                    // Drag distance is measured from the first recorded point, so it is
                    // cumulative, not a step from the last MOVE; left swipes produce no callback.
                    if (!giftHidden && touchList.size() >= 2) {
                        Touch start = touchList.get(0);
                        Touch end = touchList.get(touchList.size() - 1);
                        // A right drag moves the frame directly through moveGameX, while vertical
                        // drags only notify the listener and leave the frame in place.
                        if (swipeRight) {
                            moveGameX(end.x - start.x);
                            break;
                        } else if (swipeDown) {
                            if (listener != null) {
                                listener.onDragDown(end.y - start.y);
                            }
                            break;
                        } else if (swipeUp) {
                            if (listener != null) {
                                listener.onDragUp(end.y - start.y);
                            }
                            break;
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                // CANCEL is treated like UP, so an interrupted gesture still reports its swipe
                // before the list is cleared.
                case MotionEvent.ACTION_UP: {
                    recordTouch(event);
                    if (!giftHidden && touchList.size() >= 2) {
                        Touch start = touchList.get(0);
                        Touch end = touchList.get(touchList.size() - 1);
                        if (swipeRight) {
                            if (listener != null) {
                                listener.onSwipeRight(end.x - start.x, end.time - start.time, touchList);
                            }
                        } else if (swipeDown) {
                            if (listener != null) {
                                listener.onSwipeDown(end.y - start.y, end.time - start.time, touchList);
                            }
                        } else if (swipeUp) {
                            if (listener != null) {
                                listener.onSwipeUp(end.y - start.y, end.time - start.time, touchList);
                            }
                        }
                    }
                    // Runs even when giftHidden blocked the callbacks, so the points never carry
                    // into the next gesture.
                    resetTouch();
                    break;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    /**
     * Stores position and the time from DateUtil.getCurrentMS for each event; the listener's
     * duration is the last time minus the first.
     */
    private void recordTouch(MotionEvent event) {
        if (touchList == null) {
            touchList = new ArrayList<>();
        }
        touchList.add(new Touch(event.getX(), event.getY(), DateUtil.getCurrentMS()));
    }

    private void detectSwipe() {
        // After a direction is chosen it is not recomputed until resetTouch clears the flag.
        if (swipeDetected) {
            return;
        }
        swipeLeft = false;
        swipeRight = false;
        swipeUp = false;
        swipeDown = false;
        if (touchList != null && touchList.size() >= 2) {
            float diff_x = (touchList.get(touchList.size() - 1).x - touchList.get(0).x);
            float diff_y = (touchList.get(touchList.size() - 1).y - touchList.get(0).y);
            // Movement under 10 px on both axes returns without setting swipeDetected, so the
            // check repeats on the next MOVE. Example: dx 5 and dy 8 is ignored, dx 5 and dy 12
            // counts.
            if (Math.abs(diff_x) < 10 && Math.abs(diff_y) < 10) {
                return;//太小了，忽略
            }
            if (diff_x == 0 && diff_y != 0) {
                if (diff_y < 0) {//向上滑动
                    swipeDown = false;
                    swipeUp = true;
                    swipeLeft = false;
                    swipeRight = false;
                } else {//向下滑动
                    swipeDown = true;
                    swipeUp = false;
                    swipeLeft = false;
                    swipeRight = false;
                }
            } else if (diff_x != 0 && diff_y == 0) {
                if (diff_x < 0) {//向左滑动
                    swipeDown = false;
                    swipeUp = false;
                    swipeLeft = true;
                    swipeRight = false;
                } else {//向右滑动
                    swipeDown = false;
                    swipeUp = false;
                    swipeLeft = false;
                    swipeRight = true;
                }
            } else if (diff_x != 0 && diff_y != 0) {
                // The larger axis wins, and equal magnitudes fall to the vertical branch. Example:
                // dx 30 and dy -12 is a right swipe, dx -20 and dy 20 is a down swipe.
                if (Math.abs(diff_x) > Math.abs(diff_y)) {//更偏左右
                    if (diff_x < 0) {//向左滑动
                        swipeDown = false;
                        swipeUp = false;
                        swipeLeft = true;
                        swipeRight = false;
                    } else {//向右滑动
                        swipeDown = false;
                        swipeUp = false;
                        swipeLeft = false;
                        swipeRight = true;
                    }
                } else {//更偏上下
                    if (diff_y < 0) {//向上滑动
                        swipeDown = false;
                        swipeUp = true;
                        swipeLeft = false;
                        swipeRight = false;
                    } else {//向下滑动
                        swipeDown = true;
                        swipeUp = false;
                        swipeLeft = false;
                        swipeRight = false;
                    }
                }
            }
            swipeDetected = true;
        }
    }

    /**
     * Must be called before the first layout for onLayout to run setup, since both the activity
     * and flyView are needed later.
     */
    public void setActivity(BaseActivity activity, View flyView) {
        this.parentTouchView = flyView;
        this.activity = activity;
    }

    /**
     * Created on first use with the activity held at that moment; later setActivity calls do not
     * replace it.
     */
    private UrlCheckHelper getUrlChecker() {
        if (urlChecker == null) {
            urlChecker = new JsCallHandler(activity, this);
        }
        return urlChecker;
    }

    private WebViewListener getWebViewListener() {
        if (webListener == null) {
            webListener = new WebViewListenerImpl(this);
        }
        return webListener;
    }

    /**
     * Moves the game frame and the more icon together so the icon stays over the game while it is
     * dragged sideways.
     */
    public void moveGameX(float x) {
        gameLayout.setTranslationX(x);
        moreIcon.setTranslationX(x);
    }

    public int getGameHeight() {
        return gameHeight;
    }

    /**
     * Concatenating the two URLs checks both in one test. Java writes a null field as the text
     * "null", so a missing URL does not throw here.
     */
    public boolean isPkGame() {
        if (roomInfo == null) {
            return false;
        }
        String str = roomInfo.game_url + roomInfo.bottom_url;
        if (str.contains("pkyuyanjia")) {//当前为寓言家
            return true;
        }
        return false;
    }

    /**
     * Any exception from the page call is swallowed, so a balance refresh never interrupts the
     * caller.
     */
    public void refreshBalance() {
        try {
            webView.callJsFunction("refreshBalanceFromNative()");
        } catch (Exception e) {
        }
    }

    private void notifyTs() {
        webView.callJsFunction("jsNotifyTs()");
    }

    /**
     * Writes the balance into the shared user cache and posts the whole cache on the default
     * EventBus, so subscribers read the new value from userCache.
     */
    private void updateBalance(String balance) {
        UserCache cache = UserCache.getInstance().getCache();
        cache.balance = balance;

        if (notifyUserData == null) {
            notifyUserData = new NotifyUserData();
        }
        notifyUserData.userCache = cache;
        EventBus.getDefault().post(notifyUserData);
    }

    public void setGameTranslationY(float y) {
        gameLayout.setTranslationY(y);
    }

    /**
     * Cancels running animations on both views, leaving them at whatever translation they had
     * reached.
     */
    public void stopAnimation() {
        gameLayout.animate().cancel();
        moreIcon.animate().cancel();
    }

    public boolean isAlignTop() {
        return alignTop;
    }

    public void reloadWeb() {
        webView.reload();
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    /**
     * History is cleared before destroy; the web view should not be used after this, including by
     * reloadWeb or callJsFunction.
     */
    public void destroyWeb() {
        webView.clearHistory();
        webView.destroy();
    }

    /**
     * Visibility changes are applied immediately, not when the animation ends. Only the end points
     * 0 and gameHeight change them, and in STATE_GAME the frame is hidden or shown as well.
     */
    public void slideGameY(float y, long duration) {
        gameLayout.animate().translationY(y).setDuration(duration);
        // In STATE_NONE and STATE_BOTTOM only the translation is animated and visibility is left
        // alone.
        if (state == STATE_TOUCH || state == STATE_GAME) {
            if (y == 0) {
                showTouchView();
                if (state == STATE_GAME) {
                    gameLayout.setVisibility(VISIBLE);
                }
            } else if (y == getGameHeight()) {
                // Sliding down by exactly gameHeight counts as fully hidden, so touches on the
                // overlay stop reaching the game.
                hideTouchView();
                if (state == STATE_GAME) {
                    gameLayout.setVisibility(INVISIBLE);
                }
            }
        }
    }

    /**
     * The icon is animated with the frame, as moveGameX does for drags, and the touch view is
     * toggled only at 0 and at touchView's full width.
     */
    public void slideGameX(float x, long duration) {
        gameLayout.animate().translationX(x).setDuration(duration);
        moreIcon.animate().translationX(x).setDuration(duration);
        if (state == STATE_TOUCH || state == STATE_GAME) {
            if (x == 0) {
                showTouchView();

            } else if (x == touchView.getWidth()) {
                hideTouchView();
            }
        }
    }

    /**
     * Sends the PK view's remaining seconds to the page, and only when the room is a PK game and a
     * PKValueView has been set.
     */
    @Override
    public void refreshPage() {
        if (isPkGame()) {
            if (pkValueView != null) {
                webView.callJsFunction(GameTextFormat.pkTimeLeftScript((String.valueOf(pkValueView.getPKTimeLeftedS()))));
            }
        }
    }

    // 在 UI 线程通知网页
    @Override
    public void closePage() {
        // Returns without posting when no activity has been set; the posted task holds only a weak
        // reference to this view.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new UiRefreshTask(this));
    }

    /**
     * Passes the given uid to the page through GameTextFormat, and only for PK rooms.
     */
    public void setPKYuYanJiaWinner(String myuid) {
        if (isPkGame()) {
            webView.callJsFunction(GameTextFormat.pkWinnerScript(myuid));
        }
    }

    /**
     * The weak reference lets the view be collected if it is released before the UI thread runs
     * the task; the task then does nothing.
     */
    private static class UiRefreshTask implements Runnable {
        WeakReference<RoomWebRL> roomWebRLWeakReference;

        public UiRefreshTask(RoomWebRL roomWebRL) {
            this.roomWebRLWeakReference = new WeakReference<>(roomWebRL);
        }

        @Override
        public void run() {
            RoomWebRL roomWebRL = roomWebRLWeakReference.get();
            if (roomWebRL != null) {
                roomWebRL.notifyTs();
            }
        }
    }

    /**
     * The value arriving through this callback is stored as the user's balance.
     */
    @Override
    public void onReceivedTitle(String balance) {
        updateBalance(balance);
    }

    @Override
    public void startActivityByIndex(int requestCode, Intent data) {

    }

    /**
     * Passes the page's command string to the listener unchanged.
     */
    @Override
    public void onOpenMiniApp(String command) {
        if (listener != null) {
            listener.onGameCommand(command);
        }
    }

    /**
     * Only the event name is forwarded; body is dropped.
     */
    @Override
    public void onJoinMeeting(String event, String body) {
        if (listener != null) {
            listener.onGameNotify(event);
        }
    }

    @Override
    public void onShare(String event, String body, String extra) {

    }

    @Override
    public void closeWithResult(String msg) {

    }

    @Override
    public void openUrl(String msg) {

    }

    @Override
    public void onOpenPage(String msg) {

    }

    /**
     * Replaces any previous listener; with null, all callbacks are skipped.
     */
    public void setListener(GameListener listener) {
        this.listener = listener;
    }

    public void setPkValueView(PKValueView pkValueView) {
        this.pkValueView = pkValueView;
    }

    /**
     * Before the first layout the room is only stored, and onLayout applies it once an activity is
     * set.
     */
    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        if (laidOut) {
            setupWebView();
            updateLayout();
        }
    }

    /**
     * All methods are empty defaults, so a caller overrides only the callbacks it needs. Distances
     * are pixels from the first recorded point of the gesture.
     */
    public static class GameListener {
        public void onGiftClick() {

        }

        public void onChatClick() {

        }

        public void onCloseClick() {

        }

        /**
         * Distance is negative for an upward swipe because it is last y minus first y; duration is
         * the difference of the recorded timestamps.
         */
        public void onSwipeUp(float distance, float duration, ArrayList<Touch> touchList) {

        }

        public void onDragUp(float distance) {

        }

        public void onSwipeDown(float distance, float duration, ArrayList<Touch> touchList) {

        }

        public void onDragDown(float distance) {

        }

        public void onSwipeRight(float distance, float duration, ArrayList<Touch> touchList) {

        }

        public void onGameShown() {

        }

        public void onTouchModeShown() {

        }

        public void onGameHidden() {

        }

        public void onGameCommand(String command) {

        }

        public void onGameNotify(String event) {

        }

        public void onDismiss() {

        }

        public void onTouchStart() {

        }
    }
}
