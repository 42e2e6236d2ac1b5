/*
 * Opens the shared-holiday tab inside HomeActivity and checks its list and its entry points. The
 * setup logs in, runs the agreement SDK init, clicks the tab button and waits until the bargain
 * hotel row can be found, so every test starts with the list loaded. list finds the tab's ListView
 * through the fragment manager. row scrolls a named item into view and returns its child view, and
 * next idles the looper before reading the started Intent.
 */
package com.galdeto.ui.ShareAHoliday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.sharebase.ResultShareBaseListEntity2;
import com.galdeto.ui.HomeActivity;
import com.galdeto.ui.Mine.base.MyShareHomeBaseRightsActivity;
import com.galdeto.ui.warehouse.bargain.BargainHotelHome;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shared-holiday tab: its list of shared bases and bargain hotels, applying, the rights entry. */
@RunWith(RobolectricTestRunner.class)
public class ShareaholidayFragmentTest {
    private HomeActivity home;

    @Before
    public void openTab() throws Exception {
        TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        // The agreement was accepted on an earlier launch, so the location SDK runs.
        ((ConfigApplication) RuntimeEnvironment.getApplication()).initAgreementSdk();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.lytDingZhi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestBackend.await(() -> row("厦门鼓浪屿特价酒店") != null);
    }

    private ListView list() {
        // Returns null until the tab fragment is attached and has a view, which the setup's wait
        // on row tolerates.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareaholidayFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.customListView);
            }
        }
        return null;
    }

    /** The list row whose name is the given one, scrolled into view, or null. */
    private View row(String name) {
        ListView list = list();
        if (list == null) {
            return null;
        }
        for (int p = 0; p < list.getCount(); p++) {
            Object item = list.getItemAtPosition(p);
            // Only ResultShareBaseListEntity2 items are compared; selecting the match makes the
            // list lay it out as a child, and if several match, the last one is selected.
            if (item instanceof ResultShareBaseListEntity2 && name.equals(((ResultShareBaseListEntity2) item).getName())) {
                list.setSelection(p);
            }
        }
        // Idling lets the list lay out after setSelection before its children are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.tvName);
            // startsWith lets the shown name have trailing text after the given one.
            if (shown != null && shown.getText().toString().startsWith(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private Intent next() {
        // Click handlers may post work, so idling first makes sure the launch has been recorded.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void tabListsSharedBasesThenBargainHotelsAndOpensABargainHotel() {
        assertNotNull(row("三亚共享度假公寓"));
        assertNotNull(row("大理洱海共享院子"));
        row("厦门鼓浪屿特价酒店").findViewById(R.id.rltBook).performClick();
        Intent hotel = next();
        assertEquals(BargainHotelHome.class.getName(), hotel.getComponent().getClassName());
        assertEquals("BH01", hotel.getStringExtra("hotelId"));
    }

    @Test
    public void applyLinkOpensTheServiceRequestForm() {
        ListView list = list();
        // findViewById on the list searches its current children, header rows included, for the
        // apply link.
        list.findViewById(R.id.tvShenqing).performClick();
        assertEquals(RequestServiceActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void rightsCardOpensTheActivationOfALoggedInUser() {
        ListView list = list();
        // The rights card is found the same way; the setup's login makes this the logged-in user's
        // path.
        list.findViewById(R.id.rltHasDjHome).performClick();
        assertEquals(MyShareHomeBaseRightsActivity.class.getName(), next().getComponent().getClassName());
    }
}
