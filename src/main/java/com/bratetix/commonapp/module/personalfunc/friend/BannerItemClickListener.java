package com.bratetix.commonapp.module.personalfunc.friend;

import lib.viewpager.banner.ConvenientBanner;

/**
 * A tap on the list page asks for the rest of the list.
 */
class BannerItemClickListener implements ConvenientBanner.OnItemClickListener {
    final FriendListBannerActivity activity;

    BannerItemClickListener(FriendListBannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // position is ignored; every page of the banner triggers the same reload.
        activity.reloadList();
    }
}
