/*
 * Shows the detail screen of one base, chosen by the incoming "code" extra: header image, name and
 * address, facility icons, a map marker, bookable house types, up to three recommended bases and a
 * page of season products. onCreate binds the views, then initData starts three independent POST
 * requests. Each request callback parses its JSON with Gson into a field and posts a message whose
 * what value (200, 300 or 1) tells myHandler which group of views to fill. The share, copy, map,
 * gallery and booking clicks all read the stored detail entity and check it at click time. A
 * "closeActivity" broadcast finishes the screen.
 */
package com.galdeto.ui.ProductAll.SeasonStravel;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.AdapterView.OnItemClickListener;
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
import com.baidu.mapapi.map.OverlayOptions;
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
import com.galdeto.adapter.SeasonStravelAdapter;
import com.galdeto.adapter.season.MyHouseTypeBookForSeasonAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity1;
import com.galdeto.entity.holidaybase.base.ResultBaseInfoDetailEntity;
import com.galdeto.entity.home.ResultRecommendEntity;
import com.galdeto.entity.season.SeasonStravelListResult;
import com.galdeto.entity.season.SeasonStravelListResult2;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.HolidayBase.BasePicHomeActivity;
import com.galdeto.ui.HolidayBase.MapActivity;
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
 * Acts as the shared click listener for back, share, copy, cancel-share, the share targets and the
 * facility "more" link, and as the item listener of the house-type list. The map, gallery, guide
 * banner and recommendation tiles get their own anonymous listeners in initView.
 */
public class BaseHomeForSeasonActivity extends BaseActivity implements OnClickListener,OnItemClickListener{
    /**
     * Parsed response of getBaseTuijian, and null until that request succeeds. Case 300 of
     * myHandler fills tiles 1 to 3 from entries 0 to 2 of getData(), and each tile's click reads
     * the entry with the same index, so tile n always leads to entry n-1.
     */
    private ResultRecommendEntity resultRecommendEntity;
    /**试试身手**/
    private ImageView ivBack2;
    /**
     * Season product list. Its adapter is bound in initData over activityist and is refreshed by
     * case 1 of myHandler.
     */
    private ListViewForScrollView lvTuijian;
    private SeasonStravelAdapter seasonStravelAdapter;

    /**返回一积宝**/
    private  RelativeLayout rytCenter;
    /**返回一积宝图片**/
    private  ImageView djbGuidePic;

    /**设施**/
    private ImageView ivo1,ivo2,ivo3,ivo4,ivo5;
    /**
     * tvMore opens the full facility popup. rltPtss is the row of five icon-and-name slots that
     * case 200 fills from the first five facilities.
     */
    private TextView tvo1,tvo2,tvo3,tvo4,tvo5,tvMore;
    private RelativeLayout rltPtss;

    /**
     * Container of the three recommendation tiles. It is hidden whenever the recommendation
     * response is empty or unusable.
     */
    private RelativeLayout rltBottom;
    private RelativeLayout rltTuijian1,rltTuijian2,rltTuijian3;
    private TextView tvTuiJianName1,tvTuiJianName2,tvTuiJianName3;
    private TextView tvTuijianPrice1,tvTuijianPrice2,tvTuijianPrice3;
    private ImageView ivTuijian1,ivTuijian2,ivTuijian3;

    /**
     * House types of the base. The adapter is created in initData over listHouseType and receives
     * the server's house list in case 200.
     */
    private ListViewForScrollView lvHouseType;
    private MyHouseTypeBookForSeasonAdapter myHouseTypeBookAdapter;

    private String from=null;

    /***四季行程**/
    private List<SeasonStravelListResult2>activityist=new ArrayList<SeasonStravelListResult2>();


    /**
     * Base code taken from the launching intent. initGrade and getBaseTuijian send it as the
     * "code" parameter, and the header image passes it to the gallery. A recommendation tile
     * overwrites it, together with id, just before starting a fresh instance of this screen.
     */
    private String code;
    private String id;
    private double x, y;

    private ImageView ivBack,ivShare,ivTopPic,ivMap;
    private RelativeLayout rltNotFindView,rltMap;

    /**
     * Stays as the layout declares it until case 200 of myHandler has placed a marker; only then
     * is it made visible.
     */
    MapView mMapView = null;
    BaiduMap baiduMap;
    private LatLng point;


    //户型
    private ResultBaseHouseTypeEntity1 nowHouseType=new ResultBaseHouseTypeEntity1();
    //分享
    private RelativeLayout rltShare,rltQQ, rltWeiXin, rltCopy,rltHideShare, rltWeChatFriend,rltFaceToFace;
    /**
     * Image options shared by every ImageLoader call here: the default base drawable shows while
     * loading and for an empty URI, results are cached in memory and on disk, and EXIF orientation
     * is honoured.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.home_base_default).build();

    private TextView tvName,tvPicNum,tvAddress;
    /**
     * Initial backing list of the house-type adapter. Case 200 clears it before handing the
     * server's list to the adapter.
     */
    private List<ResultBaseHouseTypeEntity1> listHouseType = new ArrayList<ResultBaseHouseTypeEntity1>();
    private LinearLayout lytRoomBook;

    /**
     * A new popup instance is created each time one is shown. The matching listeners below dismiss
     * whichever instance the field currently holds.
     */
    private PopWCenteHouseTypeDetail popWCenteHouseTypeDetail;
    private PopWCenteFacility popWCenteFacility;


    /**
     * Base detail parsed from initGrade's whole response envelope. It starts as a fresh instance
     * rather than null and is replaced wholesale on success, so readers guard on getData() and its
     * fields, not only on the object.
     */
    private ResultBaseInfoDetailEntity resultBaseInfoDetailEntity=new ResultBaseInfoDetailEntity();

    /**
     * Latest page of season products. getPageProductEvent writes it and case 1 of myHandler reads
     * it.
     */
    private SeasonStravelListResult seasonStravelListResult=new SeasonStravelListResult();

    /**
     * Order matters here: the receiver is registered first and the layout is set. The intent
     * extras are then read, and initView binds every view before initData starts the requests
     * whose results are written into those views.
     */
    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // The translucent status bar is requested only on API 19 and later, where
        // FLAG_TRANSLUCENT_STATUS exists. Older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            // 设置透明状态栏,这样才能让 ContentView 向上
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Every instance registers its own receiver for the "closeActivity" action, so one such
        // broadcast finishes all open copies of this screen. onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("closeActivity");
        contractStatusReceiver = new ContractStatusReceiver();
        // 注册广播
        registerReceiver(contractStatusReceiver, intentFilter);

        setContentView(R.layout.activity_base_home);
        Intent i = getIntent();
        // Any of these extras may be absent and then stays null. code and id are later reassigned
        // by recommendation tile clicks.
        code =i.getStringExtra("code");
        id=i.getStringExtra("id");
        from=i.getStringExtra("from");
        System.out.println("=============Code="+code);
        // initView must come first: initData's adapters attach to lvHouseType and lvTuijian, and
        // the request callbacks touch rltNotFindView and rltBottom.
        initView();
        initData();
    }


    /**
     * Starts the detail and recommendation requests and binds the house-type adapter, then starts
     * the first product page request and binds its adapter. The requests are asynchronous and
     * their results reach the views only through myHandler, which handles messages on the main
     * thread. Because of that, the adapters assigned here already exist by the time any message is
     * handled.
     */
    private void initData() {
        initGrade();

        //基地四季产品推荐
        getBaseTuijian();

        // The cast to ArrayList holds because listHouseType is created as an ArrayList.
        myHouseTypeBookAdapter=new MyHouseTypeBookForSeasonAdapter(BaseHomeForSeasonActivity.this,(ArrayList<ResultBaseHouseTypeEntity1>)listHouseType);
        lvHouseType.setAdapter(myHouseTypeBookAdapter);

        /***试试身手**/
        getPageProductEvent("","1","10");
        // This adapter is built after getPageProductEvent has been called. That is enough, because
        // case 1 of myHandler, which uses it, runs on the main thread and so cannot run before
        // onCreate has returned.
        seasonStravelAdapter=new SeasonStravelAdapter(BaseHomeForSeasonActivity.this,(ArrayList<SeasonStravelListResult2>)activityist);
        lvTuijian.setAdapter(seasonStravelAdapter);
    }

    /**
     * Looks up every view and wires the listeners that do not depend on loaded data. Listeners
     * that use loaded data check it when clicked, because the requests started by initData may not
     * have answered yet.
     */
    private void initView() {
        rltNotFindView=(RelativeLayout)findViewById(R.id.rltNotFindView);
        ivBack2=(ImageView)findViewById(R.id.ivBack2);
        lvTuijian=(ListViewForScrollView)findViewById(R.id.lvTuijian);
        // Second back button; it finishes the screen the same way as ivBack in onClick.
        ivBack2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**设施**/
        ivo1=(ImageView)findViewById(R.id.ivo1);
        ivo2=(ImageView)findViewById(R.id.ivo2);
        ivo3=(ImageView)findViewById(R.id.ivo3);
        ivo4=(ImageView)findViewById(R.id.ivo4);
        ivo5=(ImageView)findViewById(R.id.iv5);

        tvo1=(TextView)findViewById(R.id.tvo1);
        tvo2=(TextView)findViewById(R.id.tvo2);
        tvo3=(TextView)findViewById(R.id.tvo3);
        tvo4=(TextView)findViewById(R.id.tvo4);
        tvo5=(TextView)findViewById(R.id.tv5);
        tvMore=(TextView)findViewById(R.id.tvMore);
        rltPtss=(RelativeLayout)findViewById(R.id.rltPtss);

        /**推荐**/
        rltBottom=(RelativeLayout)findViewById(R.id.rltBottom);
        rltTuijian1=(RelativeLayout)findViewById(R.id.rltTuijian1);
        rltTuijian2=(RelativeLayout)findViewById(R.id.rltTuijian2);
        rltTuijian3=(RelativeLayout)findViewById(R.id.rltTuijian3);
        tvTuiJianName1=(TextView)findViewById(R.id.tvTuiJianName1);
        tvTuiJianName2=(TextView)findViewById(R.id.tvTuiJianName2);
        tvTuiJianName3=(TextView)findViewById(R.id.tvTuiJianName3);

        ivTuijian1=(ImageView)findViewById(R.id.ivTuijian1);
        ivTuijian2=(ImageView)findViewById(R.id.ivTuijian2);
        ivTuijian3=(ImageView)findViewById(R.id.ivTuijian3);

        tvTuijianPrice1=(TextView)findViewById(R.id.tvTuijianPrice1);
        tvTuijianPrice2=(TextView)findViewById(R.id.tvTuijianPrice2);
        tvTuijianPrice3=(TextView)findViewById(R.id.tvTuijianPrice3);

        /**房型**/
        lvHouseType=(ListViewForScrollView)findViewById(R.id.lvHouseType);
        ivBack = (ImageView) findViewById(R.id.ivBack);

        rytCenter=(RelativeLayout)findViewById(R.id.rytCenter);
        djbGuidePic=(ImageView)findViewById(R.id.djbGuidePic);
        // The guide banner starts hidden. Case 200 shows it only when the detail's containDjb
        // value equals "T".
        rytCenter.setVisibility(View.GONE);

        // Opens SeasonDjbDetailActivity with the base code from the loaded detail. If the detail,
        // its data or its code is missing, a toast is shown and nothing starts.
        rytCenter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(BaseHomeForSeasonActivity.this,SeasonDjbDetailActivity.class);
                if(Utils.isNull(resultBaseInfoDetailEntity)){
                    showToast("该户型产品不存在");
                    return;
                }
                if(Utils.isNull(resultBaseInfoDetailEntity.getData())){
                    showToast("该户型产品不存在");
                    return;
                }
                if(Utils.isNull(resultBaseInfoDetailEntity.getData().getCode())){
                    showToast("该户型产品不存在");
                    return;
                }
                intent.putExtra("baseCode",resultBaseInfoDetailEntity.getData().getCode());
                startActivity(intent);
            }
        });

        ivTopPic= (ImageView) findViewById(R.id.ivTopPic);
        tvName=(TextView)findViewById(R.id.tvName);
        tvPicNum=(TextView)findViewById(R.id.tvPicNum);
        tvAddress=(TextView)findViewById(R.id.tvAddress);
        rltMap= (RelativeLayout) findViewById(R.id.rltMap);
        // The map view's second child is made invisible when it is an ImageView or a ZoomControls.
        // A missing child, or one of another type, is left alone.
        mMapView = (MapView) findViewById(R.id.bmapView);
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)){
            child.setVisibility(View.INVISIBLE);
        }
        // Hides the map's scale bar and its built-in zoom buttons.
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);

        tvMore.setOnClickListener(this);
        /**分享**/
        ivShare= (ImageView) findViewById(R.id.ivShare);
        rltWeiXin = (RelativeLayout) findViewById(R.id.rltWeiXin);
        rltQQ= (RelativeLayout) findViewById(R.id.rltQQ);
        rltWeChatFriend= (RelativeLayout)findViewById(R.id.rltWeChatFriend);
        rltCopy = (RelativeLayout) findViewById(R.id.rltCopy);
        rltHideShare= (RelativeLayout) findViewById(R.id.rltHideShare);
        rltShare= (RelativeLayout) findViewById(R.id.rltShare);
        // 0xb0000000 is ARGB: alpha 0xb0 (176 of 255, about 69 percent) over black. This gives the
        // translucent backdrop behind the share choices.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        rltHideShare.setBackgroundDrawable(dw);
        rltFaceToFace= (RelativeLayout) findViewById(R.id.rltFaceToFace);

        lytRoomBook=(LinearLayout)findViewById(R.id.lytRoomBook);
        //分享部分
        rltHideShare.setOnClickListener(this);
        rltWeiXin.setOnClickListener(this);
        rltQQ.setOnClickListener(this);
        rltWeChatFriend.setOnClickListener(this);
        rltCopy.setOnClickListener(this);
        rltFaceToFace.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        // Opens MapActivity for the loaded base. Each guard returns silently, so taps before the
        // detail arrives, or on a base without name, lng or lat, do nothing. These checks compare
        // with null directly instead of using Utils.isNull.
        rltMap.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(resultBaseInfoDetailEntity==null){
                    return;
                }
                if(resultBaseInfoDetailEntity.getData()==null){
                    return;
                }
                if(resultBaseInfoDetailEntity.getData().getName()==null){
                    return;
                }

                if(resultBaseInfoDetailEntity.getData().getLng()==null){
                    return;
                }
                if(resultBaseInfoDetailEntity.getData().getLat()==null){
                    return;
                }
                //页面跳转动画
                Intent intent=new Intent();
                intent.setClass(BaseHomeForSeasonActivity.this,MapActivity.class);
                intent.putExtra("shopName",resultBaseInfoDetailEntity.getData().getName());
                intent.putExtra("lng",resultBaseInfoDetailEntity.getData().getLng());
                intent.putExtra("lat",resultBaseInfoDetailEntity.getData().getLat());
                startActivity(intent);
                // overridePendingTransition is called right after startActivity so the slide
                // animations apply to this transition. The same pair is used for the gallery and
                // booking screens.
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });


        // Opens the picture gallery for the current base. The code extra is attached only when
        // Utils.isNull does not flag it.
        ivTopPic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(BaseHomeForSeasonActivity.this,BasePicHomeActivity.class);
                if(!Utils.isNull(code)){
                    intent.putExtra("code",code);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });

        rltTuijian1.setClickable(false);
        rltTuijian2.setClickable(false);
        rltTuijian3.setClickable(false);
        lvHouseType.setOnItemClickListener(this);

        // Tile 1 switches the screen to recommendation entry 0. The fields code and id take that
        // entry's values, a new instance of this activity starts with them, and the current one
        // finishes, so back does not return to the previous base.
        rltTuijian1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(Utils.isNull(resultRecommendEntity)){
                    return;
                }
                if(Utils.isNull(resultRecommendEntity.getData())){
                    return;
                }
                if(Utils.isEqualsZero(resultRecommendEntity.getData().size())){
                    return;
                }
                code=resultRecommendEntity.getData().get(0).getCode();
                id=resultRecommendEntity.getData().get(0).getId();
                Intent intent=new Intent();
                intent.setClass(BaseHomeForSeasonActivity.this,BaseHomeForSeasonActivity.class);
                intent.putExtra("code",code);
                intent.putExtra("id",id);
                startActivity(intent);
                finish();
            }
        });

        // Same switch for entry 1. The guard rejects only a null or empty list, so this tile
        // relies on case 300 hiding it when fewer than two entries arrived.
        rltTuijian2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(Utils.isNull(resultRecommendEntity)){
                    return;
                }
                if(Utils.isNull(resultRecommendEntity.getData())){
                    return;
                }
                if(Utils.isEqualsZero(resultRecommendEntity.getData().size())){
                    return;
                }
                code=resultRecommendEntity.getData().get(1).getCode();
                id=resultRecommendEntity.getData().get(1).getId();
                Intent intent=new Intent();
                intent.setClass(BaseHomeForSeasonActivity.this,BaseHomeForSeasonActivity.class);
                intent.putExtra("code",code);
                intent.putExtra("id",id);
                startActivity(intent);
                finish();
            }
        });

        // Same switch for entry 2. This tile relies on case 300 hiding it unless at least three
        // entries arrived.
        rltTuijian3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(Utils.isNull(resultRecommendEntity)){
                    return;
                }
                if(Utils.isNull(resultRecommendEntity.getData())){
                    return;
                }
                if(Utils.isEqualsZero(resultRecommendEntity.getData().size())){
                    return;
                }
                code=resultRecommendEntity.getData().get(2).getCode();
                id=resultRecommendEntity.getData().get(2).getId();
                Intent intent=new Intent();
                intent.setClass(BaseHomeForSeasonActivity.this,BaseHomeForSeasonActivity.class);
                intent.putExtra("code",code);
                intent.putExtra("id",id);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Stores the house type in nowHouseType, then shows its detail popup centred over the showPop
     * view. The popup's book button (itemClickPayPwd1) books whatever nowHouseType holds, so the
     * field must be set before the popup can be tapped.
     */
    public void showHouseType(ResultBaseHouseTypeEntity1 houseType) {
        nowHouseType=houseType;
        popWCenteHouseTypeDetail = new PopWCenteHouseTypeDetail(BaseHomeForSeasonActivity.this,itemClickPayPwd1 ,houseType);
        popWCenteHouseTypeDetail.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    /**
     * Opens another copy of this screen for the given base, adding id and code only when present.
     * Unlike the recommendation tiles, it does not finish the current screen, so back returns
     * here.
     */
    public void jumpDetail(String id,String code) {
        Intent intent=new Intent();
        intent.setClass(BaseHomeForSeasonActivity.this,BaseHomeForSeasonActivity.class);
        if(!Utils.isNull(id)){
            intent.putExtra("id",id);
        }
        if(!Utils.isNull(code)){
            intent.putExtra("code",code);
        }
        startActivity(intent);
    }


    /**
     * Each branch that needs the loaded detail returns early when the detail, its data or its
     * share info is missing. That return exits onClick just as break would, since nothing follows
     * the switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack: {
                finish();
            }
            break;
            case R.id.ivShare: {
                rltShare.setVisibility(View.VISIBLE);
            }
            break;
            // Hides the panel, puts the share URL on the clipboard through the android.content
            // ClipboardManager, then confirms with a long toast.
            case R.id.rltCopy: //复制
            {
                if(Utils.isNull(resultBaseInfoDetailEntity)){
                    return;
                }

                if(Utils.isNull(resultBaseInfoDetailEntity.getData())){
                    return;
                }

                if(Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo())){
                    return;
                }

                rltShare.setVisibility(View.GONE);
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText(resultBaseInfoDetailEntity.getData().getShareVo().getUrl());
                Toast toast = Toast.makeText(BaseHomeForSeasonActivity.this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG);//显示toast信息
                toast.show();//让toast显示出来
            }
            break;
            case R.id.rltHideShare: //取消
            {

                rltShare.setVisibility(View.GONE);
            }
            break;
            // Builds one of four ShareAction variants for SHARE_MEDIA.QQ. Title and target URL are
            // always sent. The description is added as text only when present, and the icon URL is
            // wrapped in a UMImage only when present. Example: with desc null and iconUrl set, the
            // share carries title, image and URL but no text. The outcome is reported to
            // umShareListener.
            case R.id.rltQQ: //QQ
            {
                if(Utils.isNull(resultBaseInfoDetailEntity)){
                    return;
                }

                if(Utils.isNull(resultBaseInfoDetailEntity.getData())){
                    return;
                }

                if(Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo())){
                    return;
                }

                if(Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())){
                    if(Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl())){
                        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                    }else {
                        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                .withMedia(new UMImage(this, resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                    }
                }else{
                    if(Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl())){
                        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                .withText(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())
                                .setCallback(umShareListener)
                                .share();
                    }else{
                        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                .withText(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())
                                .withMedia(new UMImage(this, resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                    }
                }
            }
            break;
            case R.id.rltWeChatFriend: //微信朋友圈
            {
                // The installed-app check runs before the data checks, so a device without the app
                // gets this toast even when nothing has loaded.
                if(!Utils.isWeixinAvilible(BaseHomeForSeasonActivity.this)){
                    showToast("您手机还未曾安装微信");
                    return;
                }

                if(Utils.isNull(resultBaseInfoDetailEntity)){
                    return;
                }

                if(Utils.isNull(resultBaseInfoDetailEntity.getData())){
                    return;
                }

                if(Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo())){
                    return;
                }

                // Same four-way choice of text and image as the QQ branch, sent to
                // SHARE_MEDIA.WEIXIN_CIRCLE.
                if(Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())){
                    if(Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl())){
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                    }else {
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                .withMedia(new UMImage(this, resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                    }
                }else{
                    if(Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl())){
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                .withText(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())
                                .setCallback(umShareListener)
                                .share();
                    }else{
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                .withText(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())
                                .withMedia(new UMImage(this, resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                    }
                }
            }
            break;

            // Same installed-app check, data checks and four-way choice, sent to
            // SHARE_MEDIA.WEIXIN.
            case R.id.rltWeiXin: //微信好友
            {

                if(!Utils.isWeixinAvilible(BaseHomeForSeasonActivity.this)){
                    showToast("您手机还未曾安装微信");
                    return;
                }

                if(Utils.isNull(resultBaseInfoDetailEntity)){
                    return;
                }

                if(Utils.isNull(resultBaseInfoDetailEntity.getData())){
                    return;
                }

                if(Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo())){
                    return;
                }

                if(Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())){
                    if(Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl())){
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                    }else {
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                .withMedia(new UMImage(this, resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                    }
                }else{
                    if(Utils.isNull(resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl())){
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                .withText(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())
                                .setCallback(umShareListener)
                                .share();
                    }else{
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultBaseInfoDetailEntity.getData().getShareVo().getTitle())
                                .withText(resultBaseInfoDetailEntity.getData().getShareVo().getDesc())
                                .withMedia(new UMImage(this, resultBaseInfoDetailEntity.getData().getShareVo().getIconUrl()))
                                .withTargetUrl(resultBaseInfoDetailEntity.getData().getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                    }
                }
            }
            break;


            //更多
            case R.id.tvMore:
            {

                // The facility popup is shown only when the detail carries a facility list.
                // showFacilityPop itself does no checks.
                if(Utils.isNull(resultBaseInfoDetailEntity)){
                    return;
                }
                if(Utils.isNull(resultBaseInfoDetailEntity.getData())){
                    return;
                }

                if(Utils.isNull(resultBaseInfoDetailEntity.getData().getFacility())){
                    return;
                }
                showFacilityPop();

            }
            break;

        }
    }

    /**
     * Requires resultBaseInfoDetailEntity.getData() to be non-null; the tvMore branch checks this
     * before calling. Passes the base name, introduction and full facility list to a new popup
     * centred over showPop, and itemClickPayPwdFac handles its close button.
     */
    public void showFacilityPop() {
        popWCenteFacility = new PopWCenteFacility(BaseHomeForSeasonActivity.this, itemClickPayPwdFac,resultBaseInfoDetailEntity.getData().getName(),
                resultBaseInfoDetailEntity.getData().getIntroduction(),resultBaseInfoDetailEntity.getData().getFacility());
        popWCenteFacility.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    /**
     * Fetches the base detail for code behind a loading dialog, which both failure and success
     * close. On a "200" code with a non-empty data field, the whole response is parsed and message
     * 200 is posted. Every other answer shows rltNotFindView, and the server's message is toasted
     * when it has one.
     */
    private void initGrade() {
        Map<String, String> map=new HashMap<String,String>();
        map.put("code",code);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.example/product/baseInfoDetail.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                        // Only this request opens the loading dialog; the other two requests start
                        // without one.
                        UIHelper.showLoadingDialog(BaseHomeForSeasonActivity.this, "加载中...");
                    }

                    @Override
                    public void onFailure(HttpException exception,
                                          String responseInfo) {
                        // A transport failure shows the not-found view, then a message that
                        // depends on whether HttpUtil.detect reports connectivity.
                        rltNotFindView.setVisibility(View.VISIBLE);
                        if (HttpUtil.detect(BaseHomeForSeasonActivity.this)) {
                            UIHelper.show(BaseHomeForSeasonActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(BaseHomeForSeasonActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("户型展示结果=" + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            // JSONObject.getString throws JSONException when the key is absent. A
                            // response without code, data or message therefore lands in the catch
                            // below, after the dialog has already closed and with the views left
                            // as they were.
                            String code1 = object.getString("code");
                            if (code1 != null && code1.equals("200")) {
                                //解析
                                Gson gson = new Gson();
                                String dataString = object.getString("data");
                                // An empty data field shows the not-found view without parsing
                                // anything.
                                if (Utils.isNull(dataString)) {
                                    rltNotFindView.setVisibility(View.VISIBLE);
                                    return;
                                }
                                rltNotFindView.setVisibility(View.GONE);

                                // The whole envelope is parsed, not dataString, so the payload is
                                // reached through getData().
                                resultBaseInfoDetailEntity = gson.fromJson(responseInfo.result, ResultBaseInfoDetailEntity.class);

                                // The views are filled in myHandler case 200 rather than in this
                                // callback.
                                Message msg = new Message();
                                msg.what = 200;
                                myHandler.sendMessage(msg);

                            } else {
                                String message = object.getString("message");
                                if(!Utils.isNull(message)){
                                    Toaster.showLong(BaseHomeForSeasonActivity.this, message);
                                }
                                rltNotFindView.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    //查询所有四季行程产品【试试身手】
    private void getPageProductEvent(String infotag,String currPage,String limit) {
        // Requests one page of season products using currentPage and limit; initData asks for page
        // 1 with 10 items. On a "200" code the response is parsed into seasonStravelListResult.
        // Message 1 is posted when the returned currentPage is 1 or less, and message 2 when it is
        // greater. Example: currPage "1" yields currentPage 1, so message 1 replaces the list.
        // Other codes post nothing.
        Map<String, String> map = new HashMap<String, String>();
        map.put("currentPage",currPage);
        map.put("limit",limit);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.example/product/pageSojournBase.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException exception,
                                          String responseInfo) {
                        // A transport failure only shows a message; the list keeps its previous
                        // items.
                        if (HttpUtil.detect(BaseHomeForSeasonActivity.this)) {
                            UIHelper.show(BaseHomeForSeasonActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(BaseHomeForSeasonActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            System.out.println("===========四季旅居基地推荐列表========"+responseInfo.result);
                            String code1 = object.getString("code");
                            if (code1 != null && code1.equals("200")) {
                                Gson gson = new Gson();
                                seasonStravelListResult = gson.fromJson(responseInfo.result, SeasonStravelListResult.class);

                                if(seasonStravelListResult.getData().getCurrentPage()>1){
                                    Message msg = new Message();
                                    msg.what = 2;
                                    myHandler.sendMessage(msg);
                                }else{
                                    Message msg = new Message();
                                    msg.what = 1;
                                    myHandler.sendMessage(msg);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Fetches the bases recommended for code, with no loading dialog. A "200" answer with
     * non-empty data is parsed into resultRecommendEntity and posts message 300. Empty data hides
     * rltBottom at once. Other codes toast the server message without an emptiness check.
     */
    private void getBaseTuijian() {
        Map<String, String> map=new HashMap<String,String>();
        map.put("code",code);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.example/product/baseRecommend.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException exception,
                                          String responseInfo) {
                        // A failure only shows a message; rltBottom keeps whatever visibility it
                        // had.
                        if (HttpUtil.detect(BaseHomeForSeasonActivity.this)) {
                            UIHelper.show(BaseHomeForSeasonActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(BaseHomeForSeasonActivity.this, "请检查你的网络");
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            String code1 = object.getString("code");
                            System.out.println("基地推荐页：" + responseInfo.result);
                            if (code1 != null && code1.equals("200")) {
                                Gson gson = new Gson();
                                String dataString = object.getString("data");
                                if (Utils.isNull(dataString)) {
                                    rltBottom.setVisibility(View.GONE);
                                    return;
                                }
                                resultRecommendEntity = gson.fromJson(responseInfo.result, ResultRecommendEntity.class);
                                Message msg = new Message();
                                msg.what = 300;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = object.getString("message");
                                Toaster.showLong(BaseHomeForSeasonActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Created during field initialisation, which runs on the main thread, so every message posted
     * by the request callbacks is handled there, where views may be changed. what 200 fills the
     * detail, 300 fills the recommendation tiles and 1 fills the product list.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Each early return here leaves the rest of the detail unrendered. An absent data
                // object therefore leaves the header, facilities, rooms and map untouched.
                case 200: { //四季基地详情
                    if(Utils.isNull(resultBaseInfoDetailEntity)){
                        return;
                    }
                    if(Utils.isNull(resultBaseInfoDetailEntity.getData())){
                        return;
                    }

                    // Without a facility list the slot row is hidden but tvMore is set visible.
                    // Its branch in onClick returns when the list is missing.
                    if(Utils.isNull(resultBaseInfoDetailEntity.getData().getFacility())){
                        tvMore.setVisibility(View.VISIBLE);
                        rltPtss.setVisibility(View.GONE);
                    }

                    // The guide banner appears only for the exact value "T". A null value or any
                    // other value hides it.
                    if(Utils.isNull(resultBaseInfoDetailEntity.getData().getContainDjb())){
                        rytCenter.setVisibility(View.GONE);
                    }else{
                        if(resultBaseInfoDetailEntity.getData().getContainDjb().equals("T")){
                            rytCenter.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getDjbGuidePic(), djbGuidePic, mOptions);
                        }else{
                            rytCenter.setVisibility(View.GONE);
                        }
                    }

                    // Fills one slot per facility, up to five: slot k (ivo k, tvo k) shows entry
                    // k-1's picture and name. Six or more facilities still fill only the first
                    // five slots, and an empty list hides the row. Example: three facilities fill
                    // slots 1 to 3 and leave slots 4 and 5 as the layout declares them.
                    if(!Utils.isNull(resultBaseInfoDetailEntity.getData().getFacility())){
                        if(resultBaseInfoDetailEntity.getData().getFacility().size()==1){
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(0).getpicUrl(), ivo1, mOptions);

                            setTextView(tvo1, resultBaseInfoDetailEntity.getData().getFacility().get(0).getName(),null,null);

                            rltPtss.setVisibility(View.VISIBLE);
                        }else if(resultBaseInfoDetailEntity.getData().getFacility().size()==2){
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(0).getpicUrl(), ivo1, mOptions);

                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(1).getpicUrl(), ivo2, mOptions);

                            setTextView(tvo1, resultBaseInfoDetailEntity.getData().getFacility().get(0).getName(),null,null);
                            setTextView(tvo2, resultBaseInfoDetailEntity.getData().getFacility().get(1).getName(),null,null);

                            rltPtss.setVisibility(View.VISIBLE);
                        }else if(resultBaseInfoDetailEntity.getData().getFacility().size()==3){
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(0).getpicUrl(), ivo1, mOptions);

                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(1).getpicUrl(), ivo2, mOptions);

                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(2).getpicUrl(), ivo3, mOptions);

                            setTextView(tvo1, resultBaseInfoDetailEntity.getData().getFacility().get(0).getName(),null,null);
                            setTextView(tvo2, resultBaseInfoDetailEntity.getData().getFacility().get(1).getName(),null,null);
                            setTextView(tvo3, resultBaseInfoDetailEntity.getData().getFacility().get(2).getName(),null,null);

                            rltPtss.setVisibility(View.VISIBLE);
                        }else if(resultBaseInfoDetailEntity.getData().getFacility().size()==4){
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(0).getpicUrl(), ivo1, mOptions);

                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(1).getpicUrl(), ivo2, mOptions);

                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(2).getpicUrl(), ivo3, mOptions);

                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(3).getpicUrl(), ivo4, mOptions);

                            setTextView(tvo1, resultBaseInfoDetailEntity.getData().getFacility().get(0).getName(),null,null);
                            setTextView(tvo2, resultBaseInfoDetailEntity.getData().getFacility().get(1).getName(),null,null);
                            setTextView(tvo3, resultBaseInfoDetailEntity.getData().getFacility().get(2).getName(),null,null);
                            setTextView(tvo4, resultBaseInfoDetailEntity.getData().getFacility().get(3).getName(),null,null);

                            rltPtss.setVisibility(View.VISIBLE);
                        }else if(resultBaseInfoDetailEntity.getData().getFacility().size()==5){
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(0).getpicUrl(), ivo1, mOptions);

                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(1).getpicUrl(), ivo2, mOptions);

                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(2).getpicUrl(), ivo3, mOptions);

                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(3).getpicUrl(), ivo4, mOptions);

                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(4).getpicUrl(), ivo5, mOptions);

                            setTextView(tvo1, resultBaseInfoDetailEntity.getData().getFacility().get(0).getName(),null,null);
                            setTextView(tvo2, resultBaseInfoDetailEntity.getData().getFacility().get(1).getName(),null,null);
                            setTextView(tvo3, resultBaseInfoDetailEntity.getData().getFacility().get(2).getName(),null,null);
                            setTextView(tvo4, resultBaseInfoDetailEntity.getData().getFacility().get(3).getName(),null,null);
                            setTextView(tvo5, resultBaseInfoDetailEntity.getData().getFacility().get(4).getName(),null,null);

                            rltPtss.setVisibility(View.VISIBLE);
                        }else if(resultBaseInfoDetailEntity.getData().getFacility().size()>=6){
                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(0).getpicUrl(), ivo1, mOptions);

                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(1).getpicUrl(), ivo2, mOptions);

                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(2).getpicUrl(), ivo3, mOptions);

                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(3).getpicUrl(), ivo4, mOptions);

                            ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getFacility().get(4).getpicUrl(), ivo5, mOptions);

                            setTextView(tvo1, resultBaseInfoDetailEntity.getData().getFacility().get(0).getName(),null,null);
                            setTextView(tvo2, resultBaseInfoDetailEntity.getData().getFacility().get(1).getName(),null,null);
                            setTextView(tvo3, resultBaseInfoDetailEntity.getData().getFacility().get(2).getName(),null,null);
                            setTextView(tvo4, resultBaseInfoDetailEntity.getData().getFacility().get(3).getName(),null,null);
                            setTextView(tvo5, resultBaseInfoDetailEntity.getData().getFacility().get(4).getName(),null,null);

                            rltPtss.setVisibility(View.VISIBLE);
                        }else{
                            rltPtss.setVisibility(View.GONE);
                        }
                    }

                    // Header image, name, picture count and address come from the same detail and
                    // are set through the inherited setTextView.
                    ImageLoader.getInstance().displayImage(resultBaseInfoDetailEntity.getData().getMainUrl(), ivTopPic, mOptions);
                    setTextView(tvName, resultBaseInfoDetailEntity.getData().getName(),null,null);
                    setTextView(tvPicNum, resultBaseInfoDetailEntity.getData().getImgNum(),null,"张");
                    setTextView(tvAddress, resultBaseInfoDetailEntity.getData().getAddrDetail(),null,null);

                    // An empty house list hides the booking section. A non-empty list shows the
                    // section and is handed to the adapter after listHouseType is cleared. A null
                    // list leaves the section as the layout declares it. The cast needs an
                    // ArrayList at runtime, which is what Gson builds for a List field.
                    if(!Utils.isNull(resultBaseInfoDetailEntity.getData().getHouseList())){
                        if(Utils.isEqualsZero(resultBaseInfoDetailEntity.getData().getHouseList().size())){
                            lytRoomBook.setVisibility(View.GONE);
                        }else{
                            lytRoomBook.setVisibility(View.VISIBLE);
                            listHouseType.clear();
                            myHouseTypeBookAdapter.change((ArrayList<ResultBaseHouseTypeEntity1>)resultBaseInfoDetailEntity.getData().getHouseList());
                        }
                    }

                    // Lat and lng arrive as strings and go through Double.parseDouble. A null or
                    // non-numeric value skips the marker and leaves the map hidden. The camera is
                    // centred on the marker at zoom level 16.
                    baiduMap = mMapView.getMap();
                    // 普通地图
                    baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                    // 定义Maker坐标点
                    try {
                        point = new LatLng(Double.parseDouble(resultBaseInfoDetailEntity.getData().getLat()), Double.parseDouble(resultBaseInfoDetailEntity.getData().getLng()));
                    } catch (NumberFormatException e) {
                        return;
                    } catch (NullPointerException e) {
                        return;
                    }
                    // The marker uses the icon_mark drawable. This map work is the last step of
                    // case 200, so the early returns in the parse above skip only the map.
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_mark);
                    //定义MarkerOption，用于在地图上添加Marker
                    OverlayOptions option = new MarkerOptions().icon(bitmap).position(point);
                    //在地图上添加Marker，并显示
                    baiduMap.addOverlay(option);

                    MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(16).build());
                    baiduMap.setMapStatus(u);

                    // The map becomes visible only after the marker and camera are set.
                    mMapView.setVisibility(View.VISIBLE);
                }
                break;
                //四季基地推荐
                case 300:
                {
                    // Any missing or empty recommendation list hides the tile container and stops.
                    if(Utils.isNull(resultRecommendEntity)){
                        rltBottom.setVisibility(View.GONE);
                        return;
                    }
                    if(Utils.isNull(resultRecommendEntity.getData())){
                        rltBottom.setVisibility(View.GONE);
                        return;
                    }
                    if(Utils.isEqualsZero(resultRecommendEntity.getData().size())){
                        rltBottom.setVisibility(View.GONE);
                        return;
                    }
                    // The tiles become clickable once at least one recommendation exists.
                    rltTuijian1.setClickable(true);
                    rltTuijian2.setClickable(true);
                    rltTuijian3.setClickable(true);

                    // Shows as many tiles as there are entries, up to three. Three or more entries
                    // fill every tile and any extras are ignored; two entries hide tile 3; one
                    // entry hides tiles 2 and 3. Example: a list of four fills tiles 1 to 3 from
                    // entries 0 to 2.
                    if(resultRecommendEntity.getData().size()>=3){
                        rltBottom.setVisibility(View.VISIBLE);
                        rltTuijian1.setVisibility(View.VISIBLE);
                        rltTuijian2.setVisibility(View.VISIBLE);
                        rltTuijian3.setVisibility(View.VISIBLE);
                        setTextView(tvTuiJianName1,resultRecommendEntity.getData().get(0).getName(),null,null);
                        setTextView(tvTuiJianName2,resultRecommendEntity.getData().get(1).getName(),null,null);
                        setTextView(tvTuiJianName3,resultRecommendEntity.getData().get(2).getName(),null,null);

                        // Each price string is parsed with Double.parseDouble before
                        // DateUtils.oidSaveTwoDian formats it. A non-numeric or null price throws
                        // at this point, and unlike the map block nothing here catches it.
                        setTextView(tvTuijianPrice1, DateUtils.oidSaveTwoDian(Double.parseDouble(resultRecommendEntity.getData().get(0).getPrice())),null,null);
                        setTextView(tvTuijianPrice2, DateUtils.oidSaveTwoDian(Double.parseDouble(resultRecommendEntity.getData().get(1).getPrice())),null,null);
                        setTextView(tvTuijianPrice3, DateUtils.oidSaveTwoDian(Double.parseDouble(resultRecommendEntity.getData().get(2).getPrice())),null,null);

                        ImageLoader.getInstance().displayImage(resultRecommendEntity.getData().get(0).getPicUrl(), ivTuijian1, mOptions);
                        ImageLoader.getInstance().displayImage(resultRecommendEntity.getData().get(1).getPicUrl(), ivTuijian2, mOptions);
                        ImageLoader.getInstance().displayImage(resultRecommendEntity.getData().get(2).getPicUrl(), ivTuijian3, mOptions);
                    }else if(resultRecommendEntity.getData().size()==2){
                        rltBottom.setVisibility(View.VISIBLE);
                        rltTuijian1.setVisibility(View.VISIBLE);
                        rltTuijian2.setVisibility(View.VISIBLE);
                        rltTuijian3.setVisibility(View.GONE);

                        setTextView(tvTuiJianName1,resultRecommendEntity.getData().get(0).getName(),null,null);
                        setTextView(tvTuiJianName2,resultRecommendEntity.getData().get(1).getName(),null,null);


                        setTextView(tvTuijianPrice1, DateUtils.oidSaveTwoDian(Double.parseDouble(resultRecommendEntity.getData().get(0).getPrice())),null,null);
                        setTextView(tvTuijianPrice2, DateUtils.oidSaveTwoDian(Double.parseDouble(resultRecommendEntity.getData().get(1).getPrice())),null,null);


                        ImageLoader.getInstance().displayImage(resultRecommendEntity.getData().get(0).getPicUrl(), ivTuijian1, mOptions);
                        ImageLoader.getInstance().displayImage(resultRecommendEntity.getData().get(1).getPicUrl(), ivTuijian2, mOptions);

                    }else if(resultRecommendEntity.getData().size()==1){
                        rltBottom.setVisibility(View.VISIBLE);
                        rltTuijian1.setVisibility(View.VISIBLE);
                        rltTuijian2.setVisibility(View.GONE);
                        rltTuijian3.setVisibility(View.GONE);

                        setTextView(tvTuiJianName1,resultRecommendEntity.getData().get(0).getName(),null,null);
                        setTextView(tvTuijianPrice1, DateUtils.oidSaveTwoDian(Double.parseDouble(resultRecommendEntity.getData().get(0).getPrice())),null,null);
                        ImageLoader.getInstance().displayImage(resultRecommendEntity.getData().get(0).getPicUrl(), ivTuijian1, mOptions);
                    }else{
                        rltBottom.setVisibility(View.GONE);
                    }
                }
                break;
                //查询所有四季行程产品【试试身手】
                case 1:
                {
                    // Replaces the product list with the returned page. activityist is cleared
                    // before the items check, so a page without items leaves it empty and returns
                    // before the adapter is called.
                    if(Utils.isNull(seasonStravelListResult)){
                        return;
                    }
                    if(Utils.isNull(seasonStravelListResult.getData())){
                        return;
                    }
                    activityist.clear();

                    if(Utils.isNull(seasonStravelListResult.getData().getItems())){
                        return;
                    }

                    // activityist receives the item references, while the adapter's change
                    // receives the items list itself. That cast needs the list to be an ArrayList
                    // at runtime.
                    activityist.addAll(seasonStravelListResult.getData().getItems());

                    seasonStravelListResult.getData().getItems().size();
                    seasonStravelAdapter.change((ArrayList<SeasonStravelListResult2>)seasonStravelListResult.getData().getItems());
                }
                break;

            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Handles the house-type popup: ivClose dismisses it, and tvBook starts booking for
     * nowHouseType, then dismisses the popup.
     */
    private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                {
                    popWCenteHouseTypeDetail.dismiss();
                }

                break;

                case R.id.tvBook:
                {
                    jumpBookRoomActivity(nowHouseType);
                    popWCenteHouseTypeDetail.dismiss();
                }

                break;

            }
        }
    };

    /**
     * Listener of the facility popup; only its close button is handled.
     */
    private View.OnClickListener itemClickPayPwdFac = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose: {
                    popWCenteFacility.dismiss();
                }

                break;
            }
        }
    };

    /**
     * Reports each share outcome with a short toast. Only a successful share closes the share
     * panel; after an error or a cancel the panel stays open.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);
            Toast.makeText(BaseHomeForSeasonActivity.this," 分享成功啦",Toast.LENGTH_SHORT).show();
            rltShare.setVisibility(View.GONE);
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(BaseHomeForSeasonActivity.this," 分享失败啦",Toast.LENGTH_SHORT).show();
            // The throwable may be null, so its message is printed only when present.
            if(t!=null){
                System.out.println("=============throw:"+t.getMessage());
            }
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(BaseHomeForSeasonActivity.this," 分享取消了",Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Opens the room booking screen for houseType. It needs the loaded detail to have a non-empty
     * house list and otherwise returns silently. A user without a stored phone number is sent to
     * LoginActivity instead of booking.
     */
    public void jumpBookRoomActivity(ResultBaseHouseTypeEntity1 houseType) { //预订客房
        if(Utils.isNull(resultBaseInfoDetailEntity)){
            return;
        }
        if(Utils.isNull(resultBaseInfoDetailEntity.getData())){
            return;
        }
        if(Utils.isNull(resultBaseInfoDetailEntity.getData().getHouseList())){
            return;
        }
        if(Utils.isEqualsZero(resultBaseInfoDetailEntity.getData().getHouseList().size())){
            return;
        }

        // A stored phone number from UserService is what this code treats as being logged in.
        if (!Utils.isNull(UserService.get(BaseHomeForSeasonActivity.this).getTelNum())) {
            Intent intentJia=new Intent();
            intentJia.setClass(BaseHomeForSeasonActivity.this,BookingHotelRoomForSeasonActivity.class);
            // Each extra is attached only when its value is present. Any of baseId, baseName,
            // baseCode, houseType, houseCode and maxPerson can therefore be missing from the
            // booking intent.
            if(!Utils.isNull(resultBaseInfoDetailEntity.getData().getId())){
                intentJia.putExtra("baseId",resultBaseInfoDetailEntity.getData().getId());
            }
            if(!Utils.isNull(resultBaseInfoDetailEntity.getData().getName())){
                intentJia.putExtra("baseName",resultBaseInfoDetailEntity.getData().getName());
            }
            if(!Utils.isNull(resultBaseInfoDetailEntity.getData().getCode())){
                intentJia.putExtra("baseCode",resultBaseInfoDetailEntity.getData().getCode());
            }
            if(!Utils.isNull(houseType.getHouseName())){
                intentJia.putExtra("houseType",houseType.getHouseName());
            }
            if(!Utils.isNull(houseType.getHouseCode())){
                intentJia.putExtra("houseCode",houseType.getHouseCode());
            }
            if(!Utils.isNull(houseType.getMaxPerson())){
                intentJia.putExtra("maxPerson",houseType.getMaxPerson());
            }
            // Extra services travel as a Gson JSON string, and only when the list is non-empty.
            Gson gson=new Gson();
            if(!Utils.isNull(resultBaseInfoDetailEntity.getData().getServiceList())){
                if(!Utils.isEqualsZero(resultBaseInfoDetailEntity.getData().getServiceList().size())){
                    intentJia.putExtra("addService",gson.toJson(resultBaseInfoDetailEntity.getData().getServiceList()));
                }
            }
            intentJia.putExtra("startTime",DateUtils.getDateENNO());
            intentJia.putExtra("endTime",DateUtils.getDateENNOT());

            if(!Utils.isNull(resultBaseInfoDetailEntity.getData().getFacility())){
                // The facility list travels as a Parcelable array list. The cast needs an
                // ArrayList whose elements implement Parcelable.
                intentJia.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>)resultBaseInfoDetailEntity.getData().getFacility());
            }
            startActivity(intentJia);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        } else {
            // 没有登陆
            Intent intent = new Intent(BaseHomeForSeasonActivity.this, LoginActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }


    /**
     * Set in onCreate and unregistered in onDestroy, so the field must keep this instance between
     * the two calls.
     */
    private ContractStatusReceiver contractStatusReceiver;

    /**
     * Finishes this screen when the "closeActivity" broadcast arrives. It is registered with a
     * filter for that one action, which is what its action check compares against.
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("closeActivity")) {
                finish();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy pairs with the registration in onCreate. Skipping
        // it would leave the receiver, and the activity it belongs to, registered after
        // destruction.
        unregisterReceiver(contractStatusReceiver);
        super.onDestroy();
    }

    /**
     * Page label this screen reports through BaseActivity's getPageName hook.
     */
    @Override
    public String getPageName() {
        return "HousekindPage";
    }
}
