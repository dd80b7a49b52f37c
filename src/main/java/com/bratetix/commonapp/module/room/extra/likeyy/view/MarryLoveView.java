/*
 * Runs the dating panel on top of SeatGridView's seats, driven by a phase that moves from idle
 * through choosing and result to end and back to idle. Server events (team values, who has chosen,
 * MVPs, couples, end) are stored in fields and redrawn into the info line or the seat marks.
 * setPhase is the one place the phase changes, and it rebuilds the button row for the anchor's
 * listener if set, otherwise for the viewer's. A round's timer is started by startCountDown and
 * stopped by showResult, showEnd and showDefault.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bratetix.commonapp.R;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MicStatusInfo;

import java.util.ArrayList;

import lib.util.StringUtil;

/**
 * The dating panel of a link-mic room: eight seats in four pairs (seats 0-1 are team 1, 2-3 team
 * 2 ...). A round goes from idle to choosing (each seated user picks someone), to the published
 * couples, to the end. The anchor's buttons go to MarryLoveViewListener, a viewer's to
 * MarryLoveListener; managers also lead the round.
 */
public class MarryLoveView extends SeatGridView {
    protected static final int PHASE_IDLE = 0;
    protected static final int PHASE_CHOOSING = 1;
    protected static final int PHASE_RESULT = 2;
    protected static final int PHASE_END = 3;
    /**
     * How long the seated users have to choose once a round starts.
     */
    private static final long CHOOSE_MILLIS = 60000L;
    private MarryLoveListener viewerListener;
    private MarryLoveViewListener anchorListener;
    /**
     * One of the PHASE constants; subclasses may read it but should change it only through
     * setPhase so the buttons and info line follow.
     */
    protected int phase = PHASE_IDLE;
    protected boolean manager;
    /**
     * Indexed by panel seat; a seat beyond the list's end counts as not having chosen.
     */
    private final ArrayList<Boolean> chooserStates = new ArrayList<>();
    /**
     * User ids, matched against the seated users' ids when the seats are drawn.
     */
    private final ArrayList<String> mvps = new ArrayList<>();
    /**
     * Panel seat shown with a heart, -1 for none.
     */
    private int selfLoveSeat = -1;
    /**
     * The whole four-team line, kept until the next setTeamValue or reset.
     */
    private String teamValues = "";
    private String resultText = "";

    public MarryLoveView(Context context) {
        this(context, null);
    }

    public MarryLoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills the seat texts now that this class's lists exist, since seatMark reads them.
        refreshSeats();
    }

    public void setListener(MarryLoveListener listener) {
        viewerListener = listener;
    }

    public void setListener(MarryLoveViewListener listener) {
        anchorListener = listener;
    }

    /**
     * Shows the panel; a manager also gets the buttons that lead the round.
     */
    public void showLove(boolean manager) {
        setVisibility(VISIBLE);
        refreshLove(manager);
    }

    public void refreshLove(boolean manager) {
        this.manager = manager;
        buildButtons();
        refreshInfo();
    }

    public void setLayoutPosition(int top, int statusHeight) {
        // top moves the whole panel down by that many pixels, and statusHeight becomes its top
        // padding.
        setTranslationY(top);
        setStatusHeight(statusHeight);
    }

    protected void buildButtons() {
        buttonsLayout.removeAllViews();
        if (anchorListener != null) {
            // The anchor's row depends only on the phase; the end phase shows the confirm button
            // without the exit request.
            if (phase == PHASE_IDLE) {
                addButton(R.string.marry_start, v -> anchorListener.onConfirmClick());
            } else if (phase == PHASE_CHOOSING) {
                addButton(R.string.marry_restart, v -> anchorListener.onRestartClick());
                addButton(R.string.marry_cancel, v -> anchorListener.onCancelRestartClick());
            } else {
                addButton(R.string.marry_result_ok, v -> anchorListener.onResultConfirmClick());
                if (phase == PHASE_RESULT) {
                    addButton(R.string.marry_result_exit, v -> anchorListener.onResultExitRequest());
                }
            }
            return;
        }
        if (viewerListener == null) {
            return;
        }
        if (isSelfOnMic()) {
            addButton(R.string.teampk_leave_seat, v -> viewerListener.onLeaveMic());
            addButton(isVoicing() ? R.string.mic_close : R.string.mic_open, v -> viewerListener.onVoiceChanged(!isVoicing()));
        } else {
            addButton(R.string.teampk_take_seat, v -> viewerListener.onApplyMic());
        }
        // Only managers lead the round; every viewer gets the seat and mic buttons above.
        if (manager) {
            if (phase == PHASE_IDLE) {
                addButton(R.string.marry_start, v -> viewerListener.onStartMarryLove());
            } else if (phase == PHASE_CHOOSING) {
                addButton(R.string.marry_next, v -> viewerListener.onNextStep());
                addButton(R.string.marry_publish, v -> viewerListener.onPublishResult());
                addButton(R.string.marry_stop, v -> viewerListener.onStopMarryLove());
            } else {
                // Both the result and the end phase offer only the reset button.
                addButton(R.string.marry_reset, v -> viewerListener.onResetMarryLove());
            }
        }
    }

    private void refreshInfo() {
        StringBuilder info = new StringBuilder(teamValues);
        if (!StringUtil.isEmptyOrNull(resultText)) {
            info.append('\n').append(resultText);
        }
        infoText.setText(info);
    }

    @Override
    protected String seatMark(int seat) {
        StringBuilder mark = new StringBuilder();
        // The list may be shorter than the seats, so the index is checked before it is read.
        if (seat < chooserStates.size() && Boolean.TRUE.equals(chooserStates.get(seat))) {
            mark.append(getContext().getString(R.string.marry_chosen));
        }
        MicStatusInfo.User user = seatUsers.get(seat);
        if (user != null && mvps.contains(user.userid)) {
            mark.append(" MVP");
        }
        if (seat == selfLoveSeat) {
            mark.append(" ♥");
        }
        // Each part but the first starts with a space, so trim keeps a lone MVP as "MVP" and a
        // lone heart as "♥"; with no part the seat shows no mark line.
        return mark.length() == 0 ? null : mark.toString().trim();
    }

    @Override
    protected void onSeatTap(int seat, MicStatusInfo.User user) {
        if (anchorListener != null) {
            // Any phase but idle counts as a running round for the anchor; empty seats are
            // reported with a null number.
            anchorListener.onAddLianMai(user == null ? null : user.usernumber, phase != PHASE_IDLE,
                    !isSeatMuted(seat), toMicIndex(seat));
        } else if (viewerListener != null && user != null) {
            viewerListener.onSeatTap(user.userid, isSeatMuted(seat), isSeatLocked(seat), seat);
        }
    }

    @Override
    protected void onSelfOnMicChanged(boolean onMic) {
        if (viewerListener != null) {
            viewerListener.onSelfOnMicChanged(onMic);
            buildButtons();
        }
    }

    @Override
    public void setVoicing(boolean voicing) {
        super.setVoicing(voicing);
        buildButtons();
    }

    public void setTeamValue(MarryLoverValueInfo info) {
        teamValues = getContext().getString(R.string.marry_team_values, info.team1value, info.team2value,
                info.team3value, info.team4value);
        refreshInfo();
    }

    /**
     * Per seat, whether its user has made his choice.
     */
    public void setChooserStates(ArrayList<Boolean> states) {
        // A null list leaves every seat unmarked.
        chooserStates.clear();
        if (states != null) {
            chooserStates.addAll(states);
        }
        refreshSeats();
    }

    public void setMvps(ArrayList<String> userIds) {
        mvps.clear();
        if (userIds != null) {
            mvps.addAll(userIds);
        }
        refreshSeats();
    }

    /**
     * The seat the current user chose.
     */
    public void showSelfLove(int seat) {
        selfLoveSeat = seat;
        // Passing -1 removes the heart.
        refreshSeats();
    }

    /**
     * A round starts: the seated users choose until the time runs out.
     */
    public void startCountDown() {
        // The phase is set before the timer, so the buttons change at once; this class does not
        // override onCountDownEnd, so reaching zero only leaves 00:00 in the time line and the
        // phase stays choosing.
        setPhase(PHASE_CHOOSING);
        startTimer(CHOOSE_MILLIS);
    }

    public void showResult(MarryLoveResultInfo info) {
        StringBuilder text = new StringBuilder();
        if (info.lovers != null) {
            for (MarryLoveResultInfo.LoverInfo lover : info.lovers) {
                // A pair missing either user is skipped; if none is left, the no-couple text is
                // shown instead.
                if (lover.userA != null && lover.userB != null) {
                    // Names are looked up among the users seated at this moment, so someone who
                    // has left appears by id.
                    text.append(getContext().getString(R.string.marry_couple, nameOf(lover.userA.userid), nameOf(lover.userB.userid))).append('\n');
                }
            }
        }
        resultText = text.length() == 0 ? getContext().getString(R.string.marry_no_couple) : text.toString().trim();
        // The choosing timer is stopped before the phase changes, so it cannot keep running over
        // the result.
        stopTimer();
        setPhase(PHASE_RESULT);
    }

    public void showEnd(MarryEndInfo info) {
        resultText = getContext().getString(R.string.marry_couple, nameOf(info.useridA), nameOf(info.useridB));
        stopTimer();
        // Only the one couple is shown, replacing any earlier result text.
        setPhase(PHASE_END);
    }

    public void showDefault() {
        // Clears every mark of the last round; setPhase redraws the buttons and info line but not
        // the seats, so refreshSeats follows.
        resultText = "";
        selfLoveSeat = -1;
        chooserStates.clear();
        mvps.clear();
        stopTimer();
        setPhase(PHASE_IDLE);
        refreshSeats();
    }

    protected void setPhase(int phase) {
        // Seat marks are not redrawn here; callers that change them call refreshSeats themselves.
        this.phase = phase;
        buildButtons();
        refreshInfo();
    }

    /**
     * A seated user's nickname, or his id when he has left the seats.
     */
    private String nameOf(String userId) {
        for (MicStatusInfo.User user : seatUsers.values()) {
            // A null id matches no one and is returned as it is.
            if (user != null && userId != null && userId.equals(user.userid)) {
                return user.nickname;
            }
        }
        return userId;
    }

    @Override
    public void reset() {
        // super.reset empties the seats and stops the timer; teamValues is cleared before
        // showDefault so the info line it redraws is empty.
        super.reset();
        teamValues = "";
        showDefault();
    }

    /**
     * A viewer's actions; managers lead the round.
     */
    public static class MarryLoveListener {
        /**
         * Every method is an empty default, so a caller overrides only the actions it handles.
         */
        public void onApplyMic() {
        }

        public void onLeaveMic() {
        }

        public void onVoiceChanged(boolean open) {
        }

        public void onSelfOnMicChanged(boolean open) {
        }

        public void onStartMarryLove() {
        }

        public void onNextStep() {
        }

        public void onPublishResult() {
        }

        public void onStopMarryLove() {
        }

        public void onResetMarryLove() {
        }

        /**
         * voiceClosed is the seat's mute status, forbidden its lock status, and seatIndex the
         * panel seat.
         */
        public void onSeatTap(String userid, boolean voiceClosed, boolean forbidden, int seatIndex) {
        }
    }

    /**
     * The anchor's actions; onAddLianMai is a seat tap (the occupant's number or null, whether a
     * round runs, whether the seat's mic is open, the server mic index).
     */
    public static class MarryLoveViewListener {
        /**
         * Pressed in the idle phase to start a round.
         */
        public void onConfirmClick() {
        }

        public void onRestartClick() {
        }

        public void onCancelRestartClick() {
        }

        /**
         * Shown in both the result and the end phase.
         */
        public void onResultConfirmClick() {
        }

        public void onResultExitRequest() {
        }

        /**
         * isPk is true in every phase but idle.
         */
        public void onAddLianMai(String userNumber, boolean isPk, boolean micOpen, int micIndex) {
        }
    }
}
