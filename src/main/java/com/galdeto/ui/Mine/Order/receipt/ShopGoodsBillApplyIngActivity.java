/*
 * Shows the details of one invoice request, identified by the "invoiceId" intent extra, by posting
 * that id with the stored user's id and token to the invoice info endpoint. onCreate first
 * registers a receiver for the "closePageAfterRefundListener" broadcast, then initView binds the
 * views and initData starts the request. A reply with code "200" is parsed by Gson into
 * billResult. A message with what 100 sent to myHandler then copies the title, price and apply
 * date into tvName1, tvBillPrice1 and tvData1. The receiver stays registered until onDestroy,
 * which unregisters the same object.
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopGoodsBillApplyIngActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvKeFu;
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

    /**
     * Written by the HTTP success callback and read in myHandler after message 100 arrives; stays
     * null until a reply with code "200" has been parsed.
     */
    private BillResult billResult;
    /**
     * Taken from the launching intent; when the extra is absent this is null and the request is
     * sent without an invoice id.
     */
    private String invoiceId;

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
        // Registered on mContext before the layout is set, so the broadcast can close the page
        // even while the request is still pending; onDestroy must unregister this same object.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("closePageAfterRefundListener");
        contractStatusReceiver = new ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, intentFilter);

        setContentView(R.layout.activity_shopgood_bill_zz);
        user = UserService.get(this);
        Intent intent = getIntent();
        invoiceId = intent.getStringExtra("invoiceId");
        // initView has to run first, because initData attaches a listener to tvCkKf, which is only
        // assigned inside initView.
        initView();
        initData();
    }




    private void initData() {
        getBillDateil();
        // Replaces the listener that initView set on tvCkKf with an identical one, so this is the
        // handler that stays active; both open the customer-service page built from
        // ConfigData.TEL_KEFU.
        tvCkKf.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                DateUtils.JumpAll(ShopGoodsBillApplyIngActivity.this, "http://wap.shop.example" + ConfigData.TEL_KEFU);
            }
        });
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvKeFu = (TextView) findViewById(R.id.tvKeFu);
        tvCkKf = (TextView) findViewById(R.id.tvCkKf);
        tvPayStatus = (TextView) findViewById(R.id.tvPayStatus);
        tvChakan = (TextView) findViewById(R.id.tvChakan);
        lytDz = (RelativeLayout) findViewById(R.id.lytDz);
        tvName = (TextView) findViewById(R.id.tvName);
        tvQian = (TextView) findViewById(R.id.tvQian);
        tvBillPrice = (TextView) findViewById(R.id.tvBillPrice);
        tvData = (TextView) findViewById(R.id.tvData);
        lytZz = (LinearLayout) findViewById(R.id.lytZz);
        tvName1 = (TextView) findViewById(R.id.tvName1);
        tvBillPrice1 = (TextView) findViewById(R.id.tvBillPrice1);
        tvData1 = (TextView) findViewById(R.id.tvData1);
        tvWuliu = (TextView) findViewById(R.id.tvWuliu);
        tvWuliuNum = (TextView) findViewById(R.id.tvWuliuNum);
        ivCopy = (ImageView) findViewById(R.id.ivCopy);

        ivBack.setOnClickListener(this);
        tvCkKf.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                DateUtils.JumpAll(ShopGoodsBillApplyIngActivity.this, "http://wap.shop.example" + ConfigData.TEL_KEFU);
            }
        });
        // tvKeFu and tvCkKf lead to the same customer-service page through DateUtils.JumpAll;
        // NoDoubleClickListener wraps the click.
        tvKeFu.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                DateUtils.JumpAll(ShopGoodsBillApplyIngActivity.this, "http://wap.shop.example" + ConfigData.TEL_KEFU);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only ivBack is registered with this listener, so the switch handles just that id; the
        // other clickable views use their own NoDoubleClickListener instances.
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
                // Both checks stop the update silently when there is no parsed reply or no data
                // object, leaving the layout's own texts in place.
                if (Utils.isNull(billResult)) {
                    return;
                }
                if (Utils.isNull(billResult.getData())) {
                    return;
                }

                // Each field is written only when Utils.isNull rejects it as empty, so a missing
                // title, price or date keeps whatever the view already shows.
                if (!Utils.isNull(billResult.getData().getTitle())) {
                    setTextView(tvName1, billResult.getData().getTitle(), null, null);
                }

                if (!Utils.isNull(billResult.getData().getPrice())) {
                    setTextView(tvBillPrice1, billResult.getData().getPrice(), null, null);
                }
                if (!Utils.isNull(billResult.getData().getApplyDate())) {
                    setTextView(tvData1, billResult.getData().getApplyDate(), null, null);
                }
            }
        }
    };


    /**
     * Builds the request parameters from invoiceId and the current user, then posts them; the user
     * is read again here instead of reusing the value from onCreate.
     */
    private void getBillDateil() {

        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        if (!Utils.isNull(invoiceId)) {
            map.put("invoiceId", invoiceId);
        }
        // userId and token are added only when a stored user with a phone number exists; otherwise
        // the request carries just the invoice id, or no parameters at all.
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
                        if (HttpUtil.detect(ShopGoodsBillApplyIngActivity.this)) {
                            UIHelper.show(ShopGoodsBillApplyIngActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ShopGoodsBillApplyIngActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The dialog is closed before parsing, so it disappears even when the body
                        // is not valid JSON.
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // getString throws JSONException when "code" is missing. That is
                            // caught below and only printed, so the user sees nothing in that
                            // case.
                            String code = obj.getString("code");
                            System.out.println("发票详情："+responseInfo.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // The whole reply body is mapped onto BillResult; the handler then
                                // reads the invoice fields through billResult.getData().
                                billResult = gson.fromJson(responseInfo.result, BillResult.class);
                                Message msg = new Message();
                                msg.what = 100;
                                myHandler.sendMessage(msg);
                            } else {
                                // Any code other than "200" shows the server's "message" text as a
                                // long toast; if that key is missing, the JSONException path
                                // applies instead.
                                String msg = obj.getString("message");
                                Toaster.showLong(ShopGoodsBillApplyIngActivity.this, msg);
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
        // ShopGoodsBillApplyIngDzActivity returns the same page name.
        return "ActivityOrderDetailActivityPage";
    }




    /**
     * Closes this page when the "closePageAfterRefundListener" action arrives. The filter in
     * onCreate registers only that action, so each broadcast delivered through it passes the
     * check.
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
