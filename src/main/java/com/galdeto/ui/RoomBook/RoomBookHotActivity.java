/*
 * A searchable, sortable, paged list of holiday bases whose header shows a blurred picture. Search
 * text, picture URL and coordinates come from the launching Intent. Each request goes through
 * getpageBaseInfoLatLng, which builds POST parameters from the search text, the sort label shown
 * in tvSortType, the coordinates and a page number. A successful response replaces
 * resultHolidayBaseEntity and posts a message to myHandler. There, page 1 replaces baselist and
 * page 2 onward appends to it. Pull-to-refresh, the sort options, the reload button and load-more
 * all funnel into that same request method, and a row tap opens BaseHome with the chosen row's
 * fields.
 */
package com.galdeto.ui.RoomBook;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.HorizontalScrollViewAdapter4;
import com.galdeto.adapter.NowLocationBaseAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.holidaybase.BaseHotEntity;
import com.galdeto.entity.holidaybase.BaseSelfDomEntity;
import com.galdeto.entity.holidaybase.ResultHolidayBaseEntity;
import com.galdeto.entity.holidaybase.ResultHolidayBaseHotEntity;
import com.galdeto.entity.home.BaseEntity;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.HolidayBase.BaseHome;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyHorizontalScrollView4;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomBookHotActivity extends BaseActivity implements View.OnClickListener, MediaPlayer.OnPreparedListener, AdapterView.OnItemClickListener {

    private TextView tvCityName;
    private MyHorizontalScrollView4 mHorizontalScrollView4;
    private HorizontalScrollViewAdapter4 mAdapter4;
    /**
     * Holds the latest parsed response. Each successful request replaces it before posting to
     * myHandler, so the handler, the load-more listener and onItemClick always read the most
     * recent page's data.
     */
    private ResultHolidayBaseEntity resultHolidayBaseEntity = new ResultHolidayBaseEntity();
    private ResultHolidayBaseHotEntity resultHolidayBaseHotEntity = new ResultHolidayBaseHotEntity();
    private NowLocationBaseAdapter nowLocationBaseAdapter;
    /**
     * Number of the last page requested. Load-more raises it before requesting, a failed page
     * above 1 lowers it back, and a fresh page-1 result resets it to 1.
     */
    private int nowCurrentage = 1;
    private String searchConten = "";
    /**
     * Overwritten in onCreate by getStringExtra, which yields null when the extra is absent. The
     * request only sends them when Utils.isNull says they are present.
     */
    private String lat = "", lng = "";
    private RelativeLayout rltDdHead, rltShowSortType;
    private CustomListView lvHolidayBase;
    private ImageView ivTopPic, ivBack, ivSortHide, ivSortShow;
    private String picUrl;
    private TextView tvPriceHeight, tvPriceLow, tvPriceHot, tvPriceJuli, tvFailure, tvSortType, tvLoad;
    private RelativeLayout rltDefault;
    private View rootView;
    /**
     * Backing list shared with nowLocationBaseAdapter. It is cleared on a page-1 result and
     * extended on later pages, then handed back through change().
     */
    private List<BaseEntity> baselist = new ArrayList<BaseEntity>();
    private RelativeLayout rltPriceHeight, rltPriceLow, rltPriceJuli, rltPriceHot;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 19 and above the status bar is made translucent so the layout can draw beneath
        // it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_roombookhot_list);
        // The extras are read before initView because initView puts searchConten into the title
        // and initTopPic's thread reads picUrl.
        searchConten = getIntent().getStringExtra("searchConten");
        picUrl = getIntent().getStringExtra("picUrl");
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        initView();
        initData();


    }

    private void initData() {

        // The cast holds because baselist is created as an ArrayList.
        nowLocationBaseAdapter = new NowLocationBaseAdapter(RoomBookHotActivity.this, (ArrayList<BaseEntity>) baselist);
        lvHolidayBase.setAdapter(nowLocationBaseAdapter);
        // The first load requests page 1 with ten rows, and the result is handled as a full
        // replacement (message 10101).
        getpageBaseInfoLatLng(searchConten, nowCurrentage + "", "10");
    }

    private void initView() {
        ivTopPic = (ImageView) findViewById(R.id.ivTopPic);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvCityName = (TextView) findViewById(R.id.tvCityName);
        setTextView(tvCityName, searchConten, null, null);
        lvHolidayBase = (CustomListView) findViewById(R.id.lvHolidayBase);
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        tvFailure = (TextView) findViewById(R.id.tvFailure);
        tvLoad = (TextView) findViewById(R.id.tvLoad);
        initTopPic();
        tvLoad.setOnClickListener(this);
        lvHolidayBase.setOnItemClickListener(this);
        ivBack.setOnClickListener(this);
        // Pull-to-refresh waits 1.5 s, then re-requests page 1 with the current sort. The refresh
        // header is closed right after the call is made, while the response still arrives later.
        lvHolidayBase.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                isPullDown = true;
                myHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        getpageBaseInfoLatLng(searchConten, 1 + "", "10");
                        lvHolidayBase.onRefreshComplete();
                    }
                }, 1500);
            }
        });

        rltDdHead = (RelativeLayout) findViewById(R.id.rltDdHead);
        tvSortType = (TextView) findViewById(R.id.tvSortType);
        rltShowSortType = (RelativeLayout) findViewById(R.id.rltShowSortType);
        tvPriceHeight = (TextView) findViewById(R.id.tvPriceHeight);
        tvPriceLow = (TextView) findViewById(R.id.tvPriceLow);
        tvPriceJuli = (TextView) findViewById(R.id.tvPriceJuli);
        tvPriceHot = (TextView) findViewById(R.id.tvPriceHot);

        ivSortHide = (ImageView) findViewById(R.id.ivSortHide);
        ivSortShow = (ImageView) findViewById(R.id.ivSortShow);
        rltPriceHeight = (RelativeLayout) findViewById(R.id.rltPriceHeight);
        rltPriceLow = (RelativeLayout) findViewById(R.id.rltPriceLow);
        rltPriceJuli = (RelativeLayout) findViewById(R.id.rltPriceJuli);
        rltPriceHot = (RelativeLayout) findViewById(R.id.rltPriceHot);
        lvHolidayBase.setOnItemClickListener(this);
        // Toggles the sort dropdown and swaps the two arrow icons. When opening, it colours
        // whichever option matches the current tvSortType label, so the highlight follows the
        // active sort.
        rltDdHead.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (rltShowSortType.getVisibility() == View.VISIBLE) {
                    rltShowSortType.setVisibility(View.GONE);
                    ivSortHide.setVisibility(View.VISIBLE);
                    ivSortShow.setVisibility(View.GONE);
                } else {
                    ivSortHide.setVisibility(View.GONE);
                    ivSortShow.setVisibility(View.VISIBLE);
                    rltShowSortType.setVisibility(View.VISIBLE);
                    if (tvSortType.getText().toString().equals("价格从高到低")) {
                        // initSortColor resets all four options to grey first, so only one stays
                        // highlighted.
                        initSortColor();
                        tvPriceHeight.setTextColor(getResources().getColor(R.color.color_main));
                    } else if (tvSortType.getText().toString().equals("价格从低到高")) {
                        initSortColor();
                        tvPriceLow.setTextColor(getResources().getColor(R.color.color_main));
                    } else if (tvSortType.getText().toString().equals("距离最近")) {
                        initSortColor();
                        tvPriceJuli.setTextColor(getResources().getColor(R.color.color_main));
                    } else if (tvSortType.getText().toString().equals("热度最高")) {
                        initSortColor();
                        tvPriceHot.setTextColor(getResources().getColor(R.color.color_main));

                    }
                }
            }
        });
        // Each sort option writes its label into tvSortType before calling getpageBaseInfoLatLng.
        // The request reads the sort from that label, so this order is needed for the new sort to
        // take effect.
        rltPriceHeight.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                setTextView(tvSortType, "价格从高到低", null, null);
                initSortColor();
                tvPriceHeight.setTextColor(getResources().getColor(R.color.color_main));
                rltShowSortType.setVisibility(View.GONE);
                // A sort change always restarts from page 1, so the response replaces the list
                // rather than appending.
                getpageBaseInfoLatLng(searchConten, 1 + "", "10");
            }
        });

        rltPriceLow.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                setTextView(tvSortType, "价格从低到高", null, null);
                initSortColor();
                tvPriceLow.setTextColor(getResources().getColor(R.color.color_main));
                rltShowSortType.setVisibility(View.GONE);
                getpageBaseInfoLatLng(searchConten, 1 + "", "10");
            }
        });

        // The distance label adds no sort flag to the request; only the coordinates, when present,
        // go along with it.
        rltPriceJuli.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                initSortColor();
                setTextView(tvSortType, "距离最近", null, null);
                tvPriceJuli.setTextColor(getResources().getColor(R.color.color_main));
                rltShowSortType.setVisibility(View.GONE);
                getpageBaseInfoLatLng(searchConten, 1 + "", "10");
            }
        });

        rltPriceHot.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                setTextView(tvSortType, "热度最高", null, null);
                initSortColor();
                tvPriceHot.setTextColor(getResources().getColor(R.color.color_main));
                rltShowSortType.setVisibility(View.GONE);
                getpageBaseInfoLatLng(searchConten, 1 + "", "10");
            }
        });
    }

    /**
     * The header image is downloaded off the main thread. The bitmap is then passed as message 0
     * to myHandler, which blurs it and sets it on ivTopPic on the thread that owns the handler.
     */
    private void initTopPic() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = Utils.getBitMBitmap(picUrl);
                // Message.obtain reuses a pooled message instead of allocating a new one.
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = bitmap;
                myHandler.sendMessage(msg);
            }
        }).start();

    }


    //排序背景恢复
    private void initSortColor() {
        // Returns every sort option to the neutral grey colour, ready for the caller to highlight
        // one of them.
        tvPriceHeight.setTextColor(getResources().getColor(R.color.color_666));
        tvPriceLow.setTextColor(getResources().getColor(R.color.color_666));
        tvPriceHot.setTextColor(getResources().getColor(R.color.color_666));
        tvPriceJuli.setTextColor(getResources().getColor(R.color.color_666));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public String getPageName() {
        return "HolidayBaseListFragmentPage1";
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivBack:
                finish();
                break;
            case R.id.tvLoad:
                // The reload button on the empty-state view re-requests page 1 with the current
                // sort.
                getpageBaseInfoLatLng(searchConten, 1 + "", "10");
                break;
        }
    }

    List<BaseHotEntity> listbase = new ArrayList<>();
    private boolean isPullDown = false;


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Tapping does nothing until a response with a non-empty item list has arrived.
        if (Utils.isNull(resultHolidayBaseEntity.getData()))
            return;
        if (Utils.isNull(resultHolidayBaseEntity.getData().getItems()))
            return;
        if (Utils.isEqualsZero(resultHolidayBaseEntity.getData().getItems().size()))
            return;
        Intent intent = new Intent();
        intent.setClass(RoomBookHotActivity.this, BaseHome.class);
        // Rows are read at position - 1, so list position 1 maps to baselist index 0. Each field
        // is put into the Intent only when Utils.isNull reports it present.
        if (Utils.isNull(baselist.get(position - 1)))
            return;
        if (!Utils.isNull(baselist.get(position - 1).getCode())) {
            intent.putExtra("code", baselist.get(position - 1).getCode());
        }
        if (!Utils.isNull(baselist.get(position - 1).getId())) {
            intent.putExtra("id", baselist.get(position - 1).getId());
        }

        if (!Utils.isNull(baselist.get(position - 1).getTitle())) {
            intent.putExtra("title", baselist.get(position - 1).getTitle());
        }
        if (!Utils.isNull(baselist.get(position - 1).getMainUrl())) {
            intent.putExtra("mainUrl", baselist.get(position - 1).getMainUrl());
        }
        startActivity(intent);
    }


    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();
    private List<BaseSelfDomEntity> listOrder2 = new ArrayList<BaseSelfDomEntity>();


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onPrepared(MediaPlayer mp) {

    }

    /**
     * Runs on the thread that created the activity. Message 0 carries the header bitmap, 10101 a
     * first-page result that replaces the list, and 10102 a later-page result that is appended.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    // The blur is applied here rather than on the download thread, so it runs on
                    // the handler's thread before display.
                    bitmap = Utils.blurBitmap(bitmap, RoomBookHotActivity.this);
                    ivTopPic.setImageBitmap(bitmap);
                    break;
                case 10101:
                    // The list is cleared before the null check. A missing item list therefore
                    // leaves the adapter's backing list empty and shows the empty-state message,
                    // with the reload button hidden.
                    baselist.clear();
                    if (Utils.isNull(resultHolidayBaseEntity.getData().getItems())) {
                        rltDefault.setVisibility(View.VISIBLE);
                        tvLoad.setVisibility(View.GONE);
                        tvFailure.setText("没有搜索到基地~");
                        return;
                    }
                    baselist.addAll(resultHolidayBaseEntity.getData().getItems());
                    // An empty but non-null item list also shows the empty state. The adapter is
                    // still refreshed so no stale rows remain visible.
                    if (resultHolidayBaseEntity.getData().getItems().size() == 0) {
                        rltDefault.setVisibility(View.VISIBLE);
                        tvLoad.setVisibility(View.GONE);
                        tvFailure.setText("没有搜索到基地~");
                    } else {
                        rltDefault.setVisibility(View.GONE);
                    }
                    nowLocationBaseAdapter.change((ArrayList<BaseEntity>) baselist);
                    // Resets paging so the next load-more requests page 2, whichever page was
                    // shown before a refresh or sort change.
                    nowCurrentage = 1;
                    // Both the refresh and load-more indicators are closed after a 1.5 s delay, so
                    // either gesture that led here is ended.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvHolidayBase.onRefreshComplete();// 加载完后调用
                            lvHolidayBase.onLoadMoreComplete();
                        }
                    }, 1500);
                    isPullDown = false;
                    // Load-more is only wired when the server reports more than one page. The
                    // listener reads totalPage at call time, from whatever response is current.
                    if (resultHolidayBaseEntity.getData().getTotalPage() > 1) {
                        lvHolidayBase.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // Example: with totalPage 3 and nowCurrentage 3, a further load
                                // shows the "no more" toast and only closes the footer. With
                                // nowCurrentage 2, it moves to 3 and requests page 3.
                                if (nowCurrentage >= resultHolidayBaseEntity.getData().getTotalPage()) {
                                    Toast.makeText(RoomBookHotActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    lvHolidayBase.onLoadMoreComplete();
                                } else {
                                    nowCurrentage = nowCurrentage + 1;
                                    getpageBaseInfoLatLng(searchConten, nowCurrentage + "", "10");
                                }
                            }
                        });
                    }
                    break;
                case 10102:
                    // Appends the new page's items to what is already listed. The page number was
                    // already advanced by the load-more listener.
                    baselist.addAll(resultHolidayBaseEntity.getData().getItems());
                    nowLocationBaseAdapter.change((ArrayList<BaseEntity>) baselist);
                    lvHolidayBase.onLoadMoreComplete();
                    break;
            }

        }
    };

    //商品搜索
    private void getpageBaseInfoLatLng(String searchKey, String currentPage, String pageSize) {
        // The searchKey and pageSize arguments go unused. The query text comes from searchConten,
        // the limit is fixed at "10", and currentPage decides whether a success replaces or
        // appends.
        HttpUtils httpUtils = new HttpUtils();
        Map<String, String> params = new HashMap<String, String>();
        params.put("searchKey", searchConten);
        // The sort flag is taken from the on-screen label, so the label is the single source of
        // the current sort order. Any other label sends no sort flag.
        if (tvSortType.getText().toString().equals("价格从高到低")) {
            params.put("isHighPrice", "T");
        } else if (tvSortType.getText().toString().equals("价格从低到高")) {
            params.put("isLowPrice", "T");
        } else if (tvSortType.getText().toString().equals("距离最近")) {
            // no extra sort parameter for distance
        } else if (tvSortType.getText().toString().equals("热度最高")) {
            params.put("isHot", "T");
        }

        if (!Utils.isNull(lat)) {
            params.put("lat", "" + lat);
        }
        if (!Utils.isNull(lng)) {
            params.put("lng", "" + lng);
        }
        params.put("currentPage", currentPage);
        params.put("limit", "10");
        // Parameters are wrapped by Utils.generateRequestParams and posted. The callbacks run on
        // the UI thread, which lets them touch views and nowCurrentage directly.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.holiday.example/product/pageBaseInfo.htm", Utils.generateRequestParams(params), new RequestCallBack<String>() {
            @Override
            public void onStart() {
                UIHelper.showLoadingDialog(RoomBookHotActivity.this, "加载中...");
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The toast differs by whether HttpUtil.detect reports a network connection.
                if (HttpUtil.detect(RoomBookHotActivity.this)) {
                    UIHelper.show(RoomBookHotActivity.this, "连接中，请稍后！");
                } else {
                    UIHelper.show(RoomBookHotActivity.this, "请检查你的网络");
                }
                UIHelper.closeLoadingDialog();
                // Example: if a load-more for page 3 fails, nowCurrentage goes from 3 back to 2.
                // The next load-more then retries page 3. A page-1 failure leaves the count
                // unchanged.
                if (Double.parseDouble(currentPage) > 1) {
                    nowCurrentage = nowCurrentage - 1;
                    lvHolidayBase.onLoadMoreComplete();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The loading dialog is closed before parsing, so it also closes when a
                // JSONException is thrown.
                UIHelper.closeLoadingDialog();
                try {
                    JSONObject jsonObj = new JSONObject(responseInfo.result);
                    System.out.println("当前目的地" + responseInfo.result);
                    String code1 = jsonObj.getString("code");
                    // Only a code field of "200" is treated as success. Any other code shows the
                    // server's message field and rolls back the page count for pages above 1, as a
                    // network failure does.
                    if (code1 != null && code1.equals("200")) {
                        Gson gson = new Gson();
                        // The field is replaced before the handler message is sent, because the
                        // handler reads this field rather than data in the message.
                        resultHolidayBaseEntity = gson.fromJson(responseInfo.result, ResultHolidayBaseEntity.class);
                        if (Utils.isNull(resultHolidayBaseEntity))
                            return;
                        if (Utils.isNull(resultHolidayBaseEntity.getData()))
                            return;
                        // Parsing "1" gives 1.0, which is not above 1, so page 1 posts 10101
                        // (replace). Page 2 onward posts 10102 (append).
                        if (Double.parseDouble(currentPage) > 1) {
                            Message messageLong = new Message();
                            messageLong.what = 10102;
                            myHandler.sendMessage(messageLong);
                        } else {
                            Message messageLong = new Message();
                            messageLong.what = 10101;
                            myHandler.sendMessage(messageLong);
                        }
                    } else {
                        if (Double.parseDouble(currentPage) > 1) {
                            nowCurrentage = nowCurrentage - 1;
                            lvHolidayBase.onLoadMoreComplete();
                        }
                        String message = jsonObj.getString("message");
                        Toaster.showLong(RoomBookHotActivity.this, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }


}
