package com.bratetix.live.entity;

import java.io.Serializable;

/**
 * A one-to-one call started.
 */
public class OTOStartInfo implements Serializable {

}
