package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * The PK is over.
 */
public class PkOverInfo implements Serializable {

}
