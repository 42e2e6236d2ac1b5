/*
 * Builds a tabbed holiday-experience screen from a server tag list. On creation it posts a request
 * with type "around". A successful reply is parsed into a staycation result entity and handed to a
 * Handler. The Handler builds one radio-button tab per tag, plus a leading "全部" tab, and attaches
 * a ViewPager adapter over the same list. Tab clicks and page swipes both update one shared
 * selection pair (the checked button and its underline), so the strip and pager stay matched, and
 * page changes scroll the strip in blocks of four tabs. A failed request shows a default error
 * panel whose reload text sends the request again.
 */
package com.galdeto.ui.ProductAll.HolidayExperience;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.galdeto.adapter.MyFragmentPagerAroundAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.product.Staycation.ResultStaycationEntity;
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

public class ExperienceForAroundActivity extends BaseActivity implements View.OnClickListener  {

    private ViewPager viewPager;

    // 标签数据
    private List<String> listTag = new ArrayList<>();

    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private int count;
    private TextView tvTitle;
    private ImageView ivBack;
    private ImageView ivSearch;
    private int countTag=5;

    // 自定义滚动控件的数据
    private HorizontalScrollView id_horizontalScrollView;// 滚动背景
    private   int currentIndicatorLeft = 0;
    private LinearLayout lytHorizontalScrollView;
    private int scrollX;// 滚动宽度
    private int indicatorWidth;// 每个标签宽度

    // 滚动条
    RadioGroup rg_nav_content;
    private LayoutInflater mInflater;
    private View rootView;

    /**
     * The currently checked tab button and, on the next line, its underline view. Both the tab
     * click listener and the page-change listener read and replace this pair, so each clears the
     * old pair before setting a new one.
     */
    private RadioButton rbtLast = null;
    private View viewLine = null;
    /**
     * Parallel lists indexed by tab position: entry i of each holds the button and underline for
     * listTag entry i, and i is also used as the pager page index.
     */
    private List<RadioButton> listrbt = new ArrayList<>();
    private List<View> listViewLine = new ArrayList<>();

    private ResultStaycationEntity resultStaycationEntity = new ResultStaycationEntity();
    /**
     * Builds the tab strip and pager once message 1 arrives from the request callback. It returns
     * silently when the parsed entity or its data list is null, leaving the tabs and pager unset.
     */
    private Handler myHandler = new Handler(){
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (Utils.isNull(resultStaycationEntity)){
                    return;
                }
                if (Utils.isNull(resultStaycationEntity.getData())){
                    return;
                }
                listTag.clear();
                // The server list replaces listTag, and "全部" is inserted at index 0, so every
                // server tag shifts one place right: tags [A, B] become tabs [全部, A, B], and page
                // 1 is A.
                listTag = resultStaycationEntity.getData();
                listTag.add(0,"全部");
                // initTag runs before initViewPager because the page listener indexes listrbt and
                // listViewLine, which initTag fills.
                initTag();
                initViewPager();
            }

        };
    };

    // 默认页面
    private RelativeLayout rltDefault;
    private TextView tvFailure;

    private TextView tvLoad;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(this); 
        setContentView(R.layout.activity_experience_china);
        // On API 19 and above the status bar is made translucent so the layout can draw beneath
        // it.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The dialog is closed after a fixed 500 ms delay whether or not the tag request has
        // finished; the failure callback also closes it.
        UIHelper.showLoadingDialog(this, "加载中...");
        initView();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                UIHelper.closeLoadingDialog();
            }
        }, 500);
    }
    private void initTag(){


        // 配置滚动条
        rg_nav_content.removeAllViews();
        listrbt.clear();
        for (int i = 0; i < listTag.size();i++){
            LinearLayout ltChild = (LinearLayout)mInflater.inflate(R.layout.sync_nav_radiogroup_item, null);
            final RadioButton rb = (RadioButton) ltChild.findViewById(R.id.rab);
            final View view = ltChild.findViewById(R.id.viewLine);
            // Button ids are the tab index and underline ids are the index plus 100, so the click
            // listener can find a button's underline by id; for tab 3 the underline id is 103.
            rb.setId(i);
            rb.setText(listTag.get(i));
            view.setId(i+100);
            // Each tab is a quarter of the screen width, so four tabs fill one screen; a
            // 1080-pixel display gives 270-pixel tabs, and the page listener reuses this width for
            // scroll offsets.
            indicatorWidth = (DisplayUtil.getDisplayMetrics(this).widthPixels / 4);
            ltChild.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            listrbt.add(rb);
            listViewLine.add(view);

            // Tab 0 starts checked with its underline shown, matching page 0 set in initViewPager.
            if(i==0){
                rbtLast = listrbt.get(0);
                rbtLast.setChecked(true);
                viewLine = listViewLine.get(0);
                viewLine.setVisibility(View.VISIBLE);
            }
            final int position = i;
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the already selected tab does nothing. Otherwise the old button is
                    // unchecked and its underline hidden before the clicked one takes over, and
                    // then the pager moves to the same index.
                    if (rb != rbtLast) {
                        if (rbtLast != null) {
                            rbtLast.setChecked(false);
                            viewLine.setVisibility(View.GONE);
                            rbtLast = rb;

                            rbtLast.setChecked(true);
                            // The matching underline is found by id rb.getId() + 100, not by list
                            // position.
                            for (int j = 0; j < listViewLine.size();j++){
                                if (listViewLine.get(j).getId() == (rb.getId()+100)){
                                    viewLine= listViewLine.get(j);
                                    viewLine.setVisibility(View.VISIBLE);
                                    System.out.println("===============啊大大============");
                                }
                            }
                        }
                        // Changing the page also fires onPageSelected, which finds that the button
                        // already equals rbtLast and so skips its own selection update.
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            rg_nav_content.addView(ltChild);
        }

    }

    /**
     * Looks up views and wires the header and reload listeners, then starts the tag request; the
     * tabs and pager stay empty until that request succeeds.
     */
    private void  initView(){
        rltDefault = (RelativeLayout)findViewById(R.id.rltDefault);
        tvFailure = (TextView)findViewById(R.id.tvFailure);

        tvLoad = (TextView)findViewById(R.id.tvLoad);
        tvLoad.setOnClickListener(this);


        // 自定义滚动控件
        id_horizontalScrollView = (HorizontalScrollView)findViewById(R.id.id_horizontalScrollView);
        lytHorizontalScrollView = (LinearLayout)findViewById(R.id.lytHorizontalScrollView);
        // 自定义滚动条
        rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);

        viewPager = (ViewPager)findViewById(R.id.viewPager);
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        setTextView(tvTitle, "周边度假",null,null);
        ivBack = (ImageView)findViewById(R.id.ivBack);
        ivSearch = (ImageView)findViewById(R.id.ivSearch);
        ivBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        getHotTags();
    }

    private void initViewPager(){
        // The adapter gets the same list the tabs were built from, including the leading "全部"
        // entry.
        MyFragmentPagerAroundAdapter adapter = new MyFragmentPagerAroundAdapter(getSupportFragmentManager(), (ArrayList)listTag);
        viewPager.setAdapter(adapter);
        // Up to countTag (5) pages on each side of the current one are kept alive rather than
        // destroyed when off screen.
        viewPager.setOffscreenPageLimit(countTag);
        viewPager.setCurrentItem(0);

        // 设置viewPager的切换
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                System.out.println("当前是第"+i+"页");
                // Swipes arrive here. The same swap the click listener does keeps the button and
                // underline matched to page i, both looked up by index.
                if (listrbt.get(i) != rbtLast) {
                    if (rbtLast != null) {
                        rbtLast.setChecked(false);
                        viewLine.setVisibility(View.GONE);
                    }
                    rbtLast = listrbt.get(i);
                    rbtLast.setChecked(true);
                    viewLine = listViewLine.get(i);
                    viewLine.setVisibility(View.VISIBLE);
                    // The strip scrolls in blocks of four tabs, and pages 0 to 3 return it to the
                    // start. The loop ends on the last j with 4j <= i < 8j, which is i / 4 rounded
                    // down: page 9 ends at j = 2 and scrolls to 8 tab widths, while page 12 ends
                    // at j = 3 and scrolls to 12 widths. With j below 50 this holds for pages up
                    // to 199.
                    if (i < 4){
                        id_horizontalScrollView.scrollTo(0,0);
                    }else {
                        for (int j = 1; j < 50;j++){
                            if (i>=4*j && i < 4*2*j){
                                // 滚动
                                id_horizontalScrollView.scrollTo(indicatorWidth*4*j,0);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }


    /**
     * Posts type "around" to the tags endpoint and passes a parsed result to myHandler as message
     * 1; the tvLoad reload action calls it again.
     */
    private void getHotTags()
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type","around");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.example/sys/tags.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {



                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                        // Both branches show the default panel, hide the tab strip and set the
                        // same failure text; only the toast differs, chosen by HttpUtil.detect on
                        // this activity.
                        if (HttpUtil.detect(ExperienceForAroundActivity.this))
                        {
                            UIHelper.show(ExperienceForAroundActivity.this, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            lytHorizontalScrollView.setVisibility(View.GONE);
                            tvFailure.setText("网络连接失败");

                        }
                        else
                        {
                            UIHelper.show(ExperienceForAroundActivity.this, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            lytHorizontalScrollView.setVisibility(View.GONE);
                            tvFailure.setText("网络连接失败");
                        }

                        UIHelper.closeLoadingDialog();




                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {

                        // The error panel is hidden as soon as any response arrives, before the
                        // code is checked, so a non-200 reply shows only a toast.
                        rltDefault.setVisibility(View.GONE);
                        lytHorizontalScrollView.setVisibility(View.VISIBLE);

                        try {
                            JSONObject jsonObject = new JSONObject(arg0.result);
                            System.out.println(arg0.result);
                            // getString throws JSONException when "code" is absent, and the catch
                            // below only prints it; the code is compared as the string "200".
                            String code = jsonObject.getString("code");
                            if ( code != null && code.equals("200"))
                            {

                                Gson gson = new Gson();
                                // Parsing happens here, but the UI rebuild is deferred to
                                // myHandler, which reads the field assigned on this line.
                                resultStaycationEntity = gson.fromJson(arg0.result, ResultStaycationEntity.class);
                                Message message = new Message();
                                message.what = 1;
                                myHandler.sendMessage(message);
                            }
                            else
                            {
                                // For any other code, the reply's "message" field is shown as a
                                // long toast, and the tabs are left as they were.
                                String message = jsonObject.getString("message");
                                Toaster.showLong(ExperienceForAroundActivity.this, message);
                            }

                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                    }
                });


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
            // Search opens with ExperienceType "around", the same type sent in the tag request,
            // using the slide_right_in and slide_left_out animations.
            case R.id.ivSearch:
                Intent intent = new Intent(this, ExperienceSearchActivity.class);
                intent.putExtra("ExperienceType","around");
                startActivity(intent);
                this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            // The reload text on the error panel sends the tag request again.
            case R.id.tvLoad:
                getHotTags();
                break;
        }
    }

    @Override
    public String getPageName() {
        return null;
    }
}
