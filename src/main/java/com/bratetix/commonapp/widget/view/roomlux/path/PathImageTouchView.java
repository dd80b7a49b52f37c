/*
 * Overlay, hidden until show() is called, on which touches on touchRL place copies of a gift's
 * icon along a path. show() stores the gift, sender and candidate receivers, then clears earlier
 * points. Each accepted touch records the point as fractions of the view's size, adds a 60dp icon
 * centred on it, and shows the running price. Sending calls the listener once per selected
 * receiver, or once for the stored user if none is selected, and then hides. hide() clears the
 * points and calls onHide.
 */
package com.bratetix.commonapp.widget.view.roomlux.path;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;

public class PathImageTouchView extends LinearLayout implements View.OnTouchListener, View.OnClickListener {
    private LinearLayout rootLayout;
    private RelativeLayout touchLayout;
    private ImageView clearView;
    private ImageView closeView;
    private TextView sendView;
    private TextView moneyView;
    /**
     * Each inner list is [x fraction, y fraction]; a touch at (540, 300) in a 1080×600 view is
     * stored as [0.5, 0.5].
     */
    private ArrayList<ArrayList<Float>> points;
    private PathSendListener listener;
    private Gift gift;
    private String sendUserId;
    private String sendUserName;
    private ArrayList<GiftReceUser> receUsers;
    /**
     * Marks that no touch has been accepted since show(), so the first one is always added.
     */
    private static final float NO_VALUE = -1.f;
    private float lastX = NO_VALUE;
    private float lastY = NO_VALUE;
    private long lastTouchTime = 0;
    /**
     * Minimum gap in milliseconds between accepted touch events; events closer than this are
     * dropped.
     */
    private static final long CLICK_INTERVAL = 100;

    public PathImageTouchView(Context context) {
        super(context);
        initViews();
    }

    public PathImageTouchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PathImageTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PathImageTouchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void addPoint(float x, float y) {
        ArrayList<Float> f = new ArrayList<>();
        f.add(x / getWidth());
        f.add(y / getHeight());
        points.add(f);
        ImageView iv_new = new ImageView(getContext());
        iv_new.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int w = DisplayUtil.dip2px(60, getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, w);
        // Half the icon size, so the icon is centred on the touch; at 3 pixels per dp w is 180 and
        // the icon is shifted by 90.
        int offset = w / 2;
        iv_new.setTranslationX(x - offset);
        iv_new.setTranslationY(y - offset);
        touchLayout.addView(iv_new, params);
        ImageLoader.loadImage(getContext(), iv_new, ApiUrls.getImgUrl(gift.icon));
        sendView.setEnabled(true);
        // The running total is the unit price times the number of points, e.g. price 10 with 3
        // points shows 30.
        long price = Long.valueOf(gift.price) * points.size();
        moneyView.setText(String.valueOf(price));
    }

    private void resetPoints() {
        // points is still null before the first show(), and hide() can run before that.
        if (points != null) {
            points.clear();
        }
        touchLayout.removeAllViews();
        sendView.setEnabled(false);
        moneyView.setText("0");
    }

    private void initViews() {
        rootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_pathimage_touch, this, true);
        touchLayout = rootLayout.findViewById(R.id.touchRL);
        sendView = rootLayout.findViewById(R.id.tv_sendgift);
        moneyView = rootLayout.findViewById(R.id.tv_money);
        clearView = rootLayout.findViewById(R.id.iv_clear);
        closeView = rootLayout.findViewById(R.id.iv_close);
        // Starts hidden; only show() makes it visible.
        setVisibility(GONE);
        touchLayout.setOnTouchListener(this);
        closeView.setOnClickListener(this);
        clearView.setOnClickListener(this);
        sendView.setOnClickListener(this);
    }

    private void sendGift() {
        // With no points nothing is sent and the overlay stays open.
        if (ListUtil.isEmptyOrNull(points)) {
            return;
        }
        if (listener != null) {
            boolean used = false;
            // One onSend per selected receiver, each with the same full path; size and count both
            // carry the number of points.
            if (!ListUtil.isEmptyOrNull(receUsers)) {
                for (GiftReceUser user : receUsers) {
                    if (user.isSelected) {
                        listener.onSend(user.userid, user.nickname, gift.id, points.size(), points.size(), points);
                        used = true;
                    }
                }
            }
            // Falls back to the stored user when the list is empty or nothing in it is selected.
            if (!used) {
                listener.onSend(sendUserId, sendUserName, gift.id, points.size(), points.size(), points);
            }
        }
        // hide() clears the same points list that was passed to onSend, so a listener that keeps
        // it past the call finds it empty.
        hide();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            hide();
        } else if (id == R.id.iv_clear) {
            resetPoints();
        } else if (id == R.id.tv_sendgift) {
            sendGift();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Before the first show() there is no list, so touches are not consumed.
        if (points == null) {
            return false;
        }
        if (gift == null) {
            return false;
        }
        long current = DateUtil.getCurrentMS();
        // Drops events that come within CLICK_INTERVAL of the last accepted one, e.g. at 40 ms;
        // one at 120 ms is accepted and restarts the timer.
        if (current - lastTouchTime < CLICK_INTERVAL) {
            return false;
        } else {
            lastTouchTime = current;
        }
        float x = event.getX();
        float y = event.getY();
        // The first touch after show() is always added; later ones are added only when the
        // position differs from the previous accepted event.
        if (lastX == NO_VALUE && lastY == NO_VALUE) {
            addPoint(x, y);
        } else if (lastX != x || lastY != y) {
            addPoint(x, y);
        }
        lastX = x;
        lastY = y;
        return true;
    }

    public void setListener(PathSendListener listener) {
        this.listener = listener;
    }

    public void show(Gift gift, String sendUserId, String sendUserName, ArrayList<GiftReceUser> receUsers) {
        this.gift = gift;
        this.sendUserId = sendUserId;
        this.sendUserName = sendUserName;
        this.receUsers = receUsers;
        // Created once and reused by later show() calls.
        if (points == null) {
            points = new ArrayList<>();
        }
        // Resetting the sentinels lets the first touch of a new session add a point even at the
        // spot where the last session ended.
        lastX = NO_VALUE;
        lastY = NO_VALUE;
        resetPoints();
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
        resetPoints();
        if (listener != null) {
            listener.onHide();
        }
    }

    /**
     * A plain class with empty methods, so callers override only the callbacks they need.
     */
    public static class PathSendListener {
        public void onSend(String toUserid, String tousername, String giftid, int size, int count, ArrayList<ArrayList<Float>> points) {

        }

        public void onHide() {

        }
    }
}
