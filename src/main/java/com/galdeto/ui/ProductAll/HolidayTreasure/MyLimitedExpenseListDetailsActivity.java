/*
 * Shows the details of one consumption record chosen on the list screen. onCreate reads the
 * "orderNo" extra and wires the views, then getFixPayDetails posts userId, token and orderNo. A
 * 200 response with non-empty "data" is parsed into the shared field
 * rsulttMyLimitedExpenseListDetailsEntity, and message 200 tells myHandler to fill five text views
 * from it. Any other response code shows the server's message, and a transport failure shows a
 * network hint.
 */
package com.galdeto.ui.ProductAll.HolidayTreasure;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.product.bill.RsulttMyLimitedExpenseListDetailsEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费明细详情
 */
public class MyLimitedExpenseListDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvTitle;
    /**用户信息*/
    private User user;
    /**获取传过来的订单编号*/
    private String orderNo;

    /**定期消费列表实体类*/
    private RsulttMyLimitedExpenseListDetailsEntity rsulttMyLimitedExpenseListDetailsEntity = new RsulttMyLimitedExpenseListDetailsEntity();

    /**
     * These five views are looked up in initView and filled only by myHandler once a valid
     * response has arrived.
     */
    private TextView tvOrderNo,amount,name,fixAmount,wuyou;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_limited_expense_list_details);

        // The user is loaded here and loaded again inside getFixPayDetails before the request is
        // built.
        user = UserService.get(this);
        // orderNo can be null when the tapped list row had none. The request then goes out without
        // it.
        orderNo = getIntent().getStringExtra("orderNo");
        initView();
        initData();
    }

    private void initData() {
        getFixPayDetails();
    }

    private void initView() {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("详情");
        ivBack = (ImageView) findViewById(R.id.ivBack);

        tvOrderNo = (TextView) findViewById(R.id.orderNo);//订单号
        amount = (TextView) findViewById(R.id.amount);//消费批准
        name = (TextView) findViewById(R.id.name);//备注
        fixAmount = (TextView) findViewById(R.id.fixAmount);//金额
        wuyou = (TextView) findViewById(R.id.wuyou);
        // Only the back button gets a click listener, and it finishes the activity.
        ivBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }


    /**
     * 拿到定期消费明细详情
     */
    private void getFixPayDetails() {
        //拿到参数
        Map<String, String> params = new HashMap<String, String>();
        user = UserService.get(this);
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        // orderNo is added only when Utils.isNull does not reject it.
        if (!Utils.isNull(orderNo)) {
            params.put("orderNo", orderNo);
        }

        //创建xutils的对象
        HttpUtils httpUtils = new HttpUtils();
        //开始请求
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.holiday-shop.example/account/fixConsumeDetail.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        UIHelper.closeLoadingDialog();
                        try {
                            //拿到json对象
                            JSONObject jsonObject = new JSONObject(response.result);
                            System.out.println("定期消费明细详情dfdfg=" + response.result);
                            //拿到响应码
                            String code = jsonObject.getString("code");
                            //判断请求码是否正确 200 为请求成功
                            if (code != null && code.equals("200")) {
                                // 拿到数据
                                String data = jsonObject.getString("data");
                                //判断数据是否为空
                                if (data != null && !data.equals("")) {
                                    Gson gson = new Gson();
                                    // The whole response body is parsed, and the displayed fields
                                    // are read from its getData().
                                    rsulttMyLimitedExpenseListDetailsEntity = gson.fromJson(response.result, RsulttMyLimitedExpenseListDetailsEntity.class);
                                    //判断实体是否为空
                                    if (Utils.isNull(rsulttMyLimitedExpenseListDetailsEntity)) {
                                        showToast(" 明细列表有误,请联系客服");
                                        return;
                                    }
                                    //判断实体里面的数据是否为空
                                    if (Utils.isNull(rsulttMyLimitedExpenseListDetailsEntity.getData())) {
                                        showToast("明细列表有误,请联系客服");
                                        return;
                                    }
                                    // The views are filled through myHandler rather than here, and
                                    // the handler checks the entity again before using it.
                                    Message msg = new Message();
                                    msg.what = 200;
                                    myHandler.sendMessage(msg);
                                } else {
                                    Message msg = new Message();
                                }
                            } else {
                                // For a response that is not 200, the code is logged and the
                                // server's "message" field is toasted. If that field is missing,
                                // getString throws a JSONException, which the catch below only
                                // prints.
                                LogUtils.e("登陆失败" + code);
                                //提示信息
                                String message = jsonObject.getString("message");
                                Toaster.showLong(MyLimitedExpenseListDetailsActivity.this, message);
                            }
                        } catch (JSONException e) {
                            //打印异常信息
                            e.printStackTrace();
                        }

                    }

                    /**
                     * 失败的方法
                     * @param error
                     * @param msg
                     */
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // HttpUtil.detect chooses the hint: the "please wait" text when it returns
                        // true, and the "check your network" text otherwise.
                        if (HttpUtil.detect(MyLimitedExpenseListDetailsActivity.this)) {
                            UIHelper.show(MyLimitedExpenseListDetailsActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(MyLimitedExpenseListDetailsActivity.this, "请检查你的网络");
                        }
                        // The loading dialog is closed on failure as well as on success.
                        UIHelper.closeLoadingDialog();
                    }
                });
    }

    /**
     * Only message code 200 is handled. It must arrive after onSuccess has stored the parsed
     * entity.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    if (Utils.isNull(rsulttMyLimitedExpenseListDetailsEntity)) {
                        showToast("信息有误，请联系客服！");
                        return;
                    }
                    // Both null checks must pass before any view is written, so a response without
                    // data leaves all five fields unchanged.
                    if (Utils.isNull(rsulttMyLimitedExpenseListDetailsEntity.getData())) {
                        showToast("信息有误，请联系客服！");
                        return;
                    }
                    //订单号
                    Utils.setTextView(tvOrderNo, rsulttMyLimitedExpenseListDetailsEntity.getData().getOrderNo(),"","");
                    //批准消费
                    Utils.setTextView(amount, rsulttMyLimitedExpenseListDetailsEntity.getData().getAmount(),"¥","");
                    //备注
                    Utils.setTextView(name, rsulttMyLimitedExpenseListDetailsEntity.getData().getName(),null,"");
                    //消费金额
                    Utils.setTextView(fixAmount, rsulttMyLimitedExpenseListDetailsEntity.getData().getFixAmount(),"-¥","");
                    // Each setTextView call passes the value and two further strings. Amount gets
                    // "¥", fixAmount gets "-¥" and wuyou gets "+", so the consumed amount and
                    // wuyou are shown with opposite signs.
                    Utils.setTextView(wuyou, rsulttMyLimitedExpenseListDetailsEntity.getData().getWuyou(),"+","");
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
        return "MyLimitedExpenseListDetailsActivityPage";
    }

}
