package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.live.entity.MicStatusInfo;

import java.util.HashMap;

import lib.util.CountDownTimer;
import lib.util.StringUtil;

/**
 * The eight mic seats of a link-mic room panel (team PK or dating), two rows of four, with a line
 * of information above and a row of buttons below. Seats are keyed by the panel's own index; the
 * server's mic index is turned into it by getMicPosition and back by toMicIndex. The panel knows
 * whether the current user holds a seat and whether his mic is open.
 */
public abstract class SeatGridView extends LinearLayout {
    public static final int SEAT_COUNT = 8;
    protected final ImageView coverLeft;
    protected final ImageView coverRight;
    protected final TextView infoText;
    protected final TextView timeText;
    protected final TextView[] seatViews = new TextView[SEAT_COUNT];
    protected final LinearLayout buttonsLayout;
    protected BaseActivity activity;
    protected final HashMap<Integer, MicStatusInfo.User> seatUsers = new HashMap<>();
    protected final HashMap<Integer, String> seatStatuses = new HashMap<>();
    /**
     * The current user's panel seat (not the mic index), or -1 when he holds none.
     */
    private int selfSeat = -1;
    /**
     * Only true while selfSeat >= 0; setSeatUsers and setVoicing both keep that.
     */
    private boolean voicing;
    private CountDownTimer countDownTimer;

    public SeatGridView(Context context) {
        this(context, null);
    }

    public SeatGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(0x66000000);
        LinearLayout coverLayout = new LinearLayout(context);
        addView(coverLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        coverLeft = new ImageView(context);
        coverRight = new ImageView(context);
        // 60 dp in pixels; at density 3 a cover is 180 px high.
        int coverH = (int) (60 * getResources().getDisplayMetrics().density);
        coverLayout.addView(coverLeft, new LinearLayout.LayoutParams(0, coverH, 1));
        coverLayout.addView(coverRight, new LinearLayout.LayoutParams(0, coverH, 1));
        // Starts with no cover: the empty path hides the left image and setCover hides the right
        // one.
        setCover("");
        infoText = addText(this);
        timeText = addText(this);
        for (int row = 0; row < 2; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            addView(rowLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int k = 0; k < 4; k++) {
                // Called during construction, so an override of seatAt must not depend on subclass
                // fields.
                int seat = seatAt(row, k);
                TextView seatView = new TextView(context);
                seatView.setGravity(Gravity.CENTER);
                seatView.setTextColor(Color.WHITE);
                seatView.setMinHeight((int) (56 * getResources().getDisplayMetrics().density));
                seatView.setOnClickListener(v -> onSeatClick(seat));
                rowLayout.addView(seatView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                // Kept by seat, not by creation order. seatAt must hit each of 0-7 exactly once,
                // or a slot stays null and refreshSeats fails on it.
                seatViews[seat] = seatView;
            }
        }
        buttonsLayout = new LinearLayout(context);
        addView(buttonsLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The panel starts hidden; callers show it.
        setVisibility(INVISIBLE);
    }

    private TextView addText(ViewGroup parent) {
        TextView text = new TextView(getContext());
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.WHITE);
        parent.addView(text, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return text;
    }

    /**
     * The panel's seat shown in a row at a column; by default seats run left to right, top to
     * bottom.
     */
    protected int seatAt(int row, int column) {
        return row * 4 + column;
    }

    /**
     * The panel seat of a server mic index; the same index by default.
     */
    public int getMicPosition(int micIndex) {
        return micIndex;
    }

    /**
     * The server mic index of a panel seat, the inverse of getMicPosition.
     */
    public int toMicIndex(int seat) {
        // Searches mic indexes 0-7 for the one mapped to this seat. If getMicPosition swaps 0 and
        // 4, toMicIndex(4) gives 0. A seat no mic maps to comes back unchanged.
        for (int mic = 0; mic < SEAT_COUNT; mic++) {
            if (getMicPosition(mic) == seat) {
                return mic;
            }
        }
        return seat;
    }

    public void attach(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Users by panel seat (the statuses are given apart, by setMicStatuses).
     */
    public void setSeatUsers(HashMap<Integer, MicStatusInfo.User> users, HashMap<Integer, String> statuses) {
        // The entries are copied, so later changes to the caller's map do not reach the panel.
        // Null empties every seat.
        seatUsers.clear();
        if (users != null) {
            seatUsers.putAll(users);
        }
        setMicStatuses(statuses);
        String selfId = UserCache.getInstance().getCache().userid;
        int seat = -1;
        // If the user id is on several seats, the last key the map iterates wins.
        for (Integer key : seatUsers.keySet()) {
            MicStatusInfo.User user = seatUsers.get(key);
            // An empty or null own id matches no seat.
            if (user != null && !StringUtil.isEmptyOrNull(selfId) && selfId.equals(user.userid)) {
                seat = key;
            }
        }
        boolean wasOnMic = selfSeat >= 0;
        selfSeat = seat;
        // Leaving the seats also turns the mic off.
        if (!isSelfOnMic()) {
            voicing = false;
        }
        // Fires only between seated and not seated; moving from one seat to another does not fire
        // it.
        if (wasOnMic != isSelfOnMic()) {
            onSelfOnMicChanged(isSelfOnMic());
        }
    }

    public void setMicUsers(HashMap<Integer, MicStatusInfo.User> users, HashMap<Integer, String> statuses) {
        setSeatUsers(users, statuses);
    }

    public void setMicStatuses(HashMap<Integer, String> statuses) {
        seatStatuses.clear();
        if (statuses != null) {
            seatStatuses.putAll(statuses);
        }
        refreshSeats();
    }

    public boolean isSelfOnMic() {
        return selfSeat >= 0;
    }

    /**
     * The server mic index of the current user's seat, "" when he holds none.
     */
    public String getSelfIndex() {
        // Example: seated on panel seat 4 whose mic index is 0 gives "0".
        return isSelfOnMic() ? String.valueOf(toMicIndex(selfSeat)) : "";
    }

    public boolean isVoicing() {
        return voicing;
    }

    public boolean isMicOn() {
        return voicing;
    }

    /**
     * Only a seated user can speak.
     */
    public void setVoicing(boolean voicing) {
        // A call made while not seated leaves voicing false.
        this.voicing = voicing && isSelfOnMic();
        refreshSeats();
    }

    public boolean isSeatLocked(int seat) {
        return MicStatusInfo.isLock(seatStatuses.get(seat));
    }

    public boolean isSeatMuted(int seat) {
        return MicStatusInfo.isMute(seatStatuses.get(seat));
    }

    /**
     * Redraws every seat: the user's name, or the seat's state when it is free, plus marks.
     */
    protected void refreshSeats() {
        for (int seat = 0; seat < SEAT_COUNT; seat++) {
            MicStatusInfo.User user = seatUsers.get(seat);
            StringBuilder text = new StringBuilder();
            if (user != null) {
                text.append(user.nickname);
            } else {
                // A free seat shows "locked" or "free" instead of a name.
                text.append(getContext().getString(isSeatLocked(seat) ? R.string.seat_locked : R.string.seat_free));
            }
            if (isSeatMuted(seat)) {
                text.append('\n').append(getContext().getString(R.string.seat_muted));
            }
            String mark = seatMark(seat);
            if (mark != null) {
                text.append('\n').append(mark);
            }
            seatViews[seat].setText(text);
            // Highlights only the current user's seat, and only while his mic is on.
            seatViews[seat].setSelected(seat == selfSeat && voicing);
        }
    }

    /**
     * An extra line for a seat (a team PK state, a dating choice), or null. Subclasses call
     * refreshSeats at the end of their constructors, once their own fields exist.
     */
    protected String seatMark(int seat) {
        return null;
    }

    private void onSeatClick(int seat) {
        MicStatusInfo.User user = seatUsers.get(seat);
        onSeatTap(seat, user);
    }

    /**
     * Gets the panel seat and its user, or null for an empty seat.
     */
    protected abstract void onSeatTap(int seat, MicStatusInfo.User user);

    /**
     * Gets the new state, and only when it changes.
     */
    protected abstract void onSelfOnMicChanged(boolean onMic);

    /**
     * Adds a button to the button row.
     */
    protected TextView addButton(int textId, View.OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(textId);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        // Padding is in pixels, not dp.
        button.setPadding(12, 16, 12, 16);
        button.setOnClickListener(listener);
        buttonsLayout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    /**
     * Counts down to 0 in the time line, then calls onCountDownEnd.
     */
    protected void startTimer(long millis) {
        // Any running countdown is stopped first, so only one drives the time line.
        stopTimer();
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 125000 ms left is 125 s, shown as "02:05". Minutes are not capped, so
                // 3600000 ms shows "60:00".
                long s = millisUntilFinished / 1000;
                timeText.setText(String.format("%02d:%02d", s / 60, s % 60));
            }

            @Override
            public void onFinish() {
                // Set explicitly so the line always ends at 00:00, whatever the last tick showed.
                timeText.setText("00:00");
                onCountDownEnd();
            }
        };
        countDownTimer.start();
    }

    protected void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.stop();
            // Cleared so that later stopTimer calls do nothing.
            countDownTimer = null;
        }
    }

    /**
     * Does nothing by default; subclasses override it.
     */
    protected void onCountDownEnd() {
    }

    /**
     * One cover for the whole panel; an empty path clears it.
     */
    public void setCover(String path) {
        setLeftCover(path);
        // With the right image gone, the left one (weight 1) takes the whole row.
        coverRight.setVisibility(GONE);
    }

    public void setLeftCover(String path) {
        loadCover(coverLeft, path);
    }

    public void setRightCover(String path) {
        loadCover(coverRight, path);
    }

    private void loadCover(ImageView view, String path) {
        if (StringUtil.isEmptyOrNull(path)) {
            // Cleared as well as hidden, so the old image is not there when the view shows again.
            ImageLoader.clear(view);
            view.setVisibility(GONE);
        } else {
            view.setVisibility(VISIBLE);
            ImageLoader.loadImage(getContext(), view, ApiUrls.getImgUrl(path));
        }
    }

    public void setViewSize(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Before the panel is added to a parent it has no layout params, and the size is ignored.
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    public void setStatusHeight(int statusHeight) {
        // Replaces all padding: top becomes the status height and the other sides become 0.
        setPadding(0, statusHeight, 0, 0);
    }

    public View getBottomView() {
        return buttonsLayout;
    }

    /**
     * Empties the seats and stops the timer.
     */
    public void reset() {
        stopTimer();
        seatUsers.clear();
        seatStatuses.clear();
        // Set directly, so onSelfOnMicChanged is not called by reset.
        selfSeat = -1;
        voicing = false;
        timeText.setText("");
        refreshSeats();
    }

    public void release() {
        stopTimer();
        // Drops only the activity; the seat data stays.
        activity = null;
    }
}
