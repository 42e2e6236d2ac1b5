/*
 * Shows the result of a phone-number change request, picking the screen state from the "auditing"
 * intent extra. The value "audit_wait" shows the pending panel and a greyed, unclickable bottom
 * button. Any other value shows the failed panel, fetches the failure reason from the server with
 * the stored user's id and token and writes it into tvFailDesc, and makes the bottom button reopen
 * ChangePhoneNumStepOActivity while closing this screen. Separate option helpers keep a chosen
 * list in step with per-option isCheck flags.
 */
package com.galdeto.ui.Mine.TelNumManage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.djb.OptionsBean;
import com.galdeto.entity.djb.ResultQuest;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.Utils;
import com.galdeto.widget.popupwindow.PopupWindowSelectorQuest;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改手机号申请的审核结果
 */
public class ChangePhoneNumStepOver extends BaseActivity implements
        View.OnClickListener
{
    /**
     * Filled by getFail from UserService just before the request, so it holds the user current at
     * that moment.
     */
    User user;
    private ImageView ivBack;
    private TextView tvTitle;
    private ResultQuest resultQuest = new ResultQuest();
    private PopupWindowSelectorQuest menuPopupQuest;
    private String prdCodeStr;

    private final static int QUEST_SUCCESS = 1;
    private final static int SAVE_QUEST_SUCCESS = 2;


    /**
     * Full option list; each entry carries an isCheck flag of "T" or "F" that the checked* helpers
     * set by matching code.
     */
    private List<OptionsBean> listOptionBean = new ArrayList<>();
    /**
     * Chosen options; checkedAddCode, checkedDelCode and checkSingle change this list and the
     * flags in listOptionBean together.
     */
    private List<OptionsBean> listGoods = new ArrayList<>();
    private RelativeLayout rytBottom;
    private LinearLayout lytShsb;
    private LinearLayout lytShtg;
    private TextView tvFailDesc;
    private ImageView ivLine2;
    /**
     * Audit status from the launching intent; "audit_wait" selects the pending layout and every
     * other value, including an unknown one, selects the failed layout.
     */
    private String auditing;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_change_tel_over);

        // Read before initView, because initView branches on this value.
        auditing = getIntent().getStringExtra("auditing");
        initView();
        initData();
    }

    private void initView()
    {
        rytBottom = (RelativeLayout) findViewById(R.id.rytBottom);
        lytShsb = (LinearLayout) findViewById(R.id.lytShsb);
        lytShtg = (LinearLayout) findViewById(R.id.lytShtg);
        tvFailDesc = (TextView) findViewById(R.id.tvFailDesc);
        ivLine2 = (ImageView) findViewById(R.id.ivLine2);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("审核结果");

        if(auditing.equals("audit_wait")){
            ivLine2.setBackground(getResources().getDrawable(R.drawable.icon_line_ing));
            lytShtg.setVisibility(View.VISIBLE);
            lytShsb.setVisibility(View.GONE);
            // No listener is attached in this branch, so besides the grey drawable the button also
            // ignores taps while the request is pending.
            rytBottom.setClickable(false);
            rytBottom.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
        }else{
            ivLine2.setBackground(getResources().getDrawable(R.drawable.line_icon_fail));
            lytShtg.setVisibility(View.GONE);
            lytShsb.setVisibility(View.VISIBLE);
            // The request is asynchronous, so tvFailDesc is filled only after the response
            // arrives; the retry button below is already active before then.
            getFail();
            rytBottom.setClickable(true);
            rytBottom.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
            rytBottom.setOnClickListener(new NoDoubleClickListener()
            {
                @Override
                protected void onNoDoubleClick(View v)
                {
                    Intent intent = new Intent(ChangePhoneNumStepOver.this,ChangePhoneNumStepOActivity.class);
                    startActivity(intent);
                    // Finishing here means going back from the first step does not return to this
                    // failed result.
                    finish();
                }
            });
        }


    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
    }

    /**
     * Posts userId and token and, on code "200" with non-empty data, shows that data as the
     * failure reason; other codes show the server message instead.
     */
    private void getFail(){
        user = UserService.get(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        //获取审核失败原因
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.holiday.example/user/changeTelFail.htm", Utils.generateRequestParams(map),
                new RequestCallBack<String>()
                {
                    @Override
                    public void onStart()
                    {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg)
                    {
                        // HttpUtil.detect picks the toast: true gives "connecting, please wait"
                        // and false gives "check your network"; the loading dialog is closed in
                        // both cases.
                        if (HttpUtil.detect(ChangePhoneNumStepOver.this)) {
                            UIHelper.show(ChangePhoneNumStepOver.this, "连接中，请稍后！");
                        } else {
                            UIHelper.show(ChangePhoneNumStepOver.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo)
                    {
                        try
                        {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            // getString throws JSONException when "code" is missing; the catch
                            // below only prints it, so the reason text stays unchanged.
                            String code = obj.getString("code");
                            if (code != null && code.equals("200"))
                            {
                                Gson gson = new Gson();
                                // optString returns "" when "data" is absent, and the Utils.isNull
                                // check then skips the update.
                                String resultDataStr = obj.optString("data");
                                if (!Utils.isNull(resultDataStr))
                                {
                                    setTextView(tvFailDesc,resultDataStr,null,null);
                                }
                            }
                            else
                            {
                                // On a non-200 code the server message is shown as a long toast,
                                // and the code is then passed to the application-wide
                                // setActivityJumb.
                                String msg = obj.getString("message");
                                Toaster.showLong(ChangePhoneNumStepOver.this, msg);
                                ConfigApplication.getInstanse().setActivityJumb(code, ChangePhoneNumStepOver.this);
                            }
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public String getPageName()
    {
        return "HolidayEarningsTurningOutDetailPage";
    }


    /**
     * Appends the bean without checking for an earlier copy, so adding the same bean twice leaves
     * it in listGoods twice. Each listOptionBean entry whose code equals the bean's code is
     * flagged "T"; for example, two entries with code "A" both become "T".
     */
    public void checkedAddCode(final OptionsBean optionsBean, boolean notCheckSingle)
    {
        listGoods.add(optionsBean);
        for (int i = 0; i < listOptionBean.size(); i++)
        {
            if (((listOptionBean.get(i)).getCode()).equals(optionsBean.getCode()))
            {
                (listOptionBean.get(i)).setIsCheck("T");
            }
        }
    }

    /**
     * List.remove drops only the first element equal to the bean, while every listOptionBean entry
     * with the same code is flagged "F".
     */
    public void checkedDelCode(final OptionsBean optionsBean, boolean notCheckSingle)
    {
        listGoods.remove(optionsBean);
        for (int i = 0; i < listOptionBean.size(); i++)
        {
            if (((listOptionBean.get(i)).getCode()).equals(optionsBean.getCode()))
            {
                (listOptionBean.get(i)).setIsCheck("F");
            }
        }
    }

    /**
     * Single-choice mode: listGoods is always emptied first. With notCheckSingle true the bean is
     * flagged "T" and becomes the only entry, so [A, B] becomes [C]. With false it is flagged "F"
     * and the list stays empty.
     */
    public void checkSingle(final OptionsBean optionsBean, boolean notCheckSingle)
    {
        listGoods.clear();
        if (notCheckSingle)
        {
            optionsBean.setIsCheck("T");
            listGoods.add(optionsBean);
        }
        else
        {
            optionsBean.setIsCheck("F");
            listGoods.clear();
        }
    }

    private Handler myHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            int what = msg.what;
        }
    };

    private void initData()
    {
    }

    private void saveQuest()
    {
    }

}
