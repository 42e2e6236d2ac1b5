/*
 * Screen where the user picks how many jifen to turn into 度假点 at 100 to 1, then confirms and posts
 * the exchange. The starting balance comes from the launching intent. The plus and minus buttons
 * and a text watcher keep three views in step: the amount in et_point_need, the remaining balance
 * in tv_point_left and the converted result in tv_get_dujiadian. The exchange button opens a
 * confirmation popup whose confirm action sends the request, and a 200 response hands the new
 * balances to ExChangeSuccess.
 */
package com.galdeto.myPoint;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.popupwindow.PopupWindowCenterBackLogin;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExChangePoint extends BaseActivity {

    /**
     * Amount of jifen to exchange; the text watcher turns an empty field into 0 and caps values
     * above totalJiFen.
     */
    private EditText et_point_need;
    /**
     * Shows totalJiFen minus the amount; the plus button reads its text back to decide how far to
     * step.
     */
    private TextView tv_point_left;
    private TextView tv_get_dujiadian;
    private TextView tv_minus;
    private TextView tv_add;
    private RelativeLayout rl_exchange;
    /**
     * Balance from the jifen extra; it never changes while the screen is open, and every remaining
     * value is derived from it.
     */
    private int totalJiFen;
    /**
     * wuyou balance from the intent, used only to compute the balance passed on after a successful
     * exchange.
     */
    private String totalWuyou;
    private LinearLayout ll_allview;
    /**
     * Recreated on every tap of the exchange button; itemClick dismisses whichever instance was
     * built last.
     */
    private PopupWindowCenterBackLogin popupWindowExChangePoint;
    private ImageView iv_back;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT)//设置状态栏颜色与背景图片颜色一致
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); }
        setContentView(R.layout.activity_ex_change_point);
        // initView must run first, because initData attaches listeners to the views it looks up
        // and writes into them.
        initView();
        initData();
    }

    private void initView() {
        et_point_need = (EditText) findViewById(R.id.et_point_need);
        // Puts the cursor after any preset text in the field.
        et_point_need.setSelection(et_point_need.getText().length());
        tv_point_left = (TextView) findViewById(R.id.tv_point_left);
        tv_get_dujiadian = (TextView) findViewById(R.id.tv_get_dujiadian);
        tv_minus = (TextView) findViewById(R.id.tv_minus);
        tv_add = (TextView) findViewById(R.id.tv_add);
        rl_exchange = (RelativeLayout) findViewById(R.id.rl_exchange);
        ll_allview = (LinearLayout) findViewById(R.id.ll_allview);
        iv_back = (ImageView) findViewById(R.id.iv_back);
    }

    private void initData() {
        Intent intent = getIntent();
        // parseInt throws NumberFormatException if the jifen extra is missing or not a whole
        // number, so the launcher has to send it as a digit string.
        totalJiFen = Integer.parseInt(intent.getStringExtra("jifen"));
        totalWuyou = intent.getStringExtra("wuyou");
        // Nothing is exchanged yet, so the remaining balance starts at the full total.
        tv_point_left.setText(totalJiFen+"");
        tv_minus.setClickable(true);
        tv_add.setClickable(true);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Steps by 100 only while at least 100 points remain, e.g. total 350 and amount
                // 200: 150 left, so the amount becomes 300, 50 are left and the result is 3.0点.
                if(Integer.parseInt(tv_point_left.getText().toString())>=100){
                    int needjifen = Integer.parseInt(et_point_need.getText().toString())+100;
                    et_point_need.setText(needjifen+"");
                    tv_point_left.setText((totalJiFen-needjifen)+"");
                    tv_get_dujiadian.setText((needjifen/100.0)+"点");
                }else if(Integer.parseInt(tv_point_left.getText().toString())>=0&&Integer.parseInt(tv_point_left.getText().toString())<100){
                    et_point_need.setText(totalJiFen+"");
                    tv_point_left.setText("0");
                    tv_get_dujiadian.setText((totalJiFen/100.0)+"点");
                }
            }
        });
        tv_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Subtracts 100 while the amount is at least 100; amounts from 1 to 99 drop to 0,
                // and an amount of 0 is left as it is.
                if(Integer.parseInt(et_point_need.getText().toString())>=100){
                    int needjifen = Integer.parseInt(et_point_need.getText().toString())-100;
                    et_point_need.setText(needjifen+"");
                    tv_point_left.setText((totalJiFen-needjifen)+"");
                    tv_get_dujiadian.setText((needjifen/100.0)+"点");
                }else if(Integer.parseInt(et_point_need.getText().toString())<100&&Integer.parseInt(et_point_need.getText().toString())>0){
                    et_point_need.setText("0");
                    tv_point_left.setText(totalJiFen+"");
                    tv_get_dujiadian.setText(0+"点");
                }
            }
        });
        rl_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text watcher replaces an empty field with 0, so 0 is the only no-amount case
                // to catch here.
                if(et_point_need.getText().toString().equals("0")){
                    Toast.makeText(ExChangePoint.this,"请输入要兑换的积分",Toast.LENGTH_SHORT).show();
                }else{
                    // The round trip through parseInt drops leading zeros, e.g. 0250 becomes 250,
                    // shown in the message as 2.5度假点 in red.
                    String needjifen = Integer.parseInt(et_point_need.getText().toString())+"";
                    String text = "确定要将"+needjifen+"积分兑换成<font color=\"#ff0000\">"+(Double.parseDouble(needjifen)/100)+"度假点</font>吗？";
                    // A new popup is built on each tap with itemClick as its listener; its title,
                    // buttons and HTML message are filled in before it is centred over ll_allview.
                    popupWindowExChangePoint = new PopupWindowCenterBackLogin(ExChangePoint.this,itemClick, "5555");
                    popupWindowExChangePoint.tvYuyueContent.setText(Html.fromHtml(text));
                    popupWindowExChangePoint.tvYuyueType.setText("温馨提示");
                    popupWindowExChangePoint.btnCancel.setText("取消");
                    popupWindowExChangePoint.btnGo.setText("确定");
                    popupWindowExChangePoint.showAtLocation(ll_allview, Gravity.CENTER, 0, 0);

                }
            }
        });
        et_point_need.addTextChangedListener(new TextWatcher() {
            // Amount read at each change, or 0 when the field is empty; it is compared with
            // totalJiFen to choose a branch.
            private int needCheck;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(et_point_need.getText().toString().equals("")){
                    needCheck = 0;
                }else{
                    needCheck = Integer.parseInt(et_point_need.getText().toString());
                }
                // An amount in range just refreshes the two derived views, e.g. total 350 and
                // typed 120: 230 left, 1.2点.
                if(!et_point_need.getText().toString().equals("")&&needCheck<=totalJiFen){
                    int  needjifen = Integer.parseInt(et_point_need.getText().toString());
                    tv_point_left.setText((totalJiFen-needjifen)+"");
                    tv_get_dujiadian.setText((needjifen/100.0)+"点");
                }else if(et_point_need.getText().toString().equals("")){
                    et_point_need.setText("0");
                    tv_point_left.setText(totalJiFen+"");
                    tv_get_dujiadian.setText("0点");
                }else if(needCheck>totalJiFen){
                    et_point_need.setText(totalJiFen+"");
                    tv_point_left.setText("0");
                    tv_get_dujiadian.setText((totalJiFen/100.0)+"点");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Sends the exchange for the amount currently in et_point_need; it is called only from the
     * popup's confirm button.
     */
    private void ConfirmToExChange() {
        // Returns without any message when Utils.isNull reports no phone number for the current
        // user.
        if(Utils.isNull(UserService.get(this).getTelNum())){
            return;
        }else {
            HttpUtils httpUtils = new HttpUtils();
            Map<String,String> params = new HashMap<String,String>();
            User user = UserService.get(ExChangePoint.this);
            params.put("userId",""+user.getUserId());
            params.put("token",user.getToken());
            // The amount is sent as the raw field text, not the parsed value used in the popup
            // message.
            params.put("amount",et_point_need.getText().toString());

            httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/account/coinExchangeWuyou.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    // The loading dialog stays up until onFailure or onSuccess closes it.
                    UIHelper.showLoadingDialog(ExChangePoint.this, "兑换中...");
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // The message shown depends on HttpUtil.detect; either way the loading dialog
                    // is closed afterwards.
                    if (HttpUtil.detect(ExChangePoint.this)) {
                        UIHelper.show(ExChangePoint.this, "连接中，请稍后");
                    } else {
                        UIHelper.show(ExChangePoint.this, "请检查你的网络");
                    }
                    UIHelper.closeLoadingDialog();
                }

                @Override
                public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                    UIHelper.closeLoadingDialog();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(stringResponseInfo.result);
                        String code = jsonObject.getString("code");
                        // Only code 200 counts as success; any other code shows the server's
                        // message instead.
                        if (code != null && code.equals("200")) {
                            Intent  intent = new Intent();
                            intent.setClass(ExChangePoint.this,ExChangeSuccess.class);
                            // The remaining jifen shown on screen is handed on as the new point
                            // balance.
                            intent.putExtra("jifen",tv_point_left.getText().toString());
                            // The new wuyou balance is the old one plus amount/100, e.g. 3.5 and
                            // 250 give 6.0. parseDouble throws if the wuyou extra was missing.
                            intent.putExtra("wuyou",(Double.parseDouble(totalWuyou)+Double.parseDouble(et_point_need.getText().toString())/100)+"");
                            startActivity(intent);
                            // Finishing here removes this screen from the back stack behind the
                            // success screen.
                            finish();
                        }else{
                            String message = jsonObject.getString("message");
                            Toaster.showLong(ExChangePoint.this,message);
                            ConfigApplication.getInstanse().setActivityJumb(code,ExChangePoint.this);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    /**
     * Shared by every popup instance; it acts on popupWindowExChangePoint, which is always set
     * before any popup is shown.
     */
    private View.OnClickListener itemClick = new View.OnClickListener() {// 实现监听器
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindowExChangePoint.dismiss();
                    break;
                case R.id.rltGo:
                    // The request runs asynchronously, so the popup closes at once while the
                    // loading dialog from onStart takes over.
                    ConfirmToExChange();
                    popupWindowExChangePoint.dismiss();
                    break;
            }
        }
    };
}
