/*
 * Shows the details of a goods-order invoice, fetched from the server using the "invoiceId" passed
 * in the launching intent. onCreate registers a close receiver, binds the views from
 * activity_shop_bill_result and starts a POST with the invoice id and the stored user's
 * credentials. On a "200" code the body is parsed into billResult. myHandler then writes the
 * title, price, date, express company and express number into the second set of views. billResult
 * is also read by the copy button, which copies the express number once data has loaded. A
 * "closePageAfterRefundListener" broadcast finishes the page.
 */
package com.galdeto.ui.Mine.Order.receipt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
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

/**
 * @desc 商品订单发票详情
 */
public class ShopGoodsBillResultActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Bound once in initView after setContentView; myHandler writes only the views with the 1
     * suffix and the two express views.
     */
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


    /**
     * billResult stays null until a "200" response arrives, so the copy listener and the handler
     * both check it and its data before use.
     */
    private User user;
    private BillResult billResult;
    private String invoiceId;

    /**
     * The receiver is registered first so a close broadcast can finish the page from here on;
     * initView runs before initData so the listeners exist before the request is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("closePageAfterRefundListener");
        contractStatusReceiver = new ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, mFilter);

        setContentView(R.layout.activity_shop_bill_result);
        user = UserService.get(this);
        invoiceId = getIntent().getStringExtra("invoiceId");
        initView();
        initData();
    }

    private void initData() {
        getBillDateil();
    }

    private void initView() {
        ivBack = (ImageView)findViewById(R.id.ivBack);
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

        // Opens the customer-service page through DateUtils.JumpAll, using a fixed base address
        // followed by ConfigData.TEL_KEFU.
        tvCkKf.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                DateUtils.JumpAll(ShopGoodsBillResultActivity.this, "http://wap.travel-shop.example" + ConfigData.TEL_KEFU);
            }
        });
        ivBack.setOnClickListener(this);
        // Tapping before the response arrives, or when the express number is empty, returns
        // without touching the clipboard or showing a toast.
        ivCopy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(Utils.isNull(billResult)){
                    return;
                }
                if(Utils.isNull(billResult.getData())){
                    return;
                }
                if (Utils.isNull(billResult.getData().getExpressNo())){
                    return;
                }
                //复制快递单号到剪贴板
                ClipboardManager cmb = (ClipboardManager) ShopGoodsBillResultActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(billResult.getData().getExpressNo());
                showToast("单号复制成功");
            }
        });
    }

    /**
     * Only ivBack uses this activity as its listener, so the switch has a single case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    /**
     * Pairs with the receiver registered in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    private ContractStatusReceiver contractStatusReceiver;

    /**
     * The filter admits only the close action, so every broadcast delivered here finishes the
     * page.
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("closePageAfterRefundListener")) {
                finish();
            }
        }
    }
    /**
     * Uses home_base_default as both the loading stub and the empty-URI image, with memory and
     * disk caching.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            // 设置图片在下载期间显示的图片
            .showStubImage(R.drawable.home_base_default)
            // 设置下载的图片是否缓存在内存中
            .cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            // 设置图片Uri为空或是错误的时候显示的图片
            .showImageForEmptyUri(R.drawable.home_base_default).build();

    // 发票信息详情
    private void getBillDateil() {
        // invoiceId is added only when it is non-empty. userId and token are added only when a
        // user with a non-empty phone number is stored; the numeric id is turned into a string by
        // concatenation.
        user = UserService.get(this);
        Map<String, String> map = new HashMap<>();
        if (!Utils.isNull(invoiceId)) {
            map.put("invoiceId", invoiceId);
        }
        if (!Utils.isNull(user) && !Utils.isNull(user.getTelNum())) {
            map.put("userId", user.getUserId() + "");
            map.put("token", user.getToken());
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel-shop.example/invoice/info.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    // With a network detected, a wait message is shown; without one, a
                    // check-your-network message is shown. Either way the loading dialog is closed
                    // and no handler message is posted.
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(ShopGoodsBillResultActivity.this)) {
                            UIHelper.show(ShopGoodsBillResultActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ShopGoodsBillResultActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        // A missing "code" key, or a missing "message" key on the error path,
                        // throws JSONException. It is only printed, so billResult and the views
                        // stay as they were.
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(result.result);
                            String status = jsonObject.getString("code");

                            System.out.println("发票详情：" + result.result);

                            // Only the string "200" counts as success; the full body is parsed
                            // into BillResult and the view update is posted as code 100.
                            if (status != null && status.equals("200")) {

                                Gson gson = new Gson();
                                billResult = gson.fromJson(result.result, BillResult.class);
                                Message msg = new Message();
                                msg.what = 100;
                                myHandler.sendMessage(msg);

                            } else {
                                // 出现错误
                                String msgg = jsonObject.getString("message");
                                Toaster.showLong(ShopGoodsBillResultActivity.this,msgg);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Runs on the UI thread because it is created on the main thread during construction. Only
     * code 100 is handled, and each of the five fields is written only when non-empty, so missing
     * fields keep the layout's text.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                if(Utils.isNull(billResult)){
                    return;
                }
                if(Utils.isNull(billResult.getData())){
                    return;
                }
                if (!Utils.isNull(billResult.getData().getTitle())){
                    setTextView(tvName1,billResult.getData().getTitle(), null, null);
                }
                if (!Utils.isNull(billResult.getData().getPrice())){
                    setTextView(tvBillPrice1,billResult.getData().getPrice(), null, null);
                }
                if (!Utils.isNull(billResult.getData().getApplyDate())){
                    setTextView(tvData1,billResult.getData().getApplyDate(), null, null);
                }
                if (!Utils.isNull(billResult.getData().getExpressCompany())){
                    setTextView(tvWuliu,billResult.getData().getExpressCompany(), null, null);
                }
                if (!Utils.isNull(billResult.getData().getExpressNo())){
                    setTextView(tvWuliuNum,billResult.getData().getExpressNo(), null, null);
                }

            }
        }
    };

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
        // Returns the same fixed page name as ShopGoodsBillDzResultActivity.
        return "ActivityOrderDetailActivityPage";
    }

}
