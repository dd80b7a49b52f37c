package com.bratetix.commonapp.pojo.rank.list;

import java.io.Serializable;

public class RankItem implements Serializable {
}
