/*
 * Inflates a centred panel holding a WebView, enables JavaScript, keeps link navigation inside the
 * view and loads the given url before showing the panel through setCentredPanel. Only the close
 * icon is wired to the caller, and dismissal on close is up to that listener.
 */
package com.galdeto.widget.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.galdeto.wywldj.R;

/**
 * Centred popup showing a web page (a description or a rule) over a dimmed screen. The close icon
 * (ivClose) goes to the caller's listener; a tap above or below the panel closes it too.
 */
public class PopupWindowShowWeb extends PanelPopupWindow {

    private View mMenuView;
    public ImageView ivClose;
    public WebView webView1;

    @SuppressLint("SetJavaScriptEnabled")
    public PopupWindowShowWeb(Activity context, OnClickListener itemsOnClick, String url) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.popwindow_center_show_webview, null);
        ivClose = (ImageView) mMenuView.findViewById(R.id.ivClose);
        webView1 = (WebView) mMenuView.findViewById(R.id.webView1);
        webView1.getSettings().setJavaScriptEnabled(true);
        // Links open inside the popup.
        webView1.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Loading the link here and returning true keeps every followed link, whatever its
                // scheme, inside this view instead of handing it to another app.
                view.loadUrl(link);
                return true;
            }
        });
        // Loading starts during construction, before the popup is shown.
        webView1.loadUrl(url);
        ivClose.setOnClickListener(itemsOnClick);

        setCentredPanel(mMenuView);
    }
}
