package com.bratetix.commonapp.pojo.shouyi;

import java.io.Serializable;

public class ExchangeRecordItem implements Serializable {
}
