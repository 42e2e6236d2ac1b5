/*
 * Shows a product overview screen: it loads yield figures and images from the server, then builds
 * a three-page pager and ties the three header tabs to those pages. onCreate binds the views and
 * starts one POST request. The network callback parses the reply into resultMyHomeHolidayEntity
 * and posts message 200 to myHandler. The handler fills the header and only then calls initData,
 * so the pager has no pages until a successful reply arrives. Tab clicks and swipes share one
 * index scheme: 0 is the first product, 1 is the fixed product and 2 is the third product.
 */
package com.galdeto.ui.ProductAll.ProductCore;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.adapter.MyActivityFragmentPagerAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.base.BaseFragment;
import com.galdeto.entity.User;
import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidayEntity;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.MyViewPager;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCoreProductActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from UserService when the request is built; the request itself sends an empty parameter
     * map.
     */
    private User user;
    //解析
    ResultMyHomeHolidayEntity resultMyHomeHolidayEntity;
    private ImageView ivBackGroud;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout lytIndefinitely;
    private TextView tvTag1;
    private TextView tvIndefinitelyPercent;
    private TextView tvYears1;
    /**
     * The ivSanJiao1..3 markers sit under the three tabs; onClick keeps exactly one of them
     * visible to show the selected tab.
     */
    private ImageView ivSanJiao1;
    private LinearLayout lytLimited;
    private TextView tvTag2;
    private TextView tvLimitedPercent;
    private TextView tvYears2;
    private ImageView ivSanJiao2;
    private LinearLayout lytZhiZunBao;
    private TextView tvTag3;
    private TextView tvZhiZunBaoPercent;
    private TextView tvYears3;
    private ImageView ivSanJiao3;
    private MyViewPager viewPager;
    /**
     * The index of each fragment in this list is the page index used by onClick and by the
     * setVieBar methods.
     */
    private ArrayList<BaseFragment> fragments;

    /**
     * The default drawable is shown while the background image loads and when its URL is empty;
     * images are cached in memory and on disk, and EXIF orientation is respected.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_core_product_home);
        // Views must be bound before the request is sent, because the response handler writes into
        // them.
        initview();
        getHolidayDetail();
    }

    private void initview() {

        ivBackGroud = (ImageView) findViewById(R.id.ivBackGroud);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        lytIndefinitely = (LinearLayout) findViewById(R.id.lytIndefinitely);
        tvTag1 = (TextView) findViewById(R.id.tvTag1);
        tvIndefinitelyPercent = (TextView) findViewById(R.id.tvIndefinitelyPercent);
        tvYears1 = (TextView) findViewById(R.id.tvYears1);
        ivSanJiao1 = (ImageView) findViewById(R.id.ivSanJiao1);
        lytLimited = (LinearLayout) findViewById(R.id.lytLimited);
        tvTag2 = (TextView) findViewById(R.id.tvTag2);
        tvLimitedPercent = (TextView) findViewById(R.id.tvLimitedPercent);
        tvYears2 = (TextView) findViewById(R.id.tvYears2);
        ivSanJiao2 = (ImageView) findViewById(R.id.ivSanJiao2);
        lytZhiZunBao = (LinearLayout) findViewById(R.id.lytZhiZunBao);
        tvTag3 = (TextView) findViewById(R.id.tvTag3);
        tvZhiZunBaoPercent = (TextView) findViewById(R.id.tvZhiZunBaoPercent);
        tvYears3 = (TextView) findViewById(R.id.tvYears3);
        ivSanJiao3 = (ImageView) findViewById(R.id.ivSanJiao3);
        viewPager = (MyViewPager) findViewById(R.id.viewPager);

        lytLimited.setOnClickListener(this);
        lytIndefinitely.setOnClickListener(this);
        lytZhiZunBao.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    /**
     * Builds the pages from the parsed reply, so it must run only after data has arrived; each
     * successful reply rebuilds the fragment list and sets a new adapter.
     */
    private void initData(ResultMyHomeHolidayEntity resultMyActivityEntity) {

        //Fragment的加载
        fragments = new ArrayList<BaseFragment>();

        // Only the first page gets data from the reply (the live image); the other two are built
        // with empty strings.
        fragments.add(FragmentProductDjb.newInstance(this, "", resultMyActivityEntity.getData().getLiveImage()));
        fragments.add(FragmentProductFix.newInstance(this, ""));
        fragments.add(FragmentProductZzb.newInstance(this, ""));
        viewPager.setAdapter(new MyActivityFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCanScroll(true);
        // A limit of 3 keeps all three pages alive, so switching tabs never recreates a fragment.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageSelected(int arg0) {

                if (arg0 == 0) {
                    viewPager.setCurrentItem(0);
                } else if (arg0 == 1) {
                    viewPager.setCurrentItem(1);

                } else if (arg0 == 2) {
                    viewPager.setCurrentItem(2);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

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
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ivBack:
                clickBack();
                break;
            case R.id.lytIndefinitely:
                ivSanJiao1.setVisibility(View.VISIBLE);
                ivSanJiao2.setVisibility(View.GONE);
                ivSanJiao3.setVisibility(View.GONE);
                setVieBar1();
                break;
            case R.id.lytLimited:
                ivSanJiao1.setVisibility(View.GONE);
                ivSanJiao2.setVisibility(View.VISIBLE);
                ivSanJiao3.setVisibility(View.GONE);
                setVieBar2();
                break;
            case R.id.lytZhiZunBao:
                ivSanJiao1.setVisibility(View.GONE);
                ivSanJiao2.setVisibility(View.GONE);
                ivSanJiao3.setVisibility(View.VISIBLE);
                setVieBar3();

                break;
        }
    }

    /**
     * Sends the earnings request; the reply arrives on a callback and is handed to myHandler,
     * which updates the UI.
     */
    private void getHolidayDetail() {

        HashMap<String, String> params = new HashMap<String, String>();
        user = UserService.get(MyCoreProductActivity.this);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://app.example/sys/earning.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(MyCoreProductActivity.this)) {
                            UIHelper.show(MyCoreProductActivity.this, "连接中，请稍后");
                        } else {
                            UIHelper.show(MyCoreProductActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        JSONObject object;
                        try {
                            // A missing "code", "data" or "message" key makes getString throw
                            // JSONException, which the catch below only prints, so the screen
                            // stays empty.
                            object = new JSONObject(responseInfo.result);
                            System.out.print("核心产品详情==" + responseInfo.result);
                            String result = object.getString("code");
                            // Only code "200" counts as success; any other code shows the server's
                            // "message" text as a long toast.
                            if (result != null && result.equals("200")) {
                                String data = object.getString("data");
                                //json转换成实体bean成功
                                Message message = new Message();
                                // An empty "data" field is treated as a system error and only
                                // logged; no message is posted, so the pager is never built.
                                if (data == null || data.equals("")) {
                                    System.out.println("系统错误");
                                } else {
                                    Gson gson = new Gson();
                                    // Gson maps the full response body, including code and
                                    // message, into the entity; the UI reads it through getData().
                                    resultMyHomeHolidayEntity = gson.fromJson(responseInfo.result,
                                            ResultMyHomeHolidayEntity.class);
                                    message.what = 200;
                                    // Hands the parsed result to myHandler so that the views are
                                    // updated through the handler rather than inside the callback.
                                    myHandler.sendMessage(message);
                                }

                            } else {
                                LogUtils.e("登陆失败" + result);
                                String message = object.getString("message");
                                Toaster.showLong(MyCoreProductActivity.this, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Created when the activity instance is constructed, so it uses the main thread's Looper, and
     * handleMessage runs on the UI thread.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    // Stops before any view is touched if the reply or its data part is missing.
                    if (Utils.isNull(resultMyHomeHolidayEntity)) {
                        return;
                    }
                    if (Utils.isNull(resultMyHomeHolidayEntity.getData())) {
                        return;
                    }
                    ImageLoader.getInstance().displayImage(resultMyHomeHolidayEntity.getData().getEarning().getTop(), ivBackGroud,mOptions);
                    //三种的期望年化收益显示
                    Utils.setTextView(tvIndefinitelyPercent, resultMyHomeHolidayEntity.getData().getEarning().getLive(), "", "起");
                    Utils.setTextView(tvLimitedPercent, resultMyHomeHolidayEntity.getData().getEarning().getFix(), "", "起");
                    Utils.setTextView(tvZhiZunBaoPercent, resultMyHomeHolidayEntity.getData().getEarning().getZzb(), "", "起");
                    // The pager is built last, after the header views are filled from the same
                    // reply.
                    initData(resultMyHomeHolidayEntity);
                    break;

            }

        }

    };

    private void setVieBar1() {
        viewPager.setCurrentItem(0);
    }

    private void setVieBar2() {
        viewPager.setCurrentItem(1);
    }

    private void setVieBar3() {
        viewPager.setCurrentItem(2);
    }

    @Override
    public String getPageName() {
        // The name returned here is the page name reported by BaseActivity and is unrelated to the
        // class name.
        return "TransactionsPage";
    }
}
