package com.bratetix.commonbase.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

/**
 * RecyclerView adapter over a list the page owns: a subclass makes the item view and its holder,
 * then fills the holder in afterBindViewHolder. The list is shared, so the page changes it and
 * calls notifyDataSetChanged().
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    private final Context context;
    private final ArrayList<T> datas;

    public BaseRecyclerAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public BaseRecyclerAdapter(Context context, ArrayList<T> datas) {
        this.context = context;
        // Kept, not copied: the page and the adapter share this list.
        this.datas = datas;
    }

    public Context getContext() {
        return context;
    }

    public ArrayList<T> getDatas() {
        return datas;
    }

    private MyRecyclerView recyclerView;

    /**
     * The list that shows this adapter, for items that size themselves after it.
     */
    public void setRecyclerView(MyRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * The item at the position, or null when the position is outside the list.
     */
    public T getItem(int position) {
        // Positions outside the list or a null list give null rather than throwing.
        if (datas == null || position < 0 || position >= datas.size()) {
            return null;
        }
        return datas.get(position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent, createItemView(parent, viewType), viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        afterBindViewHolder(holder, position);
    }

    /**
     * Sizes the spacer views around a grid cell: space between cells, edge beside the outer
     * columns (a negative edge means the same as space), half a space above and below. For
     * example with 3 columns, edge 20 and space 10, the first column gets 20 left and 5 right.
     */
    protected void mesureItemSpace(int edge, int space, View left, View top, View right, View bottom,
                                   int position, int spanCount) {
        // A zero column count does nothing, which also keeps the modulo from dividing by zero.
        if (spanCount <= 0) {
            return;
        }
        if (edge < 0) {
            edge = space;
        }
        // With one column, column 0 is also the last, so both sides get the edge.
        int column = position % spanCount;
        setSpaceSize(left, column == 0 ? edge : space / 2, true);
        setSpaceSize(right, column == spanCount - 1 ? edge : space / 2, true);
        // An odd space loses one to halving: 11 gives 5 above and 5 below.
        setSpaceSize(top, space / 2, false);
        setSpaceSize(bottom, space / 2, false);
    }

    private static void setSpaceSize(View view, int size, boolean width) {
        // A view without layout params is skipped, since there is nothing to size.
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (width) {
            lp.width = size;
        } else {
            lp.height = size;
        }
        // Set back so the view lays itself out again at the new size.
        view.setLayoutParams(lp);
    }

    /**
     * The item view for the view type; a type the subclass does not know gets an empty view.
     */
    public View createItemView(ViewGroup parent, int viewType) {
        // Empty so a view type the subclass does not handle still gets a view rather than null.
        return new View(context);
    }

    protected abstract VH createViewHolder(ViewGroup parent, View view, int viewType);

    protected void afterBindViewHolder(VH holder, int position) {
    }
}
