/*
 * Shows a purchase-success screen with a title, a WebView loading a fixed promotional page, and
 * two buttons. One button opens MySpreadActivity and the other closes the screen. initView finds
 * and wires every view and configures the WebView through the base class; initData then loads the
 * page, so the order of these calls in onCreate matters. The share-panel rows all register this
 * activity as their click listener, but onClick acts only on the back icon.
 */
package com.galdeto.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.base.BaseActivity;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Mine.MySpreadActivity;
import com.galdeto.wywldj.R;

public class FirstBuyOkActivity extends BaseActivity implements View.OnClickListener {

    private Button btnGet, btnCancel;
    private TextView tvTitle;
    private ImageView ivBack;
    private WebView webView1;

    private RelativeLayout rltShare , rltHideShare,rltWeiXin,rltQQ,rltWeChatFriend,rltCopy,rltFaceToFace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_register_ok);
        initView();
        initData();
    }

    private void initView() {
        btnGet = (Button) findViewById(R.id.btnGet);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("购买成功");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        webView1 = (WebView)findViewById(R.id.webView1);

        btnGet.setText("我要分享");
        btnCancel.setText("我先逛逛");

        rltShare = (RelativeLayout) findViewById(R.id.rltShare);
        rltHideShare = (RelativeLayout) findViewById(R.id.rltHideShare);
        rltWeiXin = (RelativeLayout) findViewById(R.id.rltWeiXin);
        rltQQ = (RelativeLayout) findViewById(R.id.rltQQ);
        rltWeChatFriend = (RelativeLayout) findViewById(R.id.rltWeChatFriend);
        rltCopy = (RelativeLayout) findViewById(R.id.rltCopy);
        // The colour is ARGB: alpha 0xb0 (176 of 255, about 69% opaque) over black, which dims the
        // backdrop behind the share panel.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        rltHideShare.setBackgroundDrawable(dw);
        rltFaceToFace = (RelativeLayout)findViewById(R.id.rltFaceToFace);
        rltHideShare.setOnClickListener(this);
        rltWeiXin.setOnClickListener(this);
        rltQQ.setOnClickListener(this);
        rltWeChatFriend.setOnClickListener(this);
        rltCopy.setOnClickListener(this);
        rltFaceToFace.setOnClickListener(this);

        ivBack.setOnClickListener(this);

        // This must come before initData's setWebView call so the user agent and clients are in
        // place before the first load.
        initWebViewNoTitle(webView1,this);

        btnGet.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {

                ToMyspreadActivity();
            }
        });
        btnCancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        String url = "http://static.travel-site.example/wap/tg/gpimai.html";
        // Null formData means this screen adds no form fields of its own.
        setWebView(webView1,url,null,FirstBuyOkActivity.this);
    }

    /**
     * The activity finishes right after starting MySpreadActivity, so pressing back from there
     * skips this screen.
     */
    private void ToMyspreadActivity(){
        Intent intent = new Intent();
        intent.setClass(FirstBuyOkActivity.this, MySpreadActivity.class);
        startActivity(intent);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; clicks on the share rows fall through without effect.
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public String getPageName() {
        return "shareWxPage";
    }
}
