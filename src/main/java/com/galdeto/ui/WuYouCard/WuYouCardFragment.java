/*
 * Shows a card storefront list. On view creation it sends two POST requests, one for the header
 * banner and one for page 1 of the card list. Each HTTP callback parses the JSON with Gson into a
 * field and then sends a Message to MyHandler, which updates the views. Message 1 fills the banner
 * and description bar, 10101 replaces the list with page 1 and installs the load-more listener,
 * and 10102 appends a later page. nowCurrentage tracks the last requested page: pull-down refresh
 * resets it, load-more raises it, and loadMoreFailed steps it back.
 */
package com.galdeto.ui.WuYouCard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.galdeto.base.BaseFragment;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.ui.Home.WebViewActivity;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.widget.popupwindow.PopupWindowShowWeb;
import com.galdeto.wywldj.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WuYouCardFragment extends BaseFragment {
    /**
     * Data of the latest list response; its total page count is the limit that the load-more
     * listener checks.
     */
    private WuYouCardBean.Data CardData;
    private CustomListView lv_wyCard;
    private RelativeLayout rl_empty_view;
    private WuYouCardAdapter wuYouCardAdapter;
    private String mSearchKey = "";

    /**
     * Page number last requested. It starts at 1, is raised by load-more, is reset by refresh and
     * by each page-1 reply, and is lowered by loadMoreFailed.
     */
    private int nowCurrentage = 1;
    private boolean isPullDown = false;
    private Context context = getContext();
    /**
     * Items of the most recent list response only; the handler copies them into list.
     */
    private List<WuYouCardBean.Data.ItemsBean> cardList = new ArrayList<>();
    /**
     * Rows shown by the list view. This object is handed to WuYouCardAdapter in initView, so the
     * handler clears and refills it in place rather than replacing it.
     */
    private List<WuYouCardBean.Data.ItemsBean> list = new ArrayList<>();
    private ImageView iv_wyBanner;

    private PopupWindowShowWeb menuPopShowWeb;
    private RelativeLayout rltBar;
    private TextView tvDesc;
    /**
     * Latest banner response data, read by the handler for message 1; it stays null until a "200"
     * reply arrives.
     */
    private WuYouCardBanner.Data BannerData;


    public WuYouCardFragment() {


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initView must run before both requests, because the handler writes into the list,
        // adapter and header views that initView looks up. The two replies may arrive in either
        // order.
        View view = inflater.inflate(R.layout.fragment_wu_you_card, container, false);
        initView(view);
        getWuYouBanner();
        getWuYouCard(1);
        return view;
    }


    /**
     * Posts with an empty parameter map. Only a code of "200" leads to message 1; other codes and
     * JSON errors leave the header unchanged.
     */
    private void getWuYouBanner() {

        HashMap<String, String> param = new HashMap<String, String>();

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.cardshop.example/consume/consumeCardIndex.htm",
                Utils.generateRequestParams(param), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(HttpException exception, String msg) {

                        // HttpUtil.detect picks the toast: true shows "connecting, please wait",
                        // false asks the user to check the network.
                        boolean flag = HttpUtil.detect(getActivity());
                        if (flag) {
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                        } else {
                            UIHelper.show(getActivity(), "请检查你的网络");
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.result);

                            String code = jsonObject.getString("code");
                            if (code.equals("200")) {

                                Gson gson = new Gson();

                                // The return value is unused, but getString throws JSONException
                                // when "data" is absent, which sends the reply to the catch before
                                // Gson runs.
                                jsonObject.getString("data");
                                // Gson parses the whole response text, not just the data part,
                                // into WuYouCardBanner.
                                WuYouCardBanner cardBanner = gson.fromJson(response.result, WuYouCardBanner.class);
                                BannerData = cardBanner.getData();
                                // BannerData is assigned before the message is sent, so the
                                // handler reads the new value.
                                Message message = new Message();
                                message.what = 1;
                                mHandler.sendMessage(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initView(View view) {
        lv_wyCard = (CustomListView) view.findViewById(R.id.lv_wyCard);
        rl_empty_view = (RelativeLayout) view.findViewById(R.id.rl_empty_view);
        // The header is inflated without a parent and added to the list before setAdapter is
        // called.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_wu_you_head, null);


        QMUILinearLayout ll_exchange = (QMUILinearLayout) headerView.findViewById(R.id.ll_exchange);
        QMUILinearLayout ll_mine = (QMUILinearLayout) headerView.findViewById(R.id.ll_mine);
        QMUILinearLayout ll_group_buy = (QMUILinearLayout) headerView.findViewById(R.id.ll_group_buy);
        TextView tv_all_card = (TextView) headerView.findViewById(R.id.tv_all_card);
        TextView tv_trait = (TextView) headerView.findViewById(R.id.tv_trait);
        QMUIRoundButton bt_problem = (QMUIRoundButton) headerView.findViewById(R.id.bt_problem);
        rltBar = (RelativeLayout) headerView.findViewById(R.id.rltBar);
        tvDesc = (TextView) headerView.findViewById(R.id.tvDesc);
        // 10 dp converted to pixels serves as both the corner radius and the shadow elevation of
        // the three entry cards.
        int dp10 = (int) DisplayUtil.getPxByDp(getActivity(), 10);
        ll_exchange.setRadiusAndShadow(dp10, dp10, 0.25f);
        ll_mine.setRadiusAndShadow(dp10, dp10, 0.25f);
        ll_group_buy.setRadiusAndShadow(dp10, dp10, 0.25f);
        iv_wyBanner = (ImageView) headerView.findViewById(R.id.iv_wyBanner);
        lv_wyCard.addHeaderView(headerView);
        lv_wyCard.addFooterView(new View(getContext()));
        lv_wyCard.setHeaderDividersEnabled(false);
        // A pull-down refresh restarts at page 1; its 10101 reply then replaces the whole list.
        lv_wyCard.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            public void onRefresh() {
                isPullDown = true;
                nowCurrentage = 1;
                getWuYouCard(nowCurrentage);
            }
        });
        wuYouCardAdapter = new WuYouCardAdapter(list, getContext());
        lv_wyCard.setAdapter(wuYouCardAdapter);
        tv_all_card.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), WuYouCardActivity.class);
                startActivity(intent);
            }
        });

        ll_mine.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Leaves without navigating when isLogin() is false.
                if (!isLogin()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), MyWuYouCardActivity.class);
                startActivity(intent);
            }
        });

        ll_group_buy.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                // Opens the same activity as the "all cards" link, told apart only by the
                // groupBuyActivity extra.
                Intent intent = new Intent(getActivity(), WuYouCardActivity.class);
                intent.putExtra("groupBuyActivity", "groupBuyActivity");
                startActivity(intent);
            }
        });

        ll_exchange.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!isLogin()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ReceiveWuYouCardActivity.class);
                startActivity(intent);
            }
        });

        tv_trait.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // A new popup is built on each click and stored in menuPopShowWeb, which
                // itemClickDelete dismisses. It is shown centered over the activity's showPop
                // view.
                menuPopShowWeb = new PopupWindowShowWeb(getActivity(), itemClickDelete, "http://wap.cardshop.example/html/popup/index_wyk.html");
                fitPopupWindowOverStatusBar(menuPopShowWeb, true);
                menuPopShowWeb.showAtLocation((View) getActivity().findViewById(R.id.showPop), Gravity.CENTER, 0, 0);
            }
        });

        bt_problem.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "常见问题");
                intent.putExtra("webUrl", "http://wap.cardshop.example/html/mytour/indexProblem.html");
                startActivity(intent);
                // The slide transition is applied right after startActivity so it affects the
                // opening of the help page.
                getActivity().overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
            }
        });


    }


    /**
     * Reacts only to clicks on ivClose, dismissing the most recently created popup. Other ids do
     * nothing.
     */
    private View.OnClickListener itemClickDelete = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivClose:
                    menuPopShowWeb.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Requests one page of cards; e.g. page 2 is sent as currentPage "2". A loading dialog opens
     * in onStart and is closed on both success and failure.
     */
    private void getWuYouCard(final int currentPage) {

        Map<String, String> map = new HashMap<>();
        map.put("currentPage", currentPage + "");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://app.cardshop.example/consume/consumeCardList.htm",
                Utils.generateRequestParams(map), new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        UIHelper.showLoadingDialog(getActivity(), "加载中");
                    }

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        // Same toast choice as the banner request, after which the dialog closes
                        // and the page counter is rolled back.
                        boolean flag = HttpUtil.detect(getActivity());
                        if (flag) {
                            UIHelper.show(getActivity(), "连接中，请稍后！");
                        } else {
                            UIHelper.show(getActivity(), "请检查你的网络");
                        }
                        UIHelper.closeLoadingDialog();
                        // For a later page this restores the counter; pull-to-refresh is ended in
                        // every failure case.
                        loadMoreFailed(currentPage);
                        lv_wyCard.onRefreshComplete();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        UIHelper.closeLoadingDialog();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response.result);
                            String code = jsonObject.getString("code");
                            if (code != null && code.equals("200")) {

                                Gson gson = new Gson();

                                jsonObject.getString("data");
                                WuYouCardBean cardData = gson.fromJson(response.result, WuYouCardBean.class);
                                CardData = cardData.getData();
                                // cardList is replaced by this page's items, which the handler
                                // then copies into list.
                                cardList = CardData.getItems();

                                // A page above 1 is appended through 10102, and page 1 replaces
                                // the list through 10101. A value below 1 sends no message.
                                if (currentPage > 1) {
                                    Message message = new Message();
                                    message.what = 10102;
                                    mHandler.sendMessage(message);
                                } else if (currentPage == 1) {
                                    Message message = new Message();
                                    message.what = 10101;
                                    mHandler.sendMessage(message);
                                }
                            } else {
                                // Any code other than "200" shows the server's "message" text and
                                // steps a later page's counter back.
                                loadMoreFailed(currentPage);
                                String message = jsonObject.getString("message");
                                Toaster.showLong(getActivity(), message);
                            }

                        } catch (JSONException e) {
                            loadMoreFailed(currentPage);
                            e.printStackTrace();
                        }
                    }
                });


    }

    /**
     * Example: a failed request for page 3 sets nowCurrentage to 2, so the next load-more asks for
     * page 3 again. A page-1 failure leaves both the counter and the load-more footer unchanged.
     */
    private void loadMoreFailed(int currentPage) {
        if (currentPage > 1) {
            nowCurrentage = currentPage - 1;
            lv_wyCard.onLoadMoreComplete();
        }
    }

    /**
     * Stores searchKey directly in mSearchKey on the new instance; no arguments bundle is used.
     */
    public static WuYouCardFragment newInstance(String searchKey) {
        WuYouCardFragment fragment = new WuYouCardFragment();
        fragment.mSearchKey = searchKey;
        return fragment;
    }

    @Override
    public String getPageName() {
        return "WuYouCardFragment";
    }

    private final MyHandler mHandler = new MyHandler(this);

    /**
     * A static nested class holds the fragment only through a WeakReference, so queued messages do
     * not keep it reachable. Once it has been collected, messages are ignored.
     */
    private static class MyHandler extends Handler {
        WeakReference<BaseFragment> mFragment;

        private MyHandler(BaseFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final WuYouCardFragment fragment = (WuYouCardFragment) mFragment.get();
            if (fragment != null) {
                if (msg.what == 10101) {
                    // The delayed task is posted to the fragment's own handler, so the indicators
                    // stop 1500 ms after the page-1 data is shown.
                    fragment.mHandler.postDelayed(new Runnable() {
                        public void run() {
                            //延迟结束刷新和加载状态
                            fragment.lv_wyCard.onRefreshComplete();
                            fragment.lv_wyCard.onLoadMoreComplete();
                        }
                    }, 1500);


                    // Page 1 replaces the rows, so a refresh drops every earlier page.
                    fragment.list.clear();

                    fragment.list.addAll(fragment.cardList);
                    if (fragment.list == null || fragment.list.size() == 0) {//没有数据
                        fragment.rl_empty_view.setVisibility(View.VISIBLE);

                    } else {
                        fragment.rl_empty_view.setVisibility(View.GONE);
                    }
                    fragment.wuYouCardAdapter.notifyDataSetChanged();
                    // The counter is set back to 1 so load-more continues from page 2 after a
                    // refresh.
                    fragment.nowCurrentage = 1;//重置当前页数
                    // The listener is installed only when the server reports more than one page,
                    // so single-page results never trigger load-more.
                    if (fragment.CardData.getTotalPage() > 1) {

                        fragment.lv_wyCard.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {

                                // Example with 3 total pages: at counter 1 and 2 it requests pages
                                // 2 and 3; at 3 it shows the no-more toast instead.
                                if ((fragment.nowCurrentage) >= fragment.CardData.getTotalPage()) {
                                    Toast.makeText(fragment.getActivity(), "没有更多了！", Toast.LENGTH_SHORT).show();
                                    //执行完成后调用此方法加载就消失了
                                    fragment.lv_wyCard.onLoadMoreComplete();
                                    return;
                                }
                                fragment.nowCurrentage++;//当前页数加一页
                                fragment.getWuYouCard(fragment.nowCurrentage);
                            }
                        });

                    }
                } else if (msg.what == 10102) {

                    // Appends after the existing rows without clearing them, then ends the
                    // load-more footer.
                    fragment.list.addAll(fragment.cardList);
                    if (fragment.list == null || fragment.list.size() == 0) {//没有数据
                        fragment.rl_empty_view.setVisibility(View.VISIBLE);

                    } else {
                        fragment.rl_empty_view.setVisibility(View.GONE);
                    }
                    fragment.wuYouCardAdapter.notifyDataSetChanged();
                    //执行完成后调用此方法加载就消失了
                    fragment.lv_wyCard.onLoadMoreComplete();
                } else if (msg.what == 1) {

                    // BannerData stays null if the banner reply lacked data, and then the header
                    // is left as it is.
                    if (fragment.BannerData == null) {
                        return;
                    }
                    // The image loads only for a non-empty banner URL, and its click jump is set
                    // only when picUrl is also non-empty.
                    if (fragment.BannerData.getBanner() != null && !fragment.BannerData.getBanner().equals("")) {
                        if (fragment.getActivity() != null) {
                            // Glide is tied to the fragment and is only called while the fragment
                            // is attached to an activity.
                            Glide.with(fragment).load(fragment.BannerData.getBanner()).into(fragment.iv_wyBanner);
                        }
                        if (fragment.BannerData.getPicUrl() != null && !fragment.BannerData.getPicUrl().equals("")) {
                            fragment.iv_wyBanner.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                protected void onNoDoubleClick(View v) {
                                    DateUtils.JumpAll(fragment.getActivity(), fragment.BannerData.getPicUrl());
                                }
                            });
                        }
                    }
                    // The description bar is shown only for non-empty text; a non-empty url also
                    // makes it clickable, and otherwise it is hidden.
                    if (fragment.BannerData.getDesc() != null && !fragment.BannerData.getDesc().equals("")) {
                        fragment.rltBar.setVisibility(View.VISIBLE);
                        fragment.tvDesc.setText(fragment.BannerData.getDesc());

                        if (fragment.BannerData.getUrl() != null && !fragment.BannerData.getUrl().equals("")) {
                            fragment.rltBar.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                protected void onNoDoubleClick(View v) {
                                    DateUtils.JumpAll(fragment.getActivity(), fragment.BannerData.getUrl());
                                }
                            });
                        }
                    } else {
                        fragment.rltBar.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
