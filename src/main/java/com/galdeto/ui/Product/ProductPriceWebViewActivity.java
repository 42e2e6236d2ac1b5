/*
 * Gives WebViewActivity a fixed page address and form data carrying the project id.
 */
package com.galdeto.ui.Product;

import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.utils.Utils;

/**
 * The price list of the member-card project whose id is the "id" extra, titled by "title".
 */
public class ProductPriceWebViewActivity extends WebViewActivity {

    @Override
    protected String getWebUrl() {
        return "https://wap.travel.example/product/projectPriceView.htm";
    }

    @Override
    protected String getFormData() {
        String id = getIntent().getStringExtra("id");
        // When Utils.isNull flags the id, an empty string is sent in place of "id=null".
        return Utils.isNull(id) ? "" : "id=" + id;
    }

    @Override
    public String getPageName() {
        return "ProductPriceWebViewPage";
    }
}
