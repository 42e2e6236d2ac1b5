/*
 * Checks the server for a newer Android app version as soon as it is constructed, prompts the
 * user, and downloads and installs the new package; separately, getPopUp fetches and shows a
 * launch pop-up at most once per pop-up id. The constructor starts a background thread that posts
 * the version request. Its callback compares versions, records whether the update is forced, and
 * posts a PARSE_XML message to mHandler, which opens the notice dialog. Choosing update opens the
 * download dialog and starts a download thread that writes the file to external storage, reports
 * progress through DOWNLOAD messages and posts DOWNLOAD_FINISH to start installation. Fields such
 * as downType, content, progress, mSavePath and cancelUpdate are shared between these threads,
 * dialogs and the handler.
 */
package com.galdeto.tool;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.ResultVersionEntity;
import com.galdeto.entity.User;
import com.galdeto.entity.home.ResultShowPopUpEntity;
import com.galdeto.service.UserService;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.popupwindow.PopupWindowShowNoticeDialog;
import com.galdeto.wywldj.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * apk升级
 */
public class UpdateAppsycnTask {

    /**
     * Message codes understood by mHandler: progress refresh, install trigger, and the result of
     * the version check carried in msg.obj.
     */
    private static final int DOWNLOAD=1;
    private static final int DOWNLOAD_FINISH=2;
    private static final int PARSE_XML=3;
    /**
     * Preference file names; the pop-up one also serves as the key under which the last shown
     * pop-up id is stored.
     */
    private static final String SHAREDPREFERENCES_NAME="open_num";
    private static final String SHAREDPREFERENCES_POP_ID="open_id";

    /**
     * Only the value 1 makes the handler show the already-latest toast, so other values keep an
     * up-to-date result silent.
     */
    private int actType;
    /**
     * Stays -1 until a newer version is found, then 1 for a "normal" mold and 2 for any other
     * mold; 2 hides the cancel button, blocks back and outside dismissal, and exits the process on
     * cancel.
     */
    private int downType=-1;
    private Activity activity;
    private ProgressBar mProgress;
    private Dialog mDownloadDialog;
    private TextView tvProgress,tvTishi,tvTag;
    private TextView tvLoadState,tvTag1;
    private String versionCodeName;
    private String downLoadURL;
    /**
     * progress is written by the download thread and read by mHandler when it handles a DOWNLOAD
     * message.
     */
    private int progress,opneNum,versionCode;
    /**
     * Checked after every chunk by the download loop, which stops writing once it is true.
     */
    private boolean cancelUpdate = false;
    private String mSavePath,content;
    private RelativeLayout rltUpdate,rltCancel;
    private ImageView imageCancel;
    private ResultVersionEntity resultVersionEntity =new ResultVersionEntity();
    private TextView tvContent;
    private Dialog dialog,popUpDialog;
    private ResultShowPopUpEntity resultShowPopUpEntity;
    private PopupWindowShowNoticeDialog mMenuView;

    /**
     * Starting the thread here means the version check begins the moment the object is built, so
     * the activity must remain usable while the callbacks run.
     */
    public UpdateAppsycnTask(Activity activity, int actType) {
        this.activity = activity;
        this.actType=actType;

        new PasrseThread().start();
    }


    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that
     * constructs this object; construction must happen on the main thread for the dialog and view
     * updates below to work.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Values 0 to 99 show the loading text and anything else shows the completion
                // text; for example 512 of 1024 bytes gives 50 and stays on loading.
                case DOWNLOAD:
                    //设置进度条
                    mProgress.setProgress(progress);
                    tvProgress.setText(progress+"%");
                    if(progress<100&&progress>=0){
                        tvLoadState.setText("loading...");
                    }else {
                        tvLoadState.setText("更新完成");
                    }
                    break;
                case DOWNLOAD_FINISH:
                    //安装文件
                    installApk();
                    break;
                case PARSE_XML:
                    if(msg.obj!=null){
                        // msg.obj holds an Integer (0, 1 or 2), so it is compared through
                        // toString, where 0 becomes "0".
                        if("0".equals(msg.obj.toString())){
                            if(actType==1){
                                Toast.makeText(activity, "已是最新版本", Toast.LENGTH_LONG).show();
                            }
                        }else if("1".equals(msg.obj.toString())){
                            if(Utils.isNull(resultVersionEntity)){
                                return;
                            }else {
                                showNoticeDialog("",versionCodeName);
                            }
                        }else if("2".equals(msg.obj.toString())){
                            showNoticeDialog("",versionCodeName);
                        }
                    }
                    break;
            }
        }

        ;
    };

    /**
     * 显示软件更新对话框
     */
    boolean isUp=false;

    /**
     * Shows tishi as the tip line and tag as the version label, and relies on content being set,
     * which only happens in the newer-version branch that runs before obj 1 or 2 is posted.
     */
    private void showNoticeDialog(String tishi,String tag) {

        dialog = new Dialog(activity, R.style.Dialog_Tip);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        View view = LayoutInflater.from(activity).inflate(R.layout.popwindow_center_updateapp, null);

        tvTishi = view.findViewById(R.id.tvTishi);
        tvTag = view.findViewById(R.id.tvTag);
        Utils.setTextView(tvTag,tag,null,null);
        tvTishi.setText(tishi);
        tvContent=view.findViewById(R.id.tvContent);
        // Turns literal backslash-n sequences sent by the server into real line breaks, so "a\nb"
        // as text shows as two lines.
        tvContent.setText(content.replace("\\n","\n"));
        rltUpdate = view.findViewById(R.id.rltUpdate);
        rltCancel = view.findViewById(R.id.rltCancel);

        // Forced updates remove the way to postpone and block dismissal by back press or outside
        // touch.
        if (downType == 2) {
            rltCancel.setVisibility(View.GONE);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

        }
        dialog.setContentView(view);
        dialog.show();


        // 更新
        rltUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Storage permission is checked at runtime on API 23 and above before either the
                // browser path or the download path runs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // A server-supplied insuranceUrl starting with http is opened in a viewing
                        // app and the dialog stays open; otherwise the dialog closes and the
                        // in-app download starts.
                        if(!Utils.isNull(resultVersionEntity.getData().getInsuranceUrl())&&resultVersionEntity.getData().getInsuranceUrl().startsWith("http")){
                            Intent intent= new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(resultVersionEntity.getData().getInsuranceUrl());
                            intent.setData(content_url);
                            activity.startActivity(intent);
                        }else {
                            isUp=true;
                            dialog.dismiss();  // 关闭dialog
                            downloadDialog(tag);  // 下载
                        }
                    } else {
                        // Without permission, both branches ask for it with request code 10,
                        // either directly or through EasyPermissions with a rationale text.
                        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        if (activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                            activity.requestPermissions(perms, 10);
                        } else {
                            EasyPermissions.requestPermissions(activity, "请求存储权限", 10, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                }


            }
        });
        // 以后再更新
        rltCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();  // 关闭dialog
                // In a forced update, postponing is not allowed, so the whole process exits.
                if (downType == 2) {
                    cancelUpdate = true;
                    System.exit(0);// 强制退出方法
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (downType != 2) {

                    if(isUp){

                    }else {

                    }

                }
            }
        });


    }

    /**
     * Cached copy of the last read value; getShownPopUpId refreshes it from preferences on every
     * call.
     */
    private int shownPopUpId=0;
    /**
     * The id of the last launch pop-up shown, 0 before any.
     */
    private int getShownPopUpId() {
        // Reads the stored id from the pop-up preference file with 0 as the default, so any real
        // id differs on first launch.
        SharedPreferences sp = activity.getSharedPreferences(SHAREDPREFERENCES_POP_ID, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        shownPopUpId=sp.getInt(SHAREDPREFERENCES_POP_ID,0);
        return  shownPopUpId;
    }
    /**
     * 开机广告弹窗
     */
    public void getPopUp() {
        // Not started by the constructor; callers invoke it separately, and it posts an empty
        // parameter map.
        HashMap<String, String> paramsMap = new HashMap<>();
        HttpUtils httpUtils = new HttpUtils();
        String url = "https://app.travel-service.example/sys/popUp.htm";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(paramsMap), new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    System.out.println("弹窗数组版本result=" + responseInfo.result);
                    String code = jsonObject.getString("code");
                    // Any code other than "200" shows the server message and stops.
                    if (code == null || !code.equals("200")) {
                        String message = jsonObject.getString("message");
                        Toaster.showLong(activity, message);
                        return;
                    } else {
                        // optString returns an empty string when "data" is missing, which stops
                        // here before Gson parsing.
                        if(Utils.isNull(jsonObject.optString("data"))){
                            return;
                        }
                        Gson gson = new Gson();
                        resultShowPopUpEntity = gson.fromJson(responseInfo.result, ResultShowPopUpEntity.class);
                        if(Utils.isNull(resultShowPopUpEntity)){
                            return;
                        }
                        if(Utils.isNull(resultShowPopUpEntity.getData())){
                            return;
                        }
                        // Only the first item of the list is ever used, so an empty list ends the
                        // call.
                        if(Utils.isEqualsZero(resultShowPopUpEntity.getData().size())){
                            return;
                        }
                        if(Utils.isNull(resultShowPopUpEntity.getData().get(0))){
                            return;
                        }
                        if(Utils.isNull(resultShowPopUpEntity.getData().get(0).getUrl())){
                            return;
                        }
                        // Shows the pop-up only when its id differs from the stored one; for
                        // example stored 0 and server id "7" shows it and stores 7, and a later
                        // response with id "7" is skipped.
                        if(Integer.parseInt(resultShowPopUpEntity.getData().get(0).getId())!=getShownPopUpId()){
                            showPopUpDialog(resultShowPopUpEntity.getData().get(0).getUrl(),resultShowPopUpEntity.getData().get(0).getPicUrl());
                            // The id is written with a synchronous commit right after showing, so
                            // the same pop-up never appears twice even if the dialog is dismissed
                            // at once.
                            SharedPreferences sp = activity.getSharedPreferences(SHAREDPREFERENCES_POP_ID, Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putInt(SHAREDPREFERENCES_POP_ID,Integer.parseInt(resultShowPopUpEntity.getData().get(0).getId()));
                            editor.commit();
                        }

                      return;

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The failure toast depends on the connectivity check, telling the user to wait or
                // to check the network.
                if (HttpUtil.detect(activity)) {
                    UIHelper.show(activity, "连接中，请稍后！");
                } else {
                    UIHelper.show(activity, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
                return;
            }
        });
    }

    /**
     * Shared image options for the pop-up: the default home image shows while loading and when the
     * URL is empty, and loaded images are cached in memory and on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default)//设置图片在加在过程中的默认图片
            .cacheInMemory(true)  //在内存中加入加在成功的图片
            .cacheOnDisk(true)//在SDCard中加入加在成功的图片
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default) //设置如果url为空时的图片
            .build();

    /**
     * 显示广告弹窗
     */
    private void showPopUpDialog(String outUrl,String picUrl) {
        // outUrl is the target opened when the image is tapped; picUrl is only the image to
        // display.
        popUpDialog = new Dialog(activity, R.style.Dialog_Tip);
        Window dialogWindow = popUpDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        View view = LayoutInflater.from(activity).inflate(R.layout.popwindow_center_popup, null);
        ImageView ivPopUp = (ImageView) view.findViewById(R.id.ivPopUp);
        ImageView ivBack = (ImageView) view.findViewById(R.id.ivBack);
        ImageLoader.getInstance().displayImage(picUrl,ivPopUp,mOptions);
        // The close button uses NoDoubleClickListener, while the image uses a plain listener that
        // jumps first and then dismisses.
        ivBack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                popUpDialog.dismiss();
            }
        });
        ivPopUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateUtils.JumpAll(activity,outUrl);
                popUpDialog.dismiss();
            }
        });
        popUpDialog.setContentView(view);
        popUpDialog.show();
    }
    /**
     * Builds the progress dialog and binds tvLoadState, tvProgress and mProgress, which the
     * handler's DOWNLOAD case updates; they must exist before the download thread posts progress,
     * which is why downloadApk runs last.
     */
    private void downloadDialog(String tag) {
        System.out.println("=====================哪里去了？==========111111=============");
        //构造软件下载对话框
        mDownloadDialog = new Dialog(activity, R.style.Dialog_Tip);
        final Window dialogWindow = mDownloadDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        System.out.println("=====================哪里去了？=======222222222================");

        //给下载对话框增加进度条
        View v = LayoutInflater.from(activity).inflate(R.layout.common_dialog_downing, null);
        tvTag1=v.findViewById(R.id.tvTag1);
        Utils.setTextView(tvTag1,tag,null,null);
        imageCancel=v.findViewById(R.id.imageCancel);
        tvLoadState = v.findViewById(R.id.tvLoadState);
        tvProgress = v.findViewById(R.id.tvProgress);
        mProgress = v.findViewById(R.id.progressbar);
        mDownloadDialog.setContentView(v);
        System.out.println("=====================哪里去了？==========3333333333=============");
        // Forced updates cannot be hidden with back or an outside touch, leaving only the cancel
        // icon, which exits.
        if (downType == 2) {
            mDownloadDialog.setCancelable(false);
            mDownloadDialog.setCanceledOnTouchOutside(false);
        }
        imageCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 隐藏当前对话框
                mDownloadDialog.dismiss();
                if (downType == 2) {
                    cancelUpdate = true;
                    System.exit(0);// 强制退出方法
                }
            }
        });

        //显示更新对话框
        mDownloadDialog.show();
        System.out.println("=====================哪里去了？=========444444444==============");
        downloadApk();
    }

    /**
     * 下载apk文件
     */
    private void downloadApk() {
        // Each call starts a new thread, so the dialog that triggers it must not be confirmed
        // twice.
        new downloadApkThread().start();
    }


    /**
     * 安装apk
     */
    private void installApk() {
        // Looks for the file under the same directory and fixed name the download thread wrote; a
        // missing file exits the process.
        File apkfile = new File(mSavePath, "吾游吾旅");
        if (!apkfile.exists()) {
            System.out.println("???????????????1111111");
            System.exit(0);
            return;
        }

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkUri = null;

        // From Android N on, the file is shared through a FileProvider whose authority is the
        // package name plus ".fileProvider"; older versions pass a plain file URI.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            apkUri = FileProvider.getUriForFile(ConfigApplication.getContext(), ConfigApplication.getContext().getPackageName() + ".fileProvider", apkfile);
            i.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            apkUri = Uri.fromFile(apkfile);
            i.setDataAndType(apkUri, "application/vnd.android.package-archive");
        }
        // Grants read and write access to the URI to every activity that can handle the install
        // intent, so whichever installer the system picks can open the file.
        List<ResolveInfo> resInfoList = ConfigApplication.getContext().getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            ConfigApplication.getContext().grantUriPermission(packageName, apkUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        activity.startActivity(i);
        System.out.println("???????????????22222222");
        // The process exits 500 ms after the installer is launched; the new Handler binds to the
        // calling thread, which is the main thread because installApk runs from mHandler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 500);

    }


    /**
     * Runs the version request off the main thread after preparing a looper for it; results reach
     * the UI only through mHandler messages.
     */
    class PasrseThread extends Thread {
        @Override
        public void run() {
            super.run();
            Looper.prepare();

            HashMap<String, String> paramsMap = new HashMap<>();

            HttpUtils httpUtils = new HttpUtils();
            String url = "https://app.travel-service.example/sys/getAndroidVersion.htm";
            httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(paramsMap), new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    if (HttpUtil.detect(activity)) {
                        UIHelper.closeLoadingDialog();
                        Toast.makeText(activity, "连接中，请稍候", Toast.LENGTH_SHORT).show();
                    } else {
                        UIHelper.closeLoadingDialog();
                        Toast.makeText(activity, "请检查您的网络", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseInfo.result);
                        System.out.println("服务端版本检查="+responseInfo.result);
                        Gson gson =new Gson();
                        String code = jsonObject.getString("code");
                        // A missing or non-200 code shows the server message and ends the check
                        // without posting anything.
                        if (code == null || !code.equals("200")) {
                            String message = jsonObject.getString("message");
                            Toaster.showLong(activity, message);
                            return;
                        } else {
                            // Replaces the empty entity set at field creation, so later null
                            // checks in the handler see the server data.
                            resultVersionEntity = gson.fromJson(responseInfo.result, ResultVersionEntity.class);
                            Message message = new Message();
                            if(Utils.isNull(resultVersionEntity)){
                                return;
                            }else {
                                if(Utils.isNull(resultVersionEntity.getData())){
                                    return;
                                }
                                if(Utils.isNull(resultVersionEntity.getData().getMold())){
                                    return;
                                }
                                if(Utils.isNull(resultVersionEntity.getData().getVersion())){
                                    return;
                                }
                                // Stored before the version comparison, so the download thread
                                // uses whatever URL the latest check returned.
                                downLoadURL=resultVersionEntity.getData().getUpgradeUrl();
                                System.out.println("下载地址="+downLoadURL);
                                // An exact string match with the installed version name posts 0,
                                // meaning already up to date.
                                if(resultVersionEntity.getData().getVersion().equals(DateUtils.getVersionName(activity))){
                                    //    5.0===  5.0
                                    message.obj = 0;
                                    message.what = PARSE_XML;
                                    mHandler.sendMessage(message);
                                }else {
                                    //    5.0===  6.0
                                    //    5.0.1===  5.0
                                    String newVersion = resultVersionEntity.getData().getVersion().replace(".", "");
                                    String oldVersion = DateUtils.getVersionName(activity).replace(".", "");
                                    int newVersionCode = Integer.parseInt(newVersion);
                                    int oldVersionCode = Integer.parseInt(oldVersion);
                                    User user = UserService.get(activity);
                                    if(newVersionCode>oldVersionCode){
                                        //    5.0===  6.0
                                        versionCodeName=resultVersionEntity.getData().getVersion();
                                        content=resultVersionEntity.getData().getContent();
                                        // A "normal" mold marks the update optional and any other
                                        // value marks it forced; the flag is saved on the user
                                        // before the handler is told.
                                        if(resultVersionEntity.getData().getMold().equals("normal")){
                                            user.setIsUpDate(false);
                                            UserService.save(activity, user);
                                            downType = 1;
                                            message.obj = 1;
                                            message.what = PARSE_XML;
                                            mHandler.sendMessage(message);
                                        }else {
                                            user.setIsUpDate(true);
                                            UserService.save(activity, user);
                                            downType = 2;
                                            message.obj = 2;
                                            message.what = PARSE_XML;
                                            mHandler.sendMessage(message);
                                        }
                                    }else {
                                        user.setIsUpDate(false);
                                        UserService.save(activity, user);
                                        message.obj = 0;
                                        message.what = PARSE_XML;
                                        mHandler.sendMessage(message);
                                    }

                                }

                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });

        }

    }

    class downloadApkThread extends Thread {


        @Override
        public void run() {
            // Downloads only when external storage is mounted, reading the body in 1024-byte
            // chunks into a fixed file name under the download directory.
            try {
                //判断SD卡是否存在，并且是否具有读写权限
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // 获得存储卡的路径
                    String sdpath = Environment.getExternalStorageDirectory() + "/";

                    // Also read later by installApk, which looks for the file under this same
                    // directory.
                    mSavePath = sdpath + "download";
                    //创建URL
                    if(Utils.isNull(downLoadURL)){
                        System.out.println("更新地址不存在,请检查");
                        return;
                    }
                    URL url = new URL(downLoadURL);
                    //创建连接
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    //获取文件大小
                    int length = conn.getContentLength();
                    //创建输入流
                    InputStream is = conn.getInputStream();

                    File file = new File(mSavePath);
                    //判断文件目录是否存在
                    if(!file.exists()) {
                        // mkdir creates only the last directory level, under the storage root.
                        file.mkdir();
                    }
                    File apkFile = new File(mSavePath, "吾游吾旅");
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count = 0;
                    //缓存
                    byte buf[] = new byte[1024];
                    //写入到文件中
                    do {
                        // When read returns -1 at the end of the stream, count drops by one and a
                        // final DOWNLOAD message is still sent before the finish branch runs.
                        int numread = is.read(buf);
                        count += numread;
                        //计算进度条位置
                        progress = (int) (((float) count / length) * 100);
                        //更新进度
                        mHandler.sendEmptyMessage(DOWNLOAD);
                        // End of stream posts the install message and resets the "opneNum" counter
                        // in its preference file to 0.
                        if(numread<=0) {
                            //下载完成
                            mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                            SharedPreferences sp = activity.getSharedPreferences(SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            opneNum=sp.getInt("opneNum", 0);
                            editor.putInt("opneNum", 0);
                            editor.commit();
                            break;
                        }
                        //写入文件
                        fos.write(buf, 0, numread);
                    }while(!cancelUpdate);//点击取消就停止下载.
                    fos.close();
                    is.close();
                }
            } catch(MalformedURLException e) {
                e.printStackTrace();
            } catch(IOException e) {
                e.printStackTrace();
            }
            //取消下载对话框显示
            mDownloadDialog.dismiss();
        }
    }

}
