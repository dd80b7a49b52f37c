/*
 * Supplies a new HotFragment each time createHotModule is called, so no fragment instance is
 * shared between callers.
 */
package com.bratetix.commonapp.router.impl;

import com.bratetix.commonapp.module.hot.HotFragment;
import com.bratetix.commonapp.router.base.FragmentProvider;
import com.bratetix.commonbase.ui.fragment.BaseFragment;

public class HotModuleProvider implements FragmentProvider {
    @Override
    public BaseFragment createHotModule() {
        return new HotFragment();
    }
}
