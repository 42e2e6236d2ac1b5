/*
 * onCreate sets up the decorated camera view and asks for one decode. The callback passes the text
 * to handleResult, which sets the result, opens or shows the text, then finishes. onResume and
 * onPause start and stop the camera together with the activity, and onKeyDown lets the view claim
 * keys first.
 */
package com.galdeto.ui.Scan;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.galdeto.base.BaseActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.List;

/**
 * Scans one QR code with the camera (the caller has the camera permission). The text read goes
 * back as the "result" extra with RESULT_OK; a link in it (an in-app "toApp" link or a web
 * address) is opened through DateUtils.JumpAll, any other text is shown.
 */
public class MipcaActivityCapture extends BaseActivity implements View.OnClickListener {

    private DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipca_capture);
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("扫一扫");
        ivBack.setOnClickListener(this);
        barcodeView = (DecoratedBarcodeView) findViewById(R.id.dbv_custom);
        barcodeView.setStatusText("将二维码放入框内，即可自动扫描");
        // decodeSingle stops after the first code it reads, so handleResult runs once per screen.
        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                handleResult(result.getText());
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
    }

    private void handleResult(String text) {
        // Empty text ends the screen with a toast and no setResult call, so the caller receives
        // RESULT_CANCELED.
        if (Utils.isNull(text)) {
            showToast("扫描失败");
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra("result", text);
        // Set before the jump or the toast, so the caller gets the text whichever branch runs.
        setResult(RESULT_OK, data);
        if (text.indexOf("toApp") == 0 || text.startsWith("http://") || text.startsWith("https://")) {
            DateUtils.JumpAll(this, text);
        } else {
            showToast(text);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera preview runs only while the screen is visible; onPause stops it again.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the view consumes stop here; any other key goes on to the default handling, such as
        // back.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public String getPageName() {
        return "MipcaCapturePage";
    }
}
