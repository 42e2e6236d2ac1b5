/*
 * Shows a row of travel-type tabs above a ViewPager of fragments, loaded for the user's start
 * city. onCreate works out the city code and an optional fromType from the Intent, then
 * getTopTagList posts the city code to the server. A successful reply is parsed with Gson and
 * handed to myHandler, which rebuilds the tab strip in initTag and then the pager in
 * initViewPager. Tabs and pages stay in step through shared state: rbtLast and viewLine mark the
 * selected tab and its underline, and both tab clicks and the page listener update them. A
 * broadcast carrying a new city code and fromType repeats the whole load.
 */
package com.galdeto.ui.ProductAll.Campaign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.MyFragmentPagerAroundAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidayEntity;
import com.galdeto.entity.route.TravelTypeList;
import com.galdeto.entity.route.TravelTypeListBean;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.ProductAll.HolidayExperience.RouteMudiCityActivitys;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CuxiaoHomeActivity extends BaseActivity implements View.OnClickListener
{
    private ImageView ivBack;
    private LayoutInflater mInflater;
    private HorizontalScrollView id_horizontalScrollView;
    private RadioButton rabZby,rabGn,rabCjy,rabRm;
    private RelativeLayout rltZby,rltGn,rltCjy, rltRm;
    private View view_b_line1,view_b_line2,view_b_line3,view_b_line4;

    private View rootView;
    private ViewPager viewPager;
    RadioGroup rg_nav_content;
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    private LinearLayout lytHorizontalScrollView;
    /**
     * Width of one tab in pixels, a quarter of the screen width, set in initTag; the pager
     * listener's scroll offsets are multiples of it, so initTag has to run first.
     */
    private int indicatorWidth;

    private ContractStatusReceiver1 contractStatusReceiver;
    /**
     * countTag is the pager's offscreen page limit, so up to four pages on each side of the
     * current one stay alive.
     */
    private int count,countTag = 4;
    private int currentIndicatorLeft = 0;
    private int scrollX;

    //标签
    private RadioButton rbtLast = null;// 声明记录上一次选中的RadioButton
    /**
     * listrbt and listViewLine run in parallel: index i holds the tab button and underline for
     * page i, whose view ids are i and i+100.
     */
    private List<RadioButton> listrbt = new ArrayList<RadioButton>();
    private View viewLine = null;// 声明记录上一次选中的viewLine
    private List<View> listViewLine = new ArrayList<View>();


    ConfigApplication configApplication;
    private RelativeLayout rytHead;
    private String fromType = null;
    /**
     * City code sent with the tag request; when it is empty or null it is left out of the
     * parameters. The broadcast receiver can overwrite it.
     */
    private String lasetCityCode = "";
    private  String lasetCityName = "";
    private ResultMyHomeHolidayEntity resultMyHomeHolidayEntity = new ResultMyHomeHolidayEntity();
    private TravelTypeList travelTypeList = new TravelTypeList();

    private static final int MSG_GET_HOME_EARNING_SUCCESS = 1;

    /**
     * Tabs in display order, with one pager page per entry; each successful reply replaces the
     * whole list.
     */
    private List<TravelTypeListBean> listTag = new ArrayList<TravelTypeListBean>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so a city-change broadcast reloads the
        // tabs for as long as the screen exists.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("zhoubianyouSuccessListener");
        contractStatusReceiver = new ContractStatusReceiver1();
        registerReceiver(contractStatusReceiver,intentFilter);

        mInflater = LayoutInflater.from(this);
        setContentView(R.layout.good_line_home);
        Intent intent = getIntent();
        configApplication = ConfigApplication.getInstanse();


        // The city name falls back from the configured start city to the current city and finally
        // to a fixed default, so every branch looks up lasetCityCode from some name.
        lasetCityName = configApplication.getStartCity();
        if(Utils.isNull(lasetCityName)) {
            lasetCityName = configApplication.getCity();
            if(Utils.isNull(lasetCityName)) {
                lasetCityName = "北京";
                lasetCityCode = DateUtils.getCityCode(this,lasetCityName);
            }else{
                lasetCityCode = DateUtils.getCityCode(this,lasetCityName);
            }
        }else{
            lasetCityCode = DateUtils.getCityCode(this,lasetCityName);
        }
        // When given, fromType picks the first page shown by matching a travel type code;
        // initViewPager does the matching.
        fromType = intent.getStringExtra("fromType");
        initView();
        initData();

    }
	/*
	 * 1.声明控件
	 */

    private void initView() {

        rytHead = (RelativeLayout)findViewById(R.id.rytHead);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        ivBack = (ImageView)findViewById(R.id.ivBack);
        id_horizontalScrollView = (HorizontalScrollView)findViewById(R.id.id_horizontalScrollView);
        rg_nav_content = (RadioGroup)findViewById(R.id.rg_nav_content);

        // Tapping the header opens the destination-city screen with a slide animation.
        rytHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CuxiaoHomeActivity.this, RouteMudiCityActivitys.class);
                CuxiaoHomeActivity.this.startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                CuxiaoHomeActivity.this.finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate; without it the receiver would outlive the
        // activity.
        unregisterReceiver(contractStatusReceiver);
        super.onDestroy();
    }

    private void initViewPager() {

        // With no tags there is nothing to page, and the listener below would index into empty
        // button lists.
        if(Utils.isNull(listTag)){
            return;
        }
        if(Utils.isEqualsZero(listTag.size())){
            return;
        }

        MyFragmentPagerAroundAdapter adapter = new MyFragmentPagerAroundAdapter(getSupportFragmentManager(), (ArrayList<TravelTypeListBean>) listTag);
        viewPager.setAdapter(adapter);
        // Keeps four pages on each side loaded, so swiping between nearby tabs does not rebuild
        // their fragments.
        viewPager.setOffscreenPageLimit(countTag);
        if(Utils.isNull(listTag)){
            return;
        }
        if(Utils.isEqualsZero(listTag.size())){
            return;
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                System.out.println("当前是第" + arg0 + "页");

                // Nothing happens when the change came from a tab click, because the click handler
                // has already made that button rbtLast.
                if (listrbt.get(arg0) != rbtLast) {
                    if (rbtLast != null) {
                        rbtLast.setChecked(false);
                        viewLine.setVisibility(View.GONE);
                    }
                    rbtLast = listrbt.get(arg0);
                    rbtLast.setChecked(true);
                    viewLine = listViewLine.get(arg0);
                    viewLine.setVisibility(View.VISIBLE);

                    // The strip scrolls in groups of four tabs. The loop keeps the last i where 4i
                    // ≤ page < 8i, which works out to page/4 rounded down: page 5 gives i=1, a
                    // scroll of 4 tab widths; page 13 matches i=2 and then i=3, ending at 12 tab
                    // widths.
                    if (arg0 < 4) {
                        id_horizontalScrollView.scrollTo(0, 0);
                    } else {
                        for (int i = 1; i < 50; i++) {
                            if (arg0 >= i * 4 && arg0 < i * 8) {
                                id_horizontalScrollView.scrollTo(indicatorWidth * 4 * i, 0);
                            }
                        }
                    }

                }


            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });
        // fromType selects the tab whose code matches it. If nothing matches, the pager keeps its
        // default page 0. The listener above is already attached, so the tab strip follows this
        // first page too.
        if(!Utils.isNull(fromType)){
            for(int i = 0;i<listTag.size();i++){
                if(listTag.get(i).getTravelTypeCode().equals(fromType)){
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }else{
            viewPager.setCurrentItem(0);
        }
    }

    private void initTag() {
        // 清空RaidoGroup是内容;
        rg_nav_content.removeAllViews();
        // Clearing both lists lets a reload after a broadcast start again at index 0, so they stay
        // aligned with listTag and the pager positions.
        listrbt.clear();
        listViewLine.clear();
        for(int i = 0;i<listTag.size();i++){
            final RadioButton rb;
            final View view;
            LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.sync_nav_radiogroup_item, null);
            rb = (RadioButton)layout.findViewById(R.id.rab);
            view = layout.findViewById(R.id.viewLine);
            // Ids i and i+100 link a button to its underline; the click handler finds the
            // underline through this offset rather than by list position.
            rb.setId(i);
            rb.setText(listTag.get(i).getTravelTypeName());
            view.setId(i+100);
            // 计算每个RadioButton的宽度
            indicatorWidth = DisplayUtil.getDisplayMetrics(this).widthPixels / 4;
            layout.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            listrbt.add(rb);
            listViewLine.add(view);
            // The first tab starts selected, matching the pager's default page 0.
            if (i == 0) {
                rbtLast = listrbt.get(0);
                rbtLast.setChecked(true);
                viewLine = listViewLine.get(0);
                viewLine.setVisibility(View.VISIBLE);
            }
            final int position = i;
            rb.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if (rb != rbtLast) {
                        if (rbtLast != null) {
                            rbtLast.setChecked(false);
                            viewLine.setVisibility(View.GONE);

                            rbtLast = rb;
                            rbtLast.setChecked(true);
                            for(int i = 0;i<listViewLine.size();i++){
                                if(listViewLine.get(i).getId()==rb.getId()+100){
                                    viewLine = listViewLine.get(i);
                                    viewLine.setVisibility(View.VISIBLE);
                                    System.out.println("===============啊大大============");
                                }
                            }

                        }
                        // Changing the page fires onPageSelected, which finds rb already recorded
                        // as rbtLast and leaves the tab strip alone.
                        viewPager.setCurrentItem(position);

                    }
                }
            });
            // 添加RadioButton到RadioGroup;
            rg_nav_content.addView(layout);
        }
    }




    private void initData() {

        getTopTagList();
    }


    @Override
    public void onClick(View v)
    {

        // Maps three layout ids to the first three pages; any other id does nothing.
        switch (v.getId())
        {

            case R.id.rltDjb:

                viewPager.setCurrentItem(0);
                break;

            case R.id.rltFixDjb:

                viewPager.setCurrentItem(1);

                break;

            case R.id.rltZzb:

                viewPager.setCurrentItem(2);

                break;


        }

    }


    //旅游圈标签
    private void getTopTagList()
    {
        Map<String, String> params = new HashMap<String, String>();

        // With no city code the request goes out without startCityCode.
        if(!Utils.isNull(lasetCityCode)){
            params.put("startCityCode",lasetCityCode );
        }


        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel.example/route/travelTypeList.htm", Utils.generateRequestParams(params), new RequestCallBack<String>()
        {

            @Override
            public void onFailure(HttpException arg0, String arg1)
            {


                // The message depends on whether HttpUtil.detect reports a network: with one the
                // user is asked to wait, without one to check the network. Both paths then close
                // the loading dialog.
                if (HttpUtil.detect(CuxiaoHomeActivity.this))
                {
                    UIHelper.show(CuxiaoHomeActivity.this, "连接中，请稍后！");
                }
                else
                {
                    UIHelper.show(CuxiaoHomeActivity.this, "请检查你的网络");
                }

                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onStart()
            {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {

                UIHelper.closeLoadingDialog();

                try
                {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    System.out.println("旅游圈线路标签列表=" + responseInfo.result);
                    String code = jsonObject.getString("code");
                    // Only the string code "200" counts as success; any other value shows the
                    // server's message instead.
                    if (code != null && code.equals("200"))
                    {
                        jsonObject.optString("data");
                        Gson gson = new Gson();

                        // The whole response body is mapped onto TravelTypeList, whose data list
                        // becomes the tabs.
                        travelTypeList = gson.fromJson(responseInfo.result, TravelTypeList.class);


                        // The tab and pager rebuild is done in myHandler under message code 300.
                        Message msg = new Message();
                        msg.what = 300;
                        myHandler.sendMessage(msg);
                    }
                    else
                    {

                        LogUtils.e("登陆失败" + code);
                        // A reply without a message field makes getString throw JSONException,
                        // which is only printed, so the user sees nothing.
                        String message = jsonObject.getString("message");

                        Toaster.showLong(CuxiaoHomeActivity.this, message);

                    }

                }
                catch (JSONException e)
                {
                    e.printStackTrace();

                }

            }
        });
    }

    /**
     * Created as a field, so it is bound to the looper of the thread that constructs the activity.
     */
    private Handler myHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)   //what是用来标识Message的。
            {
                case 300:
                {
                    // A reply without data leaves the tabs and pages already on screen unchanged.
                    if (Utils.isNull(travelTypeList)) {
                        return;
                    }
                    if (Utils.isNull(travelTypeList.getData())) {
                        return;
                    }

                    listTag.clear();
                    // initTag runs before initViewPager because the page listener and the fromType
                    // selection use the button lists and indicatorWidth that it fills.
                    listTag = (ArrayList<TravelTypeListBean>) travelTypeList.getData();
                    initTag();

                    initViewPager();

                }



                break;


            }


        }
    };

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    class ContractStatusReceiver1 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("zhoubianyouSuccessListener")) {

                // Either extra may be missing and comes back null: a null city code drops
                // startCityCode from the next request, and a null fromType opens page 0.
                lasetCityCode = intent.getStringExtra("cityCode");
                fromType = intent.getStringExtra("fromType");

                initData();
            }
        }
    }

    @Override
    public String getPageName()
    {
        // Fixed page name returned to BaseActivity, whatever the content shown.
        return "PaymentForBuyFixPrdPage";
    }


}
