package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.pojo.user.AvatarCoverStatus;

/**
 * Whether the avatar and cover are under review; status is null when unknown, hashCode names the
 * screen that asked.
 */
public class AvatarCoverStatusData {
    /**
     * A plain field, unrelated to Object.hashCode(); it identifies the asking screen.
     */
    public int hashCode;
    public AvatarCoverStatus status;
}
