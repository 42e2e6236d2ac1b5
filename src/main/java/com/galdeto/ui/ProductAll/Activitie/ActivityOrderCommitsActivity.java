/*
 * Runs the order-confirmation screen for a single event product. The product code and enrollment
 * flags arrive as intent extras, and getCodeinfo posts the code to the server. The parsed reply
 * reaches myHandler as message 200, which fills the page and stores the five payment-support
 * flags. The user sets a quantity and enters contact, ID and participant data; the confirm button
 * then either saves the order through saveOrderforActivity or forwards everything to
 * PaymentForBuyActivityActivity. A successful save arrives as message 10071, which broadcasts the
 * close action and opens ThirdpartyPaymentActivity, while participants edited in AddJoinsActivity
 * are merged into listTraveler by updateTraveleView.
 */
package com.galdeto.ui.ProductAll.Activitie;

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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.adapter.searchadapter.MyTravelersEventAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.constans.constants;
import com.galdeto.entity.User;
import com.galdeto.entity.product.activites.TravelerBean;
import com.galdeto.entity.product.activites.TravelerBean1;
import com.galdeto.entity.product.activityEntity.ActivityOrderCommitEntity;
import com.galdeto.entity.product.activityEntity.ResultOrderCommitEntity;
import com.galdeto.entity.product.activityEntity.ResultOrderForActivityEntity;
import com.galdeto.entity.store.ResultPayMinBean;
import com.galdeto.entity.store.ResultShopCartBean1;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.WywlPay.PaymentForBuyActivityActivity;
import com.galdeto.ui.WywlPay.ThirdpartyPaymentActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单确认页面
 */

public class ActivityOrderCommitsActivity extends BaseActivity implements View.OnClickListener {
    /*
     * 数据
     * */
    private  ResultOrderCommitEntity resultOrderCommitEntity = new ResultOrderCommitEntity();
    /**
     * Never null: it starts as a fresh instance and is only replaced by a getData() result that
     * message 200 has already checked for null, so only its fields show whether details have
     * loaded.
     */
    private  ActivityOrderCommitEntity activityOrderCommitEntity = new ActivityOrderCommitEntity();
    private ImageView ivBack;
    private ImageView ivOrder;
    private RelativeLayout rltConfirmOrder,rltBaoming,rltJian,rltJia;
    private TextView tvMony,tvShuzi,tvTotal,tvTitle,tvPlanc,tvTm,tvEndTIme;
    private User user;
    private String code,realname,realphone;
    private String id;
    private EditText etConnectName;
    private EditText etConnectTel;
    /**
     * The ID-number row; message 200 shows it only when isIdcard is "T", and the confirm handler
     * requires and validates etCertNo only while this row is visible.
     */
    public RelativeLayout rltCertNo;
    private EditText etCertNo;

    private String isEnroll,oldPrice,person;
    /**
     * The five payment-support flags start as empty strings, so until message 200 copies the
     * server values the all-"F" test in onClick fails and confirmation goes through
     * toPaymentForBuyStore.
     */
    private String  fixPaySupport="",djbPaySupport="",wuyouPaySupport="",couponSupport="",cashPaySupport="";

    private boolean isSaveOrderSuccess = false;
    private ResultOrderForActivityEntity resultOrderEntity;
    private ResultPayMinBean resultPayMinBean;
    /**
     * Both are taken from the save-order reply in message 10071; orderNo is also what
     * orderForActivityToPaySuccess forwards.
     */
    private String orderNo,orderType;
    private ContractStatusReceiver contractStatusReceiver;
    // 初始Handler值
    private Handler myHandler = new Handler() {
        // The handler is created while the activity is constructed on the main thread, so these
        // view updates run there. Message 200 means details loaded, 10071 means the order was
        // saved, and 300 and 500 are ignored.
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 300:
                    break;

                case 200:
                    // Details are applied only when both the reply and its data part are present;
                    // otherwise the page keeps its layout defaults.
                    if(Utils.isNull(resultOrderCommitEntity)){
                        break;
                    }
                    if(Utils.isNull(resultOrderCommitEntity.getData())){
                        break;
                    }
                    activityOrderCommitEntity =resultOrderCommitEntity.getData();//对象
                    // Cached so onClick can choose between saving directly and the payment page,
                    // and so toPaymentForBuyStore can forward them.
                    fixPaySupport=resultOrderCommitEntity.getData().getFixPaySupport();
                    djbPaySupport=resultOrderCommitEntity.getData().getDjbPaySupport();
                    wuyouPaySupport=resultOrderCommitEntity.getData().getWuyouPaySupport();
                    couponSupport=resultOrderCommitEntity.getData().getCouponSupport();
                    cashPaySupport=resultOrderCommitEntity.getData().getCashPaySupport();
                    // The participant header and list show only for "T" and hide for any other
                    // value; a value Utils.isNull rejects leaves them as the layout set them.
                    if(!Utils.isNull(resultOrderCommitEntity.getData().getHasLinkMan())){
                        if(resultOrderCommitEntity.getData().getHasLinkMan().equals("T")){
                            rltBaoming.setVisibility(View.VISIBLE);
                            customListView.setVisibility(View.VISIBLE);
                        }else{
                            rltBaoming.setVisibility(View.GONE);
                            customListView.setVisibility(View.GONE);
                        }
                    }
                   // Same rule for the ID row; its visibility later decides whether the confirm
                   // button demands an ID number.
                   if(!Utils.isNull(activityOrderCommitEntity.getIsIdcard())){
                       if("T".equals(activityOrderCommitEntity.getIsIdcard())){
                           rltCertNo.setVisibility(View.VISIBLE);
                       }else{
                           rltCertNo.setVisibility(View.GONE);
                       }

                   }

                    // mOptions supplies the default drawable as stub and for an empty URL, with
                    // memory and disk caching.
                    ImageLoader.getInstance().displayImage(activityOrderCommitEntity.getMainUrl(), ivOrder, mOptions);

                    Utils.setTextView(tvPlanc,activityOrderCommitEntity.getName(),null,null);
                    Utils.setTextView(tvTm,activityOrderCommitEntity.getStartTimeStr(),null,"至");
                    Utils.setTextView(tvEndTIme,activityOrderCommitEntity.getEndTimeStr(),null,null);
                    if(!Utils.isNull(activityOrderCommitEntity.getMoneyPrice())){
                        // The quantity buttons parse tvMony back with Double.parseDouble, so it
                        // must stay a plain number without a currency sign, and moneyPrice must be
                        // a decimal string here.
                        Utils.setTextView(tvMony, DateUtils.oidSaveTwoDian(Double.parseDouble(activityOrderCommitEntity.getMoneyPrice())),null,null);

                    }
                    // tvTotal starts as the raw unit price string, not passed through
                    // oidSaveTwoDian; the quantity buttons later replace it with quantity times
                    // price.
                    Utils.setTextView(tvTotal,activityOrderCommitEntity.getMoneyPrice(),null,null);
                    break;
                // Sent by saveOrderforActivity after a "200" reply. The broadcast reaches every
                // receiver registered for this action, including this activity's own
                // ContractStatusReceiver, which finishes it.
                case 10071://下单成功后关闭
                    Intent intent = new Intent("closePageAfterSaveOrderListener");
                    sendBroadcast(intent);
                    isSaveOrderSuccess = true;
                    // The flag is set before these checks, so it records the save even when the
                    // reply lacks data and no payment page opens.
                    if(Utils.isNull(resultOrderEntity)){
                        break;
                    }
                    if(Utils.isNull(resultOrderEntity.getData())){
                        break;
                    }
                    // Only a reply carrying an order number leads to ThirdpartyPaymentActivity;
                    // orderNo and orderType are kept in fields as well as passed on.
                    if(!Utils.isNull(resultOrderEntity.getData().getOrderNo())){
                        orderNo=resultOrderEntity.getData().getOrderNo();
                        orderType=resultOrderEntity.getData().getOrderType();
                        toJumpThirdPartPayActivity(orderNo,orderType);
                    }
                    break;
                case 500:
                    break;

                default:
            }
        }
    };
    //图片配置
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.home_base_default)
            .build();
    private int userId;
    private String token;
    /**
     * prdNum "10" caps the participant list in updateTraveleView; countText is scratch space for
     * the quantity text read in onClick.
     */
    private String countText,prdNum="10";
    //提示框
    private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;
    //跳转密码设置
    private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {

        // Listener given to the pay-password popup. Only the rltGo button reacts: it opens the
        // pay-password entry screen with a slide animation and dismisses the popup.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltGo:
                    //设置支付密码
                    startActivity(new Intent(ActivityOrderCommitsActivity.this, MyPayPwdEnterCekNumActivity.class));
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    // menuWindowYuyue1 is assigned in showPopupWindowCenterSuccessPayPwd before
                    // the popup can deliver this click.
                    menuWindowYuyue1.dismiss();
                    break;
                default:

                    break;
            }
        }

    };
    private MyTravelersEventAdapter myTravelerAdapter;
    /**
     * Participant slots shown by myTravelerAdapter. initData seeds one blank entry with id "1",
     * and updateTraveleView keeps ids numbered 1..n in list order, with a blank entry at the end
     * while there is room.
     */
    private List<TravelerBean> listTraveler=new ArrayList<TravelerBean>();
    private String saleLimit;//限购数量
    private ListViewForScrollView customListView;//参与者列表



    /**
     * Exposes the ID row, whose visibility the confirm handler reads to decide whether an ID
     * number is required.
     */
    public RelativeLayout getRltCertNo() {
        return rltCertNo;
    }

    /**
     * Replacing the row here changes which view's visibility gates the ID validation in onClick.
     */
    public void setRltCertNo(RelativeLayout rltCertNo) {
        this.rltCertNo = rltCertNo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册关闭页面广播
        IntentFilter filter = new IntentFilter();
        // The receiver listens for the same action string that message 10071 broadcasts, so a
        // successful save closes this page along with any other page registered for it.
        filter.addAction("closePageAfterSaveOrderListener");
        contractStatusReceiver = new ContractStatusReceiver();
        // Registered through mContext and paired with the unregister in onDestroy. The two calls
        // must stay matched, since unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        mContext.registerReceiver(contractStatusReceiver, filter);
        setContentView(R.layout.activity_activityordercommit);
        // This copy of the user only prefills the contact fields in initView; toPaymentForBuyStore
        // and saveOrderforActivity read the user again, so they see a later login.
        user = UserService.get(this);
        Intent intent = getIntent();
        // prdCode goes to both the details request and the save-order request. isEnroll selects
        // the branch in toPaymentForBuyStore, and oldPrice is only forwarded to the payment page.
        code=intent.getStringExtra("prdCode");
        person=intent.getStringExtra("person");
        isEnroll=intent.getStringExtra("isEnroll");
        oldPrice=intent.getStringExtra("oldPrice");

        // initView must run first, because initData attaches the adapter to customListView, which
        // initView looks up.
        initView();
        initData();
    }

    private void initData() {
        listTraveler.clear();
        // The first slot is a blank entry with id "1" and a null name; updateTraveleView treats a
        // slot without a name as the place where the next added participant is inserted.
        TravelerBean trb=new TravelerBean("1",null,null,null);
        listTraveler.add(trb);
        myTravelerAdapter = new MyTravelersEventAdapter(this, (ArrayList<TravelerBean>) listTraveler);
        customListView.setAdapter(myTravelerAdapter);
        // Details load asynchronously, so prices, flags and visibilities stay at their initial
        // values until message 200 is handled.
        getCodeinfo();

    }

    /**
     * Finds all views and wires the back, confirm and quantity buttons to this activity's onClick.
     */
    private void initView() {
        tvEndTIme = (TextView) findViewById(R.id.tvEndTIme);
        tvPlanc = (TextView) findViewById(R.id.tvPlanc);
        tvTm = (TextView) findViewById(R.id.tvTm);
        ivOrder = (ImageView) findViewById(R.id.ivOrder);
        rltBaoming = (RelativeLayout) findViewById(R.id.rltBaoming);
        tvMony= (TextView) findViewById(R.id.tvMony);
        tvTotal= (TextView) findViewById(R.id.tvTotal);
        tvShuzi= (TextView) findViewById(R.id.tvShuzi);
        rltJian = (RelativeLayout) findViewById(R.id.rltJian);
        rltJia = (RelativeLayout) findViewById(R.id.rltJia);
        rltConfirmOrder = (RelativeLayout) findViewById(R.id.rltConfirmOrder);
        etConnectName = (EditText) findViewById(R.id.etConnectName);
        etConnectTel = (EditText) findViewById(R.id.etConnectTel);
        rltCertNo = (RelativeLayout) findViewById(R.id.rltCertNo);
        etCertNo = (EditText) findViewById(R.id.etCertNo);
        customListView = (ListViewForScrollView) findViewById(R.id.customListView);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivBack.setOnClickListener(this);
        rltConfirmOrder.setOnClickListener(this);
        rltJia.setOnClickListener(this);
        rltJian.setOnClickListener(this);
        tvTitle.setText("订单提交");
        //加载页面内容
        if(!Utils.isNull(user)){

            // Contact fields are prefilled only when the user has a phone number; name and ID
            // number are then copied if present.
            if(!Utils.isNull(user.getTelNum())){

                if(!Utils.isNull(user.getRealName())){
                    etConnectName.setText(user.getRealName());
                }
                if(!Utils.isNull(user.getTelNum())){
                    etConnectTel.setText(user.getTelNum());
                }
                if(!Utils.isNull(user.getCertificateNo())){//身份证号码
                    etCertNo.setText(user.getCertificateNo());
                }


            }
        }


    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // Decrease does nothing until tvMony has a price, then lowers the count by one with a
            // floor of 1 and recomputes the total. Example: count 3 at price 25.5 becomes 2, and
            // tvTotal gets oidSaveTwoDian(2 × 25.5 = 51.0).
            case R.id.rltJian://减
                if(Utils.isNull(tvMony.getText().toString())){
                    return;
                }
                countText=tvShuzi.getText().toString();
                // tvShuzi must always hold an integer string, otherwise Integer.parseInt throws
                // NumberFormatException.
                int i2=Integer.parseInt(countText);
                i2=i2-1;
                if(i2<1){
                    i2=1;
                }
                tvShuzi.setText(String.valueOf(i2));
                proNum=Double.parseDouble(tvShuzi.getText().toString());
                proPrice=Double.parseDouble(tvMony.getText().toString());
                tvTotal.setText(""+DateUtils.oidSaveTwoDian(proNum*proPrice));
                break;

            // Increase needs loaded details with a personal limit joinUplimit. The remaining stock
            // is maxPerson minus stockNum, and both must parse as integers.
            case R.id.rltJia://加
                if(Utils.isNull(resultOrderCommitEntity)){
                    break;
                }
                if(Utils.isNull(resultOrderCommitEntity.getData())){
                    break;
                }
                if(Utils.isNull(resultOrderCommitEntity.getData().getJoinUplimit())){//个人上限
                    break;
                }
                countText=tvShuzi.getText().toString();
                int i=Integer.parseInt(countText);
                i=i+1;
                //总上限
                if(i>Integer.parseInt(resultOrderCommitEntity.getData().getMaxPerson())-Integer.parseInt(resultOrderCommitEntity.getData().getStockNum())){//达到总上限
                    // Example: maxPerson 50, stockNum 48, joinUplimit 5 and count 2 give i = 3,
                    // which exceeds 50 − 48 = 2, so this toast shows and the count stays 2. With
                    // stockNum 40, the remaining 10 passes and the personal limit 5 is checked
                    // next.
                    showToast("可购买数量达到上限");
                }else if(i>Integer.parseInt(resultOrderCommitEntity.getData().getJoinUplimit())){//达到个人上限
                    showToast("购买数量达到上限");
                }else{
                    //可以购买
                    tvShuzi.setText(String.valueOf(i>Integer.parseInt(resultOrderCommitEntity.getData().getJoinUplimit())?resultOrderCommitEntity.getData().getJoinUplimit():i));
                }
                // The total is recomputed even after a refused step, so it matches the count
                // shown; it is skipped when no price has been loaded.
                if(Utils.isNull(tvMony.getText().toString())){
                    break;
                }
                proNum=Double.parseDouble(tvShuzi.getText().toString());
                proPrice=Double.parseDouble(tvMony.getText().toString());
                tvTotal.setText(""+DateUtils.oidSaveTwoDian(proNum*proPrice));
                break;
            // Checks run in order (network, name, phone presence, mobile format, then the ID
            // number only when its row is visible) and stop at the first failure with a toast.
            case R.id.rltConfirmOrder://转到支付界面

                if (!Utils.networkStatusOK(ActivityOrderCommitsActivity.this)) {
                    this.showToast("请检查网络");
                    break;
                }
                //联系人实名不能为空
                realname = etConnectName.getText().toString().trim();
                if (realname == null || realname.equals("")) {
                    this.showToast("姓名不能为空");
                    return;
                }
                //联系人电话1不能为空
                realphone = etConnectTel.getText().toString().trim();
                if (realphone == null || realphone.equals("")) {
                    this.showToast("号码不能为空");
                    return;
                }
                //判断是否为电话号码
                if (!FormValidation.isMobileNO(realphone)) {
                    this.showToast("请输入正确的手机号码");
                    return;
                }
                // Read before the visibility test, but checked only when rltCertNo is visible,
                // that is when the details said isIdcard "T".
                String certNo = etCertNo.getText().toString().trim();
                if(rltCertNo.getVisibility()==View.VISIBLE){
                    if (certNo == null || certNo.equals("")) {
                        this.showToast("身份证号码不能为空");
                        return;
                    }
                    if(!FormValidation.isShenfenzheng(certNo)){
                        this.showToast("请输入正确的身份证号");
                        return;

                    }

                }
                // The order is saved here directly only when all five flags are exactly "F". Any
                // other value, including the empty strings held before details load, goes to
                // toPaymentForBuyStore. saveOrderforActivity needs a stored user, since it reads
                // the token without checking.
                if("F".equals(fixPaySupport)&&"F".equals(djbPaySupport)&&"F".equals(wuyouPaySupport)&&"F".equals(couponSupport)&&"F".equals(cashPaySupport)){
                    saveOrderforActivity();
                }else {
                    toPaymentForBuyStore();
                    break;
                }
                if("T".equals(fixPaySupport)||"T".equals(djbPaySupport)||"T".equals(wuyouPaySupport)||"T".equals(couponSupport)||"T".equals(cashPaySupport)){
                    toPaymentForBuyStore();
                    break;
                }
                break;

            default:
                break;
        }
    }


    //转向商城 and 商城支付 的支付页面
    private void toPaymentForBuyStore(){


        // Re-reads the user and walks a gate: no user stops silently, no phone opens
        // LoginActivity, an unknown pay-password flag stops silently, and "F" shows the
        // set-password popup. Once a pay password is set, isEnroll picks the target: an empty
        // value or any value other than "T" opens PaymentForBuyActivityActivity, while "T" saves
        // the order here.
        user = UserService.get(this);
        if (Utils.isNull(user)) {
            return ;
        }
        if(Utils.isNull(user.getTelNum())){

            Intent intent = new Intent(this,LoginActivity.class);
            startActivity(intent);
        }else{
            if(Utils.isNull(user.getIsSetAccPwd())){
                return ;
            }
            if(user.getIsSetAccPwd().equals("F")){
//				提醒用户 去设置密码
                showPopupWindowCenterSuccessPayPwd();
            }else{
                // This branch is strict: a missing unit price, quantity, required ID number or
                // required participant ends the method without navigation. It is also the only
                // branch that forwards the payment flags and participants.
                if(!Utils.isNull(isEnroll) && !isEnroll.equals("T")){
                    if(Utils.isNull(activityOrderCommitEntity)){
                        return ;
                    }
                    Intent intent = new Intent();
                    intent.setClass(ActivityOrderCommitsActivity.this,PaymentForBuyActivityActivity.class);
                    intent.putExtra("prdCode",code);
                    intent.putExtra("prdDesc"," ");
                    intent.putExtra("oldPrice", oldPrice);//旧价格
                    intent.putExtra("realphone",realphone);
                    intent.putExtra("realname",realname);
                    intent.putExtra("num",tvShuzi.getText().toString());
                    if(!Utils.isNull(activityOrderCommitEntity)){
                        if(!Utils.isNull(activityOrderCommitEntity.getMainUrl())){
                            intent.putExtra("picUrl",activityOrderCommitEntity.getMainUrl());
                        }

                        if(!Utils.isNull(activityOrderCommitEntity.getStartTimeStr())){
                            intent.putExtra("startTime",activityOrderCommitEntity.getStartTimeStr());
                        }
                        if(!Utils.isNull(activityOrderCommitEntity.getEndTimeStr())){
                            intent.putExtra("endTime",activityOrderCommitEntity.getEndTimeStr());
                        }


                        if(!Utils.isNull(activityOrderCommitEntity.getMoneyPrice())){
                            intent.putExtra("onePrice",activityOrderCommitEntity.getMoneyPrice());//一件价格
                        }else{
                            return ;
                        }
                        if(!Utils.isNull(tvShuzi.getText().toString())){//价格
                            // Example: count "3" and unit price "12.5" give oidSaveTwoDian(37.5)
                            // as "price", while "onePrice" carries the raw unit price string.
                            intent.putExtra("price",DateUtils.oidSaveTwoDian(Double.parseDouble(tvShuzi.getText().toString())*Double.parseDouble(activityOrderCommitEntity.getMoneyPrice())));
                        }else{
                            return ;
                        }
                        // When the details require an ID, an empty ID field silently aborts;
                        // onClick has already rejected that case when the row is visible.
                        if(!Utils.isNull(activityOrderCommitEntity.getIsIdcard())){
                            if("T".equals(activityOrderCommitEntity.getIsIdcard())){
                                //身份证
                                if(!Utils.isNull(etCertNo.getText().toString())){
                                    intent.putExtra("certNo",etCertNo.getText().toString());
                                }else{
                                    return ;
                                }

                            }
                        }
                        //支付方式
                        intent.putExtra("fixPaySupport", fixPaySupport);
                        intent.putExtra("djbPaySupport", djbPaySupport);
                        intent.putExtra("wuyouPaySupport", wuyouPaySupport);
                        intent.putExtra("couponSupport", couponSupport);
                        intent.putExtra("cashPaySupport", cashPaySupport);


                        //参与人
                        if(!Utils.isNull(resultOrderCommitEntity.getData().getHasLinkMan())){
                            // When participants are required, the first slot must carry a name.
                            // Named entries are inserted before the blank slot, so a blank first
                            // slot means none has been added.
                            if(resultOrderCommitEntity.getData().getHasLinkMan().equals("T")){
                                if(Utils.isNull(listTraveler)){
                                    this.showToast("您还没有添加参与者信息");
                                    return;
                                }
                                if(listTraveler.size()<1){
                                    this.showToast("您还没有添加参与者信息");
                                    return;
                                }
                                if(Utils.isNull(listTraveler.get(0).getName())){
                                    this.showToast("您还没有添加参与者信息");
                                    return;
                                }
                            }
                        }
                        // listJson is shared with saveOrderforActivity and cleared before each
                        // fill. Only slots with a name are serialized, so the trailing blank slot
                        // is left out.
                        listJson.clear();
                        for(int i=0;i<listTraveler.size();i++){
                            if(!Utils.isNull(listTraveler.get(i).getName())){
                                TravelerBean1 trb=new TravelerBean1();
                                trb.setName(listTraveler.get(i).getName());
                                trb.setType(listTraveler.get(i).getType());
                                trb.setIdNumber(listTraveler.get(i).getIdNumber());
                                listJson.add(trb);
                            }
                        }
                        Gson gson2 = new Gson();
                        // An empty list is not sent, so the payment page gets no "listJson" extra
                        // when nobody was named.
                        if(!Utils.isNull(gson2.toJson(listJson))&&listJson.size()!=0){
                            intent.putExtra("listJson",gson2.toJson(listJson));//传递给支付页面
                        }
                        if(!Utils.isNull(activityOrderCommitEntity.getName())){
                            intent.putExtra("prdName",activityOrderCommitEntity.getName());
                        }
                    }
                    startActivity(intent);

                }else if(Utils.isNull(isEnroll)){
                    // Branch for an empty isEnroll: it sends the same core extras but no payment
                    // flags or participants. A missing price here just omits both price extras
                    // instead of aborting.
                    Intent intent = new Intent();
                    intent.setClass(ActivityOrderCommitsActivity.this,PaymentForBuyActivityActivity.class);
                    intent.putExtra("prdCode",code);
                    intent.putExtra("prdDesc"," ");
                    intent.putExtra("oldPrice", "" + oldPrice);//旧价格
                    intent.putExtra("realphone",realphone);
                    intent.putExtra("realname",realname);
                    intent.putExtra("num",tvShuzi.getText().toString());
                    if(!Utils.isNull(activityOrderCommitEntity)){
                        if(!Utils.isNull(activityOrderCommitEntity.getMainUrl())){
                            intent.putExtra("picUrl",activityOrderCommitEntity.getMainUrl());
                        }

                        if(!Utils.isNull(activityOrderCommitEntity.getStartTimeStr())){
                            intent.putExtra("startTime",activityOrderCommitEntity.getStartTimeStr());
                        }

                        if(!Utils.isNull(activityOrderCommitEntity.getEndTimeStr())){
                            intent.putExtra("endTime",activityOrderCommitEntity.getEndTimeStr());
                        }


                        if(!Utils.isNull(activityOrderCommitEntity.getMoneyPrice())){
                            intent.putExtra("onePrice",activityOrderCommitEntity.getMoneyPrice());//一件价格
                            intent.putExtra("price",DateUtils.oidSaveTwoDian(Double.parseDouble(tvShuzi.getText().toString())*Double.parseDouble(activityOrderCommitEntity.getMoneyPrice())));
                        }
                        // Here the ID number is attached whenever isIdcard has any non-empty value
                        // and the field is filled, without requiring "T".
                        if(!Utils.isNull(activityOrderCommitEntity.getIsIdcard())){
                            if(!Utils.isNull(activityOrderCommitEntity.getIsIdcard())){
                                //身份证
                                if(!Utils.isNull(etCertNo.getText().toString())){
                                    intent.putExtra("certNo",etCertNo.getText().toString());
                                }
                            }
                        }
                        if(!Utils.isNull(activityOrderCommitEntity.getName())){
                            intent.putExtra("prdName",activityOrderCommitEntity.getName());
                        }
                    }
                    startActivity(intent);
                }else{

                    // isEnroll "T" saves the order directly, using the contact values that onClick
                    // stored in realname and realphone.
                    saveOrderforActivity();
                }
            }
        }
    }



    /**
     *   提醒用户设置支付密码
     */
    private void showPopupWindowCenterSuccessPayPwd() {

        // Builds a fresh popup on each call and keeps it so itemClickPayPwd1 can dismiss it; it is
        // centred using the view with id showPop.
        menuWindowYuyue1 = new PopupWindowCenterToSetPwdSuccess(this,itemClickPayPwd1,getString(R.string.paypassworddialog));
        menuWindowYuyue1.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);//显示的位置为居中

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销关闭页面
        mContext.unregisterReceiver(contractStatusReceiver);
    }


    // 创建广播接受器 的内部父类
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any intent with this action finishes the page, including the broadcast this activity
            // itself sends from message 10071.
            if(intent.getAction().equals("closePageAfterSaveOrderListener")){
                finish();
            }
        }
    }
    /**
     * 获取订单页面详请
     */
    private void getCodeinfo() {
        // Posts only the product code. No loading dialog is opened in onStart, yet both callbacks
        // still call closeLoadingDialog.
        Map<String, String> map = new HashMap<String, String>();
        map.put("code",code);//产品CODE

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                "https://app.example/product/productEventToBuy.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // The toast text depends on HttpUtil.detect for this context.
                        if (HttpUtil.detect(ActivityOrderCommitsActivity.this)) {
                            Toaster.showLong(ActivityOrderCommitsActivity.this, "连接中，请稍后！");
                        } else {
                            Toaster.showLong(ActivityOrderCommitsActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("兑换详情的结果=" + arg0.result);
                        UIHelper.closeLoadingDialog();
                        String data = "";
                        try {
                            JSONObject json = new JSONObject(arg0.result);
                            // This local code is the reply status and hides the activity's
                            // product-code field of the same name inside this callback.
                            String code = json.getString("code");//返回码

                            // Message 200 is posted only when the status is "200" and the data
                            // part is a non-empty string, so a "200" reply with empty data changes
                            // nothing on the page. getString throws JSONException when "code" or
                            // "data" is missing, and the catch below only prints it.
                            if(code != null && code.equals("200")){
                                //获取成功
                                data = json.getString("data");
                                Message message = new Message();
                                if(data != null && !data.equals("")){
                                    Gson gson = new Gson();
                                    // The whole reply, not just the data part, is parsed into
                                    // ResultOrderCommitEntity; message 200 reads its getData().
                                    resultOrderCommitEntity = gson.fromJson(arg0.result, ResultOrderCommitEntity.class);
                                    message.what = 200;//消息标识
                                    myHandler.sendMessage(message);//传值给ui控件
                                }

                            } else {
                                LogUtils.e("登陆失败" + code);
                                String error = json.getString("message");
                                Toaster.showLong(ActivityOrderCommitsActivity.this, error);
                                // Status "1017" also starts a new login through ConfigApplication
                                // after the server message has been shown.
                                if(code.equals("1017")){
                                    //重新登录
                                    ConfigApplication.getInstanse().login(ActivityOrderCommitsActivity.this);
                                }
                                return;
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Scratch values for the quantity and unit price multiplied in onClick.
     */
    double proNum,proPrice;
    /**
     * Holds the single product line sent as orderInfo, rebuilt on each save.
     */
    private List<ResultShopCartBean1> listPrdJosn=new ArrayList<ResultShopCartBean1>();
    private List<TravelerBean1> listJson=new ArrayList<TravelerBean1>();

    /**
     * 下订单
     */
    private void saveOrderforActivity() {

        // Builds the form for saveOrder2.htm with every payment option off ("F") and orderType
        // "event". UserService.get must return a user, because the token and id are read from it
        // without a null check.
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("linkTel",realphone);
        map.put("linkMan",realname);
        map.put("token",user.getToken());
        map.put("userId",user.getUserId()+"");
        map.put("orderType","event");
        map.put("isFix","F");//定制是否使用 。
        map.put("isDjb","F");//定金是否使用 。
        map.put("isWuyou","F");//无忧 。
        map.put("isCash","F");

        // certNo is sent whenever isIdcard is present and the field is filled, whatever the flag's
        // value; onClick has already validated the ID when its row was visible.
        if(!Utils.isNull(activityOrderCommitEntity.getIsIdcard())){
            if(!Utils.isNull(etCertNo.getText().toString())){
                map.put("certNo",etCertNo.getText().toString());
            }
        }

        listPrdJosn.clear();
        Gson gson2 = new Gson();
        // orderInfo is a JSON array with one element holding the product code and the quantity
        // text from tvShuzi.
        ResultShopCartBean1 rlb=new ResultShopCartBean1();
        rlb.setPrdCode(code);
        rlb.setNum(""+tvShuzi.getText().toString());
        listPrdJosn.add(rlb);
        if(!Utils.isNull(listPrdJosn)){
            map.put("orderInfo",gson2.toJson(listPrdJosn));//商品信息
        }

        listJson.clear();
        // Same filtering as in toPaymentForBuyStore: only named slots become TravelerBean1
        // entries, and "travelersInfo" is left out when none are named.
        for(int i=0;i<listTraveler.size();i++){
            if(!Utils.isNull(listTraveler.get(i).getName())){
                TravelerBean1 trb=new TravelerBean1();
                trb.setName(listTraveler.get(i).getName());
                trb.setType(listTraveler.get(i).getType());
                trb.setIdNumber(listTraveler.get(i).getIdNumber());
                listJson.add(trb);
            }
        }
        if(!Utils.isNull(gson2.toJson(listJson))&&listJson.size()!=0){
            map.put("travelersInfo",""+gson2.toJson(listJson));//参与者信息
        }

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                "https://app.example/order/saveOrder2.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // The loading dialog opened here is closed in both onFailure and
                        // onSuccess.
                        UIHelper.showLoadingDialog(ActivityOrderCommitsActivity.this, "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(ActivityOrderCommitsActivity.this)) {
                            Toaster.showLong(ActivityOrderCommitsActivity.this, "连接中，请稍后！");
                        } else {
                            Toaster.showLong(ActivityOrderCommitsActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("下单成功=" + arg0.result);
                        UIHelper.closeLoadingDialog();
                        String data = "";
                        String error = "";
                        JSONObject json;

                        try {
                            json = new JSONObject(arg0.result);
                            String code = json.getString("code");//返回码

                            // On status "200", the full reply is parsed into resultOrderEntity
                            // before message 10071 is sent, so the handler reads the new order.
                            // Other statuses show the server message and, for "1017", start a new
                            // login.
                            if(code != null && code.equals("200")){
                                //获取成功
                                data = json.getString("data");

                                Gson gson = new Gson();
                                resultOrderEntity = gson.fromJson(arg0.result, ResultOrderForActivityEntity.class);
                                Message message = new Message();
                                message.what = 10071;//消息标识
                                myHandler.sendMessage(message);//传值给ui控件

                            } else {
                                LogUtils.e("登陆失败" + code);
                                error = json.getString("message");
                                Toaster.showLong(ActivityOrderCommitsActivity.this, error);
                                if(code.equals("1017")){
                                    //重新登录
                                    ConfigApplication.getInstanse().login(ActivityOrderCommitsActivity.this);
                                }
                                return;
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 转向用户选择支付页面
     */
    private void toJumpThirdPartPayActivity(String orderNumber,String orderTypePay) {

        // Takes the name and price from resultOrderEntity; without its data part it returns before
        // opening anything.
        Intent intent = new Intent(ActivityOrderCommitsActivity.this, ThirdpartyPaymentActivity.class);

        if(Utils.isNull(resultOrderEntity)){
            return ;
        }
        if(Utils.isNull(resultOrderEntity.getData())){
            return ;
        }

        intent.putExtra("orderNo",orderNumber);//订单号
        intent.putExtra("orderType",orderTypePay);//订单类型
        intent.putExtra("productName",resultOrderEntity.getData().getPrdName());
        intent.putExtra("needPayPrice",""+resultOrderEntity.getData().getPayablePrice());//支付金额
        intent.putExtra("detailName",resultOrderEntity.getData().getPrdName());//名称
        // The payable price is formatted with "%.2f" for both display extras. For example, 88.5
        // yields "¥88.50" and "订单总金额:¥88.50", and Double.valueOf needs it to be numeric.
        intent.putExtra("detailPrice","¥"+String.format("%.2f",Double.valueOf(resultOrderEntity.getData().getPayablePrice())));//单价
        intent.putExtra("detailAllPrice","订单总金额:¥"+String.format("%.2f",Double.valueOf(resultOrderEntity.getData().getPayablePrice())));//总金额

        startActivity(intent);

//      只跳转一页，再返回就关闭
         finish();
    }
    /**
     * 转向支付成功页面
     */
    private void orderForActivityToPaySuccess(){

        // Opens CommitSucceedsActivity with the stored orderNo and from "0", then finishes this
        // page; orderNo is set only by message 10071.
        Intent intent = new Intent(ActivityOrderCommitsActivity.this,com.galdeto.ui.ProductAll.Activitie.CommitSucceedsActivity.class);
        intent.putExtra("orderNo",orderNo);
        intent.putExtra("from","0");//支付成功
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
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
    //点击进入旅行者信息

    public void addTravelers(String id){
        // Opens AddJoinsActivity for a slot by id, passing isIdcard as isNeedNo; the reply returns
        // through onActivityResult under request code 1117.
        if(Utils.isNull(activityOrderCommitEntity)){
            return ;
        }

        Intent intent = new Intent(ActivityOrderCommitsActivity.this,AddJoinsActivity.class);
        intent.putExtra("travelerNo",id);
        intent.putExtra("isNeedNo",activityOrderCommitEntity.getIsIdcard());
        startActivityForResult(intent, 1117);
    }
    //编辑旅行者信息
    public void addTravelers(TravelerBean trb){
        // Edit variant: same screen and request code, prefilled with the slot's name, type and ID
        // number.
        if(Utils.isNull(activityOrderCommitEntity)){
            return ;
        }
        Intent intent = new Intent(ActivityOrderCommitsActivity.this,AddJoinsActivity.class);
        intent.putExtra("travelerNo",trb.getId());
        intent.putExtra("travelerName",trb.getName());
        intent.putExtra("travelerType",trb.getType());
        intent.putExtra("travelerCardNo",trb.getIdNumber());
        intent.putExtra("isNeedNo",activityOrderCommitEntity.getIsIdcard());
        startActivityForResult(intent, 1117);
    }
    //执行返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The switch tests resultCode, not requestCode. ADD_TRAVEL_BACK_DATA must carry data with
        // extras, and a non-empty resultDelNo turns the update into a delete.
        switch (resultCode){
            case RESULT_CANCELED:
                break;

            case constants.ADD_TRAVEL_BACK_DATA:
                updateTraveleView(data.getExtras().getString("result"), data.getExtras().getString("resultName"), data.getExtras().getString("resultType"), data.getExtras().getString("resultCardNo"), data.getExtras().getString("resultDelNo"));

                break;

        }

    }
    //减一个
    public void jianTravelers(TravelerBean trb){
        // Passing the slot's own id as delNo sends updateTraveleView down its removal path.
        updateTraveleView(trb.getId(), trb.getName(), trb.getType(), trb.getIdNumber(), trb.getId());
    }
    /*
     * 更新参与者列表
     * */
    private void updateTraveleView(String id,String name,String type,String cardNo,String delNo) {
        // Add or edit finds the slot with the matching id; ids are unique because every path
        // renumbers them 1..n in list order.
        if(Utils.isNull(delNo)){//不是删除
            for(int i=0;i<listTraveler.size();i++){//查询做修改
                if(listTraveler.get(i).getId().equals(id)){//找到组
                    // A matching blank slot means a new participant. The new entry goes in at
                    // index id − 1, the blank slot's position, pushing the blank one place down.
                    // Example: [blank "1"] plus name A with id "1" gives [A, blank], renumbered
                    // "1" and "2".
                    if(Utils.isNull(listTraveler.get(i).getName())){//没有值
                        TravelerBean newTraveler=new TravelerBean();
                        newTraveler.setId(id);
                        newTraveler.setName(DateUtils.getType(name));
                        newTraveler.setIdNumber(cardNo);
                        newTraveler.setType(DateUtils.getType(type));
                        listTraveler.add(Integer.parseInt(id)-1,newTraveler);
                        // The break is required: after the insert, the blank slot sits at i + 1
                        // with the same id, so continuing would insert the participant again.
                        break;
                    }else{
                        // Editing keeps the entry in place; the name is stored as given, while the
                        // type still goes through DateUtils.getType.
                        listTraveler.get(i).setName(name);
                        listTraveler.get(i).setIdNumber(cardNo);
                        listTraveler.get(i).setType(DateUtils.getType(type));
                    }


                }
            }
            for(int j=0;j<listTraveler.size();j++){
                listTraveler.get(j).setId(""+(j+1));
            }
            //删除参与者中序号大于 可添加参与者数量的直接删除
            if(listTraveler.size()>Integer.parseInt(prdNum)){
                // Caps the list at prdNum entries: once ten named entries plus the blank make
                // eleven, the last element, which is the blank slot, is dropped.
                listTraveler.remove(listTraveler.size()-1);
                System.out.println("listTraveler2222222="+listTraveler.toString());
            }
            myTravelerAdapter.change((ArrayList<TravelerBean>) listTraveler);
            System.out.println("listTraveler="+listTraveler.toString());
            return ;

        }

        //删除去除尾部空白信息

        if(Utils.isNull(listTraveler.get(listTraveler.size()-1).getName())){//最后一个是空
            // Delete while a blank slot is last: the matching entry is removed and the rest are
            // renumbered, so the blank stays at the end. The list must not be empty, since its
            // last element is read first.
            for(int i=0;i<listTraveler.size();i++){
                if(listTraveler.get(i).getId().equals(delNo)){//找到组
                    listTraveler.remove(listTraveler.get(i));
                }
            }

            for(int j=0;j<listTraveler.size();j++){//重置吧
                listTraveler.get(j).setId(""+(j+1));
            }
            myTravelerAdapter.change( (ArrayList<TravelerBean>) listTraveler);

        }else{//最后一个有值

            // Delete when the list is full and its last entry is named, after the prdNum cap
            // dropped the blank. After removal and renumbering, a new blank slot is appended.
            // Example: with ten named entries, deleting "4" leaves nine renumbered 1..9 plus a
            // blank "10".
            for(int i=0;i<listTraveler.size();i++){
                if(listTraveler.get(i).getId().equals(delNo)){//找到组
                    listTraveler.remove(listTraveler.get(i));
                }
            }
            for(int j=0;j<listTraveler.size();j++){//重置吧
                listTraveler.get(j).setId(""+(j+1));
            }
            TravelerBean trb3=new TravelerBean();
            trb3.setId(""+(listTraveler.size()+1));
            trb3.setName(null);
            trb3.setIdNumber(null);
            trb3.setType(null);
            listTraveler.add(listTraveler.size(),trb3);
            myTravelerAdapter.change( (ArrayList<TravelerBean>) listTraveler);
        }

    }
    @Override
    public String getPageName(){
        // Fixed page name returned by this override of the superclass's getPageName.
        return "ActivityOrderCommitsActivityPage";
    }
}
