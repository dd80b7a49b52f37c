/*
 * Adds the dating room's buttons, taps and wait-list rule on top of MarryLoveView's seats and
 * phases. Buttons are rebuilt from three inputs: the listener, the owner flag and whether the
 * current user is seated. A change to any of them calls buildButtons again. Each phase change
 * recomputes whether the wait list may show, tells the listener when that flips, and always
 * reports a layout change. Seat taps become either a pick of another guest or a plain seat click.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.content.Context;
import android.util.AttributeSet;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceMarryStatus;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.live.entity.MicStatusInfo;

import lib.util.StringUtil;

/**
 * The seats of a dating voice room: the host above, eight guests in four pairs. Seated guests get
 * ready, then pick one another while the round runs (a tap on another seated guest picks him);
 * the owner (host or manager) starts the round, publishes the couples, ends and closes it.
 * Whether the wait list may show follows the round: only between rounds.
 */
public class VoiceMarryView extends MarryLoveView {
    /**
     * The server's mic index of the host seat.
     */
    public static final String HOST_POSITION = "8";
    /**
     * While this is null, buildButtons returns early and seat taps are ignored.
     */
    private VoiceMarryListener listener;
    /**
     * Its canShowWait flag is what isCanShowWait returns, and AudioUserControl.canWait reads it.
     */
    private final VoiceMarryStatus status = new VoiceMarryStatus();
    private String hostUserId;
    private String hostNickname = "";
    private boolean owner;
    private boolean canMic = true;

    public VoiceMarryView(Context context) {
        this(context, null);
    }

    public VoiceMarryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts true so the wait list may show before any phase arrives, matching the idle case.
        status.canShowWait = true;
        infoText.setOnClickListener(v -> {
            if (listener != null) {
                // hostUserId may be null when the host seat is free; the position is always
                // HOST_POSITION.
                listener.onHostClick(hostUserId, HOST_POSITION);
            }
        });
    }

    public void setListener(VoiceMarryListener listener) {
        this.listener = listener;
        // buildButtons does nothing without a listener, so no buttons exist until this call.
        buildButtons();
    }

    public boolean isCanShowWait() {
        return status.canShowWait;
    }

    public void setHost(String userId, String nickname) {
        hostUserId = userId;
        hostNickname = nickname == null ? "" : nickname;
        // An empty or null id shows the free-seat text in place of the nickname. A null nickname
        // was already turned into "" above.
        timeText.setText(getContext().getString(R.string.voicemarry_host,
                StringUtil.isEmptyOrNull(hostUserId) ? getContext().getString(R.string.seat_free) : hostNickname));
    }

    /**
     * The current user leads the round (host or manager).
     */
    public void setOwner(boolean owner) {
        // Only a real change rebuilds the buttons and notifies the listener; repeating the same
        // value does nothing.
        if (this.owner != owner) {
            this.owner = owner;
            buildButtons();
            if (listener != null) {
                listener.onOwnerChanged(owner);
            }
        }
    }

    /**
     * Whether the current user may speak on his seat.
     */
    public void setCanMic(boolean canMic) {
        // canMic starts true, so a first call with true sends no notice.
        if (this.canMic != canMic) {
            this.canMic = canMic;
            if (listener != null) {
                listener.onMicPermissionChanged(canMic);
            }
        }
    }

    @Override
    protected void setPhase(int phase) {
        super.setPhase(phase);
        // Example: going from idle to choosing flips canShowWait from true to false and sends
        // onStatusChanged. A later move from choosing to another non-idle phase sends nothing.
        boolean canShowWait = phase == PHASE_IDLE;
        if (status.canShowWait != canShowWait) {
            status.canShowWait = canShowWait;
            if (listener != null) {
                listener.onStatusChanged(status);
            }
        }
        // Sent on every phase set, even when canShowWait did not change.
        if (listener != null) {
            listener.onLayoutChanged();
        }
    }

    @Override
    protected void buildButtons() {
        if (listener == null) {
            return;
        }
        // Cleared first so repeated rebuilds do not pile up duplicate buttons.
        buttonsLayout.removeAllViews();
        if (isSelfOnMic()) {
            addButton(R.string.teampk_leave_seat, v -> listener.onDownClick());
            // A seated user can mark himself ready only between rounds.
            if (phase == PHASE_IDLE) {
                addButton(R.string.teampk_ready, v -> listener.onReadyClick());
            }
        } else {
            addButton(R.string.teampk_take_seat, v -> listener.onApplyClick());
        }
        // Owner buttons depend on the phase: start when idle, publish and end while choosing, and
        // reset in any other phase.
        if (owner) {
            if (phase == PHASE_IDLE) {
                addButton(R.string.marry_start, v -> listener.onStartClick());
            } else if (phase == PHASE_CHOOSING) {
                addButton(R.string.marry_publish, v -> listener.onPublishClick());
                addButton(R.string.marry_stop, v -> listener.onEndClick());
            } else {
                addButton(R.string.marry_reset, v -> listener.onCloseClick());
            }
        }
    }

    @Override
    protected void onSeatTap(int seat, MicStatusInfo.User user) {
        if (listener == null) {
            return;
        }
        // other is true only for a user with a non-null id that differs from the current user's
        // id.
        boolean other = user != null && user.userid != null && !user.userid.equals(UserCache.getInstance().getCache().userid);
        // A tap picks the tapped guest only while choosing, only when the current user is seated,
        // and only when the tap is on someone else. Every other tap becomes a seat click carrying
        // the server mic index from toMicIndex and the panel seat.
        if (phase == PHASE_CHOOSING && isSelfOnMic() && other) {
            listener.onChooseClick(user.userid);
        } else {
            listener.onSeatClick(String.valueOf(toMicIndex(seat)), user == null, user != null && !other, seat);
        }
    }

    @Override
    protected void onSelfOnMicChanged(boolean onMic) {
        // Being seated or not switches between the leave and take buttons and decides whether
        // ready shows.
        buildButtons();
    }

    /**
     * Actions on the dating seats; a seat is given by its server mic index and panel seat.
     */
    public static class VoiceMarryListener {
        /**
         * Every callback has an empty default body, so a listener overrides only the ones it
         * needs.
         */
        public void onHostClick(String userid, String position) {
        }

        public void onSeatClick(String position, boolean isEmpty, boolean isSelf, int seatIndex) {
        }

        public void onApplyClick() {
        }

        public void onDownClick() {
        }

        public void onReadyClick() {
        }

        public void onStartClick() {
        }

        public void onPublishClick() {
        }

        public void onEndClick() {
        }

        public void onCloseClick() {
        }

        public void onChooseClick(String userid) {
        }

        public void onOwnerChanged(boolean isOwner) {
        }

        public void onMicPermissionChanged(boolean hasMic) {
        }

        public void onStatusChanged(VoiceMarryStatus status) {
        }

        public void onLayoutChanged() {
        }

        public void onPauseClick() {
        }

        public void onCameraClick() {
        }

        public void onSettingClick() {
        }

        public void onRefreshClick() {
        }

        public void onSeatValueClick(int index) {
        }

        public void onDianClick() {
        }

        public void onUserChanged(String userid) {
        }

        public void onNextClick() {
        }
    }
}
