/*
 * Checks the experience detail screen under Robolectric, opened as a search does. open() searches
 * for a key, taps the first result and waits for the detail to load, using a backend started fresh
 * before each test. Booking then leads to the date screen when logged in, and to the login screen
 * when not.
 */
package com.galdeto.ui.ProductAll.HolidayExperience;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.Search.ExperienceSearchResultActivity;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A holiday experience, found by a search and opened from its results, and booked. */
@RunWith(RobolectricTestRunner.class)
public class HolidayExperienceDetailActivityTest {
    /**
     * Set anew before each test.
     */
    private BackendServer backend;

    @Before
    public void backend() throws Exception {
        backend = TestBackend.start();
    }

    /** Searches the experiences for 莫干山, as the search box does, and taps the first result. */
    private HolidayExperienceDetailActivity open() {
        // Built with the searchKey extra the search box passes.
        ExperienceSearchResultActivity results = Robolectric.buildActivity(ExperienceSearchResultActivity.class,
                new Intent().putExtra("searchKey", "莫干山")).setup().get();
        ListView list = results.findViewById(R.id.customListView);
        // More than one item means a result follows row 0.
        TestBackend.await(() -> list.getAdapter().getCount() > 1);
        // Position 1 is the first result.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent intent = shadowOf(results).getNextStartedActivity();
        assertEquals("X001", intent.getStringExtra("code"));
        HolidayExperienceDetailActivity detail =
                Robolectric.buildActivity(HolidayExperienceDetailActivity.class, intent).setup().get();
        // Waits for the detail request and lets replies settle so a booking tap acts on the loaded
        // experience.
        TestBackend.await(() -> backend.requests().stream().anyMatch(r -> r.startsWith("/product/productsActivityDetail.htm")));
        TestBackend.settle();
        return detail;
    }

    @Test
    public void bookingALoadedExperienceGoesOnToChooseTheDate() {
        // Logged in before opening, unlike the other test.
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        HolidayExperienceDetailActivity detail = open();
        detail.findViewById(R.id.rltConfirmOrder).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(HolidatExperienceDateActivity.class.getName(), next.getComponent().getClassName());
        // The date screen is told the experience's count is 1.
        assertEquals("1", next.getStringExtra("oldPrdNum"));
    }

    @Test
    public void bookingWithoutLoggingInAsksToLogIn() {
        HolidayExperienceDetailActivity detail = open();
        // With no login, the booking tap goes to the login screen instead of the date screen.
        detail.findViewById(R.id.rltConfirmOrder).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
