// Stand-in for coil's LimitedFileDescriptorHardwareBitmapService (API 26 and 27, where each
// hardware bitmap holds a file descriptor): refuses small bitmaps and a process near its limit.
package util

import coil.size.Dimension
import coil.size.Size
import java.io.File

class LimitedHardwareBitmapService : HardwareBitmapService {
    override fun allowHardwareMainThread() = true

    override fun allowHardwareWorkerThread(size: Size): Boolean {
        val width = size.width
        val height = size.height
        if ((width is Dimension.Pixels && width.px < 100) || (height is Dimension.Pixels && height.px < 100)) {
            return false
        }
        // Recounted every call; coil recounts only periodically.
        return (File("/proc/self/fd").list()?.size ?: 0) < 750
    }
}
