package com.bratetix.commonapp.pojo.shouhu;

import java.io.Serializable;

public class ShouHuItem implements Serializable {
}
