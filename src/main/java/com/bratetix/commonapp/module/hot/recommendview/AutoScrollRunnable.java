/*
 * Scrolls the owning HotRecScrollView's recyclerView smoothly toward the last index of its items
 * list.
 */
package com.bratetix.commonapp.module.hot.recommendview;

class AutoScrollRunnable implements Runnable {
    final HotRecScrollView owner;

    AutoScrollRunnable(HotRecScrollView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.recyclerView.smoothScrollToPosition(owner.items.size() - 1, 4500.0F);
    }
}
