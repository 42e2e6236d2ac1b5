/*
 * Shows a purchase screen for one product group: it posts the id received in the launching intent
 * to the server, parses the reply with Gson and fills three selection grids for sale cards, house
 * types and the seasonal prices of the chosen house type. The parsed reply is kept in
 * resultProductBuyEntity and handed to myHandler, which loads the first card, the first house type
 * and that house type's seasons into the views and fields. Item clicks then change the current
 * card, its point benefit and the current price, and each change recomputes the activation days as
 * point benefit divided by price. The confirm button sends the chosen product group id and card
 * code, with the stored user's token and id, to the order confirmation screen, or opens the login
 * screen when no phone number is stored.
 */
package com.galdeto.ui.Product;

import android.content.Intent;
import android.net.Uri;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.adapter.MyGridProBuyCardAdapter;
import com.galdeto.adapter.MyGridProBuyHouseTypeAdapter;
import com.galdeto.adapter.MyGridProBuySeasonTypeAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.product.QuarterPrice;
import com.galdeto.entity.product.ResultHouseType;
import com.galdeto.entity.product.ResultProductBuyEntity;
import com.galdeto.entity.product.SaleCard;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.widget.GridViewForScrollView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductBuyActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ImageView ivBack,ivLogo,ivCardImg;
	private TextView tvTitle, tvCardName, tvProductName,tvDays,tvCardPrice,tvCardName1,tvTishi;// 卡名
	private RelativeLayout rltCallService,rltCkPact,rltCkPriceForm,rltConfirmOrder;
	private GridViewForScrollView gViewCard, gViewHouseType, gViewSeasonType;// 网格
	private MyGridProBuyCardAdapter myGridCardAapter;// 网格适配器
	private MyGridProBuyHouseTypeAdapter myGridHouseTypeAdapter;
	private MyGridProBuySeasonTypeAdapter myGridBusySeasonAdapter;
	/**
	 * The three backing lists start empty so the adapters can be built before any data arrives;
	 * the handler and the click handler later replace them with the lists from the server reply.
	 */
	private List<SaleCard> listCard = new ArrayList<SaleCard>();
	private List<ResultHouseType> listHouseType = new ArrayList<ResultHouseType>();
	private List<QuarterPrice> listSeasonType = new ArrayList<QuarterPrice>();
	/**
	 * Last parsed server reply; it is null until the first successful request, and the house type
	 * click handler reads seasonal prices straight from it.
	 */
	private ResultProductBuyEntity resultProductBuyEntity;
	/**
	 * Point benefit of the selected card, parsed from text; it is the dividend in setDays.
	 */
	private int cardpointBenefit = 0;
	private ResultHouseType resultHOuseType = new ResultHouseType();
	/**
	 * Price of the selected season, or 0 when the house type has no seasons; setDays also writes
	 * it, so a later card click reuses the last price.
	 */
	private int HoustTypeyprice = 0;
	/**
	 * Group id and card code taken from the reply and passed on to ConfirmOrderActivity.
	 */
	private String productProjectId,cardId;
	private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.home_base_default).build();
	private String proName,baseId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pro_buy);
		Intent intent = getIntent();
		this.baseId = intent.getStringExtra("baseId");
		this.proName = intent.getStringExtra("proName");
		// initView must run first because the handler writes into the views and adapters that it
		// creates.
		initView();
		initData();
	}

	private void initView(){
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvDays = (TextView)findViewById(R.id.tvDays);
		tvTitle.setText(proName);
		tvCardName = (TextView) findViewById(R.id.tvCardName);
		ivCardImg =(ImageView)findViewById(R.id.ivCardImg);
		// gridView卡选择
		gViewCard = (GridViewForScrollView) findViewById(R.id.gViewCard);
		// gridView 房型选择
		gViewHouseType = (GridViewForScrollView) findViewById(R.id.gViewHouseType);
		// gridView 淡旺季房型选择
		gViewSeasonType = (GridViewForScrollView) findViewById(R.id.gViewSeasonType);
		// 图片
		ivLogo = (ImageView) findViewById(R.id.ivLogo);
		// 产品名称
		tvProductName = (TextView) findViewById(R.id.tvProductName);
		tvProductName.setText(proName);
		
		tvCardName1 = (TextView) findViewById(R.id.tvCardName1);
		// 会员卡信息
		tvCardName1 = (TextView) findViewById(R.id.tvCardName1);
		// 会员卡价格
		tvCardPrice = (TextView) findViewById(R.id.tvCardPrice);
		rltCallService = (RelativeLayout)findViewById(R.id.rltCallService);
		rltCkPact =(RelativeLayout)findViewById(R.id.rltCkPact);
		rltCkPriceForm =(RelativeLayout)findViewById(R.id.rltCkPriceForm);
		rltConfirmOrder = (RelativeLayout)findViewById(R.id.rltConfirmOrder);
		tvTishi = (TextView)findViewById(R.id.tvTishi);
		
		ivBack.setOnClickListener(this);
		gViewCard.setOnItemClickListener(this);
		gViewHouseType.setOnItemClickListener(this);
		gViewSeasonType.setOnItemClickListener(this);
		rltCallService.setOnClickListener(this);
		rltCkPact.setOnClickListener(this);
		rltCkPriceForm.setOnClickListener(this);
		rltConfirmOrder.setOnClickListener(this);
		
		//初始化卡gridview
		
		gViewCard.setColumnWidth((int) DisplayUtil.getPxByDp(this, 90));
		// The grid is bound to the empty list now; change() later swaps in the real list and
		// setSeclection(0) marks the first item.
		myGridCardAapter = new MyGridProBuyCardAdapter(this, (ArrayList<SaleCard>) listCard);
		gViewCard.setAdapter(myGridCardAapter);
		myGridCardAapter.setSeclection(0);
		// 初始化房型 gridview
		gViewHouseType.setColumnWidth((int) DisplayUtil.getPxByDp(this, 65));
		myGridHouseTypeAdapter = new MyGridProBuyHouseTypeAdapter(this,(ArrayList<ResultHouseType>) listHouseType);
		gViewHouseType.setAdapter(myGridHouseTypeAdapter);
		myGridHouseTypeAdapter.setSeclection(0);
		// 初始淡旺季
		gViewSeasonType.setColumnWidth((int) DisplayUtil.getPxByDp(this, 137));// 设置列宽
		myGridBusySeasonAdapter = new MyGridProBuySeasonTypeAdapter(this, (ArrayList<QuarterPrice>) listSeasonType);
		gViewSeasonType.setAdapter(myGridBusySeasonAdapter);
		myGridBusySeasonAdapter.setSeclection(0);
	}
	
	private void initData(){
		getroductGroupToBuy(baseId);
	}
	/**
	 * Handles message 1, posted after a successful parse, and copies the parsed reply into the
	 * screen.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The product group id is read before the null checks below, so the reply must
				// contain a product group.
				productProjectId = resultProductBuyEntity.getData().getProductGroup().getId();
				listCard.clear();
				if (resultProductBuyEntity.getData().getSaleCardList() != null && resultProductBuyEntity.getData().getSaleCardList().size() > 0) {
					// The first card becomes the default choice: its code, name, price, image and
					// point benefit are shown or stored.
					cardId = resultProductBuyEntity.getData().getSaleCardList().get(0).getPrdCode();
					tvCardName1.setText(resultProductBuyEntity.getData().getSaleCardList().get(0).getPrdName());
					tvCardPrice.setText(resultProductBuyEntity.getData().getSaleCardList().get(0).getPrice());
					tvCardName.setText(resultProductBuyEntity.getData().getSaleCardList().get(0).getPrdName());
					listCard = resultProductBuyEntity.getData().getSaleCardList();
					myGridCardAapter.change((ArrayList<SaleCard>) listCard);
					myGridCardAapter.setSeclection(0);
					if(resultProductBuyEntity.getData().getSaleCardList().get(0).getCardPicUrl()!=null){
						ImageLoader.getInstance().displayImage(resultProductBuyEntity.getData().getSaleCardList().get(0).getCardPicUrl(),ivCardImg,mOptions);
					}
					cardpointBenefit =Integer.parseInt(listCard.get(0).getPointBenefit());
				}
				// House types and their first house type's seasons are loaded only when the list
				// is non-empty; otherwise the previous lists stay in place.
				listHouseType.clear();
				if(resultProductBuyEntity.getData().getHouseTypeList()!=null && resultProductBuyEntity.getData().getHouseTypeList().size()>0){
					listHouseType =resultProductBuyEntity.getData().getHouseTypeList();
					myGridHouseTypeAdapter.change((ArrayList<ResultHouseType>) listHouseType);
					myGridHouseTypeAdapter.setSeclection(0);
					if(resultProductBuyEntity.getData().getHouseTypeList().get(0).getQuarterPriceList()!=null){
						listSeasonType.clear();
						listSeasonType = resultProductBuyEntity.getData().getHouseTypeList().get(0).getQuarterPriceList();
						myGridBusySeasonAdapter.change((ArrayList<QuarterPrice>) listSeasonType);
					}
				}
				if(resultProductBuyEntity.getData().getProductGroup().getBuyTips()!=null){
					tvTishi.setText(resultProductBuyEntity.getData().getProductGroup().getBuyTips());
				}
				//默认激活时长因该按pos=0算
				if (listSeasonType != null && listSeasonType.size() > 0) {
					// Days for the default choice use the first season's price, or 0 when there
					// are no seasons, which setDays shows as "0".
					setDays(cardpointBenefit,Integer.parseInt(listSeasonType.get(0).getPrice()));
				} else {
					setDays(cardpointBenefit,0);
				}
				break;
			}
		}

	};
		
	/**
	 * 网络获取数据
	 */
	private void getroductGroupToBuy(String id) {
		// The only request parameter is the group id from the intent; Utils.generateRequestParams
		// builds the body from this map.
		Map<String,String> params = new HashMap<String, String>();
		params.put("id", id);
		HttpUtils http =new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,"https://app.holiday-shop.example/product/productProjectToBuy.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {
					
					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// When HttpUtil.detect reports true a wait message is shown, otherwise the
						// user is asked to check the network; the loading dialog is closed in both
						// cases.
						if (HttpUtil.detect(ProductBuyActivity.this)) {
							UIHelper.show(ProductBuyActivity.this, "连接中，请稍后！");
						} else {
							UIHelper.show(ProductBuyActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							String msgCode = jsonObject.getString("code");
							System.out.println("基地购买界面返回："+responseInfo.result);
							// The reply is handled only when its "code" field is the text "200";
							// any other code shows the reply's "message" field as a long toast.
							if (msgCode != null && msgCode.equals("200")) {// 获取数据成功
								Gson gson = new Gson();
								// The whole reply is mapped onto ResultProductBuyEntity and the
								// screen is filled through myHandler rather than inside this
								// callback.
								resultProductBuyEntity = gson.fromJson(responseInfo.result,
										ResultProductBuyEntity.class);
								Message msg = new Message();
								msg.what = 1;
								myHandler.sendMessage(msg);
							}else{//返回异常
								// A reply without a "message" field throws JSONException, which is
								// caught below and only printed.
								String message = jsonObject.getString("message");
								Toaster.showLong(ProductBuyActivity.this, message);
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public String getPageName() {
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The three grids share this listener, so the parent decides which selection changed.
		if (parent == gViewCard) {
			tvCardName.setText(listCard.get(position).getPrdName());
			cardId = listCard.get(position).getPrdCode();
			tvCardName1.setText(listCard.get(position).getPrdName());
			tvCardPrice.setText(listCard.get(position).getPrice());
			// A card change keeps the current price, so the days are recomputed with the new
			// benefit and the price already chosen.
			cardpointBenefit = Integer.parseInt(listCard.get(position).getPointBenefit());
			myGridCardAapter.setSeclection(position);
			myGridCardAapter.notifyDataSetChanged();
			if(listCard.get(position).getCardPicUrl()!=null){
				ImageLoader.getInstance().displayImage(listCard.get(position).getCardPicUrl(),ivCardImg,mOptions);
			}
			// 设置激活天数
			setDays(cardpointBenefit,HoustTypeyprice);
		}
		if (parent == gViewHouseType) {
			myGridHouseTypeAdapter.setSeclection(position);
			myGridHouseTypeAdapter.notifyDataSetChanged();
			// Seasonal prices are read from the stored reply by position, the same position as in
			// listHouseType.
			if (listHouseType.get(position).getQuarterPriceList() != null) {// 有淡旺季
				gViewSeasonType.setVisibility(View.VISIBLE);
				// The season grid is shown again, its list replaced, and its first entry selected,
				// whose price becomes the current price.
				listSeasonType = resultProductBuyEntity.getData().getHouseTypeList().get(position).getQuarterPriceList();
				myGridBusySeasonAdapter.change((ArrayList<QuarterPrice>)listSeasonType);
				myGridBusySeasonAdapter.setSeclection(0);
				myGridBusySeasonAdapter.notifyDataSetChanged();
				//取话淡季时的房型价格
				HoustTypeyprice =Integer.parseInt(resultProductBuyEntity.getData().getHouseTypeList().get(position).getQuarterPriceList().get(0).getPrice());
				setDays(cardpointBenefit,HoustTypeyprice);
			} else {// 当前房型无设定淡旺季 所以请求返回品为空
				// Without seasons the grid is hidden, the price is reset to 0 and the days show
				// "0" without calling setDays.
				gViewSeasonType.setVisibility(View.GONE);
				HoustTypeyprice =0;
				myGridBusySeasonAdapter.change((ArrayList<QuarterPrice>) listSeasonType);
				myGridBusySeasonAdapter.notifyDataSetChanged();
				//激活时长
				tvDays.setText("0");
			}
		}
		if (parent == gViewSeasonType) {
			myGridBusySeasonAdapter.setSeclection(position);
			myGridBusySeasonAdapter.notifyDataSetChanged();
			// The price of the tapped season replaces the current price and the days are
			// recomputed with the current card benefit.
			HoustTypeyprice = Integer.parseInt(listSeasonType.get(position).getPrice());
			setDays(cardpointBenefit,HoustTypeyprice);
		}

	}

	@Override
	public void onClick(View v) {
		// Only the back, service and confirm buttons have cases; the agreement and price form rows
		// have listeners but fall to default.
		switch(v.getId()){
		case R.id.ivBack://返回
			finish();
			break;
		case R.id.rltCallService://客服
			String phone_number ="4001234567";
			phone_number = phone_number.trim();
			if (phone_number != null && !phone_number.equals("")) {
				// Opens the dialer with the number filled in instead of calling directly.
				Intent intent = new Intent("android.intent.action.DIAL",Uri.parse("tel:" + phone_number));
				startActivity(intent);
			}
			break;
		case R.id.rltConfirmOrder://确认订单
			User user =UserService.get(this);
			// A user with no stored phone number is treated as logged out and sent to
			// LoginActivity.
			if (user.getTelNum() == null) {// 未登陆软件
				Intent mIntent = new Intent(this, LoginActivity.class);
				startActivity(mIntent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}else{//已登陆软件
				Intent mIntent = new Intent(this, ConfirmOrderActivity.class);
				mIntent.putExtra("userToken", "" + user.getToken());
				mIntent.putExtra("userId", "" + user.getUserId());
				// The extras are built by concatenating with an empty string, so a null id or card
				// code arrives as the text "null".
				mIntent.putExtra("productProjectId", ""+productProjectId);
				mIntent.putExtra("prdCode", ""+cardId);
				startActivity(mIntent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 计算激活天数
	 * @pointBenefit 集点数
	 * 
	 * */
	public void setDays(int pointBenefit,int price){
		// The price is stored before dividing so later card changes use it.
		HoustTypeyprice = price;
		if(price==0){
			tvDays.setText("0");
		}else{
			// Integer division drops the remainder: a benefit of 1000 and a price of 300 give 3
			// days; a price of 0 is caught above and shows "0".
			int days = pointBenefit/HoustTypeyprice;
			tvDays.setText(""+days);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
