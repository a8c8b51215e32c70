package com.zenmero.leque.common.libraly.utils.ui;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp 与 px 的换算和屏幕尺寸。No Context is needed: the system display metrics are used.
 * dp2px, dpToPx and dip2px are one conversion under the names callers use; the result is not
 * rounded, callers truncate it with a cast.
 */
public class DensityUtils {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float dp2px(float dp) {
        return dp * metrics().density;
    }

    public static float dpToPx(float dp) {
        return dp2px(dp);
    }

    public static float dip2px(int dp) {
        return dp2px(dp);
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth() {
        return metrics().widthPixels;
    }
}
