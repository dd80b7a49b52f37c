package com.bratetix.live.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A rich text line: its styled parts.
 */
public class RichTxtInfo implements Serializable {
    /**
     * Styled parts in order. The field starts null until something assigns it.
     */
    public ArrayList<CostumFlyMsgExtra.Content> content;
}
