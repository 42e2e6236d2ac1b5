/*
 * Robolectric tests for MyManageTheTravelers, opened from the settings screen and backed by the
 * test backend's travelers collection, which starts with two entries. Two tests add a traveller
 * through RouteAddTravelersActivity with a chosen card type and check the stored record. One test
 * selects a row, deletes it, confirms in a popup, and checks both the server and the list.
 */
package com.galdeto.ui.Mine.ManageInfo;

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
import com.galdeto.ui.ProductAll.HolidayExperience.RouteAddTravelersActivity;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Managing travellers from the settings: the list, adding one with an ID card, deleting selected ones. */
@RunWith(RobolectricTestRunner.class)
public class MyManageTheTravelersTest {
    private BackendServer backend;
    private MyManageTheTravelers travelers;

    @Before
    public void open() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        // Tapping the travellers row in settings must start the manager with fromType "0". That
        // intent is then used to build the screen so it gets the same extras.
        PersonalSetActivity settings = SettingsScreen.open(backend);
        settings.findViewById(R.id.rltManageTravelers).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals("0", intent.getStringExtra("fromType"));
        travelers = Robolectric.buildActivity(MyManageTheTravelers.class, intent).setup().get();
        TestBackend.await(() -> items() == 2);
    }

    private ListView list() {
        return travelers.findViewById(R.id.customListView);
    }

    private int items() {
        // The adapter count includes header and footer views, so they are subtracted. For example,
        // a count of 4 with one header and one footer gives 2 travellers.
        return list().getAdapter().getCount() - list().getHeaderViewsCount() - list().getFooterViewsCount();
    }

    private View row(int index) {
        // Offsets by the header count so index 0 is the first traveller.
        return list().getAdapter().getView(index + list().getHeaderViewsCount(), null, list());
    }

    @Test
    public void aTravellerWithAnIdCardIsAdded() {
        // This tap starts RouteAddTravelersActivity, which is built from the recorded intent.
        travelers.findViewById(R.id.tvCkUsedCoupon).performClick();
        Intent intent = shadowOf(travelers).getNextStartedActivity();
        RouteAddTravelersActivity add = Robolectric.buildActivity(RouteAddTravelersActivity.class, intent).setup().get();
        ((EditText) add.findViewById(R.id.etName)).setText("李雷");
        // Opens the card type choice and picks the ID card row. The card type label must then show
        // that choice.
        add.findViewById(R.id.rltSelectCardType).performClick();
        add.findViewById(R.id.rltIdCard).performClick();
        assertEquals("身份证", ((TextView) add.findViewById(R.id.tvCardType)).getText().toString());
        ((EditText) add.findViewById(R.id.etTelNo)).setText("13600001111");
        ((EditText) add.findViewById(R.id.etCardNo)).setText("110101199001011237");
        // Saving must finish the add screen with result code 1117. The backend then holds three
        // travellers, with the new one last.
        add.findViewById(R.id.btnSaveAdd).performClick();

        TestBackend.await(add::isFinishing);
        assertEquals(1117, shadowOf(add).getResultCode());
        assertEquals(3, backend.collection("travelers").size());
        assertTrue(backend.collection("travelers").get(2).toString().contains("\"name\":\"李雷\""));
    }

    @Test
    public void aTravellerWithAHomeReturnPermitIsSavedWithThatCardType() {
        travelers.findViewById(R.id.tvCkUsedCoupon).performClick();
        RouteAddTravelersActivity add = Robolectric.buildActivity(RouteAddTravelersActivity.class,
                shadowOf(travelers).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.etName)).setText("韩梅梅");
        add.findViewById(R.id.rltSelectCardType).performClick();
        // Picking the home return permit row must store the traveller with type HomePermit.
        add.findViewById(R.id.rltHomePermit).performClick();
        ((EditText) add.findViewById(R.id.etTelNo)).setText("13600002222");
        ((EditText) add.findViewById(R.id.etCardNo)).setText("H12345678");
        add.findViewById(R.id.btnSaveAdd).performClick();

        TestBackend.await(add::isFinishing);
        assertEquals("HomePermit", backend.collection("travelers").get(2).getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void selectedTravellersAreDeletedAfterConfirming() {
        // tvOk switches the list into selection mode, which must reveal the delete button.
        travelers.findViewById(R.id.tvOk).performClick();
        assertEquals(View.VISIBLE, travelers.findViewById(R.id.qb_delete).getVisibility());
        // Marks the second traveller. Deleting then asks for confirmation in a popup, and its
        // rltGo view confirms.
        row(1).findViewById(R.id.rltCek).performClick();
        travelers.findViewById(R.id.qb_delete).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rltGo).performClick();

        // Only the first traveller may remain on the server. The list must then reload down to one
        // row.
        TestBackend.await(() -> backend.collection("travelers").size() == 1);
        assertEquals("张三", backend.collection("travelers").get(0).getAsJsonObject().get("name").getAsString());
        TestBackend.await(() -> items() == 1);
    }
}
