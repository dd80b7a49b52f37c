package com.bratetix.commonapp.pojo.yushang;

import java.io.Serializable;

public class YSCateItem implements Serializable {
}
