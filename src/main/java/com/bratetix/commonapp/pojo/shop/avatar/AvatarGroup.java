/*
 * A group of avatar frames listed under the frame field.
 */
package com.bratetix.commonapp.pojo.shop.avatar;

import java.io.Serializable;
import java.util.ArrayList;

public class AvatarGroup implements Serializable {
    public ArrayList<AvatarItem> frame;
}
