/*
 * Click listener that closes the GiftRankPopup it wraps; that popup attaches it to its outer
 * layout.
 */
package com.bratetix.commonapp.popup.rank.filter;

import android.view.View;

class GiftClickListener implements View.OnClickListener {
    final GiftRankPopup popup;

    GiftClickListener(GiftRankPopup giftrankpopup) {
        popup = giftrankpopup;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
