package com.bratetix.commonapp.pojo.oto;

import java.io.Serializable;

public class OtoSlideInfo implements Serializable {
}
