/*
 * Ends one shown fly message. Once its fly-out animation is over, the item view leaves its parent.
 * Then, under the NormalFlyMsgView's lock, the count in refCounts for the item's filename is
 * lowered, and the background is recycled only when this was its last user. Here refCounts and
 * bitmapCache are read and changed only inside that lock.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.view.ViewGroup;

/**
 * When a message has flown out, its view is removed and its background is recycled once no other
 * shown message uses it.
 */
class FlyMsgSetListener extends AnimatorListenerAdapter {
    final NormalFlyMsgView view;
    final FlyMsgItemView itemView;
    final FlyMsgItem item;

    FlyMsgSetListener(NormalFlyMsgView view, FlyMsgItemView itemView, FlyMsgItem item) {
        this.view = view;
        this.itemView = itemView;
        this.item = item;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The view is removed first, so it no longer draws the bitmap that may be recycled below.
        if (itemView.getParent() instanceof ViewGroup) {
            ((ViewGroup) itemView.getParent()).removeView(itemView);
        }
        synchronized (view) {
            if (view.refCounts == null || view.bitmapCache == null) {
                return;
            }
            Integer count = view.refCounts.get(item.filename);
            // Example: a count of 3 becomes 2 and the bitmap stays. A count of 1, or no entry at
            // all, removes the key and recycles any cached bitmap.
            if (count != null && count > 1) {
                view.refCounts.put(item.filename, count - 1);
                return;
            }
            view.refCounts.remove(item.filename);
            Bitmap bitmap = view.bitmapCache.remove(item.filename);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
