/*
 * Shows an order confirmation screen for goods passed in as JSON and lets the user place the
 * order. On open it parses the goods and builds a per-item request list of product code, quantity,
 * spec and sku. It then sends three independent requests: the default address, the postage, and
 * which payment modes the goods allow. The postage reply goes through the main-thread handler,
 * which writes postage into the goods, relabels the total and requests the order price; that price
 * reply fills in the total. The confirm button reads the payment flags and either saves the order
 * and hands it to third-party payment, or opens the payment page with price, freight and item
 * data. The visibility of the "no address" marker doubles as the state meaning no address is
 * chosen, and broadcasts from other screens update the address or close the page.
 */
package com.galdeto.ui.Store.ShopCar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.MyShopCarCommitAdapter;
import com.galdeto.adapter.store.StoreListModelsAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultShopGoodsEntity;
import com.galdeto.entity.store.ResultPayMinBean;
import com.galdeto.entity.store.ResultShopCartBean;
import com.galdeto.entity.store.ResultShopCartBean1;
import com.galdeto.entity.store.ResultStoreAddress;
import com.galdeto.entity.store.StoreModelTextViewBean;
import com.galdeto.entity.store.shopGoodsModel;
import com.galdeto.entity.yuyue.ResultCalcHousePrice2Entity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.Store.SetPlance.EditAddressActivity;
import com.galdeto.ui.Store.SetPlance.ManageAddressListActivity;
import com.galdeto.ui.WywlPay.OrderForThirdpartyPaymentActivity;
import com.galdeto.ui.WywlPay.PaymentForBuyStoreActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.HttpUtilNew;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车确认订单界面<br/>
 */
public class ShopCartCommitActivity extends BaseActivity implements View.OnClickListener {

 private ImageView ivBack;//返回
 private TextView tvTitle;//标题
 private EditText etBeizhu;
 private TextView tvTotal;//总价格
 private RelativeLayout rltConfirmOrder;//确认下单
 private RelativeLayout rltSelectAddress;//选择地址条目

 private TextView tvAddressee;
 private TextView tvTel;
 private TextView tvAddress;
 private TextView tvDefault;
 private TextView tvPriceName;
 private RelativeLayout rly1;
 private TextView tvMaxInput;
 private static final int MAX_NUM = 140;
 private ListViewForScrollView  lvShopCart;
 private ScrollView sclView;

  private User user;
  StoreListModelsAdapter storeListModelsAdapter;
  double proPrice;

  //适配器
  private MyShopCarCommitAdapter myShopCarAdapter;
  /**
   * Request payload for postage, price and order calls, one entry per goods item. It holds product
   * code, quantity, optional spec text and optional sku code. Quantity changes are copied in here
   * before the totals are recomputed.
   */
  private List<ResultShopCartBean1> listJosn = new ArrayList<>();
  double proNum = 1;
  /**
   * Goods shown in the list, parsed from the "listGoods" extra. The postage handler writes each
   * item's postage into these objects, and the adapter reads them, so a redraw shows the new
   * values.
   */
  private List<ResultShopCartBean> listGoods = new ArrayList<ResultShopCartBean>();
  private ResultStoreAddress resultAddress = new ResultStoreAddress();
  private ResultPayMinBean resultPayMinBean = new ResultPayMinBean();
  private String prdCodeStr = "";
  private String fixPaySupport = ""; //	惠粉宝是否支持定款支付 规则:T:支持, F:不支持
  private String djbPaySupport = ""; //	惠粉宝是否支持定金支付
  private String wuyouPaySupport = ""; //	惠粉宝是否支持惠粉宝支付
  private String couponSupport = ""; //	惠粉宝是否支持惠粉宝支付券支付
  private String cashPaySupport = ""; //	惠粉宝是否支持惠粉宝支付全款支付
  private String thirdPaySupport = ""; //是否支持第三方支付
  /**
   * Last reply of the price calculation. The total label is filled from it, and its original price
   * is passed to the payment page. The payment page is not opened until this holds data.
   */
  private ResultCalcHousePrice2Entity resultCalcHousePrice2Entity = new ResultCalcHousePrice2Entity();//价格
  /**
   * Message codes used by the handler switch. Each must differ from GET_ADDRESS, CAL_POSTAGE,
   * IS_CARD_PAY and SAVE_ORDER_WITHOUT_MONEY, or replies would go to the wrong branch.
   */
  private final int GET_PRICE_FOR_HOUSE_TYPEL = 1;//获得价格
  private boolean isSaveOrderSuccess = false;
  private ContractStatusReceiver contractStatusReceiver;
  /**
   * Id of the chosen address, passed to the address list screen. It is overwritten by the
   * default-address reply and by the address broadcast.
   */
  private String myId;
  private String myLinkMan;
  private String myLinkTel;
  private String myAddress;
  private String isShoppingCart;
  private String orderType;
  private String orderNo;
  /**
   * Read by the postage handler and summed again as freight when the payment page opens. Each new
   * postage reply replaces it whole.
   */
  private ShopPrdpostageBean postageBean;//计算订单的返回
  private ResultShopGoodsEntity resultOrderEntity;//下单返回的数据
  public String saleLimit;//限购数量
  private String oldPrice;//立即购买价格


  public String getSaleLimit() {
    return saleLimit;
  }

  public void setSaleLimit(String saleLimit) {
    this.saleLimit = saleLimit;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //注册广播
    IntentFilter filter = new IntentFilter();
    // Both actions are handled by ContractStatusReceiver: the first closes this page, the second
    // carries a newly chosen address.
    filter.addAction("closePageAfterSaveOrderListener");//下单后关闭
    filter.addAction("useChoosePalnceListener");//选择收货地址
    contractStatusReceiver = new ContractStatusReceiver();
    // From API 33 on, the receiver is registered with the not-exported flag, so only broadcasts
    // from this app reach it. Older releases have no such flag and use the plain overload. The
    // matching unregister is in onDestroy.
    if (Build.VERSION.SDK_INT >= 33) {
      registerReceiver(contractStatusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      registerReceiver(contractStatusReceiver, filter);
    }

    setContentView(R.layout.activity_shop_cart_commit);

    user = UserService.get(ShopCartCommitActivity.this);

    //获取子item的详细信息
    String listGs = getIntent().getStringExtra("listGoods");
    Gson gson = new Gson();
    // The "listGoods" extra must hold a JSON array of goods. Gson returns null for a missing
    // extra, and initData then fails when it walks the list.
    listGoods = gson.fromJson(listGs,
            new TypeToken<List<ResultShopCartBean>>() {}.getType());

    isShoppingCart = getIntent().getStringExtra("isShoppingCart");
    saleLimit = getIntent().getStringExtra("saleLimit");
    oldPrice = getIntent().getStringExtra("oldPrice");
    setSaleLimit(saleLimit);
    initView();
    initData();
  }

  private void initData() {

    // Empties the spec list before the page fills, so the spec check on confirm starts with no
    // required specs.
    listModels.clear();

    //获取地址和默认地址
    getAddressee();

    //商品属性
    myShopCarAdapter = new MyShopCarCommitAdapter(this, (ArrayList<ResultShopCartBean>) listGoods);
    lvShopCart.setAdapter(myShopCarAdapter);

    listJosn.clear();

    // Builds one request entry per goods item in list order. A spec is copied only when a chosen
    // spec has the same product code; with several matches the last one wins. The sku is copied
    // only when it is set, so entries without a sku leave it unset.
    for(int i = 0 ; i<listGoods.size();i++){
      ResultShopCartBean1 bean1 = new ResultShopCartBean1();
      bean1.setPrdCode(listGoods.get(i).getCode());
      bean1.setNum(listGoods.get(i).getNum());

      if(!Utils.isNull(listModelsTv) && !Utils.isEqualsZero(listModelsTv.size())){
        for(int j = 0 ; j<listModelsTv.size();j++){
          if(listGoods.get(i).getCode().equals(listModelsTv.get(j).getPrdCode())){
            bean1.setModel(listModelsTv.get(j).getList().getText().toString().trim());
          }
        }
      }

      if(!Utils.isNull(listGoods.get(i).skuCode)){
        bean1.skuCode = listGoods.get(i).skuCode;
      }

      listJosn.add(bean1);
    }

    // Must run after the loop, because the postage request serialises listJosn.
    getPostage();

    //获取惠粉宝支付提示可以付款多少
    isCardPay();


  }

  private void getPostage() {
    // When not logged in, no postage is requested, so neither postage nor the total is ever filled
    // in.
    if(!isLogin()){
      return;
    }else{
      User user = UserService.get(ShopCartCommitActivity.this);
      if(user == null)
        return;

      Gson gson = new Gson();

      if(Utils.isNull(gson.toJson(listJosn))){
        return;
      }

      String myListJson = gson.toJson(listJosn);
      Map<String, String> map = new HashMap<String, String>();
      map.put("token", user.getToken());
      map.put("userId", user.getUserId() + "");
      map.put("products", myListJson);



      // Runs on open and on every quantity change. Its reply starts a chain: CAL_POSTAGE updates
      // per-item postage, then requests the order price, and that reply updates the total. Without
      // this call both postage and total stay stale.
      HttpUtilNew.sendHttpRequest(map, "/shop/calculateShoppingOrder.htm", ShopCartCommitActivity.this, new HttpUtilNew.ModelCallBack() {
        @Override
        public void fetchModel(String result) {
          // Only stores the reply and posts CAL_POSTAGE. The handler does the list updates and the
          // price request, so they run on the thread that owns the views.
          postageBean = gson.fromJson(result, ShopPrdpostageBean.class);

          Message msg = new Message();
          msg.what = CAL_POSTAGE;
          myHandler.sendMessage(msg);
        }
      });

    }
  }

  private void initView() {
    tvPriceName = (TextView) findViewById(R.id.tvPriceName);//小计总价名字
    rly1 = (RelativeLayout) findViewById(R.id.rly1);//整个条目
    etBeizhu = (EditText) findViewById(R.id.etBeizhu);
    tvMaxInput = (TextView) findViewById(R.id.tvMaxInput);

    etBeizhu.addTextChangedListener(watcher);
    rltSelectAddress = (RelativeLayout) findViewById(R.id.rltSelectAddress);//选择地址条目

    tvAddressee = (TextView) findViewById(R.id.tvAddressee);//收件人
    tvTel = (TextView) findViewById(R.id.tvTel);//电话
    tvAddress = (TextView) findViewById(R.id.tvAddress);//收件地址
    tvDefault = (TextView) findViewById(R.id.tvDefault);//默认地址

    tvTotal = (TextView) findViewById(R.id.tvTotal);//总价格

    rltConfirmOrder = (RelativeLayout) findViewById(R.id.rltConfirmOrder);//确认下单

    ivBack = (ImageView) findViewById(R.id.ivBack);//返回
    tvTitle = (TextView) findViewById(R.id.tvTitle);//标题
    tvTitle.setText("订单信息");

    sclView = (ScrollView) findViewById(R.id.sclView);//滚动条
    // Posted rather than run at once, so the scroll runs after layout. Otherwise the embedded list
    // could leave the page scrolled away from the top.
    sclView.post(new Runnable() {
      @Override
      public void run() {
        sclView.fullScroll(ScrollView.FOCUS_UP);//滚到顶部
      }
    });
    lvShopCart = (ListViewForScrollView) findViewById(R.id.customListView);//下单商品信息

    ivBack.setOnClickListener(this);
    rltSelectAddress.setOnClickListener(this);

    //点击进入确定支付
    rltConfirmOrder.setOnClickListener(new NoDoubleClickListener() {
      @Override
      protected void onNoDoubleClick(View v) {
        if(!Utils.networkStatusOK(ShopCartCommitActivity.this)){
          showToast("请检查网络");
          return;
        }

        //表示还没有收货地址
        if (tvDefault.getVisibility() == View.VISIBLE) {
          showToast("还没设置收货地址");
          return;
        }

        //判段规格
        if(!Utils.isNull(listModels) && !Utils.isEqualsZero(listModels.size())){
          if(Utils.isNull(listModelsTv)){
            showToast("请选择商品规格");
            return;
          }else{
            if(listModelsTv.size() == listModels.size()) {

            }else{
              showToast("请选择商品规格");
              return;
            }
          }
        }

        //表示都不支持
        if(fixPaySupport.equals("F") && djbPaySupport.equals("F")
                && wuyouPaySupport.equals("F") && couponSupport.equals("F")
                && cashPaySupport.equals("F")){

          //调用保存订单接口
          saveOrderForStore();

        }
        //表示有其中一个支持
        else if(fixPaySupport.equals("T") || djbPaySupport.equals("T")
                || wuyouPaySupport.equals("T")
                || couponSupport.equals("T")
                || cashPaySupport.equals("T")){

          //跳到确定支付
          toPaymentForBuyStore();
        }
      }
    });

    // Tapping anywhere on the remark row focuses the remark field and toggles the soft keyboard,
    // so the user need not hit the small field itself.
    rly1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        etBeizhu.setFocusable(true);
        etBeizhu.setFocusableInTouchMode(true);
        etBeizhu.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);

      }
    });


  }

  TextWatcher watcher = new TextWatcher() {

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
      Log.i("onTextChanged", s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
      Log.i("beforeTextChanged", s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
      Log.i("afterTextChanged", s.toString());

      // Deleting inside afterTextChanged fires the watcher again. The second pass sees exactly 140
      // characters and stops. Pasting 150 characters leaves 140 and shows the count 140 with the
      // "/140" suffix.
      if(s.length() > MAX_NUM){
        s.delete(MAX_NUM, s.length());
      }

      int number = s.length();
      setTextView(tvMaxInput, String.valueOf(number), "", "/" + MAX_NUM);
    }

  };

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {

      case R.id.ivBack://返回

        finish();

        break;
      // Opens an address screen only for a user who has a phone number and an account password
      // set. A user with no phone number is sent to login. If there is no stored user or the
      // password flag is null, the tap does nothing.
      case R.id.rltSelectAddress://选择默认地址

        user = UserService.get(ShopCartCommitActivity.this);

        //判断是否登陆

        if (!Utils.isNull(user)) {
          if (!Utils.isNull(user.getTelNum())) {
            if (!Utils.isNull(user.getIsSetAccPwd())) {
              if (user.getIsSetAccPwd().equals("F")) {
                showPopupWindowCenterSuccessPayPwd();
              } else {
                Intent intent1 = new Intent();
                // With no address yet, the user goes to the screen for adding one. Otherwise the
                // user goes to the list with the current id, so that address can be marked.
                if (tvDefault.getVisibility() == View.VISIBLE) {
                  intent1.setClass(ShopCartCommitActivity.this, EditAddressActivity.class);
                  intent1.putExtra("tags", "tags");
                } else {
                  intent1.setClass(ShopCartCommitActivity.this, ManageAddressListActivity.class);
                  intent1.putExtra("myId", myId);
                }
                startActivity(intent1);
              }
            }
          } else {
            Intent intent = new Intent(ShopCartCommitActivity.this, LoginActivity.class);
            startActivity(intent);
          }
        }
        break;
      default:
        break;
    }
  }

   public void delMinNum(){
     showToast(">_<!!! 受不了了，商品不能再减少了~");
   }

   public void addMaxNum(){
     showToast("^_^  该商品不能购买更多了~");
   }


   /**
    * Copies the new quantity from the goods item into the matching request entries, then
    * recomputes postage and price. When the item has a non-empty sku, both product code and sku
    * must match. This assumes every entry with that code has a sku set, since the entry's sku is
    * compared without a null check. Otherwise the product code alone decides, so every entry with
    * that code is updated.
    */
   public void addGoods(ResultShopCartBean bean){

     for(int i = 0;i<listJosn.size();i++){
       if(bean.skuCode != null && !bean.skuCode.equals("")){
         if(listJosn.get(i).getPrdCode().equals(bean.getCode()) && listJosn.get(i).skuCode.equals(bean.skuCode)){
           listJosn.get(i).setNum(bean.getNum());
         }
       }else{
         if(listJosn.get(i).getPrdCode().equals(bean.getCode())){
           listJosn.get(i).setNum(bean.getNum());
         }
       }

     }

     getPostage();

   }

  /**
   * Same matching and recompute as addGoods. The new quantity is read from the item, so both
   * methods only push a value already set on it.
   */
  public void delGoods(ResultShopCartBean bean){
    for(int i = 0;i<listJosn.size();i++){
      if(bean.skuCode != null && !bean.skuCode.equals("")){
        if(listJosn.get(i).getPrdCode().equals(bean.getCode()) && listJosn.get(i).skuCode.equals(bean.skuCode)){
          listJosn.get(i).setNum(bean.getNum());
        }
      }else{
        if(listJosn.get(i).getPrdCode().equals(bean.getCode())){
          listJosn.get(i).setNum(bean.getNum());
        }
      }

    }

    getPostage();
  }
  /**
   * 跳入到确定支付页面 传入总价格 以及姓名，电话号码
   */
  private void toPaymentForBuyStore() {

    // Reloads the user so a password set on another screen since the last check is seen here.
    user = UserService.get(ShopCartCommitActivity.this);
    if((!Utils.isNull(user))) {
      //判断是否登陆
      if (!Utils.isNull(user.getTelNum())) {


        if (!Utils.isNull(user.getIsSetAccPwd())) {
          if (user.getIsSetAccPwd().equals("F")) {
            //表示没有设置支付密码，去设置支付密码
            showPopupWindowCenterSuccessPayPwd();

          } else {
            Intent intent = new Intent();
            intent.setClass(ShopCartCommitActivity.this, PaymentForBuyStoreActivity.class);
            intent.putExtra("realphone", myLinkTel);
            intent.putExtra("realname", myLinkMan);
            intent.putExtra("address", myAddress);
            intent.putExtra("fixPaySupport", fixPaySupport);
            intent.putExtra("djbPaySupport", djbPaySupport);
            intent.putExtra("wuyouPaySupport", wuyouPaySupport);
            intent.putExtra("couponSupport", couponSupport);
            intent.putExtra("cashPaySupport", cashPaySupport);
            intent.putExtra("thirdPaySupport", thirdPaySupport);
            //运费 这里要得有多个运费的累加
            double freight = 0;
            if(!Utils.isNull(postageBean) && !Utils.isNull(postageBean.getProducts())){
              for(ShopPrdpostageBean.ProductsBean pBean:postageBean.getProducts()){
                freight = freight + Double.parseDouble(pBean.getPrdPostage());
              }
            }
            intent.putExtra("freight",freight+"");

            //买家备注
            if(!Utils.isNull(etBeizhu.getText().toString().trim())){
              intent.putExtra("sellerRemark",etBeizhu.getText().toString().trim());
            }

            //立即购买价格
            if(!Utils.isNull(oldPrice)){
              intent.putExtra("oldPrice",oldPrice+"");
            }

            Gson gson = new Gson();
            intent.putExtra("isShoppingCart",isShoppingCart);
            //传入商品的规格
            for(int i = 0;i<listJosn.size();i++){
              if(!Utils.isNull(listModelsTv)){
                if(!Utils.isEqualsZero(listModelsTv.size())){
                  boolean isContain = false;

                  for(int j = 0 ; j<listModelsTv.size();j++){
                    if(listJosn.get(i).getPrdCode().equals(listModelsTv.get(j).getPrdCode())){
                      listJosn.get(i).setModel(listModelsTv.get(j).getList().getText().toString().trim());
                      isContain = true;
                      break;
                    }
                  }

                  if(isContain == false){
                    listJosn.get(i).setModel(null);
                  }
                }else{
                  listJosn.get(i).setModel(null);
                }

              }else{
                listJosn.get(i).setModel(null);
              }
            }


            if(!Utils.isNull(gson.toJson(listJosn))){
              System.out.println(gson.toJson(listJosn));
              intent.putExtra("listJosn", gson.toJson(listJosn));
            }
            //购物车
            if(!Utils.isNull(gson.toJson(listGoods))){
              intent.putExtra("listGoods", gson.toJson(listGoods));
            }

            // The payment page opens only once a price reply with an original price has arrived.
            // Otherwise the tap returns with no message, and nothing else changes.
            if (!Utils.isNull(resultCalcHousePrice2Entity)) {
              if (!Utils.isNull(resultCalcHousePrice2Entity.getData())) {
                if (!Utils.isNull(resultCalcHousePrice2Entity.getData().getOrignPrice())) {
                  intent.putExtra("price", resultCalcHousePrice2Entity.getData().getOrignPrice());
                  startActivity(intent);
                  } else {
                  return;
                }
              } else {
                return;
              }
            } else {

              return;
            }
          }
        }
      }else{
        Intent intent = new Intent(ShopCartCommitActivity.this, LoginActivity.class);
        startActivity(intent);

        }
      }
    }


  /**
   * 显示popupwindow 设置支付密码成功
   */
  private void showPopupWindowCenterSuccessPayPwd() {
    // 把弹出框显示到手机屏幕的正中间，居中显示
    menuWindowYuyue1 = new PopupWindowCenterToSetPwdSuccess(ShopCartCommitActivity.this, itemClickPayPwd1, getString(R.string.paypassworddialog));
    menuWindowYuyue1.showAtLocation((View) ShopCartCommitActivity.this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0); // 设置窗口显示的位置。
  }
  private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {

    @Override
    public void onClick(View v) {

      switch (v.getId()) {
        case R.id.rltGo:
          //跳转的界面
          Intent intent = new Intent(ShopCartCommitActivity.this, MyPayPwdEnterCekNumActivity.class);
          startActivity(intent);
          ShopCartCommitActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
          // The window is dismissed after the next screen starts, so coming back does not show it
          // again.
          menuWindowYuyue1.dismiss();
          break;
        default:
          break;
      }
    }
  };

  private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1; // 自定义的弹出框类

  /**
   * Image options: a default drawable shows while loading and when the URI is empty. Images are
   * cached in memory and on disk, and EXIF orientation is honoured.
   */
  private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()

          .showStubImage(R.drawable.home_base_default)
          // 在ImageView加载过程中显示图片
          .cacheInMemory(true)// 是否緩存都内存中
          .cacheOnDisk(true)// 是否緩存到sd卡上
          .considerExifParams(true).showImageForEmptyUri(R.drawable.home_base_default)
          .build();



  /**
   * Specs the goods require. Confirm compares its size with the chosen specs.
   */
  List<shopGoodsModel> listModels = new ArrayList<>();

  /**
   * Replaces all chosen specs at once, so a caller must pass the full current selection and not
   * only the change.
   */
  public void setCheckModel(List<StoreModelTextViewBean> list1){
    listModelsTv.clear();
    listModelsTv.addAll(list1);
  }
  List<StoreModelTextViewBean> listModelsTv = new ArrayList<>();


  @Override
  public void onDestroy() {
    super.onDestroy();

    // Pairs with the registration in onCreate. Without it the activity would stay referenced by
    // the system after it is destroyed.
    unregisterReceiver(contractStatusReceiver);
  }

  /** 点击添加购物车 **/
  private void addShoppingCart(String prdcode){

    user  = UserService.get(ShopCartCommitActivity.this);
    Map<String, String> map = new HashMap<String, String>();
    map.put("code", prdcode);//prdcode
    map.put("token", user.getToken());
    // The service applies this as a change, not a total. delShoppingCart sends -1 to the same
    // endpoint.
    map.put("num", 1 + "");
    map.put("userId",user.getUserId()+ "");

    HttpUtils httpUtils = new HttpUtils();

    httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.shop-backend.example/shop/addShoppingCart.htm",
            Utils.generateRequestParams(map), new RequestCallBack<String>() {

              @Override
              public void onFailure(HttpException arg0, String arg1) {
                if (HttpUtil.detect(ShopCartCommitActivity.this))
                  UIHelper.show(ShopCartCommitActivity.this, "连接中，请稍后！");
                else
                  UIHelper.show(ShopCartCommitActivity.this, "请检查你的网络");

                UIHelper.closeLoadingDialog();
              }

              @Override
              public void onStart() {

              }

              @Override
              public void onSuccess(ResponseInfo<String> arg0) {
                UIHelper.closeLoadingDialog();
                try {

                  JSONObject obj = new JSONObject(arg0.result);

                  System.out.println("加入购物车了没？=" + arg0.result);
                  String responseCode = obj.getString("code");
                  if (responseCode == null || !responseCode.equals("200")) {
                    LogUtils.e("登陆失败" + responseCode);
                    String error = obj.getString("message");
                    Toaster.showLong(ShopCartCommitActivity.this, error);
                    return;
                  }

                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }

            });

  }

  /** 点击删除购物车数量 **/
  private void delShoppingCart(String prdcode){

    user  = UserService.get(ShopCartCommitActivity.this);
    Map<String, String> map = new HashMap<String, String>();
    map.put("code", prdcode);//prdcode
    map.put("token", user.getToken());
    // Minus one to the same endpoint that adds, so one endpoint handles both directions.
    map.put("num", -1 + "");
    map.put("userId",user.getUserId()+ "");
    HttpUtils httpUtils = new HttpUtils();

    httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.shop-backend.example/shop/addShoppingCart.htm",
            Utils.generateRequestParams(map), new RequestCallBack<String>() {

              @Override
              public void onFailure(HttpException arg0, String arg1) {
                if (HttpUtil.detect(ShopCartCommitActivity.this))
                  UIHelper.show(ShopCartCommitActivity.this, "连接中，请稍后！");
                else
                  UIHelper.show(ShopCartCommitActivity.this, "请检查你的网络");

                UIHelper.closeLoadingDialog();
              }

              @Override
              public void onStart() {

              }

              @Override
              public void onSuccess(ResponseInfo<String> arg0) {
                UIHelper.closeLoadingDialog();
                try {

                  JSONObject obj = new JSONObject(arg0.result);

                  System.out.println("加入购物车了没？=" + arg0.result);
                  String responseCode = obj.getString("code");
                  if (responseCode == null || !responseCode.equals("200")) {
                    LogUtils.e("登陆失败" + responseCode);
                    String error = obj.getString("message");
                    Toaster.showLong(ShopCartCommitActivity.this, error);
                    return;
                  }

                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }

            });

  }

  /**
   * Asks the server for the order price of the current request list, with no deposit or balance
   * offset. The reply becomes GET_PRICE_FOR_HOUSE_TYPEL. It runs only from the postage handler, so
   * the price always reflects the postage request just answered.
   */
  private void calShoppingCartPrice(){
    user  = UserService.get(ShopCartCommitActivity.this);
    Map<String, String> map = new HashMap<String, String>();

    map.put("orderType", "shop_goods");
    map.put("token", user.getToken());
    map.put("userId", user.getUserId() + "");
    map.put("isWuyou", "F");//是否使用惠粉宝抵款
    map.put("isDjb", "F");


    Gson gson = new Gson();
    if(!Utils.isNull(gson.toJson(listJosn))){
      map.put("prdInfos", gson.toJson(listJosn));
    }

    HttpUtils httpUtils = new HttpUtils();

    httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.shop-backend.example/order/calculatePrice.htm",
            Utils.generateRequestParams(map), new RequestCallBack<String>() {

              @Override
              public void onFailure(HttpException arg0, String arg1) {
                if (HttpUtil.detect(ShopCartCommitActivity.this))
                  UIHelper.show(ShopCartCommitActivity.this, "连接中，请稍后！");
                else
                  UIHelper.show(ShopCartCommitActivity.this, "请检查你的网络");

                UIHelper.closeLoadingDialog();
              }

              @Override
              public void onStart() {
                UIHelper.showLoadingDialog(ShopCartCommitActivity.this, "加载中..");
              }

              @Override
              public void onSuccess(ResponseInfo<String> arg0) {
                UIHelper.closeLoadingDialog();
                try {

                  JSONObject obj = new JSONObject(arg0.result);

                  System.out.println("小计跟运费？=" + arg0.result);
                  String responseCode = obj.getString("code");
                  // A non-"200" code shows the server message but does not return, so the reply is
                  // still parsed below. The handler then skips it if it has no data.
                  if (responseCode == null || !responseCode.equals("200")) {
                    LogUtils.e("登陆失败" + responseCode);
                    String error = obj.getString("message");
                    Toaster.showLong(ShopCartCommitActivity.this, error);
                  }


                  // Code "1017" sends the user to login and closes this page, so no price is
                  // shown.
                  if (!Utils.isNull(responseCode) && responseCode.equals("1017")) {
                    String error = obj.getString("message");
                    Toaster.showLong(ShopCartCommitActivity.this, error);
                    Intent intent = new Intent(ShopCartCommitActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                  } else {
                    Gson gson = new Gson();
                    resultCalcHousePrice2Entity = gson.fromJson(arg0.result, ResultCalcHousePrice2Entity.class);
                    Message msg = new Message();
                    msg.what = GET_PRICE_FOR_HOUSE_TYPEL;
                    myHandler.sendMessage(msg);
                  }

                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }

            });
  }



  /** 获取默认的收货地址 **/
  private void getAddressee(){

    User user = UserService.get(ShopCartCommitActivity.this);
    Map<String, String> map = new HashMap<String, String>();
    map.put("userId", user.getUserId() + "");
    map.put("token", user.getToken());
    map.put("isDefault","T");
    HttpUtils httpUtils = new HttpUtils();

    httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.shop-backend.example/shop/showAddress.htm",
            Utils.generateRequestParams(map), new RequestCallBack<String>() {
              @Override
              public void onFailure(HttpException arg0, String arg1) {
                if (HttpUtil.detect(ShopCartCommitActivity.this))
                  UIHelper.show(ShopCartCommitActivity.this, "连接中，请稍后！");
                else
                  UIHelper.show(ShopCartCommitActivity.this, "请检查你的网络");

                UIHelper.closeLoadingDialog();
              }
              @Override
              public void onSuccess(ResponseInfo<String> arg0) {
                UIHelper.closeLoadingDialog();
                try {

                  JSONObject obj = new JSONObject(arg0.result);

                  System.out.println("默认地址=" + arg0.result);
                  String responseCode = obj.getString("code");
                  if (responseCode == null || !responseCode.equals("200")) {
                    LogUtils.e("登陆失败" + responseCode);
                    String error = obj.getString("message");
                    Toaster.showLong(ShopCartCommitActivity.this, error);
                    return;
                  }else{
                    String dataStr = obj.getString("data");

                    // An empty data field means no default address, so the marker is shown. Only a
                    // non-empty reply is parsed and handed to the handler.
                    if(Utils.isNull(dataStr)){
                      tvDefault.setVisibility(View.VISIBLE);
                    }else{
                      tvDefault.setVisibility(View.GONE);

                      Gson gson = new Gson();
                      resultAddress = gson.fromJson(arg0.result, ResultStoreAddress.class);
                      Message msg = new Message();
                      msg.what = GET_ADDRESS;
                      myHandler.sendMessage(msg);
                    }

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

  private final int GET_ADDRESS = 400;//获得默认收货地址
  private final int CAL_POSTAGE = 1000;
  /** 下单 **/
  private void saveOrderForStore() {
    user = UserService.get(ShopCartCommitActivity.this);

    Map<String, String> map = new HashMap<String, String>();
    map.put("linkTel", myLinkTel);
    map.put("linkMan", myLinkMan);
    map.put("address", myAddress);
    map.put("token", user.getToken());
    map.put("userId", user.getUserId() + "");

    //标记为特产订单
    map.put("orderType","shop_goods");

    map.put("isFix","F");
    map.put("isDjb","F");
    map.put("isWuyou","F");

    //标记从哪里购买购买
    map.put("isShoppingCart",isShoppingCart);

    //买家备注
    if(!Utils.isNull(etBeizhu.getText().toString().trim())){
      map.put("sellerRemark",etBeizhu.getText().toString().trim());
    }

    Gson gson = new Gson();

    if(!Utils.isNull(gson.toJson(listJosn))){
      map.put("orderInfo", gson.toJson(listJosn));
    }

    HttpUtils httpUtils = new HttpUtils();

    httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.shop-backend.example/order/saveOrder2.htm",
            Utils.generateRequestParams(map), new RequestCallBack<String>() {
              @Override
              public void onStart() {
                UIHelper.showLoadingDialog(ShopCartCommitActivity.this, "加载中...");
              }

              @Override
              public void onFailure(HttpException arg0, String arg1) {
                if (HttpUtil.detect(ShopCartCommitActivity.this)) {
                  Toaster.showLong(ShopCartCommitActivity.this, "连接中，请稍后！");
                } else {
                  Toaster.showLong(ShopCartCommitActivity.this, "请检查你的网络");
                }

                UIHelper.closeLoadingDialog();
              }

              @Override
              public void onSuccess(ResponseInfo<String> arg0) {
                System.out.println("特产下单成功=" + arg0.result);
                UIHelper.closeLoadingDialog();
                try {

                  JSONObject obj = new JSONObject(arg0.result);
                  String responseCode = obj.getString("code");
                  if (responseCode == null || !responseCode.equals("200")) {
                    LogUtils.e("登陆失败" + responseCode);
                    String error = obj.getString("message");
                    Toaster.showLong(ShopCartCommitActivity.this, error);
                    // Code "1017" triggers the app-wide login flow instead of just the toast.
                    if (responseCode.equals("1017")) {
                      ConfigApplication.getInstanse().login(ShopCartCommitActivity.this);
                      return;
                    }

                  } else {

                    Gson gson = new Gson();
                    String orderNoType = obj.getString("data");

                    resultOrderEntity = gson.fromJson(arg0.result, ResultShopGoodsEntity.class);
                    Message msg = new Message();
                    msg.what = SAVE_ORDER_WITHOUT_MONEY;
                    myHandler.sendMessage(msg);

                  }
                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }

            });
  }


  /** 判断是否支持惠粉宝支付 **/
  private void isCardPay() {
    user = UserService.get(ShopCartCommitActivity.this);
    Map<String, String> map = new HashMap<String, String>();
    map.put("token", user.getToken());
    map.put("userId", user.getUserId() + "");

    //批量获取商品接口
    if(listGoods.size() == 0){
      showToast("还没有选择商品");
      return;
    }else if(listGoods.size() == 1){
      prdCodeStr = listGoods.get(0).getCode();
    }else{
      for(int i = 0 ; i<listGoods.size();i++){
        if(i == 0){
          prdCodeStr = listGoods.get(0).getCode();
        }else{
          prdCodeStr = prdCodeStr + "," + listGoods.get(i).getCode();
        }
      }
    }

    map.put("code", prdCodeStr);
    HttpUtils httpUtils = new HttpUtils();

    httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.shop-backend.example/shop/payMinShoppingCart.htm",
            Utils.generateRequestParams(map), new RequestCallBack<String>() {
              @Override
              public void onStart() {
              }

              @Override
              public void onFailure(HttpException arg0, String arg1) {

                if (HttpUtil.detect(ShopCartCommitActivity.this)) {
                  Toaster.showLong(ShopCartCommitActivity.this, "连接中，请稍后！");
                } else {
                  Toaster.showLong(ShopCartCommitActivity.this, "请检查你的网络");
                }

                UIHelper.closeLoadingDialog();
              }

              @Override
              public void onSuccess(ResponseInfo<String> arg0) {
                System.out.println("是否需要卡宝支付=" + arg0.result);
                UIHelper.closeLoadingDialog();
                try {

                  JSONObject obj = new JSONObject(arg0.result);
                  String responseCode = obj.getString("code");
                  if (responseCode == null || !responseCode.equals("200")) {
                    LogUtils.e("登陆失败" + responseCode);
                    String error = obj.getString("message");
                    Toaster.showLong(ShopCartCommitActivity.this, error);
                    if (responseCode.equals("1017")) {
                      ConfigApplication.getInstanse().login(ShopCartCommitActivity.this);
                      return;
                    }

                  } else {

                    Gson gson = new Gson();
                    String orderNoType = obj.getString("data");
                    resultPayMinBean = gson.fromJson(arg0.result, ResultPayMinBean.class);
                    Message msg = new Message();
                    msg.what = IS_CARD_PAY;
                    myHandler.sendMessage(msg);

                  }
                } catch (JSONException e) {
                  e.printStackTrace();
                }
              }
            });
  }

  private final int IS_CARD_PAY = 500;//是否需要卡宝支付
  private final int SAVE_ORDER_WITHOUT_MONEY = 10071;//无需卡宝支付下单成功

  /**
   * Handler() binds to the looper of the thread that builds the activity, which is the main
   * thread, so every case below may touch views. Network callbacks only store replies and post a
   * code here.
   */
  private Handler myHandler = new Handler() {

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {

        case GET_PRICE_FOR_HOUSE_TYPEL://获取价格

          // Either null check leaves the total label unchanged, showing the last price or the
          // layout default.
          if (Utils.isNull(resultCalcHousePrice2Entity)) {
            return;
          }

          if (Utils.isNull(resultCalcHousePrice2Entity.getData())) {
            return;
          } else {
            setTextView(tvTotal, DateUtils.oidSaveTwoDian(Double.parseDouble(resultCalcHousePrice2Entity.getData().getOrignPrice())), null, null);
          }

          break;

        // Copies the address into the fields sent with the order and into the labels. It hides the
        // marker, which unblocks confirm, and keeps the id for the address list.
        case GET_ADDRESS://获得收货地址

          if (Utils.isNull(resultAddress)) {
            tvDefault.setVisibility(View.VISIBLE);
            return;
          }
          if (Utils.isNull(resultAddress.getData())) {
            tvDefault.setVisibility(View.VISIBLE);
            return;
          } else {
            tvDefault.setVisibility(View.GONE);

            myLinkTel = resultAddress.getData().getLinkTel();
            myLinkMan = resultAddress.getData().getLinkMan();
            myAddress = resultAddress.getData().getAddress();

            setTextView(tvAddressee, resultAddress.getData().getLinkMan(), null, null);
            setTextView(tvTel, resultAddress.getData().getLinkTel(), null, null);
            setTextView(tvAddress, resultAddress.getData().getAddress(), null, null);
            myId = resultAddress.getData().getId();
          }

          break;

        // Copies the flags as received. A value other than "T" or "F" matches neither confirm
        // branch.
        case IS_CARD_PAY://支付方式支持情况
          if (Utils.isNull(resultPayMinBean)) {
            return;
          }
          if (Utils.isNull(resultPayMinBean.getData())) {
            return;
          } else {
            fixPaySupport = resultPayMinBean.getData().getFixPaySupport();
            djbPaySupport = resultPayMinBean.getData().getDjbPaySupport();
            wuyouPaySupport = resultPayMinBean.getData().getWuyouPaySupport();
            couponSupport = resultPayMinBean.getData().getCouponSupport();
            cashPaySupport = resultPayMinBean.getData().getCashPaySupport();
            thirdPaySupport = resultPayMinBean.getData().getThirdPaySupport();
          }

          break;

        case SAVE_ORDER_WITHOUT_MONEY://无需支付

          if (Utils.isNull(resultOrderEntity)) {
            return;
          }
          if (Utils.isNull(resultOrderEntity.getData())) {
            return;
          } else {

            // An order with no number does nothing, so the user stays on this page.
            if (Utils.isNull(resultOrderEntity.getData().getOrderNo())) {

            } else {
              orderNo = resultOrderEntity.getData().getOrderNo();

              orderType = resultOrderEntity.getData().getOrderType();
              toJumpThirdPartPayActivity(orderNo,orderType);
            }
          }
          break;

        case CAL_POSTAGE://计算邮费

          // Applies each product's postage to every goods item with the same code. A product with
          // no code or no postage ends this loop, so products after it are not applied.
          for(ShopPrdpostageBean.ProductsBean bean:postageBean.getProducts()){

            if(bean.getPrdCode() == null || bean.getPrdPostage() == null){
              break;
            }else{
              for(int i = 0 ; i < listGoods.size();i++){
                if(bean.getPrdCode().equals(listGoods.get(i).getCode())){
                  listGoods.get(i).setPrdPostage(bean.getPrdPostage());
                }
              }
            }
          }

          // Sums the postage, skipping null values. For example "0" and "0" give 0, labelled
          // subtotal only, while "5" and "0" give 5, labelled subtotal plus postage.
          double myPos = 0;
          for(ShopPrdpostageBean.ProductsBean bean:postageBean.getProducts()){
            if(bean.getPrdPostage() != null){
              myPos = myPos + Double.parseDouble(bean.getPrdPostage());
            }
          }

          if(myPos>0){
            tvPriceName.setText("小计+运费：");
          }else{
            tvPriceName.setText("小计：");
          }


          // Redraws the list so each item shows its postage, then asks for the price. A total is
          // requested only after a postage reply.
          myShopCarAdapter.notifyDataSetChanged();

          calShoppingCartPrice();
          break;
        default:
          break;
      }
    }
  };

  /**
   * 跳转至第三方支付
   */
  private void toJumpThirdPartPayActivity(String orderNo,String orderType) {

    // Only an explicit "F" blocks the jump. An empty or null flag lets it proceed.
    if("F".equals(thirdPaySupport)){
      showToast("该商品暂不支持第三方支付");
      return;
    }

    Intent intent = new Intent(ShopCartCommitActivity.this,OrderForThirdpartyPaymentActivity.class);

    if(Utils.isNull(resultOrderEntity)){
      return;
    }
    if(Utils.isNull(resultOrderEntity.getData())){
      return;
    }else {
      // Each extra is added only when present, so the payment screen has to handle a missing order
      // number, type, name or price.
      if (!Utils.isNull(resultOrderEntity.getData().getOrderNo())) {
        intent.putExtra("orderNo", resultOrderEntity.getData().getOrderNo());
      }
      if (!Utils.isNull(resultOrderEntity.getData().getOrderType())) {
        intent.putExtra("orderType", resultOrderEntity.getData().getOrderType());
      }
      if (!Utils.isNull(resultOrderEntity.getData().getPrdName())) {
        intent.putExtra("productName", resultOrderEntity.getData().getPrdName());
      }
      if(!Utils.isNull(resultOrderEntity.getData().getPayablePrice())){
        intent.putExtra("needPayPrice", resultOrderEntity.getData().getPayablePrice());
      }
      startActivity(intent);
      // Closed after starting payment, so going back does not return to a page whose order is
      // already saved.
      finish();
    }


  }


  @Override
  public void onResume() {
    super.onResume();
  }


  @Override
  public void onPause() {
    super.onPause();
  }

  class ContractStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

      // Sent after an order is saved elsewhere, so this page does not stay in the back stack.
      if (intent.getAction().equals("closePageAfterSaveOrderListener")) {
        finish();
      }


      if (intent.getAction().equals("useChoosePalnceListener")) {
        // A chosen address hides the marker, which unblocks confirm.
        tvDefault.setVisibility(View.GONE);

        myLinkMan = intent.getStringExtra("myLinkMan");
        myLinkTel = intent.getStringExtra("myLinkTel");
        myAddress = intent.getStringExtra("myAddress");
        myId = intent.getStringExtra("myId");

        // The literal id "myId" means the caller wants the default address re-fetched rather than
        // taken from the extras. Any other id uses the name, phone and address from the broadcast
        // directly.
        if(!Utils.isNull(myId) && myId.equals("myId")){
          getAddressee();
        }else {
          setTextView(tvAddressee, myLinkMan, null, null);
          setTextView(tvTel, myLinkTel, null, null);
          setTextView(tvAddress, myAddress, null, null);
        }

      }

    }
  }

  @Override
  public String getPageName() {
    // Name this page reports to the base activity.
    return "ActivityOrderCommitsActivityPage";
  }

}
