/*
 * Base view model that is also a coroutine scope on the main dispatcher and a data-binding
 * Observable. launchCounted and launchWithFlag register an entry in the LoadingTracker before
 * launching, send failures to handleException and finish the entry in a finally block. The
 * tracker's changes are re-raised as property changes so isBusy, isLoading and isWorking refresh.
 * Values and errors go to weak-keyed listener maps and are delivered on the main looper, so a
 * listener drops out once its owner is garbage collected.
 */
package app.binding

import android.os.Handler
import android.os.Looper
import androidx.databinding.Bindable
import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.zenvevik.base.ViewModelUnhandledException
import com.renrerel.app.BR
import binding.DataBindable
import sync.FlagLock
import java.util.WeakHashMap
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

open class BaseViewModel<E> : ViewModel(), DataBindable, CoroutineScope {

    private val propertyRegistry: PropertyChangeRegistry = PropertyChangeRegistry()

    /**
     * The Job is the parent of every coroutine launched here, so cancelling it in onCleared
     * cancels them all.
     */
    override val coroutineContext: CoroutineContext = Job() + Dispatchers.Main

    val mainHandler = Handler(Looper.getMainLooper())

    private val lifecycleGuard = FlagLock()

    // Changes of the counter are forwarded together with the busy state
    val loadingCounter = LoadingTracker().also { tracker ->
        tracker.callbackRegistry().add(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                notifyPropertyChanged(propertyId)
                // busy is derived from both counters, so it is re-raised for every tracker change.
                notifyPropertyChanged(BR.busy)
            }
        })
    }

    val valueListeners = WeakHashMap<Any, (element: E) -> Unit>()
    val errorListeners = WeakHashMap<Any, (exception: Throwable) -> Unit>()

    override fun onCleared() {
        coroutineContext.cancel()

        lifecycleGuard.block()
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbackRegistry().add(callback)
    }

    fun notifyValue(value: E) {
        mainHandler.post {
            // A snapshot is iterated so listeners may change the map during delivery; containsKey
            // skips owners removed since the snapshot.
            valueListeners.toMap().forEach {
                if (valueListeners.containsKey(it.key)) it.value(value)
            }
        }
    }

    fun handleException(exception: Throwable) {
        // Rethrown so cancellation propagates; the launchers' finally blocks still run.
        if (exception is CancellationException) {
            throw exception
        }

        // With no error listener, the exception propagates out of the launched coroutine instead
        // of being posted.
        if (errorListeners.isEmpty()) {
            throw ViewModelUnhandledException("Unhandled exception in ${javaClass.name}", exception)
        }

        mainHandler.post {
            errorListeners.toMap().forEach {
                if (errorListeners.containsKey(it.key)) it.value(exception)
            }
        }
    }

    val isBusy: Boolean @Bindable get() = loadingCounter.isLoading || loadingCounter.isWorking

    val isLoading: Boolean @Bindable get() = loadingCounter.isLoading

    val isWorking: Boolean @Bindable get() = loadingCounter.isWorking

    override fun callbackRegistry(): PropertyChangeRegistry {
        return propertyRegistry
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbackRegistry().remove(callback)
    }

    override fun notifyPropertyChanged(propertyId: Int) {
        super.notifyPropertyChanged(propertyId)
    }

    fun launchCounted(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit) =
        Companion.launchCounted(this, context, block)

    fun launchWithFlag(context: CoroutineContext = EmptyCoroutineContext, flag: Boolean = false, block: suspend CoroutineScope.() -> Unit) =
        Companion.launchWithFlag(this, context, flag, block)

    /** Registers [listener] for the values this view model posts, for as long as [owner] lives. */
    fun valueListener(owner: Any, listener: (E) -> Unit) { valueListeners[owner] = listener }
    /**
     * All three aliases delegate to valueListener, and each owner keeps one listener, so a repeat
     * call replaces it.
     */
    fun observe(owner: Any, listener: (E) -> Unit) = valueListener(owner, listener)
    fun addValueListener(owner: Any, listener: (E) -> Unit) = valueListener(owner, listener)
    fun addListener(owner: Any, listener: (E) -> Unit) = valueListener(owner, listener)

    /**
     * Both aliases post through notifyValue, so delivery happens later on the main looper.
     */
    fun postEvent(value: E) = notifyValue(value)
    fun invokeAction(value: E) = notifyValue(value)

    fun doWithLoading(block: suspend CoroutineScope.() -> Unit) = launchCounted(block = block)
    fun launchTask(block: suspend CoroutineScope.() -> Unit) = launchWithFlag(block = block)
    /**
     * Switches to the IO dispatcher for the block and resumes in the caller's context with its
     * result.
     */
    suspend fun <T> runOnBackground(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.IO, block)

    /**
     * Delivers [value] to the value listeners when run (posted to a handler by the callers).
     */
    class ListenerNotifier<E>(private val viewModel: BaseViewModel<E>, private val value: E) : Runnable {
        // notifyValue posts again, so listeners run one handler turn after this runnable.
        override fun run() = viewModel.notifyValue(value)
    }

    companion object {

        @JvmStatic
        fun launchCounted(
            viewModel: BaseViewModel<*>,
            context: CoroutineContext = EmptyCoroutineContext,
            function: suspend CoroutineScope.() -> Unit
        ) {
            // The entry is taken before launch, so isLoading is already true before the coroutine
            // is dispatched.
            val id = viewModel.loadingCounter.startLoading()

            viewModel.launch(context) {
                try {
                    function()
                } catch (throwable: Throwable) {
                    viewModel.handleException(throwable)
                } finally {
                    viewModel.loadingCounter.finishLoading(id)
                }
            }
        }

        @JvmStatic
        fun launchWithFlag(
            viewModel: BaseViewModel<*>,
            context: CoroutineContext = EmptyCoroutineContext,
            flag: Boolean = false,
            function: suspend CoroutineScope.() -> Unit
        ) {
            val id = viewModel.loadingCounter.startWorking()

            viewModel.launch(context) {
                // The flag is dropped once a failure has been handled
                var completed = true
                try {
                    function()
                } catch (throwable: Throwable) {
                    viewModel.handleException(throwable)
                    completed = false
                } finally {
                    // The flag is passed only if the block succeeded and flag was requested. For
                    // example, with flag=true and an IOException, false is passed. A
                    // CancellationException is rethrown before completed is cleared, so it passes
                    // flag unchanged.
                    viewModel.loadingCounter.finishWorking(id, completed && flag)
                }
            }
        }
    }
}
