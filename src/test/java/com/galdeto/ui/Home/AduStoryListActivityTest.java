/*
 * Reads the story list from the local test backend and checks that a row opens
 * StoryWebViewActivity with that story's id and title. The first adapter entry is a header, so
 * stories start at position 1.
 */
package com.galdeto.ui.Home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.ui.Product.StoryWebViewActivity;
import com.galdeto.wywldj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Reading travel stories from the story list (a deep-link screen). */
@RunWith(RobolectricTestRunner.class)
public class AduStoryListActivityTest {

    @Test
    public void storiesAreListedAndARowOpensTheStory() throws Exception {
        TestBackend.start();
        AduStoryListActivity stories = Robolectric.buildActivity(AduStoryListActivity.class).setup().get();
        ListView list = (ListView) stories.findViewById(R.id.customListView);
        // More than 1 means at least one story has arrived after the header.
        TestBackend.await(() -> list.getAdapter().getCount() > 1);

        // Row 0 is the pull-to-refresh header; the stories follow in the server's order.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("千岛湖的秋天", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("千岛湖度假基地", ((TextView) row.findViewById(R.id.tvBaseName)).getText().toString());
        // Two seed stories plus the header.
        assertEquals(3, list.getAdapter().getCount());

        // Position 2 is the second story; its id 2 and title go into the intent extras.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Intent next = shadowOf(stories).getNextStartedActivity();
        assertEquals(StoryWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
        assertEquals("三亚的海", next.getStringExtra("title"));
    }
}
