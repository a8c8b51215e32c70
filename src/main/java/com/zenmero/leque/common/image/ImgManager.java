/*
 * Loads images into ImageViews through the Img wrapper types around Glide. A call picks a
 * placeholder, a transform, a disk cache strategy and an optional fixed size, each with a default
 * when null. It then adds a cross-fade and starts the load. Each private apply helper takes the
 * builder and hands it back for the next step.
 */
package com.zenmero.leque.common.image;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.zenmero.leque.R;

public class ImgManager {

    /**
     * Returns without loading for a null or empty URL, so the view keeps whatever it showed;
     * otherwise it loads with the PIC placeholder, the NONE transform and DiskCacheStrategy.ALL.
     */
    public static void load(ImageView imgView, String imgUrl, ImageSize size) {
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        if (imgView.getContext() == null) return;
        load(imgView, imgUrl, null, null, null, size);
    }

    /**
     * The steps run in a fixed order, and into must come last because it starts the request with
     * the options set so far; the returned builder has already been started.
     */
    public static RequestBuilder<Drawable> load(ImageView imgView, Object imgRes, PlaceHolder placeHolder, TranscodeType transcodeType,DiskCacheStrategy strategy, ImageSize size) {
        // The transform set by applyTranscode replaces this fitCenter.
        ImgRequestBuilder<Drawable> builder = applyPlaceHolder(GlideProvider.with(imgView.getContext()).load(imgRes).fitCenter(),placeHolder);
        builder = applyTranscode(builder,transcodeType);
        builder = applyDiskCache(builder,strategy);
        builder = applySize(builder,size);
        builder.transitionTo(DrawableTransitionOptions.withCrossFade());
        builder.into(imgView);
        return builder;
    }

    private static ImgRequestBuilder applySize(ImgRequestBuilder builder, ImageSize size) {
        if (size != null) {
            // Rounds to whole pixels, e.g. a 99.5 by 50.4 size becomes override(100, 50).
            builder.override(Math.round(size.getWidth()), Math.round(size.getHeight()));
        }
        return builder;
    }

    private static ImgRequestBuilder applyDiskCache(ImgRequestBuilder builder,DiskCacheStrategy strategy) {
        // null picks ALL, which caches both the source data and the decoded resource.
        if (strategy == null)
            return builder.diskCacheStrategy(DiskCacheStrategy.ALL);
        return builder.diskCacheStrategy(strategy);
    }

    private static ImgRequestBuilder applyTranscode(ImgRequestBuilder builder, TranscodeType type) {
        // null becomes NONE, so the default result is a center crop, the same as DEFAULT.
        if (type == null) {
            type = TranscodeType.NONE;
        }
        switch (type) {
            case NONE:
                builder = builder.centerCrop();
                break;
            case DEFAULT:
                builder = builder.centerCrop();
                break;
            case CENTER_INSIDE:
                builder = builder.circleCrop();
                break;
            case FIT_CENTER:
                builder = builder.centerInside();
                break;
            case CIRCLE_CROP:
                builder = builder.dontTransform();
                break;
            default:
                builder = builder.dontTransform();
                break;
        }
        return builder;
    }

    private static ImgRequestBuilder applyPlaceHolder(ImgRequestBuilder builder, PlaceHolder placeHolder) {
        // null becomes PIC, not DEFAULT; DEFAULT and the default branch share bg_picture_index.
        if (placeHolder == null) {
            placeHolder = PlaceHolder.PIC;
        }
        switch (placeHolder) {
            case PIC:
                builder = builder.placeholder(R.mipmap.ic_photo);
                break;
            case HEAD:
                builder = builder.placeholder(R.mipmap.ic_head);
                break;
            case VIDEO:
                builder = builder.placeholder(R.mipmap.ic_video);
                break;
            case DEFAULT:
                builder = builder.placeholder(R.mipmap.bg_picture_index);
                break;
            default:
                builder = builder.placeholder(R.mipmap.bg_picture_index);
                break;
        }
        return builder;
    }

    public enum PlaceHolder {
        DEFAULT, PIC, HEAD, VIDEO
    }

    public enum TranscodeType {
        DEFAULT,
        NONE, // 无圆角
        CENTER_INSIDE,//圆形
        FIT_CENTER,
        CIRCLE_CROP,
    }
}
