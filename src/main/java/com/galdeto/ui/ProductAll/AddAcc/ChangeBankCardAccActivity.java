/*
 * Lets the signed-in user replace a stored bank card. onCreate copies the current bank icon, name,
 * code, branch, card number and optional third-party account id from the launching Intent, then
 * builds the views and pre-fills them. Tapping the bank header opens BankAllListActivity for a
 * result, and a RESULT_BANK reply swaps the icon, the label and bankCode. The confirm button runs
 * toAddBankAcc, which requires a bank code, a branch name and a card number before posting them
 * with the user's id, token and name. A "200" reply broadcasts "bankAddSuccessListener" and
 * closes; other codes show the server message, and "1017" also starts login.
 */
package com.galdeto.ui.ProductAll.AddAcc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeBankCardAccActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView ivBack;
	private ImageView ivBankPic;
	
	// 选择银行卡头部
	private RelativeLayout rltSelectBank;

	// 银行名称
	private ClearEditText etBankOfDepositName;
	// 银行卡号
	private ClearEditText etBankCardNo;
	// 姓名
	private TextView tvCardUserName;

	// 选择的银行卡名称
	private TextView tvBankName;

	private Button btnAddAcc;
	/**
	 * Code of the chosen bank. onCreate overwrites this initial value with the "bankCode" extra, a
	 * bank picked from the list replaces it again, and toAddBankAcc refuses to submit while
	 * Utils.isNull reports it empty.
	 */
	private String bankCode = "";
	private TextView tvTitle;
	private User user;
	private DisplayImageOptions mOptions;

	private String bankIcon;
	private String bankName;
	private String bankBranchName;
	private String accNo;
	private String accRealName;
	private String thirdAccId;

	public ChangeBankCardAccActivity() {
		// Options for the picked bank's icon: the bank placeholder drawable shows while the image
		// loads and when the URI is empty, and loaded images are cached in memory and on disk.
		mOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.icon_bank_head_bg) // 设置图片下载期间显示的图片
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.showImageForEmptyUri(R.drawable.icon_bank_head_bg)
				.build();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_bankcard_acc);
		bankIcon = getIntent().getStringExtra("bankIcon");
		bankName = getIntent().getStringExtra("bankName");
		bankCode = getIntent().getStringExtra("bankCode");
		bankBranchName = getIntent().getStringExtra("bankBranchName");
		accNo = getIntent().getStringExtra("accNo");
		accRealName = getIntent().getStringExtra("accRealName");
		thirdAccId = getIntent().getStringExtra("thirdAccId");
		// initView runs before initData because initData fills in the views that initView looks
		// up.
		initView();
		initData();
	}

	private void initData() {
		user = UserService.get(this);
		setTextView(tvCardUserName, user.getRealName(), null, null);
		// Each pre-fill happens only for a non-empty extra, so any field the caller left out keeps
		// its layout default.
		if (!Utils.isNull(bankIcon)) {
			DateUtils.setImageView(ChangeBankCardAccActivity.this,
					bankIcon, R.drawable.icon_bank_head_bg,
					ivBankPic);
		}
		if (!Utils.isNull(bankName)) {
			setTextView(tvBankName, bankName, null, null);
		}
		if (!Utils.isNull(bankBranchName)) {
			setTextView(etBankOfDepositName, bankBranchName, null, null);
		}
		if (!Utils.isNull(accNo)) {
			setTextView(etBankCardNo, accNo, null, null);
		}
	}

	private void initView() {

		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);

		tvTitle = (TextView) findViewById(R.id.tvTitle);
		ivBankPic = (ImageView) findViewById(R.id.ivBankPic);
		tvBankName = (TextView) findViewById(R.id.tvBankName);
		setTextView(tvTitle, "修改银行卡", null, null);
		etBankOfDepositName = (ClearEditText) findViewById(R.id.etBankOfDepositName);
		etBankCardNo = (ClearEditText) findViewById(R.id.etBankCardNo);

		tvCardUserName = (TextView) findViewById(R.id.tvCardUserName);

		rltSelectBank = (RelativeLayout) findViewById(R.id.rltSelectBank);
		rltSelectBank.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				Intent mpintent = new Intent(ChangeBankCardAccActivity.this,
						BankAllListActivity.class);
				// Request code 0 is not checked on return; onActivityResult tells replies apart by
				// result code alone.
				startActivityForResult(mpintent, 0);
				overridePendingTransition(R.anim.slide_right_in,
						R.anim.slide_left_out);
			}
		});

		btnAddAcc = (Button) findViewById(R.id.btnAddAcc);
		btnAddAcc.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				toAddBankAcc();
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ivBack) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code, not the request code. RESULT_BANK carries the picked bank's
		// name, picture URL and code, and any other result code leaves the displayed bank
		// unchanged.
		switch (resultCode) {
		case RESULT_OK:
			data.getExtras().getString("result");
			break;
		// 这里处理下一个界面返回的数据
		case BankAllListActivity.RESULT_BANK:
			String resultBankName = data.getExtras().getString("resultBankName");
			String resultBankPic = data.getExtras().getString("resultBankPic");
			String resultBankCode = data.getExtras().getString("resultBankCode");
			ImageLoader.getInstance().displayImage("" + resultBankPic,
					ivBankPic, mOptions);

			setTextView(tvBankName, resultBankName, null, null);
			// Only bankCode is kept for submission; the bank name in tvBankName is shown to the
			// user but never sent.
			bankCode = resultBankCode;
			break;
		default:
			break;
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
		}

	};

	private void toAddBankAcc() {
		user = UserService.get(this);
		// Checks run in order and stop at the first failure: a missing bank code, then an empty
		// branch name, then an empty card number each show their own toast and send nothing.
		if (Utils.isNull(bankCode)) {
			showToast("请先选择您要添加的银行");
		} else if (etBankOfDepositName.getText().toString() == null
				|| "".equals(etBankOfDepositName.getText().toString())) {
			showToast("请填写开户支行名称");
		} else if (etBankCardNo.getText().toString() == null
				|| "".equals(etBankCardNo.getText().toString())) {
			showToast("请输入您的银行卡号");
		} else {
			Map<String, String> map = new HashMap<String, String>();
			map.put("userId", "" + user.getUserId());
			map.put("token", user.getToken());
			map.put("type", "bank");
			map.put("name", user.getRealName());
			map.put("bankCode", bankCode);
			// The "bankName" parameter carries the branch text typed by the user; the bank itself
			// travels only as bankCode.
			map.put("bankName", etBankOfDepositName.getText().toString());
			map.put("accNum", "" + etBankCardNo.getText().toString());
			// The request includes thirdAccId only when the Intent supplied a non-empty one.
			if (!Utils.isNull(thirdAccId)) {
				map.put("thirdAccId", thirdAccId);
			}
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpRequest.HttpMethod.POST,
					"https://app.travel-shop.example/account/addThirdAcc.htm",
					Utils.generateRequestParams(map),
					new RequestCallBack<String>() {

						@Override
						public void onStart() {

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							if (HttpUtil.detect(ChangeBankCardAccActivity.this)) {
								showToast("连接中，请稍后！");
							} else {
								showToast("请检查你的网络");
							}
							UIHelper.closeLoadingDialog();
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							UIHelper.closeLoadingDialog();
							JSONObject json;
							try {
								// The raw reply is printed to standard output before parsing. A
								// reply without "code" or "message", or one that is not valid
								// JSON, throws and ends in the catch block with no toast.
								json = new JSONObject(arg0.result);
								System.out.println("银行卡修改返回=" + arg0.result);

								String code = json.getString("code");
								String message = json.getString("message");
								if (code != null && code.equals("200")) {
									addSuccess();
								} else {
									LogUtils.e("登陆失败" + code);
									Toaster.showLong(
											ChangeBankCardAccActivity.this,
											message);
									// After the message toast, code "1017" also passes this
									// activity to the application's login routine.
									if (code.equals("1017")) {
										ConfigApplication.getInstanse().login(
												ChangeBankCardAccActivity.this);
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
		}
	}

	private void addSuccess() {
		showToast("银行卡修改成功");
		// Notifies receivers of this action and finishes, returning the user to the screen that
		// opened this one.
		Intent in = new Intent("bankAddSuccessListener");
		sendBroadcast(in);
		finish();
	}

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
		return "RChangePwdPage";
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			event.getY();
			break;
		// Hides the keyboard when the finger lifts more than 150 pixels from the top, e.g. at
		// y=151 but not at y=150; returning false leaves the event unconsumed.
		case MotionEvent.ACTION_UP:
			int y2 = (int) event.getY();
			if (Math.abs(y2 - 0) > 150) {
				hideKeyboard();
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
