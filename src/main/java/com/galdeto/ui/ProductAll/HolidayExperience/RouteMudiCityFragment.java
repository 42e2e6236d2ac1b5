/*
 * Shows the detail items for one destination, whose code comes in the fragment arguments under
 * "MyFragment". While the view is created, it posts that code to the detail endpoint; for
 * "routeAround" it also sends a city code derived from the app's current city. A loading dialog is
 * shown when the request starts and closed on failure or on success. A successful code "200"
 * response is parsed into resultOveraGrid, and message 2 is posted so the handler can copy its
 * items into the adapter's list.
 */
package com.galdeto.ui.ProductAll.HolidayExperience;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.adapter.rote.MyRouteFragmentListViewAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.route.ResultRouteDestinationDetailEntity;
import com.galdeto.entity.route.ResultRouteDestinationDetailEntity1;
import com.galdeto.entity.route.RouteAreaVosBean;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.wywldj.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteMudiCityFragment extends BaseFragment implements View.OnClickListener
{
	/**
	 * Its value is the same string as the argument key the activity uses for the destination code.
	 */
	public static final String TAG = "MyFragment";
	private ListViewForScrollView customListView;
	private TextView tv_title;
	private MyRouteFragmentListViewAdapter gridViewAdapter;
	private String destinationCode;
	private ResultRouteDestinationDetailEntity resultOveraGrid;
	private RouteAreaVosBean routeAreaVosBean;
	/**
	 * Backing list handed to the adapter; it is cleared and refilled in place.
	 */
	private List<ResultRouteDestinationDetailEntity1> experiencelist = new ArrayList<ResultRouteDestinationDetailEntity1>();
	@Override
	public String getPageName()
	{
		return null;
	}

	@Override
	public void onClick(View v)
	{

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflating with a null parent ignores the root layout params of route_myfragment.
		View view = inflater.inflate(R.layout.route_myfragment, null);
		iniView(view);
		// initData runs before the assignment below, but the request reads the arguments itself,
		// so the code it sends is unaffected.
		initData();
		destinationCode = getArguments().getString("MyFragment");
		return view;
	}
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Clears Fragment's private mChildFragmentManager by reflection after detach. A
			// missing or inaccessible field becomes a RuntimeException.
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
		customListView = (ListViewForScrollView) view.findViewById(R.id.customListView);
		gridViewAdapter = new MyRouteFragmentListViewAdapter(getActivity(), (ArrayList<ResultRouteDestinationDetailEntity1>) experiencelist);
		customListView.setAdapter(gridViewAdapter);

	}


	public void onResume() {
		super.onResume();
	};



	private void getpageProductsActivity() {
		Map<String, String> myParams1 = new HashMap<String, String>();
		destinationCode = getArguments().getString("MyFragment");
		// Only the code "routeAround" adds a cityCode. It is added only when the current city is
		// set and DateUtils.getCityCode resolves it to a non-empty code.
		if(destinationCode.equals("routeAround")){
			ConfigApplication.getInstanse().getCity();
			if (!Utils.isNull(ConfigApplication.getInstanse().getCity())) {
				if (!Utils.isNull(DateUtils.getCityCode(getActivity(), ConfigApplication.getInstanse().getCity()))) {
					myParams1.put("cityCode", DateUtils.getCityCode(getActivity(), ConfigApplication.getInstanse().getCity().trim()));
				}
			}
		}
		// destinationCode is sent on every request, including "routeAround".
		myParams1.put("destinationCode", destinationCode);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.travel-app.example/route/destinationDetail.htm",
				Utils.generateRequestParams(myParams1),
				new RequestCallBack<String>() {
			@Override
			public void onStart() {
				// 显示Dialog(加载中)
				UIHelper.showLoadingDialog(getActivity(), "获取数据");
			}

			@Override
			public void onFailure(HttpException error, String msg) {



				if(HttpUtil.detect(getActivity()))
				{
					UIHelper.show(getActivity(), "连接中，请稍后！");
				}else
				{
					UIHelper.show(getActivity(), "请检查你的网络");
				}

				UIHelper.closeLoadingDialog();

			}



			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// 关闭对话框
				UIHelper.closeLoadingDialog();
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(arg0.result);
					System.out.println("m目的地右边列表" + arg0.result);
					String code = jsonObject.getString("code");
					// Code "200" parses the body and posts message 2; any other code shows the
					// server's "message" as a toast.
					if (code != null && code.equals("200")) {
						Gson gson = new Gson();
						resultOveraGrid = gson.fromJson(arg0.result, ResultRouteDestinationDetailEntity.class);
						Message message = new Message();
						message.what = 2;
						myHandler.sendMessage(message);
					}else {
						String messageInfo = jsonObject.getString("message");
						Toaster.showLong(getActivity(),messageInfo);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private Handler myHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 2: {
				// Old rows are removed from the backing list before the checks. The early returns
				// close the dialog but skip adapter.change.
				experiencelist.clear();
				if (Utils.isNull(resultOveraGrid)) {
					UIHelper.closeLoadingDialog();
					return;
				}

				if (Utils.isNull(resultOveraGrid.getData())) {
					UIHelper.closeLoadingDialog();
					return;
				}

				// A response with zero detail items is treated like missing data and stops here.
				if(Utils.isEqualsZero(resultOveraGrid.getData().size()))
				{
					UIHelper.closeLoadingDialog();
					return;
				}



				experiencelist.addAll(resultOveraGrid.getData());
				// The adapter gets the same refilled list so the new rows are displayed.
				gridViewAdapter.change((ArrayList<ResultRouteDestinationDetailEntity1>) experiencelist);

			}
			break;
			}
			super.handleMessage(msg);
		}

	};

}
