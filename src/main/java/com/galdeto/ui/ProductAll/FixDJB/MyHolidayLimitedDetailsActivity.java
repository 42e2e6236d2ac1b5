/*
 * Shows the details of one fixed-term holding. onCreate reads an "id" extra, binds the views and
 * posts a request carrying the stored user's id and token plus that id. A success response with
 * code "200" and non-empty "data" is parsed by Gson into resultMyHolidayLimitedDetails. Message
 * 200 then goes to myHandler, which fills the text views and shows or hides the optional rows. The
 * expense-list and agreement click handlers read the same field, which only a successful parse
 * replaces, so they act only once data has arrived.
 */
package com.galdeto.ui.ProductAll.FixDJB;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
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
import com.galdeto.entity.User;
import com.galdeto.entity.product.bill.ResultMyHolidayLimitedDetails;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.ProductAll.HolidayTreasure.MyLimitedExpenseListActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHolidayLimitedDetailsActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tvTitle, tvDays, tvInvalidDate, tvEarningAmount,
			tvTimeLimit, tvPercent, tvDayTime, tvBuyPrice, tvPercentCash;
	private TextView tvSetTime, tvEndTime,tvName,tvWuYou;
	private ImageView ivBack;
	private RelativeLayout rytExpenseList, rytRuler, rytXieyi,rltWyd,rltCash;
	private String id;
	private User user;
	private int userId;
	private String token;
	/**
	 * Starts as an empty result object rather than null, so the click handlers can call getData()
	 * on it before any response. It is replaced as a whole by the Gson parse in onSuccess.
	 */
	private ResultMyHolidayLimitedDetails resultMyHolidayLimitedDetails = new ResultMyHolidayLimitedDetails();
private TextView tvJsscdjd,tvC2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The translucent status bar flag only exists from KitKat (API 19), so older versions skip
		// it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// Read before initData because getBaseDetails sends it as the "id" request parameter; a
		// missing extra leaves it null.
		id = getIntent().getStringExtra("id");
		setContentView(R.layout.activity_my_my_holiday_limited_details);
		// initView must run first, because the handler started by initData's response writes into
		// the views bound there.
		initView();
		initData();
	}

	@SuppressWarnings("deprecation")
	private void initData() {
		getBaseDetails();
	}

	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tvTitle);

tvJsscdjd=(TextView) findViewById(R.id.tvJsscdjd) ;
tvC2=(TextView) findViewById(R.id.tvC2) ;
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvDays = (TextView) findViewById(R.id.tvDays);
		tvInvalidDate = (TextView) findViewById(R.id.tvInvalidDate);
		tvEarningAmount = (TextView) findViewById(R.id.tvEarningAmount);
		tvWuYou = (TextView) findViewById(R.id.tvWuYou);
		tvTimeLimit = (TextView) findViewById(R.id.tvTimeLimit);
		tvPercent = (TextView) findViewById(R.id.tvPercent);
		tvDayTime = (TextView) findViewById(R.id.tvDayTime);
		tvSetTime = (TextView) findViewById(R.id.tvSetTime);
		tvEndTime = (TextView) findViewById(R.id.tvEndTime);
		tvBuyPrice = (TextView) findViewById(R.id.tvBuyPrice);

		rytRuler = (RelativeLayout) findViewById(R.id.rytRuler);
		rytXieyi = (RelativeLayout) findViewById(R.id.rytXieyi);

		rltWyd = (RelativeLayout) findViewById(R.id.rltWyd);
		rltCash = (RelativeLayout) findViewById(R.id.rltCash);
		tvPercentCash=(TextView) findViewById(R.id.tvPercentCash);
		tvName=(TextView) findViewById(R.id.tvName);
		rytExpenseList = (RelativeLayout) findViewById(R.id.rytExpenseList);
		rytExpenseList.setOnClickListener(this);

		ivBack.setOnClickListener(this);

		rytRuler.setOnClickListener(this);
		rytXieyi.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The rules row opens WebViewActivity with a fixed page address and the rules title
		// string.
		case R.id.rytRuler:
			Intent rulerIntent = new Intent(MyHolidayLimitedDetailsActivity.this,
					WebViewActivity.class);
			rulerIntent.putExtra("title", getString(R.string.fix_user_guize));
			rulerIntent
					.putExtra("webUrl","http://static.example/wap/members/index_guize_dq.html");
			startActivity(rulerIntent);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.ivBack:
			finish();
			break;
		case R.id.rytExpenseList:
			// Each of the three checks stops with the same toast when the result, its data or its
			// fix code is absent. Only the fix code is passed on, under the extra "code".
			if (Utils.isNull(resultMyHolidayLimitedDetails)) {
				showToast("信息有误，请联系客服！");
				return;
			};
			if (Utils.isNull(resultMyHolidayLimitedDetails.getData())) {
				showToast("信息有误，请联系客服！");
				return;
			}
			if (Utils.isNull(resultMyHolidayLimitedDetails.getData().getFixCode())) {
				showToast("信息有误，请联系客服！");
				return;
			}
			Intent intentExpenseList = new Intent(MyHolidayLimitedDetailsActivity.this,
					MyLimitedExpenseListActivity.class);
			if (!Utils.isNull(resultMyHolidayLimitedDetails.getData().getFixCode())) {
				intentExpenseList.putExtra("code", resultMyHolidayLimitedDetails
						.getData().getFixCode());
			}

			startActivity(intentExpenseList);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.rytXieyi:
			// 打开协议页面
			if (Utils.isNull(resultMyHolidayLimitedDetails)) {
				return;
			}
			if (Utils.isNull(resultMyHolidayLimitedDetails.getData())) {
				return;
			}
			if (Utils.isNull(resultMyHolidayLimitedDetails.getData().getAgreementUrl())) {
				return;
			}
			DateUtils.JumpAll(this, resultMyHolidayLimitedDetails.getData().getAgreementUrl());
			break;

		default:
			break;
		}
	}

	/**
	 * 获取定期理财详情
	 */
	private void getBaseDetails() {
		Map<String, String> map = new HashMap<String, String>();
		// The user is read from UserService on each call, and the numeric id becomes a string by
		// concatenation with "".
		user = UserService.get(this);
		map.put("userId", user.getUserId() + "");
		map.put("token", user.getToken());
		map.put("id", id);
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, "https://app.example/account/djbFixDetail.htm",
				Utils.generateRequestParams(map), new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						// On failure, HttpUtil.detect picks one of two messages, and the loading
						// dialog is closed in both cases.
						if (HttpUtil.detect(MyHolidayLimitedDetailsActivity.this)) {
							UIHelper.show(MyHolidayLimitedDetailsActivity.this,
									"连接中，请稍后！");
						} else {
							UIHelper.show(MyHolidayLimitedDetailsActivity.this,
									"请检查你的网络");
						}

						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						System.out
								.print("我的定期列表详情5456546565656565=" + info.result);

						// Closed before parsing, so the dialog is dismissed even when the JSON
						// below fails to parse.
						UIHelper.closeLoadingDialog();

						JSONObject json;
						try {
							json = new JSONObject(info.result);
							System.out
									.print("我的定期列表详情5456546565656565=" + info.result);
							// 获取报文返回码
							String code = json.getString("code");
							// Only the exact code "200" counts as success; any other code shows
							// the server's "message" as a long toast. A missing key makes
							// getString throw JSONException, which is only printed and leaves the
							// previous result in place.
							if (code != null && code.equals("200")) {
								String data = json.getString("data");
								Message msg = new Message();
								// "data" is checked as a string, but the whole response is parsed,
								// since the result class wraps data. An empty value sends message
								// 300, which the handler does not act on.
								if (data != null && !data.equals("")) {
									Gson gson = new Gson();
									resultMyHolidayLimitedDetails = gson.fromJson(info.result,
											ResultMyHolidayLimitedDetails.class);
									msg.what = 200;
									myHandler.sendMessage(msg);
								} else {
									msg.what = 300;
									myHandler.sendMessage(msg);
								}

							} else {
								LogUtils.e("登陆失败" + code);
								String message = json.getString("message");
								Toaster.showLong(MyHolidayLimitedDetailsActivity.this, message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * Created as a field, so it is bound to the looper of the thread that builds the activity.
	 * handleMessage acts only on what == 200.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 200) {
				if (Utils.isNull(resultMyHolidayLimitedDetails)) {
					showToast("信息有误，请联系客服！");
					return;
				}
				if (Utils.isNull(resultMyHolidayLimitedDetails.getData())) {
					showToast("信息有误，请联系客服！");
					return;
				}
				// "ADVANCE", "MATURITY" and an absent type all set the same two labels. Any other
				// value leaves the layout's own text.
				if(!Utils.isNull(resultMyHolidayLimitedDetails.getData().getDjdRewardType())){
					if( resultMyHolidayLimitedDetails.getData().getDjdRewardType().equals("ADVANCE")){
						tvJsscdjd.setText("累计获得度假点");
						tvC2.setText("赠送度假点（年化）：");
					}else if( resultMyHolidayLimitedDetails.getData().getDjdRewardType().equals("MATURITY")){
						tvJsscdjd.setText("累计获得度假点");
						tvC2.setText("赠送度假点（年化）：");
					}
				}else{
					tvJsscdjd.setText("累计获得度假点");
					tvC2.setText("赠送度假点（年化）：");
				}
				// The invalid date appears twice: wrapped in "(" and ")" here, and bare in
				// tvEndTime below.
				Utils.setTextView(tvInvalidDate,
						resultMyHolidayLimitedDetails.getData().getInvalidDate(), "(", ")");
				
				Utils.setTextView(tvEarningAmount,
						resultMyHolidayLimitedDetails.getData().getTotalAmount(), null, "");
				Utils.setTextView(tvWuYou,
						resultMyHolidayLimitedDetails.getData().getEarningAmount(), null, "");
				Utils.setTextView(tvName,
						resultMyHolidayLimitedDetails.getData().getFixName(), null, "");
				// The rltWyd row is shown only when an earning value is present, and that value
				// goes into tvPercent.
				if (Utils.isNull(resultMyHolidayLimitedDetails.getData().getEarning())) {
					rltWyd.setVisibility(View.GONE);
				} else {
					rltWyd.setVisibility(View.VISIBLE);
					Utils.setTextView(tvPercent,
							resultMyHolidayLimitedDetails.getData().getEarning(), null, "");
				}
				
				Utils.setTextView(tvDayTime,
						resultMyHolidayLimitedDetails.getData().getFixDays(), "", "天");
				Utils.setTextView(tvSetTime,
						resultMyHolidayLimitedDetails.getData().getStartDate(), "", "");
				Utils.setTextView(tvEndTime,
						resultMyHolidayLimitedDetails.getData().getInvalidDate(), "", "");
				Utils.setTextView(tvBuyPrice,
						resultMyHolidayLimitedDetails.getData().getOriginalTotalAmount(), "", "元");
				Utils.setTextView(tvTitle,
						resultMyHolidayLimitedDetails.getData().getFixName(), "", "");

				// days must be a numeric string, or parseDouble throws. For example "12" is shown
				// with the prefix "还剩" and the suffix "天", while "0" or "-3" sets tvDays to "已到期".
				if (Double.parseDouble(resultMyHolidayLimitedDetails.getData()
						.getDays()) > 0) {
					Utils.setTextView(tvDays,
							resultMyHolidayLimitedDetails.getData().getDays(), "还剩",
							"天");
				}
				if (Double.parseDouble(resultMyHolidayLimitedDetails.getData()
						.getDays()) <= 0) {
					tvDays.setText("已到期");
				}
				// The cash row follows the same rule: it is hidden without a cash earning and
				// shows the value in tvPercentCash otherwise.
				if (Utils.isNull(resultMyHolidayLimitedDetails.getData().getCashEarning())) {
					rltCash.setVisibility(View.GONE);
				} else {
					rltCash.setVisibility(View.VISIBLE);
					Utils.setTextView(tvPercentCash,
							resultMyHolidayLimitedDetails.getData().getCashEarning(), "", "");
				}
			}
		};
	};

	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}

	/**
	 * Returns a fixed page name for BaseActivity's getPageName.
	 */
	@Override
	public String getPageName() {
		return "MyHolidayLimitedDetailsActivityPage";
	}

}
