package com.bratetix.commonapp.pojo.setting.help;

import java.io.Serializable;

public class QuestionData implements Serializable {
}
