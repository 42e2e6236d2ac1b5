/*
 * Shows the signed-in user's name, avatar and member identities in a list below a zoomable header.
 * onCreate builds the views, then initMemberData posts the userId and token. On a "200" code the
 * network callback parses the reply with Gson into data, identity and identityNot. It then sends
 * message 1 to MyHandler, which fills in the header and builds one list: held identities, an
 * "other" marker row, then the lacking identities. That list goes to MemberTypeAdapter with the
 * held count, and tapping a row opens its linkHref through DateUtils.JumpAll.
 */
package com.galdeto.ui.MemberType;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.widget.CircularImage;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.pulltozoom.PullToZoomScrollViewEx;
import com.galdeto.wywldj.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberTypeActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout ll_have;
    private ListViewForScrollView lv_membertype;
    private CircularImage ci_user_image;
    private TextView tv_username;
    private PullToZoomScrollViewEx pulltozoomsv;
    private User user;
    /**
     * Created at field initialisation on the thread that constructs the activity. It holds the
     * activity only weakly, so a pending message does not keep a finished activity alive.
     */
    private final MyHandler mHandler = new MyHandler(MemberTypeActivity.this);
    private MemberType.Data data;
    private List<MemberType.Data.Identity> identity;
    private List<MemberType.Data.IdentityNot> identityNot;
    /**
     * Rows for the adapter. MyHandler only appends to this list, and the item click listener looks
     * rows up in it by adapter position.
     */
    private List<MemberType.Data.Identity> list = new ArrayList<MemberType.Data.Identity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_member_type);
        pulltozoomsv = (PullToZoomScrollViewEx) findViewById(R.id.pulltozoomsv);
        pulltozoomsv.setZoomEnabled(true);
        // Header height of 150 dp, converted to pixels for the zoom header.
        pulltozoomsv.setHeaderLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) DisplayUtil.getPxByDp(this, 150)));
        ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initHeadView();
        initContentView();
        initMemberData();
    }


    /**
     * Returns without sending a request when there is no stored user or the user has no phone
     * number, so the list stays empty and the header is never filled.
     */
    private void initMemberData() {
        Map<String, String> params = new HashMap<String, String>();
        user = UserService.get(this);
        //检查用户是否登录
        if (Utils.isNull(user)) {
            return;
        }
        if (Utils.isNull(user.getTelNum())) {
            return;
        }

        params.put("userId", "" + user.getUserId());
        params.put("token", user.getToken());

        HttpUtils http = new HttpUtils();
        // onStart shows a loading dialog, and both onSuccess and onFailure close it.
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.example/user/userIdentity.htm",
                Utils.generateRequestParams(params),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(MemberTypeActivity.this, "加载中...");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        //返回成功
                        UIHelper.closeLoadingDialog();
                        try {
                            // The code is read from the raw JSON first, so a non-200 reply shows
                            // its message field as a toast instead of being parsed. A missing key
                            // throws JSONException, which is only logged; the dialog was already
                            // closed above.
                            JSONObject jsonObject = new JSONObject(info.result);
                            String code = jsonObject.getString("code");
                            if (code != null && code.equals("200")) {
                                MemberType member = new Gson().fromJson(info.result, MemberType.class);
                                // The handler reads these fields when message 1 is handled. That
                                // always happens after these assignments, because the message is
                                // sent only once they are done.
                                data = member.data;
                                identity = member.data.identity;
                                identityNot = member.data.identityNot;

                                // Sending through mHandler runs the UI update in handleMessage on
                                // the handler's thread.
                                Message message = mHandler.obtainMessage();
                                message.what = 1;
                                mHandler.sendMessage(message);
                            } else {
                                String message = jsonObject.getString("message");
                                Toaster.showLong(MemberTypeActivity.this, message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // HttpUtil.detect decides which toast text is shown.
                        if (HttpUtil.detect(MemberTypeActivity.this)) {
                            UIHelper.show(MemberTypeActivity.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(MemberTypeActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }
                });
    }

    private void initHeadView() {
        ci_user_image = (CircularImage) findViewById(R.id.ci_user_image);
        tv_username = (TextView) findViewById(R.id.tv_username);
    }

    private void initContentView() {
        ll_have = (LinearLayout) findViewById(R.id.ll_have);
        lv_membertype = (ListViewForScrollView) findViewById(R.id.lv_membertype);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Static, so it holds no implicit reference to the activity; the WeakReference is its only
     * link.
     */
    private static class MyHandler extends Handler {
        WeakReference<MemberTypeActivity> mActivity;

        private MyHandler(MemberTypeActivity activity) {
            mActivity = new WeakReference<MemberTypeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final MemberTypeActivity activity = mActivity.get();
            // The activity has been collected, so the message is dropped.
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    // The display name falls back from the real name to the nickname, then to the
                    // phone number.
                    if (!Utils.isNull(activity.user.getRealName())) {
                        activity.setTextView(activity.tv_username, activity.user.getRealName(), null, null);
                    } else {
                        if (!Utils.isNull(activity.user.getNickname())) {
                            activity.setTextView(activity.tv_username, activity.user.getNickname(), null, null);
                        } else {
                            activity.setTextView(activity.tv_username, activity.user.getTelNum(), null, null);
                        }
                    }

                    if (!Utils.isNull(activity.user.getheadIconUrl())) {
                        Glide.with(activity)
                                .load(activity.user.getheadIconUrl())
                                .into(activity.ci_user_image);
                    }
                    //处理identity里的数据
                    int have = 0;

                    // The held-identity container ll_have is hidden when identity is null or
                    // empty.
                    if (Utils.isNull(activity.identity) || activity.identity.isEmpty()) {
                        activity.ll_have.setVisibility(View.GONE);
                    } else {
                        activity.ll_have.setVisibility(View.VISIBLE);
                    }
                    if (!Utils.isNull(activity.identity) && activity.identity.size() != 0) {
                        activity.list.addAll(activity.identity);
                        // have counts the held identities, which are added first, so positions 0
                        // to have-1 are held. For example, 3 held and 2 lacking give have 3, the
                        // marker at position 3 and lacking rows at positions 4 and 5.
                        have = activity.identity.size();
                    }
                    if (!Utils.isNull(activity.identityNot) && activity.identityNot.size() != 0) {
                        // Builds a bare Identity named "other" to act as the marker row. It goes
                        // through the outer instances because Identity is a non-static inner class
                        // of Data, and the adapter and click listener recognise it by that name.
                        MemberType memberType = new MemberType();
                        MemberType.Data data = memberType.new Data();
                        MemberType.Data.Identity identity = data.new Identity();
                        identity.name = "other";
                        activity.list.add(identity);
                        activity.list.addAll(activity.identityNot);
                    }
                    MemberTypeAdapter memberTypeAdapter = new MemberTypeAdapter(activity.list, activity, have);
                    activity.lv_membertype.setAdapter(memberTypeAdapter);
                    activity.lv_membertype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The marker row and rows without a linkHref ignore taps.
                            if (activity.list.get(position).name.equals("other")) {
                                return;
                            }
                            if(Utils.isNull(activity.list.get(position).linkHref)){
                                return;
                            }
                            DateUtils.JumpAll(activity,activity.list.get(position).linkHref);
                        }
                    });
                    break;
            }
        }
    }


}
