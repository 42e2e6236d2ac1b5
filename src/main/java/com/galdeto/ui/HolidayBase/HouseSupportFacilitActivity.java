/*
 * Shows the facilities of one house in a list, using the "code" extra from the starting intent.
 * onCreate reads the code, looks up the views, then initGrade posts the code and parses the JSON
 * reply into resultHouseKindDetailsEntity. On a "200" code the callback sends myHandler message
 * 200, and the handler passes the facility list to mHouseSupportFacilitAdapter. The back button
 * closes the screen.
 */
package com.galdeto.ui.HolidayBase;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.adapter.HouseSupportFacilitAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.holidaybase.ResultHouseKindDetailsEntity;
import com.galdeto.entity.holidaybase.base.FacilityEntity;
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
 * 配套设施
 */

public class HouseSupportFacilitActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView ivBack;

	private TextView tvTitle; // 标题

	private CustomListView customListView; // 列表

	private HouseSupportFacilitAdapter mHouseSupportFacilitAdapter;

	private String code;

	private ResultHouseKindDetailsEntity resultHouseKindDetailsEntity = new ResultHouseKindDetailsEntity();

	/**
	 * Stays unassigned; the list shown is customListView.
	 */
	private ListView listView666;

	/**
	 * Starts empty and backs the adapter until the server reply arrives through change.
	 */
	private List<FacilityEntity> listFacility = new ArrayList<FacilityEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house_support_facility);
		code = getIntent().getStringExtra("code");
		initView();
		initData();
	}

	private void initData() {
		// The request is asynchronous, so the adapter built on the next line already exists when
		// its reply is handled.
		initGrade();
		mHouseSupportFacilitAdapter = new HouseSupportFacilitAdapter(this,
				(ArrayList<FacilityEntity>) listFacility);
		customListView.setAdapter(mHouseSupportFacilitAdapter);
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("\u914d\u5957\u8bbe\u65bd");

		customListView = (CustomListView) findViewById(R.id.customListView);

		ivBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.ivBack: // 返回
			finish();
			break;
		}
	}

	private void initGrade() {
		Map<String, String> map = new HashMap<String, String>();
		// Sends the code taken from the intent; if the intent had no "code" extra, it is null
		// here.
		map.put("code", code);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.holiday.example/product/baseHouseDetail.htm",
				Utils.generateRequestParams(map), new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException e, String s) {

						if (HttpUtil.detect(HouseSupportFacilitActivity.this)) {
							UIHelper.show(HouseSupportFacilitActivity.this,
									"\u8fde\u63a5\u4e2d\uff0c\u8bf7\u7a0d\u540e\uff01");
						} else {
							UIHelper.show(HouseSupportFacilitActivity.this,
									"\u8bf7\u68c0\u67e5\u4f60\u7684\u7f51\u7edc");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out
								.println("\u914d\u5957\u8bbe\u65bd\u8fd4\u56de\u7ed3\u679c=" + responseInfo.result);
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jsonObject = new JSONObject(
									responseInfo.result);
							String resultCode = jsonObject.getString("code");
							// Only a "code" of "200" is treated as success; otherwise the reply's
							// "message" field is shown as a long toast.
							if (resultCode != null && resultCode.equals("200")) {
								Gson gson = new Gson();
								jsonObject.getString("data");

								resultHouseKindDetailsEntity = gson.fromJson(
										responseInfo.result,
										ResultHouseKindDetailsEntity.class);
								// Hands the parsed result to myHandler, which updates the adapter
								// in handleMessage instead of in this callback.
								Message message = new Message();
								message.what = 200;
								myHandler.sendMessage(message);

							} else {

								String msg = jsonObject.getString("message");

								Toaster.showLong(HouseSupportFacilitActivity.this,
										msg);

							}
						} catch (JSONException e) {
							// A reply that is not JSON or lacks "code" or "message" ends here,
							// with only the stack trace printed.
							e.printStackTrace();
						}

					}
				});
	}

	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Returns early if the parsed reply or its data is missing, leaving the list empty;
			// otherwise the data's facility list goes to the adapter.
			if (msg.what == 200) {
				if (Utils.isNull(resultHouseKindDetailsEntity)) {
					return;
				}

				if (Utils.isNull(resultHouseKindDetailsEntity.getData())) {
					return;
				}

				mHouseSupportFacilitAdapter.change((ArrayList<FacilityEntity>) resultHouseKindDetailsEntity
						.getData().getFacility());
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
		return "HouseSupportFacilitPage";
	}

}
