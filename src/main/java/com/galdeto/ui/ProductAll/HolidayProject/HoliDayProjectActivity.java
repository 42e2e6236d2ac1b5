/*
 * Shows a holiday project page built from one server response. onCreate reads the project id from
 * the launching intent and posts it to the server. A successful JSON reply is parsed with Gson
 * into resultProductBuyEntity, and a GET_PROJECTINFO_SUCCESS message is sent to myHandler. The
 * handler fills the title, the card list adapter, the WebView and the image banner from that
 * entity. The click handlers read the same shared entity and return early while its data is still
 * missing; they dial the service line, open the price or room-type page, show the card popup or
 * open a card's equity page.
 */
package com.galdeto.ui.ProductAll.HolidayProject;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.adapter.LocalImageHolderView;
import com.galdeto.adapter.MyHoliDayProjectCardAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.product.ResultProductBuyEntity;
import com.galdeto.entity.product.SaleCard;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Product.HouseTypeWebViewActivity;
import com.galdeto.ui.Product.ProductPriceWebViewActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.ListViewForScrollView;
import com.galdeto.widget.popupwindow.PopupWindowSelectProjectCard;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：度假项目首页
 *
 */
public class HoliDayProjectActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
 
    /**轮播控件*/
    private ConvenientBanner convenientBanner;
    /**ListView*/
    private ListViewForScrollView lvProject;
    /**WebView*/
    private WebView webView;
    /**返回上一页*/
    private ImageView ivBack;
    /**服务热线*/
    private RelativeLayout rltCallService;
    /**确认订单*/
    private RelativeLayout rltConfirmOrder,rltVipCardEquityForm,rltVipCardEquityForm1;
    /**
     * Created anew on every showSelectCard call; itemClickStart dismisses it, and that listener is
     * only attached to a shown popup.
     */
    private PopupWindowSelectProjectCard popSelectrCard;
    /**项目信息*/
    private TextView tvProjectInfo;
    //登录用户信息
    private User user;
    private String token;
    private String userId;
    /**
     * Project id taken from the "projectId" intent extra and sent as the request's "id" parameter.
     */
    private String porjectId;
    /**
     * Product group id from the response; stays null until the first successful reply, so the
     * extras that use it are added only when it is set.
     */
    private String productProjectId;
    //实体类
    private ResultProductBuyEntity resultProductBuyEntity = new ResultProductBuyEntity();
    //会员权益适配器
    private MyHoliDayProjectCardAdapter myHoliDayProjectCardAdapter;
    private int cardpointBenefit=0;
    private double cardRate=100;
    /**
     * Holds the "proName" intent extra at first, then is overwritten with the project name from
     * the response.
     */
    private String proName;
    private String cardId;
    /**
     * The list handed to the card adapter when it is constructed.
     */
    private List<SaleCard> listCard = new ArrayList<>();
    public final static  int GET_PROJECTINFO_SUCCESS = 1;  
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();
    /**
     * Banner image URLs, cleared and rebuilt on every success message.
     */
    private List<String> networkImages = new ArrayList<String>();
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage runs on the main thread and may touch views.
     */
    private Handler myHandler = new Handler(){@Override
    public void handleMessage(Message msg) {
	    switch(msg.what){
	    case GET_PROJECTINFO_SUCCESS://成功
	    	// These three checks stop silently when the response has no product group, leaving the
	    	// page unfilled.
	    	if(Utils.isNull(resultProductBuyEntity)){
	
				return;
			}
	    	if(Utils.isNull(resultProductBuyEntity.getData())){
	
				return;
			}
	    	if(Utils.isNull(resultProductBuyEntity.getData().getProductGroup())){
	
				return;
			}
	    	productProjectId = resultProductBuyEntity.getData().getProductGroup().getId();
	    	String projectName = resultProductBuyEntity.getData().getProductGroup().getNickName();
	    	proName =  resultProductBuyEntity.getData().getProductGroup().getPrdProjectName();
	    	if(!Utils.isNull(resultProductBuyEntity.getData().getProductGroup().getInfoHref())){
	    		webView.loadUrl(resultProductBuyEntity.getData().getProductGroup().getInfoHref());
	    	}
	    	listCard.clear();
	    	if(resultProductBuyEntity.getData().getSaleCardList()!=null&&resultProductBuyEntity.getData().getSaleCardList().size()>0){
	    		// The adapter receives the response's card list only when it holds at least one
	    		// card.
	    		myHoliDayProjectCardAdapter.change((ArrayList<SaleCard>) resultProductBuyEntity.getData().getSaleCardList());
	    	}
	    	// The title is the nickname and the project name joined by one space.
	    	tvProjectInfo.setText(projectName+" "+proName);
	    	//轮播及相关信息
	    	networkImages.clear();
		    if(!Utils.isNull(resultProductBuyEntity.getData().getProductGroup().getSubUrl())){
            	int n = resultProductBuyEntity.getData().getProductGroup().getSubUrl().size();
            	for(int i=0;i<n;i++){
            		// Each image URL gets a crop suffix 640 wide and 218 dp tall in pixels; at
            		// density 2.0, dipToPixels(218) is 436, so the suffix ends in "crop/640x436".
            		String imageS = resultProductBuyEntity.getData().getProductGroup().getSubUrl().get(i)+"?imageMogr2/gravity/Center/crop/640x"+dipToPixels(218);
            		networkImages.add(imageS);
            	}
            	// Shows all collected images with a two-drawable page indicator and turns pages
            	// automatically every 5000 ms.
            	convenientBanner.setPages(
                        new CBViewHolderCreator<LocalImageHolderView>() {
                            @Override
                            public LocalImageHolderView createHolder() {
                                return new LocalImageHolderView();
                            }
                        }, networkImages)
                        .setPageIndicator(new int[]{R.drawable.icon_banner_white, R.drawable.icon_banner_blue})//设置两个点图片作为翻页指示器
                        .startTurning(5000);
           }
	    	break;

	    }
	
	}};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_holiday_project_home);
        Intent intent = getIntent();
        porjectId = intent.getStringExtra("projectId");
        proName = intent.getStringExtra("proName");
        user = UserService.get(this);
        token = user.getToken();
        // The user id is concatenated with an empty string to turn it into a String.
        userId = user.getUserId()+"";
        // initView must run first because initData sets the adapter on lvProject. The request
        // starts before the adapter exists, but the reply reaches the handler only through a later
        // message, by which time the adapter is set.
        initView();
	      initData();
    }

    private void initData(){
    	getroductGroupToBuy(porjectId);
    	// This cast holds because listCard is created as an ArrayList.
    	myHoliDayProjectCardAdapter = new MyHoliDayProjectCardAdapter(this, (ArrayList<SaleCard>) listCard);
    	lvProject.setAdapter(myHoliDayProjectCardAdapter);
    }
    private void initView() {  
        ivBack = (ImageView) findViewById(R.id.ivBack);
        convenientBanner = (ConvenientBanner)findViewById(R.id.convenientBanner);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int position) {

            }
        });
        rltVipCardEquityForm1 = (RelativeLayout) findViewById(R.id.rltVipCardEquityForm1);
        lvProject = (ListViewForScrollView) findViewById(R.id.lvProject);
        rltCallService = (RelativeLayout) findViewById(R.id.rltCallService);
        rltConfirmOrder = (RelativeLayout) findViewById(R.id.rltConfirmOrder);
        tvProjectInfo = (TextView) findViewById(R.id.tvProjectInfo);
        rltVipCardEquityForm = (RelativeLayout) findViewById(R.id.rltVipCardEquityForm);
        webView = (WebView) findViewById(R.id.webView);
        webView.setFocusable(false);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled for the project info page that the handler loads.
        webSettings.setJavaScriptEnabled(true);
        // 点击页面其链接，继续在WebView页面跳转
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        rltCallService.setOnClickListener(this);
        rltVipCardEquityForm.setOnClickListener(this);
        rltConfirmOrder.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        lvProject.setOnItemClickListener(this);
        rltVipCardEquityForm1.setOnClickListener(this);
       
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack://返回上一页
                finish();
                break;
            case R.id.rltCallService://服务热线
		String tel = "4001234567";
		if(tel!=null&&!tel.equals("")){
			// ACTION_DIAL only opens the dialer with the number filled in; the user still has to
			// place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel.trim()));
			startActivity(intent);
		}
                break;
            case R.id.rltConfirmOrder://确认订购
        	if(Utils.isNull(resultProductBuyEntity)){
    			return;
    		}
    	if(Utils.isNull(resultProductBuyEntity.getData())){
    			return;
    		}
		// A missing phone number is treated as not logged in, so the login page opens instead of
		// the card popup.
		if(UserService.get(this).getTelNum()==null){
			Intent intent1 = new Intent(this, LoginActivity.class);
			startActivity(intent1);
			overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			return;
		}
        	showSelectCard();
                break;
            case R.id.rltVipCardEquityForm://价格表单
        	Intent intent2 = new Intent();
			intent2.setClass(this, ProductPriceWebViewActivity.class);
			// The "id" extra is added only after a response has set productProjectId.
			if(!Utils.isNull(productProjectId)){
				intent2.putExtra("id", productProjectId);
			}
			intent2.putExtra("title", "价格表单");
			startActivity(intent2);
                break;  
            case R.id.rltVipCardEquityForm1://户型按钮跳转
            	if(Utils.isNull(resultProductBuyEntity)){
        			return;
        		}
        	if(Utils.isNull(resultProductBuyEntity.getData())){
        			return;
        		}
        	if(Utils.isNull(resultProductBuyEntity.getData().getProductGroup())){
			return;
		}
		// The room-type page receives the product group's baseCode along with a fixed title.
		Intent intent3 = new Intent();
		intent3.setClass(this, HouseTypeWebViewActivity.class);
		if(!Utils.isNull(resultProductBuyEntity)){
			intent3.putExtra("baseCode", resultProductBuyEntity.getData().getProductGroup().getBaseCode());
		}
		intent3.putExtra("title", "房型详情");
		startActivity(intent3);
                break;  
            default:
                break;
        }
    }
    /**弹出权益卡选择框*/
    private void showSelectCard() {
		// The popup lists the response's sale cards and is anchored at the bottom centre of the
		// showPop view.
		popSelectrCard = new PopupWindowSelectProjectCard(this,itemClickStart,"选择卡型",(ArrayList<SaleCard>)resultProductBuyEntity.getData().getSaleCardList());
		//底部居中弹出
		popSelectrCard.showAtLocation((View) this.findViewById(R.id.showPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
    /**
	 * 弹出框按按钮点击事件
	 */
	private View.OnClickListener itemClickStart = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// Only the close button is handled here; it dismisses the current popup.
				case R.id.ivCloses://关闭弹出框
					popSelectrCard.dismiss();
					break;
			}
		}
	};
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
  		// The list position indexes getSaleCardList directly, so the adapter must show the cards
  		// in the entity's order, as it does after change().
  		if(Utils.isNull(resultProductBuyEntity)){
			return;
		}
  		if(Utils.isNull(resultProductBuyEntity.getData())){
			return;
		}
  		if(Utils.isNull(resultProductBuyEntity.getData().getSaleCardList())){
  			showToast("度假产品不存在");
  			return;
  		}
  		// An empty card list gets the same toast as a missing one, and nothing opens.
  		if(Utils.isEqualsZero(resultProductBuyEntity.getData().getSaleCardList().size())){
  			showToast("度假产品不存在");
  			return;
  		}
		Intent intent = new Intent(HoliDayProjectActivity.this,HoliDayPorjectEquityActivity.class);
		// Numeric card fields are sent as strings ("" + value), so the receiving page reads them
		// as string extras.
		if(!Utils.isNull(resultProductBuyEntity.getData().getSaleCardList().get(position).getId())){
			intent.putExtra("cardId", resultProductBuyEntity.getData().getSaleCardList().get(position).getId());
		}
		if(!Utils.isNull(resultProductBuyEntity.getData().getSaleCardList().get(position).getPrdName())){
			intent.putExtra("cardType", resultProductBuyEntity.getData().getSaleCardList().get(position).getPrdName());
		}
		if(!Utils.isNull(resultProductBuyEntity.getData().getSaleCardList().get(position).getCardYear())){
			intent.putExtra("cardYear", "" + resultProductBuyEntity.getData().getSaleCardList().get(position).getCardYear());
		}
		if(!Utils.isNull(resultProductBuyEntity.getData().getSaleCardList().get(position).getPointBenefit())){
			intent.putExtra("cardpointBenefit", "" + resultProductBuyEntity.getData().getSaleCardList().get(position).getPointBenefit());
		}
		if(!Utils.isNull(resultProductBuyEntity.getData().getSaleCardList().get(position).getCardRate())){
			intent.putExtra("cardRate", "" + resultProductBuyEntity.getData().getSaleCardList().get(position).getCardRate());
		}
		Bundle bundle = new Bundle();
		// The whole data object goes inside a Bundle under "data", so it must be Serializable.
		bundle.putSerializable("data", resultProductBuyEntity.getData());
		intent.putExtra("bundle", bundle);
		startActivity(intent);
	    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
		
		
	}
    /**确认订购到订单确认页面*/
	public void toConfirmOrderForProject(int i){
		user = UserService.get(this);
		Intent intent = new Intent(this,ConfirmOrderForProjectActivity.class);
		if(Utils.isNull(resultProductBuyEntity)){
			return;
		}
		if(Utils.isNull(resultProductBuyEntity.getData())){
			return;
		}
	if(Utils.isNull(resultProductBuyEntity.getData().getSaleCardList())){
			return;
		}
	if(!Utils.isNull(resultProductBuyEntity.getData().getSaleCardList().get(i).getPrdCode())){
		intent.putExtra("prdCode",""+resultProductBuyEntity.getData().getSaleCardList().get(i).getPrdCode());
	}
	// Concatenating with an empty string means a null token or id arrives as the text "null".
	intent.putExtra("userToken", "" + user.getToken());
	intent.putExtra("userId", "" + user.getUserId());
	if(!Utils.isNull(productProjectId)){
		intent.putExtra("productProjectId", ""+productProjectId);
	}
	startActivity(intent);
	overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}

    /**
     * applyDimension multiplies by the screen density, and the cast truncates: 218 dp at density
     * 2.75 gives 599.5, which becomes 599.
     */
    private int dipToPixels(int dipValue) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
       int value = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
       return value;
    }

    /**
     * Posts the project id, adding the parameter only when the id is non-null. A reply whose
     * "code" is the string "200" is parsed in full into resultProductBuyEntity and hands off to
     * myHandler; any other code shows the server's "message" as a long toast.
     */
    private void getroductGroupToBuy(String id) {
		Map<String, String> params = new HashMap<String, String>();
		if (!Utils.isNull(id)) params.put("id", id);

		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://app.travel-service.example/product/productProjectToBuy.htm",
				Utils.generateRequestParams(params),
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
					}
					@Override
					public void onFailure(HttpException error,
										  String msg) {
						// HttpUtil.detect picks the failure text: a "connecting, please wait"
						// notice when a network is present, and a "check your network" notice
						// otherwise.
						if (HttpUtil.detect(HoliDayProjectActivity.this)) {
							UIHelper.show(HoliDayProjectActivity.this, "连接中，请稍后！");
						} else {
							UIHelper.show(HoliDayProjectActivity.this, "请检查你的网络");
						}
						UIHelper.closeLoadingDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> s) {
						UIHelper.closeLoadingDialog();
						JSONObject obj;
						try {
							obj = new JSONObject(s.result);
							String code = obj.getString("code");
							System.out.println("基地购买界面返回：" + s.result);
							if (code != null && code.equals("200")) {
								Gson gson = new Gson();
								// The Gson result replaces the shared entity before the message is
								// sent, so the handler reads the new data.
								resultProductBuyEntity = gson.fromJson(s.result, ResultProductBuyEntity.class);
								Message msg = new Message();
								msg.what = GET_PROJECTINFO_SUCCESS;
								myHandler.sendMessage(msg);
							} else {
								String backMsg = obj.getString("message");
								Toaster.showLong(HoliDayProjectActivity.this, backMsg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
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
	public String getPageName() {
		// Returns a fixed page name for this screen.
		return "HolidayProjectPage";
	}
}
