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
        application = activity.getApplication();
        userCache = UserCache.getInstance().getCache();
        setRoomActivity(activity);
    }

    @Override
    public Resources getResources() {
        return application.getResources();
    }
}
