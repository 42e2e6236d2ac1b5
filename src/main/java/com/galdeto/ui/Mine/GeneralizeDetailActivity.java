/*
 * Shows the details of one holiday-account entry. The entry id comes from the intent, and it is
 * requested with the stored user's id and token. A "200" reply is parsed as a whole by Gson into
 * ResultBillDetailEntity, and message 200 is posted. The handler then fills description, date,
 * used amount with its symbol, remaining amount and invalid time. It also replaces the adapter's
 * list with the entry's process steps. Other codes toast the server message, and code "1017" also
 * starts login.
 */
package com.galdeto.ui.Mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.adapter.GeneralizeDetailAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.product.bill.ProcessStep;
import com.galdeto.entity.product.bill.ResultBillDetailEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 度假账户明细详情
 */
public class GeneralizeDetailActivity extends BaseActivity implements View.OnClickListener{
	private GeneralizeDetailAdapter mystepAdapter;
	private TextView tvTitle;
	private ImageView ivBack;
	private ListView lv;
    private String id;
	private User user;
	private String userToken;
	private String userId;
	private String userType;
	private TextView tvName;
	private TextView tvPrice;
	private TextView tvBalance;
	private TextView tvTime;
	private TextView invalidTime;
	/**
	 * Starts empty and is handed to the adapter, so the list shows nothing until the handler calls
	 * change.
	 */
	private List<ProcessStep> listStep = new ArrayList<ProcessStep>();
	/**
	 * Starts as an empty entity and is replaced by the success callback. The handler reads the
	 * field, not a local copy.
	 */
	private ResultBillDetailEntity result = new ResultBillDetailEntity();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_generalize_detail);
        user = UserService.get(GeneralizeDetailActivity.this);
		userId = user.getUserId() + "";// 用户ID
		userToken = user.getToken();// 用户登录凭证
		Intent intent = getIntent();
		userType = intent.getStringExtra("userType");
        id = intent.getStringExtra("id");
		initView();
		initData();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.ivBack);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvTitle.setText("详情");
        tvName = (TextView) findViewById(R.id.tvName);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvBalance = (TextView) findViewById(R.id.tvBalance);
        invalidTime = (TextView) findViewById(R.id.invalidTime);
        lv = (ListView) findViewById(R.id.lv);
		ivBack.setOnClickListener(this);

	}

	private void initData() {
		// The cast holds because listStep is created as an ArrayList.
		mystepAdapter = new GeneralizeDetailAdapter(GeneralizeDetailActivity.this, (ArrayList<ProcessStep>)listStep);
		lv.setAdapter(mystepAdapter);
        // The adapter must exist before the request starts, because the handler calls change on
        // it.
        getdjbFlowDetails(id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		}
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //获取度假账户明细详情
    private void getdjbFlowDetails(String id) {
        // Reads the stored user again instead of reusing the userId and userToken fields set in
        // onCreate.
        user = UserService.get(GeneralizeDetailActivity.this);
        Map<String, String> parma = new HashMap<String, String>();
        parma.put("userId", user.getUserId()+"");
        parma.put("token", user.getToken());
        parma.put("id", id);
        HttpUtils http = new HttpUtils();
        RequestParams params = Utils.generateRequestParams(parma);
        HttpRequest.HttpMethod httpMethod = HttpRequest.HttpMethod.POST;
        http.send(httpMethod, "https://app.holiday-app.example/account/djbFlowDetails.htm", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {

                    JSONObject jobj = new JSONObject(responseInfo.result);
                    String code = jobj.getString("code");
                    System.out.println("度假账户明细详情：" + responseInfo.result);
                    if (code != null && code.equals("200")) {
                        // The returned value is discarded. If the key "data" is absent, getString
                        // throws a JSONException, which the catch below swallows. In that case no
                        // message is posted and every field stays blank.
                        jobj.getString("data");
                        Gson gson = new Gson();
                        // The whole response body is parsed, not only its data part, so
                        // ResultBillDetailEntity mirrors the top-level reply with code, message
                        // and data.
                        result = gson.fromJson(responseInfo.result, ResultBillDetailEntity.class);
                        Message msg = new Message();
                        msg.what = 200;
                        myHandler.sendMessage(msg);

                    } else {
                        String message = jobj.getString("message");
                        Toaster.showLong(GeneralizeDetailActivity.this, message);
                        // As in the other screens, code "1017" starts the application's login flow
                        // after the message toast.
                        if (code.equals("1017")) {
                            ConfigApplication.getInstanse().login(GeneralizeDetailActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failure feedback here uses UIHelper.show instead of Toaster.
                if (HttpUtil.detect(GeneralizeDetailActivity.this)) {
                    UIHelper.show(GeneralizeDetailActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(GeneralizeDetailActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }
        });
    }

	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
                // Each null check returns early. A null entity or data leaves every field blank. A
                // missing or empty process list keeps the texts already set and leaves the adapter
                // with its earlier list, which is empty at first.
                if (Utils.isNull(result)) {
                    return;
                }
                if (Utils.isNull(result.getData())) {
                    return;
                }
                setTextView(tvName, result.getData().getDesc(), null, null);
                setTextView(tvTime, result.getData().getOccDate(), null, null);
                // Only the used amount passes a second value, the currency symbol, to setTextView.
                setTextView(tvPrice, result.getData().getUseAmount(), result.getData().getSymbol(), null);
                setTextView(tvBalance, result.getData().getLeftAmount(), null, null);
                setTextView(invalidTime, result.getData().getInvalidTime(), null, null);
                if (Utils.isNull(result.getData().getProcessList())) {
                    return;
                }
                if (Utils.isEqualsZero(result.getData().getProcessList().size())) {
                    return;
                }
                // change receives the process list straight from the parsed entity, replacing the
                // initially empty listStep content.
                mystepAdapter.change((ArrayList) result.getData().getProcessList());
				break;
			}
		}
	};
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
		return "MyBillDetailActivityPage";
	}
	

}
