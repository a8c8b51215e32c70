/*
 * Both methods read the metrics from Resources.getSystem on every call. Example: with density 2.0,
 * dp2px(1.5f) returns 3.0f, which a cast to int keeps as 3.
 */
package com.zenmero.leque.common.libraly.utils.ui;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp 与 px 的换算和屏幕尺寸。No Context is needed: the system display metrics are used.
 * dp2px does not round; callers truncate its result with a cast.
 */
public class DensityUtils {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float dp2px(float dp) {
        return dp * metrics().density;
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }
}
