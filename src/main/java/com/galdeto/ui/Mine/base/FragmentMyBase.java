/*
 * Shows one shared-base account: a list header holds the base name and its point figures, and the
 * list below holds that base's rooms. newInstance stores the entity both in a field and as JSON in
 * the arguments, and onCreate rebuilds it from that JSON. onCreateView then runs initView, which
 * adds the header to the list, and initData, which binds the adapter to listEvent and fills the
 * header from mResult. The two request methods post parsed JSON to myHandler. For what 200, the
 * handler refills listEvent with the rooms whose base name matches mResult. listEvent is the list
 * handed to the adapter, so each change to it is followed by adapter.change.
 */
package com.galdeto.ui.Mine.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.base.MyBaseShareAccAdapter;
import com.galdeto.adapter.goodline.MyGoodLineCitySelectAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.route.TravelTypeList;
import com.galdeto.entity.search.ResultSearchPageListExperience;
import com.galdeto.entity.sharebase.ResultMyShareAccEntity;
import com.galdeto.entity.sharebase.ResultMyShareAccEntity1;
import com.galdeto.entity.sharebase.ResultMyShareRoom;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Mine.MyPayPwdEnterCekNumActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the list's item-click listener in initView. Owns listEvent, the room list
 * shared with the adapter.
 */
public final class FragmentMyBase extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View mMainView;
    private CustomListView customListView;

    private MyGoodLineCitySelectAdapter myGoodLineCityAdapter;

    private TextView tvBaseName;

    private TextView tvInPoint;
    private TextView tvHasPoint;
    private TextView tvNoChange;
    private TextView tvChange;
    private TextView tvNoActivied;

    private RelativeLayout rlt1;
    private LinearLayout lyt1;
    private ImageView ivGuoqi;

    private RelativeLayout rltDefault;
    private Button btnSq;

    private String resultCityCode;
    public String resultCityName;
    private User user;

    private boolean isFirst = false;
    /**
     * Created as an ArrayList, which is what makes the raw (ArrayList) casts passed to the adapter
     * valid. It is refilled in place by initHeadView and the what=200 handler branch.
     */
    List<ResultMyShareRoom> listEvent = new ArrayList<>();

    /**
     * Caches images in memory and on disk. The stub image and the empty-URI image are the same
     * banner drawable.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.djb_bnr_bg).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.djb_bnr_bg).build();

    /**
     * Starts as an empty entity. newInstance replaces it, and onCreate replaces it again from the
     * arguments JSON.
     */
    private ResultMyShareAccEntity1 mResult = new ResultMyShareAccEntity1();

    private int nowCurrentage = 1;

    private MyBaseShareAccAdapter mySearchActivityAdapter;
    private ResultMyShareAccEntity shareAcc;

    private ResultSearchPageListExperience resultSearchListEntity = new ResultSearchPageListExperience();

    /**
     * Arguments key under which newInstance stores the entity as JSON.
     */
    private static final String KEY_CONTENT = "FragmentLineZby:Content";

    /**
     * The entity is kept twice. The field serves the instance built here, and the JSON copy in the
     * arguments lets a fragment that the system recreates with the no-argument constructor get its
     * data back in onCreate.
     */
    public static FragmentMyBase newInstance(ResultMyShareAccEntity1 result) {
        FragmentMyBase fragment = new FragmentMyBase();
        fragment.mResult = result;
        Bundle args = new Bundle();
        args.putString(KEY_CONTENT, new Gson().toJson(result));
        fragment.setArguments(args);
        System.out.println("mResultShareBaseCode="+ fragment.mResult.getShareBaseCode());
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the key is present, Gson builds a new object from the JSON. From then on mResult
        // equals the caller's entity in content but is a separate instance.
        if (getArguments() != null && getArguments().containsKey(KEY_CONTENT)) {
            mResult = new Gson().fromJson(getArguments().getString(KEY_CONTENT), ResultMyShareAccEntity1.class);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the inflated root is not attached here; the fragment manager adds
        // the returned view to its container.
        mMainView = inflater.inflate(R.layout.fragment_my_shareacc, null);

        // Order matters: initView must finish first, because initData uses customListView and
        // initHeadView writes to the header views it finds.
        initView(mMainView);
        initData();
        return mMainView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initView(View mMainView) {
        customListView = (CustomListView) mMainView.findViewById(R.id.customListView);
        rltDefault = (RelativeLayout) mMainView.findViewById(R.id.rltDefault);
        btnSq = (Button) mMainView.findViewById(R.id.btnSq);


        // 添加头部
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my_shareacc_head, null);
        btnSq.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

            }
        });
        ivGuoqi = (ImageView) header.findViewById(R.id.ivGuoqi);
        rlt1 = (RelativeLayout) header.findViewById(R.id.rlt1);
        lyt1 = (LinearLayout) header.findViewById(R.id.lyt1);
        tvBaseName = (TextView) header.findViewById(R.id.tvBaseName);
        tvInPoint = (TextView) header.findViewById(R.id.tvInPoint);
        tvHasPoint = (TextView) header.findViewById(R.id.tvHasPoint);
        tvNoChange = (TextView) header.findViewById(R.id.tvNoChange);
        tvChange = (TextView) header.findViewById(R.id.tvChange);
        tvNoActivied = (TextView) header.findViewById(R.id.tvNoActivied);


        // The header is added here, before initData calls setAdapter, so it is part of the list
        // when the adapter is bound.
        customListView.addHeaderView(header);
        customListView.setOnItemClickListener(this);

    }

    private void initData() {

        // The adapter gets this fragment and listEvent itself. Later code therefore mutates
        // listEvent and then calls change rather than building a new list.
        mySearchActivityAdapter = new MyBaseShareAccAdapter(getActivity(), this, (ArrayList) listEvent);
        customListView.setAdapter(mySearchActivityAdapter);


        System.out.println("mResultCode="+ mResult.getShareBaseCode());
        initHeadView(mResult);
    }

    /**
     * A null entity returns at once and leaves the header as inflated. A non-null room list
     * replaces listEvent's contents. activationType then picks one of three header layouts.
     */
    private void initHeadView(ResultMyShareAccEntity1 resultEntity) {
        if(Utils.isNull(resultEntity)) {
            return;
        }
        if(!Utils.isNull(resultEntity.getRoomList())) {
            listEvent.clear();
            listEvent.addAll(resultEntity.getRoomList());
            mySearchActivityAdapter.change((ArrayList) listEvent);
        }
        setTextView(tvBaseName, resultEntity.getBaseName(), null, null);
        // activationType is compared by calling equals on it, so the entity must carry a non-null
        // value. For "isConvertible", both point panels show, the not-activated text hides, and
        // the expired image ivGuoqi hides.
        if(resultEntity.getActivationType().equals("isConvertible")) {
            rlt1.setVisibility(View.VISIBLE);
            lyt1.setVisibility(View.VISIBLE);
            tvNoActivied.setVisibility(View.GONE);
            ivGuoqi.setVisibility(View.GONE);

            setTextView(tvInPoint, resultEntity.getInitPoint(), "总自住权为", "点");
            setTextView(tvHasPoint, resultEntity.getPoint(), "当前剩余可用", "自住点");
            setTextView(tvNoChange, resultEntity.getLvjuPoint(), "旅居点", "点");
            setTextView(tvChange, resultEntity.getInterestsPoint(), "自住折扣额度", null);
        } else if(resultEntity.getActivationType().equals("isOverdue")) {
            rlt1.setVisibility(View.VISIBLE);
            lyt1.setVisibility(View.VISIBLE);
            tvNoActivied.setVisibility(View.GONE);
            ivGuoqi.setVisibility(View.VISIBLE);

            setTextView(tvInPoint, resultEntity.getInitPoint(), "总自住权为", "点");
            setTextView(tvHasPoint, resultEntity.getPoint(), "当前剩余可用", "自住点");
            setTextView(tvNoChange, resultEntity.getLvjuPoint(), "旅居点", "点");
            setTextView(tvChange, resultEntity.getInterestsPoint(), "自住折扣额度", null);
        } else {
            rlt1.setVisibility(View.GONE);
            lyt1.setVisibility(View.GONE);
            tvNoActivied.setVisibility(View.VISIBLE);
        }
    }

    // 获取分类标签
    private void getTopTagList() {
        Map<String, String> mapRequest = new HashMap<>();//存放请求参数
        // startCityCode is sent only when a city code is set; otherwise the request goes out with
        // no parameters.
        if (!Utils.isNull(resultCityCode)) {
            mapRequest.put("startCityCode", resultCityCode);
        }

        HttpUtils mHttpUtils = new HttpUtils();
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/route/travelTypeList.htm", Utils.generateRequestParams(mapRequest), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jo = new JSONObject(responseInfo.result);
                    String tips = "旅游圈线路标签列表=" + responseInfo.result;
                    System.out.println(tips);
                    String success = jo.getString("code");
                    // Code "200" marks success. The whole response, not only its data field, is
                    // parsed into TravelTypeList, and a message with what 300 is posted.
                    if (success != null && success.equals("200")) {
                        jo.optString("data");


                        Gson gson = new Gson();
                        travelTypeList = gson.fromJson(responseInfo.result, TravelTypeList.class);
                        Message message = new Message();
                        message.what = 300;
                        myHandler.sendMessage(message);

                    } else {
                        // On any other code, the server's message field is shown in a toast. If
                        // that field is missing, getString throws, and the exception is caught
                        // below.
                        LogUtils.e("登陆失败" + success);
                        String message = jo.getString("message");
                        Toaster.showLong(getActivity(), message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // HttpUtil.detect chooses the text: one message when it returns true, the
                // network-check message otherwise. The loading dialog is closed in both cases.
                if (HttpUtil.detect(getActivity())) {
                    UIHelper.show(getActivity(), "连接中，请稍后！");
                } else {
                    UIHelper.show(getActivity(), "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }
        });
    }

    /**
     * A Handler built without a Looper binds to the thread creating the fragment, so list updates
     * posted from the callbacks run on that thread. Only what 200 is handled.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    if(Utils.isNull(shareAcc)) {
                        return;
                    }
                    if(Utils.isNull(shareAcc.getData())) {
                        return;
                    }
                    // The old rooms are dropped before the size check, so listEvent is already
                    // empty whenever data has no entries.
                    listEvent.clear();
                    if(Utils.isEqualsZero(shareAcc.getData().size())) {
                        return;
                    }
                    // 只取与当前基地同名的房间列表
                    for (int i = 0; i < shareAcc.getData().size(); i++) {
                        // Example: data holds bases A, B and A, and mResult's base is A. The rooms
                        // of both A entries are appended in order, and change runs after each
                        // append.
                        if(mResult.getBaseName().equals(shareAcc.getData().get(i).getBaseName())) {
                            listEvent.addAll(shareAcc.getData().get(i).getRoomList());
                            mySearchActivityAdapter.change((ArrayList) listEvent);
                        }
                    }

                    break;

            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Filled by a successful getTopTagList response.
     */
    private TravelTypeList travelTypeList = new TravelTypeList();

    @Override
    public void onDestroy() {

        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public String getPageName() {
        return "ExperienceListPage";
    }


    private Context mContext;

    private void getShareAccList() {
        User user = UserService.get(getActivity());
        String userToken = user.getToken();

        // String concatenation turns the user id into text, for example 42 becomes "42". The id is
        // sent together with the stored token.
        String tokenBase = "" + user.getUserId();
        Map<String, String> mapRequest = new HashMap<>();//存放请求参数
        mapRequest.put("userId", tokenBase);
        mapRequest.put("token", userToken);

        HttpUtils mHttpUtils = new HttpUtils();
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://app.example/shareAcc/shareAccList.htm", Utils.generateRequestParams(mapRequest), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jo = new JSONObject(responseInfo.result);
                    String tips = "我的基地=" + responseInfo.result;
                    System.out.println(tips);
                    String success = jo.getString("code");
                    if (success != null && success.equals("200")) {
                        Gson gson = new Gson();
                        // getString throws if data is absent, and that is caught below. Non-empty
                        // data parses the whole response into shareAcc and posts what 200;
                        // otherwise the rltDefault placeholder is shown.
                        String data = jo.getString("data");
                        if (!Utils.isNull(data)) {
                            shareAcc = gson.fromJson(responseInfo.result, ResultMyShareAccEntity.class);

                            Message message = new Message();
                            message.what = 200;
                            myHandler.sendMessage(message);
                        } else {
                            rltDefault.setVisibility(View.VISIBLE);
                        }
                    } else {
                        LogUtils.e("登陆失败" + success);
                        String message = jo.getString("message");
                        Toaster.showLong(getActivity(), message);
                        // After the toast, code "1017" sends the user to login through
                        // ConfigApplication. success cannot be null here, because
                        // JSONObject.getString throws rather than return null.
                        if (success.equals("1017")) {
                            ConfigApplication.getInstanse().login(getActivity());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                if (HttpUtil.detect(getActivity())) {
                    Toaster.showLong(getActivity(), "连接中，请稍后！");
                } else {
                    Toaster.showLong(getActivity(), "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private View.OnClickListener itemClickDelete = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    break;
            }
        }
    };

    /**
     * Only a click on the rltGo view acts: it opens MyPayPwdEnterCekNumActivity. Any other id
     * falls through with no effect.
     */
    private View.OnClickListener itemClickPayPwd1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rltGo:
                    startActivity(new Intent(getActivity(), MyPayPwdEnterCekNumActivity.class));
                    break;
            }
        }
    };

    /**
     * Public so that code holding this fragment, such as the adapter given it in initData, can
     * open a room. Status "waitConvertible" opens the check screen with the room's id under
     * "code". Every other status opens the detail screen with the room's code and name, so the
     * meaning of the "code" extra differs between the two screens. getStatus is dereferenced
     * directly and must not be null.
     */
    public void setClick(ResultMyShareRoom entity) {
        if (entity.getStatus().equals("waitConvertible")) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), MyShareBaseInfoCheckActivity.class);
            intent.putExtra("code", entity.getId());
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), MyShareBaseInfoDetailActivity.class);
            intent.putExtra("code", entity.getCode());
            intent.putExtra("name", entity.getName());
            startActivity(intent);
        }
    }
}
