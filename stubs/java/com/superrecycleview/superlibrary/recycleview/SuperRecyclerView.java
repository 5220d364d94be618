// Stand-in for the unserved SuperRecyclerView library (com.superrecycleview.superlibrary): only the members
// this app calls, written from its callers. The adapter given to setAdapter is wrapped: a pull-to-refresh
// header always sits at position 0 (so a row's layout position is its index + 1) and, with load-more
// enabled, a load-more footer sits after the last row. Pulling down at the top by more than 60dp and
// letting go calls onRefresh; scrolling until the last row shows calls onLoadMore. completeRefresh and
// completeLoadMore end those states and redraw the rows.
package com.superrecycleview.superlibrary.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

public class SuperRecyclerView extends RecyclerView {
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH = Integer.MIN_VALUE;
    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE + 1;
    private final TextView refreshHeader;
    private final TextView loadMoreFooter;
    private final int refreshDistance;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private LoadingListener loadingListener;
    private WrapAdapter wrapAdapter;
    private final int touchSlop;
    private float downY;
    private float lastY;
    private float pulled;

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshDistance = Math.round(60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeader = label(context, "下拉刷新", 0);
        loadMoreFooter = label(context, "正在加载...", ViewGroup.LayoutParams.WRAP_CONTENT);
        loadMoreFooter.setVisibility(GONE);
    }

    private TextView label(Context context, String text, int height) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, refreshDistance / 4, 0, refreshDistance / 4);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return view;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        showFooter();
    }

    public void completeRefresh() {
        refreshing = false;
        setHeaderHeight(0);
        refreshHeader.setText("下拉刷新");
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void completeLoadMore() {
        loadingMore = false;
        showFooter();
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    /** The adapter given to setAdapter; getAdapter returns the wrapper around it. */
    public Adapter getInnerAdapter() {
        return wrapAdapter == null ? null : wrapAdapter.inner;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        lp.height = height;
        refreshHeader.setLayoutParams(lp);
    }

    private void showFooter() {
        loadMoreFooter.setText(noMore ? "没有更多了" : "正在加载...");
        loadMoreFooter.setVisibility(loadingMore || noMore ? VISIBLE : GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!refreshEnabled || loadingListener == null || refreshing) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                downY = lastY;
                pulled = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                if (pulled > 0 || (dy > 0 && e.getRawY() - downY > touchSlop
                        && refreshHeader.getParent() == this && refreshHeader.getTop() >= 0)) {
                    pulled = Math.max(0, pulled + dy / 2);
                    setHeaderHeight((int) pulled);
                    refreshHeader.setText(pulled >= refreshDistance ? "释放立即刷新" : "下拉刷新");
                    if (pulled > 0) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulled > 0) {
                    boolean refresh = pulled >= refreshDistance;
                    pulled = 0;
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    if (refresh) {
                        refreshing = true;
                        noMore = false;
                        showFooter();
                        setHeaderHeight(refreshDistance);
                        refreshHeader.setText("正在刷新...");
                        loadingListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            checkLoadMore();
        }
    }

    /** Starts a load-more once the last row is on screen. */
    private void checkLoadMore() {
        // Load-more only runs here under a LinearLayoutManager, which includes GridLayoutManager.
        // The library also handles a StaggeredGridLayoutManager.
        if (!loadMoreEnabled || loadingListener == null || loadingMore || refreshing || noMore
                || wrapAdapter == null || wrapAdapter.inner.getItemCount() == 0
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (last >= wrapAdapter.inner.getItemCount()) {
            loadingMore = true;
            showFooter();
            loadingListener.onLoadMore();
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        WrapAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return 1 + inner.getItemCount() + (loadMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH;
            }
            return position > inner.getItemCount() ? TYPE_LOAD_MORE : inner.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH || viewType == TYPE_LOAD_MORE) {
                return new ViewHolder(viewType == TYPE_REFRESH ? refreshHeader : loadMoreFooter) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0 && position <= inner.getItemCount()) {
                inner.onBindViewHolder(holder, position - 1);
            }
        }
    }
}
