package com.bratetix.live.entity;

import java.io.Serializable;

public class SFMInfo implements Serializable {
}
