package com.galdeto.ui.ProductAll.Campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.wywldj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A holiday experience's sale page, as the promotions list opens it. */
@RunWith(RobolectricTestRunner.class)
public class CampaongHolidayExperienceDetailActivityTest {

    @Test
    public void aSoldOutExperienceCannotBeBoughtWhileItsSaleRuns() throws Exception {
        // The detail and the sale time are asked for together and come back in either order:
        // the page is opened a few times so that both orders come up.
        for (int i = 0; i < 10; i++) {
            BackendServer backend = TestBackend.start();
            backend.add("experiences", "{\"id\":\"9\",\"code\":\"X009\",\"name\":\"安吉竹海露营体验\",\"moneyPrice\":\"599.00\",\"onSale\":\"F\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampaongHolidayExperienceDetailActivity.class)
                .putExtra("code", "X009");
            CampaongHolidayExperienceDetailActivity experience =
                Robolectric.buildActivity(CampaongHolidayExperienceDetailActivity.class, intent).setup().get();
            TestBackend.settle();
            assertEquals("安吉竹海露营体验", ((TextView) experience.findViewById(R.id.tvPlance)).getText().toString());
            assertEquals("售罄", ((TextView) experience.findViewById(R.id.tvConfirmOrder)).getText().toString());
            assertFalse(experience.findViewById(R.id.rltConfirmOrder).isClickable());
        }
    }
}
