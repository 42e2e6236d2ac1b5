/*
 * Browses four-season bases in two independent tests, each starting its own test backend. The
 * first lists the bases, opens 千岛湖度假基地's base screen and follows its holiday-treasure banner to
 * the fixed-term product and its buy screen. It then checks that 三亚海棠湾基地's base screen hides the
 * banner, and searches by name. The second types two searches on fresh search screens, then checks
 * that a new search screen offers them from the stored history and that tapping one searches
 * again. Screens are chained by building each activity from the Intent the previous click started.
 */
package com.galdeto.ui.ProductAll.SeasonStravel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.ui.ProductAll.FixDJB.DjbForTimeLimitToBuyActivity;
import com.galdeto.ui.Search.BaseSearchForSeasonActivity;
import com.galdeto.ui.Search.BaseSearchForSeasonResultActivity;
import com.galdeto.wywldj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Four-season sojourn bases, browsed from the list the home and travel tabs open, and searched by name; a base's
 * holiday-treasure banner offers its fixed-term product, and a base without one shows no banner.
 */
@RunWith(RobolectricTestRunner.class)
public class SeasonStravelActivityTest {

    @Test
    public void sojournBasesAreListedAndARowOpensTheSeasonBase() throws Exception {
        TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        SeasonStravelActivity screen = Robolectric.buildActivity(SeasonStravelActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lvTheme);
        // The refresh header and the picture header come before the bases.
        TestBackend.await(() -> list.getAdapter().getCount() == 4);

        View row = list.getAdapter().getView(2, null, list);
        assertEquals("千岛湖度假基地", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        // rltJump opens the base's screen, passing its id and code.
        row.findViewById(R.id.rltJump).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BaseHomeForSeasonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("id"));
        assertEquals("B001", next.getStringExtra("code"));

        // The base's banner opens its fixed-term product by the base and the first number of days offered.
        BaseHomeForSeasonActivity home = Robolectric.buildActivity(BaseHomeForSeasonActivity.class, next).setup().get();
        // The click waits until the banner is visible.
        TestBackend.await(() -> home.findViewById(R.id.rytCenter).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.rytCenter).performClick();
        // The Intent the banner started opens the product's detail screen.
        SeasonDjbDetailActivity fix = Robolectric.buildActivity(SeasonDjbDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> "度假宝90天".equals(((TextView) fix.findViewById(R.id.tvDjbName)).getText().toString()));
        // settle lets the product screen finish loading before buy is tapped.
        TestBackend.settle();
        fix.findViewById(R.id.rltBuy).performClick();
        Intent buy = shadowOf(fix).getNextStartedActivity();
        assertEquals(DjbForTimeLimitToBuyActivity.class.getName(), buy.getComponent().getClassName());
        // The buy screen receives F001 as its product code.
        assertEquals("F001", buy.getStringExtra("prdCode"));

        // 三亚海棠湾基地 has no fixed-term product, so its base screen offers no banner.
        list.getAdapter().getView(3, null, list).findViewById(R.id.rltJump).performClick();
        BaseHomeForSeasonActivity sanya = Robolectric.buildActivity(BaseHomeForSeasonActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // Waiting for the name means the base data has loaded, so the banner's GONE state is
        // checked after loading, not before.
        TestBackend.await(() -> "三亚海棠湾基地".equals(((TextView) sanya.findViewById(R.id.tvName)).getText().toString()));
        assertEquals(View.GONE, sanya.findViewById(R.id.rytCenter).getVisibility());

        // A base searched for by its name, as the season search passes the words typed.
        BaseSearchForSeasonResultActivity found = Robolectric.buildActivity(BaseSearchForSeasonResultActivity.class,
                new Intent().putExtra("searchKey", "三亚")).setup().get();
        ListView bases = (ListView) found.findViewById(R.id.customListView);
        // Waits until there is a data row besides the header and footer views, then requires
        // exactly one.
        TestBackend.await(() -> bases.getAdapter().getCount() > bases.getHeaderViewsCount() + bases.getFooterViewsCount());
        assertEquals(1, bases.getAdapter().getCount() - bases.getHeaderViewsCount() - bases.getFooterViewsCount());
        // The first data row comes right after the header views.
        View base = bases.getAdapter().getView(bases.getHeaderViewsCount(), null, bases);
        assertEquals("三亚海棠湾基地", ((TextView) base.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void aPastSearchTappedAgainSearchesThatName() throws Exception {
        // This test needs no login.
        TestBackend.start();
        for (String words : new String[]{"三亚", "千岛湖"}) {
            // Each search gets a fresh screen, and firing the IME search action on the input
            // records the words typed.
            BaseSearchForSeasonActivity box = Robolectric.buildActivity(BaseSearchForSeasonActivity.class).setup().get();
            EditText input = box.findViewById(R.id.etSearchContent);
            input.setText(words);
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }

        // Past searches are offered newest first.
        BaseSearchForSeasonActivity again = Robolectric.buildActivity(BaseSearchForSeasonActivity.class).setup().get();
        // A new screen reads the stored history: 千岛湖, typed last, is child 0 and 三亚 is child 1.
        ViewGroup history = again.findViewById(R.id.tagFlowTuijian);
        View older = history.getChildAt(1);
        assertEquals("三亚", ((TextView) older.findViewById(R.id.tvTags)).getText().toString());
        // Tapping a past search starts the result screen with that name as searchKey.
        older.performClick();
        Intent search = shadowOf(again).getNextStartedActivity();
        assertEquals(BaseSearchForSeasonResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("三亚", search.getStringExtra("searchKey"));
    }
}
