package app.errors

import app.binding.BindingFragment
import androidx.lifecycle.asFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Collects whether the host activity shows the mini player into [collector], if the activity tells it.
 */
fun BindingFragment<*, *>.observeConnection(collector: (Boolean) -> Unit): Job =
    launch {
        // Returns without collecting when the activity is not an InstallStateObserver.
        val subscription = (activity as? InstallStateObserver)?.getPlayerVisible()?.asFlow() ?: return@launch
        subscription.collect(ConnectionCollector(collector))
    }
