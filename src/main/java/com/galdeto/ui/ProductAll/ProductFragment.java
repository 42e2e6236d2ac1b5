/*
 * Hosts three list fragments in a ViewPager under a row of three tab headers, each with a radio
 * button and an underline. showFragment keeps that header row in step with the page: tapping a
 * header calls it and moves the pager, and swiping reaches it through onPageSelected. Page indices
 * 0, 1 and 2 map to the experience, card and activity types in both the pager listener and
 * onClick, and must stay in the same order as fragmentList.
 */
package com.galdeto.ui.ProductAll;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.adapter.MyFragmentPagerAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.constans.constants;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题商品分类界面（体验，旅居卡，活动）
 */
public class ProductFragment extends BaseFragment implements View.OnClickListener {
    private LayoutInflater mInflater;
    private RelativeLayout rltDefault;
    private TextView tvFailure, tvLoad;
    private RelativeLayout rltExperience;
    private RelativeLayout rltVipCard;
    private RelativeLayout rltActivity;
    private RadioButton rabExperience, rabVipCard, rabActivity;
    private View view_b_line1, view_b_line2, view_b_line3;
    private ViewPager viewPager;
    /**
     * Replaced by a fresh list each time initViewPager runs, so every view creation builds new
     * child fragments.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    RadioGroup rg_nav_content;
    private View rootView;


    private int count, scrollX;
    private int indicatorWidth;
    private int countTag = 5;
    private Context mContext;
    private int currentIndicatorLeft = 0;
    private RadioButton rbtLast = null;
    private List<RadioButton> listrbt = new ArrayList<RadioButton>();

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        rootView = mInflater.inflate(R.layout.fragment_themesort, null);

        initView(rootView);
        initViewPager();
        initData();
        return rootView;
    }

    private void initView(View view) {
        rltDefault = (RelativeLayout) view.findViewById(R.id.rltDefault);
        tvFailure = (TextView) view.findViewById(R.id.tvFailure);
        tvLoad = (TextView) view.findViewById(R.id.tvLoad);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        rltExperience = (RelativeLayout) view.findViewById(R.id.rltExperience);
        rltVipCard = (RelativeLayout) view.findViewById(R.id.rltVipCard);
        rltActivity = (RelativeLayout) view.findViewById(R.id.rltActivity);
        rabExperience = (RadioButton) view.findViewById(R.id.rabExperience);
        rabVipCard = (RadioButton) view.findViewById(R.id.rabVipCard);
        rabActivity = (RadioButton) view.findViewById(R.id.rabActivity);
        view_b_line1 = view.findViewById(R.id.view_b_line1);//体验
        view_b_line2 = view.findViewById(R.id.view_b_line2);//旅居卡
        view_b_line3 = view.findViewById(R.id.view_b_line3);//活动
        // Marks the first tab before the pager exists; initViewPager marks it again after setting
        // page 0.
        showFragment(constants.PRODUCT_TYPE_EXPERIENC);

        rltExperience.setOnClickListener(this);
        rltVipCard.setOnClickListener(this);
        rltActivity.setOnClickListener(this);
        tvLoad.setOnClickListener(this);

    }

    /**
     * Clears every radio button and underline so that showFragment can then mark exactly one.
     */
    private void initTag() {
        rabExperience.setChecked(false);
        rabVipCard.setChecked(false);
        rabActivity.setChecked(false);
        view_b_line1.setVisibility(View.GONE);
        view_b_line2.setVisibility(View.GONE);
        view_b_line3.setVisibility(View.GONE);
    }


    /**
     * Maps a product type constant to its tab; a value outside the three cases leaves all tabs
     * cleared.
     */
    private void showFragment(int name) {
        initTag();
        switch (name) {
            case constants.PRODUCT_TYPE_EXPERIENC://体验
                view_b_line1.setVisibility(View.VISIBLE);
                rabExperience.setChecked(true);
                break;
            case constants.PRODUCT_TYPE_VIPCARD://旅居卡
                view_b_line2.setVisibility(View.VISIBLE);
                rabVipCard.setChecked(true);
                break;
            case constants.PRODUCT_TYPE_ACTIVITY://活动
                view_b_line3.setVisibility(View.VISIBLE);
                rabActivity.setChecked(true);
                break;
            default:
                break;
        }

    }

    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

    //主页的Viewpager
    private void initViewPager() {

        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(FragmentExperiencList.newInstance("度假体验"));
        fragmentList.add(FragmentVipCardList.newInstance("会员卡"));
        fragmentList.add(FragmentActivityList.newInstance("度假活动"));
        // Using the child fragment manager makes the three lists children of this fragment.
        MyFragmentPagerAdapter fragmentAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        // With only three pages, a limit of 3 keeps every page alive, so none is destroyed when it
        // scrolls away and each list keeps its loaded rows and paging across swipes.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);// 设置当前显示标签页为第一页
        showFragment(constants.PRODUCT_TYPE_EXPERIENC);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions here must match the order of fragmentList.
                switch (position) {
                    case 0:
                        //体验
                        showFragment(constants.PRODUCT_TYPE_EXPERIENC);
                        break;
                    case 1:
                        //旅居卡
                        showFragment(constants.PRODUCT_TYPE_VIPCARD);
                        break;
                    case 2:
                        //活动
                        showFragment(constants.PRODUCT_TYPE_ACTIVITY);
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }


    private void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rltExperience://体验

                // showFragment is called directly because setCurrentItem on the page already shown
                // does not fire onPageSelected, so the header would otherwise not be refreshed.
                showFragment(constants.PRODUCT_TYPE_EXPERIENC);
                viewPager.setCurrentItem(0);
                break;
            case R.id.rltVipCard://旅居卡

                showFragment(constants.PRODUCT_TYPE_VIPCARD);
                viewPager.setCurrentItem(1);
                break;
            case R.id.rltActivity://活动

                showFragment(constants.PRODUCT_TYPE_ACTIVITY);
                viewPager.setCurrentItem(2);
                break;


            default:
                break;
        }


    }


    @Override
    public String getPageName() {
        return "PaymentForBuyFixPrdPage";
    }

    @Override
    public void onAttach(Activity v) {
        super.onAttach(v);
        mContext = v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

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
