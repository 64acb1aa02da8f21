/*
 * Refresh and load-more are guarded by flags, so only one of each runs at a time, and a load never
 * starts during a refresh. A refresh starts from autoRefresh or a header tap, and the listener
 * then fetches data. The owner must then call finishRefresh, finishLoadMore or
 * finishLoadMoreWithNoMoreData, because until then the flags block every further request of that
 * kind.
 */
package io.ixdenor.pos.cashier.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.ixdenor.pos.cashier.R;

/**
 * A vertical layout around a RecyclerView: its header refreshes on a tap, its "加载更多" footer or a scroll
 * to the end loads more. The given layout holds the views recyclerView, tvRefresh and tvLoadMore.
 */
public class MXRefreshLayout extends LinearLayout {

    /**
     * isManual is true for a header tap, and for an autoRefresh call it is whatever the caller
     * passed.
     */
    public interface MXListener {
        void onRefreshListener(boolean isManual);

        void onLoadMoreListener();
    }

    private final RecyclerView recyclerView;
    private final TextView tvRefresh;
    private final TextView tvLoadMore;
    private MXListener mxListener;
    /**
     * refreshing and loading are set when a request starts and are cleared only by the finish
     * methods.
     */
    private boolean refreshing;
    private boolean loading;
    private boolean enableLoadMore = true;
    /**
     * Once true, this stops every loadMore until setNoMoreData(false) is called.
     */
    private boolean noMoreData;

    public MXRefreshLayout(Context context, AttributeSet attrs, int layout) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, layout, this);
        recyclerView = findViewById(R.id.recyclerView);
        tvRefresh = findViewById(R.id.tvRefresh);
        tvLoadMore = findViewById(R.id.tvLoadMore);
        tvRefresh.setOnClickListener(v -> autoRefresh(true));
        tvLoadMore.setOnClickListener(v -> loadMore());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // dy > 0 limits this to downward scrolls, and canScrollVertically(1) returning
                // false means the end of the list is reached. Repeated scroll events at the end
                // are absorbed by loadMore's loading flag.
                if (dy > 0 && !view.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setMxListener(MXListener mxListener) {
        this.mxListener = mxListener;
    }

    /** Starts a refresh; false while one is running. */
    public boolean autoRefresh(boolean isManual) {
        if (refreshing) {
            return false;
        }
        refreshing = true;
        tvRefresh.setText("正在刷新…");
        // The flag is set before the listener runs, so a listener that calls autoRefresh again
        // gets false.
        mxListener.onRefreshListener(isManual);
        return true;
    }

    public void finishRefresh(boolean success) {
        refreshing = false;
        tvRefresh.setText(success ? "点击刷新" : "刷新失败，点击重试");
    }

    private void loadMore() {
        // Any one of these conditions drops the request. For example, a scroll to the end during a
        // refresh does nothing and is not queued.
        if (!enableLoadMore || noMoreData || loading || refreshing) {
            return;
        }
        loading = true;
        tvLoadMore.setText("正在加载…");
        mxListener.onLoadMoreListener();
    }

    public void finishLoadMore(boolean success) {
        loading = false;
        tvLoadMore.setText(success ? "加载更多" : "加载失败，点击重试");
    }

    /**
     * Leaves the footer on the no-more text rather than the success text that finishLoadMore would
     * set.
     */
    public void finishLoadMoreWithNoMoreData() {
        loading = false;
        setNoMoreData(true);
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
        // Hiding the footer removes only the tap path; the enableLoadMore flag is what stops
        // scroll-triggered loads.
        tvLoadMore.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        tvLoadMore.setText(noMore ? "没有更多了" : "加载更多");
    }
}
