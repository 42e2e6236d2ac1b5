/*
 * Uses the shared fragment container layout, hides its title bar and swaps in one
 * RoomBookFragmentFc built from the type extra.
 */
package com.galdeto.ui.warehouse;

import android.os.Bundle;
import android.view.View;

import com.galdeto.base.BaseActivity;
import com.galdeto.wywldj.R;

/**
 * The room-booking home: hosts RoomBookFragmentFc on the tab the "type" extra names ("house_yl"
 * hotels, "shareBase" shared bases). The fragment draws its own header and back button.
 */
public class BookHomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        findViewById(R.id.rltTop).setVisibility(View.GONE);
        // replace rather than add, so a recreated activity swaps out the restored fragment for a
        // new one built from the same extra instead of stacking them.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flContent, RoomBookFragmentFc.newInstance(getIntent().getStringExtra("type")))
                .commit();
    }

    @Override
    public String getPageName() {
        return "BookHomePage";
    }
}
