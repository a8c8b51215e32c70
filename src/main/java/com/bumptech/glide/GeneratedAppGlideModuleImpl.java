/*
 * Forwards Glide's startup hooks to one ImgGlideModule and defines the request-manager factory
 * here. Options, component registration and the manifest-parsing flag each pass through unchanged.
 * Glide calls applyOptions with the builder before its instance exists, and registerComponents
 * with the built instance afterwards.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.zenmero.leque.common.image.ImgGlideModule;
import com.zenmero.leque.common.image.ImgRequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * Glide looks this class up by name when it initialises. It applies ImgGlideModule's options
 * and makes every RequestManager an ImgRequestManager, which GlideProvider.with casts to.
 * Written by hand because the project does not run Glide's annotation processor.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * One module instance serves all three forwarded calls, so any state it keeps between
     * applyOptions and registerComponents is shared.
     */
    private final ImgGlideModule appGlideModule = new ImgGlideModule();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no manifest-declared module is skipped when manifest parsing is
        // enabled.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Each lifecycle Glide tracks gets its manager from this factory. Returning the subclass
        // here is what makes a cast of Glide's managers to ImgRequestManager valid.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode) {
                return new ImgRequestManager(glide, lifecycle, requestManagerTreeNode);
            }
        };
    }
}
