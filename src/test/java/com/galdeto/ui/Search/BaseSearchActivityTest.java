/*
 * Drives the holiday base search screen against a local test backend without logging in. One test
 * searches two words, each from its own screen, then reopens the screen and taps the older past
 * search. The other test taps the first hotel tag fetched from the backend. Both check that the
 * tap starts the all-search result screen with the tapped word as its searchKey.
 */
package com.galdeto.ui.Search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Searching from a holiday base's search box: typed words, past searches and the offered tags. */
@RunWith(RobolectricTestRunner.class)
public class BaseSearchActivityTest {

    @Before
    public void start() throws Exception {
        TestBackend.start();
    }

    @Test
    public void aPastSearchTappedAgainSearchesThatWord() throws Exception {
        // Each word is searched from its own screen. The short sleep keeps the two searches in
        // distinct milliseconds, so their order does not rest on a tie.
        for (String words : new String[]{"三亚", "千岛湖"}) {
            BaseSearchActivity box = Robolectric.buildActivity(BaseSearchActivity.class).setup().get();
            EditText input = box.findViewById(R.id.etSearchContent);
            input.setText(words);
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Thread.sleep(2);
        }

        // Past searches are offered newest first.
        BaseSearchActivity again = Robolectric.buildActivity(BaseSearchActivity.class).setup().get();
        ViewGroup history = again.findViewById(R.id.tagFlowTuijian);
        // With the newest first, position 1 holds the first word searched, 三亚.
        View older = history.getChildAt(1);
        assertEquals("三亚", ((TextView) older.findViewById(R.id.tvTags)).getText().toString());
        older.performClick();
        Intent search = shadowOf(again).getNextStartedActivity();
        assertEquals(AllSearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("三亚", search.getStringExtra("searchKey"));
    }

    @Test
    public void anOfferedHotelTagSearchesItsName() {
        BaseSearchActivity box = Robolectric.buildActivity(BaseSearchActivity.class).setup().get();
        ViewGroup hotels = box.findViewById(R.id.tagFlowHotel);
        // The tags come from the backend, so the test waits until at least one has been added.
        TestBackend.await(() -> hotels.getChildCount() > 0);
        assertEquals("西湖国际酒店", ((TextView) hotels.getChildAt(0).findViewById(R.id.tvTags)).getText().toString());
        hotels.getChildAt(0).performClick();
        Intent search = shadowOf(box).getNextStartedActivity();
        assertEquals(AllSearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("西湖国际酒店", search.getStringExtra("searchKey"));
    }
}
