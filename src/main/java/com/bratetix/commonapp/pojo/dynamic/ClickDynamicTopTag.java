/*
 * Carries no data; only its type tells receivers what happened.
 */
package com.bratetix.commonapp.pojo.dynamic;

import java.io.Serializable;

public class ClickDynamicTopTag implements Serializable{//切换动态顶部
    public ClickDynamicTopTag(){
    }
}
