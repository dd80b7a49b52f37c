package com.bratetix.commonapp.pojo.yushang;

import java.io.Serializable;

public class ShopItem implements Serializable {
}
