/*
 * Shows an order confirmation page for a product. It reads the product data from the launching
 * intent, shows the unit price, quantity and total, and lets the user step the quantity between 1
 * and an intent-supplied maximum. The buy button only works once the agreement checkbox is ticked.
 * A tap then opens either the login page or the payment page, which receives the quantity and the
 * prices. A receiver registered in onCreate and unregistered in onDestroy closes the page when the
 * "closePageAfterSaveOrderListener" broadcast arrives. The back arrow and the hardware back key
 * both reopen the product details page and finish this one.
 */
package com.galdeto.ui.ProductAll.ZhiZunBao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.product.HolidayTreasure.ResultHolidayNoPayDefeatToastEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.WywlPay.PaymentForBuyZzbPrdActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

public class ZzbCommitOrderActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * Closes this page when the order-saved broadcast arrives; it must stay in this field so
     * onDestroy can unregister the same instance.
     */
    private ZzbCommitOrderActivity.ContractStatusReceiver contractStatusReceiver;
    private CheckBox cekBoxAgree;
    private TextView tvCash;
    private RelativeLayout rltCash;
    private User user;
    /**
     * maxBuyPrice is the upper bound on the share count, so it must hold an integer string because
     * the plus handler parses it with Integer.parseInt.
     */
    private String prdName, prdCode, userId, maxBuyPrice, userToken;
    private String prdDesc;
    /**
     * minBuyPrice is the lower bound on the share count. The price default is replaced in onCreate
     * by the intent extra, which must be numeric because initData parses it straight away.
     */
    private String minBuyPrice = "1", price = "0", buyCount, backWuyou, isSaled;
    private TextView tvBackWuyou, tvZzbName, tvAllPrice;
    private TextView tvPrice, tvShuzi, tvProNum;
    private RelativeLayout rltJian, rltJia;
    private Button btnBuy;
    private ResultHolidayNoPayDefeatToastEntity resultHolidayNoPayDefeatToastEntity = new ResultHolidayNoPayDefeatToastEntity();
    private LinearLayout lytAccord;
    private String mount;
    private String earning;
    @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         // The receiver is registered before the layout is set up, so a broadcast sent after this
         // point can close the page.
         IntentFilter filter = new IntentFilter();
         filter.addAction("closePageAfterSaveOrderListener");
         contractStatusReceiver = new ZzbCommitOrderActivity.ContractStatusReceiver();
         mContext.registerReceiver(contractStatusReceiver, filter);

         setContentView(R.layout.activity_zzb_commit_order);
         user = UserService.get(this);
         // Concatenation with an empty string turns the user id into its string form.
         userId = user.getUserId() + "";
         userToken = user.getToken();
         Intent intent = getIntent();
         backWuyou = getIntent().getStringExtra("backWuyou");
         earning = getIntent().getStringExtra("earning");
         prdCode = intent.getStringExtra("prdCode");
         prdName = intent.getStringExtra("prdName");
         maxBuyPrice = intent.getStringExtra("maxBuyPrice");
         mount = intent.getStringExtra("mount");
         price = intent.getStringExtra("price");
         isSaled = getIntent().getStringExtra("isSaled");
         initView();
         initData();
     }
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }

    };
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("确认下单");
        cekBoxAgree = (CheckBox) findViewById(R.id.cekBoxAgree);
        rltCash = (RelativeLayout) findViewById(R.id.rltCash);
        tvCash = (TextView) findViewById(R.id.tvCash);
        tvBackWuyou = (TextView) findViewById(R.id.tvBackWuyou);
        tvZzbName = (TextView) findViewById(R.id.tvZzbName);
        tvPrice = (TextView)findViewById(R.id.tvPrice);
        tvShuzi = (TextView) findViewById(R.id.tvShuzi);
        tvProNum = (TextView) findViewById(R.id.tvProNum);
        tvAllPrice = (TextView) findViewById(R.id.tvAllPrice);
        rltJian = (RelativeLayout) findViewById(R.id.rltJian);
        rltJia = (RelativeLayout) findViewById(R.id.rltJia);
        btnBuy = (Button) findViewById(R.id.btnBuy);
        lytAccord = (LinearLayout) findViewById(R.id.lytAccord);
        lytAccord.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // The button starts inert, and only the checkbox listener below makes it clickable.
        btnBuy.setClickable(false);
        // Checking the box makes the buy button clickable with the active background. Unchecking
        // it makes the button inert with the grey background.
        cekBoxAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    btnBuy.setClickable(false);
                    btnBuy.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
                } else {
                    btnBuy.setClickable(true);
                    btnBuy.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
                }
            }
        });

        btnBuy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The checkbox is checked again here, so a click can't place an order while the
                // box is unticked.
                if (cekBoxAgree.isChecked()) {
                    toSaveOrderForZzbPage();
                }
            }
        });

        rltJia.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                buyCount = tvShuzi.getText().toString();
                // If the next count would pass the maximum, a toast is shown and the count is
                // clamped to the maximum. For example, with 3 shown and maxBuyPrice "3", 4 > 3, so
                // the count stays at 3.
                int buyCount1 = Integer.parseInt(buyCount) + 1;
                if (buyCount1 > Integer.parseInt(maxBuyPrice)) {
                    showToast("超过最大可购份数");
                    setTextView(tvShuzi, maxBuyPrice, null, null);
                    setTextView(tvProNum, maxBuyPrice, null, null);
                } else {
                    setTextView(tvShuzi, buyCount1, null, null);
                    setTextView(tvProNum, buyCount1, null, null);
                }
                // This line overwrites the bare number just written to tvProNum with the labelled
                // form, for example "共3份".
                setTextView(tvProNum, tvShuzi.getText().toString(), "共", "份");
                // The total is recomputed from the displayed count on every tap. For example, 3
                // shares at a price of 99.5 gives 298.5, which is then formatted by
                // DateUtils.oidSaveTwoDian.
                setTextView(tvAllPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(tvShuzi.getText().toString())*Double.parseDouble(price)), "¥", null);
            }
        });

        rltJian.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                buyCount = tvShuzi.getText().toString();
                // The count can't go below minBuyPrice. For example, with 1 shown, 0 < 1, so a
                // toast appears and the count stays at 1.
                int buyCount2 = Integer.parseInt(buyCount) - 1;
                if (buyCount2 < Integer.parseInt(minBuyPrice)) {
                    showToast("小于最低可购份数");
                    setTextView(tvShuzi, minBuyPrice, null, null);
                    setTextView(tvProNum, minBuyPrice, null, null);
                } else {
                    setTextView(tvShuzi, buyCount2, null, null);
                    setTextView(tvProNum, buyCount2, null, null);
                }
                setTextView(tvProNum, tvShuzi.getText().toString(), "共", "份");
                setTextView(tvAllPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(tvShuzi.getText().toString())*Double.parseDouble(price)), "¥", null);
            }
        });
    }
    /*跳转到确认下单并付款页面*/
        private void toSaveOrderForZzbPage() {
            // The user is read again rather than reusing the field, so a login made since onCreate
            // is picked up.
            user = UserService.get(this);
            // A user with no phone number is sent to the login page instead of the payment page.
            if (Utils.isNull(user.getTelNum())) {
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            } else {
            Intent intent = new Intent();
            intent.setClass(this, PaymentForBuyZzbPrdActivity.class);
            intent.putExtra("prdNum", tvShuzi.getText().toString());
            intent.putExtra("prdName", prdName);
            intent.putExtra("prdCode", prdCode);
            // "price" carries the total for the chosen count, and "singlePrice" carries the unit
            // price.
            intent.putExtra("price", DateUtils.oidSaveTwoDian((Double.parseDouble(tvShuzi.getText().toString()))*Double.parseDouble(price)));
            intent.putExtra("singlePrice", price);
            intent.putExtra("orderType", "zzb");
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
    }

    private void initData() {
        setTextView(tvZzbName, prdName , null, null);
        // The earning extra is shown with its prefix and suffix. backWuyou is read in onCreate but
        // not displayed.
        setTextView(tvBackWuyou, earning , "年收益", "度假点");
        // The page always opens with a count of 1, which matches minBuyPrice, so the total below
        // equals one unit price.
        setTextView(tvShuzi, "1" , null, null);
        setTextView(tvProNum, "共1份" , null, null);
        setTextView(tvPrice, price, "¥", "/份");
        setTextView(tvAllPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(price)), "¥", null);
        User user = UserService.get(this);
        // The balance row is only filled and shown for a user with both a phone number and a cash
        // value. Otherwise it keeps the visibility set in the layout.
        if(!Utils.isNull(user) && !Utils.isNull(user.getTelNum()) && !Utils.isNull(user.getCash())) {
            // A zero balance is written as "0.00" without formatting. A nonzero balance goes
            // through the two-decimal formatter, and both branches make the row visible.
            if (Double.parseDouble(user.getCash()) == 0.00) {
                setTextView(tvCash, "0.00", null, null);
                rltCash.setVisibility(View.VISIBLE);
            } else {
                if (!Utils.isNull(user.getCash())) {
                    setTextView(tvCash, DateUtils.oidSaveTwoDian(Double.parseDouble(user.getCash())), null, null);
                }
                rltCash.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
         switch (v.getId()) {
            case R.id.ivBack:
                intent = new Intent();
                // The back arrow reopens the details page with the product code, adding isSaled
                // only when it is not empty, then finishes this page.
                intent.setClass(ZzbCommitOrderActivity.this, ZhiZunBaoBuyDetailsActivity.class);
                intent.putExtra("code", prdCode);
                if (!Utils.isNull(isSaled)){
                    intent.putExtra("isSaled", isSaled);
                }
                startActivity(intent);
                finish();
                break;

            case R.id.lytAccord:
                // 用户服务协议
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", getString(R.string.zzb_user_service));
                intent.putExtra("webUrl", "http://static.holiday.example/wap/djb/zzb/zhizun.html");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
        }
    }
    /*监听下单成功事件，用于关闭这个页面*/
     class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the action this receiver was registered for finishes the page.
            if (intent.getAction().equals("closePageAfterSaveOrderListener")) {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the receiver here stops the broadcast from reaching a page that has already
        // been destroyed.
        unregisterReceiver(contractStatusReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent intent;
        // The hardware back key reopens the details page like the back arrow does, but without the
        // isSaled extra. It returns true so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            intent = new Intent();
            intent.setClass(ZzbCommitOrderActivity.this, ZhiZunBaoBuyDetailsActivity.class);
            intent.putExtra("code", prdCode);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
        // This is the page identifier reported through BaseActivity.getPageName.
        return "DjbForTimeLimitToBuyActivityPage";
    }
}
