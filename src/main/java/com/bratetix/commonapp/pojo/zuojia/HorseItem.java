package com.bratetix.commonapp.pojo.zuojia;

import java.io.Serializable;

public class HorseItem implements Serializable {
}
