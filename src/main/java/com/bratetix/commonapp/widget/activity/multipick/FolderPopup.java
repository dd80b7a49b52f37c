/*
 * Shows a popup list of folders, in which a selected folder shows a status icon, and reports the
 * tapped folder to a listener. The popup inflates its layout and finds the RecyclerView. When the
 * view is bound, it wraps the list given through setFolders in an adapter and applies the stored
 * height. Each row gets a click listener that is cached per position in a map. A tap passes the
 * row's folder to the listener, refreshes the rows and dismisses the popup. setFolders has effect
 * only if it runs before the view is bound, while setPopupHeight also resizes a list that already
 * exists.
 */
package com.bratetix.commonapp.widget.activity.multipick;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.adapter.base.BaseRecyclerAdapter;
import com.bratetix.commonbase.popup.BasePopup;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import lib.recyclerview.LinearLayoutManager;

public class FolderPopup extends BasePopup {

    /**
     * Layout height for the folder list, kept so that onViewBound can apply it when setPopupHeight
     * runs before the list exists.
     */
    private int popupHeight;
    private MyRecyclerView folderList;
    private OnFolderSelectedListener listener;
    private FolderAdapter adapter;

    public interface OnFolderSelectedListener {
        void onFolderSelected(VFolder item);
    }

    /**
     * Row click listeners keyed by adapter position and created lazily by getClickListener. Each
     * listener keeps the folder it was created with and is reused for its position until
     * clearClickListeners empties the map.
     */
    private HashMap<Integer, FolderClickListener> clickListeners;

    public void clearClickListeners() {
        if (clickListeners != null) {
            clickListeners.clear();
        }
    }

    public FolderPopup(Context baseContext) {
        super(baseContext);
    }

    @Override
    protected void onShown() {
        super.onShown();
        // Once the popup is showing, the host activity's window goes back to full alpha.
        setBackgroundAlpha(1f);
    }

    /**
     * Dims (below 1) or undims the screen behind the popup.
     */
    private void setBackgroundAlpha(float alpha) {
        // Only an Activity context has a window to change; with any other context the call does
        // nothing.
        if (getContext() instanceof Activity) {
            Window window = ((Activity) getContext()).getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha = alpha;
            window.setAttributes(lp);
        }
    }

    public void setPopupHeight(int height) {
        this.popupHeight = height;
        // Before initView has run, the list is null, so only the stored height changes and
        // onViewBound applies it later.
        if (folderList != null) {
            ViewGroup.LayoutParams layoutParams = folderList.getLayoutParams();
            layoutParams.height = height;
        }
    }

    @Override
    protected void onPrepare() {
        setLayoutId(R.layout.pop_multipick_folder);
    }

    @Override
    protected void initView(View mainView) {
        folderList = (MyRecyclerView) mainView.findViewById(R.id.rv_folder);
    }

    private ArrayList<VFolder> folders;

    @Override
    protected void onViewBound() {
        // If setFolders was never called, the adapter gets an empty list and the popup shows no
        // rows.
        if (folders == null) {
            folders = new ArrayList<>();
        }

        // Uses folderList, so initView must already have set it.
        folderList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the list object held at this moment; a later setFolders replaces
        // only the field, not the adapter's list.
        adapter = new FolderAdapter(getContext(), folders);
        folderList.setAdapter(adapter);
        // Applies the height stored by setPopupHeight; if that was never called, the height is 0.
        folderList.getLayoutParams().height = popupHeight;
    }

    /**
     * The folders come through setFolders and the rows handle their own taps.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
    }

    public void setFolders(ArrayList<VFolder> folders) {
        this.folders = folders;
    }

    public void setOnFolderSelectedListener(OnFolderSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the listener for a position, creating it on first use, so rebinding a row allocates
     * nothing new. For example, binding position 3 with folder A and later binding position 3 with
     * folder B still returns the listener that holds A.
     */
    private FolderClickListener getClickListener(int position, VFolder item) {
        if (clickListeners == null) {
            clickListeners = new HashMap<>();
        }

        FolderClickListener l = clickListeners.get(position);
        if (l == null) {
            l = new FolderClickListener(item);
            clickListeners.put(position, l);
        }
        return l;
    }

    private class FolderViewHolder extends RecyclerView.ViewHolder {
        public TextView folderName;
        public ImageView statusIcon;

        public FolderViewHolder(View itemView) {
            super(itemView);
            folderName = (TextView) itemView.findViewById(R.id.tv_folder);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_status);

        }
    }

    private class FolderAdapter extends BaseRecyclerAdapter<FolderViewHolder, VFolder> {

        public FolderAdapter(Context context, ArrayList<VFolder> list) {
            super(context, list);
        }

        @Override
        protected void afterBindViewHolder(FolderViewHolder holder, int position) {
            VFolder item = getItem(position);
            // INVISIBLE rather than GONE keeps the icon's space, so rows lay out the same whether
            // or not they are selected.
            if (item.isselected) {
                holder.statusIcon.setVisibility(View.VISIBLE);
            } else {
                holder.statusIcon.setVisibility(View.INVISIBLE);
            }
            holder.folderName.setText(item.name);
            holder.itemView.setOnClickListener(getClickListener(position, item));

        }

        @Override
        public View createItemView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_multipick_folder, parent, false);
        }

        @Override
        protected FolderViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new FolderViewHolder(itemView);
        }
    }

    private class FolderClickListener implements View.OnClickListener {

        private VFolder folder;

        public FolderClickListener(VFolder item) {
            this.folder = item;
        }

        @Override
        public void onClick(View v) {
            // The rows are redrawn only after a listener has been called; without a listener, a
            // tap just dismisses the popup.
            if (listener != null) {
                listener.onFolderSelected(folder);
                adapter.notifyDataSetChanged();
            }
            dismiss();
        }
    }
}
