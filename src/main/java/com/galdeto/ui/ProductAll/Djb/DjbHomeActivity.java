/*
 * Builds a product home screen with a bottom tab bar and two alternative ViewPagers, of which
 * showTag leaves one visible. A stored user with a phone number and an auth flag equal to "T" gets
 * the fixed tab and the three-page pager; every other case gets the two-page pager. Page swipes
 * and tab clicks both go through showFragment, which clears all tab state in initTag and then
 * checks one radio button and shows its underline. The two pagers put the same fragments at
 * different indexes, so each page listener and each click branch keeps its own index-to-tag
 * mapping.
 */
package com.galdeto.ui.ProductAll.Djb;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.adapter.MyFragmentPagerAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidayEntity;
import com.galdeto.service.UserService;
import com.galdeto.ui.WuYouCard.WuYouCardFragment;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 度假宝首页
 *
 */
public class DjbHomeActivity extends BaseActivity implements View.OnClickListener {
    // 底部导航栏标签
    private static final int LUJUKA_TAG = 1120;
    private static final int FIXEDDJB_TAG = 1121;
    private static final int FREEDDJB_TAG = 1122;
    /**
     * These tag values are compared only in showFragment's switch. Each pager listener converts
     * its page index into one of them.
     */
    private static final int WUYOUCARD_TAG = 1127;

    private ImageView ivBack;
    private RadioButton rbtLast, rabDjb, rabFixDjb, rb_wyCard;
    private RelativeLayout rltDjb, rltFixDjb, rltZzb, rl_wyCard;
    private View view_b_line1, view_b_line2, view_b_line3, view_wyCard;
    private View rootView;
    private TextView tvFailure, tvLoad;
    private RelativeLayout rltDefault;
    private Context mContext;
    private LayoutInflater mInflater;
    RadioGroup rg_nav_content;
    private int scrollX;
    private int indicatorWidth;
    /**
     * Each initViewPager method assigns a new list here, so after onCreate the field holds the
     * three-page list built by initViewPager1.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>(); //放置Fragment集合
    private int count;
    private ViewPager viewPager, viewPager1;
    private int countTag = 5;
    private int currentIndicatorLeft = 0;
    private List<RadioButton> listrbt = new ArrayList<RadioButton>();
    /**
     * Read once in onCreate. The value "WuYouCard" makes the three-page pager open on its second
     * page instead of its first.
     */
    private String fromType = null;

    private ResultMyHomeHolidayEntity resultMyHomeHolidayEntity = new
            ResultMyHomeHolidayEntity();

    /**
     * handler什么都不处理
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_HOME_EARNING_SUCCESS:
                    break;
            }

        }
    };
    private static final int MSG_GET_HOME_EARNING_SUCCESS = 0x0001;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_themesort);
        Intent intent = getIntent();
        fromType = intent.getStringExtra("fromType");
        // initView must run before initData because showTag changes the visibility of rltFixDjb
        // and both pagers, which initView looks up.
        initView();
        initData();
    }

    private void initView() {
        view_wyCard = findViewById(R.id.view_wyCard);
        rb_wyCard = (RadioButton) findViewById(R.id.rb_wyCard);
        rl_wyCard = (RelativeLayout) findViewById(R.id.rl_wyCard);
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        tvFailure = (TextView) findViewById(R.id.tvFailure);
        tvLoad = (TextView) findViewById(R.id.tvLoad);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager1 = (ViewPager) findViewById(R.id.viewPager1);
        this.ivBack = (ImageView) findViewById(R.id.ivBack);
        this.rltDjb = (RelativeLayout) findViewById(R.id.rltDjb);
        this.rltFixDjb = (RelativeLayout) findViewById(R.id.rltFixDjb);
        this.rltZzb = (RelativeLayout) findViewById(R.id.rltZzb);
        this.rabDjb = (RadioButton) findViewById(R.id.rabDjb);
        this.rabFixDjb = (RadioButton) findViewById(R.id.rabFixDjb);
        this.view_b_line1 = findViewById(R.id.view_b_line1);
        this.view_b_line2 = findViewById(R.id.view_b_line2);
        this.view_b_line3 = findViewById(R.id.view_b_line3);
        // Both pagers are built every time and neither is hidden here. The showTag call in
        // initData decides which one stays visible.
        initViewPager();
        initViewPager1();
        rltDjb.setOnClickListener(this);
        rltFixDjb.setOnClickListener(this);
        rltZzb.setOnClickListener(this);
        tvLoad.setOnClickListener(this);
        rl_wyCard.setOnClickListener(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViewPager() {
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(WuYouCardFragment.newInstance("吾游卡"));
        fragmentList.add(FragmentCard.newInstance("旅居卡"));
        MyFragmentPagerAdapter adapter1 = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter1);
        // A limit of 2 keeps both pages of this pager alive while the other page is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        // This matches the highlight to page 0. initViewPager1 runs next and may replace the
        // highlight with the fixed tab.
        showFragment(WUYOUCARD_TAG);
        //当页面改变需要改变底部导航栏
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Mapping for the two-page pager: index 0 is the WuYouCard tab and index 1 is the
                // LUJUKA tab.
                switch (arg0) {
                    case 0:
                        showFragment(WUYOUCARD_TAG);
                        break;
                    case 1:
                        showFragment(LUJUKA_TAG);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    private void initViewPager1() {
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(FragmentFix.newInstance("度假宝"));
        fragmentList.add(WuYouCardFragment.newInstance("吾游卡"));
        fragmentList.add(FragmentCard.newInstance("旅居卡"));
        MyFragmentPagerAdapter adapter1 = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager1.setAdapter(adapter1);
        viewPager1.setOffscreenPageLimit(3);
        // If fromType is "WuYouCard", page 1 opens with its tab highlighted. Otherwise page 0
        // opens, and the fixed tab is highlighted only for a user with a phone number and flag
        // "T". For any other user, the WuYouCard highlight set by initViewPager remains.
        if ("WuYouCard".equals(fromType)) {
            viewPager1.setCurrentItem(1);
            showFragment(WUYOUCARD_TAG);
        } else {
            viewPager1.setCurrentItem(0);
            User user = UserService.get(DjbHomeActivity.this);
            if (!Utils.isNull(user) && !Utils.isNull(user.getTelNum())) {
                if (!Utils.isNull(user.getDjbAuthFlag()) && user.getDjbAuthFlag().equals("T")) {
                    showFragment(FIXEDDJB_TAG);
                }
            }
        }
        //当页面改变需要改变底部导航栏
        viewPager1.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Mapping for the three-page pager: 0 is the fixed tab, 1 is WuYouCard and 2 is
                // LUJUKA. Index 1 here shows a different tab than index 1 in the other pager.
                switch (arg0) {
                    case 0:
                        showFragment(FIXEDDJB_TAG);
                        break;
                    case 1:
                        showFragment(WUYOUCARD_TAG);
                        break;
                    case 2:
                        showFragment(LUJUKA_TAG);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * initTag runs first so only the requested tab ends up marked. For example, LUJUKA_TAG
     * unchecks all buttons and hides the cleared underlines, then checks rabDjb and shows
     * view_b_line3. FREEDDJB_TAG shows view_b_line2 without checking any button. An unknown tag
     * leaves everything cleared.
     */
    private void showFragment(int tab) {
        initTag();
        switch (tab) {
            case FIXEDDJB_TAG:
                view_b_line1.setVisibility(View.VISIBLE);
                rabFixDjb.setChecked(true);
                break;
            case FREEDDJB_TAG:
                view_b_line2.setVisibility(View.VISIBLE);
                break;
            case LUJUKA_TAG:
                view_b_line3.setVisibility(View.VISIBLE);
                rabDjb.setChecked(true);
                break;
            case WUYOUCARD_TAG:
                view_wyCard.setVisibility(View.VISIBLE);
                rb_wyCard.setChecked(true);
                break;
            default:
                break;
        }

    }

    /**
     * This resets the three radio buttons and underline views that the FIXEDDJB, LUJUKA and
     * WUYOUCARD branches of showFragment turn on.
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
        // onResume calls showTag again, so the visible pager is chosen once here and again each
        // time the screen returns.
        showTag();
    }


    @Override
    public String getPageName() {
        return "PaymentForBuyFixPrdPage";
    }

    /**
     * Each branch updates the highlight first and then moves only the visible pager, using that
     * pager's own index. For example, rltDjb selects index 1 in the two-page pager or index 2 in
     * the three-page one. When the page actually changes, the pager's listener calls showFragment
     * again with the same tag, which gives the same result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rltDjb:
                showFragment(LUJUKA_TAG);
                // Checking visibility keeps a click from moving the hidden pager. An index valid
                // for one pager would pick a different tab in the other.
                if (!Utils.isNull(viewPager) && viewPager.getVisibility() == View.VISIBLE) {
                    viewPager.setCurrentItem(1);
                }
                if (!Utils.isNull(viewPager1) && viewPager1.getVisibility() == View.VISIBLE) {
                    viewPager1.setCurrentItem(2);
                }
                break;
            case R.id.rltFixDjb:
                showFragment(FIXEDDJB_TAG);
                if (!Utils.isNull(viewPager) && viewPager.getVisibility() == View.VISIBLE) {
                    viewPager.setCurrentItem(0);
                }
                if (!Utils.isNull(viewPager1) && viewPager1.getVisibility() == View.VISIBLE) {
                    viewPager1.setCurrentItem(0);
                }
                break;
            case R.id.rl_wyCard:
                showFragment(WUYOUCARD_TAG);
                if (!Utils.isNull(viewPager) && viewPager.getVisibility() == View.VISIBLE) {
                    viewPager.setCurrentItem(0);
                }
                if (!Utils.isNull(viewPager1) && viewPager1.getVisibility() == View.VISIBLE) {
                    viewPager1.setCurrentItem(1);
                }
                break;
            default:
                break;

        }


    }

    @Override
    public void onResume() {
        super.onResume();

        // This re-reads the stored user on each resume. A change in the auth flag therefore
        // switches between the pagers and shows or hides the fixed tab without recreating the
        // activity.
        showTag();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The four else branches do the same thing. A missing user, a missing phone number, a missing
     * flag, or a flag other than "T" all show the two-page pager and hide rltFixDjb. Only the full
     * chain ending in a case-sensitive "T" shows the fixed tab and the three-page pager.
     */
    public void showTag() {
        User user = UserService.get(DjbHomeActivity.this);
        if (!Utils.isNull(user)) {
            if (!Utils.isNull(user.getTelNum())) {
                if (!Utils.isNull(user.getDjbAuthFlag())) {
                    // This call is reached only after Utils.isNull has rejected the flag, so
                    // equals is called on the value that passed that check.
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
