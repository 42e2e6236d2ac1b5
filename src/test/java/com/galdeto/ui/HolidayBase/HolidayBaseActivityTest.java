/*
 * Checks the holiday-base list screen against the local test backend. The tests wait until the
 * list adapter holds the refresh header, two header views and the bases, then tap a row or a tag
 * tile. Started intents are read back through Robolectric's shadow of the activity.
 */
package com.galdeto.ui.HolidayBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.wywldj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Holiday bases, browsed from the list the home tab opens. */
@RunWith(RobolectricTestRunner.class)
public class HolidayBaseActivityTest {

    @Test
    public void basesAreListedAndARowOpensTheBase() throws Exception {
        TestBackend.start();
        HolidayBaseActivity screen = Robolectric.buildActivity(HolidayBaseActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lvHolidayBase);
        // The refresh header and two header views come before the bases.
        TestBackend.await(() -> list.getAdapter().getCount() == 5);

        // Position and id 4 select the second base, whose code and title must reach BaseHome.
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BaseHome.class.getName(), next.getComponent().getClassName());
        assertEquals("B002", next.getStringExtra("code"));
        assertEquals("三亚海棠湾基地", next.getStringExtra("title"));
    }

    @Test
    public void tappingATagTileBeyondTheServersTagsDoesNothing() throws Exception {
        TestBackend.start();
        HolidayBaseActivity screen = Robolectric.buildActivity(HolidayBaseActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lvHolidayBase);
        // The tag tiles sit in the second header view; the server sends one tag.
        View tags = list.getAdapter().getView(2, null, list);
        TestBackend.await(() -> "亲子".equals(((TextView) tags.findViewById(R.id.tv1)).getText().toString()));

        // Only one tag arrives, so iv2 has no tag behind it and the tap must start no screen.
        tags.findViewById(R.id.iv2).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
