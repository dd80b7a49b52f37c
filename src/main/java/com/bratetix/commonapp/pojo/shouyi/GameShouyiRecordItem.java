package com.bratetix.commonapp.pojo.shouyi;

import java.io.Serializable;

public class GameShouyiRecordItem implements Serializable {
}
