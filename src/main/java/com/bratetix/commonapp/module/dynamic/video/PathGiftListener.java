package com.bratetix.commonapp.module.dynamic.video;

import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;

import java.util.ArrayList;

/**
 * A drawn gift goes to the author of the post by a request; the points are not sent.
 */
class PathGiftListener extends PathImageTouchView.PathSendListener {
    final DynamicVideoFragment fragment;

    PathGiftListener(DynamicVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSend(String toUserid, String tousername, String giftid, int size, int count, ArrayList<ArrayList<Float>> points) {
        // size and points are dropped; only the receiver, gift id and count, as text, are sent.
        fragment.showRoomShareDialog(toUserid, giftid, String.valueOf(count));
    }
}
