/*
 * Drives a header state machine from touch events and a footer flag from scroll events.
 * onTouchEvent starts tracking once the list is at its top and turns finger travel into a header
 * offset through onPull. On release it moves PULL_TO_REFRESH back to DONE, or RELEASE_TO_REFRESH
 * on to REFRESHING, and updateHeadView draws each state. onScroll only stores positions, which
 * onTouchEvent and onScrollStateChanged read. loadMore checks mLoadingMore, so its callback runs
 * once per load. Every touch still goes on to ListView.
 */
package com.galdeto.widget.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * ListView with pull-to-refresh and load-more.
 * <p>
 * Its own header (always list position 0) is hidden above the first row. Pulling the list down at
 * its top shows it; releasing after pulling it fully into view calls
 * {@link OnRefreshListener#onRefresh()}, and the header stays in its refreshing state until
 * {@link #onRefreshComplete()}. Pulling works only once a refresh listener is set.
 * <p>
 * Setting a load listener adds a footer. Scrolling to the end of the list, or tapping the footer,
 * calls {@link OnLoadMoreListener#onLoadMore()} once; the footer shows that it is loading until
 * {@link #onLoadMoreComplete()}.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Header states: DONE is hidden, PULL_TO_REFRESH partly pulled, RELEASE_TO_REFRESH pulled to
     * full height, and REFRESHING waits for onRefreshComplete.
     */
    private static final int DONE = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;
    /** The header moves one pixel for every three pixels of finger travel. */
    private static final int RATIO = 3;

    private LinearLayout mHeadView;
    private TextView mHeadTip;
    private TextView mHeadTime;
    private ProgressBar mHeadProgress;
    /**
     * Measured once in init. The header's top padding runs from -mHeadHeight, which hides it, to
     * 0, which shows it fully.
     */
    private int mHeadHeight;
    private int mHeadState = DONE;
    /**
     * True while a gesture that reached the top of the list is being tracked; mStartY is the y
     * where tracking began.
     */
    private boolean mRecording;
    private int mStartY;

    private LinearLayout mFootView;
    private TextView mFootTip;
    private ProgressBar mFootProgress;
    /**
     * Keeps the footer from being added twice, and lets onScrollStateChanged skip load-more when
     * there is no footer.
     */
    private boolean mFootAdded;
    /**
     * Set by loadMore and cleared only by onLoadMoreComplete; while it is true, no further
     * onLoadMore is called.
     */
    private boolean mLoadingMore;

    private int mFirstVisibleItem;
    private int mLastVisibleItem;
    private int mTotalItemCount;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    public CustomListView(Context context) {
        super(context);
        init(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        int pad = dp(10);

        mHeadProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeadProgress.setVisibility(View.GONE);
        mHeadTip = newText(context, 15);
        mHeadTime = newText(context, 12);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        texts.setPadding(pad, 0, 0, 0);
        texts.addView(mHeadTip);
        texts.addView(mHeadTime);
        mHeadView = new LinearLayout(context);
        mHeadView.setOrientation(LinearLayout.HORIZONTAL);
        mHeadView.setGravity(Gravity.CENTER);
        mHeadView.addView(mHeadProgress);
        mHeadView.addView(texts);
        mHeadView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mHeadView.setPadding(0, 0, 0, pad);
        // Measured with no limits before it is attached, so its natural height is known and it can
        // be hidden by padding before the first layout.
        mHeadView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeadHeight = mHeadView.getMeasuredHeight();
        mHeadTime.setText("最近更新：" + now());
        // The state is still DONE, so this sets the top padding to -mHeadHeight and the header
        // starts hidden.
        updateHeadView();
        // Added first and not selectable, so it is always position 0, which the mFirstVisibleItem
        // == 0 checks rely on.
        addHeaderView(mHeadView, null, false);

        mFootProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mFootTip = newText(context, 14);
        mFootTip.setPadding(pad, 0, 0, 0);
        mFootView = new LinearLayout(context);
        mFootView.setOrientation(LinearLayout.HORIZONTAL);
        mFootView.setGravity(Gravity.CENTER);
        mFootView.setPadding(0, pad, 0, pad);
        mFootView.addView(mFootProgress);
        mFootView.addView(mFootTip);
        // Tapping the footer goes through the same checks in loadMore as reaching the end of the
        // list.
        mFootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        updateFootView();

        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    /**
     * Sets the load-more listener and adds the footer the first time.
     */
    public void setOnLoadListener(OnLoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
        if (!mFootAdded) {
            // The footer is added only here, so a list with no load listener never shows it.
            addFooterView(mFootView, null, false);
            mFootAdded = true;
        }
    }

    /**
     * Ends a refresh: hides the header again and stamps the update time.
     */
    public void onRefreshComplete() {
        mHeadState = DONE;
        mHeadTime.setText("最近更新：" + now());
        updateHeadView();
    }

    /**
     * Ends a load-more, so the next one can start.
     */
    public void onLoadMoreComplete() {
        mLoadingMore = false;
        updateFootView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshListener != null) {
            int y = (int) ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A gesture only counts when the header row is the first visible position.
                    if (mFirstVisibleItem == 0) {
                        mRecording = true;
                        mStartY = y;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // If the list reaches its top during a move, tracking starts at that point, so
                    // the pull is measured from there rather than from where the finger went down.
                    if (!mRecording && mFirstVisibleItem == 0) {
                        mRecording = true;
                        mStartY = y;
                    }
                    // While REFRESHING, moves leave the header alone; it stays in view until
                    // onRefreshComplete.
                    if (mRecording && mHeadState != REFRESHING) {
                        // Integer division: 100 px of finger travel gives offset 33. Pushing
                        // upward gives a negative offset, which onPull turns into DONE.
                        onPull((y - mStartY) / RATIO);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Releasing short of full height hides the header again. Releasing at full
                    // height starts the refresh and calls the listener once.
                    if (mHeadState == PULL_TO_REFRESH) {
                        mHeadState = DONE;
                        updateHeadView();
                    } else if (mHeadState == RELEASE_TO_REFRESH) {
                        mHeadState = REFRESHING;
                        updateHeadView();
                        mRefreshListener.onRefresh();
                    }
                    mRecording = false;
                    break;
                default:
                    break;
            }
        }
        // The event always goes on to ListView, so normal scrolling and item clicks still work.
        return super.onTouchEvent(ev);
    }

    private void onPull(int offset) {
        int oldState = mHeadState;
        // With mHeadHeight 60, offset 20 gives PULL_TO_REFRESH and top padding -40. Offset 70
        // gives RELEASE_TO_REFRESH and top padding 10, so the header is stretched past its height.
        if (offset <= 0) {
            mHeadState = DONE;
        } else if (offset >= mHeadHeight) {
            mHeadState = RELEASE_TO_REFRESH;
        } else {
            mHeadState = PULL_TO_REFRESH;
        }
        if (mHeadState != DONE) {
            // setSelection(0) keeps position 0, the header, at the top of the list while its
            // padding grows.
            setSelection(0);
            mHeadView.setPadding(0, offset - mHeadHeight, 0, mHeadView.getPaddingBottom());
        }
        // The texts are rewritten only on a state change, while the padding changes on every move.
        // A change back to DONE also resets the padding to hidden.
        if (mHeadState != oldState) {
            updateHeadView();
        }
    }

    private void updateHeadView() {
        switch (mHeadState) {
            case PULL_TO_REFRESH:
                mHeadProgress.setVisibility(View.GONE);
                mHeadTip.setText("下拉刷新");
                break;
            case RELEASE_TO_REFRESH:
                mHeadProgress.setVisibility(View.GONE);
                mHeadTip.setText("松开刷新");
                break;
            case REFRESHING:
                mHeadProgress.setVisibility(View.VISIBLE);
                mHeadTip.setText("正在刷新...");
                // Top padding 0 shows the whole header during the refresh, whatever the pull
                // offset was.
                mHeadView.setPadding(0, 0, 0, mHeadView.getPaddingBottom());
                break;
            default:
                mHeadProgress.setVisibility(View.GONE);
                mHeadTip.setText("下拉刷新");
                // A negative top padding equal to the measured height hides the header above the
                // first row.
                mHeadView.setPadding(0, -mHeadHeight, 0, mHeadView.getPaddingBottom());
                break;
        }
    }

    private void loadMore() {
        // No load-more starts while one is running, while the header is refreshing, or when no
        // listener is set.
        if (mLoadMoreListener == null || mLoadingMore || mHeadState == REFRESHING) {
            return;
        }
        mLoadingMore = true;
        updateFootView();
        mLoadMoreListener.onLoadMore();
    }

    private void updateFootView() {
        mFootProgress.setVisibility(mLoadingMore ? View.VISIBLE : View.GONE);
        mFootTip.setText(mLoadingMore ? "正在加载..." : "加载更多");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires when scrolling stops with the last position in view. Once the footer is added,
        // that position is the footer, so the footer must be on screen. mTotalItemCount is 0 until
        // the first onScroll.
        if (scrollState == SCROLL_STATE_IDLE && mFootAdded && mTotalItemCount > 0
                && mLastVisibleItem == mTotalItemCount - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mFirstVisibleItem = firstVisibleItem;
        // First 5 with 10 visible gives last 14; with 15 positions in total, header and footer
        // included, the footer is then in view.
        mLastVisibleItem = firstVisibleItem + visibleItemCount - 1;
        mTotalItemCount = totalItemCount;
    }

    private TextView newText(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.GRAY);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    private int dp(int dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5,
        // truncated to 28.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static String now() {
        // A new formatter on each call; it only stamps the header's time line.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
