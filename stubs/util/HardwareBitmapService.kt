// Stand-in for coil's internal coil.util.HardwareBitmapService: whether hardware bitmaps may be
// used, checked on the main thread and again, for a size, on the decoding thread.
package util

import coil.size.Size

interface HardwareBitmapService {
    fun allowHardwareMainThread(): Boolean

    fun allowHardwareWorkerThread(size: Size): Boolean
}
