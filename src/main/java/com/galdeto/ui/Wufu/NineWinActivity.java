/*
 * Runs a prize-draw screen with eight prize cells and a highlight that steps around them. On
 * creation it requests the prize list for a fixed activity code and loads each prize's image into
 * one of eight cells. Tapping the go button posts a draw request. The handler matches the drawn
 * prize to a cell and starts a chain of animations in which each step's end starts the next step.
 * The chain stops on the winning cell and reveals a button that opens the prize's URL. The network
 * callbacks hand results to the handler as message codes 300 (list) and 400 (draw).
 */
package com.galdeto.ui.Wufu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.nine.ResultDrawPresent;
import com.galdeto.entity.nine.ResultPresent;
import com.galdeto.entity.nine.ResultPresentBean;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back button and as the listener for the eight stepping
 * animations, so onAnimationEnd receives the end of every step.
 */
public class NineWinActivity extends BaseActivity implements View.OnClickListener,Animation.AnimationListener {
    private ImageView ivBack, ivMrt1, ivMrt2, ivMrt3, ivMrt4, ivMrt5, ivMrt6, ivMrt7, ivMrt8,ivGo,ivZcyc,ivJsan,ivJxz;
    private TextView tvNum;
    /**
     * Counts the steps the highlight has taken in the current run; it is reset to 0 just before a
     * run starts.
     */
    private int count=0;
    private ImageView ivPresent1, ivPresent2, ivPresent3, ivPresent4, ivPresent5, ivPresent6, ivPresent7, ivPresent8;
    private Animation alphaAnimation1H, alphaAnimation2H, alphaAnimation3H, alphaAnimation4H, alphaAnimation5H,alphaAnimation6H, alphaAnimation7H, alphaAnimation8H;
    private Animation alphaAnimation1S, alphaAnimation2S, alphaAnimation3S, alphaAnimation4S, alphaAnimation5S,alphaAnimation6S, alphaAnimation7S, alphaAnimation8S;
    private String num,actCode;
    private User user;
    private ResultDrawPresent resultDraw;
    private ResultPresent resultPresent;
    /**
     * Number of steps after which the highlight stops: a base of 32, which is four full laps of
     * the eight cells, plus the index of the won prize in listPresentBean.
     */
    private int winNum=32;  //中奖值
    /**
     * Prize list shown in the cells, where entry i belongs to ivPresent(i+1) and ivMrt(i+1); the
     * draw handler relies on this order to turn a prize code into a step count.
     */
    private List<ResultPresentBean> listPresentBean=new ArrayList<>();
    /**
     * Shows the cj_bj01 drawable while an image loads and when its URI is empty, and caches images
     * in memory and on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.cj_bj01)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.cj_bj01).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nine_win_view);
        initView();
        // actCode must be set before initData, because the list request and later the draw request
        // both send it; initView runs first so the views exist when responses arrive.
        actCode="wufu_card";
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void btnTest(View v){
        Toast.makeText(this,"点击按钮",Toast.LENGTH_LONG).show();
        Toast.makeText(this,"",Toast.LENGTH_LONG).show();
    }
    private void initData() {
        initAnimationList();
        getPresentList(actCode);
    }

    /**
     * Each cell has its own pair of Animation objects, so onAnimationEnd can tell which cell
     * finished by comparing references. Only the down_in ("H") animations get the listener, so
     * only their ends move the chain forward, and the fade_in ("S") ends are never reported.
     */
    private void initAnimationList() {
        alphaAnimation1S = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        alphaAnimation1H = AnimationUtils.loadAnimation(this, R.anim.down_in);
        alphaAnimation2S = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        alphaAnimation2H = AnimationUtils.loadAnimation(this, R.anim.down_in);
        alphaAnimation3S = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        alphaAnimation3H = AnimationUtils.loadAnimation(this, R.anim.down_in);
        alphaAnimation4S = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        alphaAnimation4H = AnimationUtils.loadAnimation(this, R.anim.down_in);
        alphaAnimation5S = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        alphaAnimation5H = AnimationUtils.loadAnimation(this, R.anim.down_in);
        alphaAnimation6S = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        alphaAnimation6H = AnimationUtils.loadAnimation(this, R.anim.down_in);
        alphaAnimation7S = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        alphaAnimation7H = AnimationUtils.loadAnimation(this, R.anim.down_in);
        alphaAnimation8S = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        alphaAnimation8H = AnimationUtils.loadAnimation(this, R.anim.down_in);
        alphaAnimation1H.setAnimationListener(this);
        alphaAnimation2H.setAnimationListener(this);
        alphaAnimation3H.setAnimationListener(this);
        alphaAnimation4H.setAnimationListener(this);
        alphaAnimation5H.setAnimationListener(this);
        alphaAnimation6H.setAnimationListener(this);
        alphaAnimation7H.setAnimationListener(this);
        alphaAnimation8H.setAnimationListener(this);
    }

    private void initView() {
        ivBack=(ImageView)findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvNum = (TextView) findViewById(R.id.tvNum);
        ivPresent1 = (ImageView) findViewById(R.id.ivPresent1);
        ivPresent2 = (ImageView) findViewById(R.id.ivPresent2);
        ivPresent3 = (ImageView) findViewById(R.id.ivPresent3);
        ivPresent4 = (ImageView) findViewById(R.id.ivPresent4);
        ivPresent5 = (ImageView) findViewById(R.id.ivPresent5);
        ivPresent6 = (ImageView) findViewById(R.id.ivPresent6);
        ivPresent7 = (ImageView) findViewById(R.id.ivPresent7);
        ivPresent8 = (ImageView) findViewById(R.id.ivPresent8);

        ivMrt1 = (ImageView) findViewById(R.id.ivMrt1);
        ivMrt2 = (ImageView) findViewById(R.id.ivMrt2);
        ivMrt3 = (ImageView) findViewById(R.id.ivMrt3);
        ivMrt4 = (ImageView) findViewById(R.id.ivMrt4);
        ivMrt5 = (ImageView) findViewById(R.id.ivMrt5);
        ivMrt6 = (ImageView) findViewById(R.id.ivMrt6);
        ivMrt7 = (ImageView) findViewById(R.id.ivMrt7);
        ivMrt8 = (ImageView) findViewById(R.id.ivMrt8);
        ivGo=(ImageView) findViewById(R.id.ivGo);
        ivZcyc = (ImageView) findViewById(R.id.ivZcyc);
        ivJsan = (ImageView) findViewById(R.id.ivJsan);
        ivJxz = (ImageView) findViewById(R.id.ivJxz);

        // The go button hides itself and shows ivJxz while the draw is pending; the draw callbacks
        // bring it back on failure or on a non-200 code.
        ivGo.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
             // Disabling the click at once, in addition to NoDoubleClickListener, keeps a second
             // tap from posting another draw before the view is hidden.
             ivGo.setClickable(false);
                getPresent(actCode);
                ivGo.setVisibility(View.GONE);
                ivJxz.setVisibility(View.VISIBLE);
                ivJxz.setClickable(false);
            }
        });
        ivJsan.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // resultDraw is non-null here because ivJsan only becomes visible when a run ends,
                // and a run starts only after the 400 handler has checked that the draw data has a
                // first entry.
                DateUtils.JumpAll(NineWinActivity.this,resultDraw.getData().get(0).getUrl());
                finish();
            }
        });
    }
    /**
     * Assumes listPresentBean holds at least eight entries; list.get would throw for a shorter
     * list. Any entries after the eighth are not shown.
     */
    private void initLotteryView() {
        ImageLoader.getInstance().displayImage(listPresentBean.get(0).getAppPicUrl(), ivPresent1, mOptions);
        ImageLoader.getInstance().displayImage(listPresentBean.get(1).getAppPicUrl(), ivPresent2, mOptions);
        ImageLoader.getInstance().displayImage(listPresentBean.get(2).getAppPicUrl(), ivPresent3, mOptions);
        ImageLoader.getInstance().displayImage(listPresentBean.get(3).getAppPicUrl(), ivPresent4, mOptions);
        ImageLoader.getInstance().displayImage(listPresentBean.get(4).getAppPicUrl(), ivPresent5, mOptions);
        ImageLoader.getInstance().displayImage(listPresentBean.get(5).getAppPicUrl(), ivPresent6, mOptions);
        ImageLoader.getInstance().displayImage(listPresentBean.get(6).getAppPicUrl(), ivPresent7, mOptions);
        ImageLoader.getInstance().displayImage(listPresentBean.get(7).getAppPicUrl(), ivPresent8, mOptions);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }
    /**
     * Posts userId, token and actCode from the stored user and stores the parsed response in
     * resultDraw, then hands off to the handler with code 400.
     */
    private void getPresent(final String actionCode){
        Map<String, String> map = new HashMap<String, String>();
        user = UserService.get(this);
        map.put("userId", user.getUserId() +"");
        map.put("token", user.getToken());
        map.put("actCode",actionCode);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.lottery.example/present/draw.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Either message is shown, and then go is made visible and clickable again
                        // so the user can retry.
                        if (HttpUtil.detect(NineWinActivity.this)) {
                            UIHelper.show(NineWinActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(NineWinActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                        ivGo.setVisibility(View.VISIBLE);
                        ivGo.setClickable(true);
                        ivJxz.setVisibility(View.GONE);
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            final JSONObject json = new JSONObject(arg0.result);
                            System.out.println("抽奖奖品信息="+arg0.result);
                            // Only the string "200" counts as success; any other code restores the
                            // go button and shows the server's "message" text.
                            String code = json.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // The returned value is not used, but getString throws
                                // JSONException when "data" is absent, which sends control to the
                                // catch before Gson parses anything.
                                json.getString("data");
                                resultDraw= gson.fromJson(arg0.result,ResultDrawPresent.class);
                                // The result goes through myHandler instead of starting the
                                // animation here, and case 400 does the matching and starts the
                                // run.
                                Message message = new Message();
                                message.what = 400;
                                myHandler.sendMessage(message);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                ivGo.setVisibility(View.VISIBLE);
                                ivGo.setClickable(true);
                                ivJxz.setVisibility(View.GONE);
                                String msg = json.getString("message");
                                Toaster.showLong(NineWinActivity.this, msg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Sends only actCode and needs no user; on code "200" it stores the parsed list in
     * resultPresent and posts message 300 so the cells get filled.
     */
    private void getPresentList(final String actionCode){
        Map<String, String> map = new HashMap<String, String>();
        map.put("actCode",actionCode);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.lottery.example/present/presentList.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(NineWinActivity.this)) {
                            UIHelper.show(NineWinActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(NineWinActivity.this, "请检查你的网络");
                        }
                        // Unlike the draw request, a failure here leaves the cells at the stub
                        // image, and nothing retries the request.
                        UIHelper.closeLoadingDialog();
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            final JSONObject json = new JSONObject(arg0.result);
                            System.out.println("抽奖奖品列表="+arg0.result);
                            String code = json.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                json.getString("data");
                                resultPresent= gson.fromJson(arg0.result,ResultPresent.class);
                                Message message = new Message();
                                message.what = 300;
                                myHandler.sendMessage(message);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String msg = json.getString("message");
                                Toaster.showLong(NineWinActivity.this, msg);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that builds
     * the activity, and its cases run there.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 300: {
                   initLotteryPresent();
                }
                break;
                case 400: {
                    // Any missing layer of the draw result ends the case before a run starts, so
                    // the go button stays hidden and ivJxz stays visible.
                    if(Utils.isNull(resultDraw)){
                        return ;
                    }
                    if(Utils.isNull(resultDraw.getData())){
                        return ;
                    }
                    if(Utils.isEqualsZero(resultDraw.getData().size())){
                        return ;
                    }
                    if(Utils.isNull(resultDraw.getData().get(0))){
                        return ;
                    }
                    // Finds the cell whose prize code equals the drawn code and adds its index to
                    // winNum. For example, a match at index 2 gives 32 + 2 = 34. If no code
                    // matches, winNum stays 32 and the run stops on the first cell.
                    for (int i=0;i<listPresentBean.size();i++){
                        if(resultDraw.getData().get(0).getCode().equals(listPresentBean.get(i).getCode())){
                            winNum=winNum+i;
                            break;
                        }
                    }
                    // Starts the run from step 0 on the first cell; the chain then continues only
                    // through onAnimationEnd.
                    count=0;
                    ivMrt1.startAnimation(alphaAnimation1H);
                }
                break;
            }
        }
    };
    /**
     * The list is cleared first, so a null or empty response leaves no prizes; a later draw then
     * finds no match and stops on the first cell.
     */
    private void initLotteryPresent() {
     listPresentBean.clear();
        if(Utils.isNull(resultPresent)){
            return ;
        }
        if(Utils.isNull(resultPresent.getData())){
            return ;
        }
        if(Utils.isEqualsZero(resultPresent.getData().size())){
            return ;
        }
        listPresentBean.addAll(resultPresent.getData());
        initLotteryView();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Every "H" end first checks whether the step count has reached winNum, and otherwise adds a
     * step, plays the "S" animation on the finished cell and starts "H" on the next one. Worked
     * example with winNum 34: the n-th "H" end sees count n-1, so the 35th end sees 34 and stops.
     * That 35th "H" belongs to cell (35-1) mod 8 + 1 = 3, which is ivMrt3, next to ivPresent3
     * (index 2).
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // The check comes before the increment, so the cell whose "H" just ended is the one left
        // highlighted. It shows the claim button, hides ivJxz and returns without starting another
        // step.
        if(count==winNum){
            System.out.println("抽到奖品");
            ivJsan.setVisibility(View.VISIBLE);
            ivJxz.setVisibility(View.GONE);
            ivGo.setClickable(true);
        return;
        }
       if(animation==alphaAnimation1H){
           count++;
            ivMrt1.startAnimation(alphaAnimation1S);
            // setFillAfter keeps the next cell's "H" animation in its final state after it ends,
            // until that cell's "S" animation replaces it on the following step.
            alphaAnimation2H.setFillAfter(true);
            ivMrt2.startAnimation(alphaAnimation2H);
        }else if(animation==alphaAnimation2H){
           count++;
           ivMrt2.startAnimation(alphaAnimation2S);
           alphaAnimation3H.setFillAfter(true);
           ivMrt3.startAnimation(alphaAnimation3H);
       }else if(animation==alphaAnimation3H){
           count++;
           ivMrt3.startAnimation(alphaAnimation3S);
           alphaAnimation4H.setFillAfter(true);
           ivMrt4.startAnimation(alphaAnimation4H);
       }else if(animation==alphaAnimation4H){
           count++;
           ivMrt4.startAnimation(alphaAnimation4S);
           alphaAnimation5H.setFillAfter(true);
           ivMrt5.startAnimation(alphaAnimation5H);
       }else if(animation==alphaAnimation5H){
           count++;
           ivMrt5.startAnimation(alphaAnimation5S);
           alphaAnimation6H.setFillAfter(true);
           ivMrt6.startAnimation(alphaAnimation6H);
       }else if(animation==alphaAnimation6H){
           count++;
           ivMrt6.startAnimation(alphaAnimation6S);
           alphaAnimation7H.setFillAfter(true);
           ivMrt7.startAnimation(alphaAnimation7H);
       }else if(animation==alphaAnimation7H){
           count++;
           ivMrt7.startAnimation(alphaAnimation7S);
           alphaAnimation8H.setFillAfter(true);
           ivMrt8.startAnimation(alphaAnimation8H);
       }else if(animation==alphaAnimation8H){
           count++;
           ivMrt8.startAnimation(alphaAnimation8S);
           // The eighth cell links back to the first, which closes the ring; laps repeat until
           // count reaches winNum.
           alphaAnimation1H.setFillAfter(true);
           ivMrt1.startAnimation(alphaAnimation1H);
       }
        System.out.println(count);
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    @Override
    public String getPageName() {
        // Returns a fixed page name to BaseActivity.
        return "WebViewPage";
    }
}
