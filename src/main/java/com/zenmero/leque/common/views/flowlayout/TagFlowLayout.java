/*
 * Fills the flow with one view per adapter item, built once per setAdapter call.
 */
package com.zenmero.leque.common.views.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * FlowLayout whose children are the views its TagAdapter makes.
 */
public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the children with one view per item of the adapter.
     */
    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        // The list is read only here, so later changes to it show only after setAdapter is called
        // again.
        for (int i = 0; i < adapter.data.size(); i++) {
            addView(adapter.getView(this, i, adapter.data.get(i)));
        }
    }
}
