/*
 * Shows a product page with two lists of holiday-treasure items and a rate header, filled by two
 * POST requests. onCreateView builds the views, then initData starts both requests; onResume
 * repeats the rate request. Each success callback parses the body with Gson into a shared field
 * and posts a message to myHandler. Code 200 fills the rate and minimum-amount text; code 400
 * splits the items into holidayList and holidayList2 and rebuilds both adapters. Row taps open
 * MyHolidaRegularDetailsActivity with the item's code; the buy header opens DjbDescActivity.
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

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.MyFragmentHolidayAdapter2;
import com.galdeto.adapter.MyFragmentHolidayAdapter3;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.product.bill.HolidayTreasure;
import com.galdeto.entity.product.bill.ResultHolidayTreasure;
import com.galdeto.entity.sys.ResultLive;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.ProductAll.FixDJB.MyHolidaRegularDetailsActivity;
import com.galdeto.ui.ProductAll.HolidayTreasure.DjbDescActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHolidayList extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context mContext;
    /**
     * Bundle key under which onSaveInstanceState writes mSearchKey.
     */
    private static final String KEY_CONTENT = "FragmentChinaList:Content";
    private View mMainView;
    private CustomListView listView;
    private RelativeLayout rltDefault;
    private LinearLayout lytHead,lytBuy,lytHead2,lytView;
    private TextView tvLimitedPercent;
    private TextView tvLoad,tvFailure;
    private ListViewForScrollView lvProductProject;
    private MyFragmentHolidayAdapter2 myFragmentHolidayAdapter;
    private MyFragmentHolidayAdapter3 myFragmentHolidayAdapter3;
    /**
     * Starts non-null so the null checks in onItemClick and case 400 can reach getData(); it is
     * replaced by each successful getSpreadList response.
     */
    private ResultHolidayTreasure resultHolidayTreasure=new ResultHolidayTreasure();
    /**
     * Items whose isSaled is not "T". This list backs the outer listView adapter, and onItemClick
     * indexes into it.
     */
    private List<HolidayTreasure>holidayList=new ArrayList<HolidayTreasure>();
    /**
     * Items whose isSaled equals "T". This list backs the nested lvProductProject, whose click
     * handler indexes into it directly.
     */
    private List<HolidayTreasure>holidayList2=new ArrayList<HolidayTreasure>();
    private ResultLive resultLive=new ResultLive();
    private TextView tvLive;
    /**
     * The only setter of mSearchKey shown here; onSaveInstanceState later writes the value under
     * KEY_CONTENT.
     */
    public static FragmentHolidayList newInstance(String content) {
        FragmentHolidayList fragment = new FragmentHolidayList();
        fragment.mSearchKey = content;
        return fragment;
    }

    private String mSearchKey = "";

    public FragmentHolidayList() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The call order matters: initView must assign lvProductProject and listView before
        // initData sets adapters on them.
        mMainView = inflater.inflate(R.layout.fragment_holiday_list, null);
        initView(mMainView);
        initData();
        return mMainView;
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mSearchKey);
    }
    @Override
    public String getPageName() {
        return "HolidayListPage";
    }
    private void initView(View view) {
        listView = (CustomListView) view.findViewById(R.id.listView);

        // First header view: it holds the rate text, the minimum-amount text and the clickable
        // head and buy rows.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_product_store_holiday, null);
        tvLimitedPercent=(TextView)v.findViewById(R.id.tvLimitedPercent);

        initAdView(v);
        // Second header view: it holds the nested list of "T" items and its wrapper lytView, which
        // case 400 shows or hides.
        View v2= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_product_store_holiday_fix, null);
        initAdView(v);
        initAdView2(v2);
        // Headers are added in this order before any adapter is set, so they sit above the rows.
        // That puts data rows after the header positions that onItemClick subtracts.
        listView.addHeaderView(v);

        listView.addHeaderView(v2);

        String[] s = {""};
        // A one-row placeholder adapter; initData and case 400 later replace it on the same
        // listView.
        ArrayAdapter<String> listViewAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, s);
        listView.setAdapter(listViewAdapter);
        // Pull-to-refresh sends no request. It only ends the refresh animation 1500 ms later.
        // myHandler is a field initialized at construction, so it already exists here.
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

    private void initAdView2(View v) {
        lvProductProject=(ListViewForScrollView)v.findViewById(R.id.customListView);

        lytView=(LinearLayout)v.findViewById(R.id.lytView);


        lytHead2=(LinearLayout)v.findViewById(R.id.lytHead2);
        lytHead2.setOnClickListener(this);
        // The nested list has no header views, so position maps straight to holidayList2. For
        // example, position 0 is the first "T" item.
        lvProductProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent=new Intent();
                intent.setClass(getActivity(), MyHolidaRegularDetailsActivity.class);
                intent.putExtra("code", holidayList2.get(position).getCode());
                startActivity(intent);
            }
        });

    }

    /**
     * Registers this fragment as the click listener for both header rows and keeps tvLive for case
     * 200.
     */
    private void initAdView(View v) {
        lytHead=(LinearLayout)v.findViewById(R.id.lytHead);
        lytHead.setOnClickListener(this);
        lytBuy=(LinearLayout)v.findViewById(R.id.lytBuy);
        lytBuy.setOnClickListener(this);
        tvLive=(TextView)v.findViewById(R.id.tvLive);
    }


    /**
     * The adapter fields are assigned only in case 400, so these first two calls set whatever
     * those fields hold at that moment. Case 400 sets the real adapters once the list response
     * arrives.
     */
    private void initData() {
        lvProductProject.setAdapter(myFragmentHolidayAdapter3);
        listView.setAdapter(myFragmentHolidayAdapter);
        listView.setOnItemClickListener(this);
        getSysLiveData();
        getSpreadList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }



    @Override
    public void onClick(View view) {
        // Only lytBuy is handled. Taps on lytHead and lytHead2 reach this switch but match no
        // case, so nothing happens.
        switch (view.getId()){
            case R.id.lytBuy:
                Intent intent=new Intent();
                intent.setClass(getActivity(), DjbDescActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent();
        // Both checks must pass before the list is read. Until a list response has been parsed, a
        // tap does nothing.
        if(!Utils.isNull(resultHolidayTreasure)){
            if(!Utils.isNull(resultHolidayTreasure.getData())){
                    // the first three positions are the list's header views
                    if(position - 3 < 0 || position - 3 >= holidayList.size()){
                        return;
                    }
                    // When the item has no code, the activity still starts, just without the
                    // "code" extra.
                    if(!Utils.isNull(holidayList.get(position-3).getCode())){
                        intent.putExtra("code", holidayList.get(position - 3).getCode());
                    }
                    intent.setClass(getActivity(), MyHolidaRegularDetailsActivity.class);
                    startActivity(intent);
            }
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Keeps the host activity as mContext when the fragment is attached.
        mContext = activity;
    }
    private void getSysLiveData() {
        // The map is empty, so the request carries only what Utils.generateRequestParams adds to
        // it.
        HashMap<String, String> parames = new HashMap<String, String>();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.example/sys/live.htm",
                Utils.generateRequestParams(parames),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // HttpUtil.detect decides the message. If it returns true, the user sees
                        // "connecting, please wait"; otherwise the user is asked to check the
                        // network.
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
                        try {
                            JSONObject object=new JSONObject(arg0.result);
                            System.out.print("产品页活期度假宝详情==" + arg0.result);
                            // getString throws JSONException if "code" or "message" is missing.
                            // The catch below only prints the trace, so no message is sent and the
                            // views keep their old values.
                            String code = object.getString("code");
                            if (code != null && code.equals("200")) {
                                String dataString = object.getString("data");
                                Message msg = new Message();
                                Gson gson = new Gson();
                                // The whole body, not just "data", is mapped onto ResultLive.
                                // Message 200 then tells myHandler to read the new resultLive.
                                resultLive = gson.fromJson(arg0.result, ResultLive.class);
                                msg.what = 200;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败"+code);
                                String errorMeesage = object.getString("message");
                                // On any code other than "200", the server's "message" text is
                                // shown as a long toast and resultLive is left unchanged.
                                Toaster.showLong(getActivity(), errorMeesage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 获取宣传列表
     */
    private void getSpreadList() {
        // Same request pattern as getSysLiveData, but it targets the fixed-project page and
        // reports through message 400.
        HashMap<String, String> parames = new HashMap<String, String>();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.example/product/pageFixProject.htm",
                Utils.generateRequestParams(parames),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                        } else {
                            UIHelper.show(getActivity(), "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        System.out.print("产品页定期度假宝列表=" + arg0.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject object=new JSONObject(arg0.result);
                            System.out.println("产品页定期度假宝列表=" + arg0.result);
                            String code = object.getString("code");
                            if (code != null && code.equals("200")) {
                                String dataString = object.getString("data");
                                Message msg = new Message();
                                Gson gson = new Gson();
                                // The full body is mapped onto ResultHolidayTreasure. onItemClick
                                // and case 400 both read this field afterwards.
                                resultHolidayTreasure = gson.fromJson(arg0.result, ResultHolidayTreasure.class);
                                msg.what = 400;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String errorMeesage = object.getString("message");
                                // A non-"200" code shows the server message and leaves
                                // resultHolidayTreasure and both lists as they were.
                                Toaster.showLong(getActivity(), errorMeesage);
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
        // On first display this adds a second rate request to the one from initData. Returning to
        // the page refreshes only the rate, not the lists.
        getSysLiveData();
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    /**
     * Receives the result messages from both request callbacks and applies them to views. Its what
     * values are 200 for rate data and 400 for list data.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    if(!Utils.isNull(resultLive)) {
                        if(!Utils.isNull(resultLive.getData())) {

                            // The rate string is parsed and multiplied by 100 before formatting,
                            // so "0.045" gives 4.5. A null or non-numeric string makes
                            // Double.parseDouble throw, and nothing here catches it.
                            Utils.setTextView(tvLive, DateUtils.oidSaveTwoDian(Double.parseDouble(resultLive.getData().getLive()) * 100), "", "%");
                            // The minimum amount is parsed without scaling. It is formatted and
                            // written with the "元" string into the first header's text.
                            Utils.setTextView(tvLimitedPercent, DateUtils.oidSaveTwoDian(Double.parseDouble(resultLive.getData().getMinMoney())), "", "元");
                        }else{

                            return;
                        }
                    }
                    break;
                case 400:
                    if(!Utils.isNull(resultHolidayTreasure)) {
                        if(!Utils.isNull(resultHolidayTreasure.getData())) {
                            if(!Utils.isNull(resultHolidayTreasure.getData().getItems())) {
                                if(!Utils.isNull(resultHolidayTreasure.getData().getItems())) {
                                    // Both lists are cleared before they are refilled, so repeated
                                    // responses replace rows instead of appending them.
                                    holidayList.clear();
                                    for (int i = 0; i < resultHolidayTreasure.getData().getItems().size(); i++) {
                                        // Each item goes into exactly one list, chosen by whether
                                        // getIsSaled() equals "T". For items A:"F", B:"T", C:"F",
                                        // holidayList becomes [A, C] and holidayList2 becomes [B].
                                        // A null isSaled throws here.
                                        if(!resultHolidayTreasure.getData().getItems().get(i).getIsSaled().equals("T")){
                                            holidayList.add(resultHolidayTreasure.getData().getItems().get(i));
                                        }
                                    }
                                    holidayList2.clear();
                                    for (int i = 0; i < resultHolidayTreasure.getData().getItems().size(); i++) {
                                        if(resultHolidayTreasure.getData().getItems().get(i).getIsSaled().equals("T")){
                                            holidayList2.add(resultHolidayTreasure.getData().getItems().get(i));
                                        }
                                    }
                                    // The wrapper of the nested list is hidden when no item is "T"
                                    // and shown otherwise.
                                    if(holidayList2.size()==0){
                                        lytView.setVisibility(View.GONE);
                                    }else{
                                        lytView.setVisibility(View.VISIBLE);
                                    }
                                    // The casts hold because both fields are created as ArrayList.
                                    // Fresh adapters are built over these same list fields on
                                    // every 400 message and set on both lists.
                                    myFragmentHolidayAdapter = new MyFragmentHolidayAdapter2(getActivity(),(ArrayList<HolidayTreasure>) holidayList);
                                    myFragmentHolidayAdapter3 = new MyFragmentHolidayAdapter3(getActivity(),(ArrayList<HolidayTreasure>) holidayList2);
                                    lvProductProject.setAdapter(myFragmentHolidayAdapter3);
                                    listView.setAdapter(myFragmentHolidayAdapter);
                                }
                            }
                        }else{

                            return;
                        }
                    }
                    break;
            }
        }
    };

}
