/*
 * Packages a back-navigation step as a plain no-argument function, so it can be passed wherever a
 * Unit callback is expected.
 */
package app.sync

import com.renrerel.app.ui.sync.ImportPlaylistsFragment
import androidx.navigation.fragment.NavHostFragment

/**
 * Leaves ImportPlaylistsFragment through its navigation controller.
 */
class ImportPlaylistsDismissAction(
    private val fragment: ImportPlaylistsFragment
) : Function0<Unit> {
    override fun invoke() {
        // The Boolean from navigateUp is discarded, so callers cannot tell whether anything was
        // popped.
        NavHostFragment.findNavController(fragment).navigateUp()
    }
}
