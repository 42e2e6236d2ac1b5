/*
 * Reuses the traveler form layout with a fixed "国内度假" title, but only the back image has an
 * effect, finishing the screen. The document-type row and delete link have handlers whose bodies
 * are empty, the save button gets no listener, and no intent extras are read, so nothing is
 * returned to the caller.
 */
package com.galdeto.ui.ProductAll.HolidayExperience;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.base.BaseActivity;
import com.galdeto.entity.product.Staycation.ResultStaycationEntity;
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;

public class AddTravelersCardTypeActivity extends BaseActivity implements View.OnClickListener {
    private ClearEditText etName;
    private RelativeLayout rltSelectCardType;
    private TextView tvCardType;
    private ClearEditText etCardNo;
    private Button btnSaveAdd;
    private ImageView ivUp;
    private ImageView ivDown;
    private ResultStaycationEntity resultStaycationEntity = new ResultStaycationEntity();
    private TextView tvTitle;
    private TextView tvDelete;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_traveler);
        initView();
    }

    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            }
        }
    };

    /**
     * Binds the views by id from activity_add_traveler, the same layout as the full traveler form,
     * so every id looked up here must exist in that layout.
     */
    private void initView() {
        etName = (ClearEditText) findViewById(R.id.etName);
        rltSelectCardType = (RelativeLayout) findViewById(R.id.rltSelectCardType);
        tvCardType = (TextView) findViewById(R.id.tvCardType);
        etCardNo = (ClearEditText) findViewById(R.id.etCardNo);
        btnSaveAdd = (Button) findViewById(R.id.btnSaveAdd);
        ivUp = (ImageView) findViewById(R.id.ivUp);
        ivDown = (ImageView) findViewById(R.id.ivDown);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        setTextView(tvTitle, "国内度假", null, null);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);

        rltSelectCardType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Only ivBack is handled; it finishes without setting a result, so the caller gets the default
     * cancelled result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    /**
     * Returns null, so this screen gives BaseActivity no page name.
     */
    @Override
    public String getPageName() {
        return null;
    }
}
