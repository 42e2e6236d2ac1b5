/*
 * Setup runs in a fixed order: initView binds the header, share panel and WebView and installs the
 * link interceptor, then loadPage builds and loads the first request. The subclass hooks
 * getWebUrl, getFormData and getPageTitle are read only during these two steps, so overriding them
 * changes what is shown first. The public url, name, desc and icon fields hold the share state:
 * they are filled from outside through the setters and read by share when a share row is tapped.
 * The back key first steps back through the WebView's own history.
 */
package com.galdeto.ui.Home;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Shows the web page of the "webUrl" extra under the "title" extra, or under the page's own title
 * when none is passed. Every link the page opens goes through DateUtils.JumpAllForWeb: in-app
 * links ("toApp=...") open screens, "appShare" fills the share fields and shows rltShare, and
 * other links load here. "nativeHeader" "F" hides the header for pages that draw their own.
 * Static .html pages are fetched with the "orderNo" and "ticketId" extras in the query (and the
 * session too when "needLogin" is "T"); other pages are posted those fields plus the session.
 * Subclasses name their page through getWebUrl, getFormData and getPageTitle.
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These are the share target link, title, description and image link. All start null, and
     * share does nothing until both url and name are set.
     */
    public String url, name, desc, icon;
    public RelativeLayout rltShare;
    private RelativeLayout rltHideShare;
    private RelativeLayout rltWeiXin;
    private RelativeLayout rltWeChatFriend;
    private RelativeLayout rltTop;
    private ImageView ivBack;
    private TextView tvTitle;
    private WebView webview;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initView();
        loadPage();
    }

    /** The page to show. */
    protected String getWebUrl() {
        return getIntent().getStringExtra("webUrl");
    }

    /** Fields for the page as "key=value&key=value", without the session; "" for none. */
    protected String getFormData() {
        // Example: orderNo "A1" and ticketId "9" give "orderNo=A1&ticketid=9". The ticket is sent
        // under the lower-case key "ticketid". With neither extra, "" is returned.
        String formData = "";
        String orderNo = getIntent().getStringExtra("orderNo");
        if (!Utils.isNull(orderNo)) {
            formData = join(formData, "orderNo=" + orderNo);
        }
        String ticketId = getIntent().getStringExtra("ticketId");
        if (!Utils.isNull(ticketId)) {
            formData = join(formData, "ticketid=" + ticketId);
        }
        return formData;
    }

    /** The header title; null lets the page's own title show. */
    protected String getPageTitle() {
        return getIntent().getStringExtra("title");
    }

    private static String join(String formData, String field) {
        // Adds "&" only between fields, so the result never starts with one: join("", "a=1") is
        // "a=1" and join("a=1", "b=2") is "a=1&b=2".
        return formData.length() == 0 ? field : formData + "&" + field;
    }

    private void initView() {
        rltTop = (RelativeLayout) findViewById(R.id.rltTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        webview = (WebView) findViewById(R.id.webView);
        rltShare = (RelativeLayout) findViewById(R.id.rltShare);
        rltHideShare = (RelativeLayout) findViewById(R.id.rltHideShare);
        rltWeiXin = (RelativeLayout) findViewById(R.id.rltWeiXin);
        rltWeChatFriend = (RelativeLayout) findViewById(R.id.rltWeChatFriend);
        // Sets a translucent black backdrop behind the share panel; tapping this backdrop hides
        // the panel.
        rltHideShare.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        ivBack.setOnClickListener(this);
        rltHideShare.setOnClickListener(this);
        rltWeiXin.setOnClickListener(this);
        rltWeChatFriend.setOnClickListener(this);

        // Only the exact value "F" hides the header; any other value, or no extra at all, keeps
        // it.
        if ("F".equals(getIntent().getStringExtra("nativeHeader"))) {
            rltTop.setVisibility(View.GONE);
        }
        String title = getPageTitle();
        // The header view is handed to initWebView only when no title is supplied. Otherwise the
        // fixed title is set here and initWebView gets null.
        if (Utils.isNull(title)) {
            initWebView(webview, tvTitle, this);
        } else {
            tvTitle.setText(title);
            initWebView(webview, null, this);
        }
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String link = url;
                // URLDecoder throws IllegalArgumentException on a malformed escape such as a lone
                // "%". Either failure leaves link as the raw url, so the check below still runs.
                try {
                    link = URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // In-app links are read decoded; links loaded here keep their encoding.
                boolean inApp = link.contains("toApp");
                DateUtils.JumpAllForWeb(WebViewActivity.this, inApp ? link : url, view);
                // Returning true stops the WebView from loading the link on its own; JumpAllForWeb
                // decides every navigation, including the ones that end up loading in this view.
                return true;
            }
        });
    }

    private void loadPage() {
        String webUrl = getWebUrl();
        // With no url nothing is loaded and the WebView stays blank.
        if (Utils.isNull(webUrl)) {
            return;
        }
        String formData = getFormData();
        // Any url containing ".html", even inside its query, takes the GET path with the fields
        // appended.
        if (webUrl.contains(".html")) {
            // The session is added only for "T", and only when a logged-in user with a phone
            // number is stored; otherwise the page loads without it.
            if ("T".equals(getIntent().getStringExtra("needLogin"))) {
                User user = UserService.get(this);
                if (!Utils.isNull(user) && !Utils.isNull(user.getTelNum())) {
                    formData = join(formData, "userId=" + user.getUserId() + "&token=" + user.getToken());
                }
            }
            if (formData.length() > 0) {
                // Example: "p.html?x=1" with formData "orderNo=A1" becomes
                // "p.html?x=1&orderNo=A1", and "p.html" becomes "p.html?orderNo=A1". An empty
                // formData leaves the url unchanged.
                webUrl = webUrl + (webUrl.contains("?") ? "&" : "?") + formData;
            }
            webview.loadUrl(webUrl);
        } else {
            // All other urls go to the base class's setWebView together with the fields; no
            // session is added on this path here.
            setWebView(webview, webUrl, formData, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rltHideShare:
                rltShare.setVisibility(View.GONE);
                break;
            case R.id.rltWeiXin:// 分享微信好友
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.rltWeChatFriend:// 分享朋友圈
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            default:
                break;
        }
    }

    private void share(SHARE_MEDIA platform) {
        // WeChat must be installed; if it is not, a toast says so and nothing is shared.
        if (!Utils.isWeixinAvilible(this)) {
            showToast("您手机还未曾安装微信");
            return;
        }
        // Without a title and a target link there is nothing to share, so the tap is ignored
        // without any message.
        if (Utils.isNull(getName()) || Utils.isNull(getUrl())) {
            return;
        }
        ShareAction shareAction = new ShareAction(this).setPlatform(platform).withTitle(getName())
                .withTargetUrl(getUrl());
        // The description and image are optional and are attached only when they are set.
        if (!Utils.isNull(getDesc())) {
            shareAction.withText(getDesc());
        }
        if (!Utils.isNull(getIcon())) {
            shareAction.withMedia(new UMImage(this, getIcon()));
        }
        shareAction.setCallback(umShareListener).share();
    }

    /**
     * Success closes the share panel. Failure and cancel only show a toast and leave the panel
     * open, so the user can try again.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            showToast("分享成功啦");
            rltShare.setVisibility(View.GONE);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast("分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("分享取消了");
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps back through the pages opened here before it leaves the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageName() {
        return "WebViewPage";
    }
}
