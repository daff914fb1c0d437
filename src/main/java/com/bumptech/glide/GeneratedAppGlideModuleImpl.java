/*
 * Passes each of Glide's configuration hooks to one instance of the app's module, which the
 * constructor creates. Glide calls applyOptions and registerComponents through this class, and
 * every request manager it creates comes from getRequestManagerFactory.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates from com.dalmedex.ichebao.AppGlideModule: Glide finds
 * the app's module through this class, and its request managers are GlideRequests.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final com.dalmedex.ichebao.AppGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        // The context argument is not used; the module is built with its no-argument constructor.
        appGlideModule = new com.dalmedex.ichebao.AppGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Whether manifest modules are also read is left to the app module.
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set, so no library module is excluded.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Each request manager is a GlideRequests, which is why GlideApp.with can cast the result
        // of Glide.with to that type.
        return (glide, lifecycle, treeNode, context) ->
                new com.dalmedex.ichebao.GlideRequests(glide, lifecycle, treeNode, context);
    }
}
