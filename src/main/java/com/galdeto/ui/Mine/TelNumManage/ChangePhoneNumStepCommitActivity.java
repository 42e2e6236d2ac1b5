/*
 * Collects three identity-card photos (front, back, and held in hand) and submits them with a
 * phone number to a phone-number change request. Creation starts an upload-token request, and the
 * `tel` extra is kept for the final post. Tapping a tile sets `type` and opens a camera/album
 * popup; the chosen image goes through a system crop into a file under external storage, which is
 * then uploaded with the token. The key returned by the upload fills `key1`, `key2` or `key3`
 * according to `type`. The bottom button posts all three image URLs and moves to the next step on
 * code 200.
 */
package com.galdeto.ui.Mine.TelNumManage;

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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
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
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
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
import com.galdeto.wywldj.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ChangePhoneNumStepCommitActivity extends BaseActivity implements OnClickListener, EasyPermissions.PermissionCallbacks{
	private ImageView ivBack;
	private TextView tvTitle;
	private ImageView iv1,iv2,iv3;
	private TextView tv1,tv2,tv3;
	private RelativeLayout rytIdFront,rytIdReverse,rytIdHards;
	private ImageView ivIdFront,ivIdReverse,ivIdHards;
	private RelativeLayout rytBottom;
	private PopupWindowSelectorPhoto menuWindow1;
	/* 用来标识请求照相功能的activity */    
	private static final int CHOOSE_PICTURE = 1;    
	private static final int TAKE_PICTURE = 0;
	private static final int TAKE_PICTURES = 2;    

	private static final int CHOOSE_PICTURES = 11;  

	/**
	 * `type` is 1, 2 or 3 for the front, back and hand-held slots; a finished upload reads it when
	 * it completes, not when it starts.
	 */
	private int type,userId;
	private String realname;
	private String realCertNo;
	private static final int SCALE = 5;// 照片缩小比例    
	private String path1,path2,path3;
	
	private User user;

	private CircularImage civHeadView;

	/**
	 * Upload keys for the three slots, set only by a successful upload; submission requires all
	 * three to be non-empty.
	 */
	private String key1,key2,key3;
	private String token;
	
	/**
	 * Filled asynchronously by getQnUploadToken; asyncUpload refuses to upload while it is empty.
	 */
	private String qnUploadToken;
	
	private PopupWindowCenterPermission popupWindowCenterPermission;
	private boolean isGoSet = false;
	
	/**
	 * Shows a stub image while loading, caches in memory and on disk, and applies EXIF rotation;
	 * used for the front slot, while `mOptionshead2` serves the other two.
	 */
	private DisplayImageOptions mOptionshead1 = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.back_file_example).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.wq_jl_bg).build();
	private DisplayImageOptions mOptionshead2 = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.back_file_example2).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.wq_jl_bg).build();
	private File file = null;
	
	/**
	 * 0x11 is 17, the same number as the album's activity request code, but permission results and
	 * activity results arrive on separate callbacks, so they do not clash.
	 */
	private static final int RC_CAMERA_PERM = 0x11;
	private static final int RC_SDCARD_PERM = 0x12;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_change_tel_commit);
		// Started first so the token has the longest time to arrive before the user finishes
		// picking and cropping a photo.
		getQnUploadToken();
		tel = getIntent().getStringExtra("tel");
		initView();
		initData();
	}

	/**
	 * Asks for storage access only when it is missing, using the framework request directly when a
	 * rationale is due and the EasyPermissions request otherwise.
	 */
	@AfterPermissionGranted(RC_SDCARD_PERM)
	private void initPermisson() {
		if (!EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			// Ask for one permission
			String[] PermTel = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
			if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
				requestPermissions(PermTel, RC_SDCARD_PERM);
			}else{
				EasyPermissions.requestPermissions(this, "请求sdCard权限", RC_SDCARD_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
		}
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("提交资料");



		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);
		iv3 = (ImageView) findViewById(R.id.iv3);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		
		ivIdReverse = (ImageView) findViewById(R.id.ivIdReverse);
		ivIdFront = (ImageView) findViewById(R.id.ivIdFront);
		ivIdHards = (ImageView) findViewById(R.id.ivIdHards);
		rytBottom  = (RelativeLayout) findViewById(R.id.rytBottom);
		rytIdFront  = (RelativeLayout) findViewById(R.id.rytIdFront);
		rytIdReverse  = (RelativeLayout) findViewById(R.id.rytIdReverse);
		rytIdHards  = (RelativeLayout) findViewById(R.id.rytIdHards);
		
		
		ivBack.setOnClickListener(this);
		rytIdFront.setOnClickListener(this);
		rytIdReverse.setOnClickListener(this);
		rytIdHards.setOnClickListener(this);
		// NoDoubleClickListener filters rapid repeat taps so one press sends one submission; the
		// checks stop at the first missing slot, e.g. a missing back image shows only the
		// back-image message.
		rytBottom.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				if(Utils.isNull(key1)){
					showToast("请上传身份证正面图片");
					return;
				}
				if(Utils.isNull(key2)){
					showToast("请上传身份证反面图片");
					return;
				}
				if(Utils.isNull(key3)){
					showToast("请上传手持身份证正面图片");
					return;
				}
				System.out.println("http://img.example/"+key1);
				System.out.println("http://img.example/"+key2);
				System.out.println("http://img.example/"+key3);
				saveOrderforActivity();
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ivBack:
			finish();
			break;

		// Each tile records its slot in `type` before the picker opens, and nothing opens while
		// the network check fails, because the image must be uploaded right away.
		case R.id.rytIdFront:
			type =1;
			hideSoftInputView();
			if (Utils.networkStatusOK(this)) {
				changeMyHeadImg();
			} else {
				showToast("请检查网络");
			}

			break;
		case R.id.rytIdReverse:
			type =2;
			hideSoftInputView();
			if (Utils.networkStatusOK(this)) {
				changeMyHeadImg();
			} else {
				showToast("请检查网络");
			}
			break;
		case R.id.rytIdHards:
			type =3;
			hideSoftInputView();
			if (Utils.networkStatusOK(this)) {
				changeMyHeadImg();
			} else {
				showToast("请检查网络");
			}
			break;




		}
	}
	/**
	 * 提交资料成功
	 */
	private void pupCommitSucceddd() {
		// Shows a full-screen success popup from `id_testing_succeed`; each of its three buttons
		// only dismisses it.
		View rootView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
		View view = View.inflate(this, R.layout.id_testing_succeed, null);
		Button btn_camera_pop_camera = (Button) view.findViewById(R.id.btn_camera_pop_camera);
		Button btn_camera_pop_album = (Button) view.findViewById(R.id.btn_camera_pop_album);
		Button btn_camera_pop_cancel = (Button) view.findViewById(R.id.btn_camera_pop_cancel);
		//创建popupwindow
		int width = getResources().getDisplayMetrics().widthPixels;
		int length = getResources().getDisplayMetrics().heightPixels;
		final PopupWindow popWindow = new PopupWindow(view, width, length);
		popWindow.setAnimationStyle(R.style.AnimBottom);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);

		OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {

				switch(v.getId()){
				case R.id.btn_camera_pop_camera:
					break;
				case R.id.btn_camera_pop_album:
					break;
				case R.id.btn_camera_pop_cancel:

					break;
				default:
					break;
				}
				popWindow.dismiss();
			}
		};
		//为按钮绑定事件监听器
		btn_camera_pop_camera.setOnClickListener(clickListener);
		btn_camera_pop_album.setOnClickListener(clickListener);
		btn_camera_pop_cancel.setOnClickListener(clickListener);
		//设置让应用主题透出
		popWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
		//设置菜单显示的位置
		popWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@AfterPermissionGranted(RC_SDCARD_PERM)
	private void changeMyHeadImg() {
		if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			popWindowSelecterPhoto();
		} else {
			EasyPermissions.requestPermissions(this, "请求sdCard权限", RC_SDCARD_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}
	}
	public void popWindowSelecterPhoto() {
		// The popup spans the full display width and height and is anchored bottom-centre on the
		// page's root view; any button dismisses it after its action.
		View rootView = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
		View view = View.inflate(this, R.layout.camera_pop_menu, null);
		Button btn_camera_pop_camera = (Button) view.findViewById(R.id.btn_camera_pop_camera);
		Button btn_camera_pop_album = (Button) view.findViewById(R.id.btn_camera_pop_album);
		Button btn_camera_pop_cancel = (Button) view.findViewById(R.id.btn_camera_pop_cancel);
		//创建popupwindow
		int width = getResources().getDisplayMetrics().widthPixels;
		int length = getResources().getDisplayMetrics().heightPixels;
		final PopupWindow popWindow = new PopupWindow(view, width, length);
		popWindow.setAnimationStyle(R.style.AnimBottom);
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);

		OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {

				switch(v.getId()){

				case R.id.btn_camera_pop_camera:
					takeCamera();
					break;
				case R.id.btn_camera_pop_album:
					choosePhoto();
					break;
				case R.id.btn_camera_pop_cancel:

					break;
				default:
					break;
				}
				popWindow.dismiss();
			}
		};
		//为按钮绑定事件监听器
		btn_camera_pop_camera.setOnClickListener(clickListener);
		btn_camera_pop_album.setOnClickListener(clickListener);
		btn_camera_pop_cancel.setOnClickListener(clickListener);
		//设置让应用主题透出
		popWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
		//设置菜单显示的位置
		popWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}  
	@AfterPermissionGranted(RC_CAMERA_PERM)
	private void takeCamera() {
		if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
			takeCameraNext();//进入下一步
		}else{
			String[] PermTel = {Manifest.permission.CAMERA};
			if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)){
				requestPermissions(PermTel, RC_CAMERA_PERM);
			}else{
				EasyPermissions.requestPermissions(this, "请求相机权限", RC_CAMERA_PERM, Manifest.permission.CAMERA);
			}
		}
	}
	public void takeCameraNext(){
		// When storage is mounted, the camera is told to write the full photo to a fresh file, and
		// `imageUri` keeps that location for the result handler; without storage the intent starts
		// with no output target.
		Intent intent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		System.out.println("1111111111111111111111111111111111111111111111111111111111111");
		if (hasSdcard()) {
			System.out.println("222222222222222222222222222222222222222222222");
			// `path1` holds the directory `<external storage>/<package>/IMAGE`, and the file name
			// is a random UUID followed by `wywl.jpg`, so photos never overwrite each other.
			path1 = Environment.getExternalStorageDirectory().toString()
					+ File.separator +getPackageName()+File.separator+"IMAGE";
			File file = new File(path1);
			if (!file.exists()) {
				file.mkdirs();
				System.out.println("33333333333333333333333333333333333333333333333");
			}
			imageUri = Uri.fromFile(new File(path1,
					UUID.randomUUID() + "wywl.jpg"));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);// 这样就将文件的存储方式和uri指定到了Camera应用中          
		}  
		startActivityForResult(intent, 13);
	}
	private void choosePhoto() {
		// The gallery pick is started with request code 17, which onActivityResult routes to
		// cropping.
		if (EasyPermissions.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
			intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intentFromGallery, 17);
		} else {
			EasyPermissions.requestPermissions(this, "请求sdCard权限", RC_SDCARD_PERM, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}

	}
	private Uri imageUri;
	private Uri cropUri;
	private String tel;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}else{
			switch (requestCode) {
			case 17://相册
				// The album returns the chosen image's URI in the result intent, unlike the
				// camera, whose output location was fixed beforehand.
				imageUri = data.getData();  
				cropImageUri(imageUri);
				break;
			case 13://相机
				System.out.println("4444444444444444444444444444444444");
				if (hasSdcard()) {
					System.out.println("5555555555555555555555555555555555555");
					// `imageUri` is the file the camera was told to write in takeCameraNext, so it
					// must still hold that value when the result arrives.
					cropImageUri(imageUri);
				} else {
					System.out.println("6666666666666666666666666666666666666");
					Toast.makeText(this, "未找到存储卡，无法存储照片！",
							Toast.LENGTH_LONG).show();
				}
				break;
			case 15://接受剪切后数据
				System.out.println("10101010101010100101010101010101010011001");
				// The crop writes to `cropUri` rather than returning data, so the file path is
				// resolved from that URI and handed to the upload.
				if(cropUri != null){
					System.out.println("crop="+cropUri);
					System.out.println("jjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjjj");
					File file = new File(GetPathFromUri4kitkat.getPath(this, cropUri));
					//通过Android的API获得一个当前的路径。
					String path = file.getAbsolutePath();
					asyncUpload(path);
				}
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Queries the media DATA column for the URI and returns the first row's value; managedQuery
	 * ties the cursor to this activity's lifecycle.
	 */
	public String getRealPathFromURI(Uri contentUri) {  
		String res = null;  
		String[] proj = { MediaStore.Images.Media.DATA };  
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);  
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
		cursor.moveToFirst();  
		res = cursor.getString(column_index);  
		return res;  
	}  
	/**
	 * Returns true only for MEDIA_MOUNTED, so storage mounted read-only counts as no storage.
	 */
	private boolean hasSdcard() {  
		String state = Environment.getExternalStorageState();  
		if (state.equals(Environment.MEDIA_MOUNTED)) {  
			return true;  
		} else {  
			return false;  
		}  
	}

	private void cropImageUri(Uri uri) {
		WindowManager manager=(WindowManager) getSystemService(WINDOW_SERVICE);
		int x=manager.getDefaultDisplay().getWidth();//获取试图窗口宽度信息
		int y=manager.getDefaultDisplay().getHeight();//获取试图窗口高度信息
		// Uses the system crop intent with `return-data` false, so the cropped image comes back
		// only as the file at `cropUri`, not as a bitmap in the result.
		Intent intent=new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");//设置数据
		intent.putExtra("crop", "true");//发送裁剪信息 
		// 若为false则表示不返回数据
		intent.putExtra("return-data",false);
		System.out.println("777777777777777777777777777777777777777777");
		String path = Environment.getExternalStorageDirectory().toString()
				+ File.separator +getPackageName() + File.separator +"IMAGE";
		File file = new File(path);
		if (!file.exists()) {
			System.out.println("88888888888888888888888888888888888888888");
			file.mkdirs();
		}
		System.out.println("99999999999999999999999999999999999999999999999999999");
		// Each crop gets its own random `<uuid>crop.jpg` in the same IMAGE directory used for
		// camera shots.
		cropUri = Uri.fromFile(new File(path,
				UUID.randomUUID() + "crop.jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);// 裁剪结果保存到该uri          
		startActivityForResult(intent, 15);
	}  
	/**
	 * Decodes the image and scales it to exactly 100 by 100 pixels regardless of aspect ratio;
	 * returns null when the stream cannot be opened.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri){
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
			bitmap=Bitmap.createScaledBitmap(bitmap, 100, 100, true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}
	/**
	 * `java.io.File(URI)` accepts only absolute `file:` URIs such as those built by Uri.fromFile;
	 * a URI syntax error yields null.
	 */
	public File uriToFile(Uri uri) {
		File file = null;
		try {
			file = new File (new URI(uri.toString()));//这个就是uri的文件地址
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return file;
	}
	
	public void asyncUpload(final String path){
		System.out.println("qqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqq");
		// The loading dialog is opened before the token check, so every exit path below closes it.
		UIHelper.showLoadingDialog(this, "上传中...");
		UUID uuid=UUID.randomUUID();
		UploadManager uploadManager = new UploadManager();
		// The object key joins a fixed prefix, the date string from DateUtils, the letter `A` and
		// a random UUID, keeping keys unique across uploads.
		String key  = "img.example"+DateUtils.getDateYYMM()+"A"+uuid;
		String token = qnUploadToken;
		if(Utils.isNull(token)){
			UIHelper.closeLoadingDialog();
			showToast("没有获取到上传凭证,请返回重试");
			return;
		}
		try {
			uploadManager.put(path, key, token, new UpCompletionHandler() {
				@Override
				public void complete(String key, ResponseInfo info, JSONObject response) {
					// The `key` passed back by the upload is the one stored, and the slot comes
					// from `type`; any value other than 1 or 2 fills the hand-held slot.
					if(info.isOK()){
						UIHelper.closeLoadingDialog();
						Log.i("qiniu", key + ",\r\n " + info);
						if(type == 1){
							key1 = key;
							System.out.println("typ1="+type+"//key="+key);
							iv1.setVisibility(View.GONE);
							tv1.setText("点击重新上传");
							ivIdFront.setVisibility(View.VISIBLE);
							// The slot's placeholder icon is hidden, its label changes to a
							// re-upload prompt, and the uploaded image is loaded back from the
							// public URL built from the key.
							ImageLoader.getInstance().displayImage("http://img.example/"+key1,
									ivIdFront, mOptionshead1);
						}else if(type == 2){
							key2 = key;
							tv2.setText("点击重新上传");
							System.out.println("typ2="+type+"//key="+key);
							iv2.setVisibility(View.GONE);
							ivIdReverse.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage("http://img.example/"+key2,
									ivIdReverse, mOptionshead2);
						}else {
							key3 = key;
							System.out.println("typ2="+type+"//key="+key);
							iv3.setVisibility(View.GONE);
							tv3.setText("点击重新上传");
							ivIdHards.setVisibility(View.VISIBLE);
							ImageLoader.getInstance().displayImage("http://img.example/"+key3,
									ivIdHards, mOptionshead2);
						}


					}else{
						UIHelper.closeLoadingDialog();
						// On a failed upload the slot keeps its previous key, so an earlier
						// successful upload of that slot remains valid.
						showToast(""+info.error);
					}
				}
			}, null);

		} catch (Exception e) {

			// Covers exceptions thrown while starting the upload; failures reported later arrive
			// in `complete` instead.
			UIHelper.closeLoadingDialog();
			showToast("上传失败,请检查网路是否连接");
			e.printStackTrace();
		}
	}
	private void initData() {

	}
	private void saveOrderforActivity(){
		// The user id and session token are read from the stored user at submit time and sent with
		// the `tel` extra received at creation.
		user = UserService.get(this);
		token = user.getToken();
		userId = user.getUserId();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId+"");
		params.put("token", token);
		params.put("tel", tel);
		// The keys are checked again here so this method never posts a partial set, even if called
		// from another path.
		if(Utils.isNull(key1)) return;
		if(Utils.isNull(key2)) return;
		if(Utils.isNull(key3)) return;
		params.put("frontUrl", "http://img.example/"+key1);//身份证正面图片
		params.put("backUrl", "http://img.example/"+key2);//身份证背面图片
		params.put("personUrl", "http://img.example/"+key3);//手持身份证图片
		// 日志中不输出token
		Map<String, String> logParams = new HashMap<String, String>(params);
		logParams.remove("token");
		Log.i("上传的参数=======",logParams.toString());
		HttpUtils http = new HttpUtils();
		// 传递参数的方式
		http.send(HttpRequest.HttpMethod.POST, "https://app.example/user/uploadChangeInfo.htm",
				com.galdeto.utils.Utils.generateRequestParams(params), new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (HttpUtil.detect(ChangePhoneNumStepCommitActivity.this)) { //判断连接
					Toaster.showLong(ChangePhoneNumStepCommitActivity.this, "连接中，请稍后！");
				} else {
					Toaster.showLong(ChangePhoneNumStepCommitActivity.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}
			@Override

			public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> arg0) {
				System.out.println("身份验证成功=" + arg0.result);
				UIHelper.closeLoadingDialog();
				try {
					JSONObject jsonObject = new JSONObject(arg0.result);
					// A missing `code` field throws JSONException, which the catch below only
					// prints, so the page stays as it is.
					String code = jsonObject.getString("code");
					// Code 1017 opens login and closes this page, and the branches below do not
					// run for it.
					if(code.equals("1017")){
						ConfigApplication.getInstanse().login(ChangePhoneNumStepCommitActivity.this);
						finish();
						return;
					}
					// Code 200 opens the final step with `auditing` set to `audit_wait` and closes
					// this page, so Back does not return to the form.
					if (code != null && code.equals("200")) {
						Gson gson = new Gson();
						String s = jsonObject.getString("data");
						Intent intent = new Intent(ChangePhoneNumStepCommitActivity.this, ChangePhoneNumStepOver.class);
						intent.putExtra("auditing", "audit_wait");
						startActivity(intent);
						finish();
					}else {
						LogUtils.e("登陆失败" + code);
						// Any other code shows the server's `message` text.
						String s = jsonObject.getString("message");
						Toaster.showLong(ChangePhoneNumStepCommitActivity.this, s);
						if(code.equals("1017")){
							ConfigApplication.getInstanse().login(ChangePhoneNumStepCommitActivity.this);//去重新登陆
							return;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Posts with no parameters; on code 200 the `data` string becomes the upload token, otherwise
	 * the server message is shown and the token stays empty.
	 */
	private void getQnUploadToken(){
		Map<String, String> params = new HashMap<String, String>();
		HttpUtils http = new HttpUtils();
		// 传递参数的方式
		http.send(HttpRequest.HttpMethod.POST, "https://app.example/sys/getQnUploadToken.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// On a transport failure the message depends on HttpUtil.detect: a waiting message
				// when a connection is found, a check-your-network message when not.
				if (HttpUtil.detect(ChangePhoneNumStepCommitActivity.this)) { //判断连接
					Toaster.showLong(ChangePhoneNumStepCommitActivity.this, "连接中，请稍后！");
				} else {
					Toaster.showLong(ChangePhoneNumStepCommitActivity.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}
			@Override

			public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> arg0) {


				UIHelper.closeLoadingDialog();
				try {
					JSONObject jsonObject = new JSONObject(arg0.result);
					String code = jsonObject.getString("code");

					if (code != null && code.equals("200")) {

						qnUploadToken = jsonObject.getString("data");
					} else {
						LogUtils.e("登陆失败" + code);
						String s = jsonObject.getString("message");

						Toaster.showLong(ChangePhoneNumStepCommitActivity.this, s);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	//把软件盘放下
	public void hideSoftInputView() {
		// Hides the keyboard only when the window's soft input mode is not already set to hidden
		// and some view has focus, since the hide call needs that view's window token.
		InputMethodManager manager = ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE));
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	/**
	 * 请求成功或失败后的回调
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A storage denial closes the page, because neither photo path can work without storage.
		if (requestCode == RC_SDCARD_PERM) {
			if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				finish();
			}
			return;
		}else if(requestCode == RC_CAMERA_PERM){
			if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				// After a denial, a false rationale flag means the user chose not to be asked
				// again, so the settings prompt is shown; when it is true, nothing further happens
				// here.
				boolean isPass = ActivityCompat.shouldShowRequestPermissionRationale(ChangePhoneNumStepCommitActivity.this,Manifest.permission.CAMERA);
				if(isPass){
					System.out.println("===不再询问00000000000000====");

				}else{
					System.out.println("===不再询问11111111111111====");
					AskForPermission();
				}
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Only logs the granted request code.
	 */
	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		System.out.println("成功请求码="+requestCode);
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		System.out.println("失败请求码="+requestCode);
	}
	/**
	 * 询问打开权限
	 */
	private void AskForPermission(){
		// Shows a centred prompt with the camera permission text, anchored to the `showPop` view;
		// its buttons are handled by `itemClick`.
		popupWindowCenterPermission  = new PopupWindowCenterPermission(ChangePhoneNumStepCommitActivity.this, itemClick,
				getResources().getString(R.string.camera));
		//显示窗口
		popupWindowCenterPermission.showAtLocation((View) this.findViewById(R.id.showPop),Gravity.CENTER, 0, 0);
	}
	//为弹出窗口实现监听类
	private OnClickListener itemClick = new OnClickListener(){
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Opens this app's system settings page, where the permission can be granted manually,
			// and sets `isGoSet` to mark that the user went there.
			case R.id.rltGo: 
				popupWindowCenterPermission.dismiss();
				isGoSet = true;
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.setData(Uri.parse("package:" + getPackageName()));
				startActivity(intent);
				break;
			// Cancelling the prompt closes the page, since the camera stays unavailable.
			case R.id.rltCancel:
				popupWindowCenterPermission.dismiss();
				finish();
				break;

			default:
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
		return "IdAuthenticationCommitPage";
	}
}
