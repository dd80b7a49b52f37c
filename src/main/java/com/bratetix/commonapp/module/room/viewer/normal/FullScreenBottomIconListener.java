/*
 * Routes each tap on the room's bottom icon bar to the full-screen viewer activity, calling the
 * base listener first. Most handlers forward to a single activity method. Two carry logic of their
 * own: the mic handler chooses a voicing toggle from the room mode flags, and the video handler
 * flips a shared flag, reports the new state over the available room channels and updates the
 * icon.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;

class FullScreenBottomIconListener extends RoomBottomIconView.RoomBottomIconListener {
    final FullScreenPullActivity activity;

    FullScreenBottomIconListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onArrowClick() {
        super.onArrowClick();
        activity.switchPkMode();
    }

    @Override
    public void onCloseFunClick() {
        super.onCloseFunClick();
        activity.finish();
    }

    @Override
    public void onEditClick() {
        super.onEditClick();
        activity.closeTopPanel();
        activity.hideOtherPanels();
        activity.roomEditView.showEdit();
    }

    @Override
    public void onGameClick() {
        super.onGameClick();
        activity.refreshRoomState();
    }

    @Override
    public void onGiftClick() {
        super.onGiftClick();
        activity.syncCameraState();
    }

    @Override
    public void onAdvClick() {
        super.onAdvClick();
        activity.refreshLqAdvList();
    }

    @Override
    public void onLabaClick() {
        // Only the base behaviour runs here; the activity is not touched.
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
        // The three mode checks are separate ifs, not else-ifs, so each block whose condition
        // holds runs its own toggle in turn. Any one of the three lianmai flags enables this
        // block, and a null lianMaiPkView skips it.
        if (activity.isLianMaiLocked || activity.isChatPanelOpen || activity.isMicWaiting) {
            if (activity.lianMaiPkView != null) {
                if (activity.lianMaiPkView.isMicOn()) {
                    activity.stopVoicing();
                } else {
                    activity.startVoicing();
                }
            }
        }
        // The same toggle, driven by the marry view's mic state; any of the four marry flags
        // enables it, and a null marryLoveView skips it.
        if (activity.isMarryReady || activity.isMarryStarted || activity.isMarryRunning || activity.isMarryDone) {
            if (activity.marryLoveView != null) {
                if (activity.marryLoveView.isMicOn()) {
                    activity.stopVoicing();
                } else {
                    activity.startVoicing();
                }
            }
        }
        // In audio mode the choice reads audioUserView.isVoicing() rather than a view's mic state.
        if (activity.isAudioMode()) {
            if (activity.audioUserView.isVoicing()) {
                activity.stopVoicing();
            } else {
                activity.startVoicing();
            }
        }
    }

    @Override
    public void onWaitServerClick() {
        super.onWaitServerClick();
        activity.refreshMicWaitList();
    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();
        activity.showMoreDialog();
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
        // isFirstEnter is used as the video on/off flag. After the flip, true sends an empty cover
        // string and sets the icon to on, while false sends the image URL built from
        // roomInfo.upload_cover.
        activity.isFirstEnter = !activity.isFirstEnter;
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendVideoStatus(activity.roomNumber, activity.isFirstEnter ? "" : ApiUrls.getImgUrl(activity.roomInfo.upload_cover));
        }
        if (activity.roomConnectHelper != null) {
            // The ternary is written in the opposite order to the one above but gives the same
            // value for each flag state.
            activity.roomConnectHelper.sendVideoStatus(activity.roomNumber, !activity.isFirstEnter ? ApiUrls.getImgUrl(activity.roomInfo.upload_cover) : "");
        }
        activity.bottomIconView.setVideoOn(activity.isFirstEnter);
    }

    @Override
    public void onWanClick() {
        super.onWanClick();
        activity.showMicInviteDialog();
    }
}
