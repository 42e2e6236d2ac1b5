/*
 * Shows a list of tags fetched from the server beside a MyFragment that displays the selected
 * tag's grid. onCreate reads the TagId extra, shows a loading dialog and requests the tag list. On
 * a code-200 reply, myHandler fills listArea, picks the tag matching TagId, places a new
 * MyFragment for it in fragment_container and refreshes the list adapter with the current TagId.
 * Tapping a row repeats the fragment swap for that row's tag, so listArea, TagId and the static
 * mPosition are shared by the handler and the click path.
 */
package com.galdeto.ui.ProductAll.Staycation.listviewFragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.OverseasListAdapter;
import com.galdeto.entity.product.ResultOverseasTag;
import com.galdeto.entity.product.ResultOverseasTag1;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Search.ExperienceSearchActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OverseasActivitys extends FragmentActivity implements OnItemClickListener,View.OnClickListener {

    /**
     * ListView控件
     */
    private ListView listView;
    /**
     * ListView适配器
     */
    private MyAdapter adapter;

    private OverseasListAdapter overseasListAdapter;
    /**
     * 自定义Fragment
     */
    private MyFragment myFragment;

    /**
     * head
     */
    private ImageView ivBack;
    private LinearLayout lytHeadSearch;
    private RelativeLayout rytHead;

    private ResultOverseasTag resultOverseasTag = new ResultOverseasTag();

    /**
     * Single list instance handed to the adapter at construction; the handler refills it in place
     * rather than replacing it, so the adapter and onItemClick keep indexing the current tags.
     */
    private List<ResultOverseasTag1> listArea = new ArrayList<ResultOverseasTag1>();

    /**
     * Starts as the TagId intent extra and is overwritten by each row tap; the handler calls
     * equals on it for every loaded id, so it must be non-null when the list arrives.
     */
    private String TagId = "";

    /**
     * Static, so the selection outlives this activity instance; it is reset to 0 when a loaded
     * list has no tag matching TagId.
     */
    public static int mPosition = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_TRANSLUCENT_STATUS exists from API 19 onward, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        TagId = getIntent().getStringExtra("TagId");
        setContentView(R.layout.activity_overseas_demo);
        UIHelper.showLoadingDialog(OverseasActivitys.this, "加载中...");
        // 初始化布局控件
        initView();
        //设置加载dialog 自动关闭
        Handler mHandler = new Handler();
        // Fallback that closes the dialog after 10 seconds even if neither network callback has
        // closed it yet; both callbacks close it earlier when they run.
        Runnable closeDialog = new Runnable() {
            @Override
            public void run() {
                UIHelper.closeLoadingDialog();
            }
        };
        mHandler.postDelayed(closeDialog, 10 * 1000);
        // 初始化listView数据源
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
            case R.id.lytHeadSearch:
                break;
            case R.id.rytHead:
                // Tapping the header opens the search screen with ExperienceType "abroad", the
                // same value MyFragment passes to its result screen.
                Intent intent = new Intent(this, ExperienceSearchActivity.class);
                intent.putExtra("ExperienceType", "abroad");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
        }
    }

    /**
     * 初始化listView数据源
     */
    private void initData() {
        getFixList();
    }


    /**
     * 初始化布局控件
     */
    private void initView() {
        rytHead = (RelativeLayout) findViewById(R.id.rytHead);

        lytHeadSearch = (LinearLayout) findViewById(R.id.lytHeadSearch);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        listView = (ListView) findViewById(R.id.listview);

        adapter = new MyAdapter(this, (ArrayList<ResultOverseasTag1>) listArea);

        listView.setAdapter(adapter);
        // 设置ListView的点击监听
        listView.setOnItemClickListener(this);

        rytHead.setOnClickListener(this);
        lytHeadSearch.setOnClickListener(this);
        ivBack.setOnClickListener(this);


    }

    /**
     * ListView的点击监听
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        // Records the position and id, refreshes the adapter with the new TagId, then swaps in a
        // fresh MyFragment whose argument is that row's id; a new instance is needed because the
        // fragment reads its tag only from its arguments.
        mPosition = position;
        TagId = listArea.get(position).getId();
        adapter.change((ArrayList<ResultOverseasTag1>) listArea, TagId);

        myFragment = new MyFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, myFragment);
        Bundle bundle = new Bundle();
        bundle.putString("MyFragment", listArea.get(position).getId());
        // Arguments are set before commit, which runs the transaction later, so the fragment's
        // onCreateView finds them.
        myFragment.setArguments(bundle);
        transaction.commit();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    private void getFixList() {
        HashMap<String, String> params = new HashMap<String, String>();
        HttpUtils httpUtils = new HttpUtils();
        // No parameters of this screen's own are added; the map is empty before
        // Utils.generateRequestParams builds the request.
        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                "https://api.example/sys/getTagList.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (HttpUtil.detect(OverseasActivitys.this) == true) {
                            UIHelper.show(OverseasActivitys.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(OverseasActivitys.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // Success closes the loading dialog before parsing, so a malformed body
                        // still clears it.
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject resultNpsJson = new JSONObject(
                                    arg0.result);
                            System.out.println("国内度假打印数据=" + arg0.result);
                            // Only a code of "200" counts as success; getString throws on a
                            // missing field, and that JSONException is only printed, leaving the
                            // list as it was.
                            String isSuccess = resultNpsJson.getString("code");
                            if (isSuccess != null
                                    && isSuccess.equals("200")) {
                                String data = resultNpsJson.getString("data");
                                System.out.println("国内度假打印数据=" + data);
                                Gson gson = new Gson();
                                // The whole body is parsed into ResultOverseasTag; the data string
                                // read just above is only printed.
                                resultOverseasTag = gson.fromJson(
                                        arg0.result,
                                        ResultOverseasTag.class
                                );
                                Message message = new Message();
                                message.what = 300;
                                // The list update and fragment swap are left to myHandler rather
                                // than done inside the callback.
                                myHandler.sendMessage(message);
                            } else {
                                LogUtils.e("登陆失败" + isSuccess);
                                String message = resultNpsJson.getString("message");
                                Toaster.showLong(OverseasActivitys.this,message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 300:
                    // A missing result or data list ends the message with both the list and the
                    // fragment left unchanged.
                    if (Utils.isNull(resultOverseasTag))
                        return;
                    if (Utils.isNull(resultOverseasTag.getData()))
                        return;
                    listArea.clear();
                    listArea.addAll(resultOverseasTag.getData());
                    // With no tags there is no id to give a fragment, so only the adapter is
                    // refreshed and the container keeps whatever it held; this also keeps
                    // listArea.get(mPosition) from running on an empty list.
                    if (listArea.isEmpty()) {
                        adapter.change((ArrayList<ResultOverseasTag1>) listArea, TagId);
                        break;
                    }
                    myFragment = new MyFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment_container, myFragment);

                    // No break, so the last matching tag wins; with no match the first tag
                    // is used.
                    mPosition = 0;
                    // Example: ids [a, b, c] with TagId "b" give mPosition 1, and the fragment
                    // gets "b". TagId "x" leaves mPosition at 0, so the fragment gets "a", while
                    // the adapter still receives "x".
                    for (int i = 0; i < listArea.size(); i++) {
                        if (TagId.equals(listArea.get(i).getId())) {
                            mPosition = i;
                        }
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("MyFragment", listArea.get(mPosition).getId());
                    myFragment.setArguments(bundle);
                    // The reply can arrive after the activity has saved its state, when commit
                    // would throw IllegalStateException; commitAllowingStateLoss instead accepts
                    // that the change may be lost on restore.
                    transaction.commitAllowingStateLoss();
                    OverseasActivitys.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    adapter.change((ArrayList<ResultOverseasTag1>) listArea, TagId);
                     break;

            }

        }

        ;
    };

}
