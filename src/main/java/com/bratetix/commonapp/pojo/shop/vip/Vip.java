package com.bratetix.commonapp.pojo.shop.vip;

import java.io.Serializable;

public class Vip implements Serializable {
}
