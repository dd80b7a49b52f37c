package com.bratetix.commonapp.pojo.setting.about;

import java.io.Serializable;

public class AboutItem implements Serializable {
}
