package com.bratetix.commonapp.module.hot.recommendview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.util.ArrayList;

/**
 * A block of recommendation cells in rows (HotRecView attributes: hrv_count cells, hrv_columns per
 * row, hrv_fill to be filled from the first page of the hot list, hrv_loadrec to ask for the
 * recommendation list). Cell i shows item i of the data, or its placeholder when there is none.
 */
public abstract class RecCellsView extends LinearLayout {
    protected Activity activity;
    protected LiveListLoader liveListHelper;
    protected int emptyDrawable;
    private final int count;
    private final int columns;
    private final boolean fillMode;
    private final boolean loadRec;
    private final ArrayList<View> cells = new ArrayList<>();
    private final ArrayList<LinearLayout> rows = new ArrayList<>();

    /**
     * Builds all rows and cells up front; count 5 with 2 columns gives rows of 2, 2 and 1.
     */
    public RecCellsView(Context context, AttributeSet attrs, int defaultCount) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HotRecView);
        count = a.getInteger(R.styleable.HotRecView_hrv_count, defaultCount);
        // At least one column, so the modulo below and the division in setFixedHeight never divide
        // by zero.
        columns = Math.max(1, a.getInteger(R.styleable.HotRecView_hrv_columns, 2));
        fillMode = a.getBoolean(R.styleable.HotRecView_hrv_fill, false);
        loadRec = a.getBoolean(R.styleable.HotRecView_hrv_loadrec, true);
        // Read before the cells are made, because createCell in subclasses may use it.
        emptyDrawable = a.getResourceId(R.styleable.HotRecView_hrv_empty, R.drawable.hot_rec_wait);
        a.recycle();
        setOrientation(VERTICAL);
        for (int i = 0; i < count; i++) {
            if (i % columns == 0) {
                LinearLayout row = new LinearLayout(context);
                rows.add(row);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // Runs inside this constructor, before subclass fields are initialized, so it may use
            // only fields set above.
            View cell = createCell(context);
            cells.add(cell);
            // Zero width with weight 1 shares a row equally; a lone cell in the last row takes the
            // full width.
            rows.get(rows.size() - 1).addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    protected abstract View createCell(Context context);

    protected abstract void bindCell(View cell, LiveItem item);

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setLiveListHelper(LiveListLoader liveListHelper) {
        this.liveListHelper = liveListHelper;
    }

    /**
     * Makes the cells square: each row is as high as the screen width divided by the columns.
     */
    public void setFixedHeight(int screenWidth) {
        for (LinearLayout row : rows) {
            // Integer division: width 1080 with 3 columns gives rows 360 high.
            row.getLayoutParams().height = screenWidth / columns;
        }
        requestLayout();
    }

    public void setRecData(ArrayList<LiveItem> items) {
        for (int i = 0; i < cells.size(); i++) {
            // A null or short list binds null to the remaining cells; extra items are ignored.
            bindCell(cells.get(i), items != null && i < items.size() ? items.get(i) : null);
        }
    }

    public int getMaxSize() {
        return count;
    }

    public int getItemCount() {
        return count;
    }

    public boolean isFillMode() {
        return fillMode;
    }

    public boolean needFillData() {
        return isFillMode();
    }

    /**
     * Whether this block wants the recommendation list to be requested.
     */
    public boolean needLoadRec() {
        return loadRec;
    }

    public boolean isReady() {
        return needLoadRec();
    }
}
