/*
 * Hosts a promotion page in a WebView and lets a signed-in user share a link to WeChat, WeChat
 * Moments or QQ, copy it, or show it as a QR code. onCreate builds the views, then initData sends
 * the claim request and loads the page. A successful claim response is parsed into resultMySpread
 * and passed through myHandler, which may open a claim popup. Every share action reads its title,
 * text, picture and path from resultMySpread, so none of them does anything until a successful
 * response has filled its data. Page links containing toApp are decoded and parsed as JSON instead
 * of loaded, and returning from login through the isLogin flag re-runs initData in onResume.
 */
package com.galdeto.ui.Mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.AccountData;
import com.galdeto.entity.ResultUrl;
import com.galdeto.entity.User;
import com.galdeto.entity.my.ResultMySpread;
import com.galdeto.service.AccountService;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.QRCodeUtil;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.popupwindow.PopupWindowCenterSpread;
import com.galdeto.widget.popupwindow.PopupWindowCenterToDjb;
import com.galdeto.widget.popupwindow.PopupWindowCenterZXing;
import com.galdeto.wywldj.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MySpreadActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView1;
    private TextView tvTitle;
    /**
     * rltShare is declared further down as a static field; rltHideShare is the dimmed backdrop of
     * that share overlay, and tapping it hides the overlay again.
     */
    private RelativeLayout rltClickGet, rltGuiZe, rltGetList, rltHideShare, rltWeiXin, rltQQ, rltWeChatFriend, rltCopy, rltFaceToFace;
    private TextView tvGet;
    /**
     * Holds the number shown in the popups: the account's own number after iSGetDjbMoney runs, or
     * the number from the claim response when myHandler opens a popup.
     */
    private String phoneNum;
    /**
     * Set to true only when the share-result popup sends the user to login; onResume reads it to
     * decide whether to reload after the user comes back.
     */
    private boolean isLogin = false;

    private PopupWindowCenterSpread popupWindowCenterSpread;
    private PopupWindowCenterToDjb popupWindowCenterToDjb;
    private PopupWindowCenterZXing popupWindowCenterZXing;
    private String webUrl;

    /**
     * Shared by onClick and itemClick1, which both reassign it from UserService before reading the
     * phone number.
     */
    private User user;
    private ClearEditText etPhoneNum;
    private String userId, token;
    private RelativeLayout rltShowEdtPhone;
    private ImageView ivBack;
    /**
     * Starts as an empty object rather than null, so the share handlers reach their getData() null
     * check and return early until onSuccess replaces it with a parsed response.
     */
    private ResultMySpread resultMySpread = new ResultMySpread();





    /**
     * initView must run before initData, because initData loads into webView1 and the claim
     * callbacks touch rltClickGet and rltShare.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spread_main);
        user = UserService.get(this);
        userId = user.getUserId() + "";
        token = user.getToken();
        // With this value initData takes its POST branch, since the URL ends in .htm and so never
        // contains ".html".
        webUrl = "https://wap.travel.example/inviteTwo/appIndexTg.htm";
        initView();
        initData();

    }


    /**
     * Binds the views and click listeners, then configures the WebView: the app version is added
     * to the user agent, JavaScript is enabled, and page links are routed through JumpAllForWeb.
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        webView1 = (WebView) findViewById(R.id.webView1);
        etPhoneNum = (ClearEditText) findViewById(R.id.etPhoneNum);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        rltShowEdtPhone = (RelativeLayout) findViewById(R.id.rltShowEdtPhone);
        rltClickGet = (RelativeLayout) findViewById(R.id.rltClickGet);
        rltGuiZe = (RelativeLayout) findViewById(R.id.rltGuiZe);
        tvGet = (TextView) findViewById(R.id.tvGet);
        rltGetList = (RelativeLayout) findViewById(R.id.rltGetList);
        rltShare = (RelativeLayout) findViewById(R.id.rltShare);
        rltHideShare = (RelativeLayout) findViewById(R.id.rltHideShare);
        rltWeiXin = (RelativeLayout) findViewById(R.id.rltWeiXin);
        rltQQ = (RelativeLayout) findViewById(R.id.rltQQ);
        rltWeChatFriend = (RelativeLayout) findViewById(R.id.rltWeChatFriend);
        rltCopy = (RelativeLayout) findViewById(R.id.rltCopy);
        // ARGB colour with alpha 0xB0 (176 of 255, about 69% opaque) over black, dimming the page
        // behind the share overlay.
        ColorDrawable cd = new ColorDrawable(0xB0000000);
        rltHideShare.setBackgroundDrawable(cd);
        rltFaceToFace = (RelativeLayout) findViewById(R.id.rltFaceToFace);


        rltGuiZe.setOnClickListener(this);
        rltHideShare.setOnClickListener(this);
        rltWeiXin.setOnClickListener(this);
        rltQQ.setOnClickListener(this);
        rltWeChatFriend.setOnClickListener(this);
        rltCopy.setOnClickListener(this);
        rltFaceToFace.setOnClickListener(this);
        rltClickGet.setOnClickListener(this);
        rltGetList.setOnClickListener(this);


        String useragent1 = webView1.getSettings().getUserAgentString();  //得到useragent
        // Appends " WYWL/" plus the app version name, so the loaded page receives the app version
        // in each request's user agent.
        webView1.getSettings().setUserAgentString(useragent1 + " WYWL/" + DateUtils.getVersionName(this));//添加自己定义的useragent


        webView1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView1.getSettings().setJavaScriptEnabled(true);
        webView1.getSettings().setBlockNetworkImage(false);
        //单列布局
        webView1.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The chrome client copies every page title into the title bar and leaves JavaScript
        // alerts to the default handling.
        webView1.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {


                return super.onJsAlert(view, url, message, result);


            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!Utils.isNull(tvTitle)) {
                    tvTitle.setText(title);
                }
            }
        });
        webView1.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("Url1=" + url);
                view.loadUrl(url);
                return true;
            }

        });


        // A WebView keeps one WebViewClient at a time, so this client replaces the one set just
        // above and handles every link the page opens.
        webView1.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("Url2=" + url);
                try {
                    // Only toApp links are URL-decoded, because toAppJump parses the text after
                    // "=" as JSON. A malformed escape throws IllegalArgumentException, which is
                    // caught, and the link is then passed on exactly as received.
                    if (url.contains("toApp")) {
                        url = URLDecoder.decode(url, "utf-8");
                    }

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                System.out.println("Url3=" + url);
                JumpAllForWeb(MySpreadActivity.this, url, view);
                return true;
            }
        });
    }


    /**
     * Public and static so that it depends only on its arguments. toApp links go to native
     * handling and are never loaded; every other link loads in the same WebView.
     */
    public static void JumpAllForWeb(Context mContext, String url, WebView view) {

        if (url.contains("toApp")) {
            System.out.println("ddddddddddddddddddd");
            toAppJump(mContext, url);
        } else {
            view.loadUrl(url);
        }


    }


    /**
     * Fires the claim request first, then loads the page. Posted pages receive "userId=…&token=…"
     * only when a user with a phone number is stored; otherwise the body is built from an empty
     * string.
     */
    private void initData() {
        UserService.get(this);

        iSGetDjbMoney();

        if (webUrl.contains(".html")) {
            System.out.println("什么鬼55=" + webUrl);

            webView1.loadUrl(webUrl);
        } else {

            System.out.println("什么鬼66=" + webUrl);
            User user = UserService.get(this);
            if (Utils.isNull(user)) {
                String auth = "";
                webView1.postUrl(webUrl, EncodingUtils.getBytes(auth, "base64"));
            } else {
                if (!Utils.isNull(user.getTelNum())) {
                    String auth = "userId=" + user.getUserId() + "&token=" + user.getToken();
                    webView1.postUrl(webUrl, EncodingUtils.getBytes(auth, "base64"));
                } else {
                    String auth = "";
                    webView1.postUrl(webUrl, EncodingUtils.getBytes(auth, "base64"));
                }
            }
        }



    }



    /**
     * Every branch that needs an account checks both the stored user and its phone number, and
     * sends the user to LoginActivity if either is missing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack: {
                finish();
                break;
            }
            // Opens the promotion list only for a user with a phone number; any other case goes to
            // login with the same slide animation.
            case R.id.rltGetList: {
                User user = UserService.get(this);
                if (Utils.isNull(user)) {
                    startActivity(new Intent(this, LoginActivity.class));
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    return;
                } else {
                    if (!Utils.isNull(user.getTelNum())) {
                        Intent intent = new Intent(this, MyTuiGuangWebViewActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }

                break;
            }
            case R.id.rltGuiZe: {
                //活动规则
                Intent intent5 = new Intent();
                intent5.setClass(this, WebViewActivity.class);
                intent5.putExtra("webUrl", "http://static.travel.example/wap/activity/promotion/huodonggz.html");
                startActivity(intent5);
                break;
            }

            // The label on tvGet selects the action: "立即邀请" (invite now) opens the share overlay,
            // and "立即领取" (claim now) validates the typed number and sends the claim request. Any
            // other label does nothing.
            case R.id.rltClickGet: {
                if (tvGet.getText().equals("立即邀请")) {
                    //显示整界面
                    user = UserService.get(this);
                    if (Utils.isNull(user)) {
                        startActivity(new Intent(this, LoginActivity.class));
                        return;
                    } else {
                        if (Utils.isNull(user.getTelNum())) {
                            startActivity(new Intent(this, LoginActivity.class));
                            return;
                        }
                    }
                    rltShare.setVisibility(View.VISIBLE);
                } else if (tvGet.getText().toString().equals("立即领取")) {

                    user = UserService.get(this);
                    if (Utils.isNull(user)) {
                        startActivity(new Intent(this, LoginActivity.class));
                        return;
                    } else {
                        if (Utils.isNull(user.getTelNum())) {
                            startActivity(new Intent(this, LoginActivity.class));
                            return;
                        }
                    }
                    //先验证输入的手机号
                    if (!etPhoneNum.getText().toString().equals("") && etPhoneNum.getText() != null) {
                        // The typed number is only checked for format here; iSGetDjbMoney sends
                        // the stored account number.
                        if (!FormValidation.isMobileNO(etPhoneNum.getText().toString())) {
                            showToast("请输入正确电话号码");
                            return;
                        }
                    } else {
                        showToast("请输入电话号码");
                        return;
                    }

                    // Disabled to block a second claim while one is in flight; onFailure and
                    // onSuccess re-enable it.
                    rltClickGet.setClickable(false);
                    //立即领取
                    iSGetDjbMoney();
                    break;

                }

                break;
            }
            case R.id.rltHideShare: {
                rltShare.setVisibility(View.GONE);
                break;
            }

            case R.id.rltWeiXin: {
                if (Utils.isWeixinAvilible(this)) {

                    if (Utils.isNull(resultMySpread)) return;
                    if (Utils.isNull(resultMySpread.getData())) return;
                    if (!Utils.isNull(resultMySpread.getData())) {
                        new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle(resultMySpread.getData().getShareTitle())
                                .withText(resultMySpread.getData().getShareDesc())
                                .withMedia(new UMImage(this, resultMySpread.getData().getSharePic()))
                                .withTargetUrl("http://wap.travel.example" + resultMySpread.getData().getShareUrl())
                                .setCallback(umShareListener)
                                .share();

                    }
                } else {
                    showToast("您手机还未曾安装微信");
                }

                break;
            }
            case R.id.rltQQ: {
                if (Utils.isNull(resultMySpread)) return;
                if (Utils.isNull(resultMySpread.getData())) return;
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                        .withTitle(resultMySpread.getData().getShareTitle())
                        .withText(resultMySpread.getData().getShareDesc())
                        .withMedia(new UMImage(this, resultMySpread.getData().getSharePic()))
                        .withTargetUrl("http://wap.travel.example" + resultMySpread.getData().getShareUrl())
                        .setCallback(umShareListener)
                        .share();
                break;
            }
            case R.id.rltWeChatFriend: {
                if (Utils.isWeixinAvilible(this)) {

                    if (Utils.isNull(resultMySpread)) return;
                    if (Utils.isNull(resultMySpread.getData())) return;
                    new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withTitle(resultMySpread.getData().getShareTitle())
                            .withText(resultMySpread.getData().getShareDesc())
                            .withMedia(new UMImage(this, resultMySpread.getData().getSharePic()))
                            .withTargetUrl("http://wap.travel.example" + resultMySpread.getData().getShareUrl())
                            .setCallback(umShareListener)
                            .share();
                } else {
                    showToast("您手机还未曾安装微信");
                }
                break;
            }
            // Puts the full share link on the clipboard and hides the overlay before showing the
            // confirmation toast.
            case R.id.rltCopy: {
                if (Utils.isNull(resultMySpread)) return;
                if (Utils.isNull(resultMySpread.getData())) return;
                rltShare.setVisibility(View.GONE);
                ClipboardManager clip = (ClipboardManager) getSystemService(this.CLIPBOARD_SERVICE);
                clip.setText("http://wap.travel.example" + resultMySpread.getData().getShareUrl());
                Toast.makeText(this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
                break;
            }
            // QR generation and the file write run on a new thread. The finished image is decoded
            // and shown on the UI thread, and only if createQRImage reports success; a failure
            // shows nothing. Each file name carries the current time in milliseconds, so repeated
            // taps write separate files.
            case R.id.rltFaceToFace: {
                if (Utils.isNull(resultMySpread)) return;
                if (Utils.isNull(resultMySpread.getData())) return;
                rltShare.setVisibility(View.GONE);
                Runnable runnable = new Runnable() {

                    @Override
                    public void run() {

                        String path = getFileRoot(MySpreadActivity.this) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";//获取一个二维码存储的路径

                        // Both sides are 450 dp in pixels, and the app icon is passed to
                        // createQRImage along with the link and the output path.
                        boolean isCreate = QRCodeUtil.createQRImage("http://wap.travel.example" + resultMySpread.getData().getShareUrl(), dipToPixels(450), dipToPixels(450), BitmapFactory.decodeResource(MySpreadActivity.this.getResources(), R.drawable.icon), path);

                        if (isCreate) {
                            final String filePath = path;
                            //保存图片成功，去更新ui线程
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //更新ui的代码...
                                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);

                                    showPopForZXing(bitmap);

                                }
                            });
                        }
                    }
                };
                Thread thread = new Thread(runnable);
                thread.start();
                break;
            }

            default:
                break;
        }
    }

    /**
     * Chooses the label under the QR code in this order: real name, then nickname, then phone
     * number. A user without a phone number gets the phoneNum field and no avatar instead.
     */
    private void showPopForZXing(Bitmap bitmap) {
        User user = UserService.get(this);
        String res;
        if (!Utils.isNull(user.getTelNum())) {
            if (!Utils.isNull(user.getRealName())) {
                res = user.getRealName();
            } else if (!Utils.isNull(user.getNickname())) {
                res = user.getNickname();
            } else {
                res = user.getTelNum();
            }
            popupWindowCenterZXing = new PopupWindowCenterZXing(this, res, user.getheadIconUrl(), bitmap);
        } else {
            popupWindowCenterZXing = new PopupWindowCenterZXing(this, phoneNum, null, bitmap);
        }
        popupWindowCenterZXing.showAtLocation((View) this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    /**
     * After a successful share, a user with a phone number just has the overlay closed; a user
     * without one gets the claim popup, whose button can lead to login.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            Toast.makeText(MySpreadActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
            User user1 = UserService.get(MySpreadActivity.this);
            if (!Utils.isNull(user1.getTelNum())) {
                rltShare.setVisibility(View.GONE);
            } else {
                popupWindowCenterToDjb = new PopupWindowCenterToDjb(MySpreadActivity.this, itemClick1);
                popupWindowCenterToDjb.showAtLocation((View) MySpreadActivity.this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(MySpreadActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                System.out.println("=============throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(MySpreadActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Static so that the static showShare can reach it from toAppJump. The value is whatever the
     * most recent initView assigned.
     */
    private static RelativeLayout rltShare;

    /**
     * isTrue is true for the new-user response and false for the existing-user one; the popup also
     * shows phoneNum and the server's tips text.
     */
    private void showPopSpread(boolean isTrue, String message) {
        popupWindowCenterSpread = new PopupWindowCenterSpread(this, itemClick, isTrue, phoneNum, message);
        popupWindowCenterSpread.showAtLocation((View) this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
        popupWindowCenterSpread.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

    }

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemClick = new View.OnClickListener() {
        // btnSpread closes this popup and opens the share overlay, while ivClose only closes the
        // popup.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnSpread:
                    popupWindowCenterSpread.dismiss();
                    rltShare.setVisibility(View.VISIBLE);
                    break;
                case R.id.ivClose:
                    popupWindowCenterSpread.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemClick1 = new View.OnClickListener() {
        // btnSpread sets isLogin and sends a user without a phone number to login, so onResume can
        // reload after login. If a phone number is already present, the flag is cleared and
        // nothing else happens.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btnSpread:
                    popupWindowCenterToDjb.dismiss();
                    isLogin = true;
                    user = UserService.get(MySpreadActivity.this);
                    if (Utils.isNull(user.getTelNum())) {
                        rltShare.setVisibility(View.GONE);
                        startActivity(new Intent(MySpreadActivity.this, LoginActivity.class));
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else isLogin = false;

                    break;
                case R.id.ivClose:
                    popupWindowCenterToDjb.dismiss();
                    isLogin = false;
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * applyDimension multiplies by the screen density and the cast truncates the result, so at
     * density 2.0, 450 dp gives 900 px and at 1.5 gives 675 px.
     */
    private int dipToPixels(int dipValue) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dipValue, metrics);
    }

    /**
     * Uses the app's external files directory when external storage is mounted and that directory
     * is available; otherwise it falls back to internal storage.
     */
    private String getFileRoot(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * Created on the main thread with the activity, so handleMessage runs there. It reacts only to
     * message 1, which onSuccess sends after storing a 200 response.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (Utils.isNull(resultMySpread)) return;
                if (Utils.isNull(resultMySpread.getData())) return;
                rltClickGet.setClickable(true);
                // A claim popup opens only if the stored user has no phone number; "T" opens the
                // new-user variant and "F" the existing-user one, and any other value does
                // nothing. getIsNewUser() is compared without a null check.
                if (resultMySpread.getData().getIsNewUser().equals("T")) {
                    if (Utils.isNull(UserService.get(MySpreadActivity.this).getTelNum())) {
                        //新用户
                        phoneNum = resultMySpread.getData().getTelNum();
                        showPopSpread(true, resultMySpread.getData().getTips());
                    }
                } else if (resultMySpread.getData().getIsNewUser().equals("F")) {
                    if (Utils.isNull(UserService.get(MySpreadActivity.this).getTelNum())) {
                        //老用户
                        phoneNum = resultMySpread.getData().getTelNum();
                        showPopSpread(false, resultMySpread.getData().getTips());

                    }
                }


            }

        }
    };

    /**
     * Sends nothing, and so triggers no callback, unless the stored user has a phone number. The
     * POST carries "telphone" and, when the account data has one, "inviterCode".
     */
    private void iSGetDjbMoney() {
        User user=UserService.get(this);
        if (!Utils.isNull(user.getTelNum())) {
            phoneNum = user.getTelNum();
            Map<String, String> map = new HashMap<>();
            map.put("telphone", phoneNum);
            AccountData data = AccountService.get(this);
            if (!Utils.isNull(data.getInviterCode())) {
                map.put("inviterCode", data.getInviterCode());
            }

            HttpUtils httpUtils = new HttpUtils();
            RequestParams rp = Utils.generateRequestParams(map);
            httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/receivePromotion.htm", rp,
                    new RequestCallBack<String>() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            // Re-enabled before the toast so a failed request never leaves the
                            // claim button stuck. The message depends on whether HttpUtil.detect
                            // reports a connection.
                            rltClickGet.setClickable(true);
                            if (HttpUtil.detect(MySpreadActivity.this)) {
                                Toaster.showLong(MySpreadActivity.this, "连接中，请稍后！");
                            } else {
                                Toaster.showLong(MySpreadActivity.this, "请检查你的网络");
                            }
                            UIHelper.closeLoadingDialog();

                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {

                            UIHelper.closeLoadingDialog();
                            rltClickGet.setClickable(true);

                            try {
                                JSONObject object = new JSONObject(responseInfo.result);
                                System.out.println("是否领取=" + responseInfo.result);
                                String code = object.getString("code");
                                // Only code "200" replaces resultMySpread and notifies myHandler;
                                // any other code shows the server's "message" field. A body that
                                // is not JSON or has no "code" field throws JSONException, which
                                // is printed without any UI change.
                                if (code != null && code.equals("200")) {
                                    Gson gson = new Gson();
                                    resultMySpread = gson.fromJson(responseInfo.result, ResultMySpread.class);
                                    Message msg = new Message();
                                    msg.what = 1;
                                    myHandler.sendMessage(msg);

                                } else {
                                    LogUtils.e("登陆失败" + code);
                                    String message = object.getString("message");
                                    Toaster.showLong(MySpreadActivity.this, message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });
        }
    }

    /**
     * Forwards every activity result to the share SDK so it can finish a share that returned from
     * another app.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 物理按键点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open share overlay and only finishes the activity when the overlay
        // is already hidden.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (rltShare.getVisibility() == View.VISIBLE) {
                rltShare.setVisibility(View.GONE);
                return false;
            } else finish();
            return true;
        } else
            // 继续执行父类其他点击事件
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        // Reloads only after a login started from the claim popup; if the user still has no phone
        // number, the flag is cleared so the next resume does nothing.
        super.onResume();
        User user = UserService.get(this);
        if (isLogin) {
            if (!Utils.isNull(user.getTelNum())) {
                initData();
            } else isLogin = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Parses everything after the first "=" as JSON, so "toApp?p={\"page\":\"InvitationShare\"}"
     * yields that object. A link without "=" makes indexOf return -1, so the whole link is parsed.
     * The page value is compared without a null check, and only InvitationShare is handled; it
     * needs a logged-in user with a phone number before the overlay opens.
     */
    private static void toAppJump(Context mContext, String url) {
        String result1 = url.substring(url.indexOf("=") + 1);
        System.out.println("result1111=" + result1);
        Gson gson = new Gson();
        ResultUrl bean = gson.fromJson(result1, ResultUrl.class);
        System.out.println("广告业跳转=" + result1 + "gson=" + bean.toString());
        if (bean.getPage().equals("InvitationShare")) {
            //邀请有礼
            User user = UserService.get(mContext);
            if (Utils.isNull(user)) {
                mContext.startActivity(new Intent(mContext, LoginActivity.class));
                return;
            } else {
                if (Utils.isNull(user.getTelNum())) {
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    return;
                }
            }
            showShare();
        }
    }

    /**
     * Shows the share overlay through the static field, because its caller toAppJump is static and
     * has no activity instance.
     */
    private static void showShare() {
        rltShare.setVisibility(View.VISIBLE);
    }

    /**
     * Fixed name this screen reports through BaseActivity.
     */
    @Override
    public String getPageName() {
        String pageName = "MySpreadPage";
        return pageName;
    }
}
