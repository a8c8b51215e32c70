/*
 * Runs two flows on flags: pull-refresh from onTouchEvent, where finger movement resizes the
 * header row, and load-more from onScrollStateChanged. The header and footer are single views made
 * in the constructor and served by WrapAdapter for its two reserved view types. refreshing and
 * loadingMore are cleared only by refreshComplete and loadMoreComplete, so each callback must be
 * answered by its complete call before the next one can start.
 */
package com.zenmero.leque.common.views.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * RecyclerView with pull-to-refresh and load-more. The adapter given to setAdapter is wrapped
 * between a refresh header row, always at position 0 (zero high unless pulled or refreshing, and
 * kept when pull-to-refresh is off), and a load-more footer row, hidden unless loading. So the
 * wrapped adapter's rows sit one position further down.
 * <p>
 * Pulling the top of the list down past the header's height and releasing calls onRefresh, and the
 * spinner stays until refreshComplete. Coming to rest with the last row in view calls onLoadMore,
 * and the footer spinner stays until loadMoreComplete.
 */
public class XRecyclerView extends RecyclerView {

    /**
     * These types are negative so they stay apart from the wrapped adapter's view types, as long
     * as that adapter uses neither -1 nor -2.
     */
    private static final int TYPE_REFRESH_HEADER = -1;
    private static final int TYPE_FOOTER = -2;
    /**
     * The header grows by a third of the finger's movement.
     */
    private static final float DRAG_RATE = 3;

    private final View refreshHeader;
    private final View footer;
    /**
     * The pull distance in pixels that starts a refresh, and the height the header keeps while
     * refreshing: 50dp, so 150px at density 3.
     */
    private final int refreshHeight;
    /**
     * Float copy of the header height, so the fractional growth from DRAG_RATE adds up across
     * moves instead of being cut off by the int layout height.
     */
    private float headerHeight;
    /**
     * Raw Y of the previous touch event; -1 means no gesture is being tracked.
     */
    private float lastY = -1;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private LoadingListener loadingListener;
    private WrapAdapter wrapAdapter;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = (int) (50 * getResources().getDisplayMetrics().density);
        refreshHeader = spinnerRow(context, 0);
        footer = spinnerRow(context, ViewGroup.LayoutParams.WRAP_CONTENT);
        footer.setVisibility(View.GONE);
    }

    private static View spinnerRow(Context context, int height) {
        FrameLayout row = new FrameLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        row.addView(new ProgressBar(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return row;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    /**
     * Ends a refresh: the header closes.
     */
    public void refreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
    }

    /**
     * Ends a load-more: the footer hides and the next load-more may start.
     */
    public void loadMoreComplete() {
        loadingMore = false;
        footer.setVisibility(View.GONE);
    }

    private void setHeaderHeight(float height) {
        headerHeight = height;
        refreshHeader.getLayoutParams().height = (int) height;
        refreshHeader.requestLayout();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A move arriving with no recorded position starts from itself, giving a zero delta.
        if (lastY < 0 || e.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = e.getRawY();
        }
        if (e.getAction() == MotionEvent.ACTION_MOVE) {
            float deltaY = e.getRawY() - lastY;
            lastY = e.getRawY();
            // The header is attached only while the top of the list is in view.
            if (pullRefreshEnabled && !refreshing && refreshHeader.getParent() != null) {
                // Example: a finger moving 90px down grows the header by 30px; moving up shrinks
                // it, never below 0.
                setHeaderHeight(Math.max(0, headerHeight + deltaY / DRAG_RATE));
                if (headerHeight > 0) {
                    // Skipping super keeps the list from scrolling while the header is open; once
                    // the header is back at 0, moves scroll the list normally.
                    return false;
                }
            }
        } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            lastY = -1;
            if (pullRefreshEnabled && !refreshing && headerHeight > 0) {
                // At density 3 the threshold is 150px. Released at 160px, the header snaps to
                // 150px and onRefresh runs; released at 100px, it closes and nothing is called.
                refreshing = headerHeight >= refreshHeight;
                setHeaderHeight(refreshing ? refreshHeight : 0);
                if (refreshing && loadingListener != null) {
                    loadingListener.onRefresh();
                }
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // No load-more starts while one is running, while a refresh is running, or before an
        // adapter is set.
        if (state == SCROLL_STATE_IDLE && loadingListener != null && loadingMoreEnabled && !loadingMore && !refreshing && wrapAdapter != null) {
            // The last data row is the one before the footer.
            int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
            // Example: 10 data rows give 12 positions, with the header at 0, the data at 1 to 10
            // and the footer at 11, so load-more starts once position 10 is visible.
            if (last >= wrapAdapter.getItemCount() - 2) {
                loadingMore = true;
                footer.setVisibility(View.VISIBLE);
                loadingListener.onLoadMore();
            }
        }
    }

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    /**
     * Puts the refresh header before and the footer after the wrapped adapter's rows, and passes
     * the wrapped adapter's changes on, one position further down.
     */
    @SuppressWarnings("unchecked")
    private final class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            // Full changes are passed on as they are. Inserted positions shift by one for the
            // header, so 3 items inserted at 0 become positions 1 to 3.
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The header and footer are always counted, so even an empty list has two rows.
            return adapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            // Other positions map to the wrapped adapter one lower, so position 1 is its item 0.
            return position == getItemCount() - 1 ? TYPE_FOOTER : adapter.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER || viewType == TYPE_FOOTER) {
                // ViewHolder is abstract, hence the empty anonymous subclass around the shared
                // view.
                return new ViewHolder(viewType == TYPE_FOOTER ? footer : refreshHeader) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position > 0 && position < getItemCount() - 1) {
                adapter.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            // Only the wrapped adapter's own holders are passed to it.
            if (holder.getItemViewType() != TYPE_REFRESH_HEADER && holder.getItemViewType() != TYPE_FOOTER) {
                adapter.onViewAttachedToWindow(holder);
            }
        }
    }
}
