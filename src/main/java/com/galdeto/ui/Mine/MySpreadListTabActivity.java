/*
 * Hosts two promotion-list tabs in one container and switches between MySpreadListFragment and
 * MySpreadListFragment2 by hiding the current one and adding or showing the other. onCreate reads
 * the "price" extra, binds the tab header views and commits the first fragment with replace.
 * mContent records the visible fragment and is the "from" side of every switch. A tab click
 * recolors both titles and underline views, creating the target fragment on first use.
 */
package com.galdeto.ui.Mine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.base.BaseActivity;
import com.galdeto.wywldj.R;

public class MySpreadListTabActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * The fragment now showing in main_show_fragment_layout. switchContent hides it on the next
     * switch.
     */
    private Fragment mContent;

    private FragmentManager mFragmentManager;

    private RelativeLayout rytAward, rytGeneralize;

    private MySpreadListFragment mySpreadListFragment;

    private MySpreadListFragment2 mySpreadListFragment2;

    private View view1, view2;

    private ImageView ivBack;

    private TextView tvAward, tvGeneralize;

    /**
     * Overwritten in onCreate by the intent extra, which is null if the intent doesn't carry
     * "price".
     */
    private String price = "0.00";

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_spread_list_tab);

        price = getIntent().getStringExtra("price");

        initView();
        initData();
    }

    private void initView() {

        rytAward = (RelativeLayout) findViewById(R.id.rytAward);
        rytGeneralize = (RelativeLayout) findViewById(R.id.rytGeneralize);

        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvAward = (TextView) findViewById(R.id.tvAward);
        tvGeneralize = (TextView) findViewById(R.id.tvGeneralize);

        rytAward.setOnClickListener(this);
        rytGeneralize.setOnClickListener(this);

    }

    private void initData() {

        mFragmentManager = getSupportFragmentManager();

        // replace clears the container before the first tab goes in, and mContent is set to match
        // so the first switch hides it.
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        mySpreadListFragment = MySpreadListFragment.newInstance(price);
        ft.replace(R.id.main_show_fragment_layout, mySpreadListFragment,
                "MySpreadListFragment");
        ft.commit();
        mContent = mySpreadListFragment;

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rytAward:
                // Created only when missing, so each tab keeps one fragment together with the list
                // it has loaded.
                if (mySpreadListFragment == null) {
                    mySpreadListFragment = MySpreadListFragment.newInstance(price);
                }
                // Resets both tabs to the baseline colors. The calls after it then set the
                // selected look, so they must come after this call.
                initBottomView();
                tvAward.setTextColor(getResources().getColor(
                        R.color.color_main));
                tvGeneralize.setTextColor(getResources().getColor(
                        R.color.color_666));
                view1.setBackgroundColor(getResources().getColor(
                        R.color.color_main));
                view2.setBackgroundColor(getResources().getColor(R.color.white));
                switchContent(mContent, mySpreadListFragment);
                break;

            case R.id.rytGeneralize:
                if (mySpreadListFragment2 == null) {
                    mySpreadListFragment2 = new MySpreadListFragment2();
                    mySpreadListFragment2 = MySpreadListFragment2.newInstance(price);
                }
                initBottomView();
                tvAward.setTextColor(getResources().getColor(R.color.color_666));
                tvGeneralize.setTextColor(getResources().getColor(
                        R.color.color_main));
                view1.setBackgroundColor(getResources().getColor(R.color.white));
                view2.setBackgroundColor(getResources().getColor(
                        R.color.color_main));
                switchContent(mContent, mySpreadListFragment2);
                break;
        }
    }

    /**
     * Baseline colors for both tab titles and underlines, which each click handler then adjusts
     * for the chosen tab.
     */
    public void initBottomView() {
        tvAward.setTextColor(getResources().getColor(R.color.color_blue_button));
        tvGeneralize.setTextColor(getResources().getColor(
                R.color.color_999));
        view1.setBackgroundColor(getResources().getColor(
                R.color.color_blue_button));
        view2.setBackgroundColor(getResources().getColor(R.color.white));
    }


    /**
     * Does nothing when the target is already showing, so clicking the current tab again commits
     * no transaction. Hiding instead of removing keeps the hidden fragment's views and data, so
     * switching back does not reload its list.
     */
    public void switchContent(Fragment from, Fragment to) {
        if (mContent != to) {
            mContent = to;
            if (!to.isAdded()) {    // 先判断是否被add过
                // The first switch to a tab adds its fragment, which runs its onCreateView and so
                // its first data request.
                mFragmentManager.beginTransaction()
                        .hide(from)
                        .add(R.id.main_show_fragment_layout, to)
                        .setCustomAnimations(
                                R.anim.slide_right_in, R.anim.slide_left_out)
                        .commit();
            } else {
                // A fragment added earlier is only shown again, with its previous state intact.
                mFragmentManager.beginTransaction()
                        .hide(from)
                        .show(to)
                        .setCustomAnimations(
                                R.anim.slide_right_in, R.anim.slide_left_out)
                        .commit();
            }
            mContent = to;
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    public String getPageName() {
        return "HolidayCouponPage";
    }

}
