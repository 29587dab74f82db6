/*
 * Navigation arguments for the update-playlist screen, read from a Bundle by fromBundle. Both keys
 * are mandatory, and an absent or null value fails fast with IllegalArgumentException instead of
 * falling back to a default.
 */
package app.playlists.nav

import android.os.Bundle
import androidx.navigation.NavArgs

data class UpdatePlaylistFragmentArgs(
    val genreIds: LongArray,
    val isChooseGenres: Boolean
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): UpdatePlaylistFragmentArgs {
            // The class loader is set before any reads so the Bundle can unparcel its contents
            // with this app's classes.
            bundle.classLoader = UpdatePlaylistFragmentArgs::class.java.classLoader
            val genreIds = if (bundle.containsKey("genreIds")) {
                bundle.getLongArray("genreIds")
                    ?: throw IllegalArgumentException("Argument \"genreIds\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"genreIds\" is missing and does not have an android:defaultValue")
            }
            val isChooseGenres = if (bundle.containsKey("isChooseGenres")) {
                bundle.getBoolean("isChooseGenres")
            } else {
                throw IllegalArgumentException("Required argument \"isChooseGenres\" is missing and does not have an android:defaultValue")
            }
            return UpdatePlaylistFragmentArgs(genreIds, isChooseGenres)
        }

    }

}
