package com.bratetix.commonapp.widget.view.roomflymsg;

/**
 * A coloured range of a fly message's text: characters start (inclusive) to end (exclusive).
 */
public class MColor {
    public String color;
    public int start;
    /**
     * Clipped to the text length when drawn; an end not above start draws nothing.
     */
    public int end;
}
