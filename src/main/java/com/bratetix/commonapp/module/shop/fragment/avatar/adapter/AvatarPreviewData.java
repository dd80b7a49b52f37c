package com.bratetix.commonapp.module.shop.fragment.avatar.adapter;

import com.bratetix.commonapp.pojo.shop.avatar.AvatarItem;

/**
 * Posted when a frame is tapped in the shop list, to preview it on the user's avatar.
 */
public class AvatarPreviewData {
    /**
     * Set before posting; subscribers read the frame from here.
     */
    public AvatarItem avatarData;
}
