package com.bratetix.commonapp.pojo.record;

import java.io.Serializable;

public class ReceiveDetail implements Serializable {
}
