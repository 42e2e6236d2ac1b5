/*
 * Tests the scenic-ticket screens against the test backend. The located city is supplied through
 * the system property galdeto.city, which is set before each screen is built and cleared after
 * every test. One test follows the first hot scenery to its ticket list and on to the booking
 * form. Another checks a city the backend has no tickets for, and the last checks how the intro
 * page's WebView handles a link.
 */
package com.galdeto.ui.Ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.ui.Ticket.ticketOrder.TicketOrderInputActivity;
import com.galdeto.wywldj.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scenic tickets, from the ticket home (a deep-link screen) to a scenery and its booking form. */
@RunWith(RobolectricTestRunner.class)
public class TicketIndexActivityTest {

    @Test
    public void hotSceneryOpensAndItsTicketGoesToTheOrderForm() throws Exception {
        TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        // The location fix the location stand-in reports: the user is in Hangzhou.
        System.setProperty("galdeto.city", "杭州市");
        TicketIndexActivity index = Robolectric.buildActivity(TicketIndexActivity.class).setup().get();
        ListView hot = (ListView) index.findViewById(R.id.lv_ticket_hot);
        // Below the pull-to-refresh header and the banner and type headers come the sceneries.
        int first = hot.getHeaderViewsCount();
        TestBackend.await(() -> hot.getAdapter().getCount() > first);
        View row = hot.getAdapter().getView(first, null, hot);
        assertEquals("灵隐寺", ((TextView) row.findViewById(R.id.tv_ticket_name)).getText().toString());
        // Clicking the scenery starts TicketMain at once, and its sceneryId is read back from the
        // recorded intent.
        row.findViewById(R.id.ll_ticket).performClick();

        Intent toScenery = shadowOf(index).getNextStartedActivity();
        assertEquals(TicketMain.class.getName(), toScenery.getComponent().getClassName());
        assertEquals("SC01", toScenery.getStringExtra("sceneryId"));
        TicketMain scenery = Robolectric.buildActivity(TicketMain.class, toScenery).setup().get();
        ListView tickets = (ListView) scenery.findViewById(R.id.lvTheme);
        // The adapter may stay unset until the reply arrives, so it is checked for null before
        // counting past its headers.
        TestBackend.await(() -> tickets.getAdapter() != null && tickets.getAdapter().getCount() > tickets.getHeaderViewsCount());

        View ticket = tickets.getAdapter().getView(tickets.getHeaderViewsCount(), null, tickets);
        assertEquals("成人票", ((TextView) ticket.findViewById(R.id.tv_ticket_list_name)).getText().toString());
        // Booking starts the order form synchronously, so the intent is read without waiting.
        ticket.findViewById(R.id.ll_bookRightNow).performClick();
        Intent toOrder = shadowOf(scenery).getNextStartedActivity();
        assertEquals(TicketOrderInputActivity.class.getName(), toOrder.getComponent().getClassName());
        assertEquals("SC01T1", toOrder.getStringExtra("ticketId"));
    }

    @Test
    public void aLocatedCityWithoutTicketsKeepsItsNameAndStillListsHotSceneries() throws Exception {
        TestBackend.start();
        // No log-in here, because the check only needs the city label and the hot sceneries.
        System.setProperty("galdeto.city", "洛阳市");
        TicketIndexActivity index = Robolectric.buildActivity(TicketIndexActivity.class).setup().get();
        ListView hot = (ListView) index.findViewById(R.id.lv_ticket_hot);
        int first = hot.getHeaderViewsCount();
        TestBackend.await(() -> hot.getAdapter().getCount() > first);
        // Checked after the hot list has loaded, so the name is the one still shown after the
        // backend's reply.
        assertEquals("洛阳市", ((TextView) index.findViewById(R.id.tvCityName)).getText().toString());
    }

    @Test
    public void aLinkInTheIntroPageWithoutJsonOpensNothing() throws Exception {
        TestBackend.start();
        TicketMain scenery = Robolectric.buildActivity(TicketMain.class,
                new Intent().putExtra("sceneryId", "SC01")).setup().get();
        ListView tickets = (ListView) scenery.findViewById(R.id.lvTheme);
        TestBackend.await(() -> tickets.getAdapter() != null && tickets.getAdapter().getCount() > tickets.getHeaderViewsCount());
        // The intro WebView sits in the last adapter row.
        WebView intro = (WebView) tickets.getAdapter().getView(tickets.getAdapter().getCount() - 1, null, tickets)
                .findViewById(R.id.wv_scenerySummary);
        // A true result means the client takes over the load from the WebView. Because no activity
        // is started afterwards, the link opens nothing.
        assertTrue(shadowOf(intro).getWebViewClient().shouldOverrideUrlLoading(intro,
                "https://wap.travel-app.example/html/ticket/rule.html?sceneryid=SC01"));
        assertNull(shadowOf(scenery).getNextStartedActivity());
    }

    @After
    public void locateByDefault() {
        // Clearing the property keeps one test's city from carrying over into the next test run in
        // the same JVM.
        System.clearProperty("galdeto.city");
    }
}
