/*
 * Shows a web page in a WebView and lets the user share a link to WeChat through the Umeng
 * ShareAction API. onCreate reads the "webUrl" extra, then initView wires the views and configures
 * the WebView, and then initData loads the page. Links tapped inside the page are passed to
 * DateUtils.JumpAllForWebRed instead of being loaded by the WebView itself. The share buttons read
 * the url, name, desc and icon fields through their getters. Every share reports to the one
 * umShareListener, which closes the share panel on success.
 */
package com.galdeto.ui.Home;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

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

import org.apache.http.util.EncodingUtils;

public class WebViewActivityRed extends BaseActivity implements View.OnClickListener{
    /**
     * Share payload read by the WeChat branches in onClick: name becomes the title, desc the text,
     * icon the image and url the target link.
     */
    public String url, name, desc, icon;
    /**
     * rltShare is the share panel that onClick and the share listener hide; rltHideShare is its
     * dimmed backdrop, and tapping the backdrop hides the panel.
     */
    public RelativeLayout rltShare, rltHideShare;
    private RelativeLayout rltWeiXin;
    private RelativeLayout rltWeChatFriend;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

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

    @Override
    public String getPageName() {
        return "WebViewPage";
    }

    private String title;
    private String webUrl;
    private ImageView ivBack;
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_web_view_red);
        // The launching intent must supply this extra, because initData calls contains on it
        // directly.
        webUrl = getIntent().getStringExtra("webUrl");
        System.out.println("什么鬼22233=" + webUrl);
        // initView must run first because initData loads the page into webview, which initView
        // assigns.
        initView();
        initData();
    }

    /**
     * Chooses GET or POST by whether the URL contains ".html". For example, ".../page.html" is
     * loaded directly, while any other URL is posted. The POST body is "userId=...&token=..." only
     * when a stored user has a phone number; otherwise the body is empty.
     */
    private void initData() {
        if (webUrl.contains(".html")) {
            System.out.println("什么鬼33=" + webUrl);
            webview.loadUrl(webUrl);
        } else {
            System.out.println("什么鬼44=" + webUrl);
            // A stored user without a phone number is treated like no user at all, which matches
            // the login check in MemberTypeActivity.initMemberData.
            User user = UserService.get(this);
            if (Utils.isNull(user)) {
                String param = "";
                webview.postUrl(webUrl, EncodingUtils.getBytes(param, "base64"));
            } else {
                if (Utils.isNull(user.getTelNum())) {
                    String param = "";
                    webview.postUrl(webUrl, EncodingUtils.getBytes(param, "base64"));
                } else {
                    // Form-style body built by plain concatenation; the userId and token values
                    // are inserted without URL-encoding.
                    String param = "userId=" + user.getUserId() + "&token=" + user.getToken();
                    webview.postUrl(webUrl, EncodingUtils.getBytes(param, "base64"));
                }
            }
        }
    }

    private void initView() {
        rltWeiXin = (RelativeLayout) findViewById(R.id.rltWeiXin);
        rltWeChatFriend = (RelativeLayout) findViewById(R.id.rltWeChatFriend);
        rltHideShare = (RelativeLayout) findViewById(R.id.rltHideShare);
        rltShare = (RelativeLayout) findViewById(R.id.rltShare);
        // ARGB colour used as the backdrop fill behind the share panel.
        ColorDrawable cd = new ColorDrawable(0xb0000000);
        rltHideShare.setBackgroundDrawable(cd);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        webview = (WebView) findViewById(R.id.webView);
        ivBack.setOnClickListener(this);
        rltHideShare.setOnClickListener(this);
        rltWeiXin.setOnClickListener(this);
        rltWeChatFriend.setOnClickListener(this);
        // Appends " WYWL/" and the app version from DateUtils.getVersionName to the stock user
        // agent, so every request from this WebView carries the app version.
        String us = webview.getSettings().getUserAgentString();
        webview.getSettings().setUserAgentString(us + " WYWL/" + DateUtils.getVersionName(this));
        // Renders this view with a software layer instead of hardware acceleration.
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBlockNetworkImage(false);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Both overrides only call the defaults, so JavaScript alerts and page titles behave as
        // with a plain WebChromeClient.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("Url1=" + url);
                view.loadUrl(url);
                return true;
            }
        });
        // Intercepts every navigation inside the page. Returning true stops the WebView from
        // loading the URL itself; DateUtils.JumpAllForWebRed receives this activity, the URL and
        // the WebView and decides what happens next.
        webview.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("Url2=" + url);
                try {
                    // Only URLs containing "toApp" are percent-decoded as UTF-8. A malformed
                    // escape throws IllegalArgumentException, which is caught, so the undecoded
                    // URL is passed on instead.
                    if (url.contains("toApp")) {
                        url = URLDecoder.decode(url, "utf-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                System.out.println("Url3=" + url);
                DateUtils.JumpAllForWebRed(WebViewActivityRed.this, url, view);
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The back icon finishes the activity, the backdrop hides the panel, and the two share
        // rows target WeChat Moments (WEIXIN_CIRCLE) or a WeChat friend (WEIXIN).
        switch (v.getId()) {

            case R.id.ivBack:
                finish();
                break;
            case R.id.rltHideShare:
                rltShare.setVisibility(View.GONE);
                break;
            case R.id.rltWeChatFriend:
                // When Utils.isWeixinAvilible reports that WeChat is missing, the share is
                // abandoned with a toast.
                if (!Utils.isWeixinAvilible(this)) {
                    showToast("您手机还未曾安装微信");
                    return;
                }
                // For Moments only name and url are always sent. A non-null desc adds text and a
                // non-null icon adds a UMImage built from the icon string, giving four variants.
                if (!Utils.isNull(getDesc())) {
                    if (!Utils.isNull(getIcon())) {
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withTitle(getName()).withText(getDesc()).withMedia(new UMImage(WebViewActivityRed.this, getIcon())).withTargetUrl(getUrl())
                                .setCallback(umShareListener).share();
                    } else {
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withTitle(getName()).withTargetUrl(getUrl()).withText(getDesc())
                                .setCallback(umShareListener).share();
                    }
                } else {
                    if (!Utils.isNull(getIcon())) {
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withTitle(getName()).withMedia(new UMImage(WebViewActivityRed.this, getIcon())).withTargetUrl(getUrl())
                                .setCallback(umShareListener).share();
                    } else {
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withTitle(getName()).withTargetUrl(getUrl())
                                .setCallback(umShareListener).share();
                    }

                }
                break;
            // Unlike the Moments branch, a friend share needs name, desc, icon and url all
            // non-null by Utils.isNull, and otherwise returns with no message.
            case R.id.rltWeiXin://分享微信好友
                if (Utils.isWeixinAvilible(this)) {
                    if (Utils.isNull(getName())) {
                        return;
                    }
                    if (Utils.isNull(getDesc())) {
                        return;
                    }
                    if (Utils.isNull(getIcon())) {
                        return;

                    }
                    if (Utils.isNull(getUrl())) {
                        return;
                    }
                    if (!Utils.isNull(getDesc())) {
                        if (!Utils.isNull(getIcon())) {
                            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withTitle(getName()).withText(getDesc()).withMedia(new UMImage(WebViewActivityRed.this, getIcon())).withTargetUrl(getUrl())
                                    .setCallback(umShareListener).share();
                        } else {
                            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withTitle(getName()).withTargetUrl(getUrl()).withText(getDesc())
                                    .setCallback(umShareListener).share();
                        }
                    } else {
                        if (!Utils.isNull(getIcon())) {
                            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withTitle(getName()).withMedia(new UMImage(WebViewActivityRed.this, getIcon())).withTargetUrl(getUrl())
                                    .setCallback(umShareListener).share();
                        } else {
                            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withTitle(getName()).withTargetUrl(getUrl())
                                    .setCallback(umShareListener).share();
                        }

                    }
                } else {
                    showToast("您手机还未曾安装微信");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared by every ShareAction built in onClick. Only success hides the share panel; error and
     * cancel just show a toast and leave the panel open.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(WebViewActivityRed.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
            rltShare.setVisibility(View.GONE);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(WebViewActivityRed.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
            // The Throwable may be null, so its message is printed only when one was supplied.
            if (t != null) {
                System.out.println("=============throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(WebViewActivityRed.this, " 分享取消了", Toast.LENGTH_SHORT).show();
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

}
