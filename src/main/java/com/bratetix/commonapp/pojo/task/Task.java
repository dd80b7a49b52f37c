package com.bratetix.commonapp.pojo.task;

import java.io.Serializable;

public class Task implements Serializable {
}
