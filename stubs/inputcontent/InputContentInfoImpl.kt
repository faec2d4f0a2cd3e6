// Stand-in for androidx.core's InputContentInfoCompat.InputContentInfoCompatImpl.
package inputcontent

import android.content.ClipDescription
import android.net.Uri

/**
 * Unlike androidx's interface, this stub has no releasePermission.
 */
interface InputContentInfoImpl {
    fun getInputContentInfo(): Any?

    fun getDescription(): ClipDescription?

    fun requestPermission()

    fun getContentUri(): Uri?

    fun getLinkUri(): Uri?
}
