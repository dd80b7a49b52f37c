/*
 * Click listener that closes the GameRankPopup it was built with; that popup attaches it to its
 * outer layout.
 */
package com.bratetix.commonapp.popup.rank.filter;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final GameRankPopup popup;

    DismissClickListener(GameRankPopup gamerankpopup) {
        popup = gamerankpopup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
