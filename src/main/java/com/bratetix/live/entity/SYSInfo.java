package com.bratetix.live.entity;

import java.io.Serializable;

public class SYSInfo implements Serializable {
}
