/*
 * Two flags telling whether new notices or new guide notices exist.
 */
package com.bratetix.commonapp.pojo.dynamic;

import java.io.Serializable;

public class YxtNewDynamicEvent implements Serializable{
    public boolean noticeHasNew;//公告监测
    public boolean guideHasNew;//网安公告监测
}
