/*
 * Displays a transaction-record screen: onCreate inflates the layout and then calls initView,
 * which looks up the back arrow, the custom horizontal scroll view and the text views for the
 * sharing term, first booking days, phone, days at expiry, rights totals and spendable standard.
 * The scroll view gets a current-item listener and an item-click listener whose bodies are empty,
 * so scrolling or tapping an item does nothing here. The back arrow is the only active control,
 * and it routes to clickBack from BaseActivity. No code here writes text into these views.
 */
package com.galdeto.ui.ShareAHoliday;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdeto.adapter.shareholiday.HorizontalScrollViewAdapterForRecord;
import com.galdeto.base.BaseActivity;
import com.galdeto.widget.MyHorizontalScrollViewForRecord;
import com.galdeto.wywldj.R;

/**
 * 交易记录，界面
 *
 */
public class ShareHolidayRecordActivity extends BaseActivity implements View.OnClickListener
{
    private HorizontalScrollViewAdapterForRecord mAdapter;
    private MyHorizontalScrollViewForRecord mCateyHorizontalScrollView;
    private ImageView ivBack;
    private TextView tvStartEndTime,tvStartDays,etRequestTel,tvEndDays,tvMyRights,tvHas,tvNoChangeRights;
    private TextView tvInitBookDays;
    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_holiday_record);
        // initView runs after setContentView because findViewById searches the inflated layout;
        // called earlier, every lookup would return null and the listener calls below would throw
        // NullPointerException.
        initView();
    }

    private void initView()
    {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        mCateyHorizontalScrollView = (MyHorizontalScrollViewForRecord) findViewById(R.id.id_horizontalScrollView);
        // Empty callback: a change of current item leaves the screen unchanged.
        mCateyHorizontalScrollView.setCurrentImageChangeListener(new MyHorizontalScrollViewForRecord.CurrentImageChangeListener() {
            @Override
            public void onCurrentImgChanged(int position, View viewIndicator) {
            }
        });
        mCateyHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollViewForRecord.OnItemClickListener() {

            @Override
            public void onClick(View view, int position) {
            }
        });
        /**
         * 分享期限
         */
        tvStartEndTime = (TextView)findViewById(R.id.tvStartEndTime);
        /**
         * 初次预约天数
         */
        tvStartDays = (TextView)findViewById(R.id.tvStartDays);
        /**
         * 预约时办理的手机号
         */
        etRequestTel = (TextView)findViewById(R.id.etRequestTel);
        /**
         * 到期享权天数
         */
        tvEndDays = (TextView)findViewById(R.id.tvEndDays);
        /**
         * 已获取分享权益总和
         */
        tvMyRights = (TextView)findViewById(R.id.tvMyRights);
        /**
         * 可消费标准
         */
        tvHas = (TextView)findViewById(R.id.tvHas);
        /**
         * 非转让权益总和
         */
        tvNoChangeRights = (TextView)findViewById(R.id.tvNoChangeRights);
        // The back arrow gets its own listener that calls clickBack; the activity's onClick is not
        // passed to any setOnClickListener in this file, so its switch plays no part in going
        // back.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHolidayRecordActivity.this.clickBack();
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        // Both branches only break, so a click routed here changes nothing.
        switch (v.getId())
        {
            case R.id.ivBack:
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Returns the same page name as ShareHolidayServicePactActivity, so both screens give
     * identical values to any caller of getPageName.
     */
    @Override
    public String getPageName()
    {
        return "DingZhiFragmentPage";
    }
}
