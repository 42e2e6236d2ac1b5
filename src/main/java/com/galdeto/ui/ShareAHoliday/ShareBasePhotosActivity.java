/*
 * Shows a hotel's photo album as a row of category tabs above a ViewPager, one page per category.
 * onCreate reads the hotelCode extra, binds the views and posts the code to the share-base detail
 * endpoint. On a response whose code is "200", the body is parsed with Gson into resultHotel and a
 * what=200 message is sent to myHandler. The handler either shows the empty placeholder, or copies
 * each image group's type into listTag and then builds the tabs (initTag) and the pager
 * (initViewPager) from that same list. Selection is kept in step both ways: a tab click moves the
 * pager, and a page change checks the matching tab, shows its underline and scrolls the tab strip.
 */
package com.galdeto.ui.ShareAHoliday;

import android.content.Intent;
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.adapter.shareholiday.MyFragmentShareBasePhotoAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.hotel.ResultHotelHomeShareEntity;
import com.galdeto.entity.product.Staycation.ResultStaycationEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Search.ExperienceSearchActivity;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareBasePhotosActivity extends BaseActivity implements View.OnClickListener{
    private int count;
    private HorizontalScrollView id_horizontalScrollView;
    private RelativeLayout rltDefault;
    private TextView tvFailure,tvLoad;
    private LinearLayout lytHorizontalScrollView;
    private ViewPager viewPager;
    RadioGroup rg_nav_content;
    private TextView tvTitle;
    private ImageView ivBack,ivSearch;
    private ResultStaycationEntity resultStaycationEntity = new ResultStaycationEntity();
    private List<String> listTag = new ArrayList<String>();
    private ArrayList<Fragment> fragmentList=new ArrayList<Fragment>();
    private LayoutInflater mInflater;
    /**
     * Passed to setOffscreenPageLimit, so up to five pages on each side of the current one are
     * kept built.
     */
    private int countTag=5;
    private int scrollX;
    private View rootView;
    private int currentIndicatorLeft = 0;
    /**
     * One quarter of the screen width in pixels, set in initTag. Each tab is this wide, so four
     * tabs fill the screen (a 1080 px screen gives 270 px tabs), and onPageSelected scrolls the
     * strip by multiples of it.
     */
    private int indicatorWidth;
    /**
     * The checked tab. Each button sits inside an inflated LinearLayout rather than directly in
     * the RadioGroup, and RadioGroup only manages its direct RadioButton children, so the checked
     * tab is tracked here by hand, with viewLine holding its visible underline.
     */
    private RadioButton rbtLast=null;
    private View viewLine = null;
    /**
     * Tab buttons in tab order; onPageSelected indexes this list by pager position, as it does
     * listViewLine for the underlines.
     */
    private List<RadioButton> listrbt = new ArrayList<RadioButton>();
    private List<View> listViewLine = new ArrayList<View>();
    /**
     * Read from the intent, sent as sharedBaseCode in the detail request, and handed to the pager
     * adapter.
     */
    private String hotelCode;
    /**
     * Starts as an empty entity, is replaced by the parsed response in onSuccess, and is read by
     * myHandler.
     */
    private ResultHotelHomeShareEntity resultHotel = new ResultHotelHomeShareEntity();

    /**
     * Does the UI work once a parsed result has been posted with what=200. Null data leaves the
     * screen unchanged. A null or empty image list shows the rltDefault placeholder. Otherwise the
     * placeholder is hidden and one tag per image group, in response order, is collected before
     * tabs and pages are built.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                if(Utils.isNull(resultHotel)){
                    return;
                }
                if(Utils.isNull(resultHotel.getData())){
                    return;
                }
                if(Utils.isNull(resultHotel.getData().getImgInfo())){
                    rltDefault.setVisibility(View.VISIBLE);
                    return;
                }
                if(Utils.isEqualsZero(resultHotel.getData().getImgInfo().size())){//条数0
                    rltDefault.setVisibility(View.VISIBLE);
                    return;
                }
                rltDefault.setVisibility(View.GONE);
                // Cleared first so that a repeated result replaces the old tags instead of
                // appending to them.
                listTag.clear();
                for(int i = 0;i < resultHotel.getData().getImgInfo().size();i ++){
                    listTag.add(resultHotel.getData().getImgInfo().get(i).getType());
                }
                System.out.println("所有标签=" + listTag.toString());
                initTag();
                initViewPager();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for initTag, which inflates one tab layout per tag.
        mInflater = LayoutInflater.from(this);
        setContentView(R.layout.activity_photo_home);
        hotelCode=getIntent().getStringExtra("hotelCode");
        initView();
        // initView must run before initData, because the handler that the request eventually
        // triggers writes to rltDefault, the tab group and the pager found there.
        initData();
    }

    private void initData(){
        getHotelDetail();
    }
    //添加分组信息
    private void initTag(){
        // The group and listrbt are emptied before rebuilding, so that tab i lines up with listrbt
        // index i.
        rg_nav_content.removeAllViews();
        listrbt.clear();
        for (int i = 0; i < listTag.size(); i++) {//循环生成RadioButton
            LinearLayout layout= (LinearLayout) mInflater.inflate(R.layout.sync_nav_radiogroup_item,null);
            final RadioButton rb=(RadioButton) layout.findViewById(R.id.rab);
            final View view = layout.findViewById(R.id.viewLine);
            // Button id i and underline id i+100 link each button to its underline. The click
            // listener finds the underline by this offset; for example, tab 2's line has id 102.
            rb.setId(i);
            rb.setText(listTag.get(i));
            view.setId(i + 100);
            indicatorWidth =DisplayUtil.getDisplayMetrics(ShareBasePhotosActivity.this).widthPixels/4;

            ViewGroup.LayoutParams pararms=new ViewGroup.LayoutParams(indicatorWidth,ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(pararms);
            listrbt.add(rb);
            listViewLine.add(view);
            // The first tab starts checked with its underline shown, matching the pager's initial
            // page 0.
            if(i==0){
                rbtLast=listrbt.get(0);
                rbtLast.setChecked(true);
                viewLine =listViewLine.get(0);
                viewLine.setVisibility(View.VISIBLE);
            }

            // Copied to a final local so the anonymous listener can pass it to the pager.
            final int position=i;
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//点击事件
                    // Clicking the already selected tab does nothing. Otherwise the old tab is
                    // unchecked and its line hidden, the clicked tab is checked, and its line is
                    // found by id+100. The pager then jumps to the same index. Because rbtLast
                    // already equals this tab by then, the resulting onPageSelected does no second
                    // update.
                    if(rb!=rbtLast){
                        if(rbtLast!=null){
                            rbtLast.setChecked(false);
                            viewLine.setVisibility(View.GONE);
                            rbtLast=rb;
                            rbtLast.setChecked(true);
                            for(int i =0;i < listViewLine.size();i ++){
                                if(listViewLine.get(i).getId() == rb.getId() + 100){
                                    viewLine = listViewLine.get(i);
                                    viewLine.setVisibility(View.VISIBLE);
                                    System.out.println("===============啊大大============");
                                }
                            }
                        }
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            rg_nav_content.addView(layout);//单项添加

        }
    }

    /**
     * 控件及点击事件
     */
    private void initView() {
        id_horizontalScrollView= (HorizontalScrollView) findViewById(R.id.id_horizontalScrollView);
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        tvFailure = (TextView) findViewById(R.id.tvFailure);
        tvLoad = (TextView) findViewById(R.id.tvLoad);
        // tvLoad and the two header icons send their clicks to this activity's onClick; the title
        // is then set through BaseActivity.setTextView with a fixed string.
        tvLoad.setOnClickListener(this);
        lytHorizontalScrollView = (LinearLayout) findViewById(R.id.lytHorizontalScrollView);
        viewPager=(ViewPager) findViewById(R.id.viewPager);
        rg_nav_content= (RadioGroup) findViewById(R.id.rg_nav_content);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        setTextView(tvTitle,"酒店相册",null,null);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        ivBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
    }

    private void getHotelDetail() {
        User user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("sharedBaseCode", hotelCode);
        // userId and token are added only when Utils.isNull does not report the stored user's
        // phone number as absent; otherwise the request carries just sharedBaseCode.
        if(!Utils.isNull(user.getTelNum())){
            map.put("userId", user.getUserId() + "");
            map.put("token", user.getToken());
        }
        HttpUtils httpUtils = new HttpUtils();
        // onSuccess only parses the body and posts a message; building the tabs and the pager is
        // left to myHandler.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/shareBase/BaseInfoDetail.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String msg) {

                        // HttpUtil.detect chooses between a please-wait message and a
                        // check-your-network message; the loading dialog is closed in either case.
                        if (HttpUtil.detect(ShareBasePhotosActivity.this)) {
                            UIHelper.show(ShareBasePhotosActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ShareBasePhotosActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("户型展示结果=" + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(responseInfo.result);

                            String code = jsonObject.getString("code");
                            // Only a code equal to "200" counts as success; any other code shows
                            // the response's message field as a long toast.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // org.json's getString throws JSONException when the data key is
                                // absent, so such a response goes to the catch and nothing is
                                // posted.
                                jsonObject.getString("data");
                                // The whole response body, not just data, is mapped onto
                                // ResultHotelHomeShareEntity.
                                resultHotel = gson.fromJson(responseInfo.result,ResultHotelHomeShareEntity.class);
                                Message msg = new Message();
                                msg.what = 200;
                                myHandler.sendMessage(msg);
                                return;
                            } else {
                                String message = jsonObject.getString("message");
                                Toaster.showLong(ShareBasePhotosActivity.this, message);
                            }
                        } catch (JSONException e) {
                            // A malformed body or a missing key is only printed, and the screen
                            // keeps its current state.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 初始化viewpager
     */
    private void initViewPager(){
        // The cast holds because listTag is created as an ArrayList. The adapter receives the same
        // tag list that built the tabs, together with hotelCode.
        MyFragmentShareBasePhotoAdapter myAdapter=new MyFragmentShareBasePhotoAdapter(getSupportFragmentManager(), (ArrayList<String>) listTag,hotelCode);
        viewPager.setAdapter(myAdapter);
        viewPager.setOffscreenPageLimit(countTag);
        viewPager.setCurrentItem(0);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //设置当前viewpager所在的界面
                System.out.println("当前是第" + position + "页");
                // Performs the same selection swap as the tab listener, but driven by swipes. It
                // is skipped when a tab click has already set rbtLast to this tab.
                if (listrbt.get(position) != rbtLast) {
                    if (rbtLast != null) {
                        rbtLast.setChecked(false);
                        viewLine.setVisibility(View.GONE);
                    }
                    rbtLast = listrbt.get(position);
                    rbtLast.setChecked(true);
                    viewLine = listViewLine.get(position);
                    viewLine.setVisibility(View.VISIBLE);
                    // Scrolls the tab strip in blocks of four tabs. Pages 0 to 3 keep it at 0. For
                    // a higher page, each i from 1 to 49 whose range i*4 to i*8-1 contains the
                    // position scrolls to indicatorWidth*4*i, and the last match wins. Page 5
                    // matches only i=1 and scrolls 4 tab widths; page 9 matches only i=2 and
                    // scrolls 8.
                    if(position < 4){
                        id_horizontalScrollView.scrollTo(0, 0);
                    }else{
                        for(int i = 1;i<50;i++){
                            if(position >= i*4 && position < i*8){
                                id_horizontalScrollView.scrollTo(indicatorWidth*4*i, 0);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // ivBack closes the screen; ivSearch opens ExperienceSearchActivity with ExperienceType
        // set to around, using a right-to-left slide.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivSearch:
                Intent intent = new Intent(ShareBasePhotosActivity.this, ExperienceSearchActivity.class);
                intent.putExtra("ExperienceType","around");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);//左右
                break;

        }
    }

    @Override
    public String getPageName() {
        // This screen supplies no page name.
        return null;
    }
}
