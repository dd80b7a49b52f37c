package com.bratetix.commonapp.widget.view.roommsg;

import com.bratetix.live.entity.PublicMsg;

/**
 * A chat message of another kind (type 7): shown like a user's message in its own row style.
 */
class OtherPublicMsgTask extends PublicMsgTask {
    OtherPublicMsgTask(RoomMsgRL msgView, PublicMsg info) {
        // Type 7 still becomes 10 when the message carries an svga emoji.
        super(msgView, info, 7);
    }
}
