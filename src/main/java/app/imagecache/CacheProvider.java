/*
 * Supplies a Coil cache on each invoke, chosen by kind. 0 builds a memory cache, and any other
 * value builds a disk cache in a directory derived from the app's cache dir. Each call builds a
 * new cache.
 */
package app.imagecache;

import okio.Path;

import kotlin.jvm.internal.Intrinsics;

import com.garsalia.tv.GarsaLiaApp;

import java.io.File;

import kotlin.jvm.functions.Function0;

import files.CacheDirs;

import coil.disk.DiskCache;

import coil.memory.MemoryCache;


public final class CacheProvider implements Function0 {
    public final int kind;
    public final GarsaLiaApp app;

    public CacheProvider(GarsaLiaApp garsaLiaApp, int i) {
        this.kind = i;
        this.app = garsaLiaApp;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        GarsaLiaApp garsaLiaApp = this.app;
        switch (i) {
            case 0:
                MemoryCache.Builder memoryCacheBuilder = new MemoryCache.Builder(garsaLiaApp);
                // Caps the memory cache at 15% of the memory Coil sees as available to the app.
                memoryCacheBuilder.maxSizePercent(0.15d);
                return memoryCacheBuilder.build();
            default:
                DiskCache.Builder diskCacheBuilder = new DiskCache.Builder();
                File cacheDir = garsaLiaApp.getCacheDir();
                Intrinsics.checkNotNullExpressionValue(cacheDir, "getCacheDir(...)");
                File fileR = CacheDirs.resolve(cacheDir);
                diskCacheBuilder.directory(Path.get(fileR));
                diskCacheBuilder.maxSizePercent(0.0d);
                // The fixed cap of 25165824 bytes (24 MiB) sets the size, rather than a share of
                // free disk space.
                diskCacheBuilder.maxSizeBytes(25165824L);
                return diskCacheBuilder.build();
        }
    }
}
