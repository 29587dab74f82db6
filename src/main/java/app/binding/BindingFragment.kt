/*
 * A base fragment that inflates a data-binding layout and binds both itself and a view model into
 * it. onCreate obtains the view model, and it must run before onCreateView, which hands that view
 * model to the binding. A callback on the view model runs queued pendingActions once the view
 * model reports it is not busy, and passes changes to onViewModelChanged only while the fragment
 * is resumed. onDestroy detaches the callback and this fragment's listeners, then cancels every
 * coroutine launched in this scope.
 */
package app.binding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.playlist3.AnalyticsTracker
import app.ui.ViewModelBinding
import audio.AudioUtils
import app.util.showToast
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import logging2.LogDispatcher
import com.renrerel.app.BR
import binding.DataBindable

@Suppress("UNCHECKED_CAST")
abstract class BindingFragment<Binding : ViewDataBinding, VM : BaseViewModel<*>> : Fragment,
    BindingHost<Binding, VM>, CoroutineScope, DataBindable {

    /**
     * Observers of the fragment itself, which layouts see as the host variable; they are separate
     * from the view model's observers.
     */
    override val callbacks = PropertyChangeRegistry()

    // Null when the layout is not passed through the constructor
    private val layoutId: Int?

    private val viewModelCallback = ChangeCallback()
    /**
     * Drained only by ChangeCallback, in insertion order, on the first view model change seen
     * while viewModel.isBusy is false.
     */
    protected val pendingActions = mutableListOf<() -> Unit>()

    lateinit var binding: Binding

    /**
     * Resolved from the injector on first access; every alias below returns this same instance.
     */
    val screenTracker: AnalyticsTracker.ScreenTracker by lazy {
        AudioUtils.injector.instance(AnalyticsTracker.ScreenTracker::class.java)
    }
    // The screens reach the tracker under these names too (as property and as function).
    fun screenTracker() = screenTracker
    val analytics: AnalyticsTracker.ScreenTracker get() = screenTracker
    fun analytics() = screenTracker
    val analyticsTracker: AnalyticsTracker.ScreenTracker get() = screenTracker
    fun analyticsTracker() = screenTracker
    lateinit var viewModel: VM

    constructor() : super() {
        layoutId = null
    }

    constructor(layoutId: Int) : super() {
        this.layoutId = layoutId
    }

    open fun onViewModelChanged(propertyId: Int) {}

    /**
     * Main dispatcher, so launched coroutines run on the main thread; the single Job lets
     * onDestroy cancel them all at once.
     */
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.Main

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set here because onCreateView passes viewModel into the binding.
        viewModel = ViewModelBinding.instance.obtainViewModel(this)
        viewModel.addOnPropertyChangedCallback(viewModelCallback)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Throws IllegalStateException with this message when the no-argument constructor was
        // used.
        val layoutId = checkNotNull(layoutId) {
            "You must provide a layoutId either through the constructor or overriding the layoutId field"
        }
        // attachToParent is false because the fragment machinery attaches the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate<Binding>(layoutInflater, layoutId, container, false).apply {
            setVariable(BR.host, this@BindingFragment)
            setVariable(BR.viewModel, viewModel)
        }
        return binding.root
    }

    override fun onDestroy() {
        // Listeners are keyed by this fragment, so removing them stops the view model from calling
        // back into a destroyed fragment.
        viewModel.removeOnPropertyChangedCallback(viewModelCallback)
        viewModel.valueListeners.remove(this)
        viewModel.errorListeners.remove(this)
        coroutineContext.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Keyed by this fragment, so a second onViewCreated replaces the entry instead of adding
        // another; errors end up in showError.
        viewModel.errorListeners[this] = handler@{ throwable ->
            showError(throwable)
        }
    }

    //region MVVM
    override val viewModelStoreOwner: ViewModelStoreOwner = object : ViewModelStoreOwner {
        // Delegates to the fragment's own store, so both owners share the same view models.
        override fun getViewModelStore(): ViewModelStore = this@BindingFragment.viewModelStore
    }

    final override fun getViewModelStore(): ViewModelStore = super.getViewModelStore()

    open fun isBusy(): Boolean {
        // Recursive: true if any child BaseFragment handles back press, or if any child
        // BindingFragment is busy, which checks its own children in turn; false when there are no
        // children.
        return childFragmentManager.fragments.filterIsInstance<BaseFragment<*, *>>().any { it.handlesBackPress() }
                || childFragmentManager.fragments.filterIsInstance<BindingFragment<*, *>>().any { it.isBusy() }
    }

    /**
     * True when this fragment consumed the back press (the host activity then does nothing more).
     */
    open fun onBackPressed(): Boolean = false

    /**
     * Drops views kept by the fragment beyond its view's life; nothing by default.
     */
    open fun clearViewCache() {}

    open fun showError(throwable: Throwable) {
        LogDispatcher.log(6, throwable.message.toString(), throwable)
        // activity is null once detached, and then no toast is shown; a null message logs as
        // "null" and is shown as "Unknown error".
        activity?.showToast(throwable.message ?: "Unknown error")
    }

    private inner class ChangeCallback : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // Ignores changes coming from any observable other than the current view model.
            if (sender == viewModel) {
                if (!viewModel.isBusy) {
                    // For example, two actions queued while busy both run, in order, on the next
                    // notification after isBusy turns false, and the list is then emptied.
                    pendingActions.forEach { it() }
                    pendingActions.clear()
                }

                // Changes that arrive while paused are not replayed on resume.
                if (isResumed) {
                    onViewModelChanged(propertyId)
                }
            }
        }
    }
    //endregion
}
