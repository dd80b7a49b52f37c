package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceMarryStatus;

import lib.util.StringUtil;

/**
 * Routes marriage-mode actions to the activity; every command goes to the room service when active
 * and to the room client when present.
 */
class VoiceMarryViewCallback extends VoiceMarryView.VoiceMarryListener {
    final AudioPushActivity activity;

    VoiceMarryViewCallback(final AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHostClick(final String userid, final String position) {
        super.onHostClick(userid, position);
        if (!StringUtil.isEmptyOrNull(userid)) {
            if (activity.userInfo.userid.equals(userid)) {
                activity.showMyInfoDialog();
            } else {
                activity.showUserCard(userid, null, false);
            }
        } else {
            activity.showUserMenu(activity.seatHelper.getHostSeatUser());
        }
    }

    @Override
    public void onDownClick() {
        super.onDownClick();
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendMicCancel(activity.userInfo.usernumber);
        }
        if (activity.roomClient != null) {
            activity.roomClient.sendMicCancel(activity.userInfo.usernumber);
        }
    }

    @Override
    public void onApplyClick() {
        super.onApplyClick();
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendMicApply(activity.userInfo.usernumber, activity.userInfo.nickname, activity.userInfo.gender);
        }
        if (activity.roomClient != null) {
            activity.roomClient.sendMicApply(activity.userInfo.usernumber, activity.userInfo.nickname, activity.userInfo.gender);
        }
    }

    @Override
    public void onCloseClick() {
        super.onCloseClick();
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendMarryClose();
        }
        if (activity.roomClient != null) {
            activity.roomClient.sendMarryClose();
        }
    }

    @Override
    public void onPauseClick() {
        super.onPauseClick();
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendMarryPause();
        }
        if (activity.roomClient != null) {
            activity.roomClient.sendMarryPause();
        }
    }

    /**
     * Unlike the other handlers, this does not call super first.
     */
    @Override
    public void onCameraClick() {
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendMarryCamera();
        }
        if (activity.roomClient != null) {
            activity.roomClient.sendMarryCamera();
        }
    }

    @Override
    public void onSettingClick() {
        super.onSettingClick();
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendMarrySetting();
        }
        if (activity.roomClient != null) {
            activity.roomClient.sendMarrySetting();
        }
    }

    @Override
    public void onRefreshClick() {
        super.onRefreshClick();
        // A refresh only repositions the message area and sends nothing.
        activity.updateMsgPosition();
    }

    @Override
    public void onOwnerChanged(final boolean isOwner) {
        super.onOwnerChanged(isOwner);
        activity.micPanel.setOnMic(isOwner);
        if (isOwner) {
            activity.refreshMicState(false);
            // Becoming owner also sends the marriage status, but only while on a seat with the mic
            // config open.
            if (activity.seatHelper.isOnSeat() && activity.micConfig.isOpen()) {
                if (RoomService.isServiceActive()) {
                    RoomService.getInstance().sendMarryStatus();
                }
                if (activity.roomClient != null) {
                    activity.roomClient.sendMarryStatus();
                }
            }
        } else {
            activity.refreshMicState(false);
        }
    }

    @Override
    public void onSeatValueClick(final int index) {
        super.onSeatValueClick(index);
        activity.handleSeatIndex(index);
    }

    @Override
    public void onDianClick() {
        super.onDianClick();
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendMarryStatus();
        }
        if (activity.roomClient != null) {
            activity.roomClient.sendMarryStatus();
        }
    }

    @Override
    public void onMicPermissionChanged(final boolean hasMic) {
        super.onMicPermissionChanged(hasMic);
        if (hasMic) {
            activity.refreshMicState(false);
        }
    }

    @Override
    public void onUserChanged(final String newManagerid) {
        super.onUserChanged(newManagerid);
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendMarryUser(newManagerid);
        }
        if (activity.roomClient != null) {
            activity.roomClient.sendMarryUser(newManagerid);
        }
    }

    @Override
    public void onSeatClick(final String position, final boolean isEmpty, final boolean isonmic, final int enterType) {
        super.onSeatClick(position, isEmpty, isonmic, enterType);
        activity.handleSeatClick(position, isEmpty, isonmic, enterType);
    }

    @Override
    public void onStatusChanged(final VoiceMarryStatus status) {
        super.onStatusChanged(status);
        // When the status does not allow a wait, seat 0's mic is set. It can be enabled only in
        // voice-control mode and only if the seat helper enables it; otherwise it is always
        // disabled.
        if (!status.canShowWait) {
            boolean microEnable = false;
            if (activity.isVoiceControlMode()) {
                microEnable = activity.seatHelper.isMicEnabled();
            }
            activity.micPanel.updateMic(0, microEnable);
        }
    }
}
