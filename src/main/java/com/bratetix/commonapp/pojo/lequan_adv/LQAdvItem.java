package com.bratetix.commonapp.pojo.lequan_adv;

import java.io.Serializable;

public class LQAdvItem implements Serializable {
}
