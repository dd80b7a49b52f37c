package com.bratetix.commonapp.module.room.roomconnection;

import android.content.res.Resources;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;

/**
 * The room connection a room screen holds itself while RoomService is switched off: the same
 * socket, protocol and message routing as the service, bound to that screen instead of started
 * as a service.
 */
public class RoomConnectHelper extends RoomService {

    public RoomConnectHelper(RoomActivity activity) {
        // These fields are set by hand because the object is created directly and not started, so
        // no service lifecycle fills them.
        application = activity.getApplication();
        userCache = UserCache.getInstance().getCache();
        setRoomActivity(activity);
    }

    /**
     * Starts charging the viewers of the show on air: begin_pay_mode goes out through RoomService
     * while it runs, as the more panel's pay switch sends it. Static, since the anchor screens call
     * it on their helper, which stays null while the service runs.
     */
    public static void startCharge() {
        // With the service off, nothing is sent.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendBeginPayMode();
        }
    }

    @Override
    public Resources getResources() {
        // Resources come from the application, since this object is never attached to a base
        // context as a started service is.
        return application.getResources();
    }
}
