// Stand-in for the CustomRefreshView library (com.example.refreshview): only the members this app calls.
package com.example.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A vertical list in a SwipeRefreshLayout, with load-more and an empty text (the app turns
 * pull-to-refresh off, so it has no refresh wiring). Load-more fires once when the last row shows,
 * then waits for complete(); onNoMore() stops it until the list is emptied for a new query.
 */
public class CustomRefreshView extends FrameLayout {
    private final SwipeRefreshLayout swipeRefreshLayout;
    private final RecyclerView recyclerView;
    private final TextView emptyView;
    private RecyclerView.Adapter<?> adapter;
    private OnLoadListener onLoadListener;
    private boolean loading;
    private boolean noMore;

    public CustomRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                int count = adapter == null ? 0 : adapter.getItemCount();
                LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
                if (!loading && !noMore && onLoadListener != null && count > 0
                        && layoutManager.findLastVisibleItemPosition() == count - 1) {
                    loading = true;
                    // Posted: the listener changes the adapter, which a scroll callback must not.
                    rv.post(new Runnable() {
                        @Override
                        public void run() {
                            onLoadListener.onLoadMore();
                        }
                    });
                }
            }
        });
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                int count = CustomRefreshView.this.adapter.getItemCount();
                if (count == 0) {
                    noMore = false;
                } else {
                    emptyView.setVisibility(GONE);
                }
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        });
    }

    public void setEmptyView(String text) {
        emptyView.setText(text);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        swipeRefreshLayout.setEnabled(enable);
    }

    /** Ends a refresh or a load-more; an adapter with no rows then shows the empty text. */
    public void complete() {
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
        emptyView.setVisibility(adapter != null && adapter.getItemCount() == 0 ? VISIBLE : GONE);
    }

    public void onNoMore() {
        noMore = true;
    }

    public interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }
}
