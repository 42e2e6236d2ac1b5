/*
 * Shows the user's linked bank cards for transfer-out inside a host activity, and lets the user
 * add or delete cards. The card list is fetched by POST with the stored user id and token when the
 * view is created and again on every resume. The parsed result goes into a shared field, and a
 * Handler message then copies it into the list the adapter displays. A broadcast receiver lives
 * from onCreate to onDestroy: it reloads the list after a card is added and opens a confirmation
 * popup when a delete is requested. Confirming posts the delete, removes the matching card locally
 * and passes its id to the host activity.
 */
package com.galdeto.ui.ProductAll.RollOut;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.MyTurnOutBankListAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.User;
import com.galdeto.entity.bank.ResultThirdAccEntity;
import com.galdeto.entity.bank.ThirdBankCard;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.ProductAll.AddAcc.AddBankCardAccActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class FragmentTurnOutBankCard extends BaseFragment implements  View.OnClickListener,AdapterView.OnItemClickListener{
	/**
	 * Bundle key under which onSaveInstanceState stores mSearchKey.
	 */
	private static final String KEY_CONTENT = "FragmentChinaList:Content";
	private Context mContext;
	private CustomListView lvBankCard;
	private View mMainView;
	private TransferAccountRollOutActivity Toutactivity;
	private MyTurnOutBankListAdapter myActivityAdapter;
	/**
	 * The one list object the adapter was built with; the reload and delete paths both change it
	 * in place and then call change, so the fragment and adapter share it.
	 */
	private List<ThirdBankCard> activityist = new ArrayList<>();
	private User user;
	/**
	 * Starts as an empty entity and is replaced by each successful list load; the handler and
	 * onItemClick read it.
	 */
	private ResultThirdAccEntity resultThirdAccEntity = new ResultThirdAccEntity();
	private RelativeLayout rltAddBankCard;
	/**
	 * Id of the card awaiting deletion, set when the popup opens and read by todelete and by its
	 * success callback.
	 */
	private String deleteId;
	private PopupWindowCenteReceipt popupWindowCenteDelete;
	//注册广播接受者
	private ContractStatusReceiver1 contractStatusReceiver;
	/**
	 * Bound to the looper of the thread that constructs the fragment. Message 1 comes after a list
	 * load; if the entity, its data or its bank list is null, the shown list stays unchanged.
	 * Message 200 from the delete path matches no case, so it has no effect here.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 1:
					if(Utils.isNull(resultThirdAccEntity)){
						return;
					}
					if(Utils.isNull(resultThirdAccEntity.getData())){
						return;
					}
					if(Utils.isNull(resultThirdAccEntity.getData().getBank())){
						return;
					}
					// Clear plus addAll keeps the same list object the adapter holds, rather than
					// swapping in the parsed list.
					activityist.clear();
					activityist.addAll((ArrayList<ThirdBankCard>) resultThirdAccEntity.getData().getBank());
					myActivityAdapter.change((ArrayList<ThirdBankCard>) activityist);
					break;
			}
		};
	};

	private String mSearchKey = "";
	@SuppressWarnings({ "static-access" })
	public static FragmentTurnOutBankCard newInstance(
			TransferAccountRollOutActivity activity, String searchKey) {
		FragmentTurnOutBankCard fragment = new FragmentTurnOutBankCard();
		// Set directly, not through arguments; onAttach also assigns Toutactivity from the host
		// activity. The adapter and the delete callback both use it.
		fragment.Toutactivity = activity;
		fragment.mSearchKey = searchKey;
		return fragment;
	}

	// 点击删除地址按钮
	private View.OnClickListener itemDelete = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// rltCancel only closes the popup. rltReceipt starts the delete request and closes the
			// popup at once, without waiting for the server reply.
			switch (v.getId()) {
			// 取消
				case R.id.rltCancel:
					popupWindowCenteDelete.dismiss();
					break;
				// 确定
				case R.id.rltReceipt:
					todelete();
					popupWindowCenteDelete.dismiss();
					break;

				default:
					break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both actions are received for the fragment's whole life, not only while it is visible.
		// From API 33 on, the receiver is registered as not exported, so other apps' broadcasts do
		// not reach it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("bankAddSuccessListener");
		filter.addAction("aliPayDelBankSuccessListener");
		contractStatusReceiver = new ContractStatusReceiver1();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// mContext was saved in onAttach, which the fragment lifecycle runs before onCreate;
			// the same context is used to unregister in onDestroy.
			mContext.registerReceiver(contractStatusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(contractStatusReceiver, filter);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflated with no parent. Together with the onResume reload, the list is requested twice
		// on first display.
		mMainView = inflater.inflate(R.layout.fragment_turnout_bankcard,null);
		initView(mMainView);
		initData();
		return mMainView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mSearchKey);
	}

	private void initView(View view) {
		lvBankCard = (CustomListView)view.findViewById(R.id.lvBankCard);
		rltAddBankCard = (RelativeLayout)view.findViewById(R.id.rltAddBankCard);
		myActivityAdapter = new MyTurnOutBankListAdapter(Toutactivity, (ArrayList<ThirdBankCard>) activityist);
		lvBankCard.setAdapter(myActivityAdapter);
		lvBankCard.setOnItemClickListener(this);
		// Opens the add-card screen; the receiver reloads the list when a bankAddSuccessListener
		// broadcast arrives.
		rltAddBankCard.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				Intent intent = new Intent(getActivity(), AddBankCardAccActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only checks each level of the loaded result for null and returns; a row tap has no
		// further effect here.
		if(Utils.isNull(resultThirdAccEntity)){
			return;
		}
		if(Utils.isNull(resultThirdAccEntity.getData())){
			return;
		}
		if(Utils.isNull(resultThirdAccEntity.getData().getBank())){
			return;
		}
	}

	private void initData() {
		getTurnOutBankList();
	}
	@Override
	public void onStart() {
		super.onStart();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		//注销广播接收者
		mContext.unregisterReceiver(contractStatusReceiver);
	}

	// 点击删除弹出框
	public void showPopDeleteAccount(String accId) {
		// Each call builds a fresh popup and shows it centred over the host activity's
		// R.id.showPop view.
		deleteId = accId;
		popupWindowCenteDelete = new PopupWindowCenteReceipt(getActivity(),itemDelete);
		setTextView(popupWindowCenteDelete.tvYuyueContent,"是否确认删除该银行卡？",null,null);
		// 设置layout在PopupWindow中显示的位置
		popupWindowCenteDelete.showAtLocation((View) getActivity().findViewById(R.id.showPop), Gravity.CENTER, 0, 0);

	}

	public void todelete(){
		// The user is read fresh from UserService, so a login change since the last request is
		// picked up.
		user = UserService.get(getActivity());
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", user.getUserId() + "");
		map.put("token", user.getToken());
		// When Utils.isNull reports the id empty, no request is sent and the popup has already
		// been dismissed by the caller.
		if(Utils.isNull(deleteId)){
			return;
		}
		map.put("id", deleteId);
		HttpUtils mHttpUtils = new HttpUtils();
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"https://app.shop.example/account/delThirdAcc.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The toast text depends on HttpUtil.detect: one message when it returns
						// true, a network-check message otherwise.
						if(HttpUtil.detect(getActivity())){
							Toaster.showLong(getActivity(),"连接中，请稍后！");
						}else{
							Toaster.showLong(getActivity(), "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("删除订单的结果="+responseInfo.result);
						UIHelper.closeLoadingDialog();

						try {
							// A non-JSON body or a missing "code" or "message" key throws
							// JSONException, which is only printed, so the list is left as it was.
							JSONObject json_ = new JSONObject(responseInfo.result);

							String code = json_.getString("code");

							if (code != null && code.equals("200")) {
								// Removes only the first card whose third-account id equals
								// deleteId; e.g. with [A, B, C] and id B, index 1 is removed and
								// the loop stops, so the shifted indices are never visited.
								for (int i = 0; i < activityist.size(); i++) {
									if(deleteId.equals(activityist.get(i).getThirdAccId())){
										activityist.remove(activityist.get(i));
										break;
									}

								}

								myActivityAdapter.change((ArrayList<ThirdBankCard>) activityist);
								// Tells the host activity which account id was deleted.
								Toutactivity.setCheckBankAcc(deleteId);
								Message message = new Message();
								message.what = 200;
								myHandler.sendMessage(message);
							} else {
								LogUtils.e("登陆失败" + code);
								String message_ = json_.getString("message");
								Toaster.showLong(getActivity(), message_);

								// Code 1017 also clears the stored user and opens the login
								// screen, after the server's message is toasted.
								if(code.equals("1017")){
									UserService.delete(getActivity());
									Intent intent = new Intent(getActivity(), LoginActivity.class);
									startActivity(intent);
								}

							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}


	@Override
	public void onAttach(Activity activity) {
		// Toutactivity is replaced only when the host is a TransferAccountRollOutActivity;
		// otherwise the value from newInstance stays.
		super.onAttach(activity);
		this.mContext = activity;
		if (activity instanceof TransferAccountRollOutActivity) {
			this.Toutactivity = (TransferAccountRollOutActivity) activity;
		}
	}

	/**
	 * 获取转出银行卡列表
	 *
	 */
	private void getTurnOutBankList() {
		// Success requires code "200" and a non-empty "data" value. The whole response body, not
		// just "data", is then parsed by Gson into ResultThirdAccEntity, and message 1 is posted
		// to apply it on the handler's thread.
		Map<String, String> map = new HashMap<String, String>();
		user = UserService.get(getActivity());
		map.put("userId", user.getUserId() + "");
		map.put("token", user.getToken());
		HttpUtils mHttpUtils = new HttpUtils();
		mHttpUtils.send(HttpRequest.HttpMethod.POST,
				"https://app.shop.example/account/myThirdAccList.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						if(HttpUtil.detect(getActivity())){
							UIHelper.show(getActivity(),"连接中，请稍后！");
						}else{
							UIHelper.show(getActivity(), "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject json_ = new JSONObject(responseInfo.result);
							System.out.println("=======银行列表=======" + responseInfo.result);
							String code = json_.getString("code");

							if (code != null && code.equals("200")) {
								String getDataObject = json_.getString("data");
								if (Utils.isNull(getDataObject)) {
									return;
								}

								// getString returns an object's JSON text, so this catches only a
								// literal empty string under "data".
								if (getDataObject.equals("")) {
									return;
								}
								Gson gson = new Gson();
								resultThirdAccEntity = gson.fromJson(responseInfo.result, ResultThirdAccEntity.class);
								Message message = new Message();
								message.what = 1;
								myHandler.sendMessage(message);
							} else {
								String message_ = json_.getString("message");
								Toaster.showLong(getActivity(), message_);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 广播接收者 支付宝
	 */
	class ContractStatusReceiver1 extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A delete request arrives as a broadcast whose "thirdAliPayId" extra becomes deleteId
			// through the popup.
			if(intent.getAction().equals("bankAddSuccessListener")){
				initData();
			}else if(intent.getAction().equals("aliPayDelBankSuccessListener")){
				String thirdAliPayId = intent.getStringExtra("thirdAliPayId");
				showPopDeleteAccount(thirdAliPayId);
			}

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads every time the fragment returns to the front, so cards added on another screen
		// appear.
		getTurnOutBankList();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public String getPageName() {
		return "FragmenBuyListPage";
	}

}
