/*
 * Shows one product of a timed sale: its details, a countdown, sold-out state, a spec picker and a
 * share sheet, and lets a logged-in user buy it or add it to the cart. onCreate binds the views,
 * then initData starts the detail request and the sale-time request side by side. Each network
 * callback stores its parsed result in a field and posts a numbered message to myHandler, which
 * updates the views on the main thread. The spec popup loads its SKU list by a separate request,
 * and its dismiss handler leaves skuCode, models, goodsNum and goodsPrice for the buy button to
 * read.
 */
package com.galdeto.ui.ProductAll.Campaign;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.galdeto.adapter.HorizontalListViewTuijianAdapter;
import com.galdeto.adapter.HorizontalScrollViewAdapter5;
import com.galdeto.adapter.LocalImageHolderView;
import com.galdeto.adapter.store.MyStoreListAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.campao.ResultSysTimeEntity;
import com.galdeto.entity.store.ResultShopCartBean;
import com.galdeto.entity.store.ResultStoreDetails;
import com.galdeto.entity.store.ResultStoreGrid;
import com.galdeto.entity.store.ResultStoreGrid2;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.tool.imageview.ImageEnlargeActivity;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Store.GoodsSkuBean;
import com.galdeto.ui.Store.ShopCar.ShopCarActivity;
import com.galdeto.ui.Store.ShopCar.ShopCartCommitActivity;
import com.galdeto.ui.Store.StoreDetailsActivityNew;
import com.galdeto.ui.Store.StoreGoodsSpecAdapter;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyScrollView;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenterZXing;
import com.galdeto.widget.wheel.MyHorizontalListTuijianScrollView;
import com.galdeto.wywldj.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Handler fields below are anonymous inner subclasses that hold a reference to the activity,
 * which the lint suppression allows. Views registered with `this` in initView are routed to
 * onClick. The AnimationListener methods have empty bodies.
 */
@SuppressLint("HandlerLeak")
public class CampaongStoreDetailsActivityNew extends BaseActivity implements OnClickListener, AnimationListener {
	private WebView webView1;
	private ImageView ivBack, ivShare,ivBack2, ivShopCar;
	private RelativeLayout rytTelphone, rytPay, rltHideShare, rltWeiXin, rltQQ, rltWeChatFriend, rltCopy, rytTitle;
	private RelativeLayout rltTopBar, rltShare,rltCuxiao, rltM1, rltM2, rlt1, rlt2, rlt3,rltCpts,rltZffs,rltSm,rltPrice
			,rltZhengce,rltCuxiaoView,rltNotFindView;
	private ListViewForScrollView lvTuijian;
	private RelativeLayout rltShopCar, rltFaceToFace,rltNoFind,rltTopBg;
	private TextView tvConfirmOrder, name, price, tvArea, tvTimeType, tvBeginTime
			,tvNoHaoNum, tvHaoNum, introduction,tvTitle,tvZhengce,tv_choosed_spec_dismiss;
	private LinearLayout lytShowStartTime, lytShowEndTime
			,lytShowAddSuccess,lytPingjia;
	private TextView tv1, tv2, tv3, tvtime1, tvtime2, tvtime3, tvtime4, tvtime5, tvtime6, tvSalePrice, tvOldPrice
			, tvShopCarNum, tvHasStockNum
			, jindu,tvCpts,tvZffs,tvSm;
	private View v1, v2, v3, viewLine;
	private ConvenientBanner convenientBanner;
	private ProgressBar press_record_bar1;//进度条

	boolean isScrollw = true; // scrollview 是否要滚动
	private MyScrollView scrollView;
	/**
	 * code starts as the intent extra and is what getGoodsDetail, getSysTime and addShoppingCart
	 * send. The horizontal recommendation strip's image-change listener in initData can overwrite
	 * it. sprCode keeps the launch value, and only getGoodsSkuDetail uses it.
	 */
	private String code,goodsNum,goodsPrice,models,sprCode;
	private List<String> pics = new ArrayList<>();
	/**
	 * The number of picture entries in the last detail response. Entries with empty URLs are
	 * counted here but left out of pics, so pics.size() can be smaller.
	 */
	private int countAd = 0;
	private ResultStoreDetails resultStoreDetails = new ResultStoreDetails();
	private List<String> services = new ArrayList<>();
	private User user;
	private ResultSysTimeEntity resultSysTimeEntity = new ResultSysTimeEntity();
	private String phoneNum;
	private List<ResultStoreGrid2> listTuijianGoods = new ArrayList<>();
	private ResultStoreGrid resultStoreGridTuijian = new ResultStoreGrid();
	/**
	 * Items shown in the horizontal recommendation strip. initData's listeners index into this
	 * list by the position the strip reports.
	 */
	private List<ResultStoreGrid2> resultStoreGrid2 = new ArrayList<>();
	private ResultStoreGrid resultStoreGrid = new ResultStoreGrid();
	private MyStoreListAdapter myStoreListAdapter;
	/**
	 * Remaining stock of the SKU currently chosen in the popup, worked out as maxNum minus
	 * saleNum. -1 means no complete selection. The quantity watcher then skips clamping, and the
	 * plus button then has no upper limit.
	 */
	private int goodLeft = -1;
	private MyHorizontalListTuijianScrollView myHorizontalListTuijianScrollView;
	private HorizontalListViewTuijianAdapter mTuijianAdapter;
	private HorizontalScrollViewAdapter5 mAdapter5;
	/**
	 * The image for the chosen SKU. It falls back to the product's main image when that SKU has
	 * none. It is reset to the main image whenever an option is unchecked.
	 */
	private String mainUrl;
	private LinearLayout ll_choose_spec; // 选择规格的容器
	private TextView tv_freight_new,tvSosoNum,tv_freight_sale;
	private LinearLayout ll_freight_sale;
	private StoreGoodsSpecAdapter mStoreGoodsSpecAdapter, mStoreGoodsWeightAdapter;
	private FlexboxLayoutManager flexboxLayoutManagerA, flexboxLayoutManagerB;
	/**
	 * SKU entries from getGoodsSkuDetail, null until that request succeeds. Each entry's skuDetail
	 * list holds one (type, value) pair per spec dimension: index 0 is the first dimension and
	 * index 1 the second.
	 */
	private List<GoodsSkuBean.Data> data;
	private View contentView;
	private PopupWindow popupWindowSpec;
	private Animation alphaAnimation1H, alphaAnimation1S;
	/**
	 * The code of the SKU matching the current checkbox selection. getSkuCode sets it. Unchecking
	 * an option, or closing the popup with only one of two dimensions chosen, clears it to null.
	 */
	private String skuCode;
	/**
	 * type is the number of spec dimensions, read from the first SKU's skuDetail size. button
	 * picks which popup buttons show: 1 shows add and confirm, 2 shows add only, 3 shows confirm
	 * only. The click paths here set it to 3.
	 */
	private int type, button;
	private PopupWindowCenterZXing popupWindowCenterZXing;
	/**
	 * Created in a field initializer on the UI thread, so it runs on the main looper. The network
	 * callbacks post here with what = 300 (detail), 400 (sale time), 10101 (vertical
	 * recommendations) or 500 (show the spec popup).
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				// Needs resultStoreDetails with non-null data. getGoodsDetail only posts 300 after
				// replacing that field with a freshly parsed response.
				case 300://获取商城产品详情 结果
					if (Utils.isNull(resultStoreDetails)) {
						return;
					}
					if (Utils.isNull(resultStoreDetails.getData())) {
						return;
					}
					// 初始化是否有子规格
					if (!Utils.isNull(resultStoreDetails.getData().isSku) && resultStoreDetails.getData().isSku.equals("T")) {
						ll_choose_spec.setVisibility(View.VISIBLE);
					} else {
						ll_choose_spec.setVisibility(View.GONE);
					}
					if (!Utils.isNull(resultStoreDetails.getData().getCode())) {
						// Reloads the description page with the code returned by the server. This
						// may differ from the launch code that initView loaded first.
						String str = "http://wap.store.example/html/details/index.html" + "?shangpin=" + resultStoreDetails.getData().getCode();
						webView1.loadUrl(str);
					}
					if (!Utils.isNull(resultStoreDetails.getData().getMediumNum())) {
						setTextView(tvSosoNum, resultStoreDetails.getData().getMediumNum(), null, null);
					}
					// This must come after the null checks above, because getpageProductsActivity
					// reads category and area from resultStoreDetails.getData() without checking
					// it.
					getpageProductsActivity("1","10");
					//商品名称
					Utils.setTextView(name, resultStoreDetails.getData().getName(), "", "");
					//商品简介
					Utils.setTextView(introduction, resultStoreDetails.getData().getIntroduction(), "", "");
					//使用规则
					if (Utils.isNull(resultStoreDetails.getData().getUseRule())) {
						rltZhengce.setVisibility(View.GONE);
					}else {
						rltZhengce.setVisibility(View.VISIBLE);
						setTextView(tvZhengce, resultStoreDetails.getData().getUseRule(), null, null);
					}

					// The sale price must be a numeric string, and the old price too when present.
					// Double.parseDouble throws on null or non-numeric text, and this handler does not catch it.
					if (!Utils.isNull(resultStoreDetails.getData().getOldSalePriceStr())) {
						setTextView(tvOldPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultStoreDetails.getData().getOldSalePriceStr())),"¥",null);
					}
					// The strike-through is applied even when there is no old price, so the flag
					// is in place if text arrives later.
					tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					setTextView(tvSalePrice, DateUtils.oidSaveTwoDian(Double.parseDouble(resultStoreDetails.getData().getPrdPrice())), null, null);
					// 是否可售,是否下架
					if (!Utils.isNull(resultStoreDetails.getData().getOnSale())) {
						// Only "T" and "F" change the footer here. Any other non-empty value
						// leaves the buttons as they were.
						if ("T".equals(resultStoreDetails.getData().getOnSale())) {
							rytPay.setClickable(true);
							rltShopCar.setClickable(true);
							setTextView(tvConfirmOrder,"立即购买",null,null);
							tvConfirmOrder.setTextColor(getResources().getColor(R.color.white));
							tvConfirmOrder.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
						} else if ("F".equals(resultStoreDetails.getData().getOnSale())) {
							rytPay.setClickable(false);
							rltShopCar.setClickable(false);
							setTextView(tvConfirmOrder,"售罄",null,null);
							tvConfirmOrder.setTextColor(getResources().getColor(R.color.color_666));
							tvConfirmOrder.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
						}
					}
					// The sale time decides when buying opens. Case 400 runs again now that the
					// detail is here, so a time answer that came first is not overridden above.
					myHandler.sendEmptyMessage(400);

					// Because && binds tighter than ||, the exemptionNum test is just one of four
					// alternatives. Example: postage "8" with exemptionNum "1" shows free
					// shipping, while postage "8" with exemptionNum "3" and unit "件" shows "¥ 8 |
					// 3件包邮". exemptionNum must parse as a number whenever it is non-empty.
					if (resultStoreDetails.getData().getPrdPostage() == null || resultStoreDetails.getData().getPrdPostage().equals("") || resultStoreDetails.getData().getPrdPostage().equals("0") || !Utils.isNull(resultStoreDetails.getData().getExemptionNum()) && Double.parseDouble(resultStoreDetails.getData().getExemptionNum()) == 1) {
						tv_freight_new.setText("包邮");
					} else {
						if (!Utils.isNull(resultStoreDetails.getData().getExemptionNum()) && Double.parseDouble(resultStoreDetails.getData().getExemptionNum()) > 1) {
							tv_freight_new.setText("¥ " + resultStoreDetails.getData().getPrdPostage() + " | " + resultStoreDetails.getData().getExemptionNum() + resultStoreDetails.getData().getUnit() + "包邮");
						} else {
							tv_freight_new.setText("¥ " + resultStoreDetails.getData().getPrdPostage());
						}
					}
					setTextView(tvArea, resultStoreDetails.getData().getArea(), null, null);
					// 获取商品评论数
					if(Utils.isNull(resultStoreDetails.getData().getGoodNum()) && Utils.isNull(resultStoreDetails.getData().getProgressNum())
							&& Utils.isNull(resultStoreDetails.getData().getMediumNum())){
						lytPingjia.setVisibility(View.GONE);
					}else{
						lytPingjia.setVisibility(View.VISIBLE);
						if(!Utils.isNull(resultStoreDetails.getData().getGoodNum())){
							setTextView(tvHaoNum, resultStoreDetails.getData().getGoodNum(), null, null);
						}
						if(!Utils.isNull(resultStoreDetails.getData().getProgressNum())){
							setTextView(tvNoHaoNum, resultStoreDetails.getData().getProgressNum(), null, null);
						}
						if(!Utils.isNull(resultStoreDetails.getData().getMediumNum())){
							setTextView(tvSosoNum, resultStoreDetails.getData().getMediumNum(), null, null);
						}
					}

					// 获取商品的增值服务
					String service = "";
					if (!Utils.isNull(resultStoreDetails.getData().getServices())) {
						if (!Utils.isEqualsZero(resultStoreDetails.getData().getServices().size())) {
							rltZffs.setVisibility(View.VISIBLE);
							tvZffs.setVisibility(View.VISIBLE);
							for (int i = 0; i < resultStoreDetails.getData().getServices().size(); i++) {
								if (i == 0) {
									service = resultStoreDetails.getData().getServices().get(0);
								} else {
									service = service + "," + resultStoreDetails.getData().getServices().get(i);
								}
							}
							setTextView(tvZffs, service, null, null);
						} else {
							rltZffs.setVisibility(View.GONE);
						}
					} else {
						rltZffs.setVisibility(View.GONE);
					}

					// 商品的售卖声明不显示
					rltSm.setVisibility(View.GONE);
					// When isPreSale is null the promotion row keeps its current visibility. Only
					// "T" shows it.
					if (!Utils.isNull(resultStoreDetails.getData().getIsPreSale())) {
						if (resultStoreDetails.getData().getIsPreSale().equals("T")) {
							rltCuxiao.setVisibility(View.VISIBLE);
						} else {
							rltCuxiao.setVisibility(View.GONE);
						}
					}
					// 商品标签
					if (!Utils.isNull(resultStoreDetails.getData().getTags())) {
						rltCpts.setVisibility(View.VISIBLE);
						setTextView(tvCpts, resultStoreDetails.getData().getTags(), null, null);
					} else {
						rltCpts.setVisibility(View.GONE);
					}

					countAd = resultStoreDetails.getData().getPics().size();
					// Cleared before refilling so a repeated case 300 (for example after a
					// countdown reload) does not duplicate banner pages.
					pics.clear();
					for (int j = 0; j < countAd; j++) {
						if(!Utils.isNull(resultStoreDetails.getData().getPics().get(j).getPicUrl())){
							pics.add(resultStoreDetails.getData().getPics().get(j).getPicUrl());
						}

					}

					// The banner pages are the collected picture URLs. Two drawables serve as the
					// unselected and selected page dots, and startTurning(5000) turns the page
					// every 5000 ms.
					convenientBanner.setPages(
							new CBViewHolderCreator<LocalImageHolderView>() {
								@Override
								public LocalImageHolderView createHolder() {
									return new LocalImageHolderView();
								}
							}, pics)
							//设置两个点作为指示器
							.setPageIndicator(new int[]{R.drawable.icon_banner_white, R.drawable.icon_banner_blue})
							//设置自动切换（同时设置了切换时间间隔）
							.startTurning(5000);

					break;
				// Runs when the sale-time response arrives and again at the end of case 300. Until
				// both results are present it returns early, so the countdown starts only once
				// both are known.
				case 400://获取当前系统时间 开始结束时间
					/**
					 * 判断是否可售及倒计时
					 */
					if(Utils.isNull(resultSysTimeEntity) || Utils.isNull(resultStoreDetails)){
						return;
					}
					if(Utils.isNull(resultSysTimeEntity.getData()) || Utils.isNull(resultStoreDetails.getData())){
						return;
					}
					if(Utils.isNull(resultSysTimeEntity.getData().getTheTime())){
						return;
					}

					// Only an explicit onSale value other than "T" ends here, showing zero stock
					// and starting no countdown.
					if(!Utils.isNull(resultStoreDetails.getData().getOnSale()) && !"T".equals(resultStoreDetails.getData().getOnSale())){
						//抢光了
						setTextView(tvHasStockNum, "0", "还剩余", "件");
						return;
					}
					// Case 300 runs this again, so a countdown already posted is taken off first.
					handler.removeCallbacks(runnable);
					handler1.removeCallbacks(runnable1);
					//结束时间  进度条
					if(resultSysTimeEntity.getData().getTheTime().equals("T")){
						lytShowEndTime.setVisibility(View.VISIBLE);
						lytShowStartTime.setVisibility(View.GONE);
						String soldFraction = (Double.parseDouble(resultSysTimeEntity.getData().getSaleStockNum())
								/Double.parseDouble(resultSysTimeEntity.getData().getStockNum()))+"";
						String leftCount = (Integer.parseInt(resultSysTimeEntity.getData().getStockNum())
								-Integer.parseInt(resultSysTimeEntity.getData().getSaleStockNum()))+"";
						setTextView(jindu, DateUtils.oidSaveTwoDian(Double.parseDouble(soldFraction)*100),"已销售", "%");
						setTextView(tvHasStockNum, leftCount,"还剩余", "件");
						press_record_bar1.setProgress(new Double(DateUtils.oidSaveTwoDian(Double.parseDouble(soldFraction)*100)).intValue());
						// The time field is the count of one-second ticks left. runnable lowers it
						// once per 1000 ms post and reloads the page when it reaches zero.
						time = Long.parseLong(resultSysTimeEntity.getData().getEndSecond());
						if(time > 0){
							tvTimeType.setText("距结束");
							handler.postDelayed(runnable, 1000);
							setTextView(tvConfirmOrder, "立即购买", null, null);
							rytPay.setClickable(true);
							rltShopCar.setClickable(true);
						}else{
							rytPay.setClickable(false);
							rltShopCar.setClickable(false);
							tvTimeType.setText("已结束");
							setTextView(tvtime1, "00:", null, null);
							setTextView(tvtime2, "00:", null, null);
							setTextView(tvtime3, "00", null, null);
						}
						// Equal stock and sold counts mark the item sold out. This overrides the
						// clickable state and label set just above, even while the countdown is
						// still running.
						if(Double.parseDouble(resultSysTimeEntity.getData().getStockNum()) == Double.parseDouble(resultSysTimeEntity.getData().getSaleStockNum())){
							rytPay.setClickable(false);
							rltShopCar.setClickable(false);
							setTextView(tvConfirmOrder, "售罄", null,null);
							tvConfirmOrder.setTextColor(getResources().getColor(R.color.color_666));
							tvConfirmOrder.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));

						}

					} else {
						// The sale has not started. The countdown runs from nowSecond in the
						// start-time row through runnable1, and both footer actions stay
						// unclickable until a reload finds the sale running.
						lytShowEndTime.setVisibility(View.GONE);
						lytShowStartTime.setVisibility(View.VISIBLE);
						time = Long.parseLong(resultSysTimeEntity.getData().getNowSecond());
						handler1.postDelayed(runnable1,1000);
						setTextView(tvHasStockNum, resultSysTimeEntity.getData().getStockNum(), "还剩余", "件");
						rytPay.setClickable(false);
						rltShopCar.setClickable(false);
						System.out.println("22222222222222222222222222222222222222");
						setTextView(tvConfirmOrder, "即将开始", null,null);
					}
					break;
				// The list is cleared before the checks, so a response with no items leaves it
				// empty, and the adapter is told to refresh only when items arrived.
				case 10101://ListView推荐商品列表 数据获取完成//刷新适配器
					listTuijianGoods.clear();
					if(Utils.isNull(resultStoreGridTuijian)){
						return;
					}
					if(Utils.isNull(resultStoreGridTuijian.getData())){
						return;
					}

					if(Utils.isNull(resultStoreGridTuijian.getData().getItems())){
						return;
					}
					if(Utils.isEqualsZero(resultStoreGridTuijian.getData().getItems().size())){
						return;
					}
					listTuijianGoods.addAll(resultStoreGridTuijian.getData().getItems());
					System.out.println(resultStoreGrid2.size()+"ddddd");
					// The cast holds because listTuijianGoods is created as an ArrayList. The
					// adapter was built over this same list object in initData.
					myStoreListAdapter.change((ArrayList<ResultStoreGrid2>) listTuijianGoods);
					break;
				// Uses the type and button fields as they stand when the message is handled.
				// getGoodsSkuDetail sets type before it posts.
				case 500: // 弹出商品的规格参
					showPopForSpec(type, button);
					break;
			}
		}
	};

	/**
	 * Shared by both countdown runnables. Only one is posted at a time, because case 400 removes
	 * both callbacks before posting either one.
	 */
	private long time = 0;
	//结束倒计时
	Handler handler = new Handler();
	//开始倒计时
	Handler handler1 = new Handler();
	/**
	 * Each tick lowers time by one, formats it with DateUtils.formatLongToTimeStr and splits the
	 * text on the full-width colon "：". Up to three parts go into tvtime1 to tvtime3, and any part
	 * below 10 gets a leading zero: "7" becomes "07:". Each part must parse as a number.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			time--;
			String ti = DateUtils.formatLongToTimeStr(time);
			String[] t = ti.split("：");
			for (int i = 0; i < t.length; i++) {
				if (i == 0) {
					tvtime1.setText(t[0] + ":");
					if (Double.parseDouble(t[0]) < 10) {
						tvtime1.setText("0" + t[0] + ":");
					} else {
						tvtime1.setText(t[0] + ":");
					}
				}
				if (i == 1) {
					if (Double.parseDouble(t[1]) < 10) {
						tvtime2.setText("0" + t[1] + ":");
					} else {
						tvtime2.setText(t[1] + ":");
					}
				}
				if (i == 2) {
					if (Double.parseDouble(t[2]) < 10) {
						tvtime3.setText("0" + t[2]);
					} else {
						tvtime3.setText(t[2]);
					}
				}
			}
			// At zero, initData runs again: it rebuilds the vertical list adapter and requests the
			// detail and sale time afresh, which moves the page to its next sale state.
			if (time > 0) {
				handler.postDelayed(this, 1000);
			} else {
				//重新刷相当于回到此页面
				initData();
			}
		}
	};


	/**
	 * Same as runnable but for the before-start row (tvtime4 to tvtime6), rescheduled on handler1.
	 */
	Runnable runnable1 = new Runnable() {
		@Override
		public void run() {
			time--;
			String ti = DateUtils.formatLongToTimeStr(time);
			String[] t = ti.split("：");
			for (int i = 0; i < t.length; i++) {
				if (i == 0) {
					tvtime4.setText(t[0] + ":");
					if (Double.parseDouble(t[0]) < 10) {
						tvtime4.setText("0" + t[0] + ":");
					} else {
						tvtime4.setText(t[0] + ":");
					}
				}
				if (i == 1) {
					if (Double.parseDouble(t[1]) < 10) {
						tvtime5.setText("0" + t[1] + ":");
					} else {
						tvtime5.setText(t[1] + ":");
					}
				}
				if (i == 2) {
					if (Double.parseDouble(t[2]) < 10) {
						tvtime6.setText("0" + t[2]);
					} else {
						tvtime6.setText(t[2]);
					}
				}
			}
			if (time > 0) {
				handler1.postDelayed(this, 1000);
			} else {
				//重新刷相当于回到此页面
				initData();
			}

		}
	};

	/**
	 * Despite their names, these hold the pixel top offsets of rltM1 and rltM2 within their
	 * parent. getSize1 and getSize2 fill them after layout, and the tab bar uses them as scroll
	 * targets.
	 */
	private int webView1Height = 0;//第一个webView高度
	private int webView2Height = 0;//第二个webView高度
	/**
	 * setContentView has to run first so initView can find views, and initView has to run before
	 * initData because initData uses the list views and the shop-cart badge.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.specialty_store_details_new);
		code = getIntent().getStringExtra("code");
		sprCode = code;
		user = UserService.get(this);
		initView();
		initData();
	}

	/**
	 * Binds the vertical recommendation adapter to the listTuijianGoods object that case 10101
	 * later refills. The detail and sale-time responses can arrive in either order. A countdown
	 * reaching zero calls this again, so every step here must be safe to repeat.
	 */
	private void initData() {
		myStoreListAdapter = new MyStoreListAdapter(this, (ArrayList<ResultStoreGrid2>) listTuijianGoods);
		lvTuijian.setAdapter(myStoreListAdapter);

		getGoodsDetail();
		getSysTime();

		// Keeps code in step with the item centred in the horizontal strip. Later detail and
		// sale-time requests, and the cart request, send that code.
		myHorizontalListTuijianScrollView.setCurrentImageChangeListener(new MyHorizontalListTuijianScrollView.CurrentImageChangeListener() {
			@Override
			public void onCurrentImgChanged(int position, View viewIndicator) {
				code = resultStoreGrid2.get(position).getCode();
			}
		});
		// Unlike the click handlers, this dereferences user without a null check, so
		// UserService.get must return an object here. An empty phone number is what the screen
		// treats as not logged in.
		if(Utils.isNull(user.getTelNum())){
			tvShopCarNum.setVisibility(View.GONE);
		}
		// Opens the regular store detail screen for the tapped item. This screen closes itself
		// only when the tapped code equals the current code, which the image-change listener may
		// have just set.
		myHorizontalListTuijianScrollView.setOnItemClickListener(new MyHorizontalListTuijianScrollView.OnItemClickListener() {
			@Override
			public void onClick(View view, int position) {
				if(Utils.isNull(resultStoreGrid2)){
					return;
				}
				if(Utils.isEqualsZero(resultStoreGrid2.size())){
					return;
				}
				String jumpCode = resultStoreGrid2.get(position).getCode();
				Intent intent = new Intent();
				intent.setClass(CampaongStoreDetailsActivityNew.this, StoreDetailsActivityNew.class);
				intent.putExtra("code", jumpCode);
				startActivity(intent);
				if(code.equals(jumpCode)){
					CampaongStoreDetailsActivityNew.this.finish();
				}
			}
		});

	}

	/**
	 * getSize1 and getSize2 are called right after rltM1 and rltM2 are found, because their posted
	 * runnables read getTop on those views once layout is done.
	 */
	private void initView() {
		// 选择规格数量需要添加的
		tv_freight_new = (TextView) findViewById(R.id.tv_freight_new);
		tvSosoNum = (TextView) findViewById(R.id.tvSosoNum);
		ll_choose_spec = (LinearLayout) findViewById(R.id.ll_choose_spec);
		tv_freight_sale = (TextView) findViewById(R.id.tv_freight_sale);
		ll_freight_sale = (LinearLayout) findViewById(R.id.ll_freight_sale);

		rltNotFindView = (RelativeLayout) findViewById(R.id.rltNotFindView);
		ivBack2 = (ImageView) findViewById(R.id.ivBack2);
		lvTuijian = (ListViewForScrollView) findViewById(R.id.lvTuijian);
		ivBack2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rltPrice = (RelativeLayout) findViewById(R.id.rltPrice);
		lytShowAddSuccess = (LinearLayout) findViewById(R.id.lytShowAddSuccess);
		// Transparent until showAddShopCarSuccess sets alpha to 1, so the "added" banner takes up
		// space but cannot be seen.
		lytShowAddSuccess.setAlpha(0);
		lytPingjia = (LinearLayout) findViewById(R.id.lytPingjia);

		rltZhengce = (RelativeLayout)findViewById(R.id.rltZhengce);
		tvZhengce = (TextView) findViewById(R.id.tvZhengce);
		tv_choosed_spec_dismiss = (TextView) findViewById(R.id.tv_choosed_spec_dismiss);

		rltTopBar = (RelativeLayout) findViewById(R.id.rltTopBar);
		rltTopBar.setVisibility(View.VISIBLE);
		// The top bar and its background are made visible but fully transparent. The scroll
		// listener fades them in over the first 100 pixels of scrolling.
		rltTopBar.setAlpha(0);
		rltTopBg = (RelativeLayout) findViewById(R.id.rltTopBg);
		rltTopBg.setVisibility(View.VISIBLE);
		rltTopBg.setAlpha(0);
		rltCuxiaoView = (RelativeLayout) findViewById(R.id.rltCuxiaoView);
		rltCuxiaoView.setVisibility(View.VISIBLE);
		tvSalePrice = (TextView) findViewById(R.id.tvSalePrice);
		tvOldPrice = (TextView) findViewById(R.id.tvOldPrice);
		tvHasStockNum = (TextView) findViewById(R.id.tvHasStockNum);
		lytShowStartTime = (LinearLayout) findViewById(R.id.lytShowStartTime);
		tvBeginTime = (TextView) findViewById(R.id.tvBeginTime);
		lytShowEndTime = (LinearLayout) findViewById(R.id.lytShowEndTime);
		tvtime1 = (TextView) findViewById(R.id.tvtime1);
		tvtime2 = (TextView) findViewById(R.id.tvtime2);
		tvtime3 = (TextView) findViewById(R.id.tvtime3);
		tvtime4 = (TextView) findViewById(R.id.tvtime4);
		tvtime5 = (TextView) findViewById(R.id.tvtime5);
		tvtime6 = (TextView) findViewById(R.id.tvtime6);
		tvTimeType = (TextView) findViewById(R.id.tvTimeType);
		jindu = (TextView) findViewById(R.id.jindu);
		press_record_bar1 = (ProgressBar) findViewById(R.id.press_record_bar1);
		rlt1 = (RelativeLayout) findViewById(R.id.rlt1);
		rlt2 = (RelativeLayout) findViewById(R.id.rlt2);
		rlt3 = (RelativeLayout) findViewById(R.id.rlt3);
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		v1 = findViewById(R.id.v1);
		v2 = findViewById(R.id.v2);
		v3 = findViewById(R.id.v3);
		rltM1 = (RelativeLayout) findViewById(R.id.rltM1);
		rltM2 = (RelativeLayout) findViewById(R.id.rltM2);
		getSize1();
		getSize2();

		rltCuxiao = (RelativeLayout) findViewById(R.id.rltCuxiao);

		tvArea = (TextView) findViewById(R.id.tvArea);
		tvNoHaoNum = (TextView) findViewById(R.id.tvNoHaoNum);
		tvHaoNum = (TextView) findViewById(R.id.tvHaoNum);

		scrollView = (MyScrollView) findViewById(R.id.scrollView);

		rltNoFind = (RelativeLayout) findViewById(R.id.rltNoFind);
		price = (TextView) findViewById(R.id.price);
		ivBack = (ImageView) findViewById(R.id.ivBack);
		introduction = (TextView) findViewById(R.id.introduction);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		name = (TextView) findViewById(R.id.name);
		webView1 = (WebView) findViewById(R.id.webView1);
		rytTitle = (RelativeLayout) findViewById(R.id.rytTitle);
		rytTelphone = (RelativeLayout) findViewById(R.id.rytTelphone);
		rytPay = (RelativeLayout) findViewById(R.id.rytPay);
		tvConfirmOrder = (TextView) findViewById(R.id.tvConfirmOrder);
		rltShare = (RelativeLayout) findViewById(R.id.rltShare);
		rltHideShare = (RelativeLayout) findViewById(R.id.rltHideShare);
		rltShopCar = (RelativeLayout) findViewById(R.id.rltShopCar);


		// Hidden and not clickable until a detail response succeeds. getGoodsDetail then changes
		// clickability but not visibility.
		rltShopCar.setClickable(false);
		rltShopCar.setVisibility(View.GONE);//初始时不可见的
		viewLine = findViewById(R.id.viewLine);
		convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
		myHorizontalListTuijianScrollView = (MyHorizontalListTuijianScrollView) findViewById(R.id.mHorizontalTuijian);
		ivShare = (ImageView) findViewById(R.id.ivShare);
		ivShopCar = (ImageView) findViewById(R.id.ivShopCar);
		tvShopCarNum = (TextView) findViewById(R.id.tvShopCarNum);
		ivShopCar.setVisibility(View.GONE);
		tvShopCarNum.setVisibility(View.GONE);
		rltWeiXin = (RelativeLayout) findViewById(R.id.rltWeiXin);
		rltQQ = (RelativeLayout) findViewById(R.id.rltQQ);
		rltWeChatFriend = (RelativeLayout) findViewById(R.id.rltWeChatFriend);
		rltCopy = (RelativeLayout) findViewById(R.id.rltCopy);
		// ARGB colour with alpha 0xB0, that is 176 of 255, giving a translucent black layer behind
		// the share options.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		rltHideShare.setBackgroundDrawable(dw);


		rltFaceToFace = (RelativeLayout) findViewById(R.id.rltFaceToFace);

		rltCpts = (RelativeLayout) findViewById(R.id.rltCpts);
		tvCpts = (TextView) findViewById(R.id.tvCpts);
		rltZffs = (RelativeLayout) findViewById(R.id.rltZffs);
		tvZffs = (TextView) findViewById(R.id.tvZffs);
		rltSm = (RelativeLayout) findViewById(R.id.rltSm);
		tvSm = (TextView) findViewById(R.id.tvSm);

		ivBack.setOnClickListener(this);
		rytTelphone.setOnClickListener(this);
		rytPay.setOnClickListener(this);
		rltHideShare.setOnClickListener(this);
		rltWeiXin.setOnClickListener(this);
		rltQQ.setOnClickListener(this);
		rltWeChatFriend.setOnClickListener(this);
		rltCopy.setOnClickListener(this);
		rltFaceToFace.setOnClickListener(this);
		ivShare.setOnClickListener(this);
		ll_choose_spec.setOnClickListener(this);
		// The body is empty, but setting a listener makes the view clickable, so taps on the
		// promotion row are consumed and do nothing.
		rltCuxiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		rltPrice.setVisibility(View.GONE);//初始时不可见的

		initWebViewNoTitle(webView1, this);
		// Loads the description page straight away with the launch code. Case 300 loads it again
		// with the code the server returns.
		String url = "http://wap.store.example/html/details/index.html" + "?shangpin=" + code;
		webView1.loadUrl(url);


		rlt1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				scrollView.scrollTo(0, 0);
				init1view();
			}
		});

		rlt2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				init2view();//切换
				// Scrolls so the second section's top sits 44 dp below the screen top. Example:
				// rltM1 top 1800 px at density 3 gives 44 dp = 132 px, so scrollTo(0, 1668).
				scrollView.scrollTo(0, webView1Height-dipToPixels(44));


			}
		});

		rlt3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				init3view();
				scrollView.scrollTo(0, webView2Height-dipToPixels(44));
			}
		});


		// Each scroll event re-measures both section tops, then sets the top-bar alpha as scrollY
		// / 100 within 0 to 100. Example: scrollY 40 gives alpha 0.4. The tab highlight follows
		// only the first two sections, so past the second boundary scrolling leaves the highlight
		// unchanged and tab 3 is lit only by tapping it.
		scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
			@Override
			public void onScroll(int scrollY) {
				getSize1();//重新获取下高度
				getSize2();
				if (isScrollw) {
					System.out.println("y轴移动=" + scrollY);
					if (scrollY <= 0) {
						rltTopBar.setAlpha(0);
						rltTopBg.setAlpha(0);
						ivShare.setAlpha(1);
					} else if (scrollY > 0 && scrollY <= 100) {
						rltTopBar.setAlpha((float) scrollY / 100);
						rltTopBg.setAlpha((float) scrollY / 100);
					} else {
						rltTopBar.setAlpha(1);
						rltTopBg.setAlpha(1);
					}

					if (scrollY < webView1Height-dipToPixels(44)) {
						init1view();
					}
					if (webView1Height-dipToPixels(44) <= scrollY && scrollY < webView2Height-dipToPixels(44)) {
						init2view();
					}
				}
			}
		});

		convenientBanner.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				if(Utils.isNull(pics)){
					return;
				}
				if(Utils.isNull(pics.size() == 0)){
					return;
				}
				if(Utils.isNull(pics.get(position))){
					return;
				}
				Intent intent = new Intent(CampaongStoreDetailsActivityNew.this, ImageEnlargeActivity.class);
				// pics is created as an ArrayList, so this cast holds. The image viewer receives
				// all collected URLs plus the tapped index.
				intent.putStringArrayListExtra("images", (ArrayList<String>) pics);
				intent.putExtra("current", position);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
			}
		});

		// The user is read again on each tap so a login completed elsewhere takes effect. No user,
		// or an empty phone number, opens the login screen instead of the cart.
		ivShopCar.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				user = UserService.get(CampaongStoreDetailsActivityNew.this);
				if (!Utils.isNull(user)) {
					if (!Utils.isNull(user.getTelNum())) {
						//正常业务逻辑
						Intent intent = new Intent(CampaongStoreDetailsActivityNew.this, ShopCarActivity.class);
						startActivity(intent);
					}else{
						Intent intent = new Intent(CampaongStoreDetailsActivityNew.this, LoginActivity.class);
						startActivity(intent);
					}

				} else {
					Intent intent = new Intent(CampaongStoreDetailsActivityNew.this, LoginActivity.class);
					startActivity(intent);
				}
			}
		});

		// Adds the product through addShoppingCart, which sends a quantity of one and the current
		// code. It does not go through the spec popup.
		rltShopCar.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				user = UserService.get(CampaongStoreDetailsActivityNew.this);
				if (!Utils.isNull(user)) {
					if (!Utils.isNull(user.getTelNum())) {
						//普通用户
						addShoppingCart();
					}else{
						Intent intent = new Intent(CampaongStoreDetailsActivityNew.this, LoginActivity.class);
						startActivity(intent);
					}
				} else {
					Intent intent = new Intent(CampaongStoreDetailsActivityNew.this, LoginActivity.class);
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * init1view, init2view and init3view each colour one tab title with the main colour, show only
	 * that tab's underline and set the other two to the grey colour.
	 */
	public void init1view() {
		tv1.setTextColor(getResources().getColor(R.color.color_main));
		tv2.setTextColor(getResources().getColor(R.color.color_666));
		tv3.setTextColor(getResources().getColor(R.color.color_666));
		v1.setVisibility(View.VISIBLE);
		v2.setVisibility(View.GONE);
		v3.setVisibility(View.GONE);
	}

	public void init2view() {
		tv1.setTextColor(getResources().getColor(R.color.color_666));
		tv2.setTextColor(getResources().getColor(R.color.color_main));
		tv3.setTextColor(getResources().getColor(R.color.color_666));
		v1.setVisibility(View.GONE);
		v2.setVisibility(View.VISIBLE);
		v3.setVisibility(View.GONE);
	}

	public void init3view() {
		tv1.setTextColor(getResources().getColor(R.color.color_666));
		tv2.setTextColor(getResources().getColor(R.color.color_666));
		tv3.setTextColor(getResources().getColor(R.color.color_main));
		v1.setVisibility(View.GONE);
		v2.setVisibility(View.GONE);
		v3.setVisibility(View.VISIBLE);
	}

	/**
	 * post defers the read until after the view is laid out, when getTop holds a real value. Until
	 * the first run, webView1Height stays 0.
	 */
	private void getSize1() {
		rltM1.post(new Runnable() {
			@Override
			public void run() {
				System.out.println("postDelayed 111111111111111 width=" + rltM1.getWidth() + " height=" + rltM1.getTop());
				webView1Height = rltM1.getTop();
			}
		});

	}

	private void getSize2() {
		rltM2.post(new Runnable() {
			@Override
			public void run() {
				System.out.println("postDelayed 222222222222222 width=" + rltM2.getWidth() + " height=" + rltM2.getTop());
				webView2Height = rltM2.getTop();
			}
		});

	}

	/**
	 * Handles every view registered with `this` in initView. The share cases return early without
	 * hiding the share sheet when there is no share data.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBack:
				finish();
				break;
			case R.id.ivShare://点击分享
				rltShare.setVisibility(View.VISIBLE);
				break;
			// Opens the popup right away when SKU data is cached. Otherwise getGoodsSkuDetail
			// fetches it, and its success posts message 500 to open the popup.
			case R.id.ll_choose_spec://选择商品规格
				button = 3;
				if(!Utils.isNull(data) && !Utils.isNull(type)){
					showPopForSpec(type, button);
				}else {
					getGoodsSkuDetail();
				}



				break;
			// Uses the older text ClipboardManager, whose setText copies plain text. It needs the
			// share URL from the detail response.
			case R.id.rltCopy://复制链接
				if(Utils.isNull(resultStoreDetails)){
					return;
				}
				if(Utils.isNull(resultStoreDetails.getData())){
					return;
				}
				if(Utils.isNull(resultStoreDetails.getData().getShareVo())){
					return;
				}
				rltShare.setVisibility(View.GONE);
				ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				cmb.setText(resultStoreDetails.getData().getShareVo().getUrl());
				Toast.makeText(this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
				break;
			case R.id.rltHideShare://分享灰色区域
				rltShare.setVisibility(View.GONE);
				break;
			// Picks one of four share builds depending on whether the description and the icon URL
			// are present. Title, target URL and the shared callback are set in every variant.
			case R.id.rltQQ://分享QQ
				if(Utils.isNull(resultStoreDetails)){
					return;
				}
				if(Utils.isNull(resultStoreDetails.getData())){
					return;
				}
				if(Utils.isNull(resultStoreDetails.getData().getShareVo())){
					return;
				}

				if(Utils.isNull(resultStoreDetails.getData().getShareVo().getDesc())){
					if(Utils.isNull(resultStoreDetails.getData().getShareVo().getIconUrl())){//有可能为null
						new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
								.withTitle(resultStoreDetails.getData().getShareVo().getTitle())
								.withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
								.setCallback(umShareListener)
								.share();
					}else{
						new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
								.withTitle(resultStoreDetails.getData().getShareVo().getTitle())
								.withMedia(new UMImage(this, resultStoreDetails.getData().getShareVo().getIconUrl()))
								.withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
								.setCallback(umShareListener)
								.share();
					}
				}else{
					if(Utils.isNull(resultStoreDetails.getData().getShareVo().getIconUrl())){//有可能为null
						new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
								.withTitle(resultStoreDetails.getData().getShareVo().getTitle())
								.withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
								.withText(resultStoreDetails.getData().getShareVo().getDesc())
								.setCallback(umShareListener)
								.share();
					}else{
						new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
								.withTitle(resultStoreDetails.getData().getShareVo().getTitle())
								.withText(resultStoreDetails.getData().getShareVo().getDesc())
								.withMedia(new UMImage(this, resultStoreDetails.getData().getShareVo().getIconUrl()))
								.withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
								.setCallback(umShareListener)
								.share();
					}
				}
				break;
			// Checks first that the messaging app is installed, then builds the moments share with
			// the same four-way choice as the other share targets.
			case R.id.rltWeChatFriend://分享微信朋友圈
				boolean weixinAvilible = Utils.isWeixinAvilible(this);
				if (!weixinAvilible) {
					showToast("您手机还未曾安装微信");
				} else {
					if(Utils.isNull(resultStoreDetails)){
						return;
					}
					if(Utils.isNull(resultStoreDetails.getData())){
						return;
					}
					if(Utils.isNull(resultStoreDetails.getData().getShareVo())){
						return;
					}
					if(Utils.isNull(resultStoreDetails.getData().getShareVo().getDesc())){
						if(Utils.isNull(resultStoreDetails.getData().getShareVo().getIconUrl())){//有可能为null
							new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
									.withTitle(resultStoreDetails.getData().getShareVo().getTitle())
									.withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
									.setCallback(umShareListener)
									.share();
						}else{
							new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
									.withTitle(resultStoreDetails.getData().getShareVo().getTitle())
									.withMedia(new UMImage(this, resultStoreDetails.getData().getShareVo().getIconUrl()))
									.withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
									.setCallback(umShareListener)
									.share();
						}
					}else{
						if(Utils.isNull(resultStoreDetails.getData().getShareVo().getIconUrl())){//有可能为null
							new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
									.withTitle(resultStoreDetails.getData().getShareVo().getTitle())
									.withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
									.withText(resultStoreDetails.getData().getShareVo().getDesc())
									.setCallback(umShareListener)
									.share();
						}else{
							new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
									.withTitle(resultStoreDetails.getData().getShareVo().getTitle())
									.withText(resultStoreDetails.getData().getShareVo().getDesc())
									.withMedia(new UMImage(this, resultStoreDetails.getData().getShareVo().getIconUrl()))
									.withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
									.setCallback(umShareListener)
									.share();
						}
					}

				}
				break;
			case R.id.rltWeiXin://分享微信
				boolean weixinAvilible1 = Utils.isWeixinAvilible(this);
				if (!weixinAvilible1) {
					showToast("您手机还未曾安装微信");
				} else {
					if(Utils.isNull(resultStoreDetails)){
						return;
					}
					if(Utils.isNull(resultStoreDetails.getData())){
						return;
					}
					if(Utils.isNull(resultStoreDetails.getData().getShareVo())){
						return;
					}
					if(Utils.isNull(resultStoreDetails.getData().getShareVo().getDesc())){
						if(Utils.isNull(resultStoreDetails.getData().getShareVo().getIconUrl())){//有可能为null
							new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
									.withTitle(resultStoreDetails.getData().getShareVo().getTitle())
									.withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())

									.setCallback(umShareListener)
									.share();
						}else{
							new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
									.withTitle(resultStoreDetails.getData().getShareVo().getTitle())
									.withMedia(new UMImage(this, resultStoreDetails.getData().getShareVo().getIconUrl()))
									.withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
									.setCallback(umShareListener)
									.share();
						}
					}else{
						if(Utils.isNull(resultStoreDetails.getData().getShareVo().getIconUrl())){//有可能为null
							new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
									.withTitle(resultStoreDetails.getData().getShareVo().getTitle())
									.withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
									.withText(resultStoreDetails.getData().getShareVo().getDesc())
									.setCallback(umShareListener)
									.share();
						}else{
							new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
									.withTitle(resultStoreDetails.getData().getShareVo().getTitle())
									.withText(resultStoreDetails.getData().getShareVo().getDesc())
									.withMedia(new UMImage(this, resultStoreDetails.getData().getShareVo().getIconUrl()))
									.withTargetUrl(resultStoreDetails.getData().getShareVo().getUrl())
									.setCallback(umShareListener)
									.share();
						}
					}

				}
				break;
			// ACTION_DIAL only opens the dialer with the number filled in. The user still has to
			// place the call, so no call permission is needed.
			case R.id.rytTelphone://客服电话
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000")));
				break;
			case R.id.rytPay://立即购买
				// This local user shadows the field and is read fresh from UserService on each
				// tap.
				User user = UserService.get(CampaongStoreDetailsActivityNew.this);
				if (!Utils.isNull(user)) {
					if (!Utils.isNull(user.getTelNum())) {
						//正常业务逻辑
						if(Utils.isNull(resultStoreDetails)){
							return;
						}
						if(Utils.isNull(resultStoreDetails.getData())){
							return;
						}
						// A null isSku takes the non-SKU path. For SKU goods, skuCode non-null
						// means the popup was closed with a full selection, so goodsNum and models
						// come from that popup. Otherwise the popup is opened, or its data fetched
						// first.
						if("T".equals(resultStoreDetails.getData().isSku)){
							if (skuCode != null) {

								if (goodsNum.equals("0") || goodsNum.equals("")){
									Toast.makeText(this, "请输入购买数量", Toast.LENGTH_SHORT).show();
								}else if (goodLeft >= Integer.parseInt(goodsNum)) {
									Gson gson = new Gson();
									List<ResultShopCartBean> listGoods2 = new ArrayList<>();
									ResultShopCartBean goodsBean2 = new ResultShopCartBean();
									goodsBean2.setModels(models);
									goodsBean2.setCode(resultStoreDetails.getData().getCode());
									goodsBean2.setUnit(resultStoreDetails.getData().getUnit());
									goodsBean2.setPrice(goodsPrice);
									goodsBean2.setPicUrl(resultStoreDetails.getData().getMainUrl());
									goodsBean2.setArea(resultStoreDetails.getData().getArea());
									goodsBean2.setExemptionNum(resultStoreDetails.getData().getExemptionNum());
									goodsBean2.setName(resultStoreDetails.getData().getName());
									goodsBean2.setNum(goodsNum);
									goodsBean2.skuCode = skuCode;
									goodsBean2.setPrdPostage(resultStoreDetails.getData().getPrdPostage());
									listGoods2.add(goodsBean2);
									Intent intent = new Intent(CampaongStoreDetailsActivityNew.this, ShopCartCommitActivity.class);
									// The order screen receives "F" for isShoppingCart and the
									// goods list as Gson JSON, a list with one ResultShopCartBean.
									intent.putExtra("isShoppingCart", "F");
									if (!Utils.isNull(gson.toJson(listGoods2))) {
										intent.putExtra("listGoods", gson.toJson(listGoods2));
									}
									startActivity(intent);
								} else {
									Toast.makeText(this,"购买数量不能超过库存",Toast.LENGTH_SHORT).show();

								}
							} else {
								button = 3;
								if(!Utils.isNull(data) && !Utils.isNull(type)){
									showPopForSpec(type, button);
								}else {
									getGoodsSkuDetail();
								}

							}
						}else{
							// The single-item path fixes the quantity at "1" and takes price and
							// models from the detail response. It also passes oldPrice when
							// present, and saleLimit, which the SKU path does not send.
							Gson gson = new Gson();
							List<ResultShopCartBean> listGoods = new ArrayList<>();
							ResultShopCartBean goodsBean = new ResultShopCartBean();
							goodsBean.setModels(resultStoreDetails.getData().getModels());
							goodsBean.setCode(resultStoreDetails.getData().getCode());
							goodsBean.setUnit(resultStoreDetails.getData().getUnit());
							goodsBean.setPrice(resultStoreDetails.getData().getPrdPrice());
							goodsBean.setPicUrl(resultStoreDetails.getData().getMainUrl());
							goodsBean.setArea(resultStoreDetails.getData().getArea());
							goodsBean.setExemptionNum(resultStoreDetails.getData().getExemptionNum());
							goodsBean.setName(resultStoreDetails.getData().getName());
							goodsBean.setNum("1");
							goodsBean.setPrdPostage(resultStoreDetails.getData().getPrdPostage());
							listGoods.add(goodsBean);

							Intent intent = new Intent(CampaongStoreDetailsActivityNew.this, ShopCartCommitActivity.class);
							intent.putExtra("isShoppingCart", "F");
							if (!Utils.isNull(resultStoreDetails.getData().getOldSalePriceStr())) {
								intent.putExtra("oldPrice", resultStoreDetails.getData().getOldSalePriceStr());
							}
							intent.putExtra("saleLimit", resultStoreDetails.getData().getSaleLimit());
							if (!Utils.isNull(gson.toJson(listGoods))) {
								intent.putExtra("listGoods", gson.toJson(listGoods));
							}
							startActivity(intent);
						}


					}else{
						// Without a phone number the login is started through the application
						// object rather than by opening LoginActivity directly as the other
						// handlers do.
						ConfigApplication.getInstanse().login(this);
					}

				} else {
					ConfigApplication.getInstanse().login(this);
				}
				break;
		}
	}

	/**
	 * Sends sprCode, the launch product code, so a strip swipe that changed code does not affect
	 * which SKUs load. A loading dialog shows from start until either callback closes it.
	 */
	private void getGoodsSkuDetail() {
		//查询商品的规格信息
		Map<String, String> map = new HashMap<>();
		map.put("goodsCode", sprCode);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpMethod.POST, "https://app.store.example/shop/goodsSkuDetail.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
			@Override
			public void onStart() {
				UIHelper.showLoadingDialog(CampaongStoreDetailsActivityNew.this, "加载中...");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				UIHelper.closeLoadingDialog();
				try {
					JSONObject jsonObject = new JSONObject(arg0.result);
					String code = jsonObject.getString("code");

					if (code != null && code.equals("200")) {
						// 创建Gson对象
						Gson gson = new Gson();
						GoodsSkuBean bean = gson.fromJson(arg0.result, GoodsSkuBean.class);
						data = bean.data;
						// type is updated only when there is more than one SKU. With a single SKU
						// it keeps its old value, 0 on first load, so the second row stays hidden
						// and getSkuCode takes its one-dimension path.
						if (data != null && data.size() > 1) {
							type = data.get(0).skuDetail.size();
						}

						// Posting to myHandler shows the popup from the message queue, after this
						// callback has returned.
						Message message = new Message();
						message.what = 500;
						myHandler.sendMessage(message);
					} else {
						String errorMessage = jsonObject.getString("message");
						Toaster.showLong(CampaongStoreDetailsActivityNew.this, errorMessage);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (HttpUtil.detect(CampaongStoreDetailsActivityNew.this)) {
					UIHelper.show(CampaongStoreDetailsActivityNew.this, "连接中，请稍后！");
				} else {
					UIHelper.show(CampaongStoreDetailsActivityNew.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}
		});
	}

	/**
	 * The content view, both layout managers, both adapters and the popup window are each created
	 * once and reused, so the option lists from the first call stay on screen on later calls. Each
	 * call adds fresh one-shot layout listeners that wire up the checkboxes, and replaces the
	 * click listeners.
	 */
	private void showPopForSpec(int type, int button) {
		if(resultStoreDetails == null){
			return;
		}
		if(resultStoreDetails.getData() == null){
			return;
		}
		if (contentView == null) {
			contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_goods_spec, null);
		}
		final RoundedImageView ivGoods = (RoundedImageView) contentView.findViewById(R.id.iv_goods);
		ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
		final TextView tvGoodsPrice = (TextView) contentView.findViewById(R.id.tv_goods_price);
		final TextView tvGoodsLeft = (TextView) contentView.findViewById(R.id.tv_goods_left);
		final TextView tvChoosedSpec = (TextView) contentView.findViewById(R.id.tv_choosed_spec);
		final RecyclerView rvSpec = (RecyclerView) contentView.findViewById(R.id.rv_spec);
		final RecyclerView rvWeight = (RecyclerView) contentView.findViewById(R.id.rv_weight);
		final EditText tvGoodsNum = (EditText) contentView.findViewById(R.id.tv_goods_num);
		// Puts the cursor after any existing quantity text.
		tvGoodsNum.setSelection(tvGoodsNum.getText().length());
		Button btnConfirm = (Button) contentView.findViewById(R.id.bt_confirm);
		Button btnAdd = (Button) contentView.findViewById(R.id.bt_add);
		TextView tvTypeA = (TextView) contentView.findViewById(R.id.tv_typeA);
		TextView tvTypeB = (TextView) contentView.findViewById(R.id.tv_typeB);
		LinearLayout llTypeB = (LinearLayout) contentView.findViewById(R.id.ll_typeB);
		final TextView tvMinus = (TextView) contentView.findViewById(R.id.tv_minus);
		final TextView tvAdd = (TextView) contentView.findViewById(R.id.tv_add);
		if (type > 1) {
			llTypeB.setVisibility(View.VISIBLE);
		} else {
			llTypeB.setVisibility(View.GONE);
		}
		// Values other than 1, 2 or 3 leave both buttons as the layout or the last call set them.
		switch (button){
			case 1:
				btnAdd.setVisibility(View.VISIBLE);
				btnConfirm.setVisibility(View.VISIBLE);
				break;
			case 2:
				btnAdd.setVisibility(View.VISIBLE);
				btnConfirm.setVisibility(View.GONE);
				break;
			case 3:
				btnAdd.setVisibility(View.GONE);
				btnConfirm.setVisibility(View.VISIBLE);
				break;
		}

		if (flexboxLayoutManagerA == null) {
			flexboxLayoutManagerA = new FlexboxLayoutManager(this);
			flexboxLayoutManagerA.setFlexDirection(FlexDirection.ROW);
			flexboxLayoutManagerA.setFlexWrap(FlexWrap.WRAP);
			flexboxLayoutManagerA.setJustifyContent(JustifyContent.FLEX_START);
			rvSpec.setLayoutManager(flexboxLayoutManagerA);
		}
		if(flexboxLayoutManagerB == null){
			flexboxLayoutManagerB = new FlexboxLayoutManager(this);
			flexboxLayoutManagerB.setFlexDirection(FlexDirection.ROW);
			flexboxLayoutManagerB.setFlexWrap(FlexWrap.WRAP);
			flexboxLayoutManagerB.setJustifyContent(JustifyContent.FLEX_START);
			rvWeight.setLayoutManager(flexboxLayoutManagerB);
		}

		// Builds the option lists from each SKU and then removes duplicates. Example: SKUs
		// (Red,S), (Red,M), (Blue,S) give A = [Red, Blue] and B = [S, M]. With type above 1, every
		// SKU must have a second skuDetail entry.
		List<String> listTypeA = new ArrayList<>();
		if (!Utils.isNull(data) && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				listTypeA.add(data.get(i).skuDetail.get(0).value);
			}
			List<String> listTypeB = new ArrayList<>();
			if (!Utils.isNull(data) && data.size() > 0 && type > 1) {
				for (int i = 0; i < data.size(); i++) {
					if (!Utils.isNull(data.get(i).skuDetail.get(1).value)) {
						listTypeB.add(data.get(i).skuDetail.get(1).value);
					}
				}
			}

			// 规格A类型去除重复值
			List<String> finalListTypeA = Utils.removeDuplicate(listTypeA);
			// 规格B类型去除重复值
			final List<String> finalListTypeB = Utils.removeDuplicate(listTypeB);

			//初始化商品展示
			if (!Utils.isNull(resultStoreDetails.getData().getPrdPrice())) {
				tvGoodsPrice.setText(resultStoreDetails.getData().getPrdPrice());
			}
			if (!Utils.isNull(resultStoreDetails.getData().getMainUrl())) {
				Glide.with(CampaongStoreDetailsActivityNew.this).load(resultStoreDetails.getData().getMainUrl()).into(ivGoods);
			}
			// 动态设置 规格描述
			if (!Utils.isNull(data.get(0).skuDetail.get(0).type)) {
				tvTypeA.setText(data.get(0).skuDetail.get(0).type);
			}
			if (type > 1 && !Utils.isNull(data.get(0).skuDetail.get(1).type)) {
				tvTypeB.setText(data.get(0).skuDetail.get(1).type);
			}

			ViewTreeObserver viewTreeObserverA = rvSpec.getViewTreeObserver();
			// findViewByPosition returns only children that are laid out, so the wiring waits for
			// a global layout pass. The listener removes itself at the end so it runs once per
			// popup opening.
			viewTreeObserverA.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {

					for (int i = 0; i < finalListTypeA.size(); i++) {
						final int finalI = i;
						CheckBox checkBox = (CheckBox) flexboxLayoutManagerA.findViewByPosition(i);
						// Checking one A option unchecks the others. Each of those unchecks fires
						// its own listener with isChecked false, which resets goodLeft and skuCode
						// before this listener goes on.
						checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								if (isChecked) {
									for (int j = 0; j < finalListTypeA.size(); j++) {
										if (j != finalI) {
											CheckBox otherCheckBox = (CheckBox) flexboxLayoutManagerA.findViewByPosition(j);
											otherCheckBox.setChecked(false);
										}
									}

									// For each B option this works out the stock of the pair
									// (checked A, that B), with 0 when no SKU matches. Options at
									// 0 or below are disabled and unchecked. Example: Red with M
									// where maxNum 10 and saleNum 10 gives 0, so M is disabled.
									boolean anyBChecked = false;
									for (int j = 0; j < finalListTypeB.size(); j++) {
										CheckBox checkBoxA = (CheckBox) buttonView;
										CheckBox checkBoxB = (CheckBox) flexboxLayoutManagerB.findViewByPosition(j);
										int sum = 0;
										for (int k = 0; k < data.size(); k++) {
											if (checkBoxA.getText().toString().equals(data.get(k).skuDetail.get(0).value) && finalListTypeB.get(j).equals(data.get(k).skuDetail.get(1).value)) {
												sum = Integer.parseInt(data.get(k).maxNum) - Integer.parseInt(data.get(k).saleNum);
											}
										}
										if (sum <= 0) {
											if (checkBoxB.isChecked()) {
												checkBoxB.setEnabled(false);
												checkBoxB.setChecked(false);
											} else {
												checkBoxB.setEnabled(false);
											}
										} else {
											checkBoxB.setEnabled(true);
										}

										// Once a B option is also checked, price, stock, image and
										// the quantity clamp follow the matching SKU. Example:
										// goodLeft 4 with the quantity showing "6" sets it to "4",
										// and an empty quantity becomes "4".
										if (checkBoxB.isChecked()) {
											anyBChecked = true;
											for (int k = 0; k < data.size(); k++) {
												if (checkBoxA.getText().toString().equals(data.get(k).skuDetail.get(0).value) && checkBoxB.getText().toString().equals(data.get(k).skuDetail.get(1).value)) {
													tvGoodsPrice.setText(data.get(k).priceString);
													goodLeft = Integer.parseInt(data.get(k).maxNum) - Integer.parseInt(data.get(k).saleNum);
													tvGoodsLeft.setText("库存" + (Integer.parseInt(data.get(k).maxNum) - Integer.parseInt(data.get(k).saleNum)));
													tvChoosedSpec.setText("已选：" + checkBoxA.getText().toString() + "," + checkBoxB.getText().toString());
													if (data.get(k).mainUrl == null) {
														Glide.with(CampaongStoreDetailsActivityNew.this).load(resultStoreDetails.getData().getMainUrl()).into(ivGoods);
														mainUrl = resultStoreDetails.getData().getMainUrl();
													} else {
														Glide.with(CampaongStoreDetailsActivityNew.this).load(data.get(k).mainUrl).into(ivGoods);
														mainUrl = data.get(k).mainUrl;
													}
													if (tvGoodsNum.getText().toString().equals("")) {
														tvGoodsNum.setText("" + goodLeft);
													} else if (goodLeft < Integer.parseInt(tvGoodsNum.getText().toString())) {
														tvGoodsNum.setText("" + goodLeft);
													}

												}
											}
										}
									}
									CheckBox checkBox = (CheckBox) buttonView;
									// An empty B list means the product has one dimension, so the
									// A option alone chooses the SKU.
									if (finalListTypeB.size() == 0) {
										for (int i = 0; i < data.size(); i++) {
											if (checkBox.getText().toString().equals(data.get(i).skuDetail.get(0).value)) {
												tvGoodsPrice.setText(data.get(i).priceString);
												tvChoosedSpec.setText("已选：" + checkBox.getText().toString());
												if (data.get(i).mainUrl == null) {
													Glide.with(CampaongStoreDetailsActivityNew.this).load(resultStoreDetails.getData().getMainUrl()).into(ivGoods);
													mainUrl = resultStoreDetails.getData().getMainUrl();
												} else {
													Glide.with(CampaongStoreDetailsActivityNew.this).load(data.get(i).mainUrl).into(ivGoods);
													mainUrl = data.get(i).mainUrl;
												}
												tvGoodsLeft.setText("库存" + (Integer.parseInt(data.get(i).maxNum) - Integer.parseInt(data.get(i).saleNum)));
												goodLeft = Integer.parseInt(data.get(i).maxNum) - Integer.parseInt(data.get(i).saleNum);
												if (tvGoodsNum.getText().toString().equals("")) {
													tvGoodsNum.setText("" + goodLeft);
												} else if (goodLeft < Integer.parseInt(tvGoodsNum.getText().toString())) {
													tvGoodsNum.setText("" + goodLeft);
												}
											}
										}
									} else if(anyBChecked != true){
										tvChoosedSpec.setText("已选：" + checkBox.getText().toString() + "，请选择" + data.get(0).skuDetail.get(1).type);
									}
								} else {
									goodLeft = -1;
									skuCode = null;
									mainUrl = resultStoreDetails.getData().getMainUrl();
									tvGoodsLeft.setText("");
									if (type > 1) {
										boolean anyBChecked = false;
										for (int j = 0; j < finalListTypeB.size(); j++) {
											CheckBox checkBoxB = (CheckBox) flexboxLayoutManagerB.findViewByPosition(j);
											checkBoxB.setEnabled(true);
											if (checkBoxB.isChecked()) {
												anyBChecked = true;
												tvChoosedSpec.setText("已选：" + checkBoxB.getText().toString() + "，请选择" + data.get(0).skuDetail.get(0).type);
											}
										}
										if (anyBChecked != true) {
											tvChoosedSpec.setText("请选择规格");
										}
									} else {
										tvChoosedSpec.setText("请选择规格");
									}
								}

							}
						});
					}
					rvSpec.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			});

			if (type > 1) {
				ViewTreeObserver viewTreeObserverB = rvWeight.getViewTreeObserver();
				// Mirrors the A wiring with the two dimensions swapped: checking a B option
				// disables A options with no stock for that pair.
				viewTreeObserverB.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {

						for (int i = 0; i < finalListTypeB.size(); i++) {
							final int finalI = i;
							CheckBox checkBox = (CheckBox) flexboxLayoutManagerB.findViewByPosition(i);
							checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
									if (isChecked) {
										for (int j = 0; j < finalListTypeB.size(); j++) {
											if (j != finalI) {
												CheckBox otherCheckBox = (CheckBox) flexboxLayoutManagerB.findViewByPosition(j);
												otherCheckBox.setChecked(false);
											}
										}

										boolean anyAChecked = false;
										for (int j = 0; j < finalListTypeA.size(); j++) {
											CheckBox checkBoxB = (CheckBox) buttonView;
											CheckBox checkBoxA = (CheckBox) flexboxLayoutManagerA.findViewByPosition(j);
											int sum = 0;
											for (int k = 0; k < data.size(); k++) {
												if (checkBoxB.getText().toString().equals(data.get(k).skuDetail.get(1).value) && finalListTypeA.get(j).equals(data.get(k).skuDetail.get(0).value)) {
													sum = Integer.parseInt(data.get(k).maxNum) - Integer.parseInt(data.get(k).saleNum);
												}
											}
											if (sum <= 0) {
												if (checkBoxA.isChecked()) {
													checkBoxA.setEnabled(false);
													checkBoxA.setChecked(false);
												} else {
													checkBoxA.setEnabled(false);
												}
											} else {
												checkBoxA.setEnabled(true);
											}

											if (checkBoxA.isChecked()) {
												anyAChecked = true;
												for (int k = 0; k < data.size(); k++) {
													if (checkBoxB.getText().toString().equals(data.get(k).skuDetail.get(1).value) && checkBoxA.getText().toString().equals(data.get(k).skuDetail.get(0).value)) {
														tvGoodsPrice.setText(data.get(k).priceString);
														goodLeft = Integer.parseInt(data.get(k).maxNum) - Integer.parseInt(data.get(k).saleNum);
														tvGoodsLeft.setText("库存" + (Integer.parseInt(data.get(k).maxNum) - Integer.parseInt(data.get(k).saleNum)));
														tvChoosedSpec.setText("已选：" + checkBoxA.getText().toString() + "," + checkBoxB.getText().toString());
														if (data.get(k).mainUrl == null) {
															Glide.with(CampaongStoreDetailsActivityNew.this).load(resultStoreDetails.getData().getMainUrl()).into(ivGoods);
															mainUrl = resultStoreDetails.getData().getMainUrl();
														} else {
															Glide.with(CampaongStoreDetailsActivityNew.this).load(data.get(k).mainUrl).into(ivGoods);
															mainUrl = data.get(k).mainUrl;
														}
														if (tvGoodsNum.getText().toString().equals("")) {
															tvGoodsNum.setText("" + goodLeft);
														} else if (goodLeft < Integer.parseInt(tvGoodsNum.getText().toString())) {
															tvGoodsNum.setText("" + goodLeft);
														}
													}
												}
											}
											// This sits inside the loop over A options, so the
											// prompt is rewritten for each A option until a
											// checked one has set anyAChecked.
											if (anyAChecked != true) {
												tvChoosedSpec.setText("已选：" + checkBoxB.getText().toString() + "，请选择" + data.get(0).skuDetail.get(0).type);
											}
										}
									} else {
										goodLeft = -1;
										skuCode = null;
										mainUrl = resultStoreDetails.getData().getMainUrl();
										tvGoodsLeft.setText("");
										boolean anyAChecked = false;
										for (int j = 0; j < finalListTypeA.size(); j++) {
											CheckBox checkBoxA = (CheckBox) flexboxLayoutManagerA.findViewByPosition(j);
											checkBoxA.setEnabled(true);
											if (checkBoxA.isChecked()) {
												anyAChecked = true;
												tvChoosedSpec.setText("已选：" + checkBoxA.getText().toString() + "，请选择" + data.get(0).skuDetail.get(1).type);
											}
										}
										if (anyAChecked != true) {
											tvChoosedSpec.setText("请选择规格");
										}
									}

								}
							});
						}
						rvWeight.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					}
				});
			}
			// Adapters are created only on the first call, so a second call reuses the option
			// lists built then.
			if (mStoreGoodsSpecAdapter == null) {
				mStoreGoodsSpecAdapter = new StoreGoodsSpecAdapter(this, finalListTypeA);
				rvSpec.setAdapter(mStoreGoodsSpecAdapter);
				rvSpec.setSelected(true);
			}
			if (type > 1 && mStoreGoodsWeightAdapter == null) {
				mStoreGoodsWeightAdapter = new StoreGoodsSpecAdapter(this, finalListTypeB);
				rvWeight.setAdapter(mStoreGoodsWeightAdapter);
				rvWeight.setSelected(true);
			}

			rvSpec.setFocusable(false);
            rvWeight.setFocusable(false);
			// The height is three fifths of the display height, with integer division first.
			// Example: 1921 px gives 1921 / 5 = 384, then 384 * 3 = 1152.
			if (popupWindowSpec == null) {
				popupWindowSpec = new PopupWindow(contentView);
				popupWindowSpec.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
				WindowManager wm = getWindowManager();
				int height = wm.getDefaultDisplay().getHeight();
				popupWindowSpec.setHeight(height / 5 * 3);
				popupWindowSpec.setFocusable(true);
				// A non-null background together with outside touch lets a tap outside the popup
				// dismiss it, which runs the dismiss listener below.
				popupWindowSpec.setBackgroundDrawable(new BitmapDrawable());
				popupWindowSpec.setOutsideTouchable(true);
				popupWindowSpec.setTouchable(true);
				popupWindowSpec.setAnimationStyle(R.style.AnimBottom);
				// Saves quantity and price for the buy button and writes the summary line. skuCode
				// is computed only when every dimension is chosen. A partial selection clears it,
				// so the next buy tap reopens the popup.
				popupWindowSpec.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						bgAlpha(1.0f);
						goodsNum = tvGoodsNum.getText().toString();
						goodsPrice = tvGoodsPrice.getText().toString();
						String formerValue = null;
						boolean formerChecked = false;
						for (int i = 0; i < finalListTypeA.size(); i++) {
							CheckBox checkBoxA = (CheckBox) flexboxLayoutManagerA.findViewByPosition(i);
							if (checkBoxA.isChecked()) {
								formerValue = checkBoxA.getText().toString();
								tv_choosed_spec_dismiss.setText(data.get(0).skuDetail.get(0).type+"：" + formerValue);
								formerChecked = true;
							}
						}
						String laterValue = null;
						boolean laterChecked = false;
						if (type > 1) {
							for (int j = 0; j < finalListTypeB.size(); j++) {
								CheckBox checkBoxB = (CheckBox) flexboxLayoutManagerB.findViewByPosition(j);
								if (checkBoxB.isChecked()) {
									laterValue = checkBoxB.getText().toString();
									tv_choosed_spec_dismiss.setText(data.get(0).skuDetail.get(1).type+"：" + laterValue);
									laterChecked = true;
								}
							}
						}
						if (type > 1) {
							// 存在两个规格
							if (formerChecked && laterChecked) {
								getSkuCode(finalListTypeA, finalListTypeB, flexboxLayoutManagerA, flexboxLayoutManagerB);
								tv_choosed_spec_dismiss.setText(data.get(0).skuDetail.get(0).type+"：" + formerValue + "；" + data.get(0).skuDetail.get(1).type+"：" + laterValue);
							} else if (!formerChecked && !laterChecked) {
								tv_choosed_spec_dismiss.setText("请选择");
							} else {
								skuCode = null;
							}
						} else {
							if (formerChecked) {
								getSkuCode(finalListTypeA, finalListTypeB, flexboxLayoutManagerA, flexboxLayoutManagerB);
							} else {
								skuCode = null;
								tv_choosed_spec_dismiss.setText("请选择");
							}
						}
					}
				});
			}
			// Dims the activity window while the popup is open. The dismiss listener sets alpha
			// back to 1.
			bgAlpha(0.5f);

			popupWindowSpec.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
			ivClose.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					popupWindowSpec.dismiss();
				}
			});
			// The quantity does not go below 1. Example: "2" becomes "1" and the minus sign turns
			// grey, while "1", "0" or empty only show a message.
			tvMinus.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (tvGoodsNum.getText().toString().equals("1")) {
						Toast.makeText(CampaongStoreDetailsActivityNew.this, "不能再减了", Toast.LENGTH_SHORT).show();
						tvMinus.setTextColor(Color.parseColor("#DCDCDC"));
					} else if (tvGoodsNum.getText().toString().equals("2")) {
						tvMinus.setTextColor(Color.parseColor("#DCDCDC"));
						tvGoodsNum.setText("" + (Integer.parseInt(tvGoodsNum.getText().toString()) - 1));
					} else if (tvGoodsNum.getText().toString().equals("0") || tvGoodsNum.getText().toString().equals("")) {
						Toast.makeText(CampaongStoreDetailsActivityNew.this, "不能再减了", Toast.LENGTH_SHORT).show();
						tvMinus.setTextColor(Color.parseColor("#DCDCDC"));
					} else {
						tvGoodsNum.setText("" + (Integer.parseInt(tvGoodsNum.getText().toString()) - 1));
						tvMinus.setTextColor(Color.parseColor("#666666"));
					}

				}

			});
			// An empty quantity becomes "1". Otherwise the quantity is raised by one unless a SKU
			// is selected and the quantity has already reached its stock.
			tvAdd.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (tvGoodsNum.getText().toString().equals("1")) {
						tvMinus.setTextColor(Color.parseColor("#666666"));
					}
					if (tvGoodsNum.getText().toString().equals("")) {
						tvGoodsNum.setText("1");
					} else {
						if (goodLeft <= Integer.parseInt(tvGoodsNum.getText().toString()) && goodLeft != -1) {
							Toast.makeText(CampaongStoreDetailsActivityNew.this, "不能再加了", Toast.LENGTH_SHORT).show();
						} else {
							tvGoodsNum.setText("" + (Integer.parseInt(tvGoodsNum.getText().toString()) + 1));
						}
					}
				}
			});

			// Clamps typed quantities to goodLeft. Example: goodLeft 3 with "30" typed becomes
			// "3". The watcher removes itself around its own setText so that change does not
			// re-enter it.
			tvGoodsNum.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
					if (tvGoodsNum.getText().toString().equals("1") || tvGoodsNum.getText().toString().equals("0")) {
						tvMinus.setTextColor(Color.parseColor("#DCDCDC"));
					} else if(tvGoodsNum.getText().toString().equals("")){
						tvMinus.setTextColor(Color.parseColor("#DCDCDC"));
					} else{
						tvMinus.setTextColor(Color.parseColor("#666666"));
					}
					if (goodLeft == -1)  return;
					if (tvGoodsNum.getText().toString().equals(""))  return;
					if (goodLeft <= Integer.parseInt(tvGoodsNum.getText().toString())) {
						tvGoodsNum.removeTextChangedListener(this);
						tvGoodsNum.setText("" + goodLeft);
						tvGoodsNum.addTextChangedListener(this);
					}
				}
			});

			// Re-reads the selection with getSkuCode before checking quantity and stock, then adds
			// to the cart through addShoppingCart, which sends the current code with a quantity of
			// one.
			btnAdd.setOnClickListener(new NoDoubleClickListener() {
				@Override
				protected void onNoDoubleClick(View v) {
					user = UserService.get(CampaongStoreDetailsActivityNew.this);
					if (!Utils.isNull(user)) {
						if (!Utils.isNull(user.getTelNum())) {
							getSkuCode(finalListTypeA, finalListTypeB, flexboxLayoutManagerA, flexboxLayoutManagerB);
							if (!Utils.isNull(skuCode)) {
								goodsNum = tvGoodsNum.getText().toString();
								if (goodsNum.equals("0") || goodsNum.equals("")) {
									Toast.makeText(CampaongStoreDetailsActivityNew.this, "请输入购买数量", Toast.LENGTH_SHORT).show();
								} else if (goodLeft >= Integer.parseInt(goodsNum)) {
									addShoppingCart();
									popupWindowSpec.dismiss();
								} else {
									Toast.makeText(CampaongStoreDetailsActivityNew.this,"购买数量不能超过库存",Toast.LENGTH_SHORT).show();
								}
							}
						}else{
							Intent intent = new Intent(CampaongStoreDetailsActivityNew.this, LoginActivity.class);
							startActivity(intent);
						}
					}else{
						Intent intent = new Intent(CampaongStoreDetailsActivityNew.this, LoginActivity.class);
						startActivity(intent);
					}
				}
			});
			// Builds the same one-item order as rytPay's SKU path, but takes price from the
			// popup's price text and the picture from mainUrl when set.
			btnConfirm.setOnClickListener(new NoDoubleClickListener() {
				@Override
				protected void onNoDoubleClick(View v) {
					user = UserService.get(CampaongStoreDetailsActivityNew.this);
					if (!Utils.isNull(user)) {
						if (!Utils.isNull(user.getTelNum())) {
							getSkuCode(finalListTypeA, finalListTypeB, flexboxLayoutManagerA, flexboxLayoutManagerB);
							if (!Utils.isNull(skuCode)) {
								goodsNum = tvGoodsNum.getText().toString();
								if (goodsNum.equals("0") || goodsNum.equals("")) {
									Toast.makeText(CampaongStoreDetailsActivityNew.this, "请输入购买数量", Toast.LENGTH_SHORT).show();
								} else if (goodLeft >= Integer.parseInt(goodsNum)) {
									Gson gson = new Gson();
									List<ResultShopCartBean> listGoods2 = new ArrayList<>();
									ResultShopCartBean goodsBean2 = new ResultShopCartBean();
									goodsBean2.setModels(models);
									goodsBean2.setCode(resultStoreDetails.getData().getCode());
									goodsBean2.setUnit(resultStoreDetails.getData().getUnit());
									goodsBean2.setPrice(tvGoodsPrice.getText().toString());
									if (mainUrl != null) {
										goodsBean2.setPicUrl(mainUrl);
									} else {
										goodsBean2.setPicUrl(resultStoreDetails.getData().getMainUrl());
									}
									goodsBean2.setArea(resultStoreDetails.getData().getArea());
									goodsBean2.setExemptionNum(resultStoreDetails.getData().getExemptionNum());
									goodsBean2.setName(resultStoreDetails.getData().getName());
									goodsBean2.setNum(goodsNum);
									goodsBean2.skuCode = skuCode;
									goodsBean2.setPrdPostage(resultStoreDetails.getData().getPrdPostage());
									listGoods2.add(goodsBean2);
									Intent intent = new Intent(CampaongStoreDetailsActivityNew.this, ShopCartCommitActivity.class);
									intent.putExtra("isShoppingCart", "F");
									if (!Utils.isNull(gson.toJson(listGoods2))) {
										intent.putExtra("listGoods", gson.toJson(listGoods2));
									}
									CampaongStoreDetailsActivityNew.this.startActivity(intent);
									popupWindowSpec.dismiss();
								} else {
									Toast.makeText(CampaongStoreDetailsActivityNew.this,"购买数量不能超过库存",Toast.LENGTH_SHORT).show();
								}
							}
						}else{
							Intent intent = new Intent(CampaongStoreDetailsActivityNew.this, LoginActivity.class);
							startActivity(intent);
						}
					}else{
						Intent intent = new Intent(CampaongStoreDetailsActivityNew.this, LoginActivity.class);
						startActivity(intent);
					}
				}
			});
			/**购物车与立即购买栏 按售卖状态设置*/
			//售罄加入购物车不可继续 倒计时未开始 不可点击立刻购买
			if(Utils.isNull(resultSysTimeEntity)){
				return;
			}
			if(Utils.isNull(resultSysTimeEntity.getData())){
				return;
			}
			if(Utils.isNull(resultSysTimeEntity.getData().getTheTime())){
				return;
			}
			// A missing onSale is treated as on sale, as in case 400. In the sold-out branch both
			// footer buttons are greyed and made unclickable.
			if(Utils.isNull(resultStoreDetails.getData().getOnSale()) || "T".equals(resultStoreDetails.getData().getOnSale())){
				if(resultSysTimeEntity.getData().getTheTime().equals("T")){
					if(Double.parseDouble(resultSysTimeEntity.getData().getStockNum()) == Double.parseDouble(resultSysTimeEntity.getData().getSaleStockNum())){
						setTextView(btnConfirm, "售罄", null, null);
						btnConfirm.setTextColor(getResources().getColor(R.color.color_666));
						btnConfirm.setClickable(false);
						btnConfirm.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
					}
				}else{
					btnConfirm.setClickable(false);
					setTextView(btnConfirm, "即将开始", null, null);
				}
			}else{
				btnConfirm.setText("售罄");
				btnConfirm.setClickable(false);
				btnConfirm.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
				btnConfirm.setTextColor(getResources().getColor(R.color.color_666));
				btnAdd.setClickable(false);
				btnAdd.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
			}
		}
	}

	/**
	 * Removing both countdown callbacks first stops a pending tick from calling initData after the
	 * activity is gone.
	 */
	@Override
	protected void onDestroy() {
		handler.removeCallbacks(runnable);
		handler1.removeCallbacks(runnable1);
		super.onDestroy();
		if (popupWindowSpec != null && popupWindowSpec.isShowing()) {
			popupWindowSpec.dismiss();
		}
	}

	/**
	 * Reads the checked options from the views the layout managers have laid out. With no B list
	 * it matches on A alone. Otherwise both must be checked, or a centred toast names the missing
	 * dimension. The last matching SKU wins, giving models such as "Color:Red,Size:M". With no
	 * match, skuCode and models keep their previous values.
	 */
	private void getSkuCode(List<String> finalListSumA, List<String> finalListSumB, FlexboxLayoutManager flexboxLayoutManagerA, FlexboxLayoutManager flexboxLayoutManagerB) {
		if (finalListSumB.size() == 0) {
			String skuA = null;
			for (int i = 0; i < finalListSumA.size(); i++) {
				CheckBox checkBoxA = (CheckBox) flexboxLayoutManagerA.findViewByPosition(i);
				if (checkBoxA.isChecked()) {
					skuA = checkBoxA.getText().toString();
				}
			}
			if (Utils.isNull(skuA)) {
				Toast toast = new Toast(CampaongStoreDetailsActivityNew.this);
				View view = View.inflate(CampaongStoreDetailsActivityNew.this, R.layout.toast, null);
				TextView tv = (TextView) view.findViewById(R.id.message_loading);
				tv.setText("请选择" + data.get(0).skuDetail.get(0).type);
				toast.setView(view);
				toast.setGravity(Gravity.CENTER,0, 0);
				toast.show();
			} else {
				for (int i = 0; i < data.size(); i++) {
					if (data.get(i).skuDetail.get(0).value.equals(skuA)) {
						skuCode = data.get(i).code;
						models = data.get(i).skuDetail.get(0).type + ":" + data.get(i).skuDetail.get(0).value;
					}
				}
			}
		} else {
			String skuA = null;
			for (int i = 0; i < finalListSumA.size(); i++) {
				CheckBox checkBoxA = (CheckBox) flexboxLayoutManagerA.findViewByPosition(i);
				if (checkBoxA.isChecked()) {
					skuA = checkBoxA.getText().toString();
				}
			}
			String skuB = null;
			for (int j = 0; j < finalListSumB.size(); j++) {
				CheckBox checkBoxB = (CheckBox) flexboxLayoutManagerB.findViewByPosition(j);
				if (checkBoxB.isChecked()) {
					skuB = checkBoxB.getText().toString();
				}
			}

			if (Utils.isNull(skuA)) {
				Toast toast = new Toast(CampaongStoreDetailsActivityNew.this);
				View view = View.inflate(CampaongStoreDetailsActivityNew.this, R.layout.toast, null);
				TextView tv = (TextView) view.findViewById(R.id.message_loading);
				tv.setText("请选择" + data.get(0).skuDetail.get(0).type);
				toast.setView(view);
				toast.setGravity(Gravity.CENTER,0, 0);
				toast.show();
			} else if (Utils.isNull(skuB)) {
				Toast toast = new Toast(CampaongStoreDetailsActivityNew.this);
				View view = View.inflate(CampaongStoreDetailsActivityNew.this, R.layout.toast, null);
				TextView tv = (TextView) view.findViewById(R.id.message_loading);
				tv.setText("请选择" + data.get(0).skuDetail.get(1).type);
				toast.setView(view);
				toast.setGravity(Gravity.CENTER,0, 0);
				toast.show();
			}  else {
				for (int i = 0; i < data.size(); i++) {
					if (data.get(i).skuDetail.get(0).value.equals(skuA) && data.get(i).skuDetail.get(1).value.equals(skuB)) {
						skuCode = data.get(i).code;
						models = data.get(i).skuDetail.get(0).type + ":" + data.get(i).skuDetail.get(0).value + "," +
								data.get(i).skuDetail.get(1).type + ":" + data.get(i).skuDetail.get(1).value;
					}
				}
			}
		}
	}

	/**
	 * Changes the alpha of the whole activity window and adds the dim-behind flag. Here it is
	 * called with 0.5 when the popup opens and 1.0 when it closes.
	 */
	private void bgAlpha(float f) {
		WindowManager.LayoutParams layoutParams = getWindow()
				.getAttributes();
		layoutParams.alpha = f;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(layoutParams);
	}

	/**
	 * Returns the app's external files directory when external storage is mounted and that
	 * directory exists, and the internal files directory otherwise.
	 */
	private String getFileRoot(Context context) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File external = context.getExternalFilesDir(null);
			if (external != null) {
				return external.getAbsolutePath();
			}
		}
		return context.getFilesDir().getAbsolutePath();
	}

	/**
	 * Converts with the display density and truncates. Example: 44 dp at density 2.75 is 121 px.
	 */
	private int dipToPixels(int dipValue) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int value = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
		return value;
	}

	//地面地推
	private void showPopForZXing(Bitmap bmp) {

		// The label shown is the real name, else the nickname, else the phone number. Without a
		// phone number the phoneNum field is shown with no avatar.
		User user = UserService.get(this);
		if (!Utils.isNull(user.getTelNum())) {
			String codeText = user.getTelNum();
			if (!Utils.isNull(user.getRealName())) {
				codeText = user.getRealName();
			}else if(!Utils.isNull(user.getNickname())) {
				codeText = user.getNickname();
			}

			popupWindowCenterZXing = new PopupWindowCenterZXing(this, codeText, user.getheadIconUrl(),bmp);
		}else{
			popupWindowCenterZXing = new PopupWindowCenterZXing(this, phoneNum, null,bmp);
		}
		popupWindowCenterZXing.showAtLocation((View) findViewById(R.id.showPop), Gravity.CENTER, 0, 0);



	}

	/**
	 * A network failure, a non-200 code or empty data each show the not-found view and load the
	 * generic product page. On success the whole response body is parsed into resultStoreDetails
	 * before message 300 is posted, so the handler sees the new object.
	 */
	private void getGoodsDetail() {
		Map<String,String> map=new HashMap<String,String>();
		map.put("code",code);
		HttpUtils httpUtils=new HttpUtils();
		httpUtils.send(HttpMethod.POST, "https://app.store.example/shop/goodsDetail.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (HttpUtil.detect(CampaongStoreDetailsActivityNew.this)) {
					UIHelper.show(CampaongStoreDetailsActivityNew.this, "连接中，请稍后！");
				} else {
					UIHelper.show(CampaongStoreDetailsActivityNew.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
				rltNotFindView.setVisibility(View.VISIBLE);
				getpageProduct("1", "10");
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				UIHelper.closeLoadingDialog();
				try {
					JSONObject jsonObject=new JSONObject(arg0.result);
					System.out.println("特价商城产品详情¶="+arg0.result);
					String code = jsonObject.getString("code");
					if (code != null&&code.equals("200")) {
						String str = jsonObject.optString("data");
						System.out.println("特价商城产品详情¶="+str);
						Gson gson=new Gson();
						if (Utils.isNull(str)) {
							//找不到产品
							rltNotFindView.setVisibility(View.VISIBLE);
							getpageProduct("1", "10");
							rltNoFind.setVisibility(View.VISIBLE);
							ivShare.setVisibility(View.GONE);
							ivShopCar.setVisibility(View.GONE);
							rltShopCar.setClickable(false);
							tvShopCarNum.setVisibility(View.GONE);
						} else {
							rltNotFindView.setVisibility(View.GONE);
							rltNoFind.setVisibility(View.GONE);
							ivShare.setVisibility(View.VISIBLE);
							ivShopCar.setVisibility(View.GONE);
							tvShopCarNum.setVisibility(View.GONE);
							rltShopCar.setClickable(true);
							resultStoreDetails = gson.fromJson(arg0.result,
									ResultStoreDetails.class);
							Message message = new Message();
							message.what = 300;
							myHandler.sendMessage(message);
						}

					}else {

						LogUtils.e("登陆失败" + code);

						jsonObject.getString("message");
						rltNoFind.setVisibility(View.VISIBLE);
						rltNotFindView.setVisibility(View.VISIBLE);
						getpageProduct("1", "10");
						ivShare.setVisibility(View.GONE);
						tvShopCarNum.setVisibility(View.GONE);
						rltShopCar.setClickable(false);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}});
	}

	//分页查询产品
	private void getpageProduct(String currentPage,String displayCount) {
		// Requests page "1" with limit "10". The limit is added only when displayCount is
		// non-empty. The result goes to resultStoreGridTuijian and then, through message 10101,
		// into the vertical list.
		Map<String,String> map=new HashMap<String,String>();
		map.put("currentPage", "1");
		if (!Utils.isNull(displayCount)) {
			map.put("limit", "10");
		}
		User user= UserService.get(this);
		if(!Utils.isNull(user)) {
			if (!Utils.isNull(user.getUserId())) {
				map.put("userId", user.getUserId()+"");
			}
			if (!Utils.isNull(user.getToken())) {
				map.put("token", user.getToken());
			}
		}
		HttpUtils httpUtils=new HttpUtils();
		httpUtils.send(HttpMethod.POST, "https://app.store.example/shop/pageGoodsInfo.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

			@Override
			public void onStart() {
				UIHelper.showLoadingDialog(CampaongStoreDetailsActivityNew.this, "获取推荐");
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (HttpUtil.detect(CampaongStoreDetailsActivityNew.this)) {
					UIHelper.show(CampaongStoreDetailsActivityNew.this, "连接中，请稍后！");
				} else {
					UIHelper.show(CampaongStoreDetailsActivityNew.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				UIHelper.closeLoadingDialog();
				try {
					JSONObject jsonObject=new JSONObject(arg0.result);
					System.out.println("分页查询产品gridview=="+arg0.result);
					String code = jsonObject.getString("code");
					if (code!=null && code.equals("200")) {
						Gson gson=new Gson();
						resultStoreGridTuijian=gson.fromJson(arg0.result, ResultStoreGrid.class);

						if(Utils.isNull(resultStoreGridTuijian)){
							return;
						}
						if(Utils.isNull(resultStoreGridTuijian.getData())){
							return;
						}
						Message message=new Message();
						message.what=10101;
						myHandler.sendMessage(message);

					}else {
						String message=jsonObject.getString("message");
						Toaster.showLong(CampaongStoreDetailsActivityNew.this, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}});
	}

	//查询当前系统时间
	private void getSysTime() {
		// Returns before any request when code is empty, so case 400 never runs and no countdown
		// starts. A non-200 response shows nothing to the user.
		Map<String,String> map=new HashMap<String,String>();
		if (Utils.isNull(code)) {
			showToast("产品信息有误,请联系客服");
			return;
		}
		map.put("prdCode", code);
		map.put("type", "shop_goods");
		HttpUtils httpUtils=new HttpUtils();
		httpUtils.send(HttpMethod.POST, "https://app.store.example/sys/leaveTimeWithType.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				System.out.println("获取开始结束时间结果="+arg0.result);
				try {
					JSONObject jsonObject=new JSONObject(arg0.result);
					String code=jsonObject.getString("code");
					if(code!=null && code.equals("200")) {

						//时间 T：正在进行 F：没有开始
						Gson gson = new Gson();
						resultSysTimeEntity=gson.fromJson(arg0.result, ResultSysTimeEntity.class);
						Message message=new Message();
						message.what=400;
						myHandler.sendMessage(message);

					}else {
						jsonObject.getString("message");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (HttpUtil.detect(CampaongStoreDetailsActivityNew.this)) {
					UIHelper.show(CampaongStoreDetailsActivityNew.this, "连接中，请稍后！");
				} else {
					UIHelper.show(CampaongStoreDetailsActivityNew.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}});
	}

	//分页查询推荐商品
	private void getpageProductsActivity(String currentPage,String displayCount) {
		// Must run after a detail response is stored, since it reads category and area from
		// resultStoreDetails.getData() to filter recommended goods. The result fills the
		// horizontal strip through toUpdaHorTuijianList.
		Map<String,String> map=new HashMap<String,String>();
		map.put("isRecommend","T");
		if (!Utils.isNull(currentPage)) {
			map.put("currentPage", currentPage);
		}
		if (!Utils.isNull(displayCount)) {
			map.put("limit", "10");
		}
		if (!Utils.isNull(resultStoreDetails.getData().getCategory())) {
			map.put("category", resultStoreDetails.getData().getCategory());
		}
		if (!Utils.isNull(resultStoreDetails.getData().getArea())) {
			map.put("area", resultStoreDetails.getData().getArea());
		}

		User user= UserService.get(this);
		if(!Utils.isNull(user)) {
			if (!Utils.isNull(user.getUserId())) {
				map.put("userId", user.getUserId()+"");
			}
			if (!Utils.isNull(user.getToken())) {
				map.put("token", user.getToken());
			}
		}
		HttpUtils httpUtils=new HttpUtils();
		httpUtils.send(HttpMethod.POST, "https://app.store.example/shop/pageGoodsInfo.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

			@Override
			public void onStart() {
				UIHelper.showLoadingDialog(CampaongStoreDetailsActivityNew.this, "加载中...");
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (HttpUtil.detect(CampaongStoreDetailsActivityNew.this)) {
					UIHelper.show(CampaongStoreDetailsActivityNew.this, "连接中，请稍后！");
				} else {
					UIHelper.show(CampaongStoreDetailsActivityNew.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				UIHelper.closeLoadingDialog();
				try {
					JSONObject jsonObject=new JSONObject(arg0.result);
					System.out.println("分页查询产品gridview=="+arg0.result);
					String code = jsonObject.getString("code");
					if (code!=null && code.equals("200")) {
						Gson gson=new Gson();
						resultStoreGrid=gson.fromJson(arg0.result, ResultStoreGrid.class);

						if(Utils.isNull(resultStoreGrid)){
							return;
						}
						if(Utils.isNull(resultStoreGrid.getData())){
							return;
						}
						toUpdaHorTuijianList(resultStoreGrid);

					}else {
						String message=jsonObject.getString("message");
						Toaster.showLong(CampaongStoreDetailsActivityNew.this, message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}});
	}

	/**
	 * A missing or empty item list leaves the current strip as it is. Otherwise the backing list
	 * is refilled and a new adapter handed to the strip, whose listeners index into
	 * resultStoreGrid2.
	 */
	private void toUpdaHorTuijianList(ResultStoreGrid resultStoreGrid){
		if(Utils.isNull(resultStoreGrid)){
			return;
		}
		if(Utils.isNull(resultStoreGrid.getData())){
			return;
		}
		if(Utils.isNull(resultStoreGrid.getData().getItems())){
			return;
		}
		if(Utils.isEqualsZero(resultStoreGrid.getData().getItems().size())){
			return;
		}

		resultStoreGrid2.clear();
		resultStoreGrid2.addAll(resultStoreGrid.getData().getItems());
		mTuijianAdapter = new HorizontalListViewTuijianAdapter(this, (ArrayList<ResultStoreGrid2>) resultStoreGrid2);
		myHorizontalListTuijianScrollView.initDatas(mTuijianAdapter);
	}

	/**
	 * A successful share hides the share sheet. Errors and cancels only show a toast and leave the
	 * sheet open.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat","platform"+platform);

			Toast.makeText(CampaongStoreDetailsActivityNew.this," 分享成功啦", Toast.LENGTH_SHORT).show();
			rltShare.setVisibility(View.GONE);
		}
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(CampaongStoreDetailsActivityNew.this," 分享失败啦", Toast.LENGTH_SHORT).show();
			if(t!=null){
				System.out.println("=============throw:"+t.getMessage());
			}
		}
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(CampaongStoreDetailsActivityNew.this," 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Re-reads the user after returning from another screen, such as login, and hides the cart
	 * badge when there is no phone number.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		user = UserService.get(CampaongStoreDetailsActivityNew.this);
		if(Utils.isNull(user.getTelNum())){
			tvShopCarNum.setVisibility(View.GONE);
		}
	}




	/**
	 * Sends token and userId. data must be numeric text, because Double.parseDouble reads it, and
	 * both "0" and "0.0" take the first branch.
	 */
	private void getShopCartNum() {
		user = UserService.get(CampaongStoreDetailsActivityNew.this);
		Map<String,String> map=new HashMap<String,String>();
		map.put("token", user.getToken());
		map.put("userId", user.getUserId()+"");
		HttpUtils httpUtils=new HttpUtils();
		httpUtils.send(HttpMethod.POST, "https://app.store.example/shop/getNum.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (HttpUtil.detect(CampaongStoreDetailsActivityNew.this)) {
					UIHelper.show(CampaongStoreDetailsActivityNew.this, "连接中，请稍后！");
				} else {
					UIHelper.show(CampaongStoreDetailsActivityNew.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				UIHelper.closeLoadingDialog();
				try {
					JSONObject jsonObject=new JSONObject(arg0.result);
					System.out.println("加入购物车了没？="+arg0.result);
					String code = jsonObject.getString("code");
					if (code!=null&& code.equals("200")) {

						String data = jsonObject.getString("data");

						if (Double.parseDouble(data) == 0) {
							tvShopCarNum.setVisibility(View.GONE);
						} else if (!data.equals("0")) {
							tvShopCarNum.setVisibility(View.GONE);
							setTextView(tvShopCarNum, data, null, null);

						} else {
							tvShopCarNum.setVisibility(View.GONE);
						}
					}else {
						LogUtils.e("登陆失败" + code);

						String errorMessage = jsonObject.getString("message");
						Toaster.showLong(CampaongStoreDetailsActivityNew.this, errorMessage);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}});
	}

	//加入购物车
	private void addShoppingCart() {
		user = UserService.get(CampaongStoreDetailsActivityNew.this);
		Map<String,String> map=new HashMap<String,String>();
		map.put("code", code);
		map.put("token", user.getToken());
		map.put("num", "1");
		map.put("userId", user.getUserId()+"");
		HttpUtils httpUtils=new HttpUtils();
		httpUtils.send(HttpMethod.POST, "https://app.store.example/shop/addShoppingCart.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				if (HttpUtil.detect(CampaongStoreDetailsActivityNew.this)) {
					UIHelper.show(CampaongStoreDetailsActivityNew.this, "连接中，请稍后！");
				} else {
					UIHelper.show(CampaongStoreDetailsActivityNew.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				UIHelper.closeLoadingDialog();
				try {
					JSONObject jsonObject=new JSONObject(arg0.result);
					System.out.println("加入购物车了没？="+arg0.result);
					String code = jsonObject.getString("code");
					if (code!=null&& code.equals("200")) {
						showAddShopCarSuccess();
						getShopCartNum();
					}else {
						LogUtils.e("登陆失败" + code);

						String errorMessage = jsonObject.getString("message");
						Toaster.showLong(CampaongStoreDetailsActivityNew.this, errorMessage);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}});
	}



	/**
	 * setFillAfter keeps the banner in the animation's end state once the animation finishes.
	 */
	private void showAddShopCarSuccess() {
		lytShowAddSuccess.setAlpha(1);
		alphaAnimation1H = AnimationUtils.loadAnimation(CampaongStoreDetailsActivityNew.this, R.anim.down_in2);
		alphaAnimation1H.setFillEnabled(true);
		alphaAnimation1H.setFillAfter(true);
		lytShowAddSuccess.startAnimation(alphaAnimation1H);
	}

	/**
	 * Forwards results to the share SDK so it can finish the share it started and invoke
	 * umShareListener.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public String getPageName() {
		return null;
	}

	//到商品详情页面
	public void jumtoDetail(String code){
		// Opens the regular store detail screen for the given code. This screen stays open, unlike
		// the strip tap handler, which can close it.
		Intent intent = new Intent();
		intent.setClass(CampaongStoreDetailsActivityNew.this, StoreDetailsActivityNew.class);
		intent.putExtra("code", code);
		startActivity(intent);
	}


}
