/*
 * Confirms a card activation: it reads a card detail object from the launching intent, shows a
 * discount line built from it, and offers buttons that open that card's detail screen or the home
 * screen.
 */
package com.galdeto.ui.WuYouCard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.galdeto.base.BaseActivity;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.HomeActivity;
import com.galdeto.wywldj.R;

public class ReceiveSuccessActivity extends BaseActivity {

    private RelativeLayout rl_back_home;
    private TextView tv_explain;
    private QMUITopBarLayout topbar;
    private MyCardDetailBean cardDetailBean;
    private RelativeLayout rl_back_card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_success);
        QMUIStatusBarHelper.translucent(this);
        initView();
        initTopBar();
    }

    private void initView() {
        topbar = findViewById(R.id.topbar);
        tv_explain = findViewById(R.id.tv_explain);
        rl_back_home = findViewById(R.id.rl_back_home);
        rl_back_card = findViewById(R.id.rl_back_card);

        Intent intent = getIntent();
        // Without a card detail extra, the method returns here, so the explanation text and both
        // buttons' listeners are never set; initTopBar still works afterwards because the top bar
        // was found first.
        if (intent.getSerializableExtra("cardDetail")!=null){
            cardDetailBean = (MyCardDetailBean) intent.getSerializableExtra("cardDetail");
        }
        if (cardDetailBean ==null){
            return;
        }

        // All three fields must be non-null, although only the discount type description and the
        // discount value appear in the HTML text, with the discount wrapped in a coloured font
        // tag; otherwise the layout's own text stays.
        if (cardDetailBean.getCardPrdDiscount() !=null && cardDetailBean.getCardPrdDiscountTypeDesc() !=null && cardDetailBean.getCardPrdDiscountType() !=null){
            tv_explain.setText(Html.fromHtml("去"+cardDetailBean.getCardPrdDiscountTypeDesc()+"消费享受"+"<font color='#4ebbc0'>"+cardDetailBean.getCardPrdDiscount()+"折</font>优惠哦"));
        }

        rl_back_card.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, MyCardDetailActivity.class);
                // The same detail object is forwarded under the same extra key, so the detail
                // screen receives what this screen received.
                intent.putExtra("cardDetail",cardDetailBean);
                startActivity(intent);
            }
        });
        rl_back_home.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(mContext, HomeActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initTopBar() {
        topbar.addLeftImageButton(R.drawable.btn_back_white, 0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topbar.setBackgroundColor(getResources().getColor(R.color.color_4e));
        topbar.setTitle("激活成功").setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public String getPageName() {
        return "ReceiveSuccessActivity";
    }
}
