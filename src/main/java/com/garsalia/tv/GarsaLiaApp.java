/*
 * The application class loads the bundled film catalog into the Catalog singleton when the process
 * starts. As coil's ImageLoaderFactory, it also supplies an image loader whose memory and disk
 * caches come from two CacheProvider variants, numbered 0 and 1.
 */
package com.garsalia.tv;

import app.imagecache.CacheProvider;

import coil.ImageLoader;

import android.app.Application;

import com.garsalia.tv.data.Catalog;

import coil.ImageLoaderFactory;

public final class GarsaLiaApp extends Application implements ImageLoaderFactory {
    public static final int STABILITY;

    static {
        STABILITY = 0;
    }

    /**
     * Builds coil's image loader with two initializers bound to this
     * application.
     */
    public final ImageLoader newImageLoader() {
        ImageLoader.Builder builder = new ImageLoader.Builder(this);
        CacheProvider firstInitializer = new CacheProvider(this, 0);
        builder.memoryCache(firstInitializer);
        CacheProvider secondInitializer = new CacheProvider(this, 1);
        builder.diskCache(secondInitializer);
        // Cache headers are ignored.
        builder.respectCacheHeaders(false);
        return builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The call returns early once films are present, so only the first successful load reads
        // the asset.
        Catalog.INSTANCE.load(this);
    }
}
