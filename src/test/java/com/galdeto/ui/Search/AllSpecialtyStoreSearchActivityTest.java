/*
 * Drives the store search screen under Robolectric against a local test backend that is started
 * and logged into before each test. The first test types a word and fires the keyboard's search
 * action. It follows the started intent into the store list and reads that list's grid by binding
 * every adapter row. It then reopens the search screen, finds the word offered as a past search
 * and clears it. The second test waits for the hotel tags fetched from the backend and taps the
 * first one.
 */
package com.galdeto.ui.Search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.Store.StoreListActivityNew;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Search the speciality goods from the store's search box; the search is remembered until cleared. */
@RunWith(RobolectricTestRunner.class)
public class AllSpecialtyStoreSearchActivityTest {
    /**
     * A new backend is started before each test, and its requests() log is searched for the body
     * the store list sent.
     */
    private BackendServer backend;

    @Before
    public void logIn() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
    }

    /**
     * Collects the text of every TextView under v into the given list, depth-first in child order,
     * and returns that same list. A TextView is not searched any further. A view that is neither a
     * TextView nor a ViewGroup adds nothing.
     */
    private static List<String> texts(View v, List<String> into) {
        if (v instanceof TextView) {
            into.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), into);
            }
        }
        return into;
    }

    /**
     * Reads item names straight from the adapter by binding each position into a fresh holder of
     * its own view type, so rows that are not laid out on screen count too. Rows whose view has no
     * R.id.name are skipped, so the list may be shorter than getItemCount().
     */
    private static List<String> shownGoods(RecyclerView grid) {
        RecyclerView.Adapter adapter = grid.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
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
    public void searchingAWordListsTheMatchingGoodsAndKeepsTheWordUntilTheHistoryIsCleared() {
        AllSpecialtyStoreSearchActivity search = Robolectric.buildActivity(AllSpecialtyStoreSearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.etSearchContent);
        box.setText("龙井");
        // Sends the keyboard's search action, as pressing the search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // getNextStartedActivity consumes the intent, so it is read once and kept.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(StoreListActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("龙井", next.getStringExtra("searchKey"));
        // The list is built from that same intent, so it receives the searchKey extra.
        StoreListActivityNew list = Robolectric.buildActivity(StoreListActivityNew.class, next).setup().get();
        RecyclerView grid = list.findViewById(R.id.recycler);
        // The goods arrive from the backend asynchronously, so shownGoods is rebuilt on every poll
        // until a name appears.
        TestBackend.await(() -> !shownGoods(grid).isEmpty());
        assertEquals(Arrays.asList("西湖龙井茶"), shownGoods(grid));
        // The word reaches the backend as the condition field of a JSON request body.
        assertTrue(backend.requests().stream().anyMatch(q -> q.contains("\"condition\":\"龙井\"")));

        // A fresh search screen shows the past search kept from the first one.
        AllSpecialtyStoreSearchActivity again = Robolectric.buildActivity(AllSpecialtyStoreSearchActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.lytSearchRecommend).getVisibility());
        assertEquals(Arrays.asList("龙井"), texts(again.findViewById(R.id.tagFlowTuijian), new ArrayList<String>()));

        // Clearing hides the whole past-search block, not only its tags.
        again.findViewById(R.id.tvClearSearch).performClick();
        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, again.findViewById(R.id.lytSearchRecommend).getVisibility());
    }

    @Test
    public void anOfferedHotelTagSearchesItsName() {
        AllSpecialtyStoreSearchActivity search = Robolectric.buildActivity(AllSpecialtyStoreSearchActivity.class).setup().get();
        ViewGroup hotels = search.findViewById(R.id.tagFlowHotel);
        // Hotel tags are fetched from the backend, so the flow layout stays empty until the answer
        // lands.
        TestBackend.await(() -> hotels.getChildCount() > 0);
        assertEquals("西湖国际酒店", ((TextView) hotels.getChildAt(0).findViewById(R.id.tvTags)).getText().toString());
        hotels.getChildAt(0).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(AllSearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("西湖国际酒店", next.getStringExtra("searchKey"));
    }
}
