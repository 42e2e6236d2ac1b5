/*
 * Shows a live camera barcode scanner and also lets the user pick a gallery image to decode as a
 * QR code. onCreate builds the top bar and hands the DecoratedBarcodeView to a CaptureManager,
 * which starts decoding using the launch intent's settings. The lifecycle, save-state and
 * permission callbacks go to that manager, and key events go to the barcode view. The top-bar
 * button checks read-storage permission, asking under code 2000 if needed, then opens the image
 * picker under code 1000. A picked image's path is decoded on a background AsyncTask, which
 * finishes the screen with result code 200 and the decoded text under "result", or shows a failure
 * toast.
 */
package com.galdeto.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.galdeto.base.BaseActivity;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.wywldj.R;

import java.lang.ref.WeakReference;

/**
 * 扫描二维码
 */

public class QRCodeActivity extends BaseActivity {

    /**
     * Created in onCreate and used by every later lifecycle callback, so those callbacks rely on
     * onCreate having run.
     */
    private CaptureManager capture;
    private DecoratedBarcodeView dbv_custom;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        dbv_custom = findViewById(R.id.dbv_custom);
        // The manager must be built on the view and read the intent and saved state before
        // decode() starts scanning.
        capture = new CaptureManager(this, dbv_custom);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();
    }

    private void initTopBar() {
        QMUITopBarLayout mTopBar = findViewById(R.id.topbar);
        // Closes the scanner without setting any result.
        mTopBar.addLeftImageButton(R.drawable.btn_back_white, 0).setOnClickListener(v -> {
            finish();
        });
        Button button = mTopBar.addRightTextButton("相册选取", 0);
        button.setTextColor(getResources().getColor(R.color.white));
        button.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);   //这里的setTypeface方法来自Button的父类TextView
        button.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                //检查相册权限
                int permission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // The answer arrives in onRequestPermissionsResult under code 2000, which then
                    // opens the picker if permission was granted.
                    ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2000);
                } else {
                    //打开相册
                    Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The picked image comes back in onActivityResult under code 1000.
                    startActivityForResult(innerIntent, 1000);
                }
            }
        });
        mTopBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        mTopBar.setTitle("扫描二维码").setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other codes, a cancelled pick or a missing intent are ignored.
        if (requestCode == 1000 && RESULT_OK == resultCode && data != null) {
            String photoPath = getRealFilePath(this, data.getData());
            prasePhoto(photoPath);
        }
    }

    //这里使用异步进行解析二维码
    private void prasePhoto(String photoPath){
        MyTask myTask = new MyTask(this,photoPath);
        myTask.execute();
    }

    /**
     * Static, and it holds the activity only weakly, so a running decode does not keep a closed
     * screen alive; if the activity is gone, onPostExecute does nothing.
     */
    private static class MyTask extends AsyncTask<String, Integer, String> {

        private WeakReference<QRCodeActivity> activity;
        private String path;

        private MyTask(QRCodeActivity activity,String path){
            this.activity = new WeakReference<>(activity);
            this.path = path;
        }

        @Override
        protected String doInBackground(String... params) {
            //二维码检测的操作
            return QRCodeDecoder.syncDecodeQRCode(path);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            QRCodeActivity act = activity.get();
            if (act == null) {
                return;
            }
            // A null decode result is shown to the user as a failed recognition.
            if (s == null) {
                Toast.makeText(act, "识别失败", Toast.LENGTH_SHORT).show();
            } else {
                //返回识别结果
                Intent intent = new Intent();
                intent.putExtra("result", s);
                // Uses 200 rather than RESULT_OK, so the launching screen must check for 200 to
                // read "result".
                act.setResult(200, intent);
                act.finish();
            }
        }
    }

    /**
     * Asks the content resolver for the image's DATA column and reads the first row; if the query
     * returns no cursor, the URI's own path is used instead.
     */
    private String getRealFilePath(final Context context, final Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        String data;
        if (cursor == null) {
            data = uri.getPath();
        } else {
            cursor.moveToFirst();
            data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
            cursor.close();
        }
        return data;
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every result goes to the scanner first so its own camera request is handled; code 2000
        // is the gallery request made by the top-bar button.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode==2000){
            // An empty grantResults array counts as a denial and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //打开相册
                Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(innerIntent, 1000);
            } else {
                Toast.makeText(mContext, "请至权限中心打开本应用的文件读写权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets each key first, and default handling runs only when it returns
        // false.
        return dbv_custom.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageName() {
        return "QRCodeActivity";
    }
}
