/*
 * A ViewModelProvider factory: EmptyViewModel comes back as its single shared object, and any
 * other class is resolved through the ServiceLocator.
 */
package app.binding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private val injector: ServiceLocator) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (modelClass) {
            EmptyViewModel::class.java -> EmptyViewModel as T
            else -> injector.resolve(modelClass)
        }
    }
}
