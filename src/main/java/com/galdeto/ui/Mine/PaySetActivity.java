/*
 * Shows a screen with a back arrow and two rows, and loads or returns no data of its own. Every
 * tap goes through the single onClick, which either closes the screen or starts one of the two
 * password activities. This screen stays on the back stack beneath the one it starts, so backing
 * out of either flow returns here.
 */
package com.galdeto.ui.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.base.BaseActivity;
import com.galdeto.wywldj.R;

/**
 * Payment-password settings for a user who has one: change it with the old password, or reset it
 * with an SMS code when it is forgotten.
 */
public class PaySetActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private RelativeLayout rltChangePayPwd;
    private RelativeLayout rltForgetPayPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_set);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("支付设置");
        rltChangePayPwd = (RelativeLayout) findViewById(R.id.rltChangePayPwd);
        rltForgetPayPwd = (RelativeLayout) findViewById(R.id.rltForgetPayPwd);
        // All three views share this activity as their listener, so onClick must tell them apart
        // by view id.
        ivBack.setOnClickListener(this);
        rltChangePayPwd.setOnClickListener(this);
        rltForgetPayPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                clickBack();
                break;
            case R.id.rltChangePayPwd:// 修改支付密码
                startActivity(new Intent(this, MyPayPwdEnterOldActivity.class));
                // Runs right after startActivity so the new screen slides in from the right while
                // this one slides out to the left; both rows use the same pair.
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.rltForgetPayPwd:// 忘记支付密码
                startActivity(new Intent(this, MyPayPwdEnterCekNumActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            default:
                break;
        }
    }

    @Override
    public String getPageName() {
        return "PaySetPage";
    }
}
