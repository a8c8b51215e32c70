/*
 * Holds one row of an order detail list. The constructor used decides which fields are filled:
 * type and address, optionally with an address id, or type, time type, time and money. Through
 * BaseItemEntity the type field also serves as the item type the adapter reads. Every setter
 * returns the same object, so calls can be chained.
 */
package com.zenmero.leque.order.model;

import com.zenmero.leque.common.views.baseadapter.entity.BaseItemEntity;

public class OrderDetailItemModel implements BaseItemEntity {

    private int type;
    private String address;
    private long addrId;
    private int timeType;
    private String time;
    private String money;

    /**
     * Fields this constructor does not take keep their defaults: 0 for numbers and null for
     * strings.
     */
    public OrderDetailItemModel(int type, String address, long addrId) {
        this.type = type;
        this.address = address;
        this.addrId = addrId;
    }

    public int getType() {
        return type;
    }

    public OrderDetailItemModel setType(int type) {
        this.type = type;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public OrderDetailItemModel setAddress(String address) {
        this.address = address;
        return this;
    }

    public long getAddrId() {
        return addrId;
    }

    public OrderDetailItemModel setAddrId(long addrId) {
        this.addrId = addrId;
        return this;
    }
    
    /**
     * This returns the same value as getType, so setType also changes the item type reported to
     * the adapter.
     */
    @Override
    public int getItemType() {
        return type;
    }

    /**
     * This leaves type at 0, so the row reports item type 0.
     */
    public OrderDetailItemModel(String address) {
        this.address = address;
    }

    public OrderDetailItemModel(int type, String address) {
        this.type = type;
        this.address = address;
    }

    public int getTimeType() {
        return timeType;
    }

    public OrderDetailItemModel setTimeType(int timeType) {
        this.timeType = timeType;
        return this;
    }

    public String getTime() {
        return time;
    }

    public OrderDetailItemModel setTime(String time) {
        this.time = time;
        return this;
    }

    public String getMoney() {
        return money;
    }

    public OrderDetailItemModel setMoney(String money) {
        this.money = money;
        return this;
    }

    /**
     * This leaves address null and addrId at 0.
     */
    public OrderDetailItemModel(int type, int timeType, String time, String money) {
        this.type = type;
        this.timeType = timeType;
        this.time = time;
        this.money = money;
    }

    @Override
    public String toString() {
        return "HomeLocalEntity{" +
                "type=" + type +
                ", address='" + address + '\'' +
                ", addrId=" + addrId +
                ", timeType=" + timeType +
                ", time='" + time + '\'' +
                ", money='" + money + '\'' +
                '}';
    }
}
