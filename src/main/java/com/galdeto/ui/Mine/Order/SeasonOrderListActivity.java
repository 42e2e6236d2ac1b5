/*
 * Shows the signed-in user's custom orders as a paged, pull-to-refresh list and lets the user
 * cancel or delete a single order after a confirmation popup. getOrderList posts the page request,
 * parses a "200" reply with Gson into resultOrderListEntity, and sends code 10101 (first page) or
 * 10102 (later page) to myHandler, which rebuilds or extends listOrder and hands it to the
 * adapter. toCancelOrder and toDeleeteOrder must store SelectOrderNo before their popup's confirm
 * button calls toCancel or todelete, which read it. A "payListStatus" broadcast reloads page 1,
 * and a reply code of "1017" from any request clears the stored user and opens the login screen.
 */
package com.galdeto.ui.Mine.Order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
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
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.MyOrderSeasonAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.order.ResultOrderListEntity;
import com.galdeto.entity.order.ResultOrderListEntity1;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.popupwindow.PopupWindowCenteReceipt;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定制单列表界面
 */
public class SeasonOrderListActivity extends BaseActivity implements
    View.OnClickListener, AdapterView.OnItemClickListener, SensorEventListener {
  private ImageView ivBack;
  private TextView tvTitle;
  private CustomListView lvXingChengOrder;
  private MyOrderSeasonAdapter myXingChengOrderAdapter;
  private RelativeLayout rltDefault;
  private TextView tvFailure;
  private TextView tvLoad;
  /**
   * Holds the most recent parsed list reply; each successful list request overwrites it, and both
   * handler cases and the load-more listener read it when they run.
   */
  private ResultOrderListEntity resultOrderListEntity = new ResultOrderListEntity();
  /**
   * Rows currently shown; the same instance is given to the adapter and passed again through
   * change(), and delete and cancel replies edit it in place.
   */
  private List<ResultOrderListEntity1> listOrder = new ArrayList<ResultOrderListEntity1>();
  /**
   * Becomes true at the first request start, so the loading dialog appears only once per activity
   * instance; later loads rely on the list's own refresh and load-more indicators.
   */
  private boolean isFirstCome = false;
  private boolean isPullDown = false;
  /**
   * One-based number of the page last requested; refresh and the broadcast reset it to 1, and
   * load-more increments it before requesting.
   */
  private int nowCurrentage = 1;
  private PayStatusReceiver contractStatusReceiver;

  private String orderType;
  private User user;
  private int userId;
  private String token;
  /**
   * These chain to 1, 2 and 3, distinct from the 10101 and 10102 list codes the handler also
   * switches on.
   */
  private static final int MSG_GET_COMMENT_LIST_SUCCESS = 1;
  private static final int MSG_DEL_ORDER_SUCCESS = MSG_GET_COMMENT_LIST_SUCCESS + 1;
  private static final int MSG_CANCEL_ORDER_SUCCESS = MSG_DEL_ORDER_SUCCESS + 1;
  private PopupWindowCenteReceipt popupWindowCenteCancel;
  private PopupWindowCenteReceipt popupWindowCenteDelete;
  /**
   * Set by toCancelOrder or toDeleeteOrder; delete matches it against each row's getOrderNo, while
   * cancel sends it as "seasonsCode" and matches it against getCode.
   */
  private String SelectOrderNo; //选中的单号

  /**
   * Created without a Looper, so it runs on the thread that builds the activity, the main thread;
   * network callbacks route list updates and toasts through it.
   */
  private Handler myHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 10101://第一页加载完成
          // The list is cleared before the null checks, so an early return leaves listOrder empty
          // without calling change().
          listOrder.clear();
          if (Utils.isNull(resultOrderListEntity)) {
            return;
          }
          if (Utils.isNull(resultOrderListEntity.getData())) {
            return;
          }
          if (Utils.isNull(resultOrderListEntity.getData().getItems())) {
            return;
          }
          listOrder.addAll(resultOrderListEntity.getData().getItems());
          // An empty first page shows the placeholder with its retry text hidden, since there is
          // nothing to reload.
          if (resultOrderListEntity.getData().getItems().size() == 0) {
            rltDefault.setVisibility(View.VISIBLE);
            tvLoad.setVisibility(View.GONE);
            tvFailure.setText("您还没有定制单~");
          } else {
            rltDefault.setVisibility(View.GONE);
          }
          myXingChengOrderAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
          // A first page always resets the counter, so a pull-to-refresh after paging restarts
          // load-more from page 2.
          nowCurrentage = 1;
          // Hiding both indicators is delayed 1500 ms after the data arrives.
          myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
              lvXingChengOrder.onRefreshComplete();
              lvXingChengOrder.onLoadMoreComplete();
            }
          }, 1500);
          isPullDown = false;
          // The load-more listener is installed only when there is more than one page; it reads
          // totalPage at call time. Example with totalPage 3: loads go to 2, then 3, and the next
          // attempt sees 3 >= 3 and shows the no-more toast.
          if (resultOrderListEntity.getData().getTotalPage() > 1) {
            lvXingChengOrder.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
              @Override
              public void onLoadMore() {
                if (nowCurrentage >= resultOrderListEntity.getData().getTotalPage()) {
                  showToast("没有更多了！");
                  lvXingChengOrder.onLoadMoreComplete();
                } else {
                  nowCurrentage = nowCurrentage + 1;
                  getOrderList(orderType, "" + nowCurrentage, "20");
                }
              }
            });
          }
          break;
        case 10102://加载更多完成
          if (Utils.isNull(resultOrderListEntity)) {
            return;
          }
          if (Utils.isNull(resultOrderListEntity.getData())) {
            return;
          }
          if (Utils.isNull(resultOrderListEntity.getData().getItems())) {
            return;
          }
          // A later page is appended to the rows already shown, not replacing them.
          listOrder.addAll(resultOrderListEntity.getData().getItems());
          rltDefault.setVisibility(View.GONE);
          myXingChengOrderAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
          lvXingChengOrder.onLoadMoreComplete();
          break;
        case MSG_DEL_ORDER_SUCCESS:
          showToast("订单删除成功！");
          break;
        case MSG_CANCEL_ORDER_SUCCESS:
          showToast("订单取消成功！");
          break;
        default:
          break;
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_season_order_list_xingcheng);
    //注册广播
    IntentFilter mfilter = new IntentFilter();
    mfilter.addAction("payListStatus");
    contractStatusReceiver = new PayStatusReceiver();
    // Registered on mContext for the "payListStatus" action only; onDestroy unregisters the same
    // receiver object.
    mContext.registerReceiver(contractStatusReceiver, mfilter);
    // userId and token are cached here for list requests; toCancel reads the user again on each
    // call, while todelete uses this cached user.
    user = UserService.get(this);
    userId = user.getUserId();
    token = user.getToken();
    this.orderType = "house";
    // initView must run first because initData attaches the adapter and refresh listener to
    // lvXingChengOrder.
    initView();
    initData();
  }

  private void initData() {
    // The request starts before the adapter exists; its reply reaches myHandler later on the main
    // thread, after onCreate has returned and the adapter is set.
    if (!Utils.isNull(nowCurrentage)) {
      getOrderList(orderType, "" + nowCurrentage, "20");
    }
    myXingChengOrderAdapter = new MyOrderSeasonAdapter(this,
        (ArrayList<ResultOrderListEntity1>) listOrder);
    lvXingChengOrder.setAdapter(myXingChengOrderAdapter);
    //刷新
    lvXingChengOrder.setOnRefreshListener(new CustomListView.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Resetting to page 1 makes the reply take the 10101 path, which replaces the list.
        nowCurrentage = 1;
        getOrderList(orderType, "" + nowCurrentage, "20");
      }
    });
  }

  private void initView() {
    ivBack = (ImageView) findViewById(R.id.ivBack);
    ivBack.setOnClickListener(this);
    tvTitle = (TextView) findViewById(R.id.tvTitle);
    lvXingChengOrder = (CustomListView) findViewById(R.id.customListView);
    rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
    tvFailure = (TextView) findViewById(R.id.tvFailure);
    tvLoad = (TextView) findViewById(R.id.tvLoad);
    tvLoad.setOnClickListener(this);
    lvXingChengOrder.setOnItemClickListener(this);
    tvTitle.setOnClickListener(this);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
  }

  /**
   * position must be a valid index into listOrder; the detail screen receives that row's code
   * under the "code" extra.
   */
  public void toOrderDetail(int position, String orderNo) {
    Intent intent = new Intent();
    intent.setClass(this, OrderForSeasonActivity.class);
    intent.putExtra("code", listOrder.get(position).getCode());

    startActivity(intent);
    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ivBack:
        finish();
        break;
      case R.id.tvLoad:
        // Retries nowCurrentage as it stands; after a failed load-more that is the page that
        // failed, so a value above 1 appends rather than replaces.
        getOrderList(orderType, "" + nowCurrentage, "20");
        break;
      default:
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver(contractStatusReceiver);
  }

  /**
   * Page number and row count travel as strings; rows is sent under the key "limit". The page
   * string also decides which handler code the reply uses.
   */
  private void getOrderList(String orderType, String currentPage, String rows) {
    Map<String, String> paramsMap = new HashMap<String, String>();
    if (!Utils.isNull(userId)) {
      paramsMap.put("userId", "" + userId);
    }
    if (!Utils.isNull(token)) {
      paramsMap.put("token", token);
    }
    if (!Utils.isNull(currentPage)) {
      paramsMap.put("currentPage", currentPage);
    }
    if (!Utils.isNull(rows)) {
      paramsMap.put("limit", rows);
    }
    //定制单
    String url = "https://app.travel-shop.example/order/customList.htm";

    new HttpUtils().send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(paramsMap), new RequestCallBack<String>() {

      @Override
      public void onStart() {
        if (!isFirstCome) {
          UIHelper.showLoadingDialog(SeasonOrderListActivity.this, "加载中...");
          isFirstCome = true;
        }
      }

      @Override
      public void onFailure(HttpException error, String msg) {
        // Both indicators are stopped right away on failure; the two branches differ only in the
        // toast chosen by HttpUtil.detect, and both show the placeholder with retry visible.
        lvXingChengOrder.onRefreshComplete();
        lvXingChengOrder.onLoadMoreComplete();
        if (HttpUtil.detect(SeasonOrderListActivity.this)) {
          Toaster.showLong(SeasonOrderListActivity.this, "连接中，请稍后！");

          rltDefault.setVisibility(View.VISIBLE);
          tvLoad.setVisibility(View.VISIBLE);
          tvFailure.setText("网络连接失败");
        } else {
          Toaster.showLong(SeasonOrderListActivity.this, "请检查你的网络");
          rltDefault.setVisibility(View.VISIBLE);
          tvLoad.setVisibility(View.VISIBLE);
          tvFailure.setText("网络连接失败");
        }
        UIHelper.closeLoadingDialog();
      }

      @Override
      public void onSuccess(ResponseInfo<String> info) {
        UIHelper.closeLoadingDialog();
        try {
          JSONObject jsonObject = new JSONObject(info.result);
          System.out.print("行程单列表信息=" + info.result);

          // getString throws JSONException when "code" is absent, which the catch below absorbs,
          // so nothing is shown.
          String code = jsonObject.getString("code");
          if (code != null && code.equals("200")) {
            Gson gson = new Gson();
            resultOrderListEntity = gson.fromJson(info.result, ResultOrderListEntity.class);

            // For example "1" sends 10101 (replace the list) and "2" sends 10102 (append).
            if (Integer.parseInt(currentPage) > 1) {
              Message msgComment = new Message();
              msgComment.what = 10102;
              myHandler.sendMessage(msgComment);//发送消息
            } else {
              Message msgComment = new Message();
              msgComment.what = 10101;
              myHandler.sendMessage(msgComment);//发送消息
            }
          } else {
            LogUtils.e("登陆失败" + code);
            String message = jsonObject.getString("message");
            Toaster.showLong(SeasonOrderListActivity.this, message);

            // Code "1017" deletes the stored user and opens the login screen; this activity is not
            // finished.
            if (code.equals("1017")) {//删除本地保存的用户数据
              UserService.delete(SeasonOrderListActivity.this);
              Intent intent = new Intent(SeasonOrderListActivity.this, LoginActivity.class);
              startActivity(intent);
              overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

    });
  }

  /**
   * The order number must be stored before the popup opens, because the confirm button only calls
   * toCancel, which reads the field.
   */
  public void toCancelOrder(String orderNo) {
    this.SelectOrderNo = orderNo;
    showPopupWindowCenterCancel();
  }

  private void showPopupWindowCenterCancel() {
    // A new popup is built on every call and replaces the field, so the click listener always
    // dismisses the latest one.
    popupWindowCenteCancel = new PopupWindowCenteReceipt(this, itemCancelOrder);

    setTextView(popupWindowCenteCancel.tvYuyueContent, "是否确认取消该订单？",null,null);
    popupWindowCenteCancel.showAtLocation((View) 
        this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0);

  }

  /**
   * 取消订单确认弹窗的按钮事件
   */
  private View.OnClickListener itemCancelOrder = new View.OnClickListener() {

    // rltCancel only closes the popup; rltReceipt starts the cancel request and closes the popup
    // without waiting for the reply.
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.rltCancel:
          popupWindowCenteCancel.dismiss();
          break;
        case R.id.rltReceipt:

          toCancel();
          popupWindowCenteCancel.dismiss();
          break;
      }
    }
  };


  /**
   * Same contract as toCancelOrder, but confirming leads to todelete.
   */
  public void toDeleeteOrder(String orderNo) {
    this.SelectOrderNo = orderNo;
    showPopupWindowCenterDelete();
  }

  private void showPopupWindowCenterDelete() {
    // Replaces the previous delete popup the same way the cancel popup is replaced.
    popupWindowCenteDelete = new PopupWindowCenteReceipt(this, itemDelete);

    setTextView(popupWindowCenteDelete.tvYuyueContent, "是否确认删除该订单？",null,null);
    popupWindowCenteDelete.showAtLocation((View) 
        this.findViewById(R.id.showPop), Gravity.CENTER, 0, 0);

  }

  /**
   * 删除订单确认弹窗的按钮事件
   */
  private View.OnClickListener itemDelete = new View.OnClickListener() {

    // rltReceipt fires the delete request and closes at once; the reply updates the list later.
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.rltCancel:
          popupWindowCenteDelete.dismiss();
          break;
        case R.id.rltReceipt:

          todelete();
          popupWindowCenteDelete.dismiss();
          break;
      }
    }
  };

  /**
   * Without a stored order number it shows a toast and sends nothing; otherwise it posts userId,
   * token and orderNo.
   */
  public void todelete() {
    Map<String, String> paramsMap = new HashMap<String, String>();
    paramsMap.put("userId", "" + user.getUserId());
    paramsMap.put("token", user.getToken());
    if (Utils.isNull(SelectOrderNo)) {
      showToast("订单信息有误,请联系客服");
      return;
    } else {
      paramsMap.put("orderNo", SelectOrderNo);
    }

    new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel-shop.example/order/cancelOrder.htm", Utils.generateRequestParams(paramsMap), new RequestCallBack<String>() {
      @Override
      public void onStart() {
      }

      @Override
      public void onFailure(HttpException error, String msg) {
        // Failure here shows the same list placeholder and retry text as a failed list load.
        if (HttpUtil.detect(SeasonOrderListActivity.this)) {
          Toaster.showLong(SeasonOrderListActivity.this, "连接中，请稍后！");

          rltDefault.setVisibility(View.VISIBLE);
          tvLoad.setVisibility(View.VISIBLE);
          tvFailure.setText("网络连接失败");
        } else {
          Toaster.showLong(SeasonOrderListActivity.this, "请检查你的网络");
          rltDefault.setVisibility(View.VISIBLE);
          tvLoad.setVisibility(View.VISIBLE);
          tvFailure.setText("网络连接失败");
        }
        UIHelper.closeLoadingDialog();
      }

      @Override
      public void onSuccess(ResponseInfo<String> info) {
        UIHelper.closeLoadingDialog();
        try {
          JSONObject jsonObject = new JSONObject(info.result);
          System.out.print("行程单列表信息=" + info.result);
          String code = jsonObject.getString("code");
          if (code != null && code.equals("200")) {
            // Rows whose orderNo matches are removed from listOrder; the adapter is then given the
            // shortened list, and the success toast goes through the handler.
            for (int i = 0; i < listOrder.size(); i++) {
              if (SelectOrderNo != null && SelectOrderNo.equals(listOrder.get(i).getOrderNo())) {
                listOrder.remove(listOrder.get(i));
              }
            }
            myXingChengOrderAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);
            Message msgComment = new Message();
            msgComment.what = MSG_DEL_ORDER_SUCCESS;
            myHandler.sendMessage(msgComment);//发送消息
          } else {
            LogUtils.e("登陆失败" + code);
            String message = jsonObject.getString("message");
            Toaster.showLong(SeasonOrderListActivity.this, message);

            if (code.equals("1017")) {//删除本地保存的用户数据
              UserService.delete(SeasonOrderListActivity.this);
              Intent intent = new Intent(SeasonOrderListActivity.this, LoginActivity.class);
              startActivity(intent);
              overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Unlike todelete, an empty order number returns silently with no toast.
   */
  public void toCancel(){
    user = UserService.get(this);
    Map<String, String> paramsMap = new HashMap<String, String>();

    paramsMap.put("userId", "" + user.getUserId());
    paramsMap.put("token", user.getToken());

    if (Utils.isNull(SelectOrderNo)) {
      return;
    } else {
      paramsMap.put("seasonsCode", SelectOrderNo);
    }
    // The stored number goes out as "seasonsCode", the key this cancel request uses.
    new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel-shop.example/order/cancelCustom.htm", Utils.generateRequestParams(paramsMap), new RequestCallBack<String>() {
      @Override
      public void onStart() {
      }

      @Override
      public void onFailure(HttpException error, String msg) {
        if (HttpUtil.detect(SeasonOrderListActivity.this)) {
          Toaster.showLong(SeasonOrderListActivity.this, "连接中，请稍后！");

          rltDefault.setVisibility(View.VISIBLE);
          tvLoad.setVisibility(View.VISIBLE);
          tvFailure.setText("网络连接失败");
        } else {
          Toaster.showLong(SeasonOrderListActivity.this, "请检查你的网络");
          rltDefault.setVisibility(View.VISIBLE);
          tvLoad.setVisibility(View.VISIBLE);
          tvFailure.setText("网络连接失败");
        }
        UIHelper.closeLoadingDialog();
      }

      @Override
      public void onSuccess(ResponseInfo<String> info) {
        UIHelper.closeLoadingDialog();
        try {
          JSONObject jsonObject = new JSONObject(info.result);
          String code = jsonObject.getString("code");

          System.out.println("度假体验列表=" + info.result);
          if (code != null && code.equals("200")) {
            for (int i = 0; i < listOrder.size(); i++) {
              // Matching rows are compared by code, not orderNo, and stay in the list; their
              // customType becomes "cancelTreated" so the adapter can show them as cancelled.
              if (SelectOrderNo != null && SelectOrderNo.equals(listOrder.get(i).getCode())) {
                listOrder.get(i).setCustomType("cancelTreated");
              }
            }
            myXingChengOrderAdapter.change((ArrayList<ResultOrderListEntity1>) listOrder);

            Message msgComment = new Message();
            msgComment.what = MSG_CANCEL_ORDER_SUCCESS;
            myHandler.sendMessage(msgComment);//发送消息

          } else {
            // Non-200 replies show the server's "message" and, for "1017", clear the stored user
            // and open login as the list request does.
            LogUtils.e("登陆失败" + code);
            String message = jsonObject.getString("message");
            Toaster.showLong(SeasonOrderListActivity.this, message);

            if (code.equals("1017")) {//删除本地保存的用户数据
              UserService.delete(SeasonOrderListActivity.this);
              Intent intent = new Intent(SeasonOrderListActivity.this, LoginActivity.class);
              startActivity(intent);
              overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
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
    // Page name string the base activity asks for; it is fixed text, unrelated to the list
    // contents.
    return "TravelItineraryListActivityPage";
  }

  /**
   * Both sensor callbacks are empty, and nothing in this class registers a sensor.
   */
  @Override
  public void onSensorChanged(SensorEvent event) {
  }

  @Override
  public void onAccuracyChanged(Sensor sensor, int accuracy) {
  }

  /**
   * Inner, non-static, so it can reset the activity's page counter and call getOrderList directly.
   */
  class PayStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      String actionName = intent.getAction();
      // The filter already limits delivery to this action; a match reloads page 1, which replaces
      // the list through the 10101 path.
      if (actionName.equals("payListStatus")) {
        nowCurrentage = 1;
        getOrderList(orderType, "" + nowCurrentage, "20");
      }
    }
  }


}
