/*
 * Holds one daily task as plain public string fields; the TYPE_ constants list the type strings
 * defined here, and max and num stay unparsed.
 */
package com.bratetix.commonapp.pojo.task;

import java.io.Serializable;

public class DayTaskItem implements Serializable {

    public static final String TYPE_GIFT = "gift";//送礼
    public static final String TYPE_PRODUCT = "product";//开播
    public static final String TYPE_PK = "pk";//PK
    public static final String TYPE_FAN = "fan";//新增粉丝
    public String type;//任务类型
    public String name;
    public String max;//任务限制
    public String num;//完成进度
    public String icon;
    public String giftid;//礼物id
}
