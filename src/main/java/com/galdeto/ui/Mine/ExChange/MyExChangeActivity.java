/*
 * Lets the user enter an exchange code to redeem a membership card. onCreate first requests the
 * card description text, which is kept in state and shown in tvState, then wires the views.
 * Tapping the button rejects an empty code with an inline error; otherwise the code is posted for
 * checking. On code 200 the parsed response goes to the handler, which opens
 * MyExChangeCardActivity for data type "wuyou" and MyExChangeNextActivity for any other type,
 * passing the code, state and whichever fields are present. A failed check shows the server's
 * message under the field with a red border until the text is edited, and code 1017 goes to the
 * application's login method.
 */
package com.galdeto.ui.Mine.ExChange;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.my.exchange.ResultExChange1Entity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的 -兑换会员卡  输入兑换码
 *
 *
 */
public class MyExChangeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvRight,tvTitle;
    private TextView tvNext;
    private ClearEditText etExchangeCode;
    private User user;
    private RelativeLayout rytButton;
    private TextView tvState;
    private String state;
    private TextView tvError;
    /**
     * The message id that the check callback sends to handler once the code is accepted.
     */
    private final static int MSG_CHECK_EXCHANGECODE_SUCCESS=1;
    /**
     * Starts empty and is replaced by the full parsed response each time a check returns 200.
     */
    private ResultExChange1Entity resultExChange1Entity=new ResultExChange1Entity();
    /**
     * Handles successful code checks on the thread that built the activity. If data is missing,
     * only a support toast is shown. The exchange code passed on is read from the input field when
     * the message is handled, not taken from the checked request.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_CHECK_EXCHANGECODE_SUCCESS:


                    if(Utils.isNull(resultExChange1Entity.getData())){
                        showToast("信息有误，请联系客服！");
                    }else if(resultExChange1Entity.getData().getType().equals("wuyou")){
                        Intent intent=new Intent();
                        intent.setClass(MyExChangeActivity.this,MyExChangeCardActivity.class);
                        intent.putExtra("exchangeCode",etExchangeCode.getText().toString());
                        if(!Utils.isNull(resultExChange1Entity.getData().getCardNum())){
                            intent.putExtra("cardNum",resultExChange1Entity.getData().getCardNum());
                        }
                        if(!Utils.isNull(resultExChange1Entity.getData().getWuyouAmount())){
                            intent.putExtra("wuyouAmount",resultExChange1Entity.getData().getWuyouAmount());
                        }
                        if(!Utils.isNull(resultExChange1Entity.getData().getSalePrice())){
                            intent.putExtra("salePrice",resultExChange1Entity.getData().getSalePrice());
                        }
                        // state holds the description text set by getCodeinfo. It is null until
                        // that request succeeds, and in that case the extra is left out.
                        if(!Utils.isNull(state)){
                            intent.putExtra("state",state);
                        }
                        startActivity(intent);
                        MyExChangeActivity.this.overridePendingTransition(R.anim.slide_right_in,
                                R.anim.slide_left_out);
                    }else {
                        Intent intent=new Intent();
                        intent.setClass(MyExChangeActivity.this,MyExChangeNextActivity.class);
                        intent.putExtra("exchangeCode",etExchangeCode.getText().toString());
                        if(!Utils.isNull(resultExChange1Entity.getData().getMainUrl())){
                            intent.putExtra("mainUrl",resultExChange1Entity.getData().getMainUrl());
                        }
                        if(!Utils.isNull(state)){
                            intent.putExtra("state",state);
                        }
                        startActivity(intent);
                        MyExChangeActivity.this.overridePendingTransition(R.anim.slide_right_in,
                                R.anim.slide_left_out);
                    }


                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exchange1);
        // The description request is sent before initView runs. Its callback writes to tvState,
        // which initView assigns later in this same onCreate.
        getCodeinfo();
        initView();
        initData();
    }

    private void initView(){
        tvTitle= (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("兑换会员卡");
        tvRight= (TextView) findViewById(R.id.tvRight);
        tvRight.setText("兑换记录");
        ivBack= (ImageView) findViewById(R.id.ivBack);
        etExchangeCode= (ClearEditText) findViewById(R.id.etExchangeCode);
        // The normal border is set first; the error paths swap in the red version, and the text
        // watcher restores this one.
        etExchangeCode.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_no_radius));
        tvNext= (TextView) findViewById(R.id.tvNext);
        rytButton= (RelativeLayout) findViewById(R.id.rytButton);
        tvState= (TextView) findViewById(R.id.tvState);
        tvError= (TextView) findViewById(R.id.tvError);
        tvError.setVisibility(View.GONE);
        rytButton.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);

        etExchangeCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the first edit after an error does any work: it hides the error text and
                // restores the normal border. While no error is showing, each change returns at
                // once.
                if (tvError.getVisibility()==View.GONE){
                    return;
                }
                tvError.setVisibility(View.GONE);
                etExchangeCode.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_no_radius));

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void initData(){

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvRight:
                Intent intent=new Intent();
                intent.setClass(this,MyExChangeRecordActivity.class);
                startActivity(intent);
                MyExChangeActivity.this.overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;
            // Only a completely empty string is caught here; text made of spaces passes and is
            // sent to the server as it is.
            case R.id.rytButton:
                String code=etExchangeCode.getText().toString();
                if(code==null||code.equals("")){
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText("兑换码不能为空");
                    etExchangeCode.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_no_radius_red));
                    return;
                }
                CheckExchangeCode(code);
                break;

        }
    }



    /**
     * Fetches the description text for the page. The data field is copied into state and tvState
     * without checking the response code. A missing code or data field throws JSONException, which
     * is only printed.
     */
    private void getCodeinfo(){
        user= UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", "" + user.getUserId());
        map.put("token", user.getToken());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.travel-club.example/user/cardDesc.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(MyExChangeActivity.this)) {
                    Toaster.showLong(MyExChangeActivity.this,"连接中，请稍后！");

                } else {
                    Toaster.showLong(MyExChangeActivity.this,"请检查你的网络");
                }
                UIHelper.closeLoadingDialog();

            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    System.out.println("兑换第一步返回信西："+responseInfo.result);
                    String code=jsonObject.getString("code");
                    String data=jsonObject.getString("data");
                    state=data;
                    tvState.setText(state);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
            }
        });
    }

    /*
       验证兑换码
     */
    private void CheckExchangeCode(String code){
        user= UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", "" + user.getUserId());
        // The code is added only when non-empty. The click handler has already rejected empty
        // input, so the key is normally present.
        if(!Utils.isNull(code)){
            map.put("code", code);
        }
        map.put("token", user.getToken());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.travel-club.example/user/checkExchangeCode.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(MyExChangeActivity.this)) {
                    Toaster.showLong(MyExChangeActivity.this,"连接中，请稍后！");

                } else {
                    Toaster.showLong(MyExChangeActivity.this,"请检查你的网络");
                }
                UIHelper.closeLoadingDialog();

            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String code=jsonObject.getString("code");
                    System.out.println("兑换第一步返回信西："+responseInfo.result);
                    // On code 200 the whole response is parsed into resultExChange1Entity, and
                    // navigation is left to the handler.
                    if(code!=null&&code.equals("200")){
                        Gson gson=new Gson();
                        resultExChange1Entity=gson.fromJson(responseInfo.result.toString(),ResultExChange1Entity.class);
                        Message message=new Message();
                        message.what=MSG_CHECK_EXCHANGECODE_SUCCESS;
                        handler.sendMessage(message);
                    }else {
                        LogUtils.e("登陆失败"+code);
                        // Code 1017 goes to the application's login method without showing any
                        // message. Any other code puts the server's message under the field and
                        // turns the border red, and the text watcher clears both on the next edit.
                        if (code.equals("1017")){
                            ConfigApplication.getInstanse().login(MyExChangeActivity.this);
                        }else {
                            String messages = jsonObject.getString("message");
                            tvError.setVisibility(View.VISIBLE);
                            tvError.setText(messages);
                            etExchangeCode.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_no_radius_red));
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
            }
        });
    }


    /**
     * When a finger lifts, its y position is measured from zero, the top of the view. Any lift
     * more than 150 pixels below the top hides the keyboard. Returning false reports the event as
     * not consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case  MotionEvent.ACTION_DOWN:
                // 当手指按下的时候
                int  y = (int)event.getY();
                break;
            case MotionEvent.ACTION_UP:
                //当手指抬起的时候
                int y1 = (int)event.getY();
                int offset = y1 - 0;
                if(Math.abs(offset)>150){
                    hideKeyboard();
                }

                break;
        }
        return false;
    };

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the page name from the runtime class name, for example MyExChangeActivityPage; a
     * subclass would report its own name.
     */
    public String getPageName() {
        return this.getClass().getSimpleName()+"Page";
    }
}
