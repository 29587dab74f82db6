/*
 * A ViewModel that holds the mutable list of SavedStateHandleControllers to reattach.
 */
package androidx.lifecycle

class SavedStateHandlesVM : ViewModel() {
     val controllers: MutableList<SavedStateHandleController> = ArrayList()
}
