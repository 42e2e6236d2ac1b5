/*
 * Loads a paged list of room-type pictures for one base code from a POST endpoint and shows them
 * in a grid that sits in the header of a pull-to-refresh list. getBasePicAll sends the request,
 * and its callback parses the JSON into resultBasePic. It then posts either a first-page or a
 * load-more message to myHandler, which fills or extends listPic and refreshes the grid adapter.
 * nowCurrentageFix holds the last page requested and is rolled back when a later page fails. A
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, turns a tapped picture
 * URL into a full-screen viewer launch over the whole listPic.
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
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.BasePicHouseAdapter;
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

public final class FragmentHousePic extends BaseFragment  implements View.OnClickListener,AdapterView.OnItemClickListener
{
    /**
     * Bundle key under which baseCode survives recreation; written in onSaveInstanceState and read
     * back in onCreate.
     */
    private static final java.lang.String KEY_CONTENT = "FragmentChinaList:Content";
    private static final int MSG_GET_HOME_EARNING_SUCCESS = 1;
    /**
     * Message codes sent from the request callback to myHandler; the first-page and load-more
     * paths differ in whether listPic is cleared first.
     */
    private static final int MSG_GET_FIX_LIST_PAGE_ONE = 2;//加载第一页
    private static final int MSG_GET_FIX_LIST_PAGE_MORE = 3;//加载更多

    private NoScrollGridView gview;
    private BasePicHouseAdapter basePicHouseAdapter;

    private View mMainView;
    private Context mContext;
    /**
     * Backs the list body adapter and is never filled here, so the list shows only its header
     * grid.
     */
    private List<HolidayTreasure> holidayList=new ArrayList<HolidayTreasure>();
    private MyFragmentHolidayAdapter2 myFragmentHolidayAdapter;
    private CustomListView customListView;
    private ImageView ivBackGroud;
    private RelativeLayout rltDefault;

    /**
     * Latest parsed response, replaced on every successful request and read by the handler, the
     * load-more listener and onItemClick.
     */
    private ResultBasePic resultBasePic=new ResultBasePic();
    /**
     * Accumulated pictures across all loaded pages; shared by the grid adapter and the broadcast
     * receiver.
     */
    private List<ResultBasePic2> listPic=new ArrayList<ResultBasePic2>();

    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().
            showStubImage(R.drawable.djb_bnr_bg).
            cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.djb_bnr_bg).build();
    private HorizontalScrollViewAdapter2 mAdapter2;
    private PopupWindowShowWeb menuPopShowWeb;
    private User user;
    /**
     * 蜜店顶七天赚钱记录
     */
    private ResultSysDjbEaringEntity resultSysDjbEaringEntity=new ResultSysDjbEaringEntity();
    private String live=null;

    /**
     * 假期宝盈利
     */
    private ResultHolidayEarningsEntity resultHolidayEarningsEntity=new ResultHolidayEarningsEntity();
    /**
     * 1-based index of the last page requested, rolled back by one when a later page fails.
     */
    private int nowCurrentageFix=1;//当前页

    private PopupWindowCenterToSetPwdSuccess menuWindowYuyue1;
    /**
     * Product code sent as "code" in every request; set by newInstance rather than through
     * fragment arguments.
     */
    private String baseCode="";

    /**
     * Stores the code straight on the instance, so after recreation it comes back only from the
     * saved bundle restored in onCreate.
     */
    public static FragmentHousePic newInstance(String id) {
        FragmentHousePic fragment = new FragmentHousePic();
        fragment.baseCode=id;

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the code only when the saved bundle really contains KEY_CONTENT, keeping the
        // factory value otherwise.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_CONTENT)) {
            baseCode = savedInstanceState.getString(KEY_CONTENT);
        }

        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("basePicHouseShowLister");
        contractStatusReceiver = new ContractStatusReceiver();
        // Relies on onAttach having already set mContext, because the framework calls onAttach
        // before onCreate; the matching unregister is in onDestroy.
        mContext.registerReceiver(contractStatusReceiver, intentFilter);
    }
    private ContractStatusReceiver contractStatusReceiver;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates without a parent, so layout parameters from the container are not applied to
        // the root view.
        mMainView = inflater.inflate(R.layout.fragment_base_pic_all, null);
        initView(mMainView);
        initData();

        return mMainView;
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, baseCode);


    }

    private void initView(View view)
    {

        customListView = (CustomListView) view.findViewById(R.id.customListView);
        rltDefault = (RelativeLayout) view.findViewById(R.id.rltDefault);

        // The list body adapter gets the always-empty holidayList, while the pictures are shown
        // through the header grid built below.
        myFragmentHolidayAdapter = new MyFragmentHolidayAdapter2(getActivity(), (ArrayList) holidayList);
        customListView.setAdapter(myFragmentHolidayAdapter);

        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_pic_head, null);
        initheadView(view2);
        // The grid header must be added before any items load so it scrolls with the list; this
        // shifts item positions seen by onItemClick.
        customListView.addHeaderView(view2);

        // Pull-to-refresh issues no request and only dismisses the indicator after 1.5 seconds.
        customListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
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

    private void initheadView(View view2) {
        gview = (NoScrollGridView) view2.findViewById(R.id.gview);
        basePicHouseAdapter = new BasePicHouseAdapter(getActivity(), (ArrayList) listPic);
        gview.setAdapter(basePicHouseAdapter);

    }

    /**
     * The first request asks for page 1.
     */
    private void initData() {
        getBasePicAll("" + nowCurrentageFix, "40");
    }

    /**
     * Handler bound to the looper of the thread that builds the fragment, so the adapter and view
     * updates below run there instead of on the HTTP callback thread.
     */
    private Handler myHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // This code is never sent in the shown code and falls through to break.
                case MSG_GET_HOME_EARNING_SUCCESS:
                    break;

                //第一页
                case MSG_GET_FIX_LIST_PAGE_ONE:
                    // Clears before the guards, so a first-page result with no data still empties
                    // the grid list, although the adapter is not notified in that case.
                    listPic.clear();
                    if (Utils.isNull(resultBasePic)) {
                        return;
                    }
                    if (Utils.isNull(resultBasePic.getData())) {
                        return;
                    }
                    // A null item list shows the empty-state layout rltDefault and stops before
                    // the adapter or paging are touched.
                    if (Utils.isNull(resultBasePic.getData().getItems())) {
                        rltDefault.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        rltDefault.setVisibility(View.GONE);
                        listPic.addAll(resultBasePic.getData().getItems());
                    }

                    // A non-null but empty item list also shows the empty-state layout, yet the
                    // adapter still gets the empty list.
                    if (Utils.isEqualsZero(resultBasePic.getData().getItems().size())) {
                        rltDefault.setVisibility(View.VISIBLE);
                    } else {
                        rltDefault.setVisibility(View.GONE);
                    }

                    basePicHouseAdapter.change((ArrayList) listPic);
                    // Resets the page counter so later load-more calls count from page 1 again.
                    nowCurrentageFix=1;//一定要回到第一页
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            customListView.onRefreshComplete();
                            customListView.onLoadMoreComplete();
                        }
                    }, 1500);

                    // The load-more listener is installed only when the server reports more than
                    // one page, so single-page results never page.
                    if (resultBasePic.getData().getTotalPage()>1) {
                        customListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // With totalPage 3 the counter goes 1 to 2 to 3, and the next pull
                                // toasts "no more" and stops the spinner without a request.
                                if (nowCurrentageFix >= resultBasePic.getData().getTotalPage()) {
                                    Toast.makeText(getActivity(), "没有更多了！", Toast.LENGTH_LONG).show();
                                    customListView.onLoadMoreComplete();
                                    return;
                                }
                                nowCurrentageFix = nowCurrentageFix + 1;
                                getBasePicAll("" + nowCurrentageFix, "20");
                            }
                        });
                    }

                    break;
                //加载更多
                case MSG_GET_FIX_LIST_PAGE_MORE:
                    // Load-more appends without clearing; on any null part of the response it
                    // returns without calling onLoadMoreComplete.
                    if (Utils.isNull(resultBasePic)) {
                        return;
                    }
                    if (Utils.isNull(resultBasePic.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultBasePic.getData().getItems())) {
                        return;
                    }
                    listPic.addAll(resultBasePic.getData().getItems());
                    basePicHouseAdapter.change((ArrayList) listPic);
                    customListView.onLoadMoreComplete();
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Close handler for the web popup created in showWeb; only the ivClose view dismisses it.
     */
    private View.OnClickListener itemClickDelete = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    menuPopShowWeb.dismiss();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Opens the pay-password entry screen from rltGo and closes menuWindowYuyue1.
     */
    private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltGo:
                    startActivity(new Intent(getActivity(), MyPayPwdEnterCekNumActivity.class));
                    menuWindowYuyue1.dismiss();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Centers the popup on the activity's showPop view, so the hosting activity layout must
     * contain that id.
     */
    private void showWeb(String detailUrl) {
        menuPopShowWeb = new PopupWindowShowWeb(getActivity(), itemClickDelete, detailUrl);
        menuPopShowWeb.showAtLocation((View) getActivity().findViewById(R.id.showPop),
                Gravity.CENTER, 0, 0);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; mContext is still the attached activity at this
        // point.
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Returns early when there is no response, no data or no pictures, and also for positions 0
     * and 1, which the list gives to its own leading rows.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        System.out.println("position111111111=" + position);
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
        }
        if (position<=1) {
            return;
        }
        System.out.println("position="+position);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Caches the activity as context before onCreate uses it to register the receiver.
        this.mContext = activity;
    }

    /**
     * 房型图片列表
     */
    private void getBasePicAll(String currentPage, String limit) {


        // The request body is built from code, a fixed type "houseType", and currentPage and limit
        // when they are not null.
        Map<String, String> map = new HashMap<String, String>();
        map.put("code", baseCode);
        map.put("type", "houseType");
        if (!Utils.isNull(currentPage)) {
            map.put("currentPage", currentPage);
        }
        if (!Utils.isNull(limit)) {
            // The limit value sent is always "20", whatever value the caller passes in.
            map.put("limit", "20");
        }

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,

                        "https://app.example/product/baseImage.htm",

                Utils.generateRequestParams(map),

                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Chooses the toast by whether the device has a connection, then closes
                        // any loading dialog.
                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                        } else {
                            UIHelper.show(getActivity(), "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                        // A failed later page rolls the counter back, so retrying asks for the
                        // same page: failing on page 3 leaves nowCurrentageFix at 2.
                        if (Double.parseDouble(currentPage) > 1) {
                            nowCurrentageFix = nowCurrentageFix - 1;
                            customListView.onLoadMoreComplete();
                        }
                    }

                    @Override
                    public void onStart() {


                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(arg0.result);
                            System.out.println("定期列表信息=" + arg0.result);
                            String code = jsonObject.getString("code");
                            // Only a "200" string code is taken as success; anything else logs,
                            // rolls back a later page and toasts the server's "message".
                            if (code != null && code.equals("200")) {
                                String data = jsonObject.getString("data");

                                Gson gson = new Gson();

                                // Gson maps the whole response body onto ResultBasePic, not just
                                // the "data" member read above.
                                resultBasePic = gson.fromJson(arg0.result, ResultBasePic.class);
                                if (Utils.isNull(resultBasePic)) {
                                    return;
                                }
                                if (Utils.isNull(resultBasePic.getData())) {
                                    return;
                                }
                                // currentPage is parsed as a number to choose the handler path:
                                // "1" goes to first page, "2" and above go to load-more.
                                if (Double.parseDouble(currentPage) > 1) {
                                    Message msg = new Message();
                                    msg.what = MSG_GET_FIX_LIST_PAGE_MORE;
                                    myHandler.sendMessage(msg);
                                } else {
                                    Message msg = new Message();
                                    msg.what = MSG_GET_FIX_LIST_PAGE_ONE;
                                    myHandler.sendMessage(msg);

                                }


                            } else {
                                LogUtils.e("登陆失败" + code);
                                if (Double.parseDouble(currentPage) > 1) {
                                    nowCurrentageFix = nowCurrentageFix - 1;
                                    customListView.onLoadMoreComplete();
                                }
                                // getString throws when "message" is absent, and that
                                // JSONException is caught below, so no toast is shown in that
                                // case.
                                String message = jsonObject.getString("message");
                                Toaster.showLong(getActivity(), message);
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
        // Fixed label this fragment reports to BaseFragment.
        return "ExperienceListPage";
    }

    /**
     * 接收图片点击广播，打开大图浏览
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("basePicHouseShowLister")) {//客房
                String picUrl = intent.getStringExtra("picUrl");//点的图片
                // A broadcast without a "picUrl" extra is ignored.
                if (picUrl==null) {
                    return;
                }

                List<String> imageurls = new ArrayList<String>();
                List<String> typeurls = new ArrayList<String>();
                int index=0;

                imageurls.clear();

                //传递过来后台的数据
                if (listPic.size()!=0) {
                    // Builds parallel URL and type lists in listPic order, so entry i of both
                    // lists belongs to the same picture.
                    for (int i = 0; i < listPic.size(); i++) {
                        imageurls.add(listPic.get(i).getPicUrl());
                        typeurls.add(listPic.get(i).getType());
                        //找到点的图片索引
                        if (listPic.get(i).getPicUrl().equals(picUrl)) {
                            index=i;
                        }
                    }

                }
                // The viewer reads "images", "types" and "current"; an empty listPic sends empty
                // lists with index 0.
                Intent etntent = new Intent(getActivity(), ImageEnlargeActivity.class);
                etntent.putStringArrayListExtra("images", (ArrayList<String>) imageurls);
                etntent.putStringArrayListExtra("types", (ArrayList<String>) typeurls);
                //当前索引
                etntent.putExtra("current", index);
                etntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                getActivity().startActivity(etntent);
           }
        }
    }
}
