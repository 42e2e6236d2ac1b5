/*
 * Loads a paged list of vacation base cards, ten per page, and shows them in a pull-to-refresh
 * list that also loads more at the bottom. getpageProductProject posts the page number and size,
 * parses a "200" reply with Gson into resultVipCardEntity, and sends message 1 (page one) or 2 (a
 * later page) to myHandler. The handler then replaces or appends the rows. nowCurrentage holds the
 * last page asked for: load-more raises it, a successful first page resets it to 1, and a failed
 * later page rolls it back. Tapping a row opens HoliDayProjectActivity with that row's id and
 * name.
 */
package com.galdeto.ui.ProductAll.HolidayProject;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.galdeto.adapter.MyVipCardAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.vipcard.ResultVipCardEntity;
import com.galdeto.entity.vipcard.VipCardEntity;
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

/**
 * 度假基地 -度假基地列表
 */

public final class HolidayVipCardListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private RelativeLayout rltDefault;
	private TextView tvFailure, tvLoad;
	private ImageView ivBack;
	private CustomListView lvTheme;

	private MyVipCardAdapter myVipCardAdapter;
	private List<VipCardEntity> vipCardlist = new ArrayList<VipCardEntity>();// 度假基地信息
	/**
	 * Last page requested, counted from 1; it is sent to the server as a string.
	 */
	private int nowCurrentage = 1;// 页数
	/**
	 * Holds only the newest reply: each successful response replaces it before the handler reads
	 * it.
	 */
	private ResultVipCardEntity resultVipCardEntity = new ResultVipCardEntity();
	private boolean isPullDown = false;// 是否下拉

	private Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Replaces the whole list. vipCardlist is cleared before items are checked for null,
			// so a reply with null items leaves the list empty and the adapter unchanged.
			case 1: // 第一页数据填充

				if (Utils.isNull(resultVipCardEntity)) {
					return;
				}

				if (Utils.isNull(resultVipCardEntity.getData())) {
					return;
				}

				vipCardlist.clear();
				if (Utils.isNull(resultVipCardEntity.getData().getItems())) {
					return;

				}
				vipCardlist.addAll(resultVipCardEntity.getData().getItems());

				// An empty first page shows the default panel with a no-content message instead of
				// the list.
				if (resultVipCardEntity.getData().getItems().size() == 0) {
					rltDefault.setVisibility(View.VISIBLE);
					tvFailure.setText("抱歉，没有找到相关内容");

				} else {
					rltDefault.setVisibility(View.GONE);
				}

				isPullDown = false;
				// 更新listView的信息
				myVipCardAdapter.change((ArrayList<VipCardEntity>) resultVipCardEntity
						.getData().getItems());
				nowCurrentage = 1;

				// Hides the header and footer 1.5 s later whether or not either is showing.
				myHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						// 刷新完毕(隐藏HeadView)
						lvTheme.onRefreshComplete();
						// 加载更多数据完毕(隐藏FooterView)
						lvTheme.onLoadMoreComplete();
					}
				}, 1500);

				// The load-more listener is set only when there is more than one page. With
				// totalPage 3, taps move nowCurrentage 1→2→3. At 3 the check below shows "no
				// more", closes the footer and sends nothing.
				if (resultVipCardEntity.getData().getTotalPage() > 1) {
					lvTheme.setOnLoadListener(new CustomListView.OnLoadMoreListener() {

						@Override
						public void onLoadMore() {

							if (nowCurrentage >= resultVipCardEntity.getData()
									.getTotalPage()) {
								Toast.makeText(HolidayVipCardListActivity.this,
										"没有更多了", Toast.LENGTH_SHORT).show();
								lvTheme.onLoadMoreComplete();
								return;
							}
							nowCurrentage++;

							getpageProductProject(mSearchKey, ""
									+ nowCurrentage, "10");
						}
					});
				}
				break;
			// Appends a later page to the rows already held and hands the full list to the
			// adapter.
			case 2:

				if (Utils.isNull(resultVipCardEntity)) {
					return;
				}

				if (Utils.isNull(resultVipCardEntity.getData())) {
					return;
				}

				if (Utils.isNull(resultVipCardEntity.getData().getItems())) {
					return;
				}

				vipCardlist.addAll(resultVipCardEntity.getData().getItems());
				myVipCardAdapter.change((ArrayList<VipCardEntity>) vipCardlist);
				lvTheme.onLoadMoreComplete();

				break;
			default:
				break;
			}

		};
	};

	private static final String KEY_CONTENT = "FragmentChinaList:Content";
	private String mSearchKey = "";

	public static HolidayVipCardListActivity newInstance(
			String searchKeyString) {

		HolidayVipCardListActivity fragment = new HolidayVipCardListActivity();
		fragment.mSearchKey = searchKeyString;

		return fragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On API 19 and above the status bar is made translucent before the layout is set.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.fragment_vipcard_list);
		initView();
		initData();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the search key in the saved state under KEY_CONTENT.
		outState.putString(KEY_CONTENT, mSearchKey);
	}

	private void initView() {
		rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
		tvFailure = (TextView) findViewById(R.id.tvFailure);
		tvLoad = (TextView) findViewById(R.id.tvLoad);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		lvTheme = (CustomListView) findViewById(R.id.lvTheme);
		myVipCardAdapter = new MyVipCardAdapter(this,
				(ArrayList<VipCardEntity>) vipCardlist);
		lvTheme.setAdapter(myVipCardAdapter);

		// 下拉刷新数据
		lvTheme.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// After a 1.5 s delay, asks for page one again and closes the header at once,
				// without waiting for the reply. The reply then goes through handler case 1.
				myHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						isPullDown = true;

						getpageProductProject(mSearchKey, "1", "10");

						lvTheme.onRefreshComplete();
					}
				}, 1500);
			}
		});

		tvLoad.setOnClickListener(this);
		lvTheme.setOnItemClickListener(this);
		ivBack.setOnClickListener(this);
	}

	private void initData() {
		// nowCurrentage is still 1 here, so the first request is for page one.
		getpageProductProject(mSearchKey, "" + nowCurrentage, "10");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.tvLoad:
			// Retry from the failure panel; always asks for page one, and case 1 resets the page
			// counter.
			getpageProductProject(mSearchKey, "1", "10");
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// 添加度假基地ID
		Intent intent = new Intent(this, HoliDayProjectActivity.class);

		// Reads vipCardlist at position - 1, so the row at list position 1 maps to entry 0. Each
		// extra is added only when its value is not null.
		if (!Utils.isNull(vipCardlist.get(position - 1).getId())) {
			intent.putExtra("projectId", ""
					+ vipCardlist.get(position - 1).getId());
		}
		if (!Utils.isNull(vipCardlist.get(position - 1).getPrdProjectName())) {
			intent.putExtra("proName", ""
					+ vipCardlist.get(position - 1).getPrdProjectName());
		}
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

	@SuppressWarnings("deprecation")
	private void getpageProductProject(String mSearchKey, final String currentPage,
			String limit) {

		// The parameter map carries only currentPage and limit.
		Map<String, String> map = new HashMap<String, String>();
		map.put("currentPage", currentPage);
		map.put("limit", limit);

		@SuppressWarnings("deprecation")
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.holiday-api.example/product/pageProductProject.htm", Utils
				.generateRequestParams(map), new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				rltDefault.setVisibility(View.GONE);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(arg0.result);
					System.out.println("度假基地列表" + arg0.result);
					String code = jsonObject.getString("code");
					// Any code other than "200" shows the server's message and sends nothing to
					// the handler. A body that is not valid JSON only prints a stack trace.
					if (code != null && code.equals("200")) {
						Gson gson = new Gson();

						resultVipCardEntity = gson.fromJson(arg0.result,
								ResultVipCardEntity.class);

						// The page number in the reply, not the one requested, picks the handler
						// case: a reply for page 1 or lower replaces the list, and a higher page
						// is appended.
						if (resultVipCardEntity.getData().getCurrentPage() > 1) {
							Message msg = new Message();
							msg.what = 2;
							myHandler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 1;
							myHandler.sendMessage(msg);
						}
					} else {
						String message = jsonObject.getString("message");
						Toaster.showLong(HolidayVipCardListActivity.this,
								message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Rolls back a failed load-more so the next pull asks for the same page again. If
				// page "3" fails, nowCurrentage becomes 2.
				if (!"1".equals(currentPage)) {
					nowCurrentage = Integer.parseInt(currentPage) - 1;
					lvTheme.onLoadMoreComplete();
				}

				// Both branches show the failure panel with the same text; only the toast differs,
				// depending on whether HttpUtil.detect reports a network.
				if (HttpUtil.detect(HolidayVipCardListActivity.this)) { // 检测网络
					UIHelper.show(HolidayVipCardListActivity.this,
							"连接中，请稍后！"); // 连接中，请稍后！
					rltDefault.setVisibility(View.VISIBLE);
					tvFailure.setText("网络连接失败");
				} else {

					UIHelper.show(HolidayVipCardListActivity.this, "请检查你的网络");
					rltDefault.setVisibility(View.VISIBLE);
					tvFailure.setText("网络连接失败");
				}
				UIHelper.closeLoadingDialog();
			}
		});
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
		return "VipCardList";
	}
}
