/*
 * Shows a search box plus a set of hot-search tags fetched from the server, and hands the chosen
 * keyword back to the launching activity as a result. onCreate sets the layout, reads an optional
 * prefill key, binds the views and then posts the hot-search request. On success the response is
 * parsed into resultBaseSearchTagEntity and signalled to myHandler with message 1, which fills the
 * tag layout. Both the keyboard search action and a tag tap go through
 * jumpBaseForSearchResultActivity, which finishes with HOTEL_RESULT_CODE and a "searchKey" extra.
 * onResume and onPause report the page to Umeng analytics.
 */
package com.galdeto.ui.warehouse;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.galdeto.adapter.MyGridAdapterAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.constans.constants;
import com.galdeto.entity.Searchhistory;
import com.galdeto.entity.search.ResultBaseSearchHotHotelEntity;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 热门酒店搜索Activity
 */
public class HotelSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    //搜索框
    private ImageView ivBack;
    private ClearEditText etSearchContent;
    //热门推荐
    private LinearLayout lytSearchRecommend;
    /**
     * Holds one tag view per hot keyword; it is filled only after the request succeeds.
     */
    private TagFlowLayout tagFlowTuijian;


    private List<String> listArea = new ArrayList<>();
    private List<String> listTheme = new ArrayList<>();
    private MyGridAdapterAdapter myGridAreaAdapter;
    private MyGridAdapterAdapter myGridThemeAdapter;
    private List<Searchhistory> listhistory;
    /**
     * Written by the network callback and read later in myHandler, so the handler always sees the
     * latest parsed response.
     */
    private ResultBaseSearchHotHotelEntity resultBaseSearchTagEntity;

    /**
     * Created during activity construction, so the handler is bound to the main thread's looper
     * and the views are touched on that thread.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // If the entity or its data is null, neither branch runs and the recommend
                    // block keeps whatever visibility the layout gave it.
                    if (!Utils.isNull(resultBaseSearchTagEntity) && !Utils.isNull(resultBaseSearchTagEntity.getData())) {
                        // The block is shown only for a non-empty list; an empty list hides it.
                        if (!Utils.isNull(resultBaseSearchTagEntity.getData()) && !Utils.isEqualsZero(resultBaseSearchTagEntity.getData().size())) {
                            lytSearchRecommend.setVisibility(View.VISIBLE);
                            initDataForHot(tagFlowTuijian, resultBaseSearchTagEntity.getData());
                        } else {
                            lytSearchRecommend.setVisibility(View.GONE);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    String nowSearchKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_hotel_tag);
        // FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
        // getStringExtra returns null when the extra is absent, which replaces the "" default.
        nowSearchKey = getIntent().getStringExtra("nowSearchKey");
        initView();
        initData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        etSearchContent = (ClearEditText) findViewById(R.id.etSearchContent);
        lytSearchRecommend = (LinearLayout) findViewById(R.id.lytSearchRecommend);
        tagFlowTuijian = (TagFlowLayout) findViewById(R.id.tagFlowTuijian);

        ivBack.setOnClickListener(this);
        // The keyboard's search key submits whatever text is in the box.
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    jumpBaseForSearchResultActivity(etSearchContent.getText().toString());
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
    }

    private void initData() {
        // Pre-fills the box with the key the caller passed, if any.
        if (!Utils.isNull(nowSearchKey)) {
            etSearchContent.setText(nowSearchKey);
        }
        getSearchList();
    }

    /**
     * Binds listhot to the tag layout; tag positions map directly to list indexes, so a tap on
     * position 2 uses listhot.get(2).
     */
    private void initDataForHot(TagFlowLayout tagflow, final List<String> listhot) {
        tagflow.setAdapter(new TagAdapter<String>(listhot) {
            @Override
            public View getView(FlowLayout parent, int position, String item) {
                // Each tag is inflated from tv_search_tag and its TextView gets the keyword.
                View view = LayoutInflater.from(HotelSearchActivity.this).inflate(R.layout.tv_search_tag, null);
                TextView tvTags = (TextView) view.findViewById(R.id.tvTags);
                tvTags.setText(item.toString());
                return tvTags;
            }
        });

        tagflow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                jumpBaseForSearchResultActivity(listhot.get(position));
                etSearchContent.setText(listhot.get(position));
                // True marks the tap as handled.
                return true;
            }
        });
    }

    /**
     * Posts type=SEARCH_HOTEL_PARAMS to the hot-search endpoint; results arrive through the
     * callback below.
     */
    private void getSearchList() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "SEARCH_HOTEL_PARAMS");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest
                        .HttpMethod
                        .POST, "http://app.travelhost.example/sys/hotSearch.htm"
                , Utils.generateRequestParams(params)
                , new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        // The message shown depends on HttpUtil.detect's result, and the loading
                        // dialog is closed either way.
                        if (HttpUtil.detect(HotelSearchActivity.this)) {
                            UIHelper.show(HotelSearchActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(HotelSearchActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // Android's org.json getString coerces numbers, so both "code":200 and
                            // "code":"200" pass the check below.
                            String code = jsonObject.getString("code");
                            System.out.println("热门酒店搜索：" + responseInfo.result);
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // getString throws JSONException when "data" is missing, which
                                // skips the parse and the handler message.
                                jsonObject.getString("data");
                                // The whole response body, not just "data", is mapped onto the
                                // entity.
                                resultBaseSearchTagEntity = gson.fromJson(responseInfo.result, ResultBaseSearchHotHotelEntity.class);
                                // Stores the result first, then posts message 1 so the UI update
                                // happens in myHandler.
                                Message message = new Message();
                                message.what = 1;
                                myHandler.sendMessage(message);
                            } else {
                                // Any non-200 code shows the server's "message" text as a long
                                // toast.
                                String msg = jsonObject.getString("message");
                                Toaster.showLong(HotelSearchActivity.this, msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * An empty key shows a toast and keeps the screen open; otherwise the key is returned to the
     * caller, which reads it from the "searchKey" extra in its onActivityResult.
     */
    public void jumpBaseForSearchResultActivity(String searchKey) {
        if (Utils.isNull(searchKey)) {
            showToast("请输入查询条件");
        } else {
            Intent intent = new Intent();
            intent.putExtra("searchKey", searchKey);
            // The result code must match what the launching activity checks for.
            setResult(constants.HOTEL_RESULT_CODE, intent);
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so Umeng can time the page session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public String getPageName() {
        // Fixed page label this activity reports through getPageName.
        return "baseSearchPage";
    }
}
