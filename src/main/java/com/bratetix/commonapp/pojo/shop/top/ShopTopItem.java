package com.bratetix.commonapp.pojo.shop.top;

import java.io.Serializable;

public class ShopTopItem implements Serializable {
}
