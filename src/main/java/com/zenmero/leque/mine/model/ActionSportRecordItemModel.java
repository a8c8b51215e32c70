/*
 * Holds one sport record row: its id, a store id and name, and the record date as a String. Unlike
 * the other record items, its fields use camelCase names.
 */
package com.zenmero.leque.mine.model;

import com.zenmero.leque.common.views.baseadapter.entity.BaseItemEntity;

/**
 * Setters return this for chaining.
 */
public class ActionSportRecordItemModel implements BaseItemEntity {
    private long id;
    private long storeId;
    private String storeName;
    /**
     * The date stays a String; no parsing or format check happens here.
     */
    private String recordDate;


    public long getId() {
        return id;
    }

    public ActionSportRecordItemModel setId(long id) {
        this.id = id;
        return this;
    }

    public long getStoreId() {
        return storeId;
    }

    public ActionSportRecordItemModel setStoreId(long storeId) {
        this.storeId = storeId;
        return this;
    }

    public String getStoreName() {
        return storeName;
    }

    public ActionSportRecordItemModel setStoreName(String storeName) {
        this.storeName = storeName;
        return this;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public ActionSportRecordItemModel setRecordDate(String recordDate) {
        this.recordDate = recordDate;
        return this;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
