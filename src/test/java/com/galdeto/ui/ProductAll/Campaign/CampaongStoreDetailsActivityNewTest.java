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

/** A product's sale page, as an order of the product on sale opens it. */
@RunWith(RobolectricTestRunner.class)
public class CampaongStoreDetailsActivityNewTest {

    @Test
    public void aSaleThatHasNotStartedCannotBeBoughtYet() throws Exception {
        // The detail and the sale time are asked for together and come back in either order:
        // the page is opened a few times so that both orders come up.
        for (int i = 0; i < 10; i++) {
            BackendServer backend = TestBackend.start();
            TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
            backend.putStatic("leaveTime", "{\"endSecond\":\"86400\",\"nowSecond\":\"3600\",\"saleStockNum\":\"0\",\"stockNum\":\"20\",\"theTime\":\"F\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampaongStoreDetailsActivityNew.class).putExtra("code", "SA01");
            CampaongStoreDetailsActivityNew sale = Robolectric.buildActivity(CampaongStoreDetailsActivityNew.class, intent).setup().get();
            TestBackend.settle();
            assertEquals("即将开始", ((TextView) sale.findViewById(R.id.tvConfirmOrder)).getText().toString());
            assertFalse(sale.findViewById(R.id.rytPay).isClickable());
        }
    }
}
