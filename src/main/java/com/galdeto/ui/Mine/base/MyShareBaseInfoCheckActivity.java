/*
 * Shows the share-base activation details for the activation code passed in the launching intent,
 * and lets the user agree and continue, or cancel the binding. onCreate registers a receiver for
 * the "closeActivity" broadcast and reads the "code" extra. initView then wires the listeners, and
 * initData attaches the facilities adapter and starts getActivateInfo. That POST response is
 * parsed into checkEntity, and a message with what 200 is sent to handler, which fills every
 * TextView and the facilities list. The cancel link opens a confirmation popup whose confirm
 * button calls CancelActivate, and that call finishes the activity when the server answers "200".
 */
package com.galdeto.ui.Mine.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.galdeto.adapter.base.MyBaseTypeAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.sharebase.FacilitiesBean;
import com.galdeto.entity.sharebase.ResultShareBaseCheckEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.ShareAHoliday.ShareHolidayServicePactActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenteQualify;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShareBaseInfoCheckActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;//返回
    private RelativeLayout rltDefault;
    private TextView tvRoomType;
    private TextView tvBedType;
    private TextView tvDesc;
    private TextView tvAdd;
    private TextView tvUserName;
    private TextView tvSex;
    private TextView tvAge;
    private TextView tvTel;
    private TextView tvEmail;
    private TextView tvAddress;
    private TextView tvCertNo;
    private TextView tvUrgenName;
    private TextView tvUrgenTel;
    private TextView tvDepositStart;
    private TextView tvDeposit;
    private TextView tvShareNight;
    private TextView tvNight;
    private TextView tvServiceStart;
    private TextView tvServiceEnd;
    private TextView tvWuyouPoint;
    private TextView tvLvjuPoint;
    private WebView webView;
    private TextView tvCancel;
    private CheckBox cekBoxAgree;
    private Button btnOk;
    private MyBaseTypeAdapter myBaseType;
    private ListViewForScrollView lvTypeSet;
    /**
     * Backing list shared with myBaseType: initData hands this same instance to the adapter, and
     * handler clears and refills it. The ArrayList casts succeed because the field is created as
     * an ArrayList.
     */
    private List<FacilitiesBean> listFc = new ArrayList<FacilitiesBean>();

    private PopupWindowCenteQualify popupWindowCenteQualify;
    /**
     * Written by the getActivateInfo success callback just before the 200 message is sent, and
     * read only by handler.
     */
    private ResultShareBaseCheckEntity checkEntity;
    /**
     * Activation code from the intent extra "code". It is sent as the "id" parameter of both
     * requests and forwarded to ShareHolidayServicePactActivity, so a missing extra leaves it null
     * in all three places.
     */
    private String code;
    /**
     * Created when the activity is constructed, so it uses the looper of the thread that built the
     * activity. Messages sent to it from the request callback are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 200 is acted on, and getActivateInfo is the only sender, after checkEntity
            // has been set.
            if (msg.what == 200) {
                //设置
                if (Utils.isNull(checkEntity)) {
                    rltDefault.setVisibility(View.VISIBLE);
                    return;
                }
                if (Utils.isNull(checkEntity.getData())) {
                    rltDefault.setVisibility(View.VISIBLE);
                    return;
                }
                rltDefault.setVisibility(View.GONE);
                // Room type is trimmed only when present, so a null value reaches setTextView as
                // null instead of throwing.
                setTextView(tvRoomType, checkEntity.getData().getRoomType() == null ? null : checkEntity.getData().getRoomType().trim(), null, null);
                setTextView(tvBedType, checkEntity.getData().getBedType(), null, null);
                setTextView(tvDesc, checkEntity.getData().getDesc(), null, null);
                setTextView(tvUserName, checkEntity.getData().getUserName(), null, null);
                // The raw sex value is shown first and then replaced: "2" becomes 女 and "1"
                // becomes 男. Any other value, for example "0", stays as sent.
                setTextView(tvSex, checkEntity.getData().getSex(), null, null);
                if ("2".equals(checkEntity.getData().getSex())) {
                    setTextView(tvSex, "女", null, null);
                } else if ("1".equals(checkEntity.getData().getSex())) {
                    setTextView(tvSex, "男", null, null);
                }
                setTextView(tvAge, checkEntity.getData().getAge(), null, null);
                setTextView(tvTel, checkEntity.getData().getTelNum(), null, null);
                setTextView(tvEmail, checkEntity.getData().getEmail(), null, null);
                setTextView(tvAddress, checkEntity.getData().getAddress(), null, null);
                setTextView(tvCertNo, checkEntity.getData().getCertNo(), null, null);
                setTextView(tvUrgenName, checkEntity.getData().getUrgentName(), null, null);
                setTextView(tvUrgenTel, checkEntity.getData().getUrgentTelNum(), null, null);
                setTextView(tvDepositStart, checkEntity.getData().getDepositStart(), null, null);
                setTextView(tvDeposit, checkEntity.getData().getDepositEnd(), null, null);
                // The night counts and the two point balances pass their unit text as the last
                // setTextView argument, unlike the other fields, which pass null.
                setTextView(tvShareNight, checkEntity.getData().getShareNight(), null, "间/夜");
                setTextView(tvNight, checkEntity.getData().getNight(), null, "间/夜");
                setTextView(tvServiceStart, checkEntity.getData().getServiceStart(), null, null);
                setTextView(tvServiceEnd, checkEntity.getData().getServiceEnd(), null, null);
                setTextView(tvWuyouPoint, checkEntity.getData().getWuyouPoint(), null, "度假点");
                setTextView(tvLvjuPoint, checkEntity.getData().getLvjuPoint(), null, "旅居点");
                // Facilities are replaced only when the response carries them; otherwise the list
                // keeps whatever it held before.
                if (!Utils.isNull(checkEntity.getData().getFacilities())) {
                    listFc.clear();
                    listFc.addAll(checkEntity.getData().getFacilities());
                    myBaseType.change((ArrayList<FacilitiesBean>) listFc);
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before the layout is set and unregistered in onDestroy. Any
        // "closeActivity" broadcast sent while this screen exists finishes it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("closeActivity");
        contractStatusReceiver = new ContractStatusReceiver();
        registerReceiver(contractStatusReceiver, intentFilter);
        setContentView(R.layout.activity_my_share_base_info_check);
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        initView();
        initData();

    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        cekBoxAgree = (CheckBox) findViewById(R.id.cekBoxAgree);
        btnOk = (Button) findViewById(R.id.btnOk);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvRoomType = (TextView) findViewById(R.id.tvRoomType);
        tvBedType = (TextView) findViewById(R.id.tvBedType);
        lvTypeSet = (ListViewForScrollView) findViewById(R.id.lvTypeSet);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        tvAdd = (TextView) findViewById(R.id.tvAdd);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvSex = (TextView) findViewById(R.id.tvSex);
        tvAge = (TextView) findViewById(R.id.tvAge);
        tvTel = (TextView) findViewById(R.id.tvTel);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvCertNo = (TextView) findViewById(R.id.tvCertNo);
        tvUrgenName = (TextView) findViewById(R.id.tvUrgenName);
        tvUrgenTel = (TextView) findViewById(R.id.tvUrgenTel);
        tvDepositStart = (TextView) findViewById(R.id.tvDepositStart);
        tvDeposit = (TextView) findViewById(R.id.tvDeposit);
        tvShareNight = (TextView) findViewById(R.id.tvShareNight);
        tvNight = (TextView) findViewById(R.id.tvNight);
        tvServiceStart = (TextView) findViewById(R.id.tvServiceStart);
        tvServiceEnd = (TextView) findViewById(R.id.tvServiceEnd);
        tvWuyouPoint = (TextView) findViewById(R.id.tvWuyouPoint);
        tvLvjuPoint = (TextView) findViewById(R.id.tvLvjuPoint);
        // The agreement box starts unchecked; its listener below keeps btnOk's clickability and
        // background in step with later changes.
        cekBoxAgree.setChecked(false);
        cekBoxAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked makes the button clickable with the shapes_fankui_tc_man background;
                // unchecked makes it unclickable with the shapes_fankui_tc_hui background.
                if (isChecked) {
                    btnOk.setClickable(true);
                    btnOk.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
                } else {
                    btnOk.setClickable(false);
                    btnOk.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
                }
            }
        });
        tvCancel.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showCancel();
            }
        });
        btnOk.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The box is checked again here, so the pact screen opens only after agreement,
                // whatever btnOk's clickable state is.
                if (!cekBoxAgree.isChecked()) {
                    return;
                }
                // Continues to the service pact screen with the same activation code. This
                // activity stays open underneath.
                Intent intent = new Intent(MyShareBaseInfoCheckActivity.this, ShareHolidayServicePactActivity.class);
                intent.putExtra("code", code);
                startActivity(intent);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBack();
            }
        });
    }

    private void initData() {
        // The adapter starts on the empty listFc, so the list shows nothing until handler fills
        // it.
        myBaseType = new MyBaseTypeAdapter(this, (ArrayList<FacilitiesBean>) listFc);
        lvTypeSet.setAdapter(myBaseType);
        // Runs after initView, because the response path uses rltDefault, handler and the views
        // found there.
        getActivateInfo(code);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    /**
     * 展示取消绑定dialog
     */
    private void showCancel() {
        // A new popup is built on each tap, with itemDelete as its click listener. Its public
        // title and content views are set before it is shown, centred over the showPop view.
        popupWindowCenteQualify = new PopupWindowCenteQualify(this, itemDelete);
        setTextView(popupWindowCenteQualify.tvYuyueType, "温馨提示", null, null);
        setTextView(popupWindowCenteQualify.tvYuyueContent, "确定要取消绑定该度假屋嘛，取消绑定后原激活码仍然有效", null, null);
        popupWindowCenteQualify.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    private View.OnClickListener itemDelete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // rltCancel only closes the popup. rltReceipt starts the asynchronous cancel request
            // and closes the popup at once, before any response arrives.
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindowCenteQualify.dismiss();
                    break;
                case R.id.rltReceipt:
                    CancelActivate(code);
                    popupWindowCenteQualify.dismiss();

                    break;

            }
        }
    };

    /*
    *
    *获取度假人信息
    * */
    private void getActivateInfo(String code) {
        // Both requests take userId and token from the user stored by UserService. userId is
        // concatenated with "" to turn it into a string parameter.
        User user = UserService.get(this);
        String token = user.getToken();
        String userId = user.getUserId() + "";
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("token", token);
        params.put("id", code);
        HttpUtils http = new HttpUtils();
        // Form parameters built by Utils.generateRequestParams are posted to the getActivateInfo
        // endpoint.
        http.send(HttpRequest.HttpMethod.POST, "https://api.vacation-share.example/"
                + "shareAcc/getActivateInfo.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // When HttpUtil.detect returns true the toast asks the user to wait; otherwise it
                // asks them to check the network. Either way any loading dialog is closed.
                if (HttpUtil.detect(MyShareBaseInfoCheckActivity.this)) {
                    Toaster.showLong(MyShareBaseInfoCheckActivity.this, "连接中，请稍后！");
                } else {
                    Toaster.showLong(MyShareBaseInfoCheckActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                UIHelper.closeLoadingDialog();
                JSONObject object;
                try {
                    // Any JSONException, including a missing "code", "data" or "message" key read
                    // with getString, is caught below and only printed. In that case the screen is
                    // left unchanged.
                    object = new JSONObject(arg0.result);
                    System.out.println("校验激活获取信息码=" + arg0.result);
                    String resultcode = object.getString("code");
                    // Success requires the literal code "200". The full response body, not only
                    // "data", is then mapped by Gson into ResultShareBaseCheckEntity.
                    if (resultcode != null && resultcode.equals("200")) {
                        Gson gson = new Gson();
                        // When Utils.isNull accepts the "data" string, no message is sent and the
                        // placeholder is shown directly.
                        if (!Utils.isNull(object.getString("data"))) {
                            checkEntity = gson.fromJson(arg0.result, ResultShareBaseCheckEntity.class);
                            Message message = new Message();
                            message.what = 200;
                            handler.sendMessage(message);
                        } else {
                            rltDefault.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // Any code other than "200" shows the server's "message" text as a toast
                        // and reveals the placeholder.
                        LogUtils.e("登陆失败" + resultcode);
                        String msg = object.getString("message");
                        Toaster.showLong(MyShareBaseInfoCheckActivity.this, msg);
                        rltDefault.setVisibility(View.VISIBLE);
                        // Only the code "1017" also calls ConfigApplication's login with this
                        // activity.
                        if (resultcode.equals("1017")) {
                            ConfigApplication.getInstanse().login(MyShareBaseInfoCheckActivity.this);
                        }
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

    /*
    *
    *取消绑定
    * */
    private void CancelActivate(String code) {
        User user = UserService.get(this);
        String token = user.getToken();
        String userId = user.getUserId() + "";
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("token", token);
        params.put("id", code);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://api.vacation-share.example/"
                + "shareAcc/cancelActivate.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (HttpUtil.detect(MyShareBaseInfoCheckActivity.this)) {
                    Toaster.showLong(MyShareBaseInfoCheckActivity.this, "连接中，请稍后！");
                } else {
                    Toaster.showLong(MyShareBaseInfoCheckActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // The response follows the same code/message layout as getActivateInfo, and the
                // same JSONException handling applies.
                UIHelper.closeLoadingDialog();
                JSONObject object;
                try {
                    object = new JSONObject(arg0.result);
                    System.out.println("取消绑定=" + arg0.result);
                    String resultcode = object.getString("code");
                    // On "200" a toast confirms the cancellation and the activity closes,
                    // returning to the previous screen.
                    if (resultcode != null && resultcode.equals("200")) {
                        object.optString("data");
                        showToast("取消绑定成功!");
                        finish();
                    } else {
                        // On any other code the server message is shown and the screen stays open;
                        // "1017" also triggers login.
                        LogUtils.e("登陆失败" + resultcode);
                        String msg = object.getString("message");
                        Toaster.showLong(MyShareBaseInfoCheckActivity.this, msg);
                        if (resultcode.equals("1017")) {
                            ConfigApplication.getInstanse().login(MyShareBaseInfoCheckActivity.this);
                        }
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
        return "DingZhiFragmentPage";
    }

    private ContractStatusReceiver contractStatusReceiver;

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate. Without it the receiver would still be
        // registered after this activity is destroyed.
        unregisterReceiver(contractStatusReceiver);
        super.onDestroy();
    }

    /**
     * Inner receiver that finishes the enclosing activity. Its action check matches the filter
     * registered in onCreate, so only "closeActivity" reaches finish.
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("closeActivity")) {
                MyShareBaseInfoCheckActivity.this.finish();
            }
        }
    }
}
