/*
 * Runs the ticket refund screen for one order. It reads the order's fields from the launching
 * Intent, fills the views, then POSTs the order number and ticket count to a refund-preview
 * endpoint and shows the order price, service charge and refund amount that come back. The plus
 * and minus controls change the count only when the preview says partial refunds are allowed, and
 * each change requests a new preview. The bottom bar submits the refund; on code "200" it opens
 * the refund progress screen and finishes. A receiver that is registered in onCreate and
 * unregistered in onDestroy closes the page when the "closePageAfterRefundListener" action is
 * broadcast.
 */
package com.galdeto.ui.Mine.Order.refund;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.galdeto.entity.order.ActivityOrderDetailsEntity;
import com.galdeto.entity.ticket.ResultTicketRefundEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门票退款
 *
 */
public class TicketTcRefundActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Fetched again from UserService before each request, so the userId and token sent are the
     * current ones.
     */
    private User user;
    private ImageView ivBack;
    private ImageView ivOrder;
    private TextView tvProName;
    private TextView tvWuLiuType;
    private TextView tvDesc;
    private RelativeLayout rltJian,rltRefund1,rltRefund2;
    private RelativeLayout rltJia;
    private TextView tvShuzi;
    private TextView tvOrderPrice;//订单价格
    private TextView tvShouxvfei;//手续费
    private TextView tvShouxvfeiP;//手续费说明
    private TextView tvRefundPrice;//最终退款
    private RelativeLayout rltBottom;
    /**
     * Starts as an empty instance, so the non-null guards pass but getData() stays empty until the
     * first successful preview. Each successful preview response replaces it, and both the handler
     * and the plus/minus listeners read it.
     */
    private ResultTicketRefundEntity resultActivityOrderDetailsOutEntity=new ResultTicketRefundEntity();
    private static final int MSG_GET_ORDER_SUCCESS = 1;
    /**
     * Kept as a field so onDestroy can unregister the same instance.
     */
    private ContractStatusReceiver contractStatusReceiver;
    // 正在查数据界面
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_GET_ORDER_SUCCESS) {
                // Returns without changing any view when no preview data has arrived yet.
                if(Utils.isNull(resultActivityOrderDetailsOutEntity)){return;}
                if(Utils.isNull(resultActivityOrderDetailsOutEntity.getData())){return;}
                setTextView(tvOrderPrice,resultActivityOrderDetailsOutEntity.getData().getOrderprice(),"¥",null);
                // The service charge is shown with a "- ¥" prefix so it reads as a deduction from
                // the order price.
                setTextView(tvShouxvfei,resultActivityOrderDetailsOutEntity.getData().getServiceCharge(),"- ¥",null);
                setTextView(tvRefundPrice,resultActivityOrderDetailsOutEntity.getData().getRefundprice(),"¥",null);
                // Hides the service charge explanation once real figures are on screen.
                tvShouxvfeiP.setVisibility(View.GONE);
            }
        }
    };

    /**
     * All of these come in as Intent string extras. prdNum and the server's maxNum are parsed as
     * integers only when the plus button is pressed.
     */
    private String orderNo,payStatus,prdName,picUrl,prdNum,prdPrice,isPartialRefund;
    private ActivityOrderDetailsEntity activityOrderDetailsEntity;
    private String orderType;
    private String orderDetailNo;
    private String detailStatus;
    private String backRule,expressStatus;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册关闭页面广播接收者
        IntentFilter myIntentFilter = new IntentFilter();
        // The action string must match the one the sender broadcasts; any other action is ignored
        // by the receiver.
        myIntentFilter.addAction("closePageAfterRefundListener");
        contractStatusReceiver = new ContractStatusReceiver();
        // Registered on mContext, and onDestroy unregisters it on that same context.
        mContext.registerReceiver(contractStatusReceiver, myIntentFilter);

        // The layout must be set before initView, because findViewById returns views only from the
        // inflated layout.
        setContentView(R.layout.activity_ticket_refund1);
        user =  UserService.get(this);
        Intent intent  =getIntent();
        orderNo    =intent.getStringExtra("orderNo");
        payStatus  =intent.getStringExtra("payStatus");
        prdName=intent.getStringExtra("prdName");
        picUrl=intent.getStringExtra("picUrl");
        prdNum=intent.getStringExtra("prdNum");
        prdPrice=intent.getStringExtra("prdPrice");
        backRule=intent.getStringExtra("backRule");
        isPartialRefund=intent.getStringExtra("isPartialRefund");
        // initView must run before initData, because initData writes into the views and
        // getRefundOrderDetail reads the count from tvShuzi.
        initView();
        initData();
    }
    //声明DisplayImageOptions对象
    private DisplayImageOptions mOptions;
    private void initData() {
        mOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.home_base_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageForEmptyUri(R.drawable.home_base_default)
                .build();
        // "F" marks a full refund, so the count is preset to the purchased prdNum. For example, 3
        // tickets gives "3", and the preview below is requested with prdNum=3. Any other value
        // leaves the layout's own text as the count.
        if(isPartialRefund.equals("F")){//全额退款
            setTextView(tvShuzi,prdNum,null,null);
        }
        // Called after the count is set so the first preview request carries it.
        getRefundOrderDetail();
        //加载图片
        ImageLoader.getInstance().displayImage(picUrl, ivOrder, mOptions);
        Utils.setTextView(tvProName,prdName,null,null);
        Utils.setTextView(tvDesc,backRule,null,null);
        // Only "confirmed" and "pending" change the status label; any other value leaves the
        // layout text.
        if(payStatus.equals("confirmed")){
            setTextView(tvWuLiuType,"已付款",null,null);
        }else if(payStatus.equals("pending")){
            setTextView(tvWuLiuType,"部分付款",null,null);
        }
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivOrder = (ImageView) findViewById(R.id.ivOrder);
        tvProName = (TextView) findViewById(R.id.tvProName);
        tvWuLiuType = (TextView) findViewById(R.id.tvWuLiuType);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        rltJian = (RelativeLayout) findViewById(R.id.rltJian);
        rltJia = (RelativeLayout) findViewById(R.id.rltJia);
        tvShuzi = (TextView) findViewById(R.id.tvShuzi);
        tvOrderPrice = (TextView) findViewById(R.id.tvOrderPrice);
        tvShouxvfei = (TextView) findViewById(R.id.tvShouxvfei);
        tvShouxvfeiP = (TextView) findViewById(R.id.tvShouxvfeiP);
        tvRefundPrice = (TextView) findViewById(R.id.tvRefundPrice);
        rltBottom = (RelativeLayout) findViewById(R.id.rltBottom);

        // Raises the count by one, up to the server's maxNum. With maxNum 4, a count of 3 becomes
        // 4 and a new preview is fetched; pressing again at 4 only shows a toast. Before a preview
        // has loaded, the guards make the press do nothing.
        rltJia.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(Utils.isNull(resultActivityOrderDetailsOutEntity)){return;}
                if(Utils.isNull(resultActivityOrderDetailsOutEntity.getData())){return;}
                if(Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getIsPartialRefund())){return;}
                int prdNum1=Integer.parseInt(prdNum);//可退票数量
                if(resultActivityOrderDetailsOutEntity.getData().getIsPartialRefund().equals("T")){//部分退票
                    // maxNum comes from the latest preview response, not from the Intent.
                    int maxNum=Integer.parseInt(resultActivityOrderDetailsOutEntity.getData().getMaxNum());
                    int shu=Integer.parseInt(tvShuzi.getText().toString().trim());
                    if(shu>=maxNum){//退款不能超过可退票票数
                        showToast("超出可退票数量~");
                    }else {
                        shu++;
                        setTextView(tvShuzi,shu,null,null);
                        getRefundOrderDetail();
                    }
                }else {
                    showToast("不允许部分退款~");
                }
            }
        });
        // Lowers the count by one with a floor of 1. A count of 2 becomes 1 and is re-previewed;
        // at 1 the press only shows a toast.
        rltJian.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(Utils.isNull(resultActivityOrderDetailsOutEntity)){return;}
                if(Utils.isNull(resultActivityOrderDetailsOutEntity.getData())){return;}
                if(Utils.isNull(resultActivityOrderDetailsOutEntity.getData().getIsPartialRefund())){return;}
                if(resultActivityOrderDetailsOutEntity.getData().getIsPartialRefund().equals("T")){//部分退票
                    int shu=Integer.parseInt(tvShuzi.getText().toString().trim());
                    if(shu==1){
                        showToast("不能再少了~");
                    }else {
                        shu--;
                        setTextView(tvShuzi,shu,null,null);
                        getRefundOrderDetail();
                    }
                }else {
                    showToast("不允许部分退款~");
                }
            }
        });
        // Submits whatever count is currently displayed; NoDoubleClickListener filters repeated
        // taps.
        rltBottom.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                refund();
            }
        });
        // Only the back button is routed through onClick; the other controls have their own
        // listeners.
        ivBack.setOnClickListener(this);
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
     * Finishes this screen when the matching broadcast arrives, for example after the refund has
     * been completed elsewhere.
     */
    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("closePageAfterRefundListener")) {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must pair with the registration in onCreate, otherwise the registered receiver would
        // outlive the activity.
        mContext.unregisterReceiver(contractStatusReceiver);
    }
    /**
     * 退款详情
     */
    private void getRefundOrderDetail() {
        user =  UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId",user.getUserId()+"");
        map.put("token",user.getToken());
        // orderNo is left out of the request when it is empty.
        if(!Utils.isNull(orderNo)){
            map.put("orderNo",orderNo);
        }
        if(!Utils.isNull(tvShuzi)){
            // The count text is sent as it stands; refund() trims it first.
            map.put("prdNum",tvShuzi.getText().toString());
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel-shop.example/order/applyTicketRefund.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // The message depends on HttpUtil.detect: a true result shows a please-wait
                // message, otherwise a check-your-network message.
                if (HttpUtil.detect(TicketTcRefundActivity.this)) {
                    UIHelper.show(TicketTcRefundActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(TicketTcRefundActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onStart() {
                // The dialog opened here is closed in both onFailure and onSuccess.
                UIHelper.showLoadingDialog(TicketTcRefundActivity.this, "加载中...");
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(arg0.result);
                    // getString throws JSONException when "code" is missing. That is caught below,
                    // leaving the old preview on screen.
                    String str_code=jsonObject.getString("code");
                    System.out.println("门票退款："+arg0.result);
                    // Only the string "200" counts as success; any other code shows the server's
                    // "message" text as a long toast.
                    if (str_code!=null&&str_code.equals("200")) {
                        Gson gson=new Gson();
                        // Parses the whole body into the entity that the handler and click
                        // listeners read.
                        resultActivityOrderDetailsOutEntity=gson.fromJson(arg0.result,ResultTicketRefundEntity.class);
                        Message msg = new Message();
                        msg.what = MSG_GET_ORDER_SUCCESS;
                        myHandler.sendMessage(msg);
                    } else {
                        String msg=jsonObject.getString("message");
                        Toaster.showLong(TicketTcRefundActivity.this,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**提交退款
     */
    private void refund() {
        // Uses the same parameters as the preview request, but posts them to the submit endpoint
        // and shows no loading dialog at start.
        user =  UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId",user.getUserId()+"");
        map.put("token",user.getToken());
        if(!Utils.isNull(orderNo)){
            map.put("orderNo",orderNo);
        }
        if(!Utils.isNull(tvShuzi)){
            map.put("prdNum",tvShuzi.getText().toString().trim());
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel-shop.example/order/ticketRefund.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (HttpUtil.detect(TicketTcRefundActivity.this)) {
                    UIHelper.show(TicketTcRefundActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(TicketTcRefundActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(arg0.result);
                    String str_code=jsonObject.getString("code");
                    System.out.println("门票退款提交："+arg0.result);
                    // On success it opens the progress screen for the same orderNo.
                    if (str_code!=null&&str_code.equals("200")) {
                        Intent intent = new Intent(TicketTcRefundActivity.this, TicketTcProgressRefundActivity.class);
                        intent.putExtra("orderNo", orderNo);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        // Finishing here means pressing back on the progress screen does not
                        // return to this form.
                        finish();
                    } else {
                        String msg=jsonObject.getString("message");
                        Toaster.showLong(TicketTcRefundActivity.this,msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Only delegates to the base class.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Returns a fixed page-name string to BaseActivity's getPageName contract.
     */
    @Override
    public String getPageName() {
        return "ActivityOrderDetailActivityPage";
    }
}
