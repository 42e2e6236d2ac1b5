/*
 * Shows a payment result for the travel flow in which success leaves the user with only the back
 * arrow and failure offers retry or abandon. onCreate reads the result extras, initView binds
 * views and listeners, and initData fills the screen from isPay. onClick reads the button labels
 * that initData set to decide what to do. Unlike the other result pages here, no path finishes the
 * confirm, buy or details screens; only the payment screen selected by payMethod is finished.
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
import com.galdeto.wywldj.R;

/**
 * 支付结果页，成功时隐藏底部按钮
 */
public class PaySuccessFromOLForOTActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack, ivPayType;
    private TextView tvTitle, tvPayType, tvName, tvOrderNo, tvLeft, tvRight;
    private RelativeLayout rltCkOrderNo, rltLeft, rltRight;
    /**
     * Read from the Intent in onCreate; isPay and payMethod are used with equals and must be
     * present.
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
        // Exactly "success" hides both bottom buttons, so the back arrow is the only way out; any
        // other value shows the failure labels.
        if (isPay.equals("success")) {
            ivPayType.setBackground(getResources().getDrawable(R.drawable.xiao));
            tvName.setText(productName);
            tvOrderNo.setText(orderNo);
            rltLeft.setVisibility(View.GONE);
            // GONE also removes the buttons from layout, not only from view.
            rltRight.setVisibility(View.GONE);
        } else {
            ivPayType.setBackground(getResources().getDrawable(R.drawable.ku));
            tvName.setText(productName);
            tvOrderNo.setText(orderNo);
            tvLeft.setText("重新支付");
            tvRight.setText("放弃支付");
        }
        // retMsg fills the status text whatever the outcome.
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
                // Back finishes the payment screen that matches payMethod, then this page; an
                // unknown method finishes only this page.
                if (payMethod.equals("ll_pay")) {
                    ConfigApplication.getInstanse().finishActivity(GoPayForLLianActivity.class);
                } else if (payMethod.equals("allin_pay")) {
                    ConfigApplication.getInstanse().finishActivity(GoPayForALianActivity.class);
                }
                finish();
                break;
            case R.id.rltLeft:
                // Retry closes only this page, keeping the payment screen beneath it.
                if (tvLeft.getText().toString().equals("重新支付")) {
                    finish();
                }
                break;
            case R.id.rltRight:
                // Abandon finishes the payment screen as well, so the user returns past it to
                // whichever screen opened it.
                if (tvRight.getText().toString().equals("放弃支付")) {
                    if (payMethod.equals("ll_pay")) {
                        ConfigApplication.getInstanse().finishActivity(GoPayForLLianActivity.class);
                    } else if (payMethod.equals("allin_pay")) {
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
