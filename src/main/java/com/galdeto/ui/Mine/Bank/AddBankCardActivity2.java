/*
 * Collects a bank card number as the first input step of adding a card. The next button starts
 * with the gray drawable and switches to the filled drawable and white text whenever the field
 * holds any text. Tapping it with a non-empty entry opens AddBankCardActivity3, and the back icon
 * finishes the screen.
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
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;

public class AddBankCardActivity2 extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;

    private TextView tvTitle;

    private TextView tvName;

    private RelativeLayout rytBtIn;
    private TextView tvNextBtn;

    private ClearEditText etConnectBankCode;

    private int mEditTextHaveInputCount = 0;


    private final int EDITTEXT_AMOUNT = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card2);
        initView();
        initData();
    }

    private void initView() {
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvName = findViewById(R.id.tvName);
        rytBtIn = findViewById(R.id.rytBtIn);
        tvNextBtn = findViewById(R.id.tvNextBtn);
        etConnectBankCode = findViewById(R.id.etConnectBankCode);

        tvTitle.setText("添加银行卡");

        ivBack.setOnClickListener(this);
        rytBtIn.setOnClickListener(this);

        // The watcher below only runs on edits, so the empty-field style has to be applied here
        // for the screen's first display.
        rytBtIn.setBackgroundResource(R.drawable.shapes_fankui_tc_hui);
        tvNextBtn.setTextColor(getResources().getColor(R.color.color_666));

        etConnectBankCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // onTextChanged receives the whole current text, not just the edit, so any change
                // that leaves the field empty puts the button back to gray and any non-empty
                // content makes it active.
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
            // The container is clickable even while it is styled gray, so the check below is what
            // actually stops an empty submission.
            case R.id.rytBtIn:
                //判断银行卡
                String bankCode = etConnectBankCode.getText().toString();
                // Only an empty entry is rejected here; any other text, whatever its length or
                // characters, moves on to the next step.
                if (bankCode == null || bankCode.equals("")) {
                    showToast("卡号不能为空");
                    return;
                }
                // The next step is started with no extras, so the entered card number does not
                // travel with this intent.
                Intent intent = new Intent();
                intent.setClass(this, AddBankCardActivity3.class);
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
