/*
 * Holds one teaching place row: store id, name, address and image, all as Strings, with setters
 * that return this for chaining.
 */
package com.zenmero.leque.mine.model;

import com.zenmero.leque.common.views.baseadapter.entity.BaseItemEntity;

public class MineTeachPlaceModel implements BaseItemEntity {
    /**
     * The store id is a String here, while the record item classes hold their ids as longs.
     */
    private String store_id;
    private String store_name;
    private String store_address;
    private String store_image;

    public String getStore_id() {
        return store_id;
    }

    public MineTeachPlaceModel setStore_id(String store_id) {
        this.store_id = store_id;
        return this;
    }

    public String getStore_name() {
        return store_name;
    }

    public MineTeachPlaceModel setStore_name(String store_name) {
        this.store_name = store_name;
        return this;
    }

    public String getStore_address() {
        return store_address;
    }

    public MineTeachPlaceModel setStore_address(String store_address) {
        this.store_address = store_address;
        return this;
    }

    public String getStore_image() {
        return store_image;
    }

    public MineTeachPlaceModel setStore_image(String store_image) {
        this.store_image = store_image;
        return this;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
