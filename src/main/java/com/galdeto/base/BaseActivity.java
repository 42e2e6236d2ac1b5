/*
 * Base of the app's screens. onCreate drops the window title, records the page in
 * ConfigApplication's list of open screens and joins the event bus when the subclass asks;
 * onDestroy undoes each of these and also the status receiver. Between the two it offers the
 * shared page helpers: keyboard and toast control, the login, identity and pay-password gate
 * before transfers, popups over the status bar, and WebView setup. BaseFragment reuses the static
 * WebView and popup parts. The open-screen list stays right only if subclasses call super in both
 * onCreate and onDestroy.
 */
package com.galdeto.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.ui.HomeActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.Mine.authentication.IdAuthenticationCommitActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.EventBusUtil;
import com.galdeto.utils.Utils;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.wywldj.R;

import org.apache.http.util.EncodingUtils;

import java.lang.reflect.Field;

public abstract class BaseActivity extends FragmentActivity {

    protected static int DEFAULT_HEAD_ID;
    protected static int NO_HEAD_ID = 1;
    public static final int DIALOG_WHAT_ID_RESULT = 1;
    protected ImageView headBackImage;
    protected TextView head_right;
    protected FrameLayout frameBack;
    /**
     * Set to this in onCreate; onKeyDown tests its type to tell whether this page is the main
     * screen.
     */
    protected Context mContext;
    private TextView headTile;

    private LayoutInflater inflater;
    private LinearLayout layout;
    private Toast toast;
    private PopupWindowCenterToSetPwdSuccess setPayPwdWindow;
    /**
     * Set by setStatusChangeListener and null when nothing is registered. It is held so that a
     * second call or onDestroy can unregister it.
     */
    private BroadcastReceiver statusChangeReceiver;

    /**
     * Hears the order-flow status broadcasts, such as "closePageAfterSaveOrderListener" sent once
     * an order has been saved.
     */
    public interface StatusChangeListener {
        /**
         * Always receives a non-null action, because broadcasts without an action are dropped
         * before this call.
         */
        void onStatusChange(String status);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any content is set, so subclasses call super.onCreate before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = this;
        inflater = LayoutInflater.from(this);
        // Registered here and removed in onDestroy, so ConfigApplication's getCurrentActivity,
        // finishActivity and exit see every live page.
        ConfigApplication.getInstanse().addActivity(this);
        // isRegisteredEventBus is checked again in onDestroy, so it must give the same answer both
        // times for register and unregister to pair up.
        if (isRegisteredEventBus()) {
            EventBusUtil.register(this);
        }
    }

    protected void setHeadTileName(String name) {
        // Does nothing until headTile is set; a null or empty name clears the title.
        if (headTile == null) {
            return;
        }
        if (TextUtils.isEmpty(name)) {
            headTile.setText("");
        } else {
            headTile.setText(name);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Passes the status broadcasts of the order flow to the listener until this page is
     * destroyed; the pages of a booking use it to close once the order is saved.
     */
    public void setStatusChangeListener(final StatusChangeListener listener) {
        // A receiver from an earlier call is unregistered first, so only the newest listener hears
        // the broadcasts and the old receiver does not stay registered.
        if (statusChangeReceiver != null) {
            unregisterReceiver(statusChangeReceiver);
        }
        statusChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction() != null) {
                    listener.onStatusChange(intent.getAction());
                }
            }
        };
        // The filter matches only this one action, so onStatusChange always receives this same
        // string.
        IntentFilter filter = new IntentFilter("closePageAfterSaveOrderListener");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The app's own broadcast: the receiver need not be visible to other apps.
            registerReceiver(statusChangeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(statusChangeReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered and cleared before super.onDestroy; Android reports a leaked receiver when
        // an activity is destroyed with one still registered.
        if (statusChangeReceiver != null) {
            unregisterReceiver(statusChangeReceiver);
            statusChangeReceiver = null;
        }
        if (isRegisteredEventBus()) {
            EventBusUtil.unregister(this);
        }
        ConfigApplication.getInstanse().removeActivity(this);
        super.onDestroy();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        return super.onCreateDialog(id);
    }


    /**
     * 获取定义的dialogView
     */
    private View getDialogView(int id) {
        // An override of the no-arg getReslutView wins; the id variant is consulted only when it
        // returns null.
        View reslutView = getReslutView();
        if (reslutView == null) {
            return getReslutView(id);
        }
        return reslutView;
    }

    public abstract String getPageName();

    protected void kickout() {
    }

    protected View getReslutView() {
        return null;
    }

    protected View getReslutView(int id) {
        return null;
    }

    /**
     * 关闭软键盘
     */
    public void closeInput() {
        // Unlike hideKeyboard, this never toggles. With no focused view, the keyboard is left as
        // it is.
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMgr != null && getCurrentFocus() != null) {
            inputMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 打开软键盘
     */
    public void openInput() {
        // SHOW_IMPLICIT lets the system decline to show the keyboard, unlike showKeyboard, which
        // uses SHOW_FORCED on a given view.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() == null) {
            return;
        }
        imm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
    }

    public void clickBack() {
        clickBack(true);
    }

    /**
     * clickBack() passes true. Pass false to leave the keyboard alone while the page finishes.
     */
    public void clickBack(boolean needHideKeyboard) {
        if (needHideKeyboard) {
            hideKeyboard();
        }
        this.finish();
        // Called right after finish so the slide animation applies to this exit.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    public void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // When the input method is not active, nothing is done, whether or not a view has focus.
        if (manager.isActive()) {
            if (getCurrentFocus() != null) {
                if (!manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS)) {
                    // Only subclasses that return true from forceHideKeyborad get the toggle when
                    // hiding fails.
                    if (forceHideKeyborad()) {
                        manager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    }
                }
            } else {
                // Without a focused view there is no window token, so the keyboard is toggled
                // instead.
                manager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
    }

    public void showKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly; the view passed in
        // should be one that takes input.
        manager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    protected boolean forceHideKeyborad() {
        return false;
    }

    /**
     * The last toast is kept so that toastCancel can take it off the screen.
     */
    public void showToast(String info) {
        // Each call creates a new toast. A toast still showing is not cancelled, only dropped from
        // the field, so toastCancel reaches just the latest one. The application context keeps the
        // toast from referencing this activity.
        toast = Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void toastCancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * Shows prefix + value + suffix; a null prefix or suffix is left out, and a null or empty value
     * clears the view.
     */
    public void setTextView(TextView textView, Object value, String prefix, String suffix) {
        Utils.setTextView(textView, value, prefix, suffix);
    }

    /**
     * Logged in means a stored user with a phone number. Otherwise the login screen is opened and
     * false is returned.
     */
    public boolean isLogin() {
        return isLogin(this);
    }

    public boolean isLogin(Context context) {
        // The user is read through the given context, but the login screen is always started from
        // this activity.
        User user = UserService.get(context);
        if (user != null && !Utils.isNull(user.getTelNum())) {
            return true;
        }
        // login also deletes the stored user, so later checks fail until a user is stored again.
        ConfigApplication.getInstanse().login(this);
        return false;
    }

    /**
     * Checks everything a balance transfer needs: a logged-in user, a passed identity check and a
     * pay password. The first missing step is started (login, identity upload or setting the pay
     * password) and false is returned.
     */
    public boolean loginAuthenPayPassword(Activity activity) {
        // Worked cases: a user with status "authentication" gets only the toast and stays on the
        // page; one with "failed_authentication" goes to IdAuthenticationCommitActivity. A status
        // other than null, empty or the four named strings passes the identity step and moves on
        // to the pay-password check.
        User user = UserService.get(activity);
        if (user == null || Utils.isNull(user.getTelNum())) {
            ConfigApplication.getInstanse().login(activity);
            return false;
        }
        String status = user.getAuthenticationStatus();
        if ("authentication".equals(status)) {
            // The toast comes from this activity's showToast, while every screen change below goes
            // through the activity passed in.
            showToast("您的身份信息正在认证，认证通过后将开放转出功能");
            return false;
        }
        if (Utils.isNull(status) || "no_authentication".equals(status)
                || "failed_authentication".equals(status) || "expire_authentication".equals(status)) {
            activity.startActivity(new Intent(activity, IdAuthenticationCommitActivity.class));
            activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            return false;
        }
        // Only the exact string "T" counts as a set pay password; null or any other value opens
        // the popup.
        if (!"T".equals(user.getIsSetAccPwd())) {
            showPopupWindowCenterSuccessPayPwd(activity, activity.getWindow().getDecorView());
            return false;
        }
        return true;
    }

    /**
     * Tells the user that a pay password is needed; its button opens the screen that sets one.
     */
    public void showPopupWindowCenterSuccessPayPwd(final Activity activity, View parent) {
        // Kept in the field so the click listener can dismiss it. A later call replaces the
        // reference, and only clicks on rltGo act.
        setPayPwdWindow = new PopupWindowCenterToSetPwdSuccess(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.rltGo) {
                    activity.startActivity(new Intent(activity, MyPayPwdEnterCekNumActivity.class));
                    activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    setPayPwdWindow.dismiss();
                }
            }
        }, getString(R.string.paypassworddialog));
        // Centered on parent with no offset; loginAuthenPayPassword passes the decor view, so the
        // popup sits in the middle of the screen.
        setPayPwdWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * Lets the popup draw over the status bar (laid out in screen) when needFullScreen is true.
     */
    public void fitPopupWindowOverStatusBar(PopupWindow popupWindow, boolean needFullScreen) {
        fitOverStatusBar(popupWindow, needFullScreen);
    }

    /**
     * Package-private and static so that BaseFragment shares it. With needFullScreen true,
     * clipping is turned off and the popup is laid out in screen coordinates, so it can extend
     * under the status bar; false restores both settings.
     */
    static void fitOverStatusBar(PopupWindow popupWindow, boolean needFullScreen) {
        if (popupWindow == null) {
            return;
        }
        popupWindow.setClippingEnabled(!needFullScreen);
        // setIsLaidOutInScreen exists from Android Q; older versions set PopupWindow's private
        // mLayoutInScreen field by reflection instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            popupWindow.setIsLaidOutInScreen(needFullScreen);
        } else {
            try {
                Field field = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                field.setAccessible(true);
                field.set(popupWindow, needFullScreen);
            } catch (Exception e) {
                // When the field cannot be reached, the error is only printed and only the
                // clipping change above takes effect.
                e.printStackTrace();
            }
        }
    }

    /**
     * Web page with its title shown in tvTitle.
     */
    public void initWebView(WebView webView, final TextView tvTitle, Activity context) {
        // Settings are applied first, then the clients. The chrome client copies each non-empty
        // page title into tvTitle, and a null tvTitle just skips the copy.
        applyWebSettings(webView, context);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (tvTitle != null && !Utils.isNull(title)) {
                    tvTitle.setText(title);
                }
            }
        });
        webView.setWebViewClient(new InAppWebViewClient(context));
    }

    public void initWebViewNoTitle(WebView webView, Activity context) {
        applyWebSettings(webView, context);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new InAppWebViewClient(context));
    }

    /**
     * Like initWebViewNoTitle, but pages and their data are kept in the cache and in DOM storage,
     * so a page seen before opens from the cache.
     */
    public void initWebViewCache(WebView webView, Activity context) {
        // Order matters: initWebViewNoTitle sets LOAD_NO_CACHE, which the lines below then replace
        // with LOAD_DEFAULT.
        initWebViewNoTitle(webView, context);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
    }

    static void applyWebSettings(WebView webView, Activity context) {
        // Each call appends the marker again. One call gives "<system agent> WYWL/<version name>",
        // and a second call on the same WebView adds a second marker.
        String ua = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(ua + " WYWL/" + DateUtils.getVersionName(context));
        webView.getSettings().setJavaScriptEnabled(true);
        // Network images are allowed and pages are laid out in a single column. LOAD_NO_CACHE
        // sends every load to the network unless a caller changes the mode afterwards, as
        // initWebViewCache does.
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * http(s) links stay in the WebView; any other scheme (tel:, mailto: ...) goes to the app that
     * handles it.
     */
    static class InAppWebViewClient extends WebViewClient {
        private final Activity activity;

        InAppWebViewClient(Activity activity) {
            this.activity = activity;
        }

        /**
         * Returning false lets the WebView load the URL itself; returning true tells it the URL
         * was handled here. For example, a tel: URL goes out as an ACTION_VIEW intent.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("http:") || url.startsWith("https:")) {
                return false;
            }
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                // When no app can handle the scheme, the error is printed and true is still
                // returned, so the WebView does not try to load the URL.
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * Posts formData to url; a logged-in user's userId and token are appended, so the page opens
     * with the session.
     */
    public void setWebView(WebView webView, String url, String formData, Activity context) {
        postWithSession(webView, url, formData, context);
    }

    /**
     * Worked example: formData "a=1" for logged-in user 5 with token t gives
     * "a=1&userId=5&token=t", and null or empty formData gives "userId=5&token=t". With no user or
     * no phone number, the body is formData alone, possibly empty.
     */
    static void postWithSession(WebView webView, String url, String formData, Context context) {
        String body = formData == null ? "" : formData;
        User user = UserService.get(context);
        if (user != null && !Utils.isNull(user.getTelNum())) {
            String session = "userId=" + user.getUserId() + "&token=" + user.getToken();
            body = body.length() == 0 ? session : body + "&" + session;
        }
        // postUrl loads url in this WebView with a POST carrying the body.
        webView.postUrl(url, EncodingUtils.getBytes(body, "base64"));
    }

    /**
     * Pages that want event-bus delivery override this to return true; they then get
     * onReceiveEvent for every posted Event while they exist.
     */
    protected boolean isRegisteredEventBus() {
        return false;
    }

    /**
     * Empty by default. A subscribing page overrides it, branches on getCode and reads getData for
     * the payload.
     */
    public void onReceiveEvent(Event event) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the main screen is sent to the background here. Super is skipped, so the default
        // back handling that finishes the activity does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && mContext instanceof HomeActivity) {
            //这个是只隐藏，不关闭程序的核心代码：
            Intent intent = new Intent();
            // ACTION_MAIN with CATEGORY_HOME brings up the launcher, leaving this task and its
            // screens running in the background.
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return false;
        }
        // Every other key, and back on any other page, gets the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
