package com.bratetix.commonapp.pojo.yushang;

import java.io.Serializable;

public class YXTZhengShuItem implements Serializable {
}
