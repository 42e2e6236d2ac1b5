/*
 * Robolectric tests for the home tab, WywlHomeNewFragment inside HomeActivity, against the test
 * backend. They cover the banner count, the hot-product rows and what tapping them opens, a banner
 * list where one entry has no picture, the daily pop-up and its per-day cap, and a stored login
 * the server rejects. Each test starts the backend and the agreement SDK before building
 * HomeActivity, then waits with settle until requests stop. It drains started intents before a
 * tap, so only the tap's intents are checked.
 */
package com.galdeto.ui.Home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.home.ResultHotRecommendNewEntity2;
import com.galdeto.service.UserService;
import com.galdeto.ui.HolidayBase.BaseHome;
import com.galdeto.ui.HomeActivity;
import com.galdeto.ui.HomePopUpActivity;
import com.galdeto.ui.Store.StoreDetailsActivityNew;
import com.galdeto.wywldj.R;
import com.bigkoo.convenientbanner.ConvenientBanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The home tab with the seed's banners and hot products, what they open, and the daily pop-up. */
@RunWith(RobolectricTestRunner.class)
public class WywlHomeNewFragmentTest {
    /**
     * Set before each test: backend in the setup method, home in openHome.
     */
    private BackendServer backend;
    private HomeActivity home;

    /**
     * Runs before each test, so HomeActivity, built later in the test, starts with the backend up
     * and the agreement SDK initialised.
     */
    @Before
    public void agreementAccepted() throws Exception {
        backend = TestBackend.start();
        ((ConfigApplication) RuntimeEnvironment.getApplication()).initAgreementSdk();
    }

    /** Opens home and lets the tab's fetches land: no new call for 400 ms while the main looper runs. */
    private void openHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
    }

    @After
    public void settle() {
        // One-element arrays, because the lambda can only capture effectively final locals but
        // must update these values between polls.
        int[] seen = {-1};
        long[] quietSince = {0};
        TestBackend.await(() -> {
            long now = System.currentTimeMillis();
            // Any change in the request count restarts the quiet period. seen starts at -1, which
            // no size can equal, so the first poll always records a start time.
            if (backend.requests().size() != seen[0]) {
                seen[0] = backend.requests().size();
                quietSince[0] = now;
            }
            // For example, if the count stays at 5 from t=1000 ms, the wait ends at the first poll
            // after t=1400 ms.
            return now - quietSince[0] > 400;
        });
    }

    /**
     * Finds the home tab among HomeActivity's fragments, or null if it is not among them.
     */
    private Fragment tab() {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof WywlHomeNewFragment) {
                return f;
            }
        }
        return null;
    }

    private ListView list() {
        // Assumes the tab is present and its view has been created.
        return tab().getView().findViewById(R.id.customListView);
    }

    /** Every activity the home screen started, in order. */
    private List<Intent> started() {
        // getNextStartedActivity removes each intent it returns, so calling this also empties the
        // queue. Tests call it before a tap to drop earlier starts.
        List<Intent> all = new ArrayList<Intent>();
        for (Intent i = shadowOf(home).getNextStartedActivity(); i != null; i = shadowOf(home).getNextStartedActivity()) {
            all.add(i);
        }
        return all;
    }

    /**
     * found is overwritten on each match, so the latest matching intent wins. Returns null when no
     * intent matches.
     */
    private static Intent last(List<Intent> intents, Class<?> screen) {
        Intent found = null;
        for (Intent i : intents) {
            if (i.getComponent().getClassName().equals(screen.getName())) {
                found = i;
            }
        }
        return found;
    }

    @Test
    public void homeShowsTheBannersAndHotProductsAndARowOpensItsProduct() {
        openHome();
        ConvenientBanner<?> banner = tab().getView().findViewById(R.id.convenientBanner);
        // The banner's first child is its ViewPager, and its adapter count is the number of banner
        // pages.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        ListView list = list();
        List<String> names = new ArrayList<String>();
        // Only positions holding ResultHotRecommendNewEntity2 are collected, so rows of other
        // types are skipped.
        for (int p = 0; p < list.getCount(); p++) {
            if (list.getItemAtPosition(p) instanceof ResultHotRecommendNewEntity2) {
                names.add(((ResultHotRecommendNewEntity2) list.getItemAtPosition(p)).getName());
            }
        }
        assertEquals("[千岛湖度假基地, 西湖龙井茶]", names.toString());
        // Scrolls toward the product rows, then idles the main looper so pending layout runs
        // before the children are searched for the product name.
        list.setSelection(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView shown = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvName);
            if (name != null && "西湖龙井茶".equals(name.getText().toString())) {
                shown = name;
            }
        }
        assertNotNull(shown);

        // Drops intents started so far, such as the daily pop-up, so only the click's intents are
        // examined.
        started();
        // The index in names plus 2 gives the list position. For example, index 1 gives position
        // 3, the same position passed to setSelection.
        int row = names.indexOf("西湖龙井茶") + 2;
        // performItemClick reports the given position and id to the listener, so the view passed
        // does not choose the item.
        list.performItemClick(list.getChildAt(0), row, list.getItemIdAtPosition(row));
        Intent goods = last(started(), StoreDetailsActivityNew.class);
        assertEquals("G001", goods.getStringExtra("code"));
    }

    @Test
    public void theFirstBannerOpensItsHolidayBase() {
        openHome();
        ConvenientBanner<?> banner = tab().getView().findViewById(R.id.convenientBanner);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        started();
        // Shows page 0 and idles so its page view exists before child 0 is clicked.
        pages.setCurrentItem(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pages.getChildAt(0).performClick();
        Intent base = last(started(), BaseHome.class);
        assertEquals("B001", base.getStringExtra("code"));
        assertEquals("1", base.getStringExtra("id"));
    }

    @Test
    public void aBannerAfterOneWithoutAPictureOpensItsOwnItem() {
        // Replaces the banner reply. The first entry has no picture and links to a holiday base.
        // The second has a picture and links to goods code G001.
        backend.putStatic("/sys/queryIndexBannerAd.htm", "[{\"id\":1,\"picUrl\":\"\",\"outHref\":"
            + "\"toApp={\\\"page\\\":\\\"baseDetail\\\",\\\"code\\\":\\\"B001\\\",\\\"id\\\":\\\"1\\\",\\\"baseId\\\":\\\"1\\\"}\"},"
            + "{\"id\":2,\"picUrl\":\"http://img.example/banner2\",\"outHref\":"
            + "\"toApp={\\\"page\\\":\\\"specialityGoodDetail\\\",\\\"code\\\":\\\"G001\\\"}\"}]");
        openHome();
        ConvenientBanner<?> banner = tab().getView().findViewById(R.id.convenientBanner);
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        // Only the entry with a picture becomes a page. Clicking that page must open its own goods
        // link, and the dropped entry's base link must not open.
        assertEquals(1, pages.getAdapter().getCount());
        started();
        pages.getChildAt(0).performClick();
        List<Intent> opened = started();
        assertNull(last(opened, BaseHome.class));
        assertEquals("G001", last(opened, StoreDetailsActivityNew.class).getStringExtra("code"));
    }

    @Test
    public void theDailyPopUpShowsOnTheFirstOpenOfTheDay() {
        openHome();
        Intent popUp = last(started(), HomePopUpActivity.class);
        // With no stored pop-up state, the first open of home starts HomePopUpActivity with the
        // seed's picture URL.
        assertEquals("http://img.example/pop", popUp.getStringExtra("picUrl"));
    }

    @Test
    public void thePopUpStopsAfterItsThirdShowingThatDay() throws Exception {
        Calendar today = Calendar.getInstance();
        // Builds today's midnight in the default time zone by formatting today's date and parsing
        // it back with 00:00:00.
        String midnight = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today.getTime()) + " 00:00:00";
        long shownToday = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(midnight).getTime();
        // Stores state as though the pop-up had already been shown three times today: timeLong
        // holds today's midnight and opneNum holds 3.
        RuntimeEnvironment.getApplication().getSharedPreferences("open_id", Context.MODE_PRIVATE).edit()
                .putLong("timeLong", shownToday).putInt("opneNum", 3).commit();
        openHome();
        assertFalse(started().stream().anyMatch(i -> i.getComponent().getClassName().equals(HomePopUpActivity.class.getName())));
    }

    @Test
    public void homeOpensWithALoginTheServerNoLongerKnows() {
        User user = TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        // Keeps the logged-in user but replaces its token with one the server does not accept.
        // Home must still load its three banners.
        user.setToken("lapsed");
        UserService.save(RuntimeEnvironment.getApplication(), user);
        openHome();
        ConvenientBanner<?> banner = tab().getView().findViewById(R.id.convenientBanner);
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }
}
