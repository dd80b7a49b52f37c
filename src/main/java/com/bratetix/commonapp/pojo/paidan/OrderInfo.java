package com.bratetix.commonapp.pojo.paidan;

import java.io.Serializable;

public class OrderInfo implements Serializable {
}
