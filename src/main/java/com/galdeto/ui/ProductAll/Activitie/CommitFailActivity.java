/*
 * Shows the result screen after an order submission that did not go through. onCreate copies the
 * Intent extras into fields; initView binds the views and sends clicks from the back icon, the
 * order row and both buttons to onClick. initData fills the shared activity_pay_success layout
 * with the product name, order number and message, and sets fixed button texts. The left button
 * opens the order details for orderNo and closes this screen, while the right button and back
 * simply close it.
 */
package com.galdeto.ui.ProductAll.Activitie;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.base.BaseActivity;
import com.galdeto.ui.Mine.Order.ActivityOrderDetailNewActivity;
import com.galdeto.wywldj.R;

/**
 * 描述：订单提交失败界面
 */
public class CommitFailActivity extends BaseActivity implements OnClickListener {
    private RelativeLayout rltCkOrderNo;
    private TextView tvTitle, tvRight, tvLeft, tvName, tvOrderNo, tvPayType;
    private RelativeLayout rltLeft, rltRight;
    private ImageView ivBack, ivPayType;
    /**
     * Copied from the Intent in onCreate. productName, orderNo and retMsg are displayed, orderNo
     * is also forwarded to the details screen, and from is read in onClick.
     */
    private String isPay, productName, person, retMsg, orderNo, payMethod, proCode, from;


    @Override
    public String getPageName() {
        return "CommitFailPage";
    }

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    break;

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        Intent i = getIntent();
        isPay = i.getStringExtra("isPay");
        productName = i.getStringExtra("productName");
        person = i.getStringExtra("person");
        retMsg = i.getStringExtra("retMsg");
        orderNo = i.getStringExtra("orderNo");
        payMethod = i.getStringExtra("payMethod");
        proCode = i.getStringExtra("code");
        from = i.getStringExtra("from");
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

    @SuppressWarnings("deprecation")
    private void initData() {
            // Shows a fixed drawable for the failed state; the message text comes straight from
            // the retMsg extra.
            ivPayType.setBackground(getResources().getDrawable(R.drawable.ku));
            tvName.setText(productName);
            tvOrderNo.setText(orderNo);
            tvLeft.setText("查看详情");
            // onClick compares tvRight's text with this same literal, so the two strings must stay
            // identical for the right button to do anything.
            tvRight.setText("放弃支付");
            tvPayType.setText(retMsg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rltLeft:
                // Opens the order details for orderNo with fixed status extras, then finishes, so
                // going back from the details screen skips this one.
                Intent intent = new Intent(CommitFailActivity.this, ActivityOrderDetailNewActivity.class);
                intent.putExtra("orderNo", orderNo);
                intent.putExtra("orderStatus", "success");
                intent.putExtra("payStatus", "pending");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                finish();
                break;
            case R.id.rltRight:
                if (tvRight.getText().toString().equals("放弃支付")) {
                    if (from.equals("0")) {
                        finish();
                    } else {
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
