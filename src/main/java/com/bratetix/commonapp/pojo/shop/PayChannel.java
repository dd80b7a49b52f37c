package com.bratetix.commonapp.pojo.shop;

import java.io.Serializable;

public class PayChannel implements Serializable {
}
