/*
 * Helper for order-form tests that pick travellers. It takes the intent the form just started,
 * builds the traveller activity from it, waits until enough travellers are loaded, ticks them in
 * list order and confirms. The picker's result code and result intent are then handed to the form
 * through receiveResult, a step Robolectric doesn't perform by itself, so the form sees the picked
 * travellers as it would after a real return.
 */
package com.galdeto.ui.Mine.ManageInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.galdeto.TestBackend;
import com.galdeto.wywldj.R;

import org.robolectric.Robolectric;

/** The traveller picker an order form opens for a result: ticks the first saved travellers and returns them. */
public final class PickTravellers {

    /**
     * Not instantiable; only the static helper is used.
     */
    private PickTravellers() {
    }

    /** Opens the picker the form started, ticks the first count travellers, confirms, and hands the result back. */
    public static void first(Activity form, int count) {
        Intent toPicker = shadowOf(form).getNextStartedActivity();
        assertEquals(MyManageTheTravelers.class.getName(), toPicker.getComponent().getClassName());
        MyManageTheTravelers picker = Robolectric.buildActivity(MyManageTheTravelers.class, toPicker).setup().get();
        ListView list = picker.findViewById(R.id.customListView);
        int first = list.getHeaderViewsCount();
        // Waits for at least count travellers, not counting header and footer rows. With count 0
        // the condition holds at once.
        TestBackend.await(() -> list.getAdapter().getCount() - first - list.getFooterViewsCount() >= count);
        for (int i = 0; i < count; i++) {
            list.getAdapter().getView(first + i, null, list).findViewById(R.id.rltCek).performClick();
        }
        picker.findViewById(R.id.tvOk).performClick();
        assertEquals(1117, shadowOf(picker).getResultCode());
        // The original request intent is passed back so the form can match the result to the
        // request it made.
        shadowOf(form).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
