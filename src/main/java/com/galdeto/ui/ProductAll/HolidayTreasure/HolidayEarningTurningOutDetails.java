/*
 * Shows the creation and out descriptions and times handed in by the launching screen, then asks
 * the server whether a one-question survey should be shown and, if so, opens it in a popup.
 * getReflectQuest stores the reply in resultQuest from a network callback and posts QUEST_SUCCESS
 * to myHandler, which picks a radio, multi-select or text mode from the first question's qstType.
 * listGoods holds the chosen options and is changed through the public checkedAddCode,
 * checkedDelCode and checkSingle. The popup's submit button checks that selection or the typed
 * text and calls saveQuest, which posts the answer with flowId, shows the returned reward text and
 * briefly shows a success banner.
 */
package com.galdeto.ui.ProductAll.HolidayTreasure;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.base.BaseActivity;
import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.User;
import com.galdeto.entity.djb.OptionsBean;
import com.galdeto.entity.djb.ResultQuest;
import com.galdeto.entity.djb.ResultQuestBean;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.popupwindow.PopupWindowSelectorQuest;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HolidayEarningTurningOutDetails extends BaseActivity implements View.OnClickListener {
	 private String createTime ="";
	 private String createDesc ="";
	 private String outTime ="";
	 private String outDesc ="";
	 private String flowId ="";//      业务流水号
	 private TextView tvTypeName1;
	 private TextView tvTypeName2;
	 private TextView tvTypeTime1;
	 private TextView tvTypeTime2;
	 private TextView tvDjbJia;
	 private TextView tvOk;
	 /**
	  * Starts as an empty object so the null checks in myHandler pass the first test; it is
	  * replaced by the parsed server reply before QUEST_SUCCESS is posted.
	  */
	 private ResultQuest resultQuest=new ResultQuest();

    private static final int QUEST_SUCCESS=1;
    private static final int SAVE_QUEST_SUCCESS=2;
    private List<OptionsBean> listOptionBean=new ArrayList<>();
    /**
     * Options currently chosen in the popup; saveQuest joins their codes, and the submit check
     * refuses an empty list for non-text questions.
     */
    private List<OptionsBean> listGoods=new ArrayList<>();
    private RelativeLayout rltShowSuccess;
    //问卷dialog
    private PopupWindowSelectorQuest menuPopupQuest;
    User user;
    private String prdCodeStr;//多选
    /**
     * Runs on the main thread, so the network callbacks post messages here instead of building the
     * popup themselves.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case QUEST_SUCCESS://问卷

                    // Each level of the reply is checked in turn, so a reply missing data or
                    // isShow ends quietly without opening a popup.
                    if(Utils.isNull(resultQuest)){
                        return;
                    }
                    if(Utils.isNull(resultQuest.getData())){
                        return;
                    }
                    if(Utils.isNull(resultQuest.getData().getIsShow())){
                        return;
                    }

                    if(resultQuest.getData().getIsShow().equals("T")){
                        // Only the first question is used; any qstType other than qradio or
                        // qmultiselect falls to text mode, so "qcheck" would open as "qtext".
                        if(resultQuest.getData().getQuestionsInfoVolist().get(0).getQstType().equals("qradio")){
                            showQuest("qradio");

                        }else if(resultQuest.getData().getQuestionsInfoVolist().get(0).getQstType().equals("qmultiselect")){

                            showQuest("qmultiselect");
                        }else {
                            showQuest("qtext");
                        }
                    }
                    break;
                case  SAVE_QUEST_SUCCESS:
                    // The success layout stays visible for 1500 ms and is then hidden again by a
                    // delayed task on a new Handler.
                    rltShowSuccess.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            rltShowSuccess.setVisibility(View.GONE);

                        }
                    }, 1500);
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_holiday_earning_turning_out_details);
        // getStringExtra returns null for a missing extra, so the empty-string defaults on the
        // fields are overwritten by null in that case.
        Intent intent=getIntent();
        createTime=intent.getStringExtra("createTime");
        createDesc=intent.getStringExtra("createDesc");
        outTime=intent.getStringExtra("outTime");
        outDesc=intent.getStringExtra("outDesc");
        flowId=intent.getStringExtra("flowId");
        // initView must run before initData, because initData writes into the TextViews it looks
        // up and then starts the survey request.
        initView();
        initData();
    }
    @Override
    public String getPageName(){
        return "HolidayEarningsTurningOutDetailPage";
    }

    private void initData() {

        // Fills the two stages shown on screen: creation text and time, then out text and time.
        setTextView(tvTypeName1,createDesc,null,null);
        setTextView(tvTypeTime1,createTime,null,null);
        setTextView(tvTypeName2,outDesc,null,null);
        setTextView(tvTypeTime2,outTime,null,null);
        getReflectQuest();
    }

    private void initView() {
        tvTypeName1=(TextView)findViewById(R.id.tvTypeName1);
        tvTypeName2=(TextView)findViewById(R.id.tvTypeName2);
        tvTypeTime1=(TextView)findViewById(R.id.tvTypeTime1);
        tvTypeTime2=(TextView)findViewById(R.id.tvTypeTime2);
        tvDjbJia=(TextView)findViewById(R.id.tvDjbJia);
        rltShowSuccess=(RelativeLayout)findViewById(R.id.rltShowSuccess);
        tvOk=(TextView)findViewById(R.id.tvOk);
        tvOk.setOnClickListener(this);
    }
    /**
     * The argument is the mode string passed to the popup, one of "qradio", "qmultiselect" or
     * "qtext".
     */
    private void showQuest(String qadio) {
		user = UserService.get(this);
    	// The popup gets itemClickDelete as its click listener and the option list of the first
    	// question only.
    	menuPopupQuest=new PopupWindowSelectorQuest(this,itemClickDelete,resultQuest.getData().getQuestionsInfoVolist().get(0).getOptions(),qadio);
    	setTextView(menuPopupQuest.tvQuestName, resultQuest.getData().getQuestionsInfoVolist().get(0).getName(),null,null);
		// "亲爱的" is passed along with the user's real name to setTextView for the greeting line.
		setTextView(menuPopupQuest.tvRealNmae,user.getRealName(),"亲爱的",null);
        // Skips showing when the activity is finishing, since the reply can arrive after the user
        // has left and the popup needs a live window to attach to.
        if (!isFinishing()) {
        	menuPopupQuest.showAtLocation((View) HolidayEarningTurningOutDetails.this.findViewById(R.id.showPop),
                    Gravity.CENTER, 0, 0);
        }
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tvOk:
				// Confirming only shows the toast and closes the screen; no request is sent here.
				showToast("转出已提交");
				finish();
				break;
		}
	}
	/***
	 * 获得问卷调查
	 */
	private void getReflectQuest() {
		// The user is reloaded from UserService on every request so the current id and token are
		// sent.
		user = UserService.get(this);
		Map<String, String> params = new HashMap<String, String>();
		
        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
		// The questionnaire code is fixed for this screen; only the user fields vary between
		// calls.
		params.put("naireCode", "QNI201708100002");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/user/reflectQuest.htm", Utils.generateRequestParams(params),
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						try {
							JSONObject jsnresult = new JSONObject(info.result);
							String code = jsnresult.getString("code");
							// Only code "200" counts as success; the whole response text, not just
							// data, is mapped onto ResultQuest.
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								String data = jsnresult.getString("data");
								resultQuest=gson.fromJson(info.result, ResultQuest.class);
								//成功后调回调函数
								Message msg=new Message();
								msg.what=QUEST_SUCCESS;
								myHandler.sendMessage(msg);
							} else {
								
								String message = jsnresult.getString("message");
								Toaster.showLong(HolidayEarningTurningOutDetails.this, message);
								// For any other code the server message is shown and the code is
								// handed to the application object, which may move to another
								// screen.
								ConfigApplication.getInstanse().setActivityJumb(code, HolidayEarningTurningOutDetails.this);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// HttpUtil.detect decides which of the two messages is shown; the loading
						// dialog is closed in both cases.
						if (HttpUtil.detect(HolidayEarningTurningOutDetails.this)) {
							UIHelper.show(HolidayEarningTurningOutDetails.this, "连接中，请稍后！");
						} else {
							UIHelper.show(HolidayEarningTurningOutDetails.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
						
					}
				});
	}
	  /**
	   * Handles the popup's close button and its submit area.
	   */
	  private View.OnClickListener itemClickDelete = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.ivClose:
						menuPopupQuest.dismiss();
						break;
					case R.id.rltJiangli:
						
						// The same checks run again in saveQuest; both need at least one chosen
						// option for choice questions, or non-empty text for text questions.
						if(!resultQuest.getData().getQuestionsInfoVolist().get(0).getQstType().equals("qtext")){
							if(listGoods.size()==0){
								showToast("还没有选择原因");
								return;
							}
						}else{
							if(Utils.isNull( menuPopupQuest.edtQita.getText().toString())){
								showToast("还没有填写原因");
								return;
							}
						}
				      
						// The popup is dismissed right after the request is started, so the result
						// is shown on the activity and not in the popup.
						saveQuest();
						menuPopupQuest.dismiss();
						break;

				}
			}
		};
	/***
	 * 提交问卷调查
	 */
	private void saveQuest() {


		user = UserService.get(this);
		Map<String, String> params = new HashMap<String, String>();

        params.put("userId", user.getUserId() + "");
        params.put("token", user.getToken());
		params.put("qstCode", resultQuest.getData().getQuestionsInfoVolist().get(0).getCode());
		// flowId is sent only when it is not null or empty.
		if(!Utils.isNull(flowId))
			params.put("flowId", flowId);

		if(!resultQuest.getData().getQuestionsInfoVolist().get(0).getQstType().equals("qtext")){
			if(listGoods.size()==0){
				showToast("还没有选择原因");
				return;
			}

			// Option codes are joined with commas, so chosen codes "A1" and "B2" become "A1,B2"; a
			// single code is sent as it is.
			if(listGoods.size()==1){
				prdCodeStr=listGoods.get(0).getCode();
			}else{
				for (int i = 0; i < listGoods.size(); i++) {
					if(i==0){
						prdCodeStr=listGoods.get(0).getCode();
					}else{
						prdCodeStr=prdCodeStr+","+listGoods.get(i).getCode();
					}

				}
			}

			params.put("optTionCodes", prdCodeStr);
		}else{
			// Text questions send the typed answer as othercontent instead of option codes.
			if(Utils.isNull( menuPopupQuest.edtQita.getText().toString())){
				showToast("还没有填写内容");
				return;
			}

			params.put("othercontent", menuPopupQuest.edtQita.getText().toString());
		}

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://app.shop.example/user/saveReflect.htm", Utils.generateRequestParams(params),
				new RequestCallBack<String>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						System.out.println("删除购物车商品结果=" + info.result);
						UIHelper.closeLoadingDialog();
						try {
							JSONObject jsnresult = new JSONObject(info.result);
							String code = jsnresult.getString("code");
							// On success the reward text is read from the data object; if data is
							// empty the method returns before the banner message is posted.
							if (code != null && code.equals("200")) {

								String data = jsnresult.getString("data");
								JSONObject jsonObject = null;
								if (Utils.isNull(data)) {
									return;
								}
								jsonObject = new JSONObject(data);
								String rewardContent = jsonObject.getString("rewardContent");
								setTextView(tvDjbJia,rewardContent,null,null);
								Message msg=new Message();
								msg.what=SAVE_QUEST_SUCCESS;
								myHandler.sendMessage(msg);
							} else {
								LogUtils.e("登陆失败" + code);
								String message = jsnresult.getString("message");
								Toaster.showLong(HolidayEarningTurningOutDetails.this, message);
								// Code "1017" removes the stored user and opens the login screen
								// with a slide animation, after the server message has been shown.
								if (code.equals("1017")) {
									UserService.delete(HolidayEarningTurningOutDetails.this);
									Intent intent = new Intent(HolidayEarningTurningOutDetails.this, LoginActivity.class);
									HolidayEarningTurningOutDetails.this.startActivity(intent);
									HolidayEarningTurningOutDetails.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}


					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (HttpUtil.detect(HolidayEarningTurningOutDetails.this)) {
							UIHelper.show(HolidayEarningTurningOutDetails.this, "连接中，请稍后！");
						} else {
							UIHelper.show(HolidayEarningTurningOutDetails.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();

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
    /**
     * Appends the option to listGoods and marks every entry in listOptionBean with the same code
     * as checked ("T"); adding the same option twice puts its code twice in the joined string.
     */
    public void checkedAddCode(OptionsBean buyGoods, boolean flag) {
        listGoods.add(buyGoods);
        for (int i = 0; i < listOptionBean.size(); i++) {
            if(listOptionBean.get(i).getCode().equals(buyGoods.getCode())){
                listOptionBean.get(i).setIsCheck("T");
            }
        }
    }
    /**
     * List.remove(Object) drops only the first element equal to buyGoods, then matching entries in
     * listOptionBean are marked "F".
     */
    public void checkedDelCode(OptionsBean buyGoods, boolean flag) {
        listGoods.remove(buyGoods);
        for (int i = 0; i < listOptionBean.size(); i++) {
            if(listOptionBean.get(i).getCode().equals(buyGoods.getCode())){
                listOptionBean.get(i).setIsCheck("F");
            }
        }
    }
    /**
     * Single choice: the list is always cleared first, so it holds at most one option afterwards,
     * and none when isChecked is false.
     */
    public void checkSingle( OptionsBean buyGoods, boolean isChecked){

        listGoods.clear();
        if (isChecked) {
        buyGoods.setIsCheck("T");
        listGoods.add(buyGoods);
        } else {
        buyGoods.setIsCheck("F");
        listGoods.clear();
        }
      }
}
