/*
 * Lets the user pick a city and hands the chosen name back to the caller as the "result" extra
 * with constants.CITYLISTACTIVITY_RESULT_CODE, then finishes. onCreate first wires the views: a
 * lettered side bar, a list whose header holds a located-city row and a hot-city grid, and a
 * filter box. It then fills them: the full list comes synchronously from the embedded cityJson,
 * sorted by first pinyin letter into SortAdapter, while hot cities arrive from an HTTP POST and
 * are pushed into the grid adapter. Typing in the filter box narrows the sorted list; tapping a
 * city row, the located-city row, or calling getHotCityName all end the screen the same way.
 */
package com.galdeto.ui.RoomBook;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.MyHotCityAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.constans.constants;
import com.galdeto.dao.CityDao;
import com.galdeto.entity.City;
import com.galdeto.entity.city.CityListDateResult;
import com.galdeto.entity.city.CityesResult;
import com.galdeto.entity.holidaybase.ResultHolidayBaseHotEntity;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.tool.citylist.CharacterParser;
import com.galdeto.tool.citylist.PinYin;
import com.galdeto.tool.citylist.PinyinComparator;
import com.galdeto.tool.citylist.SideBar;
import com.galdeto.tool.citylist.SortAdapter;
import com.galdeto.tool.citylist.SortModel;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/******
 * 显示所有的城市选择界面
 */

public class CityAllListActivity extends BaseActivity {
	// 全部城市列表
	static String cityJson = "{'cities':['\u4e0a\u6d77','\u5317\u4eac','\u676d\u5dde','\u5e7f\u5dde','\u5357\u4eac','\u82cf\u5dde','\u6df1\u5733','\u6210\u90fd','\u91cd\u5e86','\u5929\u6d25','\u5b81\u6ce2','\u626c\u5dde','\u65e0\u9521','\u798f\u5dde','\u53a6\u95e8','\u6b66\u6c49','\u897f\u5b89','\u6c88\u9633','\u5927\u8fde','\u9752\u5c9b','\u6d4e\u5357','\u6d77\u53e3','\u77f3\u5bb6\u5e84','\u5510\u5c71','\u79e6\u7687\u5c9b','\u90af\u90f8','\u90a2\u53f0','\u4fdd\u5b9a','\u5f20\u5bb6\u53e3','\u627f\u5fb7','\u6ca7\u5dde','\u5eca\u574a','\u8861\u6c34','\u592a\u539f','\u5927\u540c','\u9633\u6cc9','\u957f\u6cbb','\u664b\u57ce','\u6714\u5dde','\u664b\u4e2d','\u8fd0\u57ce','\u5ffb\u5dde','\u4e34\u6c7e','\u5415\u6881','\u547c\u548c\u6d69\u7279','\u5305\u5934','\u4e4c\u6d77','\u8d64\u5cf0','\u901a\u8fbd','\u9102\u5c14\u591a\u65af','\u547c\u4f26\u8d1d\u5c14','\u5174\u5b89\u76df','\u9521\u6797\u90ed\u52d2','\u4e4c\u5170\u5bdf\u5e03','\u5df4\u5f66\u6dd6\u5c14','\u963f\u62c9\u5584','\u978d\u5c71','\u629a\u987a','\u672c\u6eaa','\u4e39\u4e1c','\u9526\u5dde','\u8425\u53e3','\u961c\u65b0','\u8fbd\u9633','\u76d8\u9526','\u94c1\u5cad','\u671d\u9633','\u846b\u82a6\u5c9b','\u957f\u6625','\u5409\u6797','\u56db\u5e73','\u8fbd\u6e90','\u901a\u5316','\u767d\u5c71','\u677e\u539f','\u767d\u57ce','\u5ef6\u8fb9','\u54c8\u5c14\u6ee8','\u9f50\u9f50\u54c8\u5c14','\u9e21\u897f','\u9e64\u5c97','\u53cc\u9e2d\u5c71','\u5927\u5e86','\u4f0a\u6625','\u4f73\u6728\u65af','\u4e03\u53f0\u6cb3','\u7261\u4e39\u6c5f','\u9ed1\u6cb3','\u7ee5\u5316','\u5927\u5174\u5b89\u5cad','\u5f90\u5dde','\u5e38\u5dde','\u5357\u901a','\u8fde\u4e91\u6e2f','\u6dee\u5b89','\u76d0\u57ce','\u9547\u6c5f','\u6cf0\u5dde','\u5bbf\u8fc1','\u6e29\u5dde','\u5609\u5174','\u6e56\u5dde','\u7ecd\u5174','\u91d1\u534e','\u8862\u5dde','\u821f\u5c71','\u53f0\u5dde','\u4e3d\u6c34','\u5408\u80a5','\u829c\u6e56','\u868c\u57e0','\u6dee\u5357','\u9a6c\u978d\u5c71','\u6dee\u5317','\u94dc\u9675','\u5b89\u5e86','\u9ec4\u5c71','\u6ec1\u5dde','\u961c\u9633','\u5bbf\u5dde','\u516d\u5b89','\u4eb3\u5dde','\u6c60\u5dde','\u5ba3\u57ce','\u8386\u7530','\u4e09\u660e','\u6cc9\u5dde','\u6f33\u5dde','\u5357\u5e73','\u9f99\u5ca9','\u5b81\u5fb7','\u5357\u660c','\u666f\u5fb7\u9547','\u840d\u4e61','\u4e5d\u6c5f','\u65b0\u4f59','\u9e70\u6f6d','\u8d63\u5dde','\u5409\u5b89','\u5b9c\u6625','\u629a\u5dde','\u4e0a\u9976','\u6dc4\u535a','\u67a3\u5e84','\u4e1c\u8425','\u70df\u53f0','\u6f4d\u574a','\u6d4e\u5b81','\u6cf0\u5b89','\u5a01\u6d77','\u65e5\u7167','\u83b1\u829c','\u4e34\u6c82','\u5fb7\u5dde','\u804a\u57ce','\u6ee8\u5dde','\u83cf\u6cfd','\u90d1\u5dde','\u5f00\u5c01','\u6d1b\u9633','\u5e73\u9876\u5c71','\u5b89\u9633','\u9e64\u58c1','\u65b0\u4e61','\u7126\u4f5c','\u6fee\u9633','\u8bb8\u660c','\u6f2f\u6cb3','\u4e09\u95e8\u5ce1','\u5357\u9633','\u5546\u4e18','\u4fe1\u9633','\u5468\u53e3','\u9a7b\u9a6c\u5e97','\u9ec4\u77f3','\u5341\u5830','\u5b9c\u660c','\u8944\u9633','\u9102\u5dde','\u8346\u95e8','\u5b5d\u611f','\u8346\u5dde','\u9ec4\u5188','\u54b8\u5b81','\u968f\u5dde','\u6069\u65bd\u5dde','\u4ed9\u6843','\u6f5c\u6c5f','\u5929\u95e8','\u682a\u6d32','\u6e58\u6f6d','\u8861\u9633','\u90b5\u9633','\u5cb3\u9633','\u5e38\u5fb7','\u5f20\u5bb6\u754c','\u76ca\u9633','\u90f4\u5dde','\u6c38\u5dde','\u6000\u5316','\u5a04\u5e95','\u6e58\u897f','\u97f6\u5173','\u73e0\u6d77','\u6c55\u5934','\u4f5b\u5c71','\u6c5f\u95e8','\u6e5b\u6c5f','\u8302\u540d','\u8087\u5e86','\u60e0\u5dde','\u6885\u5dde','\u6c55\u5c3e','\u6cb3\u6e90','\u9633\u6c5f','\u6e05\u8fdc','\u4e1c\u839e','\u4e2d\u5c71','\u6f6e\u5dde','\u63ed\u9633','\u4e91\u6d6e','\u5357\u5b81','\u67f3\u5dde','\u6842\u6797','\u68a7\u5dde','\u5317\u6d77','\u9632\u57ce\u6e2f','\u94a6\u5dde','\u8d35\u6e2f','\u7389\u6797','\u767e\u8272','\u8d3a\u5dde','\u6cb3\u6c60','\u81ea\u8d21','\u6500\u679d\u82b1','\u6cf8\u5dde','\u5fb7\u9633','\u7ef5\u9633','\u5e7f\u5143','\u9042\u5b81','\u5185\u6c5f','\u4e50\u5c71','\u5357\u5145','\u7709\u5c71','\u5b9c\u5bbe','\u5e7f\u5b89','\u8fbe\u5dde','\u96c5\u5b89','\u5df4\u4e2d','\u8d44\u9633','\u963f\u575d','\u7518\u5b5c\u5dde','\u51c9\u5c71','\u8d35\u9633','\u516d\u76d8\u6c34','\u9075\u4e49','\u5b89\u987a','\u94dc\u4ec1\u5730\u533a','\u9ed4\u897f\u5357','\u6bd5\u8282\u5730\u533a','\u9ed4\u4e1c\u5357','\u9ed4\u5357','\u6606\u660e','\u66f2\u9756','\u7389\u6eaa','\u4fdd\u5c71','\u662d\u901a','\u695a\u96c4\u5dde','\u7ea2\u6cb3','\u6587\u5c71\u5dde','\u666e\u6d31','\u897f\u53cc\u7248\u7eb3','\u5927\u7406\u5dde','\u5fb7\u5b8f','\u4e3d\u6c5f','\u6012\u6c5f','\u8fea\u5e86','\u4e34\u6ca7','\u62c9\u8428','\u660c\u90fd\u5730\u533a','\u5c71\u5357','\u65e5\u5580\u5219\u5730\u533a','\u90a3\u66f2','\u963f\u91cc','\u6797\u829d\u5730\u533a','\u94dc\u5ddd','\u5b9d\u9e21','\u54b8\u9633','\u6e2d\u5357','\u5ef6\u5b89','\u6c49\u4e2d','\u6986\u6797','\u5b89\u5eb7','\u5546\u6d1b','\u5170\u5dde','\u5609\u5cea\u5173','\u91d1\u660c','\u767d\u94f6','\u5929\u6c34','\u6b66\u5a01','\u5f20\u6396','\u5e73\u51c9','\u9152\u6cc9','\u5e86\u9633','\u5b9a\u897f','\u9647\u5357','\u4e34\u590f\u5dde','\u7518\u5357','\u897f\u5b81','\u6d77\u4e1c','\u6d77\u5317','\u9ec4\u5357','\u679c\u6d1b','\u7389\u6811','\u6d77\u897f','\u94f6\u5ddd','\u77f3\u5634\u5c71','\u5434\u5fe0','\u56fa\u539f','\u4e4c\u9c81\u6728\u9f50','\u514b\u62c9\u739b\u4f9d','\u5410\u9c81\u756a\u5730\u533a','\u54c8\u5bc6\u5730\u533a','\u660c\u5409\u5dde','\u535a\u5c14\u5854\u62c9','\u5df4\u97f3\u90ed\u695e','\u963f\u514b\u82cf\u5730\u533a','\u514b\u5b5c\u52d2\u82cf','\u5580\u4ec0\u5730\u533a','\u548c\u7530\u5730\u533a','\u4f0a\u7281','\u5854\u57ce\u5730\u533a','\u963f\u52d2\u6cf0\u5730\u533a','\u77f3\u6cb3\u5b50','\u9999\u6e2f','\u6fb3\u95e8','\u957f\u6c99','\u4e09\u4e9a','\u4e2d\u536b','\u510b\u5dde','\u4fdd\u4ead','\u660c\u6c5f','\u6f84\u8fc8\u53bf','\u5d07\u5de6','\u5b9a\u5b89\u53bf','\u4e1c\u65b9','\u6d4e\u6e90','\u6765\u5bbe','\u4e50\u4e1c','\u9675\u6c34','\u743c\u6d77','\u795e\u519c\u67b6\u6797\u533a','\u56fe\u6728\u8212\u514b','\u5c6f\u660c\u53bf','\u4e07\u5b81','\u6587\u660c','\u6d77\u5357\u5dde']}";
	String nowCity = null;
	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	private SortAdapter adapter;
	private ClearEditText mClearEditText;
	private CityDao citydao;
	private CharacterParser characterParser;
	/**
	 * One entry per embedded city name, in JSON order, with the index as its id; the side bar also
	 * checks it to tell whether any cities are loaded yet.
	 */
	List<CityListDateResult> list = new ArrayList<CityListDateResult>();
	private City city;
	/**
	 * Filled by the hot-city response and shared with myHotCityAdapter, which was created over
	 * this same list while it was still empty.
	 */
	List<CityListDateResult> hotlist = new ArrayList<CityListDateResult>();
	private CityListDateResult cityListDateResult;
	/**
	 * The full, pinyin-sorted city list that filterData matches against; an empty filter passes
	 * this exact list back to the adapter.
	 */
	List<SortModel> SourceDateList = new ArrayList<SortModel>();

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;

	private ImageView iv_back;
	private TextView tvDingweiCity;
	private View headView;
	private MyGridView gvHotCity;
	private MyHotCityAdapter myHotCityAdapter;
	private RelativeLayout lytDingwei;
	private String dCity;
	/**
	 * Replaced by the Gson-parsed response when the hot-city request returns code "200".
	 */
	private ResultHolidayBaseHotEntity resultHolidayBaseHotEntity= new ResultHolidayBaseHotEntity();

	/**
	 * initViews must run before initData, because initData uses lytDingwei, tvDingweiCity,
	 * gvHotCity and sortListView, which are only assigned there.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_all_list);
		initViews();
		initData();
	}

	/**
	 * Supplies the fixed page name that BaseActivity asks its subclasses for.
	 */
	@Override
	public String getPageName() {
		return "AllCityPage";
	}

	private void initViews() {
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator();

		// The side bar is given the dialog TextView to display the letter being touched.
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		iv_back=(ImageView) findViewById(R.id.iv_back);
		// The back icon leaves through the base class's clickBack, so no result is set here.
		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				clickBack();
			}
		});
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				if (list == null || list.size() == 0) {
					// Before getCityList has filled the list there is nothing to jump to, and
					// adapter may not exist yet.
					return;
				}
				// The adapter returns the first row whose sort letter matches the touched one, or
				// -1 when no city starts with that letter, in which case the list keeps its
				// position.
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		// The header is inflated without a parent and attached with addHeaderView before an
		// adapter is set, so it always occupies list position 0.
		headView = getLayoutInflater().inflate(R.layout.city_list_head, null);
		lytDingwei = (RelativeLayout) headView.findViewById(R.id.lytDingwei);
		tvDingweiCity = (TextView) headView.findViewById(R.id.tvDingweiCity);
		gvHotCity = (MyGridView) headView.findViewById(R.id.gvHotCity);
		// 把头部添加到ListView中
		sortListView.addHeaderView(headView);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Because the header takes position 0, city rows are shifted by one: tapping the
				// first city gives position 1, which maps to adapter item 0 via position - 1.
				if (position==0){
					// 点击的是头部
				}else {
					//点击的是已有城市列表
					Intent intent = new Intent();
					// The caller reads the chosen name from the "result" extra; the located-city
					// row and getHotCityName use the same key and result code.
					intent.putExtra("result", ((SortModel) adapter.getItem(position - 1)).getName());
					setResult(constants.CITYLISTACTIVITY_RESULT_CODE, intent);
					finish();
				}
			}
		});

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);		
		// Filtering runs on every text change, including deletions back to empty, which restores
		// the full list.
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	private void initData() {
		// The located city is optional: without a "nowCity" extra the row is hidden; with one,
		// tapping it returns that name directly.
		dCity = getIntent().getStringExtra("nowCity");
		System.out.println("得到的定位城市=" + dCity);
		if (dCity == null){
			lytDingwei.setVisibility(View.GONE);
		}else{
			lytDingwei.setVisibility(View.VISIBLE);
			tvDingweiCity.setText(dCity);
			lytDingwei.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.putExtra("result", dCity);
					setResult(constants.CITYLISTACTIVITY_RESULT_CODE, intent);
					finish();
				}
			});
		}

		// The cast works because hotlist is declared as an ArrayList; the grid starts empty and is
		// refreshed through change() once the request succeeds.
		myHotCityAdapter= new MyHotCityAdapter(this,(ArrayList<CityListDateResult>)hotlist);
		gvHotCity.setAdapter(myHotCityAdapter);

		// getCityList completes before returning and also creates the SortAdapter that filtering
		// and the side bar rely on; getHotCityList only starts an asynchronous request.
		getCityList();
		getHotCityList();
	}

	/**
	 * Reads an asset file line by line and joins the lines with no separator, trimming the result;
	 * on an IOException it returns whatever was read before the failure, which may be an empty
	 * string.
	 */
	public String  getJson(String fileName){
		StringBuffer sb = new StringBuffer();
		AssetManager am = getAssets();
		try {
			BufferedReader br = new BufferedReader( new InputStreamReader( am.open(fileName)));
			String next = "";
			while (null != ( next = br.readLine() )) {
				sb.append( next );
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString().trim();
	}

	/**
	 * Posts an empty parameter map, passed through Utils.generateRequestParams, and turns the
	 * response's region names into CityListDateResult entries appended to hotlist.
	 */
	private void getHotCityList() {
		HashMap<String,String> paramsMap = new HashMap<String,String>();
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/product/sysRegionList.htm",
				Utils.generateRequestParams(paramsMap),
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String info) {
						// On failure the message depends on HttpUtil.detect: a different prompt is
						// shown when it reports a connection than when it does not, and the
						// loading dialog is closed either way.
						if (HttpUtil.detect(CityAllListActivity.this)) {
							UIHelper.show(CityAllListActivity.this, "连接中，请稍后");
						} else
						UIHelper.show(CityAllListActivity.this, "请检查你的网络");
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject object = new JSONObject(responseInfo.result);
							System.out.println("热门城市=="+responseInfo.result);
							String code = object.getString("code");
							if (code != null && code.equals("200")) {
								// A missing "data" key makes getString throw JSONException, which
								// is caught below, so nothing is added to hotlist in that case.
								object.getString("data");
								Message message = new Message();

								Gson gson = new Gson();
								// The whole response body, not just "data", is mapped onto
								// ResultHolidayBaseHotEntity, which carries its own data/region
								// nesting.
								resultHolidayBaseHotEntity = gson.fromJson(
										responseInfo.result, ResultHolidayBaseHotEntity.class);
								message.what = 200;
								for (int i = 0; i < resultHolidayBaseHotEntity.getData().getRegion().size(); i++) {
									CityListDateResult cityListDateResult=new CityListDateResult();
									cityListDateResult.setCityName(resultHolidayBaseHotEntity.getData()
											.getRegion().get(i).getName());
									// Ids are just the region's position in the response, so the
									// third region gets id 2.
									cityListDateResult.setCityId(Long.parseLong(i+""));
									hotlist.add(cityListDateResult);

								}
								System.out.println("热门城市列表="+hotlist.toString());
								// Entries are appended rather than replacing earlier ones, so the
								// grid shows every region received so far.
								myHotCityAdapter.change((ArrayList<CityListDateResult>) hotlist);

							} else {
								// For any code other than "200", the server's "message" text is
								// shown; if that key is absent, getString throws and the
								// JSONException is only printed.
								LogUtils.e("登陆失败" + code);
								String message = object.getString("message");
								Toaster.showLong(CityAllListActivity.this, message);

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	/**
	 * Gson parses the single-quoted cityJson leniently into a list of names, which are first
	 * wrapped as CityListDateResult and then turned into SortModel rows.
	 */
	private void getCityList() {
		Gson gson=new Gson();
		CityesResult cityesResult= gson.fromJson(cityJson, CityesResult.class);
		for (int i=0;i<cityesResult.getCities().size();i++){
			CityListDateResult	cityListDateResult=new CityListDateResult();
			cityListDateResult.setCityId(Long.parseLong(i+""));
			cityListDateResult.setCityName(cityesResult.getCities().get(i));

			list.add(cityListDateResult);
		}
		for(int i=0;i<list.size();i++){
			String	country =list.get(i).getCityName();
			// Only the first pinyin letter, upper-cased, is kept as the sort letter; a name whose
			// pinyin begins with "bei" gets "B".
			String	pinyin=PinYin.getPinYin(country).substring(0, 1).toUpperCase();
			SourceDateList.add(new SortModel(country, pinyin,""));			 
		}		 
				// 根据a-z进行排序源数据
				Collections.sort(SourceDateList, pinyinComparator);
				// The adapter is created here over SourceDateList itself, so the sort just above
				// decides the initial row order.
				adapter = new SortAdapter(CityAllListActivity.this, SourceDateList);
				sortListView.setAdapter(adapter);

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		// Keeps a city when its name contains the typed text anywhere or when the spelling from
		// characterParser.getSelling begins with it. Chinese characters therefore match inside the
		// name, and Latin letters match the start of the spelling.
		List<SortModel> filterDateList = new ArrayList<SortModel>();

		if (TextUtils.isEmpty(filterStr)) {
			// With an empty filter the same SourceDateList object is reused, so the sort below
			// reorders it in place instead of working on a copy.
			filterDateList = SourceDateList;
		} else {
			filterDateList.clear();
			for (SortModel sortModel : SourceDateList) {
				String name = sortModel.getName();
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		// The adapter switches to the filtered list; side-bar lookups afterwards search that list
		// rather than the full one.
		adapter.updateListView(filterDateList);
	}

	/**
	 * Ends the screen with the given hot-city name, using the same extra key and result code as
	 * the other ways of choosing a city.
	 */
	public void getHotCityName(String cityName) {
		Intent intent = new Intent();
		intent.putExtra("result", cityName);
		setResult(constants.CITYLISTACTIVITY_RESULT_CODE, intent);
		finish();
	}
}
