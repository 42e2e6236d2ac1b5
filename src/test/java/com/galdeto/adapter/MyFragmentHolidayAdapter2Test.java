/*
 * Robolectric tests that call MyFragmentHolidayAdapter2.getView in a chain, passing each returned
 * row back as the convertView for the next position. This shows whether visibility set for one
 * item carries over to the next item drawn in the same view. Items are built from JSON with Gson,
 * so only the fields written in each string are set.
 */
package com.galdeto.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.galdeto.entity.product.bill.HolidayTreasure;
import com.galdeto.wywldj.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Holiday-treasure rows as a list redraws them, each reusing the row view of the item before. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentHolidayAdapter2Test {
    /**
     * Gson sets only the fields named in the JSON, so each test item carries only the type,
     * cashearning, earning or maxWuyou values written for it.
     */
    private static HolidayTreasure item(String json) {
        return new Gson().fromJson(json, HolidayTreasure.class);
    }

    /**
     * List order is the adapter position order, so the first string is position 0.
     */
    private static MyFragmentHolidayAdapter2 adapter(Activity activity, String... items) {
        ArrayList<HolidayTreasure> list = new ArrayList<>();
        for (String json : items) {
            list.add(item(json));
        }
        return new MyFragmentHolidayAdapter2(activity, list);
    }

    @Test
    public void aTypeBRowWithOnlyAnEarningShowsItAndNoCashBlockWhenItReusesOtherRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView parent = new ListView(activity);
        MyFragmentHolidayAdapter2 adapter = adapter(activity,
                "{\"type\":\"B\",\"cashearning\":\"3.5\",\"earning\":\"4.5\"}",
                "{\"type\":\"B\",\"earning\":\"4.5\"}",
                "{\"type\":\"B\"}",
                "{\"type\":\"B\",\"earning\":\"5.0\"}");

        View row = adapter.getView(0, null, parent);
        // Row 1 reuses row 0's view. Row 0 had a cash earning, so the cash block rltRmb must be
        // hidden again for an item with only an earning.
        row = adapter.getView(1, row, parent);
        assertEquals(View.GONE, row.findViewById(R.id.rltRmb).getVisibility());
        // Row 2 has no earning and row 3 has earning 5.0, and both go through the same view. The
        // earning block rltDjd must be visible again after the item that had none.
        row = adapter.getView(2, row, parent);
        row = adapter.getView(3, row, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rltDjd).getVisibility());
    }

    @Test
    public void aRowOfAnotherTypeShowsItsEarningWhenItReusesATypeBRowWithNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView parent = new ListView(activity);
        MyFragmentHolidayAdapter2 adapter = adapter(activity,
                "{\"type\":\"B\"}",
                "{\"type\":\"A\",\"earning\":\"4.5\",\"maxWuyou\":\"10\"}");

        // Position 1, a type A item, is drawn into the view returned for position 0, a type B item
        // with no earning.
        View row = adapter.getView(1, adapter.getView(0, null, parent), parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rltDjd).getVisibility());
    }
}
