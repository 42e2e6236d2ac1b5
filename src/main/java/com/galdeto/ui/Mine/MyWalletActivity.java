/*
 * Shows the user's wallet. On create and on every resume it reads the stored user and posts two
 * requests, then renders what comes back. The user-detail reply replaces and saves the stored
 * User, then posts message 3 so the handler shows the cash balance. The wallet reply is mapped
 * into resultMyWallet and posts message 200, which fills totals, coupons, cards and points. Intent
 * extras choose the header layout and the lvjupoint label, and row taps open detail screens, most
 * of them sending users without a phone number to login first.
 */
package com.galdeto.ui.Mine;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.my.ResultMyWallet;
import com.galdeto.entity.product.bill.ResultMyHolidayLimited;
import com.galdeto.myPoint.MyPointActivity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.Mine.Coupon.CouponListActivity;
import com.galdeto.ui.Mine.cash.MyCashActivity;
import com.galdeto.ui.Mine.lvjudian.MyWalletShareBaseListActivity;
import com.galdeto.ui.ProductAll.FixDJB.MyHolidayLimitedActivity;
import com.galdeto.ui.ProductAll.HolidayTreasure.DjbDescActivity;
import com.galdeto.ui.ProductAll.ZhiZunBao.MyZhiZunBaoHomeActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Shared current user. It is reloaded from UserService in several places and replaced by the
	 * parsed user-detail reply; click handlers read its phone number to choose between the login
	 * screen and a detail screen.
	 */
	private User user;
	private ImageView ivBack;
	private ImageView ivBack1;
	private TextView tvTotalAmount, tvZhiZunBao;
	private TextView tvLvjuPoint;
	private TextView tvHaveTime, tvIndefinite;//度假宝
	private TextView tvWuyoudian, tvDujiaka, tvJifen, tvYouhuiquan, tv_jifen, tvAccountSave;
	private RelativeLayout rltDujiaKa, rltJiFen, rltYouhuiquan, rltLvJudian, rltRed, rltWuyoudian, rytLimited, rytZhiZunBao, rlJiFen;
	private LinearLayout lytWuXian;
	private RelativeLayout rltRenZheng;
	private LinearLayout lytBottomCenter;
	private LinearLayout lytBlue;
	private RelativeLayout rltTopBar;
	private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;
	private static final int MSG_GET_COMMENT_LIST_FAILURE = 2;
	private CustomListView lvProductProject;
	private String token;
	private int userId;
	/**
	 * Non-null from the start and replaced whole by getDjaDetail on a 200 reply; every reader
	 * guards both this object and its getData() before use.
	 */
	private ResultMyWallet resultMyWallet = new ResultMyWallet();
	private ResultMyHolidayLimited resultMyHolidayLimited = new ResultMyHolidayLimited();
	private String djbAuthFlag;


	/**
	 * Created with no explicit looper during construction, so it is bound to the activity's
	 * main-thread looper; the HTTP callbacks post here to update views.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				// Message 200 comes from getDjaDetail after resultMyWallet has been replaced.
				case 200:
					if (Utils.isNull(resultMyWallet))
						return;
					if (Utils.isNull(resultMyWallet.getData()))
						return;
					// A missing totalAll shows "0.00". Otherwise the string is parsed, for example
					// "1234.5" becomes 1234.5, and formatted by DateUtils.oidSaveTwoDian; a
					// non-numeric string makes Double.parseDouble throw.
					if (Utils.isNull(resultMyWallet.getData().totalAll)) {

						setTextView(tvTotalAmount, "0.00", null, null);
					} else {

						setTextView(tvTotalAmount, DateUtils.oidSaveTwoDian(Double.parseDouble(resultMyWallet.getData().totalAll)), null, null);
					}
					// The coupon count is written only when present; otherwise the view keeps
					// whatever text it already had, including a value from an earlier refresh.
					if (!Utils.isNull(resultMyWallet.getData().getCoupon())) {

						setTextView(tvYouhuiquan, resultMyWallet.getData().getCoupon(), null, "张");
					}

					if (Utils.isNull(resultMyWallet.getData().getDjbLive())) {
						setTextView(tvIndefinite, "0.00", null, null);
					} else {
						setTextView(tvIndefinite, DateUtils.oidSaveTwoDian(Double.parseDouble(resultMyWallet.getData().getDjbLive())), null, null);
					}
					if (Utils.isNull(resultMyWallet.getData().getDjbFix())) {
						setTextView(tvHaveTime, "0.00", null, null);
					} else {
						setTextView(tvHaveTime, DateUtils.oidSaveTwoDian(Double.parseDouble(resultMyWallet.getData().getDjbFix())), null, null);
					}
					// Card count and wuyou are written without a presence check, with "张" and
					// "度假点" as unit suffixes.
					setTextView(tvDujiaka, resultMyWallet.getData().getCardNum(), null, "张");
					setTextView(tvWuyoudian, resultMyWallet.getData().getWuyou(), null, "度假点");
					if (Utils.isNull(resultMyWallet.getData().getDjbZzb())) {
						setTextView(tvZhiZunBao, "0.00", null, null);
					} else {
						setTextView(tvZhiZunBao, DateUtils.oidSaveTwoDian(Double.parseDouble(resultMyWallet.getData().getDjbZzb())), null, null);
					}
					if (!Utils.isNull(resultMyWallet.getData().getCoin())) {
						setTextView(tv_jifen, resultMyWallet.getData().getCoin(), null, null);
					}
					break;
				// Message 3 comes from GetUserdetail, which replaces user before posting, so the
				// cash string shown is the fresh one.
				case 3:
					if (Utils.isNull(user.cashString)) {
						setTextView(tvJifen, "0.00", null, null);
					} else {

						setTextView(tvJifen, user.cashString, null, "元");
					}
					break;
			}
		}
	};
	/**
	 * Defaults to "0", but onCreate overwrites it with the extra, which may be null; initData
	 * falls back to "0" in that case.
	 */
	private String lvjupoint = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int sdkInt = Build.VERSION.SDK_INT;
		setContentView(R.layout.activity_my_wallet_main);
		// Both extras are optional, and their absence is handled in initData.
		lvjupoint = getIntent().getStringExtra("lvjupoint");
		djbAuthFlag = getIntent().getStringExtra("djbAuthFlag");
		// initView must run first because initData changes the visibility of views it binds.
		initView();
		initData();
	}

	/**
	 * Starts both requests and sets the header layout. It runs from onCreate and again from
	 * onResume, so figures refresh after returning from a child screen.
	 */
	private void initData() {
		GetUserdetail();
		// With no flag or any value other than "T" (for example "F"), the top bar is shown and the
		// blue and bottom-center blocks are hidden. With "T" it is the reverse. rltJiFen is
		// visible in all three cases.
		if (Utils.isNull(djbAuthFlag)) {
			lytBottomCenter.setVisibility(View.GONE);
			rltTopBar.setVisibility(View.VISIBLE);
			lytBlue.setVisibility(View.GONE);
			rltJiFen.setVisibility(View.VISIBLE);
		} else {
			if (djbAuthFlag.equals("T")) {//实名认证
				lytBottomCenter.setVisibility(View.VISIBLE);
				lytBlue.setVisibility(View.VISIBLE);
				rltTopBar.setVisibility(View.GONE);
				rltJiFen.setVisibility(View.VISIBLE);
			} else {
				lytBottomCenter.setVisibility(View.GONE);
				lytBlue.setVisibility(View.GONE);
				rltTopBar.setVisibility(View.VISIBLE);
				rltJiFen.setVisibility(View.VISIBLE);
			}
		}
		// Both requests are asynchronous, and their replies may arrive in either order because
		// each updates separate views.
		getDjaDetail();
		user = UserService.get(this);

		// Shows the passed lvjupoint or "0", always with the "旅居点" suffix.
		if (!Utils.isNull(lvjupoint))
			setTextView(tvLvjuPoint, lvjupoint, null, "旅居点");
		else
			setTextView(tvLvjuPoint, "0", null, "旅居点");
	}


	/**
	 * Binds views and wires clicks. Most rows share this activity's onClick switch; a few use
	 * their own listeners.
	 */
	private void initView() {
		rltRed = (RelativeLayout) findViewById(R.id.rltRed);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack1 = (ImageView) findViewById(R.id.ivBack1);
		tvTotalAmount = (TextView) findViewById(R.id.tvTotalAmount);
		lytBottomCenter = (LinearLayout) findViewById(R.id.lytBottomCenter);
		lytBlue = (LinearLayout) findViewById(R.id.lytBlue);
		rltTopBar = (RelativeLayout) findViewById(R.id.rltTopBar);
		rltLvJudian = (RelativeLayout) findViewById(R.id.rltLvJudian);
		tvLvjuPoint = (TextView) findViewById(R.id.tvLvjuPoint);
		rytLimited = (RelativeLayout) findViewById(R.id.rytLimited);
		tvHaveTime = (TextView) findViewById(R.id.tvHaveTime);
		lytWuXian = (LinearLayout) findViewById(R.id.lytWuXian);
		tvIndefinite = (TextView) findViewById(R.id.tvIndefinite);
		rytZhiZunBao = (RelativeLayout) findViewById(R.id.rytZhiZunBao);
		tvZhiZunBao = (TextView) findViewById(R.id.tvZhiZunBao);
		rltWuyoudian = (RelativeLayout) findViewById(R.id.rltWuyoudian);
		tvWuyoudian = (TextView) findViewById(R.id.tvWuyoudian);

		rltDujiaKa = (RelativeLayout) findViewById(R.id.rltDujiaKa);
		tvDujiaka = (TextView) findViewById(R.id.tvDujiaka);
		rltJiFen = (RelativeLayout) findViewById(R.id.rltJiFen);
		tvJifen = (TextView) findViewById(R.id.tvJifen);
		rltYouhuiquan = (RelativeLayout) findViewById(R.id.rltYouhuiquan);
		tvYouhuiquan = (TextView) findViewById(R.id.tvYouhuiquan);
		rlJiFen = (RelativeLayout) findViewById(R.id.rlJiFen);
		tv_jifen = (TextView) findViewById(R.id.tv_jifen);
		rltRenZheng = (RelativeLayout) findViewById(R.id.rltRenZheng);
		tvAccountSave = (TextView) findViewById(R.id.tvAccountSave);
		rytLimited.setOnClickListener(this);
		lytWuXian.setOnClickListener(this);
		rltRenZheng.setOnClickListener(this);
		rltWuyoudian.setOnClickListener(this);
		rltDujiaKa.setOnClickListener(this);
		rltJiFen.setOnClickListener(this);
		rltYouhuiquan.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		rytZhiZunBao.setOnClickListener(this);
		tvAccountSave.setOnClickListener(this);
		// Both back icons finish the activity: ivBack goes through the switch, ivBack1 through its
		// own listener.
		ivBack1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rltLvJudian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyWalletActivity.this, MyWalletShareBaseListActivity.class);
				startActivity(intent);
			}
		});
		// NoDoubleClickListener wraps the tap. Nothing opens until wallet data has loaded, and the
		// coin and wuyou strings are passed on as extras.
		rlJiFen.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View view) {
				if (Utils.isNull(resultMyWallet))
					return;
				if (Utils.isNull(resultMyWallet.getData()))
					return;
				Intent intent = new Intent();
				intent.setClass(MyWalletActivity.this, MyPointActivity.class);
				intent.putExtra("jifen", resultMyWallet.getData().getCoin());
				intent.putExtra("wuyou", resultMyWallet.getData().getWuyou());
				startActivity(intent);
			}
		});
	}

	/**
	 * 获取个人中心信息
	 */
	private void GetUserdetail() {
		// Token and userId are cached in fields because onSuccess needs the token after the User
		// object is replaced.
		user = UserService.get(this);
		token = user.getToken();
		userId = user.getUserId();
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId + "");
		params.put("token", token);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.wallet-service.example/user/userDetail.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException error, String msg) {

						// HttpUtil.detect decides the message: if it reports a connection, the
						// text asks the user to wait; otherwise it asks them to check the network.
						if (HttpUtil.detect(MyWalletActivity.this)) {
							Toaster.showLong(MyWalletActivity.this, "连接中，请稍后！");
						} else
							Toaster.showLong(MyWalletActivity.this, "请检查你的网络");
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UIHelper.closeLoadingDialog();
						System.out.println("获取用户信息=" + responseInfo.result);

						try {
							JSONObject json = new JSONObject(responseInfo.result);

							String code = json.getString("code");
							// Only the string code "200" counts as success; any other code shows
							// the server's message field.
							if (code != null && code.equals("200")) {
								LogUtils.e("登陆成功" + code);
								//设置个人信息
								Gson gson = new Gson();
								String data = json.getString("data");
								// Only the data field is parsed into the new User.
								user = gson.fromJson(data, User.class);
								// The earlier token is copied onto the rebuilt user before saving,
								// so the stored user keeps it.
								user.setToken(token);
								UserService.save(MyWalletActivity.this, user);
								Message msg = new Message();
								msg.what = 3;
								myHandler.sendMessage(msg);

								// The red row is shown unless isShowCoupon is missing or equals
								// "F".
								if (!Utils.isNull(user.getIsShowCoupon())) {
									if (user.getIsShowCoupon().equals("F")) {
										rltRed.setVisibility(View.GONE);
									} else {
										rltRed.setVisibility(View.VISIBLE);
									}
								} else {
									rltRed.setVisibility(View.GONE);
								}
							} else {
								LogUtils.e("登陆失败" + code);
								String _returnMsg = null;
								_returnMsg = json.getString("message");
								Toaster.showLong(MyWalletActivity.this, _returnMsg);
								if (code.equals("1017")) {
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

	/**
	 * Handles the rows registered with this in initView. Most cases skip quietly when user is
	 * missing and send a user without a phone number to LoginActivity with a slide animation.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBack:
				finish();
				break;
			case R.id.lytWuXian:
				Intent intent = new Intent();
				intent.setClass(this, DjbDescActivity.class);
				startActivity(intent);
				break;
			case R.id.rltDujiaKa:
				if (Utils.isNull(user))
					break;

				if (Utils.isNull(user.getTelNum())) {
					startActivity(new Intent(this, LoginActivity.class));
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				} else {
					startActivity(new Intent(this, MyVipCardListActivity.class));
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				}
				break;
			case R.id.rltJiFen:
				if (Utils.isNull(user))
					break;

				if (Utils.isNull(user.getTelNum())) {
					startActivity(new Intent(this, LoginActivity.class));
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				} else {
					startActivity(new Intent(this, MyCashActivity.class));
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				}
				break;
			// Uses return instead of break, which has the same effect here. Nothing opens until
			// wallet data has loaded.
			case R.id.rltWuyoudian:
				if (Utils.isNull(resultMyWallet))
					return;
				if (Utils.isNull(resultMyWallet.getData()))
					return;
				Intent intent1 = new Intent();
				intent1.setClass(this, MyWuYouDianActivity.class);
				intent1.putExtra("wuyou", resultMyWallet.getData().getWuyou());
				startActivity(intent1);
				break;
			case R.id.rltYouhuiquan:
				if (Utils.isNull(user))
					break;
				if (Utils.isNull(user.getTelNum())) {
					startActivity(new Intent(this, LoginActivity.class));
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				} else {
					startActivity(new Intent(this, CouponListActivity.class));
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				}
				break;
			case R.id.rytLimited:
				// Unlike the other rows, this one reloads user from UserService before checking
				// it.
				user = UserService.get(this);
				if (Utils.isNull(user))
					break;
				if (Utils.isNull(user.getTelNum())) {
					startActivity(new Intent(this, LoginActivity.class));
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				} else {
					startActivity(new Intent(this, MyHolidayLimitedActivity.class));
				}
				break;
			case R.id.rytZhiZunBao:
				if (Utils.isNull(user))
					break;
				if (Utils.isNull(user.getTelNum())) {
					startActivity(new Intent(MyWalletActivity.this, LoginActivity.class));
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				} else {
					startActivity(new Intent(MyWalletActivity.this, MyZhiZunBaoHomeActivity.class));
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				}
				break;
			// Opens WebViewActivity with a fixed title and page address passed as extras.
			case R.id.tvAccountSave:
				Intent intent2 = new Intent(this, WebViewActivity.class);
				intent2.putExtra("title", "账户安全险保障");
				intent2.putExtra("webUrl", "http://www.epicc.com.cn/wap/groupBuy/groupbuy/tg?id=3301952824&riskcode=JBD_B");
				startActivity(intent2);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				break;
		}
	}

	/**
	 * 查度假宝详情
	 */

	private void getDjaDetail() {
		// Users without a phone number skip the wallet request, so the wallet views keep their
		// current text.
		user = UserService.get(this);
		if (Utils.isNull(user.getTelNum()))
			return;
		// 参数
		Map<String, String> params = new HashMap<>();
		user = UserService.get(this);
		params.put("userId", user.getUserId() + "");
		params.put("token", user.getToken());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.wallet-service.example/account/myWallet.htm",
				Utils.generateRequestParams(params), new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String msg) {

						if (HttpUtil.detect(MyWalletActivity.this)) {
							UIHelper.show(MyWalletActivity.this, "连接中，请稍后");

						} else {
							UIHelper.show(MyWalletActivity.this, "请检查你的网络");

						}

						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("度假宝详情=" + responseInfo.result);
						UIHelper.closeLoadingDialog();
						try {
							JSONObject json = new JSONObject(responseInfo.result);
							String code = json.getString("code");
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								String data = json.getString("data");
								// The whole response body, not only the data field, is mapped to
								// ResultMyWallet; the handler then reads the figures through
								// getData().
								resultMyWallet = gson.fromJson(responseInfo.result, ResultMyWallet.class);
								Message msg = new Message();
								msg.what = 200;
								myHandler.sendMessage(msg);
							} else {
								String message = json.getString("message");
								Toaster.showLong(MyWalletActivity.this, message);
								// On a non-200 code, after the message is shown, the code is
								// handed to ConfigApplication.setActivityJumb, which may navigate
								// elsewhere.
								ConfigApplication.getInstanse().setActivityJumb(code, MyWalletActivity.this);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Re-running initData here refreshes both requests whenever the screen returns to the
	 * foreground.
	 */
	@Override
	public void onResume() {
		super.onResume();
		initData();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Fixed identifier returned for BaseActivity's page-name contract.
	 */
	@Override
	public String getPageName() {
		return "MyWalletPage";
	}
}
