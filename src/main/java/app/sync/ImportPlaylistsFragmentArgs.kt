/*
 * Rebuilds the import screen's single required string argument from a navigation Bundle. A missing
 * key or a null value is rejected with IllegalArgumentException.
 */
package app.sync

import android.os.Bundle
import androidx.navigation.NavArgs

//
// SafeArgs implementation for ImportPlaylistsFragment.
//

data class ImportPlaylistsFragmentArgs(val platform: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImportPlaylistsFragmentArgs {
            // The class loader is set before any read, so values in the Bundle resolve against
            // this app's classes.
            bundle.classLoader = ImportPlaylistsFragmentArgs::class.java.classLoader

            if (!bundle.containsKey("platform"))
                throw IllegalArgumentException("Required argument \"platform\" is missing and does not have an android:defaultValue")

            // A key that is present but mapped to null passes the check above and is caught here
            // instead.
            val platform = bundle.getString("platform")
                ?: throw IllegalArgumentException("Argument \"platform\" is marked as non-null but was passed a null value.")

            return ImportPlaylistsFragmentArgs(platform)
        }
    }
}
