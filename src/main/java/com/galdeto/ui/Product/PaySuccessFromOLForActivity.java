/*
 * Shows the outcome of an online payment built only from intent extras, with no network request.
 * initData picks the success or failure look from isPay and shows the product name, order number
 * and retMsg. onClick then dispatches on the button labels that initData wrote, so those strings
 * must match in both places.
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
import com.galdeto.ui.Travelrouteplanning.ConfirmOrderForBookHotelFromActActivity;
import com.galdeto.wywldj.R;

/**
 * 在线支付形成订单返回的页面(该页面只做确认之用，没有查询功能)
 *
 */

public class PaySuccessFromOLForActivity extends BaseActivity implements View.OnClickListener{
    /**
     * 订单编号
     */
    private String orderNo;
    /**
     * Only the exact value "success" selects the success look; any other value shows the failure
     * icon and texts.
     */
    private String isPay;
    private String payMethod;
    /*控件*/
    private ImageView ivBack;
    private TextView tvTitle;
    private ImageView ivPayType;
    private TextView tvPayType;
    private TextView tvName;
    private RelativeLayout rltCkOrderNo;
    private TextView tvOrderNo;
    private RelativeLayout rltLeft;
    private TextView tvLeft;
    private RelativeLayout rltRight;
    private TextView tvRight;

    private String productName;
    private String retMsg;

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

    private void initView(){
        ivBack = (ImageView)findViewById(R.id.ivBack);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        ivPayType = (ImageView)findViewById(R.id.ivPayType);
        tvPayType = (TextView)findViewById(R.id.tvPayType);
        tvName = (TextView)findViewById(R.id.tvName);
        rltCkOrderNo = (RelativeLayout)findViewById(R.id.rltCkOrderNo);
        tvOrderNo = (TextView)findViewById(R.id.tvOrderNo);
        rltLeft = (RelativeLayout)findViewById(R.id.rltLeft);
        tvLeft = (TextView)findViewById(R.id.tvLeft);
        rltRight = (RelativeLayout)findViewById(R.id.rltRight);
        tvRight = (TextView)findViewById(R.id.tvRight);
        ivBack.setOnClickListener(this);
        rltCkOrderNo.setOnClickListener(this);
        rltLeft.setOnClickListener(this);
        rltRight.setOnClickListener(this);
    }

    private void initData(){
        // For example, isPay "success" gives the labels 返回 and 度假预订, while any other value gives
        // 重新支付 and 放弃支付, which onClick then compares against.
        if(isPay.equals("success")){
            ivPayType.setBackground(getResources().getDrawable(R.drawable.xiao));
            tvName.setText(productName);
            tvOrderNo.setText(orderNo);
            tvLeft.setText("返回");
            tvRight.setText("度假预订");
        }else{
            ivPayType.setBackground(getResources().getDrawable(R.drawable.ku));
            tvName.setText(productName);
            tvOrderNo.setText(orderNo);
            tvLeft.setText("重新支付");
            tvRight.setText("放弃支付");
        }
        // retMsg becomes the status line in both cases, so the caller supplies the wording of the
        // result.
        tvPayType.setText(retMsg);



    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.rltLeft:
                // Both left-hand label checks call finish, so paying again and going back both
                // return to the previous screen.
                if(tvLeft.getText().toString().equals("重新支付")){
                    finish();
                }
                if(tvLeft.getText().toString().equals("返回")){
                    finish();
                }
                break;
            case R.id.rltRight:
                // Opens ConfirmOrderForBookHotelFromActActivity with the order number. startDay
                // and endDay carry the fixed texts 入住日期 and 离开日期 rather than dates chosen here,
                // and this page closes after the slide animation.
                if(tvRight.getText().toString().equals("度假预订")){
                    Intent intent = new Intent(PaySuccessFromOLForActivity.this, ConfirmOrderForBookHotelFromActActivity.class);
                    intent.putExtra("startDay","入住日期");
                    intent.putExtra("endDay","离开日期");
                    intent.putExtra("orderNo",orderNo);
                    startActivity(intent);
                    PaySuccessFromOLForActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    finish();
                }

                // On the failure look, giving up payment just closes the page.
                if(tvRight.getText().toString().equals("放弃支付")){
                    finish();
                }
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

    @Override
    public String getPageName() {
        return "paySuccessFromPage";
    }

    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                break;
            }
        }
    };

}
