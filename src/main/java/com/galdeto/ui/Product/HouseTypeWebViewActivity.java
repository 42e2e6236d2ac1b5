/*
 * Fills the two hooks of WebViewActivity: the base code rides in the query string of the page
 * address, and no form data is sent.
 */
package com.galdeto.ui.Product;

import com.galdeto.ui.Home.WebViewActivity;

/**
 * The room types and prices of the base whose code is the "baseCode" extra, titled by "title".
 */
public class HouseTypeWebViewActivity extends WebViewActivity {

    @Override
    protected String getWebUrl() {
        // With no baseCode extra, string concatenation appends the text "null".
        return "https://wap.travel.example/wxWapProduct/indexHouse.htm?baseCode="
                + getIntent().getStringExtra("baseCode");
    }

    @Override
    protected String getFormData() {
        return "";
    }

    @Override
    public String getPageName() {
        return "HouseTypeWebViewPage";
    }
}
