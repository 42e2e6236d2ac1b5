/*
 * Shows a confirmation screen after an order is paid and fills it with that order's details.
 * onCreate reads the orderNo and from extras, binds the views, then calls getOrderDetail, which
 * posts the stored user's id and token with the order number. A "200" reply is parsed by Gson into
 * resultOrderEntity and signalled to myHandler as message 10051. The handler copies the nested
 * order into resultOrder and fills the image, name and price views. The back controls close the
 * screen, and the look-order bar either closes it or opens the order detail screen, depending on
 * from.
 */
package com.galdeto.ui.ProductAll.Other;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultOrder;
import com.galdeto.entity.order.ResultProductOrderDetailEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Mine.Order.StandAloneOrderDetailActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherCommitSucceedsActivity extends BaseActivity implements View.OnClickListener {
    private String from;
    private RelativeLayout rlBackFirst,rlLookOrder;
    private TextView tvOderCheckIn;
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvPersonNum;
    private ImageView ivOrder;
    private TextView tvPlanc;
    private TextView tvMony;
    /**
     * Replaced by the Gson-parsed response body in onSuccess; the handler reads it only after
     * message 10051 arrives, so the empty default is what it sees if no reply has been parsed.
     */
    private ResultProductOrderDetailEntity resultOrderEntity = new ResultProductOrderDetailEntity();
    /**
     * Holds the order taken from resultOrderEntity in the handler; its picture URL, name and price
     * feed ivOrder, tvPlanc and tvMony.
     */
    private ResultOrder resultOrder=new ResultOrder();

    private String baseId;
    private String baseCode;
    private String baseName;
    private String orderNo;


    private User user;


    private String payType;




    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commitsucceed_other);
        Intent intent = getIntent();
        // from is compared with "0" and "1" in onClick; orderNo is both the request key in
        // getOrderDetail and the extra passed on to the order detail screen.
        orderNo= intent.getStringExtra("orderNo");
        from = intent.getStringExtra("from");
        // initView must run first, because the views it binds are what the handler fills once
        // getOrderDetail's response arrives.
        initView();
        initData();
    }

    private void initView() {
        rlBackFirst = (RelativeLayout) findViewById(R.id.rlBackFirst);
        rlLookOrder = (RelativeLayout) findViewById(R.id.rlLookOrder);

        tvOderCheckIn = (TextView) findViewById(R.id.tvOderCheckIn);
        tvPersonNum = (TextView) findViewById(R.id.tvPersonNum);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        ivOrder = (ImageView) findViewById(R.id.ivOrder);
        tvPlanc = (TextView) findViewById(R.id.tvPlanc);
        tvMony = (TextView) findViewById(R.id.tvMony);

        tvTitle.setText("支付成功");

        ivBack.setOnClickListener(this);
        rlBackFirst.setOnClickListener(this);
        rlLookOrder.setOnClickListener(this);
        tvOderCheckIn.setOnClickListener(this);
    }

    private void initData() {
       getOrderDetail();

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both branches call finish, so the back bar and the back icon close this screen
            // whatever from holds.
            case R.id.rlBackFirst:
                if(from.equals("0")) {
                    finish();
                }else{
                    finish();
                }
                break;
            case R.id.ivBack:
                if(from.equals("0")) {
                    finish();
                }else{
                    finish();
                }

                break;

            // With from equal to "1" this only closes the screen; otherwise it opens
            // StandAloneOrderDetailActivity with the order number when present and fixed "success"
            // and "confirmed" statuses, plays the slide transition, then finishes so back does not
            // return here.
            case R.id.rlLookOrder:
                if(from.equals("1")) {
                    finish();
                }else{
                    Intent intent = new Intent(this, StandAloneOrderDetailActivity.class);
                    if (!Utils.isNull(orderNo)) {
                        intent.putExtra("orderNo", orderNo);
                    }
                    intent.putExtra("orderStatus", "success");
                    intent.putExtra("payStatus", "confirmed");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                    finish();
                }
                break;
        }

    }
    /**
     * Builds the form from the stored user's id and token plus orderNo, posts it, and hands a
     * parsed result to myHandler for the view updates.
     */
    private void getOrderDetail() {

        user = UserService.get(this);
        Map<String, String> kvmap = new HashMap<String, String>();
        kvmap.put("userId","" + user.getUserId());
        kvmap.put("token", user.getToken());
        // The order check comes after the user is read and the map is started, so a missing order
        // number shows the contact-support toast and sends no request at all.
        if(Utils.isNull(orderNo)) {
            showToast("订单信息有误,请联系客服");
            return;
        }
        kvmap.put("orderNo",""+orderNo);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,
                "https://app.travel.example/order/orderDetail.htm",
                Utils.generateRequestParams(kvmap),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onFailure(HttpException error,
                                          String msg) {
                        // The notice depends on HttpUtil.detect: true gives the connecting notice,
                        // false asks the user to check the network; the loading dialog is closed
                        // in both cases.
                        if (HttpUtil.detect(OtherCommitSucceedsActivity.this)) {
                            UIHelper.show(OtherCommitSucceedsActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(OtherCommitSucceedsActivity.this, "请检查你的网络");

                        }
                        UIHelper.closeLoadingDialog();
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject body = new JSONObject(responseInfo.result);
                            String code = body.getString("code");
                            // Only the string code "200" counts as success; any other code shows
                            // the server's message field as a long toast.
                            if (code != null && code.equals("200")) {
                                // If "data" or its "order" field is absent, JSONException is
                                // thrown and only the stack trace is printed.
                                String dataStr = body.getString("data");
                                JSONObject allDataJson = new JSONObject(dataStr);
                                String dataJson = allDataJson.getString("order");
                                Gson gson = new Gson();
                                // Gson parses the whole response body, not the extracted order
                                // string, into the entity whose getData().getOrder() the handler
                                // reads.
                                resultOrderEntity = gson.fromJson(responseInfo.result,ResultProductOrderDetailEntity.class);
                                resultOrderEntity.getData();
                                Message msg = new Message();
                                // 10051 is the only code handleMessage acts on; sending it through
                                // myHandler runs the view updates on the looper the handler was
                                // created with.
                                msg.what = 10051;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = body.getString("message");
                                Toaster.showLong(OtherCommitSucceedsActivity.this, "" + message);
                            }
                        } catch (JSONException e1) {
                            // Any parse error, including a missing message on the failure path, is
                            // only printed, so no toast appears and the views keep their layout
                            // defaults.
                            e1.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the activity and handles messages there.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10051) {
                // If the entity, its data or its order is null, the views are left unchanged.
                if (Utils.isNull(resultOrderEntity))
                    return;
                if (Utils.isNull(resultOrderEntity.getData()))
                    return;
                if (Utils.isNull(resultOrderEntity.getData().getOrder()))
                    return;
                resultOrder=resultOrderEntity.getData().getOrder();
                toUpdateView();
                // The image load uses mOptions, so an empty URL shows the home_base_default
                // drawable instead of leaving the view blank.
                ImageLoader.getInstance().displayImage(resultOrder.getPrdPicUrl(),
                        ivOrder, mOptions);
                Utils.setTextView(tvPlanc,resultOrder.getPrdName(),null,null);
                Utils.setTextView(tvMony,resultOrder.getPrice(),null,null);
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

    private void toUpdateView() {
    }

    /**
     * Shows home_base_default while loading and for an empty URI, caches images in memory and on
     * disk, and applies EXIF orientation when decoding.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();

    @Override
    public String getPageName() {
        return "CommitSucceedsPage";
    }




}
