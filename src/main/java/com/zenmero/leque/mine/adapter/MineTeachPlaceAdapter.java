/*
 * Binds store items to one row layout registered under item type 1. Each row loads the store image
 * at a 40 dp size and fills in the store name and address.
 */
package com.zenmero.leque.mine.adapter;

import com.zenmero.leque.R;
import com.zenmero.leque.common.image.ImageSize;
import com.zenmero.leque.common.image.ImgManager;
import com.zenmero.leque.common.libraly.utils.ui.DensityUtils;
import com.zenmero.leque.common.views.baseadapter.BaseRecyclerAdapter;
import com.zenmero.leque.common.views.baseadapter.BaseViewHolder;
import com.zenmero.leque.mine.model.MineTeachPlaceModel;

import java.util.List;

public class MineTeachPlaceAdapter extends BaseRecyclerAdapter<MineTeachPlaceModel, BaseViewHolder> {
    public MineTeachPlaceAdapter(List<MineTeachPlaceModel> data) {
        super(data);
        addItemType(1, R.layout.item_mine_teach_place);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineTeachPlaceModel item) {
        // Only type 1 is bound; rows for any other type keep whatever the recycled view held.
        switch (item.getItemType()){
            case 1:
                // The image size comes from dp2px, so the pixel count grows with density: 40 dp is
                // 80 px at density 2.0. It goes to the one-argument ImageSize, unlike the record
                // adapters, which pass a width and a height.
                int size = (int) DensityUtils.dp2px(40.0F);
                ImgManager.load(helper.getView(R.id.giv_item_mine_place),item.getStore_image(),new ImageSize(size));
                helper.setText(R.id.tv_item_mine_place_name,item.getStore_name());
                helper.setText(R.id.tv_item_mine_place_address,item.getStore_address());
                break;
        }
    }

}
