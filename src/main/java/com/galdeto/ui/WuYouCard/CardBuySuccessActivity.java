/*
 * Shows the confirmation screen after a card purchase. onCreate sets the layout, makes the status
 * bar translucent with light-mode styling, then wires the views and the top bar. initView must run
 * before initTopBar, because initView looks up the topbar field that initTopBar uses. The order
 * number read from the launching Intent is kept in orderNo and passed on when the user opens the
 * order screen. The explanation text is chosen from Intent extras, and an entity-card buy type
 * takes priority over the group-buy flag.
 */
package com.galdeto.ui.WuYouCard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.galdeto.base.BaseActivity;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.wywldj.R;

public class CardBuySuccessActivity extends BaseActivity {
    private QMUIRoundButton qb_to_order, qb_back;
    private QMUITopBarLayout topbar;
    private TextView tv_explain;
    private String orderNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_buy_success);
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        initView();
        initTopBar();

    }

    private void initView() {
        // 组件
        tv_explain = (TextView) findViewById(R.id.tv_explain);
        qb_to_order = (QMUIRoundButton) findViewById(R.id.qb_to_order);
        qb_back = (QMUIRoundButton) findViewById(R.id.qb_back);

        // 监听
        topbar = (QMUITopBarLayout) findViewById(R.id.topbar);
        qb_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                finish();
            }
        });
        // Both buttons use NoDoubleClickListener, so their actions go through onNoDoubleClick
        // rather than plain onClick.
        qb_to_order.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, WuYouCardOrderActivity.class);
                // orderNo stays null when the launching Intent had no such extra, and the order
                // screen then receives a null extra.
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
                // Finishing after startActivity takes this screen off the back stack, so pressing
                // Back on the order screen does not return here.
                finish();
            }
        });

        // 初始化逻辑
        Intent intent = getIntent();
        // The early return leaves tv_explain with its layout text, but the button listeners set
        // above are already in place.
        if (intent == null) return;
        if (intent.getStringExtra("orderNo") != null) {
            orderNo = intent.getStringExtra("orderNo");
        }
        // Checks run in order, so buyType "WuyouEntityCard" wins even when isGroupBuy is also "T".
        // equals is case-sensitive, so "t" falls through to the default text.
        if (intent.getStringExtra("buyType") != null && intent.getStringExtra("buyType").equals("WuyouEntityCard")) {
            tv_explain.setText("实体卡会在7天内发出，请关注物流信息");
        } else if (intent.getStringExtra("isGroupBuy") != null && intent.getStringExtra("isGroupBuy").equals("T")) {
            tv_explain.setText("您已购买成功，吾游卡的激活信息会发送至您的电子邮箱，注意查收");
        } else {
            tv_explain.setText("可前去订单领用消费");
        }
    }

    private void initTopBar() {
        // The left image button is added with id 0, and tapping it closes the screen just like
        // qb_back.
        topbar.addLeftImageButton(R.drawable.mp_fanhui_icon, 0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topbar.setBackgroundColor(getResources().getColor(R.color.white));
        topbar.setTitle("购买成功").setTextColor(getResources().getColor(R.color.black));
    }


    @Override
    public String getPageName() {
        return "CardBuySuccessActivity";
    }
}
