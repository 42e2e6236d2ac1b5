/*
 * Shows a web page inside a fragment. It loads a fixed page when the view is created, then reloads
 * or redirects that page each time the fragment is shown again. onCreateView has initView
 * configure the WebView's settings and clients before setWebView loads anything. setWebView posts
 * the signed-in user's id and token as form data, but only for plain http URLs on the one host it
 * checks; every other URL is loaded with an ordinary GET. The webView field is shared by these
 * methods and by onHiddenChanged.
 */
package com.galdeto.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galdeto.base.BaseFragment;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import org.apache.http.util.EncodingUtils;

public class DingzhiFragment extends BaseFragment implements View.OnClickListener{

    private View rootView;
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_web_dingzhi_view, null);
        // initView assigns the webView field, so it must run before setWebView; otherwise
        // setWebView would receive null.
        initView(rootView);

        String melifaniUrl = "http://wap.travel-site.example/holiday/index.htm";

        // An empty formData string makes setWebView build the post body from the user's id and
        // token alone.
        setWebView(webView,melifaniUrl,"",getActivity());
        return rootView;
    }

    private void initData() {

        String melifaniUrl = "http://wap.travel-site.example/holiday/index.htm";

        setWebView(webView,melifaniUrl,"",getActivity());
    }


    private void initView(View v) {

        webView = (WebView) v.findViewById(R.id.webView);
        initWebViewNoTitle(webView, getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            default:
                break;
        }
    }

    @Override
    public String getPageName() {
        return "DingZhiFragmentPage";
    }

    @Override
    public void initWebViewNoTitle(WebView webView, Activity context) {
        // Appends " WYWL/" and the app's version name to the existing user agent. For example, a
        // stock agent ending in "Mobile Safari/537.36" gains " WYWL/" plus the version name at its
        // end.
        String ua = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(
                ua + " WYWL/" + DateUtils.getVersionName(context));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // LOAD_NO_CACHE fetches every page from the network, so the reloads in onHiddenChanged
        // show current content rather than cached copies.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Both overrides only defer to the default WebChromeClient behaviour.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 使所有页面的链接跳转在本WebView中完成
                view.loadUrl(url);
                return true;
            }
        });

        // With this client, http and https links stay in this WebView, because returning false
        // lets it load them itself. Any other scheme, such as tel:, is handed to the system as an
        // ACTION_VIEW intent.
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }else{

                    // startActivity throws when no app can handle the scheme. The exception is
                    // swallowed here, and returning true still keeps the WebView from trying to
                    // load the URL.
                    try{
                        Intent telphone_intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                        startActivity(telphone_intent);
                    }catch(Exception ex){
                        //可能没有应用处理
                    }
                    return true;
                }
            }
        });
    }

    /**
     * Chooses between a GET and a POST that carries user credentials, based on the URL's scheme
     * and host and on the stored user.
     */
    @Override
    public void setWebView(WebView webView, String url,String formData,
                           Activity context) {
        Uri target = Uri.parse(url);
        // Only http URLs on this exact host, compared case-insensitively, are posted to. The same
        // path over https, or any other host, gets a plain GET with no user data.
        if(!"http".equalsIgnoreCase(target.getScheme())
                || !"wap.travel-site.example".equalsIgnoreCase(target.getHost())){
            webView.loadUrl(url);
            return ;
        }
        User user = UserService.get(context);
        // With no stored user, formData is posted unchanged.
        if(Utils.isNull(user)){
            webView.postUrl(url, EncodingUtils.getBytes(formData, "base64"));
        }else{
            // Credentials are added only when the user has a phone number. For example, with
            // userId 42 and token abc, "" becomes "userId=42&token=abc", "a=1" becomes
            // "a=1&userId=42&token=abc", and null is treated like "".
            if(!Utils.isNull(user.getTelNum())){
                if(formData != null){
                    if("".equals(formData)){
                        formData = "userId="+user.getUserId()+"&token="+user.getToken()+"";
                    }else{
                        formData += "&userId="+user.getUserId()+"&token="+user.getToken()+"";
                    }
                }else{
                    formData = "userId="+user.getUserId()+"&token="+user.getToken()+"";
                }
            }
            // A user without a phone number still posts the original formData.
            webView.postUrl(url, EncodingUtils.getBytes(formData, "base64"));
        }
    }

    /**
     * Runs when a fragment transaction shows or hides this fragment; only the showing case does
     * any work.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {

        if(!hidden){
            User user = UserService.get(getActivity());
            // If the WebView still shows a login page and the user has since signed in with a
            // phone number, the fixed page is posted again with fresh credentials instead of
            // reloading the login page. In every other case the current page is simply reloaded.
            if (webView.getUrl().contains("login.htm")) {
                if (!Utils.isNull(user) && !Utils.isNull(user.getTelNum())) {
                    setWebView(webView, "http://wap.travel-site.example/holiday/index.htm", "", getActivity());
                } else {
                    webView.reload();
                }
            } else {
                webView.reload();
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
