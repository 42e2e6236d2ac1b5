/*
 * Shows a paged list of account-flow entries that it loads from a server by POST, sending the
 * user's id and token and the shareBaseCode passed in the intent. onCreate reads the user and
 * binds the views, then initData requests page 1 and attaches the adapter and pull-to-refresh.
 * Each response from getBillList is parsed into the shared field resultBillListEntity, and a
 * message is posted to myHandler: 10101 for page 1, which replaces listOrder, or 10102 for later
 * pages, which appends to it. nowCurrentage tracks the page and is shared by refresh, filter,
 * load-more and failure handling.
 */
package com.galdeto.ui.Mine.lvjudian;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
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
import com.galdeto.adapter.MyLvjudianBillDetailAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.product.bill.ResultBillListEntity;
import com.galdeto.entity.product.bill.ResultBillListEntity2;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLvjupointListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;
	private static final int MSG_DEL_ORDER_SUCCESS = 2;
	
	private ImageView ivBack;
	private CustomListView lvBill;
	private TextView tvTile, tvRight;
	private MyLvjudianBillDetailAdapter myProductProjectAdapter;
	private int userId;
	private String token;
	private boolean isPullDown = false;
	private RelativeLayout rltDefault;
	private TextView tvFailure, tvLoad;
	private User user;
	private int page;
	/**
	 * One-based page counter. Refresh, filter choice and a page-1 result reset it to 1, load-more
	 * increments it, and a failed request for a page above 1 steps it back.
	 */
	private int nowCurrentage = 1;
	/**
	 * Holds the most recently parsed response. onSuccess overwrites it and myHandler reads it, so
	 * each handler message works on whatever response arrived last.
	 */
	private ResultBillListEntity resultBillListEntity = new ResultBillListEntity();
	/**
	 * Backing list shared with the adapter. It is cleared and refilled on page-1 results and
	 * appended to on later pages.
	 */
	private List<ResultBillListEntity2> listOrder = new ArrayList<>();
	private LinearLayout selectBillType;
	private RelativeLayout rltHide;
	private RelativeLayout rltBillAll, rltBillZC, rltBillZR, rltBillSale,
			rltBillInCome;
	private TextView tvBillAll, tvBillZC, tvBillZR, tvBillSale, tvBillInCome;
	private String billType;
	/**
	 * Once set, it stops later requests from showing the loading dialog again. Nothing resets it,
	 * so only the first request of this activity shows the dialog.
	 */
	private boolean isFirstCome = false;
	
	private String shareBaseCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bill_detail_lvjudian_list);
		user = UserService.get(this);
		userId = user.getUserId();
		token = user.getToken();
		// getStringExtra returns null when the extra is absent, and this value is put into every
		// request map as is.
		shareBaseCode = this.getIntent().getStringExtra("shareBaseCode");
		billType = "";
		initView();
		initData();
	}

	private void initData() {
		// The request is started before the adapter exists. Its result reaches the list through a
		// Handler message handled on the main thread after onCreate returns, so the adapter is set
		// by then.
		getBillList("", "" + nowCurrentage, "20");
		myProductProjectAdapter = new MyLvjudianBillDetailAdapter(this,
				(ArrayList<ResultBillListEntity2>) listOrder);
		lvBill.setAdapter(myProductProjectAdapter);
		lvBill.setOnRefreshListener(new CustomListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				isPullDown = true;
				// Resetting to page 1 sends the response down the 10101 path, which replaces the
				// list instead of appending.
				nowCurrentage = 1;
				getBillList("", "" + nowCurrentage, "20");
			}
		});
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvRight = (TextView) findViewById(R.id.tvRight);
		lvBill = (CustomListView) findViewById(R.id.customListView);
		tvTile = (TextView) findViewById(R.id.tvTitle);
		setTextView(tvTile, "旅居点明细", null, null);

		rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
		tvFailure = (TextView) findViewById(R.id.tvFailure);
		tvLoad = (TextView) findViewById(R.id.tvLoad);
		tvRight.setVisibility(View.GONE);
		selectBillType = (LinearLayout) findViewById(R.id.selectBillType);
		// The filter panel starts hidden. It can be toggled by tvRight and closed again by rltHide
		// or by picking a filter.
		selectBillType.setVisibility(View.GONE);
		rltHide = (RelativeLayout) findViewById(R.id.rltHide);
		rltBillAll = (RelativeLayout) findViewById(R.id.rltBillAll);
		rltBillZC = (RelativeLayout) findViewById(R.id.rltBillZC);
		rltBillZR = (RelativeLayout) findViewById(R.id.rltBillZR);
		rltBillSale = (RelativeLayout) findViewById(R.id.rltBillSale);
		rltBillInCome = (RelativeLayout) findViewById(R.id.rltBillInCome);
		tvBillAll = (TextView) findViewById(R.id.tvBillAll);
		tvBillZC = (TextView) findViewById(R.id.tvBillZC);
		tvBillZR = (TextView) findViewById(R.id.tvBillZR);
		tvBillSale = (TextView) findViewById(R.id.tvBillSale);
		tvBillInCome = (TextView) findViewById(R.id.tvBillInCome);
		tvRight.setOnClickListener(this);
		tvLoad.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		rltHide.setOnClickListener(this);
		rltBillAll.setOnClickListener(this);
		rltBillZC.setOnClickListener(this);
		rltBillZR.setOnClickListener(this);
		rltBillSale.setOnClickListener(this);
		rltBillInCome.setOnClickListener(this);
		lvBill.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (Utils.isNull(listOrder))
			return;
		if (Utils.isEqualsZero(listOrder.size()))
			return;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.rltHide:
			selectBillType.setVisibility(View.GONE);
			break;
		case R.id.rltBillAll:
			// Each filter case records its tag, highlights its button and restarts at page 1 with
			// that useType. For example, rltBillZR uses style 2 and "shift_to".
			lastTag = "";
			initSelectBillTypeView(1);
			nowCurrentage = 1;
			getBillList("", "" + nowCurrentage, "20");
			selectBillType.setVisibility(View.GONE);
			break;
		case R.id.rltBillZR:
			lastTag = "shift_to";
			initSelectBillTypeView(2);
			nowCurrentage = 1;
			getBillList("shift_to", "" + nowCurrentage, "20");
			selectBillType.setVisibility(View.GONE);
			break;
		case R.id.rltBillZC:
			lastTag = "roll_out";
			initSelectBillTypeView(3);
			nowCurrentage = 1;
			getBillList("roll_out", "" + nowCurrentage, "20");
			selectBillType.setVisibility(View.GONE);
			break;
		case R.id.rltBillSale:
			lastTag = "consume";
			initSelectBillTypeView(4);
			nowCurrentage = 1;
			getBillList("consume", "" + nowCurrentage, "20");
			selectBillType.setVisibility(View.GONE);
			break;
		case R.id.rltBillInCome:
			lastTag = "profit";
			initSelectBillTypeView(5);
			nowCurrentage = 1;
			getBillList("profit", "" + nowCurrentage, "20");
			selectBillType.setVisibility(View.GONE);
			break;
		case R.id.tvRight:
			if (selectBillType.getVisibility() == View.VISIBLE) {
				selectBillType.setVisibility(View.GONE);
			} else {
				selectBillType.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.tvLoad:
			// The retry button reloads the current page number without a filter.
			getBillList("", "" + nowCurrentage, "20");
			break;
		}
	}

	/**
	 * 
	 * @param type
	 *            (1代表全部，2代表转入，3代表转出,4代表消费,5代表利润)
	 */
	@SuppressWarnings("deprecation")
	public void initSelectBillTypeView(int type) {
		// All five buttons are first reset to the unselected background and grey text, then the
		// one matching type is restyled. A type outside 1 to 5 leaves all five unselected.
		rltBillAll.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.shapes_fankui));
		rltBillZC.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.shapes_fankui));
		rltBillZR.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.shapes_fankui));
		rltBillSale.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.shapes_fankui));
		rltBillInCome.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.shapes_fankui));
		tvBillAll.setTextColor(getResources().getColor(R.color.color_666));
		tvBillZC.setTextColor(getResources().getColor(R.color.color_666));
		tvBillZR.setTextColor(getResources().getColor(R.color.color_666));
		tvBillSale.setTextColor(getResources().getColor(R.color.color_666));
		tvBillInCome.setTextColor(getResources().getColor(R.color.color_666));
		switch (type) {
		case 1:
			rltBillAll.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.shapes_fankui_tc_man));
			tvBillAll.setTextColor(getResources().getColor(R.color.white));
			break;
		case 2:
			rltBillZR.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.shapes_fankui_tc_man));
			tvBillZR.setTextColor(getResources().getColor(R.color.white));
			break;
		case 3:
			rltBillZC.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.shapes_fankui_tc_man));
			tvBillZC.setTextColor(getResources().getColor(R.color.white));
			break;
		case 4:
			rltBillSale.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.shapes_fankui_tc_man));
			tvBillSale.setTextColor(getResources().getColor(R.color.white));
			break;
		case 5:
			rltBillInCome.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.shapes_fankui_tc_man));
			tvBillInCome.setTextColor(getResources().getColor(R.color.white));
			break;
		}
	}

	/**
	 * useType tag of the last filter picked, or empty for all.
	 */
	private String lastTag = "";

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void getBillList(String useType, final String currentPage,
			String limit) {
		// The user is read again on each request so that the current token is sent.
		user = UserService.get(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", "" + user.getUserId());
		map.put("token", user.getToken());
		map.put("currentPage", currentPage);
		map.put("limit", "10");
		// The filter key is attached only when Utils.isNull returns false for useType.
		if (!Utils.isNull(useType)) {
			map.put("useType", useType);
		}
		map.put("shareBaseCode", shareBaseCode);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(
				HttpRequest.HttpMethod.POST,
				"https://app.example/account/shareFlow.htm",
				Utils.generateRequestParams(map),
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						// The dialog is shown at most once for this activity, because the flag is
						// set here and never cleared.
						if (!isFirstCome) {
							UIHelper.showLoadingDialog(
									MyLvjupointListActivity.this, "加载中...");
							isFirstCome = true;
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						// Both branches show the same failure panel with its reload button. Only
						// the toast text depends on HttpUtil.detect.
						if (HttpUtil.detect(MyLvjupointListActivity.this)) {
							Toaster.showLong(MyLvjupointListActivity.this,
									"连接中，请稍后！");
							rltDefault.setVisibility(View.VISIBLE);
							tvLoad.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						} else {
							Toaster.showLong(MyLvjupointListActivity.this,
									"请检查你的网络");
							rltDefault.setVisibility(View.VISIBLE);
							tvLoad.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						}
						// This rolls back the increment made by load-more. Example: a request for
						// page 3 fails, nowCurrentage becomes 2, and the next load-more asks for
						// page 3 again.
						if (Integer.parseInt(currentPage) > 1) {
							nowCurrentage = Integer.parseInt(currentPage) - 1;
						}
						isPullDown = false;
						lvBill.onRefreshComplete();
						lvBill.onLoadMoreComplete();
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The dialog is closed before parsing, so a JSON error below still leaves
						// it dismissed.
						UIHelper.closeLoadingDialog();
						try {
							JSONObject json = new JSONObject(
									responseInfo.result);
							System.out.print("旅居点明细信息="
									+ responseInfo.result);
							String state = json.getString("code");
							// Only the code "200" counts as success. Any other code shows the
							// server message, passes the code to setActivityJumb and finishes this
							// activity.
							if (state != null && state.equals("200")) {
								Gson gson = new Gson();
								// The whole response is parsed into the shared field that
								// myHandler reads afterwards.
								resultBillListEntity = gson.fromJson(
										responseInfo.result,
										ResultBillListEntity.class);
								if (Utils.isNull(resultBillListEntity)) {
									showToast("账单列表有误,请联系客服");
									return;
								}
								if (Utils.isNull(resultBillListEntity.getData())) {
									showToast("账单列表有误,请联系客服");
									return;
								}
								// The requested page picks the handler path. Example: "1" gives
								// 10101 (replace), and "2" gives 10102 (append).
								if (Integer.parseInt(currentPage) > 1) {
									// 分页加载
									Message msg = new Message();
									msg.what = 10102;
									myHandler.sendMessage(msg);
								} else {
									// 刷新加载
									Message msg = new Message();
									msg.what = 10101;
									myHandler.sendMessage(msg);
								}
							} else {
								LogUtils.e("登陆失败" + state);
								String message = json.getString("message");
								Toaster.showLong(
										MyLvjupointListActivity.this, message);
								ConfigApplication.getInstanse()
										.setActivityJumb(state,
												MyLvjupointListActivity.this);
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Handler created with the default constructor, so messages run on the main thread where views
	 * and the adapter may be touched.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			case 10102:// 账单列表加载更多成功
				// Items from the latest response are added after the rows already shown, and the
				// footer is then released for the next load-more.
				listOrder.addAll(resultBillListEntity.getData().getItems());
				myProductProjectAdapter
						.change((ArrayList<ResultBillListEntity2>) listOrder);
				lvBill.onLoadMoreComplete();
				break;
			case 10101:// 获得账单列表刷新成功
				// Scheduled before the checks, so the refresh and load-more indicators end 1.5
				// seconds later even if a check below returns early.
				myHandler.postDelayed(new Runnable() {
					/**
					 * 更新 更新完后调用该方法结束刷新
					 */
					@Override
					public void run() {
						lvBill.onRefreshComplete();
						lvBill.onLoadMoreComplete();// 每次数据加载完要调用本方法才能再次触发加载实现
					}
				}, 1500);
				if (Utils.isNull(resultBillListEntity)) {
					showToast("账单列表有误,请联系客服");
					return;
				}
				if (Utils.isNull(resultBillListEntity.getData())) {
					showToast("账单列表有误,请联系客服");
					return;
				}
				// Clearing first makes a page-1 result replace earlier rows instead of extending
				// them.
				listOrder.clear();
				if (Utils.isNull(resultBillListEntity.getData().getItems())) {
					showToast("账单列表有误,请联系客服");
					return;
				}
				listOrder.addAll(resultBillListEntity.getData().getItems());
				// An empty first page shows the default panel with a no-bills message and hides
				// the reload button.
				if (Utils.isEqualsZero(resultBillListEntity.getData().getItems()
						.size())) {
					rltDefault.setVisibility(View.VISIBLE);
					tvLoad.setVisibility(View.GONE);
					tvFailure.setText("您还没有账单~");
				} else {
					rltDefault.setVisibility(View.GONE);
				}
				myProductProjectAdapter
						.change((ArrayList<ResultBillListEntity2>) listOrder);
				nowCurrentage = 1;
				isPullDown = false;
				// The load-more listener is installed only when the first page reports more than
				// one page, and it stays installed after that. Example: with totalPage 3, pages 2
				// and 3 load, and then the check 3 >= 3 shows the no-more toast.
				if (resultBillListEntity.getData().getTotalPage() > 1) {
					lvBill.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
						@Override
						public void onLoadMore() {
							// totalPage is read from the response that arrived most recently,
							// since each load-more response overwrites the shared field.
							if (nowCurrentage >= resultBillListEntity.getData()
									.getTotalPage()) {
								showToast("没有更多了！");
								lvBill.onLoadMoreComplete();
								return;
							}
							nowCurrentage++;
							// Later pages are requested without a useType.
							getBillList("", "" + nowCurrentage, "20");
						}
					});
				}
				break;
			// Shows a toast and reloads from page 1.
			case MSG_DEL_ORDER_SUCCESS:
				showToast("账单删除成功！");
				nowCurrentage = 1;
				getBillList("", "1", "20");
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity directly and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			return true;

		}

		return super.onKeyDown(keyCode, event);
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
		return "HolidayBillListForWuyoudianActivityPage";
	}
}
