/*
 * The fragment passes this to its list controller, which installs it on both item adapters as
 * their load-more listener.
 */
package com.bratetix.commonapp.module.skilluser;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

/**
 * Fragment重试回调：委托给Fragment的retryLoad()
 */
class SkillUserFragmentRetryListener extends EmptyStateAdapter {
	final SkillUserMainFragment fragment;

	SkillUserFragmentRetryListener(SkillUserMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void reset() {
		fragment.retryLoad();
	}
}
