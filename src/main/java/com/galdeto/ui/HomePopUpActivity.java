/*
 * Shows an advertising pop-up. The image URL and link come from the launching intent's picUrl and
 * outUrl extras, and the image is loaded into ivPopUp. Tapping the image passes the link to
 * DateUtils.JumpAll and then closes the pop-up. onCreate reads the extras before initView and
 * initData, because both the click handler and the image load rely on those fields.
 */
package com.galdeto.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.base.BaseActivity;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.utils.DateUtils;
import com.galdeto.wywldj.R;

/**
 * @Description 首页广告弹框
 */
public class HomePopUpActivity extends BaseActivity {

    private ImageView ivPopUp;

    /**
     * The default home image is shown while loading and when picUrl is null or empty. Results are
     * cached in memory and on disk, so showing the same picture again does not refetch it.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.home_base_default).build();

    private String picUrl , webUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popwindow_center_popup);
        picUrl = getIntent().getStringExtra("picUrl");
        webUrl = getIntent().getStringExtra("outUrl");
        initView();
        initData();
    }

    private void initView() {
        ivPopUp = (ImageView)findViewById(R.id.ivPopUp);
        ImageView ivBack = (ImageView)findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                finish();
            }
        });

        // finish() runs after JumpAll, so the pop-up is closed whatever JumpAll opens.
        ivPopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DateUtils.JumpAll(HomePopUpActivity.this,webUrl);
                finish();
            }
        });
    }


    private void initData() {
        ImageLoader.getInstance().displayImage(picUrl,ivPopUp,mOptions);
    }

    @Override
    public String getPageName() {
        return null;
    }
}
