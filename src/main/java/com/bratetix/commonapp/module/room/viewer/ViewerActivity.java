package com.bratetix.commonapp.module.room.viewer;

import android.os.Bundle;
import android.view.View;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.pojo.room.RoomAdv;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.BeginPayInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.GameWinInfo;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.KaiShouHuInfo;
import com.bratetix.live.entity.LianMaiRequestInfo;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.PKApplyInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.PKTimeAddApplyInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.PkOverInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.RichTxtInfo;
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
import com.bratetix.live.entity.VideoCoverInfo;
import com.bratetix.live.entity.WanRefuseInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.live.entity.XiaMaiInfo;
import com.bratetix.live.entity.ZhuChiInfo;
import java.util.ArrayList;

public abstract class ViewerActivity extends RoomActivity {

    public void afterFindViews() {
    }

    public void beforeOnCreate(Bundle bundle) {
    }

    public void bindPageListener(Bundle savedInstanceState) {
    }

    public void chooseLayout(Bundle savedInstanceState) {
    }

    public void findViews(Bundle bundle) {
    }

    public void handleAddAdmin(AddAdmin msg) {
    }

    public void handleAlert(AlertInfo msg) {
    }

    public void handleBeginPay(BeginPayInfo msg) {
    }

    public void handleBye(ByeInfo msg) {
    }

    public void handleDelAdmin(DelAdmin msg) {
    }

    public void handleGameWin(GameWinInfo gameWinInfo) {
    }

    public void handleHBF(HBFInfo hbfInfo) {
    }

    public void handleHBQ(HBQInfo hbqInfo) {
    }

    public void handleHbf(HBFInfo msg) {
    }

    public void handleHbq(HBQInfo msg) {
    }

    public void handleKaiShouHu(KaiShouHuInfo kaiShouHuInfo) {
    }

    public void handlePaySuccess(ShowPaySuccessInfo info) {
    }

    public void handlePublicMsg(PublicMsg msg) {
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

    public void handleSan(SANInfo msg) {
    }

    public void handleServiceHbf(HBFInfo msg) {
    }

    public void handleSfm(SFMInfo msg) {
    }

    public void handleSgg(SGGInfo msg) {
    }

    public void handleSkk(SKKInfo msg) {
    }

    public void handleSys(SYSInfo msg) {
    }

    public void handleVideoCover(VideoCoverInfo videoCoverInfo) {
    }

    public void handleWanRefuse(WanRefuseInfo wanRefuseInfo) {
    }

    public void handleWelcome(WelcomInfo msg) {
    }

    public void handleZhuChi(ZhuChiInfo zhuChi) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initHelpers(Bundle savedInstanceState) {
    }

    public void initListeners(Bundle bundle) {
    }

    public void initViewData(Bundle bundle) {
    }

    public void onActivityResume() {
    }

    public void onAvatarRbChange(String avatar_rb) {
    }

    public void onClick(View v) {
    }

    public void onDayTaskUpdate() {
    }

    public void onGuiZuNumChange(String guizunum) {
    }

    public void onGuiZuNumChanged(String guizunum) {
    }

    public void onLianMaiRequest(LianMaiRequestInfo request) {
    }

    public void onMarryChooserStatus(ArrayList<Boolean> states) {
    }

    public void onMarryEnd(MarryEndInfo info) {
    }

    public void onMarryLoveResult(MarryLoveResultInfo info) {
    }

    public void onMarryLover(MarryLoverInfo info) {
    }

    public void onMarryLoverValue(MarryLoverValueInfo info) {
    }

    public void onMarryMvp(MarryMvpInfo info) {
    }

    public void onMarryOver() {
    }

    public void onMarryReady() {
    }

    public void onMarryStart() {
    }

    public void onMicDown() {
    }

    public void onMicStatus(MicStatusInfo info) {
    }

    public void onMicStatusOff(String position) {
    }

    public void onMicStatusOn(String position) {
    }

    public void onMicUserToggled(String userNumber, boolean apply) {
    }

    public void onMicUserUpdated(String fromNumber, String toNumber, boolean fromChange) {
    }

    public void onNetworkRestored() {
    }

    public void onPayEndTip() {
    }

    public void onPayModeEnd() {
    }

    public void onPkApply(PKApplyInfo info) {
    }

    public void onPkEnd(PKEndInfo info) {
    }

    public void onPkOver(PkOverInfo info) {
    }

    public void onPkStart(PKStartInfo info) {
    }

    public void onPkTimeAddApply(PKTimeAddApplyInfo info) {
    }

    public void onPkValue(PKValueInfo info) {
    }

    public void onRedPackSent(HBFInfo hbfInteract) {
    }

    public void onRefreshLists() {
    }

    public void onRoomAdvsUpdated(ArrayList<RoomAdv> adv) {
    }

    public void onRoomConnected() {
    }

    public void onRoomPause() {
    }

    public void onRoomResume() {
    }

    public void onServiceBound() {
    }

    public void onServiceUnbound() {
    }

    public void onShangMai3(ShangMaiInfo info) {
    }

    public void onShouHuChanged() {
    }

    public void onShouHuNumChange(String shouhunum) {
    }

    public void onTeamPkDanger(TeamPKUserDangerInfo info) {
    }

    public void onTeamPkDie(TeamPKUserDieInfo info) {
    }

    public void onTeamPkEnd(TeamPKEndInfo info) {
    }

    public void onTeamPkLevel(TeamPKLevellInfo info) {
    }

    public void onTeamPkLive2(TeamPKUserLiveInfo info) {
    }

    public void onTeamPkOver() {
    }

    public void onTeamPkReady() {
    }

    public void onTeamPkSkill(TeamPKSkillInfo info) {
    }

    public void onTeamPkStart(TeamPkStartInfo info) {
    }

    public void onTeamPkTeamMine(TeamPkTeamMineInfo info) {
    }

    public void onTeamPkTeamNum(TeamPkTeamNumInfo info) {
    }

    public void onTeamPkTimeChange(TeamPkTimeChangeInfo info) {
    }

    public void onTeamPkValue(TeamPKValueInfo info) {
    }

    public void onTopUsersUpdated(ArrayList<RoomTopUser> list) {
    }

    public void onVideoOff() {
    }

    public void onVideoOn() {
    }

    public void onViewNumChange(String viewNum) {
    }

    public void onViewNumChanged(String viewnum) {
    }

    public void onWindowReady() {
    }

    public void onXiaMai3(XiaMaiInfo info) {
    }

    public void onZhuChiPush(String msg) {
    }

    public void refreshRoom() {
    }

    public void setContentLayout(Bundle bundle) {
    }

    public void setupPager() {
    }
}
