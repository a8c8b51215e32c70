/*
 * Binds team-class record items to one row layout registered under item type 2. Each row gets a 40
 * dp course image, a title that joins the course and trainer names with "&", a line that joins
 * date and store with " | ", and a formatted section-progress text.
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
import com.zenmero.leque.mine.model.ActionTeamRecordItemModel;

import java.util.List;

public class ActionTeamRecordAdapter extends BaseRecyclerAdapter<ActionTeamRecordItemModel, BaseViewHolder> {


    public ActionTeamRecordAdapter(List<ActionTeamRecordItemModel> data) {
        super(data);
        addItemType(2, R.layout.item_action_sport_notes_team);
    }

    @Override
    protected void convert(BaseViewHolder holder, ActionTeamRecordItemModel item) {
        // Only type 2 is bound; an item of any other type is left unbound.
        switch (item.getItemType()) {
            case 2:
                ImageView icon = holder.getView(R.id.iv_item_action_team);
                // At density 2.0, 40 dp becomes 80 px, which is passed as both the width and the
                // height of the ImageSize.
                int size = (int)DensityUtils.dp2px(40.0F);
                ImgManager.load(icon,item.getCourse_image(),new ImageSize(size,size));
                holder.setText(R.id.tv_item_action_team_title,item.getCourse_name()+"&"+item.getTrainer_name());
                holder.setText(R.id.tv_item_team_time,item.getCourse_date()+" | "+item.getStore_name());
                // Uses the action_personal_item format string, the same one the personal adapter
                // uses, so editing that resource changes both lists.
                holder.setText(R.id.tv_item_sport_team_lesson, ContextUtil.getString(R.string.action_personal_item,item.getSection(),item.getTotal_section()));
                break;
        }
    }
}
