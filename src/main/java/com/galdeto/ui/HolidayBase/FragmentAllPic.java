/*
 * Fetches paged pictures for one base code from a server and shows them in a grid placed as the
 * header of a pull-to-refresh list. getBasePicAll posts the request, and its success callback
 * parses the JSON into resultBasePic and sends a message to myHandler. For the first page,
 * myHandler replaces listPic; for later pages it appends to listPic; either way it then refreshes
 * the grid adapter. The first-page branch installs a load-more listener only when the server
 * reports more than one page. That listener advances nowCurrentageFix and fetches the next page,
 * and a failed later page rolls the counter back. A broadcast carrying a picUrl, received while
 * the fragment is alive, opens a full-screen viewer over every picture in listPic.
 */
package com.galdeto.ui.HolidayBase;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.BasePicAllAdapter;
import com.galdeto.adapter.HorizontalScrollViewAdapter2;
import com.galdeto.adapter.MyFragmentHolidayAdapter2;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.User;
import com.galdeto.entity.djb.ResultSysDjbEaringEntity;
import com.galdeto.entity.holidaybase.base.ResultBasePic;
import com.galdeto.entity.holidaybase.base.ResultBasePic2;
import com.galdeto.entity.product.HolidayTreasure.ResultHolidayEarningsEntity;
import com.galdeto.entity.product.bill.HolidayTreasure;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.tool.imageview.ImageEnlargeActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.NoScrollGridView;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.widget.popupwindow.PopupWindowShowWeb;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class FragmentAllPic extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener
{
	/**
	 * Key under which baseCode is saved and restored, so a recreated fragment keeps its base code.
	 */
	private static final String KEY_CONTENT = "FragmentChinaList:Content";

	private static final int MSG_GET_FIX_LIST_PAGE_MORE = 3;
	private static final int MSG_GET_FIX_LIST_PAGE_ONE = 2;
	private Context mContext;
	private View mMainView;
	private CustomListView customListView;
	private RelativeLayout rltDefault;
	private MyFragmentHolidayAdapter2 myFragmentHolidayAdapter;
	private HorizontalScrollViewAdapter2 mAdapter2;
	private List<HolidayTreasure> holidayList = new ArrayList<HolidayTreasure>();
	private ResultBasePic resultBasePic = new ResultBasePic();
	private BasePicAllAdapter basePicAllAdapter;
	private NoScrollGridView gview;
	private List<ResultBasePic2> listPic = new ArrayList<ResultBasePic2>();
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.djb_bnr_bg).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.djb_bnr_bg).build();
	private ResultSysDjbEaringEntity resultSysDjbEaringEntity = new ResultSysDjbEaringEntity();
	private ImageView ivBackGroud;
	private String live = null;
	private static final int MSG_GET_HOME_EARNING_SUCCESS = 1;
	private ResultHolidayEarningsEntity resultHolidayEarningsEntity = new ResultHolidayEarningsEntity();
	private int nowCurrentageFix = 1;
	private User user;
	private  ContractStatusReceiver contractStatusReceiver;

	@Override
	public String getPageName()
	{
		return "ExperienceListPage";
	}

	/**
	 * The code is written straight into the field rather than into arguments. onSaveInstanceState
	 * and onCreate carry it across recreation.
	 */
	public static FragmentAllPic newInstance(String type)
	{
		FragmentAllPic fragment = new FragmentAllPic();
		fragment.baseCode = type;
		return fragment;
	}
	
	/** 注册广播 */ 
	@Override 
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState); 
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTENT))
		{
			baseCode = savedInstanceState.getString(KEY_CONTENT);
		}
		// Registration here is paired with the unregister in onDestroy, so the receiver lives for
		// the whole fragment lifetime rather than only while the view exists.
		IntentFilter intentFilter = new IntentFilter(); 
		intentFilter.addAction("basePicAllShowLister"); 
		contractStatusReceiver = new ContractStatusReceiver(); 
		getActivity().registerReceiver(contractStatusReceiver, intentFilter); 
	} 
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mMainView = inflater.inflate(R.layout.fragment_base_pic_all, null);
		initView(mMainView);
		initData();
		return mMainView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString(KEY_CONTENT, baseCode);
	}

	// 初始化控件
	private void initView(View mVieww)
	{
		customListView = (CustomListView) mVieww.findViewById(R.id.customListView);
		// The list rows are backed by holidayList. The fetched pictures go to the header grid
		// built in initheadView.
		myFragmentHolidayAdapter = new MyFragmentHolidayAdapter2(getActivity(), (ArrayList<HolidayTreasure>) holidayList);
		customListView.setAdapter(myFragmentHolidayAdapter);
		rltDefault = (RelativeLayout) mVieww.findViewById(R.id.rltDefault);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_pic_head, null);
		initheadView(view);
		customListView.addHeaderView(view);
		// Pull-to-refresh does not reload anything; it only closes the refresh indicator after 1.5
		// seconds.
		customListView.setOnRefreshListener(new CustomListView.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				myHandler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						customListView.onRefreshComplete();
					}
				}, 1500);
			}
		});
		customListView.setOnItemClickListener(this);
	}

	private void initheadView(View view)
	{
		gview = (NoScrollGridView) view.findViewById(R.id.gview);
		basePicAllAdapter = new BasePicAllAdapter(getActivity(), (ArrayList<ResultBasePic2>) listPic);
		gview.setAdapter(basePicAllAdapter);
	}

	private View.OnClickListener itemClickDelete = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.ivClose:// 关闭
				menuPopShowWeb.dismiss();
				break;
			}
		}
	};

	private void initData()
	{
		// Requests page 1, which routes the response to the MSG_GET_FIX_LIST_PAGE_ONE branch.
		// getBasePicAll sends any non-null limit as "20", so this "40" goes out as 20.
		getBasePicAll("" + nowCurrentageFix, "40");
	}

	private PopupWindowShowWeb menuPopShowWeb;

	/**
	 * The popup is centred over the activity's showPop view, and itemClickDelete dismisses it when
	 * ivClose is tapped.
	 */
	private void showWeb(String url)
	{
		menuPopShowWeb = new PopupWindowShowWeb(FragmentAllPic.this.getActivity(), itemClickDelete, url);
		menuPopShowWeb.showAtLocation((View) getActivity().findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
	}

	private Handler myHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			// Appends the newly fetched page to the pictures already shown, then ends the
			// load-more indicator.
			case MSG_GET_FIX_LIST_PAGE_MORE:
				if (Utils.isNull(resultBasePic))return;
				if (Utils.isNull(resultBasePic.getData()))return;
				if (Utils.isNull(resultBasePic.getData().getItems()))return;
				listPic.addAll(resultBasePic.getData().getItems());
				 basePicAllAdapter.change((ArrayList<ResultBasePic2>)
				 listPic);
				customListView.onLoadMoreComplete();
				break;
			case MSG_GET_FIX_LIST_PAGE_ONE:
				// Replaces the list. The rltDefault placeholder is shown when the items are null
				// or empty and hidden otherwise.
				listPic.clear();
				if (Utils.isNull(resultBasePic))return;
				if (Utils.isNull(resultBasePic.getData()))return;
				if (Utils.isNull(resultBasePic.getData().getItems()))
				{
					rltDefault.setVisibility(View.VISIBLE);
					return;
				}
				else
				{
					rltDefault.setVisibility(View.GONE);
				}
				listPic.addAll(resultBasePic.getData().getItems());
				if (Utils.isEqualsZero(resultBasePic.getData().getItems().size()))
				{
					rltDefault.setVisibility(View.VISIBLE);
				}
				else
				{
					rltDefault.setVisibility(View.GONE);
				}
				basePicAllAdapter.change((ArrayList<ResultBasePic2>) listPic);
				// Resetting to 1 means the next load-more requests page 2.
				nowCurrentageFix = 1;
				myHandler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						customListView.onRefreshComplete();
						customListView.onLoadMoreComplete();
					}
				}, 1500);

				// Example: with totalPage 3, load-more fetches page 2 and then page 3. At that
				// point nowCurrentageFix is 3, the check below fails, and a toast ends paging.
				if (resultBasePic.getData().getTotalPage() > 1)
				{
					customListView.setOnLoadListener(new CustomListView.OnLoadMoreListener()
					{
						@Override
						public void onLoadMore()
						{
							if (nowCurrentageFix >= resultBasePic.getData().getTotalPage())
							{
								Toast.makeText(getActivity(), "没有更多了！", Toast.LENGTH_LONG).show();
								customListView.onLoadMoreComplete();
								return;
							}
							// The counter is raised before the request, and onFailure lowers it
							// again when a page above 1 fails. A retry therefore asks for the same
							// page.
							nowCurrentageFix++;
							getBasePicAll(nowCurrentageFix + "", "20");
						}
					});
				}
				break;
			}
		}
	};

	private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;

	private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener()
	{ // 重置支付密码
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.rltGo:
				startActivity(new Intent(getActivity(), MyPayPwdEnterCekNumActivity.class));
				menuWindowYuyue1.dismiss();
				break;
			}
		}
	};

	/** 卸载广播 */ 
	@Override 
	public void onDestroy()
	{
		super.onDestroy(); 
		// Pairs with the registerReceiver call in onCreate.
		getActivity().unregisterReceiver(contractStatusReceiver); 
	} 
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		}
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		mContext = activity;
	}

	/**
	 * This initializer runs during construction, before newInstance assigns the real code.
	 */
	private String baseCode = "";

	/**
	 * Builds the POST parameters code, currentPage and limit. currentPage and limit are added only
	 * when Utils.isNull reports them non-null.
	 */
	private void getBasePicAll(final String currentPage,final String limit)   
	{
		Map<String, String> objectMap = new HashMap<String, String>();
		objectMap.put("code", baseCode);
		if (!Utils.isNull(currentPage))
		{
			objectMap.put("currentPage", currentPage);
		}
		if (!Utils.isNull(limit))
		{
			objectMap.put("limit", "20");
		}
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.travel-app.example/product/baseImage.htm", Utils.generateRequestParams(objectMap), new RequestCallBack<String>()
		{
			@Override
			public void onFailure(HttpException arg0, String arg1)
			{
				if (HttpUtil.detect(getActivity()))
				{
					UIHelper.show(getActivity(), "连接中，请稍后！");
				}
				else
				{
					UIHelper.show(getActivity(), "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
				// currentPage is parsed as a number. Only a page above 1 rolls back the counter
				// and closes the load-more indicator.
				if (Double.parseDouble(currentPage) > 1)
				{
					nowCurrentageFix--;
					customListView.onLoadMoreComplete();
				}
			}

			@Override
			public void onStart()
			{
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0)
			{
				UIHelper.closeLoadingDialog();
				try
				{
					JSONObject datajsonObj = new JSONObject(arg0.result);
					System.out.println("图片了女表=" + arg0.result);
					String code = datajsonObj.getString("code");
					// Only a "200" response is parsed. Any other code has its "message" field
					// shown as a toast.
					if (code != null && code.equals("200"))
					{
						// getString throws JSONException when "data" is absent, and the catch
						// below then skips parsing and any list update.
						datajsonObj.getString("data");
						Gson gson = new Gson();
						resultBasePic = gson.fromJson(arg0.result, ResultBasePic.class);
						if (Utils.isNull(resultBasePic))return;
						if (Utils.isNull(resultBasePic.getData()))return;
						// Pages above 1 take the append branch, and page 1 takes the replace
						// branch in myHandler.
						if(Double.parseDouble(currentPage)>1)
						{
							Message msg = new Message();
							msg.what = MSG_GET_FIX_LIST_PAGE_MORE;
							myHandler.sendMessage(msg);
						}
						else
						{
							Message msg = new Message();
							msg.what = MSG_GET_FIX_LIST_PAGE_ONE;
							myHandler.sendMessage(msg);
						}
					}
					else
					{
						LogUtils.e("登陆失败" + code);
						String message = datajsonObj.getString("message");
						Toaster.showLong(getActivity(), message);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});

	}

	//接收广播
		class ContractStatusReceiver extends BroadcastReceiver
		{ 
			@Override 
			public void onReceive(Context context, Intent intent)
			{
				// Builds the viewer's image list from listPic in order, so each viewer index
				// matches a listPic index.
				if (intent.getAction().equals("basePicAllShowLister"))
				{
					String picUrl = intent.getStringExtra("picUrl");
					if (picUrl == null)
					{
						return;
					}
					List<String> myTravelLookImage = new ArrayList<String>();
					List<String> types = new ArrayList<String>();
					int currentPosition = 0;
					myTravelLookImage.clear();
					
					if (listPic.size() != 0)
					{
						for (int i = 0; i < listPic.size(); i++)
						{
							// An item with no picUrl gets a fixed placeholder string, which keeps
							// the indexes aligned. types gets no entry for such items, so types
							// can be shorter than images.
							if (!Utils.isNull(listPic.get(i).getPicUrl()))
							{
								myTravelLookImage.add(listPic.get(i).getPicUrl());
								types.add(listPic.get(i).getType());
								if (listPic.get(i).getPicUrl().equals(picUrl))
								{
									// If several items share the URL, the last match wins. If none
									// match, the viewer starts at 0. Example: a match at index 2
									// opens the viewer on the third image.
									currentPosition = i;
								}
							}
							else
							{
								myTravelLookImage.add("abdasdadj");
							}
						}
					}
					// Opens ImageEnlargeActivity without a transition animation, passing the
					// images list, the types list and the start index under the keys images, types
					// and current.
					Intent intent3 = new Intent(getActivity(), ImageEnlargeActivity.class);
					intent3.putStringArrayListExtra("images", (ArrayList<String>) myTravelLookImage);
					
					intent3.putStringArrayListExtra("types", (ArrayList<String>) types);
					intent3.putExtra("current", currentPosition);
					intent3.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					getActivity().startActivity(intent3);
				}
			}
		}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
	@Override
	public void onPause()
	{
		super.onPause();
	}
}
