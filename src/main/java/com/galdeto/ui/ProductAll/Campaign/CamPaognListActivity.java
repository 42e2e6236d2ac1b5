/*
 * Shows a scrollable list of promotional products with a paged carousel and a two-part tag filter,
 * all in one list header. On creation it sends two POST requests. getSaleListEspecially fills
 * campaoResult for the carousel, and getSearchSaleAll fills campaoResultTag with one page of
 * tag-filtered results. Each network callback stores its parsed result in a field and sends a
 * message to myHandler. Code 0 builds the carousel, code 1 replaces the list with a first page,
 * and code 2 appends a later page. The filter keeps a working selection (listTage1Check,
 * listTage2Check) that the public setCheck/setNoCheck methods edit, and btnOk copies it into the
 * committed "Ok" lists that each search request is built from.
 */
package com.galdeto.ui.ProductAll.Campaign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.adapter.CamPaognListAdapter;
import com.galdeto.adapter.MyTag1SelectAdapter;
import com.galdeto.adapter.MyTag2SelectAdapter;
import com.galdeto.base.BaseActivity;
import com.galdeto.entity.campao.CampaoPageResult;
import com.galdeto.entity.campao.CampaoResult;
import com.galdeto.entity.campao.CampaoResult1;
import com.galdeto.entity.campao.CampaoResultTag;
import com.galdeto.entity.campao.ProductType;
import com.galdeto.entity.campao.SaleProductType;
import com.galdeto.tool.HttpUtil;
import com.galdeto.tool.Toaster;
import com.galdeto.tool.UIHelper;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.widget.MyGridView;
import com.galdeto.widget.custom.CustomListView;
import com.galdeto.wywldj.R;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 优惠活动列表
 *
 */
public class CamPaognListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * List with pull-to-refresh and load-more callbacks; its single added header, inflated in
     * initView, carries the carousel, the dot row, the filter bar and both tag grids.
     */
    private CustomListView lvTheme;
    private ImageView ivBack,ivCxlxUp,ivCxlxDown,ivCplxUp,ivCplxDown,ivPicUrl;
    private TextView tvFailure,tvTitle,tvCxlx,tvCplx,tvLoad,baseName1,fixDays1,maxRate1;
    private RelativeLayout rltDefault,rltCxlx,rltCplx,rltHead,rltDefaultBottom;
    private LinearLayout ll,lytTopEspecially,lytMyHeadTop,lytSelect;
    private Button btnOk,btnNo;
    LayoutInflater  layoutInflater;
    private MyGridView gvTag1,gvTag2;

    /**
     * The adapter receives this exact list instance at construction, and every later update
     * mutates it in place and passes it to change() again, so the field is never reassigned.
     */
    private List<CampaoResult1> campaoList = new ArrayList<>();
    private CamPaognListAdapter camPaognListAdapter;
    /**
     * One-based number of the last page requested for the list. First-page handling resets it to
     * 1, load-more increments it before each request, and a failed request for a page above 1
     * rolls it back.
     */
    private int  nowCurrentage =1;

    private CampaoPageResult campaoResultNormal = new CampaoPageResult();
    /**
     * Carousel data, replaced as a whole by Gson on each successful carousel request; the pager
     * adapter reads this field live on every call rather than holding its own copy.
     */
    private CampaoResult campaoResult = new CampaoResult();

    private String mSearchKey="";
    private String searchKey="";

    private ViewPager mViewPager;
    private PagerAdapter mMyAdapter;
    private String MyPosition1,MyPosition2,MyPosition3;
    /**
     * Latest search response, overwritten by every page request whether first or later, so
     * load-more, the tag panels and Cancel all see the types and totalPage of whichever page
     * arrived last.
     */
    private CampaoResultTag campaoResultTag;
    private String selectCplxStr="";            //产品类型
    private MyTag1SelectAdapter myTag1SelectAdapter;
    private MyTag2SelectAdapter myTag2SelectAdapter;
    /**
     * Product-type selection while the panel is open; the Ok list beside it is the committed
     * selection that feeds the request and the header label.
     */
    private List<ProductType> listTage1Check = new ArrayList<>();       //产品类型选中
    private List<ProductType> listTage1CheckOk = new ArrayList<>();     //产品类型选中
    /**
     * Promotion-type pair with the same working/committed split as the product-type lists above.
     */
    private List<SaleProductType> listTage2Check =new ArrayList<>();    //促销类型选中
    private List<SaleProductType> listTage2CheckOk =new ArrayList<>();  //促销类型选中
    private String prdSeasonCode1,prdSeasonCode2,prdSeasonCode3;

    /**
     * Indicator views in creation order; onPageSelected indexes them by pager position, so initDos
     * must create exactly one per carousel item.
     */
    ArrayList<View> dots = new ArrayList<>();
    /**
     * When true, onStart of the search request skips the loading dialog; pull-to-refresh sets it,
     * and only a first page that contains items sets it back to false.
     */
    private boolean isPullDown = false;
    private Context mContext;
    int[] imgRes = {R.drawable.sy_sjlj, R.drawable.sy_djjd};
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();
    /**
     * Handler created on the activity's thread; network callbacks set campaoResult or
     * campaoResultTag first and then send a message, so each case reads the field that was just
     * written.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A null result, null data or an empty list each hide the carousel strip and skip
                // the pager build; otherwise the pager and one dot per item are built.
                case 0://获取特卖
                    if(Utils.isNull(campaoResult)){
                        lytTopEspecially.setVisibility(View.GONE);
                        return;
                    }
                    if(Utils.isNull(campaoResult.getData())){
                        lytTopEspecially.setVisibility(View.GONE);
                        return;
                    }
                    if(Utils.isEqualsZero(campaoResult.getData().size())){
                        lytTopEspecially.setVisibility(View.GONE);
                        return;
                    }
                    lytTopEspecially.setVisibility(View.VISIBLE);
                    //获取  广告广告
                    initAdData();
                    initDos(campaoResult.getData().size());
                    break;
                // First page: a null response, data or saleDatas returns with no visible change,
                // keeping the current list and leaving any refresh indicator as it is.
                case 1://搜索第一页
                    if(Utils.isNull(campaoResultTag)){
                        return;
                    }
                    if(Utils.isNull(campaoResultTag.getData())){
                        return;
                    }
                    if(Utils.isNull(campaoResultTag.getData().getSaleDatas())){
                        return;
                    }
                    // initTag runs before the item checks. The filter panel is therefore
                    // collapsed, and the tag grids are built, even when no item matches.
                    initTag();

                    // Null items and an empty items list lead to the same result: the list is
                    // cleared, the empty-state footer is shown and the no-match toast appears.
                    if(Utils.isNull(campaoResultTag.getData().getSaleDatas().getItems())){
                        campaoList.clear();
                        camPaognListAdapter.change((ArrayList) campaoList);
                        rltDefaultBottom.setVisibility(View.VISIBLE);
                        showToast("暂无符合条件的商品~");
                        return;
                    }
                    if(campaoResultTag.getData().getSaleDatas().getItems().size()==0){
                        campaoList.clear();
                        camPaognListAdapter.change((ArrayList) campaoList);
                        rltDefaultBottom.setVisibility(View.VISIBLE);
                        showToast("暂无符合条件的商品~");
                        return;
                    }
                    // A non-empty first page replaces the list contents, hides the empty footer,
                    // clears the pull-down flag and resets paging to page 1.
                    rltDefaultBottom.setVisibility(View.GONE);
                    campaoList.clear();
                    campaoList.addAll(campaoResultTag.getData().getSaleDatas().getItems());
                    camPaognListAdapter.change((ArrayList) campaoList);
                    isPullDown = false;
                    nowCurrentage = 1;
                    //更新数据
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lvTheme.onRefreshComplete();
                            lvTheme.onLoadMoreComplete();
                        }
                    }, 1500);
                    // The load-more listener is only installed when the first page reports more
                    // than one page; otherwise any listener installed by an earlier search stays
                    // in place.
                    if(campaoResultTag.getData().getSaleDatas().getTotalPage()>1){ //加载更多
                        lvTheme.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // totalPage is read when load-more fires, from the latest
                                // response. Example with totalPage 3: pages 2 and 3 are fetched,
                                // then at nowCurrentage 3 the no-more toast shows and the
                                // indicator closes.
                                if(nowCurrentage >= campaoResultTag.getData().getSaleDatas().getTotalPage()){
                                    Toast.makeText(CamPaognListActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    lvTheme.onLoadMoreComplete();
                                    return;
                                }
                                // Incremented before the request; onFailure in getSearchSaleAll
                                // steps it back so that the next load-more asks for the same page
                                // again.
                                nowCurrentage =nowCurrentage+1;
                                getSearchSaleAll(nowCurrentage+"","20");
                            }
                        });
                    }
                    break;
                // Later pages are appended after the existing items as they arrive, with no check
                // for duplicates; on any null along the response path it returns before
                // onLoadMoreComplete.
                case 2://搜索剩余页
                    rltDefault.setVisibility(View.GONE);
                    if(Utils.isNull(campaoResultTag)){
                        return;
                    }
                    if(Utils.isNull(campaoResultTag.getData())){
                        return;
                    }
                    if(Utils.isNull(campaoResultTag.getData().getSaleDatas())){
                        return;
                    }
                    if(Utils.isNull(campaoResultTag.getData().getSaleDatas().getItems())){
                        return;
                    }
                    campaoList.addAll((ArrayList) campaoResultTag.getData().getSaleDatas().getItems());
                    camPaognListAdapter.change((ArrayList) campaoList);
                    lvTheme.onLoadMoreComplete();
                    break;
            }

        }

        ;
    };
    /**
     * Makes initTag build the tag grid adapters only once, on the first handled first page; later
     * searches reuse those adapters and their original type lists.
     */
    private boolean fistCome=false;

    /**
     * initView must run before initData, because the request callbacks touch views, the list
     * adapter and the header widgets that initView creates; API 19 and above also get a
     * translucent status bar.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_campaogn_list);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        initView();
        initData();
    }

    private void initView() {
        lvTheme = (CustomListView) this.findViewById(R.id.lvTheme);
        ivBack = (ImageView) this.findViewById(R.id.ivBack);
        tvTitle = (TextView) this.findViewById(R.id.tvTitle);
        rltDefault = (RelativeLayout) this.findViewById(R.id.rltDefault);
        tvFailure = (TextView) this.findViewById(R.id.tvFailure);
        tvLoad = (TextView) this.findViewById(R.id.tvLoad);
        // Kept in a field for initDos, which inflates the dot row and the dots with it.
        layoutInflater = LayoutInflater.from(this);

        //头布局
        View header = layoutInflater.inflate(R.layout.activity_campaogn_list_head,null);
        rltDefaultBottom = (RelativeLayout) header.findViewById(R.id.rltDefaultBottom);
        lytSelect = (LinearLayout) header.findViewById(R.id.lytSelect);
        gvTag1 = (MyGridView) header.findViewById(R.id.gvTag1);
        gvTag2 = (MyGridView) header.findViewById(R.id.gvTag2);
        rltHead = (RelativeLayout) header.findViewById(R.id.rltHead);
        ll = (LinearLayout) header.findViewById(R.id.ll);
        lytTopEspecially = (LinearLayout) header.findViewById(R.id.lytTopEspecially);
        rltCxlx = (RelativeLayout) header.findViewById(R.id.rltCxlx);
        rltCplx = (RelativeLayout) header.findViewById(R.id.rltCplx);
        tvCxlx = (TextView) header.findViewById(R.id.tvCxlx);
        tvCplx = (TextView) header.findViewById(R.id.tvCplx);
        ivCxlxUp = (ImageView) header.findViewById(R.id.ivCxlxUp);
        ivCxlxDown = (ImageView) header.findViewById(R.id.ivCxlxDown);
        ivCplxUp = (ImageView) header.findViewById(R.id.ivCplxUp);
        ivCplxDown = (ImageView) header.findViewById(R.id.ivCplxDown);
        btnOk = (Button) header.findViewById(R.id.btnOk);
        btnNo = (Button) header.findViewById(R.id.btnNo);
        tvLoad.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // The filter header becomes a row above the data rows, which is why onItemClick subtracts
        // an offset from positions.
        lvTheme.addHeaderView(header);
        camPaognListAdapter = new CamPaognListAdapter(this, (ArrayList) campaoList);
        lvTheme.setOnItemClickListener(this);
        lvTheme.setAdapter(camPaognListAdapter);
        // Pull-to-refresh waits 1.5 s, sets isPullDown so no loading dialog appears, then
        // re-requests page 1 with the current committed filters and re-requests the carousel.
        lvTheme.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //更新数据
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isPullDown = true;
                        //搜索
                        getSearchSaleAll("1","20");
                        //获取头广告
                        getSaleListEspecially();
                        lvTheme.onRefreshComplete();
                    }
                }, 1500);
            }
        });

        //广告模块
        mViewPager = (ViewPager) header.findViewById(R.id.id_viewpager);
        // Pixel gap between carousel pages, so neighbouring pages stay apart while
        // ScaleInTransformer scales them.
        mViewPager.setPageMargin(20);

        // Toggles the promotion-type panel. The visible down arrow acts as the closed flag:
        // opening shows gvTag2 and restores the working selection from the committed one, while
        // closing hides the panel without committing anything.
        rltCxlx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the other grid's working list means a half-made product-type choice is
                // dropped when switching to this panel.
                listTage1Check.clear();
                if(ivCxlxDown.getVisibility()==View.VISIBLE){
                    lytSelect.setVisibility(View.VISIBLE);

                    gvTag1.setVisibility(View.GONE);
                    gvTag2.setVisibility(View.VISIBLE);

                    ivCplxUp.setVisibility(View.GONE);
                    ivCplxDown.setVisibility(View.VISIBLE);
                    ivCxlxUp.setVisibility(View.VISIBLE);
                    ivCxlxDown.setVisibility(View.GONE);
                    //默认选中
                    if(!Utils.isNull(listTage2CheckOk)){
                        listTage2Check.clear();
                        listTage2Check.addAll(listTage2CheckOk);
                        if(Utils.isNull(campaoResultTag)){
                            return;
                        }
                        if(Utils.isNull(campaoResultTag.getData())){
                            return;
                        }
                        if(Utils.isNull(campaoResultTag.getData().getTypes())){
                            return;
                        }
                        if(Utils.isNull(campaoResultTag.getData().getTypes().getSaleProductType())){
                            return;
                        }
                        // Re-renders the grid so the checked state matches the committed
                        // selection, which undoes unconfirmed clicks from an earlier open.
                        myTag2SelectAdapter.change((ArrayList) campaoResultTag.getData().getTypes().getSaleProductType(),listTage2CheckOk);
                    }
                }else{
                    // The closed state still leaves gvTag2 visible; btnOk and btnNo choose which
                    // list to act on from the grid's visibility, not from the panel's.
                    lytSelect.setVisibility(View.GONE);
                    gvTag1.setVisibility(View.GONE);
                    gvTag2.setVisibility(View.VISIBLE);
                    ivCplxUp.setVisibility(View.GONE);
                    ivCplxDown.setVisibility(View.VISIBLE);
                    ivCxlxUp.setVisibility(View.GONE);
                    ivCxlxDown.setVisibility(View.VISIBLE);
                }
            }
        });
        // Mirror of the promotion-type toggle for product types: the visible down arrow on this
        // bar marks it as closed, and opening shows gvTag1 and restores the committed product-type
        // selection.
        rltCplx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listTage2Check.clear();
                if(ivCplxDown.getVisibility()==View.VISIBLE){
                    lytSelect.setVisibility(View.VISIBLE);
                    gvTag1.setVisibility(View.VISIBLE);
                    gvTag2.setVisibility(View.GONE);
                    ivCplxUp.setVisibility(View.VISIBLE);
                    ivCplxDown.setVisibility(View.GONE);
                    ivCxlxUp.setVisibility(View.GONE);
                    ivCxlxDown.setVisibility(View.VISIBLE);
                    //默认选中
                    if(!Utils.isNull(listTage1CheckOk)){
                        listTage1Check.clear();
                        listTage1Check.addAll(listTage1CheckOk);
                        if(Utils.isNull(campaoResultTag)){
                            return;
                        }
                        if(Utils.isNull(campaoResultTag.getData())){
                            return;
                        }
                        if(Utils.isNull(campaoResultTag.getData().getTypes())){
                            return;
                        }
                        if(Utils.isNull(campaoResultTag.getData().getTypes().getProductType())){
                            return;
                        }
                        System.out.println("选中的 list="+listTage1CheckOk.toString());
                        myTag1SelectAdapter.change((ArrayList) campaoResultTag.getData().getTypes().getProductType(),listTage1CheckOk);
                    }
                }else{
                    lytSelect.setVisibility(View.GONE);
                    gvTag1.setVisibility(View.VISIBLE);
                    gvTag2.setVisibility(View.GONE);
                    ivCplxUp.setVisibility(View.GONE);
                    ivCplxDown.setVisibility(View.VISIBLE);
                    ivCxlxUp.setVisibility(View.GONE);
                    ivCxlxDown.setVisibility(View.VISIBLE);
                    lytSelect.setVisibility(View.GONE);
                }
            }
        });
        // Commits the working list of whichever grid is visible into its Ok list, closes the
        // panel, resets both arrows, then relabels the bar and requests page 1 through
        // initTagHeadView.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(gvTag1.getVisibility()==View.VISIBLE){
                    System.out.println("点击确定后1"+listTage1CheckOk.toString());
                    listTage1CheckOk.clear();
                    listTage1CheckOk.addAll(listTage1Check);
                }
                if(gvTag2.getVisibility()==View.VISIBLE){
                    System.out.println("点击确定后2"+listTage2Check.toString());
                    listTage2CheckOk.clear();
                    listTage2CheckOk.addAll(listTage2Check);
                }
                lytSelect.setVisibility(View.GONE);
                ivCxlxUp.setVisibility(View.GONE);
                ivCxlxDown.setVisibility(View.VISIBLE);
                ivCplxUp.setVisibility(View.GONE);
                ivCplxDown.setVisibility(View.VISIBLE);
                //刷新新的头布局
                initTagHeadView();
            }
        });
        //取消
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(gvTag1.getVisibility()==View.VISIBLE){
                    if(Utils.isNull(campaoResultTag)){
                        return;
                    }
                    if(Utils.isNull(campaoResultTag.getData())){
                        return;
                    }
                    if(Utils.isNull(campaoResultTag.getData().getTypes())){
                        return;
                    }
                    if(Utils.isNull(campaoResultTag.getData().getTypes().getProductType())){
                        return;
                    }
                    listTage1Check.clear();
                    myTag1SelectAdapter.change((ArrayList) campaoResultTag.getData().getTypes().getProductType(),listTage1Check);
                }
                if(gvTag2.getVisibility()==View.VISIBLE){
                    if(Utils.isNull(campaoResultTag)){
                        return;
                    }
                    if(Utils.isNull(campaoResultTag.getData())){
                        return;
                    }
                    if(Utils.isNull(campaoResultTag.getData().getTypes())){
                        return;
                    }
                    if(Utils.isNull(campaoResultTag.getData().getTypes().getSaleProductType())){
                        return;
                    }
                    listTage2Check.clear();
                    myTag2SelectAdapter.change((ArrayList) campaoResultTag.getData().getTypes().getSaleProductType(),listTage2Check);
                }
            }
        });

    }

    /**
     * Joins the committed type names with commas for each bar label, falling back to the default
     * label when nothing is committed. Example: names "A" and "B" give "A,B". It then requests
     * page 1, and paging resets when that page is handled.
     */
    private void initTagHeadView() {
        String str="";
        for(int i=0;i<listTage1CheckOk.size();i++){
            if(str.equals("")){
                str=listTage1CheckOk.get(i).getTypeName();
            }else{
                str=str+","+listTage1CheckOk.get(i).getTypeName();
            }
        }
        if(str.equals("")){
            setTextView(tvCplx,"产品类型",null,null);
        }else{
            setTextView(tvCplx,str,null,null);
        }

        String str2="";
        for(int i=0;i<listTage2CheckOk.size();i++){
            if(str2.equals("")){
                str2=listTage2CheckOk.get(i).getTypeName();
            }else{
                str2=str2+","+listTage2CheckOk.get(i).getTypeName();
            }
        }
        if(str2.equals("")){
            setTextView(tvCxlx,"促销类型",null,null);
        }else{
            setTextView(tvCxlx,str2,null,null);
        }
        //搜索
        getSearchSaleAll("1","10");
    }

    /**
     * The two requests run independently and may finish in either order; each result has its own
     * handler case, so neither waits for the other.
     */
    private void initData() {
        //获取头广告
        getSaleListEspecially();
        //搜索
        getSearchSaleAll(nowCurrentage+"","10");
    }

    /**
     * 初始化点
     */
    private void initDos(int number) {
        dots.clear();
        ll.removeAllViews();
        LinearLayout.LayoutParams linearParams;
        linearParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout dotRow;
        dotRow = (LinearLayout)layoutInflater.inflate(R.layout.welcome_linelayout, null);
        dotRow.removeAllViews();
        for (int i = 0; i < number; i++) {
            View doc = layoutInflater.inflate(R.layout.welcome_dot, null);
            if (i == 0) {
                doc.setBackgroundResource(R.drawable.welcome_doc_p);
            }
            else{
                doc.setBackgroundResource(R.drawable.welcome_doc_n);
            }
            LinearLayout.LayoutParams linearParams2 =
                    new LinearLayout.LayoutParams(15,15);
            linearParams2.setMargins(15, 50, 15, 50);
            dots.add(doc);
            dotRow.addView(doc,linearParams2);
        }
        ll.addView(dotRow,linearParams);
    }

    /**
     * 广告滚动
     */
    public void initAdData(){
        mViewPager.setOffscreenPageLimit(campaoResult.getData().size());
        mViewPager.setAdapter(mMyAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return campaoResult.getData().size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = LayoutInflater.from(CamPaognListActivity.this).inflate(R.layout.activity_campaogn_head_list, null);
                TextView tvHeadTopName =(TextView) view.findViewById(R.id.tvHeadTopName);
                TextView prdName =(TextView) view.findViewById(R.id.prdName);
                TextView prdDesc =(TextView) view.findViewById(R.id.prdDesc);
                TextView tvOldPrice =(TextView) view.findViewById(R.id.tvOldPrice);
                TextView tvBuy= (TextView) view.findViewById(R.id.tvBuy);
                ImageView ivPicUrl =(ImageView) view.findViewById(R.id.ivPicUrl);
                TextView jindu =(TextView) view.findViewById(R.id.jindu);
                TextView tvQianTime =(TextView) view.findViewById(R.id.tvQianTime);
                TextView tvPercentRmb =(TextView) view.findViewById(R.id.tvPercentRmb);
                RelativeLayout rltBuy =(RelativeLayout) view.findViewById(R.id.rltBuy);
                RelativeLayout rltJindu =(RelativeLayout) view.findViewById(R.id.rltJindu);
                RelativeLayout rltQiang =(RelativeLayout) view.findViewById(R.id.rltQiang);
                TextView tvPercentRmbInt =(TextView) view.findViewById(R.id.tvPercentRmbInt);

                ProgressBar press_record_bar1 =(ProgressBar) view.findViewById(R.id.press_record_bar1);
                //影像
                ivPicUrl.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.getInstance().displayImage(campaoResult.getData().get(position).getMainUrl(), ivPicUrl, mOptions);
                setTextView(tvHeadTopName,campaoResult.getData().get(position).getSaleType(),null,null);
                setTextView(prdName,campaoResult.getData().get(position).getName(),null,null);
                setTextView(prdDesc,campaoResult.getData().get(position).getSaleDesc(),null,null);
                //原价
                setTextView(tvOldPrice, DateUtils.oidSaveTwoDian(Double.parseDouble(campaoResult.getData().get(position).getOldSalePriceStr())),"¥",null);
                tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间划线
                // The sale price string is split by the two DateUtils helpers into the parts shown
                // in tvPercentRmbInt and tvPercentRmb.
                String stF = DateUtils.getDianIntF(campaoResult.getData().get(position).getSalePriceStr());
                String stB = DateUtils.getDianIntB(campaoResult.getData().get(position).getSalePriceStr());
                Utils.setTextView(tvPercentRmbInt, stF, null, null);
                Utils.setTextView(tvPercentRmb, stB, null, null);
                //剩余件数
                if("T".equals(campaoResult.getData().get(position).getTheTime())){
                    rltJindu.setVisibility(View.VISIBLE);
                    rltQiang.setVisibility(View.GONE);
                    //是否卖完了是否开抢
                    if("F".equals(campaoResult.getData().get(position).getIsSellOut())){
                        //没有买完
                        setTextView(tvBuy,"马上抢",null,null);
                        tvBuy.setTextColor(getResources().getColor(R.color.white));
                        rltBuy.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_man));
                        setTextView(jindu,campaoResult.getData().get(position).getSaleStockNum(),"已售",null);
                        // Progress is scale times 100, cut to an int. Example: scale "0.456" gives
                        // 45.6, then 45; getScale must parse as a double.
                        press_record_bar1.setProgress(new Double(Double.parseDouble(campaoResult.getData().get(position).getScale())*100).intValue());
                    }else{
                        //买完了
                        setTextView(tvBuy,"售罄",null,null);
                        tvBuy.setTextColor(getResources().getColor(R.color.color_666));
                        rltBuy.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
                        setTextView(jindu,campaoResult.getData().get(position).getSaleStockNum(),"已售",null);
                        press_record_bar1.setProgress(new Double(Double.parseDouble(campaoResult.getData().get(position).getScale())*100).intValue());
                    }
                }else{
                    setTextView(tvBuy,"即将开始",null,null);
                    rltJindu.setVisibility(View.GONE);
                    rltQiang.setVisibility(View.VISIBLE);
                    String strTime= DateUtils.getToday(campaoResult.getData().get(position).getStartTimeStr());
                    setTextView(tvQianTime,strTime,null,"开抢");
                }
                // This check runs after both branches and can override them. When sold and total
                // stock parse to equal doubles ("50" and "50.0" both give 50.0), the sold-out
                // state is forced, even for a page in the start-time state.
                if(Double.parseDouble(campaoResult.getData().get(position).getSaleStockNum())==Double.parseDouble(campaoResult.getData().get(position).getStockNum())){
                    setTextView(tvBuy,"售罄",null,null);
                    tvBuy.setTextColor(getResources().getColor(R.color.color_666));
                    rltBuy.setBackground(getResources().getDrawable(R.drawable.shapes_fankui_tc_hui));
                    setTextView(jindu,campaoResult.getData().get(position).getSaleStockNum(),"已售",null);
                    press_record_bar1.setProgress(new Double(Double.parseDouble(campaoResult.getData().get(position).getScale())*100).intValue());
                }
                // Tapping routes by productType. "event", "activity" and "shop_goods" each open
                // their own detail activity with a code extra when a code exists, and "base" or
                // any other value does nothing.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if("event".equals(campaoResult.getData().get(position).getProductType())) { //活动详情
                            Intent intent = new Intent();
                            intent.setClass(CamPaognListActivity.this, CamPaognActivityDetailsActivity.class);
                            if (!Utils.isNull(campaoResult.getData().get(position).getCode())) {
                                intent.putExtra("code", campaoResult.getData().get(position).getCode() + "");
                            }
                            startActivity(intent);
                        }

                        if("base".equals(campaoResult.getData().get(position).getProductType())) { //普通产品

                        }

                        if("activity".equals(campaoResult.getData().get(position).getProductType())) {

                            Intent intent = new Intent();
                            intent.setClass(CamPaognListActivity.this, CampaongHolidayExperienceDetailActivity.class);
                            if (!Utils.isNull(campaoResult.getData().get(position).getCode())) {
                                intent.putExtra("code", campaoResult.getData().get(position).getCode() + "");
                            }
                            startActivity(intent);
                        }

                        if("shop_goods".equals(campaoResult.getData().get(position).getProductType())) { //东西
                            Intent intent = new Intent();
                            intent.setClass(CamPaognListActivity.this, CamPaognStoreDetailsActivity.class);
                            if (!Utils.isNull(campaoResult.getData().get(position).getCode())) {
                                intent.putExtra("code", campaoResult.getData().get(position).getCode() + "");
                            }
                            startActivity(intent);
                        }
                    }
                });
                // The inflated view is both added to the container and returned as the page key,
                // which matches the identity test in isViewFromObject.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The key returned by instantiateItem is the view itself, so it can be removed
                // directly.
                container.removeView((View) object);
            }

        });
        //设置切换动画
        mViewPager.setPageTransformer(true, new ScaleInTransformer());
        mViewPager.setOnPageChangeListener(new OnPageChangeListenerIml());
    }

    /**
     * Only page selection matters here: the dot at the selected index gets the selected drawable
     * and every other dot the normal one.
     */
    class OnPageChangeListenerIml implements ViewPager.OnPageChangeListener
     {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // 遍历圆点
            for (int i = 0; i < dots.size(); i++) {
                if (i == position) {
                    dots.get(i).setBackgroundResource(R.drawable.welcome_doc_p);
                } else {
                    dots.get(i).setBackgroundResource(R.drawable.welcome_doc_n);
                }
            }
        }

    }

    //item
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(Utils.isNull(campaoResultTag)){
            return;
        }
        if(Utils.isNull(campaoResultTag.getData())){
            return;
        }
        // 头部和底部的点击不对应列表数据
        if(position-2<0||position-2>=campaoList.size()){
            return;
        }
        //event 活动 shop_goods 产品
        if("event".equals(campaoList.get(position-2).getProductType())) { //活动详情
            Intent intent = new Intent();
            intent.setClass(CamPaognListActivity.this, CamPaognActivityDetailsActivity.class);
            if (!Utils.isNull(campaoList.get(position-2).getCode())) {
                intent.putExtra("code", campaoList.get(position-2).getCode() + "");
            }
            startActivity(intent);
        }

        if("base".equals(campaoList.get(position-2).getProductType())) {  //普通产品

        }

        if("activity".equals(campaoList.get(position-2).getProductType())) {
            Intent intent = new Intent();
            intent.setClass(CamPaognListActivity.this, CampaongHolidayExperienceDetailActivity.class);
            if (!Utils.isNull(campaoList.get(position-2).getCode())) {
                intent.putExtra("code", campaoList.get(position-2).getCode() + "");
            }
            startActivity(intent);
        }

        if("shop_goods".equals(campaoList.get(position-2).getProductType())) { //东西
            Intent intent = new Intent();
            intent.setClass(CamPaognListActivity.this, CamPaognStoreDetailsActivity.class);
            if (!Utils.isNull(campaoList.get(position-2).getCode())) {
                intent.putExtra("code", campaoList.get(position-2).getCode() + "");
            }
            startActivity(intent);
        }

    }

    /**
     * Only the back image is handled here; it closes the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                this.finish();
                break;
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     *
     *  获取顶部 限时秒杀
     *
     */
    private void getSaleListEspecially() {
        Map<String, String> map = new HashMap<String, String>();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.travel.example/product/saleListEspecially.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // HttpUtil.detect picks which toast to show; in both cases the failure
                        // text is set and any loading dialog is closed.
                        if (HttpUtil.detect(CamPaognListActivity.this)) {
                            UIHelper.show(CamPaognListActivity.this, "连接中，请稍后！");
                            tvFailure.setText("网络连接失败");
                        } else {
                            UIHelper.show(CamPaognListActivity.this, "请检查你的网络");
                            tvFailure.setText("网络连接失败");

                        }
                        UIHelper.closeLoadingDialog();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // The default overlay is hidden on any response that arrives, before the
                        // code is checked.
                        rltDefault.setVisibility(View.GONE);
                        try {
                            org.json.JSONObject jso = new org.json.JSONObject(arg0.result);
                            System.out.println("限时秒杀=" + arg0.result);
                            String code = jso.getString("code");
                            if (code != null && code.equals("200")) {
                                // optString yields an empty string when the data key is missing,
                                // so a missing key and an empty value both take the early return
                                // that hides the carousel.
                                String isNullDa = jso.optString("data");
                                if(Utils.isNull(isNullDa)){
                                    lytTopEspecially.setVisibility(View.GONE);
                                    return;
                                }
                                Gson gson = new Gson();
                                campaoResult = gson.fromJson(arg0.result, CampaoResult.class);
                                Message msg = new Message();
                                msg.what = 0;
                                myHandler.sendMessage(msg);
                            } else {
                                String message = jso.getString("message");
                                Toaster.showLong(CamPaognListActivity.this, message);
                            }
                        } catch (JSONException e2) {
                            // A body that is not valid JSON, or lacks code or message, is only
                            // logged and the UI is left unchanged.
                            e2.printStackTrace();
                        }
                    }

                });
    }

    /**
     *
     *  根据标签查询特卖
     *
     * @param currentPage   当前页数
     * @param limit         未使用，请求固定为10条
     */
    private void getSearchSaleAll(final String currentPage, String limit) {
        Map<String, String> map = new HashMap<String, String>();

        //促销类型
        if(listTage2CheckOk.size()>0){
            String str="";
            for(int i=0;i<listTage2CheckOk.size();i++){
                if(str.equals("")){
                    str=listTage2CheckOk.get(i).getTypeCode();
                }else{
                    str=str+","+listTage2CheckOk.get(i).getTypeCode();
                }
            }
            if(!str.equals("")){
                map.put("classificationTypeStr", str);
            }
        }

        //产品类型
        if(listTage1CheckOk.size()>0){
            String str1="";
            for(int i=0;i<listTage1CheckOk.size();i++){
                if(str1.equals("")){
                    str1=listTage1CheckOk.get(i).getTypeCode();
                }else{
                    str1=str1+","+listTage1CheckOk.get(i).getTypeCode();
                }
            }
            if(!str1.equals("")){
                map.put("productTypeStr", str1);
            }
        }
        map.put("currentPage", currentPage);
        // The page size sent to the server is fixed at 10 here.
        map.put("limit", "10");

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://app.travel.example/product/searchSaleAll.htm",
                Utils.generateRequestParams(map),
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        // Pull-to-refresh already shows its own indicator, so the blocking dialog
                        // appears only for other searches.
                        if (!isPullDown) {
                            UIHelper.showLoadingDialog(CamPaognListActivity.this, "加载中...");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (HttpUtil.detect(CamPaognListActivity.this)) {
                            UIHelper.show(CamPaognListActivity.this, "连接中，请稍后！");
                            tvFailure.setText("网络连接失败");
                        } else {
                            UIHelper.show(CamPaognListActivity.this, "请检查你的网络");
                            tvFailure.setText("网络连接失败");

                        }
                        UIHelper.closeLoadingDialog();
                        // Rollback for later pages. Example: a failed request for page "3" sets
                        // nowCurrentage to 2, so the next load-more asks for page 3 again; a
                        // failed first page keeps the current list.
                        if(Integer.parseInt(currentPage)>1){
                            nowCurrentage = Integer.parseInt(currentPage)-1;
                            lvTheme.onLoadMoreComplete();
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        rltDefault.setVisibility(View.GONE);
                        UIHelper.closeLoadingDialog();
                        try {
                            org.json.JSONObject jso = new org.json.JSONObject(arg0.result);
                            System.out.println("搜索search=" + arg0.result);
                            String code = jso.getString("code");
                            if (code != null && code.equals("200")) {
                                String isNullDa = jso.optString("data");
                                // With no data the list is left as it was, and it is the carousel
                                // strip that gets hidden.
                                if(Utils.isNull(isNullDa)){
                                    lytTopEspecially.setVisibility(View.GONE);
                                    return;
                                }
                                Gson gson = new Gson();
                                campaoResultTag = gson.fromJson(arg0.result, CampaoResultTag.class);
                                // The page number decides between replacing the list (case 1) and
                                // appending to it (case 2); the parsed response is already stored
                                // in campaoResultTag for either case.
                                if(Integer.parseInt(currentPage)>1){
                                    //搜索剩余页
                                    Message msg = new Message();
                                    msg.what = 2;
                                    myHandler.sendMessage(msg);
                                }else{
                                    //搜索第一页
                                    Message msg = new Message();
                                    msg.what = 1;
                                    myHandler.sendMessage(msg);
                                }

                            } else {
                                String message = jso.getString("message");
                                Toaster.showLong(CamPaognListActivity.this, message);
                            }
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }
                });
    }

    /**
     *   初始化标签
     */
    private void initTag(){
        lytSelect.setVisibility(View.GONE);

        ivCplxUp.setVisibility(View.GONE);
        ivCplxDown.setVisibility(View.VISIBLE);
        ivCxlxUp.setVisibility(View.GONE);
        ivCxlxDown.setVisibility(View.VISIBLE);
        if(fistCome){
            return;
        }
        fistCome=true;
        myTag1SelectAdapter = new MyTag1SelectAdapter(this,(ArrayList<ProductType>)campaoResultTag.getData().getTypes().getProductType());
        gvTag1.setAdapter(myTag1SelectAdapter);

        myTag2SelectAdapter = new MyTag2SelectAdapter(this,(ArrayList<SaleProductType>)campaoResultTag.getData().getTypes().getSaleProductType());
        gvTag2.setAdapter(myTag2SelectAdapter);
    }

    /**
     *   设置选中的 标签
     */
    public void setCheckTag1(ProductType data){
        boolean isTrue=false;
        for (int i = 0; i <listTage1Check.size() ; i++) {
            if(data.equals(listTage1Check.get(i))){
                isTrue=true;
            }
        }
        if(!isTrue){
            listTage1Check.add(data);
        }
    }

    /**
     *   设置要删除的标签
     */
    public void setNoCheckTag1(ProductType data){
        listTage1Check.remove(data);
    }

    /**
     *   设置选中的 标签
     */
    public void setCheckTag2(SaleProductType data){
        boolean isTrue=false;
        for (int i = 0; i <listTage2Check.size() ; i++) {
            if(data.equals(listTage2Check.get(i))){
                isTrue=true;
            }
        }
        if(!isTrue){
            listTage2Check.add(data);
        }
    }

    /**
     *   设置要删除的标签
     */
    public void setNoCheckTag2(SaleProductType data){
        listTage2Check.remove(data);
    }

}
