/*
 * Marks list items for BaseRecyclerAdapter by the one int the adapter needs, the row's view type.
 */
package com.zenmero.leque.common.views.baseadapter.entity;

/**
 * An item of a BaseRecyclerAdapter list. The adapter uses getItemType as the row's view type and
 * inflates the layout registered for it with addItemType.
 */
public interface BaseItemEntity {

    int getItemType();
}
