/*
 * Reply carrying the latest notice and guide times as strings inside a nested data object.
 */
package com.bratetix.commonapp.pojo.dynamic;

import com.bratetix.commonapp.pojo.ResponseResult;

import java.io.Serializable;

public class NewestTimeResponse extends ResponseResult {
    public Data data;

    public class Data implements Serializable {
        public String notice_time;
        public String guide_time;
    }
}
