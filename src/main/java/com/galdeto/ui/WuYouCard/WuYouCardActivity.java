/*
 * Shows a paged, filterable list of WuYou cards. A POST to the card-index endpoint fills
 * BannerData, whose screen types later feed the service filter popup. getWuYouCard posts the
 * current tab's type, the group-buy flag, the price range and the service scope to the card-list
 * endpoint, stores the reply in CardData and cardList, then hands off to MyHandler: page 1
 * replaces the adapter's rows and arms load-more, and later pages are appended. Tab changes,
 * pull-down refresh, the reset button and the popups' searchPrice and searchService calls request
 * page 1, while load-more asks for the next page.
 */
package com.galdeto.ui.WuYouCard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidkun.xtablayout.XTabLayout;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.galdeto.base.BaseActivity;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the two filter bars and the reset button share one onClick
 * switch.
 */
public class WuYouCardActivity extends BaseActivity implements View.OnClickListener{

    private XTabLayout tl_select;
    private TextView tv_choose_service;
    private TextView tv_choose_price;
    private LinearLayout ll_choose_service;
    private LinearLayout ll_choose_price;
    /**
     * Items of the most recently fetched page only; reassigned on every successful list response
     * and then copied into list by MyHandler.
     */
    private List<WuYouCardBean.Data.ItemsBean> cardList = new ArrayList<>();
    /**
     * Rows behind wuYouCardAdapter, which was built with this object; it is only cleared and
     * appended, never reassigned, so the adapter and this field stay the same list.
     */
    private List<WuYouCardBean.Data.ItemsBean> list = new ArrayList<>();
    private WuYouCardAdapter wuYouCardAdapter;
    private CustomListView lv_wyCard;
    private View line;
    private LinearLayout ll_choose_select;
    /**
     * Null until getWuYouBanner succeeds; showPopForService will not open the service popup before
     * then.
     */
    private WuYouCardBanner.Data BannerData;
    private PopupWindowPriceCard popPriceCard;
    private PopupWindowService popService;
    private Drawable drawableRightGreen;
    private Drawable drawableRightBlack;
    private RelativeLayout rl_empty_view;
    private QMUIRoundButton rb_recheck;
    /**
     * Data of the last successful list response; its total page count decides whether load-more is
     * armed and when it stops.
     */
    private WuYouCardBean.Data CardData;
    /**
     * Page last requested: reset to 1 for a fresh list, raised by load-more, and stepped back by
     * one when a later page fails so the next load-more retries it.
     */
    private int nowCurrentage = 1;
    private boolean isPullDown = false;
    private QMUITopBarLayout topbar;
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * Static and holding the activity only through a WeakReference, so queued messages do not keep
     * a finished activity alive; handleMessage does nothing once the activity is gone.
     */
    private static class MyHandler extends Handler {
        WeakReference<Activity> mActivity;
        private MyHandler(Activity activity){
            mActivity= new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final WuYouCardActivity activity = (WuYouCardActivity) this.mActivity.get();
            if(activity!=null) {
                // 10101 marks a page-1 result, so the rows are replaced instead of appended.
                if(msg.what==10101){
                    // The refresh and load-more indicators are closed 1.5 seconds later, while the
                    // rows below update at once.
                    activity.mHandler.postDelayed(new Runnable(){

                        @Override
                        public void run() {
                            activity.lv_wyCard.onRefreshComplete();
                            activity.lv_wyCard.onLoadMoreComplete();
                        }
                    }, 1500);
                    activity.list.clear();
                    activity.list.addAll(activity.cardList);
                    activity.wuYouCardAdapter.notifyDataSetChanged();
                    // A fresh first page restarts paging, e.g. after a tab change while page 3 was
                    // showing.
                    activity.nowCurrentage = 1;

                    //总页数大于1时才允许加载更多
                    if (activity.CardData.getTotalPage() > 1) {
                        // Installed again on every page-1 result. With a total of 3 pages,
                        // load-more asks for page 2, then 3, and the next pull shows the no-more
                        // toast and stops the indicator.
                        activity.lv_wyCard.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

                            @Override
                            public void onLoadMore() {
                                if (activity.nowCurrentage >= activity.CardData.getTotalPage()) {
                                    Toast.makeText(activity.activity, "没有更多了！", Toast.LENGTH_SHORT).show();
                                    activity.lv_wyCard.onLoadMoreComplete();
                                } else {
                                    activity.nowCurrentage++;
                                    activity.getWuYouCard(activity.nowCurrentage);
                                }
                            }
                        });
                    }

                } else if(msg.what==10102){
                    activity.list.addAll(activity.cardList);
                    activity.wuYouCardAdapter.notifyDataSetChanged();
                    activity.lv_wyCard.onLoadMoreComplete();
                }
            }
        }

    }

    /**
     * Context handed to the HTTP callbacks, dialogs and toasts.
     */
    private Activity activity = this;
    private String type = null; //null 全部 / ElectronicCard / WuyouEntityCard
    private String groupBuyEnable = "F";//团购卡 T
    private String scopeList;
    /**
     * -1 on either limit means no price filter; an upperLimit of 10000 means no upper bound and is
     * never sent.
     */
    private int lowerLimit = -1;
    private int upperLimit = -1;
    /**
     * Set only when the launching intent's groupBuyActivity extra equals that same string;
     * initTopBar reads it to pick the title.
     */
    private String groupBuyActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wu_you_card);
        QMUIStatusBarHelper.translucent(this); //透明状态栏
        // initView must run before initTopBar, since it finds the topbar view and sets
        // groupBuyActivity, which the title depends on.
        initView();
        initTopBar();
        getWuYouBanner();

    }
    /*
   获取顶部数据
    */
    private void getWuYouBanner(){
        // The map stays empty: this request carries no filter values.
        Map<String, String> map = new HashMap<>();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travelcard.example/consume/consumeCardIndex.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // HttpUtil.detect picks the toast: a please-wait message when it returns true, a
                // check-your-network message otherwise.
                if (HttpUtil.detect(activity)) {
                    UIHelper.show(activity, "连接中，请稍后！");
                } else {
                    UIHelper.show(activity, "请检查你的网络");
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String result =jsonObject.getString("code");
                    // Any other code shows the server's message field as a long toast; a missing
                    // code or message key raises JSONException, which is only printed.
                    if (result != null && result.equals("200")) {
                        if (result.equals("200")) {
                            Gson gson = new Gson();
                            // throws if "data" is missing
                            jsonObject.getString("data");
                            WuYouCardBanner lvInfo = gson.fromJson(responseInfo.result,WuYouCardBanner.class);
                            // Kept for showPopForService, which builds the service popup from its
                            // screen types.
                            BannerData = lvInfo.getData();
                            Message message = new Message();
                            message.what = 1;
                            mHandler.sendMessage(message);
                        }
                    } else {
                        String message = jsonObject.getString("message");
                        Toaster.showLong(activity, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }
    /**
     * Adds a back button that finishes the activity, a white instructions button on the right, and
     * a title that depends on group-buy mode.
     */
    private void initTopBar() {
        topbar.addLeftImageButton(R.drawable.btn_back_white, 0)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        Button button = topbar.addRightTextButton("使用说明", 0);
        button.setTextColor(getResources().getColor(R.color.white));
        button.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        button.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Opens WebViewActivity with a title and a page address as extras, sliding in from
                // the right.
                Intent intent = new Intent(mContext,
                        WebViewActivity.class);
                intent.putExtra("title", "使用说明");
                intent.putExtra("webUrl", "http://wap.travelcard.example/html/mytour/indexExplain.html");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });
        topbar.setBackgroundColor(getResources().getColor(R.color.color_4e));
        if(groupBuyActivity!=null&&groupBuyActivity.equals("groupBuyActivity")) {
            topbar.setTitle("团购吾游卡").setTextColor(getResources().getColor(R.color.white));
        }else {
            topbar.setTitle("吾游卡").setTextColor(getResources().getColor(R.color.white));
        }
    }
    /*
    获取数据
     */
    private void getWuYouCard(int currentPage){

        Map<String,String> req=new HashMap<>();
        req.put("currentPage",currentPage+"");
        if(type!=null)
        req.put("type",type);
        // Only "T" is sent; the non-group-buy case is expressed by leaving the field out.
        if(groupBuyEnable!=null&&groupBuyEnable.equals("T"))
        req.put("groupBuyEnable",groupBuyEnable);
        if(lowerLimit!=-1)
            req.put("lowerLimit",lowerLimit+"");
        // 10000 is the open upper end chosen in the price popup, so it is dropped rather than
        // sent.
        if(upperLimit!=-1)
            if(upperLimit!=10000)
               req.put("upperLimit",upperLimit+"");
        // An empty scope string counts as no service filter.
        if(scopeList!=null&&!scopeList.equals(""))
            req.put("scopeList",scopeList);
        HttpUtils httpUtils = new HttpUtils();

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travelcard.example/consume/consumeCardList.htm", Utils.generateRequestParams(req), new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // The loading dialog is closed again in both onFailure and onSuccess.
                UIHelper.showLoadingDialog(activity, "加载中");
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (HttpUtil.detect(activity)) {
                    UIHelper.show(activity, "连接中，请稍后！");
                } else {
                    UIHelper.show(activity, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
                lv_wyCard.onRefreshComplete();
                // Rolls back the page count: if load-more had raised it from 2 to 3, it returns to
                // 2 so the next load-more requests page 3 again.
                if (currentPage > 1) {
                    nowCurrentage = currentPage - 1;
                    lv_wyCard.onLoadMoreComplete();
                }

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    String result =jsonObject.getString("code");
                    if (result != null && result.equals("200")) {
                        if (result.equals("200")) {
                            Gson gson = new Gson();
                            // throws if "data" is missing
                            jsonObject.getString("data");
                            WuYouCardBean lvInfo = gson.fromJson(responseInfo.result,WuYouCardBean.class);
                            CardData =lvInfo.getData();
                            // cardList now points at this page's items only; MyHandler decides
                            // whether they replace or extend list.
                            cardList = CardData.getItems();
                            // A page-1 reply replaces the rows and a later page is appended.
                            if (currentPage > 1) {
                                Message message = new Message();
                                message.what = 10102;
                                mHandler.sendMessage(message);

                            } else if (currentPage == 1) {
                                Message message = new Message();
                                message.what = 10101;
                                mHandler.sendMessage(message);
                            }
                        }
                    } else {
                        // A non-200 reply is handled like a network failure: indicators stop and a
                        // failed later page is rolled back before the message is shown.
                        lv_wyCard.onRefreshComplete();
                        if (currentPage > 1) {
                            nowCurrentage = currentPage - 1;
                            lv_wyCard.onLoadMoreComplete();
                        }
                        String message = jsonObject.getString("message");
                        Toaster.showLong(activity, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }



    /**
     * Looks up the views, binds the adapter, wires refresh, filters and tabs, and then adds the
     * tabs according to the launching intent.
     */
    private void initView() {
        drawableRightGreen = getResources().getDrawable(R.drawable.mp_jiantou_focus);
        drawableRightBlack = getResources().getDrawable(R.drawable.mp_jiantou_default);
        tl_select =  findViewById(R.id.tl_select);
        tv_choose_service = findViewById(R.id.tv_choose_service);
        ll_choose_service = findViewById(R.id.ll_choose_service);
        tv_choose_price =  findViewById(R.id.tv_choose_price);
        ll_choose_price = findViewById(R.id.ll_choose_price);
        lv_wyCard = findViewById(R.id.lv_wyCard);
        ll_choose_select = findViewById(R.id.ll_choose_select);
        rl_empty_view =findViewById(R.id.rl_empty_view);
        rb_recheck =findViewById(R.id.rb_recheck);
        topbar =findViewById(R.id.topbar);
        TextView tv_empty_text =findViewById(R.id.tv_empty_text);
        line = findViewById(R.id.view_underTab);
        wuYouCardAdapter = new WuYouCardAdapter(list,this);
        lv_wyCard.setAdapter(wuYouCardAdapter);
        // The empty view starts hidden; the list controls its visibility from then on.
        lv_wyCard.setEmptyView(rl_empty_view);
        rl_empty_view.setVisibility(View.GONE);
        // Runs on every layout pass, so the empty text follows the filters in effect whenever the
        // empty view is visible.
        ViewTreeObserver vto = rl_empty_view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if(rl_empty_view.isShown()) {
                    // Only when every filter is at its initial value is the list truly empty;
                    // otherwise a reset button is offered and the text says nothing matches the
                    // current conditions.
                    if(type==null&&groupBuyEnable.equals("F")&&scopeList==null&&lowerLimit==-1&&upperLimit==-1) {
                        rb_recheck.setVisibility(View.GONE);
                        tv_empty_text.setText("当前还没有吾游卡");
                    }else {
                        rb_recheck.setVisibility(View.VISIBLE);
                        tv_empty_text.setText("当前条件下没有吾游卡");
                    }
                }

            }
        });
        // Pull-down refresh always restarts from page 1.
        lv_wyCard.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            public void onRefresh() {
                isPullDown = true;
                nowCurrentage = 1;
                getWuYouCard(nowCurrentage);
            }
        });
        ll_choose_price.setOnClickListener(this);
        ll_choose_service.setOnClickListener(this);
        rb_recheck.setOnClickListener(this);
        // Registered before any tab is added, so it also sees the tabs created at the end of
        // initView.
        tl_select.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                if(tab.getText()!=null) {
                    String text = tab.getText().toString();
                    int positon =-1;
                    // Position comes from the tab text, not its index, so the group-buy tab maps
                    // to the group-buy case even when it is the only tab.
                    switch (text) {
                        case "全部":
                            positon=0;
                            break;
                        case "电子卡":
                            positon=1;
                            break;
                        case "团购卡":
                            positon=3;
                            break;
                        case "实体卡":
                            positon=2;
                            break;
                    }
                    // Each case sets both type and groupBuyEnable, so switching tabs never keeps
                    // the other tab's flag; text outside these four leaves -1 and sends nothing.
                    switch (positon) {
                        case 0:
                            type = null;
                            groupBuyEnable="F";
                            getWuYouCard(1);
                            break;
                        case 1:
                            type = "ElectronicCard";
                            groupBuyEnable="F";
                            getWuYouCard(1);
                            break;
                        case 2:
                            type = "WuyouEntityCard";
                            groupBuyEnable="F";
                            getWuYouCard(1);
                            break;
                        case 3:
                            type = null;
                            groupBuyEnable="T";
                            getWuYouCard(1);
                            break;
                    }
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }


        });
        Intent intent = getIntent();
        // Group-buy mode shows a single selected group-buy tab and hides the tab bar and its
        // underline, fixing groupBuyEnable at "T".
        if(intent!=null&&intent.getStringExtra("groupBuyActivity")!=null&&intent.getStringExtra("groupBuyActivity").equals("groupBuyActivity")){
            groupBuyActivity = intent.getStringExtra("groupBuyActivity");
            groupBuyEnable="T";
            tl_select.setVisibility(View.GONE);
            line.setVisibility(View.GONE);

            tl_select.addTab(tl_select.newTab().setText("团购卡"), true);
        }else{

            tl_select.addTab(tl_select.newTab().setText("全部"), true);
            tl_select.addTab(tl_select.newTab().setText("电子卡"));
            tl_select.addTab(tl_select.newTab().setText("实体卡"));
            tl_select.addTab(tl_select.newTab().setText("团购卡"));
        }


    }
    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onClick(View view) {
        // The two filter bars open their popups; the reset button clears the price and service
        // filters and their labels before reloading.
        switch (view.getId()) {
            case R.id.ll_choose_service:
                showPopForService();
                break;
            case R.id.ll_choose_price:
                showPopForPrice();
                break;
            case R.id.rb_recheck:
                tv_choose_price.setText("面额筛选");
                tv_choose_price.setTextColor(getResources().getColor(R.color.color_333));
                tv_choose_price.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightBlack, null);
                tv_choose_service.setText("可用服务筛选");
                tv_choose_service.setTextColor(getResources().getColor(R.color.color_333));
                tv_choose_service.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightBlack, null);
                scopeList =null;
                lowerLimit=-1;
                upperLimit=-1;
                // With the first tab already selected the reload is made here. Otherwise selecting
                // tab 0 lets onTabSelected reset type and groupBuyEnable and load page 1. In
                // group-buy mode tab 0 is the group-buy tab, so the flag stays "T".
                if(tl_select.getSelectedTabPosition()==0){
                    type =null;
                    getWuYouCard(1);
                }else {
                    tl_select.getTabAt(0).select();
                }
                break;
        }
    }

    /**
     * The price popup is created on first use, reused afterwards, and dropped below the filter
     * bar.
     */
    private void showPopForPrice() {
        if (popPriceCard == null) {
            popPriceCard = new PopupWindowPriceCard(this);
        }
        popPriceCard.showAsDropDown(ll_choose_select);
    }
    /**
     * Applies a price range, reloads page 1, closes the price popup if it is showing, and labels
     * the bar in the active colour and arrow.
     */
    public  void searchPrice(int lowerLimit,int upperLimit){
        this.lowerLimit = lowerLimit;
        this.upperLimit=upperLimit;
        getWuYouCard(1);
        if(popPriceCard!=null&&popPriceCard.isShowing())
            popPriceCard.dismiss();
        // Labels follow the bounds: 0 and 10000 show the no-limit text, 0 and 300 show ¥300 with
        // the below suffix, 200 and 10000 show ¥200 with the above suffix, and 200 and 500 show
        // ¥200-¥500.
        if(lowerLimit==0&&upperLimit==10000)
            tv_choose_price.setText("不限");
        else if(lowerLimit==0)
            tv_choose_price.setText("\u00a5"+upperLimit+"以下");
        else if(upperLimit==10000)
            tv_choose_price.setText("\u00a5"+lowerLimit+"以上");
        else
            tv_choose_price.setText("\u00a5"+lowerLimit+"-\u00a5"+upperLimit);
        tv_choose_price.setTextColor(getResources().getColor(R.color.color_4e));
        tv_choose_price.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightGreen, null);
    }
    /**
     * Returns without showing anything until BannerData and its screen types exist; once built,
     * the popup is reused and is not rebuilt from later banner data.
     */
    private void showPopForService() {
        if (popService== null) {
            if(BannerData==null||BannerData.getScreenType()==null)
            return;
            popService = new PopupWindowService(this,BannerData.getScreenType());
        }
        popService.showAsDropDown(ll_choose_select);
    }
    /**
     * Stores the scope and reloads page 1. A null scopeList leaves the label as it is, an empty
     * scopeName restores the default label, and any other name becomes the active label.
     */
    public  void  searchService(String scopeList,String scopeName){
        this.scopeList=scopeList;
        getWuYouCard(1);
        if(scopeList!=null) {
            if(scopeName.equals("")) {
                tv_choose_service.setText("可用服务筛选");
                tv_choose_service.setTextColor(getResources().getColor(R.color.color_333));
                tv_choose_service.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightBlack, null);
            }else {
                tv_choose_service.setText(scopeName);
                tv_choose_service.setTextColor(getResources().getColor(R.color.color_4e));
                tv_choose_service.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRightGreen, null);
            }
        }
    }

}
