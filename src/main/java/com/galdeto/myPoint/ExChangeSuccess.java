/*
 * Success screen after a point exchange that forwards the new balances it receives. initData
 * stores the jifen and wuyou strings from the launching intent. The home button, the back arrow
 * and the system back key each open MyPointActivity with jifen, while rl_back_dujiadian opens
 * MyWuYouDianActivity with wuyou. Every path finishes this screen.
 */
package com.galdeto.myPoint;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galdeto.base.BaseActivity;
import com.galdeto.ui.Mine.MyWuYouDianActivity;
import com.galdeto.wywldj.R;

public class ExChangeSuccess extends BaseActivity {

    private RelativeLayout rl_back_home;
    /**
     * Kept as received and passed on unchanged; it is null if the extra was absent.
     */
    private String totalJiFen;
    private String totalWuyou;
    private RelativeLayout rl_back_dujiadian;
    private ImageView iv_back;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)//设置状态栏颜色与背景图片颜色一致
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); }
        setContentView(R.layout.activity_ex_change_success);
        // initView runs first so that initData can attach listeners to the views it found.
        initView();
        initData();
    }

    private void initView() {
        rl_back_home = (RelativeLayout) findViewById(R.id.rl_back_home);
        rl_back_dujiadian = (RelativeLayout) findViewById(R.id.rl_back_dujiadian);
        iv_back = (ImageView) findViewById(R.id.iv_back);
    }

    private void initData() {
        Intent intent = getIntent();
        totalJiFen = intent.getStringExtra("jifen");
        totalWuyou = intent.getStringExtra("wuyou");
        rl_back_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(ExChangeSuccess.this,MyPointActivity.class);
                // Forwards the remaining point balance computed on the exchange screen.
                intent.putExtra("jifen",totalJiFen);
                startActivity(intent);
                finish();
            }
        });
        rl_back_dujiadian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(ExChangeSuccess.this,MyWuYouDianActivity.class);
                // Forwards the updated wuyou balance computed on the exchange screen.
                intent.putExtra("wuyou",totalWuyou);
                startActivity(intent);
                finish();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(ExChangeSuccess.this,MyPointActivity.class);
                intent.putExtra("jifen",totalJiFen);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.setClass(ExChangeSuccess.this,MyPointActivity.class);
        intent.putExtra("jifen",totalJiFen);
        startActivity(intent);
        finish();
    }
}
