package com.bratetix.commonapp.pojo.balance;

import java.io.Serializable;

public class ChargeRecordItem implements Serializable {
}
