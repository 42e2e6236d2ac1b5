/*
 * Shows the detail of one discounted hotel room type and hands the booking off to the payment
 * screen. onCreate reads the hotel, room, rate plan and stay dates from the launching Intent and
 * binds the views in initView. initData then fills in default dates, works out the night count and
 * posts the room-detail request. The response is parsed with Gson into the shared field
 * resultHotel, and a message with what 200 makes myHandler fill every section of the page from
 * that field. The header-image tap and the booking tap both read resultHotel and do nothing until
 * it holds data.
 */
package com.galdeto.ui.warehouse.bargain;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import com.galdeto.entity.User;
import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity1;
import com.galdeto.entity.home.ResultRecommendEntity;
import com.galdeto.entity.hotel.ResultHoteRoomHomeEntity;
import com.galdeto.entity.hotel.ResultHotelSizeTypeListEntity;
import com.galdeto.entity.hotel.RoomFacilityEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.tool.imageview.ImageEnlargeActivity;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特价酒店·户型_主页
 */
public class BargainBedTypeHome extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    LayoutInflater layoutInflater;
    BaiduMap baiduMap;
    PopupWindowNewDateHotelHome menuWindow;
    ResultHotelSizeTypeListEntity resultOrderListEntity;
    /**
     * Arrival and departure dates in yyyy-MM-dd form, as setDaysNum parses them. They come from
     * the Intent or are defaulted in initData, are sent as startTime/endTime in the request and
     * are passed on as startDay/endDay to the payment screen.
     */
    public String goTimeStr;
    public String liTimeStr;

    private List<String> tagList = new ArrayList<>();
    private TextView tvHasNet;
    private TextView tvFuhao;
    private TextView tvPercentRmbInt;
    private TextView tvPercentRmb;
    private LinearLayout lytHasNet;
    private LinearLayout lytBreakFast;
    private LinearLayout lytRoomFloor;
    private LinearLayout lytMaxPerson;
    private LinearLayout lytBedType;
    private RelativeLayout rltConfirmOrder;
    private TextView tvBuy;
    private LinearLayout lytTuiGz;
    private TextView tvRefundRules;
    private LinearLayout lytUseGz;
    private TextView tvUseRules;
    private ImageView ivTopPic;
    private TextView tvName;
    private TextView tvPicNum;
    private TextView tvHasBreakFast;
    private TextView tvRoomFloor;
    private TextView tvMaxPerson;
    private TextView tvBedTypes;
    private ListViewForScrollView lvFacility;
    private MyHouseTypeFacilitysAdapter myHouseTypeBookNewAdapter;
    private MyHouseTypeBookAdapter myHouseTypeBookAdapter;
    private CustomListView lvTheme;
    private RelativeLayout rltPtss;
    private RelativeLayout rltShowLv;
    private ImageView ivBack;
    /**
     * Backing list of the facility adapter. The handler clears and refills this same instance
     * rather than replacing it, and both initData and the handler cast it to ArrayList, so it must
     * stay an ArrayList.
     */
    List<RoomFacilityEntity> listOrder = new ArrayList<>();
    private ResultRecommendEntity resultRecommendEntity;
    private PopWCenteFacility popWCenteFacility;
    private PopWCenteHouseTypeDetail popWCenteHouseTypeDetail;
    private String hotelId;
    private String roomId;
    private int nowCurrentage = 1;
    private ResultBaseHouseTypeEntity1 nowHouseType = new ResultBaseHouseTypeEntity1();
    /**
     * The same default drawable serves as the placeholder while loading and for an empty URL.
     * Images are cached in memory and on disk, and EXIF orientation is honoured.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();
    private List<ResultBaseHouseTypeEntity1> listHouseType = new ArrayList<>();
    /**
     * Latest parsed room detail. It starts as an empty entity and is replaced as a whole in
     * onSuccess. The handler and both tap listeners test it and its getData() before use, so taps
     * before the response arrives do nothing.
     */
    private ResultHoteRoomHomeEntity resultHotel = new ResultHoteRoomHomeEntity();
    private double x;// 经度
    private double y;// 纬度
    /**
     * Night count as a string. It is first taken from the Intent, then overwritten by setDaysNum
     * in initData, and finally sent to the payment screen as days.
     */
    private String days = "1";// 住宿天数
    private LatLng point;
    /**
     * Sent as destination to the payment screen; nothing in this class assigns it after this
     * initial empty value.
     */
    private String address = "";
    private String hotelName = "";
    private String hotelType = "";
    private String ratePlanId = "";
    /**
     * Inserted into the bedType extra between the network text and the "|" separator.
     */
    private String bedWith = "";//床宽
    private String isMainLand;
    private String baseCode = "";
    /**
     * Raw price string from the latest response, kept alongside the split form shown on screen.
     */
    private String proPrice;
    /**
     * Created while the activity is built on the main thread, so this runs there and may touch
     * views. Only what == 200 is handled, and it returns early when the response or its data is
     * null, leaving the page blank.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                if (Utils.isNull(resultHotel)) {
                    return;
                }
                if (Utils.isNull(resultHotel.getData())) {
                    return;
                }
                setTextView(tvName, resultHotel.getData().getName(), null, null);
                // A null flag hides the breakfast row; "T" shows 含, and any other non-null value
                // shows 不含.
                if (Utils.isNull(resultHotel.getData().getIsBreakFast())) {
                    lytBreakFast.setVisibility(View.GONE);
                } else {
                    if (resultHotel.getData().getIsBreakFast().equals("T")) {
                        setTextView(tvHasBreakFast, "含", null, null);
                    } else {
                        setTextView(tvHasBreakFast, "不含", null, null);
                    }
                    lytBreakFast.setVisibility(View.VISIBLE);
                }
                if (Utils.isNull(resultHotel.getData().getRoomFloor())) {
                    lytRoomFloor.setVisibility(View.GONE);
                } else {
                    setTextView(tvRoomFloor, resultHotel.getData().getRoomFloor(), null, null);
                    lytRoomFloor.setVisibility(View.VISIBLE);
                }
                if (Utils.isNull(resultHotel.getData().getMaxPerson())) {
                    lytMaxPerson.setVisibility(View.GONE);
                } else {
                    setTextView(tvMaxPerson, resultHotel.getData().getMaxPerson(), null, "人");
                    lytMaxPerson.setVisibility(View.VISIBLE);
                }
                if (Utils.isNull(resultHotel.getData().getHasNet())) {
                    lytHasNet.setVisibility(View.GONE);
                } else {
                    setTextView(tvHasNet, resultHotel.getData().getHasNet(), null, null);
                    lytHasNet.setVisibility(View.VISIBLE);
                }
                // Joins the readable name of each non-null bed code with no separator, so two
                // codes give the two names back to back. If every code is null, the joined string
                // stays empty and the row is hidden.
                if (!Utils.isNull(resultHotel.getData().getBedTypes())
                        && !Utils.isEqualsZero(resultHotel.getData().getBedTypes().size())) {
                    String bedTypes = "";
                    for (int i = 0; i < resultHotel.getData().getBedTypes().size(); i++) {
                        if (!Utils.isNull(resultHotel.getData().getBedTypes().get(i).getBedCode())) {
                            bedTypes = bedTypes + DateUtils.getStrNameBedType(resultHotel.getData().getBedTypes().get(i).getBedCode());
                        }
                    }
                    if (!Utils.isNull(bedTypes)) {
                        lytBedType.setVisibility(View.VISIBLE);
                        setTextView(tvBedTypes, bedTypes, null, null);
                    } else {
                        lytBedType.setVisibility(View.GONE);
                    }
                }
                // Runs after the block above and sets the row's visibility again from null-ness
                // alone. A non-null list therefore leaves the row visible even when no name was
                // built, and an empty list also shows it.
                if (Utils.isNull(resultHotel.getData().getBedTypes())) {
                    lytBedType.setVisibility(View.GONE);
                } else {
                    lytBedType.setVisibility(View.VISIBLE);
                }
                if (!Utils.isNull(resultHotel.getData().getRefundRules())) {
                    lytTuiGz.setVisibility(View.VISIBLE);
                    setTextView(tvRefundRules, resultHotel.getData().getRefundRules(), null, null);
                } else {
                    lytTuiGz.setVisibility(View.GONE);
                }
                if (!Utils.isNull(resultHotel.getData().getUseRules())) {
                    lytUseGz.setVisibility(View.VISIBLE);
                    setTextView(tvUseRules, resultHotel.getData().getUseRules(), null, null);
                } else {
                    lytUseGz.setVisibility(View.GONE);
                }
                // The first URL becomes the header image. The count of all URLs goes to tvPicNum
                // with 张 as the last argument, so three URLs show the count 3. With no URLs the
                // count view keeps its layout visibility.
                if (!Utils.isNull(resultHotel.getData().getPicUrls())
                        && !Utils.isEqualsZero(resultHotel.getData().getPicUrls().size())) {
                    ImageLoader.getInstance().displayImage(resultHotel.getData().getPicUrls().get(0), ivTopPic, mOptions);
                    if (!Utils.isNull(resultHotel.getData().getPicUrls())
                            && !Utils.isEqualsZero(resultHotel.getData().getPicUrls().size())) {
                        int picNum = resultHotel.getData().getPicUrls().size();
                        tvPicNum.setVisibility(View.VISIBLE);
                        setTextView(tvPicNum,picNum+"", null, "张");
                    }
                }
                // A non-null facility list shows the expand row. If the list is empty, listOrder
                // is still cleared but the adapter is not told, so it keeps whatever it held
                // before.
                if (!Utils.isNull(resultHotel.getData().getFacilitys())) {
                    rltShowLv.setVisibility(View.VISIBLE);
                    listOrder.clear();
                    if (!Utils.isEqualsZero(resultHotel.getData().getFacilitys().size())) {
                        listOrder.addAll(resultHotel.getData().getFacilitys());
                        // The adapter was created on listOrder in initData, so passing the same
                        // list refreshes it with the new contents.
                        myHouseTypeBookNewAdapter.change((ArrayList<RoomFacilityEntity>) listOrder);
                    }
                } else {
                    rltShowLv.setVisibility(View.GONE);
                }
                proPrice = resultHotel.getData().getPrice();
                // Two DateUtils helpers split the same price string into two parts, which fill the
                // two price views after the ¥ sign.
                String strPrice1 = DateUtils.getDianIntF(resultHotel.getData().getPrice());
                String strPrice2 = DateUtils.getDianIntB(resultHotel.getData().getPrice());
                tvFuhao.setText("¥");
                setTextView(tvPercentRmbInt, strPrice1, null, null);
                setTextView(tvPercentRmb, strPrice2, null, null);

                // roomState "T" with isSale "F" gives a grey, unclickable 立即预订 button. roomState
                // "T" with any other isSale value makes it active. Any roomState other than "T"
                // shows a grey, unclickable 售罄.
                if (resultHotel.getData().getRoomState().equals("T")) {
                    if (resultHotel.getData().getIsSale().equals("F")) {
                        tvBuy.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
                        tvBuy.setText("立即预订");
                        rltConfirmOrder.setClickable(false);
                    } else {
                        rltConfirmOrder.setClickable(true);
                        tvBuy.setText("立即预订");
                        tvBuy.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
                    }
                } else {
                    rltConfirmOrder.setClickable(false);
                    tvBuy.setText("售罄");
                    tvBuy.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The Intent extras must be read before initData uses them, and
        // initView must bind lvFacility before initData sets its adapter.
        super.onCreate(savedInstanceState);
        layoutInflater = LayoutInflater.from(this);
        // On 4.4 and above the status bar is made translucent so the layout can draw beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  //4.4以上
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_share_base_bedtype_home);
        Intent intent = getIntent();
        hotelId = intent.getStringExtra("hotelId");
        roomId = intent.getStringExtra("roomId");
        goTimeStr = getIntent().getStringExtra("goTimeStr");
        liTimeStr = getIntent().getStringExtra("liTimeStr");
        // Can be null when the caller leaves it out; setDaysNum in initData recomputes it from the
        // two dates.
        days = getIntent().getStringExtra("days");
        hotelName = getIntent().getStringExtra("hotelName");
        ratePlanId = getIntent().getStringExtra("ratePlanId");
        isMainLand = getIntent().getStringExtra("isMainLand");
        baseCode = getIntent().getStringExtra("baseCode");
        initView();
        initData();
    }

    private void initData() {
        // With no arrival date, the stay defaults to one night from DateUtils' current-date string
        // to its next-day string. A passed departure date is ignored in that case.
        if (!Utils.isNull(goTimeStr)) {
            setDaysNum(goTimeStr, liTimeStr);
        } else {
            goTimeStr = DateUtils.getDateENNO();
            liTimeStr = DateUtils.getTomoData();
            setDaysNum(goTimeStr, liTimeStr);
        }
        // The request is posted before the adapter exists. The result message is queued on the
        // main thread and cannot run until onCreate returns, so by then the adapter is set.
        getHotelDetail();
        myHouseTypeBookNewAdapter = new MyHouseTypeFacilitysAdapter(this, (ArrayList<RoomFacilityEntity>) listOrder);
        lvFacility.setAdapter(myHouseTypeBookNewAdapter);
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvHasNet = (TextView) findViewById(R.id.tvHasNet);
        tvPercentRmbInt = (TextView) findViewById(R.id.tvPercentRmbInt);
        tvPercentRmb = (TextView) findViewById(R.id.tvPercentRmb);
        tvFuhao = (TextView) findViewById(R.id.tvFuhao);
        lytHasNet = (LinearLayout) findViewById(R.id.lytHasNet);
        lytBreakFast = (LinearLayout) findViewById(R.id.lytBreakFast);
        lytRoomFloor = (LinearLayout) findViewById(R.id.lytRoomFloor);
        lytMaxPerson = (LinearLayout) findViewById(R.id.lytMaxPerson);
        lytBedType = (LinearLayout) findViewById(R.id.lytBedType);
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
        ivBack.setOnClickListener(this);
        // The first non-repeated tap hides the collapsed row and shows the full facility list.
        // Nothing here reverses this.
        rltShowLv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                rltShowLv.setVisibility(View.GONE);
                lvFacility.setVisibility(View.VISIBLE);
            }
        });
        // Opens the enlarge screen on all picture URLs, starting at index 0. It returns quietly
        // while there is no data or the URL list is null or empty.
        ivTopPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击可以放大查看图片
                if (Utils.isNull(resultHotel)) {
                    return;
                }
                if (Utils.isNull(resultHotel.getData())) {
                    return;
                }
                if (Utils.isNull(resultHotel.getData().getPicUrls())) {
                    return;
                }
                if (Utils.isEqualsZero(resultHotel.getData().getPicUrls().size())) {
                    return;
                }
                Intent intent_img = new Intent(BargainBedTypeHome.this, ImageEnlargeActivity.class);
                intent_img.putStringArrayListExtra("images", (ArrayList<String>) resultHotel.getData().getPicUrls());
                intent_img.putExtra("current", 0);
                intent_img.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent_img);
            }
        });
        // Checks only that the detail data exists, then forwards the Intent values and the
        // response fields to the payment screen. The stay values are prefixed with "" so that null
        // fields become the text "null" rather than a missing extra.
        rltConfirmOrder.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (Utils.isNull(resultHotel)) {
                    return;
                }
                if (Utils.isNull(resultHotel.getData())) {
                    return;
                }
                Intent intent_pay = new Intent(BargainBedTypeHome.this, PaymentBookBargainHotelnewActivity.class);
                intent_pay.putExtra("startDay", "" + goTimeStr);
                intent_pay.putExtra("endDay", "" + liTimeStr);
                intent_pay.putExtra("destination", "" + address);
                intent_pay.putExtra("hotelName", "" + hotelName);
                intent_pay.putExtra("hotelId", "" + hotelId);
                // Built from what the views currently show. With network text 免费, breakfast text 含
                // and an empty bedWith, the result is "上网 免费|含早餐".
                intent_pay.putExtra("bedType", "上网 " + tvHasNet.getText().toString() + bedWith + "|" + tvHasBreakFast.getText().toString() + "早餐");
                intent_pay.putExtra("isMainLand", "" + isMainLand);
                if (!Utils.isNull(resultHotel.getData().getBedTypes())
                        && !Utils.isEqualsZero(resultHotel.getData().getBedTypes().size())) {
                    // The bed type list is sent as a JSON string and only when non-empty, so the
                    // receiver must allow the extra to be absent.
                    intent_pay.putExtra("strBedType", "" + new Gson().toJson(resultHotel.getData().getBedTypes()));
                }
                if (!Utils.isNull(resultHotel.getData().getRefundRules())) {
                    intent_pay.putExtra("refundRules", "" + resultHotel.getData().getRefundRules());
                }
                intent_pay.putExtra("baseCode", "" + baseCode);
                intent_pay.putExtra("ratePlanId", "" + ratePlanId);
                intent_pay.putExtra("houseType", "" + resultHotel.getData().getName());
                // roomId is forwarded only when present, unlike hotelId, which is always sent,
                // possibly as "null".
                if (!Utils.isNull(roomId)) {
                    intent_pay.putExtra("roomId", "" + roomId);
                }
                // The unsplit price string from the response is sent, not the on-screen parts.
                intent_pay.putExtra("rmb", "" + resultHotel.getData().getPrice());
                intent_pay.putExtra("days", "" + days);
                startActivity(intent_pay);
                // Slide transition: the new screen comes in from the right and this one leaves to
                // the left.
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // ivBack is registered with this listener in initView. The other ids are handled here for
        // views that route their clicks to this method.
        switch (v.getId()) {
            case R.id.tvMore:
                showFacilityPop();
                break;
            case R.id.ivBack:
                // 返回
                this.finish();
                break;
            case R.id.rltWeiXin:
                // If the check fails, it shows a toast and stops; otherwise it breaks with no
                // further action.
                if (!Utils.isWeixinAvilible(this)) {
                    showToast("您手机还未曾安装微信");
                    return;
                }
                break;
        }
    }

    public void showFacilityPop() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 特价酒店 户型详情
     */
    private void getHotelDetail() {
        // The userId and token are added only when the stored user has a phone number, so a
        // logged-out request carries just the hotel, room, date and rate-plan fields.
        User user = UserService.get(BargainBedTypeHome.this);
        Map<String, String> userId = new HashMap<>();
        if (!Utils.isNull(user.getTelNum())) {
            userId.put("userId", user.getUserId() + "");
            userId.put("token", user.getToken());
        }
        userId.put("hotelId", hotelId);
        userId.put("roomId", roomId);
        // The dates are normally set by initData before this call; the checks leave a key out
        // rather than send it empty.
        if (!Utils.isNull(goTimeStr)) {
            userId.put("startTime", goTimeStr);
        }
        if (!Utils.isNull(liTimeStr)) {
            userId.put("endTime", liTimeStr);
        }

        userId.put("ratePlanId", ratePlanId);
        HttpUtils hu = new HttpUtils();
        hu.send(HttpRequest.HttpMethod.POST, "https://api.holiday.example/bargain/hotel/roomDetail.htm",
                Utils.generateRequestParams(userId), new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // The message depends on HttpUtil.detect: when it returns true the user is
                        // asked to wait, otherwise to check the network. The loading dialog is
                        // closed either way.
                        if (HttpUtil.detect(BargainBedTypeHome.this))
                            UIHelper.show(BargainBedTypeHome.this, "连接中，请稍后！");
                        else
                            UIHelper.show(BargainBedTypeHome.this, "请检查你的网络");
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        // Prints the raw response body to standard output.
                        System.out.println("特价酒店户型详情=" + info.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            final JSONObject o = new JSONObject(info.result);
                            String code = o.getString("code");
                            // Only the string code "200" counts as success; any other code shows
                            // the server's message field for a long toast.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // The result is discarded, but the call throws JSONException when
                                // data is missing, which skips parsing and leaves the page
                                // unfilled.
                                o.getString("data");
                                // The whole body is parsed into the entity, not just data, so the
                                // entity's fields must mirror the top-level JSON.
                                resultHotel = gson.fromJson(info.result, ResultHoteRoomHomeEntity.class);
                                // The view update goes through myHandler instead of touching views
                                // here; resultHotel is assigned first so the handler reads the new
                                // value.
                                Message msg = new Message();
                                msg.what = 200;
                                myHandler.sendMessage(msg);
                            } else {
                                String msg = o.getString("message");
                                Toaster.showLong(BargainBedTypeHome.this, msg);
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
    protected void onDestroy() {
        super.onDestroy();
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
        // Fixed page name returned through BaseActivity's getPageName hook.
        return "HousekindPage";
    }

    // 计算离开时间和到达时间之间的天数
    public void setDaysNum(String startTime, String endTime) {
        try {
            // Both dates are parsed as yyyy-MM-dd and the DateUtils.dateMinus result is stored as
            // a string. If parsing fails, days keeps its previous value, which may be the Intent's
            // value or null.
            Date cdate = DateUtils.stringToDate(startTime, "yyyy-MM-dd");
            Date mdate = DateUtils.stringToDate(endTime, "yyyy-MM-dd");
            days = "" + DateUtils.dateMinus(cdate, mdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the facility popup when its ivClose view is tapped and ignores other views. It
     * assumes popWCenteFacility was shown first.
     */
    private View.OnClickListener itemClickPayPwdFac = new View.OnClickListener() {
        public void onClick(View v) {
            if (v.getId() == R.id.ivClose) {// 退出
                popWCenteFacility.dismiss();
            }
        }
    };
    /**
     * Share callbacks that each show a short toast. Success also logs the platform, and failure
     * prints the throwable's message when one is given.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        /**
         * @param platform
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(BargainBedTypeHome.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        /**
         * @param platform
         * @param t        错误原因
         * @descrption 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(BargainBedTypeHome.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                System.out.println("=============throw:" + t.getMessage());
            }
        }

        /**
         * @param platform
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(BargainBedTypeHome.this, " 分享取消了", Toast.LENGTH_SHORT).show();

        }
    };
}
