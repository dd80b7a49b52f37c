/*
 * Maps a noble rank string to one of six badge pictures, and hides the view for ranks that have no
 * badge.
 */
package com.bratetix.commonapp.widget.view.roomguizu;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bratetix.commonapp.R;

/**
 * The badge of a noble rank (1 to 6); no rank hides it.
 */
public class GuiZuLevelView extends AppCompatImageView {
    private static final int[] BADGES = {R.drawable.gb_1, R.drawable.gb_2, R.drawable.gb_3, R.drawable.gb_4, R.drawable.gb_5, R.drawable.gb_6};

    public GuiZuLevelView(Context context) {
        super(context);
    }

    public GuiZuLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGuiZuLevel(String level) {
        int rank;
        try {
            // A null or non-numeric level counts as rank 0, which the check below hides.
            rank = Integer.parseInt(level);
        } catch (NumberFormatException e) {
            rank = 0;
        }
        if (rank <= 0) {
            setVisibility(GONE);
            return;
        }
        // Ranks above 6 are capped at the top badge. For example, rank 3 shows gb_3 and rank 9
        // shows gb_6.
        setImageResource(BADGES[Math.min(rank, BADGES.length) - 1]);
        setVisibility(VISIBLE);
    }
}
