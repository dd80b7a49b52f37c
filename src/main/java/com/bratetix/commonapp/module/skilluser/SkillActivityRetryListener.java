package com.bratetix.commonapp.module.skilluser;

/**
 * The retry callback of the activity list, under the name the activity calls it.
 */
class SkillActivityRetryListener extends SkillUserActivityRetryListener {

	/**
	 * Adds nothing; the behaviour is SkillUserActivityRetryListener's.
	 */
	SkillActivityRetryListener(SkillUserMainActivity activity) {
		super(activity);
	}
}
