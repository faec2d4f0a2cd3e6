// Stand-in for coil's internal coil.util.SystemCallbacks: whether the device is online, kept up to
// date by a network observer registered on first use.
package util

import android.content.Context
import android.net.ConnectivityManager
import app.split.ObjectHolder
import coil.ImageLoader
import java.lang.ref.WeakReference

class SystemCallbacks(imageLoader: ImageLoader, private val context: Context) {
    @JvmField val imageLoaderRef = WeakReference(imageLoader)
    @JvmField var isOnline = true
    private var networkObserver: ObjectHolder? = null

    fun ensureRegistered() {
        if (networkObserver == null) {
            // Throws without a ConnectivityManager; coil falls back to an always-online observer.
            val observer = ObjectHolder(context.getSystemService(ConnectivityManager::class.java)!!, this)
            networkObserver = observer
            isOnline = observer.isOnline()
        }
    }

    fun shutdown() {
        networkObserver?.shutdown()
        networkObserver = null
    }
}
