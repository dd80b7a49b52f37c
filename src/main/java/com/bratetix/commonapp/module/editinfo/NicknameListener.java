/*
 * Handles text entered in the nickname dialog: input that passes EmailValidator.isValid is stored
 * as the pending nickname and submitted, and the dialog is closed; rejected input leaves the
 * dialog open.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.util.EmailValidator;
import com.bratetix.commonapp.widget.dialog.EditInfoDialog;

class NicknameListener extends EditInfoDialog.InputListener {
    final EditInfoActivity activity;

    NicknameListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String content) {
        super.onInput(content);
        if (EmailValidator.isValid(activity, content)) {
            activity.saveParams.nickname = content;
            activity.submitAuthData();
            activity.nickDialog.cancel();
        }
    }
}
