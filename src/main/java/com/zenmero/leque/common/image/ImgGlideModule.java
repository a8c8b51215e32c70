/*
 * Sets app-wide Glide options: a memory LRU cache and a disk cache in the app's internal cache
 * directory, with no extra components and no manifest module lookup.
 */
package com.zenmero.leque.common.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

public class ImgGlideModule extends AppGlideModule {


    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 1024 * 1024 * 30 = 31,457,280 bytes; least recently used resources are evicted past this
        // size.
        int memoryCacheSizeBytes = 1024 * 1024 * 30; // 30 MB
        builder.setMemoryCache(new LruResourceCache(memoryCacheSizeBytes));
        int diskCacheSizeBytes = 1024 * 1024 * 100; // 100 MB
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, "cacheFolderName", diskCacheSizeBytes));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);

    }

    @Override
    public boolean isManifestParsingEnabled() {
        // false stops Glide scanning the manifest for other GlideModule entries.
        return false;
    }
}
