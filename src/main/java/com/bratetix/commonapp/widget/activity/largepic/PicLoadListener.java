/*
 * Posts a PicLoadEvent for the fragment's current picture when Glide's request ends: status 2 with
 * progress 0 on failure, and status 1 with progress 100 when the image is ready.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the fragment, through the EventBus, whether its picture loaded.
 */
class PicLoadListener implements RequestListener<String, GlideDrawable> {
    final LargePicFragment fragment;

    PicLoadListener(LargePicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        EventBus.getDefault().post(new PicLoadEvent(fragment.picItem, 2, 0));
        // Returning false lets Glide carry on as usual, setting the error drawable or the image
        // into the view.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        EventBus.getDefault().post(new PicLoadEvent(fragment.picItem, 1, 100));
        return false;
    }
}
