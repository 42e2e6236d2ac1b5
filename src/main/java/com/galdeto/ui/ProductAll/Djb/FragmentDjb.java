/*
 * Builds a product page that requests product settings, a rate value and, for a logged-in user,
 * account totals over HTTP, then renders them. Each response callback stores its parsed entity in
 * a field and posts message 1 or 200 to myHandler, which fills the text views, banner image, image
 * carousel and announcement bar. A separate rate string, live, from a second request feeds the
 * amount field's watcher, which multiplies the typed amount by it to show a predicted value. Click
 * handlers reload the stored user and branch on it: no user does nothing, a user without a phone
 * number goes to login, otherwise to the bill list or the transfer-in screen, with a pay-password
 * popup when the flag is "F". The context captured in onAttach registers a broadcast receiver in
 * onCreate and unregisters it in onDestroy.
 */
package com.galdeto.ui.ProductAll.Djb;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.galdeto.adapter.HorizontalScrollViewAdapter2;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.User;
import com.galdeto.entity.djb.ResultSysDjbEaringEntity;
import com.galdeto.entity.product.HolidayTreasure.ResultHolidayEarningsEntity;
import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidaylist1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.Mine.HolidayBillListForWuyoudianActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.ProductAll.HolidayTreasure.DjbDescActivity;
import com.galdeto.ui.ProductAll.HolidayTreasure.HolidayEarningTurningIn;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollView2;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.widget.popupwindow.PopupWindowShowWeb;
import com.galdeto.wywldj.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class FragmentDjb extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Bundle key under which onSaveInstanceState writes mSearchKey.
     */
    private static final String KEY_CONTENT = "FragmentChinaList:Content";
    /**
     * Set in onAttach; onCreate and onDestroy use it to register and unregister the receiver,
     * which works because the fragment lifecycle runs onAttach before onCreate.
     */
    private Context mContext;
    /**
     * Used only for the banner image in myHandler; loaded images are kept in memory and disk
     * caches and EXIF orientation data is applied.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.djb_bnr_bg) // 设置图片下载期间显示的图片
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.djb_bnr_bg).build(); // 设置图片URI为空时显示的图片

    private EditText etMoney;
    private RelativeLayout rltTurnIn;
    private RelativeLayout rltTurnIn1;

    private View mMainView;
    private MyHorizontalScrollView2 mHorizontalScrollView;
    private HorizontalScrollViewAdapter2 mAdapter2;

    private RelativeLayout rltDjbDesc;

    private User user;
    private TextView tvAllEarming;// 总收益
    private TextView tvMargin;// 在投金额
    private TextView tvEarming;// 本轮收益
    private LinearLayout rltDjb;
    private LinearLayout rltDjb1;
    private TextView tvMinBuyPrice;
    private TextView tvMinBuyPrice1;
    private LinearLayout lytDetail;
    /**
     * Starts as an empty entity and is replaced by the Gson result in getHolidayDetail, so the
     * first null check in myHandler and in the carousel click passes and the deeper getData and
     * getLive checks decide what happens.
     */
    private ResultSysDjbEaringEntity resultSysDjbEaringEntity = new ResultSysDjbEaringEntity();
    private LinearLayout lytShowWeb;
    private TextView tvDesc;
    private TextView tvYearEaringDjd;
    private TextView tvYearEaringDjd1;
    private RelativeLayout rltBar;
    /**
     * Rate string taken from the live field of the response in getSysLive; it stays null until
     * that request succeeds, and while it is null the amount watcher leaves the predicted value as
     * it is.
     */
    private String live = null;
    private ImageView ivBackGroud;
    /**
     * Replaced with the parsed account response in getBaseDetails before message 200 is sent.
     */
    private ResultHolidayEarningsEntity resultHolidayEarningsEntity = new ResultHolidayEarningsEntity();
    private PopupWindowShowWeb menuPopShowWeb;
    private TextView tvPredictMoney;
    private TextView tvDetais;
    private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;
    /**
     * Created with no Looper argument, so it delivers to the thread that builds the fragment;
     * network callbacks write the entity fields first and then post here, and the views are filled
     * in handleMessage.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 comes from getHolidayDetail and message 200 from getBaseDetails; any other
            // value is ignored.
            switch (msg.what) {
                case MSG_GET_HOME_EARNING_SUCCESS:
                    // Each guard stops the update at the first missing level of the response,
                    // leaving the views as they were.
                    if (Utils.isNull(resultSysDjbEaringEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultSysDjbEaringEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultSysDjbEaringEntity.getData()
                            .getLive())) {
                        return;
                    }
                    setTextView(
                            tvMinBuyPrice,
                            DateUtils.oidSaveTwoDian(Double
                                    .parseDouble(resultSysDjbEaringEntity
                                            .getData().getLive().getMin())),
                            null, "元");
                    // The earning is scaled by 100 before formatting and shown with a % suffix:
                    // for example 0.085 becomes 8.5.
                    setTextView(
                            tvYearEaringDjd,
                            DateUtils.oidSaveTwoDian(Double
                                    .parseDouble(resultSysDjbEaringEntity
                                            .getData().getLive().getEarning()) * 100),
                            null, "%");
                    // The same minimum and rate are written into the second panel, so both panels
                    // carry them whichever one is visible.
                    setTextView(
                            tvMinBuyPrice1,
                            DateUtils.oidSaveTwoDian(Double
                                    .parseDouble(resultSysDjbEaringEntity
                                            .getData().getLive().getMin())),
                            null, "元");
                    setTextView(
                            tvYearEaringDjd1,
                            DateUtils.oidSaveTwoDian(Double
                                    .parseDouble(resultSysDjbEaringEntity
                                            .getData().getLive().getEarning()) * 100),
                            null, "%");

                    ImageLoader.getInstance().displayImage(
                            resultSysDjbEaringEntity.getData().getLive()
                                    .getTop() + "", ivBackGroud, mOptions);
                    // The carousel is rebuilt only when the image list has entries; an empty list
                    // keeps whatever the carousel held before.
                    if (!Utils.isEqualsZero(resultSysDjbEaringEntity.getData()
                            .getLive().getImgList().size())) {
                        setProductQuanyiList(resultSysDjbEaringEntity.getData()
                                .getLive().getImgList());
                    }
                    // The announcement bar appears only when the response carries an announcement,
                    // which the rltBar click handler in initView relies on for its URL.
                    if (!Utils.isNull(resultSysDjbEaringEntity.getData()
                            .getLive().getAnnouncement())) {
                        rltBar.setVisibility(View.VISIBLE);
                        setTextView(
                                tvDesc,
                                resultSysDjbEaringEntity.getData().getLive()
                                        .getAnnouncement().getDesc(), null, "");
                    } else {
                        rltBar.setVisibility(View.GONE);
                    }
                    break;

                // Account totals delivered by getBaseDetails.
                case 200:// 获取基础账户明细
                    if (Utils.isNull(resultHolidayEarningsEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultHolidayEarningsEntity.getData())) {
                        return;
                    }

                    // A principal that parses to zero, such as "0.00", shows the second panel
                    // rltDjb1 and hides rltDjb; any other amount shows rltDjb.
                    if (Double.parseDouble(resultHolidayEarningsEntity
                            .getData().getTotalPrincipal()) == 0) {
                        rltDjb1.setVisibility(View.VISIBLE);
                        rltDjb.setVisibility(View.GONE);
                    } else {
                        rltDjb1.setVisibility(View.GONE);
                        rltDjb.setVisibility(View.VISIBLE);

                    }
                    // The three totals get no suffix; each string is parsed as a double before
                    // formatting, so a non-numeric value throws NumberFormatException here.
                    setTextView(
                            tvEarming,
                            DateUtils.oidSaveTwoDian(Double
                                    .parseDouble(resultHolidayEarningsEntity
                                            .getData().getEarningAmount())),
                            null, null);
                    setTextView(
                            tvMargin,
                            DateUtils.oidSaveTwoDian(Double
                                    .parseDouble(resultHolidayEarningsEntity
                                            .getData().getTotalPrincipal())),
                            null, null);
                    setTextView(
                            tvAllEarming,
                            DateUtils.oidSaveTwoDian(Double
                                    .parseDouble(resultHolidayEarningsEntity
                                            .getData().getAmount())),
                            null, null);
                    break;
            }
        }
    };
    private static final int MSG_GET_HOME_EARNING_SUCCESS = 1;
    private String mSearchKey = "";

    /**
     * Stores the content string directly on the new instance rather than in the fragment
     * arguments.
     */
    public static FragmentDjb newInstance(String content) {
        FragmentDjb fragment = new FragmentDjb();
        fragment.mSearchKey = content;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listens for the "experienceBuyListener" action; the receiver registered here on mContext
        // is unregistered in onDestroy, keeping the pair balanced over the fragment's life.
        IntentFilter filter = new IntentFilter();
        filter.addAction("experienceBuyListener");
        contractStatusReceiver = new ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, filter);

    }

    class ContractStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String stateString = intent.getAction();
            if (stateString.equals("experienceBuyListener")) {
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without a parent, then wires the views before initData starts the requests,
        // because the callbacks and the visibility branch in initData touch these views.
        mMainView = inflater.inflate(R.layout.fragment_djb_home, null);
        initView(mMainView);
        initData();
        return mMainView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mSearchKey);
    }

    /**
     * Looks up each view the class uses and attaches its listeners; it must run before initData,
     * myHandler or the watcher touch any view field.
     */
    private void initView(View mMainView2) {
        ivBackGroud = (ImageView) mMainView2.findViewById(R.id.ivBackGroud);
        mHorizontalScrollView = (MyHorizontalScrollView2) mMainView2
                .findViewById(R.id.mHorizontalScrollView);
        mHorizontalScrollView
                .setCurrentImageChangeListener(new MyHorizontalScrollView2.CurrentImageChangeListener() {
                    @Override
                    public void onCurrentImgChanged(int position, View viewIndex) {
                    }
                });
        rltDjbDesc = (RelativeLayout) mMainView2.findViewById(R.id.rltDjbDesc);
        tvEarming = (TextView) mMainView2.findViewById(R.id.tvEarming);
        tvMargin = (TextView) mMainView2.findViewById(R.id.tvMargin);
        tvAllEarming = (TextView) mMainView2.findViewById(R.id.tvAllEarming);
        tvDetais = (TextView) mMainView2.findViewById(R.id.tvDetais);
        etMoney = (EditText) mMainView2.findViewById(R.id.etMoney);
        tvPredictMoney = (TextView) mMainView2.findViewById(R.id.tvPredictMoney);
        rltDjb = (LinearLayout) mMainView2.findViewById(R.id.rltDjb);
        tvYearEaringDjd = (TextView) mMainView2
                .findViewById(R.id.tvYearEaringDjd);

        tvMinBuyPrice = (TextView) mMainView2.findViewById(R.id.tvMinBuyPrice);
        rltTurnIn = (RelativeLayout) mMainView2.findViewById(R.id.rltTurnIn);

        rltDjb1 = (LinearLayout) mMainView2.findViewById(R.id.rltDjb1);
        tvYearEaringDjd1 = (TextView) mMainView2
                .findViewById(R.id.tvYearEaringDjd1);
        tvMinBuyPrice1 = (TextView) mMainView2
                .findViewById(R.id.tvMinBuyPrice1);
        rltTurnIn1 = (RelativeLayout) mMainView2.findViewById(R.id.rltTurnIn1);
        lytShowWeb = (LinearLayout) mMainView2.findViewById(R.id.lytShowWeb);
        lytDetail = (LinearLayout) mMainView2.findViewById(R.id.lytDetail);
        tvDesc = (TextView) mMainView2.findViewById(R.id.tvDesc);
        // Marks the view selected, which Android requires for a marquee on a TextView to scroll.
        tvDesc.setSelected(true);
        rltBar = (RelativeLayout) mMainView2.findViewById(R.id.rltBar);

        // Reloads the stored user on each click: no user does nothing, a user with a phone number
        // opens the bill list, and a user without one is sent to login.
        tvDetais.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                user = UserService.get(getActivity());
                if (Utils.isNull(user)) {
                } else if (!Utils.isNull(user.getTelNum())) {
                    Intent intent = new Intent(getActivity(),
                            HolidayBillListForWuyoudianActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        // Same user branching as the details link, then the account-password flag decides: "F"
        // shows the set-pay-password popup, any other non-null value opens the transfer-in screen,
        // and a null flag does nothing.
        rltTurnIn.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                user = UserService.get(getActivity());
                if (Utils.isNull(user)) {
                } else if (!Utils.isNull(user.getTelNum())) {
                    if (!Utils.isNull(user.getIsSetAccPwd())) {
                        if (user.getIsSetAccPwd().equals("F")) {
                            showPopupWindowCenterSuccessPayPwd();
                            return;
                        } else {
                            Intent intent = new Intent(getActivity(),
                                    HolidayEarningTurningIn.class);
                            startActivity(intent);
                        }
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        // Same logic as the rltTurnIn handler, for the transfer-in button in the second panel.
        rltTurnIn1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                user = UserService.get(getActivity());
                if (Utils.isNull(user)) {
                } else if (!Utils.isNull(user.getTelNum())) {
                    if (!Utils.isNull(user.getIsSetAccPwd())) {
                        if (user.getIsSetAccPwd().equals("F")) {
                            showPopupWindowCenterSuccessPayPwd();
                            return;
                        } else {
                            Intent intent = new Intent(getActivity(),
                                    HolidayEarningTurningIn.class);
                            startActivity(intent);
                        }
                    }
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        // Every carousel item opens the same page, the live wapUrl, in a popup; position is not
        // used, and each missing level of the response stops the click.
        mHorizontalScrollView
                .setOnItemClickListener(new MyHorizontalScrollView2.OnItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        if (Utils.isNull(resultSysDjbEaringEntity)) {
                            return;
                        }
                        if (Utils.isNull(resultSysDjbEaringEntity.getData())) {
                            return;
                        }
                        if (Utils.isNull(resultSysDjbEaringEntity.getData()
                                .getLive())) {
                            return;
                        }
                        if (Utils.isNull(resultSysDjbEaringEntity.getData()
                                .getLive().getWapUrl())) {
                            return;
                        }

                        showWeb(resultSysDjbEaringEntity.getData().getLive()
                                .getWapUrl());
                    }
                });
        // Rewrites the text from inside the watcher; each setText call re-enters these callbacks
        // with the new text before the current call continues.
        etMoney.addTextChangedListener(new TextWatcher() {
            // 金额输入最多保留两位小数，并规范开头的 "." 和 "0"
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Trims past two decimal places: "12.345" has 6 - 1 - 2 = 3 digits after the
                // point, so it is cut to indexOf + 3 = 5 characters, "12.34", with the cursor at
                // the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etMoney.setText(s);
                        etMoney.setSelection(s.length());
                    }
                }
                // A lone point becomes "0." with the cursor placed after it.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etMoney.setText(s);
                    etMoney.setSelection(2);
                }

                // A leading zero not followed by a point is cut back to "0": typing "05" leaves
                // "0", while "0.5" passes unchanged.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etMoney.setText(s.subSequence(0, 1));

                        etMoney.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field shows 0.00; otherwise the amount times the live rate is shown,
                // for example 100 with a live value of 0.0002 gives 0.02.
                if (etMoney.getText().toString().length() == 0) {
                    tvPredictMoney.setText("0.00");
                } else {
                    if (Utils.isNull(live)) {
                        return;
                    }
                    String money = (Double.parseDouble(etMoney.getText()
                            .toString()) * Double.parseDouble(live)) + "";

                    Double.parseDouble(money);
                    // The pattern keeps at least one integer digit and exactly two decimals, so
                    // 0.5 is shown as 0.50.
                    DecimalFormat f = new DecimalFormat("######0.00");
                    try {
                        tvPredictMoney.setText(f.format(Double
                                .parseDouble(money)));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        // Opens the announcement link in WebViewActivity; the bar is visible only after myHandler
        // found an announcement, and the click returns when Utils.isNull reports the URL missing.
        rltBar.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (Utils.isNull(resultSysDjbEaringEntity.getData().getLive()
                        .getAnnouncement().getUrl())) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass((getActivity()), WebViewActivity.class);
                intent.putExtra("webUrl", resultSysDjbEaringEntity.getData()
                        .getLive().getAnnouncement().getUrl());
                getActivity().startActivity(intent);
            }
        });
        // Opens the product description screen; it needs no response data.
        rltDjbDesc.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent.setClass((getActivity()), DjbDescActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Starts both product requests, then branches on user, which getHolidayDetail and getSysLive
     * have already reloaded synchronously from UserService before sending.
     */
    private void initData() {
        getHolidayDetail();
        getSysLive();

        // No stored user leaves the panels as the layout defines them; a user with a phone number
        // gets the holding panel, the details row and an account request; a user without one sees
        // a login prompt and zero totals.
        if (Utils.isNull(user)) {
        } else if (!Utils.isNull(user.getTelNum())) {
            rltDjb1.setVisibility(View.GONE);
            rltDjb.setVisibility(View.VISIBLE);
            lytDetail.setVisibility(View.VISIBLE);
            getBaseDetails();
        } else {
            rltDjb1.setVisibility(View.VISIBLE);
            rltDjb.setVisibility(View.GONE);
            lytDetail.setVisibility(View.GONE);
            Utils.setTextView(tvEarming, "登录查看", null, null);
            Utils.setTextView(tvAllEarming, "00.00", null, null);
            Utils.setTextView(tvMargin, "00.00", null, null);
        }
        // Tapping the earnings text opens login only while it shows the login prompt set above.
        tvEarming.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (tvEarming.getText().toString().equals("登录查看")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

            }
        });
    }

    /**
     * Shows the page in a centred popup anchored on the activity's showPop view, so the hosting
     * activity's layout must contain that id.
     */
    private void showWeb(String weburl) {
        menuPopShowWeb = new PopupWindowShowWeb(getActivity(),
                itemClickDelete, weburl);
        menuPopShowWeb.showAtLocation((View) getActivity().findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    /**
     * Close handler for the web popup; clicks on other ids do nothing.
     */
    private View.OnClickListener itemClickDelete = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    menuPopShowWeb.dismiss();
                    break;
            }
        }

    };

    /**
     * Skips the update when the fragment has no activity, as after detaching; the cast needs the
     * list to be an ArrayList, which is what Gson builds for List fields by default.
     */
    public void setProductQuanyiList(List<ResultMyHomeHolidaylist1> list) {
        if (!Utils.isNull(getActivity())) {
            mAdapter2 = new HorizontalScrollViewAdapter2(getActivity(),
                    (ArrayList<ResultMyHomeHolidaylist1>) list);
            mHorizontalScrollView.initDatas(mAdapter2);
        }
    }

    @Override
    public String getPageName() {
        return "ExperienceListPage";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Captures the activity as mContext before onCreate runs.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    private ContractStatusReceiver contractStatusReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the same context that registered the receiver in onCreate.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /**
     * Posts an empty parameter map; on code "200" with non-empty data the whole response body is
     * parsed into resultSysDjbEaringEntity and message 1 is sent to myHandler.
     */
    private void getHolidayDetail() {
        Map<String, String> map = new HashMap<String, String>();
        user = UserService.get(getActivity());
        HttpUtils http = new HttpUtils();
        final String urlString = "https://api.travel-service.example/sys/djbEarning.htm";

        http.send(HttpRequest.HttpMethod.POST, urlString,
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Picks the message by connectivity: with a network present it says the
                        // connection is in progress, otherwise it asks the user to check the
                        // network.
                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "连接中，请稍后");
                        } else {
                            UIHelper.show(getActivity(), "请检查你的网络");
                        }

                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            System.out.println("首页度假宝详情==" + responseInfo.result);
                            String code = jsonObject.getString("code");
                            // Any other code is logged and the server's message field is shown as
                            // a toast; a missing field throws JSONException, which is only
                            // printed.
                            if (code != null && code.equals("200")) {
                                String data = jsonObject.getString("data");
                                Message msg = new Message();
                                if (data != null && !data.equals("")) {
                                    Gson gson;
                                    gson = new Gson();
                                    resultSysDjbEaringEntity = gson
                                            .fromJson(
                                                    responseInfo.result,
                                                    ResultSysDjbEaringEntity.class);
                                    msg.what = MSG_GET_HOME_EARNING_SUCCESS;
                                    myHandler.sendMessage(msg);
                                }
                            } else {
                                LogUtils.e("登陆失败" + code);

                                String message = jsonObject.getString("message");
                                Toaster.showLong(getActivity(), message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reads only data.live as a string into the live field, which the amount watcher needs for its
     * prediction; no handler message is sent, so nothing on screen changes when it arrives.
     */
    private void getSysLive() {
        Map<String, String> map = new HashMap<String, String>();
        user = UserService.get(getActivity());
        HttpUtils http = new HttpUtils();
        final String urlString = "https://api.travel-service.example/sys/live.htm";
        http.send(HttpRequest.HttpMethod.POST, urlString,
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "连接中，请稍后");
                        } else {
                            UIHelper.show(getActivity(), "请检查你的网络");
                        }

                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);
                            System.out.println("首页度假宝详情==" + responseInfo.result);
                            String code = jsonObject.getString("code");
                            if (code != null && code.equals("200")) {
                                String data = jsonObject.getString("data");
                                JSONObject jsonObject1 = new JSONObject(data);
                                live = jsonObject1.getString("live");
                                System.out.println("live=" + live);
                            } else {
                                LogUtils.e("登陆失败" + code);

                                String message = jsonObject.getString("message");
                                Toaster.showLong(getActivity(), message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the stored user's id and token, so it needs a stored user; on code "200" the response
     * is parsed into resultHolidayEarningsEntity and message 200 updates the totals.
     */
    private void getBaseDetails() {
        user = UserService.get(getActivity());
        HttpUtils httpUtils = new HttpUtils();
        String urlString = "https://api.travel-service.example/account/djbAccDetail.htm";
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());

        httpUtils.send(HttpRequest.HttpMethod.POST,
                urlString,
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "连接中，请稍后");
                        } else {
                            UIHelper.show(getActivity(), "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("度假宝账户信息=" + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(
                                    responseInfo.result);
                            String code = jsonObject.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                String data = jsonObject.getString("data");
                                resultHolidayEarningsEntity = gson
                                        .fromJson(
                                                responseInfo.result,
                                                ResultHolidayEarningsEntity.class);
                                Message msg = new Message();
                                msg.what = 200;
                                myHandler.sendMessage(msg);

                            } else {
                                String message = jsonObject.getString("message");
                                Toaster.showLong(getActivity(), message);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Asks a user whose password flag is "F" to set a payment password, anchored on the same
     * showPop view as the web popup.
     */
    private void showPopupWindowCenterSuccessPayPwd() {
        menuWindowYuyue1 = new PopupWindowCenterToSetPwdSuccess(getActivity(),
                itemClickPayPwd1, getString(R.string.paypassworddialog));
        menuWindowYuyue1.showAtLocation((View) getActivity().findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    /**
     * Only the rltGo button acts: it opens the password setup screen and dismisses the popup, and
     * the next transfer-in click reads the flag again from UserService.
     */
    private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltGo:
                    startActivity(new Intent(getActivity(),
                            MyPayPwdEnterCekNumActivity.class));
                    menuWindowYuyue1.dismiss();
                    break;
            }
        }
    };

    /**
     * Refreshes the account totals each time the page returns to the front; the getBaseDetails
     * call also reloads user, which the branch below reads to mirror the panel setup in initData.
     */
    @Override
    public void onResume() {

        getBaseDetails();
        if (Utils.isNull(user)) {
        } else if (!Utils.isNull(user.getTelNum())) {
            rltDjb1.setVisibility(View.GONE);
            rltDjb.setVisibility(View.VISIBLE);
            lytDetail.setVisibility(View.VISIBLE);
            getBaseDetails();
        } else {
            rltDjb1.setVisibility(View.VISIBLE);
            rltDjb.setVisibility(View.GONE);
            lytDetail.setVisibility(View.GONE);
            Utils.setTextView(tvEarming, "登录查看", null, null);
            Utils.setTextView(tvAllEarming, "00.00", null, null);
            Utils.setTextView(tvMargin, "00.00", null, null);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
