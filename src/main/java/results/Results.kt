package results

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

// A value a screen publishes (ResultChannel) for others to observe (ResultSource).
typealias ResultSource<T> = LiveData<T>
typealias ResultChannel<T> = MutableLiveData<T>

object ResultChannels {
    /** Publishes [value]; call on the main thread. */
    @JvmStatic
    fun <T> set(channel: ResultChannel<T>, value: T) {
        channel.value = value
    }
}
