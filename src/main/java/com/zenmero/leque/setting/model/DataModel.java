/*
 * List item whose view type for BaseRecyclerAdapter is its type field, which getType also exposes.
 */
package com.zenmero.leque.setting.model;

import com.zenmero.leque.common.views.baseadapter.entity.BaseItemEntity;

/**
 * A row of MineAdapter; its type is also its item type.
 */
public class DataModel implements BaseItemEntity {
    private int type;

    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
