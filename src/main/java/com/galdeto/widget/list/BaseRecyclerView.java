/*
 * RecyclerView that watches its own scrolling to produce three outputs. It sends a load-more
 * request to BaseRefreshCallback when scrolling stops at the last item. It sends storehashead
 * broadcasts whose has and hasbody extras are T or F depending on the first child's position. It
 * sends up or down notices to a RecyclerScorllListener. All of this lives in one OnScrollListener
 * added by init, which every constructor calls. Callers register the callback and the listener
 * through setters, and both may stay null.
 */
package com.galdeto.widget.list;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 封装的Recyclerview 添加上拉分页
 */
public class BaseRecyclerView extends RecyclerView {
    private static final String TAG=BaseRecyclerView.class.getSimpleName();

    /**
     * Gates the load-more check in onScrollStateChanged; starts as true.
     */
    private boolean ifCanLoadMore = true;

    /**
     * Receives doLoadMore; while null, reaching the end does nothing.
     */
    BaseRefreshCallback callback = null;
    RecyclerScorllListener scorllListener = null;
    /**
     * Used to send the storehashead broadcasts from onScrolled.
     */
    private Context context;

    public BaseRecyclerView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public void setScorllListener(RecyclerScorllListener scorllListener) {
        this.scorllListener = scorllListener;
    }

    private void init() {
        super.addOnScrollListener(new OnScrollListener() {
            // Records whether the previous onScrolled call had dy <= 0; it shifts the hasbody
            // threshold by one position, as traced below.
            boolean isFirst=false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (ifCanLoadMore) {
                    // Load more fires only when scrolling has stopped, the first visible item is
                    // not position 0 and the last visible item is the adapter's last; e.g. with 20
                    // items and positions 12 to 19 on screen, 19 + 1 == 20 triggers doLoadMore,
                    // while a list showing position 0 never does.
                    if (newState == SCROLL_STATE_IDLE && getFirstVisibleItemPosition() != 0
                            && getLastVisibleItemPosition() + 1 == getAdapter().getItemCount()) {
                        if (callback != null) {
                            callback.doLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                System.out.println(dx +"   ??????????    "+dy);
                // lastVisibleItem below holds the adapter position of the layout manager's child
                // 0, or 0 when there are no children.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                //第一个可见的ITEM
                int lastVisibleItem = layoutManager.getChildAt(0) == null ? 0
                        : layoutManager.getPosition(layoutManager.getChildAt(0));
                // Every call sends a has extra: T once that position is 1 or more, F at position
                // 0.
                if (lastVisibleItem >= 1) {
                    System.out.println("头部悬停");
                    Intent intent = new Intent("storehashead");
                    intent.putExtra("has", "T");
                    context.sendBroadcast(intent);
                } else {
                    System.out.println("头部隐藏");
                    Intent intent = new Intent("storehashead");
                    intent.putExtra("has", "F");
                    context.sendBroadcast(intent);
                }
                // The hasbody threshold depends on the previous direction: after a dy > 0 step it
                // turns T at position 2, after a dy <= 0 step only at 3; e.g. position 2 gives T
                // while moving with positive dy but F right after a step the other way.
                if (isFirst==false){
                if (lastVisibleItem >= 2) {
                    System.out.println("筛选栏悬停");
                    Intent intent = new Intent("storehashead");
                    intent.putExtra("hasbody", "T");
                    context.sendBroadcast(intent);
                }else if (lastVisibleItem<2){
                        System.out.println("筛选栏隐藏");
                        Intent intent = new Intent("storehashead");
                        intent.putExtra("hasbody", "F");
                        context.sendBroadcast(intent);
                }
                }else {
                    if (lastVisibleItem > 2) {
                        System.out.println("筛选栏悬停");
                        Intent intent = new Intent("storehashead");
                        intent.putExtra("hasbody", "T");
                        context.sendBroadcast(intent);
                    }else if (lastVisibleItem<= 2){
                        System.out.println("筛选栏隐藏");
                        Intent intent = new Intent("storehashead");
                        intent.putExtra("hasbody", "F");
                        context.sendBroadcast(intent);
                    }
                }
                // Updated after the checks above, so the next call sees this call's direction.
                if (dy > 0) {
                    isFirst=false;

                } else {

                    isFirst=true;
                }




                // Small moves are ignored: dy of 8 or less either way sends nothing, dy = 12 calls
                // scrollUp and dy = -12 calls scrollDown.
                if (scorllListener != null && Math.abs(dy) > 8) {
                    if (dy > 0) {
                        scorllListener.scrollUp();
                        System.out.println("=================up====================");
                    } else {
                        scorllListener.scrollDown();
                        System.out.println("=================down====================");
                    }
                }
            }
        });
    }

    /**
     * Returns 0 when there is no layout manager or it is not a LinearLayoutManager, which the
     * load-more check treats as being at the top.
     */
    private int getFirstVisibleItemPosition() {
        int firstVisibleItemPosition = 0;
        if (getLayoutManager() != null) {
            if (getLayoutManager() instanceof LinearLayoutManager) {
                firstVisibleItemPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            } else if (getLayoutManager() instanceof GridLayoutManager) {
                firstVisibleItemPosition = ((GridLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            }
        }
        return firstVisibleItemPosition;
    }

    /**
     * Returns 0 with no layout manager; for a manager that is not a LinearLayoutManager it uses
     * itemCount - 1, so it assumes the last item is on screen.
     */
    private int getLastVisibleItemPosition() {
        int lastVisibleItemPosition = 0;
        if (getLayoutManager() == null) {
            return lastVisibleItemPosition;
        }
        if (getLayoutManager() instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        } else if (getLayoutManager() instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        } else {
            lastVisibleItemPosition = getLayoutManager().getItemCount() - 1;
        }
        return lastVisibleItemPosition;
    }

    /**
     * Same fallbacks as getFirstVisibleItemPosition, but counts only items shown in full.
     */
    private int getFirstCompletelyVisibleItemPosition() {
        int firstVisibleItemPosition = 0;
        if (getLayoutManager() != null) {
            if (getLayoutManager() instanceof LinearLayoutManager) {
                firstVisibleItemPosition = ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            } else if (getLayoutManager() instanceof GridLayoutManager) {
                firstVisibleItemPosition = ((GridLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            }
        }
        return firstVisibleItemPosition;
    }

    /**
     * Same fallbacks as getLastVisibleItemPosition, but counts only items shown in full.
     */
    private int getLastCompletelyVisibleItemPosition() {

        int lastVisibleItemPosition = 0;

        if (getLayoutManager() == null) {
            return lastVisibleItemPosition;
        }
        if (getLayoutManager() instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition();
        } else if (getLayoutManager() instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition();
        } else {
            lastVisibleItemPosition = getLayoutManager().getItemCount() - 1;
        }
        return lastVisibleItemPosition;
    }

    /**
     * 设置刷新回调接口
     * @param callback
     */
    public void setRefreshCallback(BaseRefreshCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置RecyclerView的布局管理器
     * @param layoutManager
     */
    public void changeLayoutManager(LayoutManager layoutManager) {
        // Read from the old manager before it is replaced, then restored on the new one so the
        // same first item stays in view.
        int pos = getFirstVisibleItemPosition();
        setLayoutManager(layoutManager);
        getLayoutManager().scrollToPosition(pos);
    }

    /**
     * 设置适配器
     * @param adapter
     */
    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
    }
}
