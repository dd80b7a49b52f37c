/*
 * Runs the team PK panel on top of SeatGridView's eight seats. The room's screen feeds it server
 * events (start, values, weapon levels, skills, team counts, alive and dead users, end) through
 * the set and show methods; each stores its part of the state and then redraws the info line, the
 * seats or the button row. The button row is built for whichever listener is set: the anchor's
 * takes precedence, and with neither the row stays empty. The countdown runs twice, once for the
 * fight and again after the result, and onCountDownEnd uses ended to tell the two apart.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bratetix.commonapp.R;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPKLevellInfo;
import com.bratetix.live.entity.TeamPKSkillInfo;
import com.bratetix.live.entity.TeamPKValueInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.TeamPkTeamMineInfo;
import com.bratetix.live.entity.TeamPkTeamNumInfo;

import java.util.ArrayList;
import java.util.HashSet;

import lib.util.StringUtil;

/**
 * The team PK panel of a link-mic room: the blue team (left room, panel seats 0-3) against the
 * red team (right room, seats 4-7), their values, weapon levels and the countdown. Teams are
 * numbered 0 blue, 1 red (-1 none). The server numbers the mics in two rows of four,
 * 0 1 | 2 3 over 4 5 | 6 7, the left half blue; so mic 4 is blue's third seat (2) and mic 2 red's
 * first (4).
 * The anchor's buttons go to LianMaiPkViewListener, a viewer's to LianMaiPkListener.
 */
public class LianMaiPkView extends SeatGridView {
    public static final int TEAM_LEFT = 0;
    public static final int TEAM_RIGHT = 1;
    /**
     * Receives a viewer's button presses and seat taps; it is used only while anchorListener is
     * null.
     */
    private LianMaiPkListener viewerListener;
    /**
     * When this is set, buildButtons and onSeatTap serve only the anchor and never reach
     * viewerListener.
     */
    private LianMaiPkViewListener anchorListener;
    /**
     * Panel seats, not server mic indexes, marked as in danger; a seat that is also in deadSeats
     * shows only the dead mark.
     */
    private final HashSet<Integer> dangerSeats = new HashSet<>();
    private final HashSet<Integer> deadSeats = new HashSet<>();
    /**
     * Set by setPKMode and cleared by nothing here, including reset; while it holds, a viewer
     * without a team gets the join buttons and the anchor's seat taps report a running PK.
     */
    private boolean teamMode;
    private boolean manager;
    /**
     * True from the result (setEndInfo, showRingEnd, showWinAnim) until setRoomInfo, continuePk or
     * reset; it switches the anchor's first button to the again label, adds the winner line and
     * makes the next countdown end close the panel.
     */
    private boolean ended;
    /**
     * Opened by setRoomInfo and closed by closeInvite or reset; only a manager viewer sees the
     * accept button while it is open.
     */
    private boolean inviteOpen;
    /**
     * TEAM_LEFT, TEAM_RIGHT or -1; any other value, -1 included, prints the draw line once the PK
     * has ended.
     */
    private int winner = -1;
    /**
     * The current user's team, -1 until setTeamInfo(TeamPkTeamMineInfo) reports one; -1 brings
     * back the join buttons.
     */
    private int selfTeam = -1;
    private String leftName = "";
    private String rightName = "";
    /**
     * Kept as text as received; an empty or null value from the server is shown as 0.
     */
    private String leftValue = "0";
    private String rightValue = "0";
    private int leftLevel;
    private int rightLevel;
    private String skillText = "";
    private String tipText = "";

    public LianMaiPkView(Context context) {
        this(context, null);
    }

    public LianMaiPkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fills the seat texts now that this class's sets exist, since seatMark reads them.
        refreshSeats();
    }

    @Override
    protected int seatAt(int row, int column) {
        // Splits the grid into two halves of two columns, left half seats 0-3 and right half 4-7,
        // two seats per row within a half. It reads no fields because SeatGridView's constructor
        // calls it before this class's fields are set. Row 1, column 2 gives 4 + 2 + 0 = seat 6.
        return (column < 2 ? 0 : 4) + row * 2 + column % 2;
    }

    @Override
    public int getMicPosition(int micIndex) {
        // A server mic index runs in rows of four, so mic / 4 is its row and mic % 4 its column.
        // Mic 6: row 1, column 2, so seatAt gives 4 + 2 + 0 = 6; mic 3: row 0, column 3, gives 4 +
        // 0 + 1 = 5.
        int column = micIndex % 4;
        return seatAt(micIndex / 4, column);
    }

    public void setListener(LianMaiPkListener listener) {
        viewerListener = listener;
    }

    public void setListener(LianMaiPkViewListener listener) {
        anchorListener = listener;
    }

    public void setPKMode(boolean teamMode) {
        this.teamMode = teamMode;
    }

    /**
     * Shows the panel; a manager also gets the buttons that start and stop the PK.
     */
    public void show(boolean manager) {
        setVisibility(VISIBLE);
        refresh(manager);
    }

    public void refresh(boolean manager) {
        // Stored before the rebuild because buildButtons reads it to decide the accept and manager
        // buttons.
        this.manager = manager;
        buildButtons();
        refreshInfo();
    }

    private void buildButtons() {
        buttonsLayout.removeAllViews();
        if (anchorListener != null) {
            // One button both starts the first PK and, once ended is true, starts a new one; only
            // its label changes.
            addButton(ended ? R.string.teampk_again : R.string.teampk_start, v -> anchorListener.onPkStartClick());
            addButton(R.string.teampk_invite, v -> anchorListener.onPkRequest());
            addButton(R.string.teampk_quit, v -> anchorListener.onQuitClick());
            addButton(R.string.teampk_close, v -> anchorListener.onTeamViewFinish(true, false));
            return;
        }
        if (viewerListener == null) {
            return;
        }
        if (inviteOpen && manager) {
            addButton(R.string.teampk_accept, v -> viewerListener.onAcceptPk());
        }
        // Both join buttons are shown until the server assigns a team; the two booleans tell
        // onJoinTeam which side was pressed.
        if (teamMode && selfTeam == -1) {
            addButton(R.string.teampk_join_blue, v -> viewerListener.onJoinTeam(true, false));
            addButton(R.string.teampk_join_red, v -> viewerListener.onJoinTeam(false, true));
        }
        if (isSelfOnMic()) {
            addButton(R.string.teampk_leave_seat, v -> viewerListener.onLeaveMic());
            // The label reflects the mic state at build time, which is why setVoicing rebuilds the
            // row; the lambda reads isVoicing again at click time and asks for the opposite.
            addButton(isVoicing() ? R.string.mic_close : R.string.mic_open, v -> viewerListener.onVoiceChanged(!isVoicing()));
        } else {
            addButton(R.string.teampk_take_seat, v -> viewerListener.onApplyMic());
        }
        if (manager) {
            addButton(R.string.teampk_start, v -> viewerListener.onRequestPk());
            addButton(R.string.teampk_quit, v -> viewerListener.onStopPk());
            addButton(R.string.teampk_close, v -> viewerListener.onCloseTeamPk());
        }
    }

    private void refreshInfo() {
        // The score string gets its arguments in left-to-right screen order: blue name, level and
        // value, then red value, level and name. Each optional line below is added only when it
        // has content.
        StringBuilder info = new StringBuilder(getContext().getString(R.string.teampk_score,
                leftName, leftLevel, leftValue, rightValue, rightLevel, rightName));
        if (!StringUtil.isEmptyOrNull(skillText)) {
            info.append('\n').append(skillText);
        }
        if (ended) {
            info.append('\n').append(getContext().getString(winner == TEAM_LEFT ? R.string.teampk_win_blue
                    : winner == TEAM_RIGHT ? R.string.teampk_win_red : R.string.teampk_draw));
        }
        if (!StringUtil.isEmptyOrNull(tipText)) {
            info.append('\n').append(tipText);
        }
        infoText.setText(info);
    }

    @Override
    protected String seatMark(int seat) {
        // Dead is checked first, so a seat left in both sets shows dead.
        if (deadSeats.contains(seat)) {
            return getContext().getString(R.string.teampk_dead);
        }
        if (dangerSeats.contains(seat)) {
            return getContext().getString(R.string.teampk_danger);
        }
        return null;
    }

    @Override
    protected void onSeatTap(int seat, MicStatusInfo.User user) {
        if (anchorListener != null) {
            // The anchor is told about empty seats too, with a null number, so it can invite to
            // them; micOpen is the inverse of the seat's mute status, and the panel seat goes back
            // to the server mic index, so seat 2 is reported as mic 4.
            anchorListener.onAddLianMai(user == null ? null : user.usernumber, !ended && teamMode,
                    !isSeatMuted(seat), toMicIndex(seat));
        } else if (viewerListener != null && user != null) {
            // A viewer tap on an empty seat does nothing, and this passes the panel seat, not the
            // server mic index.
            viewerListener.onSeatTap(user.userid, isSeatMuted(seat), isSeatLocked(seat), seat);
        }
    }

    @Override
    protected void onSelfOnMicChanged(boolean onMic) {
        if (viewerListener != null) {
            viewerListener.onSelfOnMicChanged(onMic);
            // The seat and mic buttons depend on isSelfOnMic, so the row is rebuilt after the
            // listener hears of the change.
            buildButtons();
        }
    }

    @Override
    public void setVoicing(boolean voicing) {
        super.setVoicing(voicing);
        buildButtons();
    }

    public void setRoomInfo(TeamPkStartInfo info) {
        // A new start clears the result state and opens the invite before setRooms rebuilds, so
        // the start label and accept button are current.
        ended = false;
        inviteOpen = true;
        setRooms(info.left_nickname, info.right_nickname, info.valueleft, info.valueright, info.wuqileft, info.wuqiright);
    }

    private void setRooms(String left, String right, String valueLeft, String valueRight, int levelLeft, int levelRight) {
        // Null names become empty and empty values become 0, so the score string never prints
        // null; setRooms also rebuilds both the buttons and the info line.
        leftName = left == null ? "" : left;
        rightName = right == null ? "" : right;
        leftValue = StringUtil.isEmptyOrNull(valueLeft) ? "0" : valueLeft;
        rightValue = StringUtil.isEmptyOrNull(valueRight) ? "0" : valueRight;
        leftLevel = levelLeft;
        rightLevel = levelRight;
        buildButtons();
        refreshInfo();
    }

    public void closeInvite() {
        inviteOpen = false;
        buildButtons();
    }

    /**
     * Only the info line is redrawn, since values do not affect any button.
     */
    public void setValueInfo(TeamPKValueInfo info) {
        leftValue = StringUtil.isEmptyOrNull(info.valueleft) ? "0" : info.valueleft;
        rightValue = StringUtil.isEmptyOrNull(info.valueright) ? "0" : info.valueright;
        refreshInfo();
    }

    public void setCurrentLeftLevel(int level) {
        leftLevel = level;
        refreshInfo();
    }

    public void setCurrentRightLevel(int level) {
        rightLevel = level;
        refreshInfo();
    }

    public void setLevelInfo(TeamPKLevellInfo info) {
        // A team number other than 0 or 1 is ignored.
        if (info.team == TEAM_LEFT) {
            setCurrentLeftLevel(info.level);
        } else if (info.team == TEAM_RIGHT) {
            setCurrentRightLevel(info.level);
        }
    }

    public void setSkillInfo(TeamPKSkillInfo info) {
        // Any team other than TEAM_LEFT is written with the red text; the new skill line replaces
        // the previous one.
        skillText = getContext().getString(info.team == TEAM_LEFT ? R.string.teampk_skill_blue : R.string.teampk_skill_red,
                info.showlevel, info.showtime);
        refreshInfo();
    }

    public void setTeamInfo(TeamPkTeamMineInfo info) {
        selfTeam = info.selfteam;
        buildButtons();
    }

    public void setTeamInfo(TeamPkTeamNumInfo info) {
        // Also overwrites both weapon levels, and its member counts replace whatever tip was shown
        // before, such as the time-added line.
        leftLevel = info.leftlevel;
        rightLevel = info.rightlevel;
        tipText = getContext().getString(R.string.teampk_members, info.leftnum, info.rightnum);
        refreshInfo();
    }

    /**
     * Seconds left in the PK.
     */
    public void startCountDown(long seconds) {
        // Converts to the milliseconds startTimer expects, so 90 seconds becomes 90000; startTimer
        // drops any timer already running.
        startTimer(seconds * 1000);
    }

    public void setEndInfo(TeamPKEndInfo info) {
        // ended is set and winner stored before setRooms, so its rebuild shows the again label and
        // its info line shows the winner.
        ended = true;
        winner = info.winner;
        setRooms(info.left_nickname, info.right_nickname, info.valueleft, info.valueright, info.wuqileft, info.wuqiright);
    }

    /**
     * The PK countdown reached 0: the anchor asks the server to end it; after the result, the
     * panel's second countdown closes it.
     */
    @Override
    protected void onCountDownEnd() {
        // Without the ended check, the anchor would ask the server to end a PK that already ended
        // instead of leaving the result screen.
        if (anchorListener != null) {
            if (ended) {
                anchorListener.onPkResultExit();
            } else {
                anchorListener.onPkCountdownEnd();
            }
        } else if (viewerListener != null && ended) {
            viewerListener.onPkFinish();
        }
    }

    public void showRingEnd() {
        // Stopping the timer first means the fight countdown can no longer call onCountDownEnd;
        // the buttons are not rebuilt here, only the info line.
        stopTimer();
        ended = true;
        refreshInfo();
    }

    public void showWinAnim() {
        ended = true;
        refreshInfo();
    }

    public void continuePk() {
        // Clears the winner too, so the rebuilt row and info line show a fresh fight with the
        // start label.
        ended = false;
        winner = -1;
        buildButtons();
        refreshInfo();
    }

    public void onAddTimeAccepted() {
        tipText = getContext().getString(R.string.teampk_time_added);
        refreshInfo();
    }

    /**
     * Shows the same time-added tip as onAddTimeAccepted.
     */
    public void onAddTimeAgreed() {
        onAddTimeAccepted();
    }

    /**
     * Takes a panel seat directly, with no getMicPosition conversion, unlike setStartUsers and
     * setEndUsers.
     */
    public void showUserDanger(int seat) {
        dangerSeats.add(seat);
        refreshSeats();
    }

    public void clearDanger() {
        dangerSeats.clear();
        refreshSeats();
    }

    public void showUserDie(int seat) {
        // The danger mark is dropped so the seat does not carry it again after showUserLive.
        dangerSeats.remove(seat);
        deadSeats.add(seat);
        refreshSeats();
    }

    public void showUserLive(int seat) {
        deadSeats.remove(seat);
        refreshSeats();
    }

    public void setStartUsers(ArrayList<TeamPkStartInfo.StatusInfo> users) {
        // The server's list replaces every dead mark; a null list leaves all seats alive.
        deadSeats.clear();
        if (users != null) {
            for (TeamPkStartInfo.StatusInfo user : users) {
                if (!user.is_alive) {
                    // mic_no is a server mic index and is turned into a panel seat, so mic_no 4
                    // marks seat 2.
                    deadSeats.add(getMicPosition(user.mic_no));
                }
            }
        }
        refreshSeats();
    }

    public void setEndUsers(ArrayList<TeamPKEndInfo.StatusInfo> users) {
        // Same rebuild as setStartUsers, from the end message's list.
        deadSeats.clear();
        if (users != null) {
            for (TeamPKEndInfo.StatusInfo user : users) {
                if (!user.is_alive) {
                    deadSeats.add(getMicPosition(user.mic_no));
                }
            }
        }
        refreshSeats();
    }

    /**
     * The viewer's own link ended: his mic is closed.
     */
    public void stopLink() {
        // Goes through setVoicing so the mic button label is rebuilt as well.
        setVoicing(false);
    }

    public void close() {
        // Resets before hiding, so the panel is empty when it is shown again.
        reset();
        setVisibility(INVISIBLE);
    }

    @Override
    public void reset() {
        // The marks are cleared before super.reset, whose refreshSeats then draws the emptied
        // seats without them.
        dangerSeats.clear();
        deadSeats.clear();
        ended = false;
        inviteOpen = false;
        winner = -1;
        selfTeam = -1;
        skillText = "";
        tipText = "";
        // Names, values, levels, teamMode, manager and both listeners survive a reset; super.reset
        // stops the timer and empties the seats.
        super.reset();
        buildButtons();
        refreshInfo();
    }

    /**
     * A viewer's actions on the panel.
     */
    public static class LianMaiPkListener {
        /**
         * Every method is an empty default, so a caller overrides only the actions it handles.
         */
        public void onAcceptPk() {
        }

        public void onApplyMic() {
        }

        public void onLeaveMic() {
        }

        public void onVoiceChanged(boolean open) {
        }

        public void onSelfOnMicChanged(boolean open) {
        }

        /**
         * Blue join calls this with (true, false), red join with (false, true).
         */
        public void onJoinTeam(boolean forceLeft, boolean forceRight) {
        }

        public void onRequestPk() {
        }

        public void onStopPk() {
        }

        public void onCloseTeamPk() {
        }

        public void onPkFinish() {
        }

        /**
         * voiceClosed is the seat's mute status, forbidden its lock status, and seatIndex the
         * panel seat.
         */
        public void onSeatTap(String userid, boolean voiceClosed, boolean forbidden, int seatIndex) {
        }
    }

    /**
     * The anchor's actions on the panel; onAddLianMai is a seat tap (the occupant's number or
     * null, whether a PK runs, whether the seat's mic is open, the server mic index).
     */
    public static class LianMaiPkViewListener {
        /**
         * Called for both the first start and the again button; the anchor can tell them apart
         * only by its own state.
         */
        public void onPkStartClick() {
        }

        public void onPkRequest() {
        }

        public void onQuitClick() {
        }

        public void onPkCountdownEnd() {
        }

        public void onPkResultExit() {
        }

        /**
         * The close button always passes (true, false).
         */
        public void onTeamViewFinish(boolean canceled, boolean error) {
        }

        public void onAddLianMai(String userNumber, boolean isPk, boolean micOpen, int micIndex) {
        }
    }
}
