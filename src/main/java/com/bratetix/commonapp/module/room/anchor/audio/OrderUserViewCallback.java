/*
 * Handles events from the order user view for the push activity. Seat taps and indexes go to the
 * activity's seat handlers, mic cancel and mic apply requests are sent to the room, and several
 * buttons open H5 pages or lists. Outgoing messages use up to two channels: the RoomService when
 * it is active, and roomConnectHelper when it is not null. A single click may therefore send the
 * same request on both.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.content.Intent;

import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.activity.OrderListH5Activity;
import com.bratetix.commonapp.module.room.extra.audio.userview.OrderUserView;
import com.bratetix.commonapp.widget.activity.web.H5SingleActivity;

import lib.util.StringUtil;

class OrderUserViewCallback extends OrderUserView.OrderListener {
    final AudioPushActivity activity;

    OrderUserViewCallback(final AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeatValueClick(final int index) {
        super.onSeatValueClick(index);
        activity.handleSeatIndex(index);
    }

    @Override
    public void onWaitClick() {
        super.onWaitClick();
        activity.showAdminList();
    }

    @Override
    public void onDownClick() {
        super.onDownClick();
        // Each channel is checked on its own, so an inactive service or a null helper is skipped
        // rather than failing. If neither is available, the cancel is not sent at all.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendMicCancel(activity.userCache.usernumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicCancel(activity.userCache.usernumber);
        }
    }

    @Override
    public void onEditClick() {
        super.onEditClick();
        activity.openOrderH5();
    }

    @Override
    public void onOrderListClick() {
        super.onOrderListClick();
        Intent intent = new Intent();
        // Passes the activity's room number under the ROOMNUMBER key to the order list page.
        intent.putExtra("ROOMNUMBER", activity.roomNumber);
        OrderListH5Activity.start(activity, intent);
    }

    @Override
    public void onPaiClick() {
        super.onPaiClick();
        Intent intent = new Intent();
        // Reads the token from UserCache.getInstance().getCache() and appends the path for this
        // room to WEB_HOST to form the page URL.
        UserCache cache = UserCache.getInstance().getCache();
        intent.putExtra("URL", ApiUrls.WEB_HOST + ApiUrls.getThumbType1Url(cache.token, activity.roomNumber));
        H5SingleActivity.start(activity, intent);
    }

    @Override
    public void onDianClick() {
        super.onDianClick();
        if (RoomService.isServiceActive()) {
            // Sends the full apply request with the user's number, nickname and gender, plus the
            // apply position that the audio user control reports at click time.
            RoomService.getInstance().sendMicApplyFull(activity.userCache.usernumber, activity.userCache.nickname, activity.audioUserControl.getApplyPosition(), activity.userCache.gender);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicApplyFull(activity.userCache.usernumber, activity.userCache.nickname, activity.audioUserControl.getApplyPosition(), activity.userCache.gender);
        }
    }

    @Override
    public void onOwnerChanged(final boolean isOwner) {
        super.onOwnerChanged(isOwner);
        activity.bottomIconView.setMicStatus(isOwner);
        if (isOwner) {
            activity.refreshMicState(false);
        } else {
            activity.refreshMicState(false);
        }
    }

    @Override
    public void onHostClick(final String userid, final String position) {
        // Unlike the seat view callback, a tap on one's own host seat always asks to leave the mic
        // here, with no host-seat-enabled check.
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
    public void onMicPermissionChanged(final boolean hasMic) {
        super.onMicPermissionChanged(hasMic);
        if (hasMic) {
            activity.refreshMicState(false);
        }
    }

    @Override
    public void onSeatClick(final String position, final boolean isEmpty, final boolean isonmic, final int enterType) {
        activity.handleSeatClick(position, isEmpty, isonmic, enterType);
    }
}
