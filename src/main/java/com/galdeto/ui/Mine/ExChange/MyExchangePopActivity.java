/*
 * Fills the two labels from the intent, adding a prefix and a suffix, then either closes or hands
 * off to the points screen. The points figure passed on is worked out here rather than fetched: it
 * is the stored balance plus the redeemed amount.
 */
package com.galdeto.ui.Mine.ExChange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.base.BaseActivity;
import com.galdeto.service.UserService;
import com.galdeto.ui.Mine.MyWuYouDianActivity;
import com.galdeto.wywldj.R;

/**
 * Shown once a WuYou card has been redeemed: the card number (the "code" extra) and the points it
 * added (the "wuyouAmount" extra), with a way to the points balance.
 */
public class MyExchangePopActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exchange_pop);
        ImageView ivClose = (ImageView) findViewById(R.id.ivClose);
        TextView tvCardNum = (TextView) findViewById(R.id.tvCardNum);
        TextView tvWuyouAmount = (TextView) findViewById(R.id.tvWuyouAmount);
        RelativeLayout rltCkWuyou = (RelativeLayout) findViewById(R.id.rltCkWuyou);
        setTextView(tvCardNum, getIntent().getStringExtra("code"), "卡号：", null);
        setTextView(tvWuyouAmount, getIntent().getStringExtra("wuyouAmount"), "已兑换", "无忧点");
        ivClose.setOnClickListener(this);
        rltCkWuyou.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                finish();
                break;
            case R.id.rltCkWuyou:
                // The balance shown next is the stored user's balance plus this redemption, both
                // parsed as doubles and passed on as a string: "100" plus "50" gives "150.0". This
                // screen then finishes, so back from the points screen does not return here.
                startActivity(new Intent(this, MyWuYouDianActivity.class)
                        .putExtra("wuyou", Double.parseDouble(UserService.get(this).getWyb())
                                + Double.parseDouble(getIntent().getStringExtra("wuyouAmount")) + ""));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public String getPageName() {
        return "MyExchangePopPage";
    }
}
