/*
 * Shows the detail page of one holiday base, chosen by the "code" extra: a header picture with
 * name, address and photo count, a strip of up to five facilities, a bookable house-type list, a
 * map pin, up to three recommended bases and a share panel. onCreate reads the extras, binds views
 * in initView, then initData starts two POST requests. Their success callbacks store parsed
 * entities in resultBaseInfoDetailEntity and resultRecommendEntity and post message 200 or 300 to
 * myHandler, which does all the rendering. Click handlers read those same two fields, so most
 * actions quietly do nothing until the matching response has arrived. Booking goes from
 * showHouseType to the house-type popup to jumpBookRoomActivity, which sends users without a
 * stored phone number to the login screen.
 */
package com.galdeto.ui.HolidayBase;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.galdeto.adapter.MyHouseTypeBookAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity1;
import com.galdeto.entity.holidaybase.base.ResultBaseInfoDetailEntity;
import com.galdeto.entity.home.ResultRecommendEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.ProductAll.SeasonStravel.BookingHotelRoomForSeasonActivity;
import com.galdeto.ui.ProductAll.SeasonStravel.SeasonDjbDetailActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopWCenteFacility;
import com.galdeto.widget.popupwindow.PopWCenteHouseTypeDetail;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the shared click listener for the back arrow, the share icon, the share targets, the
 * dimmed share background and the facility "more" link, all registered in initView. It is also the
 * item listener of the house-type list. The recommendation slots, the map, the header picture and
 * the seasonal entry use their own anonymous listeners instead.
 */
public class BaseHome extends BaseActivity implements OnClickListener,AdapterView.OnItemClickListener {
  //标题的返回按钮
    private ImageView ivBack;
    //底部嵌套ListView容器
    private ListViewForScrollView lvHouseType;
    //头部推荐 基地所属Code
    private String code;
    /**
     * Read from the intent in onCreate; a recommendation click overwrites it together with code
     * just before restarting this activity with both values as extras.
     */
    private String id;
    /**
     * Non-null only when the caller passed a "from" extra. initView uses it to pick the seasonal
     * entry's first visibility, and case 200 later replaces that choice based on containDjb.
     */
    private String from=null;
    //三个推荐位
    private RelativeLayout rltTuijian1,rltTuijian2,rltTuijian3;
    //基地的经度x和纬度y
    private double x,y;
    //季度标签入口
    private RelativeLayout rytCenter;
    /**
     * Loads the seasonal guide picture from getDjbGuidePic, but only when the detail marks the
     * base with containDjb equal to "T".
     */
    private ImageView djbGuidePic1;
    /**
     *  部分控件对象
     */
    MapView mMapView = null;
    /**
     * Five fixed facility slots, paired by position with the tvo text views below. Case 200 fills
     * slot n from facility item n-1, and any slot beyond the list size keeps its layout content.
     */
    private ImageView ivo1,ivo2,ivo3,ivo4,ivo5;
    private TextView tvo1,tvo2,tvo3,tvo4,tvo5;
    /**
     * Made visible by case 200 only when the detail has no facility list at all. Its click goes
     * through onClick to showFacilityPop once the detail and its facility list are loaded.
     */
    private TextView tvMore;
    //设施信息部分
    private RelativeLayout rltPtss;
    //推荐部分
    private RelativeLayout rltBottom;
    //推荐名称
    private TextView tvTuiJianName1,tvTuiJianName2,tvTuiJianName3;
    //推荐图片
    private ImageView ivTuijian1;
    private ImageView ivTuijian2;
    private ImageView ivTuijian3;

    //推荐价格
    private TextView tvTuijianPrice1;
    private TextView tvTuijianPrice2;
    private TextView tvTuijianPrice3;
    //所用的推荐信息展示
    private ResultRecommendEntity resultRecommendEntity;
    //底部的Popwindow信息设置
    private RelativeLayout rltHideShare,rltShare,rltWeiXin,rltQQ,rltWeChatFriend,rltCopy,rltFaceToFace;
    /**
     * Opens the share panel rltShare. A tap on rltHideShare or a successful share closes it again.
     */
    private ImageView ivShare;
    //地图
    private RelativeLayout rltMap;
    private ImageView ivTopPic;
    private TextView tvName;
    private TextView tvAddress;
    /**
     * Shows the base's image count. It is filled in case 200 together with the name and address.
     */
    private TextView tvPicNum;
    //用于标注的点
    private LatLng point;
    //百度地图管理
    BaiduMap baiduMap;
    //当前房型
    private ResultBaseHouseTypeEntity1 nowHouseType=new ResultBaseHouseTypeEntity1();
    //弹出房型预定
    private PopWCenteHouseTypeDetail popWCenteHouseTypeDetail;
    //弹出设施信息
    private PopWCenteFacility popWCenteFacility;
    //配置图片信息
    private DisplayImageOptions mOptions =new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).showImageForEmptyUri(R.drawable.home_base_default).build();
    //控件适配器
    private MyHouseTypeBookAdapter myHouseTypeBookAdapter;
    //房源列表
    private List<ResultBaseHouseTypeEntity1> listHouseType=new ArrayList<ResultBaseHouseTypeEntity1>();
    /**
     * Starts as an empty entity rather than null and is replaced wholesale by the object Gson
     * builds in initGrade. Every click handler therefore rechecks both the entity and its
     * getData() before reading any field.
     */
    private ResultBaseInfoDetailEntity resultBaseInfoDetailEntity=new ResultBaseInfoDetailEntity();
    //预定房间
    private LinearLayout lytRoomBook;
    /**
     * 用于更新数据的统一方法处理类
     */
    private Handler myHandler = new Handler() {
        // The Handler was created with no Looper argument while the activity was being built, so
        // these messages run on the main thread, where view updates are allowed. what 200 renders
        // the base detail and what 300 renders the recommendations; any other code is ignored.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case  200:
                    //非空判断
                    if(Utils.isNull(resultBaseInfoDetailEntity)){
                        // Without a detail payload, nothing on the page changes: no section is
                        // hidden or shown and the map stays as laid out.
                        return ;
                    }
                    if(Utils.isNull(resultBaseInfoDetailEntity.getData())){
                        return ;
                    }
                    //1.先进行坑位信息渲染
                    if(Utils.isNull(resultBaseInfoDetailEntity.getData().getFacility())){
                        // A facility list that is missing altogether shows the "more" link and
                        // hides the strip. A list that exists but is empty instead reaches the
                        // final else below, which only hides the strip.
                        tvMore.setVisibility(View.VISIBLE);
                        rltPtss.setVisibility(View.GONE);
                    }
                    //判断是否是季度标签
                    if(!Utils.isNull(resultBaseInfoDetailEntity.getData().getContainDjb())){
                        // Only the exact string "T" shows the seasonal entry and loads its guide
                        // picture. Any other value, or no value, hides it, overriding what
                        // initView chose from the "from" extra.
                        if(resultBaseInfoDetailEntity.getData().getContainDjb().equals("T")){
                            rytCenter.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getDjbGuidePic(),djbGuidePic1,mOptions);

                        }else{
                            rytCenter.setVisibility(View.GONE);
                        }
                    }else{
                        rytCenter.setVisibility(View.GONE);
                    }

                    // Each size branch fills the first min(size, 5) slots in order and then shows
                    // the strip. For example, 3 facilities fill ivo1 to ivo3 and tvo1 to tvo3 and
                    // leave slots 4 and 5 untouched. With 8 facilities all five slots are filled
                    // and items 6 to 8 appear only in the facility popup, which receives the whole
                    // list.
                    if(!Utils.isNull(resultBaseInfoDetailEntity.getData().getFacility())){
                        //1）当数据条数为1时候
                        if(resultBaseInfoDetailEntity.getData().getFacility().size()==1){
                            //第一个位置显示为        	s1
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(0).getpicUrl(),ivo1,mOptions);
                            setTextView(tvo1, resultBaseInfoDetailEntity.getData().getFacility().get(0).getName(),null,null);
                            rltPtss.setVisibility(View.VISIBLE);
                        }else if(resultBaseInfoDetailEntity.getData().getFacility().size()==2){
                            //2)当数据条数为2时候
                            //第一个位置显示为        	s1
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(0).getpicUrl(),ivo1,mOptions);
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(1).getpicUrl(),ivo2,mOptions);
                            setTextView(tvo1, resultBaseInfoDetailEntity.getData().getFacility().get(0).getName(),null,null);
                            setTextView(tvo2, resultBaseInfoDetailEntity.getData().getFacility().get(1).getName(),null,null);
                            rltPtss.setVisibility(View.VISIBLE);
                        }else if(resultBaseInfoDetailEntity.getData().getFacility().size()==3){
                            //3)当数据条数为3时候
                            //第一个位置显示为        	s1
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(0).getpicUrl(),ivo1,mOptions);
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(1).getpicUrl(),ivo2,mOptions);
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(2).getpicUrl(),ivo3,mOptions);
                            setTextView(tvo1, resultBaseInfoDetailEntity.getData().getFacility().get(0).getName(),null,null);
                            setTextView(tvo2, resultBaseInfoDetailEntity.getData().getFacility().get(1).getName(),null,null);
                            setTextView(tvo3, resultBaseInfoDetailEntity.getData().getFacility().get(2).getName(),null,null);
                            rltPtss.setVisibility(View.VISIBLE);
                        }else if(resultBaseInfoDetailEntity.getData().getFacility().size()==4){
                            //4）当数据条数为4时候
                            //第一个位置显示为        	s1
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(0).getpicUrl(),ivo1,mOptions);
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(1).getpicUrl(),ivo2,mOptions);
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(2).getpicUrl(),ivo3,mOptions);
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(3).getpicUrl(),ivo4,mOptions);
                            setTextView(tvo1, resultBaseInfoDetailEntity.getData().getFacility().get(0).getName(),null,null);
                            setTextView(tvo2, resultBaseInfoDetailEntity.getData().getFacility().get(1).getName(),null,null);
                            setTextView(tvo3, resultBaseInfoDetailEntity.getData().getFacility().get(2).getName(),null,null);
                            setTextView(tvo4, resultBaseInfoDetailEntity.getData().getFacility().get(3).getName(),null,null);
                            rltPtss.setVisibility(View.VISIBLE);
                        }else if(resultBaseInfoDetailEntity.getData().getFacility().size()==5){
                            //5）当数据条数为5时候
                            //第一个位置显示为        	s1
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(0).getpicUrl(),ivo1,mOptions);
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(1).getpicUrl(),ivo2,mOptions);
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(2).getpicUrl(),ivo3,mOptions);
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(3).getpicUrl(),ivo4,mOptions);
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(4).getpicUrl(),ivo5,mOptions);
                            setTextView(tvo1, resultBaseInfoDetailEntity.getData().getFacility().get(0).getName(),null,null);
                            setTextView(tvo2, resultBaseInfoDetailEntity.getData().getFacility().get(1).getName(),null,null);
                            setTextView(tvo3, resultBaseInfoDetailEntity.getData().getFacility().get(2).getName(),null,null);
                            setTextView(tvo4, resultBaseInfoDetailEntity.getData().getFacility().get(3).getName(),null,null);
                            setTextView(tvo5, resultBaseInfoDetailEntity.getData().getFacility().get(4).getName(),null,null);
                            rltPtss.setVisibility(View.VISIBLE);
                        }else if(resultBaseInfoDetailEntity.getData().getFacility().size()>=6){
                            //6）超过五个坑位的时候
                            //第一个位置显示为        	s1
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(0).getpicUrl(),ivo1,mOptions);
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(1).getpicUrl(),ivo2,mOptions);
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(2).getpicUrl(),ivo3,mOptions);
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(3).getpicUrl(),ivo4,mOptions);
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(4).getpicUrl(),ivo5,mOptions);
                            setTextView(tvo1, resultBaseInfoDetailEntity.getData().getFacility().get(0).getName(),null,null);
                            setTextView(tvo2, resultBaseInfoDetailEntity.getData().getFacility().get(1).getName(),null,null);
                            setTextView(tvo3, resultBaseInfoDetailEntity.getData().getFacility().get(2).getName(),null,null);
                            setTextView(tvo4, resultBaseInfoDetailEntity.getData().getFacility().get(3).getName(),null,null);
                            setTextView(tvo5, resultBaseInfoDetailEntity.getData().getFacility().get(4).getName(),null,null);
                            rltPtss.setVisibility(View.VISIBLE);
                        }else{
                            // Reached only by an empty list, because every size from 1 upward is
                            // handled by one of the branches above.
                            rltPtss.setVisibility(View.GONE);
                        }
                    }
                    //2.基本信息渲染
                    ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getMainUrl(),ivTopPic,mOptions);
                    setTextView(tvName, resultBaseInfoDetailEntity.getData().getName(),null,null);
                    // The photo count passes the unit string "张" as the last argument of
                    // setTextView, while the other fields here pass null in that position.
                    setTextView(tvPicNum, resultBaseInfoDetailEntity.getData().getImgNum(),null,"张");
                    setTextView(tvAddress, resultBaseInfoDetailEntity.getData().getAddrDetail(),null,null);
                    //3.房型信息处理
                    if(!Utils.isNull(resultBaseInfoDetailEntity.getData().getHouseList())){
                        // An empty house list hides the booking section. A missing list leaves
                        // that section as laid out and does not touch the adapter.
                        if(Utils.isEqualsZero(resultBaseInfoDetailEntity.getData().getHouseList().size())){
                            lytRoomBook.setVisibility(View.GONE);
                        }else{
                            lytRoomBook.setVisibility(View.VISIBLE);
                            // listHouseType is the list the adapter was built with in initData, so
                            // it is cleared before change receives the response list. The response
                            // list is cast to ArrayList, which matches the ArrayList that Gson
                            // creates by default for List fields.
                            listHouseType.clear();
                            myHouseTypeBookAdapter.change((ArrayList<ResultBaseHouseTypeEntity1>) resultBaseInfoDetailEntity.getData().getHouseList());
                        }
                    }
                    //4.地址方位处理
                    baiduMap = mMapView.getMap();
                    baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                    // Latitude and longitude arrive as strings. Double.parseDouble throws
                    // NullPointerException on null and NumberFormatException on non-numeric text,
                    // and neither is caught in this handler.
                    point = new LatLng(Double.parseDouble(resultBaseInfoDetailEntity.getData().getLat()),Double.parseDouble(resultBaseInfoDetailEntity.getData().getLng()));
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark);
                    MarkerOptions option = new MarkerOptions().icon(bitmap).position(point);
                    //在地图上标注
                    baiduMap.addOverlay(option);
                    // Zoom level 16 centres the camera on the pin. The map view is made visible
                    // only after its status has been set, so it first appears already centred.
                    MapStatus mMapStatus = new MapStatus.Builder().target(point).zoom(16).build();
                    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                    baiduMap.setMapStatus(mMapStatusUpdate);
                    mMapView.setVisibility(View.VISIBLE);
                    break;
                // If the entity, its data list or the list size is missing or empty, the whole
                // bottom recommendation section is hidden and the case ends early.
                case  300:
                    if(Utils.isNull(resultRecommendEntity)){
                        rltBottom.setVisibility(View.GONE);
                        break;
                    }
                    if(Utils.isNull(resultRecommendEntity.getData())){
                        rltBottom.setVisibility(View.GONE);
                        break;
                    }
                    if(Utils.isEqualsZero(resultRecommendEntity.getData().size())){
                        rltBottom.setVisibility(View.GONE);
                        break;
                    }
                    //开始判断信息
                        rltTuijian1.setClickable(true);
                        rltTuijian2.setClickable(true);
                        rltTuijian3.setClickable(true);
                        // Three or more entries show the first three slots and ignore the rest.
                        // Two entries hide slot 3, and one entry hides slots 2 and 3. A slot is
                        // therefore visible only when its index exists in the list, and the slot
                        // listeners in initView depend on that.
                        if(resultRecommendEntity.getData().size()>=3){
                            //情况1:存在数据大于等于3的时候
                            rltBottom.setVisibility(View.VISIBLE);
                            rltTuijian1.setVisibility(View.VISIBLE);
                            rltTuijian2.setVisibility(View.VISIBLE);
                            rltTuijian3.setVisibility(View.VISIBLE);
                            //名称
                            setTextView(tvTuiJianName1,resultRecommendEntity.getData().get(0).getName(),null,null);
                            setTextView(tvTuiJianName2,resultRecommendEntity.getData().get(1).getName(),null,null);
                            setTextView(tvTuiJianName3,resultRecommendEntity.getData().get(2).getName(),null,null);
                            //价格
                            setTextView(tvTuijianPrice1,DateUtils.oidSaveTwoDian(Double.parseDouble(resultRecommendEntity.getData().get(0).getPrice())),null,null);
                            setTextView(tvTuijianPrice2,DateUtils.oidSaveTwoDian(Double.parseDouble(resultRecommendEntity.getData().get(1).getPrice())),null,null);
                            setTextView(tvTuijianPrice3,DateUtils.oidSaveTwoDian(Double.parseDouble(resultRecommendEntity.getData().get(2).getPrice())),null,null);
                            //图片
                            ImageLoader.getInstance().displayImage(resultRecommendEntity.getData().get(0).getPicUrl(),ivTuijian1,mOptions);
                            ImageLoader.getInstance().displayImage(resultRecommendEntity.getData().get(1).getPicUrl(),ivTuijian2,mOptions);
                            ImageLoader.getInstance().displayImage(resultRecommendEntity.getData().get(2).getPicUrl(),ivTuijian3,mOptions);

                        }else if(resultRecommendEntity.getData().size()==2){
                            //情况2:存在数据是2的时候
                            rltBottom.setVisibility(View.VISIBLE);
                            rltTuijian1.setVisibility(View.VISIBLE);
                            rltTuijian2.setVisibility(View.VISIBLE);
                            rltTuijian3.setVisibility(View.GONE);
                            //名称
                            setTextView(tvTuiJianName1,resultRecommendEntity.getData().get(0).getName(),null,null);
                            setTextView(tvTuiJianName2,resultRecommendEntity.getData().get(1).getName(),null,null);
                            //价格
                            setTextView(tvTuijianPrice1,DateUtils.oidSaveTwoDian(Double.parseDouble(resultRecommendEntity.getData().get(0).getPrice())),null,null);
                            setTextView(tvTuijianPrice2,DateUtils.oidSaveTwoDian(Double.parseDouble(resultRecommendEntity.getData().get(1).getPrice())),null,null);
                            //图片
                            ImageLoader.getInstance().displayImage(resultRecommendEntity.getData().get(0).getPicUrl(),ivTuijian1,mOptions);
                            ImageLoader.getInstance().displayImage(resultRecommendEntity.getData().get(1).getPicUrl(),ivTuijian2,mOptions);
                        }else if(resultRecommendEntity.getData().size()==1){
                            //情况2:存在数据是1的时候
                            rltBottom.setVisibility(View.VISIBLE);
                            rltTuijian1.setVisibility(View.VISIBLE);
                            rltTuijian2.setVisibility(View.GONE);
                            rltTuijian3.setVisibility(View.GONE);
                            //名称
                            setTextView(tvTuiJianName1,resultRecommendEntity.getData().get(0).getName(),null,null);
                            //价格
                            setTextView(tvTuijianPrice1,DateUtils.oidSaveTwoDian(Double.parseDouble(resultRecommendEntity.getData().get(0).getPrice())),null,null);
                            //图片
                            ImageLoader.getInstance().displayImage(resultRecommendEntity.getData().get(0).getPicUrl(),ivTuijian1,mOptions);
                        }else{
                            //情况3:存在数据是0的时候
                            rltBottom.setVisibility(View.GONE);
                        }
                    // Falls out of case 300 after the slot branches. The earlier empty checks also
                    // use break instead of return, but nothing follows the switch.
                    break;
                default:
                    break;
            }
        };
    };
    /**
     * Extras are read before initView because initView picks rytCenter's first visibility from
     * "from", and both requests started by initData send code.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_base_home);
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        id=intent.getStringExtra("id");
        //判断是否是季度标签
        from = intent.getStringExtra("from");
        // Logs the base code received from the caller; a null value here means both requests send
        // a null code parameter.
        System.out.println("=============Code="+code);
        initView();
        initData();
    }
    /**
     *  加载初始化数据
     */
    private void initData() {
        //基地详情与推荐信息
        initGrade();
        getBaseTuijian();
        // The adapter is built around listHouseType, the same list that case 200 clears before
        // handing over the new house types.
        myHouseTypeBookAdapter = new MyHouseTypeBookAdapter(BaseHome.this,(ArrayList<ResultBaseHouseTypeEntity1>) listHouseType);
        lvHouseType.setAdapter(myHouseTypeBookAdapter);
    }
    /**
     *  加载初始化视图
     */
    private void initView() {


        //设施坑位
        ivo1=(ImageView)findViewById(R.id.ivo1);
        ivo2=(ImageView)findViewById(R.id.ivo2);
        ivo3=(ImageView)findViewById(R.id.ivo3);
        ivo4=(ImageView)findViewById(R.id.ivo4);
        // The fifth slot uses the ids iv5 and tv5, unlike the ivo and tvo pattern of the first
        // four slots, so a layout change must keep those ids.
        ivo5=(ImageView)findViewById(R.id.iv5);

        //文本描述
        tvo1=(TextView)findViewById(R.id.tvo1);
        tvo2=(TextView)findViewById(R.id.tvo2);
        tvo3=(TextView)findViewById(R.id.tvo3);
        tvo4=(TextView)findViewById(R.id.tvo4);
        tvo5=(TextView)findViewById(R.id.tv5);
        tvMore=(TextView)findViewById(R.id.tvMore);
        //设施信息部分
        rltPtss=(RelativeLayout)findViewById(R.id.rltPtss);
        //推荐部分
        rltBottom=(RelativeLayout)findViewById(R.id.rltBottom);
        //推荐的三个控件
        rltTuijian1=(RelativeLayout)findViewById(R.id.rltTuijian1);
        rltTuijian2=(RelativeLayout)findViewById(R.id.rltTuijian2);
        rltTuijian3=(RelativeLayout)findViewById(R.id.rltTuijian3);

        //推荐名称
        tvTuiJianName1=(TextView)findViewById(R.id.tvTuiJianName1);
        tvTuiJianName2=(TextView)findViewById(R.id.tvTuiJianName2);
        tvTuiJianName3=(TextView)findViewById(R.id.tvTuiJianName3);

        //推荐图片
        ivTuijian1=(ImageView)findViewById(R.id.ivTuijian1);
        ivTuijian2=(ImageView)findViewById(R.id.ivTuijian2);
        ivTuijian3=(ImageView)findViewById(R.id.ivTuijian3);

        //推荐价格
        tvTuijianPrice1=(TextView)findViewById(R.id.tvTuijianPrice1);
        tvTuijianPrice2=(TextView)findViewById(R.id.tvTuijianPrice2);
        tvTuijianPrice3=(TextView)findViewById(R.id.tvTuijianPrice3);

        ///房型信息
        lvHouseType=(ListViewForScrollView)findViewById(R.id.lvHouseType);
        //标题的返回按钮
        ivBack=(ImageView)findViewById(R.id.ivBack);

        // The seasonal entry. Its visibility is set twice: here from the "from" extra, and again
        // in case 200 from containDjb.
        rytCenter=(RelativeLayout)findViewById(R.id.rytCenter);
        //季度标签引导图
        djbGuidePic1=(ImageView)findViewById(R.id.djbGuidePic);
        //判断是否是季度标签
        if(!Utils.isNull(from)){
            rytCenter.setVisibility(View.VISIBLE);
        }else{
            rytCenter.setVisibility(View.GONE);
        }
        // Opens the seasonal detail page with the base code from the loaded detail. Until the
        // detail and its code are present, the user sees a toast instead and no page is opened.
        rytCenter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(BaseHome.this, SeasonDjbDetailActivity.class);
                //非空判断
                if (Utils.isNull(resultBaseInfoDetailEntity)) {
                    showToast("该户型产品不存在");
                    return;
                }
                if (Utils.isNull(resultBaseInfoDetailEntity.getData())) {
                    showToast("该户型产品不存在");
                    return;
                }
                if (Utils.isNull(resultBaseInfoDetailEntity.getData().getCode())) {
                    showToast("该户型产品不存在");
                    return;
                }
                intent.putExtra("baseCode",resultBaseInfoDetailEntity.getData().getCode());
                startActivity(intent);
            }
        });
        ivTopPic=(ImageView)findViewById(R.id.ivTopPic);
        tvName=(TextView)findViewById(R.id.tvName);
        tvPicNum=(TextView)findViewById(R.id.tvPicNum);
        tvAddress=(TextView)findViewById(R.id.tvAddress);
        rltMap=(RelativeLayout)findViewById(R.id.rltMap);
        //地址方位
        mMapView = (MapView) findViewById(R.id.bmapView);
        // Hides the map view's second child when it is an ImageView or ZoomControls. A missing
        // child or one of another type is left as it is.
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)){
            child.setVisibility(View.INVISIBLE);
        }
        // The scale bar and zoom buttons are turned off, so the small map works only as a pin
        // preview; taps on rltMap open the full map.
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        tvMore.setOnClickListener(this);

        //底部的分享信息
        ivShare=(ImageView)findViewById(R.id.ivShare);
        rltWeiXin=(RelativeLayout)findViewById(R.id.rltWeiXin);
        rltQQ=(RelativeLayout)findViewById(R.id.rltQQ);
        rltWeChatFriend=(RelativeLayout)findViewById(R.id.rltWeChatFriend);
        rltCopy=(RelativeLayout)findViewById(R.id.rltCopy);
        rltHideShare=(RelativeLayout)findViewById(R.id.rltHideShare);
        rltShare=(RelativeLayout)findViewById(R.id.rltShare);
        //灰色半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        rltHideShare.setBackgroundDrawable(dw);
        rltFaceToFace=(RelativeLayout)findViewById(R.id.rltFaceToFace);
        //房间的 预定按钮
        lytRoomBook=(LinearLayout)findViewById(R.id.lytRoomBook);
        //设置按钮的监听
        rltHideShare.setOnClickListener(this);
        rltWeiXin.setOnClickListener(this);
        rltQQ.setOnClickListener(this);
        rltWeChatFriend.setOnClickListener(this);
        rltCopy.setOnClickListener(this);
        rltFaceToFace.setOnClickListener(this);

        //设置图标监听
        ivShare.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // Opens MapActivity with the base name and the raw latitude and longitude strings. Taps
        // are ignored while the detail is not loaded. NoDoubleClickListener delivers clicks
        // through onNoDoubleClick.
        rltMap.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                //详情尚未加载时不跳转
                if(Utils.isNull(resultBaseInfoDetailEntity) || Utils.isNull(resultBaseInfoDetailEntity.getData())){
                    return ;
                }
                Intent intent=new Intent();
                intent.setClass(BaseHome.this, MapActivity.class);
                intent.putExtra("shopName",resultBaseInfoDetailEntity.getData().getName());
                intent.putExtra("lng",resultBaseInfoDetailEntity.getData().getLng());
                intent.putExtra("lat",resultBaseInfoDetailEntity.getData().getLat());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
            }
        });
        // Opens the picture gallery page for the current base, and attaches code only when it is
        // non-empty. Unlike the map, this works before the detail has loaded.
        ivTopPic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(BaseHome.this, BasePicHomeActivity.class);
                if(!Utils.isNull(code)){
                    intent.putExtra("code",code);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
            }
        });
        //三个推荐位默认不能够点击，采集到信息之后再进行放开
        rltTuijian1.setClickable(false);
        rltTuijian2.setClickable(false);
        rltTuijian3.setClickable(false);
        lvHouseType.setOnItemClickListener(this);
        //第一个推荐按钮被点击
        rltTuijian1.setOnClickListener
                (new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        //非空判断
                        if(Utils.isNull(resultRecommendEntity)){
                            return ;
                        }
                        if(Utils.isNull(resultRecommendEntity.getData())){
                            return ;
                        }
                        if(Utils.isEqualsZero(resultRecommendEntity.getData().size())){
                            return ;
                        }
                        code=resultRecommendEntity.getData().get(0).getCode();
                        id=resultRecommendEntity.getData().get(0).getId();
                        Intent intent=new Intent();
                        intent.setClass(BaseHome.this, BaseHome.class);
                        intent.putExtra("code",code);
                        intent.putExtra("id",id);
                        startActivity(intent);
                        finish();
                    }
                });
        //第二个推荐按钮被点击
        rltTuijian2.setOnClickListener
                (new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        //非空判断
                        if(Utils.isNull(resultRecommendEntity)){
                            return ;
                        }
                        if(Utils.isNull(resultRecommendEntity.getData())){
                            return ;
                        }
                        if(Utils.isEqualsZero(resultRecommendEntity.getData().size())){
                            return ;
                        }
                        // Index 1 is safe whenever this slot is visible, because case 300 hides
                        // slot 2 for lists with fewer than two entries. The guard above only rules
                        // out an empty list.
                        code=resultRecommendEntity.getData().get(1).getCode();
                        id=resultRecommendEntity.getData().get(1).getId();
                        Intent intent=new Intent();
                        intent.setClass(BaseHome.this, BaseHome.class);
                        intent.putExtra("code",code);
                        intent.putExtra("id",id);
                        startActivity(intent);
                        finish();
                    }
                });
        //第三个推荐按钮被点击
        rltTuijian3.setOnClickListener
                (new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        //非空判断
                        if(Utils.isNull(resultRecommendEntity)){
                            return ;
                        }
                        if(Utils.isNull(resultRecommendEntity.getData())){
                            return ;
                        }
                        if(Utils.isEqualsZero(resultRecommendEntity.getData().size())){
                            return ;
                        }
                        // Index 2 is read under the same visibility rule: case 300 shows slot 3
                        // only when the list has at least three entries.
                        code=resultRecommendEntity.getData().get(2).getCode();
                        id=resultRecommendEntity.getData().get(2).getId();
                        Intent intent=new Intent();
                        intent.setClass(BaseHome.this, BaseHome.class);
                        intent.putExtra("code",code);
                        intent.putExtra("id",id);
                        startActivity(intent);
                        finish();
                    }
                });
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }
    /**
     *  显示房间详细图片信息
     */
    public void showHouseType(ResultBaseHouseTypeEntity1 tempResultBaseHouseTypeEntity) {
        // The chosen type is stored first because the popup's book button is handled by
        // itemClickPayPwd1. That listener books nowHouseType rather than receiving the type from
        // the popup.
        this.nowHouseType =tempResultBaseHouseTypeEntity;
        // A new popup is built on every call and centred on the showPop view. The field keeps only
        // the latest popup, and itemClickPayPwd1 dismisses that one.
        popWCenteHouseTypeDetail = new PopWCenteHouseTypeDetail(BaseHome.this, itemClickPayPwd1,tempResultBaseHouseTypeEntity);
        // 设置layout在PopupWindow中显示的位置
        popWCenteHouseTypeDetail.showAtLocation((View) this.findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Baidu's MapView needs the activity's onDestroy, onResume and onPause forwarded to it.
        // onResume and onPause are forwarded further down.
        mMapView.onDestroy();

    }
    /**
     * 点击事件的响应
     */
    @Override
    public void onClick(View v) {
        // Dispatches by view id. The share and copy cases return early without closing the panel
        // whenever the detail or its share data is missing.
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivShare:
                // Only opens the panel. The panel is closed by rltHideShare, by a copy, or by a
                // successful share through umShareListener.
                rltShare.setVisibility(View.VISIBLE);
                break;
            case R.id.rltCopy:
                //非空判断
                if(Utils.isNull(resultBaseInfoDetailEntity)){
                    return ;
                }
                if(Utils.isNull(resultBaseInfoDetailEntity.getData())){
                    return ;
                }
                if(Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo())){
                    return ;
                }
                rltShare.setVisibility(View.GONE);
                // Copies only the share URL, not the title or description, and closes the panel
                // before showing the confirmation toast.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(resultBaseInfoDetailEntity.getData().getShareVo().getUrl()); //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                Toast.makeText(BaseHome.this,"复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
                break;
            case R.id.rltHideShare:
                rltShare.setVisibility(View.GONE);
                break;
            // Picks one of four share shapes from two optional fields: desc adds text and iconUrl
            // adds an image. For example, with no desc and a present iconUrl the share carries the
            // title, the image and the target URL. Every shape ends in break, so this case never
            // continues into the WeChat cases below.
            case R.id.rltQQ:
                //非空判断
                if(Utils.isNull(resultBaseInfoDetailEntity)){
                    return ;
                }
                if(Utils.isNull(resultBaseInfoDetailEntity.getData())){
                    return ;
                }
                if(Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo())){
                    return ;
                }
                //图文分享

                //判断第一个
                if(Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())){
                    //全纯文本分享
                    if(Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl())){
                        new ShareAction(BaseHome.this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                        break;
                    }else{
                        //单图分享
                        new ShareAction(BaseHome.this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                .withMedia(new UMImage( BaseHome.this, resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                        break;
                    }

                }else{
                    if(Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl())){
                        //图文纯文本
                        new ShareAction(BaseHome.this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                .withText(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())
                                .setCallback(umShareListener)
                                .share();
                        break;
                    }else{
                        //单图分享
                        new ShareAction(BaseHome.this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                .withText(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())
                                .withMedia(new UMImage( BaseHome.this, resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                        break;
                    }
                }

            // Despite the view name, this case shares to SHARE_MEDIA.WEIXIN_CIRCLE, while
            // rltWeiXin below shares to SHARE_MEDIA.WEIXIN. Both use the same four shapes as QQ.
            case R.id.rltWeChatFriend:
                //信息分享之检测微信是否是安装的情况
                if(!Utils.isWeixinAvilible(BaseHome.this)){
                    showToast("您手机还未曾安装微信");
                    break;
                }
                //非空判断
                if(Utils.isNull(resultBaseInfoDetailEntity)){
                    return ;
                }
                if(Utils.isNull(resultBaseInfoDetailEntity.getData())){
                    return ;
                }
                if(Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo())){
                    return ;
                }
                //判断第一个
                if(Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())){
                    //全纯文本分享
                    if(Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl())){
                        new ShareAction(BaseHome.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                        break;
                    }else{
                        //单图分享
                        new ShareAction(BaseHome.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                .withMedia(new UMImage( BaseHome.this, resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                        break;
                    }

                }else{
                    if(Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl())){
                        //图文纯文本
                        new ShareAction(BaseHome.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                .withText(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())
                                .setCallback(umShareListener)
                                .share();
                        break;
                    }else{
                        //单图分享
                        new ShareAction(BaseHome.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                .withText(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())
                                .withMedia(new UMImage( BaseHome.this, resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                        break;
                    }
                }
            // Same structure as the case above, but it targets SHARE_MEDIA.WEIXIN. The
            // missing-install branch breaks out of the switch, and the missing-detail checks
            // return.
            case R.id.rltWeiXin:
                //信息分享之检测微信是否是安装的情况
                if(!Utils.isWeixinAvilible(BaseHome.this)){
                    showToast("您手机还未曾安装微信");
                    break;
                }
                //非空判断
                if(Utils.isNull(resultBaseInfoDetailEntity)){
                    return ;
                }
                if(Utils.isNull(resultBaseInfoDetailEntity.getData())){
                    return ;
                }
                if(Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo())){
                    return ;
                }
                //判断第一个
                if(Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())){
                    //全纯文本分享
                    if(Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl())){
                        new ShareAction(BaseHome.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                        break;
                    }else{
                        //单图分享
                        new ShareAction(BaseHome.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                .withMedia(new UMImage( BaseHome.this, resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                        break;
                    }

                }else{
                    if(Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl())){
                        //图文纯文本
                        new ShareAction(BaseHome.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                .withText(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())
                                .setCallback(umShareListener)
                                .share();
                        break;
                    }else{
                        //单图分享
                        new ShareAction(BaseHome.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                .withText(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())
                                .withMedia(new UMImage( BaseHome.this, resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                        break;
                    }
                }
            // Opens the facility popup only when a facility list is loaded, because
            // showFacilityPop reads the detail without its own checks.
            case R.id.tvMore:
                //非空判断
                if(Utils.isNull(resultBaseInfoDetailEntity)){
                    return ;
                }
                if(Utils.isNull(resultBaseInfoDetailEntity.getData())){
                    return ;
                }
                if(Utils.isNull(resultBaseInfoDetailEntity.getData().getFacility())){
                    return ;
                }
                showFacilityPop();
                break;
            default:
                break;
        }
    }
    /**
     *  设施信息介绍
     */
    public void showFacilityPop() {
        // Passes the base name, its introduction and the full facility list, so items beyond the
        // five strip slots appear only here. The popup's close button goes to itemClickPayPwdFac.
        popWCenteFacility = new PopWCenteFacility(BaseHome.this, itemClickPayPwdFac, resultBaseInfoDetailEntity.getData().getName(),
                resultBaseInfoDetailEntity.getData().getIntroduction(),resultBaseInfoDetailEntity.getData().getFacility());
        // 设置layout在PopupWindow中显示的位置
        popWCenteFacility.showAtLocation((View) this.findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }
    /**
     *  房型弹框的点击处理
     */
    private View.OnClickListener itemClickPayPwd1=new View.OnClickListener() {
        // tvBook books the type stored by showHouseType and then dismisses the popup.
        // jumpBookRoomActivity may open the login screen, the booking screen or nothing, and the
        // popup is dismissed in every case.
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.ivClose:
                    popWCenteHouseTypeDetail.dismiss();

                    break;
                case R.id.tvBook:
                    jumpBookRoomActivity(nowHouseType);
                    popWCenteHouseTypeDetail.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
    private View.OnClickListener itemClickPayPwdFac=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // ivClose dismisses the facility popup and falls through to default's break. Any
                // other id does nothing.
                case R.id.ivClose:
                    popWCenteFacility.dismiss();
                default:
                    break;
            }
        }
    };
    /**
     * Posts the base code. When the body's code field is "200", it parses the body into
     * resultBaseInfoDetailEntity and posts message 200; any other code shows the server's message.
     * The loading dialog opened in onStart is closed on both success and failure.
     */
    private void initGrade(){
        Map<String,String> data=new HashMap<String,String>();
        data.put("code",code);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.holiday.example/product/baseInfoDetail.htm",Utils.generateRequestParams(data),new RequestCallBack<String>() {
            @Override
            public void onStart() {
                UIHelper.showLoadingDialog(BaseHome.this, "加载中...");
            }
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // HttpUtil.detect chooses between a "connecting, please wait" message and a "check
                // your network" message. Nothing is retried automatically in either case.
                if(HttpUtil.detect(BaseHome.this)){
                    UIHelper.show(BaseHome.this, "连接中，请稍后！");
                }else{
                    UIHelper.show(BaseHome.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("户型展示结果="+responseInfo.result);
                UIHelper.closeLoadingDialog();
                try{
                    JSONObject OutObj = new JSONObject(responseInfo.result);
                    // This local variable shadows the field of the same name, so the field keeps
                    // the base code that was sent.
                    String code = OutObj.getString("code");
                    if(code!=null&&code.equals("200")){
                        //再进行非空处理
                        Gson gson = new Gson();
                        String strNews = OutObj.getString("data");
                        // Gson parses the whole response body, not the data string read above.
                        // getString("data") still throws JSONException when the key is missing,
                        // and that skips the update and the message.
                        resultBaseInfoDetailEntity=gson.fromJson(responseInfo.result, ResultBaseInfoDetailEntity.class);
                        //发出本地消息进行页面的渲染
                        Message msg = new Message();
                        msg.what = 200;
                        // Rendering is deferred to myHandler instead of being done inline, so all
                        // view work for this response happens in case 200.
                        myHandler.sendMessage(msg);
                    }else{
                        String msg = OutObj.getString("message");
                        Toaster.showLong(BaseHome.this, msg);
                    }
                }catch(JSONException e1){
                    e1.printStackTrace();
                }
            }
        });
    }
    /**
     *  基地推荐信息
     */
    private void getBaseTuijian(){
        // Uses the same request pattern as initGrade but shows no loading dialog, so its failure
        // path only shows the network message.
        Map<String, String> sendMap = new HashMap<String, String>();
        sendMap.put("code",code);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.holiday.example/product/baseRecommend.htm" ,Utils.generateRequestParams(sendMap),new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if(HttpUtil.detect(BaseHome.this)){
                    UIHelper.show(BaseHome.this, "连接中，请稍后！");
                }else{
                    UIHelper.show(BaseHome.this, "请检查你的网络");
                }
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try{
                    JSONObject outObj = new JSONObject(responseInfo.result);
                    String responseCode = outObj.getString("code");
                    System.out.println("基地推荐页："+responseInfo.result);
                    //判断
                    if(responseCode != null && responseCode.equals("200")){
                        //解析成功后数据处理
                        Gson gson = new Gson();
                        //对data内容进行处理
                        String data=outObj.getString("data");
                        // getString returns the data value as text even when it is an array or
                        // object. This check therefore catches only what Utils.isNull rejects; an
                        // empty array is left for case 300, which hides the section on a zero-size
                        // list.
                        if(Utils.isNull(data)){
                            rltBottom.setVisibility(View.GONE);
                            return ;
                        }
                        // The whole body is parsed here too. Hiding or showing each slot is left
                        // to case 300, which reads resultRecommendEntity after the message is
                        // handled.
                        resultRecommendEntity=gson.fromJson(responseInfo.result,ResultRecommendEntity.class);
                        //发出本地消息进行页面的渲染
                        Message msg = new Message();
                        msg.what = 300;
                        myHandler.sendMessage(msg);
                    }else{
                        String msg = outObj.getString("message");
                        Toaster.showLong(BaseHome.this, msg);
                    }
                }catch(JSONException e1){
                    e1.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onResume(){
        super.onResume();
        // Forwards resume to the map view, paired with the pause forwarding below.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     *  房间预定
     */
    public void jumpBookRoomActivity(ResultBaseHouseTypeEntity1 nowHouseType){
        //非空判断
        if(Utils.isNull(resultBaseInfoDetailEntity)){
            // Booking needs a loaded detail with at least one house type. Otherwise the call
            // returns without any message, even though a popup was already shown.
            return ;
        }
        if(Utils.isNull(resultBaseInfoDetailEntity.getData())){
            return ;
        }
        if(Utils.isNull(resultBaseInfoDetailEntity.getData().getHouseList())){
            return ;
        }
        if(Utils.isEqualsZero(resultBaseInfoDetailEntity.getData().getHouseList().size())){
            return ;
        }
        //先进行登录检测级别
        if(!Utils.isNull(UserService.get(BaseHome.this).getTelNum())) {
            //已经登录
            //2.实例化跳转
            Intent intent=new Intent();
            // A non-empty phone number from UserService counts as being logged in here. Anything
            // else goes to the login branch.
            intent.setClass(BaseHome.this, BookingHotelRoomForSeasonActivity.class);
            //配置基地信息
            if(!Utils.isNull(resultBaseInfoDetailEntity.getData().getId())){
                intent.putExtra("baseId",resultBaseInfoDetailEntity.getData().getId());
            }
            if(!Utils.isNull(resultBaseInfoDetailEntity.getData().getName())){
                intent.putExtra("baseName", resultBaseInfoDetailEntity.getData().getName());
            }
            if(!Utils.isNull(resultBaseInfoDetailEntity.getData().getCode())){
                intent.putExtra("baseCode", resultBaseInfoDetailEntity.getData().getCode());
            }
            // Each optional extra is added only when its value is present, so a missing field
            // leaves its key absent rather than carrying null.
            if(!Utils.isNull(nowHouseType.getHouseName())){
                intent.putExtra("houseType", nowHouseType.getHouseName());
            }
            if(!Utils.isNull(nowHouseType.getHouseCode())){
                intent.putExtra("houseCode", nowHouseType.getHouseCode());
            }
            if(!Utils.isNull(nowHouseType.getMaxPerson())){
                intent.putExtra("maxPerson", nowHouseType.getMaxPerson());
            }
            // The stay dates come from DateUtils.getDateENNO and getDateENNOT. They are not chosen
            // by the user on this page.
            intent.putExtra("startTime", DateUtils.getDateENNO());
            intent.putExtra("endTime", DateUtils.getDateENNOT());
            if(!Utils.isNull(resultBaseInfoDetailEntity.getData().getFacility())){
                // The facility list is passed as a Parcelable ArrayList, so its runtime type must
                // be an ArrayList whose elements implement Parcelable.
                intent.putParcelableArrayListExtra("list",(ArrayList<? extends Parcelable>) resultBaseInfoDetailEntity.getData().getFacility());
            }
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in,
                    R.anim.slide_left_out);
        }else{
            //还未进行登录注册，跳转到登录页
            startActivity(new Intent(BaseHome.this, LoginActivity.class));
            // The login screen opens without extras, so the chosen house type is not passed along;
            // only nowHouseType in this activity still holds it.
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

        }
    }
    @Override
    public String getPageName() {
        // Returns the fixed page name "HousekindPage", which is the value this class reports to
        // BaseActivity.
        return "HousekindPage";
    }


    /**
     * One listener serves every share action. Only success hides the share panel, while error and
     * cancel leave it open so the user can pick another target.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform"+platform);
            Toast.makeText(BaseHome.this," 分享成功啦", Toast.LENGTH_SHORT).show();
            rltShare.setVisibility(View.GONE);
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(BaseHome.this," 分享失败啦", Toast.LENGTH_SHORT).show();
            if(t!=null){
                System.out.println("=============throw:"+t.getMessage());
            }
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(BaseHome.this," 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
