package com.bratetix.commonapp.pojo.shouhu;

import java.io.Serializable;

public class ShouHuType implements Serializable {
}
