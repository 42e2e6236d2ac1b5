/*
 * Opens a route's detail under Robolectric against a fresh backend, waits for it to load and
 * checks that booking starts the departure date screen carrying the route's data.
 */
package com.galdeto.ui.ProductAll.HolidayExperience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.wywldj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Booking a route, from the route detail the route list opens. */
@RunWith(RobolectricTestRunner.class)
public class RouteDetailActivityTest {

    @Test
    public void bookingALoadedRouteGoesOnToChooseTheDeparture() throws Exception {
        BackendServer backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        // The route code R001 and isSaleFlag F are passed as the route list would pass them.
        Intent intent = new Intent().putExtra("routeCode", "R001").putExtra("isSaleFlag", "F");
        RouteDetailActivity detail = Robolectric.buildActivity(RouteDetailActivity.class, intent).setup().get();
        // Waits for the detail request and lets replies settle so the booking tap acts on the
        // loaded route.
        TestBackend.await(() -> backend.requests().stream().anyMatch(r -> r.startsWith("/route/routeInfoDetail.htm")));
        TestBackend.settle();

        detail.findViewById(R.id.rltConfirmOrder).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(RouteDetailDateActivity.class.getName(), next.getComponent().getClassName());
        // The route's data is handed to the date screen as a serializable bean extra.
        assertNotNull(next.getSerializableExtra("bean"));
    }
}
