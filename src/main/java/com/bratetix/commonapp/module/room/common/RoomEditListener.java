package com.bratetix.commonapp.module.room.common;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;

import java.util.function.Consumer;

/**
 * Sends what was typed in a room's chat box: plain chat as a public message, a bullet comment,
 * a horn broadcast or a skip notice as the paid message gifts 3, 65 and 90 to the anchor, with
 * the text as the gift words. Each goes to the running service and to the screen's own
 * connection.
 */
public class RoomEditListener extends RoomEditView.SendListener {
    private final RoomActivity activity;

    public RoomEditListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void sendPub(String content) {
        super.sendPub(content);
        // Only plain chat goes through escapeEmoji. The other three send the text as typed, and
        // each target escapes with its own method.
        toRoom(service -> service.sendPublicMessage(service.escapeEmoji(content)));
    }

    @Override
    public void sendDanmu(String content) {
        super.sendDanmu(content);
        // User and room info are read once, before the lambda, so both targets get the same
        // values.
        UserCache user = UserCache.getInstance().getCache();
        RoomInfo info = activity.roomInfo;
        // The bullet comment is sent as typed message 3.
        toRoom(service -> service.sendTypedMessage3(info.userid, info.nickname, user.userid, user.nickname, content, info.showid, activity.roomNumber));
    }

    @Override
    public void sendLaba(String content) {
        super.sendLaba(content);
        UserCache user = UserCache.getInstance().getCache();
        RoomInfo info = activity.roomInfo;
        // The horn broadcast is sent as typed message 65.
        toRoom(service -> service.sendTypedMessage65(info.userid, info.nickname, user.userid, user.nickname, content, info.showid, activity.roomNumber));
    }

    @Override
    public void sendSkip(String content) {
        super.sendSkip(content);
        UserCache user = UserCache.getInstance().getCache();
        RoomInfo info = activity.roomInfo;
        // The skip notice is sent as typed message 90.
        toRoom(service -> service.sendTypedMessage90(info.userid, info.nickname, user.userid, user.nickname, content, info.showid, activity.roomNumber));
    }

    /**
     * Every message goes to the running service and to the screen's own connection, each when
     * present, so both may send it.
     */
    private void toRoom(Consumer<RoomService> send) {
        if (RoomService.isServiceActive()) {
            // getInstance is used only while the service is active.
            send.accept(RoomService.getInstance());
        }
        if (activity.roomConnectHelper != null) {
            // roomConnectHelper is itself a RoomService, so the same lambda serves both targets.
            send.accept(activity.roomConnectHelper);
        }
    }
}
