/*
 * Receives a permission result as a Boolean and starts location through LocationHelper only when
 * it is granted; a denial does nothing.
 */
package com.bratetix.commonapp.module.befriend.fragment.newface;

import com.bratetix.amap.LocationHelper;

import io.reactivex.functions.Consumer;

class NewFacePermissionConsumer implements Consumer<Boolean> {
    final NewFaceListFragment fragment;

    NewFacePermissionConsumer(NewFaceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean allow) {
        if (allow) {
            LocationHelper.startLocation();
        }
    }
}
