/*
 * Shows one product's details, fetched by a POST that sends the "code" intent extra, and lets the
 * user buy or share it. Two requests start when the screen opens: the detail request and an
 * unpaid-order check, which runs again on every resume. Their callbacks store zhiZunBaoEntity,
 * state and resultHolidayNoPayDefeatToastEntity, then post message 200 to myHandler, which fills
 * the views on the UI thread. Click handlers later read those same fields. The buy button checks
 * login, pay password, stock and unpaid orders, in that order, before opening the order-commit
 * screen. The share overlay sends the server's shareVo to WEIXIN, WEIXIN_CIRCLE or QQ, or copies
 * its URL.
 */
package com.galdeto.ui.ProductAll.ZhiZunBao;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.product.HolidayTreasure.ResultHolidayNoPayDefeatToastEntity;
import com.galdeto.entity.product.zhizunbao.ResultZhiZunBaoBuyDetailsEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.Product.JsqWebViewActivity;
import com.galdeto.ui.ProductAll.HolidayTreasure.HolidayNoPayDefeatToastActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述：至尊宝详情页
 */
public class ZhiZunBaoBuyDetailsActivity extends BaseActivity implements View.OnClickListener {

	private TextView tvPrdName, tvIntro, tvEarming, tvFixDays, tvMinTotalAmount, tvMaxTotalAmount, tvProductDetails, tvOffenProblem;
	private RelativeLayout rytLeft, ltyRight, rltBuy;
	private ProgressBar press_record_bar1;
	private TextView tvEndTime, tvScale, tvAmount;
	private RelativeLayout rytWeb2, rytWeb1;
	private ImageView ivBack;
	private ImageView ivShare, ivJsq;
	private RelativeLayout rltShare, rltWeiXin, rltQQ, rltWeChatFriend, rltCopy, rltHideShare, rltFaceToFace;
	private TextView tvPrdDetail, tvDiscount, tvBuy, tvPrdProblem;
	/**
	 * Product code taken from the launching intent; sent as the "code" request parameter and
	 * forwarded to the calculator screen, which is not opened when this is empty.
	 */
	private String code;
	/**
	 * Initial sale flag from the intent; "F" shows the button as sold out until the detail
	 * response arrives; it is forwarded unchanged to the order-commit screen.
	 */
	private String isSaled;
	/**
	 * Raw "data" string from the last successful unpaid-order check; a non-empty value tells
	 * toBuyZhiZunBao that resultHolidayNoPayDefeatToastEntity was parsed from that same response
	 * and can be read.
	 */
	private String state;
	private User user;
	private boolean isJump = false;
	/**
	 * Starts as an empty entity and is replaced only when the unpaid-order check returns non-empty
	 * data.
	 */
	private ResultHolidayNoPayDefeatToastEntity resultHolidayNoPayDefeatToastEntity = new ResultHolidayNoPayDefeatToastEntity();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The translucent status bar flag is added only on API 19 and above.
		if(Build.VERSION.SDK_INT>=19) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.activity_my_zhizunbao_buy_details);
		// The extras must be read before initData, because it uses isSaled and the detail request
		// sends code.
		code = getIntent().getStringExtra("code");
		isSaled = getIntent().getStringExtra("isSaled");
		initView();
		initData();
	}

	private void initData() {
		// Sets the button from the intent flag before any server data exists; the handler later
		// overrides it from the returned amount, and a missing extra leaves the layout's own
		// state.
		if (!Utils.isNull(isSaled)) {
			if (isSaled.equals("F")) {
				rltBuy.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
				rltBuy.setClickable(false);
				tvBuy.setText("售罄");
			} else {
				rltBuy.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_fa));
				rltBuy.setClickable(true);
				tvBuy.setText("立即购买");
			}
		}
		// Both requests are sent at once and neither waits for the other, so the handler may run
		// twice, once for each response. onResume also calls the unpaid-order check, so on first
		// start that check is sent twice.
		getZhiZunBaoDetail();
		isUnPayOrderForZzb();
	}

	private void initView() {
		tvPrdName = findViewById(R.id.tvPrdName);
		tvIntro = findViewById(R.id.tvIntro);
		tvEarming = findViewById(R.id.tvEarming);
		tvFixDays = findViewById(R.id.tvFixDays);
		tvMinTotalAmount = findViewById(R.id.tvMinTotalAmount);
		tvMaxTotalAmount = findViewById(R.id.tvMaxTotalAmount);
		tvProductDetails = findViewById(R.id.tvProductDetails);
		tvOffenProblem = findViewById(R.id.tvOffenProblem);
		rytLeft = findViewById(R.id.rytLeft);
		ltyRight = findViewById(R.id.ltyRight);
		rltBuy = findViewById(R.id.rltBuy);
		press_record_bar1 = findViewById(R.id.press_record_bar1);
		tvEndTime = findViewById(R.id.tvEndTime);
		tvScale = findViewById(R.id.tvScale);
		tvAmount = findViewById(R.id.tvAmount);
		rytWeb2 = findViewById(R.id.rytWeb2);
		rytWeb1 = findViewById(R.id.rytWeb1);
		ivBack = findViewById(R.id.ivBack);
		ivShare = findViewById(R.id.ivShare);
		rltWeiXin = findViewById(R.id.rltWeiXin);
		rltQQ = findViewById(R.id.rltQQ);
		rltWeChatFriend = findViewById(R.id.rltWeChatFriend);
		rltCopy = findViewById(R.id.rltCopy);
		rltHideShare = findViewById(R.id.rltHideShare);
		rltShare = findViewById(R.id.rltShare);
		// Fills the share overlay's dismiss area with a solid colour drawable; tapping it hides
		// the overlay through onClick.
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		rltHideShare.setBackgroundDrawable(cd);
		rltFaceToFace = findViewById(R.id.rltFaceToFace);
		tvPrdDetail = findViewById(R.id.tvPrdDetail);
		tvDiscount = findViewById(R.id.tvDiscount);
		tvBuy = findViewById(R.id.tvBuy);
		tvPrdProblem = findViewById(R.id.tvPrdProblem);
		ivJsq = findViewById(R.id.ivJsq);
		// Starts on the product-details tab; this must match the rytLeft branch of onClick so the
		// first tap on either tab behaves the same as later taps.
		tvProductDetails.setTextColor(getResources().getColor(R.color.color_fa));
		tvOffenProblem.setTextColor(getResources().getColor(R.color.color_666));
		rytWeb1.setVisibility(View.VISIBLE);
		rytWeb2.setVisibility(View.GONE);
		ivBack.setOnClickListener(this);
		rytLeft.setOnClickListener(this);
		ltyRight.setOnClickListener(this);
		rltWeiXin.setOnClickListener(this);
		rltQQ.setOnClickListener(this);
		rltWeChatFriend.setOnClickListener(this);
		rltCopy.setOnClickListener(this);
		rltFaceToFace.setOnClickListener(this);
		ivShare.setOnClickListener(this);
		rltHideShare.setOnClickListener(this);
		// Buy and calculator use NoDoubleClickListener instead of this activity's onClick, so
		// their ids have no case in the switch below.
		rltBuy.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				toBuyZhiZunBao();
			}
		});
		ivJsq.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// Without a product code there is nothing to calculate, so the tap is ignored.
				if (Utils.isNull(code)) return;
				Intent intent = new Intent();
				intent.setClass(ZhiZunBaoBuyDetailsActivity.this, JsqWebViewActivity.class);
				intent.putExtra("prdCode", code);
				intent.putExtra("type", "zzb");
				startActivity(intent);
			}
		});
	}


	/**
	 * 去购买至尊宝
	 */
	private void toBuyZhiZunBao() {
		// The checks run in a fixed order: product data must be loaded; a stored user must exist
		// and have a phone number (otherwise login opens); the account-password flag must be known
		// and not "F"; stock must not be "0"; and only then is the unpaid-order state consulted.
		if (Utils.isNull(zhiZunBaoEntity.getData())) {
			showToast("信息有误，请联系客服！");
			return;
		}
		// The user is reloaded on every tap so that a login or password setup done on another
		// screen is seen here.
		user = UserService.get(this);
		if (Utils.isNull(user))
			return;
		if (Utils.isNull(user.getTelNum())) {
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		if (Utils.isNull(user.getIsSetAccPwd()))
			return;
		if (user.getIsSetAccPwd().equals("F")) {  //未设置过，去设置
			showPopupWindowCenterSuccessPayPwd();
			return;
		}
		// Only the exact string "0" triggers a refetch instead of a purchase; the refetched data
		// then passes through the handler, where an amount below 1 switches the button to sold
		// out.
		if (zhiZunBaoEntity.getData().getAmount().equals("0")) {
			getZhiZunBaoDetail();
			return;
		}
		// When state is non-empty, a positive time in the unpaid-order data opens the unpaid-order
		// screen with orderType "zzb" instead of the order form. Example: time "120" opens that
		// screen; time "0" goes on to commit the order.
		if (!Utils.isNull(state)) {
			if (Integer.valueOf(resultHolidayNoPayDefeatToastEntity.getData().getTime()) > 0) {
				Intent intent = new Intent(ZhiZunBaoBuyDetailsActivity.this, HolidayNoPayDefeatToastActivity.class);
				intent.putExtra("orderType", "zzb");
				startActivity(intent);
			} else {
				toZzbCommintOrder();
			}
		} else {
			toZzbCommintOrder();
		}
	}

	/**
	 * 去提交订单
	 */
	private void toZzbCommintOrder() {
		// Each extra is added only when its value is non-empty, so the receiving screen finds
		// missing keys rather than empty strings; note that limit is sent as "maxBuyPrice" and
		// amount as "mount".
		Intent intent = new Intent(ZhiZunBaoBuyDetailsActivity.this, ZzbCommitOrderActivity.class);
		if (Utils.isNull(zhiZunBaoEntity)) {
			showToast("信息有误，请联系客服！");
			return;
		}
		if (Utils.isNull(zhiZunBaoEntity.getData())) {
			showToast("信息有误，请联系客服！");
			return;
		}
		if (!Utils.isNull(zhiZunBaoEntity.getData().getCode())) {
			intent.putExtra("prdCode", zhiZunBaoEntity.getData().getCode());
		}
		if (!Utils.isNull(zhiZunBaoEntity.getData().getZzbName())) {
			intent.putExtra("prdName", zhiZunBaoEntity.getData().getZzbName());
		}
		if (!Utils.isNull(isSaled)) {
			intent.putExtra("isSaled", isSaled);
		}
		if (!Utils.isNull(zhiZunBaoEntity.getData().getZzbDesc())) {
			intent.putExtra("prdDesc", zhiZunBaoEntity.getData().getZzbDesc());
		}
		if (!Utils.isNull(zhiZunBaoEntity.getData().getBackWuyou())) {
			intent.putExtra("backWuyou", zhiZunBaoEntity.getData().getBackWuyou());
		}
		if (!Utils.isNull(zhiZunBaoEntity.getData().getEarning())) {
			intent.putExtra("earning", zhiZunBaoEntity.getData().getEarning());
		}
		if (!Utils.isNull(zhiZunBaoEntity.getData().getLimit())) {
			intent.putExtra("maxBuyPrice", zhiZunBaoEntity.getData().getLimit());
		}
		if (!Utils.isNull(zhiZunBaoEntity.getData().getPrice())) {
			intent.putExtra("price", zhiZunBaoEntity.getData().getPrice());
		}
		if (!Utils.isNull(zhiZunBaoEntity.getData().getAmount())) {
			intent.putExtra("mount", zhiZunBaoEntity.getData().getAmount());
		}
		startActivity(intent);
		// The detail screen closes after handing off, so pressing back from the order form does
		// not return here.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBack:
				finish();
				break;
			case R.id.ivShare:
				// The overlay stays visible until rltHideShare or rltCopy is tapped or a share
				// succeeds.
				rltShare.setVisibility(View.VISIBLE);
				break;
			// The two tabs switch text colours and show exactly one of rytWeb1 and rytWeb2; the
			// ltyRight case mirrors this one.
			case R.id.rytLeft:
				tvProductDetails.setTextColor(getResources().getColor(R.color.color_fa));
				tvOffenProblem.setTextColor(getResources().getColor(R.color.color_666));
				rytWeb1.setVisibility(View.VISIBLE);
				rytWeb2.setVisibility(View.GONE);
				break;
			case R.id.ltyRight:
				tvProductDetails.setTextColor(getResources().getColor(R.color.color_666));
				tvOffenProblem.setTextColor(getResources().getColor(R.color.color_fa));
				rytWeb1.setVisibility(View.GONE);
				rytWeb2.setVisibility(View.VISIBLE);
				break;
			case R.id.rltHideShare:
				rltShare.setVisibility(View.GONE);
				break;
			case R.id.rltWeiXin:
				// WeChat installation is checked only for the two WeChat targets; the QQ branch
				// has no such check.
				if (!Utils.isWeixinAvilible(this)) {
					showToast("您手机还未曾安装微信");
					return;
				}
				if (Utils.isNull(zhiZunBaoEntity)) return;
				if (Utils.isNull(zhiZunBaoEntity.getData())) return;
				if (Utils.isNull(zhiZunBaoEntity.getData().getShareVo())) return;
				// One of four share builds is chosen by whether the description and icon URL are
				// empty; title and URL are always sent, withText only when there is a description,
				// and withMedia only when there is an icon. Example: a description with no icon
				// takes the third variant.
				if (Utils.isNull(zhiZunBaoEntity.getData().getShareVo().getDesc())) {
					if (Utils.isNull(zhiZunBaoEntity.getData().getShareVo().getIconUrl())) {
						System.out.println("==========分享11=========");
						new ShareAction(ZhiZunBaoBuyDetailsActivity.this)
								.setPlatform(SHARE_MEDIA.WEIXIN)
								.withTitle(zhiZunBaoEntity.getData().getShareVo().getTitle())
								.withTargetUrl(zhiZunBaoEntity.getData().getShareVo().getUrl())
								.setCallback(umShareListener)
								.share();
					} else {
						System.out.println("==========分享22=========");
						new ShareAction(ZhiZunBaoBuyDetailsActivity.this)
								.setPlatform(SHARE_MEDIA.WEIXIN)
								.withTitle(zhiZunBaoEntity.getData().getShareVo().getTitle())
								.withMedia(new UMImage(ZhiZunBaoBuyDetailsActivity.this, zhiZunBaoEntity.getData().getShareVo().getIconUrl()))
								.withTargetUrl(zhiZunBaoEntity.getData().getShareVo().getUrl())
								.setCallback(umShareListener)
								.share();
					}
				} else {
					if (Utils.isNull(zhiZunBaoEntity.getData().getShareVo().getIconUrl())) {
						System.out.println("==========分享33=========");
						new ShareAction(ZhiZunBaoBuyDetailsActivity.this)
								.setPlatform(SHARE_MEDIA.WEIXIN)
								.withTitle(zhiZunBaoEntity.getData().getShareVo().getTitle())
								.withTargetUrl(zhiZunBaoEntity.getData().getShareVo().getUrl())
								.withText(zhiZunBaoEntity.getData().getShareVo().getDesc())
								.setCallback(umShareListener)
								.share();
					} else {
						System.out.println("==========分享44=========");
						new ShareAction(ZhiZunBaoBuyDetailsActivity.this)
								.setPlatform(SHARE_MEDIA.WEIXIN)
								.withTitle(zhiZunBaoEntity.getData().getShareVo().getTitle())
								.withText(zhiZunBaoEntity.getData().getShareVo().getDesc())
								.withMedia(new UMImage(ZhiZunBaoBuyDetailsActivity.this, zhiZunBaoEntity.getData().getShareVo().getIconUrl()))
								.withTargetUrl(zhiZunBaoEntity.getData().getShareVo().getUrl())
								.setCallback(umShareListener)
								.share();
					}
				}
				break;
			// Same four-way choice as the WEIXIN case, posting to WEIXIN_CIRCLE instead.
			case R.id.rltWeChatFriend:
				if (!Utils.isWeixinAvilible(this)) {
					showToast("您手机还未曾安装微信");
					return;
				}
				if (Utils.isNull(zhiZunBaoEntity)) return;
				if (Utils.isNull(zhiZunBaoEntity.getData())) return;
				if (Utils.isNull(zhiZunBaoEntity.getData().getShareVo())) return;
				if (Utils.isNull(zhiZunBaoEntity.getData().getShareVo().getDesc())) {
					if (Utils.isNull(zhiZunBaoEntity.getData().getShareVo().getIconUrl())) {
						new ShareAction(ZhiZunBaoBuyDetailsActivity.this)
								.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
								.withTitle(zhiZunBaoEntity.getData().getShareVo().getTitle())
								.withTargetUrl(zhiZunBaoEntity.getData().getShareVo().getUrl())
								.setCallback(umShareListener)
								.share();
					} else {
						new ShareAction(ZhiZunBaoBuyDetailsActivity.this)
								.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
								.withTitle(zhiZunBaoEntity.getData().getShareVo().getTitle())
								.withMedia(new UMImage(ZhiZunBaoBuyDetailsActivity.this, zhiZunBaoEntity.getData().getShareVo().getIconUrl()))
								.withTargetUrl(zhiZunBaoEntity.getData().getShareVo().getUrl())
								.setCallback(umShareListener)
								.share();
					}
				} else {
					if (Utils.isNull(zhiZunBaoEntity.getData().getShareVo().getIconUrl())) {
						new ShareAction(ZhiZunBaoBuyDetailsActivity.this)
								.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
								.withTitle(zhiZunBaoEntity.getData().getShareVo().getTitle())
								.withTargetUrl(zhiZunBaoEntity.getData().getShareVo().getUrl())
								.withText(zhiZunBaoEntity.getData().getShareVo().getDesc())
								.setCallback(umShareListener)
								.share();
					} else {
						new ShareAction(ZhiZunBaoBuyDetailsActivity.this)
								.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
								.withTitle(zhiZunBaoEntity.getData().getShareVo().getTitle())
								.withText(zhiZunBaoEntity.getData().getShareVo().getDesc())
								.withMedia(new UMImage(ZhiZunBaoBuyDetailsActivity.this, zhiZunBaoEntity.getData().getShareVo().getIconUrl()))
								.withTargetUrl(zhiZunBaoEntity.getData().getShareVo().getUrl())
								.setCallback(umShareListener)
								.share();
					}
				}
				break;
			// Same four-way choice, posting to QQ, without any app-installed check.
			case R.id.rltQQ:
				if (Utils.isNull(zhiZunBaoEntity)) return;
				if (Utils.isNull(zhiZunBaoEntity.getData())) return;
				if (Utils.isNull(zhiZunBaoEntity.getData().getShareVo())) return;
				if (Utils.isNull(zhiZunBaoEntity.getData().getShareVo().getDesc())) {
					if (Utils.isNull(zhiZunBaoEntity.getData().getShareVo().getIconUrl())) {
						new ShareAction(ZhiZunBaoBuyDetailsActivity.this)
								.setPlatform(SHARE_MEDIA.QQ)
								.withTitle(zhiZunBaoEntity.getData().getShareVo().getTitle())
								.withTargetUrl(zhiZunBaoEntity.getData().getShareVo().getUrl())
								.setCallback(umShareListener)
								.share();
					} else {
						new ShareAction(ZhiZunBaoBuyDetailsActivity.this)
								.setPlatform(SHARE_MEDIA.QQ)
								.withTitle(zhiZunBaoEntity.getData().getShareVo().getTitle())
								.withMedia(new UMImage(ZhiZunBaoBuyDetailsActivity.this, zhiZunBaoEntity.getData().getShareVo().getIconUrl()))
								.withTargetUrl(zhiZunBaoEntity.getData().getShareVo().getUrl())
								.setCallback(umShareListener)
								.share();
					}
				} else {
					if (Utils.isNull(zhiZunBaoEntity.getData().getShareVo().getIconUrl())) {
						new ShareAction(ZhiZunBaoBuyDetailsActivity.this)
								.setPlatform(SHARE_MEDIA.QQ)
								.withTitle(zhiZunBaoEntity.getData().getShareVo().getTitle())
								.withTargetUrl(zhiZunBaoEntity.getData().getShareVo().getUrl())
								.withText(zhiZunBaoEntity.getData().getShareVo().getDesc())
								.setCallback(umShareListener)
								.share();
					} else {
						new ShareAction(ZhiZunBaoBuyDetailsActivity.this)
								.setPlatform(SHARE_MEDIA.QQ)
								.withTitle(zhiZunBaoEntity.getData().getShareVo().getTitle())
								.withText(zhiZunBaoEntity.getData().getShareVo().getDesc())
								.withMedia(new UMImage(ZhiZunBaoBuyDetailsActivity.this, zhiZunBaoEntity.getData().getShareVo().getIconUrl()))
								.withTargetUrl(zhiZunBaoEntity.getData().getShareVo().getUrl())
								.setCallback(umShareListener)
								.share();
					}
				}
				break;
			case R.id.rltCopy:
				if (Utils.isNull(zhiZunBaoEntity)) return;
				if (Utils.isNull(zhiZunBaoEntity.getData())) return;
				if (Utils.isNull(zhiZunBaoEntity.getData().getShareVo())) return;
				// The overlay is hidden before copying, and the share URL goes on the clipboard
				// through android.text.ClipboardManager obtained from CLIPBOARD_SERVICE.
				rltShare.setVisibility(View.GONE);
				ClipboardManager clipboardManage = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clipboardManage.setText(zhiZunBaoEntity.getData().getShareVo().getUrl());
				Toast.makeText(ZhiZunBaoBuyDetailsActivity.this, "复制成功，可以发给朋友们了。", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
		}
	}

	/**
	 * 弹出弹框，提醒去设置密码
	 */
	private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;

	/**
	 * The popup is kept in a field so its click listener can dismiss it; it is centred on the
	 * showPop view with no offset.
	 */
	private void showPopupWindowCenterSuccessPayPwd() {
		menuWindowYuyue1 = new PopupWindowCenterToSetPwdSuccess(this, itemClickPayPwd1, getString(R.string.paypassworddialog));
		menuWindowYuyue1.showAtLocation((View) this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
	}

	/**
	 * 监听弹出窗
	 */
	private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the rltGo view reacts: it opens pay-password setup with a slide animation and
			// then closes the popup; clicks on any other view in the popup do nothing.
			if (v.getId() == R.id.rltGo) {
				startActivity(new Intent(ZhiZunBaoBuyDetailsActivity.this, MyPayPwdEnterCekNumActivity.class));
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
				menuWindowYuyue1.dismiss();
			}
		}
	};

	/**
	 * 获取至尊宝详情
	 */
	private ResultZhiZunBaoBuyDetailsEntity zhiZunBaoEntity = new ResultZhiZunBaoBuyDetailsEntity();

	/**
	 * zhiZunBaoEntity starts non-null with no data, so taps made before the response arrives fail
	 * the getData checks and show the error toast instead of crashing.
	 */
	private void getZhiZunBaoDetail() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("code", code);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.holiday-shop.example/product/zzbProjectDetail.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {
				// On failure the message depends on HttpUtil.detect, choosing between the
				// "connecting" text and the "check your network" text, and the loading dialog
				// opened in onStart is closed.
				if (HttpUtil.detect(ZhiZunBaoBuyDetailsActivity.this)) {
					UIHelper.show(ZhiZunBaoBuyDetailsActivity.this, "连接中，请稍后");
				} else {
					UIHelper.show(ZhiZunBaoBuyDetailsActivity.this, "请检查你的网络");
				}
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("至尊宝详情=" + responseInfo.result);
				UIHelper.closeLoadingDialog();
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					// This local code, the response status, shadows the product-code field inside
					// the callback.
					String code = jsonObject.getString("code");
					// Only status "200" is accepted. The whole body is then parsed into the
					// entity, not just its data, and the handler is told to render. Any other
					// status toasts the server's message. A missing key throws JSONException,
					// which is only printed, leaving the previous entity in place.
					if (code != null && code.equals("200")) {
						Gson gson = new Gson();
						jsonObject.getString("data");
						zhiZunBaoEntity = gson.fromJson(responseInfo.result, ResultZhiZunBaoBuyDetailsEntity.class);
						Message msg = new Message();
						msg.what = 200;
						myHandler.sendMessage(msg);
					} else {
						String result2 = jsonObject.getString("message");
						Toaster.showLong(ZhiZunBaoBuyDetailsActivity.this, result2);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onStart() {
				// The loading dialog appears when the request starts; the success and failure
				// callbacks both close it.
				UIHelper.showLoadingDialog(ZhiZunBaoBuyDetailsActivity.this, "加载中...");
			}
		});
	}

	/**
	 * 是否还有未支付的至尊宝订单，同节日宝
	 */
	private void isUnPayOrderForZzb() {
		Map<String, String> map = new HashMap<String, String>();
		// The user is reloaded before each check, and its userId and token are sent with type
		// "zzb".
		user = UserService.get(this);
		map.put("userId", user.getUserId() + "");
		map.put("token", user.getToken());
		map.put("type", "zzb");
		HttpUtils httpUtils = new HttpUtils();
		final String url = "https://app.holiday-shop.example/account/isPayFix.htm";
		httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(map), new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {
				if (HttpUtil.detect(ZhiZunBaoBuyDetailsActivity.this)) {
					UIHelper.show(ZhiZunBaoBuyDetailsActivity.this, "连接中，请稍后");
				} else {
					UIHelper.show(ZhiZunBaoBuyDetailsActivity.this, "请检查你的网络");
				}
				// onStart here opens no dialog, so this close call acts on whatever loading dialog
				// UIHelper currently has open.
				UIHelper.closeLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				UIHelper.closeLoadingDialog();
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					System.out.print("是否支付定期接口==" + responseInfo.result);
					String code = jsonObject.getString("code");
					if (code != null && code.equals("200")) {
						jsonObject.getString("data");
						Message msg = new Message();
						// state is overwritten on every 200 reply. Only when it is non-empty is
						// the body parsed into the toast entity and message 200 sent, which
						// re-renders from zhiZunBaoEntity. That render returns early if the detail
						// response has not arrived yet.
						state = jsonObject.getString("data");
						if (!Utils.isNull(state)) {
							Gson gson = new Gson();
							resultHolidayNoPayDefeatToastEntity = gson.fromJson(responseInfo.result, ResultHolidayNoPayDefeatToastEntity.class);
							msg.what = 200;
							myHandler.sendMessage(msg);
						}
					} else {
						// A non-200 reply is only logged; state keeps its previous value.
						LogUtils.e("登陆失败" + code);
						jsonObject.getString("message");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onStart() {
			}
		});
	}

	/**
	 * Created as a field of the activity, so messages are handled on the main thread where view
	 * updates are allowed; only what == 200 is handled, and both requests send that value.
	 */
	private Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 200:
					if (Utils.isNull(zhiZunBaoEntity)) return;
					if (Utils.isNull(zhiZunBaoEntity.getData())) return;
					Utils.setTextView(tvPrdName, zhiZunBaoEntity.getData().getZzbName(), null, null);
					Utils.setTextView(tvIntro, zhiZunBaoEntity.getData().getZzbDesc(), null, "");
					Utils.setTextView(tvEarming, zhiZunBaoEntity.getData().getEarning(), null, "");
					// setTextView receives extra strings beside each value, such as "天" after the
					// day count here, and a progress label with "%" for the scale.
					Utils.setTextView(tvFixDays, zhiZunBaoEntity.getData().getZzbDays(), null, "天");
					// Price is parsed as a double and formatted by DateUtils.oidSaveTwoDian; when
					// the price is empty the view keeps its previous text.
					if (!Utils.isNull(zhiZunBaoEntity.getData().getPrice())) {
						Utils.setTextView(tvMinTotalAmount, DateUtils.oidSaveTwoDian(Double.parseDouble(zhiZunBaoEntity.getData().getPrice())), null, "");
					}
					Utils.setTextView(tvMaxTotalAmount, zhiZunBaoEntity.getData().getLimit(), null, "");
					Utils.setTextView(tvEndTime, zhiZunBaoEntity.getData().getEndTime(), null, "");
					Utils.setTextView(tvScale, zhiZunBaoEntity.getData().getScale(), "销售进度", "%");
					Utils.setTextView(tvAmount, zhiZunBaoEntity.getData().getAmount(), "剩余可购", "份");
					Utils.setTextView(tvPrdProblem, zhiZunBaoEntity.getData().getProblem(), null, null);
					Utils.setTextView(tvPrdDetail, zhiZunBaoEntity.getData().getIntro(), null, null);
					Utils.setTextView(tvDiscount, "保证金不能用于度假消费", "", "");
					// The returned amount overrides the intent's isSaled flag: any amount below 1
					// marks the product sold out. Example: "0.5" gives sold out, "3" gives the
					// buy-now button.
					if (Double.parseDouble(zhiZunBaoEntity.getData().getAmount()) < 1.00) {
						rltBuy.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
						rltBuy.setClickable(false);
						tvBuy.setText("售罄");
					} else {
						rltBuy.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_fa));
						rltBuy.setClickable(true);
						tvBuy.setText("立即购买");
					}
					// The scale may include a percent sign, so it is stripped before parsing, and
					// the fraction is cut off for the bar. Example: "45.8%" becomes 45.8 and then
					// progress 45.
					String temp = zhiZunBaoEntity.getData().getScale().replace("%", "");
					press_record_bar1.setProgress(new Double(Double.parseDouble(temp)).intValue());
					break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Re-running the check on each resume refreshes state and the toast data after the user
		// returns from payment or unpaid-order screens.
		isUnPayOrderForZzb();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Only a successful share hides the overlay; error and cancel just show a toast and leave it
	 * open for another try.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat", "platform" + platform);
			Toast.makeText(ZhiZunBaoBuyDetailsActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
			rltShare.setVisibility(View.GONE);
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(ZhiZunBaoBuyDetailsActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
			if (t != null) {
				System.out.println("=============throw:" + t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(ZhiZunBaoBuyDetailsActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};



	@Override
	public String getPageName() {
		// Fixed identifier for this screen, returned for BaseActivity's use.
		return "ZhiZunBaoBuyPage";
	}

}
