package com.bratetix.commonapp.pojo.update;

import java.io.Serializable;

public class AppUpdate implements Serializable {
}
