/*
 * Pairs a token with a course date in one Serializable value. The constructor takes both, and
 * chained setters can replace either.
 */
package com.zenmero.leque.distance.model.request;

import java.io.Serializable;

public class RqsDistanceLessonModel implements Serializable {

    private String token;
    /**
     * Kept as text; no date format is checked here.
     */
    private String course_date;

    public RqsDistanceLessonModel(String token, String course_date) {
        this.token = token;
        this.course_date = course_date;
    }

    public String getToken() {
        return token;
    }

    public RqsDistanceLessonModel setToken(String token) {
        this.token = token;
        return this;
    }

    public String getCourse_date() {
        return course_date;
    }

    public RqsDistanceLessonModel setCourse_date(String course_date) {
        this.course_date = course_date;
        return this;
    }
}
