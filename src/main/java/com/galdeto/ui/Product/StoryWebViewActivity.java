/*
 * Follows the same pattern as the other product pages: a fixed address plus form data built from
 * the id extra.
 */
package com.galdeto.ui.Product;

import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.utils.Utils;

/**
 * A holiday story: the story detail page for the "id" extra, titled by the "title" extra.
 */
public class StoryWebViewActivity extends WebViewActivity {

    @Override
    protected String getWebUrl() {
        return "https://wap.travel.example/web/holidayStoryDetail.htm";
    }

    @Override
    protected String getFormData() {
        String id = getIntent().getStringExtra("id");
        // An id that Utils.isNull flags yields empty form data, so the page loads with no id at
        // all.
        return Utils.isNull(id) ? "" : "id=" + id;
    }

    @Override
    public String getPageName() {
        return "StoryWebViewPage";
    }
}
