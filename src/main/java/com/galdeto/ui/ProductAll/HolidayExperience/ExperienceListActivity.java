/*
 * Shows a paged list of holiday experience products with pull-to-refresh and load-more. onCreate
 * builds the views and requests page 1 with limit 10 through getpageProductsActivity. A code-200
 * reply is parsed by Gson into resultExperienceEntity. myHandler then gets message 2 when the
 * returned currentPage is above 1 and the list should grow, or message 1 otherwise and the list is
 * replaced. nowCurrentage is the shared page counter: message 1 resets it to 1, and the load-more
 * listener raises it before each next-page request. Failures show the rltDefault panel, whose
 * tvLoad retries page 1.
 */
package com.galdeto.ui.ProductAll.HolidayExperience;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.adapter.MyExperienceAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.Experience.ExperienceEntity;
import com.galdeto.entity.Experience.ResultExperienceEntity;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精品旅游
 */
public class ExperienceListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    private CustomListView lvTheme;
    private ImageView ivBack;
    private TextView tvTitle, tvFailure, tvLoad;
    private Context mContext;
    private View mMainView;
    private RelativeLayout rltDefault;
    private List<ExperienceEntity> experiencelist = new ArrayList<ExperienceEntity>();
    private MyExperienceAdapter myExperienceAdapter;
    /**
     * Last page requested; it starts at 1, returns to 1 whenever a first page is shown, and rises
     * by one per load-more request.
     */
    private int nowCurrentage = 1;
    private ResultExperienceEntity resultExperienceEntity = new ResultExperienceEntity();
    private boolean isPullDown = false;
    /**
     * Key passed to refresh, retry and load-more requests, and written to the saved instance state
     * under KEY_CONTENT.
     */
    private String mSearchKey = "";
    private static final String KEY_CONTENT = "FragmentChinaList:Content";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_experienc_list);

        getIntent();

        initView();
        initData();//刚一进入显示的网络请求数据
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mSearchKey);
    }


    private void initView()
    {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        setTextView(tvTitle, "精品线路", null, null);

        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        tvFailure = (TextView) findViewById(R.id.tvFailure);
        tvLoad = (TextView) findViewById(R.id.tvLoad);
        tvLoad.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        lvTheme = (CustomListView) findViewById(R.id.lvTheme);
        // The adapter starts on experiencelist, which stays empty until the first response
        // arrives.
        myExperienceAdapter = new MyExperienceAdapter(this, (ArrayList<ExperienceEntity>) experiencelist);
        lvTheme.setAdapter(myExperienceAdapter);
        // 刷新操作
        lvTheme.setOnRefreshListener(new CustomListView.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // After a 1.5 s delay, pull-to-refresh asks again for page 1 of 10.
                // onRefreshComplete is called right after the request is sent, and the response is
                // handled later through myHandler.
                myHandler.postDelayed(new Runnable()
                {
                    public void run()
                    {
                        //更新数据
                        //更新完后调用该方法结束刷新

                        isPullDown = true;
                        getpageProductsActivity(mSearchKey, "1", "10");
                        lvTheme.onRefreshComplete();
                    }
                }, 1500);
            }
        });

        tvLoad.setOnClickListener(this);
        lvTheme.setOnItemClickListener(this);
    }

    private void initData()
    {
        // Uses nowCurrentage, which is still 1 here, so the first load always asks for page 1 with
        // 10 items.
        getpageProductsActivity("", nowCurrentage + "", "10");
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Opens the detail screen for one product, passing its code under the extra key code.
     */
    public void jumpToDetail(String code)
    {
        Intent intent = new Intent();
        intent.setClass(ExperienceListActivity.this, HolidayExperienceDetailActivity.class);
        intent.putExtra("code", code);
        startActivity(intent);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvLoad:
                // Retrying after a failure restarts from page 1.
                getpageProductsActivity(mSearchKey, "1", "10");
                break;
            default:
                break;
        }
    }

    private void getpageProductsActivity(String searchKey, String currentPage, String limit)
    {
        Map<String, String> map = new HashMap<String, String>();
        // Page and limit are added only when Utils.isNull does not flag them; the map then becomes
        // POST parameters through Utils.generateRequestParams.
        if (!Utils.isNull(currentPage))
        {
            map.put("currentPage", currentPage);
        }
        if (!Utils.isNull(limit))
        {
            map.put("limit", limit);
        }
        HttpUtils httpUtils = new HttpUtils();
        String url = "https://api.example/product/pageProductsActivity.htm";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(map), new RequestCallBack<String>()
        {

            @Override
            public void onStart()
            {

            }

            @Override
            public void onFailure(HttpException error, String msg)
            {

                // Both branches show the failure panel with the same text; HttpUtil.detect only
                // chooses which toast is shown.
                if (HttpUtil.detect(ExperienceListActivity.this))
                {
                    UIHelper.show(ExperienceListActivity.this, "连接中，请稍后！");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                } else
                {
                    UIHelper.show(ExperienceListActivity.this, "请检查你的网络");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                }
                UIHelper.closeLoadingDialog();

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                // The failure panel is hidden before parsing; message 1 shows it again if the page
                // has no items.
                rltDefault.setVisibility(View.GONE);
                JSONObject object;
                try
                {
                    object = new JSONObject(responseInfo.result);
                    System.out.println("度假体验列表" + responseInfo.result);
                    String responseCode = object.getString("code");
                    if (responseCode != null && responseCode.equals("200"))
                    {

                        Gson gson = new Gson();
                        resultExperienceEntity = gson.fromJson(responseInfo.result, ResultExperienceEntity.class);
                        // The page number the server reports picks the path: above 1 appends to
                        // the list (message 2), otherwise the list is replaced (message 1). A
                        // reply without data also takes message 1, which then returns early.
                        if (resultExperienceEntity.getData() != null && resultExperienceEntity.getData().getCurrentPage()>1)
                        {
                            Message message = new Message();
                            message.what = 2;
                            myHandler.sendMessage(message);
                        }else
                        {
                            Message message = new Message();
                            message.what = 1;
                            myHandler.sendMessage(message);
                        }

                    } else
                    {

                        // A non-200 code shows the server's message; a body without code or
                        // message throws JSONException, which is only printed.
                        String responseMessage = object.getString("message");
                        Toaster.showLong(ExperienceListActivity.this, responseMessage);
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }


            }

        });

    }


    /**
     * Runs on the thread that constructed the activity; message 1 handles a first page and message
     * 2 a following page.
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
                    // Any missing level of the result returns early, so the list stays as it was.
                    if (Utils.isNull(resultExperienceEntity))
                    {
                        return;
                    }
                    if (Utils.isNull(resultExperienceEntity.getData()))
                    {
                        return;
                    }
                    if (Utils.isNull(resultExperienceEntity.getData().getItems()))
                    {
                        return;
                    }
                    // A first page replaces everything held so far; an empty item list shows the
                    // panel with the no-products text instead.
                    experiencelist.clear();
                    experiencelist.addAll(resultExperienceEntity.getData().getItems());
                    if (resultExperienceEntity.getData().getItems().size()==0)
                    {
                        rltDefault.setVisibility(View.VISIBLE);
                        tvFailure.setText("还没有体验产品哦~");
                    }else
                    {
                        rltDefault.setVisibility(View.GONE);
                    }

                    isPullDown = false;
                    myExperienceAdapter.change((ArrayList<ExperienceEntity>) resultExperienceEntity.getData().getItems());
                    // Resetting the counter lets load-more start again from page 2 after a
                    // refresh.
                    nowCurrentage = 1;

                    // Both the refresh and load-more indicators are closed 1.5 s after a first
                    // page is shown.
                    myHandler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            lvTheme.onRefreshComplete();
                            lvTheme.onLoadMoreComplete();
                        }
                    }, 1500);


                    // 多于一页时才设置加载更多
                    if (resultExperienceEntity.getData().getTotalPage() > 1)
                    {
                        // Installed only when there are at least two pages, and totalPage is read
                        // from the latest response on each call. With totalPage 3, the first
                        // load-more requests page 2 and the next requests page 3. The one after
                        // that only toasts that there is no more, because nowCurrentage 3 is not
                        // below 3.
                        lvTheme.setOnLoadListener(new CustomListView.OnLoadMoreListener()
                        {
                            @Override
                            public void onLoadMore()
                            {

                                if (nowCurrentage >= resultExperienceEntity.getData().getTotalPage())
                                {
                                    Toast.makeText(ExperienceListActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    lvTheme.onLoadMoreComplete();

                                } else
                                {
                                    nowCurrentage++;
                                    getpageProductsActivity(mSearchKey, nowCurrentage + "", "10");
                                }
                            }
                        });
                    }

                    break;

                case 2:
                    if (Utils.isNull(resultExperienceEntity))
                    {
                        return;
                    }
                    if (Utils.isNull(resultExperienceEntity.getData()))
                    {
                        return;
                    }
                    if (Utils.isNull(resultExperienceEntity.getData().getItems()))
                    {
                        return;
                    }
                    // A following page is appended to experiencelist, the whole list goes to the
                    // adapter, and then the load-more indicator is closed.
                    experiencelist.addAll(resultExperienceEntity.getData().getItems());
                    myExperienceAdapter.change((ArrayList<ExperienceEntity>) experiencelist);
                    lvTheme.onLoadMoreComplete();

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }


    @Override
    public String getPageName()
    {
        return "ExperienceListPage";
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {

    }
}
