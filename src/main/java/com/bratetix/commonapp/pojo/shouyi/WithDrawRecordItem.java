package com.bratetix.commonapp.pojo.shouyi;

import java.io.Serializable;

public class WithDrawRecordItem implements Serializable {
}
