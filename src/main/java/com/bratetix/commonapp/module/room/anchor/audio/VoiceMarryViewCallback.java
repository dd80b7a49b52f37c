/*
 * Maps VoiceMarryView actions onto room messages and activity updates for the push activity. Most
 * buttons send a marry message (ready, end, over, camera, setting or choose) through the
 * RoomService when it is active and through roomConnectHelper when it is not null, so both may
 * carry the same message. Several handlers reuse others: ready calls onDianClick, end calls
 * onPauseClick, choose calls onUserChanged, and layout changes call onRefreshClick. Changing one
 * of these therefore changes both paths. Start and publish go through the activity's toRoom
 * instead.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceMarryStatus;

import lib.util.StringUtil;

class VoiceMarryViewCallback extends VoiceMarryView.VoiceMarryListener {
    final AudioPushActivity activity;

    VoiceMarryViewCallback(final AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHostClick(final String userid, final String position) {
        super.onHostClick(userid, position);
        if (!StringUtil.isEmptyOrNull(userid)) {
            if (activity.userCache.userid.equals(userid)) {
                activity.showOffMicConfirm();
            } else {
                activity.showUserCard(userid, null, false);
            }
        } else {
            activity.showUserMenu(activity.audioUserControl.getHostUser());
        }
    }

    @Override
    public void onDownClick() {
        super.onDownClick();
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendMicCancel(activity.userCache.usernumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicCancel(activity.userCache.usernumber);
        }
    }

    @Override
    public void onApplyClick() {
        super.onApplyClick();
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendMicApplyWithGender(activity.userCache.usernumber, activity.userCache.nickname, activity.userCache.gender);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicApplyWithGender(activity.userCache.usernumber, activity.userCache.nickname, activity.userCache.gender);
        }
    }

    @Override
    public void onCloseClick() {
        super.onCloseClick();
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendMarryOver();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMarryOver();
        }
    }

    @Override
    public void onPauseClick() {
        super.onPauseClick();
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendMarryEnd();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMarryEnd();
        }
    }

    @Override
    public void onCameraClick() {
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendMarryCamera();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMarryCamera();
        }
    }

    @Override
    public void onSettingClick() {
        super.onSettingClick();
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendMarrySetting();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMarrySetting();
        }
    }

    @Override
    public void onRefreshClick() {
        super.onRefreshClick();
        // Refresh only recomputes the message area height through updateMsgHeight; no room message
        // is sent.
        activity.updateMsgHeight();
    }

    @Override
    public void onOwnerChanged(final boolean isOwner) {
        super.onOwnerChanged(isOwner);
        activity.bottomIconView.setMicStatus(isOwner);
        if (isOwner) {
            activity.refreshMicState(false);
            // On gaining ownership, a ready message is sent only if the user is on mic and the
            // control also reports open. Losing ownership only refreshes the mic state.
            if (activity.audioUserControl.isSelfOnMic() && activity.audioUserControl.isOpen()) {
                if (RoomService.isServiceActive()) {
                    RoomService.getInstance().sendMarryReady();
                }
                if (activity.roomConnectHelper != null) {
                    activity.roomConnectHelper.sendMarryReady();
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
            RoomService.getInstance().sendMarryReady();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMarryReady();
        }
    }

    @Override
    public void onMicPermissionChanged(final boolean hasMic) {
        super.onMicPermissionChanged(hasMic);
        if (hasMic) {
            activity.refreshMicState(false);
        }
    }

    /**
     * Sends the chosen manager id as given, with no empty or null check.
     */
    @Override
    public void onUserChanged(final String newManagerid) {
        super.onUserChanged(newManagerid);
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendMarryChoose(newManagerid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMarryChoose(newManagerid);
        }
    }

    @Override
    public void onSeatClick(final String position, final boolean isEmpty, final boolean isonmic, final int enterType) {
        super.onSeatClick(position, isEmpty, isonmic, enterType);
        // The view's own isEmpty and isonmic flags reach super but not the activity. The activity
        // instead gets the user id and the lock and mute flags looked up from the audio user
        // control for this position. position must be a decimal integer string, or
        // Integer.parseInt throws NumberFormatException.
        activity.handleSeatClick(activity.audioUserControl.getMicUserId(position), activity.audioUserControl.isMicLock(position),
                activity.audioUserControl.isMicMute(position), Integer.parseInt(position));
    }

    @Override
    public void onStatusChanged(final VoiceMarryStatus status) {
        super.onStatusChanged(status);
        // While the status cannot show the wait state, updateMic is called with 0 as its first
        // argument. The mic is enabled only if the activity uses user control and that control
        // allows opening the mic; otherwise it is passed as disabled.
        if (!status.canShowWait) {
            boolean microEnable = false;
            if (activity.useUserControl()) {
                microEnable = activity.audioUserControl.canOpenMic();
            }
            activity.bottomIconView.updateMic(0, microEnable);
        }
    }

    @Override
    public void onReadyClick() {
        // Reuses the dian handler in full, including its super.onDianClick call, so the base class
        // sees a dian click rather than a ready click.
        onDianClick();
    }

    @Override
    public void onStartClick() {
        // Hands sending to the activity's toRoom as a lambda, rather than checking RoomService and
        // roomConnectHelper here as the other buttons do.
        activity.toRoom(s -> s.sendStartMarry());
    }

    @Override
    public void onPublishClick() {
        activity.toRoom(s -> s.sendPublicResult());
    }

    @Override
    public void onEndClick() {
        onPauseClick();
    }

    @Override
    public void onChooseClick(final String userid) {
        onUserChanged(userid);
    }

    @Override
    public void onLayoutChanged() {
        onRefreshClick();
    }
}
