package com.bratetix.commonapp.router.impl;

import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.getcode.CodeStatusData;
import com.bratetix.commonbase.activity.base.BaseActivity;

/**
 * What the password and binding pages show for the code and request statuses they share.
 */
final class PasswordPages {

    /**
     * Code status: 0 no mobile, 1 sent, 2 countdown tick, 3 countdown over, 4 network error,
     * 5 API message, 6 data error.
     */
    static void showCodeStatus(BaseActivity page, TextView sendCodeView, CodeStatusData data) {
        // Any status outside 0 to 6 shows nothing. Status 2 puts the countdown text from data.time
        // on the send button itself, and 3 puts the button's normal label back, so the two must
        // come as a pair or the button keeps a stale count.
        switch (data.status) {
            case 0:
                page.showToast(page.getString(R.string.Regist_tip_mobile));
                break;
            case 1:
                page.showToast(page.getString(R.string.Regist_tip_codeok));
                break;
            case 2:
                sendCodeView.setText(data.time);
                break;
            case 3:
                sendCodeView.setText(page.getString(R.string.Regist_txt_getcode));
                break;
            case 4:
                page.showNetException();
                break;
            case 5:
                page.showApiError(data.msg);
                break;
            case 6:
                page.showJsonException();
                break;
        }
    }

    /**
     * Request status: 0 sending, 1 network error, 2 data error, 3 API message, 4 done (the page
     * closes), 5 empty mobile, 6 passwords differ, 7 empty code, 8 empty password.
     */
    static void showPwdStatus(BaseActivity page, int status, String msg) {
        // Every outcome but "sending" ends the wait dialog, including the local checks 5 to 8 and
        // any unknown status, so no status leaves the spinner up.
        if (status != 0) {
            page.dismissProgress();
        }
        switch (status) {
            case 0:
                page.showWaitProgress();
                break;
            case 1:
                page.showNetException();
                break;
            case 2:
                page.showJsonException();
                break;
            case 3:
                page.showApiError(msg);
                break;
            case 4:
                page.showToast(page.getString(R.string.entry_tip_done));
                page.finish();
                break;
            case 5:
                page.showToast(page.getString(R.string.Regist_tip_mobile));
                break;
            case 6:
                page.showToast(page.getString(R.string.Regist_tip_pwdconfirm));
                break;
            case 7:
                page.showToast(page.getString(R.string.Regist_tip_code));
                break;
            case 8:
                page.showToast(page.getString(R.string.Regist_tip_pwd));
                break;
        }
    }
}
