/*
 * Shows the user's bill list in a pull-to-refresh CustomListView and leaves the requests to
 * MyBillPresenterImpl, which receives this activity as its BillListView. onCreate sets up the
 * views and builds the presenter, and then initData asks for the first page and gives the shared
 * listBill to the adapter. Results come back through pullToRefresh, which replaces listBill, and
 * through TopPullLoading, which appends to it. Both pass the same list object to the adapter's
 * change. nowCurrentage is the page counter: pull-down resets it to 1, load-more raises it before
 * each getBillList call, and getNowCurrentage exposes it.
 */
package com.galdeto.ui.Activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdeto.adapter.MyBillDetailAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.User;
import com.galdeto.entity.product.bill.ResultBillListEntity;
import com.galdeto.entity.product.bill.ResultBillListEntity2;
import com.galdeto.ui.Presenters.MyBillPresenter;
import com.galdeto.ui.Presenters.MyBillPresenterImpl;
import com.galdeto.ui.Views.BillListView;
import com.galdeto.utils.Utils;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

public class MyBillListActivity extends BaseActivity implements BillListView, View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView ivBack;
    private RelativeLayout rltDefault;
    private CustomListView lvBill;
    private TextView tvRight;
    private TextView tvFailure;
    private TextView tvLoad;
    private MyBillDetailAdapter mActivityOrderDetailAdapter;
    /**
     * Backing list shared with the adapter: pullToRefresh clears and refills it, TopPullLoading
     * appends to it, and each then passes this same object to change.
     */
    private List<ResultBillListEntity2> listBill = new ArrayList<>();
    private boolean isPullDown = false;
    private int userId;
    private String token;
    private User user;
    /**
     * Starts at 1, is set back to 1 by pull-down and by each pullToRefresh, and is raised by one
     * only in onLoadMore before a request.
     */
    private int nowCurrentage = 1;//当前是第几页
    private MyBillPresenter myBillPresenter;
    private int page;
    private String billtype;
    private TextView tvTitle;
    /**
     * Created with the activity on the main thread; pullToRefresh uses it only through
     * postDelayed, to end the list indicators after a delay.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bill_detail_list);
        // initView must run first, because initData sets the adapter and the refresh listener on
        // lvBill.
        initView();
        myBillPresenter = new MyBillPresenterImpl(getApplication(), this);
        initData();
    }

    private void initData() {
        myBillPresenter.getBillList();
        // The raw ArrayList cast holds because listBill is created as an ArrayList.
        mActivityOrderDetailAdapter = new MyBillDetailAdapter(this, (ArrayList) listBill);
        lvBill.setAdapter(mActivityOrderDetailAdapter);
        //下拉刷新显示订单列表
        lvBill.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down always reloads page 1, so the counter is reset before asking the
                // presenter.
                nowCurrentage = 1;
                myBillPresenter.getBillList();
            }
        });
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        lvBill = (CustomListView) findViewById(R.id.customListView);
        tvRight = (TextView) findViewById(R.id.tvRight);
        rltDefault = (RelativeLayout) findViewById(R.id.rltDefault);
        tvFailure = (TextView) findViewById(R.id.tvFailure);
        tvLoad = (TextView) findViewById(R.id.tvLoad);
        tvLoad.setOnClickListener(this);
        lvBill.setOnItemClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack://关闭订单列表界面
                finish();
                break;
            case R.id.tvLoad://重新尝试连接网络
                // Retries with the current nowCurrentage, which this click leaves unchanged.
                myBillPresenter.getBillList();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showToastStr(String str) {
        Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void pullToRefresh(final ResultBillListEntity resultOrderListEntity) {
        // The list is cleared after the null checks, so a null response, null data or null items
        // keeps the current listBill and only ends the refresh and load indicators.
        if (Utils.isNull(resultOrderListEntity)) {
            finishLoading();
            return ;
        }
        if (Utils.isNull(resultOrderListEntity.getData())) {
            finishLoading();
            return ;
        }
        if (Utils.isNull(resultOrderListEntity.getData().getItems())) {
            finishLoading();
            return;
        }
        // Replaces rather than appends, so any pages loaded before are dropped from listBill.
        listBill.clear();
        listBill.addAll(resultOrderListEntity.getData().getItems());
        // An empty items list still goes to the adapter below, but the default layout covers it
        // with the no-bills text, and the tvLoad retry button is hidden.
        if (Utils.isEqualsZero(resultOrderListEntity.getData().getItems().size())) {
            rltDefault.setVisibility(View.VISIBLE);//显示默认布局
            tvLoad.setVisibility(View.GONE);
            tvFailure.setText("您还没有账单~");
        } else {
            rltDefault.setVisibility(View.GONE);//让默认布局隐藏
        }
        mActivityOrderDetailAdapter.change((ArrayList) listBill);
        nowCurrentage = 1;
        // The indicators end 1500 ms later rather than at once as in finishLoading, so the refresh
        // header stays visible for that time.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lvBill.onRefreshComplete();
                lvBill.onLoadMoreComplete();
            }
        }, 1500);//下拉刷新后再显示1500毫秒后提示结果
        isPullDown = false;
        // The load-more listener is set only when more than one page exists, and it captures this
        // response, so its limit is this response's totalPage. With totalPage 3, two load-more
        // gestures raise nowCurrentage to 2 and then 3, each calling getBillList; a third finds 3
        // >= 3 and only shows the no-more toast.
        if (resultOrderListEntity.getData().getTotalPage() > 1) {
            lvBill.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    //验证页数是否正确
                    if (nowCurrentage >= resultOrderListEntity.getData().getTotalPage()) {
                        showToast("没有更多了！");
                        lvBill.onLoadMoreComplete();
                    } else {
                        nowCurrentage = nowCurrentage + 1;
                        myBillPresenter.getBillList();
                    }
                }
            });
        }
    }

    /**
     * Ends both list indicators at once; pullToRefresh calls it on each of its null paths.
     */
    private void finishLoading() {
        lvBill.onRefreshComplete();
        lvBill.onLoadMoreComplete();
    }

    @Override
    public void TopPullLoading(ResultBillListEntity resultBillPrintListEntity) {
        if(Utils.isNull(resultBillPrintListEntity)){
            return;
        }
        if(Utils.isNull(resultBillPrintListEntity.getData())){
            return ;
        }
        if(Utils.isNull(resultBillPrintListEntity.getData().getItems())){
            return;
        }
        listBill.addAll(resultBillPrintListEntity.getData().getItems());
        mActivityOrderDetailAdapter.change((ArrayList) listBill);
        lvBill.onLoadMoreComplete();
    }

    @Override
    public int getNowCurrentage() {
        return nowCurrentage;
    }

    @Override
    public String getBill() {
        return billtype;
    }

    @Override
    public int getlimit() {
        return 20;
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
        return "myBillListPage";
    }

    @Override
    public void showFilter() {

    }

    @Override
    public void hideFilter() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
