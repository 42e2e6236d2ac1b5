/*
 * Robolectric tests for AduStoryListActivity against the backend started by TestBackend.start. One
 * test checks the text a story row binds and the intent a row tap starts. The other drags the list
 * down to refresh and checks the header's padding and visibility before and after the reply. Both
 * wait with TestBackend.await until the adapter holds more than its header row before acting.
 */
package com.galdeto.ui.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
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
        // Polls until the first load has put rows in the adapter beyond the header.
        TestBackend.await(() -> list.getAdapter().getCount() > 1);

        // Row 0 is the pull-to-refresh header; the stories follow in the server's order.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("千岛湖的秋天", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("千岛湖度假基地", ((TextView) row.findViewById(R.id.tvBaseName)).getText().toString());
        // Three entries: the header plus two stories.
        assertEquals(3, list.getAdapter().getCount());

        // Position 2 is the second story. Clicking it must start StoryWebViewActivity with that
        // story's id and title as string extras.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Intent next = shadowOf(stories).getNextStartedActivity();
        assertEquals(StoryWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
        assertEquals("三亚的海", next.getStringExtra("title"));
    }

    @Test
    public void pullingDownRefreshesAndTheHeaderHidesAgainWhenTheStoriesArrive() throws Exception {
        BackendServer backend = TestBackend.start();
        AduStoryListActivity stories = Robolectric.buildActivity(AduStoryListActivity.class).setup().get();
        ListView list = (ListView) stories.findViewById(R.id.customListView);
        TestBackend.await(() -> list.getAdapter().getCount() > 1);
        // Request count before the pull, so the wait below can tell when the refresh request has
        // gone out.
        int before = backend.requests().size();

        // Pull the list down from its top and let go, as a finger does to refresh it.
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp. The move goes 1000 px down from the top, and the
        // release follows at the same point.
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 1000, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 1000, 0));
        View header = list.getAdapter().getView(0, null, list);
        // Just after release the header is fully shown, with top padding 0, while the refresh is
        // pending.
        assertEquals(0, header.getPaddingTop());
        TestBackend.await(() -> backend.requests().size() > before);
        TestBackend.settle();

        // Once the reply is handled, a negative top padding means the header has been pushed back
        // above the list's top. Its first child must also be hidden.
        assertTrue("the refresh header is still in view", header.getPaddingTop() < 0);
        assertEquals(View.GONE, ((ViewGroup) header).getChildAt(0).getVisibility());
    }
}
