/*
 * Loads the logged-in user's message list, which starts with two messages, and checks the two
 * actions on a row. Tapping a row marks the message read on the backend. Long-pressing it opens a
 * delete prompt, which warns first when the message is unread. The row helpers skip header and
 * footer views, while message reads the backend's stored messages directly by index.
 */
package com.galdeto.ui.Mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.wywldj.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Reading and deleting messages. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageListActivityTest {
    private BackendServer backend;
    private ListView list;

    @Before
    public void open() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        MyMessageListActivity messages = Robolectric.buildActivity(MyMessageListActivity.class).setup().get();
        list = messages.findViewById(R.id.customListView);
        // Both messages must be in the adapter before any test inflates a row.
        TestBackend.await(() -> items() == 2);
    }

    private int items() {
        // Adapter count minus header and footer rows, which gives messages only.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private View row(int index) {
        return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
    }

    /**
     * Reads the backend's copy, so it reflects server-side changes such as readed or a deletion,
     * not what the list shows.
     */
    private JsonObject message(int index) {
        return backend.collection("messages").get(index).getAsJsonObject();
    }

    @Test
    public void openingAnUnreadMessageMarksItRead() {
        assertEquals("订单支付成功", ((TextView) row(0).findViewById(R.id.tvName)).getText().toString());
        row(0).findViewById(R.id.rltJump).performClick();
        // readed turns "T" on the backend only after the asynchronous call, so it is polled.
        TestBackend.await(() -> "T".equals(message(0).get("readed").getAsString()));
    }

    @Test
    public void longPressDeletesAfterAWarningForUnreadMessages() {
        row(0).findViewById(R.id.rltJump).performLongClick();
        PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The first message is unread, so the prompt carries the warning text.
        assertEquals("这条消息您还没有查阅,确定删除吗？",
                ((TextView) ask.getContentView().findViewById(R.id.tvYuyueType)).getText().toString());
        ask.getContentView().findViewById(R.id.rltDelete).performClick();
        TestBackend.await(() -> backend.collection("messages").size() == 1);
        // After the first message is deleted, the remaining one, 优惠券到账, moves to index 0.
        assertEquals("优惠券到账", message(0).get("title").getAsString());
        // The list reloads separately from the backend change, so it is awaited on its own.
        TestBackend.await(() -> items() == 1);
    }
}
