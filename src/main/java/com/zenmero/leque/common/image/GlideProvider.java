/*
 * Returns Glide's request manager for a context, cast to ImgRequestManager, so loads chain through
 * the Img builder types.
 */
package com.zenmero.leque.common.image;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideProvider {

    public static ImgRequestManager with(Context context) {
        return (ImgRequestManager) Glide.with(context);
    }
}
