/*
 * Tests the store's goods listings against the test backend: the home grid re-sorted by price from
 * its sort popup, and a list screen opened for a single area. shownGoods reads the grid by
 * creating and binding one view holder per position, so it sees every item's name without the grid
 * being laid out. The backend's request log shows which sort and area parameters were sent.
 */
package com.galdeto.ui.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Browse the speciality goods from the store home, sort them by price, filter a list by area. */
@RunWith(RobolectricTestRunner.class)
public class StoreHomeActivityNewTest {
    private BackendServer backend;

    @Before
    public void logIn() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
    }

    /** The goods names the grid shows, in order (each row bound as the list binds it). */
    static List<String> shownGoods(RecyclerView grid) {
        RecyclerView.Adapter adapter = grid.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a fresh holder of its own view type, bound as the grid would bind
            // it. Items whose view has no R.id.name are skipped, so only goods names are returned.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(R.id.name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void sortingByPriceLowToHighReloadsTheGoodsCheapestFirst() {
        StoreHomeActivityNew home = Robolectric.buildActivity(StoreHomeActivityNew.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.recycler);
        // Both goods must be loaded before sorting, so the later order check compares the same two
        // items.
        TestBackend.await(() -> shownGoods(grid).size() == 2);

        home.findViewById(R.id.rlt11).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // rltSort3 requests price from low to high. The ASC request is awaited first and then the
        // reloaded order, because the grid changes only after the reply.
        popup.findViewById(R.id.rltSort3).performClick();
        TestBackend.await(() -> backend.requests().stream().anyMatch(q -> q.contains("\"priceSort\":\"ASC\"")));
        TestBackend.await(() -> shownGoods(grid).equals(Arrays.asList("新疆红枣", "西湖龙井茶")));
    }

    @Test
    public void aListOpenedForOneAreaShowsOnlyThatAreasGoods() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreListActivityNew.class);
        // The areas are passed as JSON. With its single entry, the screen requests only that
        // area's goods, by name.
        intent.putExtra("listAreaStr", "[{\"id\":\"2\",\"name\":\"新疆\"}]");
        StoreListActivityNew list = Robolectric.buildActivity(StoreListActivityNew.class, intent).setup().get();
        RecyclerView grid = list.findViewById(R.id.recycler);
        TestBackend.await(() -> backend.requests().stream().anyMatch(q -> q.startsWith("/shop/pageGoodsInfo.htm")));
        // Waiting for a nonempty grid after the request keeps the check from reading the grid
        // before the reply fills it.
        TestBackend.await(() -> !shownGoods(grid).isEmpty());
        assertEquals(Arrays.asList("新疆红枣"), shownGoods(grid));
        assertTrue(backend.requests().stream().anyMatch(q -> q.contains("\"area\":\"新疆\"")));
    }
}
