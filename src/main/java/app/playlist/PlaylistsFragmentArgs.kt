/*
 * Navigation arguments carrying one flag, read back from a Bundle by fromBundle.
 */
package app.playlist

import android.os.Bundle
import androidx.navigation.NavArgs

data class PlaylistsFragmentArgs(
    val isSearchActive: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PlaylistsFragmentArgs {
            // Sets the class loader before any value is read from the bundle.
            bundle.classLoader = PlaylistsFragmentArgs::class.java.classLoader
            // A missing key yields false, matching the constructor default.
            val isSearchActive = if (bundle.containsKey("isSearchActive")) bundle.getBoolean("isSearchActive") else false
            return PlaylistsFragmentArgs(isSearchActive)
        }
    }
}
