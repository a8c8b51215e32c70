/*
 * Adapts a list of DataModel items to a recycler view. View type 1 is registered with the head
 * layout, and convert chooses its binding from each item's type.
 */
package com.zenmero.leque.setting.adapter;

import com.zenmero.leque.R;
import com.zenmero.leque.common.views.baseadapter.BaseRecyclerAdapter;
import com.zenmero.leque.common.views.baseadapter.BaseViewHolder;
import com.zenmero.leque.setting.model.DataModel;

import java.util.List;

public class MineAdapter extends BaseRecyclerAdapter<DataModel,BaseViewHolder> {

    public MineAdapter(List<DataModel> data) {
        super(data);
        addItemType(1, R.layout.layout_mine_mian_head);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataModel item) {
        switch (item.getType()) {
            default: {
                break;
            }

        }
    }
}
