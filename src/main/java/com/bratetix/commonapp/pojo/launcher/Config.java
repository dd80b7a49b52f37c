package com.bratetix.commonapp.pojo.launcher;

import java.io.Serializable;

public class Config implements Serializable {
}
