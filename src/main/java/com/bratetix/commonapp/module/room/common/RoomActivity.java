/*
 * Base screen for a live room. It chooses how the room connection is held: if
 * RoomService.isServiceEnabled it starts the shared RoomService, otherwise it creates or reuses a
 * RoomConnectHelper. It keeps one admin id list, handed to whichever connection exists. Room
 * events come in through the public hook methods, most of them empty for subclasses to override; a
 * few have default routing, such as welcome and bye matching against roomNumber, seat changes and
 * kick-out handling. On the service path, setup completes only when a RoomServiceStatus event
 * carrying this activity's hashCode and status 0 arrives through EventBus.
 */
package com.bratetix.commonapp.module.room.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.network.NetworkTipDialog;
import com.bratetix.commonapp.module.room.RoomRequestManager;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.controller.RoomServiceStatus;
import com.bratetix.commonapp.module.room.extra.KickOutTipActivity;
import com.bratetix.commonapp.module.room.extra.audio.RoomInfoData;
import com.bratetix.commonapp.module.room.roomconnection.RoomConnectHelper;
import com.bratetix.commonapp.pojo.room.RoomAdv;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.TextUtil;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgItem;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.BeginPayInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.GameWinInfo;
import com.bratetix.live.entity.GetTopAllInfo;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.KaiShouHuInfo;
import com.bratetix.live.entity.KickOutInfo;
import com.bratetix.live.entity.LianMaiRequestInfo;
import com.bratetix.live.entity.LiveEvent;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicApplyInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.OTOStartInfo;
import com.bratetix.live.entity.OTOTimeTipInfo;
import com.bratetix.live.entity.OTOVideoStatusInfo;
import com.bratetix.live.entity.PKApplyInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.PKTimeAddApplyInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.PkOverInfo;
import com.bratetix.live.entity.PrivateMsg;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.RichTxtInfo;
import com.bratetix.live.entity.RoomSettingInfo;
import com.bratetix.live.entity.RoomTopUser;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.ShangMaiInfo;
import com.bratetix.live.entity.ShowPaySuccessInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPKLevellInfo;
import com.bratetix.live.entity.TeamPKSkillInfo;
import com.bratetix.live.entity.TeamPKUserDangerInfo;
import com.bratetix.live.entity.TeamPKUserDieInfo;
import com.bratetix.live.entity.TeamPKUserLiveInfo;
import com.bratetix.live.entity.TeamPKValueInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.TeamPkTeamMineInfo;
import com.bratetix.live.entity.TeamPkTeamNumInfo;
import com.bratetix.live.entity.TeamPkTimeChangeInfo;
import com.bratetix.live.entity.UAAInfo;
import com.bratetix.live.entity.ULTInfo;
import com.bratetix.live.entity.UserLianMaiApplyInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.VideoCoverInfo;
import com.bratetix.live.entity.VoiceTypeInfo;
import com.bratetix.live.entity.WanApplyInfo;
import com.bratetix.live.entity.WanRefuseInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.live.entity.XiaMaiInfo;
import com.bratetix.live.entity.ZhuChiApplyInfo;
import com.bratetix.live.entity.ZhuChiInfo;

import java.util.ArrayList;

import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class RoomActivity extends BaseRouterActivity {
    /**
     * Created on the first showNetworkTip call and reused for later ones.
     */
    private NetworkTipDialog networkDialog;

    /**
     * Read from the ROOMNUMBER extra. It is compared with user numbers in onWelcome and onBye, and
     * sent with the guard list request in initAdminList.
     */
    public String roomNumber;
    /**
     * Created in onCreate before super.onCreate, so it is set for any code the base onCreate runs;
     * initAdminList dereferences it.
     */
    public RoomRequestManager roomHelper;
    public RoomInfo roomInfo;
    /**
     * Set only on the non-service path in onCreate. If it is already non-null there, it is reused
     * and pointed at this activity instead of being replaced.
     */
    public RoomConnectHelper roomConnectHelper;//连接服务器的connect

    protected String viewerSource;//进入直播间的方式
    /**
     * While true, onCreate skips both connection setups; only roomHelper and the admin list path
     * still run.
     */
    protected boolean serviceBound = false;
    /**
     * hasMic and hasCamera are read in onCreate and again in onRoomServiceStatus, so a subclass
     * must set them before those run.
     */
    protected boolean hasMic = false;
    protected boolean isAudioRoom = false;//是否是语音直播间
    protected boolean isVideoRoom = false;//是否是视频作品房间
    protected boolean hasCamera = false;
    public boolean autoReconnect = true;
    /**
     * False when onCreate builds a new RoomConnectHelper and true when it reuses one; on the
     * service path it is copied from the RoomServiceStatus event.
     */
    protected boolean resumed = false;
    private ArrayList<RoomMsgItem> msgItems;
    /**
     * Null until initAdminList or onAddAdmin creates it. The list object is passed to setAdminIds
     * on the local helper and the service, and initAdminList replaces it with a new one each time
     * it runs.
     */
    protected ArrayList<String> adminIds;

    /** A command for the room connection. */
    public interface RoomCommand {
        void send(RoomService service);
    }

    /**
     * Sends a command to the shared RoomService when it runs and to this room's own connection
     * when there is one (the room may be held by either, and both are kept in step).
     */
    public void toRoom(RoomCommand command) {
        if (RoomService.isServiceActive()) {
            command.send(RoomService.getInstance());
        }
        // The identity check keeps a command from being sent twice when roomConnectHelper is the
        // service instance itself.
        if (roomConnectHelper != null && roomConnectHelper != RoomService.getInstance()) {
            command.send(roomConnectHelper);
        }
    }

    /**
     * Only the local connection is stopped before the screen closes; the shared service is not
     * touched here.
     */
    public void forceClose() {
        showToastShort(getResources().getString(R.string.room_tip_force_close));
        if (roomConnectHelper != null) {
            roomConnectHelper.stopRoom();
        }
        finish();
    }

    /**
     * Starts from an empty list, hands it to the connections that exist now, then asks roomHelper
     * to fill it with the guard list for roomNumber. It runs from onCreate when the service is
     * disabled, or on a status-0 service event.
     */
    private void initAdminList() {
        adminIds = new ArrayList<>();
        if (roomConnectHelper != null) {
            roomConnectHelper.setAdminIds(adminIds);
        }
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().setAdminIds(adminIds);
        }
        roomHelper.requestGuardList(adminIds, roomNumber);
    }

    /**
     * Requires roomInfo to be non-null. MODE is always 2, and SHARE_ACTIVITY_NAME is added only
     * for audio rooms. The cover chosen by getShareCover is passed through ApiUrls.getImgUrl
     * before it is sent.
     */
    public final void share() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", roomNumber);
        intent.putExtra("SHOWTITLE", roomInfo.showtitle);
        intent.putExtra("SHAREPIC", ApiUrls.getImgUrl(getShareCover()));
        intent.putExtra("NICKNAME", roomInfo.nickname);
        intent.putExtra("ISAUDIOROOM", isAudioRoom);
        intent.putExtra("MODE", 2);
        if (isAudioRoom) {
            intent.putExtra("SHARE_ACTIVITY_NAME", 1);
        }
        PageRouter.getActivity("SHARECHOOSEACTIVITY").navigate(this, intent);
    }

    /**
     * The current user's own welcome is checked first, so a self-welcome never reaches
     * onRoomResume. A welcome for anyone else counts only when their user number equals
     * roomNumber.
     */
    public void onWelcome(WelcomInfo welcomInfo) {
        // Assumes a cached user and the event's userinfo are both present; the cached userid is
        // the receiver of equals.
        if (UserCache.getInstance().getCache().userid.equals(welcomInfo.getUserinfo().getUserid())) {
            onSelfWelcome();
        } else if (roomNumber.equals(welcomInfo.getUserinfo().getUsernumber())) {
            onRoomResume();
        }
    }

    protected void onSelfWelcome() {
    }

    @Override
    protected void readIntentExtras(Intent intent) {
        // roomInfo is null if the ROOMINFO extra is absent, and share, getShareCover and
        // onRoomInfoResult dereference it without a check.
        super.readIntentExtras(intent);
        roomInfo = (RoomInfo) intent.getSerializableExtra("ROOMINFO");
        roomNumber = intent.getStringExtra("ROOMNUMBER");
        viewerSource = intent.getStringExtra("VIEWERSOURCE");
    }

    protected String decodeText(String content) {
        return TextUtil.decode(content);
    }

    protected final boolean isAdmin(String userId) {
        // Returns false until an admin list exists, so nobody counts as admin before the list is
        // set up.
        return adminIds != null && adminIds.contains(userId);
    }

    protected final boolean isOwner(String userId) {
        // The catch turns a null roomInfo or roomInfo.userid into false instead of a crash.
        try {
            return roomInfo.userid.equals(userId);
        } catch (Exception e) {
            return false;
        }
    }

    protected final boolean isCurrentUserAdmin() {
        return isAdmin(UserCache.getInstance().getCache().userid);
    }

    protected final boolean isCurrentUserOwner() {
        return isOwner(UserCache.getInstance().getCache().userid);
    }

    @Override
    protected void onStopRoom() {
        super.onStopRoom();
        // Refreshes the unread message count after the base room stop has run.
        MessageController.queryUnRead();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before startService, so this activity is already subscribed when the
        // service answers with a RoomServiceStatus.
        EventBus.getDefault().register(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!serviceBound) {
            if (RoomService.isServiceEnabled) {
                Intent intent1 = new Intent(this, RoomService.class);
                // The hashCode tags the request with this activity; onRoomServiceStatus drops
                // status events carrying any other value.
                intent1.putExtra("HASHCODE", hashCode());
                startService(intent1);
            } else {
                if (roomConnectHelper == null) {
                    roomConnectHelper = new RoomConnectHelper(this);
                    resumed = false;
                } else {
                    roomConnectHelper.setRoomActivity(this);
                    resumed = true;
                }
                // Applied to both a new and a reused helper, so a reused helper takes this
                // activity's flags.
                roomConnectHelper.setOneToOneMode(hasMic);
                roomConnectHelper.setOneToOneCall(hasCamera);
            }
        }
        roomHelper = new RoomRequestManager(this);
        super.onCreate(savedInstanceState);
        // With the service enabled, the admin list waits for the status-0 event instead of being
        // built here.
        if (!RoomService.isServiceEnabled) {
            initAdminList();
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes first so no room event reaches the activity while it is being torn down.
        EventBus.getDefault().unregister(this);
        if (roomConnectHelper != null) {
            roomConnectHelper.stopRoom();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomInfoResult(RoomInfoData event) {
        // Only the category id is copied into the existing roomInfo; the other fields keep their
        // values from the intent.
        roomInfo.showercateid = event.roomInfo.showercateid;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomServiceStatus(RoomServiceStatus event) {
        if (event.hashCode != hashCode()) {
            return;
        }
        // The one-to-one flags are pushed for any status. Only status 0 binds the service to this
        // activity, builds the admin list and calls onRoomRestored; with status 1, for example,
        // only the two flags are set.
        RoomService.getInstance().setOneToOneMode(hasMic);
        RoomService.getInstance().setOneToOneCall(hasCamera);

        if (event.status == 0) {
            resumed = event.resumed;
            RoomService.getInstance().setRoomActivity(this);
            initAdminList();
            onRoomRestored();
        }
    }

    protected void onRoomRestored() {
    }

    public final void checkMobileNetwork() {
        // The tip shows only off Wi-Fi and when the cached user settings say it should.
        if (!SysUtil.isWifi(this)) {
            if (UserCache.getInstance().getCache().shouldShow4GTip()) {
                // 非wifi网络时提示
                showNetworkTip();
            }
        }
    }

    private void showNetworkTip() {
        if (networkDialog == null) {
            networkDialog = new NetworkTipDialog(this);
            // The listener is attached once when the dialog is created; later calls only show it
            // again.
            networkDialog.setListener(new NetworkTipListener(this));
        }
        networkDialog.show();
    }

    protected String getShareCover() {
        // Both an empty cover and one ending in "default.jpg" fall back to the owner's avatar URL.
        // For example, an upload_cover of "x/default.jpg" yields ApiUrls.getAvatarUrl(userid,
        // update_avatar_time), while "x/a.jpg" is returned unchanged.
        if (StringUtil.isEmptyOrNull(roomInfo.upload_cover)) {
            return ApiUrls.getAvatarUrl(roomInfo.userid, roomInfo.update_avatar_time);
        }
        if (roomInfo.upload_cover.endsWith("default.jpg")) {
            return ApiUrls.getAvatarUrl(roomInfo.userid, roomInfo.update_avatar_time);
        }
        return roomInfo.upload_cover;
    }

    public ArrayList<RoomMsgItem> getMsgItems() {
        // Created on first access; later calls return the same list, so callers share it.
        if (msgItems == null) {
            msgItems = new ArrayList<>();
        }
        return msgItems;
    }

    /**
     * Empty default; subclasses override the hooks they need, and events without an override are
     * dropped here.
     */
    public void onSys(SYSInfo sysInfo) {

    }

    /**
     * Same matching as onWelcome: the user's own leave goes to onSelfBye, and only a leave by the
     * user whose number equals roomNumber goes to onRoomPause; all others are ignored.
     */
    public void onBye(ByeInfo byeInfo) {
        if (UserCache.getInstance().getCache().userid.equals(byeInfo.getUserid())) {
            onSelfBye();
        } else if (roomNumber.equals(byeInfo.getUsernumber())) {
            onRoomPause();
        }
    }

    protected void onSelfBye() {
    }

    /**
     * Handles an admin event that arrives before initAdminList: it creates the list and shares it
     * the same way. Duplicates are skipped, so adding user "7" twice leaves one entry.
     */
    public void onAddAdmin(AddAdmin admin) {
        if (adminIds == null) {
            adminIds = new ArrayList<>();
            if (roomConnectHelper != null) {
                roomConnectHelper.setAdminIds(adminIds);
            }
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().setAdminIds(adminIds);
            }
        }
        if (!adminIds.contains(admin.getUserid())) {
            adminIds.add(admin.getUserid());
        }
    }

    public void onDelAdmin(DelAdmin delAdmin) {
        // A removal before the list exists, or for an id not in it, does nothing.
        if (adminIds != null && adminIds.contains(delAdmin.getUserid())) {
            adminIds.remove(delAdmin.getUserid());
        }
    }

    public void onKickOut(KickOutInfo kickOutInfo) {
        // The local connection stops before any tip is shown, whichever branch follows.
        if (roomConnectHelper != null) {
            roomConnectHelper.stopRoom();
        }
        // A non-zero tag opens KickOutTipActivity with the whole kick info; tag 0 only shows the
        // event's message as a toast.
        if (kickOutInfo.getTag() != 0) {
            Intent intent = new Intent();
            intent.putExtra("KICKOUTINFO", kickOutInfo);
            KickOutTipActivity.start(this, intent);
        } else {
            showToastShort(kickOutInfo.getMsg());// 出现系统提醒
        }

        if (shouldFinishOnKick()) {
            // The 500 ms wait on the calling thread runs before finish, and only when
            // shouldFinishOnKick returns true.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
            finish();
        }
    }

    /**
     * 踢出后结束界面
     */
    protected boolean shouldFinishOnKick() {
        // Subclasses return false to keep the screen open after a kick; the connection is stopped
        // in either case.
        return true;
    }

    public void onRoomShown() {
    }

    /**
     * 主播进入房间
     */
    protected void onRoomResume() {
    }

    /**
     * 主播离开房间
     */
    protected void onRoomPause() {
    }

    public void onRoomReady() {

    }

    public void onMicChanged() {

    }

    public void onPkChanged() {

    }

    public void onMarryChanged() {

    }

    public void onPayEndTip() {
    }

    public void onRoomStart() {
    }

    public void onRoomStopped() {

    }

    public void onRoomResumed() {

    }

    public void onRoomRefresh() {

    }

    public void onRoomReconnect() {

    }

    public void onRoomClosed() {

    }

    public void onRoomLeave() {

    }

    public void onRoomCleared() {

    }

    public void onRoomReset() {

    }

    public void onPrivateMsg(PrivateMsg body) {

    }

    public void onPublicMsg(PublicMsg body) {

    }

    public void onAlert(AlertInfo alert) {

    }

    public void handleBeginPay(BeginPayInfo beginPayInfo) {

    }

    public void handleGameWin(GameWinInfo winInfo) {

    }

    public void onTopAllReceived(GetTopAllInfo getTopAllInfo) {

    }

    public void onHbFinished(HBFInfo hbfInfo) {

    }

    public void onHbQuestion(HBQInfo hbqInfo) {

    }

    public void onKaiShouHu(KaiShouHuInfo kaiShouHuInfo) {

    }

    public void onLianMaiRequest(LianMaiRequestInfo info) {

    }

    public void onMarryEnd(MarryEndInfo marryEndInfo) {

    }

    public void onMarryLoveResult(MarryLoveResultInfo marryLoveResultInfo) {

    }

    public void onMarryLover(MarryLoverInfo marryLoverInfo) {

    }

    public void onMarryLoverValue(MarryLoverValueInfo marryLoverValueInfo) {

    }

    public void onMarryMvp(MarryMvpInfo marryMvpInfo) {

    }

    public void onMicApply(MicApplyInfo micApplyInfo) {

    }

    public void onMicStatus(MicStatusInfo micStatusInfo) {

    }

    public void onOtoStart(OTOStartInfo otoStartInfo) {

    }

    public void onOtoTimeTip(OTOTimeTipInfo otoTimeTipInfo) {

    }

    public void onOtoVideoStatus(OTOVideoStatusInfo otoVideoStatusInfo) {

    }

    public void onPkApply(PKApplyInfo pkApplyInfo) {

    }

    public void onPkEnd(PKEndInfo pkEndInfo) {

    }

    public void onPkStart(PKStartInfo pkStartInfo) {

    }

    public void onPkTimeAddApply(PKTimeAddApplyInfo pkTimeAddApplyInfo) {

    }

    public void onPkValue(PKValueInfo pkValueInfo) {

    }

    public void onPkOver(PkOverInfo pkOverInfo) {

    }

    public void onRichTxt(RichTxtInfo richTxtInfo) {

    }

    public void onRoomSetting(RoomSettingInfo roomSettingInfo) {

    }

    public void onSan(SANInfo sanInfo) {

    }

    public void onSfm(SFMInfo sfmInfo) {

    }

    public void onSgg(SGGInfo sggInfo) {

    }

    public void onSkk(SKKInfo skkInfo) {

    }

    public void onShangMai2(ShangMaiInfo info) {

    }

    public void handlePaySuccess(ShowPaySuccessInfo paySuccessInfo) {

    }

    public void onTeamPkEnd(TeamPKEndInfo teamPKEndInfo) {

    }

    public void onTeamPkLevel(TeamPKLevellInfo teamPKLevellInfo) {

    }

    public void onTeamPkSkill(TeamPKSkillInfo teamPKSkillInfo) {

    }

    public void onTeamPkUserDanger(TeamPKUserDangerInfo teamPKUserDangerInfo) {

    }

    public void onTeamPkUserDie(TeamPKUserDieInfo teamPKUserDieInfo) {

    }

    public void onTeamPkUserLive(TeamPKUserLiveInfo teamPKUserLiveInfo) {

    }

    public void onTeamPkValue(TeamPKValueInfo teamPKValueInfo) {

    }

    public void onTeamPkStart(TeamPkStartInfo startInfo) {

    }

    public void onTeamPkTeamMine(TeamPkTeamMineInfo teamMineInfo) {

    }

    public void onTeamPkTeamNum(TeamPkTeamNumInfo teamNumInfo) {

    }

    public void onTeamPkTimeChange(TeamPkTimeChangeInfo teamTimeChangeInfo) {

    }

    public void onUaa(UAAInfo uaaInfo) {

    }

    public void onUlt(ULTInfo ultInfo) {

    }

    public void onUserLianMaiApply(UserLianMaiApplyInfo info) {

    }

    public void onVerbose(VerboseInfo verboseInfo) {

    }

    public void onVideoCover(VideoCoverInfo videoCoverInfo) {

    }

    public void onVoiceType(VoiceTypeInfo voiceTypeInfo) {

    }

    public void onWanApply(WanApplyInfo wanApplyInfo) {

    }

    public void handleWanRefuse(WanRefuseInfo wanRefuseInfo) {

    }

    public void onXiaMai2(XiaMaiInfo xiaMaiInfo) {

    }

    public void onZhuChiApply(ZhuChiApplyInfo zhuChiApplyInfo) {

    }

    public void handleZhuChi(ZhuChiInfo zhuChiInfo) {

    }

    public void onLiveEvent(LiveEvent liveEvent) {

    }

    public void onTextAction(String typeName, String err2show, boolean showPoint) {

    }


    public void onFlagChanged(String flag, boolean value) {

    }

    public void onBooleanListUpdated(ArrayList<Boolean> booleenArray) {
        // The default forwards the list unchanged to onMarryChooserStatus, so overriding either
        // hook takes effect.
        onMarryChooserStatus(booleenArray);
    }


    public void onHbFinishedTip(HBFInfo hbfInfo) {

    }

    public void onAdvListReceived(ArrayList<RoomAdv> advs) {

    }

    public void onTopUsersReceived(ArrayList<RoomTopUser> topUsers) {

    }

    public void onTipText(String err) {

    }

    public void onNoticeText(String err) {

    }

    public void onWarnText(String err) {

    }

    public void onHintText(String err) {

    }

    public void onAlertText(String err) {

    }

    public void onMsgText(String err) {

    }

    public void onStatusText(String err) {

    }

    public void onInfoText(String err) {

    }

    public void onErrorText(String err) {

    }

    public void onPromptText(String err) {

    }

    /**
     * Seat joins and leaves; the default hands them to onShangMai2 / onXiaMai2.
     */
    public void onXiaMai(XiaMaiInfo info) {
        // Overriding onXiaMai replaces this forward; overriding only onXiaMai2 keeps it.
        onXiaMai2(info);
    }

    public void onSocketOpen() {
        // Socket open is reported to subclasses only through onRoomConnected unless this method is
        // overridden.
        onRoomConnected();
    }

    protected void onRoomConnected() {
    }

    public void onVideoOn() {
    }

    public void onVideoOff() {
    }

    public void onSwitchChat() {
    }

    public void onGuardOpened() {
    }

    public void onFavAdd() {
    }

    public void onEndMsgReceived() {
    }

    public void onMicDown() {
    }

    public void onZhuChiPush(String pushadd) {
    }

    public void onOneToOneUser(String user) {
        // The user string is first shown through onAlertText and then passed to onRemoteUserId, in
        // that order.
        onAlertText(user);
        onRemoteUserId(user);
    }

    public void onRemoteUserId(String user) {
    }

    public void onSecretRoomCreated(String roomno) {
    }

    public void onMarryChooserStatus(ArrayList<Boolean> states) {
    }

    public void onMarryReady() {
    }

    public void onMarryStart() {
    }

    public void onMarryOver() {
    }

    public void onTeamPkReady() {
    }

    public void onTeamPkOver() {
    }
}
