/*
 * Drives the app's first launch end to end under Robolectric against the test backend. The
 * agreement dialog is accepted, and the delayed start is let run by advancing the main looper's
 * clock. HomeActivity is then built from the captured intent. The tab check clicks each tab id in
 * turn and matches it, by index, to the fragment class that must be the visible one afterwards.
 */
package com.galdeto.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.galdeto.TestBackend;
import com.galdeto.ui.Home.WywlHomeNewFragment;
import com.galdeto.ui.MemberService.MemberServiceFragment;
import com.galdeto.ui.Mine.MineFragment;
import com.galdeto.ui.ProductAll.ProductStoreFragment;
import com.galdeto.ui.ShareAHoliday.ShareaholidayFragment;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The start: the agreement, then the app's own GO_HOME to the home screen and its five tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

    @Before
    public void backend() throws Exception {
        // Runs before every test so that the screens' requests have a backend to answer them.
        TestBackend.start();
    }

    @Test
    public void agreementLeadsHomeAndEveryTabOpens() {
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.tv_agree).performClick();
        // Clicking agree starts nothing at once. Idling the main looper three seconds ahead lets
        // posted and delayed messages run, and only then can the next started activity be read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(startup).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        TestBackend.settle();
        assertShown(home, WywlHomeNewFragment.class);

        // tabs and shown are parallel arrays, so tabs[i] must bring up shown[i]. Home comes last,
        // so the loop also checks the return to the tab that was showing at first.
        int[] tabs = {R.id.lytHolidayBase, R.id.lytDingZhi, R.id.lytThemeResort, R.id.lytMine, R.id.lytHome};
        Class<?>[] shown = {ProductStoreFragment.class, ShareaholidayFragment.class,
                MemberServiceFragment.class, MineFragment.class, WywlHomeNewFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertShown(home, shown[i]);
        }
    }

    /**
     * Keeps the last visible fragment in the manager's list, so if several are visible only the
     * last one is compared. If none is visible, assertNotNull fails.
     */
    private static void assertShown(HomeActivity home, Class<?> type) {
        Fragment visible = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                visible = f;
            }
        }
        assertNotNull(visible);
        assertEquals(type, visible.getClass());
    }
}
