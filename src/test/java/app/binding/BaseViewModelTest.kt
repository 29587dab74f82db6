/*
 * Checks the contract of BaseViewModel. Counted launches keep the loading and busy flags raised
 * until every launch ends, and they notify each property change once per edge. Failures from
 * launchWithFlag go to the error listeners and notifyValue goes to the value listeners. Listener
 * callbacks run when the main looper is idled, and the list of changed property ids records every
 * notification.
 */
package app.binding

import androidx.databinding.Observable
import com.renrerel.app.BR
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {
    class Vm : BaseViewModel<String>()

    private val vm = Vm()
    /**
     * Holds every property id notified by the view model, in order.
     */
    private val changed = mutableListOf<Int>()

    init {
        vm.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) { changed += propertyId }
        })
    }

    @Test
    fun countedWorkKeepsTheModelBusyUntilItEnds() {
        val gate = CompletableDeferred<Unit>()
        // Both launches wait on one gate, so they overlap until the gate is completed.
        vm.launchCounted { gate.await() }
        vm.launchCounted { gate.await() }
        ShadowLooper.idleMainLooper()
        assertTrue(vm.isLoading && vm.isBusy)
        // two overlapping starts notify once
        assertEquals(listOf(BR.loading, BR.busy), changed)
        gate.complete(Unit)
        ShadowLooper.idleMainLooper()
        assertFalse(vm.isLoading || vm.isBusy)
        // Ending both launches adds a single pair of notifications for loading and busy.
        assertEquals(listOf(BR.loading, BR.busy, BR.loading, BR.busy), changed)
    }

    @Test
    fun failuresGoToTheErrorListenersAndValuesToTheValueListeners() {
        val errors = mutableListOf<Throwable>()
        val values = mutableListOf<String>()
        vm.errorListeners[this] = { errors += it }
        vm.valueListeners[this] = { values += it }
        val failure = IllegalStateException("no")
        // The exception thrown inside launchWithFlag reaches the error listeners instead of
        // escaping to the test.
        vm.launchWithFlag { throw failure }
        vm.notifyValue("done")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<Throwable>(failure), errors)
        assertEquals(listOf("done"), values)
        assertFalse(vm.isWorking)
    }
}
