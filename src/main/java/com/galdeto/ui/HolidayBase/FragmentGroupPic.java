/*
 * Shows a paged grid of "group" pictures for one base code, fetched with xUtils HttpUtils and
 * parsed by Gson into ResultBasePic. getBasePicAll posts the request, and its success callback
 * stores the parsed result in the shared resultBasePic field before messaging myHandler. The
 * handler either refills listPic for page one or appends to it for later pages, then pushes it
 * into the grid adapter inside the list header. nowCurrentageFix holds the last requested page:
 * the load-more listener advances it and a failed request rolls it back. A broadcast with action
 * "basePicGroupShowLister" opens the enlarged-image screen over all loaded pictures, starting at
 * the tapped one.
 */
package com.galdeto.ui.HolidayBase;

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
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.BasePicGroupAdapter;
import com.galdeto.adapter.HorizontalScrollViewAdapter2;
import com.galdeto.adapter.MyFragmentHolidayAdapter2;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.User;
import com.galdeto.entity.djb.ResultSysDjbEaringEntity;
import com.galdeto.entity.holidaybase.base.ResultBasePic;
import com.galdeto.entity.holidaybase.base.ResultBasePic2;
import com.galdeto.entity.product.HolidayTreasure.ResultHolidayEarningsEntity;
import com.galdeto.entity.product.bill.HolidayTreasure;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.tool.imageview.ImageEnlargeActivity;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.ui.ProductAll.FixDJB.MyHolidaRegularDetailsActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.NoScrollGridView;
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

public final class FragmentGroupPic extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Bundle key under which baseCode is saved and restored, so the base code survives when the
     * system recreates the fragment without going through newInstance.
     */
    private static final String KEY_CONTENT = "FragmentChinaList:Content";
    private static final int MSG_GET_HOME_EARNING_SUCCESS = 1;
    /**
     * The two message codes are sent by getBasePicAll's success callback: page one replaces the
     * grid contents, while page more appends to them.
     */
    private static final int MSG_GET_FIX_LIST_PAGE_ONE = 2;
    private static final int MSG_GET_FIX_LIST_PAGE_MORE = 3;

    private PopupWindowShowWeb menuPopShowWeb;
    private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;
    private ImageView ivBackGroud;
    private MyFragmentHolidayAdapter2 myFragmentHolidayAdapter;// 适配器
    private View mMainView;
    private RelativeLayout rltDefault;// 默认显示
    private CustomListView customListView;
    private List<HolidayTreasure> holidayList = new ArrayList<>();
    private ResultBasePic resultBasePic = new ResultBasePic();
    /**
     * Backing list for the grid adapter, also read by the broadcast receiver to build the image
     * viewer's list; it is cleared only when a page-one result arrives.
     */
    private List<ResultBasePic2> listPic = new ArrayList<>();
    //初始化options
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.djb_bnr_bg)    //设置图片在下载期间显示的图片
            .cacheInMemory(true)        //设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)        //设置下载的图片是否缓存在SD卡中
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.djb_bnr_bg)
            .build();    //设置options完成
    private ResultSysDjbEaringEntity resultSysDjbEaringEntity = new ResultSysDjbEaringEntity();
    private String live = null;
    private ResultHolidayEarningsEntity resultHolidayEarningsEntity = new ResultHolidayEarningsEntity();
    private NoScrollGridView gview;
    private BasePicGroupAdapter basePicGroupAdapter;// 适配器
    private ContractStatusReceiver contractStatusReceiver;
    /**
     * One-based page counter shared by the load-more listener and the request failure path.
     */
    private int nowCurrentageFix = 1;// 初始获取数据的页数
    /**
     * Assigned in onAttach, which the framework calls before onCreate, so the receiver
     * registration in onCreate can use it.
     */
    private Context mContext;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment, so grid
     * and list updates from network results run there.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_GET_FIX_LIST_PAGE_ONE:
                    // Clearing first makes a page-one result replace the earlier items instead of
                    // adding to them.
                    listPic.clear();
                    if (Utils.isNull(resultBasePic)) {
                        return;
                    }
                    if (Utils.isNull(resultBasePic.getData())) {
                        return;
                    }
                    // A null item list shows the empty placeholder and skips both the grid update
                    // and the load-more setup.
                    if (Utils.isNull(resultBasePic.getData().getItems())) {
                        // 显示默认
                        rltDefault.setVisibility(View.VISIBLE);
                    } else {
                        listPic.addAll(resultBasePic.getData().getItems());
                        // 隐藏默认无数据的提示
                        rltDefault.setVisibility(View.GONE);
                        // Non-null but empty items still show the placeholder, for example a first
                        // page with zero pictures.
                        if (Utils.isEqualsZero(resultBasePic.getData().getItems().size())) {
                            rltDefault.setVisibility(View.VISIBLE);
                        } else {
                            rltDefault.setVisibility(View.GONE);
                        }
                        basePicGroupAdapter.change((ArrayList<ResultBasePic2>) listPic);
                        // Resets the counter so that later load-more requests continue from page
                        // 2.
                        nowCurrentageFix = 1;// 初始获取数据的页数
                        // Waits 1.5 seconds before ending both the refresh and load-more
                        // animations, so they stay visible briefly after the data lands.
                        myHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                customListView.onRefreshComplete();
                                customListView.onLoadMoreComplete();
                            }
                        }, 1500);// 延迟1.5秒隐藏刷新动画
                        // Load-more is wired only when there is more than one page; with totalPage
                        // 1 scrolling to the end requests nothing.
                        if ((resultBasePic.getData().getTotalPage()) > 1) {
                            customListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                                @Override
                                public void onLoadMore() {
                                    // 加载更多，需要请求新的数据
                                    if (nowCurrentageFix >= resultBasePic.getData().getTotalPage()) {//判断当前页数是否已达到总页数
                                        Toast.makeText(getActivity(), "没有更多了！", Toast.LENGTH_LONG).show();
                                        customListView.onLoadMoreComplete(); // 完成加载
                                    } else {
                                        // With totalPage 3, the first two load-more events request
                                        // pages 2 and 3, and the third shows the "no more" toast
                                        // instead.
                                        nowCurrentageFix += 1;
                                        getBasePicAll(nowCurrentageFix + "", "20");
                                    }
                                }
                            });
                        }
                    }
                    break;
                case MSG_GET_FIX_LIST_PAGE_MORE:
                    if (Utils.isNull(resultBasePic)) {
                        return;
                    }
                    if (Utils.isNull(resultBasePic.getData())) {
                        return;
                    }
                    // Later pages are appended after what page one loaded, so the grid grows in
                    // request order.
                    if (!Utils.isNull(resultBasePic.getData().getItems())) {
                        listPic.addAll(resultBasePic.getData().getItems());
                        basePicGroupAdapter.change((ArrayList<ResultBasePic2>) listPic);
                        customListView.onLoadMoreComplete(); // 完成加载
                    }

                    break;
                default:
                    break;
            }
        }

        ;
    };
    private User user;
    private HorizontalScrollViewAdapter2 mAdapter2;// 适配器
    private String baseCode = "";

    public static FragmentGroupPic newInstance(String content) {
        FragmentGroupPic fragment = new FragmentGroupPic();
        // Set directly on the field rather than through arguments; onSaveInstanceState and
        // onCreate carry it across recreation.
        fragment.baseCode = content;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTENT)) {
            baseCode = savedInstanceState.getString(KEY_CONTENT);
        }
        IntentFilter priorityFilter = new IntentFilter();
        priorityFilter.addAction("basePicGroupShowLister");
        contractStatusReceiver = new ContractStatusReceiver();
        // Registered here and unregistered in onDestroy, so the receiver lives for the whole
        // fragment lifetime, not just while its view exists.
        mContext.registerReceiver(contractStatusReceiver, priorityFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mMainView = inflater.inflate(R.layout.fragment_base_pic_all, null);
        // The views must exist before initData starts the request, because the handler writes to
        // them once results arrive.
        initView(mMainView);// 初始化View
        initData();
        return mMainView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, baseCode);
    }

    /**
     * 初始化
     *
     * @param mMainView
     */
    private void initView(View mMainView) {
        customListView = (CustomListView) mMainView.findViewById(R.id.customListView);
        rltDefault = (RelativeLayout) mMainView.findViewById(R.id.rltDefault);
        // The list rows come from holidayList; the pictures are shown by the grid that
        // initheadView puts into the header.
        myFragmentHolidayAdapter = new MyFragmentHolidayAdapter2(getActivity(), (ArrayList<HolidayTreasure>) holidayList);
        customListView.setAdapter(myFragmentHolidayAdapter);
        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_pic_head, null);
        initheadView(view1);
        customListView.addHeaderView(view1);
        customListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only hides its animation after 1.5 seconds; it does not request
                // the pictures again.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        customListView.onRefreshComplete();
                    }
                }, 1500);
            }
        });
        customListView.setOnItemClickListener(this);
    }

    private void initheadView(View view1) {
        gview = (NoScrollGridView) view1.findViewById(R.id.gview);
        basePicGroupAdapter = new BasePicGroupAdapter(getActivity(), (ArrayList<ResultBasePic2>) listPic);
        gview.setAdapter(basePicGroupAdapter);
    }

    /**
     * 加载第一页数据
     */
    private void initData() {
        // Requests page 1. Since limit is non-null, getBasePicAll sends a page size of 20
        // regardless of the "40" passed here.
        getBasePicAll(nowCurrentageFix + "", "40");
    }

    private void showWeb(String wbUrl) {
        menuPopShowWeb = new PopupWindowShowWeb(getActivity(), itemClickDelete, wbUrl);
        // The popup is anchored to the activity's showPop view, so the hosting activity layout
        // must contain that id.
        menuPopShowWeb.showAtLocation((View) getActivity().findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate and uses the same context it was registered with.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    // 广播接收
    class ContractStatusReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("basePicGroupShowLister")) {
                String picUrl = intent.getStringExtra("picUrl");
                // A broadcast without a picUrl extra opens nothing.
                if (picUrl == null) {
                    return;
                }
                List<String> imageIds = new ArrayList<>();
                List<String> types = new ArrayList<>();
                imageIds.clear();
                // Defaults to index 0 when no loaded picture matches picUrl, or when the list is
                // empty.
                int current = 0;
                if (listPic.size() != 0) {
                    // Collects every loaded URL and type in grid order; current ends at the last
                    // index whose URL equals picUrl, e.g. a match at 4 out of 10 items opens the
                    // viewer on the fifth image.
                    for (int i = 0; i < listPic.size(); i++) {
                        imageIds.add(listPic.get(i).getPicUrl());
                        types.add(listPic.get(i).getType());
                        if (listPic.get(i).getPicUrl().equals(picUrl)) {
                            current = i;
                        }
                    }
                }
                // 查看大图
                Intent intentPic = new Intent(getActivity(), ImageEnlargeActivity.class);
                // The images and types lists are index-aligned, so entry i of each describes the
                // same picture.
                intentPic.putStringArrayListExtra("images", (ArrayList) imageIds);
                intentPic.putStringArrayListExtra("types", (ArrayList) types);
                intentPic.putExtra("current", current);
                // Suppresses the transition animation when the viewer opens.
                intentPic.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                getActivity().startActivity(intentPic);
            }
        }
    }

    private View.OnClickListener itemClickDelete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    // Close button inside the web popup created by showWeb, which receives this
                    // listener.
                    menuPopShowWeb.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
    private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltGo:
                    // Opens the pay-password screen and then dismisses the popup held in
                    // menuWindowYuyue1.
                    startActivity(new Intent(getActivity(), MyPayPwdEnterCekNumActivity.class));
                    menuWindowYuyue1.dismiss();
                    break;
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        if (Utils.isNull(resultBasePic)) {
            return;
        }
        if (Utils.isNull(resultBasePic.getData())) {
            return;
        }
        if (Utils.isNull(listPic)) {
            return;
        }
        if (Utils.isEqualsZero(listPic.size())) {
            return;
        } else {
            // Positions 0 and 1 are ignored; for example, position 2 opens the details screen.
            if (position <= 1) {
                return;
            }
        }
        // The details screen is started with no extras, so it gets nothing about the clicked row.
        intent.setClass(getActivity(), MyHolidaRegularDetailsActivity.class);
        startActivity(intent);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }


    /**
     * 分页获取基地图片
     */
    private void getBasePicAll(final String currentPage, String limit) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("code", baseCode);
        map.put("type", "group");
        // Keys are added only for non-null values. When limit is present its value is always sent
        // as 20.
        if (!Utils.isNull(currentPage)) {
            map.put("currentPage", currentPage);// 当前页数
        }
        if (!Utils.isNull(limit)) {
            map.put("limit", "20");// 条数
        }
        RequestParams params = Utils.generateRequestParams(map);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://api.example/product/baseImage.htm", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String arg1) {
                // The message depends on HttpUtil.detect: if it reports a connection, the user is
                // told it is still connecting; otherwise they are asked to check the network.
                if (HttpUtil.detect(getActivity())) {
                    UIHelper.show(getActivity(), "连接中，请稍后！");
                } else {
                    UIHelper.show(getActivity(), "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
                // Only load-more pages roll back. For example, if page 3 fails the counter returns
                // to 2, so the next load-more asks for page 3 again.
                if (Double.parseDouble(currentPage) > 1) {
                    nowCurrentageFix -= 1;
                    customListView.onLoadMoreComplete(); // 完成加载
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(final ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    System.out.println("定期列表信息=" + responseInfo.result);
                    String code = jsonObject.getString("code");
                    // The status code is compared as a string, and only "200" counts as success.
                    if (code != null && code.equals("200")) {
                        // Throws JSONException when there is no data key; the catch below then
                        // swallows it and no handler message is sent.
                        jsonObject.getString("data");
                        Gson gson = new Gson();
                        // Replaces the shared field before messaging, because the handler reads
                        // resultBasePic rather than receiving it in the message.
                        resultBasePic = gson.fromJson(responseInfo.result, ResultBasePic.class);
                        if (Utils.isNull(resultBasePic)) {
                            return;
                        }
                        if (Utils.isNull(resultBasePic.getData())) {
                            return;
                        }
                        // 在此判断是加载更多还是第一次进来
                        if (Double.parseDouble(currentPage) > 1) {// 第一页之后的数据，加载更多时使用
                            Message message = new Message();
                            message.what = MSG_GET_FIX_LIST_PAGE_MORE;
                            myHandler.sendMessage(message);
                        } else {// 第一页数据，重新填充列表
                            Message message = new Message();
                            message.what = MSG_GET_FIX_LIST_PAGE_ONE;
                            myHandler.sendMessage(message);
                        }
                    } else {
                        LogUtils.e("登陆失败" + code);
                        // On a non-200 code, the server's message field is shown to the user; if
                        // that field is absent, the JSONException is caught below.
                        String message = jsonObject.getString("message");
                        Toaster.showLong(getActivity(),message);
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
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageName() {
        // Fixed page name that this fragment supplies through BaseFragment's getPageName.
        return "ExperienceListPage";
    }
}
