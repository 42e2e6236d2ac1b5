/*
 * Collects buyer details for a card purchase and forwards them, with the card data received from
 * the previous screen, to the payment screen. onCreate finishes at once when the user is not
 * logged in. Otherwise it looks up views and sets listeners, and initData reads the card, price,
 * chosen items (addlist) and price-detail rows (detaillist) from the launching Intent, showing
 * addlist in a two-column grid. The buyer can type a name and phone or pick a traveler on another
 * screen, and onActivityResult copies that traveler into the fields. jumpToPay validates the form
 * and passes everything on, and the static weak reference lets finishActivity close the newest
 * instance from static code.
 */
package com.galdeto.ui.WuYouCard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.galdeto.base.BaseActivity;
import com.galdeto.constans.constants;
import com.galdeto.entity.product.activites.TravelerBean;
import com.galdeto.tool.FormValidation;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.ui.Mine.ManageInfo.MyManageTheTravelers;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.widget.ClearEditText;
import com.galdeto.wywldj.R;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WuYouCardBuyActivity extends BaseActivity {
    private QMUITopBarLayout topbar;
    private Activity activity = this;
    private ImageView iv_card_img;
    private TextView tv_card_name;
    private TextView tv_card_type;
    private QMUIRoundButton rb_buy;
    private TextView tv_price;
    private RecyclerView rv_choose;
    private ChooseTypeAdapter chooseTypeAdapter;
    private LinearLayout ll_bottom;
    private TextView tv_detail;
    private PopupWindow popupWindowDetail;
    private TextView tv_price_pop;
    private ChooseDetailAdapter chooseDetailAdapter;
    private TextView tv_price_detail;
    private TextView tv_use_type;
    private ClearEditText et_user_name;
    private ClearEditText et_user_phone;
    private CheckBox cb_agree;
    private TextView tv_card_rule;
    /**
     * Copied from the Intent's buyType extra. ElectronicCard and WuyouEntityCard choose the
     * card-type label, and the value is forwarded to payment only when non-null.
     */
    private String buyType;
    /**
     * Assigned only from the "cardData" extra. jumpToPay reads the image URL, name, purchase
     * amount and discount name from it.
     */
    private WuYouCardMainBean.Data cardData;
    private ImageView iv_choose_person;
    /**
     * Replaced by the Intent's addlist in initData before the grid adapter is built, so the
     * adapter gets the received list rather than this empty one.
     */
    private List<WuYouCardAdd> addlist =new ArrayList<>();
    /**
     * Price-detail rows from the Intent. They are shown in the detail popup, whose adapter is
     * built on its first display, and are forwarded to payment.
     */
    private List<WuYouCardAdd> detaillist =new ArrayList<>();
    /**
     * Stays 0 unless the Intent carries a consumeCardId other than -1.
     */
    private int consumeCardId;
    private TextView tv_is_group_buy;
    /**
     * Set only when both the purchaseAmount and originalPrice extras are non-empty; otherwise null
     * is forwarded to payment.
     */
    private String originalPrice;
    private ClearEditText et_user_email;
    private LinearLayout ll_email;
    private TextView tv_discount_name;
    private List<TravelerBean> listTraveler;
    /**
     * Static but weak, so it does not keep a finished activity in memory. Each onCreate overwrites
     * it with the newest instance.
     */
    private static WeakReference<WuYouCardBuyActivity> sActivityRef;
    /**
     * Rebuilt on each traveler-picker click with the chosen travelers that have a name, and sent
     * as JSON.
     */
    private List<TravelerBean> listJson = new ArrayList<>();
    /**
     * Holds the traveler last picked; onActivityResult keeps it at exactly one entry after any
     * pick.
     */
    private List<TravelerBean> listTravelerList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wu_you_card_buy);
        // The reference is stored before the login check, so finishActivity can reach this
        // instance whichever path onCreate takes.
        sActivityRef = new WeakReference<>(this);
        QMUIStatusBarHelper.translucent(this);
        // 如果用户已经退出登录 需要结束整个流程
        if (!isLogin()) {
            // Returning right after finish skips all view setup and Intent reading for a
            // logged-out user.
            finish();
            return;
        }
        // initView must run first because initTopBar and initData use the views it looks up.
        initView();
        initTopBar();
        initData();
    }

    private void initView() {
        topbar = findViewById(R.id.topbar);
        iv_card_img = findViewById(R.id.iv_card_img);
        tv_card_name = findViewById(R.id.tv_card_name);
        tv_card_type = findViewById(R.id.tv_card_type);
        rv_choose = findViewById(R.id.rv_choose);
        tv_use_type = findViewById(R.id.tv_use_type);
        et_user_name = findViewById(R.id.et_user_name);
        et_user_phone = findViewById(R.id.et_user_phone);
        cb_agree = findViewById(R.id.cb_agree);
        tv_card_rule = findViewById(R.id.tv_card_rule);
        tv_price = findViewById(R.id.tv_price);
        tv_detail = findViewById(R.id.tv_detail);
        rb_buy = findViewById(R.id.rb_buy);
        ll_bottom = findViewById(R.id.ll_bottom);
        tv_is_group_buy = findViewById(R.id.tv_is_group_buy);
        et_user_email = findViewById(R.id.et_user_email);
        ll_email = findViewById(R.id.ll_email);
        tv_discount_name = findViewById(R.id.tv_discount_name);
        iv_choose_person = findViewById(R.id.iv_choose_person);
        tv_detail.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                showPopForDetail();
            }
        });
        rb_buy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                jumpToPay();
            }
        });
        tv_card_rule.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", "吾游卡服务协议");
                intent.putExtra("webUrl", "http://wap.cardshop.example/html/mytour/indexAgreement.html");
                startActivity(intent);
                overridePendingTransition(
                        R.anim.slide_right_in,
                        R.anim.slide_left_out
                );
            }
        });
        // Opens the traveler manager for a result with request code 1117 and the extras fromType
        // "2" and allPerson "1".
        iv_choose_person.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent intent = new Intent(mContext, MyManageTheTravelers.class);
                intent.putExtra("fromType","2");
                intent.putExtra("allPerson","1");
                // Cleared first so repeated clicks do not send the same traveler twice.
                listJson.clear();
                Gson gson = new Gson();
                if (listTravelerList!=null&&listTravelerList.size()>0){
                    for (int i=0;i<listTravelerList.size();i++){
                        if (!Utils.isNull(listTravelerList.get(i).getName())){
                            listJson.add(listTravelerList.get(i));
                        }

                    }
                    // The listJson extra is added only when at least one traveler passes the name
                    // check.
                    if (!Utils.isNull(gson.toJson(listJson))&& listJson.size()!=0){
                        intent.putExtra("listJson",gson.toJson(listJson));
                    }
                }

                startActivityForResult(intent,1117);
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with a toast. The name must be non-empty,
     * and the phone must be non-empty and pass FormValidation.isMobileNO. The email must be
     * non-empty and valid only when its row is visible. Last, the agreement box must be checked.
     */
    private void jumpToPay() {
        if (et_user_name.getText().toString().trim().equals("")) {
            Toast.makeText(mContext, "请输入或选择一个购卡人", Toast.LENGTH_SHORT).show();
            return;
        }

        if (et_user_phone.getText().toString().trim().equals("")) {
            Toast.makeText(mContext, "请输入购卡人手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!FormValidation.isMobileNO(et_user_phone.getText().toString().trim())) {
            Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The email row is visible only when initData saw an ElectronicCard together with
        // non-empty purchaseAmount and originalPrice extras.
        if (ll_email.getVisibility() == View.VISIBLE) {
            if (et_user_email.getText().toString().trim().equals("")) {
                Toast.makeText(mContext, "请输入邮箱", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!FormValidation.isEmail(et_user_email.getText().toString().trim())) {
                Toast.makeText(mContext, "输入的邮箱格式有误", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (!cb_agree.isChecked()) {
            Toast.makeText(mContext, "请先阅读并同意吾游卡使用规则及服务协议", Toast.LENGTH_SHORT).show();
            return;
        }
        // If the user is no longer logged in at this point, the click does nothing.
        if (isLogin()) {
            Intent intent = new Intent(this,WuYouCardPayActivity.class);
            // The card fields come from cardData, and the type, use and price come from the views
            // as displayed. Both lists are passed as Serializable, so their elements must be
            // serializable too.
            intent.putExtra("mainUrl",cardData.getConsumeCard().getMainUrl());
            intent.putExtra("name",cardData.getConsumeCard().getName());
            intent.putExtra("cardType",tv_card_type.getText().toString().trim());
            intent.putExtra("useType",tv_use_type.getText().toString().trim());
            intent.putExtra("addlist", (Serializable)addlist);
            intent.putExtra("detaillist",(Serializable)detaillist);
            intent.putExtra("price",tv_price.getText().toString().trim());
            intent.putExtra("purchaseAmount",cardData.getConsumeCard().getPurchaseAmount());
            intent.putExtra("originalPrice",originalPrice);
            intent.putExtra("discountName",cardData.getConsumeCard().getDisCountName());
            intent.putExtra("userName",et_user_name.getText().toString().trim());
            intent.putExtra("userPhone",et_user_phone.getText().toString().trim());
            intent.putExtra("userEmail",et_user_email.getText().toString().trim());
            intent.putExtra("consumeCardId", consumeCardId);
            // buyType is left out of the extras when it was never received.
            if (buyType!=null){
                intent.putExtra("buyType",buyType);
            }
            startActivity(intent);
            overridePendingTransition(
                    R.anim.slide_right_in,
                    R.anim.slide_left_out

            );
        }
    }

    /**
     * Builds the full-screen detail popup on the first call and reuses it afterwards, then only
     * refreshing its list adapter. Both paths copy the current price into the popup's two price
     * views, dim the window to half alpha and show the popup at the bottom of ll_bottom.
     */
    private void showPopForDetail() {
        final View contentView;
        ListView listDetail;
        QMUIRoundButton qmuiRoundButton;
        if (popupWindowDetail == null) {
            contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_wycard_detail, null);
            listDetail = contentView.findViewById(R.id.lv_detail);
            tv_price_pop = contentView.findViewById(R.id.tv_price_pop);
            tv_price_detail = contentView.findViewById(R.id.tv_price);
            qmuiRoundButton = contentView.findViewById(R.id.rb_buy);
            TextView tv_close = contentView.findViewById(R.id.tv_detail);
            // The adapter keeps the detaillist reference and the card name as read on the first
            // call.
            chooseDetailAdapter = new ChooseDetailAdapter(detaillist, tv_card_name.getText().toString().trim());
            listDetail.setAdapter(chooseDetailAdapter);
            popupWindowDetail = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindowDetail.setFocusable(true);
            // A background drawable is set so outside touches and the back key can dismiss the
            // focusable popup.
            popupWindowDetail.setBackgroundDrawable(new BitmapDrawable());
            popupWindowDetail.setOutsideTouchable(true);
            popupWindowDetail.setTouchable(true);
            popupWindowDetail.setAnimationStyle(R.style.AnimBottom);
            // Restores full window alpha, undoing the 0.5 dimming applied before each show.
            popupWindowDetail.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    DisplayUtil.bgAlpha(activity,1.0f);
                }
            });
            fitPopupWindowOverStatusBar(popupWindowDetail, true);
            // The popup fills the screen, so a release above the pop_layout panel counts as
            // outside. On ACTION_UP with y above the panel's top the popup is dismissed; for
            // example, with the panel top at 600, a release at y 300 closes it. Returning true
            // consumes every touch on the content root.
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    int height = contentView.findViewById(R.id.pop_layout).getTop();

                    int y = (int) event.getY();

                    int i = event.getAction();

                    if (i == MotionEvent.ACTION_UP) {

                        if (y < height) {
                            popupWindowDetail.dismiss();
                        }
                    }

                    return true;
                }
            });
            tv_close.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    popupWindowDetail.dismiss();
                }
            });

            qmuiRoundButton.setText("提交订单");
            // The popup's button goes through the same validation as the bottom buy button.
            qmuiRoundButton.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    jumpToPay();
                }
            });
        } else {
            chooseDetailAdapter.notifyDataSetChanged();
        }
        // The price is copied on every show so both popup views match the main price text.
        tv_price_pop.setText(tv_price.getText().toString());
        tv_price_detail.setText(tv_price.getText().toString());
        DisplayUtil.bgAlpha(activity,0.5f);
        popupWindowDetail.showAtLocation(ll_bottom, Gravity.BOTTOM, 0, 0);
    }

    private void initTopBar() {
        topbar.addLeftImageButton(R.drawable.btn_back_white, 0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // White title on the color_4e bar, with a back button that finishes this screen.
        topbar.setBackgroundColor(getResources().getColor(R.color.color_4e));
        topbar.setTitle("填写信息").setTextColor(getResources().getColor(R.color.white));
    }

    private void initData() {
        // 获取传过来的卡片信息
        Intent intent =getIntent();
        // Each string extra is applied only when it is non-null and non-empty; otherwise the
        // layout's own text is kept.
        if (intent.getStringExtra("mainUrl")!=null&&!intent.getStringExtra("mainUrl").equals("")){
            Glide.with(this).load(intent.getStringExtra("mainUrl")).into(iv_card_img);

        }
        if (intent.getStringExtra("name")!=null&&!intent.getStringExtra("name").equals("")){
            tv_card_name.setText(intent.getStringExtra("name"));
        }
        if (intent.getStringExtra("price")!=null&&!intent.getStringExtra("price").equals("")){
            tv_price.setText(intent.getStringExtra("price"));
        }
        // The group-buy notice and originalPrice need both purchaseAmount and originalPrice. For
        // example, purchaseAmount "1000" gives a notice that totals over 1000 turn into a group
        // buy. Inside this branch an ElectronicCard also reveals the email row.
        if (intent.getStringExtra("purchaseAmount") != null&&intent.getStringExtra("originalPrice") != null&&!intent.getStringExtra("purchaseAmount").equals("")&&!intent.getStringExtra("originalPrice").equals("")){
            tv_is_group_buy.setText("购买总金额大于"+intent.getStringExtra("purchaseAmount")+"，为您转为团购，享更大优惠");
            originalPrice = intent.getStringExtra("originalPrice");
            if ("ElectronicCard".equals(intent.getStringExtra("buyType"))){
                ll_email.setVisibility(View.VISIBLE);
            }
        }
        if (intent.getSerializableExtra("cardData")!=null){
            cardData = (WuYouCardMainBean.Data) intent.getSerializableExtra("cardData");
        }
        if (intent.getStringExtra("discountName")!=null&&!intent.getStringExtra("discountName").equals("")){
            tv_discount_name.setText(intent.getStringExtra("discountName"));
        }


        if (intent.getStringExtra("useType")!=null&&!intent.getStringExtra("useType").equals("")){
            tv_use_type.setText(intent.getStringExtra("useType"));
        }

        //回显
        if (intent.getSerializableExtra("addlist")!=null){
            addlist= (List<WuYouCardAdd>) intent.getSerializableExtra("addlist");
        }
        if (intent.getSerializableExtra("detaillist")!=null){
            detaillist= (List<WuYouCardAdd>) intent.getSerializableExtra("detaillist");
        }
        // For WuyouEntityCard this overwrites the group-buy notice with the logistics message,
        // because this block runs after the group-buy block.
        if ((intent.getStringExtra("buyType"))!=null){

            buyType = intent.getStringExtra("buyType");
            if (intent.getStringExtra("buyType").equals("ElectronicCard")){
                tv_card_type.setText("电子卡");

            }else if (intent.getStringExtra("buyType").equals("WuyouEntityCard")){
                tv_is_group_buy.setText("请关注订单物流信息，收到实体卡后可在本平台激活使用");
                tv_card_type.setText("实体卡");
            }
        }
        // -1 marks an absent extra, so the field keeps its default of 0 when the id is missing.
        if (intent.getIntExtra("consumeCardId",-1) != -1) {
            consumeCardId = intent.getIntExtra("consumeCardId", -1);
        }


        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_choose.setLayoutManager(gridLayoutManager);
        // Built after addlist has been replaced, so the grid shows the items passed in by the
        // Intent.
        chooseTypeAdapter = new ChooseTypeAdapter(R.layout.choose_type_item, addlist ,"WuYouCardBuyActivity");
        rv_choose.setAdapter(chooseTypeAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code, so any result equal to
        // ADD_TRAVEL_BACK_DATA is read as a traveler list from the listJson extra.
        if (resultCode==constants.ADD_TRAVEL_BACK_DATA) {
            Bundle bundle1 = data.getExtras();
            String listJson = bundle1.getString("listJson");
            //解析Json
            Gson gson = new Gson();
            // The first traveler fills the name and phone fields and becomes the only entry of
            // listTravelerList, replacing any earlier pick. Both branches of the size check leave
            // exactly one entry.
            listTraveler = gson.fromJson(listJson, new TypeToken<List<TravelerBean>>(){}.getType());
            if (listTraveler != null) {
                et_user_name.setText(listTraveler.get(0).getName());
                et_user_phone.setText(listTraveler.get(0).getTel());
                if (listTravelerList.size() < 1) {
                    listTravelerList.add(listTraveler.get(0));
                } else {
                    listTravelerList.clear();
                    listTravelerList.add(listTraveler.get(0));
                }
            }
        }
    }

    /**
     * Finishes the instance held by sActivityRef if it still exists; does nothing if no instance
     * was created or it has been garbage-collected.
     */
    public static void finishActivity() {
        if (sActivityRef != null && sActivityRef.get() != null) {
            sActivityRef.get().finish();
        }
    }

    @Override
    public String getPageName() {
        return "WuYouCardBuyActivity";
    }
}
