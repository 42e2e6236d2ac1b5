/*
 * Shows the detail of one shared holiday-home account, picked by the "code" and "name" intent
 * extras. onCreate registers a receiver for the "closeActivity" action, binds the views, then
 * initData attaches the facilities adapter and posts the detail request with the logged-in user's
 * id and token. A successful reply is parsed with Gson into checkEntity and passed to the handler
 * as a message with what 200; the handler copies the per-year entries into listTag and initTag
 * builds one year tab for each. Choosing a tab redraws the page from that year's entry through
 * initManView. The agreement check box decides whether the confirm button can be clicked, and that
 * button opens the service pact screen with the same code.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.galdeto.entity.sharebase.ResultShareBaseDetailEntity;
import com.galdeto.entity.sharebase.ResultShareBaseDetailEntity1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.ShareAHoliday.ShareHolidayServicePactActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenterWeb;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also implements View.OnClickListener, but its onClick switch has only a default branch, so every
 * view it might receive falls through.
 */
public class MyShareBaseInfoDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Apart from tvTitle (the name extra) and tvPtfwxx (a year), these are filled by initManView
     * from the year entry currently selected.
     */
    private TextView tvTitle, tvPtfwxx, tvBaseName, tvInPoint, tvHasPoint, tvNoChange, tvChange, tvChangeDays, tvNoChangeDays, tvWhatZzqy, tvDuHuanPoint,
            tvUserName, tvSex, tvAge, tvTel, tvEmail, tvAddress, tvCertNo, tvUrgenName, tvUrgenTel,
            tvDepositStart, tvDeposit, tvShareNight, tvNight, tvServiceStart, tvServiceEnd,
            tvWuyouPoint, tvLvjuPoint, tvRoomType, tvBedType, tvDesc;
    private ImageView ivBack, ivZzzked;
    private HorizontalScrollView id_horizontalScrollView;
    RadioGroup rg_nav_content;
    /**
     * Width of one year tab, one fifth of the screen width: a 1080 px wide screen gives 216 px, so
     * five tabs span one screen width.
     */
    private int indicatorWidth;
    /**
     * The year button now checked. Each button sits inside its own inflated LinearLayout rather
     * than directly in the RadioGroup, and RadioGroup only links RadioButtons that are its direct
     * children, so the tab click handler must uncheck this one itself.
     */
    private RadioButton rbtLast = null;
    /**
     * Year buttons in listTag order, rebuilt by each initTag call.
     */
    private List<RadioButton> listrbt = new ArrayList<RadioButton>();
    private LayoutInflater mInflater;
    private String name;
    private RelativeLayout rlt1;
    private LinearLayout lyt1, lytYeZhu;
    private CheckBox cekBoxAgree;
    private Button btnOk;
    private ListViewForScrollView lvTypeSet;
    private MyBaseTypeAdapter myBaseType;//房型设施适配器
    private WebView webView;
    /**
     * Account code from the intent; it is sent as the "code" request parameter and passed on to
     * the list and pact screens.
     */
    private String code;
    /**
     * Per-year entries from the response data; an entry's index is also the id of its radio
     * button.
     */
    private List<ResultShareBaseDetailEntity1> listTag = new ArrayList<>();
    /**
     * Whole parsed response; written in onSuccess before the message is sent, then read by the
     * handler.
     */
    private ResultShareBaseDetailEntity checkEntity;
    /**
     * Backing list shared with myBaseType; initManView replaces its contents in place and then
     * tells the adapter.
     */
    private List<FacilitiesBean> listFc = new ArrayList<>();
    /**
     * 注册广播
     */
    private ContractStatusReceiver contractStatusReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so each created instance holds exactly
        // one registration.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(
                "closeActivity");
        contractStatusReceiver = new ContractStatusReceiver();
        registerReceiver(contractStatusReceiver, intentFilter);
        setContentView(R.layout.activity_my_share_base_detail);
        mInflater = LayoutInflater.from(this);
        // Both extras are read before initView, which puts name into the title.
        code = getIntent().getStringExtra("code");
        name = getIntent().getStringExtra("name");
        initView();
        initData();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // Going by how it is called below, setTextView takes the view, the value, and optional
        // text placed before and after the value.
        setTextView(tvTitle, name, null, null);
        lytYeZhu = (LinearLayout) findViewById(R.id.lytYeZhu);
        rlt1 = (RelativeLayout) findViewById(R.id.rlt1);
        lyt1 = (LinearLayout) findViewById(R.id.lyt1);
        tvBaseName = (TextView) findViewById(R.id.tvBaseName);
        tvInPoint = (TextView) findViewById(R.id.tvInPoint);
        tvHasPoint = (TextView) findViewById(R.id.tvHasPoint);
        tvNoChange = (TextView) findViewById(R.id.tvNoChange);
        tvChange = (TextView) findViewById(R.id.tvChange);
        tvChangeDays = (TextView) findViewById(R.id.tvChangeDays);
        tvNoChangeDays = (TextView) findViewById(R.id.tvNoChangeDays);
        tvWhatZzqy = (TextView) findViewById(R.id.tvWhatZzqy);
        tvDuHuanPoint = (TextView) findViewById(R.id.tvDuHuanPoint);
        ivZzzked = (ImageView) findViewById(R.id.ivZzzked);
        id_horizontalScrollView = (HorizontalScrollView) findViewById(R.id.id_horizontalScrollView);
        rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        cekBoxAgree = (CheckBox) findViewById(R.id.cekBoxAgree);
        btnOk = (Button) findViewById(R.id.btnOk);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvPtfwxx = (TextView) findViewById(R.id.tvPtfwxx);
        tvRoomType = (TextView) findViewById(R.id.tvRoomType);
        tvBedType = (TextView) findViewById(R.id.tvBedType);
        lvTypeSet = (ListViewForScrollView) findViewById(R.id.lvTypeSet);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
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
        // Runs before the listener below is attached, so it fires no callback; btnOk's starting
        // background comes from the layout.
        cekBoxAgree.setChecked(false);
        // Tapping this icon opens the popup that explains the self-use discount quota.
        ivZzzked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWeb();
            }
        });
        // Opens WebViewActivity with a fixed help page passed in the "webUrl" extra.
        tvWhatZzqy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MyShareBaseInfoDetailActivity.this, WebViewActivity.class);
                i.putExtra("webUrl","http://wap.app.example/html/problem/indexRights.html");
                startActivity(i);
            }
        });
        // Only whether the box is checked decides whether btnOk can be clicked; the two branches
        // also switch between two background drawables.
        cekBoxAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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
                Intent i=new Intent(MyShareBaseInfoDetailActivity.this,MyShareDetailListActivity.class);
                i.putExtra("code",code);
                startActivity(i);
            }
        });
        btnOk.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent i=new Intent(MyShareBaseInfoDetailActivity.this,ShareHolidayServicePactActivity.class );
                i.putExtra("code",code);
                startActivity(i);
            }
        });
        // Must come after setOnClickListener, because setting a click listener makes a view
        // clickable again; moved earlier, the button would accept clicks before the box is
        // checked.
        btnOk.setClickable(false);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickBack();
            }
        });
    }

    private PopupWindowCenterWeb menuWindow1;
    private TextView tvCancel;

    /**
     * A new popup is built on every call and shown at the bottom centre of the showPop view;
     * itemsOnClick1 dismisses it when the ivClose view is clicked.
     */
    private void showPopWeb() {
        menuWindow1 = new PopupWindowCenterWeb(this, itemsOnClick1, "自住折扣额度", "自住折扣额度：可共享自住权中，业主每年能以自住价订房的额度。额度内，订房（共享度假屋）享自住价，超出额度，订房（共享度假屋）享业主价。可度假点支付，也可现金支付。");
        menuWindow1.showAtLocation((View) findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private View.OnClickListener itemsOnClick1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    menuWindow1.dismiss();
                    break;
            }

        }
    };

    /**
     * Receives broadcasts matching the filter set up in onCreate; for the "closeActivity" action
     * its body runs no statements.
     */
    class ContractStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("closeActivity")) {
            }
        }
    }

    private void initData() {
        // The adapter is created over listFc before any data exists, so later refreshes only need
        // to refill that list.
        myBaseType = new MyBaseTypeAdapter(this, (ArrayList) listFc);
        lvTypeSet.setAdapter(myBaseType);
        // Sent last, because the reply path reaches initManView, which calls myBaseType.change and
        // needs the adapter already in place.
        getActivateInfo(code);
    }

    /**
     * 动态创建标签RadionButton
     */
    private void initTag() {
        // Clearing the old tabs and button list first keeps a second call from adding duplicate
        // tabs.
        rg_nav_content.removeAllViews();
        listrbt.clear();
        // Needs listTag to be non-empty; the handler calls initTag only when the data size is not
        // zero. The page opens on the first year.
        initManView(listTag.get(0));
        for (int i = 0; i < listTag.size(); i++) {
            LinearLayout linearLayout = (LinearLayout) mInflater.inflate(R.layout.sync_nav_radiogroup_item2, null);
            final RadioButton rb = (RadioButton) linearLayout.findViewById(R.id.rab);
            // The button id equals its index, giving ids 0 to size minus 1.
            rb.setId(i);
            rb.setText(listTag.get(i).getYear() + "年");
            // Rewritten on every pass, so after the loop it holds the year of the last entry in
            // listTag.
            setTextView(tvPtfwxx, listTag.get(i).getYear(), null, "年平台服务信息");
            indicatorWidth = DisplayUtil.getDisplayMetrics(this).widthPixels / 5;
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            linearLayout.setLayoutParams(layoutParams);
            listrbt.add(rb);
            // The first button is checked and recorded as rbtLast, which matches
            // initManView(listTag.get(0)) above.
            if (i == 0) {
                rbtLast = listrbt.get(0);
                rbtLast.setChecked(true);
            }
            // Copied into a final local so the listener can use this pass's index.
            final int finalI = i;
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab already checked does nothing. Otherwise the check moves from
                    // rbtLast to this button and the page is redrawn from this year's entry;
                    // rbtLast is set on the first pass, so it is never null here.
                    if (rb != rbtLast) {
                        if (rbtLast != null) {
                            rbtLast.setChecked(false);
                            rbtLast = rb;
                            rbtLast.setChecked(true);
                        }
                        initManView(listTag.get(finalI));
                    }
                }
            });

            rg_nav_content.addView(linearLayout);
        }
    }

    //布置界面
    public void initManView(ResultShareBaseDetailEntity1 checkEntity) {
        if (Utils.isNull(checkEntity.getUserName()) && Utils.isNull(checkEntity.getSex()) && Utils.isNull(checkEntity.getAge()) && Utils.isNull(checkEntity.getTelNum()) && Utils.isNull(checkEntity.getEmail()) &&
                Utils.isNull(checkEntity.getUserAddress()) && Utils.isNull(checkEntity.getCertNo()) && Utils.isNull(checkEntity.getUrgentName()) && Utils.isNull(checkEntity.getUrgentTelNum())) {
            lytYeZhu.setVisibility(View.GONE);
        } else {
            lytYeZhu.setVisibility(View.VISIBLE);
        }
        // Trims the room type only when it is present, so a null room type reaches setTextView as
        // null instead of throwing.
        setTextView(tvRoomType,checkEntity.getRoomType() == null ? null : checkEntity.getRoomType().trim(), null, null);
        setTextView(tvBedType, checkEntity.getBedType(), null, null);
        setTextView(tvDesc, checkEntity.getDesc(), null, null);
        setTextView(tvUserName, checkEntity.getUserName(), null, null);
        setTextView(tvSex, checkEntity.getSex(), null, null);
        // Overwrites the raw sex value written just above, e.g. "2" becomes 女 and "1" becomes 男.
        if ("2".equals(checkEntity.getSex())) {
            setTextView(tvSex, "女", null, null);
        } else if ("1".equals(checkEntity.getSex())) {
            setTextView(tvSex, "男", null, null);
        }
        setTextView(tvAge, checkEntity.getAge(), null, null);
        if (!Utils.isNull(checkEntity.getTelNum())) {
            setTextView(tvTel, DateUtils.HideTel(checkEntity.getTelNum()), null, null);
        }
        if (!Utils.isNull(checkEntity.getEmail())) {
            setTextView(tvEmail, DateUtils.HideEmail(checkEntity.getEmail()), null, null);
        }
        setTextView(tvAddress, checkEntity.getAddress(), null, null);
        if (!Utils.isNull(checkEntity.getCertNo())) {
            setTextView(tvCertNo, DateUtils.HidIdNumber("idCard", checkEntity.getCertNo()), null, null);
        }
        setTextView(tvUrgenName, checkEntity.getUrgentName(), null, null);
        if (!Utils.isNull(checkEntity.getUrgentTelNum())) {
            setTextView(tvUrgenTel, DateUtils.HideTel(checkEntity.getUrgentTelNum()), null, null);
        }
        setTextView(tvDepositStart, checkEntity.getDepositStart(), null, null);//保证金起止时间
        setTextView(tvDeposit, checkEntity.getDepositEnd(), null, null);//保证金
        setTextView(tvShareNight, checkEntity.getShareNight(), null, null);//共享度假屋
        setTextView(tvNight, checkEntity.getNight(), null, null);//常规住宿
        setTextView(tvServiceStart, checkEntity.getServiceStart(), null, null);//服务费起止时间
        setTextView(tvServiceEnd, checkEntity.getServiceEnd(), null, null);//服务费
        setTextView(tvWuyouPoint, checkEntity.getInitInterestsPoint(), null, null);//无忧点
        setTextView(tvLvjuPoint, checkEntity.getInitLvjuPoint(), null, "点");//旅居点
        // Uses the same source value as tvWuyouPoint.
        setTextView(tvDuHuanPoint, checkEntity.getInitInterestsPoint(), null, null);//自住可度换点
        setTextView(tvChangeDays, checkEntity.getShareNight(), null, "间夜/年");//共享度假屋间夜
        setTextView(tvNoChangeDays, checkEntity.getNight(), null, "间夜/年");//自住折扣间夜
        // When the entry's facilities are empty, listFc and the list rows keep what the previous
        // year showed.
        if (!Utils.isNull(checkEntity.getFacilities())) {
            listFc.clear();
            listFc.addAll(checkEntity.getFacilities());
            myBaseType.change((ArrayList) listFc);
        }
        setTextView(tvInPoint, checkEntity.getInitPoint(), "总自住权为", "点");//自住点
        setTextView(tvHasPoint, checkEntity.getPoint(), "当前剩余可用", "点自住点");//当前剩余自住点
        setTextView(tvNoChange, checkEntity.getLvjuPoint(), "旅居点", "点");//旅居点
        setTextView(tvChange, checkEntity.getInterestsPoint(), "自住折扣额度", "");//自住折扣额度
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    /**
     * Handles the what 200 message sent from onSuccess; if the parsed data list is empty, the tabs
     * and views stay as they were.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    if (Utils.isNull(checkEntity)) {
                        break;
                    }
                    if (Utils.isNull(checkEntity)) {
                        return;
                    }
                    if (!Utils.isEqualsZero(checkEntity.getData().size())) {
                        listTag.clear();
                        listTag.addAll(checkEntity.getData());
                        initTag();
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * POSTs the user id, token and the given account code as form parameters; the user id is
     * joined to "" to turn it into a string.
     */
    private void getActivateInfo(String iccid) {
        User loginUser = UserService.get(this);
        String token = loginUser.getToken();
        String userId = loginUser.getUserId() + "";
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("token", token);
        params.put("code", iccid);
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, "https://api.app.example/shareAcc/accountDetail.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // HttpUtil.detect decides which of the two failure toasts appears; the loading
                // dialog is closed in both cases.
                if (HttpUtil.detect(MyShareBaseInfoDetailActivity.this)) {
                    Toaster.showLong(MyShareBaseInfoDetailActivity.this, "连接中，请稍后！");
                } else {
                    Toaster.showLong(MyShareBaseInfoDetailActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response.result);
                    System.out.println("校验激活获取信息码=" + response.result);
                    // JSONObject.getString throws JSONException when the key is missing; the catch
                    // below swallows it and nothing is shown.
                    String codes = jsonObject.getString("code");
                    if (codes != null && codes.equals("200")) {

                        Gson gson = new Gson();
                        // Only when "data" is non-empty is the full response text parsed, and only
                        // then does the handler get a message; otherwise a 200 reply changes
                        // nothing on screen.
                        if (!Utils.isNull(jsonObject.getString("data"))) {
                            // The whole response is parsed, not only the data field, and the
                            // entity's getData supplies the year list.
                            checkEntity = gson.fromJson(response.result, ResultShareBaseDetailEntity.class);
                            Message msg = new Message();
                            msg.what = 200;
                            handler.sendMessage(msg);
                        }
                    } else {
                        LogUtils.e("登陆失败" + codes);
                        String desc = jsonObject.getString("message");
                        Toaster.showLong(MyShareBaseInfoDetailActivity.this, desc);
                        // Besides showing the server message, code "1017" also sends the user to
                        // login through ConfigApplication.
                        if (codes.equals("1017")) {
                            ConfigApplication.getInstanse().login(MyShareBaseInfoDetailActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
    protected void onDestroy() {
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(contractStatusReceiver);
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "DingZhiFragmentPage";
    }
}
