/*
 * Shows the points granted when a shared holiday home is activated and offers two ways to leave.
 * onCreate reads the lvjuPoint, interestsPoint, code and wuyouPoint extras before initView, which
 * shows a row for each point value that is present and hides the rest. Both exit buttons broadcast
 * the closeActivity action before finishing; one simply leaves, and the other also opens
 * MyShareBaseInfoDetailActivity for the activated code. A help icon opens a popup with a fixed
 * title and explanatory text.
 */
package com.galdeto.ui.ShareAHoliday;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdeto.base.BaseActivity;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Mine.base.MyShareBaseInfoDetailActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.popupwindow.PopupWindowCenterWeb;
import com.galdeto.wywldj.R;

/**
 * 共享度假激活成功
 */
public class ShareHolidayActivatedSuccessActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private WebView webView;
    private Button btnBackHome,btnMyHome;
    /**
     * lvjuPoint, interestsPoint, code and wuyouPoint come from intent extras in onCreate; code is
     * forwarded to the detail screen.
     */
    private String lvjuPoint,interestsPoint,code,wuyouPoint,name;
    private LinearLayout lyt1,lyt2,lyt3;
    private TextView tv1,tv2,tv3;
    private ImageView ivClick;
    private PopupWindowCenterWeb menuWindow1;
    /**
     * Handles clicks inside the popup. The ivClose button dismisses menuWindow1, which showPopWeb
     * assigns before the popup can be clicked.
     */
    private View.OnClickListener itemsOnClick1 = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    menuWindow1.dismiss();
                    break;
            }
        }

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_holiday_activated_success);
        lvjuPoint=getIntent().getStringExtra("lvjuPoint");
        interestsPoint=getIntent().getStringExtra("interestsPoint");
        code=getIntent().getStringExtra("code");
        wuyouPoint=getIntent().getStringExtra("wuyouPoint");
        // The extras are read first because initView decides which rows to show from them.
        initView();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);

        btnBackHome = (Button) findViewById(R.id.btnBackHome);
        btnMyHome = (Button) findViewById(R.id.btnMyHome);

        lyt1 = (LinearLayout) findViewById(R.id.lyt1);
        lyt2 = (LinearLayout) findViewById(R.id.lyt2);
        lyt3 = (LinearLayout) findViewById(R.id.lyt3);

        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);

        ivClick = (ImageView) findViewById(R.id.ivClick);
        ivClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWeb();
            }
        });

        // Each point row is shown with its value only when Utils.isNull does not report that value
        // as absent. Rows lyt1, lyt2 and lyt3 map to wuyouPoint, lvjuPoint and interestsPoint, in
        // that order.
        if(Utils.isNull(wuyouPoint)){
            lyt1.setVisibility(View.GONE);
        }else{
            lyt1.setVisibility(View.VISIBLE);
            setTextView(tv1,wuyouPoint,null,null);
        }

        if(Utils.isNull(lvjuPoint)){
            lyt2.setVisibility(View.GONE);
        }else{
            lyt2.setVisibility(View.VISIBLE);
            setTextView(tv2,lvjuPoint,null,null);
        }

        if(Utils.isNull(interestsPoint)){
            lyt3.setVisibility(View.GONE);
        }else{
            lyt3.setVisibility(View.VISIBLE);
            setTextView(tv3,interestsPoint,null,null);
        }
        btnBackHome.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Sends an implicit broadcast with action closeActivity, which reaches any
                // receiver registered in the app for that action, and then finishes this screen.
                Intent intent=new Intent();
                intent.setAction("closeActivity");
                sendBroadcast(intent);
                finish();
            }
        });

        btnMyHome.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Broadcasts closeActivity like the button above, then opens the detail screen
                // with the activated code and a fixed title, and finishes this screen.
                Intent intent=new Intent();
                intent.setAction("closeActivity");
                sendBroadcast(intent);

                Intent detailIntent=new Intent();
                detailIntent.setClass(ShareHolidayActivatedSuccessActivity.this,MyShareBaseInfoDetailActivity.class);
                detailIntent.putExtra("code",code);
                detailIntent.putExtra("name","我的度假屋");
                startActivity(detailIntent);
                finish();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickBack();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void showPopWeb() {

        // A new popup is built on every tap, with the close handler above and a fixed title and
        // text. It is shown at the bottom center of the window that holds the showPop view.
        menuWindow1 = new PopupWindowCenterWeb(ShareHolidayActivatedSuccessActivity.this, itemsOnClick1,"自住折抵额度","自住折抵额度：可共享自住权中，业主每年能以自住价订房的额度。额度内，订房（共享度假屋）享自住价，超出额度，订房（共享度假屋）享业主价。可度假点支付，也可现金支付。");

        menuWindow1.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public String getPageName() {
        // Reports the same fixed page name as the other two ShareHoliday activities.
        return "DingZhiFragmentPage";
    }
}
