/*
 * Holds one global, mutable, insertion-ordered map from classes to view model classes.
 */
package app.binding

import androidx.lifecycle.ViewModel

object ViewModelRegistry {
    val viewModelClasses: MutableMap<Class<*>, Class<out ViewModel>> = LinkedHashMap()
}
