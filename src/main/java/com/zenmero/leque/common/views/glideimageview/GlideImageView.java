/*
 * Adds nothing to ImageView; it has only the inflation constructor, so it is meant for XML
 * layouts.
 */
package com.zenmero.leque.common.views.glideimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that layouts declare for pictures loaded through ImgManager (Glide).
 */
public class GlideImageView extends ImageView {

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
