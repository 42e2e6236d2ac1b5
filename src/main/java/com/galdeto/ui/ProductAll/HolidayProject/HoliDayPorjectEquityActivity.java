/*
 * Calculates how many days a card's point benefit covers for a chosen house type and season, and
 * shows the result in tvDays. The intent carries the card fields as strings and a serialized
 * ResultProductBuyEntity1. onCreate reads these before initView and initData run. initView wires
 * two grids to their adapters, and initData fills them from the first house type and prices the
 * first season. Clicks on the house grid swap in that house type's season list, clicks on the
 * season grid reprice, and every path ends in setDays.
 */
package com.galdeto.ui.ProductAll.HolidayProject;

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
import com.galdeto.entity.product.QuarterPrice;
import com.galdeto.entity.product.ResultHouseType;
import com.galdeto.entity.product.ResultProductBuyEntity1;
import com.galdeto.entity.product.SaleCard;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.widget.GridViewForScrollView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class HoliDayPorjectEquityActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Replaced in onCreate by the entity deserialized from the intent, so this default instance
	 * only exists until then.
	 */
	private ResultProductBuyEntity1 data = new ResultProductBuyEntity1();
	private String cardId;
	private String cardType;
	private String cardYear;
	private String baseId;
	private String productProjectId;
	private String proName;
	/**
	 * Points the card offers, divided by the effective nightly price in setDays.
	 */
	private int cardpointBenefit = 0;
	/**
	 * Percentage applied to each season price; 100 means full price, 80 means 80% of it.
	 */
	private double cardRate = 100;
	private GridViewForScrollView gViewHouseType;
	private GridViewForScrollView gViewSeasonType;
	private MyGridProBuyHouseTypeAdapter myGridHouseTypeAdapter;
	private MyGridProBuySeasonTypeAdapter myGridBusySeasonAdapter;
	private DisplayImageOptions mOptions;
	private List<ResultHouseType> listHouseType = new ArrayList<ResultHouseType>();
	private List<QuarterPrice> listSeasonType = new ArrayList<QuarterPrice>();
	/**
	 * House type whose quarter price list season-grid clicks index into, so it must match what the
	 * season grid is showing.
	 */
	private ResultHouseType resulthouseType;
	private List<SaleCard> listCard = new ArrayList<SaleCard>();
	private TextView tvCardType;
	private TextView tvCardYear;

	private ImageView ivBack;
	private TextView tvTitle;
	private TextView tvDays;
	/**
	 * Last price handed to setDays, which overwrites it on every call.
	 */
	private int HoustTypeyprice = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_holiday_project_home_equity);
		Intent intent = getIntent();
		cardId = intent.getStringExtra("cardId");
		cardType = intent.getStringExtra("cardType");
		cardYear = intent.getStringExtra("cardYear");
		// Integer.parseInt and Double.parseDouble throw on a missing or non-numeric extra, so both
		// extras must hold numeric strings.
		cardpointBenefit = Integer.parseInt(intent
				.getStringExtra("cardpointBenefit"));
		cardRate = Double.parseDouble(intent.getStringExtra("cardRate"));
		mOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.home_base_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.showImageForEmptyUri(R.drawable.home_base_default).build();
		// The entity is nested one level down, inside a Bundle stored under the key "bundle", with
		// the entity itself under "data".
		data = (ResultProductBuyEntity1) ((Bundle) getIntent().getExtras().get("bundle")).getSerializable("data");
		initView();
		initData();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvDays = (TextView) findViewById(R.id.tvDays);
		tvTitle.setText("可入住天数计算");
		gViewHouseType = (GridViewForScrollView) findViewById(R.id.gViewHouseType);
		gViewSeasonType = (GridViewForScrollView) findViewById(R.id.gViewSeasonType);
		tvCardType = (TextView) findViewById(R.id.tvCardName);
		tvCardYear = (TextView) findViewById(R.id.tvCardYear);

		ivBack.setOnClickListener(this);
		gViewHouseType.setOnItemClickListener(this);
		gViewSeasonType.setOnItemClickListener(this);

		// 137dp is converted to pixels once and used as the column width of both grids.
		int size = (int) DisplayUtil.getPxByDp(HoliDayPorjectEquityActivity.this, 137);
		gViewHouseType.setColumnWidth(size);
		// The adapters start with the empty lists and are refilled later through change, so
		// initData must run after initView.
		myGridHouseTypeAdapter = new MyGridProBuyHouseTypeAdapter(
				HoliDayPorjectEquityActivity.this, (ArrayList<ResultHouseType>) listHouseType);
		gViewHouseType.setAdapter(myGridHouseTypeAdapter);

		gViewSeasonType.setColumnWidth(size);
		myGridBusySeasonAdapter = new MyGridProBuySeasonTypeAdapter(
				HoliDayPorjectEquityActivity.this, (ArrayList<QuarterPrice>) listSeasonType);
		gViewSeasonType.setAdapter(myGridBusySeasonAdapter);



	}

	private void initData() {

		setTextView(tvCardType, cardType, null, "用户");
		setTextView(tvCardYear, cardYear, null, null);

		listHouseType.clear();
			/** 对数据判断 start */
			if (Utils.isNull(data)) {
				return;
			}
			/** 对数据判断 end */
			if (Utils.isNull(data.getHouseTypeList())) {
				return;
			} else {
				/** 对数据判断 start */
				if (Utils.isEqualsZero(data.getHouseTypeList().size())) {
					return;
				}
				/** 对数据判断 end */
				listHouseType = data.getHouseTypeList();
				myGridHouseTypeAdapter.change((ArrayList<ResultHouseType>) listHouseType);
				myGridHouseTypeAdapter.setSeclection(0);
				resulthouseType = data.getHouseTypeList().get(0);
				/** 对数据判断 start */
				if (Utils.isNull(data.getHouseTypeList().get(0))) {
					return;
				}
				/** 对数据判断 end */
				if (!Utils.isNull(data.getHouseTypeList().get(0)
						.getQuarterPriceList())) {
						/** 对数据判断 start */
						if (Utils.isEqualsZero(data.getHouseTypeList().size())) {
							return;
						}
						else {
							listSeasonType.clear();
						}

						/** 对数据判断 end */
						if (Utils.isNull(data.getHouseTypeList().get(0)
								.getQuarterPriceList())) {
							return;
						} else {
							listSeasonType = data.getHouseTypeList().get(0)
									.getQuarterPriceList();
							myGridBusySeasonAdapter.setSeclection(0);
							myGridBusySeasonAdapter.change((ArrayList<QuarterPrice>) listSeasonType);
						}
				}
			}
		/** 对数据判断 start */
		if (Utils.isNull(listSeasonType)) {
			return;
		}
		/** 对数据判断 end */
		/** 对数据判断 start */
		if (Utils.isEqualsZero(listSeasonType.size())) {
			return;
		}
		/** 对数据判断 end */

		/** 对数据判断 start */
		if (Utils.isNull(listSeasonType.get(0))) {
			return;
		}
		/** 对数据判断 end */

		/** 对数据判断 start */
		if (Utils.isNull(listSeasonType.get(0).getPrice())) {
			return;
		}
		/** 对数据判断 end */
		if (Utils.isNull(cardpointBenefit)) {
			return;
		}
		if (Utils.isNull(cardRate)) {
			return;
		}
		// The price string is parsed as an int, so a decimal or non-numeric price throws
		// NumberFormatException.
		setDays(cardpointBenefit, Integer.parseInt(listSeasonType.get(0).getPrice()), cardRate);


	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		if (parent == gViewHouseType) {


			myGridHouseTypeAdapter.setSeclection(position);
			myGridHouseTypeAdapter.notifyDataSetChanged();
			/** 对数据判断 start */
			if (listHouseType.get(position).getQuarterPriceList() != null
					&& !listHouseType.get(position).getQuarterPriceList().isEmpty()) {
				gViewSeasonType.setVisibility(View.VISIBLE);
				/** 对数据判断 end */
					myGridBusySeasonAdapter.change((ArrayList<QuarterPrice>) data
							.getHouseTypeList().get(position).getQuarterPriceList());
					// Updated here so that later season clicks read prices from this house type's
					// list.
					resulthouseType = data.getHouseTypeList().get(position);
					myGridBusySeasonAdapter.setSeclection(0);
					myGridBusySeasonAdapter.notifyDataSetChanged();
					HoustTypeyprice = Integer.parseInt(data.getHouseTypeList().get(position).getQuarterPriceList().get(0).getPrice());
					setDays(cardpointBenefit, HoustTypeyprice, cardRate);
			} else {
				gViewSeasonType.setVisibility(View.GONE);
				HoustTypeyprice = 0;
				myGridBusySeasonAdapter
						.change((ArrayList<QuarterPrice>) listSeasonType);
				myGridBusySeasonAdapter.notifyDataSetChanged();
				tvDays.setText("0");
			}

		}
		if (parent == gViewSeasonType) {
			myGridBusySeasonAdapter.setSeclection(position);
			myGridBusySeasonAdapter.notifyDataSetChanged();
			// The position indexes resulthouseType's quarter list, the same list given to the
			// season adapter when that house type was chosen.
			HoustTypeyprice = Integer.parseInt(resulthouseType.getQuarterPriceList().get(position).getPrice());
			setDays(cardpointBenefit, HoustTypeyprice, cardRate);



		}



	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBack:
				finish();
				break;
		}
	}

	/**
	 * Divides the points by the price scaled by cardRate, using integer arithmetic. For example,
	 * 1000 points, price 150 and rate 80 give an effective price of 120, and 1000 / 120 shows 8
	 * days.
	 */
	public void setDays(int cardpointBenefit,int price ,double cardRate) {
		int days = 0;
		this.HoustTypeyprice = price;
		// The scaled price is truncated to int before the zero check, so price 1 at rate 50
		// becomes 0 and shows 0 instead of dividing by zero.
		if (price == 0 || (int) (price * (cardRate / 100)) == 0) {
			tvDays.setText("0");
		} else {
			// Reads the field, which was set to price on the line above, so it is the same value
			// as the argument.
			days = cardpointBenefit / (int) (HoustTypeyprice *
					(cardRate / 100));
			tvDays.setText("" + days);
		}


	}

		/**
		 * A handler created without a Looper binds to the thread building the activity, so its
		 * messages run on that thread and can update the views.
		 */
		private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message 1 repeats initData's loading from data, and also records the product group's
			// id and project name.
			if (msg.what == 1) {
				/** 对数据判断 start */
				if (Utils.isNull(data)) {
					return;
				}
				/** 对数据判断 end */
				if (Utils.isNull(data.getProductGroup())) {

				} else {
					productProjectId = data.getProductGroup().getId();
					proName = data.getProductGroup().getPrdProjectName();
				}

				listHouseType.clear();
				if (!Utils.isNull(data.getHouseTypeList())) {
					if (data.getHouseTypeList().size() <= 0) {

					} else {
						listHouseType = data.getHouseTypeList();
						myGridHouseTypeAdapter.change((ArrayList<ResultHouseType>) listHouseType);
						myGridHouseTypeAdapter.setSeclection(0);
						resulthouseType = data.getHouseTypeList().get(0);
						if (data.getHouseTypeList().get(0).getQuarterPriceList() != null) {
								listSeasonType.clear();
								listSeasonType = data.getHouseTypeList().get(0).getQuarterPriceList();
								myGridBusySeasonAdapter.change((ArrayList<QuarterPrice>) listSeasonType);
						}
					}

				}

				// listSeasonType.get(0) here requires the season list to hold at least one entry.
				setDays(cardpointBenefit, Integer.parseInt(listSeasonType.get(0).getPrice()), cardRate);

			}
		}
	};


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

	@Override
	public String getPageName() {
		return "HolidayPorjectEquityPage";
	}
}
