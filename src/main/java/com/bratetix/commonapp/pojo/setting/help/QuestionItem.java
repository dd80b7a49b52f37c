package com.bratetix.commonapp.pojo.setting.help;

import java.io.Serializable;

public class QuestionItem implements Serializable {
}
