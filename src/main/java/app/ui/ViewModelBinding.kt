/*
 * Creates the ViewModel for a binding host. After checking the companion's initialized flag, it
 * may run the injector on the host, then finds the ViewModel class in the host's generic
 * superclass chain, caching it per host class in ViewModelRegistry, and asks ViewModelProvider
 * with the shared factory for the instance. The companion holds that shared configuration, which
 * must be set before obtainViewModel runs, and a helper that shows an error dialog.
 */
package app.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.binding.BaseViewModel
import app.binding.BindingHost
import app.binding.ServiceLocator
import app.binding.ViewModelRegistry
import app.dialog.GeneralDialog2
import com.muzal.app.R
import java.lang.reflect.ParameterizedType
import java.util.Objects
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Resolves the ViewModel class of a binding host from its generic superclass
 * and creates the ViewModel through the configured factory.
 */
class ViewModelBinding {

    fun <VM : BaseViewModel<*>> obtainViewModel(host: BindingHost<*, VM>): VM {
        // Throws IllegalStateException when initialized is false; viewModelFactory must also be
        // assigned, because reading an unset lateinit throws.
        check(initialized) { "ViewModelBinding not initialized, use ViewModelBinding.init(...)" }

        // Injection runs before the ViewModel lookup and only when injectionEnabled is true, so
        // injector is read only in that case.
        if (injectionEnabled) {
            injector.inject(host)
        }

        val hostClass = host.javaClass
        val cache = ViewModelRegistry.viewModelClasses
        val viewModelClass: Class<out ViewModel>?
        if (!cache.containsKey(hostClass)) {
            var found: Class<out ViewModel>? = null
            // Walk up the class hierarchy looking for a ViewModel type argument.
            var current: Class<*>? = hostClass
            while (current != null && current != Any::class.java) {
                val arguments = (current.genericSuperclass as? ParameterizedType)?.actualTypeArguments
                if (arguments != null) {
                    // Only plain Class arguments count, so type variables and parameterized types
                    // are skipped; for a host extending Base<MyBinding, MyViewModel>, MyBinding
                    // fails the ViewModel check and MyViewModel is chosen.
                    val candidate = arguments.filterIsInstance<Class<*>>()
                        .firstOrNull { it != ViewModel::class.java && ViewModel::class.java.isAssignableFrom(it) }
                    if (candidate != null) {
                        @Suppress("UNCHECKED_CAST")
                        found = candidate as Class<out ViewModel>
                        break
                    }
                }
                // When this level's superclass has no suitable argument, the search moves up one
                // class and stops at Any.
                current = current.superclass
            }
            if (found != null) {
                cache[hostClass] = found
            }
            viewModelClass = found
        } else {
            viewModelClass = cache[hostClass]
        }
        checkNotNull(viewModelClass) { "ViewModel not found for $host" }

        // The provider returns the instance already held in the owner's ViewModelStore for this
        // class and uses viewModelFactory only when none exists.
        val viewModel = ViewModelProvider(
            host.viewModelStoreOwner,
            viewModelFactory
        )
            .get(viewModelClass)

        @Suppress("UNCHECKED_CAST")
        return viewModel as VM
    }

    fun get(): Any? {
        // Each call creates a new single-thread executor, which the caller must shut down.
        val service: ExecutorService = Executors.newSingleThreadExecutor()
        Objects.requireNonNull(service, "Cannot return null from a non-@Nullable @Provides method")
        return service
    }

    companion object {
        @JvmStatic
        fun showErrorDialog(
            context: Context,
            title: String = context.getText(R.string.dialog_error_occurred).toString(),
            message: String? = null,
            positiveText: String? = null,
            negativeText: String? = null,
            negativeSecondaryText: String? = null,
            dismissText: String? = null,
            onNegativeBtnClicked: () -> Unit = {},
            onPositiveBtnClicked: () -> Unit = {},
            onNegativeBtnSecondaryClicked: () -> Unit = {},
            onDismissBtnClicked: () -> Unit = {},
        ) {
            // The dialog is built and shown at once; the title defaults to the
            // dialog_error_occurred string and every callback defaults to a no-op, with the
            // positive callback passed before the negative one.
            GeneralDialog2(
                context,
                title,
                message,
                positiveText,
                negativeText,
                negativeSecondaryText,
                dismissText,
                onPositiveBtnClicked,
                onNegativeBtnClicked,
                onNegativeBtnSecondaryClicked,
                onDismissBtnClicked
            ).show()
        }

        /**
         * Singleton instance of ViewModelBinding
         */
        @JvmField
        val instance = ViewModelBinding()

        @JvmField
        val alternateInstance = ViewModelBinding()

        /**
         * Factory used to create the ViewModels; must be set before a ViewModel is obtained.
         */
        lateinit var viewModelFactory: ViewModelProvider.Factory

        /**
         * Must be assigned before obtainViewModel runs while injectionEnabled is true.
         */
        lateinit var injector: ServiceLocator

        @JvmField
        var injectionEnabled = false

        /**
         * Must be true before obtainViewModel is called, or that call throws.
         */
        @JvmField
        var initialized = false

    }

}
