/*
 * Fragment that shows the photo grid of one shared base, either every photo or only those of one
 * photo type. newInstance stores the type key and the base id, and onCreate restores them after
 * recreation. onCreateView builds the grid and calls getHotelDetail, which POSTs the id and, on
 * code 200, stores the parsed entity and sends message 200 to myHandler. The handler flattens the
 * matching image groups' URLs into listPic and binds a fresh HotelPhotoAdapter. Tapping a cell
 * opens ImageEnlargeActivity on that same list at the tapped index. A retry label triggers a
 * separate paged list request whose result is kept in resultExperienceEntity.
 */
package com.galdeto.ui.ShareAHoliday;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.adapter.StaycationAdapter;
import com.galdeto.adapter.hotel.HotelPhotoAdapter;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.Experience.ExperienceEntity;
import com.galdeto.entity.Experience.ResultExperienceEntity;
import com.galdeto.entity.User;
import com.galdeto.entity.hotel.ResultHotelHomeShareEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.tool.imageview.ImageEnlargeActivity;
import com.galdeto.ui.ProductAll.HolidayExperience.HolidayExperienceDetailActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyGridView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class FragmentShareBasePhotoList extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Context mContext;
    private View mMainView;
    /**
     * Bundle key under which mSearchKey survives recreation; mHotelId uses KEY_HOTEL_ID.
     */
    private static final String KEY_CONTENT="FragmentChinaList:Content";
    private static final String KEY_HOTEL_ID="FragmentShareBasePhotoList:HotelId";
    //==================================
    private MyGridView gvPhoto;
    private StaycationAdapter staycationAdapter;
    private List<ExperienceEntity> experiencelist = new ArrayList<ExperienceEntity>();
    private ResultExperienceEntity resultExperienceEntity = new ResultExperienceEntity();
    private TextView tvLoad;
    private RelativeLayout rltDefault;//页面故障
    private TextView tvFailure;
    private int nowCurrentage = 1;
    private boolean isPullDown = false;
    private HotelPhotoAdapter hotelPhotoAdapter;
    /**
     * Shared by the grid adapter and the click handler, so a grid position is directly the index
     * sent as "current" to the image viewer.
     */
    List<String> listPic=new ArrayList<>();
    /**
     * Each null or empty tier returns silently. With the key "全部" every photo of every type is
     * shown.
     */
    private Handler myHandler = new Handler(){
        // Created with the fragment on the main thread, so its grid updates run on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200://基地详情
                    if (Utils.isNull(resultHotel)) {
                        return;
                    }
                    if (Utils.isNull(resultHotel.getData())) {
                        return;
                    }
                    if (Utils.isNull(resultHotel.getData().getImgInfo())) {
                        return;
                    }
                    if (Utils.isEqualsZero(resultHotel.getData().getImgInfo().size())) {
                        return;
                    } else {
                        // mSearchKey must be non-null here, because equals is called on it.
                        // Example: with groups A (2 URLs) and B (3 URLs), key "B" yields B's 3
                        // URLs. Key "全部" yields all 5, in group order.
                        if(!mSearchKey.equals("全部")){
                            // Clearing first means a repeated message 200 replaces the photos
                            // instead of appending duplicates.
                            listPic.clear();
                            for (int i = 0; i <resultHotel.getData().getImgInfo().size(); i++) {
                                if(mSearchKey.equals(resultHotel.getData().getImgInfo().get(i).getType())){
                                    listPic.addAll(resultHotel.getData().getImgInfo().get(i).getPicUrls());
                                }
                            }
                            // A new adapter is built on every refresh rather than updating the old
                            // one. The cast holds because listPic is always the ArrayList created
                            // in its initializer.
                            hotelPhotoAdapter = new HotelPhotoAdapter(getActivity(), (ArrayList<String>) listPic);
                            gvPhoto.setAdapter(hotelPhotoAdapter);
                        } else {
                            listPic.clear();
                            for (int i = 0; i <resultHotel.getData().getImgInfo().size(); i++) {
                                listPic.addAll(resultHotel.getData().getImgInfo().get(i).getPicUrls());
                            }
                            hotelPhotoAdapter = new HotelPhotoAdapter(getActivity(), (ArrayList<String>) listPic);
                            gvPhoto.setAdapter(hotelPhotoAdapter);
                        }
                    }
                    break;
            }
        }
    };
    //==================================
    private String mSearchKey="";
    /**
     * An empty id makes getHotelDetail return before any request is sent, so the grid stays empty.
     */
    private String mHotelId="";
    //接口数据
    private ResultHotelHomeShareEntity resultHotel = new ResultHotelHomeShareEntity();

    /**
     * Values go straight into fields, not into arguments. Both are saved and restored across
     * recreation.
     */
    public static FragmentShareBasePhotoList newInstance(String searchKey,String hotelId) {
        // Both fields default to empty strings when this factory is not used.
        FragmentShareBasePhotoList fragment=new FragmentShareBasePhotoList();
        fragment.mSearchKey=searchKey;
        fragment.mHotelId=hotelId;
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each value is restored only when its key is present; otherwise the value set by
        // newInstance or the default stays.
        if (savedInstanceState != null
                && savedInstanceState.containsKey(KEY_CONTENT)) {
            mSearchKey = savedInstanceState.getString(KEY_CONTENT);
        }
        if (savedInstanceState != null
                && savedInstanceState.containsKey(KEY_HOTEL_ID)) {
            mHotelId = savedInstanceState.getString(KEY_HOTEL_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes from the XML are not
        // applied.
        mMainView = inflater.inflate(R.layout.fragment_theme_hotelphoto, null);
        initView(mMainView);
        // The detail request starts every time the view is created, so returning from the back
        // stack fetches again.
        initData();
        return mMainView;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_CONTENT, mSearchKey);
        outState.putString(KEY_HOTEL_ID, mHotelId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the host activity as a context from attachment on.
        mContext = activity;
    }

    private void initView(View view) {
        rltDefault = (RelativeLayout) view.findViewById(R.id.rltDefault);
        tvFailure = (TextView) view.findViewById(R.id.tvFailure);
        tvLoad = (TextView) view.findViewById(R.id.tvLoad);
        tvLoad.setOnClickListener(this);
        gvPhoto = (MyGridView) view.findViewById(R.id.gvPhoto);
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //打开大图浏览
                Intent i = new Intent(getActivity(), ImageEnlargeActivity.class);
                // The viewer receives the same list and order as the grid, so the tapped position
                // opens the same photo.
                i.putStringArrayListExtra("images", (ArrayList<String>) listPic);
                i.putExtra("current", position);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                getActivity().startActivity(i);
            }
        });
    }

    private void initData() {
        getHotelDetail();
    }


    //获取基地详情
    private void getHotelDetail() {
        // A null or empty base id skips the request entirely.
        if(Utils.isNull(mHotelId)){
            return;
        }
        // userId and token are sent only when the stored user has a phone number. Otherwise only
        // sharedBaseCode is posted.
        User user = UserService.get(getActivity());
        Map<String, String> params = new HashMap<String, String>();
        params.put("sharedBaseCode", mHotelId);
        if (!Utils.isNull(user.getTelNum())) {
            params.put("userId", "" + user.getUserId());
            params.put("token", user.getToken());
        }
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.vendor.example/shareBase/BaseInfoDetail.htm", Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        // The failure notice depends on HttpUtil.detect. The loading dialog closes
                        // either way, and the grid keeps whatever it showed before.
                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                        } else {
                            UIHelper.show(getActivity(), "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("户型展示结果=" + responseInfo.result);
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            String code = object.getString("code");
                            // Only code "200" stores the parsed body and posts message 200. Other
                            // codes toast the server's "message". A JSON error is only printed.
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                String str = object.getString("data");
                                resultHotel = gson.fromJson(responseInfo.result, ResultHotelHomeShareEntity.class);
                                Message message = new Message();
                                message.what = 200;
                                myHandler.sendMessage(message);
                            } else {
                                String str = object.getString("message");
                                Toaster.showLong(getActivity(), str);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }



    //分享度假列表(假期)
    private void getpageHolidayStory(String searchKey, String currentPage, String limit) {
        Map<String, String> params = new HashMap<String, String>();
        // Empty or "全部" sends no searchKey parameter, so the request carries no type filter.
        if (!Utils.isNull(searchKey) && !"全部".equals(searchKey)) {
            params.put("searchKey", searchKey);
        }
        // Page number and page size travel as strings. The retry label always asks for page "1"
        // with limit "10".
        params.put("type","around");
        params.put("currentPage", currentPage);
        params.put("limit", limit);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.vendor.example/product/pageProductsActivity.htm", Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        if (HttpUtil.detect(getActivity())) {
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                            // Both failure branches show the failure panel with the same text;
                            // only the toast differs.
                            rltDefault.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        } else {
                            UIHelper.show(getActivity(), "请检查你的网络");
                            rltDefault.setVisibility(View.VISIBLE);
                            tvFailure.setText("网络连接失败");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Any response that reaches success hides the failure panel, even one
                        // whose code is not "200".
                        rltDefault.setVisibility(View.GONE);
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            System.out.println("国内度假列表"+responseInfo.result);
                            String code = object.getString("code");
                            if (code != null && code.equals("200")) {
                                Gson gson = new Gson();
                                // The parsed list is only stored here. No handler message is sent
                                // and no view is refreshed.
                                resultExperienceEntity = gson.fromJson(responseInfo.result, ResultExperienceEntity.class);
                            } else {
                                String str = object.getString("message");
                                Toaster.showLong(getActivity(), str);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //重新加载数据
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLoad:
                // Retry reloads the first page of 10 for the current key.
                getpageHolidayStory(mSearchKey, "1", "10");
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored until a paged list response with data has been stored.
        if (Utils.isNull(resultExperienceEntity)) {
            return;
        }
        if (Utils.isNull(resultExperienceEntity.getData())) {
            return;
        }
        //国内
        Intent intent = new Intent();
        intent.setClass(getActivity(), HolidayExperienceDetailActivity.class);
        // The tapped row is read at position - 1, so position 1 maps to the first entry of
        // experiencelist.
        if (!Utils.isNull(experiencelist.get(position - 1))) {
            intent.putExtra("code", experiencelist.get(position - 1).getCode());
            startActivity(intent);
        }

    }

    @Override
    public String getPageName() {
        // This fragment reports a null page name.
        return null;
    }

}
