/*
 * A group of titles, held in the list named tietiao.
 */
package com.bratetix.commonapp.pojo.shop.chengwei;

import java.io.Serializable;
import java.util.ArrayList;

public class ChengWeiGroup implements Serializable {
    public ArrayList<ChengWeiItem> tietiao;
}
