/*
 * Robolectric tests of the flash-sale event page; each test starts the backend itself, since there
 * is no @Before. A logged-in user opening the running event E002 waits for its name and the join
 * label, checks the remaining-time label, and is sent to the same order form used by regular
 * events. An unknown code shows two recommendations, and tapping one opens the regular event
 * detail screen rather than this page.
 */
package com.galdeto.ui.ProductAll.Campaign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.ui.ProductAll.Activitie.ActivityDetailsActivity;
import com.galdeto.ui.ProductAll.Activitie.ActivityOrderCommitsActivity;
import com.galdeto.wywldj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A flash-sale event's page, running now, lets the user join it. */
@RunWith(RobolectricTestRunner.class)
public class CamPaognActivityDetailsActivityTest {

    @Test
    public void aRunningFlashSaleEventOpensItsSignUpForm() throws Exception {
        // The returned server is not kept, because no check here reads its request log.
        TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CamPaognActivityDetailsActivity.class);
        intent.putExtra("code", "E002");
        CamPaognActivityDetailsActivity event = Robolectric.buildActivity(CamPaognActivityDetailsActivity.class, intent)
            .setup().get();
        // The name is awaited before the join label, and the time label is asserted only after
        // both have shown up.
        TestBackend.await(() -> "千岛湖露营节".equals(((TextView) event.findViewById(R.id.tvPlance)).getText().toString()));
        TextView join = event.findViewById(R.id.tvConfirmOrder);
        TestBackend.await(() -> "立即参与".equals(join.getText().toString()));
        assertEquals("距结束", ((TextView) event.findViewById(R.id.tvTimeType)).getText().toString());

        // The click goes to the rltConfirmOrder container, not to the tvConfirmOrder text inside
        // it.
        event.findViewById(R.id.rltConfirmOrder).performClick();
        Intent next = shadowOf(event).getNextStartedActivity();
        assertEquals(ActivityOrderCommitsActivity.class.getName(), next.getComponent().getClassName());
        // prdCode is the extra the order form reads, the same one set by the regular event detail.
        assertEquals("E002", next.getStringExtra("prdCode"));
    }

    @Test
    public void anUnknownEventOffersOthersThatOpenWhenTapped() throws Exception {
        TestBackend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CamPaognActivityDetailsActivity.class);
        intent.putExtra("code", "E999");
        CamPaognActivityDetailsActivity event = Robolectric.buildActivity(CamPaognActivityDetailsActivity.class, intent)
            .setup().get();
        ListView recommended = event.findViewById(R.id.lvTuijian);
        TestBackend.await(() -> recommended.getAdapter().getCount() == 2);
        recommended.performItemClick(null, 1, 1);
        Intent next = shadowOf(event).getNextStartedActivity();
        // A recommendation opens ActivityDetailsActivity, not the flash-sale page, even when it is
        // tapped from here.
        assertEquals(ActivityDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("E002", next.getStringExtra("code"));
    }
}
