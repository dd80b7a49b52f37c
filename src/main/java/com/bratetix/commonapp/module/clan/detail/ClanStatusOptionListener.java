package com.bratetix.commonapp.module.clan.detail;

import com.bratetix.commonapp.module.clan.detail.dialog.ClanStatusDialog;

/**
 * The confirm of the join/leave dialog joins the clan in mode 0 and leaves it in mode 1.
 */
class ClanStatusOptionListener implements ClanStatusDialog.OptionListener {
    final JiaZuDetailActivity activity;

    ClanStatusOptionListener(JiaZuDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int mode) {
        // Only mode 1 leaves. Any other mode, including an unexpected value, joins.
        if (mode == 1) {
            activity.exitClan();
        } else {
            activity.joinClan();
        }
    }
}
