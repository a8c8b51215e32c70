/*
 * One time slot: long start_time and end_time, an int status and a long time_long, with chaining
 * setters and a toString that prints all four.
 */
package com.zenmero.leque.mine.model.response;

import java.io.Serializable;

/**
 * 7天的时间段model
 */
public class SevenDayTrainerItemModel implements Serializable {
    private long start_time;
    private long end_time;

    /**
     * Status is a plain int with no validation; it defaults to 0 when unset.
     */
    private int status;
    /**
     * Stored apart from start_time and end_time; nothing here computes it from them or checks that
     * it matches their difference.
     */
    private long time_long;

    public long getStart_time() {
        return start_time;
    }

    public SevenDayTrainerItemModel setStart_time(long start_time) {
        this.start_time = start_time;
        return this;
    }

    public long getEnd_time() {
        return end_time;
    }

    public SevenDayTrainerItemModel setEnd_time(long end_time) {
        this.end_time = end_time;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public SevenDayTrainerItemModel setStatus(int status) {
        this.status = status;
        return this;
    }

    public long getTime_long() {
        return time_long;
    }

    public SevenDayTrainerItemModel setTime_long(long time_long) {
        this.time_long = time_long;
        return this;
    }

    @Override
    public String toString() {
        return "SevenDayTrainerItemModel{" +
                "start_time=" + start_time +
                ", end_time=" + end_time +
                ", status=" + status +
                ", time_long=" + time_long +
                '}';
    }
}
