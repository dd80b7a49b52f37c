package com.bratetix.commonapp.widget.view.live.vbanner;

import com.bratetix.commonapp.pojo.user.User;

/**
 * One page of the loudspeaker banner: two messages with their senders; the second may be empty.
 */
public class VBannerItem {
    /**
     * Each content goes with the user of the same number.
     */
    public String content1;
    public User user1;
    public String content2;
    public User user2;
}
