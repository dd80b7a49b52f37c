package com.bratetix.commonapp.horselist;

public class HorseSpanSizeLookup extends SpanSizeLookup {

    public HorseSpanSizeLookup(HorseListManager p0) {
    }
}
