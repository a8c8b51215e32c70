/*
 * Binds order-person records to recycler rows. The constructor maps item type 1 to the detail row
 * layout, and convert fills that row with the avatar, name, course, store and section counts.
 */
package com.zenmero.leque.order.adapter;

import com.zenmero.leque.R;
import com.zenmero.leque.common.image.ImageSize;
import com.zenmero.leque.common.image.ImgManager;
import com.zenmero.leque.common.libraly.utils.ui.DensityUtils;
import com.zenmero.leque.common.util.ContextUtil;
import com.zenmero.leque.common.views.baseadapter.BaseRecyclerAdapter;
import com.zenmero.leque.common.views.baseadapter.BaseViewHolder;
import com.zenmero.leque.order.model.response.RpsOrderPersonModel;

import java.util.List;

public class OrderPersonAdapter extends BaseRecyclerAdapter<RpsOrderPersonModel, BaseViewHolder> {
    public OrderPersonAdapter(List<RpsOrderPersonModel> data) {
        super(data);
        // Only type 1 has a layout; convert's switch fills nothing for any other type.
        addItemType(1, R.layout.item_order_item_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, RpsOrderPersonModel item) {
        switch (item.getItemType()) {
            case 1:
                // The avatar is requested at 40 dp converted to pixels and truncated to an int.
                int size = (int) DensityUtils.dp2px(40);
                ImgManager.load(helper.getView(R.id.iv_item_order),item.getFace_image(),new ImageSize(size));
                helper.setText(R.id.tv_item_order_name, item.getNick_name());
                helper.setText(R.id.tv_item_order_project_name, item.getCourse_name());
                helper.setText(R.id.tv_item_order_project_place, item.getStore_name());
                // Total and remaining section counts are formatted through string resources that
                // take the number as an argument.
                helper.setText(R.id.tv_item_order_time_total, ContextUtil.getString(R.string.order_list_total, item.getTotal_section()));
                helper.setText(R.id.tv_item_order_time_remain, ContextUtil.getString(R.string.order_list_remainder, item.getRemain_section()));
                // Marks the phone icon as a clickable child view of the row instead of binding a
                // handler here.
                helper.addOnClickListener(R.id.iv_item_order_phone);
                break;
        }
    }
}
