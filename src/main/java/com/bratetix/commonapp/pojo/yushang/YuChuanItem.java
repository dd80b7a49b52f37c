package com.bratetix.commonapp.pojo.yushang;

import java.io.Serializable;

public class YuChuanItem implements Serializable {
}
