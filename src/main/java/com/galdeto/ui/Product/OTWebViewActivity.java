/*
 * Returns a fixed page address and puts the product code into the form data that WebViewActivity
 * sends; a missing code extra becomes the text "null" in that data.
 */
package com.galdeto.ui.Product;

import com.galdeto.ui.Home.WebViewActivity;

/**
 * The product page of an ordered overflow-travel product (the "code" extra), titled by "title".
 */
public class OTWebViewActivity extends WebViewActivity {

    @Override
    protected String getWebUrl() {
        return "https://wap.travel.example/product/productActivity.htm";
    }

    @Override
    protected String getFormData() {
        return "code=" + getIntent().getStringExtra("code");
    }

    @Override
    public String getPageName() {
        return "OTWebViewPage";
    }
}
