/*
 * Drives HotelListActivity under Robolectric against the TestBackend server, which records every
 * request it gets. Setup logs in, opens the list for city code 330100 and waits for a known row,
 * so every test starts from a loaded page. Loading is asynchronous, so tests await two things: the
 * request that a sort or filter sends, read through lastListRequest, and the rows it reloads,
 * found through row and at.
 */
package com.galdeto.ui.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.widget.rangebar.RangeBar;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hotel list of a city, as the travel hub opens it, sorted and filtered. */
@RunWith(RobolectricTestRunner.class)
public class HotelListActivityTest {
    private BackendServer backend;
    private HotelListActivity hotels;

    @Before
    public void open() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelListActivity.class);
        intent.putExtra("cityCode", "330100");
        hotels = Robolectric.buildActivity(HotelListActivity.class, intent).setup().get();
        TestBackend.await(() -> row("西湖国际酒店") != null);
    }

    /** The shown row whose name (followed by the hotel type) starts with the given one, or null. */
    private View row(String name) {
        // Runs queued main-thread work first, so each poll from TestBackend.await sees the
        // adapter's latest rows.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = hotels.findViewById(R.id.customListView);
        // Only laid-out children are scanned, so a hotel scrolled off screen counts as absent, and
        // the first prefix match wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.tvName);
            if (shown != null && shown.getText().toString().startsWith(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The place of the named hotel's row among the shown ones, or -1. */
    private int at(String name) {
        View row = row(name);
        // This is the index among the visible children, not the adapter position. A missing row
        // gives -1, which is below every real index, so callers check at(x) >= 0 before comparing.
        return row == null ? -1 : ((ListView) hotels.findViewById(R.id.customListView)).indexOfChild(row);
    }

    private String lastListRequest() {
        // Stays empty until a list request is logged, so the contains checks simply fail until one
        // arrives.
        String last = "";
        for (String r : backend.requests()) {
            // The log keeps arrival order, so the last match is the newest query, whose quoted
            // key-value pairs the tests search for.
            if (r.startsWith("/v2/hotel/pageHotelInfo.htm")) {
                last = r;
            }
        }
        return last;
    }

    /** Sets the price popup's range (ticks 0-6: ¥0, ¥200 ... ¥1000, 不限) and toggles the grades given, then confirms. */
    private void choose(int left, int right, int... grades) {
        hotels.findViewById(R.id.rlt2).performClick();
        // Example: choose(0, 1) sets ¥0 to ¥200, which the test expects to send highPrice 200; a
        // right index of 6 leaves the upper bound open.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RangeBar) popup.findViewById(R.id.rangebar1)).setThumbIndices(left, right);
        for (int grade : grades) {
            // Each click toggles, so passing a grade that is already chosen would clear it.
            popup.findViewById(grade).performClick();
        }
        popup.findViewById(R.id.btnOk).performClick();
    }

    @Test
    public void cityListsOnlyItsHotelsAndOpensOne() {
        // A hotel of another city must not appear, showing that the list asks by cityCode.
        assertEquals(null, row("海棠湾度假酒店"));
        assertTrue(row("西溪花园酒店") != null);
        row("西湖国际酒店").findViewById(R.id.rltJump).performClick();
        Intent hotel = shadowOf(hotels).getNextStartedActivity();
        assertEquals(HotelHome.class.getName(), hotel.getComponent().getClassName());
        assertEquals("H001", hotel.getStringExtra("hotelId"));
        assertTrue(hotel.getStringExtra("goTime") != null && hotel.getStringExtra("liTime") != null);
    }

    @Test
    public void sortingByPriceAndFilteringByPriceAndGradeReloadTheList() {
        hotels.findViewById(R.id.rlt3).performClick();
        View sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        String label = ((TextView) sort.findViewById(R.id.tvSort3)).getText().toString();
        sort.findViewById(R.id.rltSort3).performClick();
        assertEquals(label, ((TextView) hotels.findViewById(R.id.tv3)).getText().toString());
        TestBackend.await(() -> lastListRequest().contains("\"isLowPrice\":\"T\""));
        // The lowest-price entry sends isLowPrice T together with isHighPrice F.
        assertTrue(lastListRequest().contains("\"isHighPrice\":\"F\""));
        // Hangzhou's ¥268 hotel comes first from low to high, its ¥458 one from high to low.
        TestBackend.await(() -> at("西溪花园酒店") >= 0 && at("西溪花园酒店") < at("西湖国际酒店"));
        TestBackend.settle();
        hotels.findViewById(R.id.rlt3).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
            .findViewById(R.id.rltSort4).performClick();
        TestBackend.await(() -> lastListRequest().contains("\"isHighPrice\":\"T\"")
            && at("西湖国际酒店") >= 0 && at("西湖国际酒店") < at("西溪花园酒店"));
        TestBackend.settle();

        // The ¥458 hotel is not among those up to ¥200, is among those of ¥400 to ¥600, but not among the upscale
        // (four-star) ones, where the ¥268 one is.
        choose(0, 1);
        // Waits for both the request and the missing row, so it is the filtered page that lacks
        // the hotel, not a page loaded before the filter.
        TestBackend.await(() -> lastListRequest().contains("\"highPrice\":\"200\"") && row("西湖国际酒店") == null);
        choose(2, 3);
        TestBackend.await(() -> row("西湖国际酒店") != null);
        TestBackend.settle();
        // Ticks 0 to 6 drop the price limit, and rltSXGD adds the upscale grade, so only the grade
        // filters the list.
        choose(0, 6, R.id.rltSXGD);
        TestBackend.await(() -> row("西溪花园酒店") != null && row("西湖国际酒店") == null);
        TestBackend.settle();
        choose(2, 3);
        // No grade is clicked here, so the upscale grade chosen before stays, and the label joins
        // price and grade.
        assertEquals("¥400 - ¥600 高档型", ((TextView) hotels.findViewById(R.id.tv2)).getText().toString());
        TestBackend.await(() -> lastListRequest().contains("\"star\":\"4\""));
        // With both filters on, neither hotel fits: ¥268 is below ¥400 and the ¥458 one is not
        // upscale, so the test expects rltDefault to show in place of rows.
        TestBackend.await(() -> hotels.findViewById(R.id.rltDefault).getVisibility() == View.VISIBLE);
        assertEquals(null, row("西湖国际酒店"));
    }
}
