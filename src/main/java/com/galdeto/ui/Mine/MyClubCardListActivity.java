/*
 * Shows the signed-in user's membership cards in a pull-to-refresh list. onCreate reads the user
 * id and token and builds the views, then initData sends a POST for the cards and binds an adapter
 * to an initially empty list. On code "200" with non-empty data, the network callback stores the
 * parsed entity and posts a message to myHandler, which either replaces the adapter rows or shows
 * the empty-state panel. Transport failures update that panel directly. toParticulars and
 * toCardDataInfo open detail screens by card code, and toParticulars needs resultOrderListEntity
 * to be filled already.
 */
package com.galdeto.ui.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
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
import com.galdeto.adapter.MyClubCardAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.my.ResultMyUserCardEntity;
import com.galdeto.entity.my.ResultMyUserCardEntity1;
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

public class MyClubCardListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

	private RelativeLayout rltDefault;
	private TextView tvFailure;
	private TextView tvLoad;
	private ImageView ivBack;
	private TextView tvTitle;
	private CustomListView lvProductProject;
	private MyClubCardAdapter myProductProjectAdapter;
	private String orderType;//订单类型
	private int userId;
	private String token;
	private User user;
	/**
	 * Holds the last successful parse and stays null until a reply arrives with code 200 and
	 * non-empty data; myHandler and toParticulars both read it.
	 */
	private ResultMyUserCardEntity resultOrderListEntity;
	/**
	 * Passed to the adapter only once at creation; later results reach the adapter through change,
	 * so this list itself is not refilled here.
	 */
	private List<ResultMyUserCardEntity1> listOrder = new ArrayList<ResultMyUserCardEntity1>();
	private int page;
	private String newOrderStatus;
	/**
	 * The what codes that getCardList's callback posts to myHandler.
	 */
	private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;
	private static final int MSG_GET_COMMENT_LIST_FAILURE = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_club_card_list);
		user=UserService.get(this);
		// The user is dereferenced at once, so this screen expects UserService to supply a
		// signed-in user.
		userId=user.getUserId();
		token=user.getToken();
		orderType=getIntent().getStringExtra("orderType");
		initView();
		initData();
	}
	private void initData() {
		// The request is asynchronous, so the adapter and refresh listener set below exist before
		// its reply is handled.
		getCardList();
		myProductProjectAdapter=new MyClubCardAdapter(MyClubCardListActivity.this,(ArrayList<ResultMyUserCardEntity1>) listOrder);
		lvProductProject.setAdapter(myProductProjectAdapter);
		// Pull-to-refresh reissues the same full request; no page or offset is sent.
		lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getCardList();
			}
		});
	}

	private void initView() {
		rltDefault=(RelativeLayout) findViewById(R.id.rltDefault);
		tvFailure=(TextView) findViewById(R.id.tvFailure);
		tvLoad=(TextView) findViewById(R.id.tvLoad);
		tvLoad.setOnClickListener(this);
		ivBack=(ImageView) findViewById(R.id.ivBack);
		ivBack.setOnClickListener(this);
		tvTitle=(TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("我的会员卡");
		lvProductProject=(CustomListView) findViewById(R.id.customListView);
		lvProductProject.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
	}
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		// tvLoad is the retry link that onFailure makes visible in the failure panel.
		case R.id.tvLoad:getCardList();
		break;
		case R.id.ivBack:finish();
		break;
		}
	}

	public void toOrderDetail(final int position,final String cardStatus) {
		showToast(position+"///"+cardStatus);
	}

	public void toParticulars(int position) {
		Intent intent=new Intent(MyClubCardListActivity.this,MyClubCardListItemActivity.class);
		// The position indexes resultOrderListEntity's data, so it must be below that list's size
		// and match the rows the adapter shows.
		intent.putExtra("cardCode", resultOrderListEntity.getData().get(position).getCardCode());
		startActivity(intent);
		showToast(position+"");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.print("================onDestroy===============");
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public String getPageName() {
		return "KtvCommentListPage";
	}
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_GET_COMMENT_LIST_SUCCESS:
					// A non-empty result hides the panel and replaces the adapter rows. An empty
					// result shows the "no cards" text with the retry link hidden.
					if(resultOrderListEntity.getData().size()!=0)
					{
						rltDefault.setVisibility(View.GONE);
						myProductProjectAdapter.change((ArrayList<ResultMyUserCardEntity1>) resultOrderListEntity.getData());					}
					else
					{
						rltDefault.setVisibility(View.VISIBLE);
						tvFailure.setText("您还没有买卡哦~");
						tvLoad.setVisibility(View.GONE);
					}
					// Here both list indicators are cleared 1500 ms later, whereas the failure
					// branch clears them immediately.
					myHandler.postDelayed(new Runnable() {
						public void run() {
							lvProductProject.onLoadMoreComplete();
						}
					}, 1500);
					myHandler.postDelayed(new Runnable() {
						public void run() {
							lvProductProject.onRefreshComplete();

						}
					}, 1500);
					break;
				// Sent when the code is 200 but data is an empty string; it shows the same
				// empty-card panel as an empty list.
				case MSG_GET_COMMENT_LIST_FAILURE:
					lvProductProject.onLoadMoreComplete();
					lvProductProject.onRefreshComplete();
					rltDefault.setVisibility(View.VISIBLE);
					tvFailure.setText("您还没有买卡哦~");
					tvLoad.setVisibility(View.GONE);
					break;
				default:
					break;
			}
		}
	};
	private void getCardList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId",userId+"");
		params.put("token",token);
		HttpUtils http = new HttpUtils();
		// userId and token are sent as POST params built by Utils.generateRequestParams.
		http.send(HttpRequest.HttpMethod.POST, "https://api.example/user/findUserCards.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}
					@Override
					public void onFailure(HttpException exception, String message) {
						// Both branches show the same panel with retry visible and only the toast
						// differs; the indicators and loading dialog are then cleared on every
						// failure.
						if (HttpUtil.detect(MyClubCardListActivity.this)) {
							UIHelper.show(MyClubCardListActivity.this, "连接中，请稍后！");
							rltDefault.setVisibility(View.VISIBLE);
							tvLoad.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						} else {
							UIHelper.show(MyClubCardListActivity.this, "请检查你的网络");
							rltDefault.setVisibility(View.VISIBLE);
							tvLoad.setVisibility(View.VISIBLE);
							tvFailure.setText("网络连接失败");
						}
						lvProductProject.onLoadMoreComplete();
						lvProductProject.onRefreshComplete();
						UIHelper.closeLoadingDialog();
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							String code = jsonObject.getString("code");
							// Any other code logs it and toasts the server's message. Code 1017
							// also triggers a new login.
							if(code != null && code.equals("200")){
								// getString throws JSONException if "data" is absent; the catch
								// below only prints it, so no handler message is sent.
								String data = jsonObject.getString("data");
								Message message = new Message();
								if(data != null && !data.equals("")){
									Gson gson = new Gson();
									// Gson parses the whole response body into
									// ResultMyUserCardEntity, not just the data field.
									resultOrderListEntity = gson.fromJson(responseInfo.result, ResultMyUserCardEntity.class);
									message.what = MSG_GET_COMMENT_LIST_SUCCESS;
									myHandler.sendMessage(message);
								}else{
									message.what = MSG_GET_COMMENT_LIST_FAILURE;
									myHandler.sendMessage(message);
								}
							}else{
								LogUtils.e("登陆失败"+code);
								String msg=jsonObject.getString("message");
								Toaster.showLong(MyClubCardListActivity.this,msg);
								// 1017: session expired, ask the user to log in again
								if(code.equals("1017")){
									ConfigApplication.getInstanse().login(MyClubCardListActivity.this);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Opens MyCardListItemActivity with a card code given by the caller, whereas toParticulars
	 * opens MyClubCardListItemActivity and looks the code up by position.
	 */
	public void toCardDataInfo(String cardCode){
		Intent intent = new Intent();
		intent.setClass(MyClubCardListActivity.this,MyCardListItemActivity.class);
		intent.putExtra("cardCode",cardCode);
		startActivity(intent);
	}
}
