package com.bratetix.commonapp.module.dynamic.activity.publish;

import java.io.Serializable;

/**
 * Who may comment on a new post: type 0 everyone, 1 shown after the author lets them, 2 nobody;
 * typename is the text shown for it.
 */
public class CommentSettingData implements Serializable {
    /**
     * Matches the row order in CommentSettingActivity.
     */
    public int type;
    public String typename;
}
