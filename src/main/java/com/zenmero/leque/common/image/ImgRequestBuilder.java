/*
 * Glide request builder whose option setters return ImgRequestBuilder and keep the request options
 * as ImgOptions. Each setter gets options it may change and converts them to ImgOptions when
 * needed. It then applies one setting, stores the result in the inherited requestOptions field and
 * returns this builder for chaining. ImgRequestManager creates the instances and ImgManager drives
 * them.
 */
package com.zenmero.leque.common.image;

import android.support.annotation.CheckResult;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImgRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Package-private, so instances come from ImgRequestManager.as.
     */
    ImgRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass) {
        super(glide,requestManager,transcodeClass);
    }

    @Override
    public RequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        // Routes to transitionTo, which calls super.transition directly, so the two methods do not
        // call each other in a loop.
        return transitionTo(transitionOptions);
    }

    public ImgRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        // getMutableOptions yields options this builder may change without touching the manager's
        // shared defaults. When they are plain RequestOptions, apply copies every setting into a
        // fresh ImgOptions first, so nothing set earlier is lost; the setters below follow the
        // same two branches.
        if (getMutableOptions() instanceof ImgOptions){
            requestOptions = ((ImgOptions) getMutableOptions()).diskCacheStrategy(strategy);
        }else {
            requestOptions = new ImgOptions().apply(requestOptions).diskCacheStrategy(strategy);
        }
        return this;
    }

    public ImgRequestBuilder<TranscodeType> placeholder(int resId) {
        if (getMutableOptions() instanceof ImgOptions){
            requestOptions = ((ImgOptions) getMutableOptions()).placeholder(resId);
        }else {
            requestOptions = new ImgOptions().apply(requestOptions).placeholder(resId);
        }
        return this;
    }

    /**
     * width and height are in pixels; ImgManager passes the rounded ImageSize.
     */
    public ImgRequestBuilder<TranscodeType> override(int width, int height) {
        if (getMutableOptions() instanceof ImgOptions){
            requestOptions = ((ImgOptions) getMutableOptions()).override(width,height);
        }else {
            requestOptions = new ImgOptions().apply(requestOptions).override(width,height);
        }
        return this;
    }

    /**
     * centerCrop, fitCenter, centerInside and circleCrop each replace the previously set
     * transform.
     */
    public ImgRequestBuilder<TranscodeType> centerCrop() {
        if (getMutableOptions() instanceof ImgOptions){
            requestOptions = ((ImgOptions) getMutableOptions()).centerCrop();
        }else {
            requestOptions = new ImgOptions().apply(requestOptions).centerCrop();
        }
        return this;
    }

    public ImgRequestBuilder<TranscodeType> fitCenter() {
        if (getMutableOptions() instanceof ImgOptions){
            requestOptions = ((ImgOptions) getMutableOptions()).fitCenter();
        }else {
            requestOptions = new ImgOptions().apply(requestOptions).fitCenter();
        }
        return this;
    }

    public ImgRequestBuilder<TranscodeType> centerInside() {
        if (getMutableOptions() instanceof ImgOptions){
            requestOptions = ((ImgOptions) getMutableOptions()).centerInside();
        }else {
            requestOptions = new ImgOptions().apply(requestOptions).centerInside();
        }
        return this;
    }

    public ImgRequestBuilder<TranscodeType> circleCrop() {
        if (getMutableOptions() instanceof ImgOptions){
            requestOptions = ((ImgOptions) getMutableOptions()).circleCrop();
        }else {
            requestOptions = new ImgOptions().apply(requestOptions).circleCrop();
        }
        return this;
    }

    /**
     * Removes any earlier transform instead of adding one.
     */
    public ImgRequestBuilder<TranscodeType> dontTransform() {
        if (getMutableOptions() instanceof ImgOptions){
            requestOptions = ((ImgOptions) getMutableOptions()).dontTransform();
        }else {
            requestOptions = new ImgOptions().apply(requestOptions).dontTransform();
        }
        return this;
    }

    @Override
    public ImgRequestBuilder<TranscodeType> apply(RequestOptions requestOptions) {
        // The cast relies on the parent returning this builder.
        return (ImgRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    public ImgRequestBuilder<TranscodeType> transitionTo(TransitionOptions<?, ? super TranscodeType> transitionOptions){
        // Callers need not keep the result, because the parent stores the transition and returns
        // this builder; ImgManager ignores it.
        return (ImgRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @Override
    public ImgRequestBuilder<TranscodeType> load(Object model){
        // Sets what to load, such as the URL string passed by ImgManager.
        return (ImgRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    @CheckResult
    public ImgRequestBuilder<TranscodeType> clone() {
        // Object-level cloning keeps the subclass, so the cast succeeds.
        return (ImgRequestBuilder<TranscodeType>) super.clone();
    }

}
