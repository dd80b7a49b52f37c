package com.bratetix.commonapp.module.shop.fragment.vip.buy;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

/**
 * Typing a user number switches the screen to buying for another user: the confirm button then
 * looks the number up. Clearing the box leaves the mode as it was.
 */
class VipNumberWatcher implements TextWatcher {
    final BuyVipActivity activity;

    VipNumberWatcher(BuyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() > 0) {
            // Shares its string with the zuojia buy screen.
            activity.otherText.setText(activity.getResources().getString(R.string.shop_buyzuojia_othertarget));
            // Rewritten with the same values on every non-empty edit, so only the first keystroke
            // changes the screen.
            activity.state = 1;
        }
    }
}
