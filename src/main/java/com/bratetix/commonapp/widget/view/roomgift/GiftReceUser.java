package com.bratetix.commonapp.widget.view.roomgift;

import java.io.Serializable;

/**
 * A user that a gift may be sent to from the gift panel; role is the mic role shown under the
 * avatar, and a lower weight is listed first.
 */
public class GiftReceUser implements Serializable {
    public String userid;
    public String nickname;
    public String role;
    public String update_avatar_time;
    /**
     * Selection lives on the user object itself, so every holder of this instance sees it.
     */
    public boolean isSelected;
    public int weight;
}
