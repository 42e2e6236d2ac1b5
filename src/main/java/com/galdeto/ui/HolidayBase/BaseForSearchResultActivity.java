/*
 * Lists holiday bases that match a search text passed in the intent extra searchConten, loading
 * them page by page from a POST endpoint with xUtils HttpUtils. getpageBaseInfo sends the keyword
 * and nowCurrentage, parses the JSON reply with Gson into the shared resultHolidayBaseEntity
 * field, and posts message 1 for a first page or 2 for a later page to myHandler. The handler
 * updates the adapter, the empty-result layout and the CustomListView refresh and load-more state,
 * and it sets the load-more listener that advances nowCurrentage. isPullDown marks a pull-down
 * request so that no loading dialog appears, and item clicks open BaseDetailsActivity with fields
 * from the latest response.
 */
package com.galdeto.ui.HolidayBase;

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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.MyHolidaySearchBaseAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.holidaybase.BaseSelfDomEntity;
import com.galdeto.entity.holidaybase.ResultHolidayBaseEntity;
import com.galdeto.entity.holidaybase.ResultHolidayBaseHotEntity;
import com.galdeto.entity.home.BaseEntity;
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
 * 基地搜索结果列表
 */
public class BaseForSearchResultActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView ivBack;
    private List<BaseEntity> baselist = new ArrayList<BaseEntity>();
    /**
     * Replaced by each successful 200 reply in onSuccess; the handler, the load-more listener and
     * onItemClick all read whichever response arrived last.
     */
    private ResultHolidayBaseEntity resultHolidayBaseEntity = new ResultHolidayBaseEntity();
    private ResultHolidayBaseHotEntity resultHolidayBaseHotEntity = new ResultHolidayBaseHotEntity();
    private TextView tvTitle;
    private RelativeLayout rltDefault;
    private TextView tvFailure;
    private TextView tvLoad;
    /**
     * Sent as currentPage; it is reset to 1 on pull-down and by each first-page result, and raised
     * by one in onLoadMore.
     */
    private int nowCurrentage=1;
    /**
     * Read from the intent in onCreate; a null or empty value sends no searchKey and leaves the
     * default title.
     */
    private String searchConten="";//搜索的内容
    private CustomListView lvHolidayBase;
    private Context mContext;

    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();

    private MyHolidaySearchBaseAdapter myHolidayBaseAdapter;
    private List<BaseSelfDomEntity> listOrder2 = new ArrayList<BaseSelfDomEntity>();
    /**
     * Set by the refresh listener and cleared in the first-page handler; while it is set, onStart
     * skips the loading dialog.
     */
    private boolean isPullDown = false;//当前是否是刷新
    /**
     * Built on the main thread, so messages from the network callback and the delayed runnables
     * run there and can touch the views.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {

                case 1://下拉刷新后结果status = success
                    // baselist is cleared, but the adapter below receives the response's items
                    // list instead, so baselist stays empty after the first load.
                    baselist.clear();
                    // Null items return early, which skips the page reset, the delayed indicator
                    // completion, the isPullDown reset and the load-more listener below.
                    if (Utils.isNull(resultHolidayBaseEntity.getData().getItems())) {
                        rltDefault.setVisibility(View.VISIBLE);//显示默认布局
                        tvLoad.setVisibility(View.GONE);
                        tvFailure.setText("没有搜索到基地~");
                        return;
                    }
                    if (resultHolidayBaseEntity.getData().getItems().size() == 0) {
                        rltDefault.setVisibility(View.VISIBLE);//显示默认布局
                        tvLoad.setVisibility(View.GONE);
                        tvFailure.setText("没有搜索到基地~");
                    } else {
                        rltDefault.setVisibility(View.GONE);//让默认布局隐藏
                    }
                    // Gson builds List fields as ArrayList, which the raw cast relies on.
                    myHolidayBaseAdapter.change((ArrayList) resultHolidayBaseEntity.getData().getItems());
                    nowCurrentage = 1;

                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvHolidayBase.onRefreshComplete();
                            //下载更多完毕了
                            lvHolidayBase.onLoadMoreComplete();
                        }
                    }, 1500);//下拉刷新后再显示1500毫秒后提示结果
                    isPullDown = false;
                    // The listener reads the field each time it runs, so it checks against the
                    // latest response's totalPage. With totalPage 2, the first load-more raises
                    // nowCurrentage to 2 and requests it; that reply reports currentPage 2 and
                    // goes to case 2; the next load-more finds 2 >= 2 and only shows the toast.
                    if (resultHolidayBaseEntity.getData().getTotalPage() > 1) {
                        lvHolidayBase.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                //验证页数是否正确
                                if (nowCurrentage >= resultHolidayBaseEntity.getData().getTotalPage()) {
                                    Toast.makeText(BaseForSearchResultActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    lvHolidayBase.onLoadMoreComplete();
                                } else {
                                    nowCurrentage = nowCurrentage + 1;
                                    getpageBaseInfo(searchConten);
                                }
                            }
                        });
                    }
                    break;

                case 2://加载更多后的结果   status = success
                    // Only the newest page's items go to change; earlier pages are not merged
                    // here.
                    myHolidayBaseAdapter.change((ArrayList) resultHolidayBaseEntity.getData().getItems());
                    lvHolidayBase.onLoadMoreComplete();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_for_search_list);

        // Read before initView, because initView builds the title from it.
        searchConten = getIntent().getStringExtra("searchConten");

        initView();
        initData();
    }


    /**
     * 初始化数据
     */
    private void initData() {
        myHolidayBaseAdapter = new MyHolidaySearchBaseAdapter(this, (ArrayList) baselist);
        lvHolidayBase.setAdapter(myHolidayBaseAdapter);
        // The adapter is set before the first request, since both handler cases call change on it.
        getpageBaseInfo(searchConten);
    }

    private void initView() {
        lvHolidayBase = (CustomListView) findViewById(R.id.lvHolidayBase);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        if (Utils.isNull(searchConten)) {
            setTextView(tvTitle, "度假基地", null, null);
        } else {
            setTextView(tvTitle, searchConten, null, null);
        }

        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        tvFailure = (TextView) findViewById(R.id.tvFailure);
        tvLoad = (TextView) findViewById(R.id.tvLoad);
        tvLoad.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        lvHolidayBase.setOnItemClickListener(this);
        /**
         * 监听刷新
         */
        lvHolidayBase.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //请求接口
                isPullDown = true;
                nowCurrentage = 1;
                // The request itself waits 1500 ms, and onRefreshComplete runs right after it is
                // sent, without waiting for the reply.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getpageBaseInfo(searchConten);
                        lvHolidayBase.onRefreshComplete();
                    }
                }, 1500);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tvLoad://重新尝试连接网络
                getpageBaseInfo(searchConten);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(BaseForSearchResultActivity.this, BaseDetailsActivity.class);
        // Indexes the latest response's items rather than baselist, with position shifted down by
        // one, so the row at position 1 opens item 0. A null entry shows a toast and opens
        // nothing, and each extra is added only when its field is non-null.
        List<BaseEntity> baseEntityList = resultHolidayBaseEntity.getData().getItems();
        if (Utils.isNull(baseEntityList.get(position-1))) {
            Toast.makeText(BaseForSearchResultActivity.this, "该基地信息正在录入,请换其他基地看一下~", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Utils.isNull(resultHolidayBaseEntity.getData().getItems().get(position - 1).getCode())) {
            intent.putExtra("code", resultHolidayBaseEntity.getData().getItems().get(position - 1).getCode());
        }
        if (!Utils.isNull(resultHolidayBaseEntity.getData().getItems().get(position - 1).getId())) {
            intent.putExtra("id", resultHolidayBaseEntity.getData().getItems().get(position - 1).getId());
        }
        if (!Utils.isNull(resultHolidayBaseEntity.getData().getItems().get(position - 1).getTitle())) {
            intent.putExtra("title", resultHolidayBaseEntity.getData().getItems().get(position - 1).getTitle());
        }
        if (!Utils.isNull(resultHolidayBaseEntity.getData().getItems().get(position - 1).getMainUrl())) {
            intent.putExtra("mainUrl", resultHolidayBaseEntity.getData().getItems().get(position - 1).getMainUrl());
        }
        startActivity(intent);
    }

    /**
     * 基地搜索
     *
     * @param searchKey
     */
    private void getpageBaseInfo(String searchKey) {
        String str = "https://app.travel-service.example/product/pageBaseInfo.htm";//基地搜索
        Map<String, String> map = new HashMap<String, String>();
        // A null or empty key is left out of the form, so only currentPage is sent.
        if (searchKey != null && !searchKey.equals("")) {
            map.put("searchKey", searchKey);//搜索  关键字
        }
        map.put("currentPage", nowCurrentage + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, str, Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // The dialog is skipped while isPullDown is set, that is, for requests started by
                // the refresh listener.
                if (!isPullDown) {
                    UIHelper.showLoadingDialog(BaseForSearchResultActivity.this, "加载中...");
                }
            }


            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // Both branches show the default layout with the same failure text;
                // HttpUtil.detect chooses only which toast appears.
                if (HttpUtil.detect(BaseForSearchResultActivity.this)) {
                    UIHelper.show(BaseForSearchResultActivity.this, "连接中，请稍后！");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");
                } else {
                    UIHelper.show(BaseForSearchResultActivity.this, "请检查你的网络");
                    rltDefault.setVisibility(View.VISIBLE);
                    tvFailure.setText("网络连接失败");//显示默认布局
                }
                UIHelper.closeLoadingDialog();
            }


            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // The default layout is hidden and the dialog closed before parsing, so a non-200
                // code or a JSON error leaves the list as it was, with only a toast or a stack
                // trace.
                rltDefault.setVisibility(View.GONE);
                UIHelper.closeLoadingDialog();
                JSONObject jsonObject;

                try {
                    jsonObject = new JSONObject(arg0.result);
                    System.out.println("获取到的基地" + arg0.result);
                    // getString throws JSONException when the key is missing, and the catch below
                    // handles that; code is compared as the string "200".
                    String code = jsonObject.getString("code");
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        resultHolidayBaseEntity = gson.fromJson(arg0.result, ResultHolidayBaseEntity.class);
                        if (Utils.isNull(resultHolidayBaseEntity)) {
                            return;
                        }
                        if(Utils.isNull(resultHolidayBaseEntity.getData())){
                            return ;
                        }

                        // The server's currentPage, not nowCurrentage, picks the path: 1 or less
                        // is handled as a refresh, and anything above 1 as a further page.
                        if (resultHolidayBaseEntity.getData().getCurrentPage() > 1) {//加载更多后的结果   status = success
                            Message msg = new Message();
                            msg.what = 2;
                            myHandler.sendMessage(msg);
                        } else {//下拉刷新后结果status = success
                            Message msg = new Message();
                            msg.what = 1;
                            myHandler.sendMessage(msg);
                        }

                    } else {
                        // A non-200 reply shows the server's message field in a long toast.
                        String errorStr = jsonObject.getString("message");
                        Toaster.showLong(BaseForSearchResultActivity.this, errorStr);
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
        return "baseSearchResultPage";
    }
}
