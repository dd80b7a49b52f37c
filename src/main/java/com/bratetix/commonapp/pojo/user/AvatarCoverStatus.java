package com.bratetix.commonapp.pojo.user;

import java.io.Serializable;

/**
 * Audit state of the avatar and the cover; "1" means under audit.
 */
public class AvatarCoverStatus implements Serializable {
    public String avatar_status;
    public String cover_status;

    /**
     * Null, empty or any value other than "1" reads as not under audit, for both fields.
     */
    public boolean isAuditCover() {
        return "1".equals(cover_status);
    }

    /**
     * A new avatar may go up only while neither the avatar nor the cover is under audit.
     */
    public boolean canUpAvatar() {
        return !"1".equals(avatar_status) && !isAuditCover();
    }
}
