/*
 * Covers the all-search box and its result page. search builds a fresh AllSearchActivity, types
 * the words and fires the search editor action, then idles the main looper so that the posted work
 * has run before the caller reads toasts or started Intents. The result screen is built from the
 * started Intent and waits for its hotel section to fill from the backend. Its clicks are checked
 * through the Intents they start. The last test relies on past searches persisting between
 * separately built activities until the clear control is pressed.
 */
package com.galdeto.ui.Search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.warehouse.HotelHome;
import com.galdeto.ui.warehouse.HotelListActivity;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Searching everything by keyword from the search box of the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class AllSearchActivityTest {
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
    }

    private static AllSearchActivity search(String words) {
        AllSearchActivity box = Robolectric.buildActivity(AllSearchActivity.class).setup().get();
        EditText input = box.findViewById(R.id.etSearchContent);
        input.setText(words);
        // IME_ACTION_SEARCH stands in for the keyboard's search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        return box;
    }

    @Test
    public void keywordFindsTheMatchingHotelAndLeadsToItOrToAllSuchHotels() {
        AllSearchActivity box = search("西湖");
        Intent found = shadowOf(box).getNextStartedActivity();
        assertEquals(AllSearchResultActivity.class.getName(), found.getComponent().getClassName());
        assertEquals("西湖", found.getStringExtra("searchKey"));

        AllSearchResultActivity results = Robolectric.buildActivity(AllSearchResultActivity.class, found).setup().get();
        ListView hotels = results.findViewById(R.id.lvType1);
        // The wait ends at the first loaded hotel; the exact count of 1 is then asserted.
        TestBackend.await(() -> hotels.getCount() > 0);
        assertEquals(1, hotels.getCount());
        // For this keyword the hotel section lyt1 is shown and lyt9 is hidden.
        assertEquals(View.VISIBLE, results.findViewById(R.id.lyt1).getVisibility());
        assertEquals(View.GONE, results.findViewById(R.id.lyt9).getVisibility());
        String sent = "";
        for (String r : backend.requests()) {
            // The last matching request is kept rather than the first. If none was sent, sent
            // stays empty and the assertion, whose message is the request itself, fails.
            if (r.startsWith("/product/searchList3.htm")) {
                sent = r;
            }
        }
        assertTrue(sent, sent.contains("\"searchKey\":\"西湖\""));

        // Clicking position 0 opens that hotel's home screen with hotelId H001.
        hotels.performItemClick(hotels.getChildAt(0), 0, hotels.getItemIdAtPosition(0));
        Intent hotel = shadowOf(results).getNextStartedActivity();
        assertEquals(HotelHome.class.getName(), hotel.getComponent().getClassName());
        assertEquals("H001", hotel.getStringExtra("hotelId"));
        TextView more = results.findViewById(R.id.tvMore1);
        assertEquals("更多酒店", more.getText().toString());
        // The more link opens the full hotel list and passes on the same searchKey.
        more.performClick();
        Intent all = shadowOf(results).getNextStartedActivity();
        assertEquals(HotelListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("西湖", all.getStringExtra("searchKey"));
    }

    @Test
    public void tappingTheResultsOutsideAnyEntryOpensNothing() {
        Intent found = shadowOf(search("西湖")).getNextStartedActivity();
        AllSearchResultActivity results = Robolectric.buildActivity(AllSearchResultActivity.class, found).setup().get();
        ListView hotels = results.findViewById(R.id.lvType1);
        TestBackend.await(() -> hotels.getCount() > 0);

        // The sections sit in one header row of the page's list; a tap on it between the entries.
        ListView page = results.findViewById(R.id.customListView);
        // The last header sits at index count minus one; with 2 headers, for example, the tap
        // lands on position 1, the row holding the sections.
        int header = page.getHeaderViewsCount() - 1;
        page.performItemClick(page.getChildAt(header), header, page.getItemIdAtPosition(header));
        // A null result means the tap started no activity.
        assertNull(shadowOf(results).getNextStartedActivity());
    }

    @Test
    public void blankSearchIsRefusedAndPastSearchesStayUntilCleared() {
        // A query of only spaces counts as empty: a toast is shown and nothing is started.
        AllSearchActivity box = search("   ");
        assertEquals("请输入查询条件", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(box).getNextStartedActivity());

        // The returned screen is dropped; this search only leaves a history entry for the new
        // screen built next.
        search("三亚");
        AllSearchActivity again = Robolectric.buildActivity(AllSearchActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.lytSearchRecommend).getVisibility());
        again.findViewById(R.id.tvClearSearch).performClick();
        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, again.findViewById(R.id.lytSearchRecommend).getVisibility());
    }
}
