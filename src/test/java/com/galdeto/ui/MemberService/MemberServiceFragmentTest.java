/*
 * Robolectric tests for the travel hub tab, MemberServiceFragment, opened from HomeActivity. They
 * cover the hotel rows and bargain-hotels link, picking a city in CityAllListNewActivity by search
 * or by the located city, and the hub when the member home reply has no modules. Setup logs in,
 * sets the galdeto.city system property that serves as the location fix, taps the hub tab and
 * waits for that city's two hotels. The property is cleared after every test so later tests locate
 * by default.
 */
package com.galdeto.ui.MemberService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.memberentity.HotelBean;
import com.galdeto.ui.HomeActivity;
import com.galdeto.ui.warehouse.CityAllListNewActivity;
import com.galdeto.ui.warehouse.HotelHome;
import com.galdeto.ui.warehouse.bargain.BargainHotelsListActivity;
import com.galdeto.tool.citylist.SortModel;
import com.galdeto.wywldj.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The travel hub tab, its product lists and picking the city they are for. */
@RunWith(RobolectricTestRunner.class)
public class MemberServiceFragmentTest {
    private BackendServer backend;
    private HomeActivity home;

    @Before
    public void openTab() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        // The location fix the location stand-in reports: the user is in Hangzhou, whose hub lists its own two hotels.
        System.setProperty("galdeto.city", "杭州市");
        ((ConfigApplication) RuntimeEnvironment.getApplication()).initAgreementSdk();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.lytThemeResort).performClick();
        // Waits until the hub view exists and its first list holds the located city's two hotels.
        TestBackend.await(() -> hub() != null && hotels().getCount() == 2);
    }

    @After
    public void locateByDefault() {
        System.clearProperty("galdeto.city");
    }

    private View hub() {
        // Idles the main looper first so pending fragment work runs. Returns null while no hub
        // fragment has a view.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MemberServiceFragment && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    private ListView hotels() {
        return hub().findViewById(R.id.lvType1);
    }

    private Intent next() {
        // Idles first so activity starts posted to the main looper are recorded before the queue
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void hubListsHotelsAndOpensOneOrAllBargainHotels() {
        assertEquals("酒店预订", ((TextView) hub().findViewById(R.id.tvType1)).getText().toString());
        ListView list = hotels();
        // Clicking position 0 must open HotelHome with that hotel's id, H001, as the hotelId
        // extra.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent hotel = next();
        assertEquals(HotelHome.class.getName(), hotel.getComponent().getClassName());
        assertEquals("H001", hotel.getStringExtra("hotelId"));

        hub().findViewById(R.id.tvMore9).performClick();
        Intent bargains = next();
        assertEquals(BargainHotelsListActivity.class.getName(), bargains.getComponent().getClassName());
        // The bargain list is opened for the current city, whose code is passed as the cityCode
        // extra.
        assertEquals("330100", bargains.getStringExtra("cityCode"));
    }

    @Test
    public void pickedCityIsShownAndTheHubReloadsForIt() {
        hub().findViewById(R.id.lytDw).performClick();
        Intent pick = next();
        assertEquals(CityAllListNewActivity.class.getName(), pick.getComponent().getClassName());
        // Builds the picker from the intent the hub started, so it sees the same extras. The same
        // intent is later used to deliver its result.
        CityAllListNewActivity cities = Robolectric.buildActivity(CityAllListNewActivity.class, pick).setup().get();
        ListView list = cities.findViewById(R.id.country_lvcountry);
        // More than ten rows means the full city list has loaded.
        TestBackend.await(() -> list.getCount() > 10);

        ((EditText) cities.findViewById(R.id.filter_edit)).setText("三亚");
        shadowOf(Looper.getMainLooper()).idle();
        // After filtering, two rows remain and the searched city sits at position 1.
        assertEquals(2, list.getCount());
        assertEquals("三亚市", ((SortModel) list.getItemAtPosition(1)).getName());
        // Choosing the city must finish the picker with result code 1110 and the city's code in
        // resultCityCode.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        assertTrue(cities.isFinishing());
        assertEquals(1110, shadowOf(cities).getResultCode());
        Intent chosen = shadowOf(cities).getResultIntent();
        assertEquals("460200", chosen.getStringExtra("resultCityCode"));

        // Request count before the result is delivered, so TestBackend.since yields only requests
        // made after it.
        int before = backend.requests().size();
        // Hands the picker's result to HomeActivity for the intent it started. The hub must show
        // the new city name at once, then request serviceIndexList with cityCode 460200.
        shadowOf(home).receiveResult(pick, 1110, chosen);
        assertEquals("三亚市", ((TextView) hub().findViewById(R.id.tvCityName)).getText().toString());
        TestBackend.await(() -> {
            for (String r : TestBackend.since(backend, before)) {
                // Matches on the path prefix and on the city code appearing in the logged request.
                if (r.startsWith("/product/serviceIndexList.htm") && r.contains("\"cityCode\":\"460200\"")) {
                    return true;
                }
            }
            return false;
        });
        // The hub now lists Sanya's hotel.
        TestBackend.await(() -> hotels().getCount() == 1
            && "H002".equals(((HotelBean) hotels().getItemAtPosition(0)).getHotelId()));

        // The city is remembered among the recent ones the next time the list opens.
        CityAllListNewActivity again = Robolectric.buildActivity(CityAllListNewActivity.class, pick).setup().get();
        // A fresh picker built from the same intent must show lytNearCity once its data loads.
        TestBackend.await(() -> again.findViewById(R.id.lytNearCity).getVisibility() == View.VISIBLE);
    }

    @Test
    public void locatedCityIsShownAndPickedWithItsCode() {
        hub().findViewById(R.id.lytDw).performClick();
        CityAllListNewActivity cities = Robolectric.buildActivity(CityAllListNewActivity.class, next()).setup().get();
        TextView located = cities.findViewById(R.id.tvDingweiCity);
        // The located-city label fills in from the galdeto.city property set in setup.
        TestBackend.await(() -> "杭州市".equals(located.getText().toString()));
        located.performClick();
        // Tapping the located city returns the same result code as a list pick, carrying both the
        // city name and its code.
        assertEquals(1110, shadowOf(cities).getResultCode());
        assertEquals("杭州市", shadowOf(cities).getResultIntent().getStringExtra("resultCityName"));
        assertEquals("330100", shadowOf(cities).getResultIntent().getStringExtra("resultCityCode"));
    }

    @Test
    public void hubOpensWhenTheMemberHomeHasNoModules() {
        // An empty JSON object for the member home reply, so it carries no modules.
        backend.putStatic("/sys/memberHome.htm", "{}");
        // Builds a new HomeActivity after the reply is replaced, because the activity built in
        // setup already fetched the old reply.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.lytThemeResort).performClick();
        TestBackend.await(() -> hub() != null && hotels().getCount() == 2);
        TestBackend.settle();
        // With no modules, the horizontal module strip is hidden while the hotel list still fills.
        assertEquals(View.GONE, hub().findViewById(R.id.id_horizontalScrollView).getVisibility());
    }
}
