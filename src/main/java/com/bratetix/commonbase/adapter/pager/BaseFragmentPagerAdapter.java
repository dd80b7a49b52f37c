package com.bratetix.commonbase.adapter.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager over a fixed list of fragments that the page made up front; every page stays in memory.
 */
public class BaseFragmentPagerAdapter<F extends Fragment> extends FragmentPagerAdapter {
    private final Context context;
    private final ArrayList<F> fragments;

    public BaseFragmentPagerAdapter(Context context, FragmentManager fm, ArrayList<F> fragments) {
        // the pages load when setUserVisibleHint tells them they are shown (AbsFragment)
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.context = context;
        // The list is kept as given, not copied, so changing it later changes the pages.
        this.fragments = fragments;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public F getItem(int position) {
        // The same instance comes back for a position every time.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager.
        return fragments == null ? 0 : fragments.size();
    }
}
