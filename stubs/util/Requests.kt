// Stand-in for coil's internal ImageRequest.allowInexactSize (coil.util.-Requests).
package util

import android.widget.ImageView
import coil.request.ImageRequest
import coil.size.Precision
import coil.size.ViewSizeResolver
import coil.target.ViewTarget

object Requests {
    fun allowInexactSize(request: ImageRequest): Boolean = when (request.precision) {
        Precision.EXACT -> false
        Precision.INEXACT -> true
        Precision.AUTOMATIC -> {
            val target = request.target
            val resolver = request.sizeResolver
            // Coil also requires a DisplaySizeResolver here; not checked.
            request.defined.sizeResolver == null ||
                (target is ViewTarget<*> && target.view is ImageView &&
                    resolver is ViewSizeResolver<*> && resolver.view === target.view)
        }
    }
}
