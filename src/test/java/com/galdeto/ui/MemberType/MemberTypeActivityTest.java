/*
 * A single Robolectric test that logs in against a fresh backend, opens MemberTypeActivity and,
 * once the level list has an adapter, checks the shown name and the one level held.
 */
package com.galdeto.ui.MemberType;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.wywldj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The member level screen: the user's name and the levels they hold. */
@RunWith(RobolectricTestRunner.class)
public class MemberTypeActivityTest {

    @Test
    public void showsTheUserAndTheLevelsHeld() throws Exception {
        TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        MemberTypeActivity member = Robolectric.buildActivity(MemberTypeActivity.class).setup().get();
        ListView levels = member.findViewById(R.id.lv_membertype);
        // The assertions below read the count and the rows from the adapter, so the wait is on the
        // adapter being set.
        TestBackend.await(() -> levels.getAdapter() != null);

        assertEquals("张三", ((TextView) member.findViewById(R.id.tv_username)).getText().toString());
        assertEquals(View.VISIBLE, member.findViewById(R.id.ll_have).getVisibility());
        assertEquals(1, levels.getAdapter().getCount());
        // Passing null as convertView makes the adapter inflate a fresh row, which the test reads
        // without the list laying it out.
        View row = levels.getAdapter().getView(0, null, levels);
        assertEquals("普通会员", ((TextView) row.findViewById(R.id.tv_user_type)).getText().toString());
    }
}
