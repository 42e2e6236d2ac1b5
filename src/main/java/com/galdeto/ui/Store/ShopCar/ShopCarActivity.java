/*
 * Shows the signed-in user's shopping cart and keeps two lists: every row, and the rows the user
 * has selected, with a running total for the selection. Every change is first sent to the shop
 * server, and the local lists change only when a reply comes back with code 200.
 * getShoppingCartInfo parses the cart into resultShopCartList and posts it to myHandler, which
 * refills listAllGoods and clears the selection held in listGoods. Quantity callbacks edit rows in
 * place, while the delete and clear requests post a message code to myHandler. The edit label
 * switches the bottom button between checkout, which passes the selection as JSON to
 * ShopCartCommitActivity, and delete, which asks for confirmation in a popup first.
 */
package com.galdeto.ui.Store.ShopCar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.MyShopCarAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.store.ResultShopCartBean;
import com.galdeto.entity.store.ResultShopCartList;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Store.StoreDetailsActivityNew;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.popupwindow.PopupWindowCenterDeleteShopCart;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also its own click listener: onClick handles the back arrow and the reload text,
 * and the edit, select-all and bottom-button views get their own NoDoubleClickListener instances
 * in initView.
 */
public class ShopCarActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;
    /**
     * Codes 2 to 4 are posted by todelete, todeleteCheck and clearShoppingCart after a success
     * reply. A loaded cart list is posted with what set to 200 instead.
     */
    private static final int MSG_DEL_ORDER_SUCCESS = 2;
    private static final int MSG_DEL_CHECK_GOODS_SUCCESS = 3;
    private static final int MSG_CLEAR_GOODS_SUCCESS = 4;

    /**
     * Filled from the stored user in onCreate. Each request method still calls UserService.get
     * again to read the id and token it sends.
     */
    private int userId;
    private String token;
    private String code;
    private int page;

    private RelativeLayout rltShopGoodsOrder, rltTravelOrder, rltProductOrder, rltActivityOrder, rltExperienceOrder, rltAllOrder, rltShowSelectOrderBg, rltPromotionOrder;
    private RelativeLayout rltConfirmOrder;
    private LinearLayout lytShowHeji;
    /**
     * The texts of tvBianji and tvBtnBottom double as the edit-mode state. The listeners compare
     * these exact label strings, so a label changed in one place must also change in every
     * comparison.
     */
    private TextView tvTitle, tvFailure, tvLoad, tvBtnBottom, tvBianji, tvTotal;
    /**
     * Besides selecting every row, the checked state of this box decides whether a confirmed
     * delete clears the whole cart or removes only the selected rows.
     */
    private CheckBox cekBoxAll;
    private ImageView ivDown, ivUp, ivBack;
    private User user;
    /**
     * Placeholder view, shown when the cart is empty or the list request fails.
     */
    private RelativeLayout rltDefault;
    private String SelectOrderNo;

    private CustomListView lvShopCart;
    /**
     * The last parsed cart response. Select-all refuses to tick while this object, or its data, is
     * null or empty.
     */
    private ResultShopCartList resultShopCartList = new ResultShopCartList();
    /**
     * The selected rows, held as references to beans inside listAllGoods. This list drives the
     * local total, the checkout payload and the codes sent for a multi-delete.
     */
    private List<ResultShopCartBean> listGoods = new ArrayList<>();
    private MyShopCarAdapter myShopCarAdapter;
    /**
     * Every row in the cart. The adapter is built on this same list, and the code only clears,
     * refills or removes from it; it never assigns a new list.
     */
    private List<ResultShopCartBean> listAllGoods = new ArrayList<>();
    /**
     * Becomes true once the first list request starts, so only the first load shows the blocking
     * loading dialog.
     */
    private boolean isFirstCome = false;
    private ContractStatusReceiver contractStatusReceiver;

    private Boolean isQvXiao = false;
    /**
     * A comma-joined string of request codes, rebuilt by calShoppingCartPrice and todeleteCheck
     * before each of their requests.
     */
    private String prdCodeStr = "";

    private boolean isPullDown = false;//是否在下拉刷新
    private int nowCurrentage = 1;//界面默认从第一页开始

    private PopupWindowCenterDeleteShopCart popCleanOld;
    /**
     * Holds whichever confirmation popup was created last. Both popup click listeners dismiss
     * through this field.
     */
    private PopupWindowCenterDeleteShopCart mPopCenterDelGoods;

    /**
     * The row chosen by toShowDelBtn for a single delete. todelete sends nowPrdCode, and the
     * MSG_DEL_ORDER_SUCCESS branch later removes nowResultshopBean, so both must still describe
     * the same row when the reply arrives.
     */
    private ResultShopCartBean nowResultshopBean = new ResultShopCartBean();
    private String nowPrdCode = "";

    /**
     * Applies server results to the lists and views. The Handler is bound to the main looper, so a
     * message posted during onCreate is handled only after onCreate has returned.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    // A null response or null data leaves the current list and views as they are.
                    if (Utils.isNull(resultShopCartList)) {
                        return;
                    }
                    if (Utils.isNull(resultShopCartList.getData())) {
                        return;
                    }
                    // An empty cart shows the placeholder and hides the edit button, empties the
                    // lists and ends the refresh before the handler returns.
                    if (Utils.isEqualsZero(resultShopCartList.getData().size())) {//如果数据为0
                        rltDefault.setVisibility(View.VISIBLE);
                        tvBianji.setVisibility(View.GONE);
                        listGoods.clear();
                        listAllGoods.clear();
                        cekBoxAll.setChecked(false);
                        setTextView(tvTotal, "0.00", null, null);
                        myShopCarAdapter.change((ArrayList<ResultShopCartBean>) listAllGoods, false);
                        lvShopCart.onRefreshComplete();
                        lvShopCart.onLoadMoreComplete();
                        return;
                    }
                    // The fresh parse holds new bean objects. The selection, the select-all box
                    // and the total are therefore reset, so that listGoods never points at beans
                    // that are no longer in listAllGoods.
                    rltDefault.setVisibility(View.GONE);
                    tvBianji.setVisibility(View.VISIBLE);
                    listGoods.clear();
                    cekBoxAll.setChecked(false);
                    listAllGoods.clear();
                    listAllGoods.addAll(resultShopCartList.getData());
                    // On this path the refresh and load-more indicators close one second later,
                    // while the empty-cart path closes them at once.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvShopCart.onRefreshComplete();
                            lvShopCart.onLoadMoreComplete();
                        }
                    }, 1000);
                    setTextView(tvTotal, "0.00", null, null);
                    myShopCarAdapter.change((ArrayList<ResultShopCartBean>) listAllGoods, false);
                    break;
                case MSG_DEL_ORDER_SUCCESS:
                    // If the deleted row's code matches a selected row, the row is dropped from
                    // the selection and the total is recomputed before the full list changes.
                    for (int i = 0; i < listGoods.size(); i++) {
                        if (nowResultshopBean.getCode().equals(listGoods.get(i).getCode())) {
                            listGoods.remove(nowResultshopBean);
                            calCheckGoodsPrice();
                        }
                    }
                    // The row is then removed from the full list, and the list is redrawn with the
                    // select-all flag chosen by toUpdateView. A list emptied this way brings the
                    // placeholder back and hides the edit label.
                    listAllGoods.remove(nowResultshopBean);
                    toUpdateView((ArrayList<ResultShopCartBean>) listAllGoods);
                    showToast("商品删除成功！");
                    if (listAllGoods.size() == 0) {
                        rltDefault.setVisibility(View.VISIBLE);
                        tvBianji.setVisibility(View.GONE);
                    }
                    break;
                case MSG_DEL_CHECK_GOODS_SUCCESS:
                    // removeAll drops every row that is equal to a selected one. After that the
                    // selection is cleared and the total is reset to zero.
                    listAllGoods.removeAll(listGoods);
                    myShopCarAdapter.change((ArrayList<ResultShopCartBean>) listAllGoods, false);
                    listGoods.clear();
                    setTextView(tvTotal, "0.00", null, null);
                    showToast("商品删除成功！");
                    break;
                case MSG_CLEAR_GOODS_SUCCESS:
                    // After a full clear, both lists are emptied and the placeholder replaces the
                    // list.
                    listGoods.clear();
                    listAllGoods.clear();
                    myShopCarAdapter.change((ArrayList<ResultShopCartBean>) listAllGoods, false);
                    setTextView(tvTotal, "0.00", null, null);
                    showToast("购物车已清空!");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvBianji.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };


    //-------------------布局初始化-------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered before the layout is set and unregistered in onDestroy, so it
        // stays active for the whole life of the activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction("closePageAfterSaveOrderListener");
        contractStatusReceiver = new ContractStatusReceiver();
        registerReceiver(contractStatusReceiver, filter);
        setContentView(R.layout.shop_car_main);
        // The id and token are copied from the stored user here, once.
        user = UserService.get(this);
        userId = user.getUserId();
        token = user.getToken();
        // initView must run first, because initData attaches the adapter and the refresh listener
        // to the lvShopCart found there.
        initView();
        initData();
    }

    private void initData() {
        // The request starts before the adapter exists. Its result is applied through myHandler,
        // which cannot run until onCreate returns, so myShopCarAdapter is already set by then.
        getShoppingCartInfo();
        myShopCarAdapter = new MyShopCarAdapter(this, (ArrayList<ResultShopCartBean>) listAllGoods);
        lvShopCart.setAdapter(myShopCarAdapter);
        // Pull-to-refresh reloads the whole cart with the same request as the first load.
        lvShopCart.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getShoppingCartInfo();
            }
        });
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        lvShopCart = (CustomListView) findViewById(R.id.customListView);
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        tvFailure = (TextView) findViewById(R.id.tvFailure);
        tvLoad = (TextView) findViewById(R.id.tvLoad);
        lytShowHeji = (LinearLayout) findViewById(R.id.lytShowHeji);
        tvBianji = (TextView) findViewById(R.id.tvBianji);
        cekBoxAll = (CheckBox) findViewById(R.id.cekBoxAll);
        rltConfirmOrder = (RelativeLayout) findViewById(R.id.rltConfirmOrder);
        tvBtnBottom = (TextView) findViewById(R.id.tvBtnBottom);
        tvTotal = (TextView) findViewById(R.id.tvTotal);

        tvBianji.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Entering edit mode hides the total and turns the bottom button into a delete
                // button with a red background. Leaving edit mode restores the total, the checkout
                // label and the main color.
                if (tvBianji.getText().toString().equals("编辑")) {
                    setTextView(tvBianji, "完成", null, null);
                    lytShowHeji.setVisibility(View.GONE);//合计金额
                    setTextView(tvBtnBottom, "删除", null, null);
                    rltConfirmOrder.setBackgroundColor(getResources().getColor(R.color.color_red_r));
                }else if (tvBianji.getText().toString().equals("完成")) {
                    setTextView(tvBianji, "编辑", null, null);
                    lytShowHeji.setVisibility(View.VISIBLE);//合计金额
                    setTextView(tvBtnBottom, "结算", null, null);
                    rltConfirmOrder.setBackgroundColor(getResources().getColor(R.color.color_main));
                }
            }
        });

        // Checking "select all" sets the checkbox unclickable until a price result arrives.
        // calShoppingCartPrice re-enables it on an empty selection or when the price request
        // ends, and the unchecked branch re-enables it at once.
        cekBoxAll.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                cekBoxAll.setClickable(false);
                if (cekBoxAll.isChecked()) {//如果是选中
                    if (Utils.isNull(resultShopCartList)) {
                        cekBoxAll.setChecked(false);
                        cekBoxAll.setClickable(true);
                        return;
                    }
                    if (Utils.isNull(resultShopCartList.getData())) {
                        cekBoxAll.setChecked(false);
                        cekBoxAll.setClickable(true);
                        return;
                    }
                    if (Utils.isEqualsZero(resultShopCartList.getData().size())) {
                        cekBoxAll.setChecked(false);
                        cekBoxAll.setClickable(true);
                        return;
                    }
                    // Ticking the box marks every row as checked, copies all of them into
                    // listGoods, and asks the server for the total instead of summing it locally.
                    listGoods.clear();
                    for (int i = 0; i < listAllGoods.size(); i++) {
                        listAllGoods.get(i).setChecked(true);
                        listGoods.add(listAllGoods.get(i));
                    }
                    myShopCarAdapter.change((ArrayList<ResultShopCartBean>) listAllGoods, true);
                    calShoppingCartPrice();
                } else {
                    // Unticking clears the selection and every row's flag. calShoppingCartPrice
                    // then finds an empty list and only shows zero.
                    listGoods.clear();
                    for (int i = 0; i < listAllGoods.size(); i++) {
                        listAllGoods.get(i).setChecked(false);
                    }
                    myShopCarAdapter.change((ArrayList<ResultShopCartBean>) listAllGoods, false);
                    cekBoxAll.setClickable(true);
                    calShoppingCartPrice();
                }
            }
        });

        //结算操作
        rltConfirmOrder.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The label of the bottom button decides the action. In delete mode, a ticked
                // select-all box offers to clear the cart; otherwise the current selection is
                // offered for deletion, if there is one.
                if (tvBtnBottom.getText().toString().equals("删除")) {
                    if (cekBoxAll.isChecked()) {
                        showPopupWindowCenterDeleteAll("是否清空购物车所有商品？");
                    } else {
                        if (listGoods.size() == 0) {
                            Toast.makeText(ShopCarActivity.this, "还没有选择商品", Toast.LENGTH_SHORT).show();
                        } else {
                            showPopupWindowCenterDeleteAll("是否确认删除选择的商品？");
                        }
                    }
                } else if (tvBtnBottom.getText().toString().equals("结算")) {//这是去购物车结算
                    // Checkout needs at least one selected row.
                    if (listGoods.size() == 0) {
                        showToast("您未选中任何商品");
                        return;
                    }
                    // groupByList sorts listGoods in place and returns a new list holding the same
                    // beans. That new list replaces the field, so later selection changes act on
                    // the regrouped list.
                    listGoods = groupByList(listGoods);
                    Gson gson = new Gson();
                    Intent intent = new Intent(ShopCarActivity.this, ShopCartCommitActivity.class);
                    // ShopCartCommitActivity receives T under isShoppingCart, and the regrouped
                    // selection, serialized by Gson as a JSON array, under listGoods.
                    intent.putExtra("isShoppingCart", "T");
                    if (!Utils.isNull(gson.toJson(listGoods))) {
                        intent.putExtra("listGoods", gson.toJson(listGoods));
                    }
                    startActivity(intent);
                }
            }
        });
    }

    // 按加入时间倒序排列后，把同一商品编号的条目排在一起
    private List<ResultShopCartBean> groupByList(List<ResultShopCartBean> list) {

        // The comparator puts o2 before o1, so the caller's list is sorted in place with the
        // newest appendDate first.
        Collections.sort(list, (o1, o2) -> o2.getAppendDate().compareTo(o1.getAppendDate()));

        // The LinkedHashMap keeps the groups in the order in which their first member appears
        // after sorting. For rows A (code X, newest), B (code Y) and C (code X, oldest), the
        // groups are X:[A, C] and Y:[B], so the result is A, C, B.
        Map<String, List<ResultShopCartBean>> collect = Stream.of(list).collect(Collectors.groupingBy(ResultShopCartBean::getCode, LinkedHashMap::new, Collectors.toList()));
        List<List<ResultShopCartBean>> result = new ArrayList<>(collect.values());

        List<ResultShopCartBean> resultAll = new ArrayList<>();
        for (List<ResultShopCartBean> temp : result) {
            resultAll.addAll(temp);
        }
        return resultAll;
    }

    //刷新列表
    private void toUpdateView(ArrayList<ResultShopCartBean> listAllGoods) {
        // Picks the select-all flag for the adapter from the selection size: all rows selected
        // gives true, some gives null, none gives false. With 5 rows and 2 selected, the flag is
        // null. The parameter hides the field of the same name.
        if (listGoods.size() == listAllGoods.size()) {
            myShopCarAdapter.change(listAllGoods, true);
        } else if ((listGoods.size() < listAllGoods.size()) && (listGoods.size() > 0)) {
            myShopCarAdapter.change(listAllGoods, null);
        } else if (listGoods.size() == 0) {
            myShopCarAdapter.change(listAllGoods, false);
        }
    }


    //控件点击操作方法
    @Override
    public void onClick(View view) {
        // The back arrow closes the screen. The reload text, shown after a failed load, fetches
        // the cart again.
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvLoad:
                getShoppingCartInfo();
                break;

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(contractStatusReceiver);
    }

    /**
     * These two methods only show fixed toasts; they send no request and change no state.
     */
    public void delMinNum() {
        showToast(">_<!!! 受不了了，商品不能再减少了~");
    }

    public void addMaxNum() {
        showToast("^_^  该商品不能购买更多了~");
    }

    /**
     * Forwards the bean's code and skuCode to the matching server request. The bean itself is
     * passed along so the callback can find the same row in listAllGoods.
     */
    public void addGoods(ResultShopCartBean goods) {
        addShoppingCart(goods.getCode(), goods.skuCode, goods);
    }

    public void setGoods(ResultShopCartBean goods, int num) {
        setShoppingCart(goods.getCode(), goods.skuCode, num, goods);
    }

    /**
     * Recomputes the local total only when the changed row is selected. The loop runs
     * calCheckGoodsPrice once for each matching entry.
     */
    public void ifChecked(ResultShopCartBean goods) {//修改购物车的时候回调
        for (int i = 0; i < listGoods.size(); i++) {
            if (goods.equals(listGoods.get(i))) {
                calCheckGoodsPrice();
            }
        }
    }

    public void delGoods(ResultShopCartBean goods) {
        delShoppingCart(goods.getCode(), goods.skuCode, goods);
    }

    /**
     * Marks this row as checked and adds it to listGoods. Select-all is ticked once the two lists
     * are the same size.
     */
    public void checkedAddCode(ResultShopCartBean good, boolean checked) {
        // add does not check for duplicates, so calling this twice for one row counts that row
        // twice in the total and in the size test against listAllGoods.
        listGoods.add(good);
        for (int i = 0; i < listAllGoods.size(); i++) {
            if (listAllGoods.get(i).equals(good)) {
                listAllGoods.get(i).setChecked(true);
            }
        }
        if (listGoods.size() == listAllGoods.size()) {
            cekBoxAll.setChecked(true);
        }
        calCheckGoodsPrice();
    }

    public void checkedDelCode(ResultShopCartBean good, boolean checked) {
        // remove drops the first equal entry. Select-all is then unticked in every case, because
        // at least one row is now unselected.
        listGoods.remove(good);
        for (int i = 0; i < listAllGoods.size(); i++) {
            if (listAllGoods.get(i).equals(good)) {
                listAllGoods.get(i).setChecked(false);
            }
        }
        cekBoxAll.setChecked(false);
        calCheckGoodsPrice();
    }

    public void calCheckGoodsPrice() {
        double totalPrice = 0.00;
        for (int i = 0; i < listGoods.size(); i++) {
            // Sums price times quantity, with both parsed from strings. A row priced 12.50 with
            // num 2 plus a row priced 3 with num 1 gives 28.0, which is formatted by
            // DateUtils.oidSaveTwoDian. An empty selection gives 0.0, and a non-numeric value
            // throws NumberFormatException.
            totalPrice = totalPrice + (Double.parseDouble(listGoods.get(i).getPrice()) * Double.parseDouble(listGoods.get(i).getNum()));
        }
        setTextView(tvTotal, DateUtils.oidSaveTwoDian(totalPrice), null, null);
    }

    public void toShowDelBtn(ResultShopCartBean nowResultshopBean) {
        this.nowResultshopBean = nowResultshopBean;
        // The delete code is the product code alone when skuCode is null or empty; otherwise it is
        // the code, a hyphen and the sku, for example P1-S2.
        if ((nowResultshopBean.skuCode == null) || (nowResultshopBean.skuCode.equals(""))) {
            this.nowPrdCode = nowResultshopBean.getCode();
        } else {
            this.nowPrdCode = nowResultshopBean.getCode() + "-" + nowResultshopBean.skuCode;
        }
        // A new popup is created on each tap and stored in mPopCenterDelGoods, which
        // itemClickDelete dismisses. The popup is centred over the showPop view.
        mPopCenterDelGoods = new PopupWindowCenterDeleteShopCart(this, itemClickDelete);//这个是删除一个商品的消息提示
        //显示窗口
        mPopCenterDelGoods.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置

    }

    public void toCkDetail(ResultShopCartBean nowResultshopBean) {
        Intent intent = new Intent();
        intent.setClass(ShopCarActivity.this, StoreDetailsActivityNew.class);
        // The detail screen receives only the product code, not the sku.
        intent.putExtra("code", nowResultshopBean.getCode());
        startActivity(intent);
    }

    //-------------------删除选中商品的提示窗口-------------------
    private void showPopupWindowCenterDeleteAll(String strTips) {
        mPopCenterDelGoods = new PopupWindowCenterDeleteShopCart(this, itemDeleteCheck);
        // The prompt text is written into the popup's tvAccount before the popup is shown.
        // itemDeleteCheck handles its buttons.
        setTextView(mPopCenterDelGoods.tvAccount, strTips, null, null);
        mPopCenterDelGoods.showAtLocation((View) findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    //购物车Item商品数量加1的回调
    private void addShoppingCart(String code, String skuCode, ResultShopCartBean nowResultshopBean) {
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        // The server key is the code alone, or code-skuCode when Utils.isNull rejects neither, the
        // same shape used by setShoppingCart and delShoppingCart.
        if (Utils.isNull(skuCode)) {
            map.put("code", code);
        } else {
            map.put("code", code + "-" + skuCode);
        }
        map.put("token", user.getToken());
        // Requests one more unit of this row.
        map.put("num", "1");
        map.put("userId", "" + user.getUserId());

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/shop/addShoppingCart.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObj = new JSONObject(arg0.result);
                            System.out.println("加入购物车了没？=" + arg0.result);
                            String result = jsonObj.getString("code");
                            if ((result != null) && (result.equals("200"))) {
                                for (int i = 0; i < listAllGoods.size(); i++) {
                                    if (listAllGoods.get(i).equals(nowResultshopBean)) {
                                        // The int sum is computed before the empty-string
                                        // concatenation, so num 3 becomes the string 4, not 31.
                                        listAllGoods.get(i).setNum(Integer.parseInt(listAllGoods.get(i).getNum()) + 1 + "");
                                    }
                                }
                                // The adapter is redrawn with a false flag whatever the selection
                                // is. ifChecked then updates the total if this row is selected.
                                myShopCarAdapter.change((ArrayList<ResultShopCartBean>) listAllGoods, false);
                                ifChecked(nowResultshopBean);
                            } else {
                                // Any code other than 200 shows the server's message. A reply
                                // without a message field throws JSONException, which is only
                                // printed.
                                LogUtils.e("登陆失败" + result);
                                String message = jsonObj.getString("message");
                                Toaster.showLong(ShopCarActivity.this, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {
                        // The blocking dialog opened here is closed by both onSuccess and
                        // onFailure.
                        UIHelper.showLoadingDialog(ShopCarActivity.this, "修改中");
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // The wording of the toast depends on HttpUtil.detect. The loading dialog
                        // is closed on both branches.
                        if (HttpUtil.detect(ShopCarActivity.this)) {
                            UIHelper.show(ShopCarActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ShopCarActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }
                });

    }

    //设置购物车商品数量
    private void setShoppingCart(String code, String skuCode, int num, ResultShopCartBean nowResultshopBean) {
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        if (Utils.isNull(skuCode)) {
            map.put("code", code);
        } else {
            map.put("code", code + "-" + skuCode);
        }
        map.put("token", user.getToken());
        // Unlike addShoppingCart, this sends the absolute quantity. On success the row's num is
        // set to that value directly, so 5 is stored as 5.
        map.put("num", String.valueOf(num));
        map.put("userId", "" + user.getUserId());

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/shop/setShoppingCart.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObj = new JSONObject(arg0.result);
                            System.out.println("加入购物车了没？=" + arg0.result);
                            String result = jsonObj.getString("code");
                            if ((result != null) && (result.equals("200"))) {
                                for (int i = 0; i < listAllGoods.size(); i++) {
                                    if (listAllGoods.get(i).equals(nowResultshopBean)) {
                                        listAllGoods.get(i).setNum(String.valueOf(num));
                                    }
                                }
                                myShopCarAdapter.change((ArrayList<ResultShopCartBean>) listAllGoods, false);
                                // The total changes only if the row is part of the selection.
                                for (int i = 0; i < listGoods.size(); i++) {
                                    if (nowResultshopBean.equals(listGoods.get(i))) {
                                        calCheckGoodsPrice();
                                    }
                                }
                            } else {
                                LogUtils.e("登陆失败" + result);
                                String message = jsonObj.getString("message");
                                Toaster.showLong(ShopCarActivity.this, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(ShopCarActivity.this, "修改中");
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(ShopCarActivity.this)) {
                            UIHelper.show(ShopCarActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ShopCarActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }
                });
    }

    private void delShoppingCart(String code, String skuCode, ResultShopCartBean nowResultshopBean) {
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        if (Utils.isNull(skuCode)) {
            map.put("code", code);
        } else {
            map.put("code", code + "-" + skuCode);
        }
        map.put("token", user.getToken());
        // The decrement posts num -1 to the same endpoint addShoppingCart uses. On success the
        // local count drops by one, so 3 becomes 2.
        map.put("num", "-1");
        map.put("userId", "" + user.getUserId());

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/shop/addShoppingCart.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObj = new JSONObject(arg0.result);
                            System.out.println("加入购物车了没？=" + arg0.result);
                            String result = jsonObj.getString("code");
                            if ((result != null) && (result.equals("200"))) {
                                for (int i = 0; i < listAllGoods.size(); i++) {
                                    if (listAllGoods.get(i).equals(nowResultshopBean)) {
                                        listAllGoods.get(i).setNum(Integer.parseInt(listAllGoods.get(i).getNum()) - 1 + "");
                                    }
                                }
                                myShopCarAdapter.change((ArrayList<ResultShopCartBean>) listAllGoods, false);
                                ifChecked(nowResultshopBean);
                            } else {
                                LogUtils.e("登陆失败" + result);
                                String message = jsonObj.getString("message");
                                Toaster.showLong(ShopCarActivity.this, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(ShopCarActivity.this, "修改中");
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(ShopCarActivity.this)) {
                            UIHelper.show(ShopCarActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ShopCarActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }
                });
    }

    /**
     * 显示价格的接口
     */
    private void calShoppingCartPrice() {
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", user.getToken());
        map.put("userId", "" + user.getUserId());
        if (!Utils.isNull(null)) {
            map.put("code", code + "-" + (String) null);
        } else {
            map.put("code", code);
        }

        // An empty selection never reaches the server: the total shows zero and the checkbox
        // becomes clickable again here.
        if (listGoods.size() == 0) {
            setTextView(tvTotal, "0.00", null, null);
            cekBoxAll.setClickable(true);
            return;
        } else if (listGoods.size() == 1) {
            String skuCodeTime = listGoods.get(0).skuCode;
            if (skuCodeTime == null) {
                prdCodeStr = listGoods.get(0).getCode();
            } else {
                prdCodeStr = listGoods.get(0).getCode() + "-" + skuCodeTime;
            }
        } else {
            for (int i = 0; i < listGoods.size(); i++) {
                String skuCodeTime = listGoods.get(i).skuCode;
                if (i == 0) {
                    if (skuCodeTime == null) {
                        prdCodeStr = listGoods.get(0).getCode();
                    } else {
                        prdCodeStr = listGoods.get(0).getCode() + "-" + skuCodeTime;
                    }
                } else {
                    if (skuCodeTime == null) {
                        prdCodeStr = prdCodeStr + "," + listGoods.get(i).getCode();
                    } else {
                        prdCodeStr = prdCodeStr + "," + listGoods.get(i).getCode() + "-" + skuCodeTime;
                    }
                }
            }
        }

        // put replaces the code value stored above, so the request carries only the joined
        // selection codes.
        map.put("code", prdCodeStr);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/shop/calShoppingCartPrice.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObj = new JSONObject(arg0.result);
                            System.out.println("加入购物车了没？=" + arg0.result);
                            String result = jsonObj.getString("code");
                            if ((result != null) && (result.equals("200"))) {
                                String data = jsonObj.getString("data");
                                // The server's total in data is parsed and formatted the same way
                                // as the local total.
                                setTextView(tvTotal, DateUtils.oidSaveTwoDian(Double.parseDouble(data)), null, null);
                                cekBoxAll.setClickable(true);
                            } else {
                                cekBoxAll.setClickable(true);
                                LogUtils.e("登陆失败" + result);
                                String message = jsonObj.getString("message");
                                Toaster.showLong(ShopCarActivity.this, message);
                            }

                        } catch (JSONException e) {
                            cekBoxAll.setClickable(true);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(ShopCarActivity.this, "加载中..");
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(ShopCarActivity.this)) {
                            UIHelper.show(ShopCarActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ShopCarActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                        cekBoxAll.setClickable(true);
                    }
                });

    }

    /**
     * 删除购物车的接口
     */
    public void todelete() {
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", "" + user.getUserId());
        map.put("token", user.getToken());
        // When Utils.isNull rejects the code set by toShowDelBtn, nothing is sent.
        if (Utils.isNull(nowPrdCode)) {
            return;
        }
        map.put("code", nowPrdCode);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/shop/delShoppingCart.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("删除购物车商品结果=" + arg0.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObj = new JSONObject(arg0.result);
                            String result = jsonObj.getString("code");
                            if ((result != null) && (result.equals("200"))) {
                                // The success reply is applied by the MSG_DEL_ORDER_SUCCESS branch
                                // of myHandler, which reads nowResultshopBean when it runs.
                                Message msg = new Message();
                                msg.what = MSG_DEL_ORDER_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + result);
                                String message = jsonObj.getString("message");
                                Toaster.showLong(ShopCarActivity.this, message);
                                // Code 1017 deletes the stored user and opens the login screen
                                // with a slide animation. This screen stays open behind it.
                                if (result.equals("1017")) {//重新登录
                                    UserService.delete(ShopCarActivity.this);
                                    Intent intent = new Intent(ShopCarActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Delete requests open no dialog of their own, though their callbacks still
                    // call closeLoadingDialog.
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(ShopCarActivity.this)) {
                            UIHelper.show(ShopCarActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ShopCarActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }
                });

    }

    /**
     * 删除多个选择商品
     */
    public void todeleteCheck() {
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", "" + user.getUserId());
        map.put("token", user.getToken());
        // An empty selection shows a toast and sends nothing.
        if (listGoods.size() == 0) {
            showToast("还没有选择商品");
            return;
        } else if (listGoods.size() == 1) {
            // Unlike calShoppingCartPrice, both a null and an empty skuCode drop the suffix here.
            // Rows P1 (sku S1) and P2 (empty sku) give P1-S1,P2.
            if ((listGoods.get(0).skuCode == null) || (listGoods.get(0).skuCode.equals(""))) {
                prdCodeStr = listGoods.get(0).getCode();
            } else {
                prdCodeStr = listGoods.get(0).getCode() + "-" + listGoods.get(0).skuCode;
            }
        } else {
            for (int i = 0; i < listGoods.size(); i++) {
                if (i == 0) {
                    if ((listGoods.get(0).skuCode == null) || (listGoods.get(0).skuCode.equals(""))) {
                        prdCodeStr = listGoods.get(0).getCode();
                    } else {
                        prdCodeStr = listGoods.get(0).getCode() + "-" + listGoods.get(0).skuCode;
                    }
                } else {
                    if ((listGoods.get(i).skuCode == null) || (listGoods.get(i).skuCode.equals(""))) {
                        prdCodeStr = prdCodeStr + "," + listGoods.get(i).getCode();
                    } else {
                        prdCodeStr = prdCodeStr + "," + listGoods.get(i).getCode() + "-" + listGoods.get(i).skuCode;
                    }
                }
            }
        }
        map.put("code", prdCodeStr);


        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/shop/delShoppingCart.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("删除购物车商品结果=" + arg0.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObj = new JSONObject(arg0.result);
                            String result = jsonObj.getString("code");
                            if ((result != null) && (result.equals("200"))) {
                                Message msg = new Message();
                                // The MSG_DEL_CHECK_GOODS_SUCCESS branch removes whatever
                                // listGoods holds when it runs, so a selection changed in between
                                // changes what is removed locally.
                                msg.what = MSG_DEL_CHECK_GOODS_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + result);
                                String message = jsonObj.getString("message");
                                Toaster.showLong(ShopCarActivity.this, message);
                                if (result.equals("1017")) {//重新登录
                                    UserService.delete(ShopCarActivity.this);
                                    Intent intent = new Intent(ShopCarActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(ShopCarActivity.this)) {
                            UIHelper.show(ShopCarActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ShopCarActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }
                });

    }

    /**
     * 删除全部购物车的接口
     */
    private void clearShoppingCart() {
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", "" + user.getUserId());
        // Only the user id and token are sent; no item codes are included, because the whole cart
        // is cleared.
        map.put("token", user.getToken());

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/shop/clearShoppingCart.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("清空购物车结果=" + arg0.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObj = new JSONObject(arg0.result);
                            String result = jsonObj.getString("code");
                            if ((result != null) && (result.equals("200"))) {
                                Message msg = new Message();
                                // The MSG_CLEAR_GOODS_SUCCESS branch empties both lists, resets
                                // the total and shows the placeholder.
                                msg.what = MSG_CLEAR_GOODS_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + result);
                                String message = jsonObj.getString("message");
                                Toaster.showLong(ShopCarActivity.this, message);
                                if (result.equals("1017")) {//重新登录
                                    UserService.delete(ShopCarActivity.this);
                                    Intent intent = new Intent(ShopCarActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(ShopCarActivity.this)) {
                            UIHelper.show(ShopCarActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ShopCarActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }
                });

    }

    /**
     * 获取购物车列表
     */
    private void getShoppingCartInfo() {
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", "" + user.getUserId());
        map.put("token", user.getToken());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/shop/getShoppingCartInfo.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.println("获取购物车列表=" + arg0.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObj = new JSONObject(arg0.result);
                            String result = jsonObj.getString("code");
                            if ((result != null) && (result.equals("200"))) {
                                Gson gson = new Gson();
                                // The whole reply is parsed into ResultShopCartList by Gson. All
                                // view updates are left to the 200 case of myHandler.
                                resultShopCartList = gson.fromJson(arg0.result, ResultShopCartList.class);
                                Message msg = new Message();
                                msg.what = 200;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + result);
                                String message = jsonObj.getString("message");
                                Toaster.showLong(ShopCarActivity.this, message);
                                // Here code 1017 also finishes this screen after opening the login
                                // screen, because the cart cannot be shown without a user.
                                if (result.equals("1017")) {//重新登录
                                    UserService.delete(ShopCarActivity.this);
                                    Intent intent = new Intent(ShopCarActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                    finish();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {
                        // Later pull-to-refresh loads rely on the list's own refresh indicator
                        // instead of this dialog.
                        if (!isFirstCome) {
                            UIHelper.showLoadingDialog(ShopCarActivity.this, "加载中...");
                            isFirstCome = true;
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A failed load shows the placeholder with the reload text and a failure
                        // message. Only the refresh indicator is closed on this path.
                        if (HttpUtil.detect(ShopCarActivity.this)) {
                            Toaster.showLong(ShopCarActivity.this, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong(ShopCarActivity.this, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();
                        lvShopCart.onRefreshComplete();
                    }
                });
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
        return "ActivityListActivityPage";
    }


    class PayStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Reloads the cart when an intent with the payListStatus action arrives.
            if (arg1.getAction().equals("payListStatus")) {
                getShoppingCartInfo();
            }
        }

    }


    class ContractStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Closes the cart screen on the action registered in onCreate.
            if (arg1.getAction().equals("closePageAfterSaveOrderListener")) {
                finish();
            }
        }

    }


    private View.OnClickListener itemClickDelete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Confirming the single-row popup starts todelete and then dismisses the popup.
                // The list changes only when the success reply reaches myHandler.
                case R.id.tvDelete://确认删除
                    todelete();
                    mPopCenterDelGoods.dismiss();
                    break;
                case R.id.tvCancel:
                    mPopCenterDelGoods.dismiss();
                    break;
            }
        }

    };

    private View.OnClickListener itemDeleteCheck = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvDelete://确认删除
                    // A ticked select-all box means the popup showed the clear-cart prompt, so the
                    // whole cart is cleared. Otherwise only the selected rows are deleted.
                    if (cekBoxAll.isChecked()) {//全部被选中的时候
                        clearShoppingCart();//清空购物车列表
                    } else {
                        todeleteCheck();
                    }
                    mPopCenterDelGoods.dismiss();
                    break;
                case R.id.tvCancel:
                    mPopCenterDelGoods.dismiss();
                    break;
            }
        }

    };

    /**
     * List item taps are not acted on here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

}
