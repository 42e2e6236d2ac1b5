/*
 * Shows the shared holiday rights introduction screen. onCreate sets its layout, and initView then
 * binds three ClearEditText inputs, the commit button and the back arrow, which calls
 * BaseActivity.clickBack.
 */
package com.galdeto.ui.ShareAHoliday;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.galdeto.base.BaseActivity;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;

/**
 * 享有权介绍
 */
public class ShareHolidayBaseRightsActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private WebView webView;
    private Button btnCommit;
    private ClearEditText etRequestName,etRequestBaseName,etRequestTel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since every findViewById there searches it.
        setContentView(R.layout.activity_share_holiday_base_rights);
        initView();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);

        etRequestName = (ClearEditText) findViewById(R.id.etRequestName);
        etRequestBaseName = (ClearEditText) findViewById(R.id.etRequestBaseName);
        etRequestTel = (ClearEditText) findViewById(R.id.etRequestTel);

        btnCommit = (Button) findViewById(R.id.btnCommit);

        btnCommit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
            }
        });
        // The back arrow uses its own listener rather than this activity's onClick, and hands the
        // back action to BaseActivity.clickBack.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickBack();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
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
        // Reports the same fixed page name as ShareHolidayActivatedActivity and
        // ShareHolidayActivatedSuccessActivity.
        return "DingZhiFragmentPage";
    }
}
