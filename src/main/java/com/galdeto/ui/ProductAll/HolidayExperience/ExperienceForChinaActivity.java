/*
 * Shows the domestic holiday screen as a row of tag tabs above a ViewPager of pages. onCreate
 * builds the layout and calls initView, which wires the header buttons and calls getHotTags.
 * getHotTags POSTs type=china; on a code-200 reply Gson fills resultStaycationEntity and message 1
 * goes to myHandler. The handler takes the returned tag list and inserts the all-items tag at
 * index 0. It then calls initTag to build one RadioButton and underline per tag, and initViewPager
 * to give the adapter that same list, so tab i and page i line up. Tab clicks and page swipes both
 * replace the shared rbtLast and viewLine pair, keeping one tab checked and underlined.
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
import com.galdeto.adapter.MyFragmentPagerChinaAdapter;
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

public class ExperienceForChinaActivity extends BaseActivity implements View.OnClickListener
{
    private TextView tvTitle, tvFailure, tvLoad;
    private ImageView ivBack, ivSearch;
    private RelativeLayout rltDefault;

    private ResultStaycationEntity resultStaycationEntity = new ResultStaycationEntity();//国内度假体验
    private List<String> listTag = new ArrayList<String>();
    private LinearLayout lytHorizontalScrollView;
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    private ViewPager viewPager;
    private LayoutInflater mInflater;
    private HorizontalScrollView id_horizontalScrollView;
    RadioGroup rg_nav_content;
    /**
     * Passed to setOffscreenPageLimit, so up to five pages on each side of the current one stay
     * alive instead of being rebuilt when swiped back into view.
     */
    private int countTag = 5;//ViewPager预加载的页数
    private int count;//查出来数据的大小
    /**
     * Width of one tab in pixels, set in initTag to a quarter of the screen width; onPageSelected
     * also uses it to compute how far to scroll the tab strip.
     */
    private int indicatorWidth;//指示器宽度
    private int currentIndicatorLeft = 0;//指示器当前的位置
    private int scrollX;//滚动的长度
    /**
     * The checked tab and its visible underline; tab clicks and page changes both read this pair
     * to clear the old selection and then replace it.
     */
    private RadioButton rbtLast = null;//保存RadioButton信息
    private View viewLine = null;//保存View信息
    /**
     * Filled in the same order by initTag, so the button and underline from one inflated tab item
     * sit at the same index.
     */
    private List<RadioButton> listrbt = new ArrayList<RadioButton>();
    private List<View> listViewLine = new ArrayList<View>();
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(ExperienceForChinaActivity.this);
        setContentView(R.layout.activity_experience_china);

        // From API 19 the status bar is made translucent so the layout can draw behind it.
        if (Build.VERSION.SDK_INT >= 19)
        {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The delayed runnable closes this dialog after 500 ms whatever the tag request is doing;
        // the failure callback also closes it.
        UIHelper.showLoadingDialog(ExperienceForChinaActivity.this, "加载中...");
        initView();
        new Handler().postDelayed(new Runnable()
        {
            public void run()
            {
                UIHelper.closeLoadingDialog();
            }
        }, 500);
    }

    /**
     * 创建tag
     */
    private void initTag()
    {
        // Clears previously built tabs so that building them again does not append duplicates to
        // the group.
        rg_nav_content.removeAllViews();//销毁所有内容
        listrbt.clear();//保存RadioButton
        for (int i = 0; i < listTag.size(); i++)
        {
            LinearLayout radioGroup = (LinearLayout) mInflater.inflate(R.layout.sync_nav_radiogroup_item, null);

            RadioButton rb = (RadioButton) radioGroup.findViewById(R.id.rab);
            View view = radioGroup.findViewById(R.id.viewLine);
            // Each radio button's id is its tab index and its underline's id is that index plus
            // 100; the click handler relies on this offset to find the matching underline.
            rb.setId(i);

            rb.setText(listTag.get(i));

            view.setId(i + 100);
            // A quarter of the screen width, so four tabs fill one screen; for example, a 1080 px
            // wide screen gives 270 px tabs.
            indicatorWidth = DisplayUtil.getDisplayMetrics(this).widthPixels / 4;//viewPager页显示多少个tag

            radioGroup.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.FILL_PARENT));
            listrbt.add(rb);
            listViewLine.add(view);
            // The first tab starts checked and underlined, matching the ViewPager's initial page
            // 0.
            if (i == 0)//第一个选中
            {
                rbtLast = listrbt.get(0);
                rbtLast.setChecked(true);
                viewLine = listViewLine.get(0);
                viewLine.setVisibility(View.VISIBLE);
            }
            // Copy of the loop index for the listener, used to move the ViewPager to this tab's
            // page.
            final int j = i;

            rb.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Clicking the already-checked tab does nothing. Otherwise the old tab is
                    // unchecked, its underline hidden, and the underline whose id equals this
                    // button's id plus 100 is shown.
                    if (rb != rbtLast)
                    {
                        if (rbtLast != null)
                        {
                            rbtLast.setChecked(false);
                            viewLine.setVisibility(View.GONE);
                            rbtLast = rb;
                            rbtLast.setChecked(true);

                            for (int k = 0; k < listViewLine.size(); k++)
                            {
                                if (listViewLine.get(k).getId() == rb.getId() + 100)
                                {
                                    viewLine = listViewLine.get(k);
                                    viewLine.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Changing the page also fires onPageSelected, which finds rbtLast already
                        // equal to this tab and so skips its own update.
                        viewPager.setCurrentItem(j);//当改变tag时，viewpage也要跟着变化

                    }
                }
            });

            // Each tab item joins the radio group with a fixed width of indicatorWidth.
            rg_nav_content.addView(radioGroup);
        }
    }


    private void initView()
    {
        id_horizontalScrollView = (HorizontalScrollView) findViewById(R.id.id_horizontalScrollView);
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        lytHorizontalScrollView = (LinearLayout) findViewById(R.id.lytHorizontalScrollView);
        tvFailure = (TextView) findViewById(R.id.tvFailure);
        tvLoad = (TextView) findViewById(R.id.tvLoad);
        tvLoad.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        setTextView(tvTitle, "国内度假", null, null);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivSearch = (ImageView) findViewById(R.id.ivSearch);
        ivBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
        // Tabs and pages are built only after the tag request succeeds, so the ViewPager has no
        // adapter until then.
        getHotTags();

    }

    /**
     * 初始化viewpager
     */
    private void initViewPager()
    {
        // The adapter gets the same list the tabs were built from, with the all-items tag at index
        // 0, so page i belongs to tab i.
        MyFragmentPagerChinaAdapter mAdapter = new MyFragmentPagerChinaAdapter(getSupportFragmentManager(), (ArrayList) listTag);
        viewPager.setAdapter(mAdapter);
        viewPager.setOffscreenPageLimit(countTag);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageSelected(int position)
            {
                System.out.println("当前是第" + position + "页");
                // Swiping to a page checks its tab and shows its underline, clearing the previous
                // pair; when that tab is already current, nothing changes.
                if (listrbt.get(position) != rbtLast)
                {

                    if (rbtLast != null)
                    {
                        rbtLast.setChecked(false);
                        viewLine.setVisibility(View.GONE);
                    }

                    rbtLast = listrbt.get(position);
                    rbtLast.setChecked(true);
                    viewLine = listViewLine.get(position);
                    viewLine.setVisibility(View.VISIBLE);
                    // Scrolls the tab strip to the group of four tabs holding the page. Pages 0 to
                    // 3 scroll to 0; otherwise the last k in 1..49 with 4k <= position < 8k wins,
                    // which is position/4 rounded down. With 270 px tabs, position 6 gives k = 1
                    // and 1080 px; position 13 matches k = 2 and then k = 3, ending at 3240 px.
                    if (position < 4)
                    {
                        id_horizontalScrollView.scrollTo(0, 0);
                    } else
                    {
                        for (int k = 1; k < 50; k++)
                        {
                            if (position >= 4 * k && position < 8 * k)
                            {
                                id_horizontalScrollView.scrollTo(indicatorWidth * 4 * k, 0);
                            }
                        }

                    }
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
            }
        });
    }

    private void getHotTags()
    {
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("type", "china");
        HttpUtils httpUtils = new HttpUtils();
        String url = "https://api.example/sys/tags.htm";
        // Sends type=china as POST parameters built by Utils.generateRequestParams; results arrive
        // through the callbacks below.
        httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(mapParams), new RequestCallBack<String>()
        {

            @Override
            public void onStart()
            {

            }

            @Override
            public void onFailure(HttpException error, String msg)
            {
                // Both branches hide the tab strip and show the retry panel with the same failure
                // text; HttpUtil.detect's result only chooses the toast. Tapping tvLoad sends the
                // request again.
                if (HttpUtil.detect(ExperienceForChinaActivity.this))
                {
                    UIHelper.show(ExperienceForChinaActivity.this, "连接中，请稍后！");
                    rltDefault.setVisibility(View.VISIBLE);
                    lytHorizontalScrollView.setVisibility(View.GONE);
                    tvFailure.setText("网络连接失败");
                } else
                {
                    UIHelper.show(ExperienceForChinaActivity.this, "请检查你的网络");
                    rltDefault.setVisibility(View.VISIBLE);
                    lytHorizontalScrollView.setVisibility(View.GONE);
                    tvFailure.setText("网络连接失败");
                }
                UIHelper.closeLoadingDialog();

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                rltDefault.setVisibility(View.GONE);
                lytHorizontalScrollView.setVisibility(View.VISIBLE);
                JSONObject object;
                try
                {
                    // A body that isn't JSON or lacks a code field throws JSONException, which is
                    // only printed; the panel stays hidden and no tabs are built.
                    object = new JSONObject(responseInfo.result);
                    System.out.println("国内度假tag=" + responseInfo.result);
                    String responseCode = object.getString("code");
                    // Only the string code 200 counts as success; any other code shows the
                    // server's message field as a long toast and builds no tabs.
                    if (responseCode != null && responseCode.equals("200"))
                    {

                        Gson gson = new Gson();
                        resultStaycationEntity = gson.fromJson(responseInfo.result, ResultStaycationEntity.class);
                        Message message = new Message();
                        message.what = 1;
                        // Building the tabs is handed to myHandler rather than done inside the
                        // callback.
                        myHandler.sendMessage(message);
                    } else
                    {

                        String responseMessage = object.getString("message");
                        Toaster.showLong(ExperienceForChinaActivity.this, responseMessage);
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }

            }

        });

    }

    /**
     * Created when the activity is constructed, so handleMessage runs on that thread's looper;
     * message 1 rebuilds the tabs and pages from resultStaycationEntity.
     */
    private Handler myHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            int what = msg.what;
            switch (what)
            {
                case 1:
                    // A missing entity or data list returns without building anything, leaving the
                    // strip empty.
                    if (Utils.isNull(resultStaycationEntity))
                    {
                        return;
                    }
                    if (Utils.isNull(resultStaycationEntity.getData()))
                    {
                        return;
                    }
                    listTag.clear();
                    // The server list replaces listTag and gets the all-items tag at index 0, so n
                    // returned tags give n + 1 tabs and pages.
                    listTag = (ArrayList<String>) resultStaycationEntity.getData();
                    listTag.add(0, "全部");
                    // initTag must run before initViewPager because the page listener indexes
                    // listrbt and listViewLine by position.
                    initTag();
                    initViewPager();
                    break;

                default:
                    break;
            }
        }
    };


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvLoad:
                getHotTags();
                break;
            case R.id.ivSearch:
                Intent intent = new Intent(ExperienceForChinaActivity.this, ExperienceSearchActivity.class);
                // The search screen receives the type china, the same type the tag request sends.
                intent.putExtra("ExperienceType", "china");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            default:
                break;
        }

    }

    @Override
    public String getPageName()
    {
        return null;
    }

}
