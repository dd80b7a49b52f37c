package com.bratetix.commonapp.router.base;

/**
 * A page that PageRouter hands out as a fragment: create() builds the fragment to show.
 */
public interface BaseFragment {
    /**
     * The return type is fully qualified because this interface shares the simple name
     * BaseFragment.
     */
    com.bratetix.commonbase.ui.fragment.BaseFragment create();
}
