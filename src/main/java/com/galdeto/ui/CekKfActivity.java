/*
 * Opens the customer-service page in the shared web-view screen. The URL is a fixed prefix
 * followed by ConfigData.TEL_KEFU.
 */
package com.galdeto.ui;

import com.galdeto.config.ConfigData;
import com.galdeto.ui.Home.WebViewActivity;

/**
 * The customer-service page.
 */
public class CekKfActivity extends WebViewActivity {

    @Override
    protected String getWebUrl() {
        return "http://wap.travel.example" + ConfigData.TEL_KEFU;
    }

    @Override
    protected String getFormData() {
        // An empty string is returned as the form data for this page.
        return "";
    }

    @Override
    public String getPageName() {
        return "CekKfPage";
    }
}
