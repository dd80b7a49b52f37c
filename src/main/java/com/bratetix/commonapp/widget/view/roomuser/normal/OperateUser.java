package com.bratetix.commonapp.widget.view.roomuser.normal;

import com.bratetix.live.entity.WelcomInfo;

/**
 * A user who came into the room, by id or by the room's welcome message.
 */
class OperateUser {
    final String userid;
    final WelcomInfo welcome;

    OperateUser(String userid) {
        this.userid = userid;
        this.welcome = null;
    }

    OperateUser(WelcomInfo welcome) {
        // A welcome without user info leaves userid null, but the welcome itself is still kept.
        this.userid = welcome.getUserinfo() == null ? null : welcome.getUserinfo().getUserid();
        this.welcome = welcome;
    }
}
