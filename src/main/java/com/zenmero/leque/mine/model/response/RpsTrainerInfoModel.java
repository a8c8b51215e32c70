/*
 * Response body for a trainer profile: image, nick name and mobile as strings, two boolean flags,
 * a tag list and three int counters. Every field has a getter and a setter that returns this.
 * Nothing derives one field from another, so the counts and flags are only as consistent as
 * whatever fills them.
 */
package com.zenmero.leque.mine.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * 我的教练信息返回实体
 */
public class RpsTrainerInfoModel implements Serializable {
    private String face_image;
    private String nick_name;
    private String mobile;
    /**
     * Primitive booleans default to false when never set, so a missing value reads the same as an
     * explicit false.
     */
    private boolean is_team;
    private boolean is_personal;
    /**
     * Null until setTags runs; the getter returns this exact list.
     */
    private List<String> tags;
    /**
     * The three counters are ints that default to 0; nothing here ties team_count or
     * personal_count to the is_team or is_personal flags.
     */
    private int sport_days_count;
    private int team_count;
    private int personal_count;

    public String getFace_image() {
        return face_image;
    }

    public RpsTrainerInfoModel setFace_image(String face_image) {
        this.face_image = face_image;
        return this;
    }

    public String getNick_name() {
        return nick_name;
    }

    public RpsTrainerInfoModel setNick_name(String nick_name) {
        this.nick_name = nick_name;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public RpsTrainerInfoModel setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public boolean isIs_team() {
        return is_team;
    }

    public RpsTrainerInfoModel setIs_team(boolean is_team) {
        this.is_team = is_team;
        return this;
    }

    public boolean isIs_personal() {
        return is_personal;
    }

    public RpsTrainerInfoModel setIs_personal(boolean is_personal) {
        this.is_personal = is_personal;
        return this;
    }

    public List<String> getTags() {
        return tags;
    }

    public RpsTrainerInfoModel setTags(List<String> tags) {
        this.tags = tags;
        return this;
    }

    public int getSport_days_count() {
        return sport_days_count;
    }

    public RpsTrainerInfoModel setSport_days_count(int sport_days_count) {
        this.sport_days_count = sport_days_count;
        return this;
    }

    public int getTeam_count() {
        return team_count;
    }

    public RpsTrainerInfoModel setTeam_count(int team_count) {
        this.team_count = team_count;
        return this;
    }

    public int getPersonal_count() {
        return personal_count;
    }

    public RpsTrainerInfoModel setPersonal_count(int personal_count) {
        this.personal_count = personal_count;
        return this;
    }
}
