/*
 * Robolectric tests of the routes home, its route list and that list's price filter. Most tests
 * set the located city on the ConfigApplication singleton, start the backend, build
 * GoodLineHomeActivity and wait until the domestic page fills its first destination slot. From
 * there a destination tap leads to RoteListActivity, whose request must carry the area and a city
 * code, and a route tap leads to RouteDetailActivity. The filter tests open the price popup with
 * rlt4 and drive its two EditTexts. assertShowsTheSecondTab is public and static so that the
 * promotions home test can run the same tab check on its own screen.
 */
package com.galdeto.ui.ProductAll.HolidayExperience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.config.ConfigApplication;
import com.galdeto.wywldj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Travel routes, browsed by destination from the routes home the home tab opens. */
@RunWith(RobolectricTestRunner.class)
public class GoodLineHomeActivityTest {

    @Test
    public void destinationOpensItsRoutesAndARouteOpensItsDetail() throws Exception {
        BackendServer backend = TestBackend.start();
        // Where the location service put the user: routes are listed from the located city.
        ConfigApplication.getInstanse().setCity("杭州市");
        GoodLineHomeActivity home = Robolectric.buildActivity(GoodLineHomeActivity.class).setup().get();
        // The first travel type's page (domestic) shows its destinations in the header slots.
        TestBackend.await(() -> home.findViewById(R.id.tvCityName1) != null
                && "云南".equals(((TextView) home.findViewById(R.id.tvCityName1)).getText().toString()));

        home.findViewById(R.id.rltCity1).performClick();
        Intent toList = shadowOf(home).getNextStartedActivity();
        assertEquals(RoteListActivity.class.getName(), toList.getComponent().getClassName());
        assertEquals("domestic", toList.getStringExtra("travelTypeCode"));
        // The list screen receives both the page's travel type and the tapped destination's area
        // code as string extras.
        assertEquals("5300", toList.getStringExtra("areaCode"));

        RoteListActivity routes = Robolectric.buildActivity(RoteListActivity.class, toList).setup().get();
        ListView list = (ListView) routes.findViewById(R.id.customListView);
        TestBackend.await(() -> list.getAdapter().getCount() > 1);
        // contains matches anywhere in the logged request, so 5300 and 330100 may sit in the path
        // or the query.
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("/route/pageRouteInfoList2.htm") && r.contains("5300") && r.contains("330100")));

        // The view passed is built by the adapter for position 1, and the row there is route R001.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent toDetail = shadowOf(routes).getNextStartedActivity();
        assertEquals(RouteDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals("R001", toDetail.getStringExtra("routeCode"));
    }

    @Test
    public void aTapOnTheDestinationsHeaderOfARoutesPageOpensNoRoute() throws Exception {
        TestBackend.start();
        ConfigApplication.getInstanse().setCity("杭州市");
        GoodLineHomeActivity home = Robolectric.buildActivity(GoodLineHomeActivity.class).setup().get();
        TestBackend.await(() -> home.findViewById(R.id.tvCityName1) != null
                && "云南".equals(((TextView) home.findViewById(R.id.tvCityName1)).getText().toString()));
        // A one-slot array lets the lambda below read a value set inside the loop, since a plain
        // local assigned there would not be effectively final.
        ListView[] routes = new ListView[1];
        // getFragments returns every page the pager has made; only a FragmentLineZby whose header
        // shows the first destination is kept, and if several match the last one wins. If none
        // match, routes[0] stays null and the wait below throws.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentLineZby && f.getView() != null
                    && "云南".equals(((TextView) f.getView().findViewById(R.id.tvCityName1)).getText().toString())) {
                routes[0] = (ListView) f.getView().findViewById(R.id.customListView);
            }
        }
        // The domestic page's two routes are listed below its destinations header (row 1, after the pull-to-refresh row).
        TestBackend.await(() -> routes[0].getAdapter().getCount() == 4);
        ListView list = routes[0];
        // The row is enabled, so the click reaches the list's listener, and the test shows that
        // the listener ignores this row rather than the adapter blocking it.
        assertTrue(list.getAdapter().isEnabled(1));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // peek would leave the queue alone; getNextStartedActivity returns null here because no
        // screen was started at all.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void openedOnTheSecondTravelTypeHighlightsItsTab() throws Exception {
        TestBackend.start();
        // The fromType extra "around" picks the second travel type at start-up.
        assertShowsTheSecondTab(Robolectric.buildActivity(GoodLineHomeActivity.class,
                new Intent().putExtra("fromType", "around")).setup().get());
    }

    /** A routes home (this or the promotions' one) shows the second travel type: its page, and its tab alone lit. */
    public static void assertShowsTheSecondTab(Activity home) {
        RadioGroup tabs = home.findViewById(R.id.rg_nav_content);
        // The tabs are created from the backend's travel types, so the check waits for both before
        // it looks at the pager.
        TestBackend.await(() -> tabs.getChildCount() == 2);
        TestBackend.settle();
        assertEquals(1, ((ViewPager) home.findViewById(R.id.viewPager)).getCurrentItem());
        // Each tab is a ViewGroup whose first child is the RadioButton; exactly tab 1 must be
        // checked.
        assertFalse(((RadioButton) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0)).isChecked());
        assertTrue(((RadioButton) ((ViewGroup) tabs.getChildAt(1)).getChildAt(0)).isChecked());
    }

    @Test
    public void typingABandsPricesHighlightsThatBand() throws Exception {
        ConfigApplication.getInstanse().setCity("杭州市");
        TestBackend.start();
        GoodLineHomeActivity home = Robolectric.buildActivity(GoodLineHomeActivity.class).setup().get();
        TestBackend.await(() -> home.findViewById(R.id.tvCityName1) != null
                && "云南".equals(((TextView) home.findViewById(R.id.tvCityName1)).getText().toString()));
        home.findViewById(R.id.rltCity1).performClick();
        RoteListActivity routes = Robolectric.buildActivity(RoteListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        routes.findViewById(R.id.rlt4).performClick();
        // The rlt4 click shows a PopupWindow, and the latest one Robolectric recorded is the price
        // filter.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.etMinPrices)).setText("1000");
        ((EditText) popup.findViewById(R.id.etMaxPrices)).setText("2000");
        // Idling the main looper runs the work that the text changes posted, which re-marks the
        // bands.
        shadowOf(Looper.getMainLooper()).idle();
        // Grid child 1 is the second band; its label matching the typed 1000 and 2000 is what lets
        // it be lit in color_main.
        TextView band = (TextView) ((GridView) popup.findViewById(R.id.gvTag2)).getChildAt(1).findViewById(R.id.tvHotCity);
        assertEquals("1000~2000", band.getText().toString());
        assertEquals(routes.getResources().getColor(R.color.color_main), band.getCurrentTextColor());
        // Letting outstanding answers land keeps them from reaching the screens after the test has
        // finished.
        TestBackend.settle();
    }

    @Test
    public void aMinimumPriceBeyondIntRangeIsSwappedWithTheSmallerMaximumWhenTheLayoutChanges() throws Exception {
        ConfigApplication.getInstanse().setCity("杭州市");
        TestBackend.start();
        GoodLineHomeActivity home = Robolectric.buildActivity(GoodLineHomeActivity.class).setup().get();
        TestBackend.await(() -> home.findViewById(R.id.tvCityName1) != null
                && "云南".equals(((TextView) home.findViewById(R.id.tvCityName1)).getText().toString()));
        home.findViewById(R.id.rltCity1).performClick();
        RoteListActivity routes = Robolectric.buildActivity(RoteListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();

        routes.findViewById(R.id.rlt4).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        EditText min = (EditText) popup.findViewById(R.id.etMinPrices);
        EditText max = (EditText) popup.findViewById(R.id.etMaxPrices);
        // 3000000000 is above Integer.MAX_VALUE (2147483647), so the minimum cannot be read as an
        // int while the maximum, 2000, can.
        min.setText("3000000000");
        max.setText("2000");
        // The keyboard going away lays the screen out again, which checks the two prices.
        routes.getWindow().getDecorView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2000", min.getText().toString());
        // The two fields have traded places: min now holds 2000 and max holds 3000000000, so the
        // smaller value ends up first.
        assertEquals("3000000000", max.getText().toString());
        TestBackend.settle();
    }
}
