package com.bratetix.commonapp.pojo.shop.lianghao;

import java.io.Serializable;

public class MyLiangHaoItem implements Serializable {
}
