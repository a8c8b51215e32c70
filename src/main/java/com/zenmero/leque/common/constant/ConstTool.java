/*
 * Declares two nested enums naming time units and storage units; they carry no values and no
 * conversion logic.
 */
package com.zenmero.leque.common.constant;

public class ConstTool {

    /**
     * Time unit
     */
    public static enum TimeUnit {
        MSEC, SEC, MIN, HOUR, DAY
    }

    /**
     * The storage unit
     */
    public static enum MemoryUnit {
        BYTE, KB, MB, GB
    }
}
