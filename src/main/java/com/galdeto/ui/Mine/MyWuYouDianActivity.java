/*
 * Displays a balance handed in as the "wuyou" intent extra and offers three actions: go back, open
 * HolidayBillListForWuyoudianActivity, or start a withdrawal. onCreate reads the extra, binds
 * views and listeners in initView, then fills the display in initData. onResume calls initData
 * again, so the amount and whether the withdrawal row is clickable are refreshed whenever the
 * screen returns to the foreground. A withdrawal forwards the same raw string to
 * TransferAccountRollOutActivity.
 */
package com.galdeto.ui.Mine;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.ui.ProductAll.RollOut.TransferAccountRollOutActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.wywldj.R;

public class MyWuYouDianActivity extends BaseActivity implements View.OnClickListener{
    private ImageView ivBack;
    private TextView tvDetails;
    private int userId;
    private String token;
    private User user;
    private RelativeLayout rltTixian;
    private TextView tvAllWuyoudian;
    private String wuyou;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag is only added on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_my_wuyoudian_main);
        // The extra is read before initData runs, because initData parses it.
        wuyou = getIntent().getStringExtra("wuyou");
        // initView must come first so the fields initData uses are already bound.
        initView();
        initData();
    }

    private void initData() {
        user = UserService.get(this);
        setTextView(tvAllWuyoudian, DateUtils.oidSaveTwoDian(Double.parseDouble(wuyou)),null,"");
        // The zero test is on the parsed value, so "0" and "0.00" both give 0.0 and disable the
        // row, while "0.01" enables it.
        if (Double.parseDouble(wuyou)==0){
            rltTixian.setClickable(false);
            showToast("暂无可提现度假点");
        }else{
            rltTixian.setClickable(true);
        }
    }

    private void initView() {
        ivBack = (ImageView)findViewById(R.id.ivBack);
        tvDetails=(TextView)findViewById(R.id.tvDetails);
        rltTixian=(RelativeLayout)findViewById(R.id.rltTixian);
        tvAllWuyoudian=(TextView)findViewById(R.id.tvAllWuyoudian);
        tvDetails.setOnClickListener(this);
        rltTixian.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvDetails:
                startActivity(new Intent(this,HolidayBillListForWuyoudianActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.rltTixian:
                // The transfer screen opens only when the inherited pay-password check returns
                // true.
                if (loginAuthenPayPassword(this)){
                    Intent intent=new Intent(this, TransferAccountRollOutActivity.class);
                    // The unformatted string is passed on as given, with sysAmount fixed at "0"
                    // and typeAcc set to "wyb".
                    intent.putExtra("outTotalPrincipal", wuyou);
                    intent.putExtra("sysAmount", "0");
                    intent.putExtra("typeAcc", "wyb");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so initData runs twice on first launch.
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public java.lang.String getPageName() {
        return "MyWuyoudianPage";
    }
}
