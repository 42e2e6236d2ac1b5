/*
 * Shows one house type of a holiday base, chosen by the "code" intent extra. onCreate reads the
 * extras, binds the views, then initData posts that code to the house-detail endpoint with xUtils
 * HttpUtils. When the reply's "code" is "200", the whole reply is parsed with Gson into
 * resultHouseKindDetailsEntity and an empty message with what=200 is sent to myHandler. The
 * handler then fills the title, the description, the add-service list, up to five facility tiles
 * and up to six photo slots. onClick reads that same shared entity to open the image viewer, the
 * facility page, the booking page or the dialer, so what a tap does depends on whether the reply
 * has arrived yet.
 */
package com.galdeto.ui.ProductAll.SeasonStravel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.adapter.SeasonAddServiceAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.holidaybase.ResultHouseKindDetailsEntity;
import com.galdeto.entity.product.ResultHouseType;
import com.galdeto.entity.yuyue.AddServiceEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.tool.imageview.ImageEnlargeActivity;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.HolidayBase.HouseSupportFacilitActivity;
import com.galdeto.ui.Travelrouteplanning.BookingHotelRoomActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 季节出游的户型展示页面
 */
public class SeasonHouseKindActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView ivBack;
    private TextView tvTitle, tvMore;
    private TextView tvHouseKinds;

    private ListViewForScrollView customListView;

    private List<ResultHouseType> listHouseType = new ArrayList<ResultHouseType>();

    private DisplayImageOptions mOptions;
    /**
     * Photo slots: slot n shows getSubUrls().get(n-1), and tapping slot n opens the image viewer
     * at index n-1. The display code in myHandler and the cases in onClick both rely on this
     * mapping.
     */
    private ImageView ivp1,
            ivp2,
            ivp3,
            ivp4,
            ivp5,
            ivp6;
    /**
     * Facility tiles: image and label pair n show facility entry n-1. Only the first five entries
     * ever get a tile; any further entries are reached through tvMore.
     */
    private ImageView ivo1, ivo2, ivo3, ivo4, ivo5;
    private TextView tvo1, tvo2, tvo3, tvo4, tvo5;

    /**
     * Container for the add-service list. myHandler shows it only when the reply carries a
     * non-empty add-service list and hides it otherwise.
     */
    private LinearLayout lytAdd;

    /**
     * Starts empty and is handed to the adapter in initData. The cast to ArrayList there holds
     * because the field is created as an ArrayList here; the reply's services are later passed in
     * through the adapter's change method.
     */
    private List<AddServiceEntity> listAddService = new ArrayList<AddServiceEntity>();
    private SeasonAddServiceAdapter seasonAddServiceAdapter;

    /**
     * Taken from the launching intent. It is sent as the request parameter in initGrade and
     * forwarded to the facility page when tvMore is tapped.
     */
    private String code;

    private String id;

    /**
     * Photo section. It is hidden only when getSubUrls() is null; an empty but non-null list still
     * leaves the section visible with no images loaded.
     */
    private LinearLayout lytHouseType;

    /**
     * Shared by the network callback, myHandler and onClick. Until a reply with code "200"
     * arrives, it holds this placeholder instance, and on success it is replaced by the Gson
     * result, not updated in place. Every reader therefore checks it and its getData() with
     * Utils.isNull before use.
     */
    private ResultHouseKindDetailsEntity resultHouseKindDetailsEntity = new ResultHouseKindDetailsEntity();
    /**
     * Bottom bars: one starts booking, the other opens the phone dialer.
     */
    private RelativeLayout rltConfirmOrder, rltCallService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housekind);
        // The extras must be read before initView and initData, because initGrade sends the code
        // field as soon as initData runs.
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        id = intent.getStringExtra("id");
        initView();
        initData();
    }

    private void initData() {
        // The request is sent before mOptions and the adapter are built. This still works because
        // myHandler's message is queued on the main looper, and it cannot be handled until this
        // method, which runs on that same thread, has returned.
        initGrade();

        // Shared image options for every ImageLoader call in myHandler. A home_base_default
        // drawable is shown while loading and for empty URLs, and images are cached in memory and
        // on disk.
        mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageForEmptyUri(R.drawable.home_base_default)
                .build();
        seasonAddServiceAdapter = new SeasonAddServiceAdapter(SeasonHouseKindActivity.this, (ArrayList<AddServiceEntity>) listAddService);
        customListView.setAdapter(seasonAddServiceAdapter);
    }

    /**
     * Binds every view by id and wires click handling. Only the back button, tvMore, the two
     * bottom bars and the six photo slots get this activity as listener; the facility tiles do not
     * react to taps.
     */
    private void initView() {
        ivp1 = (ImageView) findViewById(R.id.ivp1);
        ivp2 = (ImageView) findViewById(R.id.ivp2);
        ivp3 = (ImageView) findViewById(R.id.ivp3);
        ivp4 = (ImageView) findViewById(R.id.ivp4);
        ivp5 = (ImageView) findViewById(R.id.ivp5);
        ivp6 = (ImageView) findViewById(R.id.ivp6);
        ivo1 = (ImageView) findViewById(R.id.ivo1);
        ivo2 = (ImageView) findViewById(R.id.ivo2);
        ivo3 = (ImageView) findViewById(R.id.ivo3);
        ivo4 = (ImageView) findViewById(R.id.ivo4);
        ivo5 = (ImageView) findViewById(R.id.iv5);
        tvo1 = (TextView) findViewById(R.id.tvo1);
        tvo2 = (TextView) findViewById(R.id.tvo2);
        tvo3 = (TextView) findViewById(R.id.tvo3);
        tvo4 = (TextView) findViewById(R.id.tvo4);
        tvo5 = (TextView) findViewById(R.id.tv5);
        tvMore = (TextView) findViewById(R.id.tvMore);
        tvHouseKinds = (TextView) findViewById(R.id.tvHouseKinds);
        customListView = (ListViewForScrollView) findViewById(R.id.customListView);
        ivBack = (ImageView) findViewById(R.id.ivBack);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        lytAdd = (LinearLayout) findViewById(R.id.lytAdd);
        lytHouseType = (LinearLayout) findViewById(R.id.lytHouseType);
        rltConfirmOrder = (RelativeLayout) findViewById(R.id.rltConfirmOrder);
        rltCallService = (RelativeLayout) findViewById(R.id.rltCallService);
        rltConfirmOrder.setOnClickListener(this);
        rltCallService.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivp1.setOnClickListener(this);
        ivp2.setOnClickListener(this);
        ivp3.setOnClickListener(this);
        ivp4.setOnClickListener(this);
        ivp5.setOnClickListener(this);
        ivp6.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Dispatches by view id. Several branches return instead of break when data is missing, which
     * ends the method with no visible effect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack://返回
                finish();
                break;
            case R.id.rltCallService: {
            /* 客服或者置业顾问 */
                String phone ="4000000000";
                phone=phone.trim();
                if (phone == null || phone.equals("")) {
                } else {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri
                            .parse("tel:" + phone)));
                }
            }

            break;
            // Booking requires loaded house data, then a stored user with a phone number. A
            // missing user or missing number sends the user to LoginActivity and stops, so they
            // must tap again after logging in.
            case R.id.rltConfirmOrder: {
                if (Utils.isNull(resultHouseKindDetailsEntity)) {
                    showToast("该基地信息有误，请联系客服");
                    return;
                }
                if (Utils.isNull(resultHouseKindDetailsEntity.getData())) {
                    showToast("该基地信息有误，请联系客服");
                    return;
                }
                User user = UserService.get(this);
                if (Utils.isNull(user)) {
                    Intent intent2 = new Intent();
                    intent2.setClass(this, LoginActivity.class);
                    startActivity(intent2);
                    return;
                }
                // A user record without a phone number is treated the same as no user and sent to
                // login.
                if (Utils.isNull(user.getTelNum())) {
                    Intent intent2 = new Intent();
                    intent2.setClass(this, LoginActivity.class);
                    startActivity(intent2);
                    return;
                }

                if (Utils.isNull(resultHouseKindDetailsEntity)) {
                    showToast("基地信息有误，请联系客服");
                    return;
                }

                if (Utils.isNull(resultHouseKindDetailsEntity.getData())) {
                    showToast("基地信息有误，请联系客服");
                    return;
                }

                // BookingHotelRoomActivity receives baseId, baseName and baseCode from the reply's
                // data. Each extra is put only when that value is non-null, so the booking page
                // may get any subset of the three.
                Intent intent2 = new Intent();
                intent2.setClass(this, BookingHotelRoomActivity.class);

                if (!Utils.isNull(resultHouseKindDetailsEntity.getData().getBaseId())) {
                    intent2.putExtra("baseId", resultHouseKindDetailsEntity.getData().getBaseId());
                }
                if (!Utils.isNull(resultHouseKindDetailsEntity.getData().getBaseName())) {
                    intent2.putExtra("baseName", resultHouseKindDetailsEntity.getData().getBaseName());
                }
                if (!Utils.isNull(resultHouseKindDetailsEntity.getData().getBaseCode())) {
                    intent2.putExtra("baseCode", resultHouseKindDetailsEntity.getData().getBaseCode());
                }
                startActivity(intent2);
                break;
            }
            // tvMore only opens the facility page when the reply has a facility list; a null list
            // shows a toast instead. It forwards the page's code, not the facility entries, so the
            // facility page must load them on its own.
            case R.id.tvMore:
                if (Utils.isNull(resultHouseKindDetailsEntity)) {
                    return;
                }

                if (Utils.isNull(resultHouseKindDetailsEntity.getData())) {
                    return;
                }
                if (Utils.isNull(resultHouseKindDetailsEntity.getData().getFacility())) {
                    showToast("没有更多了");
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(this, HouseSupportFacilitActivity.class);
                if (!Utils.isNull(code)) {
                    intent.putExtra("code", code);
                }
                startActivity(intent);
                break;
            // Each photo case opens the viewer only when the list holds at least as many URLs as
            // the slot number. The whole list is passed with the tapped index; for example, with 4
            // URLs, tapping ivp3 opens image index 2 of 4, while tapping ivp5 does nothing because
            // 4 < 5.
            case R.id.ivp1:
                if (Utils.isNull(resultHouseKindDetailsEntity)) {
                    return;
                }

                if (Utils.isNull(resultHouseKindDetailsEntity.getData())) {
                    return;
                }

                if (Utils.isNull(resultHouseKindDetailsEntity.getData().getSubUrls())) {
                    return;
                }
                if (resultHouseKindDetailsEntity.getData().getSubUrls().size() >= 1) {
                    Intent intent2 = new Intent(this, ImageEnlargeActivity.class);
                    // The cast relies on Gson building List fields as ArrayList by default;
                    // putStringArrayListExtra needs an ArrayList.
                    intent2.putStringArrayListExtra("images", (ArrayList<String>) resultHouseKindDetailsEntity.getData().getSubUrls());
                    intent2.putExtra("current", 0);//点击的哪一个列表
                    // Opens the viewer without the usual activity transition.
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent2);
                }

                break;
            // Same as ivp1, for slot 2: needs at least 2 URLs and opens at index 1.
            case R.id.ivp2:
                if (Utils.isNull(resultHouseKindDetailsEntity)) {
                    return;
                }

                if (Utils.isNull(resultHouseKindDetailsEntity.getData())) {
                    return;
                }

                if (Utils.isNull(resultHouseKindDetailsEntity.getData().getSubUrls())) {
                    return;
                }
                if (resultHouseKindDetailsEntity.getData().getSubUrls().size() >= 2) {
                    Intent intent2 = new Intent(this, ImageEnlargeActivity.class);
                    intent2.putStringArrayListExtra("images", (ArrayList<String>) resultHouseKindDetailsEntity.getData().getSubUrls());
                    intent2.putExtra("current", 1);//点击的哪一个列表
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent2);
                }

                break;
            // Same pattern for slot 3: needs at least 3 URLs and opens at index 2.
            case R.id.ivp3:
                if (Utils.isNull(resultHouseKindDetailsEntity)) {
                    return;
                }

                if (Utils.isNull(resultHouseKindDetailsEntity.getData())) {
                    return;
                }

                if (Utils.isNull(resultHouseKindDetailsEntity.getData().getSubUrls())) {
                    return;
                }
                if (resultHouseKindDetailsEntity.getData().getSubUrls().size() >= 3) {
                    Intent intent2 = new Intent(this, ImageEnlargeActivity.class);
                    intent2.putStringArrayListExtra("images", (ArrayList<String>) resultHouseKindDetailsEntity.getData().getSubUrls());
                    intent2.putExtra("current", 2);//点击的哪一个列表
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent2);
                }
                break;
            // Slot 4: needs at least 4 URLs, index 3.
            case R.id.ivp4:
                if (Utils.isNull(resultHouseKindDetailsEntity)) {
                    return;
                }

                if (Utils.isNull(resultHouseKindDetailsEntity.getData())) {
                    return;
                }

                if (Utils.isNull(resultHouseKindDetailsEntity.getData().getSubUrls())) {
                    return;
                }
                if (resultHouseKindDetailsEntity.getData().getSubUrls().size() >= 4) {
                    Intent intent2 = new Intent(this, ImageEnlargeActivity.class);
                    intent2.putStringArrayListExtra("images", (ArrayList<String>) resultHouseKindDetailsEntity.getData().getSubUrls());
                    intent2.putExtra("current", 3);//点击的哪一个列表
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent2);
                }
                break;

            // Slot 5: needs at least 5 URLs, index 4.
            case R.id.ivp5:
                if (Utils.isNull(resultHouseKindDetailsEntity)) {
                    return;
                }

                if (Utils.isNull(resultHouseKindDetailsEntity.getData())) {
                    return;
                }

                if (Utils.isNull(resultHouseKindDetailsEntity.getData().getSubUrls())) {
                    return;
                }
                if (resultHouseKindDetailsEntity.getData().getSubUrls().size() >= 5) {
                    Intent intent2 = new Intent(this, ImageEnlargeActivity.class);
                    intent2.putStringArrayListExtra("images", (ArrayList<String>) resultHouseKindDetailsEntity.getData().getSubUrls());
                    intent2.putExtra("current", 4);//点击的哪一个列表
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent2);
                }

                break;
            // Slot 6: needs at least 6 URLs and opens at index 5. Any URLs past the sixth are
            // still in the list passed, so the viewer can swipe to them.
            case R.id.ivp6:
                if (Utils.isNull(resultHouseKindDetailsEntity)) {
                    return;
                }

                if (Utils.isNull(resultHouseKindDetailsEntity.getData())) {
                    return;
                }

                if (Utils.isNull(resultHouseKindDetailsEntity.getData().getSubUrls())) {
                    return;
                }
                if (resultHouseKindDetailsEntity.getData().getSubUrls().size() >= 6) {
                    Intent intent2 = new Intent(this, ImageEnlargeActivity.class);
                    intent2.putStringArrayListExtra("images", (ArrayList<String>) resultHouseKindDetailsEntity.getData().getSubUrls());
                    intent2.putExtra("current", 5);//点击的哪一个列表
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent2);
                }
                break;
        }

    }

    /**
     * 显示基地户型信息
     */
    private void initGrade() {
        // Sends a single "code" parameter, built into xUtils request params by
        // Utils.generateRequestParams. If the extra was absent, the map holds a null value for
        // that key.
        Map<String, String> map = new HashMap<String, String>();

        map.put("code", code);

        HttpUtils http = new HttpUtils();

        // The request is asynchronous and this method returns at once; the results come back only
        // through the callback below.
        http.send(HttpRequest.HttpMethod.POST, "https://app.example/product/baseHouseDetail.htm", Utils.generateRequestParams(map), new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            // Network failure: HttpUtil.detect picks between two toast texts, and the loading
            // dialog is closed either way. Nothing is retried, and the entity keeps its
            // placeholder.
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (HttpUtil.detect(SeasonHouseKindActivity.this)) {
                    UIHelper.show(SeasonHouseKindActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(SeasonHouseKindActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                System.out.println("户型展示结果=" + arg0.result);
                // The loading dialog is closed before parsing, so it also closes when the reply
                // carries an error code.
                UIHelper.closeLoadingDialog();

                try {
                    // The reply must be a JSON object with a string "code"; a missing key makes
                    // getString throw JSONException, which is only printed here and leaves the
                    // screen unchanged.
                    JSONObject object = new JSONObject(arg0.result);
                    // This local shadows the code field, so comparing it to "200" does not touch
                    // the page's request code.
                    String code = object.getString("code");
                    if (code != null && code.equals("200")) {
                        Gson gson = new Gson();
                        String data = object.getString("data");

                        // The whole reply text, not just its "data" member, is mapped onto
                        // ResultHouseKindDetailsEntity, whose getData() then holds the house
                        // fields.
                        resultHouseKindDetailsEntity = gson.fromJson(arg0.result, ResultHouseKindDetailsEntity.class);
                        // The UI is filled through myHandler rather than here. The message carries
                        // no payload; the handler reads the field just assigned.
                        Message msg = new Message();
                        msg.what = 200;
                        myHandler.sendMessage(msg);
                    } else {
                        // Any code other than "200" shows the server's "message" text as a long
                        // toast; that read also throws JSONException if the key is absent.
                        String message = object.getString("message");
                        Toaster.showLong(SeasonHouseKindActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Created with the no-argument Handler constructor while the activity is built on the main
     * thread, so handleMessage runs on the main looper and may touch views. Only what=200 is acted
     * on.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    if (Utils.isNull(resultHouseKindDetailsEntity)) {
                        return;
                    }

                    if (Utils.isNull(resultHouseKindDetailsEntity.getData())) {
                        return;
                    }
                    // The add-service block is shown and the adapter refreshed only for a
                    // non-null, non-empty list. A null or empty list hides the whole block.
                    if (!Utils.isNull(resultHouseKindDetailsEntity.getData().getAddService())) {
                        if (!Utils.isEqualsZero(resultHouseKindDetailsEntity.getData().getAddService().size())) {
                            lytAdd.setVisibility(View.VISIBLE);
                            seasonAddServiceAdapter.change((ArrayList<AddServiceEntity>) resultHouseKindDetailsEntity.getData().getAddService());
                        } else {
                            lytAdd.setVisibility(View.GONE);
                        }
                    } else {
                        lytAdd.setVisibility(View.GONE);
                    }
                    // setTextView is inherited from BaseActivity; both calls pass null for its two
                    // trailing arguments.
                    setTextView(tvHouseKinds, resultHouseKindDetailsEntity.getData().getAssortDesc(),
                            null, null);

                    setTextView(tvTitle, resultHouseKindDetailsEntity.getData().getHouseName(),
                            null, null);

                    // A null facility list hides tvMore and leaves the tiles as the layout drew
                    // them. With 1 to 5 entries, that many tiles are filled and tvMore is hidden.
                    // With 6 or more, the first five are filled and tvMore is shown; for example,
                    // 8 entries fill tiles 1–5 and leave 3 for the facility page.
                    if (Utils.isNull(resultHouseKindDetailsEntity.getData().getFacility())) {
                        tvMore.setVisibility(View.GONE);
                    }
                    if (!Utils.isNull(resultHouseKindDetailsEntity.getData().getFacility())) {
                        // An empty list matches none of the size branches, so the tiles stay blank
                        // and tvMore keeps its layout visibility.
                        if (resultHouseKindDetailsEntity.getData().getFacility().size() == 1) {
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(0).getpicUrl(), ivo1, mOptions);
                            setTextView(tvo1, resultHouseKindDetailsEntity.getData().getFacility().get(0).getName(), null, null);
                            tvMore.setVisibility(View.GONE);
                        } else if (resultHouseKindDetailsEntity.getData().getFacility().size() == 2) {
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(0).getpicUrl(), ivo1, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(1).getpicUrl(), ivo2, mOptions);
                            setTextView(tvo1, resultHouseKindDetailsEntity.getData().getFacility().get(0).getName(), null, null);
                            setTextView(tvo2, resultHouseKindDetailsEntity.getData().getFacility().get(1).getName(), null, null);
                            tvMore.setVisibility(View.GONE);
                        } else if (resultHouseKindDetailsEntity.getData().getFacility().size() == 3) {
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(0).getpicUrl(), ivo1, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(1).getpicUrl(), ivo2, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(2).getpicUrl(), ivo3, mOptions);
                            setTextView(tvo1, resultHouseKindDetailsEntity.getData().getFacility().get(0).getName(), null, null);
                            setTextView(tvo2, resultHouseKindDetailsEntity.getData().getFacility().get(1).getName(), null, null);
                            setTextView(tvo3, resultHouseKindDetailsEntity.getData().getFacility().get(2).getName(), null, null);
                            tvMore.setVisibility(View.GONE);
                        }
                        // These size checks are separate ifs rather than else-ifs, but the sizes
                        // tested are mutually exclusive, so at most one branch runs.
                        if (resultHouseKindDetailsEntity.getData().getFacility().size() == 4) {
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(0).getpicUrl(), ivo1, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(1).getpicUrl(), ivo2, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(2).getpicUrl(), ivo3, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(3).getpicUrl(), ivo4, mOptions);
                            setTextView(tvo1, resultHouseKindDetailsEntity.getData().getFacility().get(0).getName(), null, null);
                            setTextView(tvo2, resultHouseKindDetailsEntity.getData().getFacility().get(1).getName(), null, null);
                            setTextView(tvo3, resultHouseKindDetailsEntity.getData().getFacility().get(2).getName(), null, null);
                            setTextView(tvo4, resultHouseKindDetailsEntity.getData().getFacility().get(3).getName(), null, null);
                            tvMore.setVisibility(View.GONE);
                        }
                        if (resultHouseKindDetailsEntity.getData().getFacility().size() == 5) {
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(0).getpicUrl(), ivo1, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(1).getpicUrl(), ivo2, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(2).getpicUrl(), ivo3, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(3).getpicUrl(), ivo4, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(4).getpicUrl(), ivo5, mOptions);
                            setTextView(tvo1, resultHouseKindDetailsEntity.getData().getFacility().get(0).getName(), null, null);
                            setTextView(tvo2, resultHouseKindDetailsEntity.getData().getFacility().get(1).getName(), null, null);
                            setTextView(tvo3, resultHouseKindDetailsEntity.getData().getFacility().get(2).getName(), null, null);
                            setTextView(tvo4, resultHouseKindDetailsEntity.getData().getFacility().get(3).getName(), null, null);
                            setTextView(tvo5, resultHouseKindDetailsEntity.getData().getFacility().get(4).getName(), null, null);
                            tvMore.setVisibility(View.GONE);
                        }
                        if (resultHouseKindDetailsEntity.getData().getFacility().size() >= 6) {
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(0).getpicUrl(), ivo1, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(1).getpicUrl(), ivo2, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(2).getpicUrl(), ivo3, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(3).getpicUrl(), ivo4, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getFacility().get(4).getpicUrl(), ivo5, mOptions);
                            setTextView(tvo1, resultHouseKindDetailsEntity.getData().getFacility().get(0).getName(), null, null);
                            setTextView(tvo2, resultHouseKindDetailsEntity.getData().getFacility().get(1).getName(), null, null);
                            setTextView(tvo3, resultHouseKindDetailsEntity.getData().getFacility().get(2).getName(), null, null);
                            setTextView(tvo4, resultHouseKindDetailsEntity.getData().getFacility().get(3).getName(), null, null);
                            setTextView(tvo5, resultHouseKindDetailsEntity.getData().getFacility().get(4).getName(), null, null);
                            tvMore.setVisibility(View.VISIBLE);
                        }
                    }


                    // The section's visibility depends only on whether the list is null. Slots
                    // beyond the list size keep their layout image, and the click checks in
                    // onClick make them inert.
                    if (Utils.isNull(resultHouseKindDetailsEntity.getData().getSubUrls())) {
                        lytHouseType.setVisibility(View.GONE);
                    } else {
                        lytHouseType.setVisibility(View.VISIBLE);
                    }
                    if (!Utils.isNull(resultHouseKindDetailsEntity.getData().getSubUrls())) {
                        // For 1 to 5 URLs, exactly that many slots are filled in order. For 6 or
                        // more, all six slots are filled and later URLs appear only in the image
                        // viewer.
                        if (resultHouseKindDetailsEntity.getData().getSubUrls().size() == 1) {
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(0), ivp1, mOptions);
                        } else if (resultHouseKindDetailsEntity.getData().getSubUrls().size() == 2) {
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(0), ivp1, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(1), ivp2, mOptions);
                        } else if (resultHouseKindDetailsEntity.getData().getSubUrls().size() == 3) {
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(0), ivp1, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(1), ivp2, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(2), ivp3, mOptions);
                        } else if (resultHouseKindDetailsEntity.getData().getSubUrls().size() == 4) {
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(0), ivp1, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(1), ivp2, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(2), ivp3, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(3), ivp4, mOptions);
                        } else if (resultHouseKindDetailsEntity.getData().getSubUrls().size() == 5) {
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(0), ivp1, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(1), ivp2, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(2), ivp3, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(3), ivp4, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(4), ivp5, mOptions);
                        } else if (resultHouseKindDetailsEntity.getData().getSubUrls().size() >= 6) {
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(0), ivp1, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(1), ivp2, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(2), ivp3, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(3), ivp4, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(4), ivp5, mOptions);
                            ImageLoader.getInstance().displayImage(resultHouseKindDetailsEntity.getData().getSubUrls().get(5), ivp6, mOptions);
                        }

                    }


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

    /**
     * Fixed name this screen reports through BaseActivity's getPageName.
     */
    @Override
    public String getPageName() {
        return "HousekindPage";
    }
}
