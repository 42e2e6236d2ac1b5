/*
 * Robolectric tests that walk through the invoice screens against a local test backend, which is
 * started and logged in with one fixed account before each test. Setup opens the bill screen for
 * order 202401010003 and waits for its price, so every test starts from a loaded form. Each tap is
 * followed by building the activity the screen started from that intent, which chains bill form,
 * applying screen, order detail and result screens. Assertions compare what the screens show with
 * what the backend's "invoices" collection stores.
 */
package com.galdeto.ui.Mine.Order.receipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.galdeto.TestBackend;
import com.galdeto.backend.BackendServer;
import com.galdeto.ui.Mine.Order.OrderForHotelNewActivity;
import com.galdeto.ui.Mine.Order.TicketOrderDetailActivity;
import com.galdeto.wywldj.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Apply for an invoice for a paid hotel order; the order detail then shows it being made out; one made out opens its result from its order. */
@RunWith(RobolectricTestRunner.class)
public class ShopGoodsBillActivityTest {
    /**
     * Kept so tests can read the backend's stored collections after the screens have acted.
     */
    private BackendServer backend;
    private ShopGoodsBillActivity bill;

    @Before
    public void open() throws Exception {
        // The backend is started before the login and before any screen is built.
        backend = TestBackend.start();
        TestBackend.logIn(RuntimeEnvironment.getApplication(), "13800000001", "abc12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopGoodsBillActivity.class);
        // This order number decides which order the bill screen loads, and the stored invoice must
        // carry the same number.
        intent.putExtra("orderNo", "202401010003");
        // setup() runs the activity through its create, start and resume steps, so its views exist
        // when get() returns it.
        bill = Robolectric.buildActivity(ShopGoodsBillActivity.class, intent).setup().get();
        // Typing or tapping before the order's price has arrived would act on an empty form, so
        // setup blocks until the text contains the amount.
        TestBackend.await(() -> ((TextView) bill.findViewById(R.id.tvBillPrice)).getText().toString().contains("458"));
    }

    @Test
    public void anElectronicInvoiceForAPersonIsAppliedForAndShownAsInProgress() {
        ((EditText) bill.findViewById(R.id.etBillTaitou)).setText("张三");
        // The submit tap does not send anything by itself; it opens a popup window, which the test
        // fetches from the shadow application.
        bill.findViewById(R.id.btnClick).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.rltReceipt).performClick();

        // The next screen starts only after the backend replies, so peek, which leaves the intent
        // in place, is what gets waited on; getNextStartedActivity then takes it.
        TestBackend.await(() -> shadowOf(bill).peekNextStartedActivity() != null);
        Intent next = shadowOf(bill).getNextStartedActivity();
        assertEquals(ShopGoodsBillApplyIngDzActivity.class.getName(), next.getComponent().getClassName());
        // Index 2 is the new entry: the collection holds two invoices before any application, as
        // the company-title test confirms by asserting a size of 2.
        JsonObject invoice = backend.collection("invoices").get(2).getAsJsonObject();
        assertEquals(invoice.get("invoiceId").getAsString(), next.getStringExtra("invoiceId"));
        assertEquals("202401010003", invoice.get("orderNo").getAsString());
        assertEquals("张三", invoice.get("title").getAsString());
        assertEquals("0", invoice.get("type").getAsString());

        ShopGoodsBillApplyIngDzActivity applying = Robolectric.buildActivity(ShopGoodsBillApplyIngDzActivity.class, next)
                .setup().get();
        // Building the applying screen from the started intent checks that it loads the invoice by
        // the id carried in that intent.
        TestBackend.await(() -> "张三".equals(((TextView) applying.findViewById(R.id.tvTitleType)).getText().toString()));

        // The order now shows its invoice being made out, and opens it.
        Intent toOrder = new Intent(RuntimeEnvironment.getApplication(), OrderForHotelNewActivity.class)
                .putExtra("orderNo", "202401010003");
        // A fresh order detail reads the invoice state back from the backend rather than from the
        // bill screen.
        OrderForHotelNewActivity order = Robolectric.buildActivity(OrderForHotelNewActivity.class, toOrder).setup().get();
        TextView invoiceRow = order.findViewById(R.id.tvInvoice);
        // The invoice row's text changes once the order has an invoice, which is the signal that
        // the row is ready to tap.
        TestBackend.await(() -> "发票信息".equals(invoiceRow.getText().toString()));
        order.findViewById(R.id.lytKjfp).performClick();
        Intent shown = shadowOf(order).getNextStartedActivity();
        assertEquals(ShopGoodsBillApplyIngDzActivity.class.getName(), shown.getComponent().getClassName());
        // The order must open the same invoice id that the application created.
        assertEquals(invoice.get("invoiceId").getAsString(), shown.getStringExtra("invoiceId"));
    }

    @Test
    public void aCompanyTitleNeedsItsTaxNumber() {
        ((CheckBox) bill.findViewById(R.id.cekBoxQiye)).setChecked(true);
        ((EditText) bill.findViewById(R.id.etBillTaitou)).setText("某某公司");
        // The company box is ticked and a title typed, but the tax number field is left empty.
        bill.findViewById(R.id.btnClick).performClick();
        // The refusal happens on the device: the toast is already there and no popup was opened.
        assertEquals("请填写企业纳税号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        // The count is still the starting two, so no invoice was submitted.
        assertEquals(2, backend.collection("invoices").size());
    }

    @Test
    public void invoicesMadeOutOpenTheirResultsFromTheirOrders() {
        // The finished ticket's e-invoice is made out.
        Intent toTicket = new Intent().putExtra("orderNo", "202401010004").putExtra("orderStatus", "success");
        // Built with an empty-component intent carrying the order number and a finished status.
        TicketOrderDetailActivity ticket = Robolectric.buildActivity(TicketOrderDetailActivity.class, toTicket).setup().get();
        TextView ticketInvoice = ticket.findViewById(R.id.tvKjfp);
        TestBackend.await(() -> "发票信息".equals(ticketInvoice.getText().toString()));
        ticketInvoice.performClick();
        // The electronic result screen is built from whatever the ticket detail started, and it
        // must load the invoice amount.
        ShopGoodsBillDzResultActivity ele = Robolectric.buildActivity(ShopGoodsBillDzResultActivity.class,
                shadowOf(ticket).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> "75.00".equals(((TextView) ele.findViewById(R.id.tvBillPrice)).getText().toString()));

        // The past stay's paper invoice is sent: the result names its courier and tracking number.
        Intent toStay = new Intent(RuntimeEnvironment.getApplication(), OrderForHotelNewActivity.class)
                .putExtra("orderNo", "202401010007");
        OrderForHotelNewActivity stay = Robolectric.buildActivity(OrderForHotelNewActivity.class, toStay).setup().get();
        TestBackend.await(() -> "发票信息".equals(((TextView) stay.findViewById(R.id.tvInvoice)).getText().toString()));
        stay.findViewById(R.id.lytKjfp).performClick();
        // A paper invoice opens a different result activity from the electronic one.
        ShopGoodsBillResultActivity paper = Robolectric.buildActivity(ShopGoodsBillResultActivity.class,
                shadowOf(stay).getNextStartedActivity()).setup().get();
        TestBackend.await(() -> "SF2024000007".equals(((TextView) paper.findViewById(R.id.tvWuliuNum)).getText().toString()));
        assertEquals("顺丰速运", ((TextView) paper.findViewById(R.id.tvWuliu)).getText().toString());
    }

    @Test
    public void theInvoicePictureIsSavedWithoutHoldingTheScreen() {
        // The picture URL points at the test backend, so the download goes through it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopGoodsBillPicActivity.class)
                .putExtra("invoicePic", backend.url() + "/invoice/pic.jpg");
        ShopGoodsBillPicActivity pic = Robolectric.buildActivity(ShopGoodsBillPicActivity.class, intent).setup().get();
        // Holding the stand-in stalls the download: the tap must come back before the picture does.
        synchronized (backend) {
            // If the save downloaded on the calling thread, this click could not return while the
            // lock is held, and no toast could be checked.
            pic.findViewById(R.id.rltSave).performClick();
            assertNull("the save tap waited for the download", ShadowToast.getTextOfLatestToast());
        }
        // Once the lock is released the download finishes and the result toast appears.
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("保存到本地相册成功!", ShadowToast.getTextOfLatestToast());
    }
}
