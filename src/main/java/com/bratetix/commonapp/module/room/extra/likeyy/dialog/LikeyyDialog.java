package com.bratetix.commonapp.module.room.extra.likeyy.dialog;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomChoiceDialog;

import java.util.ArrayList;

/**
 * The menus of a team PK room, by the listener given:
 * LikeyyListener - the anchor's team PK: get ready or end it;
 * SeatListener - the anchor's menu for a link-mic seat: the user's card, mute, take him off the
 * seat (not while a PK runs), lock or unlock;
 * LikeListener - a manager's menu for a member on a seat: the card, a like (when not given yet)
 * and, with room rights, mute or lock of his seat.
 */
public class LikeyyDialog extends RoomChoiceDialog {
    private LikeyyListener stateListener;
    private SeatListener seatListener;
    private LikeListener likeListener;
    private String userNumber;
    private String micIndex;
    private boolean pk;
    private boolean micOn;
    private String userId;
    private boolean attented;
    private boolean roomFang;
    private String status;
    /**
     * Kept in step with texts by add(): the item at index i of texts runs actions[i]. Both lists
     * are rebuilt on every show().
     */
    private final ArrayList<Runnable> actions = new ArrayList<>();
    private final ArrayList<String> texts = new ArrayList<>();

    public LikeyyDialog(Context context) {
        super(context);
    }

    public void setListener(LikeyyListener listener) {
        stateListener = listener;
    }

    public void setListener(SeatListener listener) {
        seatListener = listener;
    }

    public void setListener(LikeListener listener) {
        likeListener = listener;
    }

    /**
     * The number of the user on the seat (the anchor's seat menu).
     */
    public void setRoomNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public void setMicIndex(String micIndex) {
        this.micIndex = micIndex;
    }

    public void setIsPk(boolean pk) {
        this.pk = pk;
    }

    public void setIsMic(boolean micOn) {
        this.micOn = micOn;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAttented(boolean attented) {
        this.attented = attented;
    }

    public void setRoomFang(boolean roomFang) {
        this.roomFang = roomFang;
    }

    /**
     * The member's seat.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The only place items are added, so the label list and the action list always keep the same
     * length and order.
     */
    private void add(int textId, Runnable action) {
        texts.add(getContext().getString(textId));
        actions.add(action);
    }

    @Override
    public void show() {
        // Clearing first stops a second show() from listing every item twice.
        texts.clear();
        actions.clear();
        // Only one menu is built. If several listeners are set, the first non-null one in the
        // order state, seat, like wins. With none set, the menu is empty.
        if (stateListener != null) {
            add(R.string.teampk_ready, stateListener::onReady);
            add(R.string.teampk_over, stateListener::onOver);
        } else if (seatListener != null) {
            // No user on the seat means no card item and no kick item, just the mic and lock
            // items.
            if (userNumber != null) {
                add(R.string.seat_op_user, () -> seatListener.onAvatarClick(userNumber));
            }
            // The label follows micOn when the menu is shown, and the tap sends the opposite
            // state. For example, micOn true shows "mute" and calls onUpDownMic(micIndex, false).
            add(micOn ? R.string.seat_op_mute : R.string.seat_op_unmute, () -> seatListener.onUpDownMic(micIndex, !micOn));
            // Kick is offered only when a user is on the seat and no PK is running.
            if (userNumber != null && !pk) {
                add(R.string.seat_op_kick, () -> seatListener.onKickMic(userNumber, micIndex));
            }
            // Lock and unlock are both always listed, whatever the seat's current state. The
            // nickname is always null here.
            add(R.string.seat_op_lock, () -> seatListener.onLockMic(micIndex, null, true));
            add(R.string.seat_op_unlock, () -> seatListener.onLockMic(micIndex, null, false));
        } else if (likeListener != null) {
            add(R.string.seat_op_user, () -> likeListener.onAvatarClick(userId));
            // The like item appears only while attented is false.
            if (!attented) {
                add(R.string.teampk_like, () -> likeListener.onLikeSelected(userId));
            }
            // Without room rights the member's menu has only the card and, perhaps, the like. Even
            // with rights, it has no unlock item.
            if (roomFang) {
                // The lambdas read the fields when the item is tapped, not when the menu is shown.
                // Set them all before show() and leave them alone while the menu is open.
                add(R.string.seat_op_mute, () -> likeListener.onMicMuteChanged(status, userId, true));
                add(R.string.seat_op_unmute, () -> likeListener.onMicMuteChanged(status, userId, false));
                add(R.string.seat_op_lock, () -> likeListener.onMicLockChanged(status, true));
            }
        }
        setItems(texts);
        super.show();
    }

    @Override
    protected void onChoice(int index) {
        // The index follows the order of the items passed to setItems(), which is the order of
        // actions.
        actions.get(index).run();
    }

    public static class LikeyyListener {
        public void onReady() {
        }

        public void onOver() {
        }
    }

    /**
     * The card and the kick name the user by number; mute and lock name the seat's mic index.
     */
    public static class SeatListener {
        public void onAvatarClick(String userNumber) {
        }

        public void onUpDownMic(String micIndex, boolean mic) {
        }

        public void onKickMic(String userNumber, String micIndex) {
        }

        public void onLockMic(String micIndex, String nickname, boolean lock) {
        }

        public void onSeatClick(String micIndex) {
        }
    }

    /**
     * seat is the member's seat index.
     */
    public static class LikeListener {
        public void onAvatarClick(String userid) {
        }

        public void onLikeSelected(String userid) {
        }

        public void onMicMuteChanged(String seat, String userid, boolean mute) {
        }

        public void onMicLockChanged(String seat, boolean lock) {
        }

        public void onMicMove(String from, String to) {
        }
    }
}
