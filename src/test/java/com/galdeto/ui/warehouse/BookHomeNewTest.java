package com.galdeto.ui.warehouse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.galdeto.TestBackend;
import com.galdeto.config.ConfigApplication;
import com.galdeto.wywldj.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The holiday base's booking home: its banner, rooms and recommendations. */
@RunWith(RobolectricTestRunner.class)
public class BookHomeNewTest {
    @Before
    public void logIn() throws Exception {
        TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        ((ConfigApplication) RuntimeEnvironment.getApplication()).initAgreementSdk();
    }

    @Test
    public void bannerShowsOnePagePerPicture() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookHomeNew.class);
        intent.putExtra("code", "B001");
        intent.putExtra("id", "1");
        BookHomeNew home = Robolectric.buildActivity(BookHomeNew.class, intent).setup().get();
        TestBackend.settle();
        ConvenientBanner banner = home.findViewById(R.id.convenientBanner);
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void recommendationShowsTheOtherBase() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookHomeNew.class);
        intent.putExtra("code", "B001");
        intent.putExtra("id", "1");
        BookHomeNew home = Robolectric.buildActivity(BookHomeNew.class, intent).setup().get();
        TestBackend.settle();
        assertEquals("三亚海棠湾基地", ((TextView) home.findViewById(R.id.tvTuiJianName1)).getText().toString());
    }

    @Test
    public void roomBookingListsTheBaseHouseTypes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookHomeNew.class);
        intent.putExtra("code", "B001");
        intent.putExtra("id", "1");
        BookHomeNew home = Robolectric.buildActivity(BookHomeNew.class, intent).setup().get();
        TestBackend.settle();
        ListView houseTypes = home.findViewById(R.id.lvHouseType);
        assertEquals(2, houseTypes.getAdapter().getCount());
        assertEquals("湖景大床房", ((TextView) houseTypes.getAdapter().getView(0, null, houseTypes).findViewById(R.id.tvHouseKinds)).getText().toString());
        assertEquals("家庭套房", ((TextView) houseTypes.getAdapter().getView(1, null, houseTypes).findViewById(R.id.tvHouseKinds)).getText().toString());
    }
}
