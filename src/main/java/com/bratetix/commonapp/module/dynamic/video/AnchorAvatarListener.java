package com.bratetix.commonapp.module.dynamic.video;

import com.bratetix.commonapp.module.room.viewer.video.VideoAnchorAvatar;

/**
 * The author's avatar follows on the follow mark and opens the profile otherwise.
 */
class AnchorAvatarListener extends VideoAnchorAvatar.AvatarListener {
    final DynamicVideoFragment fragment;

    AnchorAvatarListener(DynamicVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFollowClick() {
        // Both clicks only forward to the fragment; this listener keeps no state.
        fragment.requestFollow();
    }

    @Override
    public void onAvatarClick() {
        fragment.openUserInfo();
    }
}
