/*
 * One task shown with a button; status is kept as the server's string.
 */
package com.bratetix.commonapp.pojo.task;

import java.io.Serializable;

public class Task implements Serializable {
    public String id;
    public String name;
    public String btntxt;//按钮文字
    public String status;//0未完成，1完成未领取，2已领取
}
