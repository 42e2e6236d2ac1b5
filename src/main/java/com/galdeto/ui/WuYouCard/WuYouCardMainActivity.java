/*
 * Shows one consumption card's detail screen and lets the user pick face values, see the total,
 * buy or share the card. onCreate reads the card id from the Intent and posts the detail request.
 * That request's success callback starts the recommendation request, and each callback stores its
 * parsed result on the activity and sends MyHandler a message (what 1 for detail, 2 for
 * recommendations) to fill the views. The buy popup edits the shared addlist and then calls
 * addlist(), which recomputes the total and the group-buy discount and rebuilds detaillist. The
 * detail popup and the Intent built in jumpToBuy both read those lists.
 */
package com.galdeto.ui.WuYouCard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidkun.xtablayout.XTabLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.galdeto.adapter.LocalImageHolderView;
import com.galdeto.base.BaseActivity;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 五幽卡主页面
 */
public class WuYouCardMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Views of the main layout, bound in initView; onCreate must call initView before any method
     * that touches them.
     */
    private RelativeLayout rl_recommend,rl_price,rltHead1;
    private ImageView ivBack,ivShare;
    private HorizontalScrollView my_hsv;
    private LinearLayout ll_gallery,ll_bottom,ll_gift;
    private ConvenientBanner convenientBanner;
    private TextView tvPicNum,tv_card_name,tv_card_type,tv_use_type,tv,
            tv_detail,tv_detail1,tv_gift_name,tv_choosed_spec,tv_head_price,tv_price,tv_original_price;
    /**
     * tv_discount_info shows the card's discount name and is hidden when there is none; rb_buy
     * either buys or opens the buy popup, depending on the current total.
     */
    private QMUIRoundButton tv_discount_info,rb_buy;
    private RecyclerView rv_choose;
    /**
     * Both popups are built lazily on first show and reused, so the views found inside them stay
     * in fields for later updates.
     */
    private PopupWindow popupWindowBuy;
    private PopupWindow popupWindowDetail;
    private RelativeLayout rltPicNum;
    private WebView wb_detail;
    private ImageView ivWeChat,ivQQ,ivWeChatFriend,ivcopy,ivface;
    private RelativeLayout rltWeiXin,rltQQ,rltWeChatFriend,rltCopy,rltFaceToFace,rltShowShare,rltHideShare,rltShare;
    /**
     * Self reference used inside the anonymous callbacks and listeners, where a bare this would
     * point at the inner object.
     */
    private WuYouCardMainActivity activity = this;
    /**
     * Tab bar inside the buy popup; it stays null until showPopForBuy first builds the popup, and
     * jumpToBuy checks for that before reading the selected tab.
     */
    private XTabLayout tl_select;
    /**
     * Receives the parsed network results as messages: what 1 fills the card details, what 2 fills
     * the recommendation strip.
     */
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Price labels inside the popups; they are assigned only when the matching popup is first
     * built.
     */
    private TextView tv_pop_price,tv_price_pop,tv_price_detail;

    /**
     * Rows shown in the detail popup and sent to the buy screen: addlist() clears it and refills
     * it with the chosen entries plus, when group-buy applies, one extra "discount" row.
     */
    private List<WuYouCardAdd> detaillist = new ArrayList<>();
    /**
     * Card id taken from the launching Intent; -1 means the extra was absent.
     */
    private int consumeCardId;

    /**
     * Order matters: initView binds the views that initData then configures, and the loading
     * dialog opened here is closed by the request callbacks, on a failure of either request or on
     * a response to the recommendation request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wu_you_card_main);
        QMUIStatusBarHelper.translucent(this);
        initView();
        initData();

        UIHelper.showLoadingDialog(WuYouCardMainActivity.this, "加载中...");
        getWuYouCard();

    }

    /**
     * Sets up the two-column grid of chosen entries and reads the card id, then loads the HTML
     * detail page for that id into the embedded WebView.
     */
    private void initData() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv_choose.setLayoutManager(layoutManager);
        // The adapter keeps the addlist instance, so later code changes that same list in place
        // and then notifies the adapter instead of replacing the list.
        chooseTypeAdapter = new ChooseTypeAdapter(R.layout.choose_type_item,addlist,"WuYouCardMainActivity");
        rv_choose.setAdapter(chooseTypeAdapter);

        Intent intent = getIntent();
        // When the extra is missing this stays -1; getWuYouCard then omits the id, but the WebView
        // URL below still appends -1.
        consumeCardId = intent.getIntExtra("consumeCardId",-1);

        //加载五幽卡详情H5
        initWebViewNoTitle(wb_detail, this);
        wb_detail.loadUrl("https://wap.tripcard.example/html/mytour/indexDetails.html?consumeCardId="+consumeCardId);
    }

    //获取热门推荐数据
    private void getHotRecommend() {
        Map<String, String> reqData = new HashMap<String, String>();
        reqData.put("limit","20");//获取几个数据
        reqData.put("reqParam","1");
       final HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.tripcard.example/consume/consumeCardList.htm",Utils.generateRequestParams(reqData), new RequestCallBack<String>() {
            @Override
            public void onStart() {}

            @Override
            public void onFailure(HttpException e, String s) {
                // The failure message depends on whether HttpUtil.detect reports a network
                // connection: a "still connecting" text when it does, a "check your network" text
                // when it does not.
                if (HttpUtil.detect(activity)) {
                    UIHelper.show(activity, "连接中，请稍后！");
                } else {
                    UIHelper.show(activity, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    // The JSONObject is used only to read code and message; Gson parses the same
                    // body text again into the typed bean.
                    JSONObject object = new JSONObject(responseInfo.result);
                    //请求的返回码
                    String code = object.getString("code");
                    if (code != null && code.equals("200")) {//请求成功
                        if (code.equals("200")) {
                            Gson gson = new Gson();
                            String data = object.getString("data");
                            // cardList is assigned before the message is sent, because the handler
                            // reads activity.cardList instead of anything carried in the message.
                            WuYouCardBean jsonBean = gson.fromJson(responseInfo.result,WuYouCardBean.class);
                            cardList = jsonBean.getData().getItems();
                            Message msg = new Message();
                            msg.what = 2;
                            mHandler.sendMessage(msg);
                        }

                    } else {
                        String msg = object.getString("message");
                        Toaster.showLong(WuYouCardMainActivity.this.activity, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取五幽卡详情
    private void getWuYouCard() {
        Map<String, String> reqData = new HashMap<String, String>();
        // With no id from the Intent the request goes out with no consumeCardId parameter.
        if(consumeCardId!=-1)
            reqData.put("consumeCardId",consumeCardId+"");
        final HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.tripcard.example/consume/consumeCardDetail.htm",Utils.generateRequestParams(reqData), new RequestCallBack<String>() {
            @Override
            public void onStart() {}

            @Override
            public void onFailure(HttpException e, String s) {
                if (HttpUtil.detect(activity)) {
                    UIHelper.show(activity, "连接中，请稍后！");
                } else {
                    UIHelper.show(activity, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Started on every HTTP success, before the code is checked, so the recommendation
                // strip loads, and the dialog closes, even when the detail response carries an
                // error code.
                getHotRecommend();

                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    //请求的返回码
                    String code = object.getString("code");
                    if (code != null && code.equals("200")) {//请求成功
                        if (code.equals("200")) {
                            Gson gson = new Gson();
                            String data = object.getString("data");
                            // The whole response is mapped to WuYouCardMainBean and only its data
                            // part is kept; cardData stays null until this line runs, which is why
                            // other handlers check it.
                            WuYouCardMainBean jsonBean = gson.fromJson(responseInfo.result,WuYouCardMainBean.class);
                            cardData = jsonBean.getData();
                            Message msg = new Message();
                            msg.what = 1;
                            mHandler.sendMessage(msg);

                        }else {
                            UIHelper.show(activity,object.getString("message"));
                        }

                    } else {
                        String msg = object.getString("message");
                        // A non-200 code shows the server's message text for a long time and
                        // leaves every detail view unfilled.
                        Toaster.showLong(WuYouCardMainActivity.this.activity, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Static, with only a weak reference to the activity, so a queued message does not keep a
     * finished screen alive; if the activity has already been collected the message is dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<Activity> mActivity;

        private MyHandler(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast is valid only because the constructor is given a WuYouCardMainActivity in
            // the mHandler field.
            WuYouCardMainActivity activity = (WuYouCardMainActivity) mActivity.get();
            if (activity != null) {
                if (msg.what == 1) {
                    //ConvenientBanner
                    List<String> picList = new ArrayList<>();
                    // Uses the gallery pictures when there are any, and otherwise the card's
                    // single main image, so the banner list holds at least one entry.
                    if(activity.cardData.getPics()!=null && activity.cardData.getPics().size()>0)
                        picList.addAll(activity.cardData.getPics());
                    else
                        picList.add(activity.cardData.getConsumeCard().getMainUrl());

                    // Starts automatic paging with a 3000 ms interval between pages.
                    activity.convenientBanner.startTurning(3000);
                    //初始化convenientBanner
                    activity.convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                        @Override
                        public LocalImageHolderView createHolder() {
                            return new LocalImageHolderView();
                        }
                    }, picList);

                    activity.convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels){
                        }

                        @Override
                        public void onPageSelected (int position){
                        }

                        @Override
                        public void onPageScrollStateChanged (int state){
                            // The counter is refreshed on scroll state changes from the current
                            // item, one-based: the third of five pictures gives "3/5".
                            activity.tvPicNum.setText((activity.convenientBanner.getCurrentItem() + 1) + "/" + picList.size());
                        }
                    });
                    // Sets the counter before the first swipe, for example "1/4" for four
                    // pictures.
                    activity.tvPicNum.setText((activity.convenientBanner.getCurrentItem() + 1) + "/" + picList.size());


                    if(activity.cardData.getConsumeCard().getName()!=null){
                        activity.tv_card_name.setText(activity.cardData.getConsumeCard().getName());
                    }

                    // The card type label follows which lists are non-empty: both give a combined
                    // label, only the entity list gives the entity label, only the electronic list
                    // gives the electronic label, and with both empty the layout's text is kept.
                    // showPopForBuy applies the same rule when it builds its tabs.
                    if(activity.cardData.getElectronicCardList()!=null && activity.cardData.getElectronicCardList().size()>0 &&
                            activity.cardData.getWuyouEntityCardList()!=null && activity.cardData.getWuyouEntityCardList().size()>0){
                        activity.tv_card_type.setText("实体卡 | 电子卡");
                    }else if((activity.cardData.getElectronicCardList()==null || activity.cardData.getElectronicCardList().size()==0) &&
                            activity.cardData.getWuyouEntityCardList()!=null && activity.cardData.getWuyouEntityCardList().size()>0){
                        activity.tv_card_type.setText("实体卡");
                    }else if((activity.cardData.getElectronicCardList()!=null && activity.cardData.getElectronicCardList().size()>0) &&
                            (activity.cardData.getWuyouEntityCardList()==null || activity.cardData.getWuyouEntityCardList().size()==0)){
                        activity.tv_card_type.setText("电子卡");
                    }

                    if(activity.cardData.getConsumeCard().getScopeList()!=null  && activity.cardData.getConsumeCard().getScopeList().size()>0){
                        // Joins the scope names with the ideographic comma, so the list [A, B] is
                        // shown as "A、B".
                        String useType = TextUtils.join("、", activity.cardData.getConsumeCard().getScopeList());
                        activity.tv_use_type.setText(useType);
                    }

                    // The discount badge is visible only when the card has a discount name.
                    if(activity.cardData.getConsumeCard().getDisCountName()!=null){
                        activity.tv_discount_info.setText(activity.cardData.getConsumeCard().getDisCountName());
                        activity.tv_discount_info.setVisibility(View.VISIBLE);
                    }else {
                        activity.tv_discount_info.setVisibility(View.GONE);
                    }

                    // Builds the header price range with a smaller currency sign: a lower limit of
                    // "100" and an upper limit of "500" give ¥100-500/张; nothing is set unless
                    // both limits are present.
                    if(activity.cardData.getConsumeCard().getLowerLimit()!=null && activity.cardData.getConsumeCard().getUpperLimit()!=null){
                        activity.tv_head_price.setText(Html.fromHtml("<small>"+"¥"+"</small>"+activity.cardData.getConsumeCard().getLowerLimit()+"-"+activity.cardData.getConsumeCard().getUpperLimit()+"/张"));
                    }

                } else if (msg.what == 2) {

                    // Inflates one tile per recommended card into ll_gallery; each tile's click
                    // listener reads the item through the captured position.
                    for(int i=0;i<activity.cardList.size();i++){
                        View view  = LayoutInflater.from(activity).inflate(R.layout.wycard_recommend_item, activity.ll_gallery, false);
                        TextView tv_recommend = (TextView) view.findViewById(R.id.tv_recommend);
                        ImageView iv_recommend = (ImageView) view.findViewById(R.id.iv_recommend);
                        LinearLayout ll_recommend = (LinearLayout) view.findViewById(R.id.ll_recommend);

                        if(activity.cardList.get(i).getName()!=null)
                            tv_recommend.setText(activity.cardList.get(i).getName());

                        // Skips the image load once the activity is destroyed, since Glide refuses
                        // to start a load for a destroyed activity.
                        if(activity.cardList.get(i).getMainUrl()!=null && !activity.isDestroyed())
                            Glide.with(activity).load(activity.cardList.get(i).getMainUrl()).into(iv_recommend);
                        final int position = i;
                        ll_recommend.setTag(i);
                        ll_recommend.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //做跳转处理 Intent
                                Intent intent=new Intent(activity,WuYouCardMainActivity.class);
                                // Opens a new instance of this same screen for the clicked card,
                                // so each recommendation tap adds another screen to the back
                                // stack.
                                intent.putExtra("consumeCardId",activity.cardList.get(position).getConsumeCardId());
                                activity.startActivity(intent);
                            }
                        });
                        // The card being shown is inflated but never added, so a screen does not
                        // recommend itself.
                        if(activity.consumeCardId!=activity.cardList.get(i).getConsumeCardId())
                            activity.ll_gallery.addView(view);
                    }
                    // When no tile was added, for example because the only recommendation was this
                    // card, the scroll strip and its heading are hidden.
                    if(activity.ll_gallery.getChildCount()>0){
                    }else {
                        activity.my_hsv.setVisibility(View.GONE);
                        activity.rl_recommend.setVisibility(View.GONE);
                    }

                }
            }
        }
    }
    /**
     * Binds every view of the main layout and routes the clickable ones to onClick.
     */
    private void initView(){
        rl_recommend = (RelativeLayout) findViewById(R.id.rl_recommend);
        my_hsv = (HorizontalScrollView) findViewById(R.id.my_hsv);
        convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        tvPicNum = (TextView) findViewById(R.id.tvPicNum);
        rltPicNum = (RelativeLayout) findViewById(R.id.rltPicNum);
        tv_card_name = (TextView) findViewById(R.id.tv_card_name);
        tv_card_type = (TextView) findViewById(R.id.tv_card_type);
        tv_discount_info = (QMUIRoundButton) findViewById(R.id.tv_discount_info);
        tv_gift_name = (TextView) findViewById(R.id.tv_gift_name);
        ll_gift = (LinearLayout) findViewById(R.id.ll_gift);
        tv_choosed_spec = (TextView) findViewById(R.id.tv_choosed_spec);
        tv_head_price = (TextView) findViewById(R.id.tv_head_price);
        rl_price = (RelativeLayout) findViewById(R.id.rl_price);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivShare = (ImageView) findViewById(R.id.ivShare);
        rltHead1 = (RelativeLayout) findViewById(R.id.rltHead1);

        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        rb_buy = (QMUIRoundButton) findViewById(R.id.rb_buy);
        tv = (TextView) findViewById(R.id.tv);

        ivWeChat = (ImageView) findViewById(R.id.ivWeChat);
        rltWeiXin = (RelativeLayout) findViewById(R.id.rltWeiXin);
        ivQQ = (ImageView) findViewById(R.id.ivQQ);
        rltCopy = (RelativeLayout) findViewById(R.id.rltCopy);
        ivWeChatFriend = (ImageView) findViewById(R.id.ivWeChatFriend);
        rltWeChatFriend = (RelativeLayout) findViewById(R.id.rltWeChatFriend);
        ivcopy = (ImageView) findViewById(R.id.ivcopy);
        rltQQ = (RelativeLayout) findViewById(R.id.rltQQ);
        ivface = (ImageView) findViewById(R.id.ivface);
        rltFaceToFace = (RelativeLayout) findViewById(R.id.rltFaceToFace);
        rltShowShare = (RelativeLayout) findViewById(R.id.rltShowShare);
        rltHideShare = (RelativeLayout) findViewById(R.id.rltHideShare);
        rltShare = (RelativeLayout) findViewById(R.id.rltShare);
        ll_gallery = (LinearLayout) findViewById(R.id.ll_gallery);

        wb_detail = (WebView) findViewById(R.id.wb_detail);

        TextView tv_explain = (TextView) findViewById(R.id.tv_explain);

        rb_buy.setOnClickListener(this);
        tv_detail.setOnClickListener(this);
        rl_price.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        rltHideShare.setOnClickListener(this);
        rltWeiXin.setOnClickListener(this);
        rltQQ.setOnClickListener(this);
        rltWeChatFriend.setOnClickListener(this);
        rltCopy.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // The usage-notes label is wired only here and is kept as a local, because nothing else
        // needs it.
        tv_explain.setOnClickListener(this);

        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tv_use_type = (TextView) findViewById(R.id.tv_use_type);
        rv_choose = (RecyclerView) findViewById(R.id.rv_choose);
        tv_original_price = (TextView) findViewById(R.id.tv_original_price);
        // Draws the pre-discount total crossed out; addlist() fills it only when the group-buy
        // discount applies.
        tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Any touch on the grid of chosen entries opens the buy popup. Returning false leaves the
        // event to the RecyclerView itself.
        rv_choose.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                showPopForBuy();
                return false;
            }
        });
    }

    /**
     * Share outcome handler shared by every share action: success hides the share panel, while an
     * error or a cancel only shows a toast and leaves the panel open.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);
            rltShare.setVisibility(View.GONE);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext," 分享失败啦", Toast.LENGTH_SHORT).show();
            if(t!=null){
                System.out.println("=============throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext," 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Dispatches clicks by view id for the buttons registered in initView.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivShare:
                rltShare.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_buy:
                // With no total yet ("0" or empty) the buy button opens the chooser popup instead
                // of trying to buy.
                if(tv_price.getText().toString().equals("0")|| tv_price.getText().toString().equals("")){
                    showPopForBuy();
                }else
                    jumpToBuy();
                break;
            case R.id.rl_price:
                showPopForBuy();
                break;
            case R.id.rltCopy:
                // The copy action needs both the detail data and its share data; if either is
                // missing it returns silently and the share panel stays open.
                if(Utils.isNull(cardData))
                    return;
                if(Utils.isNull(cardData.getShareVo()))
                    return;
                rltShare.setVisibility(View.GONE);
               ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the share URL to the clipboard through the older text-based
                // ClipboardManager API.
                cmb.setText(cardData.getShareVo().getUrl());
                Toast.makeText(this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
                break;
            case R.id.rltHideShare:
                rltShare.setVisibility(View.GONE);
                break;
            case R.id.rltQQ:
                if(Utils.isNull(cardData))
                    return;
                if(Utils.isNull(cardData.getShareVo()))
                    return;
               // Picks one of four share forms: the desc text is attached only when Utils.isNull
               // does not flag it, and the icon is attached as a UMImage only when the icon URL is
               // not flagged. Title and target URL are sent in every form.
               if(Utils.isNull(cardData.getShareVo().getDesc())){
                   //图文分享
                   if(Utils.isNull(cardData.getShareVo().getIconUrl()))//分享链接
                       new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                               .withTitle(cardData.getShareVo().getTitle())
                               .withTargetUrl(cardData.getShareVo().getUrl())
                               .setCallback(umShareListener)
                               .share();
                   else//分享链接和图片
                       new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                               .withTitle(cardData.getShareVo().getTitle())
                               .withMedia(new UMImage(WuYouCardMainActivity.this, cardData.getShareVo().getIconUrl()))
                               .withTargetUrl(cardData.getShareVo().getUrl())
                               .setCallback(umShareListener)
                               .share();
               }else {//简介分享
                   //图文分享
                   if(Utils.isNull(cardData.getShareVo().getIconUrl())){
                       //分享链接
                       new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                               .withTitle(cardData.getShareVo().getTitle())
                               .withTargetUrl(cardData.getShareVo().getUrl())
                               .withText(cardData.getShareVo().getDesc())
                               .setCallback(umShareListener)
                               .share();
                   }

                   else
                       //分享链接和图片
                       new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                               .withTitle(cardData.getShareVo().getTitle())
                               .withText(cardData.getShareVo().getDesc())
                               .withMedia(new UMImage(WuYouCardMainActivity.this, cardData.getShareVo().getIconUrl()))
                               .withTargetUrl(cardData.getShareVo().getUrl())
                               .setCallback(umShareListener)
                               .share();
               }
                break;
            case R.id.rltWeChatFriend:
                // The app-installed check runs before the data checks, so without the app a toast
                // is shown even when there is nothing to share.
                if(!Utils.isWeixinAvilible(WuYouCardMainActivity.this)) {
                    showToast("您手机还未曾安装微信");
                    return;
                }
                if(Utils.isNull(cardData))
                    return;
                if(Utils.isNull(cardData.getShareVo()))
                    return;
                // Same four-way choice as the SHARE_MEDIA.QQ case, sent to
                // SHARE_MEDIA.WEIXIN_CIRCLE.
                if(Utils.isNull(cardData.getShareVo().getDesc())){
                    //图文分享
                    if(Utils.isNull(cardData.getShareVo().getIconUrl())){
                        //分享链接
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(cardData.getShareVo().getTitle())
                                .withTargetUrl(cardData.getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                    }
                    else
                        //分享链接和图片
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(cardData.getShareVo().getTitle())
                                .withMedia(new UMImage(WuYouCardMainActivity.this, cardData.getShareVo().getIconUrl()))
                                .withTargetUrl(cardData.getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                }else {//简介分享
                    //图文分享
                    if(Utils.isNull(cardData.getShareVo().getIconUrl())){
                        //分享链接
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(cardData.getShareVo().getTitle())
                                .withTargetUrl(cardData.getShareVo().getUrl())
                                .withText(cardData.getShareVo().getDesc())
                                .setCallback(umShareListener)
                                .share();
                    }

                    else
                        //分享链接和图片
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(cardData.getShareVo().getTitle())
                                .withText(cardData.getShareVo().getDesc())
                                .withMedia(new UMImage(WuYouCardMainActivity.this, cardData.getShareVo().getIconUrl()))
                                .withTargetUrl(cardData.getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                }
                break;
            case R.id.rltWeiXin:
                // Same install check and four-way choice, sent to SHARE_MEDIA.WEIXIN.
                if(!Utils.isWeixinAvilible(WuYouCardMainActivity.this)) {
                    showToast("您手机还未曾安装微信");
                    return;
                }
                if(Utils.isNull(cardData))
                    return;
                if(Utils.isNull(cardData.getShareVo()))
                    return;
                if(Utils.isNull(cardData.getShareVo().getDesc())){
                    //图文分享
                    if(Utils.isNull(cardData.getShareVo().getIconUrl()))
                    {
                        //分享链接
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(cardData.getShareVo().getTitle())
                                .withTargetUrl(cardData.getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                    }
                    else
                        //分享链接和图片
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(cardData.getShareVo().getTitle())
                                .withMedia(new UMImage(WuYouCardMainActivity.this, cardData.getShareVo().getIconUrl()))
                                .withTargetUrl(cardData.getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                }else {//简介分享
                    //图文分享
                    if(Utils.isNull(cardData.getShareVo().getIconUrl())){
                        //分享链接
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(cardData.getShareVo().getTitle())
                                .withTargetUrl(cardData.getShareVo().getUrl())
                                .withText(cardData.getShareVo().getDesc())
                                .setCallback(umShareListener)
                                .share();
                    }

                    else
                        //分享链接和图片
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(cardData.getShareVo().getTitle())
                                .withText(cardData.getShareVo().getDesc())
                                .withMedia(new UMImage(WuYouCardMainActivity.this, cardData.getShareVo().getIconUrl()))
                                .withTargetUrl(cardData.getShareVo().getUrl())
                                .setCallback(umShareListener)
                                .share();
                }
                break;
            case R.id.tv_detail:
                //打开详情
                if(tv_price.getText().toString().equals("0"))
                    Toast.makeText(this, "请先选择面值和张数", Toast.LENGTH_SHORT).show();
                else {
                    showPopForDetail();

                }
                break;
            case R.id.tv_explain:
                //使用说明
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title","使用说明");
                intent.putExtra("webUrl", "https://wap.tripcard.example/html/mytour/indexExplain.html");
                startActivity(intent);
                this.overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
                break;
        }
    }

    /**
     * Created together with the detail popup and then only notified, since it keeps the detaillist
     * instance that addlist() refills.
     */
    private ChooseDetailAdapter chooseDetailAdapter;
    /**
     * Builds the detail popup once, listing detaillist under the card's name. Later calls only
     * refresh the list. Each show copies the current total into both popup price labels, dims the
     * screen and shows the popup. Callers reach it only with a non-"0" total, which addlist()
     * produces only after cardData is loaded.
     */
    private void showPopForDetail(){
        if(popupWindowDetail == null){
            View view = LayoutInflater.from(this).inflate(R.layout.popwindow_wycard_detail, null);

            ListView lv_detail = (ListView) view.findViewById(R.id.lv_detail);
            tv_price_pop = (TextView) view.findViewById(R.id.tv_price_pop);
            tv_price_detail = (TextView) view.findViewById(R.id.tv_price);
            QMUIRoundButton rb_buy = (QMUIRoundButton) view.findViewById(R.id.rb_buy);
            TextView tv_detail = (TextView) view.findViewById(R.id.tv_detail);

            chooseDetailAdapter = new ChooseDetailAdapter(detaillist,cardData.getConsumeCard().getName());
            lv_detail.setAdapter(chooseDetailAdapter);

            // The popup covers the whole window; its content view handles taps above the panel
            // itself.
            popupWindowDetail = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            popupWindowDetail.setFocusable(true);
            popupWindowDetail.setBackgroundDrawable(new BitmapDrawable());
            popupWindowDetail.setOutsideTouchable(true);
            popupWindowDetail.setTouchable(true);

            popupWindowDetail.setAnimationStyle(R.style.AnimBottom);
            fitPopupWindowOverStatusBar(popupWindowDetail,true);

            // Closes the popup when a touch on the full-screen root is released above the top of
            // pop_layout: with pop_layout's top at 800 px, a release at y = 300 dismisses it and a
            // release at y = 900 does not. Returning true consumes every touch that reaches the
            // root.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    View popupView = view.findViewById(R.id.pop_layout);

                    int height = popupView.getTop();

                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            popupWindowDetail.dismiss();
                        }
                    }

                    return true;
                }
            });
            //popupWindow消失屏幕变为不透明
            popupWindowDetail.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    DisplayUtil.bgAlpha(activity, 1f);
                }
            });
            // The detail label inside the popup closes it, so the same label acts as a toggle.
            tv_detail.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    popupWindowDetail.dismiss();
                }
            });
            rb_buy.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    jumpToBuy();
                }
            });
        }else
            chooseDetailAdapter.notifyDataSetChanged();

        // Copied on every show, so the labels follow the latest total computed by addlist().
        tv_price_pop.setText(tv_price.getText().toString());
        tv_price_detail.setText(tv_price.getText().toString());

        DisplayUtil.bgAlpha(activity, 0.5f);
        // Anchored to the bottom bar's window with bottom gravity, so the slide-in animation
        // starts from the bottom of the screen.
        popupWindowDetail.showAtLocation(ll_bottom, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Starts the purchase screen only when a non-zero total exists and isLogin() returns true. The
     * Intent carries the card data, the displayed labels, the chosen entries, the detail rows, the
     * totals and the card id.
     */
    private void jumpToBuy(){
        if(!tv_price.getText().toString().equals("0") && !tv_price.getText().toString().equals("")){
            if(isLogin()){
                Intent intent;
                intent = new Intent(WuYouCardMainActivity.this, WuYouCardBuyActivity.class);
                intent.putExtra("mainUrl",cardData.getConsumeCard().getMainUrl());
                intent.putExtra("name", cardData.getConsumeCard().getName());
                intent.putExtra("cardType",tv_card_type.getText().toString().trim());
                intent.putExtra("useType",tv_use_type.getText().toString().trim());
                // The ArrayList instances are passed as Serializable extras, so every element has
                // to be serializable for the Intent to be written.
                intent.putExtra("addlist",(Serializable) addlist);
                intent.putExtra("detaillist",(Serializable) detaillist);
                intent.putExtra("price",tv_price.getText().toString().trim());
                intent.putExtra("cardData",cardData);
                intent.putExtra("purchaseAmount",cardData.getConsumeCard().getPurchaseAmount());
                intent.putExtra("originalPrice",tv_original_price.getText().toString().trim());
                intent.putExtra("discountName",cardData.getConsumeCard().getDisCountName());
                intent.putExtra("consumeCardId",consumeCardId);

                // buyType comes from the tab selected in the buy popup; if that popup was never
                // built, tl_select is null and no buyType extra is added.
                if(tl_select!=null && tl_select.getTabAt(tl_select.getSelectedTabPosition())!=null){
                    if(tl_select.getTabAt(tl_select.getSelectedTabPosition()).getText().toString().trim().equals("电子卡")){
                        intent.putExtra("buyType","ElectronicCard");
                    }else if(tl_select.getTabAt(tl_select.getSelectedTabPosition()).getText().toString().trim().equals("实体卡")){
                        intent.putExtra("buyType","WuyouEntityCard");
                    }
                }
                startActivity(intent);
            }

        }else {
            Toast.makeText(this, "请先选择金额和数量", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Builds the buy popup once: the tab bar chooses between electronic and entity denominations,
     * a list header holds the group-buy hint and the custom-amount inputs, and a confirm button
     * adds or resets the custom entry. Every change goes through addlist(). Each call then dims
     * the screen and shows the popup.
     */
    private void showPopForBuy(){
        if(popupWindowBuy == null){
            View view = LayoutInflater.from(this).inflate(R.layout.popwindow_wycard_buy, null);

            ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
            tl_select = (XTabLayout) view.findViewById(R.id.tl_select);
            QMUIRoundButton rb_buy = (QMUIRoundButton) view.findViewById(R.id.rb_buy);
            TextView tv_select = (TextView) view.findViewById(R.id.tv_select);
            ListView lv_card_price_num = (ListView) view.findViewById(R.id.lv_card_price_num);
            tv_detail1 = (TextView) view.findViewById(R.id.tv_detail);

            tv_pop_price = (TextView) view.findViewById(R.id.tv_price);

            View view1 = LayoutInflater.from(this).inflate(R.layout.popwindow_wycard_buy_head, null);
            final TextView tv_more_discount = (TextView) view1.findViewById(R.id.tv_more_discount);
            final EditText et_price = (EditText) view1.findViewById(R.id.et_price);
            final EditText et_num = (EditText) view1.findViewById(R.id.et_num);
            final QMUIRoundButton qb_confirm = (QMUIRoundButton) view1.findViewById(R.id.qb_confirm);
            final LinearLayout ll_custom_price = (LinearLayout) view1.findViewById(R.id.ll_custom_price);
            // The header is added before setAdapter, as ListView requires for header views on
            // older platform versions.
            lv_card_price_num.addHeaderView(view1);
            // Raw backing list for the denomination adapter; tab changes clear and refill it with
            // the chosen card kind's entries.
            final List list = new ArrayList();

            lv_card_price_num.setAdapter(new WuYouCardPopAdapter(list,activity,addlist));

            // Registered before the tabs below are added, because addTab with true selects the new
            // tab and the selection has to fill the list.
            tl_select.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(XTabLayout.Tab tab) {
                    // Switching to the electronic tab replaces the list contents, builds a fresh
                    // adapter on the same addlist and refreshes the group-buy hint and the
                    // custom-amount row.
                    if(tab.getText()!=null && tab.getText().toString().equals("电子卡")){
                        list.clear();
                        list.addAll(cardData.getElectronicCardList());
                        lv_card_price_num.setAdapter(new WuYouCardPopAdapter(list,activity,addlist));

                        // The hint shows, for example, an amount of 1000 and a discount of 8 as a
                        // 1000-yuan threshold for 8折; if group-buy is on but the amount is null or
                        // the discount is 0, the hint's visibility is left unchanged.
                        if(cardData.getConsumeCard().getGroupBuyEnable()!=null && cardData.getConsumeCard().getGroupBuyEnable().equals("T")){
                            if(cardData.getConsumeCard().getPurchaseAmount()!=null && cardData.getConsumeCard().getPurchaseDiscount()!=0){
                                String discount = "<font color='#4ebbc0'>"+Utils.getDoubleString(cardData.getConsumeCard().getPurchaseDiscount())+"折"+"<font/>";
                                String amount = "<font color='#4ebbc0'>"+cardData.getConsumeCard().getPurchaseAmount()+"<font/>";
                                tv_more_discount.setText(Html.fromHtml("购卡总金额达"+amount+"可享"+discount+"团购优惠"));
                                tv_more_discount.setVisibility(View.VISIBLE);
                            }
                        }else {
                            tv_more_discount.setVisibility(View.GONE);
                        }

                        // Custom amounts are offered only when customEnable is "T" and customStock
                        // is above zero.
                        if(cardData.getConsumeCard().getCustomEnable()!=null && cardData.getConsumeCard().getCustomEnable().equals("T") && cardData.getConsumeCard().getCustomStock()>0){
                            ll_custom_price.setVisibility(View.VISIBLE);

                        }else {
                            ll_custom_price.setVisibility(View.GONE);
                        }
                        // A tab change drops all chosen entries and custom input; addlist() with
                        // an empty list then resets the totals to "0".
                        et_num.setText("");
                        et_price.setText("");
                        addlist.clear();
                        activity.addlist(addlist);

                    }else if(tab.getText()!=null && tab.getText().toString().equals("实体卡")){
                        list.clear();
                        list.addAll(cardData.getWuyouEntityCardList());
                        lv_card_price_num.setAdapter(new WuYouCardPopAdapter(list,activity,addlist));

                        if(cardData.getConsumeCard().getGroupBuyEnable()!=null && cardData.getConsumeCard().getGroupBuyEnable().equals("T")){
                            if(cardData.getConsumeCard().getPurchaseAmount()!=null && cardData.getConsumeCard().getPurchaseDiscount()!=0){
                                String discount = "<font color='#4ebbc0'>"+Utils.getDoubleString(cardData.getConsumeCard().getPurchaseDiscount())+"折"+"<font/>";
                                String amount = "<font color='#4ebbc0'>"+cardData.getConsumeCard().getPurchaseAmount()+"<font/>";
                                tv_more_discount.setText(Html.fromHtml("购卡总金额达"+amount+"可享"+discount+"团购优惠"));
                                tv_more_discount.setVisibility(View.VISIBLE);
                            }
                        }else {
                            tv_more_discount.setVisibility(View.GONE);
                        }

                        if(cardData.getConsumeCard().getCustomEnable()!=null && cardData.getConsumeCard().getCustomEnable().equals("T") && cardData.getConsumeCard().getCustomStock()>0){
                            ll_custom_price.setVisibility(View.VISIBLE);

                        }else {
                            ll_custom_price.setVisibility(View.GONE);
                        }
                        et_num.setText("");
                        et_price.setText("");
                        addlist.clear();
                        activity.addlist(addlist);
                    }
                }

                @Override
                public void onTabUnselected(XTabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(XTabLayout.Tab tab) {

                }
            });

            // Without detail data the method returns here: popupWindowBuy stays null, nothing is
            // shown, and the next call inflates all the views again.
            if(cardData == null)
                return;
            // Tabs follow the same rule as the card type label: both kinds give two tabs with
            // electronic preselected, and a single kind gives one selected tab whose bar is hidden
            // and replaced by a plain label.
            if(cardData.getElectronicCardList()!=null && cardData.getElectronicCardList().size()>0 &&
                    cardData.getWuyouEntityCardList()!=null  && cardData.getWuyouEntityCardList().size()>0){
                tl_select.addTab(tl_select.newTab().setText("电子卡"),true);
                tl_select.addTab(tl_select.newTab().setText("实体卡"));
            }else if((cardData.getElectronicCardList()==null || cardData.getElectronicCardList().size()==0) &&
                    cardData.getWuyouEntityCardList()!=null && cardData.getWuyouEntityCardList().size()>0){
                tl_select.addTab(tl_select.newTab().setText("实体卡"),true);
                tl_select.setVisibility(View.GONE);
                tv_select.setText("实体卡");
                tv_select.setVisibility(View.VISIBLE);

            }else if((cardData.getElectronicCardList()!=null && cardData.getElectronicCardList().size()>0) &&
                    (cardData.getWuyouEntityCardList()==null || cardData.getWuyouEntityCardList().size()==0)){
                tl_select.addTab(tl_select.newTab().setText("电子卡"),true);
                tl_select.setVisibility(View.GONE);
                tv_select.setText("电子卡");
                tv_select.setVisibility(View.VISIBLE);
            }
            // The confirm button toggles between confirm and reset, based on its own text.
            qb_confirm.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if(qb_confirm.getText().toString().equals("重置")){
                        // Removes custom entries from the back so that a removal does not shift
                        // indices the loop has not reached yet; addlist() runs after each removal.
                        for(int i=addlist.size()-1;i>=0;i--){
                            if(addlist.get(i).isCustom()){
                                addlist.remove(i);
                                activity.addlist(addlist);
                            }
                        }
                        closeKeyboard(et_num,et_price);
                        qb_confirm.setText("确定");
                        et_num.setText("");
                        et_price.setText("");
                    }
                    else {
                        // Checks in order: both fields filled and not "0", count within
                        // customStock, then price within the card's lower and upper limits. With
                        // limits "100" and "1000" and a stock of 5, a price of 50 or a count of 6
                        // is rejected, while 200 × 3 is accepted.
                        if (et_num.getText().toString().equals("") ||
                                et_price.getText().toString().equals("") ||
                                et_price.getText().toString().equals("0") ||
                                et_num.getText().toString().equals("0")) {
                            Toast.makeText(WuYouCardMainActivity.this, "请输入自定义金额和库存", Toast.LENGTH_SHORT).show();
                        } else if(Integer.parseInt(et_num.getText().toString()) > cardData.getConsumeCard().getCustomStock()){
                            Toast.makeText(WuYouCardMainActivity.this, "自定义金额库存不能超过"+cardData.getConsumeCard().getCustomStock()+"张", Toast.LENGTH_SHORT).show();
                        }
                        else if(Integer.parseInt(et_price.getText().toString()) < Double.parseDouble(cardData.getConsumeCard().getLowerLimit())){
                            Toast.makeText(WuYouCardMainActivity.this, "自定义金额不能小于"+cardData.getConsumeCard().getLowerLimit()+"元", Toast.LENGTH_SHORT).show();

                        }
                        else if(Integer.parseInt(et_price.getText().toString()) > Double.parseDouble(cardData.getConsumeCard().getUpperLimit())){
                            Toast.makeText(WuYouCardMainActivity.this, "自定义金额不能超过"+cardData.getConsumeCard().getUpperLimit()+"元", Toast.LENGTH_SHORT).show();

                        }
                        else {
                            // Removes any earlier custom entry first, so this path keeps at most
                            // one custom entry in addlist.
                            for(int i=addlist.size()-1;i>=0;i--){
                                if(addlist.get(i).isCustom()){
                                    addlist.remove(i);
                                    activity.addlist(addlist);
                                }
                            }
                            WuYouCardAdd wuYouCardAdd = new WuYouCardAdd();
                            // Parsing and re-joining normalizes the text, so an input of "0200" is
                            // stored as "200".
                            wuYouCardAdd.setPrice(Integer.parseInt(et_price.getText().toString())+"");
                            wuYouCardAdd.setNum(Integer.parseInt(et_num.getText().toString()));
                            // The "custom" code and the custom flag mark the entry so the reset
                            // path and later confirms can find and remove it.
                            wuYouCardAdd.setCode("custom");
                            wuYouCardAdd.setCustom(true);
                            addlist.add(wuYouCardAdd);
                            activity.addlist(addlist);
                            // After a successful add the button turns into reset, so the next
                            // press removes the entry instead of adding another.
                            qb_confirm.setText("重置");
                            closeKeyboard(et_num,et_price);

                        }
                    }
                }
            });

            // Full-window and focusable, so the custom-amount EditTexts can receive keyboard
            // input.
            popupWindowBuy = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            popupWindowBuy.setFocusable(true);
            popupWindowBuy.setBackgroundDrawable(new BitmapDrawable());
            popupWindowBuy.setOutsideTouchable(true);
            popupWindowBuy.setTouchable(true);

            popupWindowBuy.setAnimationStyle(R.style.AnimBottom);
            fitPopupWindowOverStatusBar(popupWindowBuy,true);

            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindowBuy.dismiss();
                }
            });

            // Same rule as the detail popup: releasing a touch above pop_layout's top closes the
            // chooser.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    View popupView = view.findViewById(R.id.pop_layout);

                    int height = popupView.getTop();

                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y < height) {
                            popupWindowBuy.dismiss();
                        }
                    }

                    return true;
                }
            });

            rb_buy.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    jumpToBuy();
                }
            });

            //popupWindow消失屏幕变为不透明
            popupWindowBuy.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    DisplayUtil.bgAlpha(activity, 1f);
                }
            });
        }

        DisplayUtil.bgAlpha(activity, 0.5f);
        popupWindowBuy.showAtLocation(ll_bottom, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Hides the soft keyboard using each field's window token; the caller passes both inputs from
     * the header.
     */
    private void closeKeyboard(EditText et_num,EditText et_price){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_num.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(et_price.getWindowToken(), 0);
    }
    /**
     * Grid adapter created in initData over addlist; addlist() notifies it when entries exist.
     */
    private ChooseTypeAdapter chooseTypeAdapter;
    /**
     * Chosen denomination entries (price and count), shared by reference with the grid and popup
     * adapters and changed in place before addlist() is called.
     */
    private List<WuYouCardAdd> addlist = new ArrayList<>();
    /**
     * Parsed card detail; null until the detail request succeeds.
     */
    private WuYouCardMainBean.Data cardData;
    /**
     * Recommended cards from the last successful recommendation request, read by handler message
     * 2.
     */
    private List<WuYouCardBean.Data.ItemsBean> cardList;
    /**
     * Recomputes everything that depends on the selection. The header shows "selected" or a
     * prompt, and the total is the sum of price × count. When group-buy is on and the total
     * reaches the threshold, it is discounted. For example, 100 × 2 plus 500 × 1 gives 700; with a
     * threshold of "500" and a rate of 8, 700 × 8 / 10 = 560 is shown, the saving (1 − 8/10) × 700
     * = 140 is shown as a detail line, and ¥700 is shown struck through.
     */
    public void addlist(List<WuYouCardAdd> list){

        // Callers in this file pass the field itself, so this keeps the same list instance that
        // the adapters hold.
        addlist = list;
        detaillist.clear();
        // An empty selection resets the header prompt and all totals to "0" before the loop below,
        // which then adds nothing.
        if(addlist!= null && addlist.size()>0){
            tv_choosed_spec.setText("已选");
            tv_head_price.setVisibility(View.GONE);
            rv_choose.setVisibility(View.VISIBLE);
            chooseTypeAdapter.notifyDataSetChanged();
        }else {
            tv_choosed_spec.setText("请选择面额和张数");
            tv_head_price.setVisibility(View.VISIBLE);
            rv_choose.setVisibility(View.GONE);
            tv_price.setText("0");
            tv_pop_price.setText("0");
            tv_original_price.setText("");
        }
        double price = 0.00;
        for(int i=0;i<addlist.size();i++){
            price = Utils.add(price,(Double.parseDouble(addlist.get(i).getPrice()))*addlist.get(i).getNum());
        }
        // Without detail data the labels reset above stay as they are and detaillist remains
        // empty.
        if(cardData == null)
            return;
        if(cardData.getConsumeCard().getGroupBuyEnable()!=null && cardData.getConsumeCard().getGroupBuyEnable().equals("T")){
            if(cardData.getConsumeCard().getPurchaseAmount()!=null && cardData.getConsumeCard().getPurchaseDiscount()!=0){
                double rate = cardData.getConsumeCard().getPurchaseDiscount();
                // The threshold is the purchase amount string parsed as a double; totals below it
                // keep the full price and no discount row.
                if(price>=Double.parseDouble(cardData.getConsumeCard().getPurchaseAmount())){
                    double discounted =  Utils.div(Utils.mul(price,rate),10);
                    double save = Utils.sub(1.0,Utils.div(rate,10.0));
                    save = Utils.mul(save,price);
                    tv_pop_price.setText(Utils.getDoubleString(discounted));
                    tv_price.setText(Utils.getDoubleString(discounted));
                    tv_detail1.setVisibility(View.VISIBLE);
                    tv_detail1.setText("团购优惠-"+Utils.getDoubleString(save));
                    tv_original_price.setText("¥"+Utils.getDoubleString(price));
                    // The extra detail row carries the rate in num and the saving in price under
                    // the code "discount", after the chosen entries.
                    WuYouCardAdd wuYouCardAdd = new WuYouCardAdd();
                    wuYouCardAdd.setNum(rate);
                    wuYouCardAdd.setCode("discount");
                    wuYouCardAdd.setPrice(Utils.getDoubleString(save));
                    detaillist.addAll(addlist);
                    detaillist.add(wuYouCardAdd);
                }else {
                    tv_pop_price.setText(Utils.getDoubleString(price));
                    tv_price.setText(Utils.getDoubleString(price));
                    tv_detail1.setVisibility(View.GONE);
                    tv_original_price.setText("");
                    detaillist.addAll(addlist);
                }

            }
        }else {
            // When group-buy is off, the plain total is shown and the detail rows are exactly the
            // chosen entries.
            tv_pop_price.setText(Utils.getDoubleString(price));
            tv_price.setText(Utils.getDoubleString(price));
            tv_detail1.setVisibility(View.GONE);
            tv_original_price.setText("");
            detaillist.addAll(addlist);
        }
    }

    /**
     * Dismisses any open popup before the screen is left; each popup's dismiss listener then
     * restores the background brightness.
     */
    @Override
    protected void onPause() {
        if(popupWindowBuy!=null && popupWindowBuy.isShowing())
            popupWindowBuy.dismiss();
        if(popupWindowDetail!=null && popupWindowDetail.isShowing())
            popupWindowDetail.dismiss();
        super.onPause();
    }

    /**
     * Reports a fixed page name for this screen.
     */
    @Override
    public String getPageName() {
        return "WuYouCardMainActivity";
    }
}
