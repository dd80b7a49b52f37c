/*
 * Checks how TagView.setTags keeps a chosen tag across reloads. The first load picks the first
 * tag. A reload holding a tag with the chosen id reselects that new object and clears needsReset.
 * A reload without that id picks its own first tag and asks for a reset, and an empty list hides
 * the view.
 */
package com.bratetix.commonapp.widget.view.live.tagview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.bratetix.commonapp.pojo.tag.TagItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TagViewTest {

    /**
     * Builds a fresh tag whose name follows its id, so identity checks can tell one load's objects
     * from another's.
     */
    private static TagItem tag(String id) {
        TagItem item = new TagItem();
        item.id = id;
        item.name = "tag" + id;
        return item;
    }

    private static ArrayList<TagItem> tags(TagItem... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    @Test
    public void chosenTagSurvivesAReloadByIdAndOnlyAnotherChoiceAsksForAReset() {
        TagView view = new TagView(RuntimeEnvironment.getApplication());

        view.setTags(400, tags(tag("1"), tag("2")));
        assertEquals("1", view.getSelectedTag().id);
        assertTrue(view.needsReset());

        TagItem again = tag("1");
        TagItem other = tag("2");
        // The matching id sits second here, so the choice follows the id rather than the position.
        // The new object is marked selected and the other is not.
        view.setTags(400, tags(other, again));
        assertSame(again, view.getSelectedTag());
        assertTrue(again.selected);
        assertFalse(other.selected);
        assertFalse(view.needsReset());

        view.setTags(400, tags(tag("3")));
        assertEquals("3", view.getSelectedTag().id);
        assertTrue(view.needsReset());
    }

    @Test
    public void noTagsHideTheStripAndLeaveNothingChosen() {
        TagView view = new TagView(RuntimeEnvironment.getApplication());
        view.setTags(400, tags(tag("1")));

        // needsReset turns true here although no other tag was picked, so losing the choice counts
        // as a change.
        view.setTags(400, new ArrayList<TagItem>());

        assertEquals(View.GONE, view.getVisibility());
        assertFalse(view.isTagReady());
        assertTrue(view.needsReset());
    }
}
