/*
 * Exercises the delivery-address screens, reached from the settings page, against the test
 * backend, which holds the addresses as a JSON collection the tests read directly. Each test
 * starts logged in on the address list and waits for its two rows before working the UI. The
 * helpers skip the list's header rows, pick a region by its shown name, and follow the activity
 * each click starts. Results are checked both on screen, through rows and toasts, and in the
 * backend's stored data and request log.
 */
package com.galdeto.ui.Store.SetPlance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.Mine.PersonalSetActivity;
import com.galdeto.ui.Mine.SettingsScreen;
import com.galdeto.wywldj.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Managing delivery addresses from the settings: the list, adding one with the region picker, default, delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    private BackendServer backend;
    private EditAddressListActivity list;

    @Before
    public void open() throws Exception {
        // The backend is kept so that tests can read its addresses collection and request log
        // after acting on the UI.
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        PersonalSetActivity settings = SettingsScreen.open(backend);
        settings.findViewById(R.id.rltSetPlance).performClick();
        list = next(settings, EditAddressListActivity.class);
        // The list loads asynchronously. Waiting for exactly two rows makes sure both seeded
        // addresses are in before any test clicks.
        TestBackend.await(() -> items(list) == 2);
    }

    private static int items(Activity screen) {
        ListView view = screen.findViewById(R.id.customListView);
        // Subtracting the header and footer views leaves only address rows, so an empty list
        // counts 0 even though the adapter still reports its header.
        return view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
    }

    /** The row of the index-th item (the pull-to-refresh list has a header row first). */
    private static View row(Activity screen, int index) {
        ListView view = screen.findViewById(R.id.customListView);
        return view.getAdapter().getView(index + view.getHeaderViewsCount(), null, view);
    }

    private static void pick(Activity screen, String name) {
        ListView view = screen.findViewById(R.id.customListView);
        // Waits until at least one real row sits past the headers, because each region level loads
        // its names from the backend.
        TestBackend.await(() -> view.getAdapter().getCount() > view.getHeaderViewsCount());
        for (int i = view.getHeaderViewsCount(); i < view.getAdapter().getCount(); i++) {
            if (((TextView) view.getAdapter().getView(i, null, view).findViewById(R.id.tvName)).getText().toString().equals(name)) {
                // performItemClick takes the adapter position, so i already includes the header
                // offset, and the same value is passed as the id. If no row matches, the loop ends
                // and the AssertionError names the missing entry.
                view.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    private static <T extends Activity> T next(Activity screen, Class<T> expected) {
        // Peeks until a start is recorded, then consumes it with getNextStartedActivity. Each call
        // therefore takes one intent, and the next call waits for a new one.
        TestBackend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private JsonObject address(String id) {
        // A linear scan by id that returns null once the address is gone, which the delete test
        // relies on.
        for (int i = 0; i < backend.collection("addresses").size(); i++) {
            JsonObject a = backend.collection("addresses").get(i).getAsJsonObject();
            if (a.get("id").getAsString().equals(id)) {
                return a;
            }
        }
        return null;
    }

    @Test
    public void newAddressIsAddedWithTheRegionPicked() {
        assertEquals("张三", ((TextView) row(list, 0).findViewById(R.id.linkMan)).getText().toString());
        list.findViewById(R.id.rytBottom).performClick();
        EditAddressActivity edit = next(list, EditAddressActivity.class);
        ((EditText) edit.findViewById(R.id.etConnectName)).setText("王五");
        ((EditText) edit.findViewById(R.id.etConnectTel)).setText("13700001234");
        ((EditText) edit.findViewById(R.id.etPlance)).setText("黄龙路88号3幢");

        edit.findViewById(R.id.rytPlance).performClick();
        MyLocationActivity province = next(edit, MyLocationActivity.class);
        // Province, city and county are three screens started one after another. Each pick leads
        // to the next screen, and the last pick brings the county back to the edit screen.
        pick(province, "广东省");
        MyLocationActivity2 city = next(province, MyLocationActivity2.class);
        pick(city, "广州市");
        MyLocationActivity3 county = next(city, MyLocationActivity3.class);
        pick(county, "天河区");
        TestBackend.await(() -> "天河区".equals(((TextView) edit.findViewById(R.id.countyName)).getText().toString()));

        edit.findViewById(R.id.tvKeepOrder).performClick();
        TestBackend.await(edit::isFinishing);
        assertEquals("保存地址成功", ShadowToast.getTextOfLatestToast());
        JsonArray all = backend.collection("addresses");
        assertEquals(3, all.size());
        // The stored address is the three picked region names followed by the typed street, with
        // no separator. The new entry is appended third, at index 2.
        assertEquals("广东省广州市天河区黄龙路88号3幢", all.get(2).getAsJsonObject().get("address").getAsString());
        // The default box was left untouched: the new address is listed, not as the default.
        assertEquals("F", all.get(2).getAsJsonObject().get("isDefault").getAsString());
        // A freshly built list activity reloads from the backend, so its third row shows the new
        // contact.
        list = Robolectric.buildActivity(EditAddressListActivity.class).setup().get();
        TestBackend.await(() -> items(list) == 3);
        assertEquals("王五", ((TextView) row(list, 2).findViewById(R.id.linkMan)).getText().toString());
    }

    @Test
    public void aTooShortStreetIsRefusedBeforeSaving() {
        list.findViewById(R.id.rytBottom).performClick();
        EditAddressActivity edit = next(list, EditAddressActivity.class);
        ((EditText) edit.findViewById(R.id.etConnectName)).setText("王五");
        ((EditText) edit.findViewById(R.id.etConnectTel)).setText("13700001234");
        ((EditText) edit.findViewById(R.id.etPlance)).setText("1号");
        edit.findViewById(R.id.tvKeepOrder).performClick();
        // The check fires before any request is made: the street here has two characters, below
        // the minimum of five named in the toast, so the request log holds no save call.
        assertEquals("详细地址字数不能低于5个", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests().stream().noneMatch(r -> r.startsWith("/shop/saveAddress.htm")));
    }

    @Test
    public void anotherAddressBecomesTheDefault() {
        // Row 1 is the address with id "2". Tapping its tag makes it the default, and the first
        // address loses that flag.
        row(list, 1).findViewById(R.id.lytTag).performClick();
        TestBackend.await(() -> "已设为默认地址".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("T", address("2").get("isDefault").getAsString());
        assertEquals("F", address("1").get("isDefault").getAsString());
    }

    @Test
    public void deletingAnAddressAsksFirstThenRemovesIt() {
        row(list, 1).findViewById(R.id.rytDelect).performClick();
        // Delete first opens a confirmation popup, and only its tvDelete click sends the removal.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvDelete).performClick();
        TestBackend.await(() -> "删除地址成功".equals(ShadowToast.getTextOfLatestToast()));
        // The list must reload down to a single row, and the backend must no longer hold id "2".
        TestBackend.await(() -> items(list) == 1);
        assertEquals(null, address("2"));
    }

    @Test
    public void deletingAnAddressWhoseDetailsDidNotLoadShowsAMessage() {
        // The second address is deleted on another device while this list still shows it.
        Map<String, String> form = new HashMap<String, String>();
        form.put("userId", "10001");
        form.put("token", "t10001");
        form.put("id", "2");
        form.put("deleted", "T");
        // Posting straight to the backend with deleted set to "T" removes address 2 there, while
        // the list on screen still shows its row.
        backend.answer("/shop/saveAddress.htm", form);

        row(list, 1).findViewById(R.id.rytEdit).performClick();
        EditAddressActivity edit = next(list, EditAddressActivity.class);
        // Settling lets the edit screen's detail request finish before delete is tapped. The toast
        // then comes from the details that did not load, not from a request still running.
        TestBackend.settle();
        edit.findViewById(R.id.rytDelect).performClick();
        assertEquals("订单信息有误,请联系客服", ShadowToast.getTextOfLatestToast());
    }
}
