// Stand-in for coil's RealNetworkObserver network callback: reports each change to its holder.
package network

import android.net.ConnectivityManager
import android.net.Network
import app.split.ObjectHolder

class NetworkObserverCallback(private val holder: ObjectHolder) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) = ObjectHolder.refreshNetworkState(holder, network, true)

    override fun onLost(network: Network) = ObjectHolder.refreshNetworkState(holder, network, false)
}
