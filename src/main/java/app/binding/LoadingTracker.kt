/*
 * Keeps separate counts of unfinished loading and working tasks, and notifies BR.loading or
 * BR.working only when a count crosses zero. Each start call returns an id, and the matching
 * finish call must pass it back. A finish call only lowers a count if its id is still recorded, so
 * finishing the same id twice has no further effect. Atomic counters and a concurrent map let
 * calls come from several threads.
 */
package app.binding

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import com.renrerel.app.BR
import binding.DataBindable

class LoadingTracker : DataBindable {
    override val callbacks = PropertyChangeRegistry()
    /**
     * Shared by both kinds of task; incrementAndGet makes the first id 1.
     */
    private val idCounter = AtomicInteger(0)
    /**
     * Holds each unfinished id; finishing removes it.
     */
    private val messages = ConcurrentHashMap<Int, String>()

    private val loadingCount = AtomicInteger()

    private val workingCount = AtomicInteger()

    val isLoading: Boolean get() = loadingCount.get() > 0

    val isWorking: Boolean get() = workingCount.get() > 0

    fun startLoading(message: String = ""): Int {
        val id = idCounter.incrementAndGet()
        messages[id] = message

        // getAndIncrement returns the old value, so three startLoading calls in a row notify only
        // once, on the change from 0 to 1.
        if (loadingCount.getAndIncrement() == 0) {
            notifyPropertyChanged(BR.loading)
        }

        return id
    }

    fun startWorking(message: String = ""): Int {
        val id = idCounter.incrementAndGet()
        messages[id] = message

        if (workingCount.getAndIncrement() == 0) {
            notifyPropertyChanged(BR.working)
        }

        return id
    }

    fun finishLoading(id: Int) {
        if (messages.remove(id) == null) return

        var next: Int
        // Compare-and-set loop that lowers the count by one without going below zero, retrying if
        // another thread changed it in the meantime.
        do {
            val current = loadingCount.get()
            if (current <= 0) return
            next = current - 1
        } while (!loadingCount.compareAndSet(current, next))

        // Notifies only on the change from 1 to 0, when isLoading turns false.
        if (next == 0) {
            notifyPropertyChanged(BR.loading)
        }
    }

    fun finishWorking(id: Int, silent: Boolean = false) {
        if (messages.remove(id) == null) return

        var next: Int
        do {
            val current = workingCount.get()
            if (current <= 0) return
            next = current - 1
        } while (!workingCount.compareAndSet(current, next))

        // silent suppresses only the notification; the count still drops, so isWorking can turn
        // false without observers being told.
        if (!silent && next == 0) {
            notifyPropertyChanged(BR.working)
        }
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    override fun notifyPropertyChanged(id: Int) {
        // Passes this tracker as the sender, with no extra argument.
        callbacks.notifyCallbacks(this, id, null)
    }
}
