package com.bratetix.commonbase.adapter.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * List adapter whose items come in groups: above the first item of each group (where
 * showHeader is true) a group header is drawn, made from the subclass's group view and holder.
 * The headers are drawn by an item decoration, so they take no adapter positions.
 */
public abstract class BaseGroupAdapter<GH extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, T>
        extends BaseRecyclerAdapter<VH, T> {
    /**
     * One header holder per group type, reused and bound again for every header drawn.
     */
    private final SparseArray<GH> headerHolders = new SparseArray<>();
    /**
     * One decoration per adapter, added on attach and removed on detach so a list never holds it
     * twice.
     */
    private final HeaderDecoration decoration = new HeaderDecoration();

    public BaseGroupAdapter(Context context, ArrayList<T> datas) {
        super(context, datas);
    }

    public abstract View createGroupItemView(ViewGroup parent, int viewType);

    protected abstract GH createGroupHolder(ViewGroup parent, View view, int viewType);

    public abstract void onBindHeaderViewHolder(GH holder, int position);

    /**
     * The group's name; none by default, which puts every item in one group.
     */
    public String getHeaderString(int position) {
        // With null every position has header id 0, so only position 0 shows a header.
        return null;
    }

    /**
     * Items with the same header id belong to one group.
     */
    public long getHeaderId(int position) {
        String header = getHeaderString(position);
        // A null name gives id 0, so unnamed items form one group.
        return header == null ? 0 : header.hashCode();
    }

    /**
     * True for the first item of each group.
     */
    public boolean showHeader(int position) {
        // For example, names A, A, B give headers at 0 and 2. Position 0 always shows one, which
        // also keeps position - 1 from going below 0.
        return position == 0 || getHeaderId(position) != getHeaderId(position - 1);
    }

    public int getGroupItemType(int position) {
        return 0;
    }

    /**
     * Grid spacing for a group list that hides some items: the position is counted without the
     * hidden ones, and column (when set) overrides the column count.
     */
    protected void mesureItemSpace(int space, int column, View top, View left, View right, View bottom,
                                   int position, int columnCount, int hiddenCount) {
        mesureItemSpace(space, space, left, top, right, bottom, position - hiddenCount,
                column > 0 ? column : columnCount);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeItemDecoration(decoration);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * The bound, measured header view of the item's group.
     */
    View getHeaderView(RecyclerView parent, int position) {
        int type = getGroupItemType(position);
        GH holder = headerHolders.get(type);
        if (holder == null) {
            // Made only on the first header of this type and kept for reuse.
            holder = createGroupHolder(parent, createGroupItemView(parent, type), type);
            headerHolders.put(type, holder);
        }
        onBindHeaderViewHolder(holder, position);
        View header = holder.itemView;
        // Before the list is laid out its width can be 0, so the width minus padding can go
        // negative; it is kept at 0 or above.
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // Exactly the list's inner width and as tall as the header needs.
        header.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Laid out at 0,0 because it is never attached; onDraw moves the canvas to its place.
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    private class HeaderDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // The position is checked against the count because a changing list can report a child
            // outside the adapter.
            if (position != RecyclerView.NO_POSITION && position < getItemCount() && showHeader(position)) {
                // Leaves a gap above the first item of a group, the height of its header.
                outRect.top = getHeaderView(parent, position).getMeasuredHeight();
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position == RecyclerView.NO_POSITION || position >= getItemCount() || !showHeader(position)) {
                    continue;
                }
                View header = getHeaderView(parent, position);
                c.save();
                // Draws the header into the gap left by getItemOffsets, just above the child.
                c.translate(parent.getPaddingLeft(), child.getTop() - header.getMeasuredHeight());
                header.draw(c);
                c.restore();
            }
        }
    }
}
