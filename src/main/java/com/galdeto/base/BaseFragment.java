/*
 * Gives fragments the helpers BaseActivity has, working through the host activity: text setting,
 * the login check, popups over the status bar and WebView setup. The popup and WebView helpers
 * call BaseActivity's static package-private methods, so both bases behave alike.
 */
package com.galdeto.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.utils.Utils;

/**
 * Base of the app's fragments: the same page helpers as BaseActivity, working on the host
 * activity.
 */
public abstract class BaseFragment extends Fragment {

    public abstract String getPageName();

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
        // Both the user read and the login screen go through getActivity(), the host of this
        // fragment.
        User user = UserService.get(getActivity());
        if (user != null && !Utils.isNull(user.getTelNum())) {
            return true;
        }
        ConfigApplication.getInstanse().login(getActivity());
        return false;
    }

    public void fitPopupWindowOverStatusBar(PopupWindow popupWindow, boolean needFullScreen) {
        BaseActivity.fitOverStatusBar(popupWindow, needFullScreen);
    }

    /**
     * Same settings and clients as BaseActivity.initWebViewNoTitle: no cache, JavaScript on, and
     * only http and https links kept inside the WebView.
     */
    public void initWebViewNoTitle(WebView webView, Activity context) {
        BaseActivity.applyWebSettings(webView, context);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new BaseActivity.InAppWebViewClient(context));
    }

    /**
     * Posts formData to url; a logged-in user's userId and token are appended, so the page opens
     * with the session.
     */
    public void setWebView(WebView webView, String url, String formData, Activity context) {
        BaseActivity.postWithSession(webView, url, formData, context);
    }
}
