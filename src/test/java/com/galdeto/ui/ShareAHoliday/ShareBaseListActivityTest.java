package com.galdeto.ui.ShareAHoliday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.wywldj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 57: shared-base resorts, from the list the all-search result opens with its keyword. */
@RunWith(RobolectricTestRunner.class)
public class ShareBaseListActivityTest {

    @Test
    public void searchedResortIsListedAndOpensItsDetailWithTheStayDates() throws Exception {
        BackendServer backend = TestBackend.start();
        Intent intent = new Intent().putExtra("searchKey", "洱海").putExtra("cityCode", "460200");
        ShareBaseListActivity screen = Robolectric.buildActivity(ShareBaseListActivity.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.customListView);
        TestBackend.await(() -> list.getAdapter().getCount() > 1);

        assertEquals("洱海", ((Button) screen.findViewById(R.id.btnSearchHotel)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("大理洱海共享院子", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertTrue(backend.requests().stream().anyMatch(
                r -> r.startsWith("/shareBase/pageBaseInWithHot.htm") && r.contains("洱海")));

        row.findViewById(R.id.rltJump).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareBaseHotelHome.class.getName(), next.getComponent().getClassName());
        assertEquals("S002", next.getStringExtra("hotelCode"));
        assertTrue(next.getStringExtra("goTime").compareTo(next.getStringExtra("liTime")) < 0);
    }
}
