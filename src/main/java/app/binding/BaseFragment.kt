/*
 * Works as the fragment counterpart of BaseActivity. onCreate obtains the view model and
 * subscribes a FragmentBindingCallback, which runs and clears cleanupActions whenever the model
 * reports a change while not busy. onViewCreated registers an error listener that logs the error
 * and shows a toast through the hosting activity. onDestroy removes the registrations and cancels
 * the coroutine scope. handlesBackPress lets the activity's back handling reach nested child
 * fragments.
 */
package app.binding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import binding.DataBindable
import app.ui.ViewModelBinding
import app.util.cancelJob
import app.util.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import logging2.LogDispatcher
import logging2.LogHolder
import kotlin.coroutines.CoroutineContext

@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseFragment<Binding : ViewDataBinding, VM : BaseViewModel<*>> : androidx.fragment.app.Fragment(),
    BindingHost<Binding, VM>,
    DataBindable,
    CoroutineScope {

    override val callbacks = PropertyChangeRegistry()

    override val coroutineContext: CoroutineContext = Job() + Dispatchers.Main

    /**
     * Actions added here wait until the view model's next property change that finds it not busy,
     * then run once in insertion order and are cleared.
     */
    val cleanupActions: MutableList<() -> Unit> = ArrayList()

    lateinit var viewModel: VM
        private set

    private val bindingCallback: Observable.OnPropertyChangedCallback = FragmentBindingCallback(this)

    override val viewModelStoreOwner: ViewModelStoreOwner = FragmentStoreOwner(this)

    /**
     * Recursive through nested child fragments. Unlike the activity, it never calls
     * BindingFragment.onBackPressed, so asking it has no side effect on those fragments.
     */
    open fun handlesBackPress(): Boolean {
        val fragments = childFragmentManager.fragments
        return when {
            fragments.filterIsInstance<BaseFragment<*, *>>().any(BaseFragment<*, *>::handlesBackPress) -> true
            fragments.filterIsInstance<BindingFragment<*, *>>().any(BindingFragment<*, *>::isBusy) -> true
            else -> false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelBinding.instance.obtainViewModel(this)
        viewModel.addOnPropertyChangedCallback(bindingCallback)
    }

    /**
     * Final, so FragmentStoreOwner always reaches the Fragment's own store.
     */
    final override fun getViewModelStore(): ViewModelStore {
        return super.getViewModelStore()
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout inflater is resolved before the missing layout is reported
        layoutInflater
        error("You must provide a layoutId either through the constructor or overriding the layoutId field")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The toast is skipped when the fragment is not attached to an activity.
        viewModel.errorListeners.put(this) {
            if (LogDispatcher.enabled) LogHolder.LOGGER.log(6, it.message.toString(), it)
            activity?.let { a -> a.showToast(it.message ?: "Unknown error") }
        }
    }

    override fun onDestroy() {
        viewModel.removeOnPropertyChangedCallback(bindingCallback)
        viewModel.valueListeners.remove(this)
        viewModel.errorListeners.remove(this)
        // Cancels every coroutine launched in this fragment's scope.
        coroutineContext.cancelJob()
        super.onDestroy()
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) = callbacks.add(callback)

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) = callbacks.remove(callback)
}
