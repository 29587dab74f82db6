package androidx.lifecycle

import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Attaches the stored [SavedStateHandleController]s to the recreated owner's registry and lifecycle.
 */
class SavedStateHandleAttacher : SavedStateRegistry.AutoRecreated {
    override fun onRecreated(owner: SavedStateRegistryOwner) {
        // The casts below depend on this check.
        if (owner !is ViewModelStoreOwner) throw IllegalStateException(
            "Internal error: SavedStateHandleAttacher should be registered only on components" + "that implement ViewModelStoreOwner"
        )
        val storeOwner = owner as ViewModelStoreOwner

        val store = storeOwner.viewModelStore
        val keys = store.keys()
        // Nothing to attach when no SavedStateHandlesVM was created. In that case it returns
        // without registering again.
        if (!keys.contains("androidx.lifecycle.internal.SavedStateHandlesVM")) return

        for (controller in storeOwner.savedStateHandlesVM.controllers) {
            controller.attachToLifecycle(owner.savedStateRegistry, owner.lifecycle)
        }

        // Register again so the controllers are attached after the next recreation too.
        owner.savedStateRegistry.runOnNextRecreation(SavedStateHandleAttacher::class.java)
    }
}
