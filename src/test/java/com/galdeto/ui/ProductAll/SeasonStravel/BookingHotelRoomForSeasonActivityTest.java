/*
 * Submits a custom four-season stay request from the booking form, built directly with the extras
 * a base's house type passes and a stay from today to tomorrow. submit taps one counter, enters an
 * ID number, ticks the agreement and taps submit. A valid number opens a confirmation popup whose
 * receipt button sends the request. Results are checked in the backend's customs collection, on
 * the success screen and by whether the form finished.
 */
package com.galdeto.ui.ProductAll.SeasonStravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.entity.holidaybase.base.FacilityEntity;
import com.google.gson.JsonObject;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;

/** Requesting a custom four-season stay, from the booking form a season base's house type opens. */
@RunWith(RobolectricTestRunner.class)
public class BookingHotelRoomForSeasonActivityTest {
    private BackendServer backend;
    private BookingHotelRoomForSeasonActivity form;

    @Before
    public void open() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        // The extras BaseHomeForSeasonActivity.jumpBookRoomActivity passes for base B001's first house type.
        Intent intent = new Intent()
                .putExtra("baseId", "1").putExtra("baseName", "千岛湖度假基地").putExtra("baseCode", "B001")
                .putExtra("houseType", "湖景大床房").putExtra("houseCode", "B001H1").putExtra("maxPerson", "2")
                .putExtra("startTime", LocalDate.now().toString()).putExtra("endTime", LocalDate.now().plusDays(1).toString())
                .putParcelableArrayListExtra("list", new ArrayList<FacilityEntity>());
        // settle lets the form's start-up loading finish before any test taps it.
        form = Robolectric.buildActivity(BookingHotelRoomForSeasonActivity.class, intent).setup().get();
        TestBackend.settle();
    }

    private void submit(String certNo) {
        // rltJia1 is tapped once before the fields are filled.
        form.findViewById(R.id.rltJia1).performClick();
        ((EditText) form.findViewById(R.id.etCertNo)).setText(certNo);
        ((CheckBox) form.findViewById(R.id.cekXieyi)).setChecked(true);
        form.findViewById(R.id.rltSubmit).performClick();
    }

    @Test
    public void confirmedRequestIsSavedAndShowsTheSuccessScreen() {
        submit("110101199003074514");
        // A valid submission shows a popup window, and its rltReceipt button confirms and sends
        // the request.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rltReceipt).performClick();
        TestBackend.await(() -> shadowOf(form).peekNextStartedActivity() != null);

        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(SeasonCommitSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The newest request is the last element of customs, and its seasonsCode must equal the
        // code passed to the success screen.
        JsonObject saved = backend.collection("customs").get(backend.collection("customs").size() - 1).getAsJsonObject();
        assertEquals(next.getStringExtra("code"), saved.get("seasonsCode").getAsString());
        assertEquals("B001H1", saved.get("houseCode").getAsString());
        // linkTel is the logged-in user's phone; it was never typed into the form.
        assertEquals("13800000001", saved.get("linkTel").getAsString());
        assertEquals("110101199003074514", saved.get("certNo").getAsString());
        // The form closes itself once the success screen is started.
        assertTrue(form.isFinishing());
    }

    @Test
    public void wrongIdNumberIsRefusedBeforeAnythingIsSent() {
        // Counting requests before submitting shows that a 5-digit number is rejected on the
        // device: nothing is sent and the form stays open.
        int before = backend.requests().size();
        submit("12345");
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.requests().size());
        assertFalse(form.isFinishing());
    }
}
