/*
 * Runs a permission request as its own screen and reports the outcome to the caller as an activity
 * result. A caller picks a Permissions constant and calls jumpToPermissions. That call packs the
 * constant's request id and permission array into extras and starts this activity for a result
 * under that id. On creation the extras are read into mRequestId and mPermissions, then the
 * missing permissions are requested, or the screen finishes at once with RESULT_OK if none are
 * missing. A grant finishes with RESULT_OK; otherwise the screen either finishes with
 * RESULT_CANCELED or shows a dialog that can send the user to system settings, and onRestart
 * checks again when the user returns.
 */
package com.galdeto.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.nostra13.universalimageloader.utils.L;
import com.galdeto.wywldj.R;

public class PermissionsUtils extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String TAG = PermissionsUtils.class.getSimpleName();
    private static final String PACKAGE_URL_SCHEME = "package:";

    /**
     * Request ids run from 64 to 73 without gaps, and onRequestPermissionsResult uses exactly that
     * range to recognise its own codes, so a new id must stay inside it or the range check must
     * grow with it.
     */
    public static final int REQUEST_PERMISSIONS = 64;
    public static final int REQUEST_PERMISSIONS_CAMERA = 65;
    public static final int REQUEST_PERMISSIONS_CONTACT = 66;
    public static final int REQUEST_PERMISSIONS_CALENDAR = 67;
    public static final int REQUEST_PERMISSIONS_LOACTION = 68;
    public static final int REQUEST_PERMISSIONS_MICROPHONE = 69;
    public static final int REQUEST_PERMISSIONS_PHONE = 70;
    public static final int REQUEST_PERMISSIONS_SENSORS = 71;
    public static final int REQUEST_PERMISSIONS_SMS = 72;
    public static final int REQUEST_PERMISSIONS_STORAGE = 73;

    /**
     * Combined set used by ALL; it overlaps the phone, camera, microphone, contact and storage
     * groups below.
     */
    static final String[] PERMISSIONS_MY_NEED = {
            (Manifest.permission.READ_PHONE_STATE),
            (Manifest.permission.CALL_PHONE),
            (Manifest.permission.CAMERA),
            (Manifest.permission.RECORD_AUDIO),
            (Manifest.permission.READ_CONTACTS),
            (Manifest.permission.READ_EXTERNAL_STORAGE),
            (Manifest.permission.WRITE_EXTERNAL_STORAGE)};
    static final String[] PERMISSIONS_CAMERA = {
            (Manifest.permission.CAMERA)};
    static final String[] PERMISSIONS_CONTACT = {
            (Manifest.permission.READ_CONTACTS)};
    static final String[] PERMISSIONS_CALENDAR = {
            (Manifest.permission.READ_CALENDAR),
            (Manifest.permission.WRITE_CALENDAR)};
    static final String[] PERMISSIONS_LOACTION = {
            (Manifest.permission.ACCESS_FINE_LOCATION),
            (Manifest.permission.ACCESS_COARSE_LOCATION)};
    static final String[] PERMISSIONS_MICROPHONE = {
            (Manifest.permission.RECORD_AUDIO)};
    static final String[] PERMISSIONS_PHONE = {
            (Manifest.permission.READ_PHONE_STATE),
            (Manifest.permission.CALL_PHONE)};
    static final String[] PERMISSIONS_SENSORS = {
            (Manifest.permission.BODY_SENSORS)};
    static final String[] PERMISSIONS_SMS = {
            (Manifest.permission.SEND_SMS),
            (Manifest.permission.RECEIVE_SMS),
            (Manifest.permission.READ_SMS),
            (Manifest.permission.RECEIVE_WAP_PUSH),
            (Manifest.permission.RECEIVE_MMS)};
    static final String[] PERMISSIONS_STORAGE = {
            (Manifest.permission.READ_EXTERNAL_STORAGE),
            (Manifest.permission.WRITE_EXTERNAL_STORAGE)};


    /**
     * Each constant pairs one code with the permission names to ask for; the code serves both as
     * the activity request code and the system permission request code, e.g. CAMERA carries 65 and
     * a one-element array.
     */
    public enum Permissions {
        ALL(REQUEST_PERMISSIONS, PERMISSIONS_MY_NEED),
        CAMERA(REQUEST_PERMISSIONS_CAMERA, PERMISSIONS_CAMERA),
        CONTACT(REQUEST_PERMISSIONS_CONTACT, PERMISSIONS_CONTACT),
        CALENDAR(REQUEST_PERMISSIONS_CALENDAR, PERMISSIONS_CALENDAR),
        LOACTION(REQUEST_PERMISSIONS_LOACTION, PERMISSIONS_LOACTION),
        MICROPHONE(REQUEST_PERMISSIONS_MICROPHONE, PERMISSIONS_MICROPHONE),
        PHONE(REQUEST_PERMISSIONS_PHONE, PERMISSIONS_PHONE),
        SENSORS(REQUEST_PERMISSIONS_SENSORS, PERMISSIONS_SENSORS),
        SMS(REQUEST_PERMISSIONS_SMS, PERMISSIONS_SMS),
        STORAGE(REQUEST_PERMISSIONS_STORAGE, PERMISSIONS_STORAGE);

        private int requestId;
        private String[] permissions;

        Permissions(int requestId, String[] permissions) {
            this.requestId = requestId;
            this.permissions = permissions;
        }

        public int getRequestId() {
            return requestId;
        }

        /**
         * Returns the shared static array itself, so changing its elements changes what every
         * later request for this constant asks for.
         */
        public String[] getPermissions() {
            return permissions;
        }
    }


    /**
     * The request id travels twice, in the extras and as the request code given to
     * AppManager.jumpToActivityForResult; the keys "requestId" and "permissions" must match the
     * ones initData reads.
     */
    public static void jumpToPermissions(Activity activity, Permissions mPermissions) {
        Bundle bundle = new Bundle();
        bundle.putInt("requestId", mPermissions.getRequestId());
        bundle.putStringArray("permissions", mPermissions.getPermissions());
        AppManager.jumpToActivityForResult(activity, PermissionsUtils.class, bundle, mPermissions.getRequestId());
    }

    /**
     * Same as the Activity overload, for a support Fragment caller.
     */
    public static void jumpToPermissions(Fragment fragment, Permissions mPermissions) {
        Bundle bundle = new Bundle();
        bundle.putInt("requestId", mPermissions.getRequestId());
        bundle.putStringArray("permissions", mPermissions.getPermissions());
        AppManager.jumpToActivityForResult(fragment, PermissionsUtils.class, bundle, mPermissions.getRequestId());
    }

    /**
     * Filled by initData from the launch extras; a value of 0 or null makes checkPermissions do
     * nothing.
     */
    private int mRequestId;
    private String[] mPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because checkPermissions reads the fields it sets.
        initData();
        checkPermissions();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs again when the screen comes back to the front, e.g. after the settings screen
        // opened from the dialog, so a permission granted there now finishes with RESULT_OK.
        checkPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Example: code 65 from CAMERA lies in 64..73 and is handled here, while a code such as 1
        // goes to the superclass.
        if (REQUEST_PERMISSIONS <= requestCode && requestCode <= REQUEST_PERMISSIONS_STORAGE) {
            if (PermissionsCheckUtils.verifyPermissions(grantResults)) {
                finishWithResult(true);
            } else {
                // When PermissionsCheckUtils.shouldShowRequestPermissions answers true, the denial
                // is reported directly; otherwise the dialog offers the settings route instead.
                if (PermissionsCheckUtils.shouldShowRequestPermissions(this, permissions)) {
                    finishWithResult(false);
                } else {
                    showMissingPermissionDialog();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 获取请求权限的数据
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle params = intent.getExtras();
            if (params != null) {
                // Bundle.getInt yields 0 when the key is absent, which checkPermissions treats as
                // no request.
                mRequestId = params.getInt("requestId");
                mPermissions = params.getStringArray("permissions");

            }
        }
    }

    /**
     * 检查权限
     */
    private void checkPermissions() {
        // Both a request id and a permission array are needed; without them no request is made.
        if (mRequestId != 0 && mPermissions != null) {
            L.i(TAG, "-----checkPermissions");
            requestCameraPermissionAct(this, mPermissions, mRequestId);
        }
    }


    /**
     * 设置结果并关闭页面
     *
     * @param isSuccess true:获取成功,false获取失败
     */
    private void finishWithResult(boolean isSuccess) {
        // Starts as RESULT_CANCELED so that only an explicit success yields RESULT_OK.
        int resultCode = RESULT_CANCELED;
        if (isSuccess) {
            resultCode = RESULT_OK;
        }
        setResult(resultCode);
        this.finish();
    }


    /**
     * 权限检查
     *
     * @param activity    上下文
     * @param permissions 请求权限的数组
     * @param requestCode request_code
     */
    private void requestCameraPermissionAct(AppCompatActivity activity, String[] permissions, int requestCode) {
        // If PermissionsCheckUtils.lacksPermissions reports nothing missing, the system prompt is
        // skipped and the screen finishes at once with success.
        if (PermissionsCheckUtils.lacksPermissions(activity, permissions)) {
            doRequestPermissions(activity, permissions, requestCode);
        } else {
            finishWithResult(true);
        }
    }

    //调用ActivityCompat.requestPermissions方法，需要传递当前的上下文，需要申请的权限（一个或多个）以及一个请求码
    private void doRequestPermissions(AppCompatActivity activity, String[] permissions, int requestCode) {
        // The system answer comes back through onRequestPermissionsResult carrying this same
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * 显示提示对话框
     */
    private void showMissingPermissionDialog() {
        // Shown when a denial is not reported directly; the screen stays open until a button is
        // pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.help);
        builder.setMessage(R.string.permissions_help);
        // 拒绝, 返回失败结果
        builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishWithResult(false);
            }
        });

        // Opens system settings but does not finish, so onRestart re-checks on return.
        builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                startAppSettings();
            }
        });

        // Back and outside touches cannot dismiss the dialog, so one of the two buttons must
        // decide the outcome.
        builder.setCancelable(false);

        builder.show();
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // "package:" plus this app's package name forms the URI that selects this app's own
        // details page.
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        startActivity(intent);
    }
}
