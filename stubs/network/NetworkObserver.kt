// Stand-in for coil's internal coil.network.NetworkObserver.
package network

interface NetworkObserver {
    fun isOnline(): Boolean

    fun shutdown()
}
