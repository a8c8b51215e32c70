/*
 * Binds personal-class record items to one row layout registered under item type 2. Each row gets
 * a 40 dp course image, a title that joins the course and trainer names with "&", a line that
 * joins date and store with " | ", and a section-progress text formatted from a string resource.
 */
package com.zenmero.leque.mine.adapter;

import android.widget.ImageView;

import com.zenmero.leque.R;
import com.zenmero.leque.common.image.ImageSize;
import com.zenmero.leque.common.image.ImgManager;
import com.zenmero.leque.common.libraly.utils.ui.DensityUtils;
import com.zenmero.leque.common.util.ContextUtil;
import com.zenmero.leque.common.views.baseadapter.BaseRecyclerAdapter;
import com.zenmero.leque.common.views.baseadapter.BaseViewHolder;
import com.zenmero.leque.mine.model.ActionPersonRecordItemModel;

import java.util.List;

public class ActionPersonRecordAdapter extends BaseRecyclerAdapter<ActionPersonRecordItemModel, BaseViewHolder> {


    public ActionPersonRecordAdapter(List<ActionPersonRecordItemModel> data) {
        super(data);
        addItemType(2, R.layout.item_action_sport_notes_personal);
    }

    @Override
    protected void convert(BaseViewHolder holder, ActionPersonRecordItemModel item) {
        // Only type 2 is bound; an item reporting any other type is left with whatever the
        // recycled view already showed.
        switch (item.getItemType()) {
            case 2:
                ImageView icon = holder.getView(R.id.iv_item_action_personal);
                // dp2px turns 40 dp into pixels for the screen density; at density 3.0 that gives
                // 120 px, truncated to an int for the ImageSize.
                int size = (int)DensityUtils.dp2px(40.0F);
                ImgManager.load(icon,item.getCourse_image(),new ImageSize(size,size));
                // A null name is joined in as the literal text "null" by Java string
                // concatenation.
                holder.setText(R.id.tv_item_action_personal_title,item.getCourse_name()+"&"+item.getTrainer_name());
                holder.setText(R.id.tv_item_personal_time,item.getCourse_date()+" | "+item.getStore_name());
                holder.setText(R.id.tv_item_sport_personal_lesson, ContextUtil.getString(R.string.action_personal_item,item.getSection(),item.getTotal_section()));
                break;
        }
    }
}
