/*
 * Shows one product tab inside a fragment: a banner image, a horizontal strip of image tiles, a
 * scrolling announcement bar and a ViewPager of product cards, plus a bar linking to an unpaid
 * order. onCreateView binds the views and then starts three POST requests through xUtils
 * HttpUtils: banner data, the first product page and the unpaid-order check. Each request's
 * success callback parses the whole response with Gson into a field, then posts a `what` code to
 * myHandler, whose switch fills the widgets from that field. The pay check also runs again in
 * every onResume. mContext is set in onAttach and used to register and unregister a broadcast
 * receiver in onCreate and onDestroy.
 */
package com.galdeto.ui.ProductAll.Djb;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.adapter.HorizontalScrollViewAdapter2;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.User;
import com.galdeto.entity.djb.ResultSysDjbEaringEntity;
import com.galdeto.entity.product.HolidayTreasure.ResultHolidayEarningsEntity;
import com.galdeto.entity.product.HolidayTreasure.ResultHolidayNoPayDefeatToastEntity;
import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidaylist1;
import com.galdeto.entity.product.zhizunbao.ResultZzb;
import com.galdeto.entity.product.zhizunbao.ResultZzbEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.ProductAll.FixDJB.AgainCutPaymentActivity;
import com.galdeto.ui.ProductAll.ZhiZunBao.ZhiZunBaoBuyDetailsActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollView2;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.widget.popupwindow.PopupWindowShowWeb;
import com.galdeto.wywldj.R;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class FragmentZzb extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Latest parsed product-list response; getZzbList replaces the whole object on each successful
     * call, and the pager adapter reads it on every call rather than keeping a copy.
     */
    private ResultZzb zzbEntity = new ResultZzb();//至尊宝列表
    private ContractStatusReceiver contractStatusReceiver;
    private View mMainView;
    private List<ResultZzbEntity> listZzb = new ArrayList<ResultZzbEntity>();
    private Context mContext;
    /**
     * `what` codes shared by the request callbacks and myHandler; the pay check posts a literal
     * 200 that the handler matches in its own case.
     */
    private static final int MSG_GET_HOME_EARNING_SUCCESS = 1;// 获取首页收益成功
    private static final int MSG_GET_ZZB_LIST_PAGE_ONE = 2;// 获取第一页
    private static final int MSG_GET_ZZB_LIST_PAGE_MORE = 3;// 获取>1页
    /**
     * Image options for the banner: the same drawable is the placeholder while loading and the
     * fallback for an empty URI, and results are cached in memory and on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.djb_bnr_bg)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.djb_bnr_bg).build();
    /**
     * Bundle key under which onSaveInstanceState stores mSearchKey.
     */
    private static final String KEY_CONTENT = "FragmentChinaList:Content";
    /**
     * Banner response from getHolidayDetail; the handler, the tile click listener and the
     * announcement bar all walk its data and getZzb chain and stop at the first null link.
     */
    private ResultSysDjbEaringEntity resultSysDjbEaringEntity = new ResultSysDjbEaringEntity();
    private PopupWindowShowWeb menuPopShowWeb;
    private LinearLayout lytShowWeb;
    private TextView tvDesc;
    private MyHorizontalScrollView2 mHorizontalScrollView;
    private ImageView ivBackGroud;
    private HorizontalScrollViewAdapter2 mAdapter2;
    private RelativeLayout rltBar;
    private String live = null;
    private ViewPager mViewPager;
    private PagerAdapter mMyAdapter;
    private ResultHolidayEarningsEntity resultHolidayEarningsEntity = new ResultHolidayEarningsEntity();
    private RelativeLayout rltHasNoPayFix;
    private User user;
    /**
     * Unpaid-order response from getHolidayPay; goToZzbPayAgain takes the order number from it.
     */
    private ResultHolidayNoPayDefeatToastEntity resultHolidayNoPayDefeatToastEntity = new ResultHolidayNoPayDefeatToastEntity();
    /**
     * Raw `data` string from the last pay check; a non-empty value means there is an unpaid order.
     */
    private String state;
    private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;
    /**
     * Page number sent to the product list; initData sends it as "1", which makes the callback
     * post the page-one message.
     */
    private int nowCurrentageZzb = 1;


    /**
     * Runs the UI step for each request result. A request callback stores the parsed entity in a
     * field before posting the matching `what` code, so each case only reads fields. Every case
     * returns early on the first null link, so a partial response leaves the widgets as they were.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case MSG_GET_HOME_EARNING_SUCCESS:// 获取首页收益成功
                    if (Utils.isNull(resultSysDjbEaringEntity)) {
                        return;

                    }
                    if (Utils.isNull(resultSysDjbEaringEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultSysDjbEaringEntity.getData().getZzb())) {
                        return;
                    }
                    if (Utils.isNull(resultSysDjbEaringEntity.getData().getZzb().getImgList())) {
                        return;
                    }
                    // The "" + prefix turns the getTop value into a String for ImageLoader, which
                    // shows the stub drawable from mOptions until the load finishes.
                    ImageLoader.getInstance().displayImage("" + resultSysDjbEaringEntity.getData().getZzb().getTop(), ivBackGroud, mOptions);
                    // The tile strip is rebuilt only for a non-empty list; an empty list keeps
                    // whatever the strip showed before.
                    if (!Utils.isEqualsZero(resultSysDjbEaringEntity.getData().getZzb().getImgList().size())) {
                        setProductQuanyiList(resultSysDjbEaringEntity.getData().getZzb().getImgList());
                    }
                    // An announcement object shows the bar and sets its text; without one the bar
                    // is hidden, so the GONE branch also clears a bar left from an earlier load.
                    if (!Utils.isNull(resultSysDjbEaringEntity.getData().getZzb().getAnnouncement())) {
                        rltBar.setVisibility(View.VISIBLE);
                        setTextView(tvDesc, resultSysDjbEaringEntity.getData().getZzb().getAnnouncement().getDesc(), null, "");
                    } else {
                        rltBar.setVisibility(View.GONE);
                    }
                    break;
                case MSG_GET_ZZB_LIST_PAGE_ONE:// 获取第一页列表

                    // Page-one list: a missing body or a list with zero items returns before
                    // initAdData, so the pager is built only when at least one card exists.
                    if (Utils.isNull(zzbEntity)) {
                        return;

                    }
                    if (Utils.isNull(zzbEntity.getData())) {
                        return;
                    }
                    if (Utils.isEqualsZero(zzbEntity.getData().getItems().size())) {
                        return;
                    }
                    initAdData();
                    break;
                case MSG_GET_ZZB_LIST_PAGE_MORE:// 获取>1页列表

                    break;

                case 200:
                    if (Utils.isNull(resultHolidayEarningsEntity)) {
                        return;

                    }
                    if (Utils.isNull(resultHolidayEarningsEntity.getData())) {
                        return;
                    }
                    break;

            }

        }
    };

    private String mSearchKey = "";

    /**
     * Factory: stores the key in mSearchKey, which onSaveInstanceState later writes under
     * KEY_CONTENT.
     */
    public static FragmentZzb newInstance(String content) {
        FragmentZzb fragment = new FragmentZzb();
        fragment.mSearchKey = content;

        return fragment;
    }


    /**
     * Uses mContext, which onAttach sets; Android calls onAttach before onCreate, so the field is
     * already set here. onDestroy unregisters this same receiver instance.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("experienceBuyListener");
        contractStatusReceiver = new ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, intentFilter);
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the fragment's container does not supply
        // layout parameters for the root view.
        mMainView = inflater.inflate(R.layout.fragment_zzb_home, null);
        // initView has to run before initData, because the request callbacks write into the views
        // that initView looks up.
        initView(mMainView);
        initData();
        return mMainView;
    }


    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mSearchKey);
    }

    /**
     * Looks up the views and wires their clicks. The banner tiles open a web popup, the
     * announcement bar jumps to the announcement URL, and the unpaid bar opens the repayment
     * screen. Each listener reads the response fields only when it is clicked, so a click before
     * data arrives just returns.
     */
    private void initView(View view) {

        rltHasNoPayFix = (RelativeLayout) view.findViewById(R.id.rltHasNoPayFix);
        ivBackGroud = (ImageView) view.findViewById(R.id.ivBackGroud);
        tvDesc = (TextView) view.findViewById(R.id.tvDesc);
        // Selecting the TextView is what lets a marquee-style single-line text scroll, so the
        // announcement scrolls without focus.
        tvDesc.setSelected(true);
        rltBar = (RelativeLayout) view.findViewById(R.id.rltBar);
        lytShowWeb = (LinearLayout) view.findViewById(R.id.lytShowWeb);
        mHorizontalScrollView = (MyHorizontalScrollView2) view.findViewById(R.id.mHorizontalScrollView);
        mHorizontalScrollView.setCurrentImageChangeListener(new MyHorizontalScrollView2.CurrentImageChangeListener() {
            @Override
            public void onCurrentImgChanged(int position,
                                            View viewIndicator) {
            }
        });
        mViewPager = (ViewPager) view.findViewById(R.id.id_viewpager);
        // Page gap is 20 pixels; setPageMargin takes pixels, not dp.
        mViewPager.setPageMargin(20);

        // Every tile opens the same page: the wapUrl of the zzb block, whichever position was
        // clicked.
        mHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView2.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (Utils.isNull(resultSysDjbEaringEntity)) {
                    return;

                }
                if (Utils.isNull(resultSysDjbEaringEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultSysDjbEaringEntity.getData().getZzb())) {
                    return;
                }
                if (Utils.isNull(resultSysDjbEaringEntity.getData().getZzb().getWapUrl())) {
                    return;
                }
                showWeb(resultSysDjbEaringEntity.getData().getZzb().getWapUrl());
            }
        });
        // NoDoubleClickListener passes clicks through onNoDoubleClick. The Intent built first is
        // never started; navigation goes through DateUtils.JumpAll with the announcement URL.
        rltBar.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), WebViewActivity.class);
                if (Utils.isNull(resultSysDjbEaringEntity)) {
                    return;

                }
                if (Utils.isNull(resultSysDjbEaringEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultSysDjbEaringEntity.getData().getZzb())) {
                    return;
                }
                if (Utils.isNull(resultSysDjbEaringEntity.getData().getZzb().getAnnouncement())) {
                    return;
                }
                if (Utils.isNull(resultSysDjbEaringEntity.getData().getZzb().getAnnouncement().getUrl())) {
                    return;
                }
                DateUtils.JumpAll(getActivity(), resultSysDjbEaringEntity.getData().getZzb().getAnnouncement().getUrl());
            }
        });
        rltHasNoPayFix.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                goToZzbPayAgain();
            }
        });

    }

    /**
     * Starts three independent requests. Their callbacks can finish in any order, because each one
     * writes its own field and posts its own message. The list asks for page nowCurrentageZzb,
     * which starts at 1.
     */
    private void initData() {
        getHolidayDetail();
        getZzbList("" + nowCurrentageZzb, "40");//产品列表
        getHolidayPay();

    }

    /**
     * Opens the repayment screen with the order number from the last pay check. With no parsed
     * response, no data or no order number it returns without starting anything. The bar that
     * calls it is visible only after getHolidayPay found a non-empty `data`.
     */
    private void goToZzbPayAgain() {
        Intent intent = new Intent(getActivity(), AgainCutPaymentActivity.class);
        if (Utils.isNull(resultHolidayNoPayDefeatToastEntity)) {
            return;

        }
        if (Utils.isNull(resultHolidayNoPayDefeatToastEntity.getData())) {
            return;
        }
        if (Utils.isNull(resultHolidayNoPayDefeatToastEntity.getData().getOrderNo())) {
            return;
        }
        if (!Utils.isNull(resultHolidayNoPayDefeatToastEntity.getData().getOrderNo())) {
            intent.putExtra("orderNo", resultHolidayNoPayDefeatToastEntity.getData().getOrderNo());
        }
        startActivity(intent);
    }

    /**
     * Builds a new popup on each call and centres it over the activity's R.id.showPop view.
     * menuPopShowWeb therefore always holds the latest popup, and itemClickDelete dismisses that
     * one.
     */
    private void showWeb(String url) {

        menuPopShowWeb = new PopupWindowShowWeb(getActivity(), itemClickDelete, url);
        menuPopShowWeb.showAtLocation((View) getActivity().findViewById(R.id.showPop), Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置

    }

    /**
     * Handles clicks inside the web popup; only the close icon dismisses it.
     */
    private View.OnClickListener itemClickDelete = new View.OnClickListener() {
        public void onClick(View v) {
            if (v.getId() == R.id.ivClose) {
                menuPopShowWeb.dismiss();
            }

        }
    };


    /**
     * Builds the product card pager from zzbEntity. The handler calls it only after checking that
     * the data has at least one item. Each call installs a new adapter, and that adapter reads
     * zzbEntity live, so a later fetch that replaces zzbEntity changes what getCount and
     * instantiateItem return.
     */
    public void initAdData() {

        // The offscreen page limit comes from the server's limit value, so this many pages on each
        // side of the current one stay inflated.
        mViewPager.setOffscreenPageLimit(zzbEntity.getData().getLimit());
        mViewPager.setAdapter(mMyAdapter = new PagerAdapter() {
            public int getCount() {
                return zzbEntity.getData().getItems().size();
            }

            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // Inflates a fresh card per position with no view reuse. It adds the card to the
            // container and returns the card itself as the page key, which is why isViewFromObject
            // compares identity and destroyItem removes the same object.
            public Object instantiateItem(ViewGroup container, final int position) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_pager_zzb_top, null);
                TextView tvName = (TextView) view.findViewById(R.id.tvZzbName);
                // Vertical gradient across one text-size height. Both ends use the same colour, so
                // the name is painted in that single colour through the shader.
                Shader mShader = new LinearGradient(0, 0, 0, tvName.getPaint().getTextSize(),
                        getResources().getColor(R.color.color_jb_left),
                        getResources().getColor(R.color.color_jb_left),
                        Shader.TileMode.CLAMP);
                tvName.getPaint().setShader(mShader);
                final TextView tvDay = (TextView) view.findViewById(R.id.tvDay);
                final TextView tvHour = (TextView) view.findViewById(R.id.tvHour);
                final TextView tvDjdInt = (TextView) view.findViewById(R.id.tvDjdInt);
                final TextView tvDjdDian = (TextView) view.findViewById(R.id.tvDjdDian);
                TextView tvAnQuan = (TextView) view.findViewById(R.id.tvAnQuan);
                if (!Utils.isNull(zzbEntity.getData().getItems().get(position).getIsProtect())) {
                    setTextView(tvAnQuan, zzbEntity.getData().getItems().get(position).getIsProtect(), null, null);
                    tvAnQuan.setVisibility(View.VISIBLE);
                } else {
                    tvAnQuan.setVisibility(View.GONE);
                }

                TextView tvMinBuyPrice = (TextView) view.findViewById(R.id.tvMinBuyPrice);
                TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
                Button btnBuy = (Button) view.findViewById(R.id.btnBuy);
                setTextView(tvName, zzbEntity.getData().getItems().get(position).getZzbName(), null, null);
                // Remaining time in seconds. Its absolute value is shown as whole days plus hours
                // rounded up. getSecond must be an integer string, or parseInt throws here.
                String shengyuHour = "" + Math.abs(Integer.parseInt(zzbEntity.getData().getItems().get(position).getSecond()));
                // Under one day: less than an hour shows 0 days 1 hour; otherwise hours are
                // rounded up. For example, 5000 s gives 5000/3600 = 1 with a remainder, so 0 days
                // 2 hours, while exactly 7200 s gives 0 days 2 hours.
                if ((Integer.parseInt(shengyuHour)) < 86400) {
                    if ((Integer.parseInt(shengyuHour)) < 3600) {
                        setTextView(tvDay, "0", null, null);
                        setTextView(tvHour, "1", null, null);
                    } else {
                        int zzbDayt = Integer.parseInt(shengyuHour) / 3600;
                        setTextView(tvDay, "0", null, null);
                        if (Integer.parseInt(shengyuHour) % 3600 != 0) {
                            zzbDayt = zzbDayt + 1;
                            setTextView(tvHour, "" + zzbDayt, null, null);
                        } else {
                            setTextView(tvHour, "" + zzbDayt, null, null);
                        }
                    }
                } else {
                    // One day or more. For example, 90000 s gives 1 day with remainder 3600, which
                    // is exactly 1 hour and is shown as 1. 93600 + 1 s would round its remainder
                    // up to 2 hours. An exact multiple of 86400 shows 0 hours.
                    int zzbDay = Integer.parseInt(shengyuHour) / 86400;
                    if (Integer.parseInt(shengyuHour) % 86400 != 0) {
                        setTextView(tvDay, "" + zzbDay, null, null);
                        int zzbDayt = Integer.parseInt(shengyuHour) % 86400;
                        int zzbHour = zzbDayt / 3600;
                        if (zzbDayt % 3600 != 0) {
                            setTextView(tvHour, "" + (zzbHour + 1), null, null);
                        } else {
                            setTextView(tvHour, "" + zzbHour, null, null);
                        }
                    } else {
                        setTextView(tvDay, "" + zzbDay, null, null);
                        setTextView(tvHour, "" + 0, null, null);
                    }
                }
                // Two DateUtils helpers derive the text for the two earning TextViews from the
                // same getEarning string.
                String zUintrt = DateUtils.getDianIntF(zzbEntity.getData().getItems().get(position).getEarning());
                String zPointrt = DateUtils.getDianIntB(zzbEntity.getData().getItems().get(position).getEarning());
                setTextView(tvDjdInt, zUintrt, null, null);
                setTextView(tvDjdDian, zPointrt, null, null);
                setTextView(tvMinBuyPrice, zzbEntity.getData().getItems().get(position).getPrice(), "起购金额", "元");
                setTextView(tvDate, zzbEntity.getData().getItems().get(position).getZzbDays(), "期限", "天");

                // isSaled "F" shows the sold-out label in grey; any other value shows the buy
                // label in red. getIsSaled must not be null, or equals throws.
                if (zzbEntity.getData().getItems().get(position).getIsSaled().equals("F")) {
                    tvDjdInt.setTextColor(getResources().getColor(R.color.color_b0));
                    tvDjdDian.setTextColor(getResources().getColor(R.color.color_b0));
                    btnBuy.setText("已售罄");
                } else {
                    tvDjdInt.setTextColor(getResources().getColor(R.color.color_text_red));
                    tvDjdDian.setTextColor(getResources().getColor(R.color.color_text_red));
                    btnBuy.setText("立即申购");
                }
                // The button opens the detail screen whether or not the item is sold out, passing
                // the product code and the sale flag so the next screen can decide.
                btnBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent();
                        intent1.setClass(getActivity(), ZhiZunBaoBuyDetailsActivity.class);//详情界面
                        intent1.putExtra("code", zzbEntity.getData().getItems().get(position).getCode());
                        intent1.putExtra("isSaled", zzbEntity.getData().getItems().get(position).getIsSaled());
                        startActivity(intent1);
                    }
                });
                container.addView(view);
                return view;
            }

            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Passing true reverses the drawing order of pages while ScaleInTransformer scales them
        // during a swipe.
        mViewPager.setPageTransformer(true, new ScaleInTransformer());
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 弹出居中popWindow,窄1
     */
    private void showPopupWindowCenterSuccessPayPwd() {
        menuWindowYuyue1 = new PopupWindowCenterToSetPwdSuccess(getActivity(), itemClickPayPwd1, getString(R.string.paypassworddialog));
        menuWindowYuyue1.showAtLocation((View) getActivity().findViewById(R.id.showPop), Gravity.CENTER, 0, 0);

    }

    /**
     * Handles the pay-password popup: the go button opens password entry and then dismisses the
     * popup.
     */
    private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {
        public void onClick(View v) {
            if (v.getId() == R.id.rltGo) {
                startActivity(new Intent(getActivity(), MyPayPwdEnterCekNumActivity.class));
                menuWindowYuyue1.dismiss();
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from onCreate on the same mContext. Each registration has to be
        // matched once, and unregistering a receiver that is not registered throws.
        mContext.unregisterReceiver(contractStatusReceiver);
    }


    /**
     * Wraps the tile list in a new adapter and hands it to the strip. It is skipped when the
     * fragment has no activity, because a late callback after detach would have no context for the
     * adapter. The cast requires the Gson-built list to be an ArrayList.
     */
    public void setProductQuanyiList(List<ResultMyHomeHolidaylist1> dataList) {
        if (!Utils.isNull(getActivity())) {
            mAdapter2 = new HorizontalScrollViewAdapter2(getActivity(), (ArrayList<ResultMyHomeHolidaylist1>) dataList);
            mHorizontalScrollView.initDatas(mAdapter2);
        }

    }

    /**
     * Listens for the action registered in onCreate, comparing the received action string.
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("experienceBuyListener")) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }

    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The attached activity is kept as the context for receiver registration in onCreate and
        // onDestroy.
        mContext = activity;
    }

    /**
     * 首页度假宝数据接口
     */
    private void getHolidayDetail() {
        // Sends an empty parameter map. Utils.generateRequestParams turns it into the request
        // parameters.
        Map<String, String> params = new HashMap<String, String>();
        user = UserService.get(getActivity());


        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://mobile.service.example/sys/djbEarning.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure, HttpUtil.detect picks the message: a "connecting" hint when it
                // reports a network, a "check your network" hint otherwise. Either way the loading
                // dialog is closed.
                if (HttpUtil.detect(getActivity())) {
                    UIHelper.show(getActivity(), "连接中，请稍后");
                } else {
                    UIHelper.show(getActivity(), "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                UIHelper.closeLoadingDialog();
                JSONObject respanse;
                try {
                    respanse = new JSONObject(arg0.result);
                    System.out.println("首页度假宝详情==" + arg0.result);
                    // Only code "200" with a non-empty `data` string stores the parsed response
                    // and posts the banner message. Other codes log and toast the server's
                    // `message`. A body without these keys throws JSONException, which is only
                    // printed.
                    String state = respanse.getString("code");
                    if (state != null && state.equals("200")) {
                        String data = respanse.getString("data");
                        Message message = new Message();
                        if (data != null && !data.equals("")) {
                            Gson gson = new Gson();
                            // Gson parses the full body, not just `data`, so
                            // ResultSysDjbEaringEntity mirrors the whole response envelope.
                            resultSysDjbEaringEntity = gson.fromJson(arg0.result, ResultSysDjbEaringEntity.class);
                            message.what = MSG_GET_HOME_EARNING_SUCCESS;
                            myHandler.sendMessage(message);
                        }
                    } else {
                        LogUtils.e("登陆失败" + state);
                        String state1 = respanse.getString("message");
                        Toaster.showLong(getActivity(), state1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 至尊宝列表
     *
     * @param currentPage 页码
     * @param limit       每页条数
     */
    private void getZzbList(final String currentPage, String limit) {
        // Builds the paging parameters. currentPage is added only when non-empty, and the page
        // size sent is "40" whenever limit is non-empty.
        Map<String, String> params = new HashMap<String, String>();

        if (!Utils.isNull(currentPage)) {
            params.put("currentPage", currentPage);
        }
        if (!Utils.isNull(limit)) {
            params.put("limit", "40");
        }


        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://mobile.service.example/product/pageZzbProject.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(getActivity())) {
                    UIHelper.show(getActivity(), "连接中，请稍后！");
                } else {
                    UIHelper.show(getActivity(), "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                UIHelper.closeLoadingDialog();
                JSONObject respanse;
                try {
                    respanse = new JSONObject(arg0.result);
                    System.out.println("至尊宝列表信息=" + arg0.result);
                    String state = respanse.getString("code");
                    if (state != null && state.equals("200")) {
                        // Reading `data` throws JSONException when the key is absent, which skips
                        // parsing and posting and falls to the catch.
                        respanse.getString("data");
                        Gson gson = new Gson();
                        zzbEntity = gson.fromJson(arg0.result, ResultZzb.class);
                        if (Utils.isNull(zzbEntity)) {
                            System.out.println("至尊宝列表有误");
                            return;
                        }
                        if (Utils.isNull(zzbEntity.getData())) {
                            System.out.println("至尊宝列表有误");
                            return;
                        }
                        // The page number picks the handler message: above 1 posts the more-pages
                        // code, and 1 (the value initData sends) posts page one, which builds the
                        // pager.
                        if (Double.parseDouble(currentPage) > 1) {
                            Message message = new Message();
                            message.what = MSG_GET_ZZB_LIST_PAGE_MORE;
                            myHandler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = MSG_GET_ZZB_LIST_PAGE_ONE;
                            myHandler.sendMessage(message);
                        }

                    } else {
                        LogUtils.e("登陆失败" + state);
                        String state1 = respanse.getString("message");
                        Toaster.showLong(getActivity(), state1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void onResume() {
        super.onResume();
        // Re-checks for an unpaid order on each resume, so the bar appears or disappears after
        // returning from the repayment screen.
        getHolidayPay();
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * 判断是否支付定期
     */
    private void getHolidayPay() {
        Map<String, String> params = new HashMap<String, String>();
        // Needs a stored user, because userId and token are read from it straight away. The type
        // "zzb" selects this product's orders.
        user = UserService.get(getActivity());
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        params.put("type", "zzb");


        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://mobile.service.example/account/isPayFix.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(getActivity())) {
                    UIHelper.show(getActivity(), "连接中，请稍后");
                } else {
                    UIHelper.show(getActivity(), "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                System.out.print("是否支付定期接口==" + arg0.result);
                UIHelper.closeLoadingDialog();
                JSONObject respanse;
                try {
                    respanse = new JSONObject(arg0.result);
                    System.out.print("是否支付定期接口==" + arg0.result);
                    String code = respanse.getString("code");
                    // With code "200", a non-empty `data` shows the unpaid bar and parses the
                    // response for goToZzbPayAgain, while an empty one hides the bar. The
                    // visibility is set in the callback rather than through myHandler. A non-200
                    // code only logs, without a toast.
                    if (code != null && code.equals("200")) {
                        respanse.getString("data");
                        Message message = new Message();
                        state = respanse.getString("data");
                        if (!Utils.isNull(state)) {
                            rltHasNoPayFix.setVisibility(View.VISIBLE);
                            Gson gson = new Gson();
                            resultHolidayNoPayDefeatToastEntity = gson.fromJson(arg0.result, ResultHolidayNoPayDefeatToastEntity.class);
                            message.what = 200;
                            myHandler.sendMessage(message);
                        } else {
                            rltHasNoPayFix.setVisibility(View.GONE);
                        }


                    } else {
                        LogUtils.e("登陆失败" + code);
                        respanse.getString("message");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Label returned to BaseFragment for this page.
     */
    @Override
    public String getPageName() {
        return "ExperienceListPage";
    }
}
