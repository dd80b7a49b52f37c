package com.bratetix.commonapp.module.identy.merge.assist;

import com.bratetix.commonapp.module.identy.oto.OtoWordsActivity;

/**
 * Edits the invite text; it goes back as the "invite_info_text" extra.
 */
public class InviteSettingActivity extends OtoWordsActivity {
    @Override
    protected String wordsKey() {
        // This key both reads the starting text and carries the edited text back.
        return "invite_info_text";
    }
}
