/*
 * Loads the trip-planning items for a base code from the server and shows them in a sticky-header
 * list grouped into five categories, with cateId 1 to 5. Users pick items from that list, and
 * those items are sent back as an order-linked plan. Each successful load goes through myHandler
 * on the main thread, which flattens the category lists into planningypelist, clears every
 * selection and mirrors the list into planningEntityDao. Selection state lives only in the DAO's
 * isCheck flag, and counts come from queryBaseEntity("1"). setAnim marks items as selected, while
 * deletePlanning, remove and the popup's delete-all clear them. toSavePrivateCustom builds
 * comma-joined name lists per category from the selected entries and posts them with the order
 * number; its success handler then leaves this screen.
 */
package com.galdeto.ui.Travelrouteplanning;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.lidroid.xutils.util.LogUtils;
import com.galdeto.adapter.MyOrderPlanningAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.dao.PlanningEntityDao;
import com.galdeto.dao.impl.PlanningEntityImpl;
import com.galdeto.entity.User;
import com.galdeto.entity.planning.PlanningTypeInfo;
import com.galdeto.entity.planning.PlanningTypeInfo2;
import com.galdeto.service.UserService;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Account.LoginActivity;
import com.galdeto.ui.Mine.Order.ExperienceOrderDetailNewActivity;
import com.galdeto.ui.Mine.Order.OrderForXingChengActivity;
import com.galdeto.utils.Utils;
import com.galdeto.widget.popupwindow.PopupWindowBottomPlanning;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 定制私人订制
 */
public class OrderPlanningActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderOffsetChangedListener, StickyListHeadersListView.OnStickyHeaderChangedListener {

    /**
     * Positions in this list follow the order of planningypelist (categories 1 to 5 in turn),
     * which the tab clicks rely on when they jump by summed category sizes.
     */
    private StickyListHeadersListView stickyList;
    /**
     * Built over planningypelist itself, so refilling that list and calling refresh updates the
     * rows without creating a new adapter.
     */
    private MyOrderPlanningAdapter myOrderFoodAdapter;

    private ImageView ivBack;

    private TextView tvTitle, tvTypeOrderNum, tvPlannNum;

    private RelativeLayout rltSkhTop, rltYou, rltChi, rltYu, rltGou, rltXing;

    private User user;
    private String userId;
    /**
     * baseCode, orderNo and fromBookroom come from the launching Intent. baseCode is required for
     * loading, orderNo is sent on submit and is read in the success branch, and fromBookroom
     * chooses the screen opened after submitting.
     */
    private String token, userToken, baseCode, formActivity, orderNo, fromBookroom;

    /**
     * Part of the list footer; the load handler shows it only when there are four or fewer items.
     */
    private LinearLayout lytChongshu;
    private ImageView ivYou, ivChi, ivYu, ivGou, ivXing;
    private TextView tvYou, tvChi, tvYu, tvGou, tvXing;
    /**
     * Opens the popup of chosen items when tapped; setAnim also reads its window position as the
     * end point of the fly animation.
     */
    private RelativeLayout rltGoucar;
    /**
     * Only one of these is shown at a time: the gray button while nothing is selected, the main
     * one once at least one entry is selected. Only the main one has a click listener.
     */
    private Button btnCommentOrderGray, btnCommentOrderMan;
    /**
     * Right-edge lines are visible on unselected category tabs, and bottom lines only on the
     * highlighted tab; initleftView and the highlight code switch them in pairs.
     */
    private View viewRightLin1, viewRightLin2, viewRightLin3, viewRightLin4, viewRightLin5;
    private View viewBottomLin1, viewBottomLin2, viewBottomLin3, viewBottomLin4, viewBottomLin5;
    /**
     * Replaced by a new popup each time the chosen list is opened. remove() reads its adapter and
     * count view, so it depends on the popup having been shown.
     */
    private PopupWindowBottomPlanning menuWindow; //底部弹出的PopupWindow

    public static OrderPlanningActivity newInstance() {
        OrderPlanningActivity fragment = new OrderPlanningActivity();
        return fragment;
    }

    /**
     * Flattened items of all five categories in the order tour, eat, fun, shopping, traffic;
     * cleared and rebuilt on every successful load.
     */
    private List<PlanningTypeInfo2> planningypelist = new ArrayList<PlanningTypeInfo2>();

    private List<PlanningTypeInfo2> trafficList = new ArrayList<PlanningTypeInfo2>();

    private List<PlanningTypeInfo2> eatList = new ArrayList<PlanningTypeInfo2>();

    private List<PlanningTypeInfo2> shoppingList = new ArrayList<PlanningTypeInfo2>();

    private List<PlanningTypeInfo2> tourList = new ArrayList<PlanningTypeInfo2>();

    private List<PlanningTypeInfo2> funList = new ArrayList<PlanningTypeInfo2>();


    /**
     * Local store of all loaded items. An item's isCheck value (1 or 0) decides whether
     * queryBaseEntity("1") returns it, and that query is used everywhere as the selected set.
     */
    private PlanningEntityDao planningEntityDao;

    /**
     * Turns on the header fade in onStickyHeaderOffsetChanged.
     */
    private boolean fadeHeader = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_planning_home);
        Intent intent = getIntent();
        baseCode = intent.getStringExtra("baseCode");
        orderNo = intent.getStringExtra("orderNo");
        fromBookroom = intent.getStringExtra("fromBookroom");
        planningEntityDao = new PlanningEntityImpl(OrderPlanningActivity.this);
        // Clears stored items on entry, so no selection from an earlier visit is counted or
        // submitted.
        planningEntityDao.deleteAll();
        // The stored user is read without a null check, so this screen expects a logged-in user.
        user = UserService.get(this);
        userId = user.getUserId() + "";
        token = user.getToken();
        // initView must run before initData, because initData attaches the adapter to stickyList,
        // which initView looks up.
        initView();
        initData();
    }

    //初始化控件
    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("行程规划");
        rltSkhTop = (RelativeLayout) findViewById(R.id.rlt_skh_top);
        tvTypeOrderNum = (TextView) findViewById(R.id.tvTypeOrderNum);
        tvPlannNum = (TextView) findViewById(R.id.tvPlannNum);
        rltYou = (RelativeLayout) findViewById(R.id.rltYou);
        viewBottomLin1 = findViewById(R.id.view_b_line1);
        viewBottomLin2 = findViewById(R.id.view_b_line2);
        viewBottomLin3 = findViewById(R.id.view_b_line3);
        viewBottomLin4 = findViewById(R.id.view_b_line4);
        viewBottomLin5 = findViewById(R.id.view_b_line5);
        viewRightLin1 = findViewById(R.id.view_r_line1);
        viewBottomLin1 = findViewById(R.id.view_b_line1);
        viewBottomLin2 = findViewById(R.id.view_b_line2);
        viewBottomLin3 = findViewById(R.id.view_b_line3);
        viewBottomLin4 = findViewById(R.id.view_b_line4);
        viewBottomLin5 = findViewById(R.id.view_b_line5);
        rltChi = (RelativeLayout) findViewById(R.id.rltChi);
        viewRightLin2 = findViewById(R.id.view_r_line2);
        rltYu = (RelativeLayout) findViewById(R.id.rltYu);
        viewRightLin3 = findViewById(R.id.view_r_line3);
        rltGou = (RelativeLayout) findViewById(R.id.rltGou);
        viewRightLin4 = findViewById(R.id.view_r_line4);
        rltXing = (RelativeLayout) findViewById(R.id.rltXing);
        viewRightLin5 = findViewById(R.id.view_r_line5);
        ivYou = (ImageView) findViewById(R.id.ivYou);
        ivChi = (ImageView) findViewById(R.id.ivChi);
        ivYu = (ImageView) findViewById(R.id.ivYu);
        ivGou = (ImageView) findViewById(R.id.ivGou);
        ivXing = (ImageView) findViewById(R.id.ivXing);
        tvYou = (TextView) findViewById(R.id.tvYou);
        tvChi = (TextView) findViewById(R.id.tvChi);
        tvYu = (TextView) findViewById(R.id.tvYu);
        tvGou = (TextView) findViewById(R.id.tvGou);
        tvXing = (TextView) findViewById(R.id.tvXing);

        rltGoucar = (RelativeLayout) findViewById(R.id.rlt_goucar);
        btnCommentOrderGray = (Button) findViewById(R.id.btn_comment_order_gray);
        btnCommentOrderMan = (Button) findViewById(R.id.btn_comment_order_man);
        stickyList = (StickyListHeadersListView) findViewById(R.id.list);
        // One listener, this activity, takes clicks from the back button, every category tab, the
        // chosen-items bar and the main submit button, and dispatches them on view id in onClick.
        rltSkhTop.setOnClickListener(this);
        stickyList.setOnItemClickListener(this);
        stickyList.setOnHeaderClickListener(this);
        stickyList.setOnStickyHeaderChangedListener(this);
        stickyList.setOnStickyHeaderOffsetChangedListener(this);

        // The footer is inflated without a parent and added after the item rows, so its adapter
        // position equals planningypelist.size().
        View view = getLayoutInflater().inflate(R.layout.stickylistfootview, null);
        lytChongshu = (LinearLayout) view.findViewById(R.id.lyt_zishiying);
        stickyList.addFooterView(view);

        // Lets rows draw beneath the sticky header, so the header alpha set in
        // onStickyHeaderOffsetChanged shows the list through it.
        stickyList.setDrawingListUnderStickyHeader(true);
        stickyList.setAreHeadersSticky(true);
        ivBack.setOnClickListener(this);
        rltYou.setOnClickListener(this);
        rltChi.setOnClickListener(this);
        rltYu.setOnClickListener(this);
        rltGou.setOnClickListener(this);
        rltXing.setOnClickListener(this);
        rltGoucar.setOnClickListener(this);
        btnCommentOrderMan.setOnClickListener(this);
    }


    //初始化数据
    private void initData() {
        // Starts the asynchronous load. The adapter below is created over the still-empty list,
        // and the handler refills it later and calls refresh.
        getNearProject();
        myOrderFoodAdapter = new MyOrderPlanningAdapter(OrderPlanningActivity.this, planningypelist);
        stickyList.setAdapter(myOrderFoodAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Matches only the footer row, since item rows occupy positions 0 to size-1; nothing
        // happens on either path.
        if (position == planningypelist.size()) {
        }
    }

    @Override
    public void onClick(View v) {
        int guide_press = getResources().getColor(R.color.press_gray);
        int white = getResources().getColor(R.color.white);
        int font666 = getResources().getColor(R.color.color_666);
        int mainColor = getResources().getColor(R.color.color_main);
        // All tabs are reset to the unselected look on every click, including back, submit and the
        // chosen-items bar, and the switch then highlights only a tapped category tab.
        initleftView(white, font666);
        switch (v.getId()) {
            case R.id.ivBack:
                clickBack();
                break;
            case R.id.btn_comment_order_man:
                // Submitting needs at least one selected entry; otherwise only a prompt is shown.
                if (planningEntityDao.queryBaseEntity("1").size() == 0) {
                    showToast("请开始选择您的行程规划");
                } else {
                    toSavePrivateCustom();
                }
                break;
            case R.id.rltYou:
                // The tour tab jumps to position 0 only when that category has items; the tab is
                // highlighted either way.
                if (youSize != 0) {
                    stickyList.setSelection(0);
                }
                tvYou.setTextColor(mainColor);
                ivYou.setBackground(getResources().getDrawable(R.drawable.icon_you_check));
                rltYou.setBackgroundColor(guide_press);
                viewBottomLin1.setVisibility(View.VISIBLE);
                viewRightLin1.setVisibility(View.GONE);
                break;
            case R.id.rltChi:
                if (chiSize != 0) {
                    // Eat items start right after the tour items, so the first one sits at
                    // position youSize.
                    stickyList.setSelection(youSize);
                }
                tvChi.setTextColor(mainColor);
                ivChi.setBackground(getResources().getDrawable(R.drawable.icon_chi_check));
                viewBottomLin2.setVisibility(View.VISIBLE);
                rltChi.setBackgroundColor(guide_press);
                viewRightLin2.setVisibility(View.GONE);
                break;
            case R.id.rltYu:
                if (yuSize != 0) {
                    // Worked example: with youSize 3 and chiSize 2, the first fun item is at
                    // position 5.
                    stickyList.setSelection(youSize + chiSize);
                }
                tvYu.setTextColor(mainColor);
                ivYu.setBackground(getResources().getDrawable(R.drawable.icon_yu_check));
                viewBottomLin3.setVisibility(View.VISIBLE);
                rltYu.setBackgroundColor(guide_press);
                viewRightLin3.setVisibility(View.GONE);
                break;
            case R.id.rltGou:
                if (gouSize != 0) {
                    // The shopping start is the sum of the three earlier category sizes; an empty
                    // category adds 0.
                    stickyList.setSelection(youSize + chiSize + yuSize);
                }
                tvGou.setTextColor(mainColor);
                ivGou.setBackground(getResources().getDrawable(R.drawable.icon_gou_check));
                viewBottomLin4.setVisibility(View.VISIBLE);
                rltGou.setBackgroundColor(guide_press);
                viewRightLin4.setVisibility(View.GONE);
                break;
            case R.id.rltXing:
                if (xingSize != 0) {
                    // The traffic start skips all four earlier categories, e.g. sizes 3, 2, 1, 4
                    // put it at 10.
                    stickyList.setSelection(youSize + chiSize + yuSize + gouSize);
                }
                tvXing.setTextColor(mainColor);
                ivXing.setBackground(getResources().getDrawable(R.drawable.icon_xing_check));
                viewBottomLin5.setVisibility(View.VISIBLE);
                rltXing.setBackgroundColor(guide_press);
                viewRightLin5.setVisibility(View.GONE);
                break;
            case R.id.rlt_goucar:
                if (planningEntityDao.queryBaseEntity("1").size() == 0) {
                    showToast("请开始选择您的行程规划");
                } else {
                    // The DAO result is cast to ArrayList because the popup constructor takes that
                    // type.
                    showHaschosenPlanning((ArrayList<PlanningTypeInfo2>) planningEntityDao.queryBaseEntity("1"));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 弹出已选择的行程
     */
    private void showHaschosenPlanning(ArrayList<PlanningTypeInfo2> orderFoods) {
        // Prints the chosen entries to standard output before the popup is built.
        System.out.print("弹出已选择的行程="+orderFoods.toString());
        //实例化PopupWindowBottomPlanning
        menuWindow = new PopupWindowBottomPlanning(OrderPlanningActivity.this, itemsOnClick, orderFoods);
        //设置layout在PopupWindow中显示的位置
        menuWindow.showAtLocation((View) OrderPlanningActivity.this.findViewById(
                R.id.rltShowPop), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // Handles the popup's buttons: its submit button repeats the check-then-submit path of the
        // main screen, and its delete-all button clears the selection.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_comment_order_man:
                    if (planningEntityDao.queryBaseEntity("1").size() == 0) {
                        showToast("您还没有开始行程规划哦~");
                    } else {
                        toSavePrivateCustom();
                    }
                    break;
                case R.id.rltDeletAll:
                    // Delete-all reloads from the server. The handler then saves every item again
                    // with isCheck 0, so the stored selection is cleared once that load succeeds,
                    // while the counter and buttons below are reset at once.
                    getNearProject();
                    tvPlannNum.setVisibility(View.GONE);
                    menuWindow.dismiss();
                    btnCommentOrderMan.setVisibility(View.GONE);
                    btnCommentOrderGray.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * Puts all five category tabs into the unselected look: white background, right line shown,
     * bottom line hidden, gray text and normal icon.
     */
    public void initleftView(int white, int font666) {
        rltYou.setBackgroundColor(white);
        viewRightLin1.setVisibility(View.VISIBLE);
        rltChi.setBackgroundColor(white);
        viewRightLin2.setVisibility(View.VISIBLE);
        rltYu.setBackgroundColor(white);
        viewRightLin3.setVisibility(View.VISIBLE);
        rltGou.setBackgroundColor(white);
        viewRightLin4.setVisibility(View.VISIBLE);
        rltXing.setBackgroundColor(white);
        viewRightLin5.setVisibility(View.VISIBLE);

        viewBottomLin1.setVisibility(View.GONE);
        viewBottomLin2.setVisibility(View.GONE);
        viewBottomLin3.setVisibility(View.GONE);
        viewBottomLin4.setVisibility(View.GONE);
        viewBottomLin5.setVisibility(View.GONE);

        tvYou.setTextColor(font666);
        tvChi.setTextColor(font666);
        tvYu.setTextColor(font666);
        tvGou.setTextColor(font666);
        tvXing.setTextColor(font666);

        ivYou.setBackground(getResources().getDrawable(R.drawable.icon_you_normal));
        ivChi.setBackground(getResources().getDrawable(R.drawable.icon_chi_normal));
        ivYu.setBackground(getResources().getDrawable(R.drawable.icon_yu_normal));
        ivGou.setBackground(getResources().getDrawable(R.drawable.icon_gou_normal));
        ivXing.setBackground(getResources().getDrawable(R.drawable.icon_xing_normal));
    }

    private ViewGroup anim_mask_layout;

    /**
     * Adds a new full-window transparent LinearLayout to the window's decor view on each call;
     * setAnim uses it as an overlay so the moving view can travel outside the list.
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * Places the view at the given window coordinates by setting them as left and top margins in
     * the overlay LinearLayout, then returns the same view.
     */
    private View addViewToAnimLayout(final ViewGroup parent, final View view, int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * @param view     执行动画的view
     * @param location view控件执行动画的坐标
     */
    public void setAnim(final View view, int[] location, final View minusView, final PlanningTypeInfo2 planningTypeInfo2) {
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        // The view is added to the overlay before its layout params are set, and
        // addViewToAnimLayout then sets them to the start position.
        anim_mask_layout.addView(view);// 把动画小球添加到动画层
        final View view2 = addViewToAnimLayout(anim_mask_layout, view, location);

        int[] loCations = new int[2];
        rltGoucar.getLocationInWindow(loCations);
        int y = loCations[1];
        //计算位移
        int endX = 0 - location[0] + 80;// 动画移动到购物车的坐标X
        int endY = y - location[1];// 动画移动到购物车的坐标Y
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        // Horizontal motion is linear and vertical motion accelerates, which together bend the
        // path into a curve.
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);//动画重复执行的次数
        translateAnimationX.setFillAfter(true);
        // Passing false to AnimationSet lets each child keep its own interpolator; with true the
        // set's single interpolator would replace both and the path would be straight.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        // The set's duration applies to both child translations, so they run together for 800 ms.
        set.setDuration(800);// 动画的执行时间
        view2.startAnimation(set);   //开始执行动画

        set.setAnimationListener(new Animation.AnimationListener() {
            //动画的开始
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            //动画的结束
            @Override
            public void onAnimationEnd(Animation animation) {
                // The selection is saved only after the flight ends, so the counter and buttons
                // change when the view lands, not when it is tapped.
                view.setVisibility(View.GONE);
                planningTypeInfo2.setIsCheck(1);
                planningEntityDao.saveOrUpdate(planningTypeInfo2);
                tvPlannNum.setVisibility(View.VISIBLE);
                // The count is re-queried after saving, so it already includes this item.
                tvPlannNum.setText(planningEntityDao.queryBaseEntity("1").size() + "");
                if (planningEntityDao.queryBaseEntity("1").size() > 0) {
                    btnCommentOrderMan.setVisibility(View.VISIBLE);
                    btnCommentOrderGray.setVisibility(View.GONE);
                }
                // minusView is set clickable only here, after the item has been stored.
                minusView.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * 删除行程
     */
    public void deletePlanning(PlanningTypeInfo2 orderFoods2) {
        // Unselects one item and updates the counter. When the count reaches 0 it hides the
        // counter and shows the gray button; the list adapter is not refreshed here.
        orderFoods2.setIsCheck(0);
        planningEntityDao.saveOrUpdate(orderFoods2);
        int size = planningEntityDao.queryBaseEntity("1").size();
        tvPlannNum.setText(size + "");
        if (size == 0) {
            tvPlannNum.setVisibility(View.GONE);
            btnCommentOrderMan.setVisibility(View.GONE);
            btnCommentOrderGray.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 删除行程
     */
    public void remove(PlanningTypeInfo2 orderFoods) {
        // Unselects an item from inside the popup, then refreshes the main list from all stored
        // items and the popup list from the selected ones. When the selection becomes empty it
        // closes the popup and resets the counter and buttons.
        orderFoods.setIsCheck(0);
        planningEntityDao.saveOrUpdate(orderFoods);
        myOrderFoodAdapter.refresh(planningEntityDao.queryAll());
        int size = planningEntityDao.queryBaseEntity("1").size();
        menuWindow.myPopPlanningAdapter.refresh(planningEntityDao.queryBaseEntity("1"));
        menuWindow.tvPlanningNum.setText(size + "");
        tvPlannNum.setText(size + "");
        if (size == 0) {
            menuWindow.dismiss();
            tvPlannNum.setVisibility(View.GONE);
            btnCommentOrderGray.setVisibility(View.VISIBLE);
            btnCommentOrderMan.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
        int guide_press = getResources().getColor(R.color.press_gray);
        int white = getResources().getColor(R.color.white);
        int font666 = getResources().getColor(R.color.color_666);
        int mainColor = getResources().getColor(R.color.color_main);
        initleftView(white, font666);
        switch ((int) headerId) {
            case 1:
                // The tour tab is highlighted from its header only when more than four items are
                // loaded; with fewer, the whole list fits and every tab stays in the reset look.
                if (planningypelist.size()>4){
                    rltYou.setBackgroundColor(guide_press);
                    tvYou.setTextColor(mainColor);
                    ivYou.setBackground(getResources().getDrawable(R.drawable.icon_you_check));
                    viewBottomLin1.setVisibility(View.VISIBLE);
                    viewRightLin1.setVisibility(View.GONE);
                }
                break;
            case 2:
                tvChi.setTextColor(mainColor);
                ivChi.setBackground(getResources().getDrawable(R.drawable.icon_chi_check));
                viewBottomLin2.setVisibility(View.VISIBLE);
                rltChi.setBackgroundColor(guide_press);
                viewRightLin2.setVisibility(View.GONE);
                break;
            case 3:
                tvYu.setTextColor(mainColor);
                ivYu.setBackground(getResources().getDrawable(R.drawable.icon_yu_check));
                viewBottomLin3.setVisibility(View.VISIBLE);
                rltYu.setBackgroundColor(guide_press);
                viewRightLin3.setVisibility(View.GONE);
                break;
            case 4:
                tvGou.setTextColor(mainColor);
                ivGou.setBackground(getResources().getDrawable(R.drawable.icon_gou_check));
                viewBottomLin4.setVisibility(View.VISIBLE);
                rltGou.setBackgroundColor(guide_press);
                viewRightLin4.setVisibility(View.GONE);
                break;
            case 5:
                tvXing.setTextColor(mainColor);
                ivXing.setBackground(getResources().getDrawable(R.drawable.icon_xing_check));
                viewBottomLin5.setVisibility(View.VISIBLE);
                rltXing.setBackgroundColor(guide_press);
                viewRightLin5.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {
        if (fadeHeader && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Alpha falls as the header moves by its offset, e.g. offset 40 on a header measured
            // at 100 px gives alpha 0.6. setAlpha exists only from Honeycomb on, hence the version
            // check.
            header.setAlpha(1 - (offset / (float) header.getMeasuredHeight()));
        }
    }

    /**
     * Per-category item counts from the last load, which set the tab jump positions in onClick.
     */
    private int youSize, chiSize, yuSize, gouSize, xingSize, QiTaSize, shuiGuoSize;
    /**
     * Holds the last parsed response. The network callback replaces it before posting the message,
     * and the handler reads it.
     */
    private PlanningTypeInfo planningTypeInfo = new PlanningTypeInfo();
    private PlanningTypeInfo2 planningTypeInfo2;
    public final int MSG_GET_NEAR_PROJECT_LIST_SUCCESS = 1;
    public final int MSG_SAVE_PLANNING__SUCCESS = 2;
    /**
     * Created as a field while the activity is built, so it runs on the main thread, and both
     * network callbacks pass results through it before touching views.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_NEAR_PROJECT_LIST_SUCCESS:
                    // The list is cleared before validation, so a response without data leaves it
                    // empty and shows the error prompt.
                    planningypelist.clear();
                    if (Utils.isNull(planningTypeInfo)) {
                        showToast("行程规划信息有误,请联系客服");
                        return;
                    }
                    if (Utils.isNull(planningTypeInfo.getData())) {
                        showToast("行程规划信息有误,请联系客服");
                        return;
                    }
                    // A missing category list counts as 0 items, so its loop below is skipped and
                    // its tab offset adds nothing.
                    if ((Utils.isNull(planningTypeInfo.getData().getTourList()))) {
                        youSize = 0;
                    } else {
                        youSize = planningTypeInfo.getData().getTourList().size();
                    }
                    if ((Utils.isNull(planningTypeInfo.getData().getEatList()))) {
                        chiSize = 0;
                    } else {
                        chiSize = planningTypeInfo.getData().getEatList().size();
                    }
                    if ((Utils.isNull(planningTypeInfo.getData().getFunList()))) {
                        yuSize = 0;
                    } else {
                        yuSize = planningTypeInfo.getData().getFunList().size();
                    }
                    if ((Utils.isNull(planningTypeInfo.getData().getShoppingList()))) {
                        gouSize = 0;
                    } else {
                        gouSize = planningTypeInfo.getData().getShoppingList().size();
                    }
                    if ((Utils.isNull(planningTypeInfo.getData().getTrafficList()))) {
                        xingSize = 0;
                    } else {
                        xingSize = planningTypeInfo.getData().getTrafficList().size();
                    }

                    if (youSize != 0) {
                        for (int i = 0; i < youSize; i++) {
                            planningTypeInfo2 = new PlanningTypeInfo2();
                            // The new object made just above is replaced by the response's own
                            // element, so the loop labels and re-ids the parsed objects
                            // themselves.
                            planningTypeInfo2 = planningTypeInfo.getData().getTourList().get(i);
                            // Tour items get 100005156 plus their index, ignoring the server id,
                            // e.g. the third becomes 100005158. The other categories add a
                            // category constant to the server id instead.
                            planningTypeInfo2.setId(100005156 + i);
                            planningTypeInfo2.setCateName("游");
                            planningTypeInfo2.setCateId(1);
                            // Each loaded item starts unselected, so a reload also clears any
                            // earlier selection.
                            planningTypeInfo2.setIsCheck(0);
                            planningypelist.add(planningTypeInfo2);
                        }
                    }
                    if (chiSize != 0) {
                        for (int i = 0; i < chiSize; i++) {
                            planningTypeInfo2 = new PlanningTypeInfo2();
                            planningTypeInfo2 = planningTypeInfo.getData().getEatList().get(i);
                            // Worked example: an eat item with server id 12 is stored as
                            // 200005168.
                            planningTypeInfo2.setId(planningTypeInfo2.getId() + 200005156);
                            planningTypeInfo2.setCateName("吃");
                            planningTypeInfo2.setCateId(2);
                            planningTypeInfo2.setIsCheck(0);
                            planningypelist.add(planningTypeInfo2);
                        }
                    }
                    if (yuSize != 0) {
                        for (int i = 0; i < yuSize; i++) {
                            planningTypeInfo2 = new PlanningTypeInfo2();
                            planningTypeInfo2 = planningTypeInfo.getData().getFunList().get(i);
                            planningTypeInfo2.setId(planningTypeInfo2.getId() + 300005156);
                            planningTypeInfo2.setCateName("娱");
                            planningTypeInfo2.setCateId(3);
                            planningTypeInfo2.setIsCheck(0);
                            planningypelist.add(planningTypeInfo2);
                        }
                    }
                    if (gouSize != 0) {
                        for (int i = 0; i < gouSize; i++) {
                            planningTypeInfo2 = new PlanningTypeInfo2();
                            planningTypeInfo2 = planningTypeInfo.getData().getShoppingList().get(i);
                            planningTypeInfo2.setId(planningTypeInfo2.getId() + 400005156);
                            planningTypeInfo2.setCateName("购");
                            planningTypeInfo2.setCateId(4);
                            planningTypeInfo2.setIsCheck(0);
                            planningypelist.add(planningTypeInfo2);
                        }
                    }
                    if (xingSize != 0) {
                        for (int i = 0; i < xingSize; i++) {
                            planningTypeInfo2 = new PlanningTypeInfo2();
                            planningTypeInfo2 = planningTypeInfo.getData().getTrafficList().get(i);
                            planningTypeInfo2.setId(planningTypeInfo2.getId() + 500005156);
                            planningTypeInfo2.setCateName("行");
                            planningTypeInfo2.setCateId(5);
                            planningTypeInfo2.setIsCheck(0);
                            planningypelist.add(planningTypeInfo2);
                        }
                    }
                    // The store is emptied, then every item is saved unselected, so the DAO
                    // mirrors planningypelist exactly.
                    planningEntityDao.deleteAll();
                    planningEntityDao.saveOrUpdate(planningypelist);
                    myOrderFoodAdapter.refresh((ArrayList<PlanningTypeInfo2>) planningypelist);
                    // Footer spacer: hidden above four items and shown at four or fewer.
                    if (planningypelist.size()>4){
                        lytChongshu.setVisibility(View.GONE);
                    }else{
                        lytChongshu.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_SAVE_PLANNING__SUCCESS:
                    showToast("提交成功");
                    // orderNo must be non-null here. Numbers containing "activity" open the
                    // experience order detail, and this screen finishes either way.
                    if (orderNo.contains("activity")) {
                        Intent intent = new Intent(OrderPlanningActivity.this, ExperienceOrderDetailNewActivity.class);
                        intent.putExtra("orderNo", orderNo);
                        intent.putExtra("orderStatus", "success");
                        intent.putExtra("existsHouseOrder", "T");
                        startActivityForResult(intent, 1119);
                        OrderPlanningActivity.this.overridePendingTransition(R.anim.slide_right_in,
                                R.anim.slide_left_out);
                        OrderPlanningActivity.this.finish();
                    } else {
                        // Without fromBookroom the screen just finishes after a successful submit;
                        // with it, the trip order screen opens first with the order and base
                        // codes.
                        if (!Utils.isNull(fromBookroom)) {
                            Intent intent = new Intent();
                            intent.setClass(OrderPlanningActivity.this, OrderForXingChengActivity.class);
                            intent.putExtra("orderNo", orderNo);
                            intent.putExtra("baseCode", baseCode);
                            intent.putExtra("payStatus", "confirmed");
                            startActivity(intent);
                        }
                        OrderPlanningActivity.this.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Requests the items for baseCode by POST. A response with code "200" is parsed by Gson and
     * handed to myHandler; any other code shows the server's message. With no baseCode nothing is
     * sent and only a prompt appears.
     */
    private void getNearProject() {
        Map<String, String> map = new HashMap<String, String>();
        if (Utils.isNull(baseCode)) {
            showToast("基地信息有误,请联系客服");
            return;
        }
        map.put("baseCode", baseCode);
        HttpUtils httpUtils = new HttpUtils();
        String url = "https://app.tripplanner.example/product/queryNearProject.htm";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // 是否连接网络
                        if (HttpUtil.detect(OrderPlanningActivity.this)) { // 判断连接但出错
                            UIHelper.show(OrderPlanningActivity.this, "连接中，请稍后！");
                        } else { // 无网络提示BR
                            UIHelper.show(OrderPlanningActivity.this, "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            String code = obj.getString("code");
                            System.out.println("吃猪油返回：" + responseInfo.result);
                            // The code field is read as a string, so a response without it throws
                            // JSONException and ends in the catch, with no prompt.
                            if ((code != null) && (code.equals("200"))) {
                                Gson gson = new Gson();
                                // The full body is parsed again with Gson into the response model
                                // once the status check passes.
                                planningTypeInfo = gson.fromJson(responseInfo.result,
                                        PlanningTypeInfo.class);
                                Message msg = new Message();
                                msg.what = MSG_GET_NEAR_PROJECT_LIST_SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                String errorMsg = obj.getString("message");
                                Toaster.showLong(OrderPlanningActivity.this, errorMsg);
                            }
                        } catch (JSONException e) {
                            // Bad JSON is only printed, so the list stays as it was.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 提交
     */
    private void toSavePrivateCustom() {
        // Re-reads the user, then builds one comma-joined name list per category from the selected
        // entries and posts them with userId, token and orderNo; the loading dialog stays open
        // until a callback closes it.
        user = UserService.get(this);
        UIHelper.showLoadingDialog(OrderPlanningActivity.this, "提交中...");
        String des, eat, fun, shopping, traffic;
        // The loop bound is taken once, while each access below queries the DAO again by index.
        int planSize = planningEntityDao.queryBaseEntity("1").size();
        eat = "";
        des = "";
        fun = "";
        shopping = "";
        traffic = "";
        // Worked example: selected tour A, eat B and tour C give tour "A,C" and eat "B"; an entry
        // whose cateId is not 1 to 5 is not sent.
        for (int i = 0; i < planSize; i++) {
            if (planningEntityDao.queryBaseEntity("1").get(i).getCateId() == 1) {
                // The comma goes in only once a category already has a name, so no list starts
                // with a separator.
                if (!des.equals("")) {
                    des = des + "," + planningEntityDao.queryBaseEntity("1").get(i).getName();
                } else {
                    des = planningEntityDao.queryBaseEntity("1").get(i).getName();
                }
            }
            if (planningEntityDao.queryBaseEntity("1").get(i).getCateId() == 2) {
                if (!eat.equals("")) {
                    eat = eat + "," + planningEntityDao.queryBaseEntity("1").get(i).getName();
                } else {
                    eat = planningEntityDao.queryBaseEntity("1").get(i).getName();
                }
            }
            if (planningEntityDao.queryBaseEntity("1").get(i).getCateId() == 3) {
                if (!fun.equals("")) {
                    fun = fun + "," + planningEntityDao.queryBaseEntity("1").get(i).getName();
                } else {
                    fun = planningEntityDao.queryBaseEntity("1").get(i).getName();
                }
            }
            if (planningEntityDao.queryBaseEntity("1").get(i).getCateId() == 4) {
                if (!shopping.equals("")) {
                    shopping = shopping + "," + planningEntityDao.queryBaseEntity("1").get(i).getName();
                } else {
                    shopping = planningEntityDao.queryBaseEntity("1").get(i).getName();
                }
            }
            if (planningEntityDao.queryBaseEntity("1").get(i).getCateId() == 5) {
                if (!traffic.equals("")) {
                    traffic = traffic + "," + planningEntityDao.queryBaseEntity("1").get(i).getName();
                } else {
                    traffic = planningEntityDao.queryBaseEntity("1").get(i).getName();
                }
            }
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", user.getUserId() + "");
        map.put("token", user.getToken());
        map.put("orderNo", orderNo);
        // Categories with no selected entry are left out of the request instead of being sent as
        // empty strings.
        if (!eat.equals("")) {
            map.put("eat", eat);
        }
        if (!des.equals("")) {
            map.put("tour", des);
        }
        if (!fun.equals("")) {
            map.put("fun", fun);
        }
        if (!shopping.equals("")) {
            map.put("shopping", shopping);
        }
        if (!traffic.equals("")) {
            map.put("traffic", traffic);
        }
        HttpUtils httpUtils = new HttpUtils();
        String url = "https://app.tripplanner.example/order/savePrivateCustom.htm";
        httpUtils.send(HttpRequest.HttpMethod.POST, url, Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // 是否连接网络
                        if (!HttpUtil.detect(OrderPlanningActivity.this)) {// 无网络提示BR
                            Toaster.showLong(OrderPlanningActivity.this, "请检查你的网络");
                        } else {// 判断连接但出错
                            Toaster.showLong(OrderPlanningActivity.this, "连接中，请稍后！");
                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        UIHelper.closeLoadingDialog();
                        try {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            String code = obj.getString("code");
                            // Success is handed to the handler, which shows the prompt and leaves
                            // this screen.
                            if ((code != null) && (code.equals("200"))) {
                                Message msg = new Message();
                                msg.what = MSG_SAVE_PLANNING__SUCCESS;
                                myHandler.sendMessage(msg);
                            } else {
                                LogUtils.e("登陆失败" + code);
                                String errorMsg = obj.getString("message");
                                Toaster.showLong(OrderPlanningActivity.this, errorMsg);
                                // For code "1017" the stored user is deleted and the login screen
                                // opens, while this screen stays in the back stack.
                                if (code.equals("1017")) {
                                    UserService.delete(OrderPlanningActivity.this);
                                    Intent intent = new Intent(OrderPlanningActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    overridePendingTransition(
                                            R.anim.slide_right_in,
                                            R.anim.slide_left_out);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header,
                              int itemPosition, long headerId, boolean currentlySticky) {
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
     * Has no body, so calling it has no effect.
     */
    public void setMinusView(Double cartCount) {

    }

    @Override
    public String getPageName() {
        return "OrderPlanningPage";
    }
}
