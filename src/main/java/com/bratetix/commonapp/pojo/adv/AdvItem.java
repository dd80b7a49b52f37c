package com.bratetix.commonapp.pojo.adv;

import java.io.Serializable;

public class AdvItem implements Serializable {
}
