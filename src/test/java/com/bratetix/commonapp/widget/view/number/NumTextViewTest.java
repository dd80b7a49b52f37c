/*
 * Checks NumTextView.toWan, which leaves counts below 10000 as they are and turns larger ones into
 * a count of ten thousands with one decimal in the given format.
 */
package com.bratetix.commonapp.widget.view.number;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NumTextViewTest {
    private static final String FORMAT = "%.1fW";

    @Test
    public void countsFromTenThousandAreCutDownToTenThousandsWithOneDecimal() {
        assertEquals("9999", NumTextView.toWan("9999", FORMAT));
        assertEquals("1.0W", NumTextView.toWan("10000", FORMAT));
        // The tenths are cut, not rounded: 19999 gives 1.9W and 1234567 gives 123.4W, where
        // rounding would give 2.0W and 123.5W.
        assertEquals("1.9W", NumTextView.toWan("19999", FORMAT));
        assertEquals("123.4W", NumTextView.toWan("1234567", FORMAT));
    }

    @Test
    public void missingOrNonNumericCountsAreNotFormatted() {
        // null and an empty string both read as "0", while text that is not a number comes back
        // unchanged.
        assertEquals("0", NumTextView.toWan(null, FORMAT));
        assertEquals("0", NumTextView.toWan("", FORMAT));
        assertEquals("abc", NumTextView.toWan("abc", FORMAT));
    }
}
