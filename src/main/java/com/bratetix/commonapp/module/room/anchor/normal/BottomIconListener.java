/*
 * Routes taps on the room's bottom icon bar to FullScreenPushActivity. Each override first calls
 * the base listener's handler, and most then delegate to a single activity method. The video
 * toggle works differently: it flips the activity's firstFrame flag and reports the new state over
 * RoomService when that service is active, and over roomConnectHelper when it is set.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;

class BottomIconListener extends RoomBottomIconView.RoomBottomIconListener {
    final FullScreenPushActivity activity;

    BottomIconListener(
            FullScreenPushActivity activity){

        this.activity=activity;
    }

    @Override
    public void onArrowClick() {
        super.onArrowClick();
        activity.toggleBottomIcons();
    }

    @Override
    public void onCloseFunClick() {
        super.onCloseFunClick();
        activity.finish();
    }

    @Override
    public void onEditClick() {
        super.onEditClick();
        // The edit text is synced before showRoomEdit and showEdit bring the edit area up.
        activity.syncEditText();
        activity.showRoomEdit();
        activity.roomEditView.showEdit();
    }

    @Override
    public void onGameClick() {
        super.onGameClick();
        activity.showGameDialog();
    }

    @Override
    public void onGiftClick() {
        super.onGiftClick();
        activity.openGiftPanel();
    }

    @Override
    public void onAdvClick() {
        super.onAdvClick();
        activity.showWishDialog();
    }

    @Override
    public void onLabaClick() {
        super.onLabaClick();
    }

    @Override
    public void onMallClick() {
        super.onMallClick();
        activity.showProductList();
    }

    @Override
    public void onMicClick() {
        super.onMicClick();
    }

    @Override
    public void onWaitServerClick() {
        super.onWaitServerClick();
    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();
        activity.showMoreFunctionDialog();
    }

    @Override
    public void onPrivateClick() {
        super.onPrivateClick();
        activity.openPrivateRoom();
    }

    @Override
    public void onShareClick() {
        super.onShareClick();
        activity.share();
    }

    @Override
    public void onVideoClick() {
        super.onVideoClick();
        // Here firstFrame serves as the video-on flag; it is flipped first so both sends and the
        // icon update below see the new state.
        activity.firstFrame = !activity.firstFrame;
        if (RoomService.isServiceActive()) {
            // With video on, the status carries an empty string; with video off, it carries the
            // full URL of roomInfo.upload_cover. For example, turning video off sends the cover
            // image address.
            RoomService.getInstance().sendVideoStatus(activity.roomNumber, activity.firstFrame ? "" : ApiUrls.getImgUrl(activity.roomInfo.upload_cover));
        }
        if (activity.roomConnectHelper != null) {
            // This is the same value as the RoomService send, written with the condition inverted;
            // the two checks are independent, so both channels fire when both are available.
            activity.roomConnectHelper.sendVideoStatus(activity.roomNumber, !activity.firstFrame ? ApiUrls.getImgUrl(activity.roomInfo.upload_cover) : "");
        }
        activity.bottomIconView.setVideoOn(activity.firstFrame);
    }

    @Override
    public void onWanClick() {
        super.onWanClick();
        activity.refreshWanList();
    }
}
