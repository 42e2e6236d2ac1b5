/*
 * Tests a product page opened with code G001: choosing a specification in the cart popup and
 * adding it, and sharing face to face. The popup's specification options are CheckBox children of
 * a RecyclerView, which exist only after layout. chooseSpec therefore lays the popup out by hand
 * before looking for the option. Results are checked in the backend's cart collection and in the
 * page's cart badge.
 */
package com.galdeto.ui.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.wywldj.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A product's page: choose a specification in the popup and add it to the cart; share it face to face. */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailsActivityNewTest {
    private BackendServer backend;
    private StoreDetailsActivityNew detail;

    @Before
    public void open() throws Exception {
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreDetailsActivityNew.class);
        intent.putExtra("code", "G001");
        detail = Robolectric.buildActivity(StoreDetailsActivityNew.class, intent).setup().get();
        // The cart button becomes clickable once the product has loaded, and the tests need that
        // before opening the popup.
        TestBackend.await(() -> detail.findViewById(R.id.rltShopCar).isClickable());
    }

    /** Opens the specification popup from the cart button and ticks the option with that text. */
    private View chooseSpec(String option) {
        // Lets outstanding requests finish so that the popup opens with the product's
        // specifications.
        TestBackend.settle();
        detail.findViewById(R.id.rltShopCar).performClick();
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView specs = popup.findViewById(R.id.rv_spec);
        // Robolectric does not lay out the popup's content on its own. Measuring and laying it out
        // at a fixed 1080×1200 and dispatching a global layout makes the RecyclerView create its
        // option views, and idling runs anything they posted.
        popup.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        popup.layout(0, 0, 1080, 1200);
        popup.getViewTreeObserver().dispatchOnGlobalLayout();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < specs.getChildCount(); i++) {
            // Every child is cast to CheckBox, so a child of another type would throw. Every
            // option whose text matches is clicked; if none matches, nothing is clicked and the
            // test fails later.
            CheckBox box = (CheckBox) specs.getChildAt(i);
            if (box.getText().toString().equals(option)) {
                box.performClick();
            }
        }
        return popup;
    }

    @Test
    public void addingTheChosenSpecificationPutsItInTheCartAndShowsTheCount() {
        View popup = chooseSpec("1000g");
        // Choosing 1000g updates the popup price to that specification's 326.0.
        assertEquals("326.0", ((TextView) popup.findViewById(R.id.tv_goods_price)).getText().toString());
        ((EditText) popup.findViewById(R.id.tv_goods_num)).setText("2");
        popup.findViewById(R.id.bt_add).performClick();

        TestBackend.await(() -> backend.collection("cart").size() == 1);
        JsonObject line = backend.collection("cart").get(0).getAsJsonObject();
        assertEquals("G001", line.get("code").getAsString());
        // The 1000g specification is stored as skuCode "2" of G001, with the typed count of 2.
        assertEquals("2", line.get("skuCode").getAsString());
        assertEquals("2", line.get("num").getAsString());
        TextView badge = detail.findViewById(R.id.tvShopCarNum);
        // The badge updates only after the add-to-cart reply, so it is awaited before its
        // visibility is checked.
        TestBackend.await(() -> "2".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void sharingFaceToFaceShowsTheProductsQrCodeUnderTheUsersName() {
        TestBackend.settle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ivShare).getVisibility());
        detail.findViewById(R.id.ivShare).performClick();
        detail.findViewById(R.id.rltFaceToFace).performClick();
        // Face to face hides the share panel before the QR popup appears.
        assertEquals(View.GONE, detail.findViewById(R.id.rltShare).getVisibility());
        TestBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View qr = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("张三", ((TextView) qr.findViewById(R.id.tvPhoneNum)).getText().toString());
        // The QR image must be a BitmapDrawable with a bitmap, which shows a code was drawn for
        // the product.
        assertNotNull(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.ivZxing)).getDrawable()).getBitmap());
    }
}
