/*
 * Shows one room type and rate plan of a hotel and starts booking it. onCreate reads the hotel,
 * room, rate plan, dates and an optional price from the launching Intent and binds the views.
 * initData then works out the night count and posts the hotel detail request. The parsed response
 * is stored in resultHotel and handed to myHandler with message 200. The handler picks the room
 * that matches roomId and the plan that matches ratePlanId, then fills the rows, the dial link and
 * the price. Tapping the order bar checks login; getYiLongCode then either skips validation for
 * hotelType "xw" or posts a validation request, and toJumpNextActivity forwards the collected
 * values to PaymentBookHotelActivity.
 */
package com.galdeto.ui.warehouse;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.galdeto.adapter.MyHouseTypeBookAdapter;
import com.galdeto.adapter.hotel.MyHouseTypeFacilitysAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity1;
import com.galdeto.entity.home.ResultRecommendEntity;
import com.galdeto.entity.hotel.ResultHotelHomeEntity;
import com.galdeto.entity.hotel.ResultHotelHomeEntityRooms;
import com.galdeto.entity.hotel.ResultHotelHomeEntityRoomsRatePlan;
import com.galdeto.entity.hotel.ResultHotelHomeYlCodeEntity;
import com.galdeto.entity.hotel.ResultHotelSizeTypeListEntity;
import com.galdeto.entity.hotel.RoomFacilityEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.WywlPay.PaymentBookHotelActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopWCenteFacility;
import com.galdeto.widget.popupwindow.PopWCenteHouseTypeDetail;
import com.galdeto.widget.popupwindow.fangcan.PopupWindowNewDateHotelHome;
import com.galdeto.wywldj.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房型
 */
public class BedTypeHome extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private ImageView ivBack;
    private LinearLayout lytTuiGz, lytUseGz, lytHasNet, lytBreakFast, lytBedType, lytRoomDesc, lytRoomFloor, lytMaxPerson;

    private LinearLayout ll_callTo;
    private TextView tv_callTo;
    private CustomListView lvTheme;

    private PopWCenteFacility popWCenteFacility;

    private PopWCenteHouseTypeDetail popWCenteHouseTypeDetail;
    PopupWindowNewDateHotelHome menuWindow; // 弹出框
    private ImageView ivTopPic;
    private TextView tvPicNum, tvName, tvRefundRules, tvUseRules, tvHasNet, tvHasBreakFast, tvRoomFloor, tvMaxPerson;
    private TextView tvDescription;
    private RelativeLayout rltPicNum;
    private RelativeLayout rltConfirmOrder;
    private TextView tvBuy, tvPercentRmb, tvPercentRmbInt;


    private ListViewForScrollView lvFacility;
    private MyHouseTypeFacilitysAdapter myHouseTypeBookNewAdapter;
    private RelativeLayout rltShowLv;
    /**
     * Passed to the facilities adapter in initData; the cast to ArrayList there holds because this
     * field is created as an ArrayList.
     */
    List<RoomFacilityEntity> listOrder = new ArrayList<RoomFacilityEntity>();
    private TextView tvBedTypes;
    private double x, y;
    private MyHouseTypeBookAdapter myHouseTypeBookAdapter;
    private int nowCurrentage = 1;// 当前页面
    private RelativeLayout rltPtss;
    private ResultBaseHouseTypeEntity1 nowHouseType = new ResultBaseHouseTypeEntity1();

    private DisplayImageOptions mOptions;

    private List<ResultBaseHouseTypeEntity1> listHouseType = new ArrayList<ResultBaseHouseTypeEntity1>();
    private ResultRecommendEntity resultRecommendEntity;

    /**
     * Replaced as a whole by the parsed hotel detail response. Until then it is the empty instance
     * created here, which myHandler and the click handlers test with Utils.isNull before reading
     * its data.
     */
    private ResultHotelHomeEntity resultHotel = new ResultHotelHomeEntity();
    private ResultHotelHomeYlCodeEntity resultHotelHomeYlCodeEntity = new ResultHotelHomeYlCodeEntity();

    private String hotelId;
    /**
     * Night count as text. It starts as "1", is replaced by the intent extra in onCreate and then
     * by setDaysNum in initData, and is forwarded to the payment screen.
     */
    private String days = "1";
    private String address = "";
    private String hotelName = "";
    /**
     * Filled from the hotel detail response. getYiLongCode compares it with "xw" to decide whether
     * the validation request is skipped; it stays "" until the response arrives.
     */
    private String hotelType = "";
    /**
     * Together with roomId, selects which rate plan of the matched room myHandler displays and
     * which plan is validated and booked.
     */
    private String ratePlanId = "";
    private String bedWith = "";
    public String goTimeStr;
    public String liTimeStr;
    private String isMainLand;
    public String lng;
    public String lat;
    public String roomId;
    private String roomTypeId;
    private String description;
    /**
     * Price passed in by the caller; when non-empty it takes precedence over the rate plan's
     * average rate for display.
     */
    private String prdPrice;
    /**
     * Price actually displayed, chosen in myHandler from prdPrice or from the rate plan's average
     * rate.
     */
    private String proPrice;
    private LatLng point;
    BaiduMap baiduMap;
    ResultHotelSizeTypeListEntity resultOrderListEntity;
    private List<String> tagList = new ArrayList<>();

    /**
     * Room and rate plan picked out of resultHotel by myHandler. Both start as empty instances, so
     * if no id matches they keep their earlier contents.
     */
    ResultHotelHomeEntityRooms resultHotelHomeEntityRooms = new ResultHotelHomeEntityRooms();
    ResultHotelHomeEntityRoomsRatePlan resultHotelHomeEntityRoomsRatePlan = new ResultHotelHomeEntityRoomsRatePlan();
    LayoutInflater layoutInflater;

    /**
     * Created while the activity is constructed, so it dispatches on the main thread's looper.
     * getHotelDetail posts what 200 to it after storing resultHotel, and every view update for the
     * loaded room happens here.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 酒店详情已加载
            if (msg.what == 200) {
                if (Utils.isNull(resultHotel)) {
                    return;
                }
                if (Utils.isNull(resultHotel.getData())) {
                    return;
                }
                // 找出当前房型及其价格计划
                for (int i = 0; i < resultHotel.getData().getRooms().size(); i++) {
                    // Matching is by string equality on the ids. The loops never break, so if
                    // several rooms or plans match, the last one wins.
                    if (roomId.equals(resultHotel.getData().getRooms().get(i).getRoomDetail().getRoomId())) {
                        resultHotelHomeEntityRooms = resultHotel.getData().getRooms().get(i);

                        for (int j = 0; j < resultHotel.getData().getRooms().get(i).getRoomRatePlan().size(); j++) {

                            if (ratePlanId.equals(resultHotel.getData().getRooms().get(i).getRoomRatePlan().get(j).getRatePlanId())) {
                                resultHotelHomeEntityRoomsRatePlan = resultHotel.getData().getRooms().get(i).getRoomRatePlan().get(j);
                            }
                        }
                    }

                }
                // If nothing matched, these fields still hold their earlier values, at first the
                // empty instances from the field declarations, so the next checks decide whether
                // anything is shown.
                if (Utils.isNull(resultHotelHomeEntityRooms)) {
                    return;
                }
                if (Utils.isNull(resultHotelHomeEntityRooms.getRoomDetail())) {
                    return;
                }
                // The room name is set whenever a room detail exists. Each row below is hidden
                // when its value is empty per Utils.isNull, and filled and shown otherwise.
                setTextView(tvName, resultHotelHomeEntityRooms.getRoomDetail().getName(), null,
                        null);
                if (Utils.isNull(resultHotelHomeEntityRooms.getRoomDetail().getFloor())) {
                    lytRoomFloor.setVisibility(View.GONE);
                } else {
                    setTextView(tvRoomFloor, resultHotelHomeEntityRooms.getRoomDetail().getFloor(), null,
                            null);
                    lytRoomFloor.setVisibility(View.VISIBLE);
                }

                if (Utils.isNull(resultHotelHomeEntityRooms.getRoomDetail().getCapcity())) {
                    lytMaxPerson.setVisibility(View.GONE);
                } else {
                    setTextView(tvMaxPerson, resultHotelHomeEntityRooms.getRoomDetail().getCapcity(), null,
                            "人");
                    lytMaxPerson.setVisibility(View.VISIBLE);
                }
                if (Utils.isNull(resultHotelHomeEntityRooms.getRoomDetail().getBroadNet())) {
                    lytHasNet.setVisibility(View.GONE);
                } else {
                    setTextView(tvHasNet, resultHotelHomeEntityRooms.getRoomDetail().getBroadNet(), null,
                            null);
                    lytHasNet.setVisibility(View.VISIBLE);
                }


                // The bed type row appears whenever a bed type exists. The call-the-hotel note is
                // added only when that text contains "/", for example "大床/双床".
                if (!Utils.isNull(resultHotelHomeEntityRooms.getRoomDetail().getBedType())) {
                    lytBedType.setVisibility(View.VISIBLE);
                    setTextView(tvBedTypes, resultHotelHomeEntityRooms.getRoomDetail().getBedType(), null,
                            null);

                    if (resultHotelHomeEntityRooms.getRoomDetail().getBedType().contains("/")) {
                        ll_callTo.setVisibility(View.VISIBLE);
                        // The note embeds the hotel phone from the detail data, and the click
                        // handler re-reads the same value when tapped.
                        String strCall = "注：如需选择指定床型，请联系酒店(" + resultHotel.getData().getDetail().getPhone() + ")";
                        SpannableString spannableStr = new SpannableString(strCall);
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // 点击后打开拨号界面，多个号码时取最后一个"/"之前的部分
                                if (resultHotel.getData().getDetail().getPhone().contains("/")) {
                                    // ACTION_DIAL only opens the dialer with the number filled in;
                                    // it does not place the call.
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    // Example: phone "0571-1111/0571-2222" dials "0571-1111"; with
                                    // "a/b/c", cutting at the last "/" leaves "a/b".
                                    String phonenumb = resultHotel.getData().getDetail().getPhone().substring(0, resultHotel.getData().getDetail().getPhone().lastIndexOf("/"));
                                    intent.setData(Uri.parse("tel:" + phonenumb));//设置拨打的电话号码
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + resultHotel.getData().getDetail().getPhone()));//设置拨打的电话号码
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                // Keeps a fixed link colour but drops the default underline.
                                ds.setColor(Color.parseColor("#4ebbc0"));
                                ds.setUnderlineText(false);
                            }
                        };
                        // Offset 16 is the index of the opening parenthesis: the 16 characters
                        // 注：如需选择指定床型，请联系酒店 occupy indexes 0 to 15. The clickable, recoloured part
                        // therefore runs from "(" through the phone number and the closing ")".
                        spannableStr.setSpan(clickableSpan, 16, strCall.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // LinkMovementMethod is needed for the ClickableSpan to receive taps; the
                        // transparent highlight hides the background flash on press.
                        tv_callTo.setMovementMethod(LinkMovementMethod.getInstance());
                        tv_callTo.setHighlightColor(Color.TRANSPARENT);
                        tv_callTo.setText(spannableStr);
                    } else {
                        ll_callTo.setVisibility(View.GONE);
                    }
                } else {
                    lytBedType.setVisibility(View.GONE);
                    ll_callTo.setVisibility(View.GONE);
                }

                // The refund row shows getPrepayDesc, while toJumpNextActivity forwards
                // getPrepayRule.
                if (!Utils.isNull(resultHotelHomeEntityRoomsRatePlan.getPrepayDesc())) {
                    lytTuiGz.setVisibility(View.VISIBLE);
                    setTextView(tvRefundRules, resultHotelHomeEntityRoomsRatePlan.getPrepayDesc(), null,
                            null);
                } else {
                    lytTuiGz.setVisibility(View.GONE);
                }

                // The breakfast row displays the rate plan name rather than a separate breakfast
                // field.
                if (Utils.isNull(resultHotelHomeEntityRoomsRatePlan.getRatePlanName())) {
                    lytBreakFast.setVisibility(View.GONE);
                } else {
                    setTextView(tvHasBreakFast,
                            resultHotelHomeEntityRoomsRatePlan.getRatePlanName(), null,
                            null);
                    lytBreakFast.setVisibility(View.VISIBLE);
                }


                // 给产品信息设置数据
                ImageLoader.getInstance().displayImage(resultHotelHomeEntityRooms.getRoomDetail().getImageUrl(), ivTopPic,
                        mOptions);
                // Collapses the facilities expander once the room has loaded.
                rltShowLv.setVisibility(View.GONE);


                // Example: prdPrice "388" from the intent wins over an average rate of "420"; with
                // prdPrice empty, "420" is shown.
                if (!Utils.isNull(prdPrice)) {
                    proPrice = prdPrice;
                } else {
                    proPrice = resultHotelHomeEntityRoomsRatePlan.getAverageRate();
                }
                // Without a price the order bar is made unclickable, and the method stops before
                // the price views and the buy button are updated.
                if (Utils.isNull(proPrice)) {
                    rltConfirmOrder.setClickable(false);
                    showToast("价格信息有误");
                    return;
                } else {
                    rltConfirmOrder.setClickable(true);
                }
                // 分别显示价格小数点左右两部分
                String intStr = DateUtils
                        .getDianIntF(proPrice);
                String floatStr = DateUtils
                        .getDianIntB(proPrice);
                setTextView(tvPercentRmbInt, intStr, null, null);
                setTextView(tvPercentRmb, floatStr, null, null);
                // Reached only with a non-empty price; the buy label and its background drawable
                // are set here, after the price is known.
                rltConfirmOrder.setClickable(true);
                tvBuy.setText("立即预订");
                tvBuy.setBackground(getResources().getDrawable(
                        R.drawable.shapes_fankui_tc_man));
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = LayoutInflater.from(this);
        // The translucent status bar flag exists only from API 19, hence the version guard.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_bedtype_home);
        // All ids, dates and prices arrive as String extras; a missing extra leaves its field
        // null.
        hotelId = getIntent().getStringExtra("hotelId");
        // 显示的开始时间
        goTimeStr = getIntent().getStringExtra("goTimeStr");
        // 显示的离店时间
        liTimeStr = getIntent().getStringExtra("liTimeStr");
        // This value is provisional; initData recomputes it from the dates through setDaysNum.
        days = getIntent().getStringExtra("days");
        hotelName = getIntent().getStringExtra("hotelName");
        ratePlanId = getIntent().getStringExtra("ratePlanId");
        isMainLand = getIntent().getStringExtra("isMainLand");
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        roomId = getIntent().getStringExtra("roomId");
        roomTypeId = getIntent().getStringExtra("roomTypeId");
        prdPrice = getIntent().getStringExtra("prdPrice");
        description = getIntent().getStringExtra("description");

        // Image options for the room picture: the placeholder drawable is used while loading and
        // for an empty URL, and loaded images are cached in memory and on disk.
        mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).showImageForEmptyUri(R.drawable.home_base_default).build();

        // initView must run first, because initData writes to views that initView looks up.
        initView();
        initData();
    }


    private void initData() {
        // The description comes from the intent, not from the hotel detail response, so this row
        // is decided before the request is sent.
        if (Utils.isNull(description)) {
            lytRoomDesc.setVisibility(View.GONE);
        } else {
            setTextView(tvDescription, description, null, null);
            lytRoomDesc.setVisibility(View.VISIBLE);
        }
        // When no check-in date was passed, both dates are replaced with DateUtils defaults; the
        // check-out date is replaced only in this branch.
        if (Utils.isNull(goTimeStr)) {
            goTimeStr = DateUtils.getDateENNO();
            liTimeStr = DateUtils.getTomoData();
            setDaysNum(goTimeStr, liTimeStr);
        } else {
            setDaysNum(goTimeStr, liTimeStr);
        }
        // Asynchronous: it returns at once, and the room fields are filled later through
        // myHandler.
        getHotelDetail();
        // The cast is valid because listOrder is created as an ArrayList in its declaration.
        myHouseTypeBookNewAdapter = new MyHouseTypeFacilitysAdapter(this,
                (ArrayList<RoomFacilityEntity>) listOrder);
        lvFacility.setAdapter(myHouseTypeBookNewAdapter);

    }


    private void initView() {
        // Binds the views used by myHandler, initData and the listeners below; it must run after
        // setContentView.
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvHasNet = (TextView) findViewById(R.id.tvHasNet);
        tvPercentRmbInt = (TextView) findViewById(R.id.tvPercentRmbInt);
        tvPercentRmb = (TextView) findViewById(R.id.tvPercentRmb);
        rltPicNum = (RelativeLayout) findViewById(R.id.rltPicNum);
        lytHasNet = (LinearLayout) findViewById(R.id.lytHasNet);
        lytBreakFast = (LinearLayout) findViewById(R.id.lytBreakFast);
        lytRoomFloor = (LinearLayout) findViewById(R.id.lytRoomFloor);
        lytMaxPerson = (LinearLayout) findViewById(R.id.lytMaxPerson);
        lytBedType = (LinearLayout) findViewById(R.id.lytBedType);
        lytRoomDesc = (LinearLayout) findViewById(R.id.lytRoomDesc);
        tvDescription = (TextView) findViewById(R.id.tvDescription);
        rltConfirmOrder = (RelativeLayout) findViewById(R.id.rltConfirmOrder);

        tvBuy = (TextView) findViewById(R.id.tvBuy);

        lytTuiGz = (LinearLayout) findViewById(R.id.lytTuiGz);
        tvRefundRules = (TextView) findViewById(R.id.tvRefundRules);
        lytUseGz = (LinearLayout) findViewById(R.id.lytUseGz);
        tvUseRules = (TextView) findViewById(R.id.tvUseRules);

        ivTopPic = (ImageView) findViewById(R.id.ivTopPic);
        tvName = (TextView) findViewById(R.id.tvName);
        tvPicNum = (TextView) findViewById(R.id.tvPicNum);
        tvHasNet = (TextView) findViewById(R.id.tvHasNet);
        tvHasBreakFast = (TextView) findViewById(R.id.tvHasBreakFast);
        tvRoomFloor = (TextView) findViewById(R.id.tvRoomFloor);
        tvMaxPerson = (TextView) findViewById(R.id.tvMaxPerson);
        tvBedTypes = (TextView) findViewById(R.id.tvBedTypes);
        lvFacility = (ListViewForScrollView) findViewById(R.id.lvFacility);
        rltShowLv = (RelativeLayout) findViewById(R.id.rltShowLv);
        tvUseRules = (TextView) findViewById(R.id.tvUseRules);

        ll_callTo = (LinearLayout) findViewById(R.id.ll_callTo);
        tv_callTo = (TextView) findViewById(R.id.tv_callTo);

        // The back arrow is routed to this activity's onClick.
        ivBack.setOnClickListener(this);

        // 展开设施列表
        rltShowLv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                rltShowLv.setVisibility(View.GONE);
                lvFacility.setVisibility(View.VISIBLE);
            }
        });

        ivTopPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNull(resultHotel)) {
                    return;
                }
                if (Utils.isNull(resultHotel.getData())) {
                    return;
                }
            }
        });

        // Ordering needs a logged-in user with a phone number; otherwise the login flow starts and
        // nothing is booked.
        rltConfirmOrder.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                User user = UserService.get(BedTypeHome.this);
                if (Utils.isNull(user)) {
                    ConfigApplication.getInstanse().login(BedTypeHome.this);
                    return;
                }
                if (Utils.isNull(user.getTelNum())) {
                    ConfigApplication.getInstanse().login(BedTypeHome.this);
                    return;
                }

                // 判断是否是艺龙的
                getYiLongCode();

            }
        });
    }


    /**
     * 调转下个Activity
     */
    public void toJumpNextActivity(String ylorderRedisId) {
        // Returns without navigating if the hotel detail was never loaded or no room detail was
        // matched, so a tap before loading completes does nothing.
        if (Utils.isNull(resultHotel)) {
            return;
        }
        if (Utils.isNull(resultHotel.getData())) {
            return;
        }
        if (Utils.isNull(resultHotelHomeEntityRooms.getRoomDetail())) {
            return;
        }
        Intent intentPay = new Intent(BedTypeHome.this,
                PaymentBookHotelActivity.class);
        // Concatenating with "" makes these extras non-null Strings: a null field arrives as the
        // text "null", and ylorderRedisId is "" when validation was skipped.
        intentPay.putExtra("ylorderRedisId", "" + ylorderRedisId);
        intentPay.putExtra("startDay", "" + goTimeStr);
        // hotelType, roomTypeID and bedType are put without concatenation, so the receiver may get
        // null for them.
        intentPay.putExtra("hotelType", hotelType);
        intentPay.putExtra("endDay", "" + liTimeStr);
        intentPay.putExtra("destination", "" + address);
        intentPay.putExtra("hotelName", "" + hotelName);
        intentPay.putExtra("roomTypeID", roomTypeId);
        intentPay.putExtra("hotelId", "" + hotelId);
        // bedType carries the room's description, while strBedType carries the bed type text shown
        // on this page.
        intentPay.putExtra("bedType", resultHotelHomeEntityRooms.getRoomDetail().getDescription());
        intentPay.putExtra("isMainLand", "" + isMainLand);


        intentPay.putExtra("strBedType", "" + resultHotelHomeEntityRooms.getRoomDetail().getBedType());
        // refundRules and roomId are added only when non-empty, so the payment screen must handle
        // their absence.
        if (!Utils.isNull(resultHotelHomeEntityRoomsRatePlan.getPrepayRule())) {
            intentPay.putExtra("refundRules", "" + resultHotelHomeEntityRoomsRatePlan.getPrepayRule());
        }
        intentPay.putExtra("ratePlanId", "" + ratePlanId);
        intentPay.putExtra("houseType", "" + resultHotelHomeEntityRooms.getRoomDetail().getName());
        if (!Utils.isNull(roomId)) {
            intentPay.putExtra("roomId", "" + roomId);
        }
        // The amount forwarded is the matched rate plan's average rate, independent of any
        // prdPrice shown on this page.
        intentPay.putExtra("rmb", "" + resultHotelHomeEntityRoomsRatePlan.getAverageRate());
        intentPay.putExtra("days", "" + days);
        startActivity(intentPay);
        // Sets the slide animation for the transition; it takes effect because it follows
        // startActivity directly.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The WeChat case only warns when the app is missing; nothing happens when it is
        // installed.
        switch (v.getId()) {
            // 返回
            case R.id.ivBack:
                finish();
                break;
            case R.id.rltWeiXin:
                boolean b = Utils.isWeixinAvilible(BedTypeHome.this);
                if (!b)
                    showToast("您手机还未曾安装微信");
                break;
            case R.id.tvMore:
                showFacilityPop();
                break;
        }
    }


    /**
     * 获取酒店详情
     */
    private void getHotelDetail() {
        // Request parameters; coordinates and dates are added only when usable.
        Map<String, String> map = new HashMap<>();
        map.put("hotelId", hotelId);
        // Intent coordinates take priority. Example: lng "120.1" is sent; lng "0" is dropped
        // without falling back; an empty lng falls back to the app-wide value if that is non-zero.
        // A non-numeric value makes parseDouble throw NumberFormatException.
        if (!Utils.isNull(lng)) {
            if (Double.parseDouble(lng) != 0) {
                map.put("lng", lng);
            }
        } else {
            if (!Utils.isNull(ConfigApplication.getInstanse().getLng())
                    && Double.parseDouble(ConfigApplication.getInstanse()
                    .getLng()) != 0) {
                map.put("lng", ConfigApplication.getInstanse().getLng());
            }
        }
        if (!Utils.isNull(lat)) {
            if (Double.parseDouble(lat) != 0) {
                map.put("lat", lat);
            }
        } else {
            if (!Utils.isNull(ConfigApplication.getInstanse().getLat())
                    && Double.parseDouble(ConfigApplication.getInstanse()
                    .getLat()) != 0) {
                map.put("lat", ConfigApplication.getInstanse().getLat());
            }
        }

        // The request is sent only when both the check-in and check-out dates are non-empty;
        // otherwise the method returns without loading anything.
        if (!Utils.isNull(goTimeStr)) {
            map.put("startTime", goTimeStr);
            if (!Utils.isNull(liTimeStr)) {
                map.put("endTime", liTimeStr);
                HttpUtils httpUtils = new HttpUtils();
                // 1.发送一个post请求
                httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.holiday-service.example/v2/hotel/hotelDetail.htm",
                        Utils.generateRequestParams(map), new RequestCallBack<String>() {
                            // 开始请求的时候的回调方法
                            @Override
                            public void onStart() {
                                // The dialog opened here is closed in both onFailure and
                                // onSuccess.
                                UIHelper.showLoadingDialog(BedTypeHome.this, "加载中...");
                            }

                            // 返回值失败的会调用的方法：
                            @Override
                            public void onFailure(HttpException error, String msg) {
                                // The message depends on HttpUtil.detect: true gives the
                                // please-wait text, false the check-your-network text.
                                if (HttpUtil.detect(BedTypeHome.this)) {
                                    UIHelper.show(BedTypeHome.this, "连接中，请稍后！");
                                } else {
                                    UIHelper.show(BedTypeHome.this, "请检查你的网络");
                                }
                                UIHelper.closeLoadingDialog();
                            }

                            // 返回值成功的时候的回调方法：
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                // 获取返回结果的内容：
                                System.out.println("酒店详情=" + responseInfo.result);
                                UIHelper.closeLoadingDialog();
                                JSONObject jsonObjectPay;
                                try {
                                    jsonObjectPay = new JSONObject(responseInfo.result);

                                    // getString throws JSONException when "code" is absent; that
                                    // is caught below and only printed, so the page stays
                                    // unfilled.
                                    String code = jsonObjectPay.getString("code");
                                    if (code != null && code.equals("200")) {
                                        Gson gson2 = new Gson();
                                        // An empty data field ends the load silently, before
                                        // resultHotel is replaced.
                                        if (Utils.isNull(jsonObjectPay.optString("data"))) {
                                            return;
                                        }

                                        resultHotel = gson2.fromJson(responseInfo.result,
                                                ResultHotelHomeEntity.class);
                                        // Must be set before the order bar is tapped, because
                                        // getYiLongCode reads it.
                                        hotelType = resultHotel.getData().hotelType;
                                        // Handing off through the Handler keeps the view updates
                                        // in handleMessage, which acts only when what is 200.
                                        Message msg = new Message();
                                        msg.what = 200;
                                        myHandler.sendMessage(msg);
                                    } else {
                                        // 获取失败
                                        String msgStr = jsonObjectPay.getString("message");
                                        Toaster.showLong(BedTypeHome.this, msgStr);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });

            }
        }
    }


    /**
     * 获取艺龙的下单码
     */
    private void getYiLongCode() {
        // For hotelType "xw", no validation request is made and the payment screen opens with an
        // empty order id.
        if (hotelType != null && hotelType.equals("xw")) {
            toJumpNextActivity("");
            return;
        }

        // Repeats the login check from the order bar listener, since this method reads the userId
        // and token.
        User user = UserService.get(BedTypeHome.this);
        if (Utils.isNull(user)) {
            ConfigApplication.getInstanse().login(BedTypeHome.this);
            return;
        }
        if (Utils.isNull(user.getTelNum())) {
            ConfigApplication.getInstanse().login(BedTypeHome.this);
            return;
        }

        // Validation parameters: user credentials, hotel, room type and rate plan, plus the stay
        // dates when present.
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", "" + user.getUserId());
        map.put("token", user.getToken());
        map.put("hotelId", hotelId);
        map.put("roomTypeID", roomTypeId);
        if (!Utils.isNull(goTimeStr)) {
            map.put("arrivalDate", goTimeStr);
        }
        if (!Utils.isNull(liTimeStr)) {
            map.put("departureDate", liTimeStr);
        }
        map.put("ratePlanId", ratePlanId);
        HttpUtils httpUtils = new HttpUtils();
        // 1.发送一个post请求
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.holiday-service.example/hotelOrder/ylOrderValidate.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    // 开始请求的时候的回调方法

                    @Override
                    public void onStart() {

                    }

                    // 返回值失败的会调用的方法：
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(BedTypeHome.this)) {
                            UIHelper.show(BedTypeHome.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(BedTypeHome.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    // 返回值成功的时候的回调方法：
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // 获取返回结果的内容：
                        System.out.println("获取艺龙下单码=" + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObjectPay;
                        try {
                            jsonObjectPay = new JSONObject(responseInfo.result);
                            String code = jsonObjectPay.getString("code");
                            // On "200", the returned ylorderRedisId is passed to
                            // toJumpNextActivity; any other code shows the server message and
                            // stays on this page.
                            if (code != null && code.equals("200")) {
                                Gson gson2 = new Gson();
                                resultHotelHomeYlCodeEntity = gson2.fromJson(responseInfo.result,
                                        ResultHotelHomeYlCodeEntity.class);
                                toJumpNextActivity(resultHotelHomeYlCodeEntity.getData().getYlorderRedisId());
                            } else {
                                // 获取失败
                                String msgStr = jsonObjectPay.getString("message");
                                Toaster.showLong(BedTypeHome.this, msgStr);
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

    // 获取日期相减的值（天数）
    public void setDaysNum(String startTime, String endTime) {
        try {
            // Both dates must be in yyyy-MM-dd form, and days becomes the string form of dateMinus
            // for the parsed dates. On a ParseException the stack trace is printed and days keeps
            // its earlier value.
            days = DateUtils.dateMinus(DateUtils.stringToDate(startTime, "yyyy-MM-dd"), DateUtils.stringToDate(endTime, "yyyy-MM-dd")) + "";
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
    }


    @Override
    public String getPageName() {
        // Fixed page name returned for BaseActivity.
        return "HousekindPage";
    }


    /**
     * Each share callback shows a short toast with the outcome; on error, a non-null Throwable's
     * message is also printed.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(BedTypeHome.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(BedTypeHome.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                System.out.println("=============throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(BedTypeHome.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    public void showFacilityPop() {
    }

    // 为弹出窗口实现监听类
    private View.OnClickListener itemClickPayPwdFac = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // 隐藏弹出窗口
            if (v.getId() == R.id.ivClose) {
                popWCenteFacility.dismiss();
            }
        }

    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
