// Stand-in for coil's ImmutableHardwareBitmapService: always the same answer.
package util

import coil.size.Size

class ConstantHardwareBitmapService(private val allow: Boolean) : HardwareBitmapService {
    override fun allowHardwareMainThread() = allow

    override fun allowHardwareWorkerThread(size: Size) = allow
}
