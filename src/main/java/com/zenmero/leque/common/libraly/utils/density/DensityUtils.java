package com.zenmero.leque.common.libraly.utils.density;

/**
 * The same conversion as ui.DensityUtils.
 */
public class DensityUtils {

    public static float dip2px(int dp) {
        return com.zenmero.leque.common.libraly.utils.ui.DensityUtils.dip2px(dp);
    }
}
