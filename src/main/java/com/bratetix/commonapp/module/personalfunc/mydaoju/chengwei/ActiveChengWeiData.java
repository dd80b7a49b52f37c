package com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei;

/**
 * Posted after a title was put in use (isCancel false) or taken out of use (true); zuojiaid is its
 * id.
 */
public class ActiveChengWeiData {
    /**
     * Named zuojiaid like the mount event, but here it holds the title's id.
     */
    public String zuojiaid;
    public boolean isCancel;
}
