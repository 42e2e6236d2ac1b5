/*
 * Shows one coupon's details, chosen by the prdCode extra, and lets the user claim it. onCreate
 * reads the stored user and the code, finds the views, then posts the detail request. That
 * request's success callback parses the response into resultUserCardEntity and sends message 1 to
 * myHandler, which fills in the price, threshold, rules and validity text. Tapping the bottom bar
 * posts the claim request; when it succeeds, the bar is hidden and both success labels appear, and
 * the first label then opens the coupon list or the login screen. A response code of 1017 from
 * either request is passed to the application's login method.
 */
package com.galdeto.ui.Mine.Coupon.couponnew;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.my.ResultMyCouponinforDetailEntity;
import com.galdeto.entity.my.ResultUserCard;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Mine.Coupon.CouponListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 优惠券详情
 *
 * 可领取
 */
public class CouponNewActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvPrice,tvManJian,tvUserGz,tvData,tvHasSuccess,tvHasSuccess1;
    private RelativeLayout lytBottom;
    private User user;
    private String prdCode;

    private String userId;
    private String userToken;


    /**
     * Starts as an empty entity so the handler's checks have an object to test before any response
     * arrives. It is replaced as a whole by the parsed response when the code is 200.
     */
    private ResultMyCouponinforDetailEntity resultUserCardEntity=new ResultMyCouponinforDetailEntity();
    private ResultUserCard resultUserCard=new ResultUserCard();
    /**
     * Image options: the default drawable is shown while loading and for an empty URI, results are
     * cached in memory and on disk, and EXIF data is taken into account.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default)
            .build();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_new);
        // userId and userToken are read once here, but both request methods read the user again
        // and build their parameters from that fresh object.
        user= UserService.get(this);
        userId=user.getUserId()+"";
        userToken=user.getToken();
        // prdCode is null if the caller passed no such extra; both requests then show a toast and
        // send nothing.
        prdCode=getIntent().getStringExtra("prdCode");
        initView();
        initData();
    }

    private void initView(){
        ivBack= (ImageView) findViewById(R.id.ivBack);
        tvPrice= (TextView) findViewById(R.id.tvPrice);
        tvManJian= (TextView) findViewById(R.id.tvManJian);
        tvUserGz= (TextView) findViewById(R.id.tvUserGz);
        tvData= (TextView) findViewById(R.id.tvData);
        lytBottom= (RelativeLayout) findViewById(R.id.lytBottom);
        tvHasSuccess= (TextView) findViewById(R.id.tvHasSuccess);
        // Both success labels start hidden, and only a successful claim response makes them
        // visible.
        tvHasSuccess.setVisibility(View.GONE);
        tvHasSuccess1= (TextView) findViewById(R.id.tvHasSuccess1);
        tvHasSuccess1.setVisibility(View.GONE);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the bar claims the coupon. After a successful claim the bar is set to GONE, so
        // it can't be tapped a second time.
        lytBottom.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                 getUseCardrDetail1();
            }
        });

        tvHasSuccess.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // If the user has a non-empty phone number, this opens the coupon list; with no
                // number it opens the login screen. If user is null, the tap does nothing.
                if(!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        Intent intent = new Intent(CouponNewActivity.this, CouponListActivity.class);
                        startActivity(intent);
                        CouponNewActivity.this.overridePendingTransition(R.anim.slide_right_in,
                                R.anim.slide_left_out);
                    } else {
                        Intent intent = new Intent(CouponNewActivity.this, LoginActivity.class);
                        startActivity(intent);
                        CouponNewActivity.this.overridePendingTransition(R.anim.slide_right_in,
                                R.anim.slide_left_out);
                    }
                }
            }
        });

    }

    private void initData(){
        getUseCardrDetail();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * Fetches the coupon's details. On code 200, the whole response body is parsed into
     * resultUserCardEntity, not just its data field, and the view update is handed to myHandler as
     * message 1. Any other code shows the server's message as a long toast.
     */
    private void getUseCardrDetail(){
        user= UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", "" + user.getUserId());
        map.put("token", user.getToken());
        // This check runs after userId and token are put in the map, but it returns before the
        // request is built, so a missing prdCode sends nothing.
        if(Utils.isNull(prdCode)){
            showToast("卡信息有误,请联系客服");
            return;
        }
        map.put("prdCode", prdCode);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.travel-club.example/order/couponInfoDetail.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                // The callback shows the connecting toast when HttpUtil.detect returns true and
                // the check-network toast otherwise, then closes the loading dialog.
                if (HttpUtil.detect(CouponNewActivity.this)) {
                    UIHelper.show(CouponNewActivity.this, "连接中，请稍后！");

                } else {
                    UIHelper.show(CouponNewActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();

            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String code=jsonObject.getString("code");
                    System.out.println("优惠券详情："+responseInfo.result);
                    // The code comes from getString, so a response without a code field throws
                    // JSONException and stops here. The exception is only printed.
                    if(code!=null&&code.equals("200")){

                        String data=jsonObject.getString("data");
                        Gson gson=new Gson();
                        resultUserCardEntity=gson.fromJson(responseInfo.result.toString(),ResultMyCouponinforDetailEntity.class);
                        Message message=new Message();
                        message.what=1;
                        myHandler.sendMessage(message);
                    }else {
                        String messages=jsonObject.getString("message");
                        Toaster.showLong(CouponNewActivity.this,messages);
                        // Code 1017 still shows the server message first and then hands over to
                        // the application's login method.
                        if (code.equals("1017")){
                            ConfigApplication.getInstanse().login(CouponNewActivity.this);
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Claims the coupon. It sends the same userId, token and prdCode parameters as the detail
     * request, but to the receive endpoint. The success handling runs directly in the callback
     * instead of going through myHandler.
     */
    private void getUseCardrDetail1(){
        user= UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", "" + user.getUserId());
        map.put("token", user.getToken());
        if(Utils.isNull(prdCode)){
            showToast("卡信息有误,请联系客服");
            return;
        }
        map.put("prdCode", prdCode);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.travel-club.example/order/receiveCoupon.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(CouponNewActivity.this)) {
                    UIHelper.show(CouponNewActivity.this, "连接中，请稍后！");

                } else {
                    UIHelper.show(CouponNewActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();

            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String code=jsonObject.getString("code");
                    System.out.println("领取优惠券详情："+responseInfo.result);
                    if(code!=null&&code.equals("200")){

                        String data=jsonObject.getString("data");
                            // After a successful claim, the bottom bar is removed and both
                            // confirmation labels are shown. tvHasSuccess then carries the link to
                            // the coupon list.
                            lytBottom.setVisibility(View.GONE);
                        tvHasSuccess1.setVisibility(View.VISIBLE);
                        tvHasSuccess.setVisibility(View.VISIBLE);
                    }else {
                        String messages=jsonObject.getString("message");
                        Toaster.showLong(CouponNewActivity.this,messages);
                        if (code.equals("1017")){
                            ConfigApplication.getInstanse().login(CouponNewActivity.this);
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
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

    /**
     * Created as a field of the activity, so it handles messages on the thread that built the
     * activity. Only message 1 is acted on.
     */
    private Handler myHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // Each nested check stops the update if the entity or its data is absent, so a
                    // 200 response without data leaves the layout's default text in place.
                    if(!Utils.isNull(resultUserCardEntity)){
                        if(!Utils.isNull(resultUserCardEntity.getData())){
                            if(!Utils.isNull(resultUserCardEntity.getData().getPrice())){
                                // Price strings are parsed as doubles and truncated to int, so
                                // "19.9" displays as 19, with "¥" as the extra text.
                                setTextView(tvPrice,(int) Double.parseDouble(resultUserCardEntity.getData().getPrice()),"¥",null);
                            }
                            if(!Utils.isNull(resultUserCardEntity.getData().getDiscountPrice())){
                                // The threshold is truncated the same way, so "100.0" shows as 100
                                // with "满" and "元可用" as the extra text.
                                setTextView(tvManJian,(int) Double.parseDouble(resultUserCardEntity.getData().getDiscountPrice()),"满","元可用");
                            }
                            if(!Utils.isNull(resultUserCardEntity.getData().getDesc())){
                                // Commas in the rule description become slashes, so "a,b,c"
                                // displays as "a/b/c". A description without commas is shown
                                // unchanged.
                                if(resultUserCardEntity.getData().getDesc().contains(",")){
                                    String str=resultUserCardEntity.getData().getDesc().replace(",","/");
                                    setTextView(tvUserGz,str,null,null);
                                }else {
                                    setTextView(tvUserGz,resultUserCardEntity.getData().getDesc(),null,null);
                                }
                            }
                            // Unlike the other fields, the validity time is passed to setTextView
                            // without a null check.
                            setTextView(tvData,resultUserCardEntity.getData().getLimitTime(),null,null);
                        }
                    }
                    break;

            }
        }
    };
    /**
     * Returns a fixed page name instead of deriving one from the class name.
     */
    @Override
    public String getPageName() {
        return "MyVipCardDetailPage";
    }
}
