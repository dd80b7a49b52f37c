/*
 * Handles the more-function dialog for the full-screen viewer. Some entries forward straight to
 * the activity. The animation and gift-music entries toggle luxGiftView, show a toast for the new
 * state and mirror it into moreFunctionDialog. The fly-message, anchor-mic and anchor-video
 * entries change view visibility, player mute or the cover flag. The PkLuandou, marry and team Pk
 * entries do nothing while isAnyPanelShowing() is true. When no panel is showing, the marry and
 * team Pk entries send a ready command over RoomService and roomConnectHelper, each checked on its
 * own.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.morefunction.RoomFunctionDialog;
import com.bratetix.commonapp.pojo.game.GameItem;

class MoreFunctionListener extends RoomFunctionDialog.FunctionListener {

    final FullScreenPullActivity activity;

    MoreFunctionListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onZadan(GameItem item) {
        super.onZadan(item);
        // Passes the item's http_address and getGameHW() to handleBottomUrl; a null item would
        // throw here.
        activity.handleBottomUrl(item.http_address, item.getGameHW());
    }


    @Override
    public void onAdmin() {
        super.onAdmin();
        activity.showAdminDialog();
    }

    @Override
    public void onAnimate() {
        super.onAnimate();
        activity.luxGiftView.setAnimEnabled(!activity.luxGiftView.isAnimEnabled());
        if (activity.luxGiftView.isAnimEnabled()) {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_13));
        } else {
            activity.showToast(activity.getResources().getString(R.string.ROOM_tip_14));
        }
        activity.moreFunctionDialog.setAnimateOn(activity.luxGiftView.isAnimEnabled());
    }

    @Override
    public void onFlyMsg() {
        super.onFlyMsg();
        boolean open = false;
        // Only VISIBLE counts as shown. INVISIBLE and GONE both switch the view to VISIBLE, and
        // the dialog switch is then set to match.
        if (activity.flyMsgView.getVisibility() == View.VISIBLE) {
            activity.flyMsgView.setVisibility(View.INVISIBLE);
            open = false;
        } else {
            activity.flyMsgView.setVisibility(View.VISIBLE);
            open = true;
        }
        activity.moreFunctionDialog.setFlyMsgOn(open);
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
    public void onMsgHistory() {
        super.onMsgHistory();
        activity.showUserListDialog();
    }

    @Override
    public void onPkLuandou() {
        super.onPkLuandou();
        // While any panel is showing, the tap is dropped without any feedback to the user.
        if (activity.isAnyPanelShowing()) {
            return;
        }
        activity.requestUserInfo();
    }

    @Override
    public void onMarry() {
        super.onMarry();
        if (activity.isAnyPanelShowing()) {
            return;
        }
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendMarryReady();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMarryReady();
        }
    }

    @Override
    public void onTeamPk() {
        super.onTeamPk();
        if (activity.isAnyPanelShowing()) {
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
    public void onAnchorMicChanged(boolean isOpen) {
        super.onAnchorMicChanged(isOpen);
        // isOpen true maps to setPlayerMute(0) and false maps to setPlayerMute(1).
        activity.playerView.setPlayerMute(isOpen ? 0 : 1);
    }

    @Override
    public void onAnchorVideo() {
        super.onAnchorVideo();
        // Flips isCoverShowing, redraws the cover from it, then mirrors it into the dialog's
        // anchor-video switch. refreshCoverImage must run after the flip to see the new value.
        activity.isCoverShowing = !activity.isCoverShowing;
        activity.refreshCoverImage();
        activity.moreFunctionDialog.setAnchorVideoOn(activity.isCoverShowing);
    }
}
