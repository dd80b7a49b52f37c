/*
 * Result of binding a third-party account; data wraps the updated Oauths list in a nested Data
 * object.
 */
package com.bratetix.commonapp.pojo.setting;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.user.Oauths;

import java.io.Serializable;
import java.util.ArrayList;

public class BindResponse extends ResponseResult {
    public Data data;

    public static class Data implements Serializable {
        public ArrayList<Oauths> oauths;//绑定后的第三方列表
    }
}
