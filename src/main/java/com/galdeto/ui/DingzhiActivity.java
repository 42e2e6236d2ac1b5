/*
 * Shows the custom-holiday page. A header with a fixed title and a back button sits above
 * DingzhiFragment, which is placed in flContent. The back button closes the screen.
 */
package com.galdeto.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdeto.base.BaseActivity;
import com.galdeto.wywldj.R;

/**
 * The custom-holiday page: hosts DingzhiFragment under a header.
 */
public class DingzhiActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("定制");
        ivBack.setOnClickListener(this);
        // Replace puts the fragment in the content area, removing any fragment already there.
        // Nothing is added to the back stack, so pressing back leaves the screen instead of
        // removing the fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContent, new DingzhiFragment()).commit();
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view wired to this listener; clicks on any other id are
        // ignored.
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    }

    @Override
    public String getPageName() {
        return "DingzhiPage";
    }
}
