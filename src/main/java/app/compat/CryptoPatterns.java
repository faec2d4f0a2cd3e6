/*
 * Static factories for MediaCodec.CryptoInfo.Pattern: createEmptyPattern uses zero blocks to
 * encrypt and to skip, createPattern passes both counts through, and noop does nothing.
 */
package app.compat;

import android.media.MediaCodec;

public abstract class CryptoPatterns {
    public static MediaCodec.CryptoInfo.Pattern createEmptyPattern() {
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public static MediaCodec.CryptoInfo.Pattern createPattern(int i, int i2) {
        return new MediaCodec.CryptoInfo.Pattern(i, i2);
    }

    public static void noop() {
    }
}
