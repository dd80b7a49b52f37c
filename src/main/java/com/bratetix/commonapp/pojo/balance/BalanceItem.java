package com.bratetix.commonapp.pojo.balance;

import java.io.Serializable;

public class BalanceItem implements Serializable {
}
