/*
 * Binds each SevenDayTrainerModel to one row layout registered under item type 1. Each row shows
 * the item's title as text and passes the item's list to a RulerViewTime in the row.
 */
package com.zenmero.leque.mine.adapter;

import com.zenmero.leque.R;
import com.zenmero.leque.common.views.baseadapter.BaseRecyclerAdapter;
import com.zenmero.leque.common.views.baseadapter.BaseViewHolder;
import com.zenmero.leque.common.views.ruler.RulerViewTime;
import com.zenmero.leque.mine.model.response.SevenDayTrainerModel;

import java.util.List;

public class TrainerTimeAdapter extends BaseRecyclerAdapter<SevenDayTrainerModel, BaseViewHolder> {


    public TrainerTimeAdapter(List<SevenDayTrainerModel> data) {
        super(data);
        addItemType(1, R.layout.item_mine_teach_time);
    }

    @Override
    protected void convert(BaseViewHolder holder, SevenDayTrainerModel item) {
        // Only type 1 is bound; items of any other type are left unbound.
        switch (item.getItemType()) {
            case 1:
                // The cast assumes the view with ID rulerView_weight_time is a RulerViewTime. Any
                // other view type there would throw a ClassCastException when the row is bound.
                holder.setText(R.id.tv_mine_time,item.getTitle());
                ((RulerViewTime)holder.getView(R.id.rulerView_weight_time)).setValueTime(item.getList());

                break;

        }
    }
}
