/*
 * Shows a product page as a pull-to-refresh list with two header views: a horizontally scrolling
 * image strip and a pair of nested product lists. POST requests fetch the data. Each success
 * callback parses the JSON body with Gson into a fragment field, then posts a Message whose what
 * code (200, 400 or 500) tells myHandler which views to update. Each response replaces its result
 * field wholesale, and item clicks read those fields back to choose the code passed to a details
 * activity. initView must run before initData, because initData uses the nested list views that
 * initView binds.
 */
package com.galdeto.ui.ProductAll;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.galdeto.adapter.ExtremeTreasureFragmentAdapter;
import com.galdeto.adapter.ExtremeTreasureFragmentAdapter2;
import com.galdeto.adapter.HorizontalScrollViewAdapter6;
import com.galdeto.adapter.MyFragmentHolidayAdapter2;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidayEntity;
import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidaylist1;
import com.galdeto.entity.product.bill.HolidayTreasure;
import com.galdeto.entity.product.bill.ResultHolidayTreasure;
import com.galdeto.entity.product.zhizunbao.ResultZzb;
import com.galdeto.entity.product.zhizunbao.ResultZzbEntity;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.ProductAll.FixDJB.MyHolidaRegularDetailsActivity;
import com.galdeto.ui.ProductAll.ZhiZunBao.ZhiZunBaoBuyDetailsActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollView6;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtremeTreasureFragmentList extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context mContext;
    private View mMainView;
    private CustomListView listView;
    private HorizontalScrollViewAdapter6 mAdapter2;
    private MyHorizontalScrollView6 mHorizontalScrollView;

    private MyFragmentHolidayAdapter2 myFragmentHolidayAdapter;
    /**
     * Starts as an empty object and is replaced only by a successful fixed-term list response; the
     * main list's item clicks read items from it.
     */
    private ResultHolidayTreasure resultHolidayTreasure = new ResultHolidayTreasure();
    private List<HolidayTreasure> holidayList = new ArrayList<HolidayTreasure>();

    /**
     * Replaced by each successful holiday detail response; its data supplies the images for the
     * horizontal strip.
     */
    private ResultMyHomeHolidayEntity resultMyHomeHolidayEntity = new ResultMyHomeHolidayEntity();
    private List<ResultMyHomeHolidaylist1> listOrder = new ArrayList<ResultMyHomeHolidaylist1>();

    /**
     * Replaced by each successful product page response. Message 500 splits its items into listZzb
     * and listZzb2.
     */
    private ResultZzb zzbEntity = new ResultZzb();
    /**
     * Items whose isSaled value equals "T". It is cleared and refilled in place, and the first
     * nested list's click handler indexes into it by position.
     */
    private List<ResultZzbEntity> listZzb = new ArrayList<ResultZzbEntity>();
    /**
     * Every item whose isSaled value is not "T". Its size decides whether the divider view is
     * shown.
     */
    private List<ResultZzbEntity> listZzb2 = new ArrayList<ResultZzbEntity>();

    private ExtremeTreasureFragmentAdapter extremeTreasureFragmentAdapter;
    private ExtremeTreasureFragmentAdapter2 extremeTreasureFragmentAdapter2;
    private ListViewForScrollView lvProductProject;
    private ListViewForScrollView lvProductProject2;

    private RelativeLayout rltDefault;
    private TextView tvFailure;
    private TextView tvLive;
    private TextView tvLoad;

    private LinearLayout lytItem;
    /**
     * Divider view in the fixed header. It is hidden while listZzb2 is empty.
     */
    private View view ;
    private LinearLayout lytHead2;
    private LinearLayout lytHead;
    private LinearLayout lytBuy;

    /**
     * Page number sent as currentPage. Only the initial request in initData reads it, as "1".
     */
    private int nowCurrentageZzb = 1;

    private static final String KEY_CONTENT = "FragmentThemeList:Content";

    private String mSearchKey = "";

    /**
     * Stores the key directly in a field rather than in fragment arguments, so a fragment the
     * system recreates on its own starts with the empty default.
     */
    public static ExtremeTreasureFragmentList newInstance(String searchKey) {
        ExtremeTreasureFragmentList f = new ExtremeTreasureFragmentList();
        f.mSearchKey = searchKey;
        return f;
    }

    /**
     * Built without a Looper argument, so it handles messages on the Looper of the thread that
     * constructs the fragment. Every view update driven by a response happens here, in
     * handleMessage.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:

                    // Each case returns before touching any view when Utils.isNull reports the
                    // result or its data, so a partial response leaves the current display
                    // unchanged.
                    if (Utils.isNull(resultMyHomeHolidayEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultMyHomeHolidayEntity.getData())) {
                        return;
                    }

                    setProductQuanyiList(resultMyHomeHolidayEntity.getData().getZzbImage());
                    break;
                case 400:
                    if(Utils.isNull(resultHolidayTreasure)){
                        return;
                    }
                    if (Utils.isNull(resultHolidayTreasure.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultHolidayTreasure.getData().getItems())) {
                        return;
                    }
                    // The cast requires getItems to return an ArrayList at runtime. Gson builds
                    // List fields as ArrayList by default.
                    myFragmentHolidayAdapter.change((ArrayList<HolidayTreasure>) resultHolidayTreasure.getData().getItems());
                    break;
                case 500:
                    if(Utils.isNull(zzbEntity)){
                        return;
                    }
                    if(Utils.isNull(zzbEntity.getData())){
                        return ;
                    }
                    // Both lists are cleared first, so a repeated response replaces the rows
                    // instead of appending to them. For items with isSaled values T, F, T, listZzb
                    // receives items 0 and 2 and listZzb2 receives item 1.
                    listZzb.clear();
                    for (int i = 0; i < zzbEntity.getData().getItems().size(); i++) {
                        if(zzbEntity.getData().getItems().get(i).getIsSaled().equals("T")){
                            listZzb.add(zzbEntity.getData().getItems().get(i));
                        }
                    }

                    listZzb2.clear();
                    for (int i = 0; i < zzbEntity.getData().getItems().size(); i++) {
                        if(!zzbEntity.getData().getItems().get(i).getIsSaled().equals("T")){
                            listZzb2.add(zzbEntity.getData().getItems().get(i));
                        }
                    }

                    // For the T, F, T example, listZzb2 holds one item, so the divider is shown.
                    // If every item is "T", the divider is hidden.
                    if(listZzb2.size() == 0){
                        view.setVisibility(View.GONE);
                    }else{
                        view.setVisibility(View.VISIBLE);
                    }


                    // A new adapter is created on every 500 message and handed the fragment's own
                    // lists, so a row position matches the index the click handlers use.
                    extremeTreasureFragmentAdapter = new ExtremeTreasureFragmentAdapter(getActivity(), (ArrayList<ResultZzbEntity>) listZzb);
                    lvProductProject.setAdapter(extremeTreasureFragmentAdapter);

                    extremeTreasureFragmentAdapter2 = new ExtremeTreasureFragmentAdapter2(getActivity(), (ArrayList<ResultZzbEntity>) listZzb2);
                    lvProductProject2.setAdapter(extremeTreasureFragmentAdapter2);

                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new IntentFilter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the root element of the XML are not
        // applied against a container.
        mMainView = inflater.inflate(R.layout.fragment_extreme_lreasure_list, null);

        initView(mMainView);
        initData();

        return mMainView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The search key is written under KEY_CONTENT when the fragment's state is saved.
        outState.putString(KEY_CONTENT, mSearchKey);
    }

    private void initView(View mMainView) {
        listView = (CustomListView) mMainView.findViewById(R.id.listView);
        //获取头部广告布局
        View headAdView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_extrem_treasure, null);
        initAdView(headAdView);
        View headview = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_extrem_treasure_fix, null);
        initAdView(headAdView);
        initAdView2(headview);


        //给listView增加头部
        listView.addHeaderView(headAdView);
        listView.addHeaderView(headview);
        // Placeholder adapter holding one empty string. initData replaces it with the holiday
        // adapter.
        String[] mItem = new String[]{""};
        ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, mItem);
        listView.setAdapter(mAdapter);
        // Pull-to-refresh fetches nothing. It only closes the refresh indicator after 1500 ms,
        // posted through myHandler.
        listView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 1500);
            }
        });
    }

    //fragment_extrem_treasure_fix
    private void initAdView2(View headview) {
        //listview
        lvProductProject = (ListViewForScrollView) headview.findViewById(R.id.customListView);
        lvProductProject2 = (ListViewForScrollView) headview.findViewById(R.id.customListView2);
        lytItem = (LinearLayout) headview.findViewById(R.id.lytItem);
        view = headview.findViewById(R.id.view);
        lytHead2 = (LinearLayout) headview.findViewById(R.id.lytHead2);
        // Taps on this header row go to the fragment's onClick.
        lytHead2.setOnClickListener(this);

    }

    private void initAdView(View headAdView) {
        mHorizontalScrollView = (MyHorizontalScrollView6) headAdView.findViewById(R.id.mHorizontalScrollView);

        // Position changes of the image strip are received here but cause no action.
        mHorizontalScrollView.setCurrentImageChangeListener(new MyHorizontalScrollView6.CurrentImageChangeListener() {
            @Override
            public void onCurrentImgChanged(int position, View viewIndicator) {

            }
        });
    }

    public void setProductQuanyiList(List<ResultMyHomeHolidaylist1> list) {
        // The cast throws ClassCastException unless the list is an ArrayList at runtime. A new
        // adapter replaces the previous one on every 200 message.
        mAdapter2 = new HorizontalScrollViewAdapter6(getActivity(), (ArrayList<ResultMyHomeHolidaylist1>) list);
        mHorizontalScrollView.initDatas(mAdapter2);
    }

    private void initData() {
        //假宝宝列表
        myFragmentHolidayAdapter = new MyFragmentHolidayAdapter2(getActivity(), (ArrayList<HolidayTreasure>) holidayList);
        listView.setAdapter(myFragmentHolidayAdapter);
        listView.setOnItemClickListener(this);
        // Both requests start as soon as the view is created. Their responses arrive in whatever
        // order the network delivers them, and each updates a separate part of the page.
        getHolidayDetail();
        // The page size argument only passes Utils.isNull; getZzbList always sends "40".
        getZzbList(nowCurrentageZzb + "", "40");
        lvProductProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ZhiZunBaoBuyDetailsActivity.class);
                // The position is used directly as an index into listZzb, because the nested list
                // has no header rows.
                intent.putExtra("code", listZzb.get(position).getCode());
                startActivity(intent);
            }
        });
        lvProductProject2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ZhiZunBaoBuyDetailsActivity.class);
                intent.putExtra("code", listZzb2.get(position).getCode());
                startActivity(intent);
            }
        });
    }

    /**
     * Opens the same details screen as the nested list clicks, for a code supplied by the caller.
     */
    public void toJumpZzbBuyDetail(String code) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), ZhiZunBaoBuyDetailsActivity.class);
        intent.putExtra("code", code);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The toast is created up front but shown only when the fixed-term result or its data is
        // missing.
        Toast toast = Toast.makeText(getActivity(), "卡信息有误,请联系客服", Toast.LENGTH_SHORT);
        Intent intent = new Intent();
        if (Utils.isNull(resultHolidayTreasure)) {
            toast.show();
            return;
        }

        if (Utils.isNull(resultHolidayTreasure.getData())) {
            toast.show();
            return;
        }

        // The position is offset by 3 to index the items: position 3 selects item 0 and position 4
        // selects item 1. getItems is not checked here, unlike in message 400.
        intent.putExtra("code", resultHolidayTreasure.getData().getItems().get(position-3).getCode());
        intent.setClass(getActivity(), MyHolidaRegularDetailsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the attaching activity as the context.
        this.mContext = activity;
    }

    /**
     * 获取度假宝详情信息
     */
    private void getHolidayDetail() {
        // Sends an empty parameter map, so generateRequestParams receives no fields of its own.
        HashMap<String, String> map = new HashMap<String, String>();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.travel-demo.example/sys/earning.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The loading dialog is closed on every path: success, server error code
                        // and network failure.
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            System.out.print("产品页活期度假宝宝详情==" + responseInfo.result);
                            // getString throws JSONException when "code" or "data" is absent. The
                            // catch block then only prints the trace, so nothing is shown or
                            // posted.
                            String code = obj.getString("code");
                            if (code != null && code.equals("200")) {
                                obj.getString("data");
                                Message message = new Message();
                                Gson json = new Gson();
                                // The whole response body, not just "data", is mapped onto the
                                // entity. The field is assigned before the message is sent, so
                                // handleMessage reads the new value.
                                resultMyHomeHolidayEntity = json.fromJson(responseInfo.result, ResultMyHomeHolidayEntity.class);
                                message.what = 200;
                                myHandler.sendMessage(message);
                            } else {
                                // On any code other than "200", the server's "message" text is
                                // shown to the user. A missing "message" key ends in the
                                // JSONException catch instead.
                                LogUtils.e("登陆失败" + code);
                                String msg = obj.getString("message");
                                Toaster.showLong(getActivity(), msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // HttpUtil.detect chooses between a message asking the user to check the
                        // network and one asking them to wait.
                        if (!HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "请检查你的网络");
                        } else {
                            UIHelper.show(getActivity(), "连接中，请稍后");
                        }
                        UIHelper.closeLoadingDialog();
                    }
                });
    }

    /**
     * 获取定期度假宝列表
     */
    private void getSpreadList() {
        // Same request and parse pattern as getHolidayDetail, but the result goes to
        // resultHolidayTreasure and is delivered as message 400.
        HashMap<String, String> map = new HashMap<String, String>();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.travel-demo.example/product/pageFixProject.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.print("产品页定期度假宝列表=" + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            System.out.println("产品页定期度假宝列表=" + responseInfo.result);
                            String code = obj.getString("code");
                            if (code != null && code.equals("200")) {
                                obj.getString("data");
                                Message message = new Message();
                                Gson json = new Gson();
                                // The item clicks on the main list index into this field.
                                resultHolidayTreasure = json.fromJson(responseInfo.result, ResultHolidayTreasure.class);
                                message.what = 400;
                                myHandler.sendMessage(message);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String msg = obj.getString("message");
                                Toaster.showLong(getActivity(), msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (!HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "请检查你的网络");
                        } else {
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                        }
                        UIHelper.closeLoadingDialog();
                    }
                });
    }

    /**
     * 获取至尊宝产品
     */
    private void getZzbList(String currentPage, String pageSize) {
        Map<String, String> param = new HashMap<String, String>();
        // Each parameter is added only when Utils.isNull does not report it. The limit value is
        // always the literal "40", whatever pageSize holds.
        if (!Utils.isNull(currentPage)) {
            param.put("currentPage", currentPage);
        }
        if (!Utils.isNull(pageSize)) {
            param.put("limit", "40");
        }

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.travel-demo.example/product/pageZzbProject.htm",
                Utils.generateRequestParams(param), new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("至尊宝列表信息=" + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            System.out.println("至尊宝列表信息=" + responseInfo.result);
                            String code = obj.getString("code");
                            if (code != null && code.equals("200")) {
                                obj.getString("data");
                                Gson json = new Gson();
                                // Unlike the other requests, this one checks the parsed entity and
                                // its data here and sends no message when either is reported as
                                // missing. The handler repeats the same checks.
                                zzbEntity = json.fromJson(responseInfo.result, ResultZzb.class);
                                if (Utils.isNull(zzbEntity)) {
                                    System.out.println("至尊宝列表有误");
                                    return;
                                }

                                if (Utils.isNull(zzbEntity.getData())) {
                                    System.out.println("至尊宝列表有误");
                                    return;
                                }
                                Message message = new Message();
                                message.what = 500;
                                myHandler.sendMessage(message);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String msg = obj.getString("message");
                                Toaster.showLong(getActivity(), msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (!HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "请检查你的网络");
                        } else {
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                        }
                        UIHelper.closeLoadingDialog();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the holiday details on every resume, in addition to the request from initData,
        // so the image strip is rebuilt each time the fragment returns to the foreground.
        getHolidayDetail();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageName() {
        // Fixed name this page reports through BaseFragment.
        return "HolidayListPage";
    }

    @Override
    public void onClick(View v) {

    }
}
