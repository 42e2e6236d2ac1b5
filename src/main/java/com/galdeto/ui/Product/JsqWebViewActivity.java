/*
 * Supplies a fixed page address and builds, from intent extras, the form data that WebViewActivity
 * sends.
 */
package com.galdeto.ui.Product;

import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.utils.Utils;

/**
 * The earnings calculator page for the product of the "prdCode" extra; "type" ("fix" or "zzb")
 * names the kind of product when the caller gives it.
 */
public class JsqWebViewActivity extends WebViewActivity {

    @Override
    protected String getWebUrl() {
        return "https://wap.travel.example/html/calculators/index.html";
    }

    @Override
    protected String getFormData() {
        // prdCode is always sent; e.g. prdCode "A1" with type "fix" gives "prdCode=A1&type=fix",
        // and with no type only "prdCode=A1".
        String formData = "prdCode=" + getIntent().getStringExtra("prdCode");
        String type = getIntent().getStringExtra("type");
        if (!Utils.isNull(type)) {
            formData += "&type=" + type;
        }
        return formData;
    }

    @Override
    public String getPageName() {
        return "JsqWebViewPage";
    }
}
