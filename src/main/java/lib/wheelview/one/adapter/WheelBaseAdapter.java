/*
 * Holds a wheel's items and turns each into a row: getView goes through getItemView and bindView
 * to getItemText, so a subclass can replace the whole row or only its text.
 */
package lib.wheelview.one.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import lib.wheelview.one.widget.WheelItemView;

/**
 * Rows of a wheel: by default each item's text (getItemText, String.valueOf unless overridden)
 * in a WheelItemView; override getItemView (or bindView) for other rows.
 */
public class WheelBaseAdapter<T> extends BaseAdapter {
    protected final Context context;
    private List<T> data = new ArrayList<>();

    public WheelBaseAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> data) {
        // A null list becomes an empty one, so getCount is then 0; a given list is held, not
        // copied, so later changes to it show after the next notify.
        this.data = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    public View getItemView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @SuppressWarnings("unchecked")
    public View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a WheelItemView; any other view is replaced with
        // a new one.
        if (!(convertView instanceof WheelItemView)) {
            convertView = new WheelItemView(context);
        }
        ((WheelItemView) convertView).setText(getItemText((T) getItem(position)));
        return convertView;
    }

    public String getItemText(T item) {
        return String.valueOf(item);
    }
}
