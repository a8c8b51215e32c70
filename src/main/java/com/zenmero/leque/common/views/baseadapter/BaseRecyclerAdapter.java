package com.zenmero.leque.common.views.baseadapter;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;

import com.zenmero.leque.common.views.baseadapter.entity.BaseItemEntity;

import java.util.List;

/**
 * Multi-type adapter: each item's getItemType picks the row layout registered with addItemType.
 */
public abstract class BaseRecyclerAdapter<T extends BaseItemEntity, K extends BaseViewHolder> extends BaseRecyclerAdapter2<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseRecyclerAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int viewType, @LayoutRes int layoutResId) {
        layouts.put(viewType, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return data.get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
