/*
 * Shows a two-tab screen that switches between a bank card list and an AliPay list, each one a
 * fragment inside a MyViewPager. onCreate first resolves the tab colors, then initview finds the
 * header views and wires their clicks, then initData builds the pager. That order matters because
 * the tab helpers use both the colors and the views. Header clicks and page swipes both end in
 * setVieBar1 or setVieBar2, which move the indicator, recolor the labels and select the page, and
 * each path also sets TurnOutType to "bank" or "alipay" so it follows the visible page.
 */
package com.galdeto.ui.Mine.AddAccThird;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.adapter.MyActivityFragmentPagerAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.User;
import com.galdeto.entity.product.HolidayTreasure.ResultHolidayEarningsEntity;
import com.galdeto.tool.MyViewPager;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class AddAccThirdActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;

    private RelativeLayout rltTurnOutBank;
    private TextView tv1;

    private RelativeLayout rltTurnOutAliPay;
    private TextView tv2;

    private View selectView1, selectView2;

    private int currentItem = 0;

    private MyViewPager viewPager;

    private ArrayList<BaseFragment> fragments;

    private int seletColor;
    private int noSeletColor;

    private Context mContext;


    private ResultHolidayEarningsEntity resultHolidayEarningsEntity = new ResultHolidayEarningsEntity();

    /**
     * Kept in step with the pager: "bank" while page 0 shows, "alipay" while page 1 shows.
     */
    private String TurnOutType;

    private String thirdAccId;


    User user;

    /**
     * Public, with accessors, so code holding this activity can store the chosen ids; nothing in
     * this class reads them.
     */
    public String bankId;
    public String aliPayId;

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getAliPayId() {
        return aliPayId;
    }

    public void setAliPayId(String aliPayId) {
        this.aliPayId = aliPayId;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_account_list_home);
        seletColor = getResources().getColor(R.color.color_main);
        noSeletColor = getResources().getColor(R.color.color_666);

        getIntent();
        initview();
        initData();
    }

    private void initview() {
        ivBack = (ImageView) findViewById(R.id.ivBack);

        rltTurnOutBank = (RelativeLayout) findViewById(R.id.rltTurnOutBank);
        tv1 = (TextView) findViewById(R.id.tv1);

        rltTurnOutAliPay = (RelativeLayout) findViewById(R.id.rltTurnOutAliPay);
        tv2 = (TextView) findViewById(R.id.tv2);


        selectView1 = findViewById(R.id.selectView1);
        selectView2 = findViewById(R.id.selectView2);

        viewPager = (MyViewPager) findViewById(R.id.viewPager);

        ivBack.setOnClickListener(this);

        rltTurnOutBank.setOnClickListener(this);
        rltTurnOutAliPay.setOnClickListener(this);
    }

    private void initData() {
        fragments = new ArrayList<>();
        // The list index is the page index: 0 is the bank card list and 1 is the AliPay list,
        // which the page listener and both tab helpers rely on.
        fragments.add(FragmentTurnOutBankCardList.newInstance(AddAccThirdActivity.this, ""));
        fragments.add(FragmentTurnOutAliPayList.newInstance(AddAccThirdActivity.this, ""));

        viewPager.setAdapter(new MyActivityFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCanScroll(true);
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // back and forth.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        // Set directly because no page-change callback runs for the initial page; likewise the
        // indicator and label colors start as the layout declares them until a tab changes.
        TurnOutType = "bank";

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe lands here; positions other than 0 and 1 change nothing.
                if (position == 0) {
                    setVieBar1();
                    TurnOutType = "bank";
                } else if (position == 1) {
                    setVieBar2();
                    TurnOutType = "alipay";
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                clickBack();
                break;
            // Clicking a tab calls setCurrentItem, which for a new page also fires onPageSelected;
            // that repeats the same view updates and the same TurnOutType value, so the end state
            // is the same either way.
            case R.id.rltTurnOutAliPay:
                setVieBar2();
                TurnOutType = "alipay";
                break;
            case R.id.rltTurnOutBank:
                setVieBar1();
                TurnOutType = "bank";
                break;
        }
    }

    /**
     * Both helpers set every piece of tab state together, so the two indicators and labels always
     * agree on which tab is chosen; setVieBar2 mirrors this for page 1.
     */
    private void setVieBar1() {
        selectView1.setVisibility(View.VISIBLE);
        selectView2.setVisibility(View.GONE);

        tv1.setTextColor(seletColor);
        tv2.setTextColor(noSeletColor);

        viewPager.setCurrentItem(0);
    }

    private void setVieBar2() {
        selectView1.setVisibility(View.GONE);
        selectView2.setVisibility(View.VISIBLE);

        tv1.setTextColor(noSeletColor);
        tv2.setTextColor(seletColor);

        viewPager.setCurrentItem(1);
    }

    /**
     * Both lifecycle overrides only call through to the base class.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 获取当前页面的名称
     */
    @Override
    public String getPageName() {
        return "TransactionsPage";
    }
}
