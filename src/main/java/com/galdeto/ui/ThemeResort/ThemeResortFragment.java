/*
 * Builds a tabbed browser of story themes. It fetches the hot tag list by POST, then creates one
 * radio-button tab per tag in a horizontally scrolling strip, plus a ViewPager whose adapter gets
 * the same tag list. The HTTP callback only parses the reply and signals myHandler, which rebuilds
 * the tabs and then the pager, in that order, because the pager listener reads listrbt, which
 * initTag builds. Tab clicks move the pager, and page changes check the matching tab and scroll
 * the strip in groups of four. A failure shows a panel whose retry text fetches the tags again.
 */
package com.galdeto.ui.ThemeResort;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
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
import com.galdeto.adapter.MyFragmentPagerTestAdapter;
import com.galdeto.entity.themeresort.ResultThemeStoryEntity;
import com.galdeto.entity.themeresort.ResultThemeStoryEntity1;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeResortFragment extends Fragment implements
        View.OnClickListener{

    private Context mContext;
    private View rootView;
    private LayoutInflater mInflater;
    private RelativeLayout rltDefault;
    private TextView tvFailure;
    private TextView tvLoad;
    RadioGroup rg_nav_content;
    private HorizontalScrollView id_horizontalScrollView;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragmentList=new ArrayList<Fragment>();
    private int count;
    /**
     * Passed to setOffscreenPageLimit, so up to five pages on each side of the current one stay
     * alive.
     */
    private int countTag=5;
    /**
     * Width of each tab in pixels: a quarter of the screen width, so four tabs fill one screen. It
     * is also the step used when scrolling the strip.
     */
    private int indicatorWidth;
    private int currentIndicatorLeft = 0;
    private  int scrollX;
    /**
     * Tags from the latest reply; their order sets both the tab order and the page order.
     */
    private List<ResultThemeStoryEntity1> listTag=new ArrayList<ResultThemeStoryEntity1>();
    private ResultThemeStoryEntity resultThemeStoryEntity;
    /**
     * The tab currently shown as checked. It is tracked by hand because each RadioButton sits
     * inside its own LinearLayout, and RadioGroup only manages the checked state of RadioButtons
     * that are its direct children.
     */
    private RadioButton rbtLast=null;
    /**
     * Tabs in tag order, so a page position indexes the matching button.
     */
    private List<RadioButton> listrbt=new ArrayList<RadioButton>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mInflater=inflater;
        rootView = mInflater.inflate(R.layout.fragment_themesort, null);
        initView(rootView);
        return rootView;
    }

    private void initTag() {
        // Removing the old views and clearing listrbt first lets a retry rebuild the tabs without
        // duplicates.
        rg_nav_content.removeAllViews();
        listrbt.clear();
        for (int i = 0; i < listTag.size(); i++) {
            LinearLayout lyt = (LinearLayout) mInflater.inflate(
                    R.layout.sync_nav_radiogroup_item, null);
            final RadioButton rb =(RadioButton)lyt.findViewById(R.id.rab);
            // Each button's id is its tag index.
            rb.setId(i);
            rb.setText(listTag.get(i).getName());
            final int position = i;
            // On a screen 1080 pixels wide this gives 270 pixels per tab.
            indicatorWidth = DisplayUtil.getDisplayMetrics(getActivity()).widthPixels / 4;
            lyt.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            listrbt.add(rb);
            // The first tab starts checked, matching page 0, which initViewPager selects.
            if(i==0){
                rbtLast = rb;
                rbtLast.setChecked(true);
            }
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the tab that is already checked does nothing. Otherwise the checked
                    // state moves and the pager follows; its onPageSelected then finds that tab
                    // already current.
                    if (rb != rbtLast) {
                        if (rbtLast != null)
                            rbtLast.setChecked(false);
                        rbtLast = rb;
                        rbtLast.setChecked(true);
                        viewPager.setCurrentItem(position);
                    }
                }

            });
            rg_nav_content.addView(lyt);

        }
    }

    private void initView(View rootView) {
        id_horizontalScrollView= (HorizontalScrollView) rootView.findViewById(R.id.id_horizontalScrollView);
        rltDefault = (RelativeLayout) rootView.findViewById(R.id.rltDefault);
        tvFailure = (TextView)rootView.findViewById(R.id.tvFailure);
        tvLoad = (TextView)rootView.findViewById(R.id.tvLoad);
        tvLoad.setOnClickListener(this);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        rg_nav_content = (RadioGroup) rootView.findViewById(R.id.rg_nav_content);
        // Tags are requested as soon as the views exist, and no tabs or pages exist until the
        // reply arrives.
        getHotTags();
    }

    private void initViewPager() {
        // A new adapter is built from the current listTag each time the tags load, replacing any
        // earlier pages.
        FragmentPagerAdapter adapter = new MyFragmentPagerTestAdapter(getChildFragmentManager(),(ArrayList<ResultThemeStoryEntity1>)listTag);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(countTag);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
               System.out.println("当前是第"+position+"页");
                // This fires both for swipes and for setCurrentItem calls from tab clicks. When
                // the tab is already rbtLast, as it is after a click, neither the checked state
                // nor the scroll changes.
                if (listrbt.get(position) != rbtLast) {
                    if (rbtLast != null) // 如果选择不等于空，则取消其选中
                        rbtLast.setChecked(false);
                    rbtLast = listrbt.get(position); // 最后选择按钮变成position按钮
                    rbtLast.setChecked(true); // 让最后的选择显示
                    // 按页码滚动标签栏
                    if(position<4){
                        id_horizontalScrollView.scrollTo(0, 0);
                    }
                    if ((position >= 4) && (position < 8))
                        id_horizontalScrollView.scrollTo(indicatorWidth * 4, 0);
                    else if ((position >= 8) && (position < 11))
                        id_horizontalScrollView.scrollTo(indicatorWidth * 8, 0);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 获取热门标签列表：
     */
    private void getHotTags() {
        // No parameters are sent; the empty map is only turned into request params.
        Map<String, String> params = new HashMap<String, String>();
        HttpUtils http = new HttpUtils();
        // 提交数据
        http.send(HttpRequest.HttpMethod.POST, "http://app.holiday-stories.example/sys/getHotTags.htm" ,Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException exception,String msg) {
                        // Both branches show the failure panel with the same text and differ only
                        // in the toast, which HttpUtil.detect chooses.
                        if(HttpUtil.detect(getActivity())){
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }else {
                            UIHelper.show(getActivity(), "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        rltDefault.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(arg0.result);
                            System.out.println(arg0.result);
                            // Only code "200" leads to parsing and a rebuild. Other codes show the
                            // server's message as a toast, and a body that is not JSON is only
                            // logged.
                            String code=jsonObject.getString("code");
                            if(code!=null&&code.equals("200")){
                                Gson  gson = new Gson();
                                resultThemeStoryEntity= gson  .fromJson(arg0.result, ResultThemeStoryEntity.class);
                                android.os.Message message = new android.os.Message();
                                message.what = 1;
                                myHandler.sendMessage(message);
                            }else {
                                String msg = jsonObject.getString("message");
                                Toaster.showLong(getActivity(),msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // If the reply has no data, listTag stays empty, so no tabs are built and the
                    // pager gets an empty tag list.
                    listTag.clear();
                    if(resultThemeStoryEntity.getData()!=null){
                        listTag=resultThemeStoryEntity.getData();
                    }
                    // initTag must run first, because it fills listrbt, which the pager's page
                    // listener reads.
                    initTag();
                    initViewPager();
                    break;

                default:
                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLoad:
                // Retries the whole tag load; on success, the tabs and pager are rebuilt from
                // scratch.
                getHotTags();
                break;
            default:
                break;
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
}
