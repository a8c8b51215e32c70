/*
 * Wraps Glide's RequestOptions so that chained setters return ImgOptions. Each override except the
 * three transform ones calls the parent method and casts its result. The cast holds because the
 * parent returns either this object or a clone, and cloning keeps the runtime class. The three
 * transform overrides keep the RequestOptions return type and pass through to the named final
 * methods, which callers can use to get ImgOptions back.
 */
package com.zenmero.leque.common.image;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * The overrides return ImgOptions, so chained calls keep this type. The transform overrides route
 * to the named final methods below, which call the parent through super.
 */
public final class ImgOptions extends RequestOptions implements Cloneable {

    @Override
    @CheckResult
    public final ImgOptions clone() {
        // The parent's clone starts from Object.clone, which keeps the subclass, so the cast
        // succeeds.
        return (ImgOptions) super.clone();
    }

    @Override
    @CheckResult
    public final ImgOptions sizeMultiplier(float sizeMultiplier) {
        return (ImgOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    public final ImgOptions override(int width, int height) {
        // width and height are target sizes in pixels; ImgManager fills them from a rounded
        // ImageSize.
        return (ImgOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    public final ImgOptions priority(Priority priority) {
        return (ImgOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    public final <T> ImgOptions set(Option<T> option, T value) {
        return (ImgOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    public RequestOptions transform(Transformation<Bitmap> transformation) {
        // Forwards to transformBitmap, whose super.transform call skips this override, so the two
        // methods never call each other in a loop.
        return transformBitmap(transformation);
    }

    @Override
    @CheckResult
    public final ImgOptions downsample(DownsampleStrategy strategy) {
        return (ImgOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult
    public final ImgOptions apply(RequestOptions other) {
        // Copies the options set on other onto this object; ImgRequestBuilder and
        // ImgRequestManager use new ImgOptions().apply(...) to turn plain options into ImgOptions.
        return (ImgOptions) super.apply(other);
    }

    @Override
    @CheckResult
    public <T> RequestOptions transform(Class<T> resourceClass, Transformation<T> transformation) {
        // Same forwarding as the Bitmap transform, for any resource class.
        return transformResource(resourceClass, transformation);
    }

    @Override
    @CheckResult
    public final ImgOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (ImgOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    public RequestOptions optionalTransform(Transformation<Bitmap> transformation) {
        return optionalTransformBitmap(transformation);
    }

    @Override
    @CheckResult
    public final ImgOptions decode(Class<?> resourceClass) {
        return (ImgOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    public final ImgOptions placeholder(int resId) {
        // resId names a drawable resource shown while the load is in progress.
        return (ImgOptions) super.placeholder(resId);
    }

    @Override
    @CheckResult
    public final ImgOptions skipMemoryCache(boolean skip) {
        return (ImgOptions) super.skipMemoryCache(skip);
    }

    @Override
    @CheckResult
    public final ImgOptions signature(Key key) {
        return (ImgOptions) super.signature(key);
    }

    @Override
    @CheckResult
    public final ImgOptions centerCrop() {
        return (ImgOptions) super.centerCrop();
    }

    @Override
    @CheckResult
    public final ImgOptions fitCenter() {
        return (ImgOptions) super.fitCenter();
    }

    @Override
    @CheckResult
    public final ImgOptions centerInside() {
        return (ImgOptions) super.centerInside();
    }

    @Override
    @CheckResult
    public final ImgOptions circleCrop() {
        return (ImgOptions) super.circleCrop();
    }

    @Override
    @CheckResult
    public final ImgOptions dontTransform() {
        // Clears transformations set earlier, so the decoded image is drawn as is.
        return (ImgOptions) super.dontTransform();
    }

    @CheckResult
    public final ImgOptions transformBitmap(Transformation<Bitmap> transformation) {
        // The three named methods give typed results for the transform overloads whose overrides
        // return RequestOptions.
        return (ImgOptions) super.transform(transformation);
    }

    @CheckResult
    public final ImgOptions optionalTransformBitmap(Transformation<Bitmap> transformation) {
        return (ImgOptions) super.optionalTransform(transformation);
    }

    @CheckResult
    public final <T> ImgOptions transformResource(Class<T> resourceClass, Transformation<T> transformation) {
        return (ImgOptions) super.transform(resourceClass, transformation);
    }

    @Override
    public final ImgOptions lock() {
        // After lock, changing these options through a setter throws unless autoClone was called,
        // which makes each setter work on a copy.
        return (ImgOptions) super.lock();
    }

    @Override
    public final ImgOptions autoClone() {
        return (ImgOptions) super.autoClone();
    }
}
