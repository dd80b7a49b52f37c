/*
 * Connects the order seat view's callbacks to the audio pull screen. Seat and host clicks open
 * menus or user cards. Mic apply and mic cancel go to the room service and to the screen's room
 * connection, each one only if it exists. The order list and web pages open as new screens. Every
 * override calls the superclass first except onHostClick and onSeatClick.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.content.Intent;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.activity.OrderListH5Activity;
import com.bratetix.commonapp.module.room.extra.audio.userview.OrderUserView;
import com.bratetix.commonapp.widget.activity.web.H5SingleActivity;

import lib.util.StringUtil;

class OrderViewCallback extends OrderUserView.OrderListener {
    final AudioPullActivity activity;

    OrderViewCallback(AudioPullActivity pullActivity) {
        activity = pullActivity;
    }

    @Override
    public void onSeatValueClick(int userType) {
        super.onSeatValueClick(userType);
        activity.showMicOperation(userType);
    }

    @Override
    public void onWaitClick() {
        super.onWaitClick();
        activity.refreshMicWaitList();
    }

    @Override
    public void onDownClick() {
        super.onDownClick();
        // Cancels the current user's mic by user number on each channel that exists. With neither
        // channel present, nothing is sent.
        if (RoomService.hasInstance()) {
            RoomService.getInstance().sendMicCancel(activity.userCache.usernumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicCancel(activity.userCache.usernumber);
        }
    }

    @Override
    public void onEditClick() {
        super.onEditClick();
        activity.openPaiDanH5();
    }

    @Override
    public void onOrderListClick() {
        super.onOrderListClick();
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", activity.roomNumber);
        OrderListH5Activity.start(activity, intent);
    }

    @Override
    public void onPaiClick() {
        super.onPaiClick();
        Intent intent = new Intent();
        UserCache userCache = UserCache.getInstance().getCache();
        // The page URL is WEB_HOST followed by a path built from the current token and the room
        // number.
        intent.putExtra("URL", ApiUrls.WEB_HOST + ApiUrls.getThumbType1Url(userCache.token, activity.roomNumber));
        H5SingleActivity.start(activity, intent);
    }

    @Override
    public void onDianClick() {
        super.onDianClick();
        if (RoomService.hasInstance()) {
            // The seat to apply for comes from getApplyPosition at click time, and it is read
            // separately for each channel.
            RoomService.getInstance().sendMicApplyFull(activity.userCache.usernumber, activity.userCache.nickname, activity.audioUserControl.getApplyPosition(), activity.userCache.gender);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicApplyFull(activity.userCache.usernumber, activity.userCache.nickname, activity.audioUserControl.getApplyPosition(), activity.userCache.gender);
        }
    }

    @Override
    public void onOwnerChanged(boolean isOwner) {
        super.onOwnerChanged(isOwner);

        // The control receives the owner flag first. After that, both branches call the screen
        // with false, whatever isOwner is.
        activity.audioUserControl.setOwner(isOwner);

        if (isOwner) {
            activity.onOwnerChanged(false);
        } else {
            activity.onOwnerChanged(false);
        }
    }

    @Override
    public void onHostClick(String userid, String from) {
        // A non-empty id shows the current user's own info when it matches the logged-in user, and
        // a user card for anyone else. An empty id shows the host taken from the control.
        if (!StringUtil.isEmptyOrNull(userid)) {
            if (activity.userCache.userid.equals(userid)) {
                activity.showMyInfo();
            } else {
                activity.showUserCard(userid, null, false);
            }
        } else {
            activity.showHostInfo(activity.audioUserControl.getHostUser());
        }
    }

    @Override
    public void onMicPermissionChanged(boolean canMic) {
        super.onMicPermissionChanged(canMic);
        // Only a gained permission updates the screen. A lost one does nothing beyond the
        // superclass call.
        if (canMic) {
            activity.onOwnerChanged(false);
        }
    }

    @Override
    public void onSeatClick(String userid, boolean afterDown, boolean needRemoveWait, int seatIndex) {
        activity.handleSeatClick(userid, afterDown, needRemoveWait, seatIndex);
    }
}
