/*
 * Shows a product screen built from two alternative ViewPagers, of which showTag leaves exactly
 * one visible: a two-page pager, and a three-page pager that adds a FragmentFix page in front. The
 * three-page pager is chosen only when the stored User has a telNum and a DjbAuthFlag equal to
 * "T". Tab taps in onClick and page swipes both go through showFragment, which maps the codes
 * 1120, 1121, 1122 and 1127 to a checked RadioButton and a visible underline view. onCreateView
 * must find the views before showTag runs, and onHiddenChanged runs showTag again each time the
 * fragment is shown.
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
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.ProductAll.Djb.FragmentCard;
import com.galdeto.ui.ProductAll.Djb.FragmentFix;
import com.galdeto.ui.WuYouCard.WuYouCardFragment;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品超市
 */
public class ProductStoreFragment extends Fragment implements View.OnClickListener {

    private View rootView;
    private Context mContext;
    RadioGroup rg_nav_content;
    private LayoutInflater mInflater;
    private TextView tvFailure;

    /**
     * Reassigned by both initViewPager methods, so after initView it holds the three-fragment list
     * given to viewPager1.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    private ViewPager viewPager;
    private ViewPager viewPager1;
    private RelativeLayout rltDefault;   //默认
    private RelativeLayout rltFixDjb;
    private RelativeLayout rl_wyCard;  //吾游卡
    private RelativeLayout rltCard;
    private RelativeLayout rltZzb;   //周周宝
    private TextView tvLoad;
    private View view_b_line1;
    private View view_b_line2;
    private View view_b_line3;
    private View view_wyCard;
    private RadioButton rb_wyCard;
    private RadioButton rabDjb;
    private RadioButton rabFixDjb;
    private View view;
    private int count;
    private int indicatorWidth;
    private int scrollX;
    private RadioButton rbtLast = null;
    private List<RadioButton> listrbt = new ArrayList<RadioButton>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        // Inflated with a null parent, so layout params from the container are not applied; the
        // fragment framework attaches the returned view itself.
        rootView = mInflater.inflate(R.layout.fragment_product_store, null);
        // initView must run before initData, because showTag changes the visibility of rltFixDjb,
        // viewPager and viewPager1, which initView looks up.
        initView(rootView);
        initData();
        return rootView;
    }

    private int countTag = 5;
    private int currentIndicatorLeft = 0;    //指示条当前的左边距

    private void initView(View rootView) {
        rltDefault = (RelativeLayout) rootView.findViewById(R.id.rltDefault);
        tvFailure = (TextView) rootView.findViewById(R.id.tvFailure);
        tvLoad = (TextView) rootView.findViewById(R.id.tvLoad);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        viewPager1 = (ViewPager) rootView.findViewById(R.id.viewPager1);


        rltCard = (RelativeLayout) rootView.findViewById(R.id.rltCard);
        rltFixDjb = (RelativeLayout) rootView.findViewById(R.id.rltFixDjb);
        rltZzb = (RelativeLayout) rootView.findViewById(R.id.rltZzb);
        rabDjb = (RadioButton) rootView.findViewById(R.id.rabDjb);
        rabFixDjb = (RadioButton) rootView.findViewById(R.id.rabFixDjb);
        view_b_line1 = rootView.findViewById(R.id.view_b_line1);
        view_b_line2 = rootView.findViewById(R.id.view_b_line2);
        view_b_line3 = rootView.findViewById(R.id.view_b_line3);
        rb_wyCard = (RadioButton) rootView.findViewById(R.id.rb_wyCard);
        view_wyCard = rootView.findViewById(R.id.view_wyCard);
        rl_wyCard = (RelativeLayout) rootView.findViewById(R.id.rl_wyCard);


        // Both pagers are built whether or not they will be shown. The later showFragment call
        // wins: an authorized user ends in state 1121 from initViewPager1, while other users keep
        // the 1127 state set by initViewPager.
        initViewPager();
        initViewPager1();
        rltCard.setOnClickListener(this);
        rltFixDjb.setOnClickListener(this);
        rltZzb.setOnClickListener(this);
        tvLoad.setOnClickListener(this);
        rl_wyCard.setOnClickListener(this);
    }

    /**
     * Clears the tab state before showFragment sets the new one. It unchecks all three
     * RadioButtons and hides view_b_line1, view_b_line3 and view_wyCard; view_b_line2 is not reset
     * here.
     */
    private void initTag() {
        rabDjb.setChecked(false);
        rabFixDjb.setChecked(false);
        rb_wyCard.setChecked(false);
        view_b_line1.setVisibility(View.GONE);
        view_b_line3.setVisibility(View.GONE);
        view_wyCard.setVisibility(View.GONE);
    }

    private void initData() {
        showTag();
    }

    /**
     * Codes in use: 1121 checks rabFixDjb with view_b_line1, 1120 checks rabDjb with view_b_line3,
     * 1127 checks rb_wyCard with view_wyCard, and 1122 shows only view_b_line2. Any other value
     * just leaves everything cleared by initTag.
     */
    private void showFragment(int position) {
        initTag();
        switch (position) {
            case 1121:
                view_b_line1.setVisibility(View.VISIBLE);
                rabFixDjb.setChecked(true);
                break;
            case 1122:
                view_b_line2.setVisibility(View.VISIBLE);
                break;
            case 1120:
                view_b_line3.setVisibility(View.VISIBLE);
                rabDjb.setChecked(true);
                break;

            case 1127://吾游卡
                view_wyCard.setVisibility(View.VISIBLE);
                rb_wyCard.setChecked(true);

                break;

        }
    }

    private void initViewPager() {
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(WuYouCardFragment.newInstance("吾游卡"));
        fragmentList.add(FragmentCard.newInstance("旅居卡"));


        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(myFragmentPagerAdapter);
        // With two pages, a limit of 2 keeps both fragments alive, so swiping back does not
        // recreate them.
        viewPager.setOffscreenPageLimit(2);   // 限制预加载页面数量
        viewPager.setCurrentItem(0);     //默认跳转吾游卡
        showFragment(1127);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page order follows fragmentList: position 0 is the WuYouCardFragment (code 1127)
                // and position 1 is the FragmentCard (code 1120).
                switch (position) {
                    case 0:
                        showFragment(1127);//吾游卡
                        break;
                    case 1:
                        showFragment(1120);  //旅居卡
                        break;
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    private void initViewPager1() {
        // The dialog is opened and closed within this same synchronous method, so it is dismissed
        // before the method returns.
        UIHelper.showLoadingDialog(getActivity(), "加载中...");
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(FragmentFix.newInstance("度假宝"));
        fragmentList.add(WuYouCardFragment.newInstance("吾游卡"));
        fragmentList.add(FragmentCard.newInstance("旅居卡"));


        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager1.setAdapter(myFragmentPagerAdapter);
        // A limit of 3 covers every page of this three-page pager, so none is destroyed when off
        // screen.
        viewPager1.setOffscreenPageLimit(3);   // 限制预加载页面数量
        viewPager1.setCurrentItem(0);     //默认跳转度假宝
        // 判断是否授权
        User user = UserService.get(getContext());
        // Applies the same checks as showTag, so the 1121 state is set exactly when this pager is
        // the one showTag makes visible.
        if (!Utils.isNull(user)) {
            if (!Utils.isNull(user.getTelNum())) {
                if (!Utils.isNull(user.getDjbAuthFlag())) {
                    if (user.getDjbAuthFlag().equals("T")) {
                        showFragment(1121);
                    }
                }

            }
        }
        UIHelper.closeLoadingDialog();
        viewPager1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions here are shifted by one compared with viewPager: 0 is FragmentFix
                // (1121), 1 is WuYouCardFragment (1127) and 2 is FragmentCard (1120).
                switch (position) {
                    case 0:
                        showFragment(1121); //度假宝
                        break;
                    case 1:
                        showFragment(1127);  //吾游卡
                        break;
                    case 2:
                        showFragment(1120);  //旅居卡
                        break;

                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

    @Override
    public void onClick(View v) {
        // Each tab sets its state directly, then moves whichever pager is visible. The direct
        // showFragment call also covers a tap on the page already shown, where setCurrentItem does
        // not fire onPageSelected. Clicks on rltZzb and tvLoad match no case here and change
        // nothing.
        switch (v.getId()) {
            case R.id.rltCard:
                showFragment(1120);

                // After showTag has run, only one pager is visible, so only that pager has its
                // page changed.
                if (!Utils.isNull(viewPager)) {
                    if (viewPager.getVisibility() == View.VISIBLE) {
                        viewPager.setCurrentItem(1);
                    }
                }
                if (!Utils.isNull(viewPager1)) {
                    if (viewPager1.getVisibility() == View.VISIBLE) {
                        viewPager1.setCurrentItem(3);
                    }
                }
                break;
            case R.id.rltFixDjb://度假宝
                showFragment(1121);
                // FragmentFix exists only in viewPager1, so on viewPager this tab falls back to
                // page 0, the WuYouCardFragment.
                if (!Utils.isNull(viewPager)) {
                    if (viewPager.getVisibility() == View.VISIBLE) {
                        viewPager.setCurrentItem(0);
                    }
                }
                if (!Utils.isNull(viewPager1)) {
                    if (viewPager1.getVisibility() == View.VISIBLE) {
                        viewPager1.setCurrentItem(0);
                    }
                }

                break;

            case R.id.rl_wyCard://吾游卡
                showFragment(1127);

                // The WuYouCardFragment sits at index 0 in viewPager and at index 1 in viewPager1,
                // which is why the two targets differ.
                if (!Utils.isNull(viewPager)) {
                    if (viewPager.getVisibility() == View.VISIBLE) {
                        viewPager.setCurrentItem(0);
                    }
                }
                if (!Utils.isNull(viewPager1)) {
                    if (viewPager1.getVisibility() == View.VISIBLE) {
                        viewPager1.setCurrentItem(1);
                    }
                }

                break;

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the host activity as the context; it is set here, before onCreateView runs.
        mContext = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override   // 判断fragment是否可见   隐藏true   显示false
    public void onHiddenChanged(boolean hidden) {
        // When the fragment becomes visible again, the stored User is re-read so the choice of
        // pager follows the current auth flag. The hidden branch only prints the value.
        if (!hidden) {
            showTag();
        } else {
            System.out.println("true=" + hidden);
        }
        super.onHiddenChanged(hidden);

    }

    /**
     * Each of the four fallback branches does the same thing: hide rltFixDjb and show the two-page
     * pager. For example, a user with a telNum and flag "F", a lowercase "t" or no flag gets
     * viewPager. Only the exact string "T" switches to viewPager1 and shows the rltFixDjb tab.
     */
    public void showTag() {
        User user = UserService.get(getActivity());
        if (!Utils.isNull(user)) {
            if (!Utils.isNull(user.getTelNum())) {
                if (!Utils.isNull(user.getDjbAuthFlag())) {
                    // equals is called on the flag, not on the literal, so it relies on the
                    // Utils.isNull check above having passed.
                    if (user.getDjbAuthFlag().equals("T")) {
                        rltFixDjb.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.GONE);
                        viewPager1.setVisibility(View.VISIBLE);
                    } else {
                        rltFixDjb.setVisibility(View.GONE);
                        viewPager.setVisibility(View.VISIBLE);
                        viewPager1.setVisibility(View.GONE);
                    }
                } else {
                    rltFixDjb.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    viewPager1.setVisibility(View.GONE);
                }
            } else {
                rltFixDjb.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                viewPager1.setVisibility(View.GONE);
            }
        } else {
            rltFixDjb.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            viewPager1.setVisibility(View.GONE);
        }
    }


}
