/*
 * Reacts to the location permission result: a grant starts location updates through
 * LocationHelper. A denial clears the activity's location and shows a failure toast.
 */
package com.bratetix.commonapp.module.skilluser;

import com.bratetix.amap.LocationHelper;
import com.bratetix.commonapp.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 位置权限结果观察者
 */
class LocationPermissionObserver implements Observer<Boolean> {
	final SkillUserMainActivity activity;

	LocationPermissionObserver(SkillUserMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
	}

	@Override
	public void onError(Throwable e) {
	}

	@Override
	public void onNext(Boolean tt) {
		if (tt) {
			LocationHelper.startLocation();
		} else {
			activity.clearLocation();
			activity.showToast(activity.getResources().getString(R.string.Permission_tip_location_failure));
		}
	}

	@Override
	public void onSubscribe(Disposable d) {
	}
}
