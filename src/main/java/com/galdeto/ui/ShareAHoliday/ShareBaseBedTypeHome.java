/*
 * Shows the details of one shared-base room type and starts its booking. onCreate reads the room
 * code, stay dates, rate plan and related values from the launching Intent, and getHotelDetail
 * posts them to the shareRoomDetail endpoint. A successful reply is parsed into resultHotel and
 * signalled to myHandler, which fills or hides each detail row, the price and the booking button.
 * The header picture opens a full-screen gallery, and the booking row forwards the stay and
 * pricing data to PaymentBookShareBaseActivity. A "closePageAfterSaveOrderListener" broadcast,
 * registered in onCreate and removed in onDestroy, finishes the page.
 */
package com.galdeto.ui.ShareAHoliday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
 * Handles its own back button through onClick; onItemClick is declared for
 * AdapterView.OnItemClickListener but has an empty body.
 */
public class ShareBaseBedTypeHome extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView ivBack;

    /**
     * Listens for the close-after-order broadcast; it is registered in onCreate and must be
     * unregistered in onDestroy, or the context keeps a reference to this finished activity.
     */
    private ShareBaseBedTypeHome.ContractStatusReceiver contractStatusReceiver;
    LayoutInflater layoutInflater;
    BaiduMap baiduMap;
    private PopWCenteFacility popWCenteFacility;

    private String proPrice;//产品价格

    PopupWindowNewDateHotelHome menuWindow;

    private TextView tvHasNet, tvPercentRmbInt, tvPercentRmb, tvFuhao;
    private LinearLayout lytHasNet, lytBreakFast, lytRoomFloor, lytMaxPerson, lytBedType;
    private RelativeLayout rltConfirmOrder, rltPtss;
    private TextView tvBuy;//购买


    private LinearLayout lytTuiGz, lytUseGz;
    private TextView tvRefundRules, tvUseRules;
    private ImageView ivTopPic;
    private TextView tvName, tvPicNum, tvHasBreakFast, tvRoomFloor, tvMaxPerson, tvBedTypes;

    private ListViewForScrollView lvFacility;
    private RelativeLayout rltShowLv;

    private double x, y;
    private LatLng point;

    private CustomListView lvTheme;
    private MyHouseTypeBookAdapter myHouseTypeBookAdapter;
    private MyHouseTypeFacilitysAdapter myHouseTypeBookNewAdapter;

    public String goTimeStr;
    public String liTimeStr;
    private String roomCode;
    private String roomId;
    private String isMainLand;
    private List<String> tagList = new ArrayList<String>();

    /**
     * Holds the room facilities and is handed to the facilities adapter in initData; the handler
     * clears and refills it on each response before calling change.
     */
    List<RoomFacilityEntity> listOrder = new ArrayList<>();
    private PopWCenteHouseTypeDetail popWCenteHouseTypeDetail;
    ResultHotelSizeTypeListEntity resultOrderListEntity;
    private ResultRecommendEntity resultRecommendEntity;
    private int nowCurrentage = 1;
    private ResultBaseHouseTypeEntity1 nowHouseType = new ResultBaseHouseTypeEntity1();
    /**
     * Image options for the header picture: the home_base_default drawable shows while loading and
     * for an empty or bad URI, and results are cached in memory and on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default) //设置图片在下载期间显示的图片
            .cacheInMemory(true)//设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)   //是否考虑JPEG图像EXIF参数（旋转，翻转）
            .showImageForEmptyUri(R.drawable.home_base_default)//设置图片Uri为空或是错误的时候显示的图片
            .build();
    private List<ResultBaseHouseTypeEntity1> listHouseType = new ArrayList<>();

    /**
     * Replaced by each successful detail response; the handler and both click listeners read it,
     * and each one checks for null data before use.
     */
    private ResultHoteRoomHomeEntity resultHotel = new ResultHoteRoomHomeEntity();
    /**
     * Defaults to "1", then takes the "days" extra in onCreate; setDaysNum overwrites it once the
     * dates parse.
     */
    private String days = "1";//入住天数
    private String address = "";
    private String hotelName = "";
    private String hotelType = "";
    private String ratePlanId = "";
    private String bedWith = "";
    private String baseCode = "";

    /**
     * Created on the main thread, so its messages run there; that allows it to update views from
     * the network callback.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Code 200 is the only message this handler reacts to; getHotelDetail sends it only
            // after resultHotel has been replaced.
            if (msg.what == 200) {
                if (Utils.isNull(resultHotel))
                    return;
                if (Utils.isNull(resultHotel.getData()))
                    return;

                // Each optional row below is hidden when its value is null and shown with the
                // value otherwise, so rows left over from an earlier response do not stay visible.
                setTextView(tvName, resultHotel.getData().getName(),null,null);

                // Breakfast shows "含" only when the flag is exactly "T"; any other non-null value
                // shows "不含".
                if(Utils.isNull(resultHotel.getData().getIsBreakFast())){
                    lytBreakFast.setVisibility(View.GONE);
                }else{
                    if (resultHotel.getData().getIsBreakFast().equals("T")){
                        setTextView(tvHasBreakFast, "含",null,null);
                    }else{
                        setTextView(tvHasBreakFast, "不含",null,null);
                    }
                    lytBreakFast.setVisibility(View.VISIBLE);
                }
                if(Utils.isNull(resultHotel.getData().getRoomFloor())){
                    lytRoomFloor.setVisibility(View.GONE);
                }else{
                    setTextView(tvRoomFloor, resultHotel.getData().getRoomFloor(),null,null);
                    lytRoomFloor.setVisibility(View.VISIBLE);
                }
                // The fourth setTextView argument carries the unit, so a max person value of 2 is
                // shown with "人" attached.
                if(Utils.isNull(resultHotel.getData().getMaxPerson())){
                    lytMaxPerson.setVisibility(View.GONE);
                }else{
                    setTextView(tvMaxPerson, resultHotel.getData().getMaxPerson(),null,"人");
                    lytMaxPerson.setVisibility(View.VISIBLE);
                }
                if(Utils.isNull(resultHotel.getData().getHasNet())){
                    lytHasNet.setVisibility(View.GONE);
                }else{
                    setTextView(tvHasNet, resultHotel.getData().getHasNet(),null,null);
                    lytHasNet.setVisibility(View.VISIBLE);
                }


                // Concatenates the display name of each bed type that has a non-null code, with no
                // separator; entries without a code are skipped, and if none yields a name the row
                // is hidden.
                if(!Utils.isNull(resultHotel.getData().getBedTypes()) && !Utils.isEqualsZero(resultHotel.getData().getBedTypes().size())){
                    String strBedType="";
                    for(int i=0;i<resultHotel.getData().getBedTypes().size();i++){
                        if(!Utils.isNull(resultHotel.getData().getBedTypes().get(i).getBedCode())){
                            strBedType+= DateUtils.getStrNameBedType(resultHotel.getData().getBedTypes().get(i).getBedCode());
                        }
                    }
                    if(!Utils.isNull(strBedType)){
                        lytBedType.setVisibility(View.VISIBLE);
                        setTextView(tvBedTypes, strBedType,null,null);
                    }else{
                        lytBedType.setVisibility(View.GONE);
                    }
                }

                if (Utils.isNull(resultHotel.getData().getBedTypes())) {
                    lytBedType.setVisibility(View.GONE);
                } else {
                    lytBedType.setVisibility(View.VISIBLE);
                }

                if (!Utils.isNull(resultHotel.getData().getRefundRules())) {
                    lytTuiGz.setVisibility(View.VISIBLE);
                    setTextView(tvRefundRules, resultHotel.getData().getRefundRules(),null,null);
                } else {
                    lytTuiGz.setVisibility(View.GONE);
                }
                if (!Utils.isNull(resultHotel.getData().getUseRules())) {
                    lytUseGz.setVisibility(View.VISIBLE);
                    setTextView(tvUseRules, resultHotel.getData().getUseRules(),null,null);
                } else {
                    lytUseGz.setVisibility(View.GONE);
                }

                // 顶部图片及图片数量
                if (!Utils.isNull(resultHotel.getData().getPicUrls()) && !Utils.isEqualsZero(resultHotel.getData().getPicUrls().size())) {
                    // Only the first picture URL is loaded into the header, while the count shows
                    // the full list size; five URLs show "5" with "张".
                    ImageLoader.getInstance().displayImage(resultHotel.getData().getPicUrls().get(0), ivTopPic, mOptions);

                    if (!Utils.isNull(resultHotel.getData().getPicUrls()) && !Utils.isEqualsZero(resultHotel.getData().getPicUrls().size())) {
                        int size = resultHotel.getData().getPicUrls().size();
                        tvPicNum.setVisibility(View.VISIBLE);
                        setTextView(tvPicNum, size + "", null, "张");
                    }
                }

                // A non-null facilities list shows the collapsed "show list" row even when the
                // list is empty; in that case listOrder is only cleared and the adapter is not
                // told to refresh.
                if(!Utils.isNull(resultHotel.getData().getFacilitys())){
                    rltShowLv.setVisibility(View.VISIBLE);
                    listOrder.clear();
                    if(!Utils.isEqualsZero(resultHotel.getData().getFacilitys().size())){

                        listOrder.addAll(resultHotel.getData().getFacilitys());
                        myHouseTypeBookNewAdapter.change((ArrayList<RoomFacilityEntity>)listOrder);
                    }
                }else{
                    rltShowLv.setVisibility(View.GONE);
                }

                // Chooses which price string to show and keep in proPrice; two DateUtils helpers
                // split it into the parts shown in tvPercentRmbInt and tvPercentRmb.
                if(!Utils.isNull(resultHotel.getData().getSharePriceType())){
                    if(resultHotel.getData().getSharePriceType().equals("selfPrice")){
                        proPrice = resultHotel.getData().getSharePriceStr();
                        String strF= DateUtils.getDianIntF(resultHotel.getData().getSharePriceStr());
                        String strB= DateUtils.getDianIntB(resultHotel.getData().getSharePriceStr());
                        tvFuhao.setText("自住价 ¥");
                        setTextView(tvPercentRmbInt, strF,null,null);
                        setTextView(tvPercentRmb, strB,null,null);
                    }else if(resultHotel.getData().getSharePriceType().equals("marketPrice")){
                        proPrice=resultHotel.getData().getMarketPriceStr();
                        String strF=DateUtils.getDianIntF(resultHotel.getData().getMarketPriceStr()) ;
                        String strB=DateUtils.getDianIntB(resultHotel.getData().getMarketPriceStr()) ;
                        setTextView(tvPercentRmbInt, strF, null,null);
                        setTextView(tvPercentRmb, strB, null,null);

                    }else {
                        proPrice = resultHotel.getData().getSharePriceStr();
                        String strF= DateUtils.getDianIntF(resultHotel.getData().getSharePriceStr());
                        String strB= DateUtils.getDianIntB(resultHotel.getData().getSharePriceStr());
                        tvFuhao.setText("业主价 ¥");
                        setTextView(tvPercentRmbInt, strF, null,null);
                        setTextView(tvPercentRmb, strB, null,null);
                    }
                }

                // Room state "T" with isSale "F" shows a grey button that cannot be clicked; state
                // "T" with any other isSale value enables booking; any state other than "T",
                // including null, shows "售罄" and disables the row.
                if("T".equals(resultHotel.getData().getRoomState())){
                    if("F".equals(resultHotel.getData().getIsSale())){
                        tvBuy.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
                        tvBuy.setText("立即预订");
                        rltConfirmOrder.setClickable(false);
                    }else {
                        rltConfirmOrder.setClickable(true);
                        tvBuy.setText("立即预订");
                        tvBuy.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
                    }
                }else{
                    rltConfirmOrder.setClickable(false);
                    tvBuy.setText("售罄");
                    tvBuy.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
                }
            }
        }
    };

    /**
     * Closes the facility popup when its ivClose view is clicked; other view ids are ignored.
     */
    private View.OnClickListener itemClickPayPwdFac = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    popWCenteFacility.dismiss();
                    break;

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInflater = LayoutInflater.from(this);
        // Translucent status bar flag is applied only on KitKat and later, where it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//半透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_share_base_bedtype_home);
        IntentFilter filter = new IntentFilter();
        filter.addAction("closePageAfterSaveOrderListener");
        contractStatusReceiver = new ShareBaseBedTypeHome.ContractStatusReceiver();
        // Registered before the extras are read, so a close broadcast that arrives while this page
        // is open finishes it.
        mContext.registerReceiver(contractStatusReceiver, filter);

        // Any extra that is absent leaves its field null, including days, which overwrites the "1"
        // default.
        Intent intent = getIntent();
        roomCode = intent.getStringExtra("roomCode");

        roomId = intent.getStringExtra("roomId");
        goTimeStr = getIntent().getStringExtra("goTimeStr");
        liTimeStr = getIntent().getStringExtra("liTimeStr");
        days = getIntent().getStringExtra("days");
        hotelName = getIntent().getStringExtra("hotelName");
        ratePlanId = getIntent().getStringExtra("ratePlanId");
        isMainLand = getIntent().getStringExtra("isMainLand");
        baseCode = getIntent().getStringExtra("baseCode");

        // initView must run first, because initData and the handler use the views it looks up.
        initView();

        initData();
    }

    /**
     * Settles the stay dates and the day count, starts the detail request, and then attaches the
     * facilities adapter. The handler's message cannot run until onCreate returns on the main
     * thread, so the adapter exists by the time the handler uses it.
     */
    private void initData() {
        // Only goTimeStr is tested: if it is present, liTimeStr is used as it is, even when null;
        // if it is absent, DateUtils helpers supply both dates.
        if (!Utils.isNull(goTimeStr)) {
            setDaysNum(goTimeStr, liTimeStr);
        } else {
            goTimeStr= DateUtils.getDateENNO();
            liTimeStr= DateUtils.getTomoData();
            setDaysNum(goTimeStr, liTimeStr);
        }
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

        // Tapping the collapsed row hides it and shows the full facilities list, so it expands
        // once and does not toggle back.
        rltShowLv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                rltShowLv.setVisibility(View.GONE);
                lvFacility.setVisibility(View.VISIBLE);
            }
        });

        // Ignores taps until a response with at least one picture URL has arrived.
        ivTopPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNull(resultHotel))
                    return;
                if (Utils.isNull(resultHotel.getData()))
                    return;
                if (Utils.isNull(resultHotel.getData().getPicUrls()))
                    return;
                if (Utils.isEqualsZero(resultHotel.getData().getPicUrls().size()))
                    return;

                // Opens the gallery at index 0 with all URLs; the cast needs the entity's list to
                // be an ArrayList at runtime, which holds for lists built by Gson.
                Intent intent = new Intent(ShareBaseBedTypeHome.this, ImageEnlargeActivity.class);
                intent.putStringArrayListExtra("images", (ArrayList<String>) resultHotel.getData().getPicUrls());
                intent.putExtra("current", 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });

        // Does nothing until a detail response exists. The "" + prefix turns null fields into the
        // text "null" instead of leaving the extra absent.
        rltConfirmOrder.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (Utils.isNull(resultHotel))
                    return;
                if (Utils.isNull(resultHotel.getData()))
                    return;

                Intent intent = new Intent(ShareBaseBedTypeHome.this, PaymentBookShareBaseActivity.class);
                intent.putExtra("startDay", "" + goTimeStr);
                intent.putExtra("endDay", "" + liTimeStr);
                intent.putExtra("destination", "" + address);
                intent.putExtra("hotelName", "" + hotelName);
                intent.putExtra("roomCode", "" + roomCode);

                // Builds a summary from the net and breakfast texts already on screen, so it
                // reflects the last values the handler displayed.
                intent.putExtra("bedType", "上网 " + tvHasNet.getText().toString() + bedWith + "|" + tvHasBreakFast.getText().toString() + "早餐");
                intent.putExtra("isMainLand", "" + isMainLand);

                // The bed types go as a JSON array string only when the list is non-empty, and
                // refund rules only when present; otherwise those extras are absent.
                if (!Utils.isNull(resultHotel.getData().getBedTypes()) && !Utils.isEqualsZero(resultHotel.getData().getBedTypes().size())) {
                    intent.putExtra("strBedType", "" + new Gson().toJson(resultHotel.getData().getBedTypes()));
                }
                if (!Utils.isNull(resultHotel.getData().getRefundRules())) {
                    intent.putExtra("refundRules", "" + resultHotel.getData().getRefundRules());
                }

                intent.putExtra("baseCode", "" + baseCode);
                intent.putExtra("ratePlanId", "" + ratePlanId);
                intent.putExtra("houseType", "" + resultHotel.getData().getName());

                if (!Utils.isNull(roomId))
                    intent.putExtra("roomId", "" + roomId);

                // Only selfPrice passes the share price; every other price type, including null,
                // passes the market price.
                if("selfPrice".equals(resultHotel.getData().getSharePriceType())){
                    intent.putExtra("rmb", "" + resultHotel.getData().getSharePriceStr());
                }else{
                    intent.putExtra("rmb", "" + resultHotel.getData().getMarketPriceStr());
                }

                intent.putExtra("days", "" + days);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
            }
        });


    }

    /**
     * Finishes the page when the close-after-order action arrives; a null Intent or action is
     * ignored.
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;
            if (intent.getAction() == null)
                return;
            if (intent.getAction().equals("closePageAfterSaveOrderListener")) {
               finish();
            }
        }
    }

    /**
     * Pairs with the registerReceiver call in onCreate on the same mContext.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /**
     * ivBack is the only view whose listener is set to this activity in initView; back finishes
     * the page, and the WeChat case only shows a toast when WeChat is not installed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;

            case R.id.rltWeiXin:
                if (!Utils.isWeixinAvilible(this)) {
                    showToast("您手机还未曾安装微信");
                }
                break;

            case R.id.tvMore:
                showFacilityPop();
                break;

            default:
                break;
        }
    }

    public void showFacilityPop() {

    }

    /**
     * Posts the detail request asynchronously; the callback either replaces resultHotel and
     * signals myHandler, or shows the server message or a network hint.
     */
    private void getHotelDetail() {
        final User user = UserService.get(ShareBaseBedTypeHome.this);
        Map<String, String> paramsUrl = new HashMap<>();
        // The user id and token are sent only when the stored user has a phone number; otherwise
        // the request carries only the room, dates and rate plan.
        if (!Utils.isNull(user.getTelNum())) {
            paramsUrl.put("userId", "" + user.getUserId());
            paramsUrl.put("token", user.getToken());
        }
        // The room code from the Intent is sent as shareRoomCode; the dates are added only when
        // non-null, while ratePlanId is always put, even if null.
        paramsUrl.put("shareRoomCode", roomCode);

        if (!Utils.isNull(goTimeStr))
            paramsUrl.put("startTime", goTimeStr);

        if (!Utils.isNull(liTimeStr))
            paramsUrl.put("endTime", liTimeStr);

        paramsUrl.put("ratePlanId", ratePlanId);


        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/shareBase/shareRoomDetail.htm",
                Utils.generateRequestParams(paramsUrl), new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("共享基地户型详情=" + responseInfo.result);
                        // The loading dialog is closed on both success and failure paths.
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jo = new JSONObject(responseInfo.result);
                            String code = jo.getString("code");
                            // Only the string code "200" counts as success; any other code shows
                            // the server's "message" text as a long toast.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // getString throws JSONException when the "data" key is absent,
                                // which skips parsing and the UI update; the catch below only
                                // prints the stack trace.
                                jo.getString("data");
                                // Gson maps the whole response body, not just the data node, onto
                                // ResultHoteRoomHomeEntity.
                                resultHotel = gson.fromJson(responseInfo.result, ResultHoteRoomHomeEntity.class);

                                Message msg = new Message();
                                msg.what = 200;
                                myHandler.sendMessage(msg);
                            } else {
                                String resultStr = jo.getString("message");
                                Toaster.showLong(ShareBaseBedTypeHome.this, resultStr);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The shown hint depends on whether HttpUtil.detect reports a network: a
                        // "connecting" hint if so, a "check your network" hint if not.
                        if (HttpUtil.detect(ShareBaseBedTypeHome.this)) {
                            UIHelper.show(ShareBaseBedTypeHome.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ShareBaseBedTypeHome.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();

                    }

                    @Override
                    public void onStart() {

                    }
                });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //计算两个日期之间的天数
    public void setDaysNum(String goTime, String liTime) {
        Date fromDate;
        Date toDate;
        // Parses both dates as yyyy-MM-dd and stores the DateUtils.dateMinus result as text, so a
        // result of 3 becomes "3". If either date fails to parse, days keeps its previous value.
        try {
            fromDate = DateUtils.stringToDate(goTime, "yyyy-MM-dd");
            toDate = DateUtils.stringToDate(liTime, "yyyy-MM-dd");
            long day = DateUtils.dateMinus(fromDate, toDate);
            days = day + "";
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a short toast for each share outcome: success, error and cancel; on error the
     * throwable's message is also printed when one is given.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(ShareBaseBedTypeHome.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ShareBaseBedTypeHome.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                System.out.println("=============throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ShareBaseBedTypeHome.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Fixed page identifier returned by getPageName, the override of BaseActivity.
     */
    @Override
    public String getPageName() {
        return "HousekindPage";
    }
}
