// Stand-in for androidx.core's private ResourcesCompat.loadFont; hands on to ResourcesCompat.getFont.
package res

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat

object FontLoader {
    /**
     * This stub ignores fromLayoutInflater, unlike androidx's loadFont, which uses it.
     */
    fun loadFont(
        context: Context,
        id: Int,
        value: TypedValue,
        style: Int,
        callback: ResourcesCompat.FontCallback?,
        @Suppress("UNUSED_PARAMETER") fromLayoutInflater: Boolean,
    ): Typeface? = ResourcesCompat.getFont(context, id, value, style, callback)
}
