/*
 * Caches a row's child views by id so each findViewById runs once per holder, and offers setters
 * over them. Child click listeners registered here all forward to the owning adapter's
 * onItemChildClick with the clicked view and this holder.
 */
package com.zenmero.leque.common.views.baseadapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Row holder of the BaseRecyclerAdapter family. Child views are looked up once and cached by id.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    /**
     * The adapter that created this row; child clicks are reported through it.
     */
    BaseRecyclerAdapter adapter;

    /**
     * One listener is shared by every registered child. It reads adapter at click time, so adapter
     * must be set before the first click.
     */
    private final View.OnClickListener childClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            adapter.onItemChildClick(view, BaseViewHolder.this);
        }
    };

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast to V is unchecked: asking for the wrong view type fails with a
        // ClassCastException where the caller assigns the result.
        return (V) view;
    }

    public void setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
    }

    /**
     * false makes the view GONE, so the views shown instead of it take its place.
     */
    public void setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Clicks on this child view reach the adapter's OnItemChildClickListener with the child view.
     */
    public void addOnClickListener(int viewId) {
        getView(viewId).setOnClickListener(childClickListener);
    }
}
