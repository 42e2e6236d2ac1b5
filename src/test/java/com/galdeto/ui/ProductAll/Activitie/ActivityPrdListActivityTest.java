/*
 * Robolectric tests of the event list and event detail screens, each run against a test backend
 * that the @Before method starts. openFirstEvent builds the list, waits for its rows, taps the
 * first event and checks the intent it starts. It then builds the detail screen from that intent
 * and waits until the backend has logged the detail request. The sign-up tests differ only in
 * whether TestBackend.logIn runs first, which decides whether the order form or the login screen
 * comes next. A third test opens an unknown code and follows one of the recommended events.
 */
package com.galdeto.ui.ProductAll.Activitie;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Events, from the list the home tab opens, to the detail and its sign-up. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPrdListActivityTest {
    /**
     * Replaced before every test; openFirstEvent reads its request log to know when the detail has
     * been asked for.
     */
    private BackendServer backend;

    @Before
    public void backend() throws Exception {
        backend = TestBackend.start();
    }

    /** Opens the event list and taps the first event; returns the detail screen it opens. */
    private ActivityDetailsActivity openFirstEvent() {
        // setup() carries the screen through create, start and resume, so the list's first load
        // has already been sent.
        ActivityPrdListActivity screen = Robolectric.buildActivity(ActivityPrdListActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lvTheme);
        // The refresh header and the banner header come before the events.
        TestBackend.await(() -> list.getAdapter().getCount() == 4);
        // With the two header rows a count of 4 leaves two events, and position 2 is the first of
        // them.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("西湖亲子骑行活动", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        // The tap goes to rltJump inside the row, not to the list's item click.
        row.findViewById(R.id.rltJump).performClick();

        // Robolectric only records the started intent, so the detail screen is built by hand from
        // it below and its extras pass through unchanged.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("E001", next.getStringExtra("code"));
        ActivityDetailsActivity detail = Robolectric.buildActivity(ActivityDetailsActivity.class, next).setup().get();
        // startsWith matches the path alone, so any query string the detail request carries is
        // accepted.
        TestBackend.await(() -> backend.requests().stream().anyMatch(r -> r.startsWith("/product/productEventDetail.htm")));
        TestBackend.settle();
        return detail;
    }

    @Test
    public void signingUpForAListedEventOpensTheSignUpForm() {
        // Logging in before the screens are built means the sign-up tap goes straight to the order
        // form.
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        ActivityDetailsActivity detail = openFirstEvent();
        detail.findViewById(R.id.rltConfirmOrder).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityOrderCommitsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("E001", next.getStringExtra("prdCode"));
    }

    @Test
    public void anUnknownEventOffersOthersThatOpenWhenTapped() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailsActivity.class).putExtra("code", "E999");
        ActivityDetailsActivity detail = Robolectric.buildActivity(ActivityDetailsActivity.class, intent).setup().get();
        ListView recommended = detail.findViewById(R.id.lvTuijian);
        TestBackend.await(() -> recommended.getAdapter().getCount() == 2);
        // The view is null, the position and id are 1; that row is the one whose intent carries
        // E002.
        recommended.performItemClick(null, 1, 1);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("E002", next.getStringExtra("code"));
    }

    @Test
    public void signingUpWithoutLoggingInAsksToLogIn() {
        // Without the logIn call of the first test, the same tap must lead to LoginActivity.
        ActivityDetailsActivity detail = openFirstEvent();
        detail.findViewById(R.id.rltConfirmOrder).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
