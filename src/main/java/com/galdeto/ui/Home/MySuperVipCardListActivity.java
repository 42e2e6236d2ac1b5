/*
 * Sets the header title and back arrow, then fills the flContent container of the shared
 * fragment-container layout with a FragmentVipCardList created with an empty argument; all list
 * loading happens inside that fragment.
 */
package com.galdeto.ui.Home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdeto.base.BaseActivity;
import com.galdeto.ui.ProductAll.FragmentVipCardList;
import com.galdeto.wywldj.R;

/**
 * The member cards on sale: hosts FragmentVipCardList (the paged card list, each card opening its
 * project) under a header.
 */
public class MySuperVipCardListActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("超级会员卡");
        ivBack.setOnClickListener(this);
        // This uses replace rather than add, so flContent holds exactly one list fragment each
        // time onCreate runs.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flContent, FragmentVipCardList.newInstance("")).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    }

    @Override
    public String getPageName() {
        return "MySuperVipCardListPage";
    }
}
