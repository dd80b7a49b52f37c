package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

/**
 * Posted after a mount was put in use (isCancel false) or taken out of use (true).
 */
public class ActiveZuoJiaData {
    public String zuojiaid;
    /**
     * Defaults to false, so an event left unset reads as put in use.
     */
    public boolean isCancel;
}
