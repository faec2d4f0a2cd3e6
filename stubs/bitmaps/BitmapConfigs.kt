// Stand-in for coil's internal Bitmap.Config.isHardware (coil.util.-Bitmaps).
package bitmaps

import android.graphics.Bitmap
import android.os.Build

object BitmapConfigs {
    fun isHardware(config: Bitmap.Config): Boolean =
        Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE
}
