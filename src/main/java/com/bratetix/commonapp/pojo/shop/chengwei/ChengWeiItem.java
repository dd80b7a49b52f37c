package com.bratetix.commonapp.pojo.shop.chengwei;

import java.io.Serializable;

public class ChengWeiItem implements Serializable {
}
