/*
 * Handles each button of the room's more-function dialog by calling into FullScreenPushActivity.
 * Toggles change activity state and then write the new state back into moreFunctionDialog so its
 * switches match. PK entries first check isBusy and set frameIndex (0 for plain PK, 1 for the
 * melee, 2 for the product PK), which PkResultListener later reads to pick the send call. Network
 * commands go to RoomService when active and to roomConnectHelper when present.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Intent;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.morefunction.RoomFunctionDialog;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonbase.config.UrlBuilder;

class MoreFunctionListener extends RoomFunctionDialog.FunctionListener {

    final FullScreenPushActivity activity;

    MoreFunctionListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onZadan(GameItem item) {
        super.onZadan(item);
        activity.openBottomUrl(item.http_address, item.getGameHW());
    }

    @Override
    public void onAdmin() {
        super.onAdmin();
        activity.openAdminList();
    }

    @Override
    public void onAnimate() {
        super.onAnimate();
        // Flips the flag and then reads it back, so the toast and the dialog switch both show the
        // new value.
        activity.luxGiftView.setAnimEnabled(!activity.luxGiftView.isAnimEnabled());
        if (activity.luxGiftView.isAnimEnabled()) {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_13));
        } else {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_14));
        }
        activity.moreFunctionDialog.setAnimateOn(activity.luxGiftView.isAnimEnabled());
    }

    @Override
    public void onBeauty() {
        super.onBeauty();
        activity.toggleBeauty();
        activity.moreFunctionDialog.setBeautyOn(activity.isBeautyEnabled());
    }

    @Override
    public void onBeautyOp() {
        super.onBeautyOp();
        activity.showBeautyDialog();

    }

    @Override
    public void onCamera() {
        super.onCamera();
        activity.switchCamera3();
    }

    @Override
    public void onFlyMsg() {
        super.onFlyMsg();
        // INVISIBLE rather than GONE hides the fly messages but keeps their layout space.
        if (activity.normalFlyMsg.getVisibility() == View.VISIBLE) {
            activity.normalFlyMsg.setVisibility(View.INVISIBLE);
            activity.moreFunctionDialog.setFlyMsgOn(false);
        } else {
            activity.normalFlyMsg.setVisibility(View.VISIBLE);
            activity.moreFunctionDialog.setFlyMsgOn(true);
        }
    }

    @Override
    public void onGztj() {
        super.onGztj();
        activity.roomHelper.requestRecommend(activity, activity.roomNumber);
    }

    @Override
    public void onGame() {
        super.onGame();
        activity.showGameDialog();
    }

    @Override
    public void onGiftMusic() {
        super.onGiftMusic();
        activity.luxGiftView.setMp3Enabled(!activity.luxGiftView.isMp3Enabled());
        if (activity.luxGiftView.isMp3Enabled()) {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_11));
        } else {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_12));
        }
        activity.moreFunctionDialog.setGiftMusicOn(activity.luxGiftView.isMp3Enabled());
    }

    @Override
    public void onLight() {
        super.onLight();
        // The dialog gets the camera facing as well as the torch state, since both are passed to
        // setLightState.
        activity.toggleTorch();
        activity.moreFunctionDialog.setLightState(activity.isLightOn(), activity.isFrontCamera());
    }

    @Override
    public void onPkLuandou() {
        super.onPkLuandou();
        if (activity.isBusy()) {
            return;
        }
        // Index 1 makes PkResultListener send the Luandou variant of the PK request.
        activity.frameIndex = 1;
        activity.showPkDialog2();
    }

    @Override
    public void onMsgHistory() {
        super.onMsgHistory();
        activity.showRoomPopupDialog();
    }

    @Override
    public void onMarry() {
        super.onMarry();
        if (activity.isBusy()) {
            return;
        }
        // Sends the marry-ready command on every available channel; when busy nothing is sent.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendMarryReady();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMarryReady();
        }
    }

    @Override
    public void onMirror() {
        super.onMirror();
        activity.toggleMirror();
        activity.moreFunctionDialog.setMirrorOn(activity.isMirrorOn());
    }

    @Override
    public void onPk() {
        super.onPk();
        if (activity.isBusy()) {
            return;
        }
        // Index 0 makes PkResultListener send the plain PK request.
        activity.frameIndex = 0;
        activity.showPkDialog2();
    }

    @Override
    public void onPaster() {
        super.onPaster();
        Intent intent = new Intent();
        // The web page is opened with the current token and the room number added to its URL.
        intent.putExtra("URL", UrlBuilder.withTokenAndRoom(ApiUrls.WEB_HOST + "/iumobile/h5/templates/paster.html", UserCache.getInstance().getCache().token, activity.roomNumber));
        PageRouter.getActivity("WEBACTIVITY").open(activity, intent);
    }

    @Override
    public void onPayMode() {
        super.onPayMode();
        // When shoufei_type is "2" and pay mode is on, turning it off is refused with a toast.
        // Every other case toggles, then syncs the switch from payModeOn.
        if ("2".equals(activity.roomInfo.shoufei_type) && activity.payModeOn) {
            activity.showToast(activity.getResources().getString(R.string.shoufei_mode_bunengguan));
        } else {
            activity.togglePayMode();
            activity.moreFunctionDialog.setPayModeOn(activity.payModeOn);
        }
    }

    @Override
    public void onPassword() {
        super.onPassword();
        activity.togglePassword();
        activity.moreFunctionDialog.setPayModeOn(activity.hasRoomPassword());
    }

    @Override
    public void onRedPack() {
        super.onRedPack();
        activity.showFaHongBao();
    }

    @Override
    public void onTeamPk() {
        super.onTeamPk();
        if (activity.isBusy()) {
            return;
        }
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendTeamPkReady();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendTeamPkReady();
        }
    }

    @Override
    public void onWish() {
        super.onWish();
        activity.showWishDialog();
    }

    @Override
    public void onPkProduct() {
        super.onPkProduct();
        if (activity.isBusy()) {
            return;
        }
        // Index 2 makes PkResultListener send the Mall variant of the PK request.
        activity.frameIndex = 2;
        activity.showPkDialog2();
    }

    @Override
    public void onSetting() {
        super.onSetting();
        Intent intent = new Intent();
        // Only the token is added to this URL, not the room number.
        intent.putExtra("URL", UrlBuilder.withToken(ApiUrls.WEB_HOST + "iumobile/h5/templates/room_password.html?", activity.userCache.token));
        PageRouter.getActivity("WEBACTIVITY").open(activity, intent);
    }

    @Override
    public void onAnchorMicChanged(boolean checked) {
        super.onAnchorMicChanged(checked);
        // checked true unmutes local audio on both the engine and its pusher, and false mutes
        // both.
        if (checked) {
            activity.agoraEngine.muteLocalAudio(false);
            activity.agoraEngine.getPusher().setMuteAudio(false);
            // 打开麦克风
        } else {
            activity.agoraEngine.muteLocalAudio(true);
            activity.agoraEngine.getPusher().setMuteAudio(true);
        }
    }

    @Override
    public void onLxgbChanged(boolean checked) {
        super.onLxgbChanged(checked);
        // The flag is stored first because updateLxgb is called right after to apply it.
        activity.lxgbEnabled = checked;
        activity.updateLxgb();
    }

    @Override
    public void onSysMsgChanged(boolean checked) {
        super.onSysMsgChanged(checked);
        activity.sysMsgEnabled = checked;

    }

    @Override
    public void onSearchAdmin() {
        super.onSearchAdmin();
    }
}
