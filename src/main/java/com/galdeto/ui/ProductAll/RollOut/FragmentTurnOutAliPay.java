/*
 * Lists the user's linked third-party (Alipay) payout accounts inside the roll-out transfer
 * screen, and handles adding and deleting them. The host activity and other screens talk to it
 * through two local broadcasts: one reloads the list after an account is added, and one opens a
 * delete confirmation for a given account id. getTurnOutBankList fetches the list over HTTP and
 * hands the parsed reply to myHandler (message 1), which refills the shared activityist and
 * rebinds the adapter. todelete posts the deletion, removes the row locally, tells
 * TransferAccountRollOutActivity which id was removed, and triggers a reload through message 200.
 * mContext must be set in onAttach before onCreate registers the receiver, and the receiver is
 * unregistered in onDestroy.
 */
package com.galdeto.ui.ProductAll.RollOut;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.MyTurnOutAliPayListAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.User;
import com.galdeto.entity.bank.ResultThirdAccEntity;
import com.galdeto.entity.bank.ThirdAliPay;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.ProductAll.AddAcc.AddAliPayAccActivity;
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

public final class FragmentTurnOutAliPay extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Key used to store mSearchKey in the saved-instance bundle.
     */
    private static final String KEY_CONTENT = "FragmentChinaList:Content";

    private ContractStatusReceiver1 contractStatusReceiver;

    /**
     * Handles the two broadcast actions registered in onCreate: an "add" action reloads the list,
     * and a "delete" action reads the account id from the extra and asks the user to confirm.
     */
    class ContractStatusReceiver1 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("aliPayAddSuccessListener")) {
                initData();
            } else if (intent.getAction().equals("aliPayDelSuccessListener")) {
                String thirdAliPayId = intent.getStringExtra("thirdAliPayId");
                showPopDeleteAccount(thirdAliPayId);
            }
        }
    }

    private Context mContext;
    private View mMainView;
    private TransferAccountRollOutActivity Toutactivity;
    private RelativeLayout rltAddAliPay;

    /**
     * A single list instance shared by both adapters and the delete loop; it is cleared and
     * refilled in place, never replaced.
     */
    private List<ThirdAliPay> activityist = new ArrayList<ThirdAliPay>();
    private MyTurnOutAliPayListAdapter myActivityAdapter;
    private CustomListView lvAliPay;
    private User user;
    //解析
    private ResultThirdAccEntity resultThirdAccEntity = new ResultThirdAccEntity();


    /**
     * Created when the fragment is constructed, so it runs on the main thread; message 1 means a
     * list was parsed, and message 200 means a delete succeeded.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (Utils.isNull(resultThirdAccEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultThirdAccEntity.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultThirdAccEntity.getData().getAlipay())) {
                        return;
                    }
                    // The clear and addAll replace the whole list with the server's version, so
                    // rows removed locally and server changes both end up in sync.
                    activityist.clear();
                    System.out.println(resultThirdAccEntity.getData().getAlipay().toString() + "ddddddddddddddddddddd");
                    activityist.addAll(resultThirdAccEntity.getData().getAlipay());
                    // A new adapter is created on every reload instead of notifying the existing
                    // one.
                    myActivityAdapter = new MyTurnOutAliPayListAdapter(Toutactivity, (ArrayList<ThirdAliPay>) activityist);
                    lvAliPay.setAdapter(myActivityAdapter);
                    break;
                case 200:
                    Toast.makeText(getActivity(), "删除成功!", Toast.LENGTH_LONG).show();
                    // After a successful delete the list is fetched again, so the screen shows the
                    // server's state and not only the local removal.
                    initData();
                    break;
            }

        }

    };

    private String mSearchKey = "";

    /**
     * Stores the host activity and search key directly on the instance; onAttach also sets
     * Toutactivity when the host is a TransferAccountRollOutActivity.
     */
    public static FragmentTurnOutAliPay newInstance(TransferAccountRollOutActivity activity, String searchKey) {
        FragmentTurnOutAliPay fragInfo = new FragmentTurnOutAliPay();
        fragInfo.Toutactivity = activity;
        fragInfo.mSearchKey = searchKey;
        return fragInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("aliPayAddSuccessListener");
        intentFilter.addAction("aliPayDelSuccessListener");
        contractStatusReceiver = new ContractStatusReceiver1();
        // Uses mContext, which onAttach has already set because attach comes before create in the
        // fragment lifecycle; it pairs with the unregister call in onDestroy.
        mContext.registerReceiver(contractStatusReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.fragment_turnout_alipay, null);
        initView(mMainView);
        // Together with onResume, this means the list is requested both when the view is created
        // and on every resume.
        initData();
        return mMainView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mSearchKey);

    }

    private void initView(View mMainView) {
        lvAliPay = (CustomListView) mMainView.findViewById(R.id.lvAliPay);
        rltAddAliPay = (RelativeLayout) mMainView.findViewById(R.id.rltAddAliPay);

        // Binds an adapter to the still-empty shared list so the list view has an adapter before
        // the first reply arrives.
        myActivityAdapter = new MyTurnOutAliPayListAdapter(Toutactivity, (ArrayList<ThirdAliPay>) activityist);
        lvAliPay.setAdapter(myActivityAdapter);
        lvAliPay.setOnItemClickListener(this);

        // NoDoubleClickListener filters out repeated taps so one press opens only one add-account
        // screen.
        rltAddAliPay.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), AddAliPayAccActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        getTurnOutBankList();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLoad:
                getTurnOutBankList();
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    private View.OnClickListener itemDelete = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Cancel only closes the popup; confirm starts the delete request and closes the
                // popup without waiting for the reply.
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
    private PopupWindowCenteReceipt popupWindowCenteDelete;
    private String deleteId;

    /**
     * Stores the id in deleteId, which todelete reads later, so a second broadcast before
     * confirmation replaces the id that will be deleted.
     */
    public void showPopDeleteAccount(String str) {
        deleteId = str;
        popupWindowCenteDelete = new PopupWindowCenteReceipt(getActivity(), itemDelete);
        setTextView(popupWindowCenteDelete.tvYuyueContent, "是否确认删除该账户？", null, null);
        // The popup is anchored to the activity's showPop view and centred with no offset.
        popupWindowCenteDelete.showAtLocation((View) getActivity().findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
    }

    public void todelete() {
        user = UserService.get(getActivity());
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", "" + user.getUserId());
        params.put("token", user.getToken());
        // Returns without sending anything when no id is stored; userId and token are read from
        // the stored user first.
        if (Utils.isNull(deleteId)) {
            return;
        }
        params.put("id", deleteId);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.example/account/delThirdAcc.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                        // The fragment may already be detached when the callback runs; in that
                        // case only the loading dialog is closed.
                        if (getActivity() == null) {
                            UIHelper.closeLoadingDialog();
                            return;
                        }
                        if (HttpUtil.detect(getActivity())) {
                            Toaster.showLong(getActivity(), "连接中，请稍后！");
                        } else {
                            Toaster.showLong(getActivity(), "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("删除订单的结果=" + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        JSONObject object;
                        try {
                            object = new JSONObject(responseInfo.result);
                            String result = object.getString("code");
                            if (result != null && result.equals("200")) {

                                // Removes only the first entry whose third-account id matches. For
                                // example, with [A, B, C] and deleteId B, i = 1 matches, B is
                                // removed and the loop stops, leaving [A, C].
                                for (int i = 0; i < activityist.size(); i++) {
                                    if (deleteId.equals(activityist.get(i).getThirdAccId())) {
                                        activityist.remove(activityist.get(i));
                                        break;
                                    }
                                }
                                myActivityAdapter.change((ArrayList<ThirdAliPay>) activityist);
                                // Passes the deleted id to the host activity, so the parent screen
                                // can react to the removal of this account.
                                Toutactivity.setCheckAliPayAcc(deleteId);
                                Message message = new Message();
                                message.what = 200;
                                myHandler.sendMessage(message);

                            } else {
                                LogUtils.e("登陆失败" + result);
                                String message = object.getString("message");
                                Toaster.showLong(getActivity(), message);
                                // Code "1017" clears the stored user and opens the login screen,
                                // after the server message has been shown.
                                if (result.equals("1017")) {
                                    UserService.delete(getActivity());
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    //获取转出支付宝账户列表
    private void getTurnOutBankList() {
        Map<String, String> params = new HashMap<String, String>();
        user = UserService.get(getActivity());
        // The account list is requested with the stored user's id and token; the reply is handled
        // on the callback below.
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.example/account/myThirdAccList.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                        if (getActivity() == null) {
                            UIHelper.closeLoadingDialog();
                            return;
                        }
                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                        } else {
                            UIHelper.show(getActivity(), "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        JSONObject object;
                        try {
                            object = new JSONObject(responseInfo.result);
                            System.out.println("=======支付宝列表=======" + responseInfo.result);
                            String result = object.getString("code");
                            if (result != null && result.equals("200")) {
                                String data = object.getString("data");
                                // A null or empty "data" field ends the handling silently, so the
                                // current list stays on screen.
                                if (Utils.isNull(data)) {
                                    return;
                                }
                                if (data.equals("")) {
                                    return;
                                }
                                //解析
                                Gson gson = new Gson();
                                // Parses the full body into the entity field that myHandler and
                                // onItemClick read; message 1 then refreshes the list on the UI
                                // thread.
                                resultThirdAccEntity = gson.fromJson(responseInfo.result, ResultThirdAccEntity.class);
                                Message message = new Message();
                                message.what = 1;
                                myHandler.sendMessage(message);

                            } else {
                                // For any non-200 code, the server's "message" is shown to the
                                // user.
                                String message = object.getString("message");
                                Toaster.showLong(getActivity(), message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                });
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if (Utils.isNull(resultThirdAccEntity)) {
            return;
        }
        if (Utils.isNull(resultThirdAccEntity.getData())) {
            return;
        }
        if (Utils.isNull(resultThirdAccEntity.getData().getAlipay())) {
            return;
        }


    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        if (activity instanceof TransferAccountRollOutActivity) {
            Toutactivity = (TransferAccountRollOutActivity) activity;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so accounts added on another screen appear when the user
        // returns, even without the add broadcast.
        getTurnOutBankList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getPageName() {
        return "FragmenBuyListPage";
    }


}
