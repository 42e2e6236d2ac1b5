/*
 * Reuses the whole WebViewActivity flow and replaces only the page and its fields; the title,
 * header and share behaviour still come from the intent.
 */
package com.galdeto.ui.Mine;

import com.galdeto.ui.Home.WebViewActivity;

/**
 * The logged-in user's promotion rewards page; the session is posted with it.
 */
public class MyTuiGuangWebViewActivity extends WebViewActivity {

    @Override
    protected String getWebUrl() {
        return "https://wap.travel.example/baseFixProject/promotionAwardFtl.htm";
    }

    @Override
    protected String getFormData() {
        return "";
    }

    @Override
    public String getPageName() {
        return "MyTuiGuangWebViewPage";
    }
}
