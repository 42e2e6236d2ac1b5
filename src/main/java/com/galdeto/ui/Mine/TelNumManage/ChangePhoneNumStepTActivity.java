/*
 * Collects a real name and ID card number for a phone-number change, checks them locally, then
 * posts them with the stored user's id and token. On server code "200", onSuccess sends
 * MSG_WHAT_CHANGE_SUCCESS to the handler. The handler opens ChangePhoneNumStepTHActivity with
 * oldTelUseful set to "T" and closes this screen. Every other outcome ends in a toast and leaves
 * the form open for another try.
 */
package com.galdeto.ui.Mine.TelNumManage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改手机号：校验姓名与身份证号
 */
public class ChangePhoneNumStepTActivity extends BaseActivity implements
        View.OnClickListener
{
    private ImageView ivBack;
    private ClearEditText etName;
    private ClearEditText etCardNo;
    private Button btnSaveAdd;
    private User user;
    /**
     * Message code shared by onSuccess, which sends it, and the handler, which reacts only to this
     * value.
     */
    private final static int MSG_WHAT_CHANGE_SUCCESS = 1;
    /**
     * Built with the no-argument constructor during field initialisation, so it is bound to the
     * looper of the thread that creates the activity.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if(msg.what == MSG_WHAT_CHANGE_SUCCESS){
                Intent intent = new Intent(ChangePhoneNumStepTActivity.this,ChangePhoneNumStepTHActivity.class);
                // Passes the flag "T" to the next step under the key oldTelUseful.
                intent.putExtra("oldTelUseful","T");
                startActivity(intent);
                // Finishing removes the form from the back stack, so going back from the next step
                // skips it.
                finish();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_change_phone_t);
        user = UserService.get(this);
        initView();
        initData();
    }

    private void initView()
    {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        etName = (ClearEditText) findViewById(R.id.etName);
        etCardNo = (ClearEditText) findViewById(R.id.etCardNo);
        btnSaveAdd = (Button) findViewById(R.id.btnSaveAdd);


        // Back taps go to this activity's onClick, which matches the view id.
        ivBack.setOnClickListener(this);

        btnSaveAdd.setOnClickListener(new NoDoubleClickListener()
        {
            @Override
            protected void onNoDoubleClick(View v)
            {
                // Trimming makes whitespace-only input empty before the Utils.isNull checks below.
                String name = etName.getText().toString().trim();
                String cardNo = etCardNo.getText().toString().trim();                   //获得输入框的身份证号
                // Checks run in order (name, empty card number, card format), and the first
                // failure toasts and returns, so only one message shows per tap.
                if (Utils.isNull(name))
                {
                    showToast("请输入姓名");
                    return;
                }
                if (Utils.isNull(cardNo))
                {
                    showToast("请输入身份证号");
                    return;
                }
                // Format is judged by FormValidation.isShenfenzheng; only input it accepts reaches
                // the network call.
                if (!FormValidation.isShenfenzheng(cardNo))
                {
                    showToast("请输入正确的身份证号");
                    return;
                }
                getCheckNum(name,cardNo);
            }
        });
    }

    private void getCheckNum(String name,String cardNo)
    {
        // The user is reloaded here, so the request uses the credentials stored at tap time rather
        // than those read in onCreate.
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        map.put("realName", name);
        map.put("certNo", cardNo);
        HttpUtils httpUtils = new HttpUtils();
        // Sends realName and certNo as POST parameters along with userId and token.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.holiday.example/user/checkCertNo.htm", Utils.generateRequestParams(map),
                new RequestCallBack<String>()
                {
                    @Override
                    public void onStart()
                    {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg)
                    {
                        // HttpUtil.detect chooses between the "connecting" and "check your
                        // network" toasts; the loading dialog is closed either way.
                        if (HttpUtil.detect(ChangePhoneNumStepTActivity.this)) {
                            showToast("连接中，请稍后！");
                        } else {
                            showToast("请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo)
                    {
                        // The dialog is closed before parsing, so it closes even when the code is
                        // not "200" or the JSON is malformed.
                        UIHelper.closeLoadingDialog();
                        JSONObject obj = null;
                        try
                        {
                            obj = new JSONObject(responseInfo.result);
                            // A missing "code" throws JSONException, which is only printed, so the
                            // user sees no message.
                            String str = obj.getString("code");
                            if (str != null && str.equals("200"))
                            {
                                Message msgw = new Message();
                                msgw.what = MSG_WHAT_CHANGE_SUCCESS;
                                handler.sendMessage(msgw);
                            }
                            else
                            {
                                // Logs the failing code, then shows the server's "message" text.
                                LogUtils.e("获取校验码失败" + str);
                                String msg = obj.getString("message");
                                showToast(msg);
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.ivBack)
        {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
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

    @Override
    public String getPageName()
    {
        return "ChangeTelStepOActivityPage";
    }

    private void initData()
    {

    }
}
