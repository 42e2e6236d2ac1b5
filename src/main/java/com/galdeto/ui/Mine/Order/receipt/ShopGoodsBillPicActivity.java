/*
 * Displays one invoice image, whose address arrives in the "invoicePic" extra, and lets the user
 * save it to the gallery. onCreate reads the extra, installs a StrictMode thread policy, binds the
 * views, and then starts an ImageLoader display with mOptions. The save button downloads the
 * bitmap again through DateUtils.getBitmap instead of reading it from the view, then hands it to
 * ImageSaveUtils.
 */
package com.galdeto.ui.Mine.Order.receipt;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.base.BaseActivity;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.ImageSaveUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

public class ShopGoodsBillPicActivity extends BaseActivity implements
        View.OnClickListener {
    private ImageView ivBack;
    private ImageView ivInvoicePic;
    private RelativeLayout rltSave;
    private String invoicePic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_bill_pic);
        invoicePic = getIntent().getStringExtra("invoicePic");
        closeStrictMode();
        initView();
        initData();
    }

    /**
     * With no address, no load is started, so ivInvoicePic keeps whatever the layout defines.
     */
    private void initData() {
        if (!Utils.isNull(invoicePic)){
            ImageLoader.getInstance().displayImage(invoicePic, ivInvoicePic,
                    mOptions);
        }
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivInvoicePic = (ImageView) findViewById(R.id.ivInvoicePic);
        rltSave = (RelativeLayout) findViewById(R.id.rltSave);
        // NoDoubleClickListener filters out rapid repeat taps, but each accepted tap starts its
        // own AsyncTask and download.
        rltSave.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The image is fetched on a worker thread; the save and the toast then run on the
                // UI thread. invoicePic is null when the extra was not passed, and the toast depends
                // only on what saveImageToGallery returns.
                new AsyncTask<Void, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(Void... params) {
                        return DateUtils.getBitmap(invoicePic);
                    }

                    @Override
                    protected void onPostExecute(Bitmap bitmap) {
                        if (ImageSaveUtils.saveImageToGallery(ShopGoodsBillPicActivity.this, bitmap)) {
                            Toast.makeText(ShopGoodsBillPicActivity.this,"保存到本地相册成功!",Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(ShopGoodsBillPicActivity.this, "保存失败!", Toast.LENGTH_LONG).show();
                        }
                    }
                }.execute();
            }
        });

        ivBack.setOnClickListener(this);
    }

    /**
     * Replaces the calling thread's policy with one that detects every violation type and only
     * logs it. Because onCreate calls it, the policy applies to the main thread.
     */
    public static void closeStrictMode() {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .detectAll().penaltyLog().build();
        StrictMode.setThreadPolicy(policy);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Images are cached in memory and on disk and are rotated using EXIF data; home_base_default
     * is shown while loading and for an empty URI.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            // 设置图片在下载期间显示的图片
            .showStubImage(R.drawable.home_base_default)
            // 设置下载的图片是否缓存在内存中
            .cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            // 设置图片Uri为空或是错误的时候显示的图片
            .showImageForEmptyUri(R.drawable.home_base_default).build();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageName() {
        // Returns a fixed page name equal to the class's simple name.
        return "ShopGoodsBillPicActivity";
    }

}
