// Stand-in for appcompat's TwilightManager.TwilightState: the cached day/night state.
package daynight

class TwilightState {
    @JvmField var isNight = false
    @JvmField var nextUpdate = 0L
}
