/*
 * Opens the hotel screen as the hotel list would and checks its header, room rows, the booking
 * hand-off, sold-out handling, the facility and photo screens it starts, and a hotel that fails to
 * load. open builds the screen and waits for both the hotel name and a known room row, because
 * rooms arrive after the header. room finds a row by scrolling the ListView, since only rows on
 * screen exist as child views. Check-in is tomorrow and check-out three days out, so every stay is
 * two nights.
 */
package com.galdeto.ui.warehouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Viewing a hotel as the hotel list opens it: its rooms, facilities and photos. */
@RunWith(RobolectricTestRunner.class)
public class HotelHomeTest {
    @Before
    public void logIn() throws Exception {
        // The backend handle is not kept, as no test here reads its state.
        TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
    }

    private static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    private HotelHome open(String hotelId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelHome.class);
        intent.putExtra("hotelId", hotelId);
        intent.putExtra("lat", "30.25");
        intent.putExtra("lng", "120.15");
        intent.putExtra("goTime", day(1));
        intent.putExtra("liTime", day(3));
        HotelHome hotel = Robolectric.buildActivity(HotelHome.class, intent).setup().get();
        TextView shown = hotel.findViewById(R.id.tvName);
        // The name shows the hotel detail has loaded.
        TestBackend.await(() -> name.equals(shown.getText().toString()));
        // Both seeded hotels list this room, so its row shows the room list is filled.
        TestBackend.await(() -> room(hotel, "豪华双床房") != null);
        return hotel;
    }

    /** The room row of the given name, scrolled to below the hotel's header, or null. */
    private static View room(HotelHome hotel, String name) {
        ListView rooms = hotel.findViewById(R.id.lvTheme);
        for (int p = 0; p < rooms.getCount(); p++) {
            // setSelection scrolls to position p and idling lets layout run, so the children then
            // match the new scroll position.
            rooms.setSelection(p);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < rooms.getChildCount(); i++) {
                TextView shown = rooms.getChildAt(i).findViewById(R.id.tvHouseKinds);
                // Rows without a room name, such as the header, give null and are skipped.
                if (shown != null && name.equals(shown.getText().toString())) {
                    return rooms.getChildAt(i);
                }
            }
        }
        // Null after every position was tried with no match.
        return null;
    }

    @Test
    public void hotelShowsItsRoomsAndBooksTheChosenOneForTheStay() {
        HotelHome hotel = open("H001", "西湖国际酒店");
        // Tomorrow to three days out gives two nights.
        assertEquals("共2晚", ((TextView) hotel.findViewById(R.id.tvDaysNum)).getText().toString());
        assertEquals("杭州延安路1号", ((TextView) hotel.findViewById(R.id.tvAddress)).getText().toString());
        View twin = room(hotel, "豪华双床房");
        assertEquals("558.00", ((TextView) twin.findViewById(R.id.tvMoney)).getText().toString());

        twin.findViewById(R.id.tvBook).performClick();
        // Read at once with no wait, since booking starts the room screen without a fetch.
        Intent book = shadowOf(hotel).getNextStartedActivity();
        assertEquals(BedTypeHome.class.getName(), book.getComponent().getClassName());
        assertEquals("H001", book.getStringExtra("hotelId"));
        assertEquals("H001R2", book.getStringExtra("roomId"));
        assertEquals("H001R2P1", book.getStringExtra("ratePlanId"));
        assertEquals(day(1), book.getStringExtra("goTimeStr"));
        assertEquals(day(3), book.getStringExtra("liTimeStr"));
        // The night count is passed on as a string, "2" for this stay.
        assertEquals("2", book.getStringExtra("days"));
    }

    @Test
    public void soldOutRoomCannotBeBooked() {
        // The seaside hotel's twin room has no rooms left.
        HotelHome hotel = open("H002", "海棠湾度假酒店");
        // The other room keeps the normal label, so only the sold-out room changes.
        assertEquals("预订", ((TextView) room(hotel, "高级大床房").findViewById(R.id.tvBook)).getText().toString());
        View twin = room(hotel, "豪华双床房");
        TextView button = twin.findViewById(R.id.tvBook);
        assertEquals("售罄", button.getText().toString());
        // Neither the button nor the row starts a screen for a sold-out room.
        button.performClick();
        twin.findViewById(R.id.rltMan).performClick();
        assertNull(shadowOf(hotel).getNextStartedActivity());
    }

    @Test
    public void facilitiesAndPhotosOpenForTheHotel() {
        HotelHome hotel = open("H001", "西湖国际酒店");
        hotel.findViewById(R.id.tvMore).performClick();
        Intent more = shadowOf(hotel).getNextStartedActivity();
        assertEquals(HotelFacilityDetailActivity.class.getName(), more.getComponent().getClassName());
        HotelFacilityDetailActivity facilities = Robolectric.buildActivity(HotelFacilityDetailActivity.class, more)
            .setup().get();
        assertEquals("0571-88888888", ((TextView) facilities.findViewById(R.id.tvHotelPhone)).getText().toString());
        TextView introduce = facilities.findViewById(R.id.tvIntroduce);
        // The introduction arrives from a fetch, so it is waited for, unlike the phone checked
        // above.
        TestBackend.await(() -> "商务".equals(introduce.getText().toString()));
        ListView rules = facilities.findViewById(R.id.lv2);
        // The first rule row of the second list.
        assertEquals("14:00后入住", rules.getAdapter().getItem(0));

        hotel.findViewById(R.id.ivTopPic).performClick();
        Intent photos = shadowOf(hotel).getNextStartedActivity();
        assertEquals(HotelPhotosActivity.class.getName(), photos.getComponent().getClassName());
        HotelPhotosActivity album = Robolectric.buildActivity(HotelPhotosActivity.class, photos).setup().get();
        RadioGroup tabs = album.findViewById(R.id.rg_nav_content);
        // The seeded hotel has a single photo category, so one tab appears.
        TestBackend.await(() -> tabs.getChildCount() == 1);
        assertEquals("外观", ((RadioButton) tabs.getChildAt(0).findViewById(0)).getText().toString());
        // The default placeholder is hidden once photos exist.
        assertEquals(View.GONE, album.findViewById(R.id.rltDefault).getVisibility());
    }

    @Test
    public void mapOfAHotelThatNoLongerLoadsOpensNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelHome.class);
        // H009 does not load, so the screen shows its not-found view.
        intent.putExtra("hotelId", "H009");
        intent.putExtra("lat", "30.25");
        intent.putExtra("lng", "120.15");
        intent.putExtra("goTime", day(1));
        intent.putExtra("liTime", day(3));
        HotelHome hotel = Robolectric.buildActivity(HotelHome.class, intent).setup().get();
        View notFound = hotel.findViewById(R.id.rltNotFindView);
        TestBackend.await(() -> notFound.getVisibility() == View.VISIBLE);

        hotel.findViewById(R.id.rltMap).performClick();
        // With no hotel loaded, the map press starts no screen.
        assertNull(shadowOf(hotel).getNextStartedActivity());
    }
}
