/*
 * A fixed confirmation screen: the title is set here, and both the back arrow and the finish link
 * lead out the same way.
 */
package com.galdeto.ui.Mine.Order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdeto.base.BaseActivity;
import com.galdeto.wywldj.R;

/**
 * Shown after a review is submitted; it only tells the user and goes back.
 */
public class AssessListSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_list_success);
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        TextView tvFinish = (TextView) findViewById(R.id.tvFinish);
        tvTitle.setText("评价成功");
        ivBack.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
            // Both cases fall through to the same clickBack, so the finish link behaves exactly
            // like the header's back arrow.
            case R.id.tvFinish:
                clickBack();
                break;
            default:
                break;
        }
    }

    @Override
    public String getPageName() {
        return "AssessListSuccessPage";
    }
}
