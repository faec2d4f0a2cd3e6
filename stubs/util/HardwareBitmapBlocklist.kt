// Stand-in for coil's device blocklist for hardware bitmaps: no device of this host is on it.
package util

object HardwareBitmapBlocklist {
    @JvmField val isBlocked = false
}
