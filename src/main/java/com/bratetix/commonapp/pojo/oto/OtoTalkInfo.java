package com.bratetix.commonapp.pojo.oto;

import java.io.Serializable;

public class OtoTalkInfo implements Serializable {
}
