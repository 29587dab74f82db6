/*
 * Gives each binding host a ViewModelStoreOwner, typed by its binding and model.
 */
package app.binding

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelStoreOwner

interface BindingHost<out B : ViewDataBinding, out VM : BaseViewModel<*>> {
    val viewModelStoreOwner: ViewModelStoreOwner
}
