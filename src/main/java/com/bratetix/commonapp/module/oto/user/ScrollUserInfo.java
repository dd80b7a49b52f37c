package com.bratetix.commonapp.module.oto.user;

/**
 * Ids and covers of the users a vertical swipe leads to; an empty id means there is none.
 */
class ScrollUserInfo {
    /**
     * user_top pairs with user_top_img, user_bottom with user_bottom_img.
     */
    String user_top;
    String user_top_img;
    String user_bottom;
    String user_bottom_img;
}
