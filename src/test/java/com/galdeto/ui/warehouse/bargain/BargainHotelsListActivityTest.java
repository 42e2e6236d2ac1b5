/*
 * Drives BargainHotelsListActivity under Robolectric against TestBackend: each test logs in, opens
 * the list for a city with open, and waits for its rows before acting. Sorting and filtering are
 * checked twice over: by the newest list query in the backend's request log, and by the rows
 * shown. The area picker runs as its own activity, and pickArea hands its result back to the list.
 */
package com.galdeto.ui.warehouse.bargain;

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
import com.galdeto.entity.city.DistrictEntity;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The special-price hotels of a city as the travel hub opens them, sorted and filtered. */
@RunWith(RobolectricTestRunner.class)
public class BargainHotelsListActivityTest {
    private BackendServer backend;
    /**
     * Set only by open, so every test calls open before the helpers that read it.
     */
    private BargainHotelsListActivity hotels;

    @Before
    public void logIn() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
    }

    private void open(String cityCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BargainHotelsListActivity.class);
        intent.putExtra("cityCode", cityCode);
        // No wait happens here; callers await the rows they need.
        hotels = Robolectric.buildActivity(BargainHotelsListActivity.class, intent).setup().get();
    }

    /** The shown row whose name (followed by the hotel grade) starts with the given one, or null. */
    private View row(String name) {
        // Idles the main looper so queued adapter updates show before the visible children are
        // scanned; rows that are off screen count as absent.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = hotels.findViewById(R.id.customListView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.tvName);
            if (shown != null && shown.getText().toString().startsWith(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private String lastListRequest() {
        // Stays empty until a list query is logged, so the contains checks fail rather than throw.
        String last = "";
        for (String r : backend.requests()) {
            if (r.startsWith("/bargain/hotel/pageHotelInfo.htm")) {
                last = r;
            }
        }
        return last;
    }

    @Test
    public void chosenBargainHotelOpensForTheStay() {
        open("510100");
        TestBackend.await(() -> row("成都春熙路特价酒店") != null);
        // A hotel of another city must stay out of the list for 510100.
        assertEquals(null, row("厦门鼓浪屿特价酒店"));

        // The area filter offers the city's own districts.
        hotels.findViewById(R.id.rlt1).performClick();
        BargainAreaActivity areas = Robolectric.buildActivity(BargainAreaActivity.class, shadowOf(hotels).getNextStartedActivity())
            .setup().get();
        ListView districts = areas.findViewById(R.id.lvRight2);
        // Waits until the picker's district list has loaded the single district of this city.
        TestBackend.await(() -> districts.getAdapter() != null && districts.getAdapter().getCount() == 1);
        assertEquals("锦江区", ((DistrictEntity) districts.getAdapter().getItem(0)).getAreaName());

        row("成都春熙路特价酒店").findViewById(R.id.rltJump).performClick();
        Intent hotel = shadowOf(hotels).getNextStartedActivity();
        assertEquals(BargainHotelHome.class.getName(), hotel.getComponent().getClassName());
        assertEquals("BH02", hotel.getStringExtra("hotelId"));
        // The hotel opens for the same start date the list asked with, read from the newest list
        // query.
        assertEquals(lastListRequest().contains("\"startTime\":\"" + hotel.getStringExtra("goTime") + "\""), true);
    }

    /** Opens the area picker from the list, lets the choice pick in it, and hands its answer back to the list. */
    private void pickArea(java.util.function.Consumer<BargainAreaActivity> choice) {
        hotels.findViewById(R.id.rlt1).performClick();
        Intent picker = shadowOf(hotels).getNextStartedActivity();
        BargainAreaActivity areas = Robolectric.buildActivity(BargainAreaActivity.class, picker).setup().get();
        choice.accept(areas);
        // Hands the picker's result code and intent to the list as if the picker had returned; the
        // tests then await the reload this causes.
        shadowOf(hotels).receiveResult(picker, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
    }

    @Test
    public void aDistrictPickedAfterADistanceIsNotNarrowedByThatDistance() {
        open("510100");
        TestBackend.await(() -> row("成都春熙路特价酒店") != null);
        pickArea(areas -> areas.setSelectAreaName("3km"));
        // Example: the name 3km is expected to go out as distance 3000.
        TestBackend.await(() -> lastListRequest().contains("\"distance\":\"3000\""));
        TestBackend.settle();
        pickArea(areas -> {
            ListView districts = areas.findViewById(R.id.lvRight2);
            TestBackend.await(() -> districts.getAdapter() != null && districts.getAdapter().getCount() == 1);
            areas.setSelectAreaNameX((DistrictEntity) districts.getAdapter().getItem(0));
        });
        // A district goes out as areaCode 04, and the distance key must be gone entirely, not kept
        // from the earlier pick.
        TestBackend.await(() -> lastListRequest().contains("\"areaCode\":\"04\""));
        assertEquals(false, lastListRequest().contains("\"distance\""));
    }

    /** Picks an entry of the sort popup and waits for the list sorted by the flag it sends. */
    private void sort(int entry, String flag) {
        hotels.findViewById(R.id.rlt3).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        // Waits for the entry's flag to be sent as T before the rows are compared.
        TestBackend.await(() -> lastListRequest().contains("\"" + flag + "\":\"T\""));
        TestBackend.settle();
    }

    /** Whether the first hotel's row is shown above the second's. */
    private boolean above(String first, String second) {
        ListView list = hotels.findViewById(R.id.customListView);
        // A missing row gives -1: if the first row is missing this returns false at once, and if
        // the second is missing at < -1 is false, so both rows must be shown.
        int at = list.indexOfChild(row(first));
        return at >= 0 && at < list.indexOfChild(row(second));
    }

    @Test
    public void sortingByPriceAndFilteringByGradeListsOnlyTheUpscaleHotel() {
        // 成都 has two: ¥129 (舒适型) comes first from the lowest price (rltSort3), ¥159 (高档型) from the highest (rltSort4).
        open("510100");
        TestBackend.await(() -> row("成都春熙路特价酒店") != null && row("成都九眼桥特价酒店") != null);
        sort(R.id.rltSort3, "isLowPrice");
        assertTrue(above("成都九眼桥特价酒店", "成都春熙路特价酒店"));
        sort(R.id.rltSort4, "isHighPrice");
        assertTrue(above("成都春熙路特价酒店", "成都九眼桥特价酒店"));

        hotels.findViewById(R.id.rlt2).performClick();
        View grades = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Only a grade is toggled here, and the price range is left as it was.
        grades.findViewById(R.id.rltSXGD).performClick();
        grades.findViewById(R.id.btnOk).performClick();
        assertEquals("四星/高档", ((TextView) hotels.findViewById(R.id.tv2)).getText().toString());
        // The grade goes out under star as the single string 39,49, where the normal list sends
        // one value.
        TestBackend.await(() -> lastListRequest().contains("\"star\":\"39,49\""));
        // Waits for the 舒适型 hotel to drop out before checking that the upscale one stayed.
        TestBackend.await(() -> row("成都九眼桥特价酒店") == null);
        assertEquals(true, row("成都春熙路特价酒店") != null);
    }
}
