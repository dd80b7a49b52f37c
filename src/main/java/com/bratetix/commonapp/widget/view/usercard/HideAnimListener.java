package com.bratetix.commonapp.widget.view.usercard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Once the user card has slid out, it is cleared and hidden.
 */
class HideAnimListener extends AnimatorListenerAdapter {
    final UserCardRL card;

    HideAnimListener(UserCardRL card) {
        this.card = card;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Also called after a cancel, so the card is hidden even when the slide is cut short.
        card.hideCard();
    }
}
