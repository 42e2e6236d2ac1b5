/*
 * Shows the ticket detail screen for one scenic spot. It reads a sceneryId extra, POSTs it to the
 * ticket endpoint and loads an intro page into a WebView in the list footer. On a "200" reply the
 * network callback stores the parsed Scenery.Data and its ticket categories on the activity, then
 * posts message 1 to MyHandler. The handler fills the header (banner, name, address, grade),
 * builds one tab per category and fills the list with the first category's tickets. onClick
 * handles sharing, copying the link and opening the map and summary screens; every data-dependent
 * branch first checks mSceneryList, which stays null until the reply has been parsed.
 */
package com.galdeto.ui.Ticket;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.galdeto.adapter.LocalImageHolderView;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.ResultUrl;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Ticket.ticketOrder.TicketOrderInputActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门票详情的主界面
 */
public class TicketMain extends BaseActivity implements View.OnClickListener {
    /**
     * Created during field initialisation on the main thread, so the Handler binds to the main
     * Looper and handleMessage may touch views directly.
     */
    private final MyHandler mHandler = new MyHandler(this);
    private ConvenientBanner convenientBanner;//顶部轮播图
    private CustomListView lvTheme;
    private TextView tvPicNum, tvName, tvLocation, tv_sceneryGrade, tvProfile;
    private HorizontalScrollView my_hsv;
    private LinearLayout ll_gallery, ll_location;//点击位置跳转地图的LinearLayout
    private RelativeLayout rltShare, rl_scenerySummary, rl_needKnow;
    private User user;
    /**
     * Backing list of the ticket adapter; updateList clears and refills it, and MyHandler appends
     * the first category's tickets to it.
     */
    private List<Scenery.Data.TicketListContent> list = new ArrayList<>();
    /**
     * Null until getSceneryTicket gets a "200" reply, which is why the share, copy and map
     * branches of onClick check it before use.
     */
    private Scenery.Data mSceneryList;
    /**
     * One entry per ticket category from the reply, each carrying a categoryName and its own
     * ticketList; tab indices in ll_gallery follow this list's order.
     */
    private List<Scenery.Data.TicketList> mTicketList;
    private WebView wv_scenerySummary;
    /**
     * Set only when the intent carries a non-empty "sceneryId" extra; used in the POST body, the
     * WebView query and the extras for the summary and order screens.
     */
    private String sceneryId;
    /**
     * Only a successful share hides the share panel; error and cancel just show a toast and leave
     * the panel open.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            rltShare.setVisibility(View.GONE);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(TicketMain.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                System.out.println("=============throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(TicketMain.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices keep the normal status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_ticket_main);
        // initView must run first, because initData sets a client on and loads a URL into
        // wv_scenerySummary, which initView finds.
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        lvTheme = (CustomListView) findViewById(R.id.lvTheme);
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ImageView ivShare = (ImageView) findViewById(R.id.ivShare);
        rltShare = (RelativeLayout) findViewById(R.id.rltShare);
        RelativeLayout rltHideShare = (RelativeLayout) findViewById(R.id.rltHideShare);
        RelativeLayout rltWeiXin = (RelativeLayout) findViewById(R.id.rltWeiXin);
        RelativeLayout rltQQ = (RelativeLayout) findViewById(R.id.rltQQ);
        RelativeLayout rltWeChatFriend = (RelativeLayout) findViewById(R.id.rltWeChatFriend);
        RelativeLayout rltCopy = (RelativeLayout) findViewById(R.id.rltCopy);
        //为分享面板添加半透明背景色
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        // Alpha 0xb0 of 0xff makes the black backdrop about 69 percent opaque, dimming the page
        // behind the share options.
        rltHideShare.setBackgroundDrawable(cd);
        /**
         * 初始化头部
         */
        View view = getLayoutInflater().inflate(R.layout.activity_ticket_main_head, null);
        // Inflated with no parent so the ListView supplies layout params; its children are then
        // found through this view, not the activity's content layout.
        lvTheme.addHeaderView(view);
        /**
         * 初始化尾部
         */
        View view1 = getLayoutInflater().inflate(R.layout.activity_ticket_main_foot, null);
        // The footer holds only the intro WebView, so the page renders below all ticket rows.
        lvTheme.addFooterView(view1);

        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        tvPicNum = (TextView) view.findViewById(R.id.tvPicNum);
        my_hsv = (HorizontalScrollView) view.findViewById(R.id.my_hsv);
        ll_gallery = (LinearLayout) view.findViewById(R.id.ll_gallery);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvLocation = (TextView) view.findViewById(R.id.tvLocation);
        tv_sceneryGrade = (TextView) view.findViewById(R.id.tv_sceneryGrade);
        tvProfile = (TextView) view.findViewById(R.id.tvProfile);
        ll_location = (LinearLayout) view.findViewById(R.id.ll_location);
        rl_scenerySummary = (RelativeLayout) view.findViewById(R.id.rl_scenerySummary);
        rl_needKnow = (RelativeLayout) view.findViewById(R.id.rl_needKnow);


        // Looked up in the footer view for the same reason as the header widgets above.
        wv_scenerySummary = (WebView) view1.findViewById(R.id.wv_scenerySummary);
        initWebViewCache(wv_scenerySummary, TicketMain.this);

        // The activity is the single click listener; onClick separates the views by id.
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        rltHideShare.setOnClickListener(this);
        rltWeiXin.setOnClickListener(this);//微信分享
        rltQQ.setOnClickListener(this);//qq分享
        rltWeChatFriend.setOnClickListener(this);//朋友圈分享
        rltCopy.setOnClickListener(this);
        ll_location.setOnClickListener(this);
        rl_scenerySummary.setOnClickListener(this);
        rl_needKnow.setOnClickListener(this);
    }


    /**
     * 动态获取数据
     */
    private void initData() {
        Intent intent = getIntent();
        // Without a usable extra, sceneryId keeps its default and the request and page load still
        // go ahead with it.
        if (!Utils.isNull(intent.getStringExtra("sceneryId"))) {
            sceneryId = intent.getStringExtra("sceneryId");
        }
        // The request runs asynchronously, so the WebView setup below proceeds without waiting for
        // ticket data.
        getSceneryTicket();//请求景点门票数据
        wv_scenerySummary.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Decodes percent escapes so the JSON after the first '=' becomes readable; if
                    // decoding throws, the raw URL is used as it is.
                    url = URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Keeps everything after the first '=', for example "x?d={"url":"y"}" gives
                // {"url":"y"}; a URL without '=' yields indexOf -1 plus 1, so the whole URL is
                // kept.
                String result = url.substring(url.indexOf("=") + 1);
                System.out.println("result1111=" + result);
                ResultUrl mResultUrl;
                try {
                    // Text that is not valid JSON ends here with true, so the tap is swallowed
                    // without navigation.
                    mResultUrl = new Gson().fromJson(result, ResultUrl.class);
                } catch (JsonSyntaxException e) {
                    return true;
                }
                // Gson returns null for empty input, which is also swallowed.
                if (mResultUrl == null) {
                    return true;
                }
                Intent intent = new Intent(TicketMain.this, ScenerySummaryActivity.class);
                intent.putExtra("url", mResultUrl.getUrl());
                startActivity(intent);
                // Returning true stops the WebView from navigating, so every link in the intro
                // page opens ScenerySummaryActivity instead, or nothing if it carries no usable JSON.
                return true;//拦截网页里的链接，改为打开景点介绍界面
            }
        });
        // The page expects the id under the lowercase key sceneryid, while the POST below uses
        // sceneryId.
        String query = "?sceneryid=" + sceneryId;
        wv_scenerySummary.loadUrl("https://wap.travel-app.example/html/ticket/indexApp.html" + query);//景点介绍页面
    }

    /**
     * 请求景点门票数据
     */
    private void getSceneryTicket() {
        // The parameters go through Utils.generateRequestParams, which turns this map into the
        // xUtils request parameters.
        Map<String, String> params = new HashMap<String, String>();
        params.put("sceneryId", sceneryId);
        HttpUtils httpUtils = new HttpUtils();
        // The POST carries only the scenery id; the reply holds both the header data and the
        // ticket categories.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel-app.example/scenery/sceneryTicket.htm",
                Utils.generateRequestParams(params), new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // The loading dialog opened here is closed in both onSuccess and
                        // onFailure.
                        UIHelper.showLoadingDialog(TicketMain.this, "加载中...");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            // A body that is not JSON, or lacks "code" or "message", throws
                            // JSONException, which is only printed, so the screen stays empty with
                            // no toast.
                            JSONObject jb = new JSONObject(arg0.result);
                            String code = jb.getString("code");
                            // code is read as a string, so only the exact text "200" counts as
                            // success.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                Scenery mScenery = gson.fromJson(arg0.result, Scenery.class);
                                // Both fields are set before the message is sent, so the handler
                                // always finds them filled when it processes message 1.
                                mSceneryList = mScenery.data;
                                mTicketList = mScenery.data.ticketList;
                                Message message = mHandler.obtainMessage();
                                // what = 1 is the only case MyHandler handles.
                                message.what = 1;
                                mHandler.sendMessage(message);
                            } else {
                                // On any other code the server's own message text is shown to the
                                // user.
                                String message = jb.getString("message");
                                Toaster.showLong(TicketMain.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // When HttpUtil.detect returns true the user is told to wait; otherwise
                        // they are asked to check the network.
                        if (HttpUtil.detect(TicketMain.this)) {
                            UIHelper.show(TicketMain.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(TicketMain.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Every view registered in initView reaches this switch, and each case matches one id.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivShare:
                // Opening the panel only changes visibility; it is closed again by tapping the dim
                // backdrop, copying the link or a successful share.
                rltShare.setVisibility(View.VISIBLE);
                break;
            case R.id.rltHideShare:
                rltShare.setVisibility(View.GONE);
                break;
            case R.id.rltWeiXin:
                // The WEIXIN and WEIXIN_CIRCLE cases check Utils.isWeixinAvilible first; the QQ
                // case has no such check.
                if (!Utils.isWeixinAvilible(this)) {
                    showToast("您手机还未曾安装微信");
                } else {
                    // Before the reply arrives, or when it carries no shareVo, the tap does
                    // nothing and the panel stays open.
                    if (Utils.isNull(mSceneryList)) {
                        return;
                    }
                    if (Utils.isNull(mSceneryList.shareVo)) {
                        return;
                    }
                    // Title and target URL are always sent; desc and iconUrl each add text or an
                    // image only when Utils.isNull rejects them, which gives four builder
                    // variants, e.g. desc empty but iconUrl set shares title, image and link.
                    if (Utils.isNull(mSceneryList.shareVo.desc)) {
                        if (Utils.isNull(mSceneryList.shareVo.iconUrl)) {
                            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withTitle(mSceneryList.shareVo.title).withTargetUrl(mSceneryList.shareVo.url).setCallback(umShareListener).share();
                        } else {
                            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withTitle(mSceneryList.shareVo.title).withMedia(new UMImage(this, mSceneryList.shareVo.iconUrl)).withTargetUrl(mSceneryList.shareVo.url).setCallback(umShareListener).share();
                        }
                    } else {
                        if (Utils.isNull(mSceneryList.shareVo.iconUrl)) {
                            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withTitle(mSceneryList.shareVo.title).withTargetUrl(mSceneryList.shareVo.url).withText(mSceneryList.shareVo.desc).setCallback(umShareListener).share();
                        } else {
                            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withTitle(mSceneryList.shareVo.title).withText(mSceneryList.shareVo.desc).withMedia(new UMImage(this, mSceneryList.shareVo.iconUrl)).withTargetUrl(mSceneryList.shareVo.url).setCallback(umShareListener).share();
                        }
                    }
                }
                break;
            // Same four-way choice as the WEIXIN case, sent to SHARE_MEDIA.QQ without an install
            // check.
            case R.id.rltQQ:
                if (Utils.isNull(mSceneryList)) {
                    return;
                }
                if (Utils.isNull(mSceneryList.shareVo)) {
                    return;
                }
                if (Utils.isNull(mSceneryList.shareVo.desc)) {
                    if (Utils.isNull(mSceneryList.shareVo.iconUrl)) {
                        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withTitle(mSceneryList.shareVo.title).withTargetUrl(mSceneryList.shareVo.url).setCallback(umShareListener).share();
                    } else {
                        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withTitle(mSceneryList.shareVo.title).withMedia(new UMImage(this, mSceneryList.shareVo.iconUrl)).withTargetUrl(mSceneryList.shareVo.url).setCallback(umShareListener).share();
                    }
                } else {
                    if (Utils.isNull(mSceneryList.shareVo.iconUrl)) {
                        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withTitle(mSceneryList.shareVo.title).withTargetUrl(mSceneryList.shareVo.url).withText(mSceneryList.shareVo.desc).setCallback(umShareListener).share();
                    } else {
                        new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withTitle(mSceneryList.shareVo.title).withText(mSceneryList.shareVo.desc).withMedia(new UMImage(this, mSceneryList.shareVo.iconUrl)).withTargetUrl(mSceneryList.shareVo.url).setCallback(umShareListener).share();
                    }
                }
                break;
            // Same as the WEIXIN case but targets SHARE_MEDIA.WEIXIN_CIRCLE.
            case R.id.rltWeChatFriend:
                if (!Utils.isWeixinAvilible(this)) {
                    showToast("您手机还未曾安装微信");
                } else {
                    if (Utils.isNull(mSceneryList)) {
                        return;
                    }
                    if (Utils.isNull(mSceneryList.shareVo)) {
                        return;
                    }
                    if (Utils.isNull(mSceneryList.shareVo.desc)) {
                        if (Utils.isNull(mSceneryList.shareVo.iconUrl)) {
                            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withTitle(mSceneryList.shareVo.title).withTargetUrl(mSceneryList.shareVo.url).setCallback(umShareListener).share();
                        } else {
                            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withTitle(mSceneryList.shareVo.title).withMedia(new UMImage(this, mSceneryList.shareVo.iconUrl)).withTargetUrl(mSceneryList.shareVo.url).setCallback(umShareListener).share();
                        }
                    } else {
                        if (Utils.isNull(mSceneryList.shareVo.iconUrl)) {
                            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withTitle(mSceneryList.shareVo.title).withTargetUrl(mSceneryList.shareVo.url).withText(mSceneryList.shareVo.desc).setCallback(umShareListener).share();
                        } else {
                            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withTitle(mSceneryList.shareVo.title).withText(mSceneryList.shareVo.desc).withMedia(new UMImage(this, mSceneryList.shareVo.iconUrl)).withTargetUrl(mSceneryList.shareVo.url).setCallback(umShareListener).share();
                        }
                    }
                }
                break;
            case R.id.rltCopy:
                if (Utils.isNull(mSceneryList)) {
                    return;
                }
                if (Utils.isNull(mSceneryList.shareVo)) {
                    return;
                }
                // The panel is hidden before copying, so the toast shows over the plain page.
                rltShare.setVisibility(View.GONE);
                // android.text.ClipboardManager offers text-only clipboard access; setText places
                // the share URL there as plain text.
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setText(mSceneryList.shareVo.url);
                Toast.makeText(this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();

                break;
            case R.id.ll_location:
                // Coordinates and name come from the reply, so the map cannot open before it has
                // been parsed.
                if (Utils.isNull(mSceneryList)) {
                    return;
                }
                // Longitude, latitude and name are passed as the field types Scenery.Data
                // declares, under the keys lng, lat and shopName.
                Intent intent = new Intent(this, SceneryMapActivity.class);
                intent.putExtra("lng", mSceneryList.sceneryLongitude);
                intent.putExtra("lat", mSceneryList.sceneryLatitude);
                intent.putExtra("shopName", mSceneryList.sceneryName);
                startActivity(intent);
                break;
            case R.id.rl_scenerySummary:
                // Both rows open the same screen with the same id; only the tab extra differs, "0"
                // here and "1" for the notice row.
                Intent intent2 = new Intent(this, ScenerySummaryActivity.class);
                intent2.putExtra("sceneryId", sceneryId);
                intent2.putExtra("tab", "0");
                startActivity(intent2);
                break;
            case R.id.rl_needKnow:
                Intent intent3 = new Intent(this, ScenerySummaryActivity.class);
                intent3.putExtra("sceneryId", sceneryId);
                intent3.putExtra("tab", "1");
                startActivity(intent3);
                break;
        }
    }

    /**
     * 预定
     */
    public void jumpBook(Scenery.Data.TicketListContent position) {
        // Public and not called in this class; it takes one ticket entry and starts ordering for
        // it.
        user = UserService.get(this);
        // A missing user or a user without a phone number is sent to login with a slide animation;
        // a null ticket with a logged-in user does nothing.
        if (!Utils.isNull(user)) {
            if (!Utils.isNull(user.getTelNum())) {
                if (!Utils.isNull(position)) {
                    Intent intent = new Intent(TicketMain.this, TicketOrderInputActivity.class);
                    Bundle bun = new Bundle();
                    // putSerializable takes a Serializable, so TicketListContent must implement it
                    // to pass the whole ticket to the order screen.
                    bun.putSerializable("bean", position);
                    intent.putExtras(bun);
                    intent.putExtra("sceneryId", sceneryId);
                    // The ticket id also goes as a separate extra next to the serialized bean.
                    intent.putExtra("ticketId", position.ticketId);
                    startActivity(intent);
                }
            } else {
                startActivity(new Intent(TicketMain.this, LoginActivity.class));
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        } else {
            startActivity(new Intent(TicketMain.this, LoginActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    /**
     * 当horizontalscrollview的item点击事件触发时，更新主界面的数据
     */
    private void updateList(String categoryName) {
        // Clearing first keeps tickets from the previous tab out of the list.
        list.clear();
        // Every category whose name equals the tapped one contributes, so duplicate names merge;
        // with categories A, B, A and "A", tickets of the first and third are shown.
        for (int i = 0; i < mTicketList.size(); i++) {
            if (mTicketList.get(i).categoryName.equals(categoryName)) {
                list.addAll(mTicketList.get(i).ticketList);
            }
        }
        // A new adapter is made on each tab tap instead of notifying the existing one.
        TicketMainAdapter mTicketMainAdapter = new TicketMainAdapter(this, list, mSceneryList);
        lvTheme.setAdapter(mTicketMainAdapter);
    }


    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Static and holding the activity only weakly, so a queued message does not keep a finished
     * activity alive; if the activity has been collected, the message is dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<TicketMain> mActivity;

        private MyHandler(TicketMain activity) {
            mActivity = new WeakReference<TicketMain>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null result means the activity is gone, and the message is ignored.
            final TicketMain activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        //加载顶部轮播
                        final List<String> picList = new ArrayList<String>(activity.mSceneryList.imgList);
                        // Turns the banner page every 3000 ms.
                        activity.convenientBanner.startTurning(3000);
                        activity.convenientBanner.setPages(
                                new CBViewHolderCreator<LocalImageHolderView>() {
                                    @Override
                                    public LocalImageHolderView createHolder() {
                                        return new LocalImageHolderView();
                                    }
                                }, picList);
                        // The tapped position is not passed; the photo screen receives only the
                        // full image list.
                        activity.convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                // 进入图片浏览界面
                                Intent intent = new Intent(activity, SceneryPhotoActivity.class);
                                // The cast holds because picList is built as an ArrayList above.
                                intent.putStringArrayListExtra("imgList", (ArrayList<String>) picList);
                                activity.startActivity(intent);
                            }
                        });
                        activity.convenientBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {

                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                                // The counter is refreshed on each scroll state change from the
                                // current item; on the third of five pictures it reads "3/5".
                                activity.tvPicNum.setText((activity.convenientBanner.getCurrentItem() + 1) + "/" + picList.size());
                            }
                        });
                        // Sets the first value before any scroll, e.g. "1/5" when the banner
                        // starts at item 0.
                        activity.tvPicNum.setText((activity.convenientBanner.getCurrentItem() + 1) + "/" + picList.size());
                        // Empty fields keep whatever text the layout provides.
                        if (!Utils.isNull(activity.mSceneryList.sceneryName)) {
                            activity.tvName.setText(activity.mSceneryList.sceneryName);
                        }
                        if (!Utils.isNull(activity.mSceneryList.sceneryAddress)) {
                            activity.tvLocation.setText(activity.mSceneryList.sceneryAddress);
                        }
                        if (!Utils.isNull(activity.mSceneryList.scenerySummary)) {
                            activity.tvProfile.setText(activity.mSceneryList.scenerySummary);
                        }
                        // The grade label is shown only when the value parses to 3, 4 or 5; "4"
                        // gives "(4A景区)", while "2" or an empty value hides the label.
                        if (!Utils.isNull(activity.mSceneryList.sceneryGrade) && Integer.parseInt(activity.mSceneryList.sceneryGrade) <= 5 && Integer.parseInt(activity.mSceneryList.sceneryGrade) >= 3) {
                            activity.tv_sceneryGrade.setText("(" + activity.mSceneryList.sceneryGrade + "A景区)");
                            activity.tv_sceneryGrade.setVisibility(View.VISIBLE);
                        } else {
                            activity.tv_sceneryGrade.setVisibility(View.GONE);
                        }
                        // Builds one tab per category, in list order, so child j of ll_gallery
                        // matches mTicketList entry j.
                        for (int i = 0; i < activity.mTicketList.size(); i++) {
                            // Copied into a final local so the click listener can compare against
                            // the tab it belongs to.
                            final int ticketIndex = i;
                            // Inflated against ll_gallery so the item's layout params apply, then
                            // added by hand below.
                            View view = LayoutInflater.from(activity).inflate(R.layout.horizontalscrollview_item, activity.ll_gallery, false);
                            TextView tv = (TextView) view.findViewById(R.id.tv_ticket_type_item);
                            if (activity.mTicketList.get(i).categoryName != null) {
                                tv.setText(activity.mTicketList.get(i).categoryName);
                            }
                            tv.setTag(i);
                            tv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Marks only the tapped tab as selected and reloads the list
                                    // from that tab's category name.
                                    for (int j = 0; j < activity.mTicketList.size(); j++) {
                                        if (j == ticketIndex) {
                                            activity.ll_gallery.getChildAt(j).setSelected(true);
                                            activity.updateList(activity.mTicketList.get(j).categoryName);
                                            System.out.println(activity.mTicketList.get(j));
                                        } else {
                                            activity.ll_gallery.getChildAt(j).setSelected(false);
                                        }
                                    }
                                }
                            });
                            activity.ll_gallery.addView(view);
                        }
                        // The first tab starts selected to match the tickets loaded just below;
                        // with no categories, nothing is selected.
                        if (activity.ll_gallery.getChildCount() > 0) {
                            activity.ll_gallery.getChildAt(0).setSelected(true);
                        }
                        // Fills the initial list like updateList does for the first category name;
                        // with an empty mTicketList the loop body never runs, so get(0) is never
                        // reached.
                        for (int i = 0; i < activity.mTicketList.size(); i++) {
                            if (activity.mTicketList.get(0).categoryName.equals(activity.mTicketList.get(i).categoryName)) {
                                activity.list.addAll(activity.mTicketList.get(i).ticketList);
                            }
                        }
                        // The adapter receives the activity, the shared list and the scenery data,
                        // and it replaces any adapter set before.
                        TicketMainAdapter adapter = new TicketMainAdapter(activity, activity.list, activity.mSceneryList);
                        activity.lvTheme.setAdapter(adapter);
                        break;
                }
            }
        }
    }
}
