/*
 * Holds the item list as given and builds one view per item; TagFlowLayout reads data directly
 * when setAdapter runs.
 */
package com.zenmero.leque.common.views.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Supplies the tag views of a TagFlowLayout, one per item.
 */
public abstract class TagAdapter<T> {

    final List<T> data;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
