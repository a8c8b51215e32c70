/*
 * Describes a version-check result: the latest client version, its size as display text, an update
 * address, whether an update is needed or forced, and a title and description to show. There is no
 * constructor of its own, so every field starts as null and is filled through chainable setters.
 */
package com.zenmero.leque.setting.model;

import java.io.Serializable;

public class RpsCheckVersionModel implements Serializable {
    private String client_version;//是	字符	版本号
    private String size;//是	字符	120.2M
    private String updated_url;
    /**
     * Boxed Boolean, so a missing value stays null; unboxing it in an if or a boolean assignment
     * would throw NullPointerException, so compare it with Boolean.TRUE instead.
     */
    private Boolean force_updated;//是	boolean	是否强制更新(true:是,false:否)
    private Boolean updated;//是	boolean	是否需要更新(true:是,false:否)
    private String description;//是	字符	更新说明
    private String title;//是	字符	更新主题

    public String getClient_version() {
        return client_version;
    }

    public RpsCheckVersionModel setClient_version(String client_version) {
        this.client_version = client_version;
        return this;
    }

    public String getSize() {
        return size;
    }

    public RpsCheckVersionModel setSize(String size) {
        this.size = size;
        return this;
    }

    public String getUpdated_url() {
        return updated_url;
    }

    public RpsCheckVersionModel setUpdated_url(String updated_url) {
        this.updated_url = updated_url;
        return this;
    }

    /**
     * Returns the boxed value, which is null when it was never set.
     */
    public Boolean getForce_updated() {
        return force_updated;
    }

    public RpsCheckVersionModel setForce_updated(Boolean force_updated) {
        this.force_updated = force_updated;
        return this;
    }

    public Boolean getUpdated() {
        return updated;
    }

    public RpsCheckVersionModel setUpdated(Boolean updated) {
        this.updated = updated;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public RpsCheckVersionModel setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public RpsCheckVersionModel setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Strings are wrapped in single quotes and the Boolean flags printed bare, so unset fields
     * show as null.
     */
    @Override
    public String toString() {
        return "RpsCheckVersionModel{" +
                "client_version='" + client_version + '\'' +
                ", size='" + size + '\'' +
                ", updated_url='" + updated_url + '\'' +
                ", force_updated=" + force_updated +
                ", updated=" + updated +
                ", description='" + description + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
