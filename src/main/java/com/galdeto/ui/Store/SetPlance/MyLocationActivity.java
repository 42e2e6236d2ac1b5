/*
 * Lists areas from the server in a pull-to-refresh list; tapping one opens MyLocationActivity2
 * with that area and closes this screen. getPlaceList posts a request with no fields of its own
 * and parses a code-200 reply with Gson into resultMyLocationlist. It then sends message 300 to
 * myHandler, which refills listOrder, the list the adapter holds, hides the default panel and
 * tells the adapter to change. The fetch runs once from initData and again 1.5 seconds after each
 * pull, but not on resume. The tap handler reads rows from resultMyLocationlist, so it depends on
 * a load having succeeded.
 */
package com.galdeto.ui.Store.SetPlance;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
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
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.MyLocationAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.store.setPlance.ResultMyLocationlist;
import com.galdeto.entity.store.setPlance.ResultMyLocationlist1;
import com.galdeto.service.UserService;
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

public class MyLocationActivity extends BaseActivity implements View.OnClickListener
        , AdapterView.OnItemClickListener{

    private MyLocationAdapter myLocationAdapter;
    private User user;
    private int userId;
    private CustomListView lvProductProject;
    private ImageView ivBack;
    private RelativeLayout rytBottom,rltDefault;
    private TextView tvLoad, tvFailure;
    private String token;
    /**
     * Replaced by each successful parse. The tap handler reads its rows by index from here.
     */
    private ResultMyLocationlist resultMyLocationlist = new ResultMyLocationlist();
    /**
     * Given to the adapter once and refilled in place by myHandler.
     */
    private List<ResultMyLocationlist1> listOrder = new ArrayList<ResultMyLocationlist1>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_my_location);
        // userId and token are kept here but are not put into the area request.
        user = UserService.get(this);
        userId = user.getUserId();
        token = user.getToken();
        initView();
        initData();
    }

    private void initView() {
        ivBack = (ImageView)findViewById(R.id.ivBack);
        lvProductProject = (CustomListView)findViewById(R.id.customListView);
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        tvLoad = (TextView) findViewById(R.id.tvLoad);
        tvFailure = (TextView) findViewById(R.id.tvFailure);
        lvProductProject.setOnItemClickListener(this);
        ivBack.setOnClickListener(this);
    }

    private void initData() {
        // The reply reaches the list through myHandler on this thread after onCreate returns, so
        // the adapter set below exists by then.
        getPlaceList();
        myLocationAdapter  = new MyLocationAdapter(MyLocationActivity.this, (ArrayList<ResultMyLocationlist1>)listOrder);
        lvProductProject.setAdapter(myLocationAdapter);

        lvProductProject.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits 1500 ms, starts a new fetch and ends the refresh animation immediately,
                // before the reply arrives.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getPlaceList();
                        lvProductProject.onRefreshComplete();
                    }
                }, 1500);
            }
        });
        // An AdapterView keeps one item listener, so this one replaces the activity set in
        // initView, and the activity's own onItemClick is not called.
        lvProductProject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i maps to data index i-1, so tapping position 3 sends the third area.
                // The area id goes out twice, as "pid" and "nameId1", with the full name as
                // "name1".
                Intent intent = new Intent(MyLocationActivity.this,MyLocationActivity2.class);
                intent.putExtra("pid",resultMyLocationlist.getData().get(i-1).getId());
                intent.putExtra("name1",resultMyLocationlist.getData().get(i-1).getFullName());
                intent.putExtra("nameId1",resultMyLocationlist.getData().get(i-1).getId());
                startActivity(intent);
                // Closing here means leaving MyLocationActivity2 does not return to this list.
                finish();
            }
        });
    }

    @Override
    public String getPageName() {
        return null;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 获取地区列表
     */
    private void getPlaceList() {
        // No fields are put into the map, so every user sends the same request.
        Map<String, String> map = new HashMap<String, String>();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/shop/getChildAreas.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        // Both branches show the default panel with the same failure text. Only
                        // the toast differs, chosen by HttpUtil.detect.
                        if (HttpUtil.detect(MyLocationActivity.this)) {
                            Toaster.showLong(MyLocationActivity.this, "连接中，请稍后！");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            Toaster.showLong(MyLocationActivity.this, "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvLoad.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("收货地址列表详情=" + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            System.out.print("收货地址列表详情=" + responseInfo.result);
                            String code = obj.getString("code");

                            // Only code "200" is parsed. A missing "code" key throws a
                            // JSONException that is only printed.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                resultMyLocationlist = gson.fromJson(responseInfo.result, ResultMyLocationlist.class);
                                // A null result or null data list shows a toast and leaves the
                                // current rows in place.
                                if (Utils.isNull(resultMyLocationlist)) {
                                    showToast("订单列表有误,请联系客服");
                                    return;
                                }
                                if (Utils.isNull(resultMyLocationlist.getData())) {
                                    showToast("订单列表有误,请联系客服");
                                    return;
                                }
                                // Hands the refill to myHandler with what set to 300.
                                Message message = new Message();
                                message.what = 300;
                                myHandler.sendMessage(message);
                            } else {
                                // For other codes the code is logged and "message" is read first.
                                // If "data" is empty text, an extra toast precedes the server
                                // message. A missing "message" or "data" key throws before any
                                // toast, and the exception is only printed.
                                LogUtils.e("登陆失败" + code);
                                String message = obj.getString("message");
                                if (obj.getString("data").equals("")) {
                                    // 是空data的情况
                                    showToast("暂无收货地址");
                                }
                                Toaster.showLong(MyLocationActivity.this, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }


    /**
     * Acts only on what == 300. Hiding rltDefault here clears the failure panel left by an earlier
     * failed fetch once rows load.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 300) {
                if (!Utils.isNull(resultMyLocationlist)) {
                    if (!Utils.isNull(resultMyLocationlist.getData())) {
                        listOrder.clear();
                        listOrder.addAll(resultMyLocationlist.getData());
                        rltDefault.setVisibility(View.GONE);
                        myLocationAdapter.change((ArrayList<ResultMyLocationlist1>)listOrder);
                    }
                }
            }
        }
    };
}
