/*
 * Shows the stored user's profile and lets the user change gender and avatar, while nickname and
 * email edits open other screens. The user comes from UserService and is refreshed from the server
 * by GetUserdetail, which saves it and posts a message; the handler then calls initData to redraw
 * the masked fields. An avatar change runs through three request codes in order: 13 for the camera
 * shot or 17 for the gallery pick, then 15 for the 1:1 crop. The crop result is uploaded with the
 * upload manager, using the token that getQnUploadToken fetched in onCreate, and the returned key
 * is sent to the server through UpdateHeadIcon.
 */
package com.galdeto.ui.Mine;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.constans.constants;
import com.galdeto.entity.User;
import com.galdeto.entity.time.ResultUser;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.GetPathFromUri4kitkat;
import com.galdeto.utils.Utils;
import com.galdeto.widget.CircularImage;
import com.galdeto.widget.popupwindow.PopupWindowBottomSelectSex;
import com.galdeto.widget.popupwindow.PopupWindowCenterPermission;
import com.galdeto.widget.popupwindow.PopupWindowSelectorPhoto;
import com.galdeto.wywldj.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class PersonalDataActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    /**
     * Tappable rows of the profile list; only the back button and the head, nickname, sex, email
     * and phone rows get click listeners in initView.
     */
    private RelativeLayout rltNickName,rltMyHead,rltSex,rltEmail,rltPhone,rltRealName,rltIdentityCard;
    private TextView tvTitle,tvNickName,tvSex,tvEmail,tvPhone,tvRealName,tvIdentityCard;
    /**
     * Filled from the stored user just before the gender update request is built.
     */
    private String token;
    /**
     * Current profile, re-read from UserService whenever initData runs, so it follows whatever the
     * network callbacks last saved.
     */
    private User user;
    private CircularImage civHeadView;
    /**
     * Source image for the crop step: the FileProvider URI of the camera output file, or the URI
     * the gallery returned.
     */
    private Uri imageUri;
    /**
     * Upload token set asynchronously by getQnUploadToken; it stays null until that request
     * succeeds, and asyncUpload refuses to upload while it is null or empty.
     */
    private String qnUploadToken;
    /**
     * Message codes posted to the handler by the network callbacks, so the view updates run on the
     * handler's thread.
     */
    private static final int MSG_WHAT_GETUSERDETAIL_SUCCESS = 0x001;
    private static final int MSG_WHAT_UPDATEUSERINFO_SUCCESS = 0x002;
    private static final int MSG_WHAT_CHANGE_HEADICON_SUCCESS = 0x003;
    private PopupWindowBottomSelectSex menuWindow; // 自定义的性别选择弹出框
    private PopupWindowSelectorPhoto menuWindow1; // 自定义的头像编辑弹出框

    /**
     * Head image options: the default head drawable is shown while loading and for an empty URI,
     * images are cached in memory and on disk, and EXIF orientation is applied.
     */
    private DisplayImageOptions mOptionshead = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_head_bg).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.default_head_bg).build();

    /**
     * Receives success messages from the HTTP callbacks. Both profile codes only redraw from
     * storage. The avatar code shows a success toast and re-fetches the detail, which in turn
     * posts MSG_WHAT_UPDATEUSERINFO_SUCCESS and ends in initData.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_GETUSERDETAIL_SUCCESS:
                    initData();
                    break;
                case MSG_WHAT_UPDATEUSERINFO_SUCCESS:
                    initData();
                    break;
                // Chain after an avatar change: UpdateHeadIcon success, then this toast, then
                // GetUserdetail, then initData with the newly saved head icon URL.
                case MSG_WHAT_CHANGE_HEADICON_SUCCESS:
                    showToast("头像设置成功");
                    GetUserdetail();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_personal_data);
        // The user must be loaded before initView, because initView reads the real name and
        // certificate number from it.
        user = UserService.get(this);
        // Started first so the upload token can arrive before the user gets through the camera,
        // crop and upload steps.
        getQnUploadToken();
        initView();
        initData();
    }

    private void initView(){
        ivBack = findViewById(R.id.ivBack);
        civHeadView=findViewById(R.id.civHeadView);
        rltMyHead = findViewById(R.id.rltMyHead);
        rltNickName = findViewById(R.id.rltNickName);
        rltRealName=findViewById(R.id.rltRealName);
        rltSex = findViewById(R.id.rltSex);
        rltIdentityCard=findViewById(R.id.rltIdentityCard);
        rltEmail = findViewById(R.id.rltEmail);
        rltPhone = findViewById(R.id.rltPhone);
        tvTitle= findViewById(R.id.tvTitle);
        tvNickName = findViewById(R.id.tvNickName);
        tvRealName=findViewById(R.id.tvRealName);
        // Unmasked value for now; the initData call that follows in onCreate replaces it with the
        // masked form when the real name is not null.
        tvRealName.setText(user.getRealName());
        tvSex = findViewById(R.id.tvSex);
        tvIdentityCard=findViewById(R.id.tvIdentityCard);
        // Filled from getCertNo here, while initData later overwrites it from getCertificateNo
        // when that getter returns a non-null value.
        tvIdentityCard.setText(user.getCertNo());
        tvEmail = findViewById(R.id.tvEmail);
        tvPhone = findViewById(R.id.tvPhone);
        tvTitle.setText("个人资料");
        // Starts the server refresh before the listeners are set; its result reaches the screen
        // later through the handler.
        GetUserdetail();
        ivBack.setOnClickListener(this);
        rltMyHead.setOnClickListener(this);
        rltNickName.setOnClickListener(this);
        rltSex.setOnClickListener(this);
        rltEmail.setOnClickListener(this);
        rltPhone.setOnClickListener(this);
    }
    /**
     * Redraws every field from the stored user rather than from this.user, so it picks up anything
     * saved by the network callbacks or by other screens. A field whose value is null keeps its
     * current text.
     */
    private void initData() {
        user = UserService.get(PersonalDataActivity.this);
        // With no phone number stored, an empty URI is passed so the options show the default head
        // drawable. When the phone is set but the icon URL is null, the view keeps its current
        // image.
        if(user.getTelNum()==null) {
            ImageLoader.getInstance().displayImage("", civHeadView, mOptionshead);
        }else if(user.getheadIconUrl()!=null){
            ImageLoader.getInstance().displayImage(user.getheadIconUrl(), civHeadView, mOptionshead);
        }
        if(user.getNickname()!=null){
            tvNickName.setText(user.getNickname());
        }
        if(user.getRealName()!=null){
            tvRealName.setText(DateUtils.HideRealName(user.getRealName()));
        }
        // Only the literal values 男 and 女 set the text; any other stored value leaves tvSex
        // unchanged.
        if(user.getGender()!=null&&user.getGender().equals("男")){
            tvSex.setText("男");
        }else if (user.getGender()!=null&&user.getGender().equals("女")){
            tvSex.setText("女");
        }
        if(user.getEmail()!=null){
            tvEmail.setText(DateUtils.HideEmail(user.getEmail()));
        }
        if(user.getCertificateNo()!=null){
            // Masked through DateUtils.HidIdNumber with the "idCard" mode, then written with the
            // BaseActivity helper setTextView.
            String idCard = DateUtils.HidIdNumber("idCard", user.getCertificateNo());
            setTextView(tvIdentityCard,idCard,null,null);
        }
        if(user.getTelNum()!=null){
            tvPhone.setText(DateUtils.HideTel(user.getTelNum()));
        }
    }

    /**
     * The phone row is registered in initView but has no case here, so tapping it falls to default
     * and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.rltNickName:
                startActivity(new Intent(mContext, ChangeNickNameActivity.class));
                break;
            case R.id.rltMyHead:
                changeMyHeadImg();
                break;
            case R.id.rltSex:
                Selectorsex();
                break;
            case R.id.rltEmail:
                startActivity(new Intent(mContext,ChangeEmailActivity.class));
                break;
            default:
                break;
        }

    }
    private void changeMyHeadImg() {
        popWindowSelecterPhoto();
    }
    private void popWindowSelecterPhoto() {
        // Builds the avatar source popup; its btn_one and btn_two clicks go to itemsOnClick4.
        menuWindow1 = new PopupWindowSelectorPhoto(this, itemsOnClick4);
        //相册、照片 隐藏
        menuWindow1.btn_one_s.setVisibility(View.GONE);
        menuWindow1.btn_two_s.setVisibility(View.GONE);
        // 显示窗口
        menuWindow1.showAtLocation((View) this.findViewById(R.id.showPop),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置

    }

    private void Selectorsex() {
        // Gender picker; its button clicks go to itemsOnClick3, which needs menuWindow set here so
        // it can dismiss the popup.
        menuWindow = new PopupWindowBottomSelectSex(PersonalDataActivity.this, itemsOnClick3);
        // 显示窗口
        menuWindow.showAtLocation((View) this.findViewById(R.id.showPop),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置


    }

    // 为弹出窗口实现监听类--选择性别
    private View.OnClickListener itemsOnClick3 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_one:// 男
                    // Sends a request only when the choice differs from the text on screen. The
                    // label is changed right away, before the server replies.
                    if (!tvSex.getText().equals("男")) {
                        tvSex.setText("男");
                        updateUserSex("男");
                    }
                    menuWindow.dismiss();
                    break;
                case R.id.btn_two:// 女
                    if (!tvSex.getText().equals("女")) {
                        tvSex.setText("女");
                        updateUserSex("女");
                    }
                    menuWindow.dismiss();
                    break;
                case R.id.btn_cancel:// 取消弹出框点击事件处理
                    menuWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Avatar source choices. Camera and gallery each start their own flow (request code 13 or 17),
     * and the popup is dismissed right after that flow starts.
     */
    private View.OnClickListener itemsOnClick4 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_one:// 拍照
                    takeCamera();
                    menuWindow1.dismiss();
                    break;
                case R.id.btn_two:// 从相册中选择
                    choosePhoto();
                    menuWindow1.dismiss();
                    break;
                case R.id.btn_cancel:// 取消弹出框点击事件处理
                    menuWindow1.dismiss();
                    break;
                default:
                    break;
            }
        }
    };


    //修改用户性别

    private void updateUserSex(final String sex) {
        token = user.getToken();
        String userId = user.getUserId()+"";
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("gender", sex);
        params.put("token", token);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://api.service.example/user/updateUserInfo.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // HttpUtil.detect chooses the toast: when it returns true the user is told
                        // the app is still connecting, otherwise to check the network.
                        if (HttpUtil.detect(PersonalDataActivity.this)) {
                            Toaster.showLong(PersonalDataActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            Toaster.showLong(PersonalDataActivity.this,
                                    "请检查你的网络");
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        try {
                            JSONObject object = new JSONObject(arg0.result);
                            String code = object.getString("code");
                            // The response body must have a string "code"; 200 means success, and
                            // anything else shows the server's "message" field.
                            if (code != null && code.equals("200")) {
                                // The stored gender is written as a code, "1" for 男 and "2" for 女,
                                // not as the label text, before the user is saved.
                                if (sex.equals("男")) {
                                    user.setGender("1");
                                } else if (sex.equals("女")) {
                                    user.setGender("2");
                                }
                                UserService.save(PersonalDataActivity.this, user);
                                LogUtils.e("登陆成功" + code);
                                // Handled by the handler with initData, which redraws from the
                                // record just saved.
                                Message msg = new Message();
                                msg.what = MSG_WHAT_GETUSERDETAIL_SUCCESS;
                                handler.sendMessage(msg);

                            } else {
                                LogUtils.e("修改成功" + code);
                                String message = object.getString("message");
                                Toaster.showLong(PersonalDataActivity.this,
                                        message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nickname results are matched on resultCode alone and read before the RESULT_OK check
        // below, so they are shown whatever the request code was. The Intent extras must then
        // contain "result".
        switch (resultCode) {
            case constants.NICKNAME_RESULT_CODE:
                Bundle bundle = data.getExtras();
                String result = bundle.getString("result");
                tvNickName.setText(result);// 显示修改后的昵称
                break;
            default:
                break;
        }
        // From here on only successful returns go on; a cancelled camera, crop or gallery step
        // simply ends the flow.
        if (resultCode != RESULT_OK)
        {
            return;
        }
        switch (requestCode){
            // Camera shot is done; crop it only if external storage is mounted, because
            // takeCameraNext only set an output file in that case.
            case 13:
                if (hasSdcard()){
                    cropImageUri(imageUri);
                }else {
                    Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                }
                break;
            case 15:
                // The crop output file URI was chosen in cropImageUri before the crop activity
                // started. It is turned into a file path for the uploader, and any failure to
                // resolve it ends the flow without a message.
                if(cropUri!=null) {
                    System.out.println("crop="+cropUri);
                    //将图片上传
                    try{
                        String relPath =GetPathFromUri4kitkat.getPath(this, cropUri);
                        asyncUpload(relPath);
                    }catch(Exception e){
                        e.printStackTrace();
                    }


                }
                break;
            // Gallery pick; the returned content URI is both remembered in imageUri and handed to
            // the crop step.
            case 17:
                // 得到图片的全路径
                imageUri=  data.getData();
                cropImageUri(data.getData());
                break;
            default:
                break;
        }
    }

    // 判断是否装有Sdcard
    private boolean hasSdcard() {
        // True only when the external storage state is MEDIA_MOUNTED; read-only or unmounted
        // storage counts as absent.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }


    //裁剪后生成的uri
    private Uri cropUri;
    /**
     * Launches the system crop action on the given image with a 1:1 aspect and a 320 by 320
     * output. With return-data false, the result is written to a new file under external storage,
     * in <package>/IMAGE with a random UUID name, and cropUri remembers it for request code 15.
     */
    private void cropImageUri(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Lets the crop activity read the FileProvider or gallery content URI it is given.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", false);
        String path = Environment.getExternalStorageDirectory().toString() + File.separator + getPackageName() + File.separator + "IMAGE";
        File msgImgDir = new File(path);
        // The folder is created on first use; mkdirs' return value is ignored, so a failure shows
        // up only when the crop writes its output.
        if (!msgImgDir.exists()) { // 如果目录不存在
            msgImgDir.mkdirs(); // 创建目录
        }
        cropUri= Uri.fromFile(new File(path,UUID.randomUUID()+"crop.jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        startActivityForResult(intent, 15);
    }

    /**
     * Uploads the cropped file at src. The loading dialog opened here is closed on every exit
     * path: missing token, null info, success, server error and thrown exception.
     */
    public void asyncUpload(String src) {
        UIHelper.showLoadingDialog(this, "上传中...");
        UUID uuid = UUID.randomUUID();
        UploadManager uploadManager = new UploadManager();
        // Remote object key built from a fixed prefix, the text returned by
        // DateUtils.getDateYYMM(), the letter A and a fresh UUID, so two uploads never share a
        // key.
        final String uploadPath = "" + "img.cdn.example"+ DateUtils.getDateYYMM()+"A" + uuid;
        String upToken=qnUploadToken;
        // Happens when getQnUploadToken has not succeeded yet or failed; the user is asked to go
        // back and retry.
        if(Utils.isNull(upToken)){
            UIHelper.closeLoadingDialog();
            showToast("没有获取到上传凭证,请返回重试");
        }else{
            try {
                // The trailing null passes no extra upload options. The completion handler
                // receives the stored key, a response info and the JSON body.
                uploadManager.put(src, uploadPath, upToken,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject res) {
                                System.out.println("111111" + key + ",\r\n "
                                        + info + ",\r\n " + res);
                                // A null response info is treated as a network failure.
                                if (Utils.isNull(info)) {
                                    UIHelper.closeLoadingDialog();
                                    showToast("上传失败,请检查网路是否连接");
                                } else{
                                    // On success the new avatar is shown at once from the CDN base
                                    // plus the key, before the profile update is confirmed. Only
                                    // the key, not the full URL, is then sent to the server.
                                    if (info.isOK()) {
                                        UIHelper.closeLoadingDialog();
                                        Log.i("key========",key+
                                                "=================================================================================================================================================");
                                        //显示七牛云空间上的新头像
                                        ImageLoader.getInstance().displayImage("http://img.cdn.example/"+key, civHeadView, mOptionshead);
                                        //更新 用户头像名称
                                        try {
                                            UpdateHeadIcon(key);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        UIHelper.closeLoadingDialog();
                                        // The response info's error text is shown as-is; the
                                        // string concatenation turns a null error into text
                                        // instead of passing null.
                                        showToast(info.error+"");
                                    }
                                }
                            }
                        }, null);
            } catch (Exception e) {
                UIHelper.closeLoadingDialog();
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the uploaded object key as headIcon to the profile update endpoint; despite the
     * parameter name it receives the key from asyncUpload. Success posts
     * MSG_WHAT_CHANGE_HEADICON_SUCCESS so the handler re-fetches the profile.
     */
    private void UpdateHeadIcon(final String url) {
        String token = user.getToken();
        String userId = user.getUserId() + "";
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("headIcon",url);
        params.put("token", token);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://api.service.example/user/updateUserInfo.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(PersonalDataActivity.this)) {
                            Toaster.showLong(PersonalDataActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            Toaster.showLong(PersonalDataActivity.this,
                                    "请检查你的网络");
                        }
                    }
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        try {
                            JSONObject object = new JSONObject(arg0.result);
                            System.out.print("头像修改成功返回=" + arg0.result);
                            String code = object.getString("code");
                            if (code != null && code.equals("200")) {
                                LogUtils.e("修改成功" + code);
                                Message msg = new Message();
                                msg.what = MSG_WHAT_CHANGE_HEADICON_SUCCESS;
                                handler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String message = object.getString("message");
                                Toaster.showLong(PersonalDataActivity.this,
                                        message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests an upload token with an empty parameter map and stores the "data" field of a 200
     * response in qnUploadToken. Both callbacks close the loading dialog, which is harmless when
     * none is showing.
     */
    private void getQnUploadToken(){
        HashMap<String, String> params = new HashMap<>();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://api.service.example/sys/getQnUploadToken.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(PersonalDataActivity.this)) {
                            Toaster.showLong(PersonalDataActivity.this, "连接中，请稍后！");
                        } else {
                            Toaster.showLong(PersonalDataActivity.this,
                                    "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(arg0.result);
                            String code = object.getString("code");
                            if (code != null && code.equals("200")) {
                                        qnUploadToken=object.getString("data");
                            } else {

                                LogUtils.e("登陆失败" + code);
                                String message = object.getString("message");
                                Toaster.showLong(PersonalDataActivity.this,
                                        message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    //根据用户id 获取用户详情
    private void GetUserdetail() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://api.service.example/user/userDetail.htm", Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                        if (HttpUtil.detect(PersonalDataActivity.this)) {
                            Toaster.showLong(PersonalDataActivity.this,
                                    "连接中，请稍后！");
                        } else {
                            Toaster.showLong(PersonalDataActivity.this,
                                    "请检查你的网络");
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {

                        try {
                            JSONObject object = new JSONObject(arg0.result);
                            System.out.print("用户信息详情=" + arg0.result);
                            String code = object.getString("code");
                            if (code != null && code.equals("200")) {
                                LogUtils.e("登陆成功" + code);
                                Gson gson = new Gson();
                                ResultUser resultUser = gson.fromJson(arg0.result, ResultUser.class);
                                User data = resultUser.getData();
                                // The saved record gets the token from the current user, so later
                                // requests that read user.getToken() from storage still have it.
                                data.setToken(user.getToken());
                                UserService.save(PersonalDataActivity.this,data);
                                Message msg = new Message();
                                msg.what = MSG_WHAT_UPDATEUSERINFO_SUCCESS;
                                handler.sendMessage(msg);
                            } else {

                                LogUtils.e("登陆失败" + code);
                                String message = object.getString("message");
                                Toaster.showLong(PersonalDataActivity.this,
                                        message);
                                // Code 1017 shows the server message and then hands off to
                                // ConfigApplication.login for this activity.
                                if (code.equals("1017")) {
                                    ConfigApplication.getInstanse().login(PersonalDataActivity.this);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Built again each time AskForPermission runs; itemClick dismisses the current instance.
     */
    private PopupWindowCenterPermission popupWindowCenterPermission;

    /**
     * Marks this method to run again for request code RC_CAMERA_PERM after the camera permission
     * is granted. When it is already held, it goes straight to the capture step; otherwise it
     * first shows an explanation dialog.
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void takeCamera() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
           takeCameraNext();
        }else {
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle("获取相机权限")
                    .setMessage("为了使用摄像头拍照，我们需要获取相机权限。"+"\n"+"你可以在“我的”、“服务协议及隐私条款”查看管理你的授权。"+"\n"+"如你同意，请点击“同意”开始接受我们的服务。")
                    .addAction("取消", (dialog, which) -> {
                        QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                                .setTipWord("未授权相机权限，请前往设置后再使用")
                                .create();
                        tipDialog.setCanceledOnTouchOutside(true);
                        tipDialog.show();
                        dialog.dismiss();
                    })
                    .addAction("同意", (dialog, which) -> {
                        String[] perms = {Manifest.permission.CAMERA};
                        // After an earlier denial the platform request is used directly; otherwise
                        // EasyPermissions makes the request. Both use RC_CAMERA_PERM, so the
                        // answer arrives in onRequestPermissionsResult.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            // 用户点击了拒绝
                            requestPermissions(perms, RC_CAMERA_PERM);
                        } else {
                            //第一次申请权限
                            EasyPermissions.requestPermissions(this, "请求相机权限", RC_CAMERA_PERM, Manifest.permission.CAMERA);
                        }
                        dialog.dismiss();
                    })
                    .show();
        }
    }

    /**
     * Camera output folder from the last takeCameraNext call.
     */
    private String path1;
    private String path2;
    /**
     * Request codes for the storage permission, the camera permission and the settings screen.
     */
    private static final int RC_SDCARD_PERM = 12;
    private static final int RC_CAMERA_PERM = 11;
    private static final int RC_SETTINGS_SCREEN = 15;
    /**
     * Starts the camera for request code 13. With storage mounted, the photo goes to a new file in
     * a per-shot random folder under external storage, exposed through the FileProvider authority
     * package name plus ".fileProvider". Without storage, no output is set, and onActivityResult
     * later shows the no-storage toast.
     */
    private void takeCameraNext(){
        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断是否装有Sdcard
        if (hasSdcard()) {
            path1 = Environment.getExternalStorageDirectory().toString() + File.separator + getPackageName() + File.separator +UUID.randomUUID() +"IMAGE";
            File msgImgDir = new File(path1);
            if (!msgImgDir.exists()) { // 如果目录不存在
                msgImgDir.mkdirs(); // 创建目录
            }
            File file = new File(path1, UUID.randomUUID() + "wywl.jpg");
            // Kept in imageUri because the camera result Intent is not read; case 13 crops this
            // URI.
            imageUri= FileProvider.getUriForFile(this,getPackageName()+".fileProvider", file);
            intent1.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        startActivityForResult(intent1, 13);
    }

    //选用图片
    @AfterPermissionGranted(RC_SDCARD_PERM)
    private void choosePhoto() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 打开手机相册
            Intent intent2 = new Intent(Intent.ACTION_PICK, null);
            intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent2, 17);
        }else {
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle("获取存储权限")
                    .setMessage("为了获取本机图片，我们需要收取你的存储权限。"+"\n"+"你可以在“我的”、“服务协议及隐私条款”查看管理你的授权。"+"\n"+"如你同意，请点击“同意”开始接受我们的服务。")
                    .addAction("取消", (dialog, which) -> {
                        QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                                .setTipWord("未授权存储权限，请前往设置后再使用")
                                .create();
                        tipDialog.setCanceledOnTouchOutside(true);
                        tipDialog.show();
                        dialog.dismiss();
                    })
                    .addAction("同意", (dialog, which) -> {
                        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // 用户点击了拒绝
                            requestPermissions(perms, RC_SDCARD_PERM);
                        } else {
                            //第一次申请权限
                            EasyPermissions.requestPermissions(this, "请求sdCard权限", RC_SDCARD_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        dialog.dismiss();
                    })
                    .show();
        }
    }

    /**
     * Only the camera code is handled here. It assumes grantResults has at least one entry and
     * starts the capture step when the first one is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case RC_CAMERA_PERM:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takeCameraNext();
                } else {
                    // 若是在权限弹窗中，用户勾选了'不再提示'且拒绝授权。
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this, Manifest.permission.CAMERA)) {
                        // 提示用户跳转到设置去打开所需权限
                        AskForPermission();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
    // 提示已被拒绝的权限
    private void AskForPermission() {
        // Centered popup that names the camera permission from string resources; its buttons are
        // handled by itemClick.
        popupWindowCenterPermission = new PopupWindowCenterPermission(PersonalDataActivity.this, itemClick, getResources().getString(R.string.camera));
        popupWindowCenterPermission.showAtLocation((View) this.findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置

    }

    private View.OnClickListener itemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltCancel:// 取消
                    popupWindowCenterPermission.dismiss();

                    break;
                case R.id.rltGo:// 去设置
                    popupWindowCenterPermission.dismiss();
                    // Opens this app's details page in system settings, addressed by a package:
                    // URI built from getPackageName, where the user can grant the permission by
                    // hand.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.parse("package:" + getPackageName());
                    intent.setData(uri);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public void onResume(){
        super.onResume();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageName() {
        return "PersonalDataPage";
    }
}
