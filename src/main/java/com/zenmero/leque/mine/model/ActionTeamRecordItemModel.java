/*
 * Holds one team course record row: course id, name, image and date, trainer and store names, and
 * the section pair. Compared with ActionPersonRecordItemModel it has no record id of its own, no
 * member name, status or times. Setters return this, so values can be chained.
 */
package com.zenmero.leque.mine.model;

import com.zenmero.leque.common.views.baseadapter.entity.BaseItemEntity;

public class ActionTeamRecordItemModel implements BaseItemEntity {
    /**
     * course_id is the only id a team row carries.
     */
    private long course_id;
    private String course_name;
    private String course_image;
    private String course_date;
    private String trainer_name;
    private String store_name;
    /**
     * Both section ints start at 0 and are stored without any check that section does not exceed
     * total_section.
     */
    private int section;
    private int total_section;

    public int getSection() {
        return section;
    }

    public ActionTeamRecordItemModel setSection(int section) {
        this.section = section;
        return this;
    }

    public int getTotal_section() {
        return total_section;
    }

    public ActionTeamRecordItemModel setTotal_section(int total_section) {
        this.total_section = total_section;
        return this;
    }

    public long getCourse_id() {
        return course_id;
    }

    public ActionTeamRecordItemModel setCourse_id(long course_id) {
        this.course_id = course_id;
        return this;
    }

    public String getCourse_name() {
        return course_name;
    }

    public ActionTeamRecordItemModel setCourse_name(String course_name) {
        this.course_name = course_name;
        return this;
    }

    public String getCourse_image() {
        return course_image;
    }

    public ActionTeamRecordItemModel setCourse_image(String course_image) {
        this.course_image = course_image;
        return this;
    }

    public String getCourse_date() {
        return course_date;
    }

    public ActionTeamRecordItemModel setCourse_date(String course_date) {
        this.course_date = course_date;
        return this;
    }

    public String getTrainer_name() {
        return trainer_name;
    }

    public ActionTeamRecordItemModel setTrainer_name(String trainer_name) {
        this.trainer_name = trainer_name;
        return this;
    }

    public String getStore_name() {
        return store_name;
    }

    public ActionTeamRecordItemModel setStore_name(String store_name) {
        this.store_name = store_name;
        return this;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
