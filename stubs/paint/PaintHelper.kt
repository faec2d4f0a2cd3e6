// Stand-in for androidx.core's PaintCompat.sRectThreadLocal: a Rect pair kept per thread.
package paint

import android.graphics.Rect
import androidx.core.util.Pair

object PaintHelper {
    @JvmField val rectPairs = ThreadLocal<Pair<Rect, Rect>>()
}
