/*
 * Shows the signed-in user's saved travelers, fetched from the server, and either manages them or
 * lets the user pick people for an order. When fromType is "0" the list can be switched into a
 * mode where the user selects entries, deletes them on the server, or adds and edits them through
 * RouteAddTravelersActivity. For fromType "1" to "3" the user must tick exactly allPerson entries,
 * and the selection is returned to the caller as JSON. Two lists are shared: listTraveBean holds
 * what the server returned, and listTraveBeanhas holds the current selection, first seeded from
 * the "listJson" extra. Network callbacks post to myHandler, where what 1 rebuilds the list from
 * resultMyTravelerEntity and what 2 fetches the list again.
 */
package com.galdeto.ui.Mine.ManageInfo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.galdeto.adapter.managetraveler.MyManageTravelerOAdapter;
import com.galdeto.adapter.managetraveler.MyManageTravelerZAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.base.Event;
import com.galdeto.config.ConfigApplication;
import com.galdeto.constans.constants;
import com.galdeto.entity.User;
import com.galdeto.entity.my.ResultMyTravelerEntity;
import com.galdeto.entity.product.activites.TravelerBean;
import com.galdeto.service.UserService;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.ProductAll.HolidayExperience.RouteAddTravelersActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.popupwindow.PopupWindowCenterBackLogin;
import com.galdeto.wywldj.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each adapter built here gets the same listTraveBean instance, so clearing or refilling that list
 * and then calling change() is how every refresh reaches the screen.
 */
public class MyManageTheTravelers extends BaseActivity implements  View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView ivBack;
    private TextView tvTitle, tvOk;
    private CustomListView customListView;
    private MyManageTravelerOAdapter myManageTravelerOAdapter;
    private MyManageTravelerZAdapter myManageTravelerZAdapter;
    /**
     * Created as an ArrayList and afterwards only cleared and refilled, never replaced, so the
     * (ArrayList) casts passed to the adapters always succeed.
     */
    private List<TravelerBean> listTraveBean=new ArrayList<>();
    private RelativeLayout rltBottom, rltDefault;
    private ContractStatusReceiver contractStatusReceiver;
    private Activity activity = MyManageTheTravelers.this;
    private PopupWindowCenterBackLogin popupWindowCenterBackLogin;//确定弹窗
    /**
     * JSON array of travelers the caller had already chosen; it is parsed once in onCreate into
     * listTraveBeanhas.
     */
    private String listJson;
    /**
     * Gson returns null for a null JSON string, so this can be null when the caller sent no
     * listJson. That is why later code checks it with Utils.isNull or recreates it. In fromType
     * "0" it also holds the entries picked for deletion.
     */
    private List<TravelerBean> listTraveBeanhas=new ArrayList<>();//保存传递过来的已选人员
    /**
     * Compared with equals() throughout, so the caller must supply one of "0" to "3". Otherwise
     * initData creates no adapter, and the later change() calls have nothing to act on.
     */
    private String fromType;//0从 -管理进去 1 从选择出游人进去 2 选择购卡人 3选择入住人
    private QMUIRoundButton qb_delete;
    private TextView tvCkUsedCoupon;
    /**
     * Required head count as a decimal string, parsed with Integer.parseInt at every check, so it
     * must be a valid integer whenever fromType is not "0".
     */
    private String allPerson;
    /**
     * When not empty, only travelers whose type is "idCard" are listed. The value is also
     * forwarded to the add/edit screen.
     */
    private String isMoreLinkman;
    /**
     * Written by the list request callback and read by myHandler case 1, so it always reflects the
     * last successful response that had data.
     */
    private ResultMyTravelerEntity resultMyTravelerEntity;
    /**
     * Assigned from UserService at the start of every getTravelerList call; delete() reads its id
     * and token.
     */
    User user;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default) //设置图片在下载期间显示的图片
            .cacheInMemory(true)//设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
            .considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）
            .showImageForEmptyUri(R.drawable.home_base_default) // 设置图片Uri为空或是错误的时候显示的图片
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_traveler_list);
        // Intent extras are read before initView and initData, because initData branches on
        // fromType and the selection checks use allPerson.
        listJson=getIntent().getStringExtra("listJson");
        Gson gson = new Gson();
        Type listType = new TypeToken<List<TravelerBean>>() {
        }.getType();
        listTraveBeanhas = gson.fromJson(listJson, listType);
        /** 从哪个进入当前activity fromType=0代表从 我的-管理联系人 进来的
         *  fromType=1 代表从 订单填写-选择出游人
         *  fromType=2 代表从 订单填写-选择购卡人
         *  fromType=3 代表从 订单填写-选择入住人
         * */
        fromType=getIntent().getStringExtra("fromType");
        //需要选择的人数
        allPerson=getIntent().getStringExtra("allPerson");
        isMoreLinkman=getIntent().getStringExtra("isMoreLinkman");
        // Views must be bound before initData, which sets their text, visibility and adapter.
        initView();
        initData();
    }
    private void initView() {
        // All four clickable views share onClick, which dispatches on the view id.
        ivBack = findViewById(R.id.ivBack);
        tvTitle = findViewById(R.id.tvTitle);
        tvOk = findViewById(R.id.tvOk);
        rltBottom=findViewById(R.id.rltBottom);
        rltDefault=findViewById(R.id.rltDefault);
        customListView = findViewById(R.id.customListView);
        qb_delete=findViewById(R.id.qb_delete);
        tvCkUsedCoupon=findViewById(R.id.tvCkUsedCoupon);
        qb_delete.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        tvCkUsedCoupon.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    private void initData() {
        // Mode "0" starts with the view adapter and the tvOk label "管理". The three picker modes
        // show tvOk, set a title and use the other adapter. The list is still empty here;
        // getTravelerList fills it asynchronously.
        if (fromType.equals("0")){//从我的-联系人管理进入
            tvOk.setText("管理");
            myManageTravelerZAdapter = new MyManageTravelerZAdapter(this, (ArrayList<TravelerBean>) listTraveBean);
            customListView.setAdapter(myManageTravelerZAdapter);
        }else if (fromType.equals("1")){//出游人
            tvOk.setVisibility(View.VISIBLE);
            tvTitle.setText("选择出游人");
            myManageTravelerOAdapter = new MyManageTravelerOAdapter(this, (ArrayList<TravelerBean>) listTraveBean);
            customListView.setAdapter(myManageTravelerOAdapter);
        }else if (fromType.equals("2")){//购卡人
            tvOk.setVisibility(View.VISIBLE);
            tvTitle.setText("选择购卡人");
            myManageTravelerOAdapter = new MyManageTravelerOAdapter(this, (ArrayList<TravelerBean>) listTraveBean);
            customListView.setAdapter(myManageTravelerOAdapter);
        }else if (fromType.equals("3")){//入住人
            tvOk.setVisibility(View.VISIBLE);
            tvTitle.setText("选择入住人");
            myManageTravelerOAdapter = new MyManageTravelerOAdapter(this, (ArrayList<TravelerBean>) listTraveBean);
            customListView.setAdapter(myManageTravelerOAdapter);
        }
        // The fetch is started only after an adapter exists, because the handler and
        // showNoTravelers call change() on the adapter that matches fromType.
        getTravelerList();

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // Confirmation is asked only when at least one entry is selected, so delete() never
            // builds an empty id list.
            case R.id.qb_delete:
                if(listTraveBeanhas!=null && listTraveBeanhas.size()>0){
                    askForSure();
                }else{
                    Toast.makeText(mContext, "还没有选中联系人", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tvCkUsedCoupon:
                // Request code 1117 is passed, but onActivityResult reacts to the result code
                // alone, and a returned ADD_TRAVEL_BACK_DATA triggers a reload.
                Intent intent = new Intent(MyManageTheTravelers.this, RouteAddTravelersActivity.class);
                intent.putExtra("isMoreLinkman",isMoreLinkman);
                startActivityForResult(intent, 1117);
                break;
            case R.id.tvOk:
                // In manage mode the current tvOk label is the mode state. "管理" switches to
                // selection with the delete button shown, and "完成" switches back to plain viewing
                // with the add button shown. Either way the code returns here and never reaches
                // the JSON result below.
                if (fromType.equals("0")){//不走后面返回json的代码
                    if (tvOk.getText().toString().equals("管理")){
                        // Entering selection mode with an empty list is refused with a toast, and
                        // the label stays "管理".
                        if (listTraveBean.size()<=0){
                            if (fromType.equals("1")){//出游人
                                Toast.makeText(activity,"请先添加出游人",Toast.LENGTH_SHORT).show();
                            }else if (fromType.equals("2")){//购卡人
                                Toast.makeText(activity,"请先添加购卡人",Toast.LENGTH_SHORT).show();
                            }else if (fromType.equals("3")){//入住人
                                Toast.makeText(activity,"请先添加入住人",Toast.LENGTH_SHORT).show();
                            }else{
                                Toast.makeText(activity,"请先添加联系人",Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        tvOk.setText("完成");
                        // A fresh adapter is set on the same list, so the ListView redraws in the
                        // other row style without refetching.
                        myManageTravelerOAdapter = new MyManageTravelerOAdapter(this, (ArrayList<TravelerBean>) listTraveBean);
                        customListView.setAdapter(myManageTravelerOAdapter);
                        tvCkUsedCoupon.setVisibility(View.GONE);
                        qb_delete.setVisibility(View.VISIBLE);
                    }else if (tvOk.getText().toString().equals("完成")){
                        tvOk.setText("管理");
                        qb_delete.setVisibility(View.GONE);
                        tvCkUsedCoupon.setVisibility(View.VISIBLE);
                        myManageTravelerZAdapter = new MyManageTravelerZAdapter(this, (ArrayList<TravelerBean>) listTraveBean);
                        customListView.setAdapter(myManageTravelerZAdapter);
                    }
                    return;
                }
                // Picker modes accept only a selection whose size equals allPerson exactly. Too
                // few selected: the message depends on whether the list itself is big enough. Too
                // many selected: the user is asked to untick the surplus.
                Gson gson = new Gson();
                //判断当前选中状态集合 是否为空 为空的话new集合等待添加
                if (Utils.isNull(listTraveBeanhas)){
                    listTraveBeanhas=new ArrayList<>();
                }
                //选中的出游人/购卡人/入住人 数量小于需要的数量
                if(listTraveBeanhas.size()<Integer.parseInt(allPerson)) {
                    //人的集合小于需要的
                    if (listTraveBean.size()<Integer.parseInt(allPerson)){
                        if (fromType.equals("1")){//出游人
                            showToast("您还需要添加并选择"+(Integer.parseInt(allPerson)-listTraveBeanhas.size())+"位出游人");
                        }else if (fromType.equals("2")){//购卡人
                            showToast("您还需要添加并选择"+(Integer.parseInt(allPerson)-listTraveBeanhas.size())+"位购卡人");
                        }else if (fromType.equals("3")){//入住人
                            showToast("您还需要添加并选择"+(Integer.parseInt(allPerson)-listTraveBeanhas.size())+"位入住人");
                        }else{
                            showToast("您还需要添加并选择"+(Integer.parseInt(allPerson)-listTraveBeanhas.size())+"位联系人");
                        }
                        return;
                        //列表数量不小于需要的数量
                    }else if (listTraveBean.size()>=Integer.parseInt(allPerson)){

                        if (fromType.equals("1")){//出游人
                            showToast("您还需要选择"+(Integer.parseInt(allPerson)-listTraveBeanhas.size())+"位出游人");
                        }else if (fromType.equals("2")){//购卡人
                            showToast("您还需要选择"+(Integer.parseInt(allPerson)-listTraveBeanhas.size())+"位购卡人");
                        }else if (fromType.equals("3")){//入住人
                            showToast("您还需要选择"+(Integer.parseInt(allPerson)-listTraveBeanhas.size())+"位入住人");
                        }else{
                            showToast("您还需要选择"+(Integer.parseInt(allPerson)-listTraveBeanhas.size())+"位联系人");
                        }
                        return;
                    }
                    //选中的数量大于需要的数量 弹错误
                }else if (listTraveBeanhas.size()-Integer.parseInt(allPerson)>0){
                    if (fromType.equals("1")){//出游人
                        showToast("您需要取消勾选"+(listTraveBeanhas.size()-Integer.parseInt(allPerson))+"位出游人");
                    }else if (fromType.equals("2")){//购卡人
                        showToast("您需要取消勾选"+(listTraveBeanhas.size()-Integer.parseInt(allPerson))+"位购卡人");
                    }else if (fromType.equals("3")){//入住人
                        showToast("您需要取消勾选"+(listTraveBeanhas.size()-Integer.parseInt(allPerson))+"位入住人");
                    }else{
                        showToast("您需要取消勾选"+(listTraveBeanhas.size()-Integer.parseInt(allPerson))+"位联系人");
                    }
                    return;
                }
                // The first selected traveler with an empty phone number, or one that
                // FormValidation.isMobileNO rejects, stops the loop and is named in the toast. The
                // break ensures hasBadTel ends true only when such a traveler was found.
                boolean hasBadTel=false;
                String name="";
                //检查手机号格式 有一个格式不对就提示
                for (int i = 0; i <listTraveBeanhas.size() ; i++) {
                    if (Utils.isNull(listTraveBeanhas.get(i).getTel())){
                        name=listTraveBeanhas.get(i).getName();
                        hasBadTel=true;
                        break;
                    }
                    if (FormValidation.isMobileNO(listTraveBeanhas.get(i).getTel())){
                        hasBadTel=false;
                    }else{
                        name=listTraveBeanhas.get(i).getName();
                        hasBadTel=true;
                        break;
                    }
                }
                if(hasBadTel){
                    if (fromType.equals("1")){//出游人
                        showToast("出游人 "+name+" 的手机号格式有误，请您核对后修改");
                    }else if (fromType.equals("2")){//购卡人
                        showToast("购卡人 "+name+" 的手机号格式有误，请您核对后修改");
                    }else if (fromType.equals("3")){//入住人
                        showToast("入住人 "+name+" 的手机号格式有误，请您核对后修改");
                    }else{
                        showToast("出游人 "+name+" 的手机号格式有误，请您核对后修改");
                    }
                    return;
                }
                // The selection goes back under the same "listJson" key this screen reads on
                // entry, with result code ADD_TRAVEL_BACK_DATA. Only a valid, exactly sized
                // selection gets here.
                Intent intent1 = new Intent();
                intent1.putExtra("listJson",gson.toJson(listTraveBeanhas));
                setResult(constants.ADD_TRAVEL_BACK_DATA,intent1);
                finish();
                break;
        }
    }
    /**
     * Confirmation popup anchored at the centre over rltBottom; its two buttons are handled by
     * itemClick.
     */
    private void askForSure(){
        popupWindowCenterBackLogin = new PopupWindowCenterBackLogin(this, itemClick, getResources().getString(R.string.backLogin));
        popupWindowCenterBackLogin.btnCancel.setText("取消");
        popupWindowCenterBackLogin.btnGo.setText("确定");
        popupWindowCenterBackLogin.tvYuyueContent.setText("您确定要删除当前选择的联系人吗？");
        popupWindowCenterBackLogin.showAtLocation(rltBottom, Gravity.CENTER, 0, 0);
    }
    private void delete(){
        // The UI is put back into view mode before the request is sent, so it does not wait for
        // the server's answer.
        tvOk.setText("管理");
        qb_delete.setVisibility(View.GONE);
        tvCkUsedCoupon.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + user.getUserId());
        //遍历数组获取id
        String str=null;
        for (int i = 0; i <listTraveBeanhas.size() ; i++) {
            if (str!=null){
                str=str+","+listTraveBeanhas.get(i).getId();
            }else{
                str=listTraveBeanhas.get(i).getId();
            }
        }
        params.put("idList", str);
        params.put("token", user.getToken());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel-booking.example/user/delTravelerList.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(activity)){
                    UIHelper.show(activity, "连接中，请稍后！");
                }else{
                    UIHelper.show(activity, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jb = new JSONObject(response.result);
                    String code = jb.getString("code");
                    // On code 200 the selection is emptied and message 2 makes the handler fetch
                    // the list again, so deleted entries disappear only after that reload. Any
                    // other code shows the server's "message".
                    if (code.equals("200")) {
                        Gson gson = new Gson();
                        String listOrder = jb.getString("data");
                        if (!Utils.isNull(listTraveBeanhas)){
                            listTraveBeanhas.clear();
                        }
                        Message message = new Message();
                        message.what = 2;
                        myHandler.sendMessage(message);
                    } else {
                        UIHelper.show(activity, jb.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }}
        });
    }
    /** Shows the empty view and clears the list, the selection and the adapter. */
    private void showNoTravelers() {
        rltDefault.setVisibility(View.VISIBLE);
        listTraveBean.clear();
        if (!Utils.isNull(listTraveBeanhas)){
            listTraveBeanhas.clear();
        }
        // The adapter is picked by fromType to match the one initData created for this mode.
        if (fromType.equals("0")){
            myManageTravelerZAdapter.change((ArrayList<TravelerBean>) listTraveBean);
        }else{
            myManageTravelerOAdapter.change((ArrayList<TravelerBean>) listTraveBean);
        }
    }

    /**1:刷新出游人列表显示  2:重新请求出游人列表*/
    private Handler myHandler = new Handler() {

        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    // A null result or null data shows rltDefault and breaks without clearing
                    // listTraveBean or the selection; an empty data array also clears them.
                    if (Utils.isNull(resultMyTravelerEntity)){
                        rltDefault.setVisibility(View.VISIBLE);
                        break;
                    }else if (Utils.isNull(resultMyTravelerEntity.getData())){
                        rltDefault.setVisibility(View.VISIBLE);
                        break;
                    }else if (Utils.isEqualsZero(resultMyTravelerEntity.getData().size())){
                        showNoTravelers();
                        break;
                    }
                    // Data is present and non-empty: the visible list is rebuilt from scratch so
                    // nothing from the previous load remains.
                    rltDefault.setVisibility(View.GONE);
                    listTraveBean.clear();
                    //isMoreLinkman为空时显示全部，否则只显示身份证类型的
                    if (Utils.isNull(isMoreLinkman)){
                        listTraveBean.addAll(resultMyTravelerEntity.getData());
                    }else{
                        //遍历拿到身份证
                        for (int i = 0; i <resultMyTravelerEntity.getData().size() ; i++) {
                            if (resultMyTravelerEntity.getData().get(i).getType().equals("idCard")){
                                listTraveBean.add(resultMyTravelerEntity.getData().get(i));
                            }
                        }
                        if (listTraveBean==null || Utils.isEqualsZero(listTraveBean.size())){
                            rltDefault.setVisibility(View.VISIBLE);
                            break;
                        }else{
                            rltDefault.setVisibility(View.GONE);
                        }
                    }
                    // Manage mode just redraws. Picker modes restore ticks by matching ids,
                    // because the selected objects came from JSON or an earlier load and are
                    // distinct instances from the fresh list.
                    if (fromType.equals("0")){
                        myManageTravelerZAdapter.change((ArrayList<TravelerBean>) listTraveBean);
                    }else{
                        //判断listTraveBeanhas集合id是否有 在listTraveBean中
                        if (!Utils.isNull(listTraveBeanhas)){
                            for (int i = 0; i < listTraveBean.size(); i++) {
                                for (int j = 0; j <listTraveBeanhas.size() ; j++) {
                                    if (listTraveBean.get(i).getId().equals(listTraveBeanhas.get(j).getId())) {
                                        listTraveBean.get(i).setChecked(true);
                                    }
                                }
                            }
                        }
                        myManageTravelerOAdapter.change((ArrayList<TravelerBean>) listTraveBean);
                        //用listTraveBean中对应的对象重建已选集合listTraveBeanhas
                        List listNew=new ArrayList<>();
                        if (!Utils.isNull(listTraveBeanhas)){
                            for (int i = 0; i <listTraveBeanhas.size() ; i++) {
                                for (int j = 0; j <listTraveBean.size() ; j++) {
                                    if (listTraveBeanhas.get(i).getId().equals(listTraveBean.get(j).getId())){
                                        listNew.add(listTraveBean.get(j));
                                        break;
                                    }
                                }
                            }
                            listTraveBeanhas.clear();
                            listTraveBeanhas.addAll(listNew);
                        }

                    }

                    break;
                case 2:
                    getTravelerList();
                    break;
                default:
            }
        }
    };
    private View.OnClickListener itemClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltGo:
                    // delete() only starts the request. The view adapter is set at once over the
                    // current list, and the success callback later reloads it.
                    delete();
                    myManageTravelerZAdapter = new MyManageTravelerZAdapter(MyManageTheTravelers.this, (ArrayList<TravelerBean>) listTraveBean);
                    customListView.setAdapter(myManageTravelerZAdapter);
                    popupWindowCenterBackLogin.dismiss();
                    break;
                case R.id.rltCancel:
                    popupWindowCenterBackLogin.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen changes nothing. Any screen returning ADD_TRAVEL_BACK_DATA,
        // after an add or an edit, causes a full reload.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        if (resultCode==constants.ADD_TRAVEL_BACK_DATA){
           getTravelerList();
        }

    }
    /**获取出游人列表*/
    private void getTravelerList() {
        // The user is reread on every call, so a token refreshed elsewhere is used. The loading
        // dialog opens in onStart and is closed in both outcomes.
        user = UserService.get(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + user.getUserId());
        params.put("token", user.getToken());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.travel-booking.example/user/travelerList.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                UIHelper.showLoadingDialog(MyManageTheTravelers.this, "加载中...");
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                if (HttpUtil.detect(MyManageTheTravelers.this)) {
                    UIHelper.show(MyManageTheTravelers.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(MyManageTheTravelers.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jb = new JSONObject(response.result);
                    String code = jb.getString("code");
                    System.out.println("出行人列表：" + response.result);
                    // With code 200, data that Utils.isNull reports as empty (read via optString,
                    // which gives "" when missing) empties the screen. Otherwise the whole
                    // response is parsed and handed to the handler as message 1.
                    if (code != null && code.equals("200")) {
                        //没数据
                        if (Utils.isNull(jb.optString("data"))){
                            showNoTravelers();
                            return;
                        }
                        Gson gson = new Gson();
                        resultMyTravelerEntity = gson.fromJson(response.result, ResultMyTravelerEntity.class);
                        Message message = new Message();
                        message.what = 1;
                        myHandler.sendMessage(message);

                    } else {
                        String result = jb.getString("message");
                        Toaster.showLong(MyManageTheTravelers.this, result);
                        // Code "1017" starts the login flow through ConfigApplication and closes
                        // this screen, after the server message has been shown.
                        if (code.equals("1017")) {
                            ConfigApplication.getInstanse().login(MyManageTheTravelers.this);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Registered on mContext for the "contractStatus" action, and unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("contractStatus");
        contractStatusReceiver = new MyManageTheTravelers.ContractStatusReceiver();
        mContext.registerReceiver(contractStatusReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(contractStatusReceiver);
    }

    class ContractStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (action.equals("contractStatus")) {


            }
        }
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
    protected boolean isRegisteredEventBus() {
        return true;
    }

    @Override
    public void onReceiveEvent(Event event) {
        // Event code 1000 reloads the traveler list; every other code is ignored.
        switch (event.getCode()) {
            case 1000:
                getTravelerList();
                break;
            default:
                break;
        }
        return;
    }

    @Override
    public String getPageName() {
        return "CardListitemPage";
    }
    //编辑
    public void toSaveBianji(TravelerBean travelerBean) {
        // Opens the add/edit screen prefilled with every field of this traveler, with isDel "1"
        // and idDel set to its id. Request code 1117 is used, and onActivityResult reloads when
        // the result is ADD_TRAVEL_BACK_DATA.
        Intent intent = new Intent(MyManageTheTravelers.this, RouteAddTravelersActivity.class);
        intent.putExtra("travelerNo",travelerBean.getId());
        intent.putExtra("travelerName",travelerBean.getName());
        intent.putExtra("travelerType",travelerBean.getType());
        intent.putExtra("travelerCardNo",travelerBean.getIdNumber());
        intent.putExtra("resultValidity",travelerBean.getValidity());
        intent.putExtra("resultBrithday",travelerBean.getBirthday());
        intent.putExtra("resultSex",travelerBean.getSex());
        intent.putExtra("resultIssue",travelerBean.getIssue());
        intent.putExtra("resultEngSurnName",travelerBean.getEngSurnName());
        intent.putExtra("resultEngName",travelerBean.getEngName());
        intent.putExtra("resultTel",travelerBean.getTel());
        intent.putExtra("isDel","1");
        intent.putExtra("idDel",travelerBean.getId());
        intent.putExtra("resultNationality",travelerBean.getNationality());
        intent.putExtra("isMoreLinkman",isMoreLinkman);

        startActivityForResult(intent, 1117);
    }
    //按钮选中
    public void checkedAddCode(TravelerBean travelerBean,boolean isChecked) {
        // The selection may be null when no listJson was passed, so it is created on the first
        // tick.
        if (Utils.isNull(listTraveBeanhas)){
            listTraveBeanhas=new ArrayList<>();
        }
        // The object is appended without a duplicate check. All list entries with the same id are
        // then marked checked, and the picker adapter redraws. This needs the picker adapter to
        // exist.
        listTraveBeanhas.add(travelerBean);
        for (int i = 0; i <listTraveBean.size() ; i++) {
            if (travelerBean.getId().equals(listTraveBean.get(i).getId())){
                listTraveBean.get(i).setChecked(true);
            }

        }
        myManageTravelerOAdapter.change((ArrayList<TravelerBean>) listTraveBean);
    }
    //按钮取消选中
    public void checkedDelCode(TravelerBean travelerBean,boolean isChecked) {
        //出游人 listTraveBeanhas 集合取消
        for (int i = 0; i <listTraveBeanhas.size() ; i++) {
            if (travelerBean.getId().equals(listTraveBeanhas.get(i).getId())){
                listTraveBeanhas.remove(listTraveBeanhas.get(i));
                break;
            }
        }
        System.out.print(listTraveBeanhas.toString());
        // Every list entry with that id is unticked, whether or not it was found in the selection,
        // and the picker adapter redraws.
        for (int i = 0; i <listTraveBean.size() ; i++) {
            if (travelerBean.getId().equals(listTraveBean.get(i).getId())){
                listTraveBean.get(i).setChecked(false);
            }
        }
        myManageTravelerOAdapter.change((ArrayList<TravelerBean>) listTraveBean);
    }
    /**判断选中的数量是否越界*/
    public boolean isOverPerson(){
        // Returns whether one more traveler may be ticked. Manage mode is never limited, and a
        // null selection counts as room left. Example: allPerson "2" with 2 selected gives 2 + 1 >
        // 2, so a toast shows the limit and false is returned.
        if (fromType.equals("0")){
            return true;
        }else{
            if (!Utils.isNull(listTraveBeanhas)){
                if (listTraveBeanhas.size()+1>Integer.parseInt(allPerson)){
                    if (fromType.equals("1")){
                        showToast("出游人最多可勾选"+allPerson+"人");
                    }else if (fromType.equals("2")){
                        showToast("购卡人最多可勾选"+allPerson+"人");
                    }else if (fromType.equals("3")){
                        showToast("入住人最多可勾选"+allPerson+"人");
                    }
                    return false;
                }
            }
        }
        return true;
    }
}
