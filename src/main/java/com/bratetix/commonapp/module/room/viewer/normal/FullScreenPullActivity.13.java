package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.normal.SendGiftEvent;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.DaShangData;
import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginTipShowData;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.likeyy.ZhuChiChangeData;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanRefuseStatus;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.BeginPayInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.GameWinInfo;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.KaiShouHuInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.RichTxtInfo;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.ShowPaySuccessInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.VideoCoverInfo;
import com.bratetix.live.entity.WanRefuseInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.live.entity.ZhuChiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.MusicBgStatus;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import lib.util.ListUtil;
import lib.util.StringUtil;
import org.greenrobot.eventbus.EventBus;

public class FullScreenPullActivity extends ViewerActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener, ViewPager.OnPageChangeListener {


    private FrameLayout parentLayout;


    RoomMsgRL roomMsgView;
    NormalFlyMsgView flyMsgView;
    private ShowingGiftRL showingGiftView;
    private RoomUserListRL userListView;
    LuxGiftView luxGiftView;
    private RedPackFramLayout redPackLayout;
    ShouHuLuxView shouHuLuxView;
    private ShouHuIconView shouHuIconView;
    private ArrayList<String> coverUrls;
    private SysInfoData sysInfoData;
    private PayBeginTipShowData payBeginTipData;
    private DaShangData daShangData;
    private ZhuChiInfo zhuChiInfo;
    private ZhuChiChangeData zhuChiChangeData;
    private DianZanData dianZanData = new DianZanData();
    private VideoCoverInfo videoCoverInfo;
    private HBQInfo hbqInfo;
    String lastSid;
    boolean enabled = false;
    boolean extraState = false;

    RoomGiftRL giftView;

    private WanRefuseStatus wanRefuseStatus;
    private PeriscopeLayout periscopeLayout;
    UserCache userCache;
    private UserCardRL userCardView;
    @Override
    public void handleVideoCover(VideoCoverInfo videoCoverInfo) {
        super.handleVideoCover(videoCoverInfo);
        this.videoCoverInfo = videoCoverInfo;
        // The covers are only set up when the message carries at least one cover.
        if (ListUtil.isEmptyOrNull(this.videoCoverInfo.covers)) {
            return;
        }
        setupCovers();
    }

    @Override
    public void handleWelcome(WelcomInfo welcomInfo) {
        super.handleWelcome(welcomInfo);
        // Balance fields are copied only for this user's own welcome and only when the server sent
        // a balance; balance2 is copied alongside it without its own check.
        if (userCache.userid.equals(welcomInfo.getUserinfo().getUserid())) {
            currentUser.isGuard = welcomInfo.isGuard();
            buildRoomInfoChange().post();
            if (!StringUtil.isEmptyOrNull(welcomInfo.getUserinfo().getBalance())) {
                userCache.balance = welcomInfo.getUserinfo().getBalance();
                userCache.balance2 = welcomInfo.getUserinfo().getBalance2();
                EventBus.getDefault().post(buildNotifyUserData());
            }
        }

        WelcomInfo.Car car = welcomInfo.getCar();
        if (car != null) {
            // A car with a gift name plays its gift effect on entry; cars without one skip the
            // effect.
            if (!StringUtil.isEmptyOrNull(car.getGiftname())) {
                luxGiftView.playGiftIdOpt(car.getGiftid(), true);
            }
        }
        roomMsgView.handleWelcome(welcomInfo);
        userListView.addWelcome(welcomInfo);
    }

    @Override
    public void handleBye(ByeInfo byeInfo) {
        super.handleBye(byeInfo);
        roomMsgView.handleBye(byeInfo);
        userListView.addOperateUser(byeInfo.getUserid());
        // enabled is set only when this user becomes host. Viewers end the team PK and marriage
        // sessions when the host they know of leaves.
        if (!enabled) {
            if (zhuChiInfo != null && zhuChiInfo.userid.equals(byeInfo.getUserid())) {
                if (isTeamPkRunning()) {
                    onTeamPkOver();
                }
                if (isMarryRunning()) {
                    onMarryOver();
                }
            }
        }
    }

    @Override
    public void handleWanRefuse(WanRefuseInfo wanRefuseInfo) {
        super.handleWanRefuse(wanRefuseInfo);
        // The status, tip, pay and reward holders are made once and reused; each post sends the
        // same object with new contents.
        if (wanRefuseStatus == null) {
            wanRefuseStatus = new WanRefuseStatus();
        }
        wanRefuseStatus.info = wanRefuseInfo;
        EventBus.getDefault().post(wanRefuseStatus);
    }

    @Override
    public void handleKaiShouHu(KaiShouHuInfo kaiShouHuInfo) {
        // The lists are refreshed through the superclass, not handleKaiShouHu. The guard effect is
        // queued only when its view exists.
        super.onRefreshLists();
        if (shouHuLuxView != null) {
            shouHuLuxView.enqueue(kaiShouHuInfo);
            runOnUiThread(new ShouHuLuxRunnable(this));
        }
    }

    @Override
    public void handleSKK(SKKInfo skkInfo) {
        super.handleSKK(skkInfo);
        roomMsgView.handleSkk(skkInfo);
        EventBus.getDefault().post(dianZanData);
    }

    @Override
    public void handleSys(SYSInfo sysInfo) {
        super.handleSys(sysInfo);
        // Messages that need a tip go out as an event for a tip display instead of into the chat
        // list.
        if (sysInfo.isNeedTip()) {
            if (sysInfoData == null) {
                sysInfoData = new SysInfoData();
            }
            sysInfoData.tip = sysInfo.getMsg();
            EventBus.getDefault().post(sysInfoData);
        } else {
            roomMsgView.handleSys(sysInfo);
        }
    }

    @Override
    public void handleRichTxt(RichTxtInfo richTxtInfo) {
        super.handleRichTxt(richTxtInfo);
        roomMsgView.handleRichTxt(richTxtInfo);
    }

    @Override
    public void handleAlert(AlertInfo alertInfo) {
        super.handleAlert(alertInfo);
        roomMsgView.handleAlert(alertInfo);
    }

    @Override
    public void handleVerbose(VerboseInfo verboseInfo) {
        super.handleVerbose(verboseInfo);
        roomMsgView.handleVerbose(verboseInfo);
    }

    @Override
    public void handlePublicMsg(PublicMsg publicMsg) {
        super.handlePublicMsg(publicMsg);
        // Admin status is decided on this side from the sender id before the message is shown.
        publicMsg.isadmin = isAdmin(publicMsg.getFromid());
        roomMsgView.handlePublicMsg(publicMsg);
    }

    @Override
    public void handleBeginPay(BeginPayInfo beginPayInfo) {
        super.handleBeginPay(beginPayInfo);
        if (payBeginTipData == null) {
            payBeginTipData = new PayBeginTipShowData();
        }
        payBeginTipData.price = beginPayInfo.getPrice();
        payBeginTipData.mode = beginPayInfo.mode;
        EventBus.getDefault().post(payBeginTipData);
    }

    @Override
    public void handlePaySuccess(ShowPaySuccessInfo info) {
        super.handlePaySuccess(info);
        userCache.balance = info.balance;
        EventBus.getDefault().post(buildNotifyUserData());
        // Balance is updated before the success runnable is posted, so the runnable sees the new
        // value.
        postRunnable(new PaySuccessRunnable(this));
    }

    @Override
    public void handleSGG(SGGInfo sggInfo) {
        super.handleSGG(sggInfo);
        applyBalanceUpdate(sggInfo.getFromid(), sggInfo.getFromyue(), sggInfo.getFrombalance2(), sggInfo.getToid(), sggInfo.getToyue(), sggInfo.getTopoint());
        // Only gifts that can be shown reach the gift row, effects and chat. The balance update
        // above runs for every gift.
        if (sggInfo.isValiedGift()) { //如果可显示礼物
            showingGiftView.addGift(sggInfo);
            if (sggInfo.isLuxGift()) { //是豪华礼物
                luxGiftView.playGiftInfo(sggInfo);
            }
            roomMsgView.handleSgg(sggInfo);
        }
        // The daily task view may be absent, so the null check is needed.
        if (dayTaskFloatView != null) {
            dayTaskFloatView.onGiftSent(sggInfo);
        }
    }

    @Override
    public void handleSFM(SFMInfo sfmInfo) {
        super.handleSFM(sfmInfo);
        String touid = "";
        if (roomNumber.equals(sfmInfo.getRoomnumber())) {
            touid = currentUser.userid;
        }
        // touid stays empty unless the message belongs to this room, so balances and points from
        // other rooms never update this room.
        applyBalanceUpdate(sfmInfo.getFromid(), sfmInfo.getFromyue(), null, touid, sfmInfo.getToyue(), sfmInfo.getTopoint());
        onSfmInfo(sfmInfo);
        roomMsgView.handleSfm(sfmInfo);
    }

    @Override
    public void handleSAN(SANInfo sanInfo) {
        super.handleSAN(sanInfo);
        String touid = "";
        if (roomNumber.equals(sanInfo.getRoomnumber())) {
            touid = currentUser.userid;
        }
        applyBalanceUpdate(sanInfo.getFromid(), sanInfo.getFromyue(), null, touid, sanInfo.getToyue(), sanInfo.getTopoint());
        onSanInfo(sanInfo);
        roomMsgView.handleSan(sanInfo);
    }

    @Override
    public void handleGameWin(GameWinInfo gameWinInfo) {
        super.handleGameWin(gameWinInfo);
        if (daShangData == null) {
            daShangData = new DaShangData();
        }
        daShangData.info = gameWinInfo;
        EventBus.getDefault().post(daShangData);
    }

    @Override
    public void handleAddAdmin(AddAdmin addAdmin) {
        super.handleAddAdmin(addAdmin);
        // The message list is refreshed only when this user gains admin; losing it below uses the
        // async refresh.
        if (addAdmin.getUserid().equals(userCache.userid)) {
            roomMsgView.refreshAll();
        }
    }

    @Override
    public void handleDelAdmin(DelAdmin delAdmin) {
        super.handleDelAdmin(delAdmin);
        if (delAdmin.getUserid().equals(userCache.userid)) {
            roomMsgView.refreshAsync();
        }
    }

    @Override
    public void handleHBF(HBFInfo hbfInfo) {
        super.handleHBF(hbfInfo);
        // Red packets only debit the sender; with empty receiver fields, only the sender branch
        // can apply.
        applyBalanceUpdate(hbfInfo.getFromid(), hbfInfo.getFromyue(), null, "", "", "");
        // The packet animates toward redpackTopView when present, or toward the guard icon
        // otherwise.
        if (redpackTopView != null) {
            redPackLayout.setTopView(redpackTopView);
        } else {
            redPackLayout.setTopView(shouHuIconView);
        }
        redPackLayout.postRedPack(hbfInfo);
        roomMsgView.handleHbf(hbfInfo);
    }

    @Override
    public void handleHBQ(HBQInfo hbqInfo) {
        super.handleHBQ(hbqInfo);
        if (hbqInfo.getUserid().equals(userCache.userid)) {
            this.hbqInfo = hbqInfo;
            // The server may omit sid on the grab result; the last known sid is used instead,
            // which may be null if none was stored yet.
            if (StringUtil.isEmptyOrNull(this.hbqInfo.sid)) {
                this.hbqInfo.sid = lastSid;
            }
            runOnUiThread(new HbqResultRunnable(this));
        }
    }

    /**
     * Syncs the cached wallet balances and the room point total from a message that moved
     * currency. A null fromBalance2 leaves balance2 unchanged.
     */
    private void applyBalanceUpdate(String fromId, String fromBalance, String fromBalance2, String toId, String toBalance, String topoint) {
        // The sender check comes first, so if the same user is both sender and receiver, the
        // sender balance wins and the receiver balance is not applied.
        if (fromId.equals(userCache.userid)) {
            userCache.balance = fromBalance;
            if (!StringUtil.isEmptyOrNull(fromBalance2)) {
                userCache.balance2 = fromBalance2;
            }
            EventBus.getDefault().post(buildNotifyUserData());
            roomWebRL.refreshBalance();
            giftView.loadWanNengHuiBalance();
        } else if (toId.equals(userCache.userid)) {
            userCache.balance = toBalance;
            EventBus.getDefault().post(buildNotifyUserData());
            roomWebRL.refreshBalance();
        }

        // The room's point total changes only when the receiver is the room's current user and a
        // non-empty topoint came with the message.
        if (toId.equals(currentUser.userid) && !StringUtil.isEmptyOrNull(topoint)) {
            currentUser.totalpoint = topoint;
            buildRoomInfoChange().roompoint = topoint;
            buildRoomInfoChange().post();
        }
    }

    final void showFlyMsg(CostumFlyMsgExtra costumFlyMsgExtra, int type, String msg, String fromid, String state) {
        FlyMsgItem item = new FlyMsgItem();
        item.msg = msg;
        item.type = type;
        item.state = state;
        try {

            // Ids of zero or below get no avatar. A fromid that is null or not a number makes
            // Long.valueOf throw, and the catch also leaves the avatar null, so a bad id never
            // stops the fly message.
            if (Long.valueOf(fromid) <= 0) {
                item.avatar = null;
            } else {
                item.avatar = getAvatarUrl(fromid);
            }

        } catch (Exception e) {
            item.avatar = null;
        }

        flyMsgView.addMsg(costumFlyMsgExtra, item);
        if (firstMarqueeFlyView != null) {
            firstMarqueeFlyView.addMsg(costumFlyMsgExtra, item);
        }
        // Only the exact string "1" also posts the text as a SendGiftEvent; any other value,
        // including null, only shows the fly message.
        if ("1".equals(costumFlyMsgExtra.getTextscroll())) { //顶部滚动
            SendGiftEvent sendGiftEvent = new SendGiftEvent();
            sendGiftEvent.txt = msg;
            EventBus.getDefault().post(sendGiftEvent);
        }
    }

    @Override
    public void handleZhuChi(ZhuChiInfo zhuChi) {
        super.handleZhuChi(zhuChi);
        zhuChiInfo = zhuChi;
        // This user has become the host, so the viewer-side room service is released, both the
        // shared instance and the activity's own reference.
        if (userCache.userid.equals(zhuChi.userid)) {
            enabled = true;
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().release();
            }
            if (roomService != null) {
                roomService.release();
            }
        }
        if (zhuChiChangeData == null) {
            zhuChiChangeData = new ZhuChiChangeData();
        }
        // isXiaMai is always false here, since a ZhuChi message announces a host taking the seat.
        zhuChiChangeData.isXiaMai = false;
        EventBus.getDefault().post(zhuChiChangeData);
    }

    // Intentionally empty.
    private void emptyHook() {
    }

    // Intentionally empty.
    private void spareHook() {
    }

    @Override
    public void onAudioMixingStatus(MusicBgStatus musicBgStatus) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onSelfLeave() {

    }

    @Override
    public void onUserEnableVideo(String uid, boolean enabled) {

    }

    @Override
    public void onUserJoin(String uid) {

    }

    @Override
    public void onUserLeave(String uid) {

    }


    ImageView topImageView;
    private ImageView bgImageView;
    private ImageView coverView;
    ImageView bottomImage;
    Bitmap coverBitmap;
    Bitmap topBitmap;
    RoomWebRL roomWebRL;
    private FirstMarqueeFlyView firstMarqueeFlyView;
    private View redpackTopView;
    private boolean hasPager = false;
    private DayTaskFloatView dayTaskFloatView;
    private boolean pageOneInflated = false;

    // Three pages: covers at 0 and 2, the live room layout at 1.
    private class CoverPagerAdapter extends PagerAdapter {
        private Context context;
        private ArrayList<String> covers;

        public CoverPagerAdapter(Context context, ArrayList<String> covers) {
            this.context = context;
            this.covers = covers;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            View view = null;
            // Only pages 0 and 2 read from covers, so the list needs at least three entries, since
            // get(2) throws otherwise. The entry at index 1 is never read.
            if (position == 0 || position == 2) {
                String url = covers.get(position);

                // The layout is inflated with a null parent, so its own root layout params are
                // dropped and the pager applies its own.
                view = LayoutInflater.from(context).inflate(R.layout.layout_room_cover, null);

                ImageView imageView = view.findViewById(R.id.iv_cover);
                // The placeholder is loaded first so the page is never blank; an empty or null url
                // keeps the placeholder.
                ImageLoader.loadRes(context, imageView, R.drawable.cover_pre);
                if (!StringUtil.isEmptyOrNull(url)) {
                    ImageLoader.loadUrl(context, imageView, ApiUrls.getImgUrl(url));
                }
            } else if (position == 1) {
                // The room layout lives inside the pager page, so parentLayout and the views set
                // up by initPageOne exist only after the pager has built page 1. Until then they
                // stay null.
                view = LayoutInflater.from(context).inflate(R.layout.activity_fullscreenpull, null);
                parentLayout = view.findViewById(R.id.parentFL);
                // The flag is set before initPageOne so the setup code can see that page 1 now
                // exists.
                pageOneInflated = true;
                initPageOne();
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages are removed when they leave the pager's window. Page 1 can then be inflated
            // again, which runs initPageOne again and replaces the views it set up.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

}
