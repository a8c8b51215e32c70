/*
 * Plain holder filled from a version check; the boxed fields stay null until set, and only updated
 * is read through a null-safe accessor.
 */
package com.zenmero.leque.common.module.update.model;

/**
 * One version check result as UpdateHelper shows and downloads it.
 */
public class DialogItem {
    private String appName;
    private String url;
    private String description;
    private String version;
    private String size;
    /**
     * 0 optional, 1 forced (2 optional, shown only for an immediate update).
     */
    private Integer updateType;
    /**
     * Whether the server has a newer version; null counts as no.
     */
    private Boolean updated;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * May return null; unboxing it straight into an int then throws NullPointerException.
     */
    public Integer getUpdateType() {
        return updateType;
    }

    public void setUpdateType(Integer updateType) {
        this.updateType = updateType;
    }

    public boolean isUpdated() {
        // Boolean.TRUE.equals is true only for TRUE, so both null and FALSE read as no update.
        return Boolean.TRUE.equals(updated);
    }

    public void setUpdated(Boolean updated) {
        this.updated = updated;
    }

    @Override
    public String toString() {
        // Prints every field, description last, with strings in single quotes and unset fields as
        // null.
        return "DialogItem{appName='" + appName + "', url='" + url + "', version='" + version
                + "', size='" + size + "', updateType=" + updateType + ", updated=" + updated
                + ", description='" + description + "'}";
    }
}
