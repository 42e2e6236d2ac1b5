/*
 * Shows a list of destinations loaded by a POST request and, beside it, a RouteMudiCityFragment
 * with the details of the selected destination. The network callback stores the parsed response in
 * resultOverseasTag and posts message 300. The handler then refills listArea, works out the
 * selection from TagId and swaps in a fresh fragment. A search keyword from the keyboard's search
 * action, or a "getmudidicitys" broadcast carrying area fields, leads on to RoteListActivity. When
 * isFromRouteList is "T", the broadcast's area fields are returned to the caller as a result
 * instead. The broadcast receiver is registered in onCreate and unregistered in onDestroy, so
 * those two must stay paired.
 */
package com.galdeto.ui.ProductAll.HolidayExperience;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.OverseasListAdapter;
import com.galdeto.adapter.rote.MyRouteMudiCityAdapter;
import com.galdeto.constans.constants;
import com.galdeto.entity.route.ResultRouteDestinationEntity;
import com.galdeto.entity.route.ResultRouteDestinationEntity1;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteMudiCityActivitys extends FragmentActivity implements AdapterView.OnItemClickListener,View.OnClickListener{

	/**
	 * Code of the selected destination. It starts from the intent extra, is replaced on each row
	 * tap, and is rewritten on each list load so that it always matches a loaded row.
	 */
	private String TagId = "";
	private OverseasListAdapter overseasListAdapter;
	private RelativeLayout rytHead;
	private ListView listView;
	private ImageView ivBack;
	private LinearLayout lytHeadSearch;
	private ClearEditText etSearchContent;
	/**
	 * Most recently created detail fragment. A new instance replaces the old one on every
	 * selection.
	 */
	private RouteMudiCityFragment myFragment;
	/**
	 * Static, so the selected index outlives this instance. Each list load sets it again from
	 * TagId, falling back to the first row when TagId matches none.
	 */
	public static int mPosition;
	private String searchKey = "";
	/**
	 * Only the exact value "T" makes this screen return its choice with setResult; null or any
	 * other value starts RoteListActivity instead.
	 */
	private String isFromRouteList;
	/**
	 * Written by the network callback and read by the handler when it gets message 300.
	 */
	private ResultRouteDestinationEntity resultOverseasTag;
	/**
	 * The same list instance is given to the adapter, so it is cleared and refilled in place
	 * rather than reassigned.
	 */
	private List<ResultRouteDestinationEntity1> listArea = new ArrayList<ResultRouteDestinationEntity1>();
	private MyRouteMudiCityAdapter adapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_TRANSLUCENT_STATUS only exists from API 19, hence the check for versions above 18.
		if (Build.VERSION.SDK_INT > 18) { 
			Window window = getWindow(); 
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); 
		}
		//动态注册一个广播接收者
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("getmudidicitys");
		// The receiver field must be set here, because onDestroy unregisters this same instance.
		contractStatusReceiver = new ContractStatusReceiver();
		registerReceiver(contractStatusReceiver, intentFilter);
		searchKey = getIntent().getStringExtra("searchKey");
		TagId = getIntent().getStringExtra("TagId");
		isFromRouteList = getIntent().getStringExtra("isFromRouteList");
		// The layout must be set before initView, because its findViewById calls need the inflated
		// views.
		setContentView(R.layout.activity_route_home);
		initView();
		initData();
	}

	class ContractStatusReceiver extends BroadcastReceiver{
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("getmudidicitys")){
				String areaCode = intent.getStringExtra("areaCode");
				String areaName = intent.getStringExtra("areaName");
				String areaType = intent.getStringExtra("areaType");
				Intent intent1 = new Intent(RouteMudiCityActivitys.this, RoteListActivity.class);
				intent1.putExtra("areaCode",areaCode);
				intent1.putExtra("areaName",areaName);
				intent1.putExtra("areaType",areaType);
				// "T" hands areaCode, areaName and areaType back with result code
				// ROUTE_MUDICITY_CODE; every other case opens RoteListActivity with them. All
				// branches finish this screen.
				if(!Utils.isNull(isFromRouteList)){
					if(isFromRouteList.equals("T")){
						RouteMudiCityActivitys.this.setResult(constants.ROUTE_MUDICITY_CODE,intent1);
						finish();
					}else{
						startActivity(intent1);
						finish();
					}
				}else{
					startActivity(intent1);
					finish();
				}
			}
		}

	}

	private ContractStatusReceiver contractStatusReceiver;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(contractStatusReceiver);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.rytHead:
			// Tapping the header toggles the soft keyboard.
			InputMethodManager inputMethodManager = 
			(InputMethodManager) this.getSystemService(
			Context.INPUT_METHOD_SERVICE);
			inputMethodManager.toggleSoftInput(
			0,
			InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		case R.id.lytHeadSearch:

			break;

		default:
			break;
		}

	}


	private void initData() {

		// Prefills the search box with a keyword passed in by the caller.
		if(!Utils.isNull(searchKey)){
			etSearchContent.setText(searchKey);

		}

		getFixList();
	}


	private void initView() {
		rytHead = (RelativeLayout) findViewById(R.id.rytHead);
		lytHeadSearch = (LinearLayout) findViewById(R.id.lytHeadSearch);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		listView = (ListView) findViewById(R.id.listview);
		etSearchContent = (ClearEditText) findViewById(R.id.etSearchContent);



		// The adapter is built around the empty listArea; rows appear once the handler fills the
		// list and calls adapter.change.
		adapter = new MyRouteMudiCityAdapter(RouteMudiCityActivitys.this,(ArrayList<ResultRouteDestinationEntity1>) listArea);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);


		rytHead.setOnClickListener(this);
		lytHeadSearch.setOnClickListener(this);
		ivBack.setOnClickListener(this);


		etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action starts a search. Returning true for every action
				// consumes them all.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					jumpBaseForSearchResultActivity(v.getText().toString().trim());
				}
				return true;
			}



		});


	}




	public void jumpBaseForSearchResultActivity(String ketword){
		// A null or empty trimmed keyword only shows a toast and stops here.
		if(Utils.isNull(ketword)){
			Toast.makeText(RouteMudiCityActivitys.this, "请输入目的地", Toast.LENGTH_LONG).show();
			return;
		}
		// Every branch opens RoteListActivity with the keyword under "searchKey"; the "T" branch
		// also sets result code ROUTE_MUDICITY_CODE and finishes.
		if(!Utils.isNull(isFromRouteList)){
			if(isFromRouteList.equals("T")){
				Intent intent = new Intent(RouteMudiCityActivitys.this,RoteListActivity.class);
				setResult(constants.ROUTE_MUDICITY_CODE,intent);
				intent.putExtra("searchKey", ketword);
				finish();
				startActivity(intent);
			}else{
				Intent intent = new Intent(RouteMudiCityActivitys.this,RoteListActivity.class);
				intent.putExtra("searchKey", ketword);
				startActivity(intent);
			}
		}else{
			Intent intent = new Intent(RouteMudiCityActivitys.this,RoteListActivity.class);
			intent.putExtra("searchKey", ketword);
			startActivity(intent);
		}


	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The static mPosition keeps the tapped row, and TagId takes that row's code.
		mPosition = position;
		TagId = listArea.get(position).getDestinationCode();
		// Passing the new TagId lets the adapter mark the tapped row as selected.
		adapter.change((ArrayList<ResultRouteDestinationEntity1>) listArea,TagId);
		myFragment = new RouteMudiCityFragment();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// replace leaves a single detail fragment in fragment_container, discarding the previous
		// one.
		transaction.replace(R.id.fragment_container, myFragment);
		Bundle b = new Bundle();
		// The fragment reads the destination code under the key "MyFragment" when it builds its
		// request.
		b.putString("MyFragment",listArea.get(position).getDestinationCode());
		myFragment.setArguments(b);
		transaction.commit();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}


	/**
	 * Created on the UI thread during field initialisation, so handleMessage runs there. This lets
	 * it touch views and the adapter after the network callback posts to it.
	 */
	private Handler myHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 300: {
				// A null response or null data returns early and leaves the current list and
				// selection untouched.
				if(Utils.isNull(resultOverseasTag)){
					return;
				}

				if(Utils.isNull(resultOverseasTag.getData())){
					return;
				}

				listArea.clear();
				listArea.addAll( (ArrayList<ResultRouteDestinationEntity1>) resultOverseasTag.getData());
				myFragment = new RouteMudiCityFragment();
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.replace(R.id.fragment_container, myFragment);
				// Keeps the last row whose code equals TagId. Without TagId, or with no matching row,
				// the first destination becomes the selection.
				mPosition = 0;
				if(!Utils.isNull(TagId)){
					for(int i = 0 ; i < listArea.size();i++){
						if(TagId.equals(listArea.get(i).getDestinationCode())){
							mPosition = i;
						}
					}
				}else{
					TagId = listArea.get(0).getDestinationCode();
				}
				// TagId is taken again from the final mPosition, so the fragment argument and the
				// adapter's highlight always agree. Example: TagId "X" matches none of 3 rows, so
				// mPosition stays 0 and TagId becomes row 0's code.
				TagId = listArea.get(mPosition).getDestinationCode();
				Bundle b = new Bundle();
				b.putString("MyFragment",listArea.get(mPosition).getDestinationCode());
				myFragment.setArguments(b);
				// commitAllowingStateLoss is used because the response can arrive after the
				// activity has saved its state, where a plain commit throws IllegalStateException.
				transaction.commitAllowingStateLoss();
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				adapter.change((ArrayList<ResultRouteDestinationEntity1>) listArea,TagId);

			}
			break;

			}
			super.handleMessage(msg);
		}

	};




	//获取目的地列表
	private void getFixList() {
		// The request carries no parameters of its own; Utils.generateRequestParams builds the
		// body from the empty map.
		Map<String, String> myparams1 = new HashMap<String, String>();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.travel-app.example/route/destinationList.htm",
				Utils.generateRequestParams(myparams1),
				new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// The failure message shown depends on HttpUtil.detect.
				if(HttpUtil.detect(RouteMudiCityActivitys.this))
				{
					UIHelper.show(RouteMudiCityActivitys.this, "连接中，请稍后！");
				}else
				{
					UIHelper.show(RouteMudiCityActivitys.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();

			}



			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// 关闭对话框
				UIHelper.closeLoadingDialog();
				JSONObject jsonObject;
				try {
					// A body that is not JSON, or that lacks "code" (or "message" on the error
					// path), throws JSONException. That exception is only printed, so the list
					// stays as it was.
					jsonObject = new JSONObject(arg0.result);
					System.out.println("国内度假打印数据=" + arg0.result);
					String code = jsonObject.getString("code");
					// Only code "200" leads to the list being shown; jsonData is read here solely
					// to be printed.
					if (code != null && code.equals("200")) {
						String jsonData = jsonObject.getString("data");
						System.out.println("国内度假打印数据=" + jsonData);
						Gson gson = new Gson();
						// The whole body is parsed again into the entity, which the handler turns
						// into rows.
						resultOverseasTag = gson.fromJson(arg0.result, ResultRouteDestinationEntity.class);
						Message message = new Message();
						message.what = 300;
						myHandler.sendMessage(message);
					}else {
						LogUtils.e("登陆失败" + code);
						// For any other code, the server's "message" is shown as a long toast.
						String messageInfo = jsonObject.getString("message");
						Toaster.showLong(RouteMudiCityActivitys.this,messageInfo);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}




}
