/*
 * Holds one online lesson as a plain data bean: course ID and name, store, date, start and end
 * times, type and status codes, a member nickname, section progress, sign-in and head counts, and
 * a room. It implements BaseItemEntity, so adapters built on BaseRecyclerAdapter can pick its row
 * layout by item type. Each field has a getter and a setter named exactly after it, so renaming a
 * field means renaming that pair too. Until a setter runs, the string fields stay null and the
 * numbers stay 0.
 */
package com.zenmero.leque.distance.model;

import com.zenmero.leque.common.views.baseadapter.entity.BaseItemEntity;

/**
 * 线上课程
 */
public class DistanceLessonModel implements BaseItemEntity {

    /**
     * Every setter returns this, so calls can be chained.
     */
    private long course_id;
    private String course_name;
    private String store_name;
    /**
     * The date and times are kept as plain text; nothing here parses them or checks that the start
     * comes before the end.
     */
    private String course_date;
    private String start_time;
    private String end_time;
    /**
     * Type and status are raw integer codes that this class stores without checking or
     * interpreting them.
     */
    private int course_type;
    private int status;
    private String member_nick_name;
    /**
     * Section is meant to be read with total_section, but no check keeps it between 0 and the
     * total.
     */
    private int section;
    private int total_section;
    /**
     * The signed and people counts are stored as given; nothing enforces signed_count <=
     * people_count.
     */
    private int signed_count;
    private int people_count;
    private String class_room;

    public long getCourse_id() {
        return course_id;
    }

    public DistanceLessonModel setCourse_id(long course_id) {
        this.course_id = course_id;
        return this;
    }

    public String getCourse_name() {
        return course_name;
    }

    public DistanceLessonModel setCourse_name(String course_name) {
        this.course_name = course_name;
        return this;
    }

    public String getStore_name() {
        return store_name;
    }

    public DistanceLessonModel setStore_name(String store_name) {
        this.store_name = store_name;
        return this;
    }

    public String getCourse_date() {
        return course_date;
    }

    public DistanceLessonModel setCourse_date(String course_date) {
        this.course_date = course_date;
        return this;
    }

    public String getStart_time() {
        return start_time;
    }

    public DistanceLessonModel setStart_time(String start_time) {
        this.start_time = start_time;
        return this;
    }

    public String getEnd_time() {
        return end_time;
    }

    public DistanceLessonModel setEnd_time(String end_time) {
        this.end_time = end_time;
        return this;
    }

    public int getCourse_type() {
        return course_type;
    }

    public DistanceLessonModel setCourse_type(int course_type) {
        this.course_type = course_type;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public DistanceLessonModel setStatus(int status) {
        this.status = status;
        return this;
    }

    public String getMember_nick_name() {
        return member_nick_name;
    }

    public DistanceLessonModel setMember_nick_name(String member_nick_name) {
        this.member_nick_name = member_nick_name;
        return this;
    }

    public int getSection() {
        return section;
    }

    public DistanceLessonModel setSection(int section) {
        this.section = section;
        return this;
    }

    public int getTotal_section() {
        return total_section;
    }

    public DistanceLessonModel setTotal_section(int total_section) {
        this.total_section = total_section;
        return this;
    }

    public int getSigned_count() {
        return signed_count;
    }

    public DistanceLessonModel setSigned_count(int signed_count) {
        this.signed_count = signed_count;
        return this;
    }

    public int getPeople_count() {
        return people_count;
    }

    public DistanceLessonModel setPeople_count(int people_count) {
        this.people_count = people_count;
        return this;
    }

    public String getClass_room() {
        return class_room;
    }

    public DistanceLessonModel setClass_room(String class_room) {
        this.class_room = class_room;
        return this;
    }

    /**
     * Every instance reports type 1. All lessons therefore share whatever layout an adapter
     * registers under key 1, as the adapters that call addItemType(1, ...) do.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
