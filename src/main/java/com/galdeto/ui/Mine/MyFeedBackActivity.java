/*
 * Collects a feedback text and a phone number and posts them to the server. initView wires up the
 * back button, the submit button, and a tap area that focuses the text box and toggles the soft
 * keyboard, and a watcher hides the hint label while the box holds text. Tapping submit checks
 * that the text is non-empty and that the phone number passes FormValidation.isMobileNO, then
 * toSaveFeedBackInfo sends the POST. A reply with code 200 posts a message to myHandler, which
 * shows a success toast and closes the screen. Any other code shows the server's message, and
 * network failures show a toast chosen by HttpUtil.detect.
 */
package com.galdeto.ui.Mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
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
 * 意见反馈类
 */
public class MyFeedBackActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    private Button btnComment;
    private EditText etFeedBack;
    private User user;
    private String userId,token;
    ImageView ivContent;
    /**
     * Universal Image Loader display options that use the home_base_default drawable while loading
     * and for empty URIs, with memory and disk caching and EXIF orientation applied.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();

    private TextView tv_hint;
    private ClearEditText etPhone;
    private RelativeLayout rly1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_feedback);
        // UserService.get must return a user, because its id and token are read right away.
        user = UserService.get(this);
        userId = user.getUserId()+"";
        token = user.getToken();
        initView();
        initData();
    }

    private void initData() {

    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("意见反馈");

        tv_hint = (TextView) findViewById(R.id.tv_hint);
        etPhone = (ClearEditText) findViewById(R.id.etPhone);
        etFeedBack = (EditText) findViewById(R.id.etFeedBack);
        btnComment = (Button) findViewById(R.id.btnComment);

        rly1 = (RelativeLayout) findViewById(R.id.rly1);

        btnComment.setOnClickListener(this);
        rly1.setOnClickListener(this);

        etFeedBack.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint label acts as a placeholder: it is hidden as soon as the box holds any
                // character and shown again when the box is emptied, so deleting the last
                // character makes it visible.
                if (s.length()!=0){
                    tv_hint.setVisibility(View.GONE);
                }else {
                    tv_hint.setVisibility(View.VISIBLE);
                }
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
            case R.id.btnComment:
                // The checks run in order and stop at the first failure, so at most one toast
                // appears: first empty feedback, then an empty phone, then a phone that isMobileNO
                // rejects. A feedback made only of spaces is not empty and passes.
                if (etFeedBack.getText().toString().equals("")){
                    showToast("内容不能为空");
                    return;
                }
                if (etPhone.getText().toString().equals("") || etPhone.getText() == null){
                    showToast("请输入电话号码");
                    return;
                }
                if (!FormValidation.isMobileNO(etPhone.getText().toString())){
                    showToast("请输入正确电话号码");
                    return;
                }
                // Both texts are read again here and sent as typed, without trimming.
                toSaveFeedBackInfo(etFeedBack.getText().toString(),etPhone.getText().toString());
                break;

            case R.id.rly1:
                // The box is made focusable in touch mode before requestFocus, so a tap on the
                // surrounding rly1 area moves focus into it; toggleSoftInput then shows or hides
                // the keyboard depending on its current state.
                etFeedBack.setFocusable(true);
                etFeedBack.setFocusableInTouchMode(true);
                etFeedBack.requestFocus();
                InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Here etFeedBack is the feedback string and hides the field of the same name; only content
     * and telNum are put into the request.
     */
    private void toSaveFeedBackInfo(String etFeedBack,String telNum) {
        Map<String, String> alParams = new HashMap<String, String>();
        alParams.put("content", ""+etFeedBack);
        alParams.put("telNum", telNum);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.vacation.example/userSuggestion.htm",
                Utils.generateRequestParams(alParams),
                new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (HttpUtil.detect(MyFeedBackActivity.this)) {
                    Toaster.showLong(MyFeedBackActivity.this, "连接中，请稍后！");
                } else {
                    Toaster.showLong(MyFeedBackActivity.this, "请检查你的网络");
                }
                // The loading dialog is closed on failure here and on success in onSuccess.
                UIHelper.closeLoadingDialog();
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                JSONObject object = null;
                try {
                    object = new JSONObject(responseInfo.result);
                    System.out.print("意见反馈="+ responseInfo.result);
                    String code = object.getString("code");
                    // Only code 200 counts as success, and it is reported through myHandler rather
                    // than acted on inside the callback.
                    if (code != null && code.equals("200")) {
                        //传说中的成功
                        Message msg = new Message();
                        msg.what = MSG_COMMENT_FEED_BACK_SUCCESS;
                        myHandler.sendMessage(msg);
                    } else {
                        LogUtils.e( "登陆失败" + code);
                        // For any other code the server's message field is shown; if message is
                        // missing, getString throws and control moves to the catch below.
                        String message = object.getString("message");
                        Toaster.showLong(MyFeedBackActivity.this, message);
                    }
                } catch (JSONException e) {
                    // A body that is not JSON prints only a stack trace: the user sees no toast
                    // and the screen stays open.
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Value 1, the one message code that myHandler acts on.
     */
    private static final int MSG_COMMENT_FEED_BACK_SUCCESS = 0x0001;
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            // On success the toast is shown and finish closes the screen, returning the user to
            // the previous one.
            if (msg.what == MSG_COMMENT_FEED_BACK_SUCCESS) {
                showToast("意见反馈成功！");
                finish();
            }
        };
    };

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }
    @Override
    public String getPageName() {
        // Fixed page name this screen returns through BaseActivity's getPageName.
        return "MtFeedBackPage";
    }

}
