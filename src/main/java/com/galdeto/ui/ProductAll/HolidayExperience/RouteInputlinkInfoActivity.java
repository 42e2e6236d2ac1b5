/*
 * Collects the order details for booking a route and hands them to the payment page. onCreate
 * reads the route detail, travel date, JSON ticket and insurance lists, and price and head-count
 * strings from the launching intent. initData then builds one empty traveler row per person and
 * recomputes the totals from the ticket and insurance lists. Traveler rows are filled from three
 * places: the picker or edit pages through onActivityResult, event code 1000, and the adapter
 * calling back into addTravelers. The confirm button checks the travelers, the contact, the
 * agreement boxes and the user's login and payment-password state, in that order, before starting
 * PaymentForBuyRouteActivity.
 */
package com.galdeto.ui.ProductAll.HolidayExperience;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.rote.PopBSafesAdapter;
import com.galdeto.adapter.rote.PopBTicketsAdapter;
import com.galdeto.adapter.rote.RouteAddTravelersAdapter;
import com.galdeto.adapter.rote.XingchengSafeAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.base.Event;
import com.galdeto.constans.constants;
import com.galdeto.entity.User;
import com.galdeto.entity.order.Ticket;
import com.galdeto.entity.product.activites.TravelerBean;
import com.galdeto.entity.route.ResultRouteDetailEntity;
import com.galdeto.entity.route.RouteInsurance;
import com.galdeto.entity.route.RouteScheduleVosBean;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.Mine.ManageInfo.MyManageTheTravelers;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.WywlPay.PaymentForBuyRouteActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowBottomRouteDetail;
import com.galdeto.widget.popupwindow.PopupWindowCenteLineCk;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路途-去预订 填写订单信息
 */
public class RouteInputlinkInfoActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Starts as the intent's "allPerson" value, which sets how many traveler rows linkPerson
     * creates; comutedValue then replaces it with the sum of the ticket counts, and that sum is
     * what multiplies insurance prices and is sent as prdNum.
     */
    private int allPerson = 0;
    /**
     * Ticket subtotal, insurance total and their sum; the values parsed in onCreate are
     * overwritten by the first comutedValue call in initData, and allPrice is what the payment
     * page receives as "price".
     */
    private double allPriceNoSafe = 0.0,allSafePrice = 0.0,allPrice = 0.0;
    private ImageView ivBack,ivUp,ivDown;
    /**
     * Travel date from the intent, forwarded unchanged as "goTime".
     */
    private String dateTime;
    private ClearEditText etConnectName,etConnectTel,etEmail;
    private ListViewForScrollView customListView;    //顾客
    private RouteAddTravelersAdapter myTravelerAdapter;
    /**
     * One TravelerBean per traveler row; onActivityResult can replace the whole list, so each
     * change is pushed to the adapter through change() rather than relying on the original
     * reference.
     */
    private List<TravelerBean> listTraveler = new ArrayList<TravelerBean>();
    /**
     * Read from the "bean" extra; initView calls getData() on it without a guard, so it must be
     * present before initView runs.
     */
    private ResultRouteDetailEntity routeDetail;
    /**
     * Ticket and insurance breakdown lists inside the detail panel; updateBottomDetailView gives
     * them fresh adapters each time.
     */
    public ListViewForScrollView lvSafe,lvTicket;
    private PopBTicketsAdapter  popBTicketsAdapter;
    private PopBSafesAdapter popBSafesAdapter;
    private XingchengSafeAdapter xingchengSafeAdapter;
    /**
     * rltMingxi toggles the breakdown panel rltViewDetail open or shut, and rltHideDetail only
     * shuts it.
     */
    private RelativeLayout rltMingxi,rltHideDetail,rltViewDetail;
    private RelativeLayout rltConfirmOrder;
    private User user;
    private LinearLayout lytXianzhi;
    /**
     * cekLimit is required only while the restriction row lytXianzhi is visible; cekXieyi is
     * always required before paying.
     */
    private CheckBox cekLimit,cekXieyi;
    private TextView tvTheguestLimit,tvXieyi;
    /**
     * Recreated on every showPopupWindowCenterSuccessPayPwd call, and itemClickPayPwd1 dismisses
     * whichever instance was built last.
     */
    private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.jpxl_bjyx)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.jpxl_bjyx).build();
    private PopupWindowCenteLineCk popupWindowCenteLineCk;
    /**
     * Raw JSON lists from the intent, kept alongside the parsed mapTicket and safeList.
     */
    private String ticketStr,safeStr;
    /**
     * Ticket types with their count and price as strings; comutedValue parses both, so each
     * non-empty count must be numeric.
     */
    private List<RouteScheduleVosBean> mapTicket = new ArrayList<>();
    /**
     * Insurances chosen for the trip; every entry is charged once per traveler in comutedValue,
     * and the list changes through setCheckSafe and setNoCheckSafe.
     */
    private List<RouteInsurance> safeList = new ArrayList<>();
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    UIHelper.closeLoadingDialog();
                    break;
            }
        }

    };
    private View mMenuView;
    private TextView tvAllPriceNoSafe,tvPercentRmbInt,tvPercentRmb;
    private PopupWindowBottomRouteDetail popupWindowBottomRouteDetail;
    /**
     * Set from the trimmed contact fields in onClick after validation and forwarded to the payment
     * page.
     */
    private String realphone, realname; //联系人信息
    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_link_info);
        // 获取传递过来的实体Bean
        Intent intent = getIntent();
        // The extras are parsed before initView because initView dereferences routeDetail right
        // away.
        routeDetail= (ResultRouteDetailEntity) intent.getSerializableExtra("bean");
        dateTime = intent.getStringExtra("dateTime");

        Gson gson = new Gson();
        ticketStr = intent.getStringExtra("ticketStr");  // 传递过来的票列表数据
        // Gson turns the JSON array into the ticket list, replacing the empty list set at
        // declaration.
        mapTicket = gson.fromJson(ticketStr,new TypeToken<List<RouteScheduleVosBean>>(){}.getType());   //转成数组
        safeStr = intent.getStringExtra("safeStr");    // 传递过来的保险列表数据
        safeList = gson.fromJson(safeStr,new TypeToken<List<RouteInsurance>>(){}.getType());   //转成数组
        // These string extras must be present and numeric: Double.parseDouble and Integer.parseInt
        // throw otherwise and onCreate fails. The two prices are overwritten later by
        // comutedValue; only allPerson's value here survives long enough to size the traveler
        // rows.
        allPriceNoSafe = Double.parseDouble(intent.getStringExtra("allPriceNoSafe")); //无保险的总金额
        allPrice = Double.parseDouble(intent.getStringExtra("allPrice")); //总金额
        allPerson = Integer.parseInt(intent.getStringExtra("allPerson")); //出行人数
        // 初始化控件
        initView();
        // 初始化数据
        initData();
    }

    /**
     * Order matters: linkPerson sizes the rows from the intent's head count before comutedValue
     * overwrites allPerson from the ticket counts, and updateBottomDetailView then shows the
     * recomputed subtotal.
     */
    private void initData() {
        // Registers with BaseActivity's status callback; the page finishes only when the data
        // string equals "closePageAfterSaveOrderListener", and any other value is ignored.
        setStatusChangeListener((data)->{
            // 收到关闭页面的通知时关闭当前页
            if (data.equals("closePageAfterSaveOrderListener")) {
                finish();
            }
        });
        // 初始化出游人数据
        linkPerson();
        //计算总
        comutedValue();
        // 填充底部View
        updateBottomDetailView();
        // 查看明细
        rltMingxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 切换明细的显示状态
                if (ivUp.getVisibility() == View.GONE) {
                    ivUp.setVisibility(View.VISIBLE);
                    ivDown.setVisibility(View.GONE);
                    rltViewDetail.setVisibility(View.GONE);
                    updateBottomDetailView();
                } else {
                    ivUp.setVisibility(View.GONE);
                    ivDown.setVisibility(View.VISIBLE);
                    rltViewDetail.setVisibility(View.VISIBLE);
                    updateBottomDetailView();
                }
            }
        });
        // 隐藏明细
        rltHideDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes the panel; unlike rltMingxi it does not rebuild the adapters.
                ivUp.setVisibility(View.VISIBLE);
                ivDown.setVisibility(View.GONE);
                rltViewDetail.setVisibility(View.GONE);
            }
        });
    }

    /*初始化控件*/
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        rltConfirmOrder = (RelativeLayout) findViewById(R.id.rltConfirmOrder);
        customListView = (ListViewForScrollView) findViewById(R.id.customListView);
        tvPercentRmbInt = (TextView) findViewById(R.id.tvPercentRmbInt);
        tvPercentRmb = (TextView) findViewById(R.id.tvPercentRmb);
        rltMingxi = (RelativeLayout) findViewById(R.id.rltMingxi);
        rltHideDetail = (RelativeLayout) findViewById(R.id.rltHideDetail);


        ivUp = (ImageView) findViewById(R.id.ivUp);
        ivDown = (ImageView) findViewById(R.id.ivDown);
        rltViewDetail = (RelativeLayout)findViewById(R.id.rltViewDetail);
        lvSafe = (ListViewForScrollView) findViewById(R.id.lvSafe);
        lvTicket = (ListViewForScrollView) findViewById(R.id.lvTicket);
        tvAllPriceNoSafe = (TextView) findViewById(R.id.tvAllPriceNoSafe);

        etConnectName = (ClearEditText)findViewById(R.id.etConnectName);
        etConnectTel = (ClearEditText)findViewById(R.id.etConnectTel);
        etEmail = (ClearEditText)findViewById(R.id.etEmail);

        lytXianzhi = (LinearLayout) findViewById(R.id.lytXianzhi);
        cekLimit = (CheckBox) findViewById(R.id.cekLimit);
        tvTheguestLimit = (TextView) findViewById(R.id.tvTheguestLimit);
        cekXieyi = (CheckBox) findViewById(R.id.cekXieyi);
        tvXieyi = (TextView) findViewById(R.id.tvXieyi);
        // The restriction row, and with it the cekLimit requirement in toPaymentForBuyStore,
        // appears only when the route has a traveler-restriction text.
        if (Utils.isNull(routeDetail.getData().getTheguestLimit())) {
            lytXianzhi.setVisibility(View.GONE);
        } else {
            lytXianzhi.setVisibility(View.VISIBLE);
            tvTheguestLimit.setText(routeDetail.getData().getTheguestLimit());
        }
        tvXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转h5
                Intent intent = new Intent();
                intent.setClass(RouteInputlinkInfoActivity.this, WebViewActivity.class);
                // The route-code check comes after the intent is built, so with no code the click
                // simply does nothing.
                if (Utils.isNull(routeDetail) || Utils.isNull(routeDetail.getData()) || Utils.isNull(routeDetail.getData().getRouteCode())) {
                    return;
                }
                // The route code is appended as a query parameter so the web page loads the notes
                // for this route.
                intent.putExtra("webUrl", "http://waptest.travel.example/html/detailsApp/threeLi.html?routeCode=" + routeDetail.getData().getRouteCode());
                startActivity(intent);
            }
        });

        // Both clicks go to this activity's own onClick switch.
        ivBack.setOnClickListener(this);
        rltConfirmOrder.setOnClickListener(this);
    }
    /*初始化出游人信息*/
    private void linkPerson() {
        // Clears the list, then adds allPerson blank rows whose ids are the 1-based positions as
        // strings; for allPerson 3 the ids are "1", "2" and "3", with the other constructor fields
        // null. onReceiveEvent matches rows on these ids.
        listTraveler.clear();
        for (int i=0; i < allPerson; i++) {
            TravelerBean bean = new TravelerBean((i + 1)+"",null,null,null);
            listTraveler.add(bean);
        }
        myTravelerAdapter = new RouteAddTravelersAdapter(this, (ArrayList<TravelerBean>)listTraveler);
        customListView.setAdapter(myTravelerAdapter);
        // Caches the current user here; toPaymentForBuyStore loads the user again before relying
        // on it.
        user = UserService.get(this);
    }
    // 添加编辑出游人
    public void addTravelers(String travelerNo){
        //跳转到出游人编辑页
        Intent intent = new Intent(this,RouteAddTravelersActivity.class);
        intent.putExtra("travelerNo", travelerNo );
        startActivityForResult(intent, 1117);
    }

    /**
     * Scratch list shared by addTravelers and toPaymentForBuyStore; each clears it and refills it
     * with only the rows that already have an id number.
     */
    private List<TravelerBean> listJson = new ArrayList<>();
    /**
     * Opens the saved-travelers picker with fromType "1" and the head count, passing along the
     * travelers already filled in. The parameter is not read.
     */
    public void addTravelers(TravelerBean travelerBean){
        //跳转到出游人选择页
        Intent intent = new Intent(this, MyManageTheTravelers.class);
        intent.putExtra("fromType", "1");
        intent.putExtra("allPerson", "" + allPerson);
        Gson gson = new Gson();
        listJson.clear();
        for (int i = 0; i < listTraveler.size(); i++) {
            if (!Utils.isNull(listTraveler.get(i).getIdNumber())) {
                listJson.add(listTraveler.get(i));
            }
        }
        // Gson renders an empty list as "[]", so the size check is what actually leaves the extra
        // off when no row has an id number yet.
        if (!Utils.isNull(gson.toJson(listJson)) && listJson.size() != 0) {
            intent.putExtra("listJson", gson.toJson(listJson));
        }
        startActivityForResult(intent, 1117);
    }

    //action 成功后执行
    @Override
    public void onReceiveEvent(Event event) {
        // Code 1000 carries a TravelerBean; its name and id number are copied into every row whose
        // id equals the bean's id, and the row's other fields keep their values.
        switch (event.getCode()) {
            case 1000:
                for (int i = 0; i < listTraveler.size(); i++) {
                    TravelerBean traveler = (TravelerBean) event.getData();
                    if (listTraveler.get(i).getId().equals(traveler.getId())) {
                        listTraveler.get(i).setName(traveler.getName());
                        listTraveler.get(i).setIdNumber(traveler.getIdNumber());
                    }
                }
                myTravelerAdapter.change((ArrayList<TravelerBean>) listTraveler);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this result code carries "listJson". The returned list replaces listTraveler
        // outright, so the row count afterwards can differ from the number of rows linkPerson
        // created.
        if (resultCode != RESULT_CANCELED && resultCode == constants.ADD_TRAVEL_BACK_DATA) {
            String listJson = data.getExtras().getString("listJson");
            Gson gson = new Gson();
            listTraveler = gson.fromJson(listJson,new TypeToken<List<TravelerBean>>(){}.getType());   //转成数组
            myTravelerAdapter.change((ArrayList<TravelerBean>) listTraveler);
        }
    }

    // 购票
    public void setTicketCode(Ticket ticket){
        return;
    }
    // 购票减
    public void jianTravelers(TravelerBean travelerBean){
        return;
    }
    // 购险
    public void setCheckSafe(RouteInsurance travelerBean){
        // Appends the insurance and recomputes the totals; each entry in safeList is charged
        // separately, so one added twice counts twice.
        safeList.add(travelerBean);
        comutedValue();
    }
    // 不买险
    public void setNoCheckSafe(RouteInsurance travelerBean){
        // List.remove(Object) drops the first entry that equals the argument, then the totals are
        // recomputed.
        safeList.remove(travelerBean);
        comutedValue();
    }
    // 更新出游人信息
    private void updateTraveleView(String travelersNo,String userNameStr,String validityStr,String idNumberStr,
                                   String dateTimeStr,String validityStr1,String formatetime,String sexStr,String IssueStr,
                                   String userEngSurnNameStr,String userEngNameStr,String mobileTelStr,String nationalityStr){
        //更新出游人列表
        if (Utils.isNull(dateTimeStr)) {
            for (int i = 0; i < listTraveler.size(); i++) {
                if (listTraveler.get(i).getId().equals(travelersNo)) {
                    if (Utils.isNull(listTraveler.get(i).getIdNumber())) {
                        listTraveler.get(i).setName(userNameStr);
                        listTraveler.get(i).setIdNumber(idNumberStr);
                        listTraveler.get(i).setType(DateUtils.getType(validityStr));
                        if (!Utils.isNull(validityStr1)) {
                            listTraveler.get(i).setValidity(validityStr1);
                        }
                        if (!Utils.isNull(IssueStr)) {
                            listTraveler.get(i).setIssue(IssueStr);
                        }
                        if (!Utils.isNull(formatetime)) {
                            listTraveler.get(i).setBirthday(formatetime);
                        }
                        if (!Utils.isNull(sexStr)) {
                            listTraveler.get(i).setSex(sexStr);
                        }
                        if (!Utils.isNull(userEngSurnNameStr)) {
                            listTraveler.get(i).setEngSurnName(userEngSurnNameStr);
                        }
                        if (!Utils.isNull(userEngNameStr)) {
                            listTraveler.get(i).setEngName(userEngNameStr);
                        }
                        if (!Utils.isNull(mobileTelStr)) {
                            listTraveler.get(i).setTel(mobileTelStr);
                        }
                        if (!Utils.isNull(nationalityStr)) {
                            listTraveler.get(i).setNationality(nationalityStr);
                        }
                        break;
                    }else{
                        listTraveler.get(i).setName(userNameStr);
                        listTraveler.get(i).setIdNumber(idNumberStr);
                        listTraveler.get(i).setType(DateUtils.getType(validityStr));
                        if (!Utils.isNull(validityStr1)) {
                            listTraveler.get(i).setValidity(validityStr1);
                        }
                        if (!Utils.isNull(IssueStr)) {
                            listTraveler.get(i).setIssue(IssueStr);
                        }
                        if (!Utils.isNull(formatetime)) {
                            listTraveler.get(i).setBirthday(formatetime);
                        }
                        if (!Utils.isNull(sexStr)) {
                            listTraveler.get(i).setSex(sexStr);
                        }
                        if (!Utils.isNull(userEngSurnNameStr)) {
                            listTraveler.get(i).setEngSurnName(userEngSurnNameStr);
                        }
                        if (!Utils.isNull(userEngNameStr)) {
                            listTraveler.get(i).setEngName(userEngNameStr);
                        }
                        if (!Utils.isNull(mobileTelStr)) {
                            listTraveler.get(i).setTel(mobileTelStr);
                        }
                        if (!Utils.isNull(nationalityStr)) {
                            listTraveler.get(i).setNationality(nationalityStr);
                        }
                    }
                }
            }
            myTravelerAdapter.change((ArrayList<TravelerBean>) listTraveler);
            System.out.println("listTraveler=" + listTraveler.toString());
        } else {
            if (Utils.isNull(listTraveler.get(listTraveler.size()-1).getIdNumber())) {
                myTravelerAdapter.change((ArrayList<TravelerBean>) listTraveler);
            }else{
                myTravelerAdapter.change((ArrayList<TravelerBean>) listTraveler);
            }
        }
    }

    // 更新底部明细界面的View
    private void updateBottomDetailView(){
        // Shows the ticket subtotal with the currency sign, then builds new adapters over the
        // current insurance and ticket lists. The head count goes to the insurance adapter as a
        // string.
        Utils.setTextView(tvAllPriceNoSafe, allPriceNoSafe + "", "¥", null);
        popBSafesAdapter = new PopBSafesAdapter(this, (ArrayList<RouteInsurance>) safeList, allPerson + "");
        lvSafe.setAdapter(popBSafesAdapter);
        popBTicketsAdapter = new PopBTicketsAdapter(this, (ArrayList<RouteScheduleVosBean>) mapTicket);
        lvTicket.setAdapter(popBTicketsAdapter);
    }
    //自定义的弹出框
    private void showPopupWindowLineCk(String txtContent) {
        popupWindowCenteLineCk = new PopupWindowCenteLineCk(this,itemCallCustomerService,txtContent);
        popupWindowCenteLineCk.showAtLocation((View) this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }
    //自定义的弹出框
    private void showPopupWindowDetail() {
        if (Utils.isNull(allPriceNoSafe)) {
            return;
        }
        if (Utils.isNull(allPerson)) {
            return;
        }
        if (Utils.isNull(mapTicket)) {
            return;
        }
        if (Utils.isNull(safeList)) {
            return;
        }
        popupWindowBottomRouteDetail = new PopupWindowBottomRouteDetail(this,allPriceNoSafe+"",allPerson+"",mapTicket,safeList);
        popupWindowBottomRouteDetail.showAtLocation((View) this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }
    //电话咨询popupwindow监听
    private View.OnClickListener itemCallCustomerService = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:
                    popupWindowCenteLineCk.dismiss();
                    break;
                case R.id.rltReceipt:
                    String phone = "4000000000".trim();
                    if (phone != null && !phone.equals("")) {
                        Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        startActivity(intent1);
                    }
                    popupWindowCenteLineCk.dismiss();
                    break;
            }
        }
    };
    /* 明细算钱 */
    private void comutedValue(){
        // 算的总共的人
        allPerson = 0;
        allPriceNoSafe = 0.0;       //无保险的金额
        allSafePrice = 0.0;         // 保险的金额
        allPrice = 0.0;             //总金额，包括保险的和不包含保险的
        String strTY = "";          //各类票数的数据
        for(int i = 0; i < mapTicket.size(); i++){

            strTY = strTY + mapTicket.get(i).getNum()  + mapTicket.get(i).getTicketName();
            // Rows with an empty count are skipped; otherwise the count must parse both as an int
            // (head count) and as a double (price), and realPriceStr must parse as a double.
            if (!Utils.isNull(mapTicket.get(i).getNum())) {    //每类票乘以价格 计算和
                allPerson += Integer.parseInt(mapTicket.get(i).getNum());
                allPriceNoSafe += Double.parseDouble(mapTicket.get(i).getNum()) *
                        Double.parseDouble(mapTicket.get(i).getRealPriceStr());
            }
        }
        if (!Utils.isNull(safeList)) {   //算保险总金额
            for (int i=0; i<safeList.size(); i++) {
                if (!Utils.isNull(allPerson)) {
                    // Each insurance costs its price times the head count computed just above, so
                    // insurance totals follow the ticket counts, not the number of traveler rows.
                    allSafePrice = allSafePrice + allPerson * Double.parseDouble(safeList.get(i).getPriceStr());
                }
            }
        }
        allPrice = allSafePrice + allPriceNoSafe;
        // 总金额(double类型)截取出小数点前后的来显示
        String sAllPrice = DateUtils.getDianIntF(allPrice+"");
        String sBAllPrice = DateUtils.getDianIntB(allPrice+"");
        setTextView(tvPercentRmbInt,sAllPrice,null,null);
        setTextView(tvPercentRmb,sBAllPrice,null,"");
    }

    @Override
    public void onClick(View v) {
        // Checks run in a fixed order and the first failure shows a toast and stops: the traveler
        // list must be non-empty, every row must have an id number, and the contact name and phone
        // must be filled in with a valid mobile number. toPaymentForBuyStore then checks the boxes
        // and the user.
        switch(v.getId()){
            case R.id.ivBack:   //返回
                finish();
                break;
            case R.id.rltConfirmOrder:

                //判断出游人是否为空及   证件号是否为空
                if (Utils.isNull(listTraveler)) {
                    showToast("请填写出游人信息");
                    return;
                }else{
                    if (Utils.isEqualsZero(listTraveler.size())) {
                        showToast("请填写出游人信息");
                        return;
                    }
                }
                System.out.println("出行人="+listTraveler.toString());
                // The flag starts false, but an empty list never reaches it because of the size
                // check above.
                boolean allHaveIdNumber = false;
                // Stops at the first traveler without an id number and reports its 1-based
                // position. allHaveIdNumber stays true only if every row has one.
                for (int i=0; i<listTraveler.size(); i++) {
                    if (Utils.isNull(listTraveler.get(i).getIdNumber())) {
                        showToast("请填写出游人" + (i+1) + "证件信息");
                        allHaveIdNumber = false;
                        break;
                    }
                    allHaveIdNumber = true;
                }
                if (!allHaveIdNumber) {   //判断结果 若为false 退出
                    return;
                }
                // 联系人信息
                realname = etConnectName.getText().toString().trim();
                if (realname != null && !realname.equals("")) {
                } else {
                    showToast("姓名不能为空");
                    return;
                }
                realphone = etConnectTel.getText().toString().trim();  //联系电话
                if (realphone != null && !realphone.equals("")) {

                } else {
                    showToast("号码不能为空");
                    return;
                }
                // A non-empty phone is still rejected unless FormValidation.isMobileNO accepts it.
                if (!FormValidation.isMobileNO(realphone)) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                toPaymentForBuyStore();
                break;
        }
    }
    /* 去付款 */
    private void toPaymentForBuyStore() {
        // The restriction box is required only while its row is visible; the terms box is always
        // required.
        if (lytXianzhi.getVisibility() == View.VISIBLE && !cekLimit.isChecked()) {
            showToast("请您阅读并接受出游人群限制");
            return;
        }
        if (!cekXieyi.isChecked()) {
            showToast("请您阅读并接受预订须知、签证信息、保险条款内容");
            return;
        }
        // The user is loaded again here. With no user nothing happens; with no phone number the
        // login page opens; with no password flag the method returns silently; "F" shows the
        // set-password popup; any other value continues to payment.
        user = UserService.get(this);
        if (!Utils.isNull(user)) {
            if (Utils.isNull(user.getTelNum())) {  // 空则前往登录页 登录账号
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                if (Utils.isNull(user.getIsSetAccPwd())) {
                    return;
                }
                if (user.getIsSetAccPwd().equals("F")) {  //是否设过密码 F代表没设过密码
                    showPopupWindowCenterSuccessPayPwd();  //去设置密码
                } else {
                    //订票逻辑
                    Intent mIntent = new Intent();
                    mIntent.setClass(this, PaymentForBuyRouteActivity.class);
                    Gson gson = new Gson();
                    // The ticket and insurance lists are re-encoded with Gson as JSON arrays, the
                    // same form onCreate received them in, so insurance toggled on this page
                    // travels with the order.
                    mIntent.putExtra("ticketStr", gson.toJson(mapTicket));
                    mIntent.putExtra("safeStr", gson.toJson(safeList));
                    mIntent.putExtra("prdName", routeDetail.getData().getRouteName());
                    mIntent.putExtra("oldPrice", routeDetail.getData().getOldSalePriceStr());
                    mIntent.putExtra("prdDesc", "");
                    // price includes insurance, and prdNum is the ticket-count sum from
                    // comutedValue, not the number of traveler rows.
                    mIntent.putExtra("price", allPrice + "");   //总售价含保险
                    mIntent.putExtra("realphone", realphone);  //联系电话
                    mIntent.putExtra("realname", realname);     //联系人名称
                    mIntent.putExtra("goTime", dateTime);       //出行时间
                    mIntent.putExtra("prdNum", allPerson + "");   //出行人数
                    // Every payment-option and coupon flag is sent as "T".
                    mIntent.putExtra("fixPaySupport", "T");
                    mIntent.putExtra("djbPaySupport", "T");
                    mIntent.putExtra("wuyouPaySupport", "T");
                    mIntent.putExtra("couponSupport", "T");    //优惠券支持
                    mIntent.putExtra("cashPaySupport", "T");   //现金支持
                    // listJson is rebuilt here because onClick has just required an id number on
                    // every row, so it holds all the travelers at this point.
                    listJson.clear();
                    for (int i = 0; i < listTraveler.size(); i++) {
                        if (!Utils.isNull(listTraveler.get(i).getIdNumber())) {
                            listJson.add(listTraveler.get(i));
                        }
                    }
                    if (!Utils.isNull(gson.toJson(listJson)) && listJson.size() != 0) {
                        mIntent.putExtra("listJson", gson.toJson(listJson));
                    }
                    startActivity(mIntent);
                }
            }
        }
    }
    //popupwindow监听
    private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {
        // Only the rltGo button is handled: it opens the payment-password page with a slide
        // transition and dismisses the popup. Other clicks are ignored.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltGo:
                    Intent intent = new Intent(RouteInputlinkInfoActivity.this, MyPayPwdEnterCekNumActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    menuWindowYuyue1.dismiss();
                    break;
            }
        }
    };
    /* 显示去设置支付密码的弹窗 */
    private void showPopupWindowCenterSuccessPayPwd() {
        // A new popup is built on each call, wired to itemClickPayPwd1 and the password-prompt
        // string, and centered over the showPop view.
        menuWindowYuyue1 = new PopupWindowCenterToSetPwdSuccess(this, itemClickPayPwd1,getString(R.string.paypassworddialog));
        //显示窗口
        menuWindowYuyue1.showAtLocation((View) this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }
    @Override
    public String getPageName() {
        return "HolidayExperiencePage";
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
}
