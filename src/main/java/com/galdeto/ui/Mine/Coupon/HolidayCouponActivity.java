/*
 * Setup builds the two pages, passing each the same price string unchanged, and wires them to the
 * tab headers. Tapping a header and swiping both end in selectTab. selectTab is the only place
 * that moves the underline, recolours the labels and, when needed, turns the pager, so the header
 * and the visible page stay in step.
 */
package com.galdeto.ui.Mine.Coupon;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.adapter.MyActivityFragmentPagerAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.base.BaseFragment;
import com.galdeto.tool.MyViewPager;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Picks a coupon for a booking whose payable amount is the "price" extra. Two tabs: the coupons
 * usable for that amount (CouponOkFragment; picking one, or none, sends the "useCouponListener"
 * broadcast and closes this screen) and those that are not (CouponYetFragment).
 */
public class HolidayCouponActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private RelativeLayout rltUsable, rltUnusable;
    private TextView tv1, tv2;
    private View selectView1, selectView2;
    private MyViewPager viewPager;
    /**
     * Label colours for the active and inactive tab, read once from resources in onCreate before
     * any tab is drawn.
     */
    private int seletColor, noSeletColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_coupon);
        seletColor = getResources().getColor(R.color.color_main);
        noSeletColor = getResources().getColor(R.color.color_666);
        initView();
        initData(getIntent().getStringExtra("price"));
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("选择优惠券");
        rltUsable = (RelativeLayout) findViewById(R.id.rltUsable);
        rltUnusable = (RelativeLayout) findViewById(R.id.rltUnusable);
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        selectView1 = findViewById(R.id.selectView1);
        selectView2 = findViewById(R.id.selectView2);
        viewPager = (MyViewPager) findViewById(R.id.viewPager);
        ivBack.setOnClickListener(this);
        rltUsable.setOnClickListener(this);
        rltUnusable.setOnClickListener(this);
    }

    private void initData(String price) {
        ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
        fragments.add(CouponOkFragment.newInstance(price));
        fragments.add(CouponYetFragment.newInstance(price));
        viewPager.setAdapter(new MyActivityFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCanScroll(true);
        // A limit of 2 keeps both pages alive while switching, so neither list is rebuilt on each
        // swipe.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Opens on the usable tab and sets the header state for it directly.
        selectTab(0);
    }

    private void selectTab(int position) {
        selectView1.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        selectView2.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        tv1.setTextColor(position == 0 ? seletColor : noSeletColor);
        tv2.setTextColor(position == 1 ? seletColor : noSeletColor);
        // This guard ends the loop that would otherwise start. A header tap calls setCurrentItem,
        // which fires onPageSelected, which calls selectTab again. By then the current item
        // already matches, so it stops there.
        if (viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                // Back goes through BaseActivity's clickBack rather than finish.
                clickBack();
                break;
            case R.id.rltUsable:
                selectTab(0);
                break;
            case R.id.rltUnusable:
                selectTab(1);
                break;
            default:
                break;
        }
    }

    @Override
    public String getPageName() {
        return "HolidayCouponPage";
    }
}
