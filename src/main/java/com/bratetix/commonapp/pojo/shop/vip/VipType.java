package com.bratetix.commonapp.pojo.shop.vip;

import java.io.Serializable;

public class VipType implements Serializable {
}
