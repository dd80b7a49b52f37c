package com.bratetix.commonapp.router.base;

/**
 * Builds the hot module page; create() hands out that page.
 */
public interface FragmentProvider extends BaseFragment {
    com.bratetix.commonbase.ui.fragment.BaseFragment createHotModule();

    /**
     * Implementors supply createHotModule only; create() always returns that page.
     */
    @Override
    default com.bratetix.commonbase.ui.fragment.BaseFragment create() {
        return createHotModule();
    }
}
