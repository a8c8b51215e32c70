/*
 * Binds sport-day record items to one row layout registered under item type 1 and shows each
 * item's store name and record date as text.
 */
package com.zenmero.leque.mine.adapter;

import com.zenmero.leque.R;
import com.zenmero.leque.common.views.baseadapter.BaseRecyclerAdapter;
import com.zenmero.leque.common.views.baseadapter.BaseViewHolder;
import com.zenmero.leque.mine.model.ActionSportRecordItemModel;

import java.util.List;

public class ActionSportRecordAdapter extends BaseRecyclerAdapter<ActionSportRecordItemModel, BaseViewHolder> {


    public ActionSportRecordAdapter(List<ActionSportRecordItemModel> data) {
        super(data);
        addItemType(1, R.layout.item_action_sport_notes_sporst);
    }

    @Override
    protected void convert(BaseViewHolder holder, ActionSportRecordItemModel item) {

        // Items reporting any type other than 1 are not bound, so their rows keep the content of
        // the recycled view.
        switch (item.getItemType()) {
            case 1:
                holder.setText(R.id.tv_item_action_sport_title,item.getStoreName());
                holder.setText(R.id.tv_item_sport_time,item.getRecordDate());
                break;
        }
    }
}
