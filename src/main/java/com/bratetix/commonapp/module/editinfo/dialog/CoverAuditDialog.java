package com.bratetix.commonapp.module.editinfo.dialog;

import android.content.Context;

import com.bratetix.commonapp.R;

/**
 * Tells that the live cover is still under review, so it cannot be changed yet.
 */
public class CoverAuditDialog extends AuditDialog {

    public CoverAuditDialog(Context context) {
        super(context);
    }

    /**
     * The only change from the base audit dialog is this tip text.
     */
    @Override
    protected int getTipRes() {
        return R.string.editinfo_cover_auditing;
    }
}
