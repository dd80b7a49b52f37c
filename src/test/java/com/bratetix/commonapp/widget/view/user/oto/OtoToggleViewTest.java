/*
 * Checks that a tap on OtoToggleView only asks its listener for the opposite state and leaves the
 * toggle as it is. The shown state moves only when setOtoStatus reports it.
 */
package com.bratetix.commonapp.widget.view.user.oto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OtoToggleViewTest {

    @Test
    public void tapAsksForTheOtherStateAndOnlyTheReportedStateSwitches() {
        OtoToggleView view = new OtoToggleView(RuntimeEnvironment.getApplication());
        final List<Boolean> asked = new ArrayList<>();
        view.setListener(asked::add);

        // Child 1 is the tap target. The first tap, from off, asks for true; after
        // setOtoStatus(true, "20") the next tap asks for false while the view stays on.
        view.getChildAt(1).performClick();
        assertFalse(view.isOn());

        view.setOtoStatus(true, "20");
        view.getChildAt(1).performClick();

        assertTrue(view.isOn());
        assertTrue(view.getChildAt(1).isSelected());
        assertEquals(Arrays.asList(true, false), asked);
    }
}
