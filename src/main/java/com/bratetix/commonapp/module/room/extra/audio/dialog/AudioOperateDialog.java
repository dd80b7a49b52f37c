/*
 * Builds its rows in show from the state set beforehand and keeps the action code of each row in
 * actions, so onChoice can turn a row index back into an action. The setters only store values.
 * Call them before show, because the rows are rebuilt there and nowhere else. textOf picks each
 * row's words and flips the mute and lock labels by the current state. onChoice calls the matching
 * listener method and passes the opposite state for those toggles.
 */
package com.bratetix.commonapp.module.room.extra.audio.dialog;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomChoiceDialog;
import com.bratetix.commonapp.module.room.extra.audio.setting.VoiceRoomTypeConfig;

import java.util.ArrayList;

import lib.util.StringUtil;

/**
 * The owner's or an admin's menu for one seat of a voice room. An occupied seat offers the user's
 * card, muting and taking the user off the seat (and his orders in an order room); an empty seat
 * offers locking it, moving there (when already seated and switching is allowed) or taking it.
 */
public class AudioOperateDialog extends RoomChoiceDialog {
    /**
     * These are action codes, not row positions; a row's position depends on which codes show
     * added before it.
     */
    private static final int ACTION_USER = 0;
    private static final int ACTION_ORDER = 1;
    private static final int ACTION_MUTE = 2;
    private static final int ACTION_KICK = 3;
    private static final int ACTION_LOCK = 4;
    private static final int ACTION_MOVE = 5;
    private static final int ACTION_APPLY = 6;

    private OperateListener listener;
    private String userId;
    private String position;
    private String voiceType;
    private boolean micLock;
    private boolean micMute;
    private boolean selfOnMic;
    /**
     * Moving to another seat is allowed unless a caller turns it off with setCanSwitch(false).
     */
    private boolean canSwitch = true;
    /**
     * Maps each row index to its action code for the current showing; it is cleared and refilled
     * on every show.
     */
    private final ArrayList<Integer> actions = new ArrayList<>();

    public AudioOperateDialog(Context context) {
        super(context);
    }

    public void setListener(OperateListener listener) {
        this.listener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setVoiceType(String voiceType) {
        this.voiceType = voiceType;
    }

    public void setMicLock(boolean micLock) {
        this.micLock = micLock;
    }

    public void setMicMute(boolean micMute) {
        this.micMute = micMute;
    }

    public void setSelfOnMic(boolean selfOnMic) {
        this.selfOnMic = selfOnMic;
    }

    public void setCanSwitch(boolean canSwitch) {
        this.canSwitch = canSwitch;
    }

    @Override
    public void show() {
        actions.clear();
        // A seat with a user id counts as occupied; an empty or null id means a free seat.
        if (!StringUtil.isEmptyOrNull(userId)) {
            actions.add(ACTION_USER);
            // Written as TYPE_PAIDAN.equals(voiceType), so a null voiceType simply adds no order
            // row.
            if (VoiceRoomTypeConfig.TYPE_PAIDAN.equals(voiceType)) {
                actions.add(ACTION_ORDER);
            }
            actions.add(ACTION_MUTE);
            actions.add(ACTION_KICK);
        } else {
            actions.add(ACTION_LOCK);
            // A locked empty seat offers only the unlock row. For an unlocked seat: selfOnMic true
            // with canSwitch false gives just lock, and selfOnMic false gives lock then apply.
            if (!micLock) {
                if (selfOnMic) {
                    if (canSwitch) {
                        actions.add(ACTION_MOVE);
                    }
                } else {
                    actions.add(ACTION_APPLY);
                }
            }
        }
        ArrayList<String> texts = new ArrayList<>();
        for (int action : actions) {
            texts.add(getContext().getString(textOf(action)));
        }
        // If the views exist the rows are rebuilt now; if not, they wait in RoomChoiceDialog until
        // its onInitViews runs during super.show.
        setItems(texts);
        super.show();
    }

    private int textOf(int action) {
        switch (action) {
            case ACTION_USER:
                return R.string.seat_op_user;
            case ACTION_ORDER:
                return R.string.seat_op_order;
            case ACTION_MUTE:
                // The label shows the action a tap would take, so a muted seat reads as unmute.
                return micMute ? R.string.seat_op_unmute : R.string.seat_op_mute;
            case ACTION_KICK:
                return R.string.seat_op_kick;
            case ACTION_LOCK:
                return micLock ? R.string.seat_op_unlock : R.string.seat_op_lock;
            case ACTION_MOVE:
                return R.string.seat_op_move;
            // The default case covers ACTION_APPLY, the only other code that show adds.
            default:
                return R.string.seat_op_apply;
        }
    }

    @Override
    protected void onChoice(int index) {
        if (listener == null) {
            return;
        }
        // Row tags run from 0 to one less than the row count, which equals the size of actions
        // after show, so the lookup matches the row that was tapped.
        switch (actions.get(index)) {
            case ACTION_USER:
                listener.onMicAvatarClick(userId);
                break;
            case ACTION_ORDER:
                listener.onMicUserClick(userId);
                break;
            case ACTION_MUTE:
                // Passes the wanted state, so a muted seat (micMute true) sends false, which means
                // unmute.
                listener.onMicMuteChanged(position, userId, !micMute);
                break;
            case ACTION_KICK:
                // The argument order differs here from the other calls: user id first, then seat.
                listener.onMicKick(userId, position);
                break;
            case ACTION_LOCK:
                // Passes the wanted state as well: an unlocked seat sends true, which asks to lock
                // it.
                listener.onMicLockChanged(position, !micLock);
                break;
            case ACTION_MOVE:
                listener.onMicMove(position);
                break;
            // Reached for ACTION_APPLY, which is added only for a free, unlocked seat when the
            // user is not already seated.
            default:
                listener.onMicApply(position);
                break;
        }
    }

    /**
     * Concrete class with empty defaults, so callers override only what they need. position is
     * the seat's number as text.
     */
    public static class OperateListener {
        public void onMicAvatarClick(String userid) {
        }

        public void onMicUserClick(String userid) {
        }

        public void onMicMuteChanged(String position, String userid, boolean mute) {
        }

        public void onMicKick(String userid, String position) {
        }

        public void onMicLockChanged(String position, boolean lock) {
        }

        public void onMicMove(String position) {
        }

        public void onMicApply(String position) {
        }

        public void onUserClick(String userid) {
        }

        public void onUserLongClick(String userid) {
        }

        public void onUserMute(String userid) {
        }

        public void onUserKick(String userid) {
        }

        public void onUserMicChanged(String userid, boolean open) {
        }

        public void onUserEnter(String userid, String nickname) {
        }

        public void onUserStatusChanged(String userid, String nickname, boolean normal) {
        }

        public void onMicUserHold(String userid) {
        }

        public void onMicMessage(String userid) {
        }

        public void onMicMove(String from, String to) {
        }
    }
}
