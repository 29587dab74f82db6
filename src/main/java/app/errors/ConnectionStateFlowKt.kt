package app.errors

import app.binding.BindingFragment
import runtime.m

/**
 * Collects the hosting activity's connection state into [collector], if the activity provides one.
 */
fun BindingFragment<*, *>.observeConnection(collector: (Boolean) -> Unit): dd.a1_2 =
    m {
        // Returns without collecting when y() is not an ImportPlaylistsViewModel or yields no
        // channel.
        val subscription = (y() as? ImportPlaylistsViewModel)?.connectionChannel()?.h() ?: return@m
        o4.b(subscription).a(ConnectionCollector(collector))
    }
