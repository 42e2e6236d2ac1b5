/*
 * Shows a fixed message with a close icon and a row that opens the member card list. Both taps
 * pass through one onClick, and both end by finishing this screen, so it never stays on the back
 * stack.
 */
package com.galdeto.ui.ProductAll.HolidayTreasure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.base.BaseActivity;
import com.galdeto.ui.Mine.MyVipCardListActivity;
import com.galdeto.wywldj.R;

/**
 * Opened when the user's details say a member card is due to be converted (needPlatCardCvt "T"):
 * it tells the user and leads to the member card list.
 */
public class OneVipCardIfPastActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_vipcard_if_past);
        ImageView ivClose = (ImageView) findViewById(R.id.ivClose);
        RelativeLayout rltCkMyCard = (RelativeLayout) findViewById(R.id.rltCkMyCard);
        TextView tvContent = (TextView) findViewById(R.id.tvContent);
        tvContent.setText("您有会员卡需要转换，请到“我的会员卡”查看");
        ivClose.setOnClickListener(this);
        rltCkMyCard.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                // Close only finishes; no result is set and nothing is started.
                finish();
                break;
            case R.id.rltCkMyCard:
                startActivity(new Intent(this, MyVipCardListActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                // finish follows startActivity, so the card list takes this screen's place and
                // back does not return here.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public String getPageName() {
        return "OneVipCardIfPastPage";
    }
}
