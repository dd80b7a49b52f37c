package com.bratetix.commonapp.widget.view.clan;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The clan's type label; the clan page sets its text and its background per type.
 */
public class ClanTypeView extends AppCompatTextView {
    public ClanTypeView(Context context) {
        super(context);
    }

    public ClanTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
