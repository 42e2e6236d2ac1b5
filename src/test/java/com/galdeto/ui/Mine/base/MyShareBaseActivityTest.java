/*
 * Robolectric tests for the shared-base account screens, run against the test backend that is
 * started and logged in before each test. Small helpers find views: row and holds search a list's
 * on-screen children, recursively, for a TextView with exactly the given text. baseFragmentView
 * finds the FragmentMyBase view inside the account screen, and next waits for and takes the intent
 * a screen started. Each test follows a tap by building the started activity from that intent. It
 * then checks the shown text and, where it matters, the last request path and body the backend
 * recorded.
 */
package com.galdeto.ui.Mine.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.Mine.lvjudian.MyLvjupointListActivity;
import com.galdeto.ui.Mine.lvjudian.MyWalletShareBaseListActivity;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** My shared-base accounts, their rooms and point flows, from Mine and from the wallet. */
@RunWith(RobolectricTestRunner.class)
public class MyShareBaseActivityTest {
    /**
     * Kept to read the requests the backend recorded and to add rows to its collections.
     */
    private BackendServer backend;

    @Before
    public void logIn() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
    }

    /**
     * Throws if the id is missing from root or does not belong to a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The shown list row holding a TextView with the given text, or null. */
    private static View row(ListView list, String shown) {
        // Running the main looper's pending tasks lets adapter changes become laid-out children.
        // Only rows currently on screen are searched, not every adapter item.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The first matching row is returned; later rows with the same text are ignored.
            if (holds(list.getChildAt(i), shown)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * The search is depth-first and matches exact text, not a substring. Any TextView subclass,
     * such as the radio buttons in the tab group, is compared rather than descended into.
     */
    private static boolean holds(View v, String shown) {
        if (v instanceof TextView) {
            return shown.equals(((TextView) v).getText().toString());
        }
        // A view that is neither a TextView nor a group never matches.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (holds(((ViewGroup) v).getChildAt(i), shown)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null until the fragment is attached and its view has been created, which the tests
     * use as a readiness signal inside await.
     */
    private static View baseFragmentView(MyShareBaseActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        // The first FragmentMyBase that already has a view wins.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentMyBase && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /**
     * Because peek does not remove the intent it can be polled; getNextStartedActivity then
     * removes it, so a later call sees the following start.
     */
    private static Intent next(Activity a) {
        TestBackend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void accountShowsItsRoomsAndTheRoomItsYearlyRightsAndPointFlows() {
        MyShareBaseActivity home = Robolectric.buildActivity(MyShareBaseActivity.class).setup().get();
        RadioGroup tags = home.findViewById(R.id.rg_nav_content);
        // Exactly one tab means one base account; the fragment view must also exist before its
        // text is read.
        TestBackend.await(() -> tags.getChildCount() == 1 && baseFragmentView(home) != null);
        assertTrue(holds(tags, "三亚共享度假公寓"));
        View account = baseFragmentView(home);
        assertEquals("总自住权为30点", text(account, R.id.tvInPoint));
        assertEquals("旅居点100点", text(account, R.id.tvNoChange));
        // The room row is searched inside the fragment's own list, not across the whole screen.
        View room = row(account.findViewById(R.id.customListView), "一室一厅");
        assertEquals("共享中", text(room, R.id.tvType));

        room.findViewById(R.id.rltClick).performClick();
        Intent detail = next(home);
        assertEquals(MyShareBaseInfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The room code, not the base code, is what the detail screen is given.
        assertEquals("S001R1", detail.getStringExtra("code"));
        MyShareBaseInfoDetailActivity rights = Robolectric.buildActivity(MyShareBaseInfoDetailActivity.class, detail).setup().get();
        // The decor view is passed as root because the text helper takes a View, not an Activity.
        TestBackend.await(() -> "一室一厅".equals(text(rights.getWindow().getDecorView(), R.id.tvRoomType)));
        assertEquals("一室一厅", text(rights.getWindow().getDecorView(), R.id.tvTitle));
        assertEquals("当前剩余可用30点自住点", text(rights.getWindow().getDecorView(), R.id.tvHasPoint));
        assertEquals("2024年平台服务信息", text(rights.getWindow().getDecorView(), R.id.tvPtfwxx));

        // On this screen the view with this id is the one that opens the point flow list.
        rights.findViewById(R.id.tvCancel).performClick();
        Intent flows = next(rights);
        assertEquals(MyShareDetailListActivity.class.getName(), flows.getComponent().getClassName());
        MyShareDetailListActivity list = Robolectric.buildActivity(MyShareDetailListActivity.class, flows).setup().get();
        ListView bills = list.findViewById(R.id.customListView);
        TestBackend.await(() -> row(bills, "旅居点发放") != null);
        assertEquals("100", text(row(bills, "旅居点发放"), R.id.tvBalance));
        // The last recorded request must be the page-of-flows call. It is also the assertion
        // message, so a failure prints what was sent.
        String sent = backend.requests().get(backend.requests().size() - 1);
        // Both the path and the account id inside the JSON body are checked.
        assertTrue(sent, sent.startsWith("/shareAcc/pageAccFlow.htm") && sent.contains("\"accId\":\"1\""));
    }

    @Test
    public void accountPageKeepsItsPointsWhenTheScreenIsRecreated() {
        // The controller is kept so that recreate() can be called on it.
        ActivityController<MyShareBaseActivity> screen = Robolectric.buildActivity(MyShareBaseActivity.class).setup();
        TestBackend.await(() -> baseFragmentView(screen.get()) != null);

        // A rotation rebuilds the account page from its saved state.
        screen.recreate();
        // Nothing waits on the backend here: once the looper has run, the points must already be
        // shown from the saved state.
        View account = baseFragmentView(screen.get());
        assertNotNull(account);
        assertEquals("总自住权为30点", text(account, R.id.tvInPoint));
    }

    @Test
    public void walletListsBaseAccountsAndOpensTheirPointFlows() {
        MyWalletShareBaseListActivity wallet = Robolectric.buildActivity(MyWalletShareBaseListActivity.class).setup().get();
        // The looper is run inside the wait because the wallet's rows are added later, and
        // findViewById returns null until they are.
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return wallet.findViewById(R.id.tvMingXi) != null;
        });
        // The first base account fills the views with suffix 1.
        assertEquals("三亚共享度假公寓", text(wallet.getWindow().getDecorView(), R.id.baseName1));
        assertEquals("100", text(wallet.getWindow().getDecorView(), R.id.maxRate1));

        wallet.findViewById(R.id.tvMingXi).performClick();
        Intent flows = next(wallet);
        assertEquals(MyLvjupointListActivity.class.getName(), flows.getComponent().getClassName());
        // From the wallet the flow list gets the base code, whereas the account screen passed a
        // room code.
        assertEquals("S001", flows.getStringExtra("shareBaseCode"));
        MyLvjupointListActivity points = Robolectric.buildActivity(MyLvjupointListActivity.class, flows).setup().get();
        ListView bills = points.findViewById(R.id.customListView);
        TestBackend.await(() -> row(bills, "旅居点发放") != null);
        assertNotNull(row(bills, "年度发放"));
    }

    @Test
    public void pointFlowsLoadTheNextPageAndAPullDownStartsAgain() {
        // Ten more outgoing flows join the one grant flow, making 11 in all. The first page shows
        // 10, and loading more shows 11.
        for (int i = 1; i <= 10; i++) {
            backend.add("bills", "{\"id\":\"L" + i + "\",\"userId\":\"10001\",\"accType\":\"lvju\",\"useType\":\"out\","
                + "\"shareBaseCode\":\"S001\",\"name\":\"旅居点使用\",\"amount\":\"1\",\"symbol\":\"-\"}");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyShareDetailListActivity.class).putExtra("code", "S001R1");
        MyShareDetailListActivity screen = Robolectric.buildActivity(MyShareDetailListActivity.class, intent).setup().get();
        ListView bills = screen.findViewById(R.id.customListView);
        // The list wraps its adapter with header and footer views, so the wrapped adapter's count
        // is the flow count alone.
        Adapter flows = ((HeaderViewListAdapter) bills.getAdapter()).getWrappedAdapter();
        // First page: 10 of the 11 flows.
        TestBackend.await(() -> flows.getCount() == 10);

        // Tapping "加载更多" at the list's end brings the second page, the one flow left.
        bills.getAdapter().getView(bills.getCount() - 1, null, bills).performClick();
        TestBackend.await(() -> flows.getCount() != 10);
        // 10 plus the one flow left on page two gives 11, so the second page was appended rather
        // than shown alone.
        assertEquals(11, flows.getCount());

        // Pulling the list down from its top shows the first page again.
        long t = SystemClock.uptimeMillis();
        // A synthetic gesture: down at the top, a move 1000 pixels lower, then up at that point,
        // all with the same timestamps.
        bills.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        bills.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 1000, 0));
        bills.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 1000, 0));
        // Waiting for any change from 11, then asserting 10, shows the list was replaced by the
        // first page rather than appended to.
        TestBackend.await(() -> flows.getCount() != 11);
        assertEquals(10, flows.getCount());
    }
}
