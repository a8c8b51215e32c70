/*
 * Holds one personal course record as a list row: course, trainer, store and member names, section
 * numbers, status, course type and start and end times. Every setter returns this, so a row can be
 * built in one chain. getItemType gives 2 for every instance, the same value
 * ActionTeamRecordItemModel uses and unlike the 1 of sport and place items, so the type alone
 * can't tell personal rows from team rows.
 */
package com.zenmero.leque.mine.model;

import com.zenmero.leque.common.views.baseadapter.entity.BaseItemEntity;

public class ActionPersonRecordItemModel implements BaseItemEntity {
    /**
     * id and course_id are separate fields, and no link between them is enforced here.
     */
    private long id;
    private long course_id;
    private String course_name;
    private String course_image;
    /**
     * The course date is text while start_time and end_time are longs; this class sets no format
     * or unit for any of them.
     */
    private String course_date;
    private long trainer_id;
    private String trainer_name;
    private String store_name;
    private String store_address;
    /**
     * No check keeps section at or below total_section, and both default to 0.
     */
    private int section;
    private int total_section;
    private String member_name;
    /**
     * status and course_type are plain ints with no meaning mapped in this class; a row never set
     * keeps 0 for both.
     */
    private int status;
    private int course_type;
    private long start_time;
    private long end_time;

    public long getId() {
        return id;
    }

    public ActionPersonRecordItemModel setId(long id) {
        this.id = id;
        return this;
    }

    public long getCourse_id() {
        return course_id;
    }

    public ActionPersonRecordItemModel setCourse_id(long course_id) {
        this.course_id = course_id;
        return this;
    }

    public String getCourse_name() {
        return course_name;
    }

    public ActionPersonRecordItemModel setCourse_name(String course_name) {
        this.course_name = course_name;
        return this;
    }

    public String getCourse_image() {
        return course_image;
    }

    public ActionPersonRecordItemModel setCourse_image(String course_image) {
        this.course_image = course_image;
        return this;
    }

    public String getCourse_date() {
        return course_date;
    }

    public ActionPersonRecordItemModel setCourse_date(String course_date) {
        this.course_date = course_date;
        return this;
    }

    public long getTrainer_id() {
        return trainer_id;
    }

    public ActionPersonRecordItemModel setTrainer_id(long trainer_id) {
        this.trainer_id = trainer_id;
        return this;
    }

    public String getTrainer_name() {
        return trainer_name;
    }

    public ActionPersonRecordItemModel setTrainer_name(String trainer_name) {
        this.trainer_name = trainer_name;
        return this;
    }

    public String getStore_name() {
        return store_name;
    }

    public ActionPersonRecordItemModel setStore_name(String store_name) {
        this.store_name = store_name;
        return this;
    }

    public String getStore_address() {
        return store_address;
    }

    public ActionPersonRecordItemModel setStore_address(String store_address) {
        this.store_address = store_address;
        return this;
    }

    public int getSection() {
        return section;
    }

    public ActionPersonRecordItemModel setSection(int section) {
        this.section = section;
        return this;
    }

    public int getTotal_section() {
        return total_section;
    }

    public ActionPersonRecordItemModel setTotal_section(int total_section) {
        this.total_section = total_section;
        return this;
    }

    public String getMember_name() {
        return member_name;
    }

    public ActionPersonRecordItemModel setMember_name(String member_name) {
        this.member_name = member_name;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public ActionPersonRecordItemModel setStatus(int status) {
        this.status = status;
        return this;
    }

    public int getCourse_type() {
        return course_type;
    }

    public ActionPersonRecordItemModel setCourse_type(int course_type) {
        this.course_type = course_type;
        return this;
    }

    public long getStart_time() {
        return start_time;
    }

    public ActionPersonRecordItemModel setStart_time(long start_time) {
        this.start_time = start_time;
        return this;
    }

    public long getEnd_time() {
        return end_time;
    }

    public ActionPersonRecordItemModel setEnd_time(long end_time) {
        this.end_time = end_time;
        return this;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
