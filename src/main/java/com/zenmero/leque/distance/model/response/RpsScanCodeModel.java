/*
 * Holds a single code string in a Serializable value. The string is set in the constructor and can
 * be replaced through a chained setter.
 */
package com.zenmero.leque.distance.model.response;

import java.io.Serializable;

public class RpsScanCodeModel implements Serializable {

    private String code;

    public RpsScanCodeModel(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public RpsScanCodeModel setCode(String code) {
        this.code = code;
        return this;
    }
}
