/*
 * A ListView made into a picker: PaddedAdapter puts wheelSize / 2 empty rows above and below the
 * items of the WheelBaseAdapter, so item i sits in the middle row when list position i is the
 * first visible one, and once settled the selection index equals that position. When a scroll
 * stops, settle() snaps to the nearer whole row and select() records it, repaints the selected
 * colour, tells the listener and refills a linked wheel from linkedData. Without an item adapter
 * every row is empty.
 */
package lib.wheelview.one.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import lib.wheelview.one.adapter.WheelBaseAdapter;

/**
 * A scrolling wheel of wheelSize rows (odd; 3 unless set) whose middle row is the selection. It
 * settles on a whole row after each scroll and tells the listener the item; a linked wheel is
 * refilled with the linked data of the selected item.
 */
public class WheelView extends ListView {
    private WheelBaseAdapter adapter;
    private List data;
    private int wheelSize = 3;
    private int selection;
    private WheelStyle style = new WheelStyle();
    private OnWheelItemSelectedListener listener;
    private WheelView linkedWheel;
    private Map linkedData;

    static int itemHeight(Context context) {
        // 40 dp in pixels, truncated: with density 3 a row is 120 px.
        return (int) (40 * context.getResources().getDisplayMetrics().density);
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // The ListView's adapter is this padding wrapper; the item adapter is reached only through
        // it.
        setAdapter(new PaddedAdapter());
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                if (state == SCROLL_STATE_IDLE) {
                    // Runs each time a scroll comes to rest, including the short snap scroll that
                    // settle() starts.
                    settle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    public void setWheelSize(int size) {
        // An even size gets one more row so there is a middle one: 4 becomes 5, with 2 padding
        // rows on each side; the list is then sized to exactly that many rows.
        wheelSize = size % 2 == 0 ? size + 1 : size;
        getLayoutParamsOrNew().height = wheelSize * itemHeight(getContext());
        requestLayout();
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }

    private ViewGroup.LayoutParams getLayoutParamsOrNew() {
        if (getLayoutParams() == null) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
        return getLayoutParams();
    }

    public void setWheelAdapter(WheelBaseAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public void setWheelData(List list) {
        data = list;
        if (adapter != null) {
            adapter.setData(list);
        }
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        // The old index is kept but cut to the new list's last item (7 on a 5-item list becomes
        // 4), and forced so the listener hears it even when the index is unchanged; an empty list
        // selects nothing.
        select(Math.max(0, Math.min(selection, count() - 1)), true);
    }

    public void setStyle(WheelStyle style) {
        this.style = style;
        setBackgroundColor(style.backgroundColor);
        invalidateViews();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * When this wheel's selection changes, wheel is refilled with data.get(selected item).
     */
    public void linkWheel(WheelView wheel) {
        linkedWheel = wheel;
    }

    public void linkData(Map map) {
        linkedData = map;
    }

    @Override
    public void setSelection(int position) {
        // Moves without telling the listener or the linked wheel, unlike select().
        selection = position;
        super.setSelectionFromTop(position, 0);
    }

    public Object getSelectionItem() {
        return selection < count() ? data.get(selection) : null;
    }

    private int count() {
        return data == null ? 0 : data.size();
    }

    private void settle() {
        View first = getChildAt(0);
        if (first == null || count() == 0) {
            return;
        }
        int position = getFirstVisiblePosition();
        // More than half of the top row scrolled off means the next row is nearer: with 120 px
        // rows a top of -70 moves on one row, -50 stays.
        if (first.getTop() < -first.getHeight() / 2) {
            position++;
        }
        position = Math.min(position, count() - 1);
        // Only a wheel not resting on a whole row is scrolled; when that scroll ends, settle runs
        // again, finds the same position, and select() returns without a second notice.
        if (first.getTop() != 0 || position != getFirstVisiblePosition()) {
            // the wheel comes to rest again once this scroll ends
            smoothScrollToPositionFromTop(position, 0, 100);
        }
        select(position, false);
    }

    @SuppressWarnings("unchecked")
    private void select(int position, boolean force) {
        if (count() == 0 || (!force && position == selection)) {
            return;
        }
        selection = position;
        setSelectionFromTop(position, 0);
        // Rows are redrawn so the colour test in getView sees the new selection.
        invalidateViews();
        Object item = data.get(position);
        if (listener != null) {
            listener.onItemSelected(position, item);
        }
        if (linkedWheel != null && linkedData != null) {
            // The linked wheel starts from its first item, and its forced select() may refill a
            // wheel linked to it in turn; a key missing from linkedData gives null, which empties
            // the linked wheel.
            linkedWheel.selection = 0;
            linkedWheel.setWheelData((List) linkedData.get(item));
        }
    }

    /**
     * The wheel's items with empty rows above and below, so the first and last items can stand in
     * the middle row.
     */
    private class PaddedAdapter extends BaseAdapter {
        private int pad() {
            return wheelSize / 2;
        }

        @Override
        public int getCount() {
            return count() + 2 * pad();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 1 for padding rows keeps ListView from recycling an empty view into an item row
            // or the other way round.
            int index = position - pad();
            return index >= 0 && index < count() ? 0 : 1;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int index = position - pad();
            if (getItemViewType(position) == 1 || adapter == null) {
                View empty = convertView != null ? convertView : new View(getContext());
                // Width 1 px and one row high, so padding takes the same height as an item.
                empty.setLayoutParams(new AbsListView.LayoutParams(1, itemHeight(getContext())));
                return empty;
            }
            View view = adapter.getView(index, convertView, parent);
            int color = index == selection ? style.selectedTextColor : style.textColor;
            if (view instanceof WheelItemView) {
                ((WheelItemView) view).setTextColor(color);
            } else if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            }
            return view;
        }
    }

    public static class WheelStyle {
        public int backgroundColor;
        public int textColor = 0xff999999;
        public int selectedTextColor = 0xff333333;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T item);
    }
}
