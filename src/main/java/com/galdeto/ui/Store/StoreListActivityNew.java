/*
 * Shows a paged two-column grid of shop goods under a top bar of sort, category, origin and price
 * filters, with a cart badge and an optional coupon banner. Filter state lives in activity fields:
 * price bounds, sort flags, committed category and origin lists, and the search keyword.
 * getpageProductsActivity reads these fields on every call to build its POST parameters. Each
 * request callback stores its parsed result in a field and posts a message code to myHandler,
 * which then replaces or extends the grid data, fills the filter option lists or sets the filter
 * cells' clickable state. Popups edit working lists through the public setCheck and setNoCheck
 * methods, and only their confirm button copies those lists into the committed ones and reloads
 * page 1.
 */
package com.galdeto.ui.Store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.HorizontalScrollViewAdapter;
import com.galdeto.adapter.HorizontalScrollViewAdapter7;
import com.galdeto.adapter.MyFragmentHolidayAdapter2;
import com.galdeto.adapter.SpecialtyStoreAdapter;
import com.galdeto.adapter.listadapter.BaseRecyclerAdapter;
import com.galdeto.adapter.listadapter.SpecialtyStoreListAdapterN;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.my.coupon.MyNewCouponEntity;
import com.galdeto.entity.product.bill.HolidayTreasure;
import com.galdeto.entity.store.ResultShopConditionBean;
import com.galdeto.entity.store.ResultShopConditionShopArea;
import com.galdeto.entity.store.ResultSpecialRearchType;
import com.galdeto.entity.store.ResultSpecialRearchType2;
import com.galdeto.entity.store.ResultSpecialRearchType3;
import com.galdeto.entity.store.ResultStoreGrid;
import com.galdeto.entity.store.ResultStoreGrid2;
import com.galdeto.entity.store.ResultStoreSearchTypePart;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Search.AllSpecialtyStoreSearchActivity;
import com.galdeto.ui.Store.ShopCar.ShopCarActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollView;
import com.galdeto.widget.MyHorizontalScrollView7;
import com.galdeto.widget.NoScrollGridView;
import com.galdeto.widget.list.BaseRecyclerView;
import com.galdeto.widget.list.BaseRefreshCallback;
import com.galdeto.widget.list.SwipeRefreshLayout;
import com.galdeto.widget.popupwindow.PopupWindowAllShopArea;
import com.galdeto.widget.popupwindow.PopupWindowAllTechan;
import com.galdeto.widget.popupwindow.PopupWindowSelectorPriceTechan;
import com.galdeto.widget.popupwindow.PopupWindowTopSort;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three listener interfaces, but its own onClick, onPrepared and onItemClick do
 * nothing; every clickable view set up in initView gets its own anonymous listener instead.
 */
public class StoreListActivityNew extends BaseActivity implements View.OnClickListener, MediaPlayer.OnPreparedListener,
        AdapterView.OnItemClickListener {
    private HorizontalScrollViewAdapter mAdapter;
    private ImageView ivJumpUrl, mProgressBar, ivClose;
    private SpecialtyStoreAdapter specialtyStoreAdapter;
    private View rootView;
    private LayoutInflater mInflater;
    private NoScrollGridView gview;
    private RelativeLayout rltSearch11, rltTongzhi, showFlag;
    private HorizontalScrollViewAdapter7 mAdapter7;
    private ConvenientBanner convenientBanner;
    private MyHorizontalScrollView7 mHorizontalScrollView;
    private MyHorizontalScrollView mCateyHorizontalScrollView;
    private RelativeLayout rlt44, rlt22, rlt33, rlt11, rltShopCar;
    /**
     * Filled by getSearchTypeForIndex on a 200 response; setAd reads its shop index entries to
     * open a detail page.
     */
    private ResultStoreSearchTypePart resultStoreSearchTypePart = new ResultStoreSearchTypePart();
    private List<String> networkImages = new ArrayList<String>();
    private RelativeLayout rltTopShow;
    private TextView tvShopCarNum, tvTongZhi, tv33, tv22, tv11, tv44, tvCondition;
    private ImageView ivBack, ivBack11, ivShopCar;
    private RelativeLayout rytHead;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and above the status bar is made translucent, so the layout draws beneath it.
        if (Build.VERSION.SDK_INT >= 19) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Nine custom actions are registered, but ContractStatusReceiver acts only on shopcarshow
        // and shopcarhide; the other actions reach empty branches.
        IntentFilter filter = new IntentFilter();
        filter.addAction("storeBuyLister");
        filter.addAction("shopcarshow");
        filter.addAction("shopcarhide");
        filter.addAction("storeAd");
        filter.addAction("storeCaty");
        filter.addAction("storeTongzhi");
        filter.addAction("storeType");
        filter.addAction("storeSearch");
        filter.addAction("storehashead");
        // mContext must be set before the next lines, because the receiver is registered through
        // it and onDestroy unregisters through the same reference.
        mContext = this;
        contractStatusReceiver = new ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, filter);
        mInflater = LayoutInflater.from(this);
        setContentView(R.layout.fragment_store_new);
        user = UserService.get(StoreListActivityNew.this);
        Gson gson = new Gson();
        // Optional JSON list of preselected categories from the caller. When it is present, both
        // the committed list (used for labels and requests) and the working list that the popup
        // edits start with the same entries.
        listCatyStr = getIntent().getStringExtra("listCatyStr");
        if (!Utils.isNull(listCatyStr)) {
            listTage2CheckOk = gson.fromJson(listCatyStr, new TypeToken<List<ResultSpecialRearchType3>>() {
            }.getType());
            listTage2Check.clear();
            listTage2Check.addAll(listTage2CheckOk);
        }
        // Same seeding for origins: committed and working area lists both start from the caller's
        // JSON.
        listAreaStr = getIntent().getStringExtra("listAreaStr");
        if (!Utils.isNull(listAreaStr)) {
            listTage4CheckOk = gson.fromJson(listAreaStr, new TypeToken<List<ResultSpecialRearchType2>>() {
            }.getType());
            listTage4Check.clear();
            listTage4Check.addAll(listTage4CheckOk);
        }
        // Keyword from the caller. It replaces the hint in the search bar and is sent as condition
        // with every page request.
        condition = getIntent().getStringExtra("searchKey");

        // initView has to run first, because initData touches tvShopCarNum and the adapter, and
        // initView creates both.
        initView();
        initData();
    }

    /**
     * Starts every load the screen needs: the coupon flag, the filter labels, page 1 of goods, the
     * cart count and the filter options. Pull-to-refresh and the recycler's refresh callback call
     * it again, so each step here runs again on every refresh.
     */
    private void initData() {
        getShowCoupon();
        initTagHeadView();
        // Going back to page 1 makes doLoadMore count from the start, and it makes the reply post
        // 10101, which replaces the grid instead of appending to it.
        nowCurrentage = 1;
        getpageProductsActivity(nowCurrentage + "", "10");

        // A non-empty phone number stands for a signed-in user, here and in the cart click
        // handler. Without one, the badge is hidden and no count request is sent.
        if (!Utils.isNull(user.getTelNum())) {
            tvShopCarNum.setVisibility(View.VISIBLE);
            getShopCartNum();
        } else {
            tvShopCarNum.setVisibility(View.GONE);
        }
        getShopCondition();
    }

    private Context mContext;
    private ContractStatusReceiver contractStatusReceiver;

    /**
     * Binds the views, wires their listeners and configures the grid; it runs once from onCreate.
     */
    private void initView() {
        tvCondition = (TextView) findViewById(R.id.tvCondition);
        // When a keyword was passed in, it is shown in place of the fixed hint text.
        if (!Utils.isNull(condition)) {
            setTextView(tvCondition, condition, null, null);
        } else {
            setTextView(tvCondition, "搜索特产、地区、分类", null, null);
        }
        rltTopShow = (RelativeLayout) findViewById(R.id.rltTopShow);
        rltTopShow.setVisibility(View.VISIBLE);
        rltSearch11 = (RelativeLayout) findViewById(R.id.rltSearch11);
        ivBack11 = (ImageView) findViewById(R.id.ivBack11);
        lytTop = (LinearLayout) findViewById(R.id.lytTop);
        rlt11 = (RelativeLayout) findViewById(R.id.rlt11);
        tv11 = (TextView) findViewById(R.id.tv11);
        rlt22 = (RelativeLayout) findViewById(R.id.rlt22);
        tv22 = (TextView) findViewById(R.id.tv22);
        rlt33 = (RelativeLayout) findViewById(R.id.rlt33);
        tv33 = (TextView) findViewById(R.id.tv33);
        rlt44 = (RelativeLayout) findViewById(R.id.rlt44);
        tv44 = (TextView) findViewById(R.id.tv44);
        // Message 400 later sets the clickable state of these two cells, depending on whether the
        // server returned category and origin options.
        rlt22.setClickable(false);
        rlt33.setClickable(false);
        rltSearch11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSearch();
            }
        });
        // Each of the four top cells opens one popup: sort, category, origin or price. The
        // category and origin cells pass the committed lists to their popups.
        rlt11.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                showPopupWindowTopSort();
            }

        });
        rlt22.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                showPopupWindowTopHotelType(listTage2CheckOk);
            }
        });
        rlt33.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showPopupWindowTopShopArea(listTage4CheckOk);
            }
        });
        rlt44.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showPopupWindowHotel();
            }

        });
        ivBack11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rltShopCar = (RelativeLayout) findViewById(R.id.rltShopCar);
        tvShopCarNum = (TextView) findViewById(R.id.tvShopCarNum);
        ivShopCar = (ImageView) findViewById(R.id.ivShopCar);
        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        recycler = (BaseRecyclerView) findViewById(R.id.recycler);
        showFlag = (RelativeLayout) findViewById(R.id.showFlag);
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivJumpUrl = (ImageView) findViewById(R.id.ivJumpUrl);

        // The progress image's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException. The animation starts playing at once.
        mProgressBar = (ImageView) findViewById(R.id.head_progressBar);
        animationDrawable = (AnimationDrawable) mProgressBar.getDrawable();
        animationDrawable.start();

        swipe.setEnabled(true);


        // Two columns. Header, ITEMONE and ITEMTWO rows return span 2 and fill the width, while
        // ordinary ITEM rows return span 1, so goods sit in pairs below the full-width rows. Any
        // other type returns 0.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (specialtyStoreListAdapter.getItemViewType(position) == BaseRecyclerAdapter.ItemType.HEADER.getType()
                        || specialtyStoreListAdapter.getItemViewType(position) == BaseRecyclerAdapter.ItemType.ITEMONE.getType()
                        || specialtyStoreListAdapter.getItemViewType(position) == BaseRecyclerAdapter.ItemType.ITEMTWO.getType()) {
                    return 2;
                } else if (specialtyStoreListAdapter.getItemViewType(position) == BaseRecyclerAdapter.ItemType.ITEM.getType()) {
                    return 1;
                }
                return 0;
            }
        });
        recycler.setLayoutManager(manager);


        // The span lookup reads specialtyStoreListAdapter only when layout runs, so assigning the
        // adapter after setLayoutManager works as long as it happens before the first layout pass.
        recycler.setRefreshCallback(callback);
        // The adapter is given resultStoreGrid2, the same list that myHandler clears before a
        // page-1 result is added.
        specialtyStoreListAdapter = new SpecialtyStoreListAdapterN(StoreListActivityNew.this, (ArrayList<ResultStoreGrid2>) resultStoreGrid2);
        specialtyStoreListAdapter.setHasHead(true);
        recycler.setAdapter(specialtyStoreListAdapter);
        rltShopCar.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The user is read again on each tap, so a login made elsewhere is seen. A null
                // user and an empty phone number both lead to LoginActivity.
                user = UserService.get(StoreListActivityNew.this);
                if (!Utils.isNull(user)) {
                    if (!Utils.isNull(user.getTelNum())) {
                        Intent intent = new Intent(StoreListActivityNew.this, ShopCarActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(StoreListActivityNew.this, LoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(StoreListActivityNew.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 1.5 seconds the swipe indicator is reset through both setRefreshing and
                // stopRefresh, and then initData reloads everything.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipe.setRefreshing(false);
                        swipe.stopRefresh();
                        initData();
                    }
                }, 1500);

            }

            @Override
            public void onNormal() {

            }

            @Override
            public void onLoose() {

            }
        });
        // Closing only hides the coupon banner for now. The next getShowCoupon response with flag
        // T shows it again, for example after a refresh.
        ivClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showFlag.setVisibility(View.GONE);
            }
        });
        ivJumpUrl.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Both the parsed coupon and its URL must be present. Until getShowCoupon succeeds
                // the entity is null, so a tap does nothing.
                if (!Utils.isNull(myNewCouponEntity) && !Utils.isNull(myNewCouponEntity.getData().getUrl())) {
                    DateUtils.JumpAll(StoreListActivityNew.this, myNewCouponEntity.getData().getUrl());
                }
            }
        });
    }

    /**
     * Set by getShowCoupon on a 200 response with non-empty data; read by the ivJumpUrl click
     * handler.
     */
    MyNewCouponEntity myNewCouponEntity;

    /**
     * Asks the server whether the coupon banner should show for shop goods, and sets showFlag's
     * visibility from the answer. The user's token and id are cached in fields here, but this
     * request sends only the type key.
     */
    private void getShowCoupon() {
        user = UserService.get(StoreListActivityNew.this);
        token = user.getToken();
        userId = user.getUserId();
        Map<String, String> map = new HashMap<>();
        map.put("type", "shop_goods");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.example/sys/listShowCoupFlag.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                if (HttpUtil.detect(StoreListActivityNew.this)) {
                    Toaster.showLong(StoreListActivityNew.this, "连接中，请稍后！");
                } else {
                    Toaster.showLong(StoreListActivityNew.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.println("是否显示优惠券=" + responseInfo.result);
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    String code = json.getString("code");
                    // Only code 200 with a non-empty data string leads to parsing the whole body.
                    // A missing code, data or message key throws JSONException, which is caught
                    // and printed.
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        if (Utils.isNull(json.getString("data"))) {
                            return;
                        }
                        myNewCouponEntity = gson.fromJson(responseInfo.result, MyNewCouponEntity.class);
                        if (Utils.isNull(myNewCouponEntity)) {
                            return;
                        }
                        // T shows the banner, any other non-empty value hides it, and a null flag
                        // leaves the current visibility unchanged.
                        if (!Utils.isNull(myNewCouponEntity.getData().getShowFlag())) {
                            if (myNewCouponEntity.getData().getShowFlag().equals("T")) {
                                showFlag.setVisibility(View.VISIBLE);
                            } else {
                                showFlag.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        LogUtils.e("登陆失败" + code);
                        json.getString("message");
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

    private PopupWindowSelectorPriceTechan menuWindow1;

    /**
     * Opens the price range popup with the slider indices chosen last time, anchored below rlt33
     * like the other filter popups.
     */
    private void showPopupWindowHotel() {

        menuWindow1 = new PopupWindowSelectorPriceTechan(this, itemsOnClick1, left, right);
        int width = rlt33.getMeasuredWidth();
        int height = rlt33.getMeasuredHeight();
        int[] location = new int[2];
        rlt33.getLocationOnScreen(location);
        menuWindow1.showAsDropDown(rlt33);
    }

    //为弹出窗口实现监听类
    private int left = 0, right = 6;
    /**
     * Handles the price popup's confirm button. Slider indices 0 to 6 map to the bounds 0, 40, 80,
     * 120, 160 and 200 and the sentinel 不限, which getpageProductsActivity leaves out of the
     * request. For example, left 1 and right 3 give minPrice 40, maxPrice 120 and the label
     * 40-120. If both indices are 0, a toast is shown and the popup stays open.
     */
    private View.OnClickListener itemsOnClick1 = new View.OnClickListener() {

        public void onClick(View v) {
            if (v.getId() == R.id.btnOk) {
                // The indices are saved in left and right so the next popup opens at this range.
                left = menuWindow1.rangebar.getLeftIndex();
                right = menuWindow1.rangebar.getRightIndex();
                if (left == right && left == 0) {
                    showToast("选择区间价格会搜到更多您满意的哦~~");
                    return;
                }
                if (left == 0) {
                    minPrice = "0";
                } else if (left == 1) {
                    minPrice = "40";
                } else if (left == 2) {
                    minPrice = "80";
                } else if (left == 3) {
                    minPrice = "120";
                } else if (left == 4) {
                    minPrice = "160";
                } else if (left == 5) {
                    minPrice = "200";
                } else if (left == 6) {
                    minPrice = "不限";
                }

                if (right == 0) {
                    maxPrice = "0";
                } else if (right == 1) {
                    maxPrice = "40";
                } else if (right == 2) {
                    maxPrice = "80";
                } else if (right == 3) {
                    maxPrice = "120";
                } else if (right == 4) {
                    maxPrice = "160";
                } else if (right == 5) {
                    maxPrice = "200";
                } else if (right == 6) {
                    maxPrice = "不限";
                }
                menuWindow1.dismiss();
                // When the lower bound is 0, the label shows only the upper value. With right 2
                // that is 80 with the ¥ and 以下 extras, and with the sentinel the sentinel stands
                // alone. Any other lower bound shows min-max.
                if (minPrice.equals("0")) {
                    if (maxPrice.equals("不限")) {
                        setTextView(tv44, maxPrice, null, null);
                    } else {
                        setTextView(tv44, maxPrice, "¥", "以下");
                    }

                } else {
                    setTextView(tv44, minPrice + "-" + maxPrice, null, null);
                }
                tv44.setTextColor(getResources().getColor(R.color.color_main));
                // A new price range restarts paging, so page 1 replaces the grid.
                nowCurrentage = 1;
                getpageProductsActivity("" + nowCurrentage, "20");
                menuWindow1.dismiss();
            }
        }
    };
    /**
     * Both bounds stay null until the price popup is first confirmed, and null bounds are not
     * sent.
     */
    private String maxPrice, minPrice;


    private PopupWindowTopSort popupWindowTopSort;

    /**
     * Opens the sort popup with its first two entries renamed and tv33's current text passed in,
     * anchored below rlt33.
     */
    private void showPopupWindowTopSort() {

        popupWindowTopSort = new PopupWindowTopSort(this, itemDelete, tv33.getText().toString());
        popupWindowTopSort.tvSort1.setText("智能推荐");
        popupWindowTopSort.tvSort2.setText("最新上架");
        int width = rlt33.getMeasuredWidth();
        int height = rlt33.getMeasuredHeight();
        int[] location = new int[2];
        rlt33.getLocationOnScreen(location);
        popupWindowTopSort.showAsDropDown(rlt33);
    }

    /**
     * Sort flags are kept as T/F strings. After any sort choice, at most one of isLowPrice and
     * isHighPrice is T. isDistance is set by the sort handler, but getpageProductsActivity reads
     * only the other three flags.
     */
    private String isDistance = "F", isLowPrice = "F", isHighPrice = "F", enableSort = "F";
    /**
     * Applies a sort choice: it sets the four flags, writes the chosen label into tv11 in the main
     * color, dismisses the popup and reloads page 1. The first entry clears every flag, the second
     * sends enableSort T, the third sends priceSort ASC and the fourth sends priceSort DESC.
     * Entries one, three and four also set the adapter's getTv1 label.
     */
    private View.OnClickListener itemDelete = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltSort1:
                    setTextView(tv11, popupWindowTopSort.tvSort1.getText().toString(), null, null);
                    tv11.setTextColor(getResources().getColor(R.color.color_main));
                    setTextView(specialtyStoreListAdapter.getTv1(), popupWindowTopSort.tvSort3.getText().toString(), null, null);
                    specialtyStoreListAdapter.getTv1().setTextColor(getResources().getColor(R.color.color_main));
                    popupWindowTopSort.dismiss();
                    isDistance = "F";
                    isLowPrice = "F";
                    isHighPrice = "F";
                    enableSort = "F";
                    nowCurrentage = 1;
                    getpageProductsActivity("" + nowCurrentage, "20");
                    break;
                case R.id.rltSort2:
                    isDistance = "T";
                    enableSort = "T";
                    isLowPrice = "F";
                    isHighPrice = "F";
                    setTextView(tv11, popupWindowTopSort.tvSort2.getText().toString(), null, null);
                    tv11.setTextColor(getResources().getColor(R.color.color_main));
                    popupWindowTopSort.dismiss();
                    nowCurrentage = 1;
                    getpageProductsActivity("" + nowCurrentage, "20");
                    break;
                case R.id.rltSort3:
                    isDistance = "F";
                    isLowPrice = "T";
                    isHighPrice = "F";
                    enableSort = "F";
                    setTextView(tv11, popupWindowTopSort.tvSort3.getText().toString(), null, null);
                    setTextView(specialtyStoreListAdapter.getTv1(), popupWindowTopSort.tvSort3.getText().toString(), null, null);
                    specialtyStoreListAdapter.getTv1().setTextColor(getResources().getColor(R.color.color_main));
                    tv11.setTextColor(getResources().getColor(R.color.color_main));
                    popupWindowTopSort.dismiss();
                    nowCurrentage = 1;
                    getpageProductsActivity("" + nowCurrentage, "20");
                    break;
                case R.id.rltSort4:
                    isDistance = "F";
                    isLowPrice = "F";
                    enableSort = "F";
                    isHighPrice = "T";
                    setTextView(tv11, popupWindowTopSort.tvSort4.getText().toString(), null, null);
                    setTextView(specialtyStoreListAdapter.getTv1(), popupWindowTopSort.tvSort3.getText().toString(), null, null);
                    specialtyStoreListAdapter.getTv1().setTextColor(getResources().getColor(R.color.color_main));
                    tv11.setTextColor(getResources().getColor(R.color.color_main));
                    popupWindowTopSort.dismiss();
                    nowCurrentage = 1;
                    getpageProductsActivity("" + nowCurrentage, "20");
                    break;
            }
        }
    };

    PopupWindowAllTechan popupWindowAllTechan;

    /**
     * Adds a category to the working list unless an equal entry is already there, compared with
     * equals. Nothing reaches the request until the popup's confirm button copies the working list
     * into listTage2CheckOk.
     */
    public void setCheckTag2(ResultSpecialRearchType3 resultSpecialRearchType3) {
        boolean r = false;
        for (int i = 0; i < listTage2Check.size(); i++) {
            if (resultSpecialRearchType3.equals(listTage2Check.get(i))) {
                r = true;
            }
        }
        if (!r) {
            listTage2Check.add(resultSpecialRearchType3);
        }
    }

    /**
     * Removes the first equal entry from the working list; List.remove ignores an entry that is
     * absent.
     */
    public void setNoCheckTag2(ResultSpecialRearchType3 resultSpecialRearchType3) {
        listTage2Check.remove(resultSpecialRearchType3);
    }


    private String condition;
    private String listCatyStr, listAreaStr;

    /**
     * Redraws the category and origin labels from the committed lists only. Names are joined with
     * commas, so categories A and B show A,B in the main color, while an empty or null list shows
     * the default label in color_666. getpageProductsActivity builds the same joined strings, so
     * the labels and the query match.
     */
    private void initTagHeadView() {
        String categoryStr = "";
        String areaStr = "";
        if (!Utils.isNull(listTage2CheckOk)) {
            if (!Utils.isEqualsZero(listTage2CheckOk.size())) {
                for (int i = 0; i < listTage2CheckOk.size(); i++) {
                    if (i == 0) {
                        categoryStr = listTage2CheckOk.get(0).getName();
                    } else {
                        categoryStr += "," + listTage2CheckOk.get(i).getName();
                    }
                }
                setTextView(tv22, categoryStr, null, null);
                tv22.setTextColor(getResources().getColor(R.color.color_main));
            } else {
                setTextView(tv22, "全部分类", null, null);
                tv22.setTextColor(getResources().getColor(R.color.color_666));
            }
        } else {
            setTextView(tv22, "全部分类", null, null);
            tv22.setTextColor(getResources().getColor(R.color.color_666));
        }
        if (!Utils.isNull(listTage4CheckOk)) {
            if (!Utils.isEqualsZero(listTage4CheckOk.size())) {
                for (int i = 0; i < listTage4CheckOk.size(); i++) {
                    if (i == 0) {
                        areaStr = listTage4CheckOk.get(0).getName();
                    } else {
                        areaStr += "," + listTage4CheckOk.get(i).getName();
                    }
                }
                setTextView(tv33, areaStr, null, null);
                tv33.setTextColor(getResources().getColor(R.color.color_main));
            } else {
                setTextView(tv33, "全部产地", null, null);
                tv33.setTextColor(getResources().getColor(R.color.color_666));
            }
        } else {
            setTextView(tv33, "全部产地", null, null);
            tv33.setTextColor(getResources().getColor(R.color.color_666));
        }
    }

    /**
     * Category selection is kept in two lists: the Ok list is committed and drives labels and
     * requests, and the other is the working copy that the popup edits. listShopFeature holds
     * every category option from message 400.
     */
    private List<ResultSpecialRearchType3> listTage2CheckOk = new ArrayList<ResultSpecialRearchType3>();
    private List<ResultSpecialRearchType3> listTage2Check = new ArrayList<ResultSpecialRearchType3>();
    private List<ResultSpecialRearchType3> listShopFeature = new ArrayList<ResultSpecialRearchType3>();
    /**
     * Origins use the same split; listShopAreaGN holds the origin options from message 400.
     */
    private List<ResultSpecialRearchType2> listTage4CheckOk = new ArrayList<>();
    private List<ResultSpecialRearchType2> listTage4Check = new ArrayList<>();
    private List<ResultShopConditionShopArea> listShopAreaGN = new ArrayList<>();


    /**
     * The parameter shadows the field of the same name. The popup gets all options from
     * this.listShopFeature and the current selection from the argument, which both callers pass as
     * listTage2CheckOk.
     */
    private void showPopupWindowTopHotelType(List<ResultSpecialRearchType3> listShopFeature) {

        popupWindowAllTechan = new PopupWindowAllTechan(this, itemTechanClick, this.listShopFeature, (ArrayList<ResultSpecialRearchType3>) listShopFeature);
        int width = rlt33.getMeasuredWidth();
        int height = rlt33.getMeasuredHeight();
        int[] location = new int[2];
        rlt33.getLocationOnScreen(location);
        popupWindowAllTechan.showAsDropDown(rlt33);
    }
    //为弹出窗口实现监听类


    private View.OnClickListener itemTechanClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Confirm commits the working list and reloads page 1, and clear empties both lists
            // and reloads. Cancel only dismisses and redraws the labels, so toggles made in the
            // popup stay in the working list until a later confirm or clear.
            switch (v.getId()) {
                case R.id.btnOk:
                    listTage2CheckOk.clear();
                    listTage2CheckOk.addAll(listTage2Check);
                    initTagHeadView();
                    popupWindowAllTechan.dismiss();
                    nowCurrentage = 1;
                    getpageProductsActivity("" + nowCurrentage, "10");
                    break;
                case R.id.btnClear:
                    listTage2CheckOk.clear();
                    listTage2Check.clear();
                    initTagHeadView();
                    popupWindowAllTechan.dismiss();
                    nowCurrentage = 1;
                    getpageProductsActivity("" + nowCurrentage, "10");
                    break;
                case R.id.btnNo:
                    popupWindowAllTechan.dismiss();
                    initTagHeadView();
                    break;
            }
        }
    };

    PopupWindowAllShopArea popupWindowAllShopArea;

    /**
     * Opens the origin popup with all options from listShopAreaGN and the given committed
     * selection, anchored below rlt33.
     */
    private void showPopupWindowTopShopArea(List<ResultSpecialRearchType2> listshopAreaCheck) {
        popupWindowAllShopArea = new PopupWindowAllShopArea(this, itemShopAreaClick, listShopAreaGN, (ArrayList<ResultSpecialRearchType2>) listshopAreaCheck);
        int width = rlt33.getMeasuredWidth();
        int height = rlt33.getMeasuredHeight();
        int[] location = new int[2];
        rlt33.getLocationOnScreen(location);
        popupWindowAllShopArea.showAsDropDown(rlt33);
    }

    /**
     * Adds an origin to the working list unless an equal entry is already there; it is committed
     * only by the origin popup's confirm button.
     */
    public void setCheckTag4(ResultSpecialRearchType2 resultSpecialRearchType2) {
        boolean r = false;
        for (int i = 0; i < listTage4Check.size(); i++) {
            if (resultSpecialRearchType2.equals(listTage4Check.get(i))) {
                r = true;
            }
        }
        if (!r) {
            listTage4Check.add(resultSpecialRearchType2);
        }
    }

    /**
     * Removes the first equal origin from the working list, or does nothing if none is found.
     */
    public void setNoCheckTag4(ResultSpecialRearchType2 resultSpecialRearchType2) {
        listTage4Check.remove(resultSpecialRearchType2);
    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemShopAreaClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The same three buttons as the category popup, applied to the origin lists: confirm
            // commits and reloads, clear empties both lists and reloads, and cancel only
            // dismisses.
            switch (v.getId()) {
                case R.id.btnOk:
                    listTage4CheckOk.clear();
                    listTage4CheckOk.addAll(listTage4Check);
                    initTagHeadView();
                    popupWindowAllShopArea.dismiss();
                    nowCurrentage = 1;
                    getpageProductsActivity("" + nowCurrentage, "20");
                    break;
                case R.id.btnClear:
                    listTage4CheckOk.clear();
                    listTage4Check.clear();
                    popupWindowAllShopArea.dismiss();
                    initTagHeadView();
                    nowCurrentage = 1;
                    getpageProductsActivity("" + nowCurrentage, "20");
                    break;
                case R.id.btnNo:
                    popupWindowAllShopArea.dismiss();
                    initTagHeadView();
                    break;
            }
        }
    };
    /**
     * Holds the latest page response. myHandler reads its items and doLoadMore reads its total
     * page count, so it is assigned before the 10101 or 10102 message is posted.
     */
    private ResultStoreGrid resultStoreGrid = new ResultStoreGrid();

    private MyFragmentHolidayAdapter2 myFragmentHolidayAdapter;
    private ResultShopConditionBean resultShopConditionBean;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would outlive the
        // activity.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /**
     * Only shopcarshow and shopcarhide do anything, by sliding the cart button back in or out.
     */
    class ContractStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("storeBuyLister")) {

            }
            if (intent.getAction().equals("shopcarshow")) {
                toEndanimation();
            }
            if (intent.getAction().equals("shopcarhide")) {
                toStartanimation();
            }
            if (intent.getAction().equals("storeAd")) {

            }
            if (intent.getAction().equals("storeSearch")) {

            }
            if (intent.getAction().equals("storehashead")) {

            }
        }
    }

    private User user;
    private LinearLayout lytTop;
    AnimationDrawable animationDrawable;

    private TranslateAnimation animation1, animation2;
    /**
     * True while the cart button is slid out. It stops repeated hide or show broadcasts from
     * restarting the same animation.
     */
    private boolean isStart = false; // 动画判断标记

    /**
     * Slides the cart button 180 pixels to the right over one second and keeps it there through
     * fillAfter; the four-float TranslateAnimation constructor uses absolute pixels. It runs only
     * when the button is not already out.
     */
    private void toStartanimation() {
        if (!isStart) {
            animation1 = new TranslateAnimation(0, 180, 0, 0);
            animation1.setDuration(1000);
            animation1.setFillAfter(true);
            isStart = true;
            rltShopCar.startAnimation(animation1);
            animation1.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {
                    // 动画开始的时候
                }

                public void onAnimationRepeat(Animation animation) {
                    // 动画重复播放的时候
                }

                public void onAnimationEnd(Animation animation) {
                    // 动画结束的时候
                }

            });
        }
    }

    /**
     * Reverses toStartanimation, moving the button from 180 pixels back to 0, and only while
     * isStart says it is out.
     */
    private void toEndanimation() {
        if (isStart) {
            animation2 = new TranslateAnimation(180, 0, 0, 0);
            animation2.setDuration(1000);
            animation2.setFillAfter(true);
            isStart = false;
            rltShopCar.startAnimation(animation2);
            animation2.setAnimationListener(new Animation.AnimationListener() {

                public void onAnimationStart(Animation animation) {
                    // 动画开始的时候
                }

                public void onAnimationRepeat(Animation animation) {
                    // 动画重复播放的时候
                }

                public void onAnimationEnd(Animation animation) {
                    // 动画结束的时候
                }

            });

        }

    }

    public static StoreListActivityNew newInstance(String s) {
        return new StoreListActivityNew();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rltShopCar:

                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        user = UserService.get(StoreListActivityNew.this);
        // The cart badge is refreshed every time the screen returns, for example after
        // ShopCarActivity or LoginActivity. onResume also follows onCreate, so at start the count
        // is requested here as well as from initData.
        if (!Utils.isNull(user.getTelNum())) {
            tvShopCarNum.setVisibility(View.VISIBLE);
            getShopCartNum();
        } else {
            tvShopCarNum.setVisibility(View.GONE);
        }

    }

    /**
     * Opens the goods detail page for a grid item, passing the item's code as the code extra.
     */
    public void setStoreBuyGridList(ResultStoreGrid2 resultStoreGrid2) {
        Intent intent = new Intent();
        intent.setClass(this, StoreDetailsActivityNew.class);
        intent.putExtra("code", resultStoreGrid2.getCode());
        startActivity(intent);
    }

    public void setSearch() {
        startActivity(new Intent(StoreListActivityNew.this, AllSpecialtyStoreSearchActivity.class));
    }

    /**
     * Opens the detail page for shop index entry i, with its outHref as the code extra; a null
     * entry does nothing.
     */
    public void setAd(int i) {
        if (Utils.isNull(resultStoreSearchTypePart.getData().getShopIndex().get(i))) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, StoreDetailsActivityNew.class);
        intent.putExtra("code", resultStoreSearchTypePart.getData().getShopIndex().get(i).getOutHref());
        startActivity(intent);
    }

    /**
     * These four methods let other code open the same popups as the four top bar cells.
     */
    public void setClickrlt1() {
        showPopupWindowTopSort();
    }

    public void setClickrlt2() {
        showPopupWindowTopHotelType(listTage2CheckOk);
    }

    public void setClickrlt3() {
        showPopupWindowTopShopArea(listTage4CheckOk);
    }

    public void setClickrlt4() {
        showPopupWindowHotel();
    }

    /**
     * Wraps the given items in a horizontal list adapter and hands it to the grid adapter.
     */
    public void setProductQuanyiList(List<ResultSpecialRearchType2> listProduct) {
        if (Utils.isNull(this)) {
            return;
        }
        mAdapter7 = new HorizontalScrollViewAdapter7(this, (ArrayList<ResultSpecialRearchType2>) listProduct);
        specialtyStoreListAdapter.setHorizontalScrollViewAdapter7(mAdapter7);
    }

    private void initAdView2(View rootView) {

    }

    private List<ResultStoreGrid2> resultStoreGrid2 = new ArrayList<ResultStoreGrid2>();
    BaseRecyclerView recycler;
    private ResultSpecialRearchType resultSpecialRearchType = new ResultSpecialRearchType();
    private List<HolidayTreasure> listProductHot = new ArrayList<HolidayTreasure>();
    /**
     * The page currently shown. Every filter change and initData reset it to 1, and doLoadMore
     * increments it.
     */
    private int nowCurrentage = 1;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.back_no_data)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.back_no_data).build();


    private int userId;
    private String token;
    SwipeRefreshLayout swipe;

    SpecialtyStoreListAdapterN specialtyStoreListAdapter;
    BaseRefreshCallback callback = new BaseRefreshCallback() {
        @Override
        public void doRefresh() {
            // After 2 seconds it clears the refresh state and reloads through initData, the same
            // path the swipe listener takes after its shorter delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipe.setRefreshing(false);
                    initData();
                }
            }, 2000);

        }

        @Override
        public void doLoadMore() {
            // Loads the next page only when the last response reports more than one page, and any
            // null link in the response chain stops it silently. With totalPage 3, page 1 becomes
            // 2 and is fetched, then 3, and at 3 the toast shows and nothing is sent.
            if (Utils.isNull(resultStoreGrid)) {
                return;
            }
            if (Utils.isNull(resultStoreGrid.getData())) {
                return;
            }
            if (Utils.isNull(resultStoreGrid.getData().getTotalPage())) {
                return;
            }
            if (resultStoreGrid.getData().getTotalPage() > 1) {
                System.out.println("===================== come in =====================" + nowCurrentage);
                if (nowCurrentage >= resultStoreGrid.getData().getTotalPage()) {
                    Toast.makeText(StoreListActivityNew.this, "没有更多了！", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    nowCurrentage++;
                }
                getpageProductsActivity(nowCurrentage + "", "20");
            }
        }
    };

    /**
     * Applies the result codes posted by the request callbacks. 10101 replaces the grid with page
     * 1, 10102 appends a later page, 300 sets the adapter's notice text and 400 fills the filter
     * option lists. Any other code, such as 200 from getSearchTypeForIndex, reaches the default
     * branch.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10101:
                    // The list is cleared and the adapter notified before the null checks, so a
                    // page-1 reply without items still leaves the grid empty.
                    resultStoreGrid2.clear();
                    specialtyStoreListAdapter.notifyDataSetChanged();
                    if (Utils.isNull(resultStoreGrid)) {
                        return;
                    }
                    if (Utils.isNull(resultStoreGrid.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultStoreGrid.getData().getItems())) {
                        return;
                    }
                    Utils.isEqualsZero(resultStoreGrid.getData().getItems().size());
                    System.out.println(resultStoreGrid2.size() + "ddddd");
                    specialtyStoreListAdapter.addAll(resultStoreGrid.getData().getItems());
                    break;
                case 10102:
                    if (Utils.isNull(resultStoreGrid)) {
                        return;
                    }
                    if (Utils.isNull(resultStoreGrid.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultStoreGrid.getData().getItems())) {
                        return;
                    }

                    // A page after the first adds its items to the end, keeping the earlier pages
                    // already in the grid.
                    specialtyStoreListAdapter.addAll(resultStoreGrid.getData().getItems());
                    break;

                case 300:
                    // Returns quietly when the server sent no shop ad or no description for it.
                    if (Utils.isNull(resultSpecialRearchType.getData().getShopAd()) || Utils.isNull(resultSpecialRearchType.getData().getShopAd().getDesc())) {
                        return;
                    }
                    specialtyStoreListAdapter.setTongZhi(resultSpecialRearchType.getData().getShopAd().getDesc());
                    break;
                case 400:
                    //商品筛选
                    if (Utils.isNull(resultShopConditionBean)) {
                        return;
                    }
                    if (Utils.isNull(resultShopConditionBean.getData())) {
                        return;
                    }
                    // The options are rebuilt on each response. A null or empty list sets the
                    // matching cell unclickable, rlt22 for categories and rlt33 for origins.
                    listShopFeature.clear();
                    if (!Utils.isNull(resultShopConditionBean.getData().getShopFeature())) {
                        if (!Utils.isEqualsZero(resultShopConditionBean.getData().getShopFeature().size())) {
                            rlt22.setClickable(true);
                            listShopFeature.addAll(resultShopConditionBean.getData().getShopFeature());
                        } else {
                            rlt22.setClickable(false);
                        }
                    } else {
                        rlt22.setClickable(false);
                    }
                    listShopAreaGN.clear();
                    if (!Utils.isNull(resultShopConditionBean.getData().getShopArea())) {
                        if (!Utils.isEqualsZero(resultShopConditionBean.getData().getShopArea().size())) {
                            rlt33.setClickable(true);
                            listShopAreaGN.addAll(resultShopConditionBean.getData().getShopArea());
                        } else {
                            rlt33.setClickable(false);
                        }
                    } else {
                        rlt33.setClickable(false);
                    }
                    break;

                default:
                    break;
            }
        }

    };


    /**
     * Fetches the shop index data with no parameters. On 200 it stores the result in
     * resultStoreSearchTypePart, which setAd reads, and posts message 200; on any other code it
     * shows the server's message.
     */
    private void getSearchTypeForIndex() {
        HashMap<String, String> map = new HashMap<String, String>();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.example/shop/searchTypeForIndex.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                if (HttpUtil.detect(StoreListActivityNew.this)) {
                    UIHelper.show(StoreListActivityNew.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(StoreListActivityNew.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    System.out.println("商城首页上部分result=" + responseInfo.result);
                    String code = json.getString("code");
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        resultStoreSearchTypePart = gson.fromJson(responseInfo.result, ResultStoreSearchTypePart.class);
                        Message message = new Message();
                        message.what = 200;
                        myHandler.sendMessage(message);
                    } else {
                        String msg = json.getString("message");
                        Toaster.showLong(StoreListActivityNew.this, msg);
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
    //商品筛选条件


    private void getShopCondition() {
        // Fetches the filter options with no parameters. On 200 the body is parsed into
        // resultShopConditionBean and message 400 applies it; any other code shows the server's
        // message.
        HashMap<String, String> map = new HashMap<String, String>();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.example/shop/shopCondition.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                if (HttpUtil.detect(StoreListActivityNew.this)) {
                    UIHelper.show(StoreListActivityNew.this, "连接中，请稍后");
                } else {
                    UIHelper.show(StoreListActivityNew.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> json) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(json.result);
                    System.out.println("商品筛选条件==" + json.result);
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("200")) {
                        String data = jsonObject.getString("data");
                        Message msg = new Message();
                        Gson gson = new Gson();
                        resultShopConditionBean = gson.fromJson(json.result, ResultShopConditionBean.class);
                        msg.what = 400;
                        myHandler.sendMessage(msg);
                    } else {
                        LogUtils.e("登陆失败" + code);
                        String msg = jsonObject.getString("message");
                        Toaster.showLong(StoreListActivityNew.this, msg);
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
     * Builds the page query from the current filter fields and posts it. currentPage also decides
     * how the reply is handled: 1 posts 10101 to replace the grid, and anything above posts 10102
     * to append. currentPage must be a decimal string, because onSuccess parses it with parseInt.
     */
    private void getpageProductsActivity(String currentPage, String size) {
        Map<String, String> map = new HashMap<String, String>();
        //页码
        if (!Utils.isNull(currentPage)) {
            map.put("currentPage", currentPage);
        }
        //每页大小
        if (!Utils.isNull(size)) {
            map.put("limit", "10");
        }
        //价格区间
        if (!Utils.isNull(minPrice)) {
            map.put("priceBudgetMin", minPrice);
        }
        // The sentinel upper bound means no limit, so no upper key is sent; a lower bound is sent
        // whenever one is set.
        if (!Utils.isNull(maxPrice) && !maxPrice.equals("不限")) {
            map.put("priceBudgetMax", maxPrice);
        }
        // The sort handlers keep the low and high flags exclusive, so at most one priceSort value
        // is put.
        if (isLowPrice.equals("T")) {
            map.put("priceSort", "ASC");
        }
        if (isHighPrice.equals("T")) {
            map.put("priceSort", "DESC");
        }
        if (enableSort.equals("T")) {
            map.put("enableSort", enableSort);
        }
        //分类
        if (!Utils.isNull(listTage2CheckOk) && !Utils.isEqualsZero(listTage2CheckOk.size())) {
            String str = "";
            for (int i = 0; i < listTage2CheckOk.size(); i++) {
                if (i == 0) {
                    str = listTage2CheckOk.get(0).getName();
                } else {
                    str += "," + listTage2CheckOk.get(i).getName();
                }
            }
            map.put("category", str);
        }

        //产地
        if (!Utils.isNull(listTage4CheckOk) && !Utils.isEqualsZero(listTage4CheckOk.size())) {
            String str = "";
            for (int i = 0; i < listTage4CheckOk.size(); i++) {
                if (i == 0) {
                    str = listTage4CheckOk.get(0).getName();
                } else {
                    str += "," + listTage4CheckOk.get(i).getName();
                }
            }
            map.put("area", str);
        }
        //筛选条件
        if (!Utils.isNull(condition)) {
            map.put("condition", condition);
        }

        // This local user shadows the field. userId and token are added only when present, and a
        // null user sends no credentials at all.
        User user = UserService.get(StoreListActivityNew.this);
        if (!Utils.isNull(user)) {
            if (!Utils.isNull(user.getUserId())) {
                map.put("userId", user.getUserId() + "");
            }
            if (!Utils.isNull(user.getToken())) {
                map.put("token", user.getToken());
            }
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/shop/pageGoodsInfo.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // The loading dialog opened here is closed in both onFailure and onSuccess, before
                // any parsing, so a JSON error does not leave it on screen.
                UIHelper.showLoadingDialog(StoreListActivityNew.this, "加载中...");
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (HttpUtil.detect(StoreListActivityNew.this)) {
                    UIHelper.show(StoreListActivityNew.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(StoreListActivityNew.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> json) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(json.result);
                    System.out.println("分页查询产品gridview==" + json.result);
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        resultStoreGrid = gson.fromJson(json.result, ResultStoreGrid.class);
                        if (Utils.isNull(resultStoreGrid)) {
                            return;
                        }
                        if (Utils.isNull(resultStoreGrid.getData())) {
                            return;
                        }
                        // Page 1 posts 10101 to replace the grid; page 2 or later posts 10102 to
                        // append, for example the page that doLoadMore just incremented.
                        if (Integer.parseInt(currentPage) > 1) {
                            Message myMessage = new Message();
                            myMessage.what = 10102;
                            myHandler.sendMessage(myMessage);
                        } else {
                            Message myMessage = new Message();
                            myMessage.what = 10101;
                            myHandler.sendMessage(myMessage);
                        }
                    } else {
                        String msg = jsonObject.getString("message");
                        Toaster.showLong(StoreListActivityNew.this, msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the cart item count with the stored token and user id. Its callers send it only
     * when the user has a phone number.
     */
    private void getShopCartNum() {
        user = UserService.get(StoreListActivityNew.this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("token", user.getToken());
        map.put("userId", user.getUserId() + "");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/shop/getNum.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (HttpUtil.detect(StoreListActivityNew.this)) {
                    UIHelper.show(StoreListActivityNew.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(StoreListActivityNew.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> json) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(json.result);
                    System.out.println("加入购物车了没？=" + json.result);
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("200")) {
                        String data = jsonObject.getString("data");
                        // A count of 0 hides the badge, and any other count is shown as its text,
                        // so 3 shows 3.
                        if (Integer.parseInt(data) == 0) {
                            tvShopCarNum.setVisibility(View.GONE);
                        } else {
                            tvShopCarNum.setVisibility(View.VISIBLE);
                            setTextView(tvShopCarNum, data, null, null);
                        }
                    } else {
                        LogUtils.e("登陆失败" + code);
                        String msg = jsonObject.getString("message");
                        Toaster.showLong(StoreListActivityNew.this, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageName() {
        return "HolidayBaseListFragmentPage";
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }
}
