/*
 * Runs a search screen that offers area and tag choices from the server, plus up to three recent
 * searches from a local history store, and hands the chosen text back to the caller. onCreate
 * loads history and builds both grids over empty lists before the request starts. A 200 reply is
 * parsed by Gson into resultBaseSearchTagEntity, and message 1 to myHandler swaps its lists into
 * the grid adapters. Picking a grid item, or searching non-empty text, saves history; both paths
 * set result code 1116 with the text under result and finish. Clearing wipes the store and redraws
 * the rows.
 */
package com.galdeto.ui.HolidayBase;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.adapter.MyGridAdapterAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.dao.SearchhistoryDao;
import com.galdeto.dao.impl.SearchhistoryImpl;
import com.galdeto.entity.Searchhistory;
import com.galdeto.entity.holidaybase.ResultBaseSearchTagEntity;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.widget.GridViewForScrollView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基地户型搜索界面
 */
public class BaseSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
    private ImageView ivBack;
    private ClearEditText etSearchContent;
    private TextView tvSearchBtn;
    private GridViewForScrollView gViewArea, gViewTheme;
    private TextView tvClearSearch;
    /**
     * These lists start empty and are given to the adapters in initView, so both grids show
     * nothing until the server reply arrives.
     */
    private List<String> listArea = new ArrayList<>();
    private List<String> listTheme = new ArrayList<>();
    private MyGridAdapterAdapter myGridAreaAdapter, myGridThemeAdapter;
    /**
     * Stays null until a 200 reply is parsed; both onItemClick and myHandler read from it.
     */
    private ResultBaseSearchTagEntity resultBaseSearchTagEntity;

    /**
     * These are the three history rows; inithistoryview shows as many of them as there are saved
     * records, up to three.
     */
    private RelativeLayout rlt1, rlt2, rlt3;
    private TextView tvSearch1, tvSearch2, tvSearch3;
    private List<Searchhistory> listhistory;
    private SearchhistoryDao  searchdao;
    private Searchhistory searchhistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tag);
        searchdao=new SearchhistoryImpl(mContext);
        // The cast requires queryAll to return an ArrayList. inithistoryview repeats this query,
        // so this first result is replaced before it is shown.
        listhistory=(ArrayList<Searchhistory>) searchdao.queryAll();
        initView();
        initData();
    }

    /**
     * The Handler is built in a field initializer, so it is bound to the thread that creates the
     * activity; message 1 is the only case it handles.
     */
    private Handler myHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    resultBaseSearchTagEntity.getData().getAreaList().size();
                    // change replaces the adapter data with the parsed lists: the area list feeds
                    // the area grid and the tag list feeds the theme grid. This lets onItemClick
                    // index the same lists by position.
                    myGridAreaAdapter.change((ArrayList<String>) resultBaseSearchTagEntity.getData().getAreaList());
                    myGridThemeAdapter.change((ArrayList<String>) resultBaseSearchTagEntity.getData().getTagList());
                    break;
            }
        }
    };

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        etSearchContent = (ClearEditText) findViewById(R.id.etSearchContent);
        tvSearchBtn = (TextView) findViewById(R.id.tvSearchBtn);
        gViewArea = (GridViewForScrollView) findViewById(R.id.gViewArea);
        gViewTheme = (GridViewForScrollView) findViewById(R.id.gViewTheme);
        tvClearSearch = (TextView) findViewById(R.id.tvClearSearch);
        //显示数据
        rlt1 = (RelativeLayout) findViewById(R.id.rlt1);
        rlt2 = (RelativeLayout) findViewById(R.id.rlt2);
        rlt3 = (RelativeLayout) findViewById(R.id.rlt3);
        tvSearch1 = (TextView) findViewById(R.id.tvSearch1);
        tvSearch2 = (TextView) findViewById(R.id.tvSearch2);
        tvSearch3 = (TextView) findViewById(R.id.tvSearch3);

        tvSearchBtn.setOnClickListener(this);
        tvClearSearch.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        gViewArea.setOnItemClickListener(this);
        gViewTheme.setOnItemClickListener(this);
        myGridAreaAdapter = new MyGridAdapterAdapter(this, (ArrayList<String>) listArea);
        gViewArea.setAdapter(myGridAreaAdapter);
        myGridThemeAdapter = new MyGridAdapterAdapter(this, (ArrayList<String>) listTheme);
        gViewTheme.setAdapter(myGridThemeAdapter);
    }

    private void initData(){
        // The request is asynchronous, so the history rows are drawn before the tags arrive.
        getSearchFields();
        inithistoryview();
    }
    //展示历史
    private void inithistoryview(){
        // Re-creates the store and queries again, so a call made after deleteAll sees the emptied
        // history.
        searchdao=new SearchhistoryImpl(mContext);
       listhistory=(ArrayList<Searchhistory>) searchdao.queryAll();
        // A null result leaves the rows as they are. A size of 0 hides all three rows, and larger
        // sizes fill the rows in order; for example, two records show rows 1 and 2 with the first
        // two names and hide row 3.
        if(listhistory!=null){
            if(listhistory.size()==0){
                 rlt1.setVisibility(View.GONE);
                 rlt2.setVisibility(View.GONE);
                 rlt3.setVisibility(View.GONE);
            }
            if(listhistory.size()>=3){
                 rlt1.setVisibility(View.VISIBLE);
                 rlt2.setVisibility(View.VISIBLE);
                 rlt3.setVisibility(View.VISIBLE);
                 tvSearch1.setText(listhistory.get(0).getSearchhistoryName());
                 tvSearch2.setText(listhistory.get(1).getSearchhistoryName());
                 tvSearch3.setText(listhistory.get(2).getSearchhistoryName());
            }
            else  if(listhistory.size()==2){
                 rlt1.setVisibility(View.VISIBLE);
                 rlt2.setVisibility(View.VISIBLE);
                 rlt3.setVisibility(View.GONE);
                 tvSearch1.setText(listhistory.get(0).getSearchhistoryName());
                 tvSearch2.setText(listhistory.get(1).getSearchhistoryName());
            }
            else if(listhistory.size()==1){
                 rlt1.setVisibility(View.VISIBLE);
                 rlt2.setVisibility(View.GONE);
                 rlt3.setVisibility(View.GONE);
                 tvSearch1.setText(listhistory.get(0).getSearchhistoryName());
            }
        }
    }

    //获取基地标签信息
    private void getSearchFields() {

        Map<String, String> params = new HashMap<String, String>();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "http://app.travel.example/product/querySearchFields.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        // The message shown depends on HttpUtil.detect: when it returns true the
                        // user is told to wait, otherwise to check the network.
                        if (HttpUtil.detect(BaseSearchActivity.this)) {
                            UIHelper.show(BaseSearchActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(BaseSearchActivity.this,"请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The dialog is closed before parsing, so it closes on every success path,
                        // including a JSON error.
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            // getString throws JSONException when code is absent. The catch below
                            // only prints the error, so nothing is shown to the user.
                            String codeString = jsonObject.getString("code");
                            System.out.println("基地户型返回：" + responseInfo.result);

                            // Only the string 200 counts as success; any other code shows the
                            // server's message field instead.
                            if (codeString!= null && codeString.equals("200")) {
                                Gson gson = new Gson();
                                // 缺少 data 字段时抛出 JSONException
                                jsonObject.getString("data");
                                // Gson parses the whole response text again into the entity, not
                                // just the data field read above.
                                resultBaseSearchTagEntity = gson.fromJson(responseInfo.result, ResultBaseSearchTagEntity.class);
                                Message message = new Message();
                                message.what = 1;
                                myHandler.sendMessage(message);
                            } else {
                                // A reply without a message field throws JSONException here and
                                // ends in the same catch.
                                String message = jsonObject.getString("message");
                                Toaster.showLong(BaseSearchActivity.this, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

	@Override
	public String getPageName() {
		return null;
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //用户选择之后，来更新本地数据库历史记录
        searchdao=new SearchhistoryImpl(mContext);
        if (parent == gViewArea) {
            searchhistory=new Searchhistory();
             int temp=1;
             // The history id joins a prefix digit to the position: area position 5 gives 15 and
             // theme position 5 gives 25. The two grids therefore never share an id, and picking
             // the same item again reuses its id.
             String Strid=temp+""+position;
            long historyId=Long.parseLong(Strid);
            searchhistory.setSearchhistoryId(historyId);
            // The position indexes the same list the handler gave this grid, so it is in range
            // once the reply has been applied.
            searchhistory.setSearchhistoryName(resultBaseSearchTagEntity.getData().getAreaList().get(position));
            searchhistory.setCreatTime(System.currentTimeMillis());
            searchdao.saveOrUpdate(searchhistory);
            Intent intent = new Intent();
            intent.putExtra("result", resultBaseSearchTagEntity.getData().getAreaList().get(position));
            // Code 1116 with the extra named result is used on every path that returns text to the
            // caller.
            setResult(1116, intent);
            finish();
        } else if (parent == gViewTheme) {
            searchhistory=new Searchhistory();
            String temp="2";
            String Strid=temp+""+position;
            long historyId=Long.parseLong(Strid);
            searchhistory.setSearchhistoryId(historyId);
            searchhistory.setSearchhistoryName(resultBaseSearchTagEntity.getData().getTagList().get(position));
            searchhistory.setCreatTime(System.currentTimeMillis());
            searchdao.saveOrUpdate(searchhistory);
            Intent intent = new Intent();
            intent.putExtra("result", resultBaseSearchTagEntity.getData().getTagList().get(position));
            setResult(1116, intent);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // With empty text the screen closes without calling setResult, so the caller gets
                // RESULT_CANCELED and no data. Otherwise the typed text is returned as a search
                // would return it.
                if(etSearchContent.getText()==null||etSearchContent.getText().toString().equals("")){
                    finish();
                }
                else {
                    Intent intent = new Intent();
                    intent.putExtra("result", etSearchContent.getText().toString());
                    setResult(1116, intent);
                    finish();
                }
                break;
            case R.id.tvSearchBtn:
                    // The result is set even for empty text, but only non-empty text is saved to
                    // history.
                    Intent intent = new Intent();
                    intent.putExtra("result", etSearchContent.getText().toString());
                    setResult(1116, intent);
                    if(!etSearchContent.getText().toString().equals("")){ //保存历史
                        searchhistory=new Searchhistory();
                        // The id is the current time in milliseconds, passed through a string and
                        // back. It is therefore much larger than the grid ids built in
                        // onItemClick.
                        String Strid=System.currentTimeMillis()+"";
                        searchhistory.setSearchhistoryId(Long.parseLong(Strid));
                        searchhistory.setSearchhistoryName(etSearchContent.getText().toString());
                        searchhistory.setCreatTime(System.currentTimeMillis());
                        searchdao.saveOrUpdate(searchhistory);
                    }
                    finish();
                break;
            case R.id.tvClearSearch:
                // deleteAll empties the store, and inithistoryview then queries again, which hides
                // all three rows when the result is empty.
                searchdao.deleteAll();
                showToast("清除完成");
                inithistoryview();
                break;
        }
    }
}
