/*
 * Shows a pull-to-refresh list of holiday cards beneath a header that holds a banner image, a
 * horizontal image strip, a scrolling announcement bar and a pending-payment bar. Each HTTP
 * request method posts form parameters and parses the JSON reply with Gson into a result field. It
 * then sends a what-code to myHandler, which reads that same field to fill vipCardlist or listFix,
 * refresh the adapters and update the header views. The result fields and the page counters are
 * state shared between the network callbacks, the handler and the click listeners. onAttach must
 * supply mContext before onCreate registers the receiver, and onCreateView builds the views before
 * initData starts the first requests, because the handler cases write to those views.
 */
package com.galdeto.ui.ProductAll.Djb;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.adapter.HorizontalScrollViewAdapter2;
import com.galdeto.adapter.MyCoreProductForFixAdapter;
import com.galdeto.adapter.MyVipCardAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.User;
import com.galdeto.entity.djb.ResultSysDjbEaringEntity;
import com.galdeto.entity.product.HolidayTreasure.ResultHolidayEarningsEntity;
import com.galdeto.entity.product.HolidayTreasure.ResultHolidayNoPayDefeatToastEntity;
import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidaylist1;
import com.galdeto.entity.product.bill.HolidayTreasure;
import com.galdeto.entity.product.bill.ResultHolidayTreasure;
import com.galdeto.entity.vipcard.ResultVipCardEntity;
import com.galdeto.entity.vipcard.VipCardEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.ProductAll.FixDJB.AgainCutPaymentActivity;
import com.galdeto.ui.ProductAll.HolidayProject.HoliDayProjectActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollView2;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.popupwindow.PopupWindowCenterToSetPwdSuccess;
import com.galdeto.widget.popupwindow.PopupWindowShowWeb;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class FragmentCard extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Bundle key under which onSaveInstanceState stores mSearchKey.
     */
    private static final String KEY_CONTENT = "FragmentChinaList:Content";
    /**
     * Registered in onCreate and unregistered in onDestroy through the same mContext, so the two
     * calls must stay paired; Android throws IllegalArgumentException when unregistering a
     * receiver that was never registered.
     */
    private ContractStatusReceiver contractStatusReceiver;
    /**
     * What-codes sent to myHandler by the fix-list callback. The card list uses the literal codes
     * 1 (first page) and 2 (later page), and the pending-payment check sends 200.
     */
    private static final int MSG_GET_FIX_LIST_PAGE_ONE = 12;
    private static final int MSG_GET_FIX_LIST_PAGE_MORE = 13;
    private static final int MSG_GET_HOME_EARNING_SUCCESS = 11;
    private MyVipCardAdapter myVipCardAdapter;
    /**
     * Hosts the header view and the card adapter; both paging flows call its refresh and load-more
     * completion methods.
     */
    private CustomListView clvFix;
    private View mMainView;
    private MyHorizontalScrollView2 mHorizontalScrollView;

    private HorizontalScrollViewAdapter2 mAdapter2;
    private ImageView ivBackGroud;
    private RelativeLayout rltBar;
    private TextView tvDesc;
    private Context mContext;
    private PopupWindowShowWeb menuPopShowWeb;
    private RelativeLayout rltHasNoPayFix;
    private String state;
    /**
     * These result fields start as empty objects and are replaced wholesale by each Gson parse;
     * the handler and click listeners read whichever response arrived last.
     */
    private ResultHolidayTreasure resultHolidayTreasure = new ResultHolidayTreasure();
    private List<HolidayTreasure> listFix = new ArrayList<HolidayTreasure>();
    private ResultHolidayNoPayDefeatToastEntity resultHolidayNoPayDefeatToastEntity = new ResultHolidayNoPayDefeatToastEntity();
    /**
     * The banner drawable is shown while an image loads and when its URI is empty; loaded images
     * are cached in memory and on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.djb_bnr_bg).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.djb_bnr_bg).build();
    private ResultSysDjbEaringEntity resultSysDjbEaringEntity = new ResultSysDjbEaringEntity();
    private String live = null;
    private User user;
    private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;
    private ResultHolidayEarningsEntity resultHolidayEarningsEntity = new ResultHolidayEarningsEntity();
    /**
     * Number of the last fix-list page appended; page one resets it to 1 and each load-more raises
     * it before requesting that page.
     */
    private int nowCurrentageFix = 1;
    private List<VipCardEntity> vipCardlist = new ArrayList<>();
    /**
     * Number of the last card page requested; raised before a load-more request and rolled back in
     * onFailure, so a failed page is asked for again next time.
     */
    private int nowCurrentage = 1;
    private ResultVipCardEntity resultVipCardEntity = new ResultVipCardEntity();
    private MyCoreProductForFixAdapter coreProductForFixAdapter;
    /**
     * A Handler built with no Looper argument binds to the looper of the thread that constructs
     * it, so every list and header update is funnelled through this one switch.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // No work is done here; getHolidayPay's callback has already set the
                // pending-payment bar's visibility before it sends this code.
                case 200:
                    //是否支付定期查询
                    break;
                case MSG_GET_FIX_LIST_PAGE_ONE:
                    // The old rows are dropped before the null checks, so page one always starts
                    // from an empty list rather than extending the old one.
                    listFix.clear();
                    if (Utils.isNull(resultHolidayTreasure)) {
                        return;
                    }
                    if (Utils.isNull(resultHolidayTreasure.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultHolidayTreasure.getData().getItems())) {
                        return;
                    }
                    listFix.addAll(resultHolidayTreasure.getData().getItems());
                    // The cast holds because listFix is initialised as an ArrayList and is only
                    // ever cleared or appended, never reassigned.
                    coreProductForFixAdapter.change((ArrayList<HolidayTreasure>) listFix);
                    nowCurrentageFix = 1;
                    // Hides both the refresh and the load-more indicators 1500 ms later, whether
                    // or not further pages exist.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clvFix.onRefreshComplete();
                            clvFix.onLoadMoreComplete();
                        }
                    }, 1500);
                    // A load-more listener is installed only when the reply reports more than one
                    // page. For example, with totalPage 3 the first two scrolls request pages "2"
                    // and "3", and the third scroll shows the no-more toast.
                    if (resultHolidayTreasure.getData().getTotalPage() > 1) {
                        clvFix.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // nowCurrentageFix is raised before the request is sent, so this
                                // comparison counts pages that were asked for, not pages that
                                // arrived.
                                if (nowCurrentageFix >= resultHolidayTreasure.getData().getTotalPage()) {
                                    Toast.makeText(getActivity(), "没有更多了！", Toast.LENGTH_LONG).show();
                                    clvFix.onLoadMoreComplete();
                                    return;
                                }
                                nowCurrentageFix = nowCurrentageFix + 1;
                                getFixList(nowCurrentageFix + "", "20");
                            }
                        });
                    }

                    break;
                case MSG_GET_FIX_LIST_PAGE_MORE:
                    if (Utils.isNull(resultHolidayTreasure)) {
                        return;
                    }
                    if (Utils.isNull(resultHolidayTreasure.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultHolidayTreasure.getData().getItems())) {
                        return;
                    }
                    listFix.addAll(resultHolidayTreasure.getData().getItems());
                    // Appends the later page to the rows already shown instead of replacing them.
                    coreProductForFixAdapter.change((ArrayList<HolidayTreasure>) listFix);
                    clvFix.onLoadMoreComplete();
                    break;
                // First page of cards. The adapter was built in initData over this same
                // vipCardlist, so refilling the list in place and calling change() is how the
                // adapter sees the new rows.
                case 1:
                    if (Utils.isNull(resultVipCardEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultVipCardEntity.getData())) {
                        return;
                    }
                    vipCardlist.clear();

                    // When the reply has no items, the adapter is shown an empty list and the
                    // method returns before the page counter is reset and before any load-more
                    // listener is installed.
                    if (Utils.isNull(resultVipCardEntity.getData().getItems())) {
                        myVipCardAdapter.change((ArrayList<VipCardEntity>) vipCardlist);
                        return;
                    }
                    vipCardlist.addAll(resultVipCardEntity.getData().getItems());
                    vipCardlist.clear();
                    vipCardlist.addAll(resultVipCardEntity.getData().getItems());
                    myVipCardAdapter.change((ArrayList<VipCardEntity>) vipCardlist);
                    // Page one has arrived, so later load-more requests count up from 1.
                    nowCurrentage = 1;

                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            clvFix.onRefreshComplete();
                            clvFix.onLoadMoreComplete();
                        }
                    }, 1500);
                    // For example, with totalPage 2: after page one, the first load-more raises
                    // nowCurrentage to 2 and requests "2" with limit "10", and the next load-more
                    // only shows the no-more toast.
                    if (resultVipCardEntity.getData().getTotalPage() > 1) {
                        clvFix.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                if (nowCurrentage >= resultVipCardEntity.getData().getTotalPage()) {
                                    Toast.makeText(getActivity(), "没有更多了", Toast.LENGTH_SHORT).show();
                                    clvFix.onLoadMoreComplete();
                                    return;
                                }
                                nowCurrentage = nowCurrentage + 1;
                                getpageProductProject(mSearchKey, nowCurrentage + "", "10");
                            }
                        });

                    }

                    break;
                // A later card page. Its items are appended and only the load-more indicator is
                // closed; the refresh indicator is left alone.
                case 2:
                    if (Utils.isNull(resultVipCardEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultVipCardEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultVipCardEntity.getData().getItems())) {
                        return;
                    }
                    vipCardlist.addAll(resultVipCardEntity.getData().getItems());
                    myVipCardAdapter.change((ArrayList<VipCardEntity>) vipCardlist);
                    clvFix.onLoadMoreComplete();
                    break;
                // Fills the header from the card section of the earnings reply. Each part is
                // updated independently, so a missing field hides or skips only its own view.
                case MSG_GET_HOME_EARNING_SUCCESS:
                    // 所有定期的数据
                    if (Utils.isNull(resultSysDjbEaringEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultSysDjbEaringEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultSysDjbEaringEntity.getData().getCard())) {
                        return;
                    }
                    // The top image URL is loaded into the banner with mOptions, so the stub
                    // drawable stays visible until the download finishes.
                    ImageLoader.getInstance().displayImage(resultSysDjbEaringEntity.getData().getCard().getTop() + "", ivBackGroud, mOptions);
                    // A click target is attached only when picUrl is non-empty; otherwise the
                    // banner keeps whatever listener it had before.
                    if (resultSysDjbEaringEntity.getData().getCard().getPicUrl() != null && !Utils.isNull(resultSysDjbEaringEntity.getData().getCard().getPicUrl())) {
                        ivBackGroud.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            protected void onNoDoubleClick(View v) {
                                DateUtils.JumpAll(getActivity(), resultSysDjbEaringEntity.getData().getCard().getPicUrl());
                            }
                        });
                    }
                    // The horizontal strip is rebuilt only for a non-empty image list; an empty
                    // list leaves the previous strip in place.
                    if (!Utils.isEqualsZero(resultSysDjbEaringEntity.getData().getCard().getImgList().size())) {
                        setProductQuanyiList(resultSysDjbEaringEntity.getData().getCard().getImgList());
                    }
                    //跑马灯
                    if (!Utils.isNull(resultSysDjbEaringEntity.getData().getCard().getAnnouncement())) {
                        // The announcement bar is shown with its description only when an
                        // announcement is present, and is hidden otherwise.
                        rltBar.setVisibility(View.VISIBLE);
                        setTextView(tvDesc, resultSysDjbEaringEntity.getData().getCard().getAnnouncement().getDesc(), null, "");
                    } else {
                        rltBar.setVisibility(View.GONE);
                    }


                    break;
                default:
                    break;

            }
        }
    };
    private String mSearchKey = "";

    /**
     * The title is written straight into mSearchKey rather than into fragment arguments; the card
     * load-more listener later sends it as searchKey.
     */
    public static FragmentCard newInstance(String title) {
        FragmentCard ListDetailFragment = new FragmentCard();
        ListDetailFragment.mSearchKey = title;
        return ListDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mContext is already set at this point because onAttach runs before onCreate in the
        // fragment lifecycle.
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("experienceBuyListener");
        contractStatusReceiver = new ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, intentFilter);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's layout params from XML are not applied
        // against the container.
        mMainView = inflater.inflate(R.layout.fragment_fix_home, null);
        // initView must run first because initData sets the adapter on clvFix and its requests
        // lead to handler cases that use the header views.
        initView(mMainView);
        initData();
        return mMainView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mSearchKey);
    }

    /**
     * Looks up the header views, adds the header to clvFix and wires the refresh, item-click and
     * header click listeners.
     */
    private void initView(View view) {
        clvFix = (CustomListView) view.findViewById(R.id.clvFix);
        View viewHead = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_fix_home_head, null);
        LinearLayout lytShowWeb = (LinearLayout) viewHead.findViewById(R.id.lytShowWeb);
        ivBackGroud = (ImageView) viewHead.findViewById(R.id.ivBackGroud);
        tvDesc = (TextView) viewHead.findViewById(R.id.tvDesc);
        // Selecting the TextView is what lets it scroll when its layout uses marquee ellipsizing.
        tvDesc.setSelected(true);
        rltBar = (RelativeLayout) viewHead.findViewById(R.id.rltBar);
        rltHasNoPayFix = (RelativeLayout) viewHead.findViewById(R.id.rltHasNoPayFix);
        mHorizontalScrollView = (MyHorizontalScrollView2) viewHead.findViewById(R.id.mHorizontalScrollView);
        clvFix.addHeaderView(viewHead);
        clvFix.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1500 ms delay, page one is requested with an empty search key, and the
                // refresh indicator is closed as soon as the request is sent, not when the reply
                // arrives.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getpageProductProject("", "1", "10");

                        clvFix.onRefreshComplete();

                    }
                }, 1500);


            }
        });
        mHorizontalScrollView.setCurrentImageChangeListener(new MyHorizontalScrollView2.CurrentImageChangeListener() {
            @Override
            public void onCurrentImgChanged(int position, View viewIndicator) {


            }
        });
        /**
         * item 被点击的回调接口
         */
        clvFix.setOnItemClickListener(this);

        // Every item in the strip opens the same wapUrl in a popup; the clicked position is not
        // used.
        mHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView2.OnItemClickListener() {

            //浏览器
            @Override
            public void onClick(View view, int position) {
                if (Utils.isNull(resultSysDjbEaringEntity)) {
                    return;
                }
                if (Utils.isNull(resultSysDjbEaringEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultSysDjbEaringEntity.getData().getCard())) {
                    return;
                }
                if (Utils.isNull(resultSysDjbEaringEntity.getData().getCard().getWapUrl())) {
                    return;
                }
                showWeb(resultSysDjbEaringEntity.getData().getCard().getWapUrl());
            }
        });

        //点击Bar
        rltBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Intent intent1 = new Intent().setClass(getActivity(), WebViewActivity.class);
                // Opens the announcement's url through DateUtils.JumpAll only when each level of
                // the earnings reply down to that url is present.
                if (Utils.isNull(resultSysDjbEaringEntity)) {
                    return;
                }
                if (Utils.isNull(resultSysDjbEaringEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultSysDjbEaringEntity.getData().getCard())) {
                    return;
                }
                if (Utils.isNull(resultSysDjbEaringEntity.getData().getCard().getAnnouncement())) {
                    return;
                }
                if (Utils.isNull(resultSysDjbEaringEntity.getData().getCard().getAnnouncement().getUrl())) {
                    return;
                }
                DateUtils.JumpAll(getActivity(), resultSysDjbEaringEntity.getData().getCard().getAnnouncement().getUrl());

            }
        });


        rltHasNoPayFix.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Only a positive time value leads to the payment-continuation screen; a zero or
                // negative time makes the tap do nothing.
                if (Integer.valueOf(resultHolidayNoPayDefeatToastEntity.getData().getTime()) > 0) {
                    goToFixPayAgain();
                }

            }
        });
    }


    /**
     * 跳转到继续支付的界面
     */
    private void goToFixPayAgain() {
        // Opens AgainCutPaymentActivity with the pending order number under the "orderNo" extra;
        // if the order number is absent, the method returns before startActivity and nothing
        // opens.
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

    private void initData() {


        // Binds the card adapter to vipCardlist itself, so the handler cases share that list with
        // the adapter.
        myVipCardAdapter = new MyVipCardAdapter(getActivity(), (ArrayList<VipCardEntity>) vipCardlist);
        clvFix.setAdapter(myVipCardAdapter);

        //请求接口
        getHolidayDetail();//顶部活动对接
        getpageProductProject("", nowCurrentage + "", "10");

    }


    /**
     * 显示广告条中的每一个广告详情
     */
    private void showWeb(String url) {
        // Each call builds a new popup and stores it in menuPopShowWeb so the close listener can
        // dismiss it. It is anchored to the view R.id.showPop, which the host activity's layout
        // must contain.
        menuPopShowWeb = new PopupWindowShowWeb(getActivity(), itemClickDelete, url);
        menuPopShowWeb.showAtLocation((View) getActivity().findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);

    }

    //点击删除界面
    private View.OnClickListener itemClickDelete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Only the ivClose view dismisses the web popup; clicks from other views are ignored.
            if (id == R.id.ivClose) {
                menuPopShowWeb.dismiss();
            }
        }
    };

    /**
     * 设置支付密码成功提示
     */
    private void showPopupWindowCenterSuccessPayPwd() {

        // Shows a centred popup with the pay-password message, anchored like showWeb to
        // R.id.showPop in the host activity.
        menuWindowYuyue1 = new PopupWindowCenterToSetPwdSuccess(getActivity(), itemClickPayPwd1, getString(R.string.paypassworddialog));
        // 显示窗口
        menuWindowYuyue1.showAtLocation((View) getActivity().findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }

    //前往设置支付密码
    private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The rltGo button opens the pay-password entry screen and then closes the popup.
            if (id == R.id.rltGo) {
                startActivity(new Intent(getActivity(), MyPayPwdEnterCekNumActivity.class));
                menuWindowYuyue1.dismiss();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters through mContext, the same Context that registered the receiver in onCreate.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    /**
     * 初始化设置数据
     *
     * @param mDatas
     */
    public void setProductQuanyiList(List<ResultMyHomeHolidaylist1> mDatas) {
        // Replies can arrive after the fragment has detached, when getActivity() returns null; in
        // that case the strip is left untouched. Otherwise a new adapter is built each time and
        // handed to the strip.
        if (!Utils.isNull(getActivity())) {
            mAdapter2 = new HorizontalScrollViewAdapter2(getActivity(), (ArrayList<ResultMyHomeHolidaylist1>) mDatas);
            // 设置数据
            mHorizontalScrollView.initDatas(mAdapter2);
        }

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        final Intent intent = new Intent();

        //旅居卡界面
        if (Utils.isNull(vipCardlist)) {
            return;
        }
        // An empty card list means there is no row to open, so the tap does nothing.
        if (Utils.isEqualsZero(vipCardlist.size())) {
            return;
        }
        // the list has two header rows before the first card
        if (position - 2 < 0 || position - 2 >= vipCardlist.size()) {
            return;
        }

        intent.setClass(getActivity(), HoliDayProjectActivity.class);
        // The id and name are passed to HoliDayProjectActivity as string extras, and each is sent
        // only when present.
        if (!Utils.isNull(vipCardlist.get(position - 2).getId())) {
            intent.putExtra("projectId", vipCardlist.get(position - 2).getId() + "");
        }
        if (!Utils.isNull(vipCardlist.get(position - 2).getPrdProjectName())) {
            intent.putExtra("proName", vipCardlist.get(position - 2).getPrdProjectName() + "");
        }
        startActivity(intent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the hosting Activity as mContext, which onCreate and onDestroy use to register and
        // unregister the receiver.
        mContext = activity;
    }

    /**
     * 分页获取旅居卡的详情
     *
     * @param searchKey
     */
    private void getpageProductProject(String searchKey, String currentPage, String limit) {
        // Only currentPage and limit go into the request body, with both sent as strings.
        Map<String, String> map = new HashMap<String, String>();
        map.put("currentPage", currentPage);
        map.put("limit", limit);
        String url = "https://app.holidaycard.example/product/pageProductProject.htm";
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (HttpUtil.detect(getActivity())) {
                    UIHelper.show(getActivity(), "连接中，请稍后！");
                } else {
                    UIHelper.show(getActivity(), "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
                // Rolls the counter back to the page before the failed one. For example, a failed
                // "3" sets nowCurrentage to 2, so the next load-more asks for page 3 again. A
                // failed page one leaves the counter unchanged.
                if (Integer.parseInt(currentPage) > 1) {
                    nowCurrentage = Integer.parseInt(currentPage) - 1;
                    clvFix.onLoadMoreComplete();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    System.out.println("旅居卡列表" + responseInfo.result);
                    String jsoncode = obj.getString("code");
                    if (jsoncode != null && jsoncode.equals("200")) {
                        Gson gson = new Gson();
                        resultVipCardEntity = gson.fromJson(responseInfo.result, ResultVipCardEntity.class);
                        // Routing follows the page number the server reports. currentPage 1
                        // replaces the list through code 1, and any higher page appends through
                        // code 2.
                        if (resultVipCardEntity.getData().getCurrentPage() > 1) {
                            Message message = new Message();
                            message.what = 2;
                            myHandler.sendMessage(message);
                        } else {
                            Message message = new Message();
                            message.what = 1;
                            myHandler.sendMessage(message);
                        }
                    } else {
                        // A non-200 code shows the server's message and closes the loading dialog;
                        // no handler message is sent and the paging counter stays as it was.
                        String message = obj.getString("message");
                        Toaster.showLong(getActivity(), message);
                        UIHelper.closeLoadingDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getHolidayDetail() {
        HashMap<String, String> map = new HashMap<String, String>();
        // The request body is empty; the user is looked up and kept in the user field, but nothing
        // from it is sent.
        user = UserService.get(getActivity());
        String url = "https://app.holidaycard.example/sys/djbEarning.htm";
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (HttpUtil.detect(getActivity())) {
                    UIHelper.show(getActivity(), "连接中，请稍后");
                } else {
                    UIHelper.show(getActivity(), "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    System.out.println("旅居卡==" + responseInfo.result);
                    String jsoncode = obj.getString("code");
                    if (jsoncode != null && jsoncode.equals("200")) {
                        String datainfo = obj.getString("data");
                        Message msg = new Message();
                        // The reply is parsed and handed to the handler only when the data field
                        // is non-empty; otherwise the header keeps its current content.
                        if (datainfo != null && !datainfo.equals("")) {
                            Gson gson = new Gson();
                            resultSysDjbEaringEntity = gson.fromJson(responseInfo.result, ResultSysDjbEaringEntity.class);
                            msg.what = MSG_GET_HOME_EARNING_SUCCESS;
                            myHandler.sendMessage(msg);
                        }

                    } else {
                        LogUtils.e("登陆失败" + jsoncode);
                        String message = obj.getString("message");
                        Toaster.showLong(getActivity(), message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 定期列表的详情
     *
     * @param currentPage
     * @param limit
     */
    private void getFixList(String currentPage, String limit) {
        Map<String, String> map = new HashMap<String, String>();
        if (!Utils.isNull(currentPage)) {
            map.put("currentPage", currentPage);
        }
        if (!Utils.isNull(limit)) {
            map.put("limit", "40");
        }
        String url = "https://app.holidaycard.example/product/pageFixProject.htm";
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (HttpUtil.detect(getActivity())) {
                    UIHelper.show(getActivity(), "连接中，请稍后！");
                } else {
                    UIHelper.show(getActivity(), "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    System.out.println("定期列表信息=" + responseInfo.result);
                    String jsoncode = obj.getString("code");
                    if (jsoncode != null && jsoncode.equals("200")) {
                        String message = obj.getString("data");
                        Gson gson = new Gson();
                        resultHolidayTreasure = gson.fromJson(responseInfo.result, ResultHolidayTreasure.class);
                        // These checks stop the handler from receiving a reply that has no data
                        // block; in that case nothing is sent and listFix is left unchanged.
                        if (Utils.isNull(resultHolidayTreasure)) {
                            System.out.println("定期列表有误");
                            return;
                        }
                        if (Utils.isNull(resultHolidayTreasure.getData())) {
                            System.out.println("定期列表有误");
                            return;
                        }
                        // Here routing follows the requested page instead. For example "2" parses
                        // to 2.0 and appends via MSG_GET_FIX_LIST_PAGE_MORE, while "1" replaces via
                        // MSG_GET_FIX_LIST_PAGE_ONE.
                        if (Double.parseDouble(currentPage) > 1) {
                            Message message1 = new Message();
                            message1.what = MSG_GET_FIX_LIST_PAGE_MORE;
                            myHandler.sendMessage(message1);
                        } else {
                            Message message1 = new Message();
                            message1.what = MSG_GET_FIX_LIST_PAGE_ONE;
                            myHandler.sendMessage(message1);
                        }
                    } else {
                        LogUtils.e("登陆失败" + jsoncode);
                        String message = obj.getString("message");
                        Toaster.showLong(getActivity(), message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 是否支付定期查询
     */
    private void getHolidayPay() {
        // Sends userId, token and type "fix" for the current user. The reply decides whether the
        // pending-payment bar is shown and which order the bar's click will continue.
        Map map = new HashMap<String, String>();
        user = UserService.get(getActivity());
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        map.put("type", "fix");
        String url = "https://app.holidaycard.example/account/isPayFix.htm";
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (HttpUtil.detect(getActivity())) {
                    UIHelper.show(getActivity(), "连接中，请稍后");
                } else {
                    UIHelper.show(getActivity(), "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                System.out.print("是否支付定期接口==" + responseInfo.result);

                UIHelper.closeLoadingDialog();
                try {
                    JSONObject obj = new JSONObject(responseInfo.result);
                    System.out.print("是否支付定期接口==" + responseInfo.result);
                    String jsoncode = obj.getString("code");

                    if (jsoncode != null && jsoncode.equals("200")) {
                        String datainfo = obj.getString("data");
                        Message msg = new Message();
                        state = obj.getString("data");
                        // A non-empty data value shows the bar and parses the full reply into
                        // resultHolidayNoPayDefeatToastEntity, which the bar's click handler reads
                        // for its time and orderNo. Empty data hides the bar.
                        if (!Utils.isNull(state)) {
                            rltHasNoPayFix.setVisibility(View.VISIBLE);
                            Gson gson = new Gson();
                            {
                                resultHolidayNoPayDefeatToastEntity = gson.fromJson(responseInfo.result, ResultHolidayNoPayDefeatToastEntity.class);
                                msg.what = 200;

                                myHandler.sendMessage(msg);
                            }

                        } else {
                            rltHasNoPayFix.setVisibility(View.GONE);
                        }


                    } else {
                        // A non-200 code is only logged; the bar keeps its previous visibility and
                        // no message is shown.
                        LogUtils.e("登陆失败" + jsoncode);
                        String message = obj.getString("message");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs the pending-payment check every time the fragment resumes, so returning from the
        // payment screen refreshes the bar.
        getHolidayPay();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction().equals("experienceBuyListener");
        }
    }

    @Override
    public String getPageName() {
        // Returns a fixed page name for this screen.
        return "ExperienceListPage";
    }
}
