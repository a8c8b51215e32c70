/*
 * Maps a status number to fixed display text with a switch; the empty default lets callers set the
 * result on a view without a null check.
 */
package com.zenmero.leque.common.libraly.utils.assist;

/**
 * Text for a lesson's status code: 1 not started, 2 in progress, 3 finished; other codes show
 * nothing.
 */
public class StatusTextFormatter {

    public static String format(int status) {
        switch (status) {
            case 1:
                return "未开始";
            case 2:
                return "进行中";
            case 3:
                return "已结束";
            default:
                return "";
        }
    }
}
