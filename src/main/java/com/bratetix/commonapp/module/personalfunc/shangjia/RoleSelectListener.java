/*
 * Applies the identity picked in IdentityDialog. It stores the type for validation and submission
 * and shows the name. For type "0" it hides the business license label and image, and for any
 * other type it shows them.
 */
package com.bratetix.commonapp.module.personalfunc.shangjia;

import android.view.View;

import com.bratetix.commonapp.module.login.role.dialog.IdentityDialog;

class RoleSelectListener extends IdentityDialog.IdentityChooseListener {
    final ShangJiaAuthActivity activity;

    RoleSelectListener(ShangJiaAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIdentityChosen(String name, String type) {
        activity.identityType = type;
        activity.identityText.setText(name);
        if (type.equals("0")) {
            activity.yyzzText.setVisibility(View.GONE);
            activity.bizLicenseImage.setVisibility(View.GONE);
        } else {
            activity.yyzzText.setVisibility(View.VISIBLE);
            activity.bizLicenseImage.setVisibility(View.VISIBLE);
        }
    }
}
