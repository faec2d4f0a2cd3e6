// Stand-in for coil's default image cache folder (coil.util.SingletonDiskCache): the folder
// under a cache directory; hands on to kotlin.io.FilesKt.resolve.
package files;

import java.io.File;

import kotlin.io.FilesKt;

public final class CacheDirs {
    private CacheDirs() {
    }

    public static File resolve(File cacheDir) {
        return FilesKt.resolve(cacheDir, "image_cache");
    }
}
