/*
 * Binds each DistanceLessonModel to an item_distance_lesson row, filling start and end time and a
 * formatted status, then laying out the rest by course type. Only item type 1 is registered and
 * handled; items of any other type get no data. Rows of course type 2 show a sign-code button
 * whose clicks reach the owning fragment; other rows show a signed-in count instead.
 */
package com.zenmero.leque.distance.adapter;

import com.zenmero.leque.R;
import com.zenmero.leque.common.libraly.utils.assist.StatusTextFormatter;
import com.zenmero.leque.common.util.ContextUtil;
import com.zenmero.leque.common.views.baseadapter.BaseRecyclerAdapter;
import com.zenmero.leque.common.views.baseadapter.BaseViewHolder;
import com.zenmero.leque.distance.model.DistanceLessonModel;

import java.util.List;

public class DistanceLessonAdapter extends BaseRecyclerAdapter<DistanceLessonModel, BaseViewHolder> {

    public DistanceLessonAdapter(List<DistanceLessonModel> data) {
        super(data);
        // The value 1 here must match the case in convert, since both rely on it.
        addItemType(1, R.layout.item_distance_lesson);
    }

    @Override
    protected void convert(BaseViewHolder holder, DistanceLessonModel item) {
        switch (item.getItemType()) {
            case 1:
                holder.setText(R.id.tv_item_distance_time_start, item.getStart_time());
                holder.setText(R.id.tv_item_distance_time_end, item.getEnd_time());
                holder.setText(R.id.tv_item_distance_time_pre, StatusTextFormatter.format(item.getStatus()));

                // Course type 2 shows member nickname, course name with section and total
                // sections, and store. Any other type shows course name, store and classroom.
                if (item.getCourse_type() == 2) {
                    holder.setText(R.id.tv_item_distance_name, item.getMember_nick_name());
                    holder.setText(R.id.tv_item_distance_con, ContextUtil.getString(R.string.distance_lesson_cource_name, item.getCourse_name(), item.getSection(), item.getTotal_section()));
                    holder.setText(R.id.tv_item_distance_place, item.getStore_name());

                    // Both branches set the visibility of both views, because recycled rows would
                    // otherwise keep the other course type's button or count.
                    holder.setVisible(R.id.tv_item_distance_sign_code, true);
                    holder.setVisible(R.id.tv_item_distance_sign, false);
                    // Registers the button for the adapter's item child click listener, which
                    // DistanceLessonFragment handles; the else branch registers nothing.
                    holder.addOnClickListener(R.id.tv_item_distance_sign_code);
                } else {
                    holder.setText(R.id.tv_item_distance_name, item.getCourse_name());
                    holder.setText(R.id.tv_item_distance_con, item.getStore_name());
                    holder.setText(R.id.tv_item_distance_place, item.getClass_room());

                    holder.setVisible(R.id.tv_item_distance_sign_code, false);
                    holder.setVisible(R.id.tv_item_distance_sign, true);
                    // The format string is filled with signed count then people count, for example
                    // 3 and 10.
                    holder.setText(R.id.tv_item_distance_sign, ContextUtil.getString(R.string.distance_lesson_sign, item.getSigned_count(), item.getPeople_count()));
                }
                break;
        }
    }
}
