/*
 * Step of redeeming a membership card where an ID number is checked against the exchange code. It
 * shows the card image from the intent's mainUrl and a status text, and asks for the ID number. A
 * tap on the submit area checks that the field is filled, then CheckExchangeCodeCardNo posts
 * userId, code, idCard and token. A "200" reply is parsed and signalled to handler, which opens
 * MyExChangeEndActivity with the same exchangeCode and state. Errors are shown inline: tvError
 * becomes visible and the input border turns red, and the TextWatcher clears both on the next
 * edit.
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.my.exchange.ResultExChange2Entity;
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
 * 兑换会员卡
 */
public class MyExChangeNextActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvRight;
    private ClearEditText etCardNo;
    private TextView tvNext;
    private TextView tvState;
    private TextView tvError;
    private User user;

    private String exChangeCode;
    private String state;
    /**
     * URL of the card image, used only by initData.
     */
    private String mainUrl;

    private ResultExChange2Entity resultExChange2Entity = new ResultExChange2Entity();

    private ImageView ivCardPic;
    private RelativeLayout rytButton;

    /**
     * The only what code that handler reacts to.
     */
    private static final int MSG_CHECK_EXCHANGECODE_SUCCESS = 1;
    private DisplayImageOptions mOptions;

    /**
     * The image options are built once per activity. The default product drawable shows while
     * loading and for an empty URL, and images are cached in memory and on disk with EXIF
     * orientation considered.
     */
    public MyExChangeNextActivity() {
        mOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.home_pro_default)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .showImageForEmptyUri(R.drawable.home_pro_default).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exchange2);
        // The user loaded here is reloaded in CheckExchangeCodeCardNo before each request.
        user = UserService.get(MyExChangeNextActivity.this);
        Intent intent = getIntent();
        exChangeCode = intent.getStringExtra("exchangeCode");
        mainUrl = intent.getStringExtra("mainUrl");
        state = intent.getStringExtra("state");

        initView();
        initData();
    }

    private void initData() {
        // An empty mainUrl shows the default drawable set in mOptions.
        ImageLoader.getInstance().displayImage(mainUrl, ivCardPic, mOptions);
        tvState.setText(state);
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("兑换会员卡");
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvRight.setText("");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        etCardNo = (ClearEditText) findViewById(R.id.etCardNo);
        tvNext = (TextView) findViewById(R.id.tvNext);
        tvState = (TextView) findViewById(R.id.tvState);
        rytButton = (RelativeLayout) findViewById(R.id.rytButton);
        ivCardPic = (ImageView) findViewById(R.id.ivCardPic);
        tvError = (TextView) findViewById(R.id.tvError);

        // The screen starts with the normal border and no error, which is the same state the
        // TextWatcher restores.
        etCardNo.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_no_radius));
        tvError.setVisibility(View.GONE);

        rytButton.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        etCardNo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // While no error is shown there is nothing to undo, so ordinary typing leaves the
                // background alone; the first edit after an error hides the error and restores the
                // normal border.
                if (tvError.getVisibility() == View.GONE) {
                    return;
                }
                tvError.setVisibility(View.GONE);
                etCardNo.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_no_radius));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rytButton:
                String cardNo = etCardNo.getText().toString();
                // An empty field is reported inline, and no request is sent.
                if (cardNo.equals("") || cardNo == null) {
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText("请输入证件号码");
                    etCardNo.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_no_radius_red));
                    return;
                } else {
                    CheckExchangeCodeCardNo(cardNo);
                }
                break;
            default:
                break;
        }
    }

    // 校验 兑换码与证件号
    private void CheckExchangeCodeCardNo(String CardNo) {
        // The user is reloaded so that userId and token reflect what is stored when the request is
        // made.
        user = UserService.get(this);

        String url = "https://app.example/user/checkIdCard.htm";
        HttpUtils http = new HttpUtils();
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        // code and idCard are added only when Utils.isNull reports them present; userId and token
        // are always sent.
        if (!Utils.isNull(exChangeCode)) {
            map.put("code", exChangeCode);
        }
        if (!Utils.isNull(CardNo)) {
            map.put("idCard", CardNo);
        }
        map.put("token", user.getToken());

        http.send(HttpRequest.HttpMethod.POST, url,
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException paramHttpException, String paramString) {
                        // When HttpUtil.detect returns true the user sees a please-wait message,
                        // otherwise a check-your-network message.
                        if (HttpUtil.detect(MyExChangeNextActivity.this)) {
                            Toaster.showLong(MyExChangeNextActivity.this, "连接中，请稍后！");
                        } else {
                            Toaster.showLong(MyExChangeNextActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> paramResponseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jobj = new JSONObject(paramResponseInfo.result);
                            String code = jobj.getString("code");

                            // Only a "code" of "200" counts as a match; the parsed body is stored
                            // in resultExChange2Entity before handler is signalled.
                            if (null != code && code.equals("200")) {
                                Gson gson = new Gson();
                                resultExChange2Entity = gson.fromJson(paramResponseInfo.result, ResultExChange2Entity.class);

                                Message msg = new Message();
                                msg.what = MSG_CHECK_EXCHANGECODE_SUCCESS;
                                handler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = jobj.getString("message");
                                // Code 1017 hands over to ConfigApplication's login and shows no
                                // inline error.
                                if (code.equals("1017")) {
                                    ConfigApplication.getInstanse().login(MyExChangeNextActivity.this);
                                    return;
                                }
                                // Any other failure shows the server's message under the field and
                                // turns the border red, the same state an empty field produces.
                                tvError.setVisibility(View.VISIBLE);
                                tvError.setText(message);

                                etCardNo.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_no_radius_red));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_CHECK_EXCHANGECODE_SUCCESS:
                    Intent intent = new Intent();
                    intent.setClass(MyExChangeNextActivity.this,
                            MyExChangeEndActivity.class);
                    // The next screen gets only exchangeCode and state, the same extras this
                    // screen was started with.
                    intent.putExtra("exchangeCode", exChangeCode);
                    intent.putExtra("state", state);

                    // This activity is not finished, so it stays on the back stack under
                    // MyExChangeEndActivity.
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                    break;
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int y_dwon = 0;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                y_dwon = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                int y_up = (int) event.getY();
                int tag = Math.abs(y_up - y_dwon);
                if (tag > 150) {
                    hideKeyboard();
                }
                break;
        }
        // Returns false so the event is not consumed; when the two y values differ by more than
        // 150 pixels, the inherited hideKeyboard is called.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageName() {
        // Identifier this screen supplies for BaseActivity's getPageName.
        return "exChangenextPage";
    }
}
