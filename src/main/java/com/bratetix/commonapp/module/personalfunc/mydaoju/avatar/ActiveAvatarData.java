package com.bratetix.commonapp.module.personalfunc.mydaoju.avatar;

/**
 * Posted after a frame was put in use (isCancel false) or taken out of use (true); zuojiaid is its
 * id.
 */
public class ActiveAvatarData {
    public String zuojiaid;
    /**
     * Defaults to false, so an event left unset reads as put in use.
     */
    public boolean isCancel;
}
