/*
 * Empty-state callback that calls loadNextLivePage on the HotVoiceFragment it was built with
 * whenever reset runs.
 */
package com.bratetix.commonapp.module.hot;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class HotTagRefreshCallback extends EmptyStateAdapter {
    final HotVoiceFragment fragment;

    HotTagRefreshCallback(HotVoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reset() {
        fragment.loadNextLivePage();
    }
}
