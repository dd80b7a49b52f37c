package com.bratetix.commonapp.pojo.record;

import java.io.Serializable;

public class SendRecordItem implements Serializable {
}
