/*
 * Result screen shown after earnings move into the holiday product. It reads the price and the
 * interest-start and arrival descriptions and dates from the launching intent, and writes them
 * into text views. Dates are shown as month-day plus weekday through DateUtils. The OK button
 * shows a success toast and closes the screen.
 */
package com.galdeto.ui.ProductAll.HolidayTreasure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galdeto.base.BaseActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

/**
 * 收益转入度假宝结果页
 */
public class HolidayEarningTurningInDetails extends BaseActivity implements View.OnClickListener {

    private TextView tvOk;
    private TextView tvTypeName1; //转入金额
    private TextView tvTypeName2; //起息类型
    private TextView tvTypeName3; //到账类型
    private TextView tvTypeTime1; //转入时间
    private TextView tvTypeTime2; //订单起息时间
    private TextView tvTypeTime3; //订单到账时间

    /**
     * getStringExtra in onCreate replaces these defaults, and it yields null for any extra the
     * caller did not set.
     */
    private String price="";
    private String arrivaldesc="";
    private String arrivaldate="";
    private String caldesc="";
    private String caldate="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_earning_turning_in_details);

        // initView runs first because initData writes into the bound views.
        initView();
        Intent intent=getIntent();
        price=intent.getStringExtra("price");
        arrivaldesc=intent.getStringExtra("arrivaldesc");
        arrivaldate=intent.getStringExtra("arrivaldate");
        caldesc=intent.getStringExtra("caldesc");
        caldate=intent.getStringExtra("caldate");

        initData();
    }

    private void initData() {
        setTextView(tvTypeName1,price,"成功转入","元");
        // The transfer time is always shown as today rather than taken from the intent.
        setTextView(tvTypeTime1,"今天",null,null);
        // Each date is formatted only when present. Any exception from DateUtils is swallowed, so
        // an unparseable date leaves that row as the layout defines it.
        if(!Utils.isNull(caldate)) {
            try {
                setTextView(tvTypeTime2, DateUtils.getMMDD(caldate), null, "  "+DateUtils.getWEEK(caldate));
            } catch (Exception e) {
            }
        }
        if(!Utils.isNull(arrivaldate)) {
            try {
                setTextView(tvTypeTime3,DateUtils.getMMDD(arrivaldate),null,"  "+DateUtils.getWEEK(arrivaldate));
            }catch (Exception e){}
        }
        setTextView(tvTypeName2,caldesc,null,null);
        setTextView(tvTypeName3,arrivaldesc,null,null);
    }

    private void initView() {
        tvTypeName1=(TextView)findViewById(R.id.tvTypeName1);
        tvTypeName2=(TextView)findViewById(R.id.tvTypeName2);
        tvTypeName3=(TextView)findViewById(R.id.tvTypeName3);
        tvTypeTime1=(TextView)findViewById(R.id.tvTypeTime1);
        tvTypeTime2=(TextView)findViewById(R.id.tvTypeTime2);
        tvTypeTime3=(TextView)findViewById(R.id.tvTypeTime3);

        tvOk=(TextView)findViewById(R.id.tvOk);
        tvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Only the OK button is handled; its case is the last in the switch, so the missing
            // break has no effect.
            case R.id.tvOk:
                showToast("转入成功");
                finish();
        }
    }

    @Override
    public String getPageName() {
        return "HolidayEarningsDetailPage";
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
