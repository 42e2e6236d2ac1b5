/*
 * Drives a search screen that combines server-provided tag suggestions with a locally stored
 * search history, and opens result screens from them. On creation it starts one POST request for
 * tag groups and, separately, reads history entries of type "route" from the DAO. The response is
 * parsed into resultBaseSearchTagEntity and handed to myHandler, which fills six per-category
 * lists and binds each to its TagFlowLayout. Every tag flow gets a click listener from
 * initDataForHot that uses the tap position to index the category list matching that flow, so each
 * list must stay parallel to the labels shown. Submitting a non-empty query from the keyboard, or
 * tapping any tag, records the keyword through saveSearchHistory, which rewrites the history and
 * redraws the history panel.
 */
package com.galdeto.ui.Search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import com.galdeto.ui.warehouse.HotelListActivity;
import com.galdeto.utils.DateUtils;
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

public class ExperienceSearchActivity extends BaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener {
	private TagFlowLayout tagFlowHotel;
	private TagFlowLayout tagFlowShop;
	private TagFlowLayout tagFlowShareBase;
	private TagFlowLayout tagFlowSeason;
	private TagFlowLayout tagFlowRoute;
	private TagFlowLayout tagFlowEvent;
	private TagFlowLayout tagFlowTuijian;
	/**
	 * Holds the most recent successful tag response; onSuccess replaces it and myHandler reads it,
	 * so it is never null when the handler's case 1 runs after a parse.
	 */
	private ResultBaseSearchTagEntity resultBaseSearchTagEntity= new ResultBaseSearchTagEntity();
	/**
	 * Category lists filled by myHandler in the same order as the labels bound to the matching
	 * flow, so a tap position in tagFlowHotel, tagFlowShop and so on indexes straight into the
	 * list here.
	 */
	private List<SearchBean> listHotel = new ArrayList<SearchBean>();
	private List<SearchBean> listShop= new ArrayList<SearchBean>();
	private List<SearchBean> listShareBase= new ArrayList<SearchBean>();
	private List<SearchBean> listSeason= new ArrayList<SearchBean>();
	private List<SearchBean> listRoute= new ArrayList<SearchBean>();
	private List<SearchBean> listEvent= new ArrayList<SearchBean>();
	private List<String> listArea = new ArrayList<String>();
	private List<String> listTheme = new ArrayList<String>();
	/**
	 * History entries currently displayed in tagFlowTuijian, capped at six; the history tap
	 * handler indexes it by tap position, so it must match the labels built from it.
	 */
	private List<Searchhistory> listhistory=new ArrayList<Searchhistory>();
	/**
	 * Full result of the last "route" history query, before the six-entry cap is applied.
	 */
	private List<Searchhistory>  listHistory;
	private LinearLayout lytSearchRecommend;
	private RelativeLayout rlt1,rlt2,rlt3;
	private TextView tvSearch1,tvSearch2,tvSearch3;
	private TextView tvClearSearch;
	private ClearEditText etSearchContent;
	private ImageView ivBack;
	private LinearLayout lytHotel;
	private LinearLayout lytShop;
	private LinearLayout lytShareBase;
	private LinearLayout lytSeason;
	private LinearLayout lytRoute;
	private LinearLayout lytEvent;
	private SearchhistoryDao searchdao;
	private MyGridAdapterAdapter myGridAreaAdapter;
	private MyGridAdapterAdapter myGridThemeAdapter;
	/**
	 * Record being written by saveSearchHistory; a fresh instance is created on each call.
	 */
	private Searchhistory searchhistory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_tag);
		// The translucent status bar flag exists from KitKat on, so older versions keep the
		// default bar.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			Window w = getWindow();
			w.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// The DAO must exist before initView and initData, because the keyboard handler and
		// inithistoryview both use it.
		searchdao = new SearchhistoryImpl(mContext);
		initView();
		// The ticket section from the shared layout is hidden here because the request in
		// getSearchList sends ticketFlag "F".
		initData();
		((LinearLayout)findViewById(R.id.lytTicket)).setVisibility(View.GONE);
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
		this.tvClearSearch.setOnClickListener(this);
		this.ivBack.setOnClickListener(this);

		this.rlt1.setOnClickListener(this);
		this.rlt2.setOnClickListener(this);
		this.rlt3.setOnClickListener(this);
		lytSearchRecommend = (LinearLayout) findViewById(R.id.lytSearchRecommend);
		tagFlowTuijian = (TagFlowLayout) findViewById(R.id.tagFlowTuijian);
		lytHotel = ((LinearLayout) findViewById(R.id.lytHotel));
		tagFlowHotel = ((TagFlowLayout) findViewById(R.id.tagFlowHotel));
		lytShop = ((LinearLayout) findViewById(R.id.lytShop));
		tagFlowShop = ((TagFlowLayout) findViewById(R.id.tagFlowShop));
		lytShareBase = ((LinearLayout) findViewById(R.id.lytShareBase));
		tagFlowShareBase = ((TagFlowLayout) findViewById(R.id.tagFlowShareBase));
		lytSeason = ((LinearLayout) findViewById(R.id.lytSeason));
		tagFlowSeason = ((TagFlowLayout) findViewById(R.id.tagFlowSeason));
		lytRoute = ((LinearLayout) findViewById(R.id.lytRoute));
		tagFlowRoute = ((TagFlowLayout) findViewById(R.id.tagFlowRoute));
		lytEvent = ((LinearLayout) findViewById(R.id.lytEvent));
		tagFlowEvent = ((TagFlowLayout) findViewById(R.id.tagFlowEvent));
		// Only the keyboard's search action is handled; other editor actions fall through and
		// return false so the system handles them.
		etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {

					// The result screen is opened before the empty check, so an empty or blank
					// query still navigates and also shows the prompt toast; only a non-empty
					// query is saved to history.
					jumpBaseForSearchResultActivity(etSearchContent
							.getText().toString().trim());
					if (Utils.isNull(etSearchContent.getText().toString()
							.trim())) {
						showToast("请输入查询条件");
					} else {
						saveSearchHistory(etSearchContent.getText().toString().trim());
						return false;
					}
				}
				return false;
			}
		});
	}

	/**
	 * The network request is only started here and finishes later, so the history panel is usually
	 * drawn before any category tags arrive.
	 */
	private void initData() {
		getSearchList();
		inithistoryview();
	}

	private void inithistoryview() {
		// Recreates the DAO each time, so repeated calls from saveSearchHistory and the clear
		// button read current data.
		searchdao =  new SearchhistoryImpl(mContext);;
		listHistory = searchdao.queryShareBuilders("route");;
		// The panel is shown only when the query returns a non-null, non-empty list; both other
		// outcomes hide it.
		if(!Utils.isNull(listHistory)&&listHistory.size()!=0){
			lytSearchRecommend.setVisibility(View.VISIBLE);
			// Keeps at most the first six entries in the order the DAO returns them; for example
			// nine stored entries show six and four show all four.
			if(listHistory.size()>=6){
				listhistory.clear();
				for(int i=0;i<6;i++){
					listhistory.add(listHistory.get(i));
				}
			}else{
				listhistory.clear();
				listhistory.addAll(listHistory);
			}
			// listhistory is the field initialised at construction and refilled just above, so
			// this second check mainly repeats the size test after copying.
			if(!Utils.isNull(listhistory)){
				if(!Utils.isEqualsZero(listhistory.size())){
                    lytSearchRecommend.setVisibility(View.VISIBLE);
					List<String> listdata=new ArrayList<String>();
					listdata.clear();
					for(int i=0;i<listhistory.size();i++){
						listdata.add(listhistory.get(i).getSearchhistoryName());
					}
					// The labels are the stored names, built in listhistory order, which keeps tap
					// positions aligned with listhistory for the click handler.
					initDataForHot(tagFlowTuijian, listdata);
				}else{
					lytSearchRecommend.setVisibility(View.GONE);
				}
			}else{
				lytSearchRecommend.setVisibility(View.GONE);
			}
		}else{
			lytSearchRecommend.setVisibility(View.GONE);
		} 
	}


	/**
	 * Binds a list of label strings to a flow layout and installs a click handler that decides
	 * where to go by comparing tagflow with each known flow field.
	 */
	private void initDataForHot(final TagFlowLayout tagflow,
			final List<String> listhot) {

		tagflow.setAdapter(new TagAdapter(listhot) {

			@Override
			public View getView(FlowLayout parent, int position, Object o) {
				// Each label is a fresh inflation of tv_search_tag with no parent, and the view
				// returned is the inner tvTags TextView.
				TextView tv = (TextView) LayoutInflater.from(ExperienceSearchActivity.this)
						.inflate(R.layout.tv_search_tag,
								null).findViewById(R.id.tvTags);
				tv.setText(o.toString());
				return tv;
			}
		});
		tagflow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
			
			@Override
			public boolean onTagClick(View view, int position, FlowLayout parent) {
				// The tapped label is copied into the search box first, so the blank check and the
				// history save below both see the tag's text.
				etSearchContent.setText(listhot.get(position));
				if (Utils.isNull(etSearchContent.getText().toString()
						.trim())) {
					showToast("请输入查询条件");
					return false;
				}
				// For the history flow the keyword is read from listhistory rather than listhot;
				// the two hold the same names at the same positions because inithistoryview builds
				// one from the other.
				if(tagflow.equals(tagFlowTuijian)){
					Intent intent = new Intent(ExperienceSearchActivity.this,
							ExperienceSearchResultActivity.class);
					if(!Utils.isNull(listhistory)&&!Utils.isNull(listhistory.get(position))){
						intent.putExtra("searchKey", listhistory.get(position).getSearchhistoryName());
						startActivity(intent);
						overridePendingTransition(R.anim.slide_right_in,
								R.anim.slide_left_out);
					}
				}
				// Every non-blank tap is saved, whichever flow it came from; saving also calls
				// inithistoryview, which rebuilds listhistory and rebinds tagFlowTuijian, so the
				// history intent above is built before this line.
				saveSearchHistory(etSearchContent.getText().toString().trim());
				if(tagflow.equals(tagFlowHotel)){
					// A hotel tag with searchType "city" opens the hotel list for that city,
					// passing a code looked up by DateUtils from the trimmed name plus the
					// untrimmed name; any other type passes the name as a plain search key.
					if(listHotel.get(position).getSearchType().equals("city")){
						Intent intent = new Intent(ExperienceSearchActivity.this,
								HotelListActivity.class);
						intent.putExtra("cityCode", DateUtils.getCityCode(ExperienceSearchActivity.this, listHotel.get(position).getSearchName().trim()));
						intent.putExtra("cityName", listHotel.get(position).getSearchName());
						startActivity(intent);
						overridePendingTransition(R.anim.slide_right_in,
								R.anim.slide_left_out);
					}else{
						Intent intent = new Intent(ExperienceSearchActivity.this,
								HotelListActivity.class);
						intent.putExtra("searchKey", listHotel.get(position).getSearchName());
						startActivity(intent);
						overridePendingTransition(R.anim.slide_right_in,
								R.anim.slide_left_out);
					}
				}
				// Event, season, share-base and shop tags open AllSearchResultActivity, while
				// route tags open ExperienceSearchResultActivity; each reads the name from its own
				// list at the tapped position.
				if(tagflow.equals(tagFlowEvent)){
					Intent intent = new Intent(ExperienceSearchActivity.this,
							AllSearchResultActivity.class);
					intent.putExtra("searchKey", listEvent.get(position).getSearchName());
					startActivity(intent);
					overridePendingTransition(R.anim.slide_right_in,
							R.anim.slide_left_out);
				}
				if(tagflow.equals(tagFlowRoute)){
					Intent intent = new Intent(ExperienceSearchActivity.this,
							ExperienceSearchResultActivity.class);
					intent.putExtra("searchKey", listRoute.get(position).getSearchName());
					startActivity(intent);
					overridePendingTransition(R.anim.slide_right_in,
							R.anim.slide_left_out);
				}
				if(tagflow.equals(tagFlowSeason)){
					Intent intent = new Intent(ExperienceSearchActivity.this,
							AllSearchResultActivity.class);
					intent.putExtra("searchKey", listSeason.get(position).getSearchName());
					startActivity(intent);
					overridePendingTransition(R.anim.slide_right_in,
							R.anim.slide_left_out);
				}
				if(tagflow.equals(tagFlowShareBase)){
					Intent intent = new Intent(ExperienceSearchActivity.this,
							AllSearchResultActivity.class);
					intent.putExtra("searchKey", listShareBase.get(position).getSearchName());
					startActivity(intent);
					overridePendingTransition(R.anim.slide_right_in,
							R.anim.slide_left_out);
				}
				if(tagflow.equals(tagFlowShop)){
					Intent intent = new Intent(ExperienceSearchActivity.this,
							AllSearchResultActivity.class);
					intent.putExtra("searchKey", listShop.get(position).getSearchName());
					startActivity(intent);
					overridePendingTransition(R.anim.slide_right_in,
							R.anim.slide_left_out);
				}
				
				// Returning true marks the tap as consumed by the flow layout.
				return true;
			}
		});
	}

	/**
	 * Moves an existing matching keyword to a fresh record or appends a new one, always giving the
	 * saved record a timestamp id and creation time, then redraws the history panel.
	 */
	public void saveSearchHistory(String keyword) {
		searchhistory=new Searchhistory();
		// The id is the current time in milliseconds, parsed back to a long when saved.
		String timestampstr = "" + System.currentTimeMillis();
		// The DAO is queried again on every check, so the bound is recomputed from storage each
		// iteration rather than taken once.
		for (int i = 0; i < searchdao.queryShareBuilders("route").size(); i++) {
			// On a match the old row is removed by its id and the keyword is saved again with a
			// new id and time; for example with stored names "a" and "b", saving "b" deletes the
			// old "b" row and writes one new "b".
			if (keyword.equals(searchdao.queryShareBuilders("route").get(i).getSearchhistoryName())) {
				searchdao.delete(searchdao.queryShareBuilders("route").get(i).getSearchhistoryId());
				searchhistory.setSearchhistoryId(Long.parseLong(timestampstr));
				searchhistory.setSearchhistoryName(keyword);
				searchhistory.setType("route");
				searchhistory.setCreatTime(System.currentTimeMillis());
				searchdao.saveOrUpdate(searchhistory);
				break;
			} else {
				// When the loop reaches the last stored entry without a match the keyword is saved
				// as a new record.
				if (i == searchdao.queryShareBuilders("route").size() - 1) {
					searchhistory.setSearchhistoryId(Long.parseLong(timestampstr));
					searchhistory.setSearchhistoryName(keyword);
					searchhistory.setType("route");
					searchhistory.setCreatTime(System.currentTimeMillis());
					searchdao.saveOrUpdate(searchhistory);
				}
			}
		}
		// The loop body never runs on an empty history, so this branch handles the very first
		// save.
		if (searchdao.queryShareBuilders("route").size() == 0) {
			searchhistory.setSearchhistoryId(Long.parseLong(timestampstr));
			searchhistory.setSearchhistoryName(keyword);
			searchhistory.setType("route");
			searchhistory.setCreatTime(System.currentTimeMillis());
			searchdao.saveOrUpdate(searchhistory);
		}
		// Refreshes the history panel so the new or moved keyword appears immediately.
		inithistoryview();
	}

	/**
	 * 查询
	 */
	private void getSearchList() {
		// Only routeFlag is "T"; every other category flag is "F", which is consistent with the
		// ticket section being hidden in onCreate.
		Map<String, String> map = new HashMap<String, String>();
		map.put("eventFlag", "F");
		map.put("routeFlag", "T");
		map.put("seasonFlag", "F");
		map.put("shareBaseFlag", "F");
		map.put("shopFlag", "F");
		map.put("hotelFlag", "F");
		map.put("ticketFlag", "F");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://app.travel.example/sys/searchList2.htm",
				Utils.generateRequestParams(map),
				new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// HttpUtil.detect picks which of two messages to show: one asking the user
						// to wait while connecting, the other asking them to check their network.
						if (HttpUtil.detect(ExperienceSearchActivity.this)) {
							UIHelper.show(ExperienceSearchActivity.this, "连接中，请稍后！");
						} else {
							UIHelper.show(ExperienceSearchActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// The loading dialog is closed first so it goes away even if parsing below
						// throws.
						UIHelper.closeLoadingDialog();
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(arg0.result);
							String code = jsonObject.getString("code");
							System.out.println("全局搜索页标签："+arg0.result);
							// Only a code of "200" is treated as success; any other code shows the
							// server's message field in a long toast.
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								// getString throws JSONException when "data" is absent, so such a
								// response skips the Gson parse and the handler message, leaving
								// the screen unchanged apart from the closed dialog.
								jsonObject.getString("data");
								// Gson parses the whole response body, not just the data field,
								// into the entity.
								resultBaseSearchTagEntity = gson
										.fromJson(arg0.result,
												ResultBaseSearchTagEntity.class);
								// The UI update is passed to myHandler with what = 1 instead of
								// being applied here.
								Message msg = new Message();
								msg.what = 1;
								myHandler.sendMessage(msg);
							} else {
								String messagejson = jsonObject.getString("message");
								Toaster.showLong(
										ExperienceSearchActivity.this, messagejson);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

	}

	/**
	 * Created in a field initializer, so the handler is tied to the thread that builds the
	 * activity and handleMessage runs there.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A null entity or null data leaves every category section as it was.
                    if (Utils.isNull(resultBaseSearchTagEntity))return;
                    if (Utils.isNull(resultBaseSearchTagEntity.getData()))return;
                    // Each of the six categories follows the same steps: hide its section when the
                    // list is null or empty, otherwise show it, copy the items into its field
                    // list, extract the names in order and bind them to its flow.
                    if (Utils.isNull(resultBaseSearchTagEntity.getData()
                            .getHotel())) {
                        lytHotel.setVisibility(View.GONE);
                    } else {
                        if (!Utils
                                .isEqualsZero(resultBaseSearchTagEntity.getData()
                                        .getHotel().size())) {
                            lytHotel.setVisibility(View.VISIBLE);
                            // The field list is cleared before adding, so a second response
                            // replaces rather than appends.
                            listHotel.clear();
                            listHotel.addAll(resultBaseSearchTagEntity
                                    .getData().getHotel());
                            List<String> listdata = new ArrayList<String>();
                            listdata.clear();
                            for (int i = 0; i < listHotel.size(); i++) {
                                listdata.add(listHotel.get(i).getSearchName());
                            }
                            initDataForHot(tagFlowHotel, listdata);
                        } else {
                            lytHotel.setVisibility(View.GONE);
                        }
                    }
                    if (Utils.isNull(resultBaseSearchTagEntity.getData()
                            .getShop())) {
                        lytShop.setVisibility(View.GONE);
                    } else {
                        if (!Utils.isEqualsZero(resultBaseSearchTagEntity
                                .getData().getShop().size())) {
                            lytShop.setVisibility(View.VISIBLE);
                            listShop.clear();
                            listShop.addAll(resultBaseSearchTagEntity.getData()
                                    .getShop());
                            List<String> listShopdata = new ArrayList<String>();
                            listShopdata.clear();
                            for (int i = 0; i < listShop.size(); i++) {
                                listShopdata.add(listShop.get(i).getSearchName());
                            }
                            initDataForHot(tagFlowShop, listShopdata);
                        } else {
                            lytShop.setVisibility(View.GONE);
                        }
                    }
                    if (Utils.isNull(resultBaseSearchTagEntity.getData()
                            .getShareBase())) {
                        lytShareBase.setVisibility(View.GONE);
                    } else {
                        if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData()
                                .getShareBase().size())) {
                            lytShareBase.setVisibility(View.VISIBLE);
                            listShareBase.clear();
                            listShareBase.addAll(resultBaseSearchTagEntity.getData()
                                    .getShareBase());
                            List<String> listShareBasedata = new ArrayList<String>();
                            listShareBasedata.clear();
                            for (int i = 0; i < listShareBase.size(); i++) {
                                listShareBasedata.add(listShareBase.get(i)
                                        .getSearchName());
                            }
                            initDataForHot(tagFlowShareBase, listShareBasedata);
                        } else {
                            lytShareBase.setVisibility(View.GONE);
                        }
                    }
                    if (Utils.isNull(resultBaseSearchTagEntity.getData()
                            .getSeason())) {
                        lytSeason.setVisibility(View.GONE);
                    } else {
                        if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData()
                                .getSeason().size())) {
                            lytSeason.setVisibility(View.VISIBLE);
                            listSeason.clear();
                            listSeason.addAll(resultBaseSearchTagEntity.getData()
                                    .getSeason());
                            List<String> listSeasondata = new ArrayList<String>();
                            listSeasondata.clear();
                            for (int i = 0; i < listSeason.size(); i++) {
                                listSeasondata.add(listSeason.get(i).getSearchName());
                            }
                            initDataForHot(tagFlowSeason, listSeasondata);
                        } else {
                            lytSeason.setVisibility(View.GONE);
                        }
                    }
                    if (Utils
                            .isNull(resultBaseSearchTagEntity.getData().getRoute())) {
                        lytRoute.setVisibility(View.GONE);
                    } else {
                        if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData()
                                .getRoute().size())) {
                            lytRoute.setVisibility(View.VISIBLE);
                            listRoute.clear();
                            listRoute.addAll(resultBaseSearchTagEntity.getData()
                                    .getRoute());
                            List<String> listRoutedata = new ArrayList<String>();
                            listRoutedata.clear();
                            for (int i = 0; i < listRoute.size(); i++) {
                                listRoutedata.add(listRoute.get(i).getSearchName());
                            }
                            initDataForHot(tagFlowRoute, listRoutedata);
                        } else {
                            lytRoute.setVisibility(View.GONE);
                        }
                    }
                    if (Utils
                            .isNull(resultBaseSearchTagEntity.getData().getEvent())) {
                        lytEvent.setVisibility(View.GONE);
                    } else {
                        if (!Utils.isEqualsZero(resultBaseSearchTagEntity.getData()
                                .getEvent().size())) {
                            lytEvent.setVisibility(View.VISIBLE);
                            listEvent.clear();
                            listEvent.addAll(resultBaseSearchTagEntity.getData()
                                    .getEvent());
                            List<String> listEventdata = new ArrayList<String>();
                            listEventdata.clear();
                            for (int i = 0; i < listEvent.size(); i++) {
                                listEventdata.add(listEvent.get(i).getSearchName());
                            }
                            initDataForHot(tagFlowEvent, listEventdata);
                        } else {
                            lytEvent.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
		}
	};
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// Row clicks only recreate the DAO; nothing else happens on an item click.
		searchdao = new SearchhistoryImpl(mContext);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBack:
				finish();
				break;
			case R.id.rlt1:
				// The three fixed rows search for whatever text their TextViews currently show.
				jumpBaseForSearchResultActivity(tvSearch1.getText().toString());
				break;
			case R.id.rlt2:
				jumpBaseForSearchResultActivity(tvSearch2.getText().toString());
				break;
			case R.id.rlt3:
				jumpBaseForSearchResultActivity(tvSearch3.getText().toString());
				break;
			case R.id.tvClearSearch:
				// Calls the DAO's String overload of delete with the same "route" key used by
				// every history query, then rebuilds the panel, which hides when the query comes
				// back empty.
				searchdao.delete("route");
				showToast("清除完成");
				inithistoryview();
				break;
			default:
				break;
		}

	}

	/**
	 * Shared entry point for the keyboard search and the three fixed rows; every route goes
	 * through ExperienceSearchResultActivity with the keyword under "searchKey".
	 */
	public void jumpBaseForSearchResultActivity(String keyword) {
		Intent intent = new Intent(this, ExperienceSearchResultActivity.class);
		intent.putExtra("searchKey", keyword);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_right_in,
				R.anim.slide_left_out);
	}

	public void onResume() {
		super.onResume();

	}

	public void onPause() {
		super.onPause();

	}

	/**
	 * Fixed name the base activity can use to identify this page.
	 */
	@Override
	public String getPageName() {
		return "baseSearchPage";
	}
}
