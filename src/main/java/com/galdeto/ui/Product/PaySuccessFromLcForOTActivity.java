/*
 * Shows the result of a payment for the travel order flow and closes the earlier purchase screens
 * when the user leaves. onCreate reads five string extras from the launching Intent, initView
 * binds the views and makes this activity their click listener, and initData picks the icon and
 * the two button labels from isPay. onClick then acts on the text that initData wrote on each
 * button, so the label strings serve as the screen's state and must match in both methods. The
 * payMethod extra decides which payment screen is finished along with the others.
 */
package com.galdeto.ui.Product;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.ui.HolidayBase.BaseDetailsActivity;
import com.galdeto.ui.Mine.Order.OrderForOverflowrTravelActivity;
import com.galdeto.wywldj.R;

/**
 * 支付结果页，按支付成功或失败显示不同的按钮
 */
public class PaySuccessFromLcForOTActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack, ivPayType;
    private TextView tvTitle, tvPayType, tvName, tvOrderNo, tvLeft, tvRight;
    private RelativeLayout rltCkOrderNo, rltLeft, rltRight;
    /**
     * Filled once in onCreate from Intent extras; isPay and payMethod are compared with equals, so
     * the caller must supply both.
     */
    private String isPay, orderNo, productName, retMsg, payMethod;

    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {


            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initView, because findViewById searches this content
        // view.
        setContentView(R.layout.activity_pay_success);
        Intent intent = getIntent();
        isPay = intent.getStringExtra("isPay");
        productName = intent.getStringExtra("productName");
        orderNo = intent.getStringExtra("orderNo");
        retMsg = intent.getStringExtra("retMsg");
        payMethod = intent.getStringExtra("payMethod");
        // initView must run first, since initData writes into the views it binds.
        initView();
        initData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivPayType = (ImageView) findViewById(R.id.ivPayType);
        tvPayType = (TextView) findViewById(R.id.tvPayType);
        tvName = (TextView) findViewById(R.id.tvName);
        rltCkOrderNo = (RelativeLayout) findViewById(R.id.rltCkOrderNo);
        tvOrderNo = (TextView) findViewById(R.id.tvOrderNo);
        rltLeft = (RelativeLayout) findViewById(R.id.rltLeft);
        tvLeft = (TextView) findViewById(R.id.tvLeft);
        rltRight = (RelativeLayout) findViewById(R.id.rltRight);
        tvRight = (TextView) findViewById(R.id.tvRight);
        ivBack.setOnClickListener(this);
        rltCkOrderNo.setOnClickListener(this);
        rltLeft.setOnClickListener(this);
        rltRight.setOnClickListener(this);
    }

    private void initData() {
        // Only the exact string "success" selects the success layout; any other value, such as
        // "fail", shows the failure icon with retry and abandon labels, while both branches show
        // the same name and order number.
        if (isPay.equals("success")) {
            ivPayType.setBackground(getResources().getDrawable(R.drawable.xiao));
            tvName.setText(productName);
            tvOrderNo.setText(orderNo);
            // These labels are compared verbatim in onClick; changing one here without the same
            // change there leaves that button doing nothing.
            tvLeft.setText("返回首页");
            tvRight.setText("查看订单");
        } else {
            ivPayType.setBackground(getResources().getDrawable(R.drawable.ku));
            tvName.setText(productName);
            tvOrderNo.setText(orderNo);
            tvLeft.setText("重新支付");
            tvRight.setText("放弃支付");
        }
        // retMsg is shown in both outcomes, so the caller's message is the only text describing
        // why the payment ended as it did.
        tvPayType.setText(retMsg);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // The label, not a stored flag, picks the action; the two checks cannot both match
            // because the view holds one string at a time.
            case R.id.rltLeft:
                if (tvLeft.getText().toString().equals("重新支付")) {
                    // Retry finishes no earlier screen, so closing this one returns the user to
                    // whatever screen sits beneath it.
                    finish();
                }
                if (tvLeft.getText().toString().equals("返回首页")) {
                    // Only the payment screen matching payMethod is finished; any value other than
                    // "ll_pay" or "allin_pay" finishes neither, and the rest of the chain is still
                    // closed.
                    if(payMethod.equals("ll_pay")){
                        ConfigApplication.getInstanse().finishActivity(GoPayForLLianActivity.class);
                    } else if (payMethod.equals("allin_pay")){
                        ConfigApplication.getInstanse().finishActivity(GoPayForALianActivity.class);
                    }
                    // The confirm, buy and details screens are finished before this one, so
                    // leaving the result page does not land on any of them.
                    ConfigApplication.getInstanse().finishActivity(ConfirmOverflowrTravelActivity.class);
                    ConfigApplication.getInstanse().finishActivity(OverflowrTravelBuyActivity.class);
                    ConfigApplication.getInstanse().finishActivity(BaseDetailsActivity.class);
                    finish();
                }
                break;
            case R.id.rltRight:
                if (tvRight.getText().toString().equals("查看订单")) {
                    // Example: with payMethod "allin_pay", GoPayForALianActivity plus the three
                    // flow screens are finished, then the order screen opens.
                    if(payMethod.equals("ll_pay")){
                        ConfigApplication.getInstanse().finishActivity(GoPayForLLianActivity.class);
                    }
                    if (payMethod.equals("allin_pay")){
                        ConfigApplication.getInstanse().finishActivity(GoPayForALianActivity.class);
                    }
                    ConfigApplication.getInstanse().finishActivity(ConfirmOverflowrTravelActivity.class);
                    ConfigApplication.getInstanse().finishActivity(OverflowrTravelBuyActivity.class);
                    ConfigApplication.getInstanse().finishActivity(BaseDetailsActivity.class);
                    // The order screen gets the order number and a fixed orderStatus of "success",
                    // which is valid because this label only appears after a successful payment.
                    Intent mIntent = new Intent(this, OrderForOverflowrTravelActivity.class);
                    mIntent.putExtra("orderNo", orderNo);
                    mIntent.putExtra("orderStatus", "success");
                    startActivity(mIntent);
                    // overridePendingTransition is called right after startActivity so the slide
                    // animation applies to this switch.
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                    finish();
                } else if (tvRight.getText().toString().equals("放弃支付")) {
                    // Abandoning closes the same set of screens as returning home but opens
                    // nothing new.
                    if(payMethod.equals("ll_pay")){
                        ConfigApplication.getInstanse().finishActivity(GoPayForLLianActivity.class);
                    }
                    if (payMethod.equals("allin_pay")){
                        ConfigApplication.getInstanse().finishActivity(GoPayForALianActivity.class);
                    }
                    ConfigApplication.getInstanse().finishActivity(ConfirmOverflowrTravelActivity.class);
                    ConfigApplication.getInstanse().finishActivity(OverflowrTravelBuyActivity.class);
                    ConfigApplication.getInstanse().finishActivity(BaseDetailsActivity.class);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
