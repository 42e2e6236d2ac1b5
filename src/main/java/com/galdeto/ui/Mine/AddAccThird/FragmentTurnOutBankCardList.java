/*
 * Shows the user's saved third-party bank cards for withdrawal in a list and lets the user delete
 * one or go to the add-card screen. getTurnOutBankList posts the stored userId and token, parses
 * the reply with Gson into resultThirdAccEntity, and sends message 1 to myHandler. myHandler
 * copies the bank list into activityist, which the adapter shares, and refreshes the adapter. A
 * long press picks a card from resultThirdAccEntity, stores its id in deleteAccId and shows a
 * confirm popup. Confirming calls toDeleteAcc. The list reloads on every onResume and whenever a
 * "bankAddSuccessListener" broadcast arrives.
 */
package com.galdeto.ui.Mine.AddAccThird;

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

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.adapter.MyAccBankListAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.bank.ResultThirdAccEntity;
import com.galdeto.entity.bank.ThirdBankCard;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.ProductAll.AddAcc.AddBankCardAccActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.popupwindow.PopupWindowCenterDelete;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class FragmentTurnOutBankCardList extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Key under which onSaveInstanceState stores mSearchKey.
     */
    private static final String KEY_CONTENT = "FragmentChinaList:Content";
    private View mMainView;
    private Context mContext;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it listens for as long as the
     * fragment exists.
     */
    private ContractStatusReceiver1 contractStatusReceiver;
    private AddAccThirdActivity addAccThirdActivity;
    /**
     * The same list instance is handed to the adapter. myHandler refills it and a successful
     * delete trims it.
     */
    private List<ThirdBankCard> activityist = new ArrayList<ThirdBankCard>();
    private MyAccBankListAdapter myActivityAdapter;
    private User user;
    /**
     * Last parsed list response. It starts as an empty entity rather than null. The long-press
     * handler reads cards from here, not from activityist.
     */
    private ResultThirdAccEntity resultThirdAccEntity = new ResultThirdAccEntity();
    /**
     * Set by a long press to the chosen card's third-party account id and sent as "id" by
     * toDeleteAcc.
     */
    private String deleteAccId = ""; //删除的ID
    private CustomListView lvBankCard;
    private RelativeLayout rltAddBankCard;    //添加银行卡

    /**
     * Stores the host activity and the content string directly on the new instance's fields rather
     * than in an arguments bundle.
     */
    public static FragmentTurnOutBankCardList newInstance(AddAccThirdActivity context, String content) {
        FragmentTurnOutBankCardList fragmentList = new FragmentTurnOutBankCardList();
        fragmentList.addAccThirdActivity = context;
        fragmentList.mSearchKey = content;
        return fragmentList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注册广播
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("bankAddSuccessListener");
        contractStatusReceiver = new ContractStatusReceiver1();    //创建一个广播接收器的对象
        // mContext is the activity saved in onAttach, which the framework calls before onCreate,
        // so it is already set here.
        mContext.registerReceiver(contractStatusReceiver, myIntentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.fragment_turnout_bankcard, null);
        // initView must run before initData, because the list reply ends in myHandler calling
        // myActivityAdapter.change.
        initView(mMainView);
        initData();
        return mMainView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mSearchKey);
    }

    /**
     * 初始化
     *
     * @param v 根视图
     */
    private void initView(View v) {
        lvBankCard = (CustomListView) v.findViewById(R.id.lvBankCard);
        rltAddBankCard = (RelativeLayout) v.findViewById(R.id.rltAddBankCard);
        // Because the adapter holds activityist itself, clearing and refilling that list followed
        // by change() updates the rows.
        myActivityAdapter = new MyAccBankListAdapter(addAccThirdActivity, (ArrayList<ThirdBankCard>) activityist);
        lvBankCard.setAdapter(myActivityAdapter);    //加载我的账户列表
        // Opens the add-card screen. A successful add is picked up both by the broadcast receiver
        // and by onResume, and either one reloads the list.
        rltAddBankCard.setOnClickListener(new NoDoubleClickListener() { //添加银行卡
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent=   new Intent(getActivity(), AddBankCardAccActivity.class);
                startActivity(intent);
            }
        });

        // Returning false leaves the long press unhandled when no list has been loaded yet.
        // Example: with the header row at position 0, pressing position 3 selects bank index 2.
        lvBankCard.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("删除ID"+position);
                //获取长按项的删除ID（列表位置含头部，需减一）
                if(Utils.isNull(resultThirdAccEntity)){
                    return false;
                }
                if(Utils.isNull(resultThirdAccEntity.getData())){
                    return false;
                }
                if(Utils.isNull(resultThirdAccEntity.getData().getBank())){
                    return false;
                }

                List<ThirdBankCard> bankList = resultThirdAccEntity.getData().getBank();
                ThirdBankCard bankId = bankList.get(position-1);
                if(Utils.isNull(bankId)){
                    return  false;
                }
                deleteAccId = resultThirdAccEntity.getData().getBank().get(position-1).getThirdAccId();   //删除的ID
                // The card's account number is what the popup displays.
                showPopDelete(resultThirdAccEntity.getData().getBank().get(position-1).getAccNo());
                return true;
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Loading the data is just the list request. The receiver and the reload button both come
        // back through here.
        getTurnOutBankList();  //获取提现银行卡列表
    }

    @Override
    public void onClick(View v) {
        // Only tvLoad is handled; it reruns the list request.
        switch (v.getId()) {
            case R.id.tvLoad: //重新加载
                //接口访问
                getTurnOutBankList();
                break;
        }

    }

    private PopupWindowCenterDelete menuWindowDelete;    //删除弹出框
    /**
     * 弹出删除框
     */
    private void showPopDelete(String bankName) {
        // A new popup is built for each long press, wired to itemClickDelete.
        menuWindowDelete = new PopupWindowCenterDelete(getActivity(),
                itemClickDelete, bankName);

        //显示窗口
        menuWindowDelete.showAtLocation((View) getActivity().findViewById(R.id.showPop), //要显示的父控件（主打开的父控件）
                Gravity.CENTER, 0, 0); //设置层级,显示在中心
    }

    /**
     * Handles clicks inside the delete popup.
     */
    private View.OnClickListener itemClickDelete = new View.OnClickListener() {

        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.tvDelete: //删除
                    // The request is only started here. The popup closes right away, and the list
                    // changes later in the request callback.
                    toDeleteAcc();  //删除账户
                    menuWindowDelete.dismiss();
                    break;

            }

        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, using the same context.
        mContext.unregisterReceiver(contractStatusReceiver);//取消注册广播
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Saved for registering and unregistering the receiver.
        mContext = activity;
    }

    /**
     * On the "bankAddSuccessListener" action it reruns initData, which requests the list again.
     */
    class ContractStatusReceiver1 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("bankAddSuccessListener")) {
                //刷新界面
                initData();
            }

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View bankCount, int position, long id) {


    }

    /**
     * 查询提现银行卡列表
     */
    private void getTurnOutBankList() {
        // The request body carries userId (turned into a string) and token from the user stored by
        // UserService.
        Map<String, String> map = new HashMap<String, String>();
        user = UserService.get(getActivity());
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        new HttpUtils().send(HttpRequest.HttpMethod.POST,
                "https://app.travelapp.example/account/myThirdAccList.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Message choice: if HttpUtil.detect reports a connection, "connecting,
                        // please wait" is shown; otherwise "check your network". Either way the
                        // loading dialog is closed.
                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                        } else {
                            UIHelper.show(getActivity(), "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(arg0.result);
                            System.out.println("=======银行列表======="+arg0.result);
                            String code = json.getString("code");
                            // Only code "200" counts as success. A null or empty "data" field
                            // returns early, leaving the previous list on screen.
                            if (code != null && code.equals("200")) {
                                String data = json.getString("data");
                                if (Utils.isNull(data)) {
                                    return;
                                }
                                if (data.equals("")) {
                                    return;
                                }

                                Gson gson = new Gson();
                                // The whole reply, not just "data", is mapped onto
                                // ResultThirdAccEntity and replaces the previous entity.
                                resultThirdAccEntity = gson.fromJson(arg0.result, ResultThirdAccEntity.class);
                                //更新列表
                                Message msg = new Message();
                                msg.what = 1;
                                myHandler.sendMessage(msg);


                            } else {
                                // Any other code shows the server's "message" text as a long
                                // toast.
                                String message = json.getString("message");
                                Toaster.showLong(getActivity(), message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private String mSearchKey = "";
    /**
     * Created on the thread that builds the fragment. For what = 1 it walks the same null checks
     * as the long-press handler and keeps the old rows if any level is missing.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (Utils.isNull(resultThirdAccEntity)) {
                    return;
                }
                if (Utils.isNull(resultThirdAccEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultThirdAccEntity.getData().getBank())) {
                    return;
                }
                // Clearing before addAll makes the list mirror the latest reply instead of piling
                // onto earlier rows.
                activityist.clear();
                activityist.addAll(resultThirdAccEntity.getData().getBank());
                myActivityAdapter.change((ArrayList<ThirdBankCard>) activityist);

            }

        }
    };

    /**
     * 删除第三方账户
     */
    private void toDeleteAcc() {
        // Nothing is sent until a long press has stored an account id.
        if(Utils.isNull(deleteAccId)){
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        user = UserService.get(getActivity());
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        // The account to delete is identified by the id taken from the long-pressed card.
        map.put("id", deleteAccId);

        new HttpUtils().send(HttpRequest.HttpMethod.POST,
                "https://app.travelapp.example/account/delThirdAcc.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                        } else {
                            UIHelper.show(getActivity(), "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(arg0.result);
                            System.out.println("=======银行列表======="+arg0.result);
                            String code = json.getString("code");
                            if (code != null && code.equals("200")) {
                                // On success, entries whose id matches deleteAccId are removed
                                // from activityist and the adapter is refreshed.
                                // resultThirdAccEntity keeps the earlier reply until the next list
                                // load.
                                for(int i = 0;i<activityist.size();i++){
                                    if(activityist.get(i).getThirdAccId() == deleteAccId)
                                        activityist.remove(i);
                                }
                                //刷新
                                myActivityAdapter.change((ArrayList<ThirdBankCard>) activityist);
                            } else {
                                String message = json.getString("message");
                                Toaster.showLong(getActivity(), message);
                                // After showing the message, code "1017" also starts the login
                                // flow through ConfigApplication.
                                if(code.equals("1017")){
                                    ConfigApplication.getInstanse().login(getActivity());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onResume(){
        super.onResume();
        // Reloading on each resume refreshes the list when the user returns from the add-card
        // screen, as well as on first display.
        getTurnOutBankList();
    }

    @Override
    public void onPause(){
        super.onPause();

    }


    @Override
    public String getPageName() {
        // Name this page reports through getPageName.
        return "FragmenBuyListPage";
    }


}
