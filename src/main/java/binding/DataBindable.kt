package binding

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry

/**
 * An [Observable] whose callbacks live in a [PropertyChangeRegistry]. Implementations override
 * either [callbacks] or [callbackRegistry].
 */
interface DataBindable : Observable {
    val callbacks: PropertyChangeRegistry get() = callbackRegistry()

    fun callbackRegistry(): PropertyChangeRegistry = callbacks

    fun notifyPropertyChanged(id: Int) {
        callbackRegistry().notifyCallbacks(this, id, null)
    }

    companion object {
        @JvmStatic
        fun notifyPropertyChanged(owner: DataBindable, id: Int) = owner.notifyPropertyChanged(id)
    }
}
