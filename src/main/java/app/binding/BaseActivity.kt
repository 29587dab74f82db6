/*
 * Sets up an activity that gets its view model, inflates a data-binding layout and binds itself
 * and the model into it. onCreate fetches the model through ViewModelBinding, subscribes a
 * property callback, sets the content view, fills the layout's host and viewModel variables and
 * registers an error listener keyed by the activity. onDestroy removes those registrations and
 * cancels the coroutine scope. Back presses are first offered to the top-level fragments and to
 * the children of the primary navigation fragment. The class is also an Observable, backed by its
 * own registry, and a CoroutineScope on the main thread.
 */
package app.binding

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import binding.DataBindable
import app.playlist3.AnalyticsTracker
import app.ui.ViewModelBinding
import audio.AudioUtils
import app.util.cancelJob
import app.util.showToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import logging2.LogDispatcher
import logging2.LogHolder
import com.renrerel.app.BR
import kotlin.coroutines.CoroutineContext

@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseActivity<Binding : ViewDataBinding, VM : BaseViewModel<*>>(@param:LayoutRes val layoutId: Int? = null) :
    AppCompatActivity(),
        BindingHost<Binding, VM>,
        DataBindable,
        CoroutineScope {

    override val callbacks = PropertyChangeRegistry()

    /**
     * One Job per activity, so every coroutine launched in this scope runs on the main thread and
     * is cancelled together in onDestroy.
     */
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.Main

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: Binding
        private set

    /**
     * Looked up from the injector on first access, then cached.
     */
    val screenTracker: AnalyticsTracker.ScreenTracker by lazy {
        AudioUtils.injector.instance(AnalyticsTracker.ScreenTracker::class.java)
    }

    /**
     * Set before the layout is inflated, so the viewModel binding variable never receives an unset
     * value.
     */
    lateinit var viewModel: VM
        private set

    private val bindingCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, fieldId: Int) {
            if (sender == viewModel) {
            }
        }
    }

    /**
     * Delegates to the activity's own store, so view models obtained through this owner share the
     * activity's store.
     */
    override val viewModelStoreOwner: ViewModelStoreOwner = object : ViewModelStoreOwner {
        override fun getViewModelStore(): ViewModelStore = this@BaseActivity.viewModelStore
    }

    override fun onBackPressed() {
        // When there is no primary navigation fragment, only the top-level fragments are checked.
        val fragments = supportFragmentManager.fragments +
            (supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments ?: emptyList())
        // The press is consumed when any listed BaseFragment handles it, or any BindingFragment is
        // busy or consumes it (onBackPressed); only otherwise does the dispatcher run.
        when {
            fragments.filterIsInstance<BaseFragment<*, *>>().any(BaseFragment<*, *>::handlesBackPress) -> Unit
            fragments.filterIsInstance<BindingFragment<*, *>>().any(BindingFragment<*, *>::isBusy) -> Unit
            // Checked last because onBackPressed may act on the press. any stops at the first
            // fragment that returns true, so later fragments are not asked.
            fragments.filterIsInstance<BindingFragment<*, *>>().any(BindingFragment<*, *>::onBackPressed) -> Unit
            else -> onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Obtained first because the callback, the binding variable and the error listener below
        // all use it.
        viewModel = ViewModelBinding.instance.obtainViewModel(this)
        viewModel.addOnPropertyChangedCallback(bindingCallback)
        // Throws IllegalStateException when layoutId was left at its null default.
        binding = DataBindingUtil.setContentView(this, layoutId ?: throw IllegalStateException("You must provide a layoutId either through the constructor or overriding the layoutId field"))
        binding.setVariable(BR.host, this)
        binding.setVariable(BR.viewModel, viewModel)
        // Keyed by this activity, so onDestroy can remove the same entry.
        viewModel.errorListeners.put(this) { handleError(it) }
    }

    /**
     * Logs only when LogDispatcher is enabled, then shows the message in a toast, or "Unknown
     * error" when the message is null.
     */
    open fun handleError(error: Throwable) {
        if (LogDispatcher.enabled) LogHolder.LOGGER.log(6, error.message.toString(), error)
        showToast(error.message ?: "Unknown error")
    }

    override fun onDestroy() {
        // Undoes the registrations from onCreate, so the view model keeps no reference to the
        // destroyed activity.
        viewModel.removeOnPropertyChangedCallback(bindingCallback)
        viewModel.valueListeners.remove(this)
        viewModel.errorListeners.remove(this)
        coroutineContext.cancelJob()
        super.onDestroy()
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) = callbacks.add(callback)

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) = callbacks.remove(callback)
}
