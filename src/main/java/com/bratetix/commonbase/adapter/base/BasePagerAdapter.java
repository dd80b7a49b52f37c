package com.bratetix.commonbase.adapter.base;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pager that makes one fragment per list item when the page is reached; pages far from the
 * current one are dropped and made again when needed.
 */
public abstract class BasePagerAdapter<F extends Fragment, T> extends FragmentStatePagerAdapter {
    private final Context context;
    private final ArrayList<T> list;

    public BasePagerAdapter(Context context, FragmentManager fm, ArrayList<T> list) {
        // the pages load when setUserVisibleHint tells them they are shown (AbsFragment)
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.context = context;
        // The list is kept, not copied, so later changes show after notifyDataSetChanged.
        this.list = list;
    }

    public Context getContext() {
        return context;
    }

    public T getListItem(int position) {
        // Has no bounds check, unlike the count, which allows a null list.
        return list.get(position);
    }

    public abstract F createFragment(int position);

    /**
     * Called only when a page needs a new fragment; a dropped page's state is saved and handed to
     * the fragment made for it again.
     */
    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }
}
