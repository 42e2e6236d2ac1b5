/*
 * Confirms a booking before payment. onCreate reads product, date, price and payment-flag extras
 * from the launching Intent, initView renders them, and initData seeds a traveler list with one
 * blank slot and prefills the contact fields from the stored user. Travelers are filled in through
 * AddTravelersActivity, and jianTravelers removes them; both paths go through updateTraveleView,
 * which renumbers listTraveler and trims it to prdNum. On confirm, onClick checks the first
 * traveler and the contact, then either opens a payment-choice screen or, when all five payment
 * flags are "F", saves the order here. A saved order reaches myHandler, which broadcasts the close
 * action and opens the third-party payment page.
 */
package com.galdeto.ui.ProductAll.HolidayExperience;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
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
import com.galdeto.adapter.searchadapter.MyTravelersAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.constans.constants;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultHolidayExperienceDetailEntity;
import com.galdeto.entity.order.ResultOrderEntity;
import com.galdeto.entity.product.activites.TravelerBean;
import com.galdeto.entity.product.activites.TravelerBean1;
import com.galdeto.entity.store.ResultShopCartBean1;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.WywlPay.PaymentForBuyExperienceActivity;
import com.galdeto.ui.WywlPay.ThirdpartyPaymentActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.wywldj.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 度假体验确认订单
 */
public class HolidayExperienceCommitActivity extends BaseActivity implements View.OnClickListener {
    private String cashPaySupport;
    /**
     * Registered in onCreate and unregistered in onDestroy; it finishes this page when the close
     * action broadcast after a saved order arrives.
     */
    private ContractStatusReceiver contractStatusReceiver;
    private String endTimeStr;
    private ImageView ivBack;
    private TextView tvTitle;
    private String prdName;
    private String prdCode;
    /**
     * Quantity ordered; also the limit on traveler slots that updateTraveleView keeps after an
     * add, so it must parse as an int there.
     */
    private String prdNum;
    private String prdDesc;
    private String singlePrice;
    /**
     * Order total as a string, taken from the Intent or, when absent, computed in onCreate from
     * singlePrice and prdNum; it is shown split across two TextViews and sent on as the price.
     */
    private String moneyPrice;
    private String startTimeStr;
    private String picUrl;
    /**
     * When set, the ticket code replaces prdCode as the product code sent with the saved order and
     * to the payment-choice screen.
     */
    private String ticketCode;
    private String ticketName;
    private String houseDesc;
    /**
     * Payment-option flags copied from the Intent; onClick compares all five with "F" to choose
     * between saving the order here and opening the payment-choice screen, which receives them
     * unchanged.
     */
    private String fixPaySupport;
    private String djbPaySupport;
    private String wuyouPaySupport;
    private String couponSupport;
    private String realname;
    private String realphone;
    /**
     * Travel date; when present it is shown as the date line and sent as both startTime and
     * endTime of the saved order; otherwise the validity range is shown.
     */
    private String goTime;
    private ListViewForScrollView customListView;

    private TextView tvPrdDate;
    private TextView tvPrdDesc;
    private TextView tvPrdName;
    private TextView tvPrdNum;
    private TextView tvPrdPrice;
    private TextView tvPercentRmbInt;
    private TextView tvPercentRmb;
    private EditText etConnectName;
    private EditText etConnectTel;
    private RelativeLayout rltConfirmOrder;
    private MyTravelersAdapter myTravelerAdapter;
    private String ticket = null;
    private ResultHolidayExperienceDetailEntity resultHolidayExperienceDetailEntity = new ResultHolidayExperienceDetailEntity();
    private boolean isSaveOrderSuccess = false;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)  //设置下载的图片是否缓存在SD卡中
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .showImageForEmptyUri(R.drawable.home_base_default) // 设置图片Uri为空或是错误的时候显示的图片
            .build(); // 创建配置过得DisplayImageOption对象
    /**
     * Filled from the save-order response just before message 10071 is posted, so handleMessage
     * and toJumpThirdPartPayActivity read the order just saved.
     */
    private ResultOrderEntity resultOrderEntity = new ResultOrderEntity();
    private String orderNo;
    private String orderType;
    /**
     * Traveler slots backing the adapter: ids run "1" to n in list order, and a slot without an ID
     * number is a blank placeholder the user taps to fill.
     */
    private List<TravelerBean> listTraveler = new ArrayList<TravelerBean>();
    /**
     * Reused buffer rebuilt from listTraveler before each send; only travelers with an ID number
     * go in, and Gson turns it into the travelers JSON.
     */
    private List<TravelerBean1> listJson = new ArrayList<TravelerBean1>();
    /**
     * Runs on the main thread; only message 10071, posted after a successful save, is acted on.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10071) {
                // The close broadcast goes out before the null checks, so ContractStatusReceiver
                // and any other listener for the action react even if the response carries no
                // order number.
                Intent intent = new Intent("closePageAfterSaveOrderListener");
                sendBroadcast(intent);
                isSaveOrderSuccess = true;
                if (Utils.isNull(resultOrderEntity)) {
                    return;
                }
                if (Utils.isNull(resultOrderEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultOrderEntity.getData().getOrderNo())) {
                    return;
                }
                // Order number and type from the parsed response are handed, with the order
                // status, to the payment page.
                orderNo = resultOrderEntity.getData().getOrderNo();
                orderType = resultOrderEntity.getData().getOrderType();
                // 跳转到第三方支付界面
                toJumpThirdPartPayActivity(orderNo, resultOrderEntity.getData().getOrderStatus(), orderType);
            }
        }

    };
    /**
     * Finishes the activity when the close action arrives; it is registered at runtime, so it only
     * hears broadcasts between onCreate and onDestroy.
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("closePageAfterSaveOrderListener")) {
                finish();
            }
        }
    }
    private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;// 提示设置支付密码的弹窗
    /**
     * Click handler for the set-payment-password popup: the rltGo button opens
     * MyPayPwdEnterCekNumActivity with a slide transition and then dismisses the popup; other
     * views in the popup do nothing here.
     */
    private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rltGo) {
                startActivity(new Intent(HolidayExperienceCommitActivity.this, MyPayPwdEnterCekNumActivity.class));
                HolidayExperienceCommitActivity.this.overridePendingTransition(
                        R.anim.slide_right_in, R.anim.slide_left_out);

                menuWindowYuyue1.dismiss();
            }
        }

    };
    private int userId;
    private String token;
    private User user;
    private List<ResultShopCartBean1> listPrdJosn = new ArrayList<ResultShopCartBean1>();
    private String code;
    private String code1;

    /**
     * 打开这个界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered through mContext before the layout is set, and onDestroy must
        // unregister it through the same mContext.
        IntentFilter filter = new IntentFilter();
        filter.addAction("closePageAfterSaveOrderListener");
        contractStatusReceiver = new HolidayExperienceCommitActivity.ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, filter);
        setContentView(R.layout.activity_holidayexperien_commit);
        Intent intent = getIntent();
        prdName = intent.getStringExtra("prdName");
        startTimeStr = intent.getStringExtra("startTimeStr");
        endTimeStr = intent.getStringExtra("endTimeStr");
        prdDesc = intent.getStringExtra("prdDesc");
        houseDesc = intent.getStringExtra("houseDesc");
        picUrl = intent.getStringExtra("picUrl");
        ticketCode = intent.getStringExtra("ticketCode");
        ticketName = intent.getStringExtra("ticketName");
        moneyPrice = intent.getStringExtra("moneyPrice");
        singlePrice = intent.getStringExtra("singlePrice");
        prdNum = intent.getStringExtra("prdNum");
        fixPaySupport = intent.getStringExtra("fixPaySupport");
        djbPaySupport = intent.getStringExtra("djbPaySupport");
        wuyouPaySupport = intent.getStringExtra("wuyouPaySupport");
        couponSupport = intent.getStringExtra("couponSupport");
        cashPaySupport = intent.getStringExtra("cashPaySupport");
        // Fallback total when no moneyPrice extra was passed: singlePrice "99.5" and prdNum "2"
        // give 199.0, stored as the string "199.0"; both extras must then parse as numbers, or
        // parseDouble throws.
        if (Utils.isNull(moneyPrice)) {
            double a = Double.parseDouble(singlePrice);
            double b = Double.parseDouble(prdNum);
            moneyPrice = "" + (a * b);
        }
        prdCode = intent.getStringExtra("prdCode");
        goTime = intent.getStringExtra("goTime");
        // initView reads the extras taken above, and initData uses the views bound in initView, so
        // the two calls must stay in this order.
        initView();
        initData();
    }

    private void initView() {
        tvPrdName = (TextView) findViewById(R.id.tvPrdName);
        tvPrdDesc = (TextView) findViewById(R.id.tvPrdDesc);
        tvPrdDate = (TextView) findViewById(R.id.tvPrdDate);
        tvPrdPrice = (TextView) findViewById(R.id.tvPrdPrice);
        tvPrdNum = (TextView) findViewById(R.id.tvValidity);
        customListView = (ListViewForScrollView) findViewById(R.id.customListView);
        tvPercentRmbInt = (TextView) findViewById(R.id.tvPercentRmbInt);
        tvPercentRmb = (TextView) findViewById(R.id.tvPercentRmb);
        rltConfirmOrder = (RelativeLayout) findViewById(R.id.rltConfirmOrder);
        etConnectName = (EditText) findViewById(R.id.etConnectName);
        etConnectTel = (EditText) findViewById(R.id.etConnectTel);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("确认订单");
        ivBack.setOnClickListener(this);
        rltConfirmOrder.setOnClickListener(this);
        Utils.setTextView(tvPrdDesc, prdDesc, null, null);
        Utils.setTextView(tvPrdName, prdName, null, null);
        // With a travel date the line shows that date, followed by the ticket name after spaces
        // when one exists; without one it shows the start-to-end validity range after
        // DateUtils.DeletZero formatting.
        if (!Utils.isNull(goTime)) {
            if (!Utils.isNull(ticketName)) {
                Utils.setTextView(tvPrdDate, goTime, "出行日期:", "   " + ticketName);
            } else {
                Utils.setTextView(tvPrdDate, goTime, "出行日期:", null);
            }
        } else {
            try {
                Utils.setTextView(tvPrdDate, DateUtils.DeletZero(startTimeStr), "有效期:", "至" + DateUtils.DeletZero(endTimeStr));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // singlePrice must parse as a number here even when moneyPrice came from the Intent.
        String single = DateUtils.oidSaveTwoDian(Double.parseDouble(singlePrice));
        Utils.setTextView(tvPrdPrice, single, "¥", null);
        Utils.setTextView(tvPrdNum, prdNum, "x", "份");
        // The total is shown through two TextViews, each given one of the two pieces DateUtils
        // derives from moneyPrice.
        String floatPrice = DateUtils.getDianIntF(moneyPrice);
        String floatPriceTwo = DateUtils.getDianIntB(moneyPrice);
        setTextView(tvPercentRmbInt, floatPrice, null, null);
        setTextView(tvPercentRmb, floatPriceTwo, null, null);
    }

    /**
     * Starts with one blank traveler slot, id "1" and no details, so the list has a slot to tap;
     * the adapter receives this same list object that updateTraveleView later edits and passes
     * back.
     */
    private void initData() {
        listTraveler.clear();
        TravelerBean travelerBean = new TravelerBean("1", null, null, null);
        listTraveler.add(travelerBean);
        myTravelerAdapter = new MyTravelersAdapter(HolidayExperienceCommitActivity.this, (ArrayList<TravelerBean>) listTraveler);
        customListView.setAdapter(myTravelerAdapter);

        // Contact fields are prefilled from the stored user only when the stored values are
        // non-empty, and the user can still edit them before confirming.
        user = UserService.get(HolidayExperienceCommitActivity.this);
        if (!Utils.isNull(user.getRealName())) {
            etConnectName.setText(user.getRealName());
        }
        if (!Utils.isNull(user.getTelNum())) {
            etConnectTel.setText(user.getTelNum());
        }
    }

    /**
     * Click callback 设置监听事件
     *
     * @param v           View
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rltConfirmOrder:
                // 校验出行人和联系人信息，然后下单或进入支付页
                if (Utils.isNull(listTraveler)) {
                    showToast("请填写出行人信息");
                    return;
                }
                if (listTraveler.size() == 0) {
                    showToast("请填写出行人信息");
                    return;
                }
                if (Utils.isNull(listTraveler.get(0))) {
                    showToast("请填写出行人信息");
                    return;
                }
                if (Utils.isNull(listTraveler.get(0).getIdNumber())) {
                    showToast("请填写出行人信息");
                    return;
                }
                realname = etConnectName.getText().toString();
                if (realname == null || realname.equals("")) {
                    showToast("姓名不能为空");
                    return;
                }
                realphone = etConnectTel.getText().toString();
                if (realphone == null || realphone.equals("")) {
                    showToast("号码不能为空");
                    return;
                }
                // Besides being non-empty, the phone must pass FormValidation.isMobileNO before
                // anything is sent.
                if (!FormValidation.isMobileNO(realphone)) {
                    showToast("请输入正确的手机号码");
                    return;
                }

                // Only when every flag equals "F" is the order saved here. A missing flag does not
                // equal "F", so, like "T", it leads to the payment-choice screen, and the return
                // ends the click there.
                if ("F".equals(fixPaySupport) && "F".equals(djbPaySupport) && "F".equals(wuyouPaySupport) && "F".equals(couponSupport) && "F".equals(cashPaySupport)) {
                    saveOrderforActivity();
                } else {
                    toPaymentForBuyStore();
                    return;
                }
                if ("T".equals(fixPaySupport) || "T".equals(djbPaySupport) || "T".equals(wuyouPaySupport) || "T".equals(couponSupport) || "T".equals(cashPaySupport)) {
                    toPaymentForBuyStore();
                }
                break;
        }
    }

    private void toPaymentForBuyStore() {
        // Reloads the stored user and branches: a null user does nothing, no phone number opens
        // LoginActivity, a payment-password flag of "F" shows the set-password popup, a null flag
        // does nothing, and any other value opens PaymentForBuyExperienceActivity.
        user = UserService.get(HolidayExperienceCommitActivity.this);
        if (!Utils.isNull(user)) {
            if (!Utils.isNull(user.getTelNum())) {
                if (!Utils.isNull(user.getIsSetAccPwd())) {
                    if (user.getIsSetAccPwd().equals("F")) {
                        showPopupWindowCenterSuccessPayPwd();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(HolidayExperienceCommitActivity.this, PaymentForBuyExperienceActivity.class);
                        // The ticket code wins over prdCode when set, and only then is the ticket
                        // name added, under the key "tickeName".
                        if (!Utils.isNull(ticketCode)) {
                            intent.putExtra("prdCode", ticketCode);
                            intent.putExtra("tickeName", ticketName);
                        } else {
                            intent.putExtra("prdCode", prdCode);
                        }
                        intent.putExtra("prdName", prdName);
                        intent.putExtra("prdDesc", "");
                        intent.putExtra("price", moneyPrice);
                        intent.putExtra("realphone", realphone);
                        intent.putExtra("realname", realname);
                        intent.putExtra("goTime", goTime);
                        intent.putExtra("startTime", startTimeStr);
                        intent.putExtra("endTime", endTimeStr);
                        intent.putExtra("picUrl", picUrl);
                        intent.putExtra("prdNum", prdNum);
                        intent.putExtra("fixPaySupport", fixPaySupport);
                        intent.putExtra("djbPaySupport", djbPaySupport);
                        intent.putExtra("wuyouPaySupport", wuyouPaySupport);
                        intent.putExtra("couponSupport", couponSupport);
                        intent.putExtra("cashPaySupport", cashPaySupport);
                        // Same traveler filtering as saveOrderforActivity: slots without an ID
                        // number are skipped, and the listJson extra is left out when none remain.
                        listJson.clear();
                        for (int i = 0; i < listTraveler.size(); i++) {
                            if (!Utils.isNull(listTraveler.get(i).getIdNumber())) {
                                TravelerBean1 bean = new TravelerBean1();
                                bean.setName(listTraveler.get(i).getName());
                                bean.setType(listTraveler.get(i).getType());
                                bean.setIdNumber(listTraveler.get(i).getIdNumber());
                                listJson.add(bean);
                            }
                        }
                        Gson gson = new Gson();
                        if (!Utils.isNull(gson.toJson(listJson)) && listJson.size() != 0) {
                            intent.putExtra("listJson", gson.toJson(listJson));
                        }
                        startActivity(intent);
                        return;
                    }
                }
            } else {
                startActivity(new Intent(HolidayExperienceCommitActivity.this, LoginActivity.class));
            }
        }
    }

    private void showPopupWindowCenterSuccessPayPwd() {
        // Shows the popup centered over the view with id showPop; the field keeps the popup so
        // itemClickPayPwd1 can dismiss it.
        menuWindowYuyue1 = new PopupWindowCenterToSetPwdSuccess(this, itemClickPayPwd1, getString(R.string.paypassworddialog));
        menuWindowYuyue1.showAtLocation((View) this.findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void addTravelers(String cnt) {
        // Opens the traveler editor for an empty slot, identified only by its number, with request
        // code 1117; onActivityResult checks the result code but not the request code.
        Intent intent = new Intent(HolidayExperienceCommitActivity.this, AddTravelersActivity.class);
        intent.putExtra("travelerNo", cnt);
        startActivityForResult(intent, 1117);
    }

    public void addTravelers(TravelerBean bean) {

        // Opens the editor prefilled with an existing traveler's id, name, type and ID number, so
        // its result edits that slot in place.
        Intent intent = new Intent(HolidayExperienceCommitActivity.this, AddTravelersActivity.class);
        intent.putExtra("travelerNo", bean.getId());
        intent.putExtra("travelerName", bean.getName());
        intent.putExtra("travelerType", bean.getType());
        intent.putExtra("travelerCardNo", bean.getIdNumber());
        startActivityForResult(intent, 1117);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // RESULT_CANCELED means the traveler page was left without saving.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Only the ADD_TRAVEL_BACK_DATA result is handled: "result" is the slot number, and a
        // non-empty "resultDelNo" turns the update into removal of that slot.
        if (resultCode == constants.ADD_TRAVEL_BACK_DATA) {
            Bundle bundle = intent.getExtras();
            String  result  = bundle.getString("result");
            String  resultName  = bundle.getString("resultName");
            String  resultType  = bundle.getString("resultType");
            String  resultCardNo  = bundle.getString("resultCardNo");
            String resultDelNo = bundle.getString("resultDelNo");
            updateTraveleView(result, resultName, resultType, resultCardNo, resultDelNo);
        }
    }

    public void jianTravelers(TravelerBean bean) {
        // Passes the traveler's id as both the slot and the delete number, which makes
        // updateTraveleView take its delete branch.
        String id = bean.getId();
        String name = bean.getName();
        String type = bean.getType();
        String cardNo = bean.getIdNumber();
        String resultDelNo = bean.getId();
        updateTraveleView(id, name, type, cardNo, resultDelNo);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    private void updateTraveleView(String result, String resultName, String resultType, String resultCardNo, String resultDelNo) {
        // An empty resultDelNo means add or edit, anything else means delete; every branch
        // renumbers ids from 1 and hands the list back to the adapter.
        if (Utils.isNull(resultDelNo)) {    //这里为添加
            for (int i = 0; i < listTraveler.size(); i++) {
                // A blank slot gets a new bean inserted at index result-1, pushing the placeholder
                // down one place; a filled slot is edited in place. With prdNum "2", adding
                // traveler "1" to [blank#1] gives [t1, blank], renumbered 1 and 2.
                if (listTraveler.get(i).getId().equals(result)) {
                    if (Utils.isNull(listTraveler.get(i).getIdNumber())) {
                        TravelerBean travelerBean = new TravelerBean();
                        travelerBean.setId(result);
                        travelerBean.setName(DateUtils.getType(resultName));
                        travelerBean.setIdNumber(resultCardNo);
                        travelerBean.setType(DateUtils.getType(resultType));
                        listTraveler.add(Integer.parseInt(result) - 1, travelerBean);
                        break;
                    } else {
                        listTraveler.get(i).setName(resultName);
                        listTraveler.get(i).setIdNumber(resultCardNo);
                        listTraveler.get(i).setType(DateUtils.getType(resultType));
                    }
                }
            }
            for (int i = 0; i < listTraveler.size(); i++) {
                listTraveler.get(i).setId("" + (i + 1));
            }
            // Drops the placeholder pushed past the quantity: with prdNum "2", adding slot "2" to
            // [t1, blank] gives [t1, t2, blank], size 3 is over 2, so the last entry goes and the
            // list is full.
            if (listTraveler.size() > Integer.parseInt(prdNum)) {
                listTraveler.remove(listTraveler.size() - 1);
                System.out.println("listTraveler2222222=" + listTraveler.toString());
            }
            myTravelerAdapter.change((ArrayList<TravelerBean>) listTraveler);
            System.out.println("listTraveler=" + listTraveler.toString());
        } else {   //这里为删除
            // A blank last slot means the list is not full, so the matching slot is removed and
            // the existing placeholder kept. Ids are unique, so at most one entry matches even
            // though the loop removes while advancing.
            if (Utils.isNull(listTraveler.get(listTraveler.size() - 1).getIdNumber())) {
                for (int i = 0; i < listTraveler.size(); i++) {
                    if (listTraveler.get(i).getId().equals(resultDelNo)) {
                        listTraveler.remove(listTraveler.get(i));
                    }
                }
                for (int i = 0; i < listTraveler.size(); i++) {
                    listTraveler.get(i).setId("" + (i + 1));
                }
                myTravelerAdapter.change((ArrayList<TravelerBean>) listTraveler);
            } else {
                // A full list has no placeholder, so after removal and renumbering a blank slot is
                // appended: deleting "1" from [t1, t2] gives [t2, blank] with ids 1 and 2.
                for (int i = 0; i < listTraveler.size(); i++) {
                    if (listTraveler.get(i).getId().equals(resultDelNo)) {
                        listTraveler.remove(listTraveler.get(i));
                    }
                }
                for (int i = 0; i < listTraveler.size(); i++) {
                    listTraveler.get(i).setId("" + (i + 1));
                }
                TravelerBean bean = new TravelerBean();
                bean.setId("" + (listTraveler.size() + 1));
                bean.setName(null);
                bean.setIdNumber(null);
                bean.setType(null);
                listTraveler.add(listTraveler.size(), bean);
                myTravelerAdapter.change((ArrayList<TravelerBean>) listTraveler);
            }
        }
    }


    private void getBaseDetails() {
        Map<String, String> params = new HashMap<String, String>();
        if (!Utils.isNull(code1)) {
            params.put("code", code1);
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel-shop.example/product/productsActivityDetail.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                if (HttpUtil.detect(HolidayExperienceCommitActivity.this)) {
                    UIHelper.show(HolidayExperienceCommitActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(HolidayExperienceCommitActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("度假体验详情结果aaa=" + responseInfo.result);
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        String data = jsonObject.getString("data");
                        resultHolidayExperienceDetailEntity = gson.fromJson(responseInfo.result, ResultHolidayExperienceDetailEntity.class);
                        Message message = new Message();
                        message.what = 200;
                        myHandler.sendMessage(message);
                    } else {
                        String errmsg = jsonObject.getString("message");
                        Toaster.showLong(HolidayExperienceCommitActivity.this, "" + errmsg);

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

    /**
     * 调用接口来保存订单数据
     */
    private void saveOrderforActivity() {
        // Sends every payment switch as "F", order type "activity", the contact, the user's token
        // and id, the travelers JSON and a one-item order list; the callbacks show and close a
        // loading dialog, and a code 200 reply is parsed before control passes to myHandler.
        user = UserService.get(HolidayExperienceCommitActivity.this);

        Map<String, String> params = new HashMap<String, String>();
        params.put("linkTel", realphone);
        params.put("linkMan", realname);
        params.put("token", user.getToken());
        params.put("userId", "" + user.getUserId());
        params.put("orderType", "activity");
        params.put("isFix", "F");
        params.put("isDjb", "F");
        params.put("isWuyou", "F");
        params.put("isCash", "F");
        // Dates are sent only for dated bookings, with the travel date used as both start and end.
        if (!Utils.isNull(goTime)) {
            params.put("startTime", goTime);
            params.put("endTime", goTime);
        }
        listJson.clear();
        for (int i = 0; i < listTraveler.size(); i++) {
            if (!Utils.isNull(listTraveler.get(i).getIdNumber())) {
                TravelerBean1 bean = new TravelerBean1();
                bean.setName(listTraveler.get(i).getName());
                bean.setType(listTraveler.get(i).getType());
                bean.setIdNumber(listTraveler.get(i).getIdNumber());
                listJson.add(bean);
            }
        }
        Gson gson = new Gson();
        if (!Utils.isNull(gson.toJson(listJson)) && listJson.size() != 0) {
            params.put("travelersInfo", "" + gson.toJson(listJson));
        }
        listPrdJosn.clear();
        // orderInfo is a one-element list holding ticketCode if set, otherwise prdCode, with
        // quantity prdNum.
        ResultShopCartBean1 bean = new ResultShopCartBean1();
        if (!Utils.isNull(ticketCode)) {
            bean.setPrdCode(ticketCode);
        } else {
            bean.setPrdCode(prdCode);
        }
        bean.setNum(prdNum);

        listPrdJosn.add(bean);
        if (!Utils.isNull(listPrdJosn)) {
            params.put("orderInfo", "" + gson.toJson(listPrdJosn));
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel-shop.example/order/saveOrder2.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                UIHelper.showLoadingDialog(HolidayExperienceCommitActivity.this, "加载中...");
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // HttpUtil.detect picks the message: with a connection detected the user is asked
                // to wait, otherwise to check the network.
                if (HttpUtil.detect(HolidayExperienceCommitActivity.this)) {
                    Toaster.showLong(HolidayExperienceCommitActivity.this, "连接中，请稍后！");
                } else {
                    Toaster.showLong(HolidayExperienceCommitActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("下单成功=" + responseInfo.result);
                // The dialog closes before parsing, so a JSONException leaves only a printed stack
                // trace and no toast.
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        String data = jsonObject.getString("data");
                        // The whole response, not just its data field, is parsed into
                        // ResultOrderEntity; handling moves to the main thread through myHandler.
                        resultOrderEntity = gson.fromJson(responseInfo.result, ResultOrderEntity.class);
                        Message message = new Message();
                        message.what = 10071;
                        myHandler.sendMessage(message);
                    } else {
                        LogUtils.e("登陆失败" + code);
                        String errmsg = jsonObject.getString("message");
                        Toaster.showLong(HolidayExperienceCommitActivity.this, "" + errmsg);
                        // Code 1017 also starts the application's login flow after the error
                        // toast.
                        if (code.equals("1017")) {
                            ConfigApplication.getInstanse().login(HolidayExperienceCommitActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        });
    }

    /**
     * 下单成功之后，跳转到第三方支付界面
     */
    private void toJumpThirdPartPayActivity(String orderNo, String orderStatus, String orderType) {
        if (Utils.isNull(resultOrderEntity)) {
            return;
        }
        if (Utils.isNull(resultOrderEntity.getData())) {
            return;
        }
        Intent intent = new Intent(HolidayExperienceCommitActivity.this, ThirdpartyPaymentActivity.class);

        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderType", orderType);
        intent.putExtra("orderStatus", orderStatus);
        intent.putExtra("productName", resultOrderEntity.getData().getPrdName());
        intent.putExtra("needPayPrice", resultOrderEntity.getData().getPayablePrice());
        intent.putExtra("detailName", resultOrderEntity.getData().getPrdName());
        // Payable price formatted to two decimals: "88.5" becomes "¥88.50" here and "订单总金额:¥88.50"
        // below; getPayablePrice must parse as a number.
        String priceDetail = "¥" + String.format("%.2f", Double.parseDouble(resultOrderEntity.getData().getPayablePrice()));
        intent.putExtra("detailPrice", priceDetail);
        String allPrice = "订单总金额:¥" + String.format("%.2f", Double.parseDouble(resultOrderEntity.getData().getPayablePrice()));
        intent.putExtra("detailAllPrice", allPrice);
        startActivity(intent);
        // Finishing after starting the payment page means back navigation from it skips this
        // confirmation screen.
        finish();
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
        return "HolidayExperienceOrderPage";
    }
}
