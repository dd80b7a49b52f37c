/*
 * Receives the camera and audio permission result for WatchLiveActivity: true goes on to
 * checkRoomInfo, while false shows a toast and leaves the room.
 */
package com.bratetix.commonapp.module.room;

import com.bratetix.commonapp.R;

import io.reactivex.Observer;

class WatchLivePermissionObserver implements Observer<Boolean> {

    final WatchLiveActivity activity;

    WatchLivePermissionObserver(WatchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Boolean bo) {

        if (bo) {
            activity.checkRoomInfo();
        } else {
            activity.showToast(activity.getResources().getString(R.string.Permission_tip_camera_audio_failure));
            activity.exitRoom();
        }
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {

    }

    /**
     * Errors from the permission stream are ignored, so neither checkRoomInfo nor exitRoom runs on
     * that path.
     */
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
