/*
 * Request body that pairs a token with a start and end time, both kept as strings; the constructor
 * sets all three, and chaining setters replace them one at a time.
 */
package com.zenmero.leque.mine.model.request;

import java.io.Serializable;

/**
 * 开课时间表 请求体 token，和开放时间
 */
public class RqsOpenCourseTimeModel implements Serializable {

    private String token;
    private String start_time;
    private String end_time;

    /**
     * Nothing checks that start_time comes before end_time or that either is non-null; the strings
     * are stored exactly as given.
     */
    public RqsOpenCourseTimeModel(String token, String start_time, String end_time) {
        this.token = token;
        this.start_time = start_time;
        this.end_time = end_time;
    }

    public String getToken() {
        return token;
    }

    public RqsOpenCourseTimeModel setToken(String token) {
        this.token = token;
        return this;
    }

    public String getStart_time() {
        return start_time;
    }

    public RqsOpenCourseTimeModel setStart_time(String start_time) {
        this.start_time = start_time;
        return this;
    }

    public String getEnd_time() {
        return end_time;
    }

    public RqsOpenCourseTimeModel setEnd_time(String end_time) {
        this.end_time = end_time;
        return this;
    }

}
