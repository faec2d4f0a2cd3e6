// Stand-in for emoji2's DefaultGlyphChecker: the paint that tells whether the font draws a glyph.
package emoji;

import android.text.TextPaint;

public final class GlyphChecker {
    public static final ThreadLocal<StringBuilder> stringBuilders = new ThreadLocal<>();
    public final TextPaint paint = new TextPaint();

    public GlyphChecker() {
        paint.setTextSize(10);
    }
}
