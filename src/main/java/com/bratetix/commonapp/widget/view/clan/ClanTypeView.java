package com.bratetix.commonapp.widget.view.clan;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.clan.JiaZuItem;

import lib.util.StringUtil;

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

    /**
     * Shows the clan's medal name on the background of its type (gold, silver, other); without a
     * medal name or type the label keeps its space but shows nothing.
     */
    public void setType(JiaZuItem item) {
        if (StringUtil.isEmptyOrNull(item.medalname) || StringUtil.isEmptyOrNull(item.clantype)) {
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            setVisibility(INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        setText(item.medalname);
        // Gold is checked before silver. Any other type gets the third background.
        if (item.isHuangJin()) {
            setBackgroundResource(R.drawable.jiazu_hj);
        } else if (item.isBaiYin()) {
            setBackgroundResource(R.drawable.jiazu_by);
        } else {
            setBackgroundResource(R.drawable.jiazu_qt);
        }
    }
}
