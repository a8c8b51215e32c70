package com.zenmero.leque.common.image;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Each one-letter override routes to a named final method, which calls the parent's one-letter
 * method through super. Calling it through this instead would recurse forever.
 */
public final class ImgOptions extends RequestOptions implements Cloneable {

    @Override
    @CheckResult
    public final ImgOptions clone() {
        // Casts in this class hold because the parent returns this or a clone, and cloning keeps
        // the ImgOptions runtime type.
        return (ImgOptions) super.clone();
    }

    @Override
    @CheckResult
    public final ImgOptions sizeMultiplier(float sizeMultiplier) {
        return (ImgOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    public RequestOptions a(int resId) {
        // Same as placeholder.
        return placeholder(resId);
    }

    @Override
    @CheckResult
    public final ImgOptions override(int width, int height) {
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
    public RequestOptions a(Transformation<Bitmap> transformation) {
        // Same as transformBitmap.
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
        return (ImgOptions) super.apply(other);
    }

    @Override
    @CheckResult
    public <T> RequestOptions a(Class<T> resourceClass, Transformation<T> transformation) {
        return transformResource(resourceClass, transformation);
    }

    @Override
    @CheckResult
    public RequestOptions a(boolean skip) {
        // Same as skipMemoryCache.
        return skipMemoryCache(skip);
    }

    @Override
    @CheckResult
    public RequestOptions b(com.bumptech.glide.load.c key) {
        return signature(key);
    }

    @Override
    @CheckResult
    public final ImgOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (ImgOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @CheckResult
    public RequestOptions b(Transformation<Bitmap> transformation) {
        return optionalTransformBitmap(transformation);
    }

    @Override
    @CheckResult
    public final ImgOptions decode(Class<?> resourceClass) {
        return (ImgOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    public RequestOptions d() {
        return centerCrop();
    }

    @Override
    @CheckResult
    public RequestOptions e() {
        return fitCenter();
    }

    @Override
    @CheckResult
    public RequestOptions f() {
        return centerInside();
    }

    @Override
    @CheckResult
    public RequestOptions g() {
        return circleCrop();
    }

    @Override
    @CheckResult
    public RequestOptions h() {
        return dontTransform();
    }

    @Override
    public RequestOptions i() {
        // Same as lock.
        return lock();
    }

    @Override
    public RequestOptions j() {
        // Same as autoClone.
        return autoClone();
    }

    @CheckResult
    public final ImgOptions placeholder(int resId) {
        // Must call super.a, because this.a would come back here and never end.
        return (ImgOptions) super.a(resId);
    }

    @CheckResult
    public final ImgOptions skipMemoryCache(boolean skip) {
        return (ImgOptions) super.a(skip);
    }

    @CheckResult
    public final ImgOptions signature(com.bumptech.glide.load.c key) {
        return (ImgOptions) super.b(key);
    }

    @CheckResult
    public final ImgOptions centerCrop() {
        return (ImgOptions) super.d();
    }

    @CheckResult
    public final ImgOptions fitCenter() {
        return (ImgOptions) super.e();
    }

    @CheckResult
    public final ImgOptions centerInside() {
        return (ImgOptions) super.f();
    }

    @CheckResult
    public final ImgOptions circleCrop() {
        return (ImgOptions) super.g();
    }

    @CheckResult
    public final ImgOptions dontTransform() {
        return (ImgOptions) super.h();
    }

    @CheckResult
    public final ImgOptions transformBitmap(Transformation<Bitmap> transformation) {
        return (ImgOptions) super.a(transformation);
    }

    @CheckResult
    public final ImgOptions optionalTransformBitmap(Transformation<Bitmap> transformation) {
        return (ImgOptions) super.b(transformation);
    }

    @CheckResult
    public final <T> ImgOptions transformResource(Class<T> resourceClass, Transformation<T> transformation) {
        return (ImgOptions) super.a(resourceClass, transformation);
    }

    public final ImgOptions lock() {
        return (ImgOptions) super.i();
    }

    public final ImgOptions autoClone() {
        return (ImgOptions) super.j();
    }
}
