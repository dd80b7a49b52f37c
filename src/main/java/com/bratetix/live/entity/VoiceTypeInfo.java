package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Voice room type and the seat rights of the type.
 */
public class VoiceTypeInfo implements Serializable {
    public String type;
    /**
     * The seat rights of this type, as plain strings.
     */
    public ArrayList<String> auths;
}
