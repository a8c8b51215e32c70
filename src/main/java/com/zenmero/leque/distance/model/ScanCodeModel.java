/*
 * Carries an integer source-type code and an optional sign string in one Serializable value, and
 * its setters can be chained.
 */
package com.zenmero.leque.distance.model;

import java.io.Serializable;

public class ScanCodeModel implements Serializable {

    int fromType = 1;
    /**
     * Stays null when the object is built with the one-argument constructor.
     */
    String signStr = null;

    public ScanCodeModel(int fromType) {
        this.fromType = fromType;
    }

    public ScanCodeModel(int fromType, String signStr) {
        this.fromType = fromType;
        this.signStr = signStr;
    }

    public int getFromType() {
        return fromType;
    }

    public ScanCodeModel setFromType(int fromType) {
        this.fromType = fromType;
        return this;
    }

    public String getSignStr() {
        return signStr;
    }

    public ScanCodeModel setSignStr(String signStr) {
        this.signStr = signStr;
        return this;
    }
}
