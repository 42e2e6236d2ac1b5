/*
 * Three hooks read the same extras so that they agree: a url extra wins in all three, giving that
 * address, no form data and a null title.
 */
package com.galdeto.ui.Ticket;

import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.utils.Utils;

/**
 * A scenic spot's pages. A link out of the spot's intro arrives as the "url" extra and is shown
 * as it is; otherwise "tab" picks the page of the "sceneryId" extra: "0" the description, "1" the
 * booking notes.
 */
public class ScenerySummaryActivity extends WebViewActivity {

    @Override
    protected String getWebUrl() {
        String url = getIntent().getStringExtra("url");
        if (!Utils.isNull(url)) {
            return url;
        }
        // Only "1" selects the booking notes; "0", any other value or a missing tab falls back to
        // the description page.
        if ("1".equals(getIntent().getStringExtra("tab"))) {
            return "https://wap.travel.example/html/ticket/indexBook.html";
        }
        return "https://wap.travel.example/html/ticket/indexBrief.html";
    }

    @Override
    protected String getFormData() {
        if (!Utils.isNull(getIntent().getStringExtra("url"))) {
            return "";
        }
        // e.g. sceneryId "88" sends "sceneryid=88"; the key here is lower-case.
        return "sceneryid=" + getIntent().getStringExtra("sceneryId");
    }

    @Override
    protected String getPageTitle() {
        if (!Utils.isNull(getIntent().getStringExtra("url"))) {
            return null;
        }
        // Uses the same tab rule as getWebUrl, so the page and its title always match.
        return "1".equals(getIntent().getStringExtra("tab")) ? "预订须知" : "景点介绍";
    }

    @Override
    public String getPageName() {
        return "ScenerySummaryPage";
    }
}
