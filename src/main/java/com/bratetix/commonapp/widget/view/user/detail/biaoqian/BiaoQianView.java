/*
 * Turns tag names into TextView chips and lays them out left to right, wrapping to a new row when
 * the next chip would pass the right edge. The three setters reduce their input to names and pass
 * them to setNames, which rebuilds every chip and hides the view when none remain. onMeasure and
 * onLayout run the same wrapping pass, one to size the view and one to place the chips, so they
 * must keep the same break rule.
 */
package com.bratetix.commonapp.widget.view.user.detail.biaoqian;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.room.YXItem;
import com.bratetix.commonapp.pojo.user.YingXiang;

import java.util.ArrayList;

import lib.util.StringUtil;

/**
 * A user's tags (impressions or hobbies) as chips that wrap onto as many rows as they need; with
 * no tags the view is hidden.
 */
public class BiaoQianView extends ViewGroup {
    private final int gap;

    public BiaoQianView(Context context) {
        this(context, null);
    }

    public BiaoQianView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 6 dp gap spaces chips across and down and also sets their padding; at density 2.0 it
        // is 12 pixels.
        gap = (int) (6 * getResources().getDisplayMetrics().density);
    }

    public void setYingXiang(ArrayList<YingXiang> list) {
        ArrayList<String> names = new ArrayList<>();
        // A null list gives no tags and hides the view.
        if (list != null) {
            for (YingXiang y : list) {
                names.add(y.name);
            }
        }
        setNames(names);
    }

    public void setYX(ArrayList<YXItem> list) {
        ArrayList<String> names = new ArrayList<>();
        // The list must not be null here.
        for (YXItem y : list) {
            names.add(y.name);
        }
        setNames(names);
    }

    /**
     * Hobbies come as one text, separated by commas.
     */
    public void setHobbys(String hobbys) {
        ArrayList<String> names = new ArrayList<>();
        if (!StringUtil.isEmptyOrNull(hobbys)) {
            // Splits on both the ASCII comma and the full-width comma, so "a, b，c" gives a, b and
            // c after trimming. Empty pieces, such as the one in "a,,b", are dropped by setNames.
            for (String h : hobbys.split("[,，]")) {
                names.add(h.trim());
            }
        }
        setNames(names);
    }

    public boolean hasTags() {
        return getChildCount() > 0;
    }

    private void setNames(ArrayList<String> names) {
        removeAllViews();
        for (String name : names) {
            // Null or empty names are skipped, so no empty chip is added.
            if (StringUtil.isEmptyOrNull(name)) {
                continue;
            }
            TextView chip = new TextView(getContext());
            chip.setText(name);
            chip.setGravity(Gravity.CENTER);
            chip.setBackgroundResource(R.drawable.shape_biaoqian);
            // Horizontal padding is twice the gap and vertical padding is half of it: 12 and 3
            // pixels for a gap of 6.
            chip.setPadding(gap * 2, gap / 2, gap * 2, gap / 2);
            addView(chip);
        }
        // GONE rather than INVISIBLE, so an empty tag view takes no space.
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit, all chips fit on one row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // In a bounded width, each chip is capped at the available width rather than spilling
            // past the edge.
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth == Integer.MAX_VALUE ? 0 : maxWidth, maxWidth == Integer.MAX_VALUE ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A chip starts a new row only if the current row already holds one, so a lone wide
            // chip never leaves an empty row. Example with maxWidth 300 and gap 12: chips of 120
            // and 150 share a row, since 132 + 150 = 282. A third chip of 40 at x 294 wraps, since
            // 334 > 300.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            // x carries a trailing gap after each chip, so the gap is subtracted to get the widest
            // row's real width.
            usedWidth = Math.max(usedWidth, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The height is y, which gains each finished row and its gap on every wrap, plus the last
        // row's height.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // x starts at the left padding and the limit is the width less the right padding, so the
        // wrap test matches the inner width onMeasure used.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
