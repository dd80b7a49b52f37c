package com.bratetix.commonapp.module.room.extra;

import android.content.Context;

import com.bratetix.commonapp.R;

/**
 * The anchor asks this viewer to join the mic link: agree or refuse.
 */
public class LianMaiApplyDialog extends UserStateDialog {

    public LianMaiApplyDialog(Context context) {
        super(context);
        // Ok reports onAgree and cancel reports onDissent, through UserStateDialog.
        setTexts(context.getString(R.string.lianmai_apply_title), context.getString(R.string.lianmai_apply_content));
    }
}
