/*
 * Adapts a BaseFragment to ViewModelStoreOwner by returning that fragment's own viewModelStore.
 */
package app.binding

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class FragmentStoreOwner(val fragment: BaseFragment<*, *>) : ViewModelStoreOwner {
    override fun getViewModelStore(): ViewModelStore = fragment.viewModelStore
}
