package com.bratetix.commonapp.widget.view.roomgift;

import lib.recyclerview.helper.PagingScrollHelper;

/**
 * Moves the page dots of the gift panel along with its pages.
 */
class PageChangeListener implements PagingScrollHelper.OnPageChangeListener {
    final RoomGiftRL roomGift;

    PageChangeListener(RoomGiftRL roomGift) {
        this.roomGift = roomGift;
    }

    @Override
    public void onPageChange(int index) {
        // The index is passed on unchanged; the panel owns the dots and their count.
        roomGift.updatePageIndicator(index);
    }
}
