/*
 * Builds a six-row choice list from string resources and turns the tapped row's index into one
 * EntryListener callback. With no listener set, a tap does nothing.
 */
package com.bratetix.commonapp.module.room.pkfriend;

import android.content.Context;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.dialog.RoomChoiceDialog;

import java.util.Arrays;

/**
 * The anchor's PK menu: pick an opponent among friends, requests or all anchors, a random or
 * quick PK, or the kind of PK.
 */
public class RankDialog extends RoomChoiceDialog {
    private EntryListener listener;

    public RankDialog(Context context) {
        super(context);
        // The order of these six strings fixes the indexes that onChoice switches on. Inserting or
        // moving an entry shifts which callback each row fires.
        setItems(Arrays.asList(context.getString(R.string.pk_entry_friends), context.getString(R.string.pk_entry_applies),
                context.getString(R.string.pk_entry_all), context.getString(R.string.pk_entry_random),
                context.getString(R.string.pk_entry_quick), context.getString(R.string.pk_entry_type)));
    }

    public void setCallback(EntryListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onChoice(int index) {
        // A tap that comes before setCallback, or after setCallback was given null, is dropped
        // here.
        if (listener == null) {
            return;
        }
        switch (index) {
            case 0:
                listener.onFriendListClick();
                break;
            case 1:
                listener.onApplyListClick();
                break;
            case 2:
                listener.onAllListClick();
                break;
            case 3:
                listener.onRandomPkClick();
                break;
            case 4:
                listener.onQuickPkClick();
                break;
            // Index 5, and any index past it, lands here, so the last row opens the PK type
            // choice.
            default:
                listener.onPkTypeClick();
                break;
        }
    }

    /**
     * A class with empty methods rather than an interface, so a caller overrides only the entries
     * it handles and the rest do nothing.
     */
    public static class EntryListener {
        public void onFriendListClick() {
        }

        public void onApplyListClick() {
        }

        public void onAllListClick() {
        }

        public void onRandomPkClick() {
        }

        public void onQuickPkClick() {
        }

        public void onPkTypeClick() {
        }
    }
}
