/*
 * Retry hook for the empty-state adapter that forwards each reset() call to the activity's
 * loadMoreIfNeeded().
 */
package com.bratetix.commonapp.module.skilluser;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class SkillUserActivityRetryListener extends EmptyStateAdapter {
	final SkillUserMainActivity activity;

	SkillUserActivityRetryListener(SkillUserMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void reset() {
		activity.loadMoreIfNeeded();
	}
}
