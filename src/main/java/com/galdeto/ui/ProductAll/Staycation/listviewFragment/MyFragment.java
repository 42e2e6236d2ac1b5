/*
 * Shows a grid of menu entries for one tag and opens a search for the tapped entry. The owning
 * activity passes the tag id as the "MyFragment" argument. getpageProductsActivity posts that id
 * as parentId, and Gson parses a code-200 reply into resultOveraGrid. A message with what 2 then
 * makes myHandler push that data into the grid adapter. Item clicks read resultOveraGrid by
 * position, so the grid and the click lookup depend on the same data list; the request runs from
 * onCreateView and again on every onResume.
 */
package com.galdeto.ui.ProductAll.Staycation.listviewFragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.adapter.MyFragmentGridViewAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.product.ResultOveraGrid;
import com.galdeto.entity.product.ResultOveraGrid1;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Search.ExperienceSearchResultActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.NoScrollGridView;
import com.galdeto.wywldj.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends BaseFragment implements View.OnClickListener{

	public static final String TAG = "MyFragment";
	/**
	 * gridview控件
	 */
	private NoScrollGridView gview;
	/**
	 * gridview适配器
	 */
	private MyFragmentGridViewAdapter adapter;

	private TextView tv_title;

	private String str;


	/**
	 * Empty list the adapter starts with; later rows reach the adapter through change, not through
	 * this list.
	 */
	private List<ResultOveraGrid1> experiencelist = new ArrayList<ResultOveraGrid1>();

	/**
	 * Replaced wholesale by each successful parse; it starts as a default instance, so the
	 * handler's checks always have an object to test.
	 */
	private ResultOveraGrid resultOveraGrid = new ResultOveraGrid();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.myfragment, null);

		iniView(view);
		initData();

		// Read after initData, which reads the argument itself, so the first fetch does not depend
		// on this assignment.
		str = getArguments().getString("MyFragment");


		return view;
	}
	//通过反射清空子Fragment管理器
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Sets the support Fragment's private child manager field to null once detached; a
			// support library without that field name makes this throw a RuntimeException.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	private void initData() {

		getpageProductsActivity();
	}

	private void iniView(View view) {
		gview = (NoScrollGridView) view.findViewById(R.id.gview);
		adapter = new MyFragmentGridViewAdapter(getActivity(), (ArrayList<ResultOveraGrid1>) experiencelist);
		gview.setAdapter(adapter);
		gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

							// The target activity gets ExperienceType "abroad", plus the entry
							// name as searchKey unless Utils.isNull flags that name.
							Intent itent = new Intent(getActivity(), ExperienceSearchResultActivity.class);
							itent.putExtra("ExperienceType", "abroad");
							if (!Utils.isNull(resultOveraGrid.getData().get(position).getName())) {

								itent.putExtra("searchKey", resultOveraGrid.getData().get(position).getName());
							}
							startActivity(itent);


			}
		});

	}

	@Override
	public void onResume() {
		// Each resume re-sends the request, so returning to the screen refreshes the grid; on
		// first display this follows the call made from onCreateView.
		getpageProductsActivity();
		super.onResume();

	}

	private void getpageProductsActivity() {
		Map<String, String> params = new HashMap<String, String>();

		// Arguments must hold a non-null "MyFragment" string. Any value except the literal 全部 is
		// sent as parentId; that literal sends the request without a parentId.
		str = getArguments().getString("MyFragment");
		if(!str.equals("全部")){
			params.put("parentId", str);
		}

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(
				HttpRequest.HttpMethod.POST,
				"https://api.example/sys/getTagMenu.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {

						// The toast text depends on whether HttpUtil.detect reports a connection;
						// the loading dialog is closed either way.
						if (HttpUtil.detect(getActivity()) == true) {
							UIHelper.show(getActivity(), "连接中，请稍后！");
						} else {
							UIHelper.show(getActivity(), "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						try {
							JSONObject resultNpsJson = new JSONObject(
									arg0.result
							);

							System.out.println("境外度假列表getpageProductsActivity" + arg0.result);
							// getString throws if code or message is missing; the JSONException is
							// only printed, so such a reply leaves the grid unchanged.
							String code = resultNpsJson.getString("code");
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								// The full body, not only its data field, is parsed, so
								// ResultOveraGrid mirrors the whole reply and getData supplies the
								// grid rows.
								resultOveraGrid = gson.fromJson(
										arg0.result, ResultOveraGrid.class);

								Message message = new Message();
								message.what = 2;
								// Handing the update to myHandler runs the adapter change on the
								// looper of the thread that built this fragment.
								myHandler.sendMessage(message);
							} else {
								String message = resultNpsJson.getString("message");
								Toaster.showLong(getActivity(), message);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {

				case 2:
					// Stops without touching the adapter when the parsed object or its data list
					// is absent, leaving the previous grid shown.
					if (Utils.isNull(resultOveraGrid))
						return;
					if (Utils.isNull(resultOveraGrid.getData()))
						return;
					if (Utils.isNull(resultOveraGrid.getData()))
						return;


					adapter.change((ArrayList<ResultOveraGrid1>) resultOveraGrid.getData());

					break;

			}

		};
	};
	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public void onClick(View v) {

	}

}
