/*
 * Shows the details of one electronic invoice request and lets the user open a new request from
 * it. The "invoiceId" extra is posted with the stored user's id and token to the invoice info
 * endpoint. onCreate registers a receiver for "closePageAfterRefundListener" and reads invoiceId,
 * orderPic and orderNo from the intent. It then calls initView to bind the views and initData to
 * send the request. A reply with code "200" is parsed into billResult, and a what-100 message to
 * myHandler fills the title, a two-decimal price, the apply date and, when present, the tax-number
 * row. Tapping rltAgain opens ShopGoodsBillActivity with the same extras and closes this page.
 */
package com.galdeto.ui.Mine.Order.receipt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigData;
import com.galdeto.entity.User;
import com.galdeto.entity.bill.BillResult;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopGoodsBillApplyIngDzActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvCkKf;
    private TextView tvPayStatus;
    private TextView tvChakan;
    private RelativeLayout lytDz;
    private TextView tvName;
    private TextView tvQian;
    private TextView tvBillPrice;
    private TextView tvData;
    private LinearLayout lytZz;
    private TextView tvName1;
    private TextView tvBillPrice1;
    private TextView tvData1;
    private TextView tvWuliu;
    private TextView tvWuliuNum;
    private ImageView ivCopy;
    //电子发票布局初始化
    private TextView tvTitleType;//抬头
    private TextView tvTaxNumber;//税号
    /**
     * Row around the tax number; myHandler shows it only when the reply carries a tax number and
     * hides it otherwise.
     */
    private RelativeLayout rltShuiNum;
    /**
     * Tapping this row hands this page's extras to ShopGoodsBillActivity and then finishes.
     */
    private RelativeLayout rltAgain;

    private TextView tvPrice;
    private TextView tvApplyDate;
    private BillResult billResult;
    /**
     * All three come from the launching intent: invoiceId keys the request, while orderPic and
     * orderNo are only passed on when rltAgain is tapped.
     */
    private String invoiceId,orderPic,orderNo;

    private User user;

    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default) // 在ImageView加载过程中显示图片
            .cacheInMemory(true) // 加载图片时会在内存中加载缓存
            .cacheOnDisk(true) // 加载图片时会在磁盘中加载缓存
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default)
            .build();

    private ContractStatusReceiver contractStatusReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on mContext before the layout is set, so the broadcast can close the page at
        // any point; onDestroy unregisters this same object.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("closePageAfterRefundListener");
        contractStatusReceiver = new ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, intentFilter);

        setContentView(R.layout.activity_shopgood_bill_dz);
        user = UserService.get(this);
        Intent intent = getIntent();
        invoiceId = intent.getStringExtra("invoiceId");
        orderPic = intent.getStringExtra("orderPic");
        orderNo = intent.getStringExtra("orderNo");
        // initView has to run before initData, which sets a listener on tvCkKf, and tvCkKf is
        // assigned only in initView.
        initView();
        initData();
    }




    private void initData() {
        getBillDateil();
        // initView gives tvCkKf no listener here, so this is its only click handler; it opens the
        // customer-service page built from ConfigData.TEL_KEFU.
        tvCkKf.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                DateUtils.JumpAll(ShopGoodsBillApplyIngDzActivity.this, "http://wap.shop.example" + ConfigData.TEL_KEFU);
            }
        });
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        rltAgain = (RelativeLayout) findViewById(R.id.rltAgain);
        rltShuiNum = (RelativeLayout) findViewById(R.id.rltShuiNum);
        tvCkKf = (TextView) findViewById(R.id.tvCkKf);
        //电子发票
        tvTitleType = (TextView) findViewById(R.id.tvTitleType);
        tvTaxNumber = (TextView) findViewById(R.id.tvTaxNumber);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvApplyDate = (TextView) findViewById(R.id.tvApplyDate);
        tvChakan = (TextView) findViewById(R.id.tvChakan);

        ivBack.setOnClickListener(this);
        // NoDoubleClickListener wraps the click before a new invoice request is started for the
        // same order.
        rltAgain.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(ShopGoodsBillApplyIngDzActivity.this, ShopGoodsBillActivity.class);
                // orderPic is added only when present, but orderNo and invoiceId are always put,
                // even when null, so ShopGoodsBillActivity receives those keys either way.
                if (!Utils.isNull(orderPic)) {
                    intent.putExtra("orderPic", orderPic);
                }
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("invoiceId", invoiceId);
                startActivity(intent);
                // Finishing right after startActivity removes this page from the back stack, so
                // going back from the form does not return here.
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only ivBack is registered with this listener, so the switch handles just that id.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; unregisterReceiver throws
        // IllegalArgumentException if the receiver is not registered.
        super.onDestroy();
        //解除动态注册的广播
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /**
     * Handles only what 100, which the success callback sends after billResult is set; any other
     * message code is ignored.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                if (Utils.isNull(billResult)) {
                    return;
                }
                // Returns silently when there is no parsed reply or no data object, leaving every
                // view as the layout defines it.
                if (Utils.isNull(billResult.getData())) {
                    return;
                }
                //                电子发票
                if (!Utils.isNull(billResult.getData().getTitle())) {
                    setTextView(tvTitleType, billResult.getData().getTitle(), null, null);
                }

                // Reformats the price to two decimals, so "12.5" becomes "12.50" and "3" becomes
                // "3.00"; a non-numeric price makes Double.parseDouble throw
                // NumberFormatException.
                if (!Utils.isNull(billResult.getData().getPrice())) {
                    double v = Double.parseDouble(billResult.getData()
                            .getPrice());
                    DecimalFormat df = new DecimalFormat("0.00");
                    String orderPrice = df.format(v);

                    setTextView(tvPrice, orderPrice, null, null);

                }
                if (!Utils.isNull(billResult.getData().getApplyDate())) {
                    setTextView(tvApplyDate, billResult.getData().getApplyDate(), null, null);
                }
                // The row is set both ways on every reply: visible with the text when a tax number
                // exists, gone otherwise, so an earlier state never carries over.
                if (!Utils.isNull(billResult.getData().getTaxNumber())) {
                    rltShuiNum.setVisibility(View.VISIBLE);
                    setTextView(tvTaxNumber, billResult.getData().getTaxNumber(), null, null);
                } else {
                    rltShuiNum.setVisibility(View.GONE);
                }
            }
        }
    };


    /**
     * Builds the parameters from invoiceId and the current user, then posts them; the user is read
     * again here instead of reusing the value from onCreate.
     */
    private void getBillDateil() {

        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        if (!Utils.isNull(invoiceId)) {
            map.put("invoiceId", invoiceId);
        }
        // userId and token are sent only when a stored user with a phone number exists; otherwise
        // only the invoice id, if any, goes out.
        if (!Utils.isNull(user) && !Utils.isNull(user.getTelNum())) {
            map.put("userId", "" + user.getUserId());
            map.put("token", user.getToken());
        }

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.shop.example/invoice/info.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException error, String errorMessage) {
                        // Shows one of two messages depending on whether HttpUtil.detect returns
                        // true for this activity, then closes the loading dialog.
                        if (HttpUtil.detect(ShopGoodsBillApplyIngDzActivity.this)) {
                            UIHelper.show(ShopGoodsBillApplyIngDzActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ShopGoodsBillApplyIngDzActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Closed before parsing, so the dialog goes away even when the body is not
                        // valid JSON.
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // getString throws JSONException when "code" is missing. That is
                            // caught below and only printed, so no toast appears.
                            String code = obj.getString("code");
                            System.out.println("发票详情："+responseInfo.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // The whole body is mapped onto BillResult; myHandler then reads
                                // the invoice fields through getData().
                                billResult = gson.fromJson(responseInfo.result, BillResult.class);
                                Message msg = new Message();
                                msg.what = 100;
                                myHandler.sendMessage(msg);
                            } else {
                                // Any code other than "200" shows the server's "message" text as a
                                // long toast; a missing key falls into the JSONException path.
                                String msg = obj.getString("message");
                                Toaster.showLong(ShopGoodsBillApplyIngDzActivity.this, msg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                });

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
        // ShopGoodsBillApplyIngActivity returns the same page name.
        return "ActivityOrderDetailActivityPage";
    }


    /**
     * Finishes this page on the "closePageAfterRefundListener" action. That is the only action in
     * its filter, so each broadcast delivered through it passes the check.
     */
    class ContractStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("closePageAfterRefundListener")) {
                finish();
            }
        }
    }

}
