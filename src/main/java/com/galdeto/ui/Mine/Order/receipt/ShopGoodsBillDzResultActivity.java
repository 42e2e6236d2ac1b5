/*
 * Shows one goods-order invoice, fetched from the server by the "invoiceId" passed in the
 * launching intent. onCreate registers a close receiver, binds the views and starts a POST that
 * sends the invoice id plus the stored user's id and token. On a "200" code the response body is
 * parsed into billResult, and myHandler fills the title, price and date views on the UI thread.
 * billResult is the state shared by the copy and view-picture buttons, which do nothing until it
 * has loaded. A "closePageAfterRefundListener" broadcast finishes the page; the receiver is
 * unregistered in onDestroy.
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
public class ShopGoodsBillDzResultActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Bound once in initView from activity_shop_bill_dz_result, so setContentView must run before
     * initView or every lookup returns null.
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
     * user is read in onCreate and read again before the request; billResult stays null until a
     * "200" response arrives, so every reader checks it and its data first.
     */
    private User user;
    private BillResult billResult;
    /**
     * Taken from the intent's "invoiceId" extra; if the extra is missing or empty, the request is
     * sent without an invoice id.
     */
    private String invoiceId;

    /**
     * The receiver is registered before anything else, so a close broadcast finishes the page from
     * this point on; initView runs before initData so the views and listeners exist before the
     * request starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("closePageAfterRefundListener");
        contractStatusReceiver = new ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, mFilter);

        setContentView(R.layout.activity_shop_bill_dz_result);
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
                DateUtils.JumpAll(ShopGoodsBillDzResultActivity.this, "http://wap.travel-shop.example" + ConfigData.TEL_KEFU);
            }
        });
        ivBack.setOnClickListener(this);
        // Each guard returns silently, so a tap before the response arrives, or on an invoice with
        // no express number, copies nothing and shows no toast.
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
                ClipboardManager cmb = (ClipboardManager) ShopGoodsBillDzResultActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(billResult.getData().getExpressNo());
                showToast("单号复制成功");
            }
        });
        // The intent is built before the guards but is started only once data has loaded; with an
        // empty imgUrl the picture page opens without the "invoicePic" extra and starts no image
        // load.
        tvChakan.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(ShopGoodsBillDzResultActivity.this, ShopGoodsBillPicActivity.class);
                if(Utils.isNull(billResult)){
                    return;
                }
                if(Utils.isNull(billResult.getData())){
                    return;
                }
                if (!Utils.isNull(billResult.getData().getImgUrl())){
                    intent.putExtra("invoicePic",billResult.getData().getImgUrl());
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Only the back button is routed here; the other clickable views use their own
     * NoDoubleClickListener instances.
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
     * This matches the registration in onCreate, which creates a new receiver instance for each
     * activity instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    private ContractStatusReceiver contractStatusReceiver;

    /**
     * The filter admits only the close action, so any broadcast delivered here finishes the page.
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
     * Both the loading stub and the empty-URI image use home_base_default, and decoded images are
     * cached in memory and on disk.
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
        // The user is read again so the request uses the current login. The invoice id is added
        // only when it is non-empty. userId and token are added only when a user exists with a
        // non-empty phone number, so a logged-out user sends only the invoice id. The response
        // comes back through the callbacks below.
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

                    // If a network is detected, only a wait message is shown. If there is none,
                    // code 1000 is also posted so the handler hides the view-picture link. The
                    // loading dialog is closed in both branches.
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(ShopGoodsBillDzResultActivity.this)) {
                            UIHelper.show(ShopGoodsBillDzResultActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ShopGoodsBillDzResultActivity.this, "请检查你的网络");
                            Message msg = new Message();
                            msg.what = 1000;
                            myHandler.sendMessage(msg);
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> result) {
                        // The dialog is closed before parsing so it goes away even if parsing
                        // throws. A body without a "code" key, or without "message" on the error
                        // path, throws JSONException. That exception is only printed, leaving
                        // billResult and the views unchanged.
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(result.result);
                            String status = jsonObject.getString("code");

                            System.out.println("发票详情：" + result.result);

                            // Only the exact string "200" counts as success. The whole body is
                            // parsed into BillResult, and the view update is posted to myHandler
                            // as code 100.
                            if (status != null && status.equals("200")) {

                                Gson gson = new Gson();
                                billResult = gson.fromJson(result.result, BillResult.class);
                                Message msg = new Message();
                                msg.what = 100;
                                myHandler.sendMessage(msg);

                            } else {
                                // 出现错误
                                String msgg = jsonObject.getString("message");
                                Toaster.showLong(ShopGoodsBillDzResultActivity.this,msgg);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Created during activity construction on the main thread, so messages run on the UI thread.
     * Code 100 fills tvName, tvBillPrice and tvData, each only when its value is non-empty, so a
     * missing field keeps the layout's text. Code 1000 hides tvChakan, and any other code is
     * ignored.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    if(Utils.isNull(billResult)){
                        return;
                    }
                    if(Utils.isNull(billResult.getData())){
                        return;
                    }
                    if (!Utils.isNull(billResult.getData().getTitle())){
                        setTextView(tvName,billResult.getData().getTitle(), null, null);
                    }
                    if (!Utils.isNull(billResult.getData().getPrice())){
                        setTextView(tvBillPrice,billResult.getData().getPrice(), null, null);
                    }
                    if (!Utils.isNull(billResult.getData().getApplyDate())){
                        setTextView(tvData,billResult.getData().getApplyDate(), null, null);
                    }

                    break;
                case 1000:
                    tvChakan.setVisibility(View.GONE);
                    break;

                default:
                    break;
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
        // The same fixed page name is returned by ShopGoodsBillResultActivity.
        return "ActivityOrderDetailActivityPage";
    }

}
