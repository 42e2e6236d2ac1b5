/*
 * Shows how many days a holiday card can be used for a chosen house type and season. onCreate
 * reads the card value and rate from intent extras and a detail entity from a nested "bundle"
 * extra, then initView binds two grids to adapters over listHouseType and listSeasonType, and
 * initData selects the first house type and its first season price. Clicks on either grid change
 * the selection and call setDays, which turns the card value and the rate-adjusted price into a
 * day count in tvDays. resulthouseType holds the selected house type so that season clicks read
 * prices from it.
 */
package com.galdeto.ui.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.MyGridProBuyHouseTypeAdapter;
import com.galdeto.adapter.MyGridProBuySeasonTypeAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.my.ResultMyUserCardItemDetailEntity1;
import com.galdeto.entity.product.QuarterPrice;
import com.galdeto.entity.product.ResultHouseType;
import com.galdeto.entity.product.SaleCard;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.widget.GridViewForScrollView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class MyHoliDayPorjectEquityActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private ImageView ivBack;
	private GridViewForScrollView gViewHouseType;//户型列表
	private MyGridProBuyHouseTypeAdapter myGridHouseTypeAdapter;//户型列表适配器
	private MyGridProBuySeasonTypeAdapter myGridBusySeasonAdapter;//季节列表适配器
	private GridViewForScrollView gViewSeasonType;//季节列表
	private TextView tvTitle;//标题
	private TextView tvCardName;
	private TextView tvCardType;//大卡名称
	private TextView tvCardYear;//大卡年限
	private TextView tvDays;//可入住天数
	private List<ResultHouseType> listHouseType = new ArrayList<ResultHouseType>();//户型信息
	private List<QuarterPrice> listSeasonType = new ArrayList<QuarterPrice>();//季节信息
	//页面之间传递的参数
	private String baseId;
	private String cardId;
	private String cardType;
	private String cardYear;
	private String proName;
	private ResultHouseType resulthouseType;
	private List<SaleCard> listCard = new ArrayList<SaleCard>();
	private ResultMyUserCardItemDetailEntity1 data;
	private String productProjectId;
	/**
	 * Card value in points, divided by the adjusted daily price in setDays.
	 */
	private int cardpointBenefit = 0;//卡面使用价值
	/**
	 * Rate as a percentage, so the default 100 leaves the price unchanged.
	 */
	private double cardRate=100.00f;//发售费率
	/**
	 * Last price passed to setDays, or 0 when the selected house type has no season prices.
	 */
	private int HoustTypeyprice = 0;;//当前时间单价currentprice

	/**
	 * Image options that show the default picture while loading and for empty URIs, caching in
	 * memory and on disk.
	 */
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
			.showStubImage(R.drawable.home_base_default).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();
	
	@Override
	public String getPageName() {
		return "djbEquityPage";
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_holiday_project_home_equity);
		Intent intent = getIntent();
		cardId = intent.getStringExtra("cardId");
		cardType = intent.getStringExtra("cardType");
		cardYear = intent.getStringExtra("cardYear");
		// Both values arrive as strings, so an extra that is missing or not a number throws here
		// before any view is set up.
		cardpointBenefit = Integer.parseInt(intent.getStringExtra("cardpointBenefit"));
		cardRate = Double.parseDouble(intent.getStringExtra("cardRate"));
		// The detail entity travels inside a Bundle stored under the "bundle" extra, not directly
		// in the intent extras.
		Bundle bundle = (Bundle) getIntent().getExtras().get("bundle");
		data = (ResultMyUserCardItemDetailEntity1) bundle.getSerializable("data");
		initView();
		initData();
	}
	
	/**
	 * 初始化组件
	 */
	private void initView(){
		ivBack = (ImageView)findViewById(R.id.ivBack);
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvDays = (TextView)findViewById(R.id.tvDays);
		tvTitle.setText("可入住天数计算");
		gViewHouseType = (GridViewForScrollView)findViewById(R.id.gViewHouseType);
		gViewSeasonType = (GridViewForScrollView)findViewById(R.id.gViewSeasonType);
		// tvCardType is bound to the tvCardName view, so the card type text appears there.
		tvCardType = (TextView)findViewById(R.id.tvCardName);
		tvCardYear = (TextView)findViewById(R.id.tvCardYear);
		ivBack.setOnClickListener(this);
		//GridView各组件设置监听
		gViewHouseType.setOnItemClickListener(this);
		gViewSeasonType.setOnItemClickListener(this);
		//适配gridview宽度
		gViewHouseType.setColumnWidth((int) DisplayUtil.getPxByDp(this,137));
		myGridHouseTypeAdapter = new MyGridProBuyHouseTypeAdapter(this,
				(ArrayList<ResultHouseType>) listHouseType);
		gViewHouseType.setAdapter(myGridHouseTypeAdapter);
		gViewSeasonType.setColumnWidth((int) DisplayUtil.getPxByDp(this,137));
		myGridBusySeasonAdapter = new MyGridProBuySeasonTypeAdapter(this,
				(ArrayList<QuarterPrice>) listSeasonType);
		gViewSeasonType.setAdapter(myGridBusySeasonAdapter);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		setTextView(tvCardType, cardType,null,"用户"); 
		setTextView(tvCardYear, cardYear,null,null); 
		listHouseType.clear();
		// Returns early with no day count when there are no house types; the season list is only
		// replaced when the first house type has a price list.
		if(!Utils.isNull(data)){
			if(Utils.isNull(data.getHouseTypeList())){
				return;
			}
			if(Utils.isEqualsZero(data.getHouseTypeList().size())){
				return;
			}
			listHouseType = (ArrayList<ResultHouseType>) (data.getHouseTypeList());
			myGridHouseTypeAdapter.change((ArrayList<ResultHouseType>) listHouseType);
			// Highlights the first house type to match resulthouseType below.
			myGridHouseTypeAdapter.setSeclection(0);

			resulthouseType = data.getHouseTypeList().get(0);
			
			if( Utils.isNull(data.getHouseTypeList().get(0))){
				return;
			}
			if(!Utils.isNull(data.getHouseTypeList().get(0).getQuarterPriceList())){
				if(Utils.isEqualsZero(data.getHouseTypeList().size())){
					return;
				}
				
				listSeasonType.clear();
				if(Utils.isNull(data.getHouseTypeList().get(0).getQuarterPriceList())){
					return;
				}
				listSeasonType = (ArrayList<QuarterPrice>) (data
						.getHouseTypeList().get(0).getQuarterPriceList());
				myGridBusySeasonAdapter.setSeclection(0);
				myGridBusySeasonAdapter.change((ArrayList<QuarterPrice>) listSeasonType);
			}
		}
		// These guards make sure a first season price exists before it is parsed, leaving tvDays
		// untouched otherwise.
		if(Utils.isNull(listSeasonType)){
			return;
		}
		if(Utils.isEqualsZero(listSeasonType.size())){
			return;
		}
		if(Utils.isNull(listSeasonType.get(0))){
			return;
		}
		if(Utils.isNull(listSeasonType.get(0).getPrice())){
			return;
		}
		if(Utils.isNull(cardpointBenefit)){
			return;
		}
		if(Utils.isNull(cardRate)){
			return;
		}
		// The price is a string parsed as an integer, so a decimal value such as "300.5" throws.
		setDays( cardpointBenefit, Integer.parseInt(listSeasonType.get(0).getPrice()), cardRate);
	}
	/**
	 * On message 1, reloads project id, name and both grids from data, the same way initData does,
	 * then recomputes days; this needs listSeasonType to hold at least one price.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				productProjectId = data.getUserCard().getId();
				proName = data.getUserCard().getCardName();
				listHouseType.clear();
				if (data.getHouseTypeList() != null
						&& data.getHouseTypeList().size() > 0) {
					listHouseType = (ArrayList<ResultHouseType>) data
							.getHouseTypeList();
					myGridHouseTypeAdapter.change((ArrayList<ResultHouseType>) listHouseType);	
					myGridHouseTypeAdapter.setSeclection(0);
					resulthouseType = data.getHouseTypeList().get(0);
					if (data.getHouseTypeList().get(0).getQuarterPriceList() != null) {
						listSeasonType.clear();
						listSeasonType = (ArrayList<QuarterPrice>) (data.getHouseTypeList().get(0).getQuarterPriceList());
						myGridBusySeasonAdapter.change((ArrayList<QuarterPrice>) listSeasonType);
					}
				}
				setDays( cardpointBenefit, Integer.parseInt(listSeasonType.get(0).getPrice()), cardRate);
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// parent tells the two grids apart, since both share this listener.
		if (parent == gViewHouseType){
			myGridHouseTypeAdapter.setSeclection(position);
			myGridHouseTypeAdapter.notifyDataSetChanged();
			// A house type with prices shows the season grid, resets it to the first season and
			// recomputes; one without prices hides the grid and shows 0 days.
			if (listHouseType.get(position).getQuarterPriceList() != null
					&& !listHouseType.get(position).getQuarterPriceList().isEmpty()){
				gViewSeasonType.setVisibility(View.VISIBLE);
				myGridBusySeasonAdapter
						.change((ArrayList<QuarterPrice>) (data
								.getHouseTypeList().get(position)
								.getQuarterPriceList()));
				// Stored so that later season clicks index into this house type's price list
				// rather than the first one's.
				resulthouseType = data.getHouseTypeList().get(position);
				myGridBusySeasonAdapter.setSeclection(0);
				myGridBusySeasonAdapter.notifyDataSetChanged();
				HoustTypeyprice = Integer.parseInt(data
						.getHouseTypeList().get(position)
						.getQuarterPriceList().get(0).getPrice());
				setDays( cardpointBenefit, HoustTypeyprice, cardRate);
			} else{
				gViewSeasonType.setVisibility(View.GONE);
				HoustTypeyprice = 0;
				// While the grid is hidden, the adapter goes back to listSeasonType, the list
				// loaded at startup.
				myGridBusySeasonAdapter
						.change((ArrayList<QuarterPrice>) listSeasonType);
				myGridBusySeasonAdapter.notifyDataSetChanged();
				tvDays.setText("0");
			}	
		}
		if (parent == gViewSeasonType){
			myGridBusySeasonAdapter.setSeclection(position);
			myGridBusySeasonAdapter.notifyDataSetChanged();
			// position indexes the price list of the selected house type, which matches the rows
			// the season adapter shows.
			HoustTypeyprice = Integer.parseInt(resulthouseType
				.getQuarterPriceList().get(position).getPrice());
			setDays( cardpointBenefit, HoustTypeyprice, cardRate);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:// 返回按钮
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 可用天数
	 * @param cardpointBenefit 卡面使用价值
	 * @param HoustTypeyprice 单价
	 * @param cardRate 发售费率（百分比）
	 */
	public void setDays(int cardpointBenefit,int HoustTypeyprice,double cardRate){
		// Keeps the field in step with the price behind the day count shown.
		this.HoustTypeyprice = HoustTypeyprice;
		if (HoustTypeyprice== 0)
			tvDays.setText("0");
		else {
			// The price is scaled by the rate and truncated; for example, price 300 at rate 80
			// gives 240, and a card value of 10000 then gives 10000 / 240 = 41 days by integer
			// division, while price 1 at rate 50 truncates to 0 and shows 0 days.
			int dayPrice = (int)(this.HoustTypeyprice*(cardRate/100.0));
			// 折算后单价不足1时无法计算天数
			if (dayPrice == 0)
				tvDays.setText("0");
			else
				tvDays.setText(((cardpointBenefit)/dayPrice) + "");
		}
	}
	
	/**
	 * These lifecycle overrides only delegate to BaseActivity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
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
