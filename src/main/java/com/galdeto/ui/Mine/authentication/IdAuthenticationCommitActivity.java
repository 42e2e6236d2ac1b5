/*
 * Walks a user through submitting real-name identity data: name, ID number, a start date, a
 * validity duration, and photos of the front and back of the ID card. onCreate requests a Qiniu
 * upload token and wires the views. Tapping a card image records which side is being set in `type`
 * and opens a camera/album chooser. The capture or pick result goes to the system crop screen, and
 * the cropped file is uploaded with that token; the returned key lands in key1 or key2. The submit
 * button checks the fields and the keys, then saveOrderforActivity posts everything and opens the
 * verify screen when the server accepts it.
 */
package com.galdeto.ui.Mine.authentication;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.config.ConfigData;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.GetPathFromUri4kitkat;
import com.galdeto.utils.Utils;
import com.galdeto.widget.CircularImage;
import com.galdeto.widget.popupwindow.PopupWindowCenterPermission;
import com.galdeto.widget.popupwindow.PopupWindowSelectorPhoto;
import com.galdeto.widget.popupwindow.PopupWindowSelectorTime;
import com.galdeto.widget.popupwindow.PopupWindowSelectorYearLimit;
import com.galdeto.wywldj.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 提交实名认证资料
 */
public class IdAuthenticationCommitActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks{
    private ImageView ivBack, ivIdFront,ivIdReverse;
    private TextView tvTitle, tvYearLimit, tvCk, tvEndDate;
    private RelativeLayout rltSelectYearLimit, rltSelectDate, rytBottom;
    private final static int TAKE_PICTURE = 0;
    private final static int CHOOSE_PICTURE = 1;
    private final static int TAKE_PICTURES = 2;
    private final static int CHOOSE_PICTURES = 11;
    /**
     * Holds the camera output URI built in takeCameraNext, or the URI the gallery returned. It
     * must survive until onActivityResult, because the camera result carries no data intent and
     * request 13 crops this stored value.
     */
    private Uri imageUri;
    /**
     * File URI that the crop activity is told to write into. cropImageUri sets it just before
     * launching the crop screen, and onActivityResult reads it back for request 15 to find the
     * file to upload.
     */
    private Uri cropUri;
    private EditText etConnectName, etId;
    private String fromActivity;
    private String realname;
    private String realCertNo;
    /**
     * Which card side the current photo belongs to: 1 for the front and 0 for the reverse. onClick
     * sets it, and the upload callback reads it when the upload finishes to pick key1 or key2 and
     * the matching ImageView.
     */
    private int type;
    /**
     * Directory for camera captures. Each capture sets it to a new random subfolder of the package
     * folder on external storage.
     */
    private String path1, path2;
    private static final int SCALE = 5;
    /**
     * Storage keys returned by successful uploads: key1 for the front and key2 for the reverse.
     * Both must be non-empty before the submit button or saveOrderforActivity will send anything.
     */
    private String key1,key2;
    private User user;
    private String token;
    private int userId;
    private boolean isGoSet = false;
    PopupWindowSelectorYearLimit menuWindow;

    /**
     * Display options for the front image. The sample drawable shows while loading and for an
     * empty URI, results are cached in memory and on disk, and EXIF orientation is applied.
     */
    private DisplayImageOptions mOptionshead1 = new DisplayImageOptions.Builder().showStubImage(R.drawable.back_file_example)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.back_file_example).build();
    /**
     * Same options as mOptionshead1, with the second sample drawable used as the placeholder for
     * the reverse image.
     */
    private DisplayImageOptions mOptionshead2 = new DisplayImageOptions.Builder().showStubImage(R.drawable.back_file_example2)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.back_file_example2).build();
    private File file= null;
    private PopupWindowSelectorPhoto menuWindow1;
    /**
     * Duration code picked in the year-limit popup and sent as the "dateString" parameter. It
     * stays null until an option other than cancel is chosen.
     */
    private java.lang.String dateString;
    private PopupWindowSelectorTime popupWindowSelectorTime;
    /**
     * Start date built by itemClickStart as year-month-day text and sent as "startTime".
     * saveOrderforActivity will not submit while it is empty.
     */
    private String Validity;
    private PopupWindowCenterPermission popupWindowCenterPermission;
    private static final int RC_CAMERA_PERM = 17;
    private static final int RC_SDCARD_PERM = 18;
    //七牛上传用的的token
    private String qnUploadToken;
    private CircularImage civHeadView;
    //选择有效时长
    // 为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick3 = new View.OnClickListener() {
        // Each duration button writes a Chinese label into tvYearLimit and a server code into
        // dateString, then dismisses the popup. Cancel only dismisses, so the earlier label and
        // code stay. saveOrderforActivity checks the label against "请选择" and also requires
        // dateString.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_one:{
                    menuWindow.dismiss();
                    tvYearLimit.setText("五年");
                    dateString = "FIVE_YEARS";
                    break;
                }
                case R.id.btn_two:{
                    menuWindow.dismiss();
                    tvYearLimit.setText("十年");
                    dateString = "TEN_YEARS";
                    break;
                }
                case R.id.btn_three:{
                    tvYearLimit.setText("二十年");
                    menuWindow.dismiss();
                    dateString = "TWENTY_YEARS";
                    break;
                }
                case R.id.btn_fore:{
                    tvYearLimit.setText("长期");
                    dateString = "HUNDRED_REVENUE";
                    menuWindow.dismiss();
                    break;
                }
                case R.id.btn_five:{
                    tvYearLimit.setText("临时");
                    dateString = "THREE_MONTHS";
                    menuWindow.dismiss();
                    break;
                }

                case R.id.btn_cancel:{
                    menuWindow.dismiss();
                    break;
                }
                default:
                    break;

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_authentication_commit);
        // The token request starts before the views are built so the token can arrive while the
        // user fills in the form. asyncUpload refuses to upload until qnUploadToken has been set
        // by this call's success callback.
        getQnUploadToken();
        fromActivity = getIntent().getStringExtra("from");
        initView();
        initData();
    }

    @AfterPermissionGranted(RC_SDCARD_PERM)
    private void initPermisson() {
        // 检查sdcard的读写权限
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // When the platform says a rationale should be shown, the request goes straight to
            // Activity.requestPermissions. Otherwise EasyPermissions makes the request with its
            // rationale text. Both use RC_SDCARD_PERM, so onRequestPermissionsResult handles them
            // the same way.
            if (shouldShowRequestPermissionRationale(perms[0])) {
                requestPermissions(perms,
                        RC_SDCARD_PERM);
            }else {
                EasyPermissions.requestPermissions(
                        this,
                        "请求sdCard权限",
                        RC_SDCARD_PERM,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }
    /**
     * 初始化view
     */
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("提交资料");
        tvCk = (TextView) findViewById(R.id.tvCk);
        tvCk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a page through DateUtils.JumpAll whose address ends with the
                // ConfigData.TEL_KEFU constant.
                DateUtils.JumpAll(IdAuthenticationCommitActivity.this,"http://wap.tripservice.example" + ConfigData.TEL_KEFU);
            }
        });
        rltSelectDate = (RelativeLayout) findViewById(R.id.rltSelectDate);
        tvEndDate = (TextView) findViewById(R.id.tvEndDate);

        rltSelectYearLimit = (RelativeLayout) findViewById(R.id.rltSelectYearLimit);
        tvYearLimit = (TextView) findViewById(R.id.tvYearLimit);

        etId = (EditText)findViewById(R.id.etId);
        etConnectName = (EditText)findViewById(R.id.etConnectName);
        ivIdReverse = (ImageView)findViewById(R.id.ivIdReverse);
        ivIdFront = (ImageView)findViewById(R.id.ivIdFront);

        rytBottom = (RelativeLayout)findViewById(R.id.rytBottom);
        ivBack.setOnClickListener(this);

        ivIdReverse.setOnClickListener(this);
        ivIdFront.setOnClickListener(this);
        // NoDoubleClickListener filters repeated taps so a fast double tap cannot submit twice.
        // Checks run in this order: name, ID number present, ID number format by FormValidation,
        // front key, back key. The first failure shows a toast and stops.
        rytBottom.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                realname = etConnectName.getText().toString();
                if (realname == null || realname.equals("")) {
                    showToast("姓名不能为空");
                } else {
                    realCertNo = etId.getText().toString();
                    if (realCertNo == null || realCertNo.equals("")) {
                        showToast("身份证号码不能为空");
                    } else {
                        if (!FormValidation.isShenfenzheng(realCertNo)) {
                            showToast("请输入正确的身份证号");
                        } else {
                            // The keys are set only in the upload success callback, so these
                            // checks really mean both photos have finished uploading, not just
                            // been picked.
                            if (Utils.isNull(key1)) {
                                showToast("请上传身份证正面图片");
                                return;
                            }
                            if (Utils.isNull(key2)) {
                                showToast("请上传身份证反面图片");
                                return;
                            }
                            System.out.println("http://imgmb.tripservice.example/"+key1);
                            System.out.println("http://imgmb.tripservice.example/"+key2);
                            // The start date and duration are checked inside saveOrderforActivity,
                            // which shows its own toasts for them.
                            saveOrderforActivity();
                        }
                    }
                }

            }
        });

        rltSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimeSelectorStart();
            }
        });

        rltSelectYearLimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimeSelectoryearLimit();
            }
        });

    }

    private void showTimeSelectoryearLimit() {
        // A new popup is built on every tap and assigned to menuWindow before it is shown.
        // itemsOnClick3 dismisses through this field, so it must point at the popup on screen. The
        // current label text is passed to the popup's constructor.
        menuWindow = new PopupWindowSelectorYearLimit(this, itemsOnClick3,tvYearLimit.getText().toString().trim());
        //显示窗口
        menuWindow.showAtLocation((View) this.findViewById(R.id.showPop), Gravity.BOTTOM| Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //开始时间
    private void showTimeSelectorStart() {
        // The field is replaced on every tap because itemClickStart reads the wheel pickers of
        // popupWindowSelectorTime. Those values must come from the popup the user is looking at.
        popupWindowSelectorTime = new PopupWindowSelectorTime(this,itemClickStart,"证件开始时间");
        popupWindowSelectorTime.showAtLocation((View) IdAuthenticationCommitActivity.this.findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View view) {
        // The back arrow closes the screen. The two card images set type before anything else (0
        // for reverse, 1 for front), hide the keyboard, and open the photo chooser only when
        // Utils.networkStatusOK passes. If the network check fails, type has already changed.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivIdReverse:
                type = 0;
                hideSoftInputView();
                if (!Utils.networkStatusOK(IdAuthenticationCommitActivity.this)) {
                    showToast("请检查网络");
                    return;
                }
                changeMyHeadImg();
                break;
            case R.id.ivIdFront:
                type = 1;
                hideSoftInputView();
                if (!Utils.networkStatusOK(IdAuthenticationCommitActivity.this)) {
                    showToast("请检查网络");
                    return;
                }
                changeMyHeadImg();
                break;
        }

    }

    private void pupCommitSucceddd() {
        // The popup is anchored to the first child of the content view, and the window is as large
        // as the display.
        final View parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        View view = View.inflate(this, R.layout.id_testing_succeed, null);
        Button btnCamera = (Button) view.findViewById(R.id.btn_camera_pop_camera);
        Button btnPic = (Button) view.findViewById(R.id.btn_camera_pop_album);
        Button btnCancel = (Button) view.findViewById(R.id.btn_camera_pop_cancel);
        //窗口参数设置
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        final int width = dm.widthPixels;
        final int height = dm.heightPixels;
        final PopupWindow pw = new PopupWindow(view, width, height);
        pw.setAnimationStyle(R.style.AnimBottom);
        pw.setFocusable(true);
        pw.setOutsideTouchable(false);
        //监听
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        };
        btnCamera.setOnClickListener(listener);
        btnPic.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
        pw.setBackgroundDrawable(new ColorDrawable(0x30000000));
        pw.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    @AfterPermissionGranted(RC_SDCARD_PERM)
    private void changeMyHeadImg() {
            popWindowSelecterPhoto();
    }

    /*************
     * 拍照选择
     *******************/
    public void popWindowSelecterPhoto() {
        final View parent = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        View view = View.inflate(this, R.layout.camera_pop_menu, null);
        Button btnCamera = (Button) view.findViewById(R.id.btn_camera_pop_camera);
        Button btnPic = (Button) view.findViewById(R.id.btn_camera_pop_album);
        Button btnCancel = (Button) view.findViewById(R.id.btn_camera_pop_cancel);
        //窗口参数设置
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        final int width = dm.widthPixels;
        final int height = dm.heightPixels;
        // The window takes the full display size so its background covers the whole screen behind
        // the menu. It is focusable and ignores outside touches, so it closes only through its
        // buttons.
        final PopupWindow pw = new PopupWindow(view, width, height);
        pw.setAnimationStyle(R.style.AnimBottom);
        pw.setFocusable(true);
        pw.setOutsideTouchable(false);
        //监听
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera and album start their flows first. Every button, including cancel (which
                // matches no case), then falls through to dismiss the window.
                switch (v.getId()) {
                    case R.id.btn_camera_pop_camera:{//跳转相机
                        takeCamera();
                        break;
                    }
                    case R.id.btn_camera_pop_album:{//跳转相册
                        choosePhoto();
                        break;
                    }
                }
                pw.dismiss();
            }
        };
        btnCamera.setOnClickListener(listener);
        btnPic.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
        pw.setBackgroundDrawable(new ColorDrawable(0x30000000));
        pw.showAtLocation(parent,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void takeCamera() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            takeCameraNext();
        } else {
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle("获取相机权限")
                    .setMessage("为了使用摄像头拍照，我们需要获取相机权限。\n你可以在“我的”、“服务协议及隐私条款”查看管理你的授权。\n如你同意，请点击“同意”开始接受我们的服务。")
                    .addAction("取消", (dialog, index) -> {
                        QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                                .setTipWord("未授权相机权限，请前往设置后再使用")
                                .create();
                        tipDialog.setCanceledOnTouchOutside(true);
                        tipDialog.show();
                        dialog.dismiss();
                    })
                    .addAction("同意", (dialog, index) -> {
                        String[] perms = {Manifest.permission.CAMERA};
                        // Same split as for storage: Activity.requestPermissions when a rationale
                        // should be shown, EasyPermissions otherwise. Both use RC_CAMERA_PERM.
                        if (shouldShowRequestPermissionRationale(perms[0])){
                            requestPermissions(perms,
                                    RC_CAMERA_PERM);
                        }else{
                            EasyPermissions.requestPermissions(
                                    this,
                                    "请求相机权限",
                                    RC_CAMERA_PERM,
                                    Manifest.permission.CAMERA);
                        }
                        dialog.dismiss();
                    }).show();
        }

    }

    public void takeCameraNext() {
        // 定义一个自定义的临时的图片存放地址
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        System.out.println("1111111111111111111111111111111111111111111111111111111111111");
        if(hasSdcard()){
            // Each capture makes a new directory with a random UUID name. The target file inside
            // it gets another random name and is not created here; the camera app writes it.
            path1 = Environment.getExternalStorageDirectory().toString() + File.separator + getPackageName() + File.separator + UUID.randomUUID() + "IMAGE";
            File f = new File(path1);
            if (!f.exists()) {
                f.mkdirs();
            }
            File target = new File(path1, UUID.randomUUID() + "wywl.jpg");
            // The FileProvider authority is the package name plus ".fileProvider" and must match
            // the provider declared for this app. Without a mounted card no EXTRA_OUTPUT is added,
            // and request 13 then shows a toast instead of cropping.
            imageUri = FileProvider.getUriForFile(IdAuthenticationCommitActivity.this, getPackageName() + ".fileProvider", target);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        // Request code 13 marks a camera result in onActivityResult.
        startActivityForResult(intent, 13);
    }

    /**
     * 相册被点击
     */
    private void choosePhoto() {
        // With storage permission, the system picker opens on external images under request code
        // 17. Without it, the same agree/cancel dialog as the camera flow asks for RC_SDCARD_PERM.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Intent intent1 = new Intent(Intent.ACTION_PICK, null);
            intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent1, 17);
        } else {
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle("获取存储权限")
                    .setMessage("为了获取本机图片，我们需要收取你的存储权限。\n你可以在“我的”、“服务协议及隐私条款”查看管理你的授权。\n如你同意，请点击“同意”开始接受我们的服务。")
                    .addAction("取消", (dialog, index) -> {
                        QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                                .setTipWord("未授权存储权限，请前往设置后再使用")
                                .create();
                        tipDialog.setCanceledOnTouchOutside(true);
                        tipDialog.show();
                        dialog.dismiss();
                    })
                    .addAction("同意", (dialog, index) -> {
                        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        if (shouldShowRequestPermissionRationale(perms[0])) {
                            requestPermissions(perms,
                                    RC_SDCARD_PERM);
                        } else {
                            EasyPermissions.requestPermissions(
                                    this,
                                    "请求sdCard权限",
                                    RC_SDCARD_PERM,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        dialog.dismiss();
                    }).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        // A cancelled or failed result does nothing. imageUri and cropUri keep whatever they held
        // before.
        if (resultCode != RESULT_OK) {
            return;
        } else {
            switch (requestCode) {
                case 17:{//相册
                    // The picker returns the chosen image's content URI in the result intent. It
                    // replaces imageUri and goes straight to cropping.
                    imageUri = imageReturnIntent.getData();
                    cropImageUri(imageUri);
                    break;

                }
                case 13:{//相机
                    System.out.println("4444444444444444444444444444444444");
                    // The camera returns no URI, so cropping uses the imageUri prepared in
                    // takeCameraNext. The mounted check mirrors the one made before the capture.
                    if(hasSdcard()){
                        System.out.println("5555555555555555555555555555555555555");
                        cropImageUri(imageUri);
                    }else{
                        System.out.println("6666666666666666666666666666666666666");
                        Toast.makeText(IdAuthenticationCommitActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                    }
                    break;

                }
                case 15:{//裁剪
                    System.out.println("10101010101010100101010101010101010011001");
                    if(cropUri!=null){
                        System.out.println("crop="+cropUri);
                        System.out.println("jjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjj");
                        // GetPathFromUri4kitkat turns the crop output URI into a filesystem path.
                        // The local variable named file hides the field of the same name.
                        File file = new File(GetPathFromUri4kitkat.getPath(this, cropUri));

                        asyncUpload(file.getAbsolutePath());

                    }

                    break;
                }

            }
        }
    }

    /**
     * Queries the MediaStore DATA column for the URI with managedQuery, moves to the first row,
     * and returns that column as the path.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String res = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        res = cursor.getString(column_index);
        return res;
    }

    /*
      * 判断sdcard是否被挂载
      */
    private boolean hasSdcard(){
        // True only when the external storage state is exactly MEDIA_MOUNTED. A read-only mount
        // counts as absent.
        if(Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)){
            return true;
        }else{
            return false;
        }
    }
    private void cropImageUri(Uri uri) {
        // Starts the crop action on the given URI. return-data false makes the crop screen write
        // to the "output" URI instead of returning a bitmap. The read-grant flag lets the crop app
        // open FileProvider and content URIs owned by this app.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("return-data", false);
        System.out.println("777777777777777777777777777777777777777777");
        // Unlike captures, every crop writes into one fixed IMAGE folder, kept apart by a random
        // UUID file name.
        String path = Environment.getExternalStorageDirectory().toString() + File.separator + getPackageName() + File.separator+"IMAGE";
        File f = new File(path);
        if (!f.exists()) {
            System.out.println("88888888888888888888888888888888888888888");
            f.mkdirs();
        }
        System.out.println("99999999999999999999999999999999999999999999999999999");
        File target = new File(path, UUID.randomUUID() + "crop.jpg");
        cropUri = Uri.fromFile(target);
        intent.putExtra("output", cropUri);
        // Request code 15 marks a crop result.
        startActivityForResult(intent, 15);
    }

    private Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            // Decodes the full stream, then scales it to exactly 100×100 without keeping the
            // aspect ratio. A missing file prints the stack trace and returns null.
            bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
            bitmap = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }
    //uri转File
    public File uriToFile(Uri uri) {
        File file = null;
        try {
            // new File(URI) accepts only absolute file: URIs. A bad URI string prints the stack
            // trace and returns null, while a non-file scheme makes the constructor throw
            // IllegalArgumentException, which is not caught here.
            file = new File(new URI(uri.toString()));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return file;
    }
    //////// 异步上传
    public void asyncUpload(String filePath) {
        System.out.println("qqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqq");
        // The loading dialog opens first, and every exit below (missing token, success, upload
        // error, thrown exception) closes it.
        UIHelper.showLoadingDialog(IdAuthenticationCommitActivity.this,"上传中...");
        UUID uuid = java.util.UUID.randomUUID();
        UploadManager uploadManager = new UploadManager();
        // The upload key is a fixed prefix, the year-month text from DateUtils.getDateYYMM, the
        // letter "A" and a random UUID, so repeated uploads of the same photo get distinct keys.
        String path = "imgmb.tripservice.example" + DateUtils.getDateYYMM() + "A" + uuid;
        //从服务器获取的上传凭证
        String upToken = qnUploadToken;
        // Without a token from getQnUploadToken the upload is skipped and the user is asked to go
        // back and retry.
        if(Utils.isNull(upToken)){
            UIHelper.closeLoadingDialog();
            showToast("没有获取到上传凭证,请返回重试");
            return;
        }

        try {
            // Qiniu's UploadManager.put takes a local path, the key and the token. Passing null
            // for the options argument means no progress callback and default options. The
            // completion handler decides what happens next.
            uploadManager.put(filePath, path, upToken,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            //res包含hash、key等信息，具体字段取决于上传策略的设置。
                            if (info.isOK()) {
                                UIHelper.closeLoadingDialog();
                                Log.i("qiniu", key + ",\r\n " + info);
                                    // type is read when the upload completes, not when it starts.
                                    // A value of 1 fills key1 and the front image; any other value
                                    // fills key2 and the reverse image.
                                    if(type==1){
                                        key1 = key;
                                        System.out.println("typ1="+type+"//key="+key);
                                        // The uploaded image is shown from the remote store under
                                        // its new key, with the sample drawable as the
                                        // placeholder.
                                        ImageLoader.getInstance().displayImage("http://imgmb.tripservice.example/" + key1, ivIdFront, mOptionshead1);
                                    }else {
                                        key2 = key;
                                        System.out.println("typ2="+type+"//key="+key);
                                        ImageLoader.getInstance().displayImage("http://imgmb.tripservice.example/" + key2, ivIdReverse, mOptionshead2);
                                    }
                            } else {
                                UIHelper.closeLoadingDialog();
                                // A failed upload shows the SDK's error text and leaves the
                                // existing key unchanged.
                                showToast(info.error + "");
                            }
                        }
                    }
                    //进度的回调
                    , null
            );

        } catch (Exception e) {
            // Catches only exceptions thrown synchronously by put. Upload failures arrive through
            // the handler's non-OK branch instead.
            UIHelper.closeLoadingDialog();
            showToast("上传失败,请检查网路是否连接");
            e.printStackTrace();
        }
    }

    //开始时间
    private View.OnClickListener itemClickStart = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // tvCloses only dismisses. tvGos splits each wheel label on its unit character (年, 月,
            // 日) and keeps the part before it. Labels "Y年", "M月", "D日" become Validity "Y-M-D", so
            // the text format depends on what the pickers show.
            switch (v.getId()) {
                case R.id.tvCloses:
                    popupWindowSelectorTime.dismiss();
                    break;
                case R.id.tvGos:
                    String[] splitYear = popupWindowSelectorTime.wheertimepicker.yearPicker.getSelectedText().toString().split("[年]");
                    String[] splitMonth = popupWindowSelectorTime.wheertimepicker.monthPicker.getSelectedText().toString().split("[月]");
                    String[] splitDay = popupWindowSelectorTime.wheertimepicker.dayPicker.getSelectedText().toString().split("[日]");
                    Validity = splitYear[0] + "-" + splitMonth[0] + "-" + splitDay[0];
                    try {
                        // Validity is already assigned before this parse. If parsing with
                        // yyyy-MM-dd fails, the label and popup are left unchanged, but Validity
                        // keeps the new text.
                        long startTime = DateUtils.stringToLong(Validity, "yyyy-MM-dd");
                        long startTimes = DateUtils.stringToLong(DateUtils.getDateENNO(), "yyyy-MM-dd");
                        setTextView(tvEndDate, Validity, null, null);
                        // The colour change marks that a real date has replaced the placeholder
                        // text.
                        tvEndDate.setTextColor(getResources().getColor(R.color.color_666));
                        popupWindowSelectorTime.dismiss();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    };
    //提交用户资料（实名验证）
    private void saveOrderforActivity() {
        // The stored user is re-read on each submit so the token and user id reflect the latest
        // saved session.
        user = UserService.get(IdAuthenticationCommitActivity.this);
        token = user.getToken();
        userId = user.getUserId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId + "");
        params.put("token", token);

        // Checks go in this order: start date (toast at the outer else), name, ID number, duration
        // label, duration code, then both keys. The keys return silently because the submit button
        // has already checked them.
        if(!Utils.isNull(Validity)){
            params.put("startTime",Validity);
            if (Utils.isNull(realname)) {
                showToast("真实姓名不能为空");
                return;
            }
            params.put("name", realname);
            if (Utils.isNull(realCertNo)) {
                showToast("身份证不能为空");
            }
            params.put("idCard", realCertNo);
            // "请选择" is the label shown until a duration is picked, so equality means no choice was
            // made.
            if(tvYearLimit.getText().toString().trim().equals("请选择")){
                showToast("请选择身份证有效时长");
                return;
            }
            if (!Utils.isNull(dateString)) {

                params.put("dateString", dateString);
                if(Utils.isNull(key1)){ return;}
                if(Utils.isNull(key2)){ return;}
                params.put("idCardFront",key1);
                params.put("idCardBack",key2);
                // 日志中不输出token
                Map<String, String> logParams = new HashMap<String, String>(params);
                logParams.remove("token");
                Log.i("上传的参数=======", logParams.toString());

                // Posts the assembled parameters through Utils.generateRequestParams with xUtils
                // HttpUtils. The callbacks run after the response arrives, so this method returns
                // before the result is known.
                HttpUtils http = new HttpUtils();
                http.send(HttpRequest.HttpMethod.POST, "https://app.tripservice.example/user/usrAuthentication.htm",
                        Utils.generateRequestParams(params),
                        new RequestCallBack<String>() {

                            @Override
                            public void onFailure(HttpException exception, String msg) {
                                // HttpUtil.detect picks between a "connecting" message and a
                                // "check your network" message.
                                if (HttpUtil.detect(IdAuthenticationCommitActivity.this)) {
                                    Toaster.showLong(IdAuthenticationCommitActivity.this, "连接中，请稍后！");
                                } else {
                                    Toaster.showLong(IdAuthenticationCommitActivity.this, "请检查你的网络");
                                }
                                UIHelper.closeLoadingDialog();
                            }

                            @Override
                            public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                                System.out.println("身份验证成功=" + responseInfo.result);
                                UIHelper.closeLoadingDialog();
                                String resultValue;// 返回值
                                try {
                                    JSONObject jsondata = new JSONObject(responseInfo.result);
                                    resultValue = jsondata.getString("code");
                                    // For code 1017 the login screen is opened and the activity
                                    // finishes, and the branches below do not run for the
                                    // same response.
                                    if(resultValue.equals("1017")){
                                        ConfigApplication.getInstanse().login(IdAuthenticationCommitActivity.this);
                                        finish();
                                        return;
                                    }
                                    // Code "200" marks the saved user as "authentication" and
                                    // persists it before opening IdAuthenticationVerifyActivity
                                    // and closing this screen. Later screens therefore see the new
                                    // status even if the user never returns here.
                                    if (resultValue != null && resultValue.equals("200")) {
                                        Gson gson = new Gson();
                                        Object data = jsondata.getString("data");
                                        User user = UserService.get(IdAuthenticationCommitActivity.this);
                                        user.setAuthenticationStatus("authentication");
                                        UserService.save(IdAuthenticationCommitActivity.this, user);
                                        Intent intent = new Intent(IdAuthenticationCommitActivity.this, IdAuthenticationVerifyActivity.class);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        // Any other code shows the server's "message" field.
                                        LogUtils.e("登陆失败" + resultValue);
                                        String message = jsondata.getString("message");
                                        Toaster.showLong(IdAuthenticationCommitActivity.this, message);
                                        if(resultValue.equals("1017")){
                                            ConfigApplication.getInstanse().login(IdAuthenticationCommitActivity.this);
                                        }
                                    }

                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }

                            @Override
                            public void onStart() {
                            }
                        });
            } else {
                showToast("请选择身份证有效时长");
            }
        }else{
            showToast("请选择证件开始时间");
        }
    }
    //获取七牛上传的token
    private void getQnUploadToken() {
        // Sends an empty parameter map. On code "200" the "data" string becomes qnUploadToken; any
        // other code shows the server message. If this fails, qnUploadToken stays null and every
        // upload is refused with a toast.
        Map<String, String> params = new HashMap<>();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.tripservice.example/sys/getQnUploadToken.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        if (HttpUtil.detect(IdAuthenticationCommitActivity.this)) {
                            Toaster.showLong(IdAuthenticationCommitActivity.this, "连接中，请稍后！");
                        } else {
                            Toaster.showLong(IdAuthenticationCommitActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        String resultValue;// 返回值
                        try {
                            JSONObject jsondata = new JSONObject(responseInfo.result);
                            resultValue = jsondata.getString("code");
                            if (resultValue != null && resultValue.equals("200")) {
                                Object data = jsondata.getString("data");
                                qnUploadToken = data.toString();
                            } else {
                                LogUtils.e("登陆失败" + resultValue);
                                String message = jsondata.getString("message");
                                Toaster.showLong(IdAuthenticationCommitActivity.this, message);
                            }

                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }
    //点击空白处隐藏软键盘
    public void hideSoftInputView() {
        // Hides the keyboard of whichever view has focus unless the window's soft-input mode
        // equals SOFT_INPUT_STATE_HIDDEN. It does nothing when no view has focus.
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE));
        if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initData() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied storage request closes the screen. The handling of this request code ends early
        // after that.
        if (requestCode == RC_SDCARD_PERM) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED){
                finish();
            }
            return;
        }else if (requestCode == RC_CAMERA_PERM){
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED){
                // After a camera denial, a false rationale flag means the system will no longer
                // show the prompt. In that case the settings popup is shown; when the flag is
                // true, only a log line is printed.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)){
                    System.out.println("===不再询问00000000000000====");
                }else{
                    System.out.println("===不再询问11111111111111====");
                    AskForPermission();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // These EasyPermissions callbacks only print the request code. The real handling is in
        // onRequestPermissionsResult and the @AfterPermissionGranted methods.
        System.out.println("成功请求码="+requestCode);
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        System.out.println("失败请求码="+requestCode);
    }
    //弹出提示框询问用户
    private void AskForPermission() {
        // Shows a centered popup built with the camera string resource. Its buttons are handled by
        // itemClick.
        popupWindowCenterPermission = new PopupWindowCenterPermission(this, itemClick, this.getResources().getString(R.string.camera));
        //显示窗口
        popupWindowCenterPermission.showAtLocation((View) this.findViewById(R.id.showPop), Gravity.CENTER | Gravity.CENTER, 0, 0);
    }
    private View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel dismisses the popup and closes the screen. "Go" sets isGoSet and opens the
            // system app-details settings for this package, where the user can grant the camera
            // permission by hand.
            int id = v.getId();
            switch (id) {
                case R.id.rltCancel:
                    popupWindowCenterPermission.dismiss();
                    finish();
                    break;
                case R.id.rltGo:
                    popupWindowCenterPermission.dismiss();
                    isGoSet = true;
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse("package:" + getPackageName());
                    intent.setData(uri);
                    startActivity(intent);
                    break;

            }
        }
    };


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
        // A fixed page name string that this activity returns through the getPageName override.
        return "IdAuthenticationCommitPage";
    }
}
