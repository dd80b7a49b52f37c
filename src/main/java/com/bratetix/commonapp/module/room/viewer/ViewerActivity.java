/*
 * Fixes the order of the viewer page steps by overriding the base activity's hooks and forwarding
 * each one to an empty protected step. It also relays each room connection callback it overrides
 * to an empty public hook of its own, in four cases after calling the base handler first.
 * beforeOnCreate runs before the base onCreate, so a subclass can set fields before any base
 * creation step reads them. Subclasses fill in only the steps and hooks they need, and the rest
 * stay no-ops.
 */
package com.bratetix.commonapp.module.room.viewer;

import android.os.Bundle;

import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.controller.RoomServiceStatus;
import com.bratetix.commonapp.pojo.room.RoomAdv;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.KaiShouHuInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.RichTxtInfo;
import com.bratetix.live.entity.RoomTopUser;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.ShangMaiInfo;
import com.bratetix.live.entity.TeamPKUserDangerInfo;
import com.bratetix.live.entity.TeamPKUserDieInfo;
import com.bratetix.live.entity.TeamPKUserLiveInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.VideoCoverInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.live.entity.XiaMaiInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * Base screen of the rooms a user watches. It adds the viewer page steps to the base activity
 * (layout choice, helpers, pager, page listener) and turns the room connection's callbacks into
 * the viewer hooks below: messages go to handle*, counters, seats, video and anchor presence to
 * the on* hooks. Each room screen overrides the hooks it shows.
 */
public abstract class ViewerActivity extends RoomActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs ahead of super.onCreate, so anything a subclass sets here is in place before any
        // base step runs.
        beforeOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    // ---- page steps, in order: beforeOnCreate, chooseLayout, findViews, afterFindViews,
    // initHelpers, setupPager, initData, bindPageListener ----

    protected void beforeOnCreate(Bundle bundle) {
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        // The base step that sets the content is handed entirely to chooseLayout, so a subclass
        // that leaves chooseLayout empty gets no layout.
        chooseLayout(savedInstanceState);
    }

    protected void chooseLayout(Bundle savedInstanceState) {
    }

    @Override
    protected void afterFindViews(Bundle savedInstanceState) {
        // The base afterFindViews is split into three steps run in this order, so the helpers
        // already exist when setupPager runs.
        afterFindViews();
        initHelpers(savedInstanceState);
        setupPager();
    }

    protected void afterFindViews() {
    }

    protected void initHelpers(Bundle savedInstanceState) {
    }

    protected void setupPager() {
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The base afterOnCreate is handed to bindPageListener, so listeners are bound in that
        // last base step rather than during view lookup.
        bindPageListener(savedInstanceState);
    }

    protected void bindPageListener(Bundle savedInstanceState) {
    }

    // ---- room connection ----

    @Override
    protected void onRoomRestored() {
        // A restored room is routed through onServiceBound, so a subclass keeps its connect work
        // in that one hook for both cases.
        onServiceBound();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomServiceGone(RoomServiceStatus event) {
        // Only status 1 carrying this screen's own hashCode counts. An event for another room
        // screen, or with any other status, is ignored.
        if (event.status == 1 && event.hashCode == hashCode()) {
            onServiceUnbound();
        }
    }

    protected void onServiceBound() {
    }

    protected void onServiceUnbound() {
    }

    protected void onNetworkRestored() {
    }

    /**
     * Moves the screen to another room of the same kind.
     */
    public void refreshRoom() {
    }

    // ---- anchor presence and video ----

    // ---- messages ----

    @Override
    public void onWelcome(WelcomInfo welcomInfo) {
        // The base handler runs first here and in the bye and two admin overrides below. Every
        // other message override skips the base and goes only to its hook.
        super.onWelcome(welcomInfo);
        handleWelcome(welcomInfo);
    }

    @Override
    public void onBye(ByeInfo byeInfo) {
        super.onBye(byeInfo);
        handleBye(byeInfo);
    }

    @Override
    public void onAddAdmin(AddAdmin admin) {
        super.onAddAdmin(admin);
        handleAddAdmin(admin);
    }

    @Override
    public void onDelAdmin(DelAdmin delAdmin) {
        super.onDelAdmin(delAdmin);
        handleDelAdmin(delAdmin);
    }

    @Override
    public void onPublicMsg(PublicMsg body) {
        // From here on, each message is handed straight to its handle* hook, with no base call.
        handlePublicMsg(body);
    }

    @Override
    public void onAlert(AlertInfo alert) {
        handleAlert(alert);
    }

    @Override
    public void onSys(SYSInfo sysInfo) {
        handleSys(sysInfo);
    }

    @Override
    public void onVerbose(VerboseInfo verboseInfo) {
        handleVerbose(verboseInfo);
    }

    @Override
    public void onRichTxt(RichTxtInfo richTxtInfo) {
        handleRichTxt(richTxtInfo);
    }

    @Override
    public void onSan(SANInfo sanInfo) {
        handleSAN(sanInfo);
    }

    @Override
    public void onSfm(SFMInfo sfmInfo) {
        handleSFM(sfmInfo);
    }

    @Override
    public void onSgg(SGGInfo sggInfo) {
        handleSGG(sggInfo);
    }

    @Override
    public void onSkk(SKKInfo skkInfo) {
        handleSKK(skkInfo);
    }

    @Override
    public void onHbFinished(HBFInfo hbfInfo) {
        handleHBF(hbfInfo);
    }

    @Override
    public void onHbFinishedTip(HBFInfo hbfInfo) {
        // The finished-tip variant goes to onRedPackSent instead of handleHBF, so a subclass gets
        // the two HBF callbacks apart.
        onRedPackSent(hbfInfo);
    }

    @Override
    public void onHbQuestion(HBQInfo hbqInfo) {
        handleHBQ(hbqInfo);
    }

    @Override
    public void onKaiShouHu(KaiShouHuInfo kaiShouHuInfo) {
        handleKaiShouHu(kaiShouHuInfo);
    }

    @Override
    public void onVideoCover(VideoCoverInfo videoCoverInfo) {
        handleVideoCover(videoCoverInfo);
    }

    public void handleWelcome(WelcomInfo msg) {
    }

    public void handleBye(ByeInfo msg) {
    }

    public void handleAddAdmin(AddAdmin msg) {
    }

    public void handleDelAdmin(DelAdmin msg) {
    }

    public void handlePublicMsg(PublicMsg msg) {
    }

    public void handleAlert(AlertInfo msg) {
    }

    public void handleSys(SYSInfo msg) {
    }

    public void handleVerbose(VerboseInfo msg) {
    }

    public void handleRichTxt(RichTxtInfo msg) {
    }

    public void handleSAN(SANInfo sanInfo) {
    }

    public void handleSFM(SFMInfo sfmInfo) {
    }

    public void handleSGG(SGGInfo sggInfo) {
    }

    public void handleSKK(SKKInfo skkInfo) {
    }

    public void handleHBF(HBFInfo hbfInfo) {
    }

    public void handleHBQ(HBQInfo hbqInfo) {
    }

    public void handleKaiShouHu(KaiShouHuInfo kaiShouHuInfo) {
    }

    public void handleVideoCover(VideoCoverInfo videoCoverInfo) {
    }

    /**
     * A red pack sent in any room (the service-wide broadcast).
     */
    public void onRedPackSent(HBFInfo hbfInteract) {
    }

    // ---- counters and lists ----

    @Override
    public void onPromptText(String viewnum) {
        // The connection's text callbacks carry counters and avatar data here. Each is only
        // renamed into a viewer hook, with the string passed on unchanged.
        onViewNumChange(viewnum);
    }

    @Override
    public void onNoticeText(String guizunum) {
        onGuiZuNumChange(guizunum);
    }

    @Override
    public void onErrorText(String shouhunum) {
        onShouHuNumChange(shouhunum);
    }

    @Override
    public void onMsgText(String avatarRb) {
        onAvatarRbChange(avatarRb);
    }

    @Override
    public void onGuardOpened() {
        onRefreshLists();
    }

    @Override
    public void onTopUsersReceived(ArrayList<RoomTopUser> topUsers) {
        onTopUsersUpdated(topUsers);
    }

    @Override
    public void onAdvListReceived(ArrayList<RoomAdv> advs) {
        onRoomAdvsUpdated(advs);
    }

    public void onViewNumChange(String viewNum) {
    }

    public void onGuiZuNumChange(String guizunum) {
    }

    public void onShouHuNumChange(String shouhunum) {
    }

    public void onAvatarRbChange(String avatarRb) {
    }

    public void onRefreshLists() {
    }

    public void onDayTaskUpdate() {
    }

    public void onTopUsersUpdated(ArrayList<RoomTopUser> list) {
    }

    public void onRoomAdvsUpdated(ArrayList<RoomAdv> adv) {
    }

    // ---- seats ----

    @Override
    public void onShangMai2(ShangMaiInfo info) {
        // Seat up and down go one level further, to the 3-suffixed hooks that subclasses override.
        onShangMai3(info);
    }

    @Override
    public void onXiaMai2(XiaMaiInfo xiaMaiInfo) {
        onXiaMai3(xiaMaiInfo);
    }

    /**
     * microom_lock
     */
    @Override
    public void onWarnText(String pos) {
        onMicStatusOn(pos);
    }

    /**
     * microom_unlock
     */
    @Override
    public void onHintText(String pos) {
        onMicStatusOff(pos);
    }

    /**
     * microom_mute
     */
    @Override
    public void onFlagChanged(String pos, boolean mute) {
        // pos goes into the first parameter of onMicUserToggled and mute into the second, whatever
        // those parameters are named.
        onMicUserToggled(pos, mute);
    }

    /**
     * microom_uservoice
     */
    @Override
    public void onTextAction(String pos, String usernumber, boolean voice) {
        // The three arguments keep their order: pos, usernumber and voice reach the first, second
        // and third parameters of onMicUserUpdated.
        onMicUserUpdated(pos, usernumber, voice);
    }

    @Override
    public void onTeamPkUserDanger(TeamPKUserDangerInfo info) {
        onTeamPkDanger(info);
    }

    @Override
    public void onTeamPkUserDie(TeamPKUserDieInfo info) {
        onTeamPkDie(info);
    }

    @Override
    public void onTeamPkUserLive(TeamPKUserLiveInfo info) {
        onTeamPkLive2(info);
    }

    public void onShangMai3(ShangMaiInfo info) {
    }

    public void onXiaMai3(XiaMaiInfo info) {
    }

    public void onMicStatusOn(String position) {
    }

    public void onMicStatusOff(String position) {
    }

    public void onMicUserToggled(String userNumber, boolean apply) {
    }

    public void onMicUserUpdated(String fromNumber, String toNumber, boolean fromChange) {
    }

    public void onTeamPkDanger(TeamPKUserDangerInfo info) {
    }

    public void onTeamPkDie(TeamPKUserDieInfo info) {
    }

    public void onTeamPkLive2(TeamPKUserLiveInfo info) {
    }
}
