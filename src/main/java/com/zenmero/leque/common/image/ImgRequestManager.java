/*
 * Glide request manager that creates an ImgRequestBuilder for each request and keeps its default
 * options as ImgOptions. The parent's asBitmap, asDrawable and load build through as, so their
 * casts to ImgRequestBuilder hold.
 */
package com.zenmero.leque.common.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class ImgRequestManager extends RequestManager {

    public ImgRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode) {
        super(glide,lifecycle,treeNode);
    }

    @Override
    public <ResourceType> ImgRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // resourceClass is the type the builder produces, e.g. Drawable for load.
        return new ImgRequestBuilder(glide, this, resourceClass);
    }


    @Override
    public ImgRequestBuilder<Bitmap> asBitmap() {
        return (ImgRequestBuilder<Bitmap>) super.asBitmap();
    }


    @Override
    public ImgRequestBuilder<Drawable> asDrawable() {
        return (ImgRequestBuilder<Drawable>) super.asDrawable();
    }


    @Override
    public ImgRequestBuilder<Drawable> load(Object model) {
        return (ImgRequestBuilder<Drawable>) super.load(model);
    }

    @Override
    protected void setRequestOptions(@NonNull RequestOptions newRequestOptions) {
        // Plain options are copied into a new ImgOptions through apply, so builders cloning these
        // defaults get ImgOptions and their setters take the direct branch.
        if (newRequestOptions instanceof ImgOptions){
            super.setRequestOptions(newRequestOptions);
        }else{
            super.setRequestOptions(new ImgOptions().apply(newRequestOptions));
        }
    }
}
