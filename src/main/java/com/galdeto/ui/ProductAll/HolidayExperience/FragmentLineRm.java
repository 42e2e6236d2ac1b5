/*
 * Displays a holiday-savings product page. Three POST requests fill two shared model fields and a
 * rate string, and a Handler turns the parsed models into text, visibility and image-strip
 * changes. getHolidayDetail feeds resultSysDjbEaringEntity to message
 * MSG_GET_HOME_EARNING_SUCCESS, which shows rates, the minimum purchase, the banner, the image
 * strip and the announcement. getBaseDetails feeds resultHolidayEarningsEntity to message 200,
 * which shows the user's earnings and principal, and getSysLive stores the rate used by the amount
 * field's live projection. Click handlers reload the saved User on every tap and route to login, a
 * set-pay-password popup or the deposit screen based on its phone number and password flag.
 */
package com.galdeto.ui.ProductAll.HolidayExperience;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.adapter.HorizontalScrollViewAdapter2;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.User;
import com.galdeto.entity.djb.ResultSysDjbEaringEntity;
import com.galdeto.entity.product.HolidayTreasure.ResultHolidayEarningsEntity;
import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidaylist1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.Mine.HolidayBillListForWuyoudianActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.ProductAll.HolidayTreasure.DjbDescActivity;
import com.galdeto.ui.ProductAll.HolidayTreasure.HolidayEarningTurningIn;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollView2;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.widget.popupwindow.PopupWindowShowWeb;
import com.galdeto.wywldj.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**  度假宝排行详情
 *
 */
public final class FragmentLineRm extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener {
	/** 首页度假宝信息 **/
	private static final int MSG_GET_HOME_EARNING_SUCCESS = 0x001;
	/**
	 * Bundle key under which onSaveInstanceState writes mSearchKey.
	 */
	private static final String KEY_CONTENT = "FragmentLineRm:Content";
	private View mMainView;
	private MyHorizontalScrollView2 mHorizontalScrollView;
	private ImageView ivBackGroud;
	private HorizontalScrollViewAdapter2 mAdapter2;
	private RelativeLayout rltDjbDesc,rltTurnIn1,rltTurnIn,rltBar;
	private TextView tvEarming,tvMargin,tvAllEarming,tvDetais,tvPredictMoney,tvYearEaringDjd,tvMinBuyPrice,tvMinBuyPrice1,tvYearEaringDjd1,tvDesc;
	private EditText etMoney;
	private LinearLayout rltDjb,rltDjb1,lytShowWeb,lytDetail;
    private PopupWindowShowWeb menuPopShowWeb;
	/**
	 * Shows the same banner drawable while loading and for an empty URI, and caches decoded images
	 * in memory and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.djb_bnr_bg)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.djb_bnr_bg).build();
	/**
	 * Starts as an empty entity so the Handler's first null check passes on the object itself;
	 * getHolidayDetail replaces it with the parsed response before posting
	 * MSG_GET_HOME_EARNING_SUCCESS.
	 */
	private ResultSysDjbEaringEntity resultSysDjbEaringEntity=new ResultSysDjbEaringEntity();
	/**
	 * Rate string taken from getSysLive's data.live; it stays null until that request succeeds,
	 * and while it is null a non-empty amount shows no projection.
	 */
	private String live=null;
	/**
	 * Replaced by getBaseDetails with the parsed account response before it posts message 200.
	 */
	private ResultHolidayEarningsEntity resultHolidayEarningsEntity =new ResultHolidayEarningsEntity();
	/**
	 * Both cases read the model fields when the message is handled, so the screen shows whatever
	 * response was parsed last rather than a snapshot taken when the message was sent.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 200:
					if(Utils.isNull(resultHolidayEarningsEntity)){
						return;
					}
					if(Utils.isNull(resultHolidayEarningsEntity.getData())){
						return;
					}
					// A principal of zero shows the rltDjb1 panel instead of rltDjb; for example
					// "0.00" parses to 0.0 and selects rltDjb1, while "500" selects rltDjb.
					if(Double.parseDouble(resultHolidayEarningsEntity.getData().getTotalPrincipal())==0){
						rltDjb1.setVisibility(View.VISIBLE);
						rltDjb.setVisibility(View.GONE);
					}else{
					rltDjb1.setVisibility(View.GONE);
					rltDjb.setVisibility(View.VISIBLE);
					}
					// The three amounts arrive as strings and are parsed to double before being
					// formatted with DateUtils.oidSaveTwoDian.
					setTextView(tvEarming, DateUtils.oidSaveTwoDian(Double.parseDouble(resultHolidayEarningsEntity.getData().getEarningAmount())), null, null);
					setTextView(tvMargin, DateUtils.oidSaveTwoDian(Double.parseDouble(resultHolidayEarningsEntity.getData().getTotalPrincipal())), null, null);
					setTextView(tvAllEarming, DateUtils.oidSaveTwoDian(Double.parseDouble(resultHolidayEarningsEntity.getData().getAmount())), null, null);
					break;
				case MSG_GET_HOME_EARNING_SUCCESS:
					if(Utils.isNull(resultSysDjbEaringEntity)){
                        return;
					}

					if(Utils.isNull(resultSysDjbEaringEntity.getData())){
						return;
					}
					// Each level of the response is checked in turn, so a response without a live
					// section leaves the screen unchanged.
					if(Utils.isNull(resultSysDjbEaringEntity.getData().getLive())){
						return;
					}

					setTextView(tvMinBuyPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultSysDjbEaringEntity.getData().getLive().getMin())), null, "元");
					// Earning is a fraction shown as a percent: "0.045" becomes 4.5 before
					// formatting and then gets the "%" suffix.
					setTextView(tvYearEaringDjd, DateUtils.oidSaveTwoDian(Double.parseDouble(resultSysDjbEaringEntity.getData().getLive().getEarning())*100), null, "%");
					setTextView(tvMinBuyPrice1, DateUtils.oidSaveTwoDian(Double.parseDouble(resultSysDjbEaringEntity.getData().getLive().getMin())), null, "元");
					setTextView(tvYearEaringDjd1, DateUtils.oidSaveTwoDian(Double.parseDouble(resultSysDjbEaringEntity.getData().getLive().getEarning())*100), null, "%");
					// The top image URL is turned into a string by concatenation before it is
					// loaded into ivBackGroud with mOptions.
					ImageLoader.getInstance().displayImage(resultSysDjbEaringEntity.getData().getLive().getTop()+"", ivBackGroud, mOptions);
					// The image strip is rebuilt only when the list is non-empty, so an empty list
					// leaves the previous strip in place.
					if (!Utils.isEqualsZero(resultSysDjbEaringEntity.getData().getLive().getImgList().size())) { // 更换轮播图
						setProductQuanyiList(resultSysDjbEaringEntity.getData().getLive().getImgList());
					}
				// The announcement bar is shown only when an announcement exists, which the rltBar
				// click handler relies on when it reads the announcement URL.
				if(!Utils.isNull(resultSysDjbEaringEntity.getData().getLive().getAnnouncement())){
					rltBar.setVisibility(View.VISIBLE);
					setTextView(tvDesc,resultSysDjbEaringEntity.getData().getLive().getAnnouncement().getDesc(), null, "");
				}else{
					rltBar.setVisibility(View.GONE);
				}

				break;

			}
		}

	};
	private String mSearchKey = "";
	private User user;



	/**
	 * Stores the key directly on the new instance rather than in arguments; onSaveInstanceState
	 * writes it under KEY_CONTENT.
	 */
	public static FragmentLineRm newInstance(String content) {
		FragmentLineRm fragment = new FragmentLineRm();
		fragment.mSearchKey = content;
		return fragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("experienceBuyListener");
		// mContext is set in onAttach, which runs before onCreate, so it is available for
		// registration here; onDestroy unregisters the same receiver.
		contractStatusReceiver = new ContractStatusReceiver();
		mContext.registerReceiver(contractStatusReceiver, filter);
	}
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		// initView must run before initData because initData changes the visibility and text of
		// views that initView looks up.
		mMainView = inflater.inflate(R.layout.fragment_djb_home, null);
		this.initView(mMainView);
		initData();
		return mMainView;
	}



	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, mSearchKey);
	}

	private void initView(View mMainView) {
		ivBackGroud=(ImageView) mMainView.findViewById(R.id.ivBackGroud);
		mHorizontalScrollView = (MyHorizontalScrollView2) mMainView.findViewById(R.id.mHorizontalScrollView);
		// The widget takes an image-change listener, but this one does nothing on change.
		mHorizontalScrollView.setCurrentImageChangeListener(new MyHorizontalScrollView2.CurrentImageChangeListener() {
			@Override
			public void onCurrentImgChanged(int position, View viewIndicator) {
			}
		});
		 rltDjbDesc=(RelativeLayout) mMainView.findViewById(R.id.rltDjbDesc);
		 tvEarming=(TextView) mMainView.findViewById(R.id.tvEarming);
		 tvMargin=(TextView) mMainView.findViewById(R.id.tvMargin);
		tvAllEarming=(TextView) mMainView.findViewById(R.id.tvAllEarming);
		tvDetais=(TextView) mMainView.findViewById(R.id.tvDetais);
		etMoney=(EditText) mMainView.findViewById(R.id.etMoney);
		tvPredictMoney=(TextView) mMainView.findViewById(R.id.tvPredictMoney);
		rltDjb=(LinearLayout) mMainView.findViewById(R.id.rltDjb);
		tvYearEaringDjd=(TextView) mMainView.findViewById(R.id.tvYearEaringDjd);
		tvMinBuyPrice=(TextView) mMainView.findViewById(R.id.tvMinBuyPrice);
       rltTurnIn=(RelativeLayout) mMainView.findViewById(R.id.rltTurnIn);
		rltDjb1=(LinearLayout) mMainView.findViewById(R.id.rltDjb1);
		tvYearEaringDjd1=(TextView) mMainView.findViewById(R.id.tvYearEaringDjd1);
		tvMinBuyPrice1=(TextView) mMainView.findViewById(R.id.tvMinBuyPrice1);
		rltTurnIn1=(RelativeLayout) mMainView.findViewById(R.id.rltTurnIn1);
		lytShowWeb=(LinearLayout) mMainView.findViewById(R.id.lytShowWeb);
		lytDetail=(LinearLayout) mMainView.findViewById(R.id.lytDetail);
		tvDesc=(TextView) mMainView.findViewById(R.id.tvDesc);
		rltBar=(RelativeLayout) mMainView.findViewById(R.id.rltBar);
		/** ***********************事件******************************** */
		tvDetais.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// The user is reloaded on every tap so that a login made elsewhere is picked up.
				// With no saved user nothing happens; a user without a phone number is sent to the
				// login screen.
				user = UserService.get(getActivity());
				if(!Utils.isNull(user)){
					if(!Utils.isNull(user.getTelNum())){
						Intent intent=new Intent(getActivity(), HolidayBillListForWuyoudianActivity.class);
						startActivity(intent);
					}else{
						startActivity(new Intent(getActivity(), LoginActivity.class));
					}
				}
			}
		});
		rltTurnIn.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				user = UserService.get(getActivity());
				if(!Utils.isNull(user)){
					if(!Utils.isNull(user.getTelNum())){
						// A null password flag does nothing; "F" opens the set-pay-password popup,
						// and any other value opens the deposit screen.
						if(!Utils.isNull(user.getIsSetAccPwd())){
							if(user.getIsSetAccPwd().equals("F")){
								showPopupWindowCenterSuccessPayPwd();
							}else{
								Intent intent=new Intent(getActivity(), HolidayEarningTurningIn.class);
								startActivity(intent);
							}
						}
					}else{
						startActivity(new Intent(getActivity(), LoginActivity.class));
					}
				}
			}
		});
		// Same routing as rltTurnIn, for the second deposit button.
		rltTurnIn1.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				user = UserService.get(getActivity());
				if(!Utils.isNull(user)){
					if(!Utils.isNull(user.getTelNum())){
						if(!Utils.isNull(user.getIsSetAccPwd())){
							if(user.getIsSetAccPwd().equals("F")){
								showPopupWindowCenterSuccessPayPwd();
							}else{
								Intent intent=new Intent(getActivity(), HolidayEarningTurningIn.class);
								startActivity(intent);
							}
						}
					}else{
						startActivity(new Intent(getActivity(), LoginActivity.class));
					}
				}
			}
		});
		mHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView2.OnItemClickListener() {

			@Override
			public void onClick(View view, int position) {
				// The tapped position is ignored, so every item opens the same wapUrl from the
				// live section; if any level is missing the tap returns silently.
				if(Utils.isNull(resultSysDjbEaringEntity)){
					return;
				}
				if(Utils.isNull(resultSysDjbEaringEntity.getData())){
					return;
				}
				if(Utils.isNull(resultSysDjbEaringEntity.getData().getLive())){
					return;
				}
				if(Utils.isNull(resultSysDjbEaringEntity.getData().getLive().getWapUrl())){
					return;
				}
				showWeb(resultSysDjbEaringEntity.getData().getLive().getWapUrl());
			}
		});
		etMoney.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				//删除“.”后面超过2位后的数据
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						// setText fires this watcher again, so the rules below are rechecked
						// against the trimmed text.
						etMoney.setText(s);
						etMoney.setSelection(s.length());
					}
				}
				//如果只输入了“.”，前面补0
				if (s.toString().trim().substring(0).equals(".")) { 
					s = "0" + s;
					etMoney.setText(s);
					etMoney.setSelection(2);
				}

				//如果第一个数字为0，第二个不为点，就不允许输入
				if (s.toString().startsWith("0")&& s.toString().trim().length() > 1) { 
					if (!s.toString().substring(1, 2).equals(".")) {
						etMoney.setText(s.subSequence(0, 1));
						etMoney.setSelection(1);
					}
				}

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after the corrections in onTextChanged; an empty field shows "0.00" whether
				// or not the rate has loaded.
				if(etMoney.getText().toString().length()==0){
					tvPredictMoney.setText("0.00");
				}else{
					if(Utils.isNull(live)){
						return;
					}
					//取得输入框输入的数 
					String  string = String.valueOf(Double.parseDouble(etMoney.getText().toString()) * Double.parseDouble(live));//预期收益
					Double.parseDouble(string); //转类型   
					// The pattern forces exactly two decimals and at least one integer digit,
					// rounding with DecimalFormat's default HALF_EVEN mode.
					DecimalFormat df = new DecimalFormat("######0.00");//小数点后必须两位，有几个0，就表示要保留几位数
					//使用NumberFormat进行格式化数字
					try {
						tvPredictMoney.setText(df.format(Double.parseDouble(string)).toString());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
		});
		rltBar.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				//跳转至h5页面
				Intent intent = new Intent();
				intent.setClass(getActivity(), WebViewActivity.class);
				// Opens the announcement URL in WebViewActivity; the bar is visible only after the
				// Handler has found an announcement.
				intent.putExtra("webUrl",resultSysDjbEaringEntity.getData().getLive().getAnnouncement().getUrl());
				getActivity().startActivity(intent);
			}
		});
		rltDjbDesc.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), DjbDescActivity.class);
				startActivity(intent);
			}
		});
	}


	private void initData() {
		// getHolidayDetail runs first and assigns user from UserService, so the check below sees
		// the saved user. All three requests finish later, through their callbacks.
		getHolidayDetail();
		getSysLive();
		// With no saved user nothing below changes. A user without a phone number gets the
		// zero-principal panel, hidden details and placeholder amounts.
		if(!Utils.isNull(user)){
			if(!Utils.isNull(user.getTelNum())){
				rltDjb1.setVisibility(View.GONE);
				rltDjb.setVisibility(View.VISIBLE);
				lytDetail.setVisibility(View.VISIBLE);
				getBaseDetails();
			}else{
				rltDjb1.setVisibility(View.VISIBLE);
				rltDjb.setVisibility(View.GONE);
				lytDetail.setVisibility(View.GONE);
				Utils.setTextView(tvEarming,"登录查看", null, null);
				Utils.setTextView(tvAllEarming,"00.00", null, null);
				Utils.setTextView(tvMargin, "00.00", null, null);
			}
		}
		// The tap acts only while the text is the login placeholder "登录查看" set above or in
		// onResume.
		tvEarming.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				if(tvEarming.getText().toString().equals("登录查看")){
					Intent intent=new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
				}

			}
		});
	}

	/*********
	 * 显示内容
	 */
	private void showWeb(String wapUrl) {
		// Each call builds a new popup, centred on the activity's showPop view; itemClickDelete
		// closes it.
		menuPopShowWeb = new PopupWindowShowWeb(getActivity(), itemClickDelete,wapUrl);
		menuPopShowWeb.showAtLocation((View) getActivity().findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
	}

	private View.OnClickListener itemClickDelete= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the ivClose view closes the web popup; other ids are ignored.
			switch (v.getId()) {
				case R.id.ivClose:
					menuPopShowWeb.dismiss();
					break;
				default:
					break;
			}
		}
	};
	/*************
	 * 请设置交易密码弹窗
	 */
	private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;
	/**
	 * Prompts the user to set a transaction password; itemClickPayPwd1 handles the popup's button.
	 */
	private void showPopupWindowCenterSuccessPayPwd() {
		menuWindowYuyue1 = new PopupWindowCenterToSetPwdSuccess(getActivity(),
				itemClickPayPwd1,getString(R.string.paypassworddialog));
		// 显示窗口
		menuWindowYuyue1.showAtLocation((View) getActivity().findViewById(R.id.showPop), Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
	}
	private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch(v.getId()) {
				// Opens the pay-password setup screen, then dismisses the popup stored by
				// showPopupWindowCenterSuccessPayPwd.
				case R.id.rltGo:
					startActivity(new Intent(getActivity(), MyPayPwdEnterCekNumActivity.class));
					menuWindowYuyue1.dismiss();
					break;
			}
		}

	};
	//接收广播
	private ContractStatusReceiver contractStatusReceiver;
	private Context mContext;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; mContext is the activity captured in onAttach.
		mContext.unregisterReceiver(contractStatusReceiver);
	}

	/**
	 * Receives the "experienceBuyListener" broadcast registered in onCreate; it reads the action
	 * without changing any state.
	 */
	class ContractStatusReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			action.equals("experienceBuyListener");
		}
	}
	/**
	 * 
	 * @param f
	 * 今日推荐图片加载
	 */
	public void setProductQuanyiList(List<ResultMyHomeHolidaylist1> f) {
		// Skipped while detached. The list is cast to ArrayList for the adapter, and each call
		// replaces the strip's data with a new adapter.
		if (!Utils.isNull(getActivity())) {
			mAdapter2 = new HorizontalScrollViewAdapter2(getActivity(), (ArrayList<ResultMyHomeHolidaylist1>) f);	
			mHorizontalScrollView.initDatas(mAdapter2);
		}
	}
	
	@Override
	public void onClick(View v) {
		v.getId();
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept for registering and unregistering the receiver, which happens in onCreate and
		// onDestroy rather than around the view.
		this.mContext = activity;
	}
	//首页度假宝信息 
	private void getHolidayDetail() {
		// Adds no parameters of its own; Utils.generateRequestParams builds the request from the
		// empty map.
		final Map<String, String> map = new HashMap<String, String>();
		// Assigns the shared user field, which initData checks right after calling this method.
		user = UserService.get(getActivity());
		HttpUtils httpUtils = new HttpUtils();
		// 获取网络数据
		String url = "https://app.service.example/sys/djbEarning.htm";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(map), new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}
			@Override
			public void onFailure(com.lidroid.xutils.exception.HttpException exception,
								  String msg) {
				// HttpUtil.detect chooses the message: if a network is present a wait notice is
				// shown, otherwise the user is asked to check the network.
				if(HttpUtil.detect(getActivity())){
					UIHelper.show(getActivity(), "连接中，请稍后");
				}else{
					UIHelper.show(getActivity(), "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// result为返回的结果
				UIHelper.closeLoadingDialog();
				try {
					JSONObject json = new JSONObject(arg0.result);
					System.out.println("首页度假宝详情=="+ arg0.result);
					String code = json.getString("code");
					// Only code "200" with a non-empty data value parses the whole response into
					// resultSysDjbEaringEntity and posts MSG_GET_HOME_EARNING_SUCCESS; other codes
					// show the server's message in a toast.
					if (code != null && code.equals("200")) {
						String realName = json.getString("data");
						Message msg=new Message();
						msg.what=MSG_GET_HOME_EARNING_SUCCESS;
						// An empty data string leaves the entity and the screen unchanged.
						if (realName != null && !realName.equals("")) {
							Gson gs = new Gson();
							resultSysDjbEaringEntity = gs.fromJson(arg0.result, ResultSysDjbEaringEntity.class);
							//度假宝首页排行头部
							myHandler.sendMessage(msg);
						}
					} else {
						LogUtils.e("登陆失败" + code);
						String msgString = json.getString("message");
						Toaster.showLong(getActivity(), msgString);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	//获取live参数，用于计算预期收益
	private void getSysLive() {
		final Map<String, String> map = new HashMap<String, String>();
		user = UserService.get(getActivity());
		HttpUtils httpUtils = new HttpUtils();
		// 获取网络数据
		String url = "https://app.service.example/sys/live.htm";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(map), new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}
			@Override
			public void onFailure(com.lidroid.xutils.exception.HttpException exception,
								  String msg) {
				if(HttpUtil.detect(getActivity())){
					UIHelper.show(getActivity(), "连接中，请稍后");
				}else{
					UIHelper.show(getActivity(), "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// result为返回的结果
				UIHelper.closeLoadingDialog();
				try {
					JSONObject json = new JSONObject(arg0.result);
					System.out.println("首页度假宝详情=="+ arg0.result);
					String code = json.getString("code");
					// On success only the live value is stored and nothing is redrawn, so a
					// projection appears the next time the amount text changes.
					if (code != null && code.equals("200")) {
						String data = json.getString("data");
						JSONObject json1 = new JSONObject(data);
						// live is read from data.live as a string and parsed with
						// Double.parseDouble in afterTextChanged.
						live=json1.getString("live");
						System.out.println("live="+live);
					} else {
						LogUtils.e("登陆失败" + code);
						String msgString = json.getString("message");
						Toaster.showLong(getActivity(), msgString);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Sends userId and token from the saved user for an authenticated request; the parsed result
	 * reaches the screen through Handler case 200.
	 */
	private void getBaseDetails() {
		user = UserService.get(getActivity());
		Map<String, String> map = new HashMap<String, String>();
		// userId is concatenated with "" to make a string parameter.
		map.put("userId", user.getUserId() + "");
		map.put("token", user.getToken());
		HttpUtils httpUtils = new HttpUtils();
		// 获取网络数据
		String url = "https://app.service.example/account/djbAccDetail.htm";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(map), new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if(HttpUtil.detect(getActivity())){
					UIHelper.show(getActivity(), "连接中，请稍后");
				}else{
					UIHelper.show(getActivity(), "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				System.out.println("度假宝账户信息="+ arg0.result);
				UIHelper.closeLoadingDialog();
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(arg0.result);
					String code1 = jsonObject.getString("code");
					if (code1 != null && code1.equals("200")) {

						Gson gs = new Gson();
						jsonObject.getString("data");
						// The whole response is parsed, not just data, so the entity's getData
						// holds the account figures read by the Handler.
						resultHolidayEarningsEntity = gs.fromJson(arg0.result,
								ResultHolidayEarningsEntity.class);

						Message msg = new Message();
						msg.what = 200;
						myHandler.sendMessage(msg);

					} else {
						String msgString = jsonObject.getString("message");
						Toaster.showLong(getActivity(), msgString);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
	}

	@Override
	public void onResume() {
		// getBaseDetails assigns user before its request, so the checks below use the freshly
		// loaded user. With a phone number the details are requested a second time and the same
		// layout as initData is applied; otherwise the placeholders are applied.
		getBaseDetails();
		if(!Utils.isNull(user)){
			if(!Utils.isNull(user.getTelNum())){
				rltDjb1.setVisibility(View.GONE);
				rltDjb.setVisibility(View.VISIBLE);
				lytDetail.setVisibility(View.VISIBLE);
				getBaseDetails();
			}else{
				rltDjb1.setVisibility(View.VISIBLE);
				rltDjb.setVisibility(View.GONE);
				lytDetail.setVisibility(View.GONE);
				Utils.setTextView(tvEarming,"登录查看", null, null);
				Utils.setTextView(tvAllEarming,"00.00", null, null);
				Utils.setTextView(tvMargin, "00.00", null, null);
			}
		}
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public String getPageName(){
		// Page identifier returned to BaseFragment.
		return "ExperienceListPage";
	}

	

}
