package com.bratetix.commonapp.module.identy.merge.assist;

import com.bratetix.commonapp.pojo.iden.InviteInfo;

/**
 * The invite settings (video, voice, text) loaded for the screen whose hashCode asked.
 */
public class GetInviteInfoEvent {
    /**
     * The loaded settings; hashCode below tells which screen asked.
     */
    public InviteInfo data;
    public int hashCode;
}
