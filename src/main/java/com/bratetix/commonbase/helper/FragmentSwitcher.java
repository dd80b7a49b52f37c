package com.bratetix.commonbase.helper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows one fragment at a time in a container of an activity or fragment. A fragment is added
 * the first time it is shown and only hidden afterwards, so it keeps its state.
 */
public class FragmentSwitcher {
    private final FragmentManager fragmentManager;
    private final int containerId;
    private Fragment current;

    public FragmentSwitcher(FragmentActivity activity, int containerId) {
        this.fragmentManager = activity.getSupportFragmentManager();
        this.containerId = containerId;
    }

    public FragmentSwitcher(Fragment parent, int containerId) {
        this.fragmentManager = parent.getChildFragmentManager();
        this.containerId = containerId;
    }

    /**
     * Shows the fragment in the container and hides the one shown before.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Showing the current fragment again leaves it shown rather than hiding it.
        if (current != null && current != fragment && current.isAdded()) {
            transaction.hide(current);
        }
        // An added fragment is only shown, so it is never added to the container twice.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        // Allowed even after state is saved; the change may then be lost when the activity is
        // restored.
        transaction.commitAllowingStateLoss();
        // the pages load when they are told they are shown (AbsFragment.setUserVisibleHint)
        if (current != null && current != fragment) {
            current.setUserVisibleHint(false);
        }
        fragment.setUserVisibleHint(true);
        // current follows the requested fragment even before the transaction has run.
        current = fragment;
    }

    public void show(Fragment fragment) {
        showFragment(fragment);
    }

    public void switchTo(Fragment fragment) {
        showFragment(fragment);
    }

    public void add(Fragment fragment) {
        showFragment(fragment);
    }

    public void replaceFragment(Fragment fragment) {
        showFragment(fragment);
    }

    /**
     * Unlike showFragment, this sends no visibility hint.
     */
    public void hideFragment(Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
        // Hiding a fragment other than the current one leaves current as it is.
        if (current == fragment) {
            current = null;
        }
    }

    public void hide(Fragment fragment) {
        hideFragment(fragment);
    }

    /**
     * Once removed, showing it again adds it to the container anew.
     */
    public void remove(Fragment fragment) {
        if (fragment != null && fragment.isAdded()) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        if (current == fragment) {
            current = null;
        }
    }
}
