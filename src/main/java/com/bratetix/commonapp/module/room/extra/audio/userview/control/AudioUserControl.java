/*
 * Holds the seat state as maps keyed by integer seat: users, statuses and values. Server-side
 * setters fill these maps. The refresh methods push copies of them to the one seat view that
 * matches voiceType. While the active flag is false, drawing is skipped but the setters keep
 * recording. Views should be set before the first setVoiceType, because switchViews only reaches
 * views already set. copyTo followed by restore moves the whole state to a control built for a new
 * room page.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview.control;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.extra.audio.setting.VoiceRoomTypeConfig;
import com.bratetix.commonapp.module.room.extra.audio.userview.OrderUserView;
import com.bratetix.commonapp.module.room.extra.audio.userview.ShouHuModeView;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lib.util.StringUtil;

/**
 * The mic seats of a voice room and the rules on them, kept apart from the views so the state
 * survives the room page (the room service holds it while the room floats). Seats are keyed by
 * the server's mic position ("0".."7" guests, "8" the host, "9" the boss of an order room; a
 * guard room has guests "0".."3" and the host "4"). A seat status is one of MicStatusInfo's codes:
 * a positive code sets it, the matching negative code clears it. The voice type picks which seat
 * view shows the state.
 */
public class AudioUserControl {
    /**
     * Seat of the boss in an order room, read by getBossUser.
     */
    private static final String BOSS_POSITION = "9";
    private String voiceType;
    private ArrayList<String> auths;
    /**
     * Keyed by the index in the list given to setMicUsers; null users are never stored, so a
     * missing key means a free seat.
     */
    private final HashMap<Integer, MicStatusInfo.User> users = new HashMap<>();
    /**
     * Same indexes as users. A seat with no entry reads as null, and the MicStatusInfo checks
     * receive that null.
     */
    private final HashMap<Integer, String> statuses = new HashMap<>();
    private final HashMap<Integer, String> values = new HashMap<>();
    private ArrayList<MicStatusInfo.User> waitUsers = new ArrayList<>();
    private HashMap<String, ArrayList<MicStatusInfo.User>> waitPositions = new HashMap<>();
    private ArrayList<Boolean> blockedSeats;
    private String anchorUserId;
    private String anchorNumber;
    private String anchorAvatar;
    private String anchorNickname;
    private MicStatusInfo.User offlineHost;
    private boolean owner;
    private boolean micOn;
    /**
     * stop sets this to false, and refreshMicUsers, refreshWaits and refreshMicValues then return
     * early. refreshVoicing does not check it.
     */
    private boolean active = true;
    private MarryLoverInfo marryLover;
    private MarryLoverValueInfo marryLoverValue;
    private ArrayList<Boolean> chooserStatus;
    private MarryMvpInfo marryMvp;
    private MarryLoveResultInfo marryResult;
    private MarryEndInfo marryEnd;
    /**
     * Starts at 0 (over), so shouldSendReady holds for a master before any round.
     */
    private int marryState;
    private TextView roomTypeView;
    private AudioAUserView audioAUserView;
    private OrderUserView orderUserView;
    private ShouHuModeView shouHuModeView;
    private VoiceMarryView voiceMarryView;
    private View marryAnchorView;

    // ===== voice type and views =====

    public void setRoomTypeView(TextView roomTypeView) {
        this.roomTypeView = roomTypeView;
    }

    public void setAudioAUserView(AudioAUserView view) {
        audioAUserView = view;
        if (view != null) {
            // The view keeps a reference back to this control.
            view.setControlView(this);
        }
    }

    public void setOrderUserView(OrderUserView view) {
        orderUserView = view;
    }

    public void setShouHuModeView(ShouHuModeView view) {
        shouHuModeView = view;
    }

    /**
     * anchorView is the view the dating seats are placed under.
     */
    public void setVoiceMarryView(VoiceMarryView view, View anchorView) {
        voiceMarryView = view;
        marryAnchorView = anchorView;
    }

    public void setOrderEditView(ImageView view) {
        // The edit, list and point views go straight to orderUserView. If it is not set yet the
        // call is dropped, so setOrderUserView must come first.
        if (orderUserView != null) {
            orderUserView.setOrderEditView(view);
        }
    }

    public void setOrderListView(TextView view) {
        if (orderUserView != null) {
            orderUserView.setOrderListBtn(view);
        }
    }

    public void setPointView(View view) {
        if (orderUserView != null) {
            orderUserView.setPointView(view);
        }
    }

    public boolean isOrderRoom() {
        return VoiceRoomTypeConfig.TYPE_PAIDAN.equals(voiceType);
    }

    public boolean isShouHuRoom() {
        return VoiceRoomTypeConfig.TYPE_SHOUHU.equals(voiceType);
    }

    public boolean isMarryRoom() {
        return VoiceRoomTypeConfig.TYPE_MARRY.equals(voiceType);
    }

    /**
     * A new type hides the seat view of the old one and shows its own with the current state.
     */
    public void setVoiceType(String type) {
        // A null old type counts as a change, so the first call always switches views. Example:
        // "1" followed by "1" updates only the label, not the views.
        boolean changed = voiceType == null || !voiceType.equals(type);
        voiceType = type;
        if (roomTypeView != null) {
            roomTypeView.setText(VoiceRoomTypeConfig.filtterTypeName(roomTypeView.getResources(), type));
        }
        if (changed) {
            switchViews();
        }
    }

    public void changeVoiceType(String type) {
        setVoiceType(type);
    }

    public void initVoiceType(String type) {
        setVoiceType(type);
    }

    public String getVoiceType() {
        return voiceType;
    }

    private void switchViews() {
        if (audioAUserView != null) {
            // The common seat view is unbound (passing true) for the order, guard and dating
            // types; for any other type it is bound and made visible.
            if (isOrderRoom() || isShouHuRoom() || isMarryRoom()) {
                audioAUserView.unbind(true);
            } else {
                audioAUserView.bind();
                audioAUserView.setVisibility(View.VISIBLE);
            }
        }
        if (orderUserView != null) {
            if (isOrderRoom()) {
                orderUserView.activate();
            } else if (orderUserView.isActive()) {
                orderUserView.deactivate(true);
            }
        }
        if (shouHuModeView != null) {
            if (isShouHuRoom()) {
                shouHuModeView.activate();
            } else if (shouHuModeView.isActive()) {
                shouHuModeView.deactivate(true);
            }
        }
        if (voiceMarryView != null) {
            voiceMarryView.setVisibility(isMarryRoom() ? View.VISIBLE : View.GONE);
        }
        // Pushes the current state into whichever view is now shown.
        refresh();
    }

    /**
     * The view at the bottom of the shown seats, null when none shows.
     */
    public View getBottomView() {
        if (isOrderRoom()) {
            return orderUserView == null ? null : orderUserView.getBottomView();
        }
        if (isShouHuRoom()) {
            return shouHuModeView;
        }
        if (isMarryRoom()) {
            // With no dating view set, the anchor view stands in for the bottom.
            return voiceMarryView == null ? marryAnchorView : voiceMarryView.getBottomView();
        }
        return audioAUserView == null ? null : audioAUserView.getBottomView();
    }

    public boolean isUserViewReady() {
        return getBottomView() != null;
    }

    // ===== anchor and rights =====

    public void setAnchor(String userId, String number) {
        anchorUserId = userId;
        anchorNumber = number;
    }

    public void setAnchorInfo(String avatarUrl, String nickname) {
        anchorAvatar = avatarUrl;
        anchorNickname = nickname;
        // Redraws so that when no user is on the host seat, the anchor's name and avatar are shown
        // there.
        refreshMicUsers();
    }

    /**
     * The host seat: "4" in a guard room, "8" otherwise.
     */
    public String getAnchorMicNumber() {
        return isShouHuRoom() ? "4" : "8";
    }

    public void setAuths(ArrayList<String> auths) {
        this.auths = auths;
    }

    /**
     * Whether the current user leads the room (host or manager).
     */
    public void setOwner(boolean owner) {
        this.owner = owner;
        // The dating view reacts only when the value changes; this field is set every time.
        if (voiceMarryView != null) {
            voiceMarryView.setOwner(owner);
        }
    }

    public boolean isMaster() {
        // The anchor counts as master even when the owner flag is false.
        return owner || isSelfAnchor();
    }

    private boolean isSelfAnchor() {
        String self = UserCache.getInstance().getCache().userid;
        return self != null && self.equals(anchorUserId);
    }

    /**
     * The anchor's seat is kept while he is offline; the seat view reports him here.
     */
    public void setOfflineHost(MicStatusInfo.User host) {
        offlineHost = host;
    }

    // ===== seats =====

    /**
     * Users and statuses by index, as the server sends them; a missing status reads as none.
     */
    public void setMicUsers(ArrayList<MicStatusInfo.User> list, ArrayList<String> statusList) {
        // Both maps are emptied first, so a null list leaves every seat free. Example: users [A,
        // null, B] put A on seat 0 and B on seat 2. A status list of two entries leaves seat 2
        // with no status.
        users.clear();
        statuses.clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    users.put(i, list.get(i));
                }
            }
        }
        if (statusList != null) {
            for (int i = 0; i < statusList.size(); i++) {
                statuses.put(i, statusList.get(i));
            }
        }
    }

    /**
     * User data changes (a JSON list of users): the seated ones with the same id are replaced.
     */
    public void updateUsers(String json) {
        if (StringUtil.isEmptyOrNull(json)) {
            return;
        }
        ArrayList<MicStatusInfo.User> updated;
        // Unreadable JSON is ignored and the state stays as it was.
        try {
            updated = new Gson().fromJson(json, new TypeToken<ArrayList<MicStatusInfo.User>>() {
            }.getType());
        } catch (Exception e) {
            return;
        }
        if (updated == null) {
            return;
        }
        for (MicStatusInfo.User user : updated) {
            // Only users already seated are replaced; a user who is not seated adds no seat.
            Integer seat = seatOf(user.userid);
            if (seat != null) {
                users.put(seat, user);
            }
        }
    }

    public void setMicValues(ArrayList<String> list) {
        values.clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                values.put(i, list.get(i));
            }
        }
    }

    public void setWaitUsers(ArrayList<MicStatusInfo.User> list) {
        // A null list becomes an empty one, so hasWaitConnect can loop over it without a null
        // check.
        waitUsers = list == null ? new ArrayList<>() : list;
    }

    public ArrayList<MicStatusInfo.User> getWaitUsers() {
        return waitUsers;
    }

    public void setWaitPositions(HashMap<String, ArrayList<MicStatusInfo.User>> positions) {
        waitPositions = positions == null ? new HashMap<>() : positions;
    }

    public void setWaitPos(HashMap<String, ArrayList<MicStatusInfo.User>> positions) {
        setWaitPositions(positions);
    }

    /**
     * Per seat, whether it is closed for the room's mode.
     */
    public void setBlockedSeats(ArrayList<Boolean> blocked) {
        blockedSeats = blocked;
    }

    public void setMicFlags(ArrayList<Boolean> flags) {
        setBlockedSeats(flags);
    }

    /**
     * Applies a status code to a seat: a positive code sets it, its negative clears it when it is
     * the seat's current status.
     */
    public void updateMicStatus(String position, String code) {
        Integer seat = toSeat(position);
        if (seat == null || StringUtil.isEmptyOrNull(code)) {
            return;
        }
        // Example: if seat 2 holds code s, "-s" resets it to MicStatusInfo.DEFAULT. If the seat
        // holds any other code, "-s" changes nothing. A positive code always replaces the current
        // status.
        if (code.startsWith("-")) {
            if (code.substring(1).equals(statuses.get(seat))) {
                statuses.put(seat, MicStatusInfo.DEFAULT);
            }
        } else {
            statuses.put(seat, code);
        }
    }

    public void updateUserStatus(String userid, String code) {
        Integer seat = seatOf(userid);
        if (seat != null) {
            // A user who is not seated leaves every status unchanged.
            updateMicStatus(String.valueOf(seat), code);
        }
    }

    private static Integer toSeat(String position) {
        // A null or non-numeric position throws NumberFormatException inside Integer.valueOf, and
        // that becomes null here.
        try {
            return Integer.valueOf(position);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Integer seatOf(String userid) {
        if (userid == null) {
            return null;
        }
        // A linear scan over a HashMap. If the same id sat on two seats, which seat is returned is
        // not fixed.
        for (Map.Entry<Integer, MicStatusInfo.User> e : users.entrySet()) {
            if (userid.equals(e.getValue().userid)) {
                return e.getKey();
            }
        }
        return null;
    }

    public MicStatusInfo.User getUser(String userid) {
        Integer seat = seatOf(userid);
        return seat == null ? null : users.get(seat);
    }

    public MicStatusInfo.User findUser(String userid) {
        return getUser(userid);
    }

    /**
     * The id of the user on a seat, null when it is free.
     */
    public String getMicUserId(String position) {
        // HashMap.get accepts the null that toSeat gives for a bad position, so the result is
        // simply null.
        MicStatusInfo.User user = users.get(toSeat(position));
        return user == null ? null : user.userid;
    }

    /**
     * The seat of a user by id, null when he is not seated.
     */
    public String getSeatPosition(String userid) {
        Integer seat = seatOf(userid);
        return seat == null ? null : String.valueOf(seat);
    }

    /**
     * The seat of a user by number, null when he is not seated.
     */
    public String getMicPosition(String usernumber) {
        if (usernumber == null) {
            return null;
        }
        for (Map.Entry<Integer, MicStatusInfo.User> e : users.entrySet()) {
            if (usernumber.equals(e.getValue().usernumber)) {
                return String.valueOf(e.getKey());
            }
        }
        return null;
    }

    public boolean containsUser(String userid) {
        return seatOf(userid) != null;
    }

    public boolean isSpecialUser(String userid) {
        return containsUser(userid);
    }

    public boolean isOnSeat(String userid) {
        return containsUser(userid);
    }

    public boolean isSelfOnMic() {
        return containsUser(UserCache.getInstance().getCache().userid);
    }

    public boolean isMicLock(String position) {
        Integer seat = toSeat(position);
        return seat != null && MicStatusInfo.isLock(statuses.get(seat));
    }

    public boolean isMicMute(String position) {
        Integer seat = toSeat(position);
        return seat != null && MicStatusInfo.isMute(statuses.get(seat));
    }

    public String getHostUser() {
        // A user seated on the host seat wins over offlineHost, which is used only when that seat
        // is empty.
        MicStatusInfo.User host = users.get(Integer.valueOf(getAnchorMicNumber()));
        if (host == null && offlineHost != null) {
            host = offlineHost;
        }
        return host == null ? null : host.userid;
    }

    public boolean isHostSeatEnabled() {
        return audioAUserView != null && audioAUserView.isHostSeatEnabled();
    }

    /**
     * The boss seat of an order room.
     */
    public MicStatusInfo.User getBossUser() {
        return users.get(Integer.valueOf(BOSS_POSITION));
    }

    /**
     * The first guest seated, the one an order is placed for.
     */
    public MicStatusInfo.User getGuestUser() {
        // Scans seats 0 to 7 in order, so the lowest seated guest wins; the host and boss seats
        // are skipped.
        for (int seat = 0; seat < 8; seat++) {
            if (users.get(seat) != null) {
                return users.get(seat);
            }
        }
        return null;
    }

    /**
     * The first guest seat that is free, not locked and not closed, where a request goes; null
     * when none is.
     */
    public String getApplyPosition() {
        // Example: in an 8-seat room where seat 0 is taken, seat 1 is locked and seat 2 is
        // blocked, the result is "3". Seats past the end of blockedSeats count as open.
        int guests = isShouHuRoom() ? 4 : 8;
        for (int seat = 0; seat < guests; seat++) {
            boolean blocked = blockedSeats != null && seat < blockedSeats.size() && Boolean.TRUE.equals(blockedSeats.get(seat));
            if (users.get(seat) == null && !MicStatusInfo.isLock(statuses.get(seat)) && !blocked) {
                return String.valueOf(seat);
            }
        }
        return null;
    }

    /**
     * The seated users in seat order, for the list beside the wait list.
     */
    public ArrayList<MicStatusInfo.User> getMicUserList() {
        ArrayList<MicStatusInfo.User> list = new ArrayList<>();
        // Covers 0 to 9, so the host and boss seats are listed as well.
        for (int seat = 0; seat <= 9; seat++) {
            if (users.get(seat) != null) {
                list.add(users.get(seat));
            }
        }
        return list;
    }

    /**
     * Whether the current user is in the wait list.
     */
    public boolean hasWaitConnect() {
        String self = UserCache.getInstance().getCache().userid;
        for (MicStatusInfo.User user : waitUsers) {
            if (user != null && self != null && self.equals(user.userid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A wait list shows except while a dating round runs.
     */
    public boolean canWait() {
        // True for every non-dating room, and also when no dating view is set.
        return !isMarryRoom() || voiceMarryView == null || voiceMarryView.isCanShowWait();
    }

    // ===== own mic =====

    public void setMicOn(boolean on) {
        micOn = on;
        refreshVoicing();
    }

    public boolean isMicOn() {
        // micOn is remembered even when off the seat. This method also requires a seat, while
        // isOpen returns the raw flag.
        return micOn && isSelfOnMic();
    }

    public boolean isOpen() {
        return micOn;
    }

    /**
     * The current user may open his mic: he is seated and his seat is not muted.
     */
    public boolean canOpenMic() {
        String pos = getSeatPosition(UserCache.getInstance().getCache().userid);
        // A user who is not seated gives a null position, so the answer is false.
        return pos != null && !isMicMute(pos);
    }

    /**
     * Dating rooms: the owner sends "ready" once the round is not running.
     */
    public boolean shouldSendReady() {
        // Only state 0 counts: a master in state 1 (ready) or 2 (running) does not send again.
        return isMaster() && marryState == 0;
    }

    // ===== marry =====

    public void setMarryLover(MarryLoverInfo info) {
        marryLover = info;
        refreshSelfLover();
    }

    public void showMarryLover(MarryLoverInfo info) {
        setMarryLover(info);
    }

    public void setMarryLoverValue(MarryLoverValueInfo info) {
        marryLoverValue = info;
        refreshLoverValue();
    }

    public void showMarryValue(MarryLoverValueInfo info) {
        setMarryLoverValue(info);
    }

    public void setChooserStatus(ArrayList<Boolean> list) {
        chooserStatus = list;
        refreshChooserStatus();
    }

    public void setMarryMvp(MarryMvpInfo info) {
        marryMvp = info;
        refreshMvp();
    }

    public void showMarryMvp(MarryMvpInfo info) {
        setMarryMvp(info);
    }

    public void setMarryLoveResult(MarryLoveResultInfo info) {
        marryResult = info;
        // Stored even when null, but only a non-null result is shown.
        if (voiceMarryView != null && info != null) {
            voiceMarryView.showResult(info);
        }
    }

    public void showMarryResult(MarryLoveResultInfo info) {
        setMarryLoveResult(info);
    }

    public void setMarryEnd(MarryEndInfo info) {
        marryEnd = info;
        if (voiceMarryView != null && info != null) {
            voiceMarryView.showEnd(info);
        }
    }

    public void showMarryEnd(MarryEndInfo info) {
        setMarryEnd(info);
    }

    /**
     * 1 ready, 2 running, 0 over.
     */
    public void marryReady() {
        marryState = 1;
        if (voiceMarryView != null) {
            voiceMarryView.showDefault();
        }
    }

    public void marryStart() {
        marryState = 2;
        if (voiceMarryView != null) {
            voiceMarryView.startCountDown();
        }
    }

    public void marryOver() {
        // Clears the round's result and end so they are not redrawn or copied into a later round.
        marryState = 0;
        marryResult = null;
        marryEnd = null;
        if (voiceMarryView != null) {
            voiceMarryView.showDefault();
        }
    }

    public void onMarryReady() {
        marryReady();
    }

    public void onMarryStart() {
        marryStart();
    }

    public void onMarryOver() {
        marryOver();
    }

    public void refreshMarry() {
        refreshSelfLover();
        refreshLoverValue();
        refreshChooserStatus();
        refreshMvp();
    }

    public void refreshSelfLover() {
        if (voiceMarryView != null && marryLover != null) {
            // The lover's mic_no is turned into the dating view's own seat position before it is
            // shown.
            voiceMarryView.showSelfLove(voiceMarryView.getMicPosition(marryLover.mic_no));
        }
    }

    public void refreshLoverValue() {
        if (voiceMarryView != null && marryLoverValue != null) {
            voiceMarryView.setTeamValue(marryLoverValue);
        }
    }

    public void refreshChooserStatus() {
        if (voiceMarryView != null) {
            // A null status list is passed through as it is.
            voiceMarryView.setChooserStates(chooserStatus);
        }
    }

    public void refreshMvp() {
        if (voiceMarryView != null) {
            voiceMarryView.setMvps(marryMvp == null ? null : marryMvp.mvps);
        }
    }

    // ===== drawing =====

    /**
     * Draws the whole state on the seat view of the voice type.
     */
    public void refresh() {
        // Order: seated users, then statuses, then values, then the own-mic state. The dating
        // extras are drawn only in a dating room.
        refreshMicUsers();
        refreshWaits();
        refreshMicValues();
        refreshVoicing();
        if (isMarryRoom()) {
            refreshMarry();
        }
    }

    public void refresh(int what, boolean owner) {
        // Setting the owner first lets the dating view rebuild its buttons before the redraw.
        setOwner(owner);
        refresh();
    }

    public void refreshMicUsers() {
        if (!active) {
            return;
        }
        String host = getHostUser();
        // hostUser is only the user on the host seat. An offline host supplies the id alone, so
        // the name and avatar fall back to the anchor's.
        MicStatusInfo.User hostUser = users.get(Integer.valueOf(getAnchorMicNumber()));
        String hostName = hostUser != null ? hostUser.nickname : anchorNickname;
        String hostAvatar = hostUser != null ? hostUser.getAvatar() : anchorAvatar;
        if (isOrderRoom()) {
            if (orderUserView != null) {
                // Each view gets its own map copies, so changes made here reach it only on the
                // next refresh.
                orderUserView.setSeatUsers(new HashMap<>(users), new HashMap<>(statuses));
                orderUserView.setHostUser(host, hostUser == null ? null : hostUser.usernumber);
                if (host != null) {
                    orderUserView.setHostInfo(hostAvatar, hostName);
                }
            }
        } else if (isShouHuRoom()) {
            if (shouHuModeView != null) {
                shouHuModeView.setMicUsers(new HashMap<>(users), new HashMap<>(statuses));
                shouHuModeView.setZhuChiUser(host, hostUser == null ? null : hostUser.usernumber);
                if (host != null) {
                    shouHuModeView.showZhuChi(hostAvatar, hostName);
                }
            }
        } else if (isMarryRoom()) {
            if (voiceMarryView != null) {
                HashMap<Integer, MicStatusInfo.User> guests = new HashMap<>(users);
                // The host is removed because the dating view shows him separately through
                // setHost.
                guests.remove(Integer.valueOf(getAnchorMicNumber()));
                voiceMarryView.setSeatUsers(guests, new HashMap<>(statuses));
                voiceMarryView.setHost(host, hostName);
            }
        } else if (audioAUserView != null) {
            audioAUserView.setMics(new HashMap<>(users), new HashMap<>(statuses));
            audioAUserView.setHost(host, hostUser == null ? null : hostUser.usernumber);
            if (host != null) {
                audioAUserView.showHost(hostAvatar, hostName);
            }
        }
    }

    public void refreshWaits() {
        if (!active) {
            return;
        }
        // Pushes the seat statuses, not the wait list, to the shown view.
        HashMap<Integer, String> copy = new HashMap<>(statuses);
        if (isOrderRoom()) {
            if (orderUserView != null) {
                orderUserView.setMicStatuses(copy);
            }
        } else if (isShouHuRoom()) {
            if (shouHuModeView != null) {
                shouHuModeView.setMicStatuses(copy);
            }
        } else if (isMarryRoom()) {
            if (voiceMarryView != null) {
                voiceMarryView.setMicStatuses(copy);
            }
        } else if (audioAUserView != null) {
            audioAUserView.setMicStatuses(copy);
        }
    }

    public void refreshMicStatus() {
        refreshWaits();
    }

    public void refreshWaitViews() {
        refreshWaits();
    }

    public void refreshMicValues() {
        if (!active) {
            return;
        }
        HashMap<Integer, String> copy = new HashMap<>(values);
        if (isOrderRoom()) {
            if (orderUserView != null) {
                orderUserView.setValues(copy);
            }
        } else if (isShouHuRoom()) {
            if (shouHuModeView != null) {
                shouHuModeView.setValues(copy);
            }
        } else if (!isMarryRoom() && audioAUserView != null) {
            audioAUserView.setValues(copy);
        }
    }

    public void refreshSpeakers() {
        refreshMicValues();
    }

    private void refreshVoicing() {
        // Sent to every view that is set, whatever the type and whether or not the control is
        // active.
        boolean voicing = isMicOn();
        if (audioAUserView != null) {
            audioAUserView.setVoicing(voicing);
        }
        if (orderUserView != null) {
            orderUserView.setVoicing(voicing);
        }
        if (shouHuModeView != null) {
            shouHuModeView.setVoicing(voicing);
        }
        if (voiceMarryView != null) {
            voiceMarryView.setVoicing(voicing);
        }
    }

    public void refreshMicViews() {
        refreshMicUsers();
        refreshWaits();
    }

    public void refreshSeats() {
        refreshMicViews();
    }

    public void refreshUsers() {
        refreshMicUsers();
    }

    /**
     * Plays an emoji on the seat of a seated user.
     */
    public void showEmoji(String userid, String path) {
        // Only seated users get an emoji, and a dating room plays none.
        if (!containsUser(userid)) {
            return;
        }
        if (isOrderRoom()) {
            if (orderUserView != null) {
                orderUserView.refreshSeatsByUser(userid, path);
            }
        } else if (isShouHuRoom()) {
            if (shouHuModeView != null) {
                shouHuModeView.playEmoji(userid, path);
            }
        } else if (!isMarryRoom() && audioAUserView != null) {
            audioAUserView.playUserEmoji(userid, path);
        }
    }

    public void playUserSvga(String userid, String path) {
        showEmoji(userid, path);
    }

    public void playSvga(String userid, String path) {
        showEmoji(userid, path);
    }

    // ===== life =====

    /**
     * The room page went away (the room floats): state is kept, views are not drawn.
     */
    public void stop() {
        // Setters keep recording while inactive, and resume redraws everything at once.
        active = false;
    }

    public void resume() {
        active = true;
        refresh();
    }

    /**
     * Hands the state to the control of a new room page.
     */
    public void copyTo(AudioUserControl other) {
        // Maps are copied entry by entry into the other control's maps; lists and info objects are
        // shared by reference. Views and the active flag are not copied, so the other control
        // keeps its own.
        other.voiceType = voiceType;
        other.auths = auths;
        other.users.putAll(users);
        other.statuses.putAll(statuses);
        other.values.putAll(values);
        other.waitUsers = waitUsers;
        other.waitPositions = waitPositions;
        other.blockedSeats = blockedSeats;
        other.anchorUserId = anchorUserId;
        other.anchorNumber = anchorNumber;
        other.anchorAvatar = anchorAvatar;
        other.anchorNickname = anchorNickname;
        other.offlineHost = offlineHost;
        other.owner = owner;
        other.micOn = micOn;
        other.marryLover = marryLover;
        other.marryLoverValue = marryLoverValue;
        other.chooserStatus = chooserStatus;
        other.marryMvp = marryMvp;
        other.marryResult = marryResult;
        other.marryEnd = marryEnd;
        other.marryState = marryState;
    }

    /**
     * Shows copied state on this control's views.
     */
    public void restore() {
        // copyTo set voiceType directly without switching views, so this switch is needed to show
        // the copied state even though the type is unchanged.
        active = true;
        switchViews();
    }
}
