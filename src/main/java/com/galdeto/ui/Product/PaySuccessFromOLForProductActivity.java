/*
 * Shows the outcome of a product payment with buttons for going back or signing the contract after
 * success, and for retrying or abandoning after failure. onCreate stores the Intent extras,
 * initView finds the views and sets this activity as click listener, and initData writes the icon,
 * texts and button labels according to isPay. onClick branches on those label strings, so they
 * must stay identical in both methods. Only the contract path also finishes the confirm, buy and
 * details screens; the others close just the payment screen chosen by payMethod and this page.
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
import com.galdeto.wywldj.R;

/**
 * 支付结果页，按支付成功或失败显示不同的按钮
 */
public class PaySuccessFromOLForProductActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack, ivPayType;
    private TextView tvTitle, tvPayType, tvName, tvOrderNo, tvLeft, tvRight;
    private RelativeLayout rltCkOrderNo, rltLeft, rltRight;
    /**
     * Copied from the Intent once; isPay and payMethod must be supplied since equals is called on
     * them.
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
        // Set first so initView can find the views.
        setContentView(R.layout.activity_pay_success);
        Intent intent = getIntent();
        isPay = intent.getStringExtra("isPay");
        productName = intent.getStringExtra("productName");
        orderNo = intent.getStringExtra("orderNo");
        retMsg = intent.getStringExtra("retMsg");
        payMethod = intent.getStringExtra("payMethod");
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
        // The exact value "success" gives the back and contract labels; anything else, for example
        // "fail", gives retry and abandon.
        if (isPay.equals("success")) {
            ivPayType.setBackground(getResources().getDrawable(R.drawable.xiao));
            tvName.setText(productName);
            tvOrderNo.setText(orderNo);
            tvLeft.setText("返回");
            tvRight.setText("去签合同");
        } else {
            ivPayType.setBackground(getResources().getDrawable(R.drawable.ku));
            tvName.setText(productName);
            tvOrderNo.setText(orderNo);
            tvLeft.setText("重新支付");
            tvRight.setText("放弃支付");
        }
        // The caller's message is shown for both outcomes.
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
                // The back arrow closes the matching payment screen and this page but keeps the
                // earlier flow screens.
                if (payMethod.equals("ll_pay")) {
                    ConfigApplication.getInstanse().finishActivity(GoPayForLLianActivity.class);
                } else if (payMethod.equals("allin_pay")) {
                    ConfigApplication.getInstanse().finishActivity(GoPayForALianActivity.class);
                }
                finish();
                break;
            case R.id.rltLeft:
                // Retry closes only this page, so the payment screen below it is shown again.
                if (tvLeft.getText().toString().equals("重新支付")) {
                    finish();
                }
                // The success-side left button does the same as the back arrow.
                if (tvLeft.getText().toString().equals("返回")) {
                    if (payMethod.equals("ll_pay")) {
                        ConfigApplication.getInstanse().finishActivity(GoPayForLLianActivity.class);
                    } else if (payMethod.equals("allin_pay")) {
                        ConfigApplication.getInstanse().finishActivity(GoPayForALianActivity.class);
                    }
                    finish();
                }
                break;
            case R.id.rltRight:
                // Example: with payMethod "allin_pay", GoPayForALianActivity,
                // ConfirmOrderActivity, ProductBuyActivity and BaseDetailsActivity are finished,
                // then the contract page opens for this orderNo.
                if (tvRight.getText().toString().equals("去签合同")) {
                    if (payMethod.equals("ll_pay")) {
                        ConfigApplication.getInstanse().finishActivity(GoPayForLLianActivity.class);
                    }
                    if (payMethod.equals("allin_pay")) {
                        ConfigApplication.getInstanse().finishActivity(GoPayForALianActivity.class);
                    }
                    ConfigApplication.getInstanse().finishActivity(ConfirmOrderActivity.class);
                    ConfigApplication.getInstanse().finishActivity(ProductBuyActivity.class);
                    ConfigApplication.getInstanse().finishActivity(BaseDetailsActivity.class);
                    // The contract page receives only the order number.
                    Intent mIntent = new Intent(this, PactWebViewActivity.class);
                    mIntent.putExtra("orderNo", orderNo);
                    startActivity(mIntent);
                    // Called straight after startActivity so the slide animation applies.
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                    finish();
                } else if (tvRight.getText().toString().equals("放弃支付")) {
                    // Abandon closes the payment screen and this page but, unlike the contract
                    // path, not the confirm, buy or details screens.
                    if (payMethod.equals("ll_pay")) {
                        ConfigApplication.getInstanse().finishActivity(GoPayForLLianActivity.class);
                    }
                    if (payMethod.equals("allin_pay")) {
                        ConfigApplication.getInstanse().finishActivity(GoPayForALianActivity.class);
                    }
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
