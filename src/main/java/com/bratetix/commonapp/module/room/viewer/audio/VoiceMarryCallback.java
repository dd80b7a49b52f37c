/*
 * Connects the marry seat view's callbacks to the audio pull screen. Each room action is sent on
 * the room service and on the screen's room connection, each one only if it exists: mic apply and
 * cancel, start, ready, choose, publish and end. Host and seat clicks open user info or the
 * screen's seat handling. Status and layout changes refresh the control or move the message area.
 * onStartClick and onCloseClick skip the superclass call.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceMarryStatus;

import lib.util.StringUtil;

class VoiceMarryCallback extends VoiceMarryView.VoiceMarryListener {
    final AudioPullActivity activity;

    VoiceMarryCallback(AudioPullActivity pullActivity) {
        activity = pullActivity;
    }

    @Override
    public void onHostClick(String mUserId, String from) {
        super.onHostClick(mUserId, from);
        // Own id shows the current user's info, any other id shows a user card, and an empty id
        // shows the host taken from the control.
        if (!StringUtil.isEmptyOrNull(mUserId)) {
            if (activity.userCache.userid.equals(mUserId)) {
                activity.showMyInfo();
            } else {
                activity.showUserCard(mUserId, null, false);
            }
        } else {
            activity.showHostInfo(activity.audioUserControl.getHostUser());
        }
    }


    @Override
    public void onDownClick() {
        super.onDownClick();

        if (RoomService.hasInstance()) {
            RoomService.getInstance().sendMicCancel(activity.userCache.usernumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicCancel(activity.userCache.usernumber);
        }
    }

    @Override
    public void onApplyClick() {
        super.onApplyClick();
        // This apply sends the user number, nickname and gender but no seat position, unlike the
        // full apply used by the order view.
        if (RoomService.hasInstance()) {
            RoomService.getInstance().sendMicApplyWithGender(activity.userCache.usernumber, activity.userCache.nickname, activity.userCache.gender);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicApplyWithGender(activity.userCache.usernumber, activity.userCache.nickname, activity.userCache.gender);
        }
    }

    @Override
    public void onNextClick() {
        super.onNextClick();
        // Next sends the same start message as onStartClick.
        if (RoomService.hasInstance()) {
            RoomService.getInstance().sendStartMarry();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendStartMarry();
        }
    }


    @Override
    public void onPublishClick() {
        super.onPublishClick();
        if (RoomService.hasInstance()) {
            RoomService.getInstance().sendPublicResult();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendPublicResult();
        }
    }


    @Override
    public void onStartClick() {
        // No superclass call runs before sending, unlike the other clicks.
        if (RoomService.hasInstance()) {
            RoomService.getInstance().sendStartMarry();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendStartMarry();
        }
    }

    @Override
    public void onEndClick() {
        super.onEndClick();
        if (RoomService.hasInstance()) {
            RoomService.getInstance().sendMarryEnd();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMarryEnd();
        }
    }


    @Override
    public void onLayoutChanged() {
        super.onLayoutChanged();
        activity.updateMsgPosition();
    }

    @Override
    public void onOwnerChanged(boolean isOwner) {
        super.onOwnerChanged(isOwner);
        // The control receives the owner flag first. After that, both branches call the screen
        // with false.
        activity.audioUserControl.setOwner(isOwner);
        if (isOwner) {
            activity.onOwnerChanged(false);
            // On becoming owner, "ready" is sent automatically only if the control asks for it and
            // the own mic is open.
            if (activity.audioUserControl.shouldSendReady()) {
                if (activity.isSelfMicOpen()) {
                    if (RoomService.hasInstance()) {
                        RoomService.getInstance().sendMarryReady();
                    }
                    if (activity.roomConnectHelper != null) {
                        activity.roomConnectHelper.sendMarryReady();
                    }
                }
            }
        } else {
            activity.onOwnerChanged(false);
        }
    }

    @Override
    public void onSeatValueClick(int userType) {
        super.onSeatValueClick(userType);
        activity.showMicOperation(userType);
    }

    @Override
    public void onReadyClick() {
        super.onReadyClick();
        // Manual ready. It sends the same message that an owner change above may send on its own.
        if (RoomService.hasInstance()) {
            RoomService.getInstance().sendMarryReady();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMarryReady();
        }
    }

    @Override
    public void onMicPermissionChanged(boolean canMic) {
        super.onMicPermissionChanged(canMic);
        if (canMic) {
            activity.onOwnerChanged(false);
        }
    }

    @Override
    public void onSeatClick(String userid, boolean afterDown, boolean needRemoveWait, int seatIndex) {
        super.onSeatClick(userid, afterDown, needRemoveWait, seatIndex);
        activity.handleSeatClick(userid, afterDown, needRemoveWait, seatIndex);
    }

    @Override
    public void onChooseClick(String mUserId) {
        super.onChooseClick(mUserId);
        // The chosen user's id is sent exactly as given, with no empty check.
        if (RoomService.hasInstance()) {
            RoomService.getInstance().sendMarryChoose(mUserId);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMarryChoose(mUserId);
        }
    }

    @Override
    public void onStatusChanged(VoiceMarryStatus status) {
        super.onStatusChanged(status);
        // The control is refreshed only when canShowWait is false. isMaster is read from the
        // control in the plain layout and is false otherwise.
        if (!status.canShowWait) {
            boolean isMaster = false;
            if (activity.isPlainLayout()) {
                isMaster = activity.audioUserControl.isMaster();
            }
            activity.audioUserControl.refresh(0, isMaster);

        }
    }

    @Override
    public void onCloseClick() {
        // Hands the sendMarryOver call to the screen's toRoom as a lambda, instead of calling the
        // two channels directly. No superclass call runs.
        activity.toRoom(s -> s.sendMarryOver());
    }
}
