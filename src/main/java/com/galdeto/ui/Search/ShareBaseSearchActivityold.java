/*
 * Search screen that shows two groups of recommended search tags fetched from the server and hands
 * the chosen or typed keyword back to the calling activity as its result. onCreate fills the
 * search box from the "nowSearchKey" extra. initData then fires two POST requests to the same
 * endpoint, differing only in their "type" parameter. Each success callback parses the body into
 * its own result field and posts message 1 or 2 to myHandler, which fills the matching
 * TagFlowLayout. Pressing search on the keyboard or tapping a tag both go through
 * jumpBaseForSearchResultActivity, which sets the result and finishes.
 */
package com.galdeto.ui.Search;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
 * 搜索基地
 */
public class ShareBaseSearchActivityold extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private List<Searchhistory> listhistory;
    private ClearEditText etSearchContent;
    private ImageView ivBack;
    //推荐搜索
    private LinearLayout lytSearchRecommend,lytSearchRecommend1;
    private TagFlowLayout tagFlowTuijian,tagFlowTuijian1;
    private MyGridAdapterAdapter myGridAreaAdapter, myGridThemeAdapter;
    private List<String> listArea = new ArrayList<String>();
    private List<String> listTheme = new ArrayList<String>();
    /**
     * Created while the activity is constructed, so it is bound to the main looper and its view
     * updates run on the UI thread. Message 1 fills the first tag group from
     * resultBaseSearchTagEntity; message 2 fills the second from resultBaseSearchTagEntity1.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //推荐搜索
                case 1:
                    // A missing entity or data list returns early and leaves the section's
                    // visibility as the layout set it.
                    if (Utils.isNull(resultBaseSearchTagEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultBaseSearchTagEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultBaseSearchTagEntity.getData())) {
                        lytSearchRecommend.setVisibility(View.GONE);
                        return;
                    }
                    // An empty list hides the whole recommendation block. Otherwise the block is
                    // shown and the tags are bound, so the header never appears without tags.
                    if (Utils.isEqualsZero(resultBaseSearchTagEntity.getData().size())) {
                        lytSearchRecommend.setVisibility(View.GONE);
                    } else {
                        lytSearchRecommend.setVisibility(View.VISIBLE);
                        initDataForHot(tagFlowTuijian, resultBaseSearchTagEntity.getData());
                    }
                    break;
                case 2:
                    // Mirrors case 1 for the second group, using lytSearchRecommend1 and
                    // tagFlowTuijian1.
                    if (Utils.isNull(resultBaseSearchTagEntity1)) {
                        return;
                    }
                    if (Utils.isNull(resultBaseSearchTagEntity1.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultBaseSearchTagEntity1.getData())) {
                        lytSearchRecommend1.setVisibility(View.GONE);
                        return;
                    }
                    if (Utils.isEqualsZero(resultBaseSearchTagEntity1.getData().size())) {
                        lytSearchRecommend1.setVisibility(View.GONE);
                    } else {
                        lytSearchRecommend1.setVisibility(View.VISIBLE);
                        initDataForHot(tagFlowTuijian1, resultBaseSearchTagEntity1.getData());
                    }
                    break;
            }
        }
    };
    /**
     * Optional keyword from the caller. getStringExtra gives null when the extra is absent, and
     * initData then leaves the box blank.
     */
    String nowSearchKey="";
    //接口
    private ResultBaseSearchHotHotelEntity resultBaseSearchTagEntity;
    /**
     * Written by the getSearchList1 success callback and read only by myHandler case 2. The first
     * field pairs the same way with getSearchList and case 1.
     */
    private ResultBaseSearchHotHotelEntity resultBaseSearchTagEntity1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_sharebase_tag);
        // FLAG_TRANSLUCENT_STATUS only exists from API 19, so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            // 透明状态栏
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        nowSearchKey=getIntent().getStringExtra("nowSearchKey");
        initView();
        initData();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        etSearchContent = (ClearEditText) findViewById(R.id.etSearchContent);
        lytSearchRecommend = (LinearLayout) findViewById(R.id.lytSearchRecommend);
        tagFlowTuijian = (TagFlowLayout) findViewById(R.id.tagFlowTuijian);
        lytSearchRecommend1 = (LinearLayout) findViewById(R.id.lytSearchRecommend1);
        tagFlowTuijian1 = (TagFlowLayout) findViewById(R.id.tagFlowTuijian1);
        ivBack.setOnClickListener(this);
        // The keyboard's search action submits the trimmed text. Returning false leaves the
        // editor's default handling in place.
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    jumpBaseForSearchResultActivity(etSearchContent.getText().toString().trim());
                }
                return false;
            }
        });
    }

    /**
     * The box is prefilled before the requests start. The two requests run independently and may
     * answer in either order, which is why each has its own result field and message code.
     */
    private void initData() {
        if(Utils.isNull(nowSearchKey)){

        }else{
            etSearchContent.setText(nowSearchKey);
        }
        getSearchList();
        getSearchList1();

    }

    //热门标签
    private void initDataForHot(TagFlowLayout tagFlowLayout, final List<String> listhot) {
        // Each tag inflates tv_search_tag but returns only the inner tvTags TextView as the tag
        // view.
        tagFlowLayout.setAdapter(new TagAdapter<String>(listhot) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                View vvv = LayoutInflater.from(ShareBaseSearchActivityold.this).inflate(R.layout.tv_search_tag, null);
                TextView tvTags = (TextView) vvv.findViewById(R.id.tvTags);
                tvTags.setText(o.toString());
                return tvTags;
            }
        });
        // listhot is captured final, so the click position indexes the same list the adapter
        // displays.
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The result is set and the activity finishes before the box text changes.
                // Returning true marks the tag click as consumed.
                jumpBaseForSearchResultActivity(listhot.get(position));
                etSearchContent.setText(listhot.get(position));
                return true;
            }
        });
    }

    //获取基地其他热门搜索
    private void getSearchList() {
        Map<String, String> params = new HashMap<String, String>();
        // SEARCH_SHARE_PARAMS selects the first tag group. getSearchList1 sends
        // SEARCH_KEY_SHARE_PARAMS instead.
        params.put("type", "SEARCH_SHARE_PARAMS");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.vendor.example/sys/hotSearch.htm", Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        // HttpUtil.detect picks the message: a "connecting, please wait" notice
                        // when it reports a network, otherwise "check your network". The loading
                        // dialog closes in both cases.
                        if (HttpUtil.detect(ShareBaseSearchActivityold.this)) {
                            UIHelper.show(ShareBaseSearchActivityold.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ShareBaseSearchActivityold.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            String code = object.getString("code");
                            System.out.println("热门酒店搜索：" + responseInfo.result);
                            // Only code "200" counts as success. Any other code shows the server's
                            // "message" text. A body missing "code" or "message" throws
                            // JSONException, which is only printed, so no tags appear.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                String str = object.getString("data");
                                // The whole response body, not just its "data" field, is mapped
                                // onto the entity.
                                resultBaseSearchTagEntity = gson.fromJson(responseInfo.result, ResultBaseSearchHotHotelEntity.class);
                                // The parsed result is handed to myHandler, which applies it to
                                // the views as message 1.
                                Message message = new Message();
                                message.what = 1;
                                myHandler.sendMessage(message);
                            } else {
                                String str = object.getString("message");
                                Toaster.showLong(ShareBaseSearchActivityold.this, str);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    //获取其他热门搜索关键词
    private void getSearchList1() {
        Map<String, String> params = new HashMap<String, String>();
        // Same request as getSearchList with another type. Its result goes to
        // resultBaseSearchTagEntity1 and message 2.
        params.put("type", "SEARCH_KEY_SHARE_PARAMS");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.vendor.example/sys/hotSearch.htm", Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        // Same failure handling as getSearchList: the message depends on
                        // HttpUtil.detect, and the dialog closes.
                        if (HttpUtil.detect(ShareBaseSearchActivityold.this)) {
                            UIHelper.show(ShareBaseSearchActivityold.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ShareBaseSearchActivityold.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            String code = object.getString("code");
                            System.out.println("热门酒店搜索：" + responseInfo.result);
                            // A success code stores the second entity and posts message 2. Other
                            // codes toast the server message.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                String str = object.getString("data");
                                resultBaseSearchTagEntity1 = gson.fromJson(responseInfo.result, ResultBaseSearchHotHotelEntity.class);
                                Message message = new Message();
                                message.what = 2;
                                myHandler.sendMessage(message);
                            } else {
                                String str = object.getString("message");
                                Toaster.showLong(ShareBaseSearchActivityold.this, str);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }



    @Override
    public void onClick(View v) {
        // Only the back icon is handled here. It closes the screen without setting a result.
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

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
        // Fixed page identifier string for this screen.
        return "baseSearchPage";
    }


    /**
     * When Utils.isNull judges the key null or empty, a prompt is shown and the screen stays open.
     * Otherwise the key is returned under "searchKey" with result code constants.HOTEL_RESULT_CODE
     * and the activity finishes. The caller only receives it if it started this screen for a
     * result.
     */
    public void jumpBaseForSearchResultActivity(String name) {
        if (Utils.isNull(name)) {
            showToast("请输入查询条件");
            return;
        } else {
            //跳转返回搜索结果页
            Intent intent = new Intent();
            intent.putExtra("searchKey", name);
            setResult(constants.HOTEL_RESULT_CODE, intent);
            finish();
        }
    }
}
