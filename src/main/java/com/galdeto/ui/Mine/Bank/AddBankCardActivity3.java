/*
 * Collects a phone number as the next step of adding a bank card, after AddBankCardActivity2. The
 * next button looks inactive (gray drawable, dark text) while the field is empty and active
 * (filled drawable, white text) once it has text. On tap, the number must be non-empty and pass
 * FormValidation.isMobileNO before AddBankCardActivity4 is opened. The back icon finishes the
 * screen.
 */
package com.galdeto.ui.Mine.Bank;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.base.BaseActivity;
import com.galdeto.tool.FormValidation;
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;

public class AddBankCardActivity3 extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;

    private TextView tvTitle;

    private TextView tvName;

    private RelativeLayout rytBtIn;
    private TextView tvNextBtn;

    private ClearEditText etConnectTel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card3);
        initView();
        initData();
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvName = findViewById(R.id.tvName);
        rytBtIn = findViewById(R.id.rytBtIn);
        tvNextBtn = findViewById(R.id.tvNextBtn);
        etConnectTel = findViewById(R.id.etConnectTel);

        tvTitle.setText("添加银行卡");

        ivBack.setOnClickListener(this);
        rytBtIn.setOnClickListener(this);

        // The watcher fires only on edits, so the empty-field look is set once here for the
        // initial state.
        rytBtIn.setBackgroundResource(R.drawable.shapes_fankui_tc_hui);
        tvNextBtn.setTextColor(getResources().getColor(R.color.color_666));


        etConnectTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The whole current text is tested on each change, so deleting the last character
                // returns the button to gray at once.
                if (TextUtils.isEmpty(charSequence)) {
                    rytBtIn.setBackgroundResource(R.drawable.shapes_fankui_tc_hui);
                    tvNextBtn.setTextColor(getResources().getColor(R.color.color_666));
                } else {
                    rytBtIn.setBackgroundResource(R.drawable.shapes_fankui_tc_man);
                    tvNextBtn.setTextColor(getResources().getColor(R.color.white));
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // Two checks run in order and each returns after its own toast, so at most one message
            // shows per tap.
            case R.id.rytBtIn:
                //判断手机号码
                String mobileNO = etConnectTel.getText().toString();
                if (mobileNO == null || mobileNO.equals("")) {
                    showToast("手机号码不能为空");
                    return;
                }
                // The emptiness check runs first so that an empty field gets its own message
                // rather than the format message.
                if (!FormValidation.isMobileNO(mobileNO)) {
                    showToast("请输入手机号码");
                    return;
                }
                // No extras are attached, so the next screen does not receive the phone number
                // from this intent.
                Intent intent = new Intent();
                intent.setClass(this, AddBankCardActivity4.class);
                startActivity(intent);

                break;

        }
    }

    private void initData() {

    }

    @Override
    public String getPageName() {
        return null;
    }
}
