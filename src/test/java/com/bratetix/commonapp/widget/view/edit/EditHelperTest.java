/*
 * Feeds EditHelper.update a series of root and covered heights and checks the listener events. A
 * small covered height counts as no keyboard, and the first large one reports a show. A changed
 * height reports a show again with the new value. Dropping to zero reports a single hide.
 */
package com.bratetix.commonapp.widget.view.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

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
public class EditHelperTest {

    @Test
    public void keyboardIsReportedOnceWhenItOpensResizesAndCloses() {
        final List<String> events = new ArrayList<>();
        EditHelper helper = new EditHelper(new View(RuntimeEnvironment.getApplication()));
        helper.setListener(new EditInputListener() {
            @Override
            public void onKeyboardShow(int height) {
                events.add("show " + height);
            }

            @Override
            public void onKeyboardHide() {
                events.add("hide");
            }
        });

        helper.update(2000, 100);   // a nav bar, not a keyboard
        helper.update(2000, 800);
        // This repeated call and the repeated zero at the end report nothing, as the expected list
        // of exactly three events proves.
        helper.update(2000, 800);
        assertTrue(helper.isKeyboardShown());
        helper.update(2000, 900);
        helper.update(2000, 0);
        helper.update(2000, 0);

        assertFalse(helper.isKeyboardShown());
        assertEquals(Arrays.asList("show 800", "show 900", "hide"), events);
    }
}
