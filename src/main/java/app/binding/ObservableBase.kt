/*
 * An Observable base class: subclasses inherit a PropertyChangeRegistry and its add and remove
 * methods, and report changes through the callbacks registry.
 */
package app.binding

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import binding.DataBindable

open class ObservableBase : DataBindable {
    override val callbacks: PropertyChangeRegistry = PropertyChangeRegistry()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }
}
