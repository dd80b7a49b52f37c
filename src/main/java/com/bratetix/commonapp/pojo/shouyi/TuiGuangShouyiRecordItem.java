package com.bratetix.commonapp.pojo.shouyi;

import java.io.Serializable;

public class TuiGuangShouyiRecordItem implements Serializable {
}
