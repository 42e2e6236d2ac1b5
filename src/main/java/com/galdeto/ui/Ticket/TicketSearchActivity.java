/*
 * Search screen for tickets: it shows the saved ticket search history and the server's suggested
 * tags, then routes a chosen keyword onward. onCreate reads the city and mode extras, builds the
 * views, then starts both data loads. The POST in getSearchList parses the tag lists and posts a
 * message to myHandler, which fills one TagFlowLayout per category. Every flow is bound by
 * initDataForHot, whose click handler reads the shared lists by tag position. Keywords go to
 * saveSearchHistory and jumpBaseForSearchResultActivity; the "index" or "filter" extra decides
 * whether a keyword opens TicketFilterActivity or is returned to the caller.
 */
package com.galdeto.ui.Ticket;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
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
import com.galdeto.adapter.MyGridAdapterAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.dao.SearchhistoryDao;
import com.galdeto.dao.impl.SearchhistoryImpl;
import com.galdeto.entity.Searchhistory;
import com.galdeto.entity.search.ResultBaseSearchTagEntity;
import com.galdeto.entity.search.SearchBean;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门票搜索页
 */
public class TicketSearchActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ClearEditText etSearchContent;
	private ImageView ivBack;
	private RelativeLayout rlt1;
	private RelativeLayout rlt2;
	private RelativeLayout rlt3;

	private TextView tvSearch1;
	private TextView tvSearch2;

	private TextView tvSearch3;
	private TagFlowLayout tagFlowTuijian;
	private TagFlowLayout tagFlowHotel;
	private TagFlowLayout tagFlowTicket;
	/**
	 * Holds the last parsed tag response; getSearchList replaces it and myHandler reads it, so it
	 * is only valid once message 1 has arrived.
	 */
	private ResultBaseSearchTagEntity resultBaseSearchTagEntity = new ResultBaseSearchTagEntity();

	private List<SearchBean> listHotel = new ArrayList<SearchBean>();
	private List<SearchBean> listShop = new ArrayList<SearchBean>();
	private List<SearchBean> listShareBase = new ArrayList<SearchBean>();
	private List<SearchBean> listSeason = new ArrayList<SearchBean>();
	private List<SearchBean> listRoute = new ArrayList<SearchBean>();
	private List<SearchBean> listEvent = new ArrayList<SearchBean>();
	/**
	 * Kept as a field, unlike the name-only lists, because the ticket tag click reads searchType,
	 * searchCode and searchName from it at the clicked position.
	 */
	private List<SearchBean> listTicket = new ArrayList<SearchBean>();
	private MyGridAdapterAdapter myGridAreaAdapter;
	private MyGridAdapterAdapter myGridThemeAdapter;
	private List<String> listArea = new ArrayList<String>();
	private List<String> listTheme = new ArrayList<String>();
	private TextView tvClearSearch;
	private LinearLayout ll_ticket_search, lytSearchRecommend, lytHotel,lytShop,lytShareBase,lytSeason,lytRoute,lytEvent;
	private Searchhistory searchhistory;
	private List<Searchhistory> listHistory;
	private SearchhistoryDao searchdao;

	private TagFlowLayout tagFlowShop, tagFlowShareBase, tagFlowSeason, tagFlowRoute, tagFlowEvent;
	/**
	 * City passed in by the caller and forwarded to TicketFilterActivity; either may stay null
	 * when the extra is absent.
	 */
	private String cityCode, cityName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A translucent status bar is only requested on API 19 and above, where the flag exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4及以上
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_ticket_search);
		// The DAO is created before initView and initData because both the history view and the
		// IME search action use it.
		searchdao = new SearchhistoryImpl(mContext);
		// cityCode is kept whenever the extra exists, even if empty, while cityName below is kept
		// only when Utils.isNull rejects it.
		if (getIntent().getStringExtra("cityCode")!=null){
			cityCode = getIntent().getStringExtra("cityCode");
		}
		if (!Utils.isNull(getIntent().getStringExtra("cityName"))){
			cityName = getIntent().getStringExtra("cityName");
		}
		initView();
		initData();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		etSearchContent = (ClearEditText) findViewById(R.id.etSearchContent);
		tvClearSearch = (TextView) findViewById(R.id.tvClearSearch);
		rlt1 = (RelativeLayout) findViewById(R.id.rlt1);
		rlt2 = (RelativeLayout) findViewById(R.id.rlt2);
		rlt3 = (RelativeLayout) findViewById(R.id.rlt3);
		tvSearch1 = (TextView) findViewById(R.id.tvSearch1);
		tvSearch2 = (TextView) findViewById(R.id.tvSearch2);
		tvSearch3 = (TextView) findViewById(R.id.tvSearch3);
		lytSearchRecommend = (LinearLayout) findViewById(R.id.lytSearchRecommend);
		tagFlowTuijian = (TagFlowLayout) findViewById(R.id.tagFlowTuijian);
		lytHotel = (LinearLayout) findViewById(R.id.lytHotel);
		tagFlowHotel = (TagFlowLayout) findViewById(R.id.tagFlowHotel);
		lytShop = (LinearLayout) findViewById(R.id.lytShop);
		tagFlowShop = (TagFlowLayout) findViewById(R.id.tagFlowShop);
		lytShareBase = (LinearLayout) findViewById(R.id.lytShareBase);
		tagFlowShareBase = (TagFlowLayout) findViewById(R.id.tagFlowShareBase);
		lytSeason = (LinearLayout) findViewById(R.id.lytSeason);
		tagFlowSeason = (TagFlowLayout) findViewById(R.id.tagFlowSeason);
		lytRoute = (LinearLayout) findViewById(R.id.lytRoute);
		tagFlowRoute = (TagFlowLayout) findViewById(R.id.tagFlowRoute);
		lytEvent = (LinearLayout) findViewById(R.id.lytEvent);
		tagFlowEvent = (TagFlowLayout) findViewById(R.id.tagFlowEvent);
		ll_ticket_search = (LinearLayout) findViewById(R.id.ll_ticket_search);
		tagFlowTicket = (TagFlowLayout) findViewById(R.id.tagFlowTicket);
		tvClearSearch.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		rlt1.setOnClickListener(this);
		rlt2.setOnClickListener(this);
		rlt3.setOnClickListener(this);
		// A keyword passed as "isKey" is put into the box so the user can search it again.
		if (!Utils.isNull(getIntent().getStringExtra("isKey"))){
			etSearchContent.setText(getIntent().getStringExtra("isKey"));
		}

		// 确定按钮
		etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action is handled here; returning false leaves the event to
				// the default editor handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// The jump runs before the empty check, but jumpBaseForSearchResultActivity
					// does nothing for an empty string, so only the toast and the skipped save
					// follow from empty input.
					jumpBaseForSearchResultActivity(etSearchContent.getText().toString().trim());
					if (Utils.isNull(etSearchContent.getText().toString().trim())){
			      		showToast("请输入查询条件");
			      		return false;
			      	}
					saveSearchHistory(etSearchContent.getText().toString().trim());
				}
				return false;
			}
		});
	}

	/**
	 * 初始化数据
	 *
	 */
	private void initData() {
		// The tag request runs asynchronously, so the local history usually renders before the
		// server tags arrive.
		getSearchList();
		inithistoryview();
	}

	/**
	 * Reloads the "ticket" history from the DAO, copies at most the first six entries into
	 * listhistory in query order, and shows or hides the history block to match. Example: nine
	 * stored entries give six tags; zero entries hide lytSearchRecommend.
	 */
	private void inithistoryview() {
		searchdao = new SearchhistoryImpl(mContext);
		listHistory = (ArrayList<Searchhistory>) searchdao.queryShareBuilders("ticket");
		if (Utils.isNull(listHistory) || listHistory.size() == 0 ){
			lytSearchRecommend.setVisibility(View.GONE);
		}else {
			lytSearchRecommend.setVisibility(View.VISIBLE);
			// 最多显示6条历史记录
			if (listHistory.size() >= 6) {
				// listhistory is cleared and refilled rather than replaced because the history tag
				// click handler reads it by position, so it must stay aligned with the names given
				// to tagFlowTuijian.
				listhistory.clear();
				for (int i = 0; i < 6; i++) {
					listhistory.add(listHistory.get(i));
				}
			} else {
				listhistory.clear();
				listhistory.addAll(listHistory);
			}
			if (Utils.isNull(listhistory)){
				lytSearchRecommend.setVisibility(View.GONE);
			}else {
				if (Utils.isEqualsZero(listhistory.size())){
					lytSearchRecommend.setVisibility(View.GONE);
				}else {
					lytSearchRecommend.setVisibility(View.VISIBLE);
					List<String> listhot = new ArrayList<String>();
					listhot.clear();
					for (int i = 0; i < listhistory.size(); i++) {
						listhot.add(listhistory.get(i).getSearchhistoryName());
					}
					initDataForHot(tagFlowTuijian, listhot);
				}
			}
		}

	}
	/**
	 * Visible history entries, parallel to the tag names shown in tagFlowTuijian.
	 */
	private List<Searchhistory> listhistory = new ArrayList<Searchhistory>();

	/**
	 * Binds a list of names to a tag flow and installs one click handler whose behaviour depends
	 * on which flow it was given: history tags follow the caller's mode, ticket tags open the
	 * filter page, and every non-empty click is saved to history.
	 */
	private void initDataForHot(final TagFlowLayout tagflow, final List<String> listhot) {
		tagflow.setAdapter(new TagAdapter<String>(listhot) {
			@Override
			public View getView(FlowLayout parent, int position, String o) {
				View tv = LayoutInflater.from(TicketSearchActivity.this).inflate(R.layout.tv_search_tag,
						null);
				TextView tvTag = (TextView) tv.findViewById(R.id.tvTags);
				tvTag.setText(o.toString());
				// The inner TextView is returned instead of the inflated root, so only that view
				// becomes the tag.
				return tvTag;
			}
		});
		tagflow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				// The clicked name goes into the search box first; the later steps read it back
				// from there.
				etSearchContent.setText(listhot.get(position));
				if (Utils.isNull(etSearchContent.getText().toString().trim())){
					showToast("请输入查询条件");
					return false;
				}
				// Identity check on the flow: only history tags use the index/filter routing,
				// mirroring jumpBaseForSearchResultActivity.
				if (tagflow.equals(tagFlowTuijian)){
					if (!Utils.isNull(listhistory)&&!Utils.isNull(listhistory.get(position))){
						if (!Utils.isNull(getIntent().getStringExtra("index"))&&getIntent().getStringExtra("index").equals("index")){
							Intent intent = new Intent(TicketSearchActivity.this, TicketFilterActivity.class);
							intent.putExtra("isKey", listhistory.get(position).getSearchhistoryName());
							if (cityCode != null) {
								intent.putExtra("cityCode", cityCode);
							}
							if (cityName != null) {
								intent.putExtra("cityName", cityName);
							}
							startActivity(intent);
							overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

						}else {
							// In filter mode the keyword is handed back as "isNewKey" with
							// RESULT_OK and this screen closes.
							if (!Utils.isNull(getIntent().getStringExtra("filter"))&&getIntent().getStringExtra("filter").equals("filter")){
								Intent intent = new Intent();
								intent.putExtra("isNewKey", etSearchContent.getText().toString().trim());
								setResult(RESULT_OK, intent);
								finish();
							}
						}
					}
				}
				// Runs for every flow, including after finish in filter mode, so a clicked tag
				// always moves to the front of history as a new record.
				saveSearchHistory(etSearchContent.getText().toString().trim());
				// A ticket tag of type "city" opens the filter page for that city; one of type
				// "name" opens it with the name as keyword and the current cityCode. Any other
				// type opens it with no extras.
				if (tagflow.equals(tagFlowTicket)){
					Intent intent = new Intent(TicketSearchActivity.this, TicketFilterActivity.class);
					if (listTicket.get(position).getSearchType().equals("city")) {
						intent.putExtra("cityCode", listTicket.get(position).getSearchCode());
						intent.putExtra("cityName", listTicket.get(position).getSearchName());
					}
					if (listTicket.get(position).getSearchType().equals("name")) {
						intent.putExtra("isKey", listTicket.get(position).getSearchName());
						intent.putExtra("cityCode", cityCode);
					}
					startActivity(intent);
					overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				}
				// Returning true marks the tag click as consumed.
				return true;
			}
		});
	}

	/**
	 * 保存历史记录
	 *
	 */
	public void saveSearchHistory(String searchhistoryName) {
		// Records the keyword as the newest "ticket" entry: a record with the same name is deleted
		// and re-saved with a fresh id; a name not found is saved once the scan reaches the last
		// entry; an empty store gets the first record. The id and creation time both come from the
		// current milliseconds.
		searchhistory = new Searchhistory();
		String num = System.currentTimeMillis() + "";
		// Each test calls queryShareBuilders again, so the loop bound and the entry read follow
		// any delete or save made inside the loop. Example: store ["a","b"], saving "b": i=0
		// misses and is not the last index, i=1 matches, so "b" is deleted and re-saved, then
		// break.
		for (int i = 0; i < searchdao.queryShareBuilders("ticket").size(); i++) {
			if (searchhistoryName.equals(searchdao.queryShareBuilders("ticket").get(i).getSearchhistoryName())) {
				searchdao.delete((searchdao.queryShareBuilders("ticket").get(i).getSearchhistoryId()));
				// 关键词id
				searchhistory.setSearchhistoryId(Long.parseLong(num));
				// 关键词
				searchhistory.setSearchhistoryName(searchhistoryName);
				searchhistory.setType("ticket");
				// 创建时间
				searchhistory.setCreatTime(System.currentTimeMillis());
				searchdao.saveOrUpdate(searchhistory);
				break;
			}
			// Reaching the last index without a match means the name is new. Example: store
			// ["a","b"], saving "c": i=1 equals size-1, so "c" is saved.
			if (i == (searchdao.queryShareBuilders("ticket").size() - 1)) {
				// 关键词id
				searchhistory.setSearchhistoryId(Long.parseLong(num));
				// 关键词
				searchhistory.setSearchhistoryName(searchhistoryName);
				searchhistory.setType("ticket");
				// 创建时间
				searchhistory.setCreatTime(System.currentTimeMillis());
				searchdao.saveOrUpdate(searchhistory);

			}

		}
		// When the store is empty the loop body never runs, so this branch saves the first record.
		if (searchdao.queryShareBuilders("ticket").size() == 0) {
			// 关键词id
			searchhistory.setSearchhistoryId(Long.parseLong(num));
			// 关键词
			searchhistory.setSearchhistoryName(searchhistoryName);
			searchhistory.setType("ticket");
			// 创建时间
			searchhistory.setCreatTime(System.currentTimeMillis());
			searchdao.saveOrUpdate(searchhistory);

		}
		// The history view is rebuilt so the new entry shows at once.
		inithistoryview();
	}

	/**
	 * Asks the server for the search tag lists, sending "F" for each category flag, and hands a
	 * successful result to myHandler as message 1.
	 */
	private void getSearchList() {
		final Map<String, String> params = new HashMap<String, String>();
		params.put("eventFlag", "F");
		params.put("routeFlag", "F");
		params.put("seasonFlag", "F");
		params.put("shareBaseFlag", "F");
		params.put("shopFlag", "F");
		params.put("hotelFlag", "F");
		params.put("eventFlag", "F");
		HttpUtils httpUtils = new HttpUtils();
		final String url = "https://app.tripsearch.example/sys/searchList2.htm";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(params), new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// 判断网络联接
				if (HttpUtil.detect(TicketSearchActivity.this)) {
					UIHelper.show(TicketSearchActivity.this,
							"连接中，请稍后！");
				} else {
					UIHelper.show(TicketSearchActivity.this,
							"请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				UIHelper.closeLoadingDialog();
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					String code = jsonObject.getString("code");
					System.out.println("全局搜索页标签：" + responseInfo.result);
					// Only code "200" is parsed; any other code shows the server's "message" text
					// in a long toast.
					if (code != null && code.equals("200")) {
						Gson gson = new Gson();
						// getString throws JSONException when "data" is absent, so such a response
						// reaches the catch and no tags are shown.
						jsonObject.getString("data");
						// The whole response body, not only "data", is mapped onto
						// ResultBaseSearchTagEntity.
						resultBaseSearchTagEntity = gson.fromJson(responseInfo.result,
								ResultBaseSearchTagEntity.class);
						Message msg = new Message();
						msg.what = 1;
						// The parsed entity is read later in handleMessage, so it must be assigned
						// before the message is sent.
						myHandler.sendMessage(msg);
					} else {
						String error = jsonObject.getString("message");
						Toaster.showLong(TicketSearchActivity.this, error);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Fills each category block from the parsed response: a null or empty list hides its block,
	 * otherwise the block is shown, the list is copied into its field and the names are bound to
	 * its flow through initDataForHot. The blocks are independent, so one empty category does not
	 * hide the others.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				if (!Utils.isNull(resultBaseSearchTagEntity)
						&& !Utils.isNull(resultBaseSearchTagEntity.getData())
						) {
					if (Utils.isNull(resultBaseSearchTagEntity.getData().getHotel())){
						lytHotel.setVisibility(View.GONE);
					}else {
						if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getHotel().size())){
							lytHotel.setVisibility(View.VISIBLE);
							listHotel.clear();
							listHotel.addAll(resultBaseSearchTagEntity.getData().getHotel());
							List<String> listhot = new ArrayList<String>();
							listhot.clear();
							for (int i = 0; i < listHotel.size(); i++) {
								listhot.add(listHotel.get(i).getSearchName());
							}
							initDataForHot(tagFlowHotel, listhot);
						}else {
							lytHotel.setVisibility(View.GONE);
						}
					}
					if (Utils.isNull(resultBaseSearchTagEntity.getData().getTicket())){
						ll_ticket_search.setVisibility(View.GONE);
					}else {
						if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getTicket().size())){
							ll_ticket_search.setVisibility(View.VISIBLE);
							// listTicket is cleared and refilled in the same order as the names,
							// which keeps the ticket click handler's positions valid.
							listTicket.clear();
							listTicket.addAll(resultBaseSearchTagEntity.getData().getTicket());
							List<String> listhot = new ArrayList<String>();
							listhot.clear();
							for (int i = 0; i < listTicket.size(); i++) {
								listhot.add(listTicket.get(i).getSearchName());
							}
							initDataForHot(tagFlowTicket, listhot);
						}else {
							ll_ticket_search.setVisibility(View.GONE);
						}
					}
					if (Utils.isNull(resultBaseSearchTagEntity.getData().getShop())){
						lytShop.setVisibility(View.GONE);
					}else {
						if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getShop().size())){
							lytShop.setVisibility(View.VISIBLE);
							listShop.clear();
							listShop.addAll(resultBaseSearchTagEntity.getData().getShop());
							List<String> listhot = new ArrayList<String>();
							listhot.clear();
							for (int i = 0; i < listShop.size(); i++) {
								listhot.add(listShop.get(i).getSearchName());
							}
							initDataForHot(tagFlowShop, listhot);
						}else {
							lytShop.setVisibility(View.GONE);
						}
					}
					if (Utils.isNull(resultBaseSearchTagEntity.getData().getShareBase())){
						lytShareBase.setVisibility(View.GONE);
					}else {
						if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getShareBase().size())){
							lytShareBase.setVisibility(View.VISIBLE);
							listShareBase.clear();
							listShareBase.addAll(resultBaseSearchTagEntity.getData().getShareBase());
							List<String> listhot = new ArrayList<String>();
							listhot.clear();
							for (int i = 0; i < listShareBase.size(); i++) {
								listhot.add(listShareBase.get(i).getSearchName());
							}
							initDataForHot(tagFlowShareBase, listhot);
						}else {
							lytShareBase.setVisibility(View.GONE);
						}
					}
					if (Utils.isNull(resultBaseSearchTagEntity.getData().getSeason())){
						lytSeason.setVisibility(View.GONE);
					}else {
						if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getSeason().size())){
							lytSeason.setVisibility(View.VISIBLE);
							listSeason.clear();
							listSeason.addAll(resultBaseSearchTagEntity.getData().getSeason());
							List<String> listhot = new ArrayList<String>();
							listhot.clear();
							for (int i = 0; i < listSeason.size(); i++) {
								listhot.add(listSeason.get(i).getSearchName());
							}
							initDataForHot(tagFlowSeason, listhot);
						}else {
							lytSeason.setVisibility(View.GONE);
						}
					}
					if (Utils.isNull(resultBaseSearchTagEntity.getData().getRoute())){
						lytRoute.setVisibility(View.GONE);
					}else {
						if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getRoute().size())){
							lytRoute.setVisibility(View.VISIBLE);
							listRoute.clear();
							listRoute.addAll(resultBaseSearchTagEntity.getData().getRoute());
							List<String> listhot = new ArrayList<String>();
							listhot.clear();
							for (int i = 0; i < listRoute.size(); i++) {
								listhot.add(listRoute.get(i).getSearchName());
							}
							initDataForHot(tagFlowRoute, listhot);
						}else {
							lytRoute.setVisibility(View.GONE);
						}
					}
				if (Utils.isNull(resultBaseSearchTagEntity.getData().getEvent())){
					lytEvent.setVisibility(View.GONE);
				}else {
					if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData().getEvent().size())){
						lytEvent.setVisibility(View.VISIBLE);
						listEvent.clear();
						listEvent.addAll(resultBaseSearchTagEntity.getData().getEvent());
						List<String> listhot = new ArrayList<String>();
						listhot.clear();
						for (int i = 0; i < listEvent.size(); i++) {
							listhot.add(listEvent.get(i).getSearchName());
						}
						initDataForHot(tagFlowEvent, listhot);
					}else {
						lytEvent.setVisibility(View.GONE);
					}
				}
				}
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
		// Only rebuilds the DAO; no list item opens anything from here.
		searchdao = new SearchhistoryImpl(mContext);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvClearSearch:
				// Deletes every "ticket" history record, then rebuilds the view, which hides the
				// block because the query is now empty.
				searchdao.delete("ticket");
				showToast("清除完成");
				inithistoryview();
				break;
			case R.id.ivBack:
				finish();
				break;

			case R.id.rlt1:
				// The three fixed entries search with their label text, using the same routing as
				// a typed keyword.
				jumpBaseForSearchResultActivity(tvSearch1.getText().toString());
				break;
			case R.id.rlt2:
				jumpBaseForSearchResultActivity(tvSearch2.getText().toString());
				break;
			case R.id.rlt3:
				jumpBaseForSearchResultActivity(tvSearch3.getText().toString());
				break;
			default:
				break;
		}
	}

	/**
	 * 跳转到搜索结果，或把关键词返回给筛选页
	 *
	 */
	public void jumpBaseForSearchResultActivity(String s) {
		// Routes a non-empty keyword by launch mode: "index" opens TicketFilterActivity with the
		// keyword and any known city; "filter" returns it to the caller as "isNewKey" and closes
		// this screen. With neither extra, or an empty keyword, nothing happens.
		if (!Utils.isNull(s)){
			if (!Utils.isNull(getIntent().getStringExtra("index"))&&getIntent().getStringExtra("index").equals("index")){
				Intent intent = new Intent(this, TicketFilterActivity.class);
				intent.putExtra("isKey", s);
				if (cityCode != null) {
					intent.putExtra("cityCode", cityCode);
				}
				if (cityName != null) {
					intent.putExtra("cityName", cityName);
				}
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}else {
				if (!Utils.isNull(getIntent().getStringExtra("filter"))&&getIntent().getStringExtra("filter").equals("filter")){
					Intent intent = new Intent();
					intent.putExtra("isNewKey", s);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		}
	}

	@Override
	public String getPageName() {
		// No page name is given to BaseActivity for this screen.
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
