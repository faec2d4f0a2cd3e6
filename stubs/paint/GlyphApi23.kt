// Stand-in for androidx.core's PaintCompat.Api23Impl.hasGlyph.
package paint

import android.graphics.Paint

object GlyphApi23 {
    fun hasGlyph(paint: Paint, string: String): Boolean = paint.hasGlyph(string)
}
