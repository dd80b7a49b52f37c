/*
 * Removes the card from its red pack layout, then has the layout spread the cards that remain.
 */
package com.bratetix.commonapp.widget.view.redpack;

import android.view.View;

/**
 * Takes a red pack card away without opening it.
 */
class CloseClickListener implements View.OnClickListener {
    final RedPackFramLayout layout;
    final View card;

    CloseClickListener(RedPackFramLayout layout, View card) {
        this.layout = layout;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        layout.removeView(card);
        // spreadChildren runs after removeView, so it sees the layout without this card.
        layout.spreadChildren();
    }
}
