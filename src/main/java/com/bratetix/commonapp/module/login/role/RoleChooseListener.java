/*
 * Takes the identity picked in the identity dialog and writes it back into the owning activity: it
 * stores the key, shows the name, and hides the business-licence label and image only when the key
 * is "0".
 */
package com.bratetix.commonapp.module.login.role;

import android.view.View;

import com.bratetix.commonapp.module.login.role.dialog.IdentityDialog;

class RoleChooseListener extends IdentityDialog.IdentityChooseListener {

    final RoleYuShangNextActivity activity;

    RoleChooseListener(RoleYuShangNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIdentityChosen(String name, String key) {
        activity.identityCode = key;
        activity.identityText.setText(name);
        // The key must be non-null, since equals is called on it; every key other than "0" shows
        // the licence fields.
        if (key.equals("0")) {
            activity.businessLicenseText.setVisibility(View.GONE);
            activity.businessLicenseImage.setVisibility(View.GONE);
        } else {
            activity.businessLicenseText.setVisibility(View.VISIBLE);
            activity.businessLicenseImage.setVisibility(View.VISIBLE);
        }
    }
}
