/*
 * Shows the detail of one of the user's membership cards, keyed by the "cardCode" extra. onCreate
 * builds the views, then getUseCardrDetail posts the user id, token and card code. A reply with
 * code "200" is parsed with Gson into resultUserCardEntity and handed to myHandler, which fills
 * the holder, order and product fields, the house-type and season price grids, and the bottom
 * button. The button text ("去签合同" or "度假预订") comes from the contract status or from
 * ContractStatusReceiver, and onClick reads that same text to choose the next screen. Picking a
 * house type or season updates HoustTypeyprice, and setDays recomputes how many days the card's
 * points cover.
 */
package com.galdeto.ui.Mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.adapter.MyCardGridProBuyHouseTypeAdapter;
import com.galdeto.adapter.MyCardGridProBuySeasonTypeAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.my.ResultMyUserCardItemDetailEntity;
import com.galdeto.entity.my.ResultUserCard;
import com.galdeto.entity.product.QuarterPrice;
import com.galdeto.entity.product.ResultHouseType;
import com.galdeto.entity.product.SaleCard;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.Product.PactWebViewActivity;
import com.galdeto.ui.Product.ProductPriceWebViewActivity;
import com.galdeto.ui.Travelrouteplanning.BookingHotelRoomActivity;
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

/**
 * 功能：我的会员卡列表的item项
 */
public class MyCardListItemActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView ivBack, ivCardImg, ivLogo;
    private TextView tvTitle, tvCardName, tvCardUser, tvCardUserNum, tvCardUserPhone;// 顶部标题，会员卡名，会员姓名，证件号，手机号
    private TextView tvOrderNo, tvCreatOrderTime, tvPayTime;// 订单号，订单创建时间，付款时间
    private TextView tvProductName, tvCardPrice;// 产品名称，会员卡价格
    private TextView tvCardName1, tvDays, tvTishi, tvPactTime;// 会员卡名称xx会员卡，可使用行程天数，变更合同时间
    private LinearLayout lytPayTime, lyttPact;// 支付时间显示隐藏，合同状态显示隐藏
    private RelativeLayout rltBottomLeft, rltCkPact, rltCkPriceForm, rltBottomRight;// 查看合同模板，查看价格表单，开始行程规划
    private TextView tvBottomRight;// 开始行程规划<--->去签合同
    private GridViewForScrollView gViewHouseType;// 规划房型
    private GridViewForScrollView gViewSeasonType;// 淡旺季价格
    private MyCardGridProBuySeasonTypeAdapter myGridBusySeasonAdapter;
    private MyCardGridProBuyHouseTypeAdapter myGridHouseTypeAdapter;
    /**
     * These lists are handed to the adapters empty; the handler later points listHouseType and
     * listSeasonType at the lists inside the reply, so positions in the grids match the reply's
     * lists.
     */
    private List<SaleCard> listCard = new ArrayList<SaleCard>();// 会员卡对象
    private List<ResultHouseType> listHouseType = new ArrayList<ResultHouseType>();// 房型列表对象
    private List<QuarterPrice> listSeasonType = new ArrayList<QuarterPrice>();// 淡旺季对象
    private User user;
    private String userId, userToken;
    /**
     * Until a reply carries a sale card, these stay 0 and 100, so setDays shows 0 days for any
     * price.
     */
    private int cardpointBenefit = 0;// 积分收益
    private double cardRate = 100;// 积分转换率
    private ResultHouseType resultHOuseType = new ResultHouseType();// 房型对象
    /**
     * Price of the selected season of the selected house type; 0 means the house type has no price
     * list and is shown as 0 days.
     */
    private int HoustTypeyprice = 0;// 房型价格
    private ResultUserCard resultUserCard;
    private String orderStatus;
    private String productProjectId;// 产品项目id
    private MyCardListItemActivity.ContractStatusReceiver contractStatusReceiver;

    /**
     * House type whose season list the season grid shows; season clicks index into its
     * getQuarterPriceList, so it must change together with the season adapter's data.
     */
    private ResultHouseType resulthouseType;// 房型
    private String cardCode, proName;// 会员卡号，产品名称
    private String cardId;

    private ResultMyUserCardItemDetailEntity resultUserCardEntity;
    /**
     * Shows the default drawable while loading and for an empty URL, caches in memory and on disk,
     * and respects EXIF orientation.
     */
    private DisplayImageOptions mOptions =   new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true).showImageForEmptyUri(R.drawable.home_base_default).build();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = UserService.get(this);
        userId = user.getUserId() + "";
        userToken = user.getToken();
        setContentView(R.layout.activity_order_pro_info);
        // cardCode must be read before initData, since it is the only card key sent to the server;
        // it is also forwarded to the contract screen.
        cardCode = getIntent().getStringExtra("cardCode");
        initView();
        initData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDays = (TextView) findViewById(R.id.tvDays);

        tvTitle.setText(getResources().getString(R.string.vip_card_10));

        tvCardName = (TextView) findViewById(R.id.tvCardName);
        ivCardImg = (ImageView) findViewById(R.id.ivCardImg);

        gViewHouseType = (GridViewForScrollView) findViewById(R.id.gViewHouseType);// 房型
        gViewSeasonType = (GridViewForScrollView) findViewById(R.id.gViewSeasonType);// 季

        // 会员信息
        tvCardUser = (TextView) findViewById(R.id.tvCardUser);
        tvCardUserNum = (TextView) findViewById(R.id.tvCardUserNum);
        tvCardUserPhone = (TextView) findViewById(R.id.tvCardUserPhone);

        // 订单信息
        tvOrderNo = (TextView) findViewById(R.id.tvOrderNo);
        tvCreatOrderTime = (TextView) findViewById(R.id.tvCreatOrderTime);
        lytPayTime = (LinearLayout) findViewById(R.id.lytPayTime);// 支付时间显示隐藏
        tvPayTime = (TextView) findViewById(R.id.tvPayTime);// 支付时间

        // 产品信息
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        tvProductName = (TextView) findViewById(R.id.tvProductName);
        tvProductName.setText(proName);
        tvCardPrice = (TextView) findViewById(R.id.tvCardPrice);

        // 底部
        rltBottomLeft = (RelativeLayout) findViewById(R.id.rltBottomLeft);
        rltCkPact = (RelativeLayout) findViewById(R.id.rltCkPact);// 查看合同模板
        rltCkPriceForm = (RelativeLayout) findViewById(R.id.rltCkPriceForm);// 查看价格表单
        rltBottomRight = (RelativeLayout) findViewById(R.id.rltBottomRight);
        tvBottomRight = (TextView) findViewById(R.id.tvBottomRight);// 开始行程规划<--->去签合同

        // 提示
        tvTishi = (TextView) findViewById(R.id.tvTishi);

        ivBack.setOnClickListener(this);
        gViewHouseType.setOnItemClickListener(this);
        gViewSeasonType.setOnItemClickListener(this);
        rltBottomLeft.setOnClickListener(this);
        rltCkPact.setOnClickListener(this);
        rltCkPriceForm.setOnClickListener(this);
        rltBottomRight.setOnClickListener(this);
        // 设置列宽
        int widthpx = (int) DisplayUtil.getPxByDp(this, 65);
        gViewHouseType.setColumnWidth(widthpx);
        // Both adapters start empty with selection 0; data is swapped in through change() once the
        // detail reply arrives.
        myGridHouseTypeAdapter = new MyCardGridProBuyHouseTypeAdapter(this, (ArrayList<ResultHouseType>) listHouseType);
        gViewHouseType.setAdapter(myGridHouseTypeAdapter);
        myGridHouseTypeAdapter.setSeclection(0);

        gViewSeasonType.setColumnWidth((int) DisplayUtil.getPxByDp(this, 137));
        myGridBusySeasonAdapter = new MyCardGridProBuySeasonTypeAdapter(this, (ArrayList<QuarterPrice>) listSeasonType);
        gViewSeasonType.setAdapter(myGridBusySeasonAdapter);
        myGridBusySeasonAdapter.setSeclection(0);

    }

    private void initData() {
        getUseCardrDetail();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == gViewHouseType) {
            myGridHouseTypeAdapter.setSeclection(position);
            myGridHouseTypeAdapter.notifyDataSetChanged();

            // After loading, listHouseType is the reply's own house-type list, so position indexes
            // listHouseType and getHouseTypeList() alike.
            if (listHouseType.get(position).getQuarterPriceList() != null) {
                gViewSeasonType.setVisibility(View.VISIBLE);
                myGridBusySeasonAdapter.change((ArrayList<QuarterPrice>) resultUserCardEntity.getData().getHouseTypeList()
                        .get(position).getQuarterPriceList());
                resulthouseType = resultUserCardEntity.getData().getHouseTypeList().get(position);
                myGridBusySeasonAdapter.setSeclection(0);
                myGridBusySeasonAdapter.notifyDataSetChanged();

                // The first season's price is used because the season selection is reset to 0 just
                // above; for example, prices "800" and "1200" give HoustTypeyprice 800.
                HoustTypeyprice = Integer.parseInt(resultUserCardEntity.getData().getHouseTypeList().get(position)
                        .getQuarterPriceList().get(0).getPrice());
                setDays(cardpointBenefit, HoustTypeyprice, cardRate);
            } else {
                // With no price list the season grid is hidden and the day count forced to "0", so
                // whatever listSeasonType holds is never visible.
                gViewSeasonType.setVisibility(View.GONE);
                HoustTypeyprice = 0;
                myGridBusySeasonAdapter.change((ArrayList<QuarterPrice>) listSeasonType);
                myGridBusySeasonAdapter.notifyDataSetChanged();
                tvDays.setText("0");
            }
        }
        if (parent == gViewSeasonType) {
            myGridBusySeasonAdapter.setSeclection(position);
            myGridBusySeasonAdapter.notifyDataSetChanged();
            // position indexes resulthouseType's list, which is the list the season adapter was
            // given, so the tapped cell and its price match.
            HoustTypeyprice = Integer.parseInt(resulthouseType.getQuarterPriceList().get(position).getPrice());
            setDays(cardpointBenefit, HoustTypeyprice, cardRate);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:// 返回
                finish();
                break;
            case R.id.rltBottomRight:// 度假预订 <--->去签合同
                // The target depends on the exact button text, which only myHandler and
                // ContractStatusReceiver set; any other text, such as the layout's before the
                // reply, makes the tap do nothing.
                if (tvBottomRight.getText().toString().equals("去签合同")) {
                    Intent intentContract = new Intent(MyCardListItemActivity.this, PactWebViewActivity.class);
                    intentContract.putExtra("cardCode", cardCode);
                    startActivity(intentContract);
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                } else if (tvBottomRight.getText().toString().equals("度假预订")) {
                    Intent intent = new Intent(MyCardListItemActivity.this, BookingHotelRoomActivity.class);
                    // resultUserCard is assigned only in myHandler when the detail reply is
                    // applied.
                    intent.putExtra("cardCode", resultUserCard.getCardCode());// 传入会员卡号
                    intent.putExtra("cardName", resultUserCard.getCardName());// 传入会员卡名称
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                }
                break;
            case R.id.rltCkPact:// 查看合同模板
                Intent intentPact = new Intent(MyCardListItemActivity.this, WebViewActivity.class);
                intentPact.putExtra("title", "合同模板");
                // A fixed template page is opened; it carries no card-specific parameters.
                intentPact.putExtra("webUrl", "http://static.travel.example/wap/contractTemplate/index.html");
                startActivity(intentPact);
                break;
            case R.id.rltCkPriceForm:// 查看价格表单跳转
                // Before the detail reply is applied, resultUserCard is null and the tap is
                // ignored.
                if (resultUserCard == null) {
                    break;
                }
                Intent intentPrice = new Intent();
                intentPrice.setClass(MyCardListItemActivity.this, ProductPriceWebViewActivity.class);
                intentPrice.putExtra("id", resultUserCard.getPrdProjectId());
                intentPrice.putExtra("title", "价格表单");
                startActivity(intentPrice);
                break;
            default:
                break;
        }
    }

    /**
     * 计算积分可使用的天数：积分收益除以（房型价格 × 转换率 / 100）取整后的值
     */
    public void setDays(int pointBenefit, int price, double rate) {
        // Worked example: pointBenefit 5000, price 800, rate 50 gives divisor (int)(800 × 0.5) =
        // 400 and days 5000 / 400 = 12, the remainder dropped; with rate 100 the divisor is the
        // price itself. The price is also stored in HoustTypeyprice so the field matches the last
        // shown count.
        HoustTypeyprice = price;
        if (price == 0) {
            tvDays.setText("0");
        } else {
            // The cast truncates the scaled price before the integer division, so both steps round
            // down.
            int days = pointBenefit / (int) (HoustTypeyprice * (rate / 100));
            tvDays.setText(days + "");
        }
    }


    // -----------获取会员卡详情---------------
    private void getUseCardrDetail() {
        // The user is read again here, so each request sends the current user id and token.
        user = UserService.get(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", "" + user.getUserId());
        params.put("token", user.getToken());
        params.put("cardCode", cardCode);
        HttpUtils httpUtils = new HttpUtils();
        // The request body is built from the map by Utils.generateRequestParams.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/user/userCardDetail.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String errorMessage) {
                        // The message shown depends on HttpUtil.detect; the loading dialog is
                        // closed on both paths.
                        if (HttpUtil.detect(MyCardListItemActivity.this)) {
                            UIHelper.show(MyCardListItemActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(MyCardListItemActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The dialog is closed before parsing, so it goes away even if the JSON
                        // parse throws.
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsontObject = new JSONObject(responseInfo.result);
                            String code = jsontObject.getString("code");
                            System.out.println("会员卡详情获取：" + responseInfo.result);
                            // Only code "200" is parsed into resultUserCardEntity, and only then
                            // is message 1 sent, since myHandler reads that field.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultUserCardEntity = gson.fromJson(responseInfo.result,
                                        ResultMyUserCardItemDetailEntity.class);

                                Message msg = new Message();
                                msg.what = 1;
                                myHandler.sendMessage(msg);
                            } else {

                                // Other codes show the server's message; code "1017" also calls
                                // login on the ConfigApplication instance.
                                String msg = jsontObject.getString("message");
                                Toaster.showLong(MyCardListItemActivity.this, msg);
                                if (code.equals("1017")) {
                                    ConfigApplication.getInstanse().login(MyCardListItemActivity.this);
                                }
                            }

                        } catch (JSONException e) {
                            // A malformed reply is only printed, leaving the views as initView set
                            // them.
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * The Handler is created on the main thread with the activity, so handleMessage runs there and
     * may update views.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {

                // User-card fields are filled first; a sale card, if present, then overwrites
                // tvCardName and possibly ivCardImg.
                resultUserCard = resultUserCardEntity.getData().getUserCard();

                tvCardName.setText(resultUserCard.getCardTypeName());
                tvProductName.setText(resultUserCard.getCardName());
                tvCardUser.setText(resultUserCard.getCardHolder());
                tvCardUserNum.setText(resultUserCard.getCardHolderNo());
                tvCardUserPhone.setText(resultUserCard.getCardHolderPhone());
                tvOrderNo.setText(resultUserCard.getCardCode());// 订单号
                ImageLoader.getInstance().displayImage(
                        resultUserCard.getPicUrl(), ivCardImg, mOptions);
                productProjectId = resultUserCardEntity.getData().getUserCard().getPrdProjectId();
                String contractStatus = resultUserCard.getContractStatus();
                // "success" leads to booking; any other value, null included, asks the user to
                // sign the contract. rltBottomLeft is hidden either way.
                if (contractStatus != null && contractStatus.equals("success")) {
                    rltBottomLeft.setVisibility(View.GONE);
                    tvBottomRight.setText("度假预订");
                } else if ((contractStatus == null)
                        || (!contractStatus.equals("success"))) {
                    rltBottomLeft.setVisibility(View.GONE);
                    tvBottomRight.setText("去签合同");
                    rltBottomLeft.setVisibility(View.GONE);
                }

                // ----------会员卡规则详情---------------

                if (resultUserCardEntity.getData().getSaleCard() != null) {
                    // cardId is kept from the sale card's product code.
                    cardId = resultUserCardEntity.getData().getSaleCard().getPrdCode();
                    tvCardName.setText(resultUserCardEntity.getData()
                            .getSaleCard().getPrdName());
                    tvCardPrice.setText(resultUserCardEntity.getData()
                            .getSaleCard().getPrice());// 获取价格
                    if (resultUserCardEntity.getData().getSaleCard().getPicUrl() != null) {
                        ImageLoader.getInstance().displayImage(
                                resultUserCardEntity.getData().getSaleCard()
                                        .getPicUrl(), ivCardImg, mOptions);
                    }

                    // Both values are parsed from the sale card's strings and feed every later
                    // setDays call.
                    cardpointBenefit = Integer.parseInt(resultUserCardEntity.getData()
                            .getSaleCard().getPointBenefit()); // 获取会员卡积分收益
                    cardRate = Double.parseDouble(resultUserCardEntity.getData()
                            .getSaleCard().getCardRate());// 获取转换率
                }

                // 设置更新房型等信息
                listHouseType.clear();

                // Only a non-empty house-type list replaces the grid data; the first entry becomes
                // resulthouseType to match the adapter's selection 0.
                if (resultUserCardEntity.getData().getHouseTypeList() != null
                        && resultUserCardEntity.getData().getHouseTypeList().size() > 0) {
                    listHouseType = (ArrayList<ResultHouseType>)resultUserCardEntity
                            .getData().getHouseTypeList();

                    myGridHouseTypeAdapter.change((ArrayList<ResultHouseType>) listHouseType);
                    myGridHouseTypeAdapter.setSeclection(0);
                    resulthouseType = resultUserCardEntity
                            .getData().getHouseTypeList().get(0);
                    // The season list is replaced only when the first house type has one; the
                    // initial day count below then uses its first price, or 0 if listSeasonType is
                    // empty.
                    if (resultUserCardEntity.getData().getHouseTypeList().get(0).getQuarterPriceList() != null) {

                        listSeasonType.clear();
                        listSeasonType = (ArrayList<QuarterPrice>)resultUserCardEntity
                                .getData().getHouseTypeList().get(0).getQuarterPriceList();
                        myGridBusySeasonAdapter.change((ArrayList<QuarterPrice>) listSeasonType);
                    }
                }
                // 初始化天数
                setDays(cardpointBenefit,
                        listSeasonType.isEmpty() ? 0 : Integer.parseInt(listSeasonType.get(0).getPrice()),
                        cardRate);
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // 只注册一次，避免返回页面时重复注册导致泄漏
        if (contractStatusReceiver == null) {
            // The filter's action matches the one ContractStatusReceiver checks.
            IntentFilter filter = new IntentFilter();
            filter.addAction("contractStatus");
            contractStatusReceiver = new ContractStatusReceiver();
            mContext.registerReceiver(contractStatusReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Pairs with the single registration done in onStart.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /**
     * Any "contractStatus" broadcast flips the button to "度假预订", so the next tap opens
     * BookingHotelRoomActivity without reloading the detail.
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 合同状态变化后更新底部按钮文字
            if (intent.getAction().equals("contractStatus")) {
                tvBottomRight.setText("度假预订");
            }
        }

    }

    @Override
    public void onResume() {
        // Only delegates to the base class.
        super.onResume();
    }

    @Override
    public void onPause() {
        // Only delegates to the base class.
        super.onPause();
    }

    @Override
    public String getPageName() {
        // Fixed name for this screen, returned through BaseActivity's getPageName.
        return "CardListitemPage";
    }
}
