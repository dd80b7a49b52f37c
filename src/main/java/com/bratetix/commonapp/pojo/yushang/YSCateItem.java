/*
 * One category with its id, name and icon address.
 */
package com.bratetix.commonapp.pojo.yushang;

import java.io.Serializable;

public class YSCateItem implements Serializable {
    public String id;
    public String catename;
    public String ico_url;
}
