/*
 * Maps a shared data list onto RecyclerView rows, with adapter position = data index + 1 while a
 * header row exists: getItemType and the registered layouts decide what each row inflates, the
 * subclass's convert fills it, and click positions are translated back by subtracting the header
 * count. A type registered after its rows were created leaves those rows as empty views.
 */
package com.zenmero.leque.common.views.baseadapter;

import android.animation.ObjectAnimator;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenmero.leque.common.views.baseadapter.entity.BaseItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-type adapter: each item's getItemType picks the row layout registered with addItemType.
 * <p>
 * It keeps the data list by reference, an optional header row (one vertical LinearLayout holding
 * every view given to addHeaderView, shown even when the data is empty), the item and item child
 * click listeners, and the load animation of new rows.
 * <p>
 * Positions given to the listeners are the row's layout position minus the header row, so in a
 * plain RecyclerView they are data indexes. An XRecyclerView keeps its refresh header row at
 * position 0, so there they are one more than the data index.
 */
public abstract class BaseRecyclerAdapter<T extends BaseItemEntity, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * View type of the header row. Item types are the small numbers of BaseItemEntity.
     */
    protected static final int HEADER_VIEW = 0x111;
    /**
     * The load animation that slides each new row in from the bottom.
     */
    public static final int SLIDEIN_BOTTOM = 3;

    /**
     * View type to layout id; SparseIntArray.get answers 0 for an unknown type, which getLayoutId
     * passes on.
     */
    private final SparseIntArray layouts = new SparseIntArray();
    /**
     * Kept by reference, so changes made to the caller's list reach the rows only after a notify
     * call.
     */
    protected List<T> data;
    private LinearLayout headerLayout;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private int animationType;
    /**
     * Highest layout position animated so far; starting at -1 lets position 0 animate.
     */
    private int lastAnimatedPosition = -1;

    public BaseRecyclerAdapter(List<T> data) {
        // Null becomes an empty list, so data is never null.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected void addItemType(int viewType, @LayoutRes int layoutResId) {
        layouts.put(viewType, layoutResId);
    }

    /**
     * View type of the item at this data index.
     */
    protected int getDefItemViewType(int position) {
        // Takes a data index, not an adapter position; getItemViewType subtracts the header first.
        return data.get(position).getItemType();
    }

    /**
     * Layout of a view type, or 0 when none is registered.
     */
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    protected abstract void convert(K holder, T item);

    /**
     * The item at a data index, or null when the index is out of range.
     */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /**
     * Replaces all data with this list (kept by reference; null means empty).
     */
    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        // Reset so the new list's rows animate again from the top.
        lastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Appends the items to the end of the data.
     */
    public void addData(List<T> newData) {
        data.addAll(newData);
        // First inserted row: with a header, 10 items and 5 new ones, start = 1 + 15 - 5 = 11, so
        // rows 11 to 15 are announced.
        notifyItemRangeInserted(getHeaderLayoutCount() + data.size() - newData.size(), newData.size());
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            headerLayout.addView(header);
            // Only the first header adds a row; it shifts every data row down by one position.
            notifyItemInserted(0);
        } else {
            // Later headers join the same LinearLayout, so the item count keeps a single header
            // row.
            headerLayout.addView(header);
        }
    }

    private int getHeaderLayoutCount() {
        return headerLayout == null ? 0 : 1;
    }

    /**
     * Sets the load animation of new rows; SLIDEIN_BOTTOM slides them in from the bottom, the first
     * time each position appears.
     */
    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    void onItemChildClick(View view, BaseViewHolder holder) {
        if (onItemChildClickListener != null) {
            // e.g. a click in the row at layout position 4 below a header reports 3.
            onItemChildClickListener.onItemChildClick(this, view, holder.getLayoutPosition() - getHeaderLayoutCount());
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 is the header and position 3 shows data index 2.
        return position < getHeaderLayoutCount() ? HEADER_VIEW : getDefItemViewType(position - getHeaderLayoutCount());
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            // The header holder gets no adapter and no click listener, so taps on it reach neither
            // listener.
            return (K) new BaseViewHolder(headerLayout);
        }
        // A type without a layout gets an empty row, which convert skips.
        int layoutId = getLayoutId(viewType);
        View view = layoutId == 0 ? new View(parent.getContext()) : LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        final K holder = (K) new BaseViewHolder(view);
        // Links the holder back to this adapter; onItemChildClick is package-private and so
        // callable only from this package.
        holder.adapter = this;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Both listener and position are read at click time, so a listener set later
                    // still applies and rows moved since binding report their current place.
                    onItemClickListener.onItemClick(BaseRecyclerAdapter.this, v, holder.getLayoutPosition() - getHeaderLayoutCount());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() != HEADER_VIEW) {
            // The same subtraction as in getItemViewType turns the adapter position into the data
            // index.
            convert(holder, data.get(position - getHeaderLayoutCount()));
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        // Only rows beyond the last animated position slide in, so scrolling back up replays
        // nothing; the header row never animates.
        if (animationType == SLIDEIN_BOTTOM && holder.getItemViewType() != HEADER_VIEW && holder.getLayoutPosition() > lastAnimatedPosition) {
            // The row starts one own height lower and moves up to its place over 300 ms.
            ObjectAnimator.ofFloat(holder.itemView, "translationY", holder.itemView.getMeasuredHeight(), 0).setDuration(300).start();
            // Layout positions count the header, so with one the first data row is position 1.
            lastAnimatedPosition = holder.getLayoutPosition();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position);
    }
}
