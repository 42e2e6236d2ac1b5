/*
 * Shows a first-registration prompt. Its button opens RegisterActivity with a slide-in from the
 * right, and its back icon just closes the prompt. Both paths finish this activity, so the prompt
 * does not stay on the back stack.
 */
package com.galdeto.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.galdeto.base.BaseActivity;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Account.RegisterActivity;
import com.galdeto.wywldj.R;

/**
 * 首次注册提醒
 */
public class FirstRegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwindow_center_first_register);
        initView();
        initData();
    }

    private void initView() {
        Button btnGet = (Button) findViewById(R.id.btnGet);
        ImageView ivBack = (ImageView)findViewById(R.id.ivBack);
        btnGet.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent intent = new Intent(FirstRegisterActivity.this , RegisterActivity.class);
                startActivity(intent);
                // overridePendingTransition must follow startActivity directly to apply the slide
                // animations to that transition.
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                finish();
            }
        });

        ivBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                finish();
            }
        });
    }


    private void initData() {

    }

    @Override
    public String getPageName() {
        // No page name is reported for this screen.
        return null;
    }
}
