/*
 * Edits or creates one delivery address and sends the result back to other screens by broadcast.
 * onCreate reads three Intent extras: the address id, the id of the address an order already uses
 * (myId) and a tags flag. It then registers a receiver for region picks, builds the views and,
 * when an id is present, loads the address so myHandler can fill the form (message 300). Saving
 * checks the form in onClick, then posts the fields with the region ids to the save endpoint;
 * deleting posts the loaded id with deleted=T to the same endpoint. Network callbacks hand success
 * to myHandler, whose 200 and 260 branches broadcast "useChoosePalnceListener" and finish the
 * screen.
 */
package com.galdeto.ui.Store.SetPlance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.store.setPlance.ResultEditAddressDetail;
import com.galdeto.entity.store.setPlance.ResultEditAddressKeep;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑收货地址
 */
public class EditAddressActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;

    /**
     * Tapping it runs the chain of form checks in onClick before anything is sent.
     */
    private TextView tvKeepOrder;


    /**
     * 联系人名字
     */
    private ClearEditText etConnectName;

    /**
     * 联系人号码
     */
    private ClearEditText etConnectTel;

    /**
     * 详细地址
     */
    private ClearEditText etPlance;

    /**
     * 省市县
     */
    private TextView cityName;
    private TextView provinceName;
    private TextView countyName;

    /**
     * 地址选择
     */
    private RelativeLayout rytPlance;
    /**
     * Region names from the last "usePlanceListener" broadcast that ContractStatusReceiver
     * handled.
     */
    private String first, second, third;
    /**
     * Region ids sent as province, city and county when saving. They are set by the detail load
     * (message 300) or by the receiver, whichever ran last, and are null when neither has run.
     */
    private String firstId, secondId, thirdId;


    /**
     * Registered in onCreate and unregistered in onDestroy, so region picks reach the labels only
     * while this screen exists.
     */
    private ContractStatusReceiver contractStatusReceiver;

    /**
     * The checkbox listener records the default choice only while this is false.
     */
    boolean isClickFix = false;

    private CheckBox cekBoxFix;

    /**
     * rytTolerant is hidden when the loaded address is already the default. rytDelect is shown
     * only in edit mode, when an id came with the Intent.
     */
    private RelativeLayout rytTolerant, rytDelect;


    /**
     * Default-address choice. With 0, isDefault is left out of the save request; 1 sends "T" and 2
     * sends "F". It stays 0 until the checkbox changes.
     */
    private int isUseFix = 0;
    private User user;
    private int userId;
    private String token;

    /**
     * All three come from the Intent: id is the address being edited (null when creating), myId is
     * the address an order currently uses, and tags is non-null when the screen was opened from
     * the order flow.
     */
    private String id, myId, tags;

    /**
     * Starts as an empty object, so toKeepPlacne and todelete can call getData() before the detail
     * load returns; they check the result with Utils.isNull.
     */
    private ResultEditAddressDetail resultEditAddressDetail = new ResultEditAddressDetail();
    /**
     * Replaced by the parsed save response before message 200 is posted, so case 200 can read the
     * saved address from it.
     */
    private ResultEditAddressKeep resultEditAddressKeep = new ResultEditAddressKeep();


    /**
     * Maximum length of the detailed address; the watcher on etPlance trims longer text to this
     * many characters.
     */
    private int num = 60;


    /**
     * Receives the messages that the network callbacks post: 200 after a save, 260 after a delete
     * and 300 after the detail load. It does the view updates and broadcasts for each.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 200:
                    // When the edited address is the one the order uses (id equals myId), the
                    // listener gets the saved values from the server response, including its id.
                    if (!Utils.isNull(id) && !Utils.isNull(myId)) {
                        if (myId.equals(id)) {
                            //使用订单选择地址
                            Intent mIntent = new Intent("useChoosePalnceListener");
                            mIntent.putExtra("myLinkMan", resultEditAddressKeep.getData().getLinkMan());
                            mIntent.putExtra("myLinkTel", resultEditAddressKeep.getData().getLinkTel());
                            mIntent.putExtra("myAddress", resultEditAddressKeep.getData().getAddress());
                            mIntent.putExtra("myId",resultEditAddressKeep.getData().getId());
                            sendBroadcast(mIntent);
                            finish();
                        }
                    }
                    // tags is set when this screen was opened from the order flow; the new address
                    // is sent back from the form fields and the region labels, which both the
                    // detail load and ContractStatusReceiver fill.
                    if (!Utils.isNull(tags)) {
                        Intent intent = new Intent("useChoosePalnceListener");
                        intent.putExtra("myLinkMan", etConnectName.getText().toString());
                        intent.putExtra("myLinkTel", etConnectTel.getText().toString());
                        // The address is the three region labels joined directly to the street
                        // text with no separator, e.g. labels "A", "B", "C" and street "D" give
                        // "ABCD".
                        intent.putExtra("myAddress", provinceName.getText().toString() + cityName.getText().toString() + countyName.getText().toString() + etPlance.getText().toString());
                        intent.putExtra("myId",resultEditAddressKeep.getData().getId());
                        sendBroadcast(intent);
                        finish();
                    }

                    showToast("保存地址成功");
                    finish();
                    break;

                case 260:
                    // When the deleted address is the one the order uses, the broadcast carries
                    // only the literal string "myId" under the myId key, unlike the save case,
                    // which sends the saved id.
                    if (!Utils.isNull(id) && !Utils.isNull(myId)) {

                        if (myId.equals(id)) {
                            //使用订单选择地址
                            Intent mIntent = new Intent("useChoosePalnceListener");
                            mIntent.putExtra("myId", "myId");
                            sendBroadcast(mIntent);
                            finish();
                        }
                    }
                    showToast("删除地址成功");
                    finish();
                    break;

                case 300:

                    // Without a parsed detail or its data, the form stays as the user left it.
                    if (Utils.isNull(resultEditAddressDetail))
                        return;

                    if (Utils.isNull(resultEditAddressDetail.getData()))
                        return;

                    Utils.setTextView(etConnectName, resultEditAddressDetail.getData().getLinkMan(), "", "");
                    Utils.setTextView(etConnectTel, resultEditAddressDetail.getData().getLinkTel(), "", "");
                    Utils.setTextView(etPlance, resultEditAddressDetail.getData().getStreet(), "", "");

                    Utils.setTextView(provinceName, resultEditAddressDetail.getData().getProvinceName(), "", "");
                    Utils.setTextView(cityName, resultEditAddressDetail.getData().getCityName(), "", "");
                    Utils.setTextView(countyName, resultEditAddressDetail.getData().getCountyName(), "", "");
                    // The stored address's region ids are kept, so a save without a new region
                    // pick sends the same province, city and county again.
                    firstId = resultEditAddressDetail.getData().getProvince();
                    secondId = resultEditAddressDetail.getData().getCity();
                    thirdId = resultEditAddressDetail.getData().getCounty();

                    // An address that is already the default hides the set-default row; any other
                    // address shows it.
                    if (resultEditAddressDetail.getData().getIsDefault().equals("T")) {
                        rytTolerant.setVisibility(View.GONE);
                    } else {
                        rytTolerant.setVisibility(View.VISIBLE);
                    }

                    break;
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and above the status bar is made translucent.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("usePlanceListener");
        contractStatusReceiver = new ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, intentFilter);
        setContentView(R.layout.activity_edit_address);
        // These extras are read before initView, because initView uses id to decide whether the
        // delete row is shown and initData uses it to decide whether to load.
        id = getIntent().getStringExtra("id");
        myId = getIntent().getStringExtra("myId");
        tags = getIntent().getStringExtra("tags");

        initView();

        // Must follow initView, since initData sets a listener on cekBoxFix, which initView looks
        // up.
        initData();
    }


    private void initData() {
        // Returns without a request when id is null, so a new address starts with an empty form.
        getPlaceDetail();
        // While isClickFix is false, each check change sets isUseFix to 1 (checked) or 2
        // (unchecked), which toKeepPlacne turns into isDefault.
        cekBoxFix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isOrChecked) {
                if (!isClickFix) {
                    if (isOrChecked) {
                        isUseFix = 1;
                    } else {
                        isUseFix = 2;
                    }
                }
            }
        });

    }

    private void initView() {
        etConnectName = (ClearEditText) findViewById(R.id.etConnectName);

        etConnectTel = (ClearEditText) findViewById(R.id.etConnectTel);

        etPlance = (ClearEditText) findViewById(R.id.etPlance);

        cityName = (TextView) findViewById(R.id.cityName);

        provinceName = (TextView) findViewById(R.id.provinceName);

        countyName = (TextView) findViewById(R.id.countyName);

        cekBoxFix = (CheckBox) findViewById(R.id.cekBoxFix);

        ivBack = (ImageView) findViewById(R.id.ivBack);

        tvKeepOrder = (TextView) findViewById(R.id.tvKeepOrder);

        rytPlance = (RelativeLayout) findViewById(R.id.rytPlance);

        rytTolerant = (RelativeLayout) findViewById(R.id.rytTolerant);

        rytDelect = (RelativeLayout) findViewById(R.id.rytDelect);

        // The delete row is offered only in edit mode; todelete also needs the loaded address id.
        if (!Utils.isNull(id)) {
            rytDelect.setVisibility(View.VISIBLE);
        } else {
            rytDelect.setVisibility(View.GONE);
        }


        rytPlance.setOnClickListener(this);
        tvKeepOrder.setOnClickListener(this);
        rytTolerant.setOnClickListener(this);

        rytDelect.setOnClickListener(this);

        ivBack.setOnClickListener(this);

        // Caps the detailed address at num characters as the user types or pastes.
        etPlance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Editable editable = etPlance.getText();
                // Example: a paste makes the text 65 characters long with the cursor at 65. The
                // text is cut to its first 60 characters and the cursor is clamped from 65 to 60;
                // a cursor already within the first 60 keeps its place.
                if (editable.length() > num) {
                    showToast("字数大于60个");
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, num);
                    // setText fires onTextChanged again, but the new text is at most num long, so
                    // this branch does not run a second time.
                    etPlance.setText(newStr);
                    // Read again because setText replaces the Editable; the old one is no longer
                    // the view's text.
                    editable = etPlance.getText();
                    //新字符串的长度
                    int newLen = editable.length();
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rytPlance:
                // Opens MyLocationActivity. The form's region labels change only through
                // ContractStatusReceiver, not through an activity result.
                startActivity(new Intent(this, MyLocationActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;

            case R.id.tvKeepOrder:
                // Checks run in this order and stop at the first failure with a toast: name
                // present and free of emoji, phone present and a valid mobile number, street
                // present, free of emoji and at least 5 characters, province label present. Only
                // then is the save request sent.
                String myName = etConnectName.getText().toString();
                if (myName == null || myName.equals("")) {
                    showToast("姓名不能为空");
                    return;
                }
                if (FormValidation.containsEmoji(myName)) {
                    showToast("存在非法字符，请重新输入！");
                    return;
                }

                String myTel = etConnectTel.getText().toString();
                if (myTel == null || myTel.equals("")) {
                    showToast("号码不能为空");
                    return;
                }
                if (!FormValidation.isMobileNO(myTel)) {
                    showToast("请输入正确的手机号码");
                    return;
                }

                String street = etPlance.getText().toString();
                if (street == null || street.equals("")) {
                    showToast("详细地址不能为空");
                    return;
                }
                if (FormValidation.containsEmoji(street)) {
                    showToast("存在非法字符，请重新输入！");
                    return;
                }

                // A street of 4 characters fails and 5 passes; the upper bound of 60 is enforced
                // by the text watcher.
                if (street.length() < 5) {
                    showToast("详细地址字数不能低于5个");
                    return;
                }
                // Only the province label is checked here; the city and county labels and the
                // region ids are not.
                String pcText = provinceName.getText().toString();
                if (pcText == null || pcText.equals("")) {
                    showToast("省市县不能为空");
                    return;
                }

                toKeepPlacne();

                break;

            case R.id.rytDelect:
                //刪除
                todelete();
                break;

            default:
                break;
        }
    }



    /**
     * Copies the picked region names into first, second and third and their ids into firstId,
     * secondId and thirdId, then shows the names in the labels; these ids replace any that the
     * detail load set.
     */
    class ContractStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("usePlanceListener")) {
                first = intent.getStringExtra("name1");
                second = intent.getStringExtra("name2");

                third = intent.getStringExtra("name3");

                firstId = intent.getStringExtra("nameId1");

                secondId = intent.getStringExtra("nameId2");

                thirdId = intent.getStringExtra("nameId3");

                Utils.setTextView(provinceName, first, "", "");
                Utils.setTextView(cityName, second, "", "");
                Utils.setTextView(countyName, third, "", "");
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        mContext.unregisterReceiver(contractStatusReceiver);
    }


    /**
     * Sends the form as a create (no id) or an update (id of the loaded address). Fields are read
     * from the views at call time, after onClick's checks have passed.
     */
    public void toKeepPlacne() {

        user = UserService.get(this);
        Map<String, String> params = new HashMap<String, String>();
        // The empty-string prefix turns the numeric userId into a string parameter.
        params.put("userId", "" + user.getUserId());
        params.put("token", user.getToken());

        // In edit mode the id sent comes from the loaded detail, not from the Intent; if the
        // detail has not loaded, the save is refused with a toast.
        if (!Utils.isNull(id)) {
            if (Utils.isNull(resultEditAddressDetail.getData())) {
                showToast("订单信息有误,请联系客服");
                return;
            }
            params.put("id", resultEditAddressDetail.getData().getId());
        }
        params.put("linkMan", etConnectName.getText().toString());
        params.put("linkTel", etConnectTel.getText().toString());
        params.put("province", firstId);
        params.put("city", secondId);
        params.put("county", thirdId);
        params.put("street", etPlance.getText().toString());

        // When the checkbox was never changed (isUseFix 0), no isDefault parameter is sent.
        if (isUseFix == 1) {
            params.put("isDefault", "T");
        } else if (isUseFix == 2) {
            params.put("isDefault", "F");
        }

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.shop-backend.example/shop/saveAddress.htm", Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("保存收货地址成功的结果=" + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        JSONObject json;
                        try {
                            json = new JSONObject(responseInfo.result);
                            String status = json.getString("code");
                            // Only code "200" counts as success. The body is parsed twice: once as
                            // a JSONObject to read the code, then with Gson into the result type.
                            if (status != null && status.equals("200")) {
                                Gson gson = new Gson();
                                resultEditAddressKeep = gson.fromJson(responseInfo.result, ResultEditAddressKeep.class);
                                Message message = new Message();
                                message.what = 200;
                                myHandler.sendMessage(message);
                            } else {
                                LogUtils.e("登陆失败" + status);
                                String msg = json.getString("message");
                                Toaster.showLong(EditAddressActivity.this, msg);
                                // For any other code the server's message is shown first. Code
                                // "1017" then also clears the stored user and opens LoginActivity,
                                // while this screen stays open.
                                if (status.equals("1017")) {
                                    UserService.delete(EditAddressActivity.this);
                                    Intent intent = new Intent(EditAddressActivity.this,
                                            LoginActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_right_in,
                                            R.anim.slide_left_out);
                                }
                            }

                        } catch (JSONException e) {
                            // A body that is not JSON, or that lacks "code" or "message", is only
                            // logged; the user sees no toast.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure shows a toast and nothing else changes.
                        Toaster.showLong(EditAddressActivity.this, "连接中，请稍后！");
                    }
                });


    }


    /**
     * Deletes by posting to the save endpoint again with deleted=T and the loaded address id. It
     * is refused when the detail has no data or no id.
     */
    public void todelete() {

        user = UserService.get(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", "" + user.getUserId());
        params.put("token", user.getToken());

        if (Utils.isNull(resultEditAddressDetail.getData()) || Utils.isNull(resultEditAddressDetail.getData().getId())) {
            showToast("订单信息有误,请联系客服");
            return;
        }

        params.put("id", resultEditAddressDetail.getData().getId());

        params.put("deleted", "T");

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.shop-backend.example/shop/saveAddress.htm", Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("删除订单的结果=" + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        JSONObject json;
                        try {
                            json = new JSONObject(responseInfo.result);
                            String status = json.getString("code");
                            if (status != null && status.equals("200")) {

                                Message message = new Message();
                                message.what = 260;
                                // The follow-up work happens in myHandler case 260.
                                myHandler.sendMessage(message);

                            } else {
                                LogUtils.e("登陆失败" + status);
                                String msg = json.getString("message");
                                Toaster.showLong(EditAddressActivity.this, msg);
                                if (status.equals("1017")) {
                                    UserService.delete(EditAddressActivity.this);
                                    Intent intent = new Intent(EditAddressActivity.this,
                                            LoginActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_right_in,
                                            R.anim.slide_left_out);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Toaster.showLong(EditAddressActivity.this, "连接中，请稍后！");
                    }
                });

    }


    /**
     * Fetches the address given by id from the show endpoint. The user is loaded and the base
     * params are built before the id check.
     */
    private void getPlaceDetail() {

        user = UserService.get(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", "" + user.getUserId());
        params.put("token", user.getToken());
        if (Utils.isNull(id))
            return;
        params.put("id", id);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.shop-backend.example/shop/showAddress.htm", Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("收货地址列表详情=" + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        JSONObject json;
                        try {
                            json = new JSONObject(responseInfo.result);
                            System.out.print("收货地址列表详情=" + responseInfo.result);
                            String status = json.getString("code");
                            if (status != null && status.equals("200")) {
                                Gson gson = new Gson();
                                // The parsed result is what toKeepPlacne and todelete later read
                                // the address id from.
                                resultEditAddressDetail = gson.fromJson(responseInfo.result, ResultEditAddressDetail.class);

                                if (Utils.isNull(resultEditAddressDetail)) {
                                    showToast("订单列表有误,请联系客服");
                                    return;
                                }
                                Message message = new Message();
                                message.what = 300;
                                myHandler.sendMessage(message);

                            } else {
                                LogUtils.e("登陆失败" + status);
                                String msg = json.getString("message");
                                // On a non-200 code the "data" field is read as well, and an empty
                                // string adds an extra toast before the server message. A missing
                                // "data" makes getString throw, which skips both toasts.
                                String msg1 = json.getString("data");

                                if (msg1.equals("")) {
                                    showToast("暂无收货地址");
                                }
                                Toaster.showLong(EditAddressActivity.this, msg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Picks one of two toasts based on HttpUtil.detect.
                        if (HttpUtil.detect(EditAddressActivity.this))
                            Toaster.showLong(EditAddressActivity.this, "连接中，请稍后！");
                        else
                            Toaster.showLong(EditAddressActivity.this, "请检查你的网络");

                        // The loading dialog is also closed on failure here, unlike in the save
                        // and delete callbacks.
                        UIHelper.closeLoadingDialog();
                    }
                });

    }

    @Override
    public String getPageName() {
        return null;
    }
}
