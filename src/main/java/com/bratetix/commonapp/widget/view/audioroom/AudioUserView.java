/*
 * The whole seat grid is built in code: one anchor Seat with index -1, then two horizontal rows of
 * four equal-weight Seats indexed 0 to 7. addUser and addEmpty hand out mic seats in order through
 * the filled counter, which clear resets. A refresh therefore needs clear first, then the seats
 * added in mic order, or they land in the wrong slots. Lookups by user id go through find, which
 * checks the anchor and then only the filled seats. Taps on any seat come back through onSeatClick
 * to the Listener, and mute, speaking and emoji state are drawn on each seat's own overlay views.
 */
package com.bratetix.commonapp.widget.view.audioroom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.ImageLoader;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import lib.util.StringUtil;

/**
 * The seats of a voice room: the anchor's seat on top and eight mic seats below, four to a row.
 * Seats are filled in order after clear(); mic ids and positions are the seat number from 1.
 */
public class AudioUserView extends LinearLayout {
    /**
     * Number of mic seats, not counting the anchor. The constructor builds exactly 2 rows of 4 to
     * match.
     */
    public static final int SEAT_COUNT = 8;
    private final Seat anchorSeat;
    private final Seat[] seats = new Seat[SEAT_COUNT];
    /**
     * Count of seats handed out since clear. It is both the next free slot and the bound that find
     * searches up to.
     */
    private int filled;
    private String roomNumber;
    private Listener listener;

    public AudioUserView(Context context) {
        this(context, null);
    }

    public AudioUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Index -1 marks the anchor seat. getMicId and onSeatClick rely on it being negative.
        anchorSeat = new Seat(context, -1);
        addView(anchorSeat.root);
        for (int row = 0; row < 2; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (int col = 0; col < 4; col++) {
                // Row-major index: row 1, column 2 gives seat 6, which is shown as mic 7.
                int index = row * 4 + col;
                seats[index] = new Seat(context, index);
                // Width 0 with weight 1 splits each row into four equal columns.
                line.addView(seats[index].root, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Starts every mic seat empty and unlocked, labelled with its number.
        clear();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setAnchor(String userid, String roomNumber) {
        anchorSeat.userid = userid;
        this.roomNumber = roomNumber;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setAnchorInfo(String avatar, String nickname) {
        ImageLoader.loadImage(getContext(), anchorSeat.avatarView, avatar);
        anchorSeat.nameView.setText(nickname);
    }

    public void clear() {
        // Only the mic seats are reset. The anchor seat keeps its user id and info.
        filled = 0;
        for (Seat seat : seats) {
            seat.setEmpty(false);
        }
    }

    public void addUser(String userid, String usernumber, String avatar, String nickname) {
        // Once all eight seats are used, further adds are ignored without notice.
        if (filled >= SEAT_COUNT) {
            return;
        }
        Seat seat = seats[filled++];
        seat.userid = userid;
        seat.usernumber = usernumber;
        seat.locked = false;
        seat.nameView.setText(nickname);
        seat.lockView.setVisibility(GONE);
        ImageLoader.loadImage(getContext(), seat.avatarView, avatar);
    }

    public void addEmpty(boolean locked) {
        if (filled >= SEAT_COUNT) {
            return;
        }
        // Fills the next slot as a vacant seat. A locked seat shows the lock icon and is reported
        // as locked by isMicLock and onEmptyClick.
        seats[filled++].setEmpty(locked);
    }

    public boolean containsUser(String userid) {
        return find(userid) != null;
    }

    /**
     * The seat number of the user, or "" when the user is not on a mic seat.
     */
    public String getMicId(String userid) {
        Seat seat = find(userid);
        // Mic ids are 1-based, so seat index 0 is mic "1". The anchor (index -1) yields "", the
        // same as an unknown user.
        return seat == null || seat.index < 0 ? "" : String.valueOf(seat.index + 1);
    }

    /**
     * The seat number of the user with this user number, or null when not on a mic seat.
     */
    public String getMicPosition(String usernumber) {
        if (StringUtil.isEmptyOrNull(usernumber)) {
            return null;
        }
        // Walks all eight seats, not only the filled ones. Unfilled seats hold the null user
        // number left by setEmpty, so they never match.
        for (Seat seat : seats) {
            if (usernumber.equals(seat.usernumber)) {
                return String.valueOf(seat.index + 1);
            }
        }
        return null;
    }

    public boolean isMicLock(String micnumber) {
        try {
            // micnumber is 1-based, so "3" reads seats[2]. A non-numeric string or a number
            // outside 1 to 8 throws, and that is reported as not locked.
            return seats[Integer.parseInt(micnumber) - 1].locked;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public boolean isMuted(String userid) {
        Seat seat = find(userid);
        // Also works for the anchor, because find checks the anchor seat first.
        return seat != null && seat.muted;
    }

    public void setMute(String userid) {
        setMuted(userid, true);
    }

    public void setUnMute(String userid) {
        setMuted(userid, false);
    }

    public void setVoice(String userid) {
        setSpeaking(userid, true);
    }

    public void setNoVoice(String userid) {
        setSpeaking(userid, false);
    }

    /**
     * Plays an emoji animation (assets path) over the user's seat.
     */
    public void showEmoji(String userid, String svgaPath) {
        final Seat seat = find(userid);
        if (seat == null || StringUtil.isEmptyOrNull(svgaPath)) {
            return;
        }
        // Decoding is asynchronous. On completion the animation plays once and clears itself after
        // stopping; on error nothing is shown.
        new SVGAParser(getContext()).decodeFromAssets(svgaPath, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                seat.emojiView.setVideoItem(videoItem);
                seat.emojiView.setLoops(1);
                seat.emojiView.setClearsAfterStop(true);
                seat.emojiView.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }

    private void setMuted(String userid, boolean muted) {
        Seat seat = find(userid);
        if (seat != null) {
            seat.muted = muted;
            seat.muteView.setVisibility(muted ? VISIBLE : GONE);
        }
    }

    private void setSpeaking(String userid, boolean speaking) {
        Seat seat = find(userid);
        if (seat != null) {
            // Resource 0 removes the speaking-ring background.
            seat.avatarView.setBackgroundResource(speaking ? R.drawable.shape_seat_speaking : 0);
        }
    }

    private Seat find(String userid) {
        // An empty id never matches, so vacant seats (null user id) cannot be found this way.
        if (StringUtil.isEmptyOrNull(userid)) {
            return null;
        }
        if (userid.equals(anchorSeat.userid)) {
            return anchorSeat;
        }
        // Only seats before filled are searched; seats past it are unused since the last clear.
        for (int i = 0; i < filled; i++) {
            if (userid.equals(seats[i].userid)) {
                return seats[i];
            }
        }
        return null;
    }

    final void onSeatClick(Seat seat) {
        if (listener == null) {
            return;
        }
        // There are three cases. A negative index is the anchor. A seat with no user id is a
        // vacant mic, reported with its 1-based number and lock state. Anything else is an
        // occupied mic.
        if (seat.index < 0) {
            listener.onAnchorClick(seat.userid);
        } else if (StringUtil.isEmptyOrNull(seat.userid)) {
            listener.onEmptyClick(String.valueOf(seat.index + 1), seat.locked);
        } else {
            listener.onUserClick(seat.userid);
        }
    }

    /**
     * The callbacks are empty, so a caller overrides only those it needs.
     */
    public static class Listener {
        public void onAnchorClick(String userid) {
        }

        public void onUserClick(String userid) {
        }

        public void onEmptyClick(String micId, boolean locked) {
        }
    }

    /**
     * An inner class, so each seat's onClick can call back into the owning view. index is fixed;
     * the other fields are rewritten on each refill.
     */
    final class Seat implements OnClickListener {
        final int index;
        final LinearLayout root;
        final ImageView avatarView;
        final TextView nameView;
        final ImageView muteView;
        final ImageView lockView;
        final SVGAImageView emojiView;
        String userid;
        String usernumber;
        boolean locked;
        boolean muted;

        Seat(Context context, int index) {
            this.index = index;
            // The avatar is 56 dp. The lock and emoji overlays share its size, and the mute badge
            // is a third of it in the bottom-end corner.
            int size = (int) (56 * context.getResources().getDisplayMetrics().density);
            root = new LinearLayout(context);
            root.setOrientation(VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            FrameLayout frame = new FrameLayout(context);
            avatarView = new ImageView(context);
            lockView = new ImageView(context);
            lockView.setImageResource(R.drawable.ic_seat_lock);
            muteView = new ImageView(context);
            muteView.setImageResource(R.drawable.ic_seat_mute);
            emojiView = new SVGAImageView(context);
            // FrameLayout draws children in the order added, so the emoji sits above the lock and
            // avatar, and the mute badge is on top.
            frame.addView(avatarView, new FrameLayout.LayoutParams(size, size));
            frame.addView(lockView, new FrameLayout.LayoutParams(size, size));
            frame.addView(emojiView, new FrameLayout.LayoutParams(size, size));
            frame.addView(muteView, new FrameLayout.LayoutParams(size / 3, size / 3, Gravity.BOTTOM | Gravity.END));
            muteView.setVisibility(GONE);
            nameView = new TextView(context);
            nameView.setSingleLine(true);
            root.addView(frame);
            root.addView(nameView);
            root.setOnClickListener(this);
        }

        void setEmpty(boolean locked) {
            // Clearing the user makes find and onSeatClick treat the seat as vacant.
            userid = null;
            usernumber = null;
            muted = false;
            this.locked = locked;
            avatarView.setImageResource(R.drawable.ic_seat_empty);
            avatarView.setBackgroundResource(0);
            lockView.setVisibility(locked ? VISIBLE : GONE);
            muteView.setVisibility(GONE);
            // A vacant seat shows its 1-based mic number as its name.
            nameView.setText(String.valueOf(index + 1));
        }

        @Override
        public void onClick(View v) {
            onSeatClick(this);
        }
    }
}
