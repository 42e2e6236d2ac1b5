/*
 * Checks the promotions list: its two sale rows, the goods row opening the sale page by sale code,
 * and the type filter narrowing the same list to the event sale. Positions are always offset by
 * the list's header count, and counts subtract headers and footers to leave only data rows.
 */
package com.galdeto.ui.ProductAll.Campaign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.wywldj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The promotions list shows the products on sale. */
@RunWith(RobolectricTestRunner.class)
public class CamPaognListActivityTest {

    @Test
    public void theSaleListShowsEveryProductOnSaleWithItsKind() throws Exception {
        TestBackend.start();
        CamPaognListActivity sales = Robolectric.buildActivity(CamPaognListActivity.class).setup().get();
        ListView list = sales.findViewById(R.id.lvTheme);
        // Adapter count minus headers and footers is the number of sale rows; two are expected,
        // one goods sale and one event sale.
        TestBackend.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);

        ListAdapter rows = list.getAdapter();
        // The first sale row sits at the header count, since the headers occupy the positions
        // before it.
        View first = rows.getView(list.getHeaderViewsCount(), null, list);
        assertEquals("特价龙井礼盒", ((TextView) first.findViewById(R.id.prdName)).getText().toString());
        assertEquals("特产商品", ((TextView) first.findViewById(R.id.tvRecommendType)).getText().toString());
        assertEquals("¥149.00", ((TextView) first.findViewById(R.id.tvOldPrice)).getText().toString());
        View second = rows.getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals("千岛湖露营节", ((TextView) second.findViewById(R.id.prdName)).getText().toString());
        assertEquals("微度假", ((TextView) second.findViewById(R.id.tvRecommendType)).getText().toString());

        // The goods on sale open their sale page, which finds them by their sale code.
        list.performItemClick(first, list.getHeaderViewsCount(), 0);
        Intent next = shadowOf(sales).getNextStartedActivity();
        assertEquals(CamPaognStoreDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The sale page is opened with the sale code SA01, not the product code.
        assertEquals("SA01", next.getStringExtra("code"));
        CamPaognStoreDetailsActivity goods = Robolectric.buildActivity(CamPaognStoreDetailsActivity.class, next).setup().get();
        // The sale page shows 99.00 as its sale price and keeps the old 149.00 price beside it.
        TestBackend.await(() -> "99.00".equals(((TextView) goods.findViewById(R.id.tvSalePrice)).getText().toString()));
        assertEquals("¥149.00", ((TextView) goods.findViewById(R.id.tvOldPrice)).getText().toString());

        // Ticking the product type "微度假" lists the event sale only.
        sales.findViewById(R.id.rltCplx).performClick();
        GridView types = sales.findViewById(R.id.gvTag1);
        types.getAdapter().getView(1, null, types).findViewById(R.id.rltClick).performClick();
        sales.findViewById(R.id.btnOk).performClick();
        TestBackend.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        View event = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("千岛湖露营节", ((TextView) event.findViewById(R.id.prdName)).getText().toString());
    }
}
