/*
 * Screen for requesting an invoice for one order, choosing an electronic or paper invoice and a
 * personal or company title. onCreate reads the order number, the order image and an optional
 * existing invoice id from the intent. initData then starts separate POST requests for the default
 * mailing address, the invoice amount and, when an invoice id is present, the saved invoice used
 * to pre-fill the form. Each successful response is parsed with Gson into a field and announced to
 * myHandler by a message code (1, 100, 400 or 500), which updates the views and the shared state
 * fields. Submitting runs validation, a confirmation popup and applyInvoice, whose returned id
 * leads through getBillDateil1 and message 500 to a status screen, after which this one finishes.
 */
package com.galdeto.ui.Mine.Order.receipt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigData;
import com.galdeto.entity.User;
import com.galdeto.entity.bill.BillResult;
import com.galdeto.entity.bill.InvoiceResult;
import com.galdeto.entity.order.ActivityOrderDetailsEntity;
import com.galdeto.entity.order.ResultActivityOrderDetailsOutEntity;
import com.galdeto.entity.order.invoic.ResultOrderInvoicePrice;
import com.galdeto.entity.store.ResultStoreAddress;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Store.SetPlance.EditAddressActivity;
import com.galdeto.ui.Store.SetPlance.ManageAddressListActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.widget.popupwindow.PopupWindowCenterWebForInvoice;
import com.galdeto.widget.popupwindow.PopupWindowCenterWebForInvoiceB;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开发票
 */
public class ShopGoodsBillActivity extends BaseActivity implements View.OnClickListener {
    private ActivityOrderDetailsEntity activityOrderDetailsEntity;
    private ImageView ivBack, ivOrder, ivPriceDesc;
    private TextView tvOrderNo, tvBillPrice, tvDianzi, tvZhi, tvDesc;
    /**
     * lytQiYeView holds the company-only inputs and is visible only while the company box is
     * checked. lytAddress and rltSelectAddress form the mailing section, which the paper choice
     * reveals.
     */
    private LinearLayout lytQiye, lytQiYeView, lytAddress;
    private RelativeLayout rltDz, rltZhi, btnClick, rltDesc;
    private CheckBox cekBoxQiye, cekBoxGeren;

    /**
     * Every submit and applyInvoice read these inputs again with trim(), so surrounding spaces
     * never reach validation or the request.
     */
    private ClearEditText etBillTaitou, etShuiNum, etKaihuBank, etBankCard, etQiyeAddress, etPhoneNum;
    private ResultActivityOrderDetailsOutEntity resultActivityOrderDetailsOutEntity = new ResultActivityOrderDetailsOutEntity();
    private String userId, userToken;
    private String type;//1表示纸质发票，0表示电子发票
    private String titleType;//抬头类型: 1企业 0个人
    private InvoiceResult invoiceResult;
    private User user;
    /**
     * Message code for the invoice amount result. The other handler codes (100, 400, 500) are
     * written as bare numbers in the handler and the callbacks.
     */
    private static final int MSG_GET_ORDER_SUCCESS = 1;
    /**
     * orderNo, orderPic and invoiceId come from the launching intent. invoiceId is overwritten
     * with the id returned by a successful applyInvoice, and getBillDateil1 and the 500 branch
     * then use that new id.
     */
    private String orderNo, orderDetailNo, orderType, invoiceId, expressStatus, detailStatus,orderPic;
    /**
     * getBillDateil and getBillDateil1 both assign billResult before posting 100 or 500. The
     * handler reads the field rather than the message, so it sees whichever response was stored
     * last.
     */
    private BillResult billResult, billResult1;
    /**
     * Popups are kept in fields so that their click listeners can dismiss the instance that was
     * last shown.
     */
    private PopupWindowCenteReceipt popupWindowCenteReceipt;
    PopupWindowCenterWebForInvoiceB popupWindowCenterWebForInvoiceO;
    private PopupWindowCenterWebForInvoice menuWindow1;

    /**
     * Starts as a non-null instance so that the 400 branch can go straight to getData() unless
     * Gson has replaced it with null.
     */
    private ResultStoreAddress resultAddress = new ResultStoreAddress();
    private RelativeLayout rltSelectAddress;
    private TextView tvAddressee, tvTel, tvAddress, tvDefault,tvCkKf,tvCkKf1;
    /**
     * Current mailing address. It is set by the 400 branch or by the address broadcast, checked on
     * submit for paper invoices and sent as the express fields by applyInvoice. myId is passed on
     * to the address list screen.
     */
    private String myId, myLinkMan, myLinkTel, myAddress;
    private ShopGoodsBillActivity.ContractStatusReceiver contractStatusReceiver;
    private RelativeLayout rltDianzi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Two app-internal actions are handled: one closes this screen, the other delivers an
        // address picked on another screen.
        IntentFilter filter = new IntentFilter();
        filter.addAction("closePageAfterRefundListener");
        filter.addAction("useChoosePalnceListener");
        contractStatusReceiver=new ShopGoodsBillActivity.ContractStatusReceiver();
        // The overload that takes an export flag exists from API 33. RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app, and older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(contractStatusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.registerReceiver(contractStatusReceiver, filter);
        }


        // The layout must be set before initView calls findViewById, or every lookup would return
        // null.
        setContentView(R.layout.activity_shopgood_bill);
        // getInvoicePrice and applyInvoice call methods on this field without a null check, so
        // they rely on UserService returning a logged-in user here.
        user = UserService.get(this);
        Intent intent = getIntent();
        orderNo = intent.getStringExtra("orderNo");
        orderPic = intent.getStringExtra("orderPic");
        invoiceId = intent.getStringExtra("invoiceId");
        // initView has to run first, because initData and every response callback write into the
        // views it looks up.
        initView();
        initData();
    }


    private void initData() {
        // The requests below run at the same time and may answer in any order. Both the 100 branch
        // (paper) and the 400 branch write the recipient TextViews, so the later response decides
        // what is shown. Only the 400 branch fills the my* fields that validation reads.
        getAddressee();
        // Defaults are an electronic invoice with a personal title. They are set before any click
        // can reach the submit listener, so its equals calls never see null. The 100 branch may
        // replace both values.
        type = "0";
        titleType = "0";
        getInvoicePrice();
        // The image loads only when a URL was passed. mOptions shows the default drawable while it
        // loads.
        if (!Utils.isNull(orderPic)) {
            ImageLoader.getInstance().displayImage(orderPic, ivOrder, mOptions);
        }
        // With an existing invoice id, the saved invoice is fetched and pre-fills the form through
        // message 100.
        if (!Utils.isNull(invoiceId)) {
            getBillDateil();
        }
    }


    private void initView() {
        // Hidden at start to match the default electronic type. Only the paper choice, here or in
        // the 100 branch, makes it visible.
        tvCkKf = (TextView) findViewById(R.id.tvCkKf);
        tvCkKf.setVisibility(View.GONE);
        tvCkKf1 = (TextView) findViewById(R.id.tvCkKf1);
        ivPriceDesc = (ImageView) findViewById(R.id.ivPriceDesc);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivOrder = (ImageView) findViewById(R.id.ivOrder);
        tvOrderNo = (TextView) findViewById(R.id.tvOrderNo);
        tvBillPrice = (TextView) findViewById(R.id.tvBillPrice);
        lytQiye = (LinearLayout) findViewById(R.id.lytQiye);
        rltDz = (RelativeLayout) findViewById(R.id.rltDz);
        tvDianzi = (TextView) findViewById(R.id.tvDianzi);
        rltZhi = (RelativeLayout) findViewById(R.id.rltZhi);
        tvZhi = (TextView) findViewById(R.id.tvZhi);
        cekBoxQiye = (CheckBox) findViewById(R.id.cekBoxQiye);
        cekBoxGeren = (CheckBox) findViewById(R.id.cekBoxGeren);
        etBillTaitou = (ClearEditText) findViewById(R.id.etBillTaitou);
        lytQiYeView = (LinearLayout) findViewById(R.id.lytQiYeView);
        etShuiNum = (ClearEditText) findViewById(R.id.etShuiNum);
        etKaihuBank = (ClearEditText) findViewById(R.id.etKaihuBank);
        etBankCard = (ClearEditText) findViewById(R.id.etBankCard);
        etQiyeAddress = (ClearEditText) findViewById(R.id.etQiyeAddress);
        etPhoneNum = (ClearEditText) findViewById(R.id.etPhoneNum);
        lytAddress = (LinearLayout) findViewById(R.id.lytAddress);
        rltSelectAddress = (RelativeLayout) findViewById(R.id.rltSelectAddress);
        tvAddressee = (TextView) findViewById(R.id.tvAddressee);
        tvTel = (TextView) findViewById(R.id.tvTel);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvDefault = (TextView) findViewById(R.id.tvDefault);

        // Electronic choice: highlights this option, greys the paper option, hides the mailing
        // section and the customer-service link, and shows the electronic hint text.
        rltDz.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                type = "0";//电子发票
                rltDz.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                tvDianzi.setTextColor(getResources().getColor(R.color.color_main));
                rltZhi.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
                tvZhi.setTextColor(getResources().getColor(R.color.color_666));
                lytAddress.setVisibility(View.GONE);
                rltSelectAddress.setVisibility(View.GONE);
                tvCkKf.setVisibility(View.GONE);
                setTextView(tvCkKf1, "电子发票与纸质发票具有同等法律效力，可支持报销入账", null, null);
            }
        });
        // Paper choice mirrors the electronic one. It reveals the mailing section and the
        // customer-service link, and shows the postage hint text.
        rltZhi.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                type = "1";//纸质发票
                rltZhi.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                tvZhi.setTextColor(getResources().getColor(R.color.color_main));
                rltDz.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
                tvDianzi.setTextColor(getResources().getColor(R.color.color_666));
                lytAddress.setVisibility(View.VISIBLE);
                rltSelectAddress.setVisibility(View.VISIBLE);
                tvCkKf.setVisibility(View.VISIBLE);
                setTextView(tvCkKf1, "发票邮寄费用由用户承担,默认开具普通发票,如需专票请", null, null);
            }
        });
        //抬头个人集团
        cekBoxGeren.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The two listeners keep the boxes complementary. Unchecking personal checks
                // company, whose listener shows the company fields, sets titleType to "1" and
                // calls setChecked(false) on personal. Because personal is already unchecked, no
                // further event fires.
                if (isChecked) {
                    cekBoxQiye.setChecked(false);
                    lytQiYeView.setVisibility(View.GONE);
                    titleType = "0";
                } else {
                    cekBoxQiye.setChecked(true);
                }

            }
        });
        cekBoxQiye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking company triggers the personal listener with false, which calls
                // setChecked(true) on company; that is already checked, so nothing more happens.
                // Checking personal runs the same path in reverse and ends with titleType "0" and
                // the company fields hidden.
                if (isChecked) {
                    lytQiYeView.setVisibility(View.VISIBLE);
                    cekBoxGeren.setChecked(false);
                    titleType = "1";
                } else {
                    cekBoxGeren.setChecked(true);
                }
            }
        });
        tvCkKf.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opens the customer-service page, built from a fixed prefix plus
                // ConfigData.TEL_KEFU, through DateUtils.JumpAll.
                String url = "http://wap.travelshop.example" + ConfigData.TEL_KEFU;
                DateUtils.JumpAll(ShopGoodsBillActivity.this, url);
            }
        });
        rltDesc = (RelativeLayout) findViewById(R.id.rltDesc);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        btnClick = (RelativeLayout) findViewById(R.id.btnClick);
        // Only back and address selection go through the activity's onClick. All other views use
        // their own anonymous listeners.
        ivBack.setOnClickListener(this);
        rltSelectAddress.setOnClickListener(this);
        btnClick.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {

                // Checks run in a fixed order, and each failure shows a toast and returns, so only
                // the first problem is reported. The invoice title is required in every case.
                if (Utils.isNull(etBillTaitou.getText().toString().trim())) {
                    showToast("请填写发票抬头");
                    return;
                }
                // Bank name and account must both be filled or both be empty. For example, a bank
                // name with an empty account fails at the second check.
                if (Utils.isNull(etKaihuBank.getText().toString().trim()) && !Utils.isNull(etBankCard.getText().toString().trim())) {
                    showToast("开户银行和银行账号需要同时填写");
                    return;
                }
                if (!Utils.isNull(etKaihuBank.getText().toString().trim()) && Utils.isNull(etBankCard.getText().toString().trim())) {
                    showToast("开户银行和银行账号需要同时填写");
                    return;
                }
                // The address and phone pair follows the same both-or-neither rule. It is checked
                // whatever the title type, so company fields hidden under a personal title still
                // count if they hold text, for example after the 100 branch restored them.
                if (!Utils.isNull(etQiyeAddress.getText().toString().trim()) && Utils.isNull(etPhoneNum.getText().toString().trim())) {
                    showToast("企业地址和企业电话需要同时填写");
                    return;
                } else if (Utils.isNull(etQiyeAddress.getText().toString().trim()) && !Utils.isNull(etPhoneNum.getText().toString().trim())) {
                    showToast("企业地址和企业电话需要同时填写");
                    return;
                }

                // A paper invoice needs all three mailing parts. The check reads the my* fields,
                // not the TextViews.
                if (type.equals("1")) {
                    if (Utils.isNull(myAddress)) {
                        showToast("请填写地址");
                        return;
                    }
                    if (Utils.isNull(myLinkMan)) {
                        showToast("请填写收件人姓名");
                        return;
                    }
                    if (Utils.isNull(myLinkTel)) {
                        showToast("请填写收件人电话号码");
                        return;
                    }
                }
                // The tax number is required only for a company title.
                if (titleType.equals("1")) {
                    if (Utils.isNull(etShuiNum.getText().toString().trim())) {
                        showToast("请填写企业纳税号");
                        return;
                    }
                }
                // Passing validation opens a confirmation popup instead of submitting; its confirm
                // button calls applyInvoice.
                showPopupWindowCenterReceipt();
            }
        });

        tvDesc.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                showPopupCenterInvoice();
            }
        });
        ivPriceDesc.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                showPopWeb("价格说明", "/html/invoice/indexPrice.html");
            }
        });
        rltDesc.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                showPopWeb("内容说明", "/html/invoice/indexContent.html");
            }
        });
    }

    private void showPopupWindowCenterReceipt() {
        // itemDelete handles both popup buttons. The window is kept in a field so the listener can
        // dismiss it.
        popupWindowCenteReceipt = new PopupWindowCenteReceipt(this, itemDelete);
        setTextView(popupWindowCenteReceipt.tvYuyueContent, "请确保您的发票信息无误，发票开出后将无法修改？", null, null);
        popupWindowCenteReceipt.showAtLocation((View) this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    private View.OnClickListener itemDelete = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Confirm starts the asynchronous request and dismisses the popup straight away,
            // without waiting for the response.
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindowCenteReceipt.dismiss();
                    break;
                case R.id.rltReceipt://确认申请发票
                    applyInvoice();
                    popupWindowCenteReceipt.dismiss();
                    break;
            }
        }
    };

    private void showPopupCenterInvoice() {
        // Shows the invoicing notes page in a centred popup. itemInvoice dismisses it only when
        // ivClose is clicked.
        popupWindowCenterWebForInvoiceO = new PopupWindowCenterWebForInvoiceB(this, itemInvoice, "开票说明", "/html/invoice/index.html");
        //显示窗口
        popupWindowCenterWebForInvoiceO.showAtLocation((View) this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    private View.OnClickListener itemInvoice = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose://取消
                    popupWindowCenterWebForInvoiceO.dismiss();
                    break;
                default:
                    break;
            }

        }
    };

    private void showPopWeb(String title, String url) {
        // Each call builds a new window and replaces menuWindow1, so itemsOnClick1 dismisses only
        // the one opened last. This window sits at the bottom, while the others are centred.
        menuWindow1 = new PopupWindowCenterWebForInvoice(this, itemsOnClick1, title, url);
        //显示窗口
        menuWindow1.showAtLocation((View) this.findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick1 = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose://取消
                    menuWindow1.dismiss();
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rltSelectAddress:
                // Reads the user again on each tap instead of using the field. If UserService
                // returns null, the tap does nothing.
                user = UserService.get(this);
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        Intent intent = new Intent();
                        // A visible tvDefault marks that no default address was found. In that
                        // case the edit screen opens with the "tags" extra; otherwise the address
                        // list opens with the current myId.
                        if (tvDefault.getVisibility() == View.VISIBLE) {
                            intent.setClass(this, EditAddressActivity.class);
                            intent.putExtra("tags", "tags");
                        } else {
                            intent.setClass(this, ManageAddressListActivity.class);
                            intent.putExtra("myId", myId);
                        }
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                }
                break;
        }
    }

    /**
     * The handler is created with the activity on the main thread, so handleMessage runs there.
     * Codes: 1 is the invoice amount, 100 the saved invoice, 400 the default address and 500 the
     * invoice status after applying.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_ORDER_SUCCESS:
                    if (Utils.isNull(resultOrderInvoicePrice)) {
                        return;
                    }
                    setTextView(tvOrderNo, orderNo, null, null);
                    // The amount is shown exactly as the server's data string, and the order
                    // number comes from the intent rather than the response.
                    setTextView(tvBillPrice, resultOrderInvoicePrice.getData(), "", null);
                    break;
                case 100:
                    if (Utils.isNull(billResult)) {
                        return;
                    }
                    if (Utils.isNull(billResult.getData())) {
                        return;
                    }
                    // The saved type decides the mode: "0" restores the electronic layout, and any
                    // other value restores the paper layout.
                    if (billResult.getData().getType().equals("0")) {
                        type = "0";
                        rltDz.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                        tvDianzi.setTextColor(getResources().getColor(R.color.color_main));
                        rltZhi.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
                        tvZhi.setTextColor(getResources().getColor(R.color.color_666));
                        rltSelectAddress.setVisibility(View.GONE);
                        tvCkKf.setVisibility(View.GONE);
                        setTextView(tvCkKf1, "电子发票与纸质发票具有同等法律效力，可支持报销入账", null, null);
                        // Setting both boxes fires their listeners, which set the company-field
                        // visibility and titleType again to the same values chosen here.
                        if (billResult.getData().getTitleType().equals("0")) {
                            titleType = "0";
                            cekBoxGeren.setChecked(true);
                            cekBoxQiye.setChecked(false);
                        } else {
                            titleType = "1";
                            cekBoxGeren.setChecked(false);
                            cekBoxQiye.setChecked(true);
                        }
                        // Each input is overwritten only when the saved value is non-empty;
                        // otherwise it keeps its current text.
                        if (!Utils.isNull(billResult.getData().getTitle())) {
                            etBillTaitou.setText(billResult.getData().getTitle());
                        }
                        //纳税人识别号
                        if (!Utils.isNull(billResult.getData().getTaxNumber())) {
                            etShuiNum.setText(billResult.getData().getTaxNumber());
                        }
                        if (!Utils.isNull(billResult.getData().getBankOpening())) {
                            etKaihuBank.setText(billResult.getData().getBankOpening());
                        }
                        //银行开户账号
                        if (!Utils.isNull(billResult.getData().getBankAccountId())) {
                            etBankCard.setText(billResult.getData().getBankAccountId());
                        }
                        //企业地址
                        if (!Utils.isNull(billResult.getData().getBusinessAddress())) {
                            etQiyeAddress.setText(billResult.getData().getBusinessAddress());
                        }
                        //企业电话
                        if (!Utils.isNull(billResult.getData().getBusinessPhone())) {
                            etPhoneNum.setText(billResult.getData().getBusinessPhone());
                        }
                    } else {
                        // The paper branch also fills the recipient TextViews below but not
                        // myLinkMan, myLinkTel or myAddress. Submit validation therefore still
                        // depends on the 400 branch or the address broadcast.
                        type = "1";//纸质发票
                        rltZhi.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_man));
                        tvZhi.setTextColor(getResources().getColor(R.color.color_main));
                        rltDz.setBackground(getResources().getDrawable(R.drawable.shapes_fankui));
                        tvDianzi.setTextColor(getResources().getColor(R.color.color_666));
                        rltSelectAddress.setVisibility(View.VISIBLE);
                        tvCkKf.setVisibility(View.VISIBLE);
                        setTextView(tvCkKf1, "发票邮寄费用由用户承担,默认开具普通发票,如需专票请", null, null);
                        if (billResult.getData().getTitleType().equals("0")) {
                            titleType = "0";
                            cekBoxGeren.setChecked(true);
                            cekBoxQiye.setChecked(false);
                        } else {
                            titleType = "1";
                            cekBoxGeren.setChecked(false);
                            cekBoxQiye.setChecked(true);
                        }

                        if (!Utils.isNull(billResult.getData().getTitle())) {
                            etBillTaitou.setText(billResult.getData().getTitle());
                        }
                        //纳税人识别号
                        if (!Utils.isNull(billResult.getData().getTaxNumber())) {
                            etShuiNum.setText(billResult.getData().getTaxNumber());
                        }
                        if (!Utils.isNull(billResult.getData().getBankOpening())) {
                            etKaihuBank.setText(billResult.getData().getBankOpening());
                        }
                        //银行开户账号
                        if (!Utils.isNull(billResult.getData().getBankAccountId())) {
                            etBankCard.setText(billResult.getData().getBankAccountId());
                        }
                        //企业地址
                        if (!Utils.isNull(billResult.getData().getBusinessAddress())) {
                            etQiyeAddress.setText(billResult.getData().getBusinessAddress());
                        }
                        //企业电话
                        if (!Utils.isNull(billResult.getData().getBusinessPhone())) {
                            etPhoneNum.setText(billResult.getData().getBusinessPhone());
                        }
                        if (!Utils.isNull(billResult.getData().getExpressConsignee())) {
                            tvAddressee.setText(billResult.getData().getExpressConsignee());
                        }
                        if (!Utils.isNull(billResult.getData().getExpressConsigneePhone())) {
                            tvTel.setText(billResult.getData().getExpressConsigneePhone());
                        }
                        if (!Utils.isNull(billResult.getData().getExpressDestination())) {
                            tvAddress.setText(billResult.getData().getExpressDestination());
                        }
                    }
                    break;
                case 400:
                    // A missing result or missing data shows the no-default marker. That marker
                    // also decides which address screen rltSelectAddress opens.
                    if (Utils.isNull(resultAddress)) {
                        tvDefault.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (Utils.isNull(resultAddress.getData())) {
                        tvDefault.setVisibility(View.VISIBLE);
                        return;
                    }

                    tvDefault.setVisibility(View.GONE);
                    // Copies the default address into the state read by validation and
                    // applyInvoice. myId is later handed to the address list screen.
                    myLinkTel = resultAddress.getData().getLinkTel();
                    myLinkMan = resultAddress.getData().getLinkMan();
                    myAddress = resultAddress.getData().getAddress();
                    setTextView(tvAddressee, resultAddress.getData().getLinkMan(), null, null);
                    setTextView(tvTel, resultAddress.getData().getLinkTel(), null, null);
                    setTextView(tvAddress, resultAddress.getData().getAddress(), null, null);
                    myId = resultAddress.getData().getId();
                    break;
                case 500:
                    // Runs only after a successful apply, through getBillDateil1. Each guard
                    // returns silently and leaves the form on screen.
                    if (Utils.isNull(billResult)) {
                        return;
                    }
                    if (Utils.isNull(billResult.getData())) {
                        return;
                    }
                    if (Utils.isNull(billResult.getData().getStatusType())) {
                        return;
                    }
                    // Routing: statusType "0" with type "1" opens ShopGoodsBillApplyIngActivity,
                    // and other types open ShopGoodsBillApplyIngDzActivity. Any other statusType
                    // with type "0" opens ShopGoodsBillDzResultActivity, and other types open
                    // ShopGoodsBillResultActivity. For example, statusType "0" with type "0"
                    // reaches the Dz apply screen.
                    if (billResult.getData().getStatusType().equals("0")) {
                        if (billResult.getData().getType().equals("1")) {
                            Intent intent = new Intent(ShopGoodsBillActivity.this, ShopGoodsBillApplyIngActivity.class);
                            if (!Utils.isNull(orderPic)) {
                                intent.putExtra("orderPic", orderPic);
                            }
                            intent.putExtra("orderNo", orderNo);
                            // invoiceId is checked after the other extras are added. When it is
                            // empty the branch returns without starting the next screen or
                            // finishing this one.
                            if (Utils.isNull(invoiceId)) {
                                return;
                            }
                            intent.putExtra("invoiceId", invoiceId);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(ShopGoodsBillActivity.this, ShopGoodsBillApplyIngDzActivity.class);
                            if (!Utils.isNull(orderPic)) {
                                intent.putExtra("orderPic", orderPic);
                            }
                            intent.putExtra("orderNo", orderNo);
                            if (Utils.isNull(invoiceId)) {
                                return;
                            }
                            intent.putExtra("invoiceId", invoiceId);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        if (billResult.getData().getType().equals("0")) {
                            Intent intent = new Intent(ShopGoodsBillActivity.this, ShopGoodsBillDzResultActivity.class);
                            if (!Utils.isNull(orderPic)) {
                                intent.putExtra("orderPic", orderPic);
                            }
                            intent.putExtra("orderNo", orderNo);
                            if (Utils.isNull(invoiceId)) {
                                return;
                            }
                            intent.putExtra("invoiceId", invoiceId);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(ShopGoodsBillActivity.this, ShopGoodsBillResultActivity.class);
                            if (!Utils.isNull(orderPic)) {
                                intent.putExtra("orderPic", orderPic);
                            }
                            intent.putExtra("orderNo", orderNo);
                            if (Utils.isNull(invoiceId)) {
                                return;
                            }
                            intent.putExtra("invoiceId", invoiceId);
                            startActivity(intent);
                            finish();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows the default drawable while loading and for an empty URI, caches in memory and on disk,
     * and applies EXIF orientation. It is initialised with the instance, before onCreate, so
     * initData can use it.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default)
            .build();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must pair with the registration in onCreate on the same context, or the receiver would
        // stay registered after this screen is gone.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /**
     * Starts non-null. The MSG_GET_ORDER_SUCCESS branch reads it only after onSuccess has replaced
     * it.
     */
    private ResultOrderInvoicePrice resultOrderInvoicePrice = new ResultOrderInvoicePrice();

    /**
     * 获取发票金额
     */
    @SuppressWarnings({"unused", "deprecation"})
    private void getInvoicePrice() {
        // userId and token are always sent. The order number is added only when the intent
        // supplied one.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (!Utils.isNull(orderNo)) {
            map.put("orderNo", orderNo + "");
        }

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.travelshop.example/invoice/price.htm", Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Failure text depends on HttpUtil.detect, and any loading dialog is
                        // closed either way.
                        if (HttpUtil.detect(ShopGoodsBillActivity.this)) {
                            UIHelper.show(ShopGoodsBillActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ShopGoodsBillActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        JSONObject jsONObject;
                        try {
                            jsONObject = new JSONObject(responseInfo.result);
                            // getString throws JSONException when the key is missing, which the
                            // catch only prints. It also turns a numeric 200 into "200", so both
                            // forms pass.
                            String code = jsONObject.getString("code");
                            System.out.println("发票金额：" + responseInfo.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // The whole response is mapped; the handler later shows its data
                                // field as the amount.
                                resultOrderInvoicePrice = gson.fromJson(responseInfo.result, ResultOrderInvoicePrice.class);
                                Message msg = new Message();
                                msg.what = MSG_GET_ORDER_SUCCESS;
                                myHandler.sendMessage(msg);

                            } else {
                                // On a non-200 code the server's message is shown. A response
                                // without a message lands in the catch instead.
                                String message = jsONObject.getString("message");
                                Toaster.showLong(ShopGoodsBillActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * 获取发票详情
     */
    @SuppressWarnings({"unused", "deprecation"})
    private void getBillDateil() {
        // Refreshes user, userId and userToken from UserService. Nothing is sent when invoiceId is
        // empty, so no 100 message follows.
        user = UserService.get(this);
        userId = "" + user.getUserId();
        userToken = user.getToken();
        Map<String, String> map = new HashMap<String, String>();
        if (!Utils.isNull(userId)) {
            map.put("userId", userId);
        }
        if (!Utils.isNull(userToken)) {
            map.put("token", userToken);
        }
        if (!Utils.isNull(invoiceId)) {
            map.put("invoiceId", invoiceId);
            HttpUtils http = new HttpUtils();
            http.send(HttpRequest.HttpMethod.POST,
                    "https://app.travelshop.example/invoice/info.htm", Utils.generateRequestParams(map),
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            if (HttpUtil.detect(ShopGoodsBillActivity.this)) {
                                UIHelper.show(ShopGoodsBillActivity.this, "连接中，请稍后！");
                            } else {
                                UIHelper.show(ShopGoodsBillActivity.this, "请检查你的网络");
                            }
                            UIHelper.closeLoadingDialog();
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            UIHelper.closeLoadingDialog();
                            JSONObject jsONObject;
                            try {
                                jsONObject = new JSONObject(responseInfo.result);
                                String code = jsONObject.getString("code");
                                System.out.println("发票详情：" + responseInfo.result);
                                if (code != null && code.equals("200")) {
                                    Gson gson = new Gson();
                                    // Stores the saved invoice and posts 100 so the handler can
                                    // pre-fill the form on the main thread.
                                    billResult = gson.fromJson(responseInfo.result, BillResult.class);
                                    Message msg = new Message();
                                    msg.what = 100;
                                    myHandler.sendMessage(msg);
                                } else {
                                    String message = jsONObject.getString("message");
                                    Toaster.showLong(ShopGoodsBillActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 获取发票详情
     */
    @SuppressWarnings({"unused", "deprecation"})
    private void getBillDateil1() {
        // Same request as getBillDateil, but it posts 500 so the result routes to a status screen
        // instead of pre-filling. It is called only after a successful apply.
        user = UserService.get(this);
        userId = "" + user.getUserId();
        userToken = user.getToken();
        Map<String, String> map = new HashMap<String, String>();
        if (!Utils.isNull(userId)) {
            map.put("userId", userId);
        }
        if (!Utils.isNull(userToken)) {
            map.put("token", userToken);
        }
        if (!Utils.isNull(invoiceId)) {
            map.put("invoiceId", invoiceId);
            HttpUtils http = new HttpUtils();
            http.send(HttpRequest.HttpMethod.POST,
                    "https://app.travelshop.example/invoice/info.htm", Utils.generateRequestParams(map),
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            if (HttpUtil.detect(ShopGoodsBillActivity.this)) {
                                UIHelper.show(ShopGoodsBillActivity.this, "连接中，请稍后！");
                            } else {
                                UIHelper.show(ShopGoodsBillActivity.this, "请检查你的网络");
                            }
                            UIHelper.closeLoadingDialog();
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            UIHelper.closeLoadingDialog();
                            JSONObject jsONObject;
                            try {
                                jsONObject = new JSONObject(responseInfo.result);
                                String code = jsONObject.getString("code");
                                System.out.println("发票详情：" + responseInfo.result);
                                if (code != null && code.equals("200")) {
                                    Gson gson = new Gson();
                                    billResult = gson.fromJson(responseInfo.result, BillResult.class);
                                    Message msg = new Message();
                                    msg.what = 500;
                                    myHandler.sendMessage(msg);
                                } else {
                                    String message = jsONObject.getString("message");
                                    Toaster.showLong(ShopGoodsBillActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }


    /**
     * 获取默认收件地址
     */
    @SuppressWarnings({"unused", "deprecation"})
    private void getAddressee() {
        // This local user shadows the field. The isDefault flag "T" asks the server for the
        // default address only.
        User user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        map.put("isDefault", "T");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.travelshop.example/shop/showAddress.htm", Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(ShopGoodsBillActivity.this)) {
                            UIHelper.show(ShopGoodsBillActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ShopGoodsBillActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        JSONObject jsONObject;
                        try {
                            jsONObject = new JSONObject(responseInfo.result);
                            System.out.println("默认地址=" + responseInfo.result);
                            String code = jsONObject.getString("code");
                            if (code != null && code.equals("200")) {
                                // Empty data shows the no-default marker directly. Otherwise the
                                // response is parsed and 400 copies it into views and state.
                                if (Utils.isNull(jsONObject.getString("data"))) {
                                    tvDefault.setVisibility(View.VISIBLE);
                                } else {
                                    tvDefault.setVisibility(View.GONE);
                                    Gson gson = new Gson();
                                    resultAddress = gson.fromJson(responseInfo.result, ResultStoreAddress.class);
                                    Message msg = new Message();
                                    msg.what = 400;
                                    myHandler.sendMessage(msg);
                                }
                            } else {
                                // Logs the non-200 code before showing the server's message.
                                LogUtils.e("登陆失败" + code);
                                String message = jsONObject.getString("message");
                                Toaster.showLong(ShopGoodsBillActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 申请开票
     */
    @SuppressWarnings({"unused", "deprecation"})
    private void applyInvoice() {
        // Only non-empty values are added, so the server gets absent keys rather than empty
        // strings.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        if (!Utils.isNull(invoiceId)) {
            map.put("invoiceId", invoiceId);
        }
        if (!Utils.isNull(orderNo)) {
            map.put("orderNo", orderNo);
        }
        if (!Utils.isNull(etBankCard.getText().toString().trim())) {
            map.put("bankAccountId", etBankCard.getText().toString().trim());
        }
        if (!Utils.isNull(etKaihuBank.getText().toString().trim())) {
            map.put("bankOpening", etKaihuBank.getText().toString().trim());
        }
        if (!Utils.isNull(etQiyeAddress.getText().toString().trim())) {
            map.put("businessAddress", etQiyeAddress.getText().toString().trim());
        }
        if (!Utils.isNull(etPhoneNum.getText().toString().trim())) {
            map.put("businessPhone", etPhoneNum.getText().toString().trim());
        }
        // The express fields come from the my* state, not from the TextViews. Text written only by
        // the 100 branch is therefore not sent.
        if (!Utils.isNull(myLinkMan)) {
            map.put("expressConsignee", myLinkMan);
        }
        if (!Utils.isNull(myLinkTel)) {
            map.put("expressConsigneePhone", myLinkTel);
        }
        if (!Utils.isNull(myAddress)) {
            map.put("expressDestination", myAddress);
        }
        if (!Utils.isNull(etShuiNum.getText().toString().trim())) {
            map.put("taxNumber", etShuiNum.getText().toString().trim());
        }
        if (!Utils.isNull(titleType)) {
            map.put("titleType", titleType);//抬头类型: 1企业 0个人
        }
        // The request is sent only with a non-empty title, which submit validation already
        // ensures. type is added here together with it.
        if (!Utils.isNull(etBillTaitou.getText().toString().trim())) {
            map.put("title", etBillTaitou.getText().toString().trim());
            if (!Utils.isNull(type)) {
                map.put("type", type);//1表示纸质发票，0表示电子发票
            }
            HttpUtils http = new HttpUtils();
            http.send(HttpRequest.HttpMethod.POST,
                    "https://app.travelshop.example/invoice/apply.htm", Utils.generateRequestParams(map),
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            if (HttpUtil.detect(ShopGoodsBillActivity.this)) {
                                UIHelper.show(ShopGoodsBillActivity.this, "连接中，请稍后！");
                            } else {
                                UIHelper.show(ShopGoodsBillActivity.this, "请检查你的网络");
                            }
                            UIHelper.closeLoadingDialog();
                        }

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            UIHelper.closeLoadingDialog();
                            JSONObject jsONObject;
                            try {
                                jsONObject = new JSONObject(responseInfo.result);
                                String code = jsONObject.getString("code");
                                System.out.println("发票金额：" + responseInfo.result);
                                if (code != null && code.equals("200")) {
                                    // data holds the new invoice id and replaces the field. A
                                    // non-empty id triggers the 500 status route through
                                    // getBillDateil1.
                                    invoiceId = jsONObject.getString("data");

                                    if (!Utils.isNull(invoiceId)) {
                                        getBillDateil1();
                                    }
                                    // Announces the change with the payOrderStatus action after
                                    // any 200 response, whether or not an id came back.
                                    Intent intent = new Intent("payOrderStatus");
                                    sendBroadcast(intent);
                                } else {
                                    String message = jsONObject.getString("message");
                                    Toaster.showLong(ShopGoodsBillActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageName() {
        return "ActivityOrderDetailActivityPage";
    }


    /**
     * Delivery runs on the main thread, so the handler can touch views and state fields directly.
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions are checked independently, and each intent matches at most one of them.
            if (intent.getAction().equals("closePageAfterRefundListener")) {
                finish();
            }

            if (intent.getAction().equals("useChoosePalnceListener")) {
                tvDefault.setVisibility(View.GONE);
                // Replaces the address state with the picked values and hides the no-default
                // marker, so the next tap opens the address list.
                myLinkMan = intent.getStringExtra("myLinkMan");
                myLinkTel = intent.getStringExtra("myLinkTel");
                myAddress = intent.getStringExtra("myAddress");
                myId = intent.getStringExtra("myId");
                // If myId equals the literal "myId", the default address is fetched again, and its
                // 400 branch overwrites these fields. Otherwise the picked values are shown
                // directly.
                if (!Utils.isNull(myId) && myId.equals("myId")) {
                    getAddressee();
                } else {
                    setTextView(tvAddressee, myLinkMan, null, null);
                    setTextView(tvTel, myLinkTel, null, null);
                    setTextView(tvAddress, myAddress, null, null);
                }

            }
        }
    }


}
