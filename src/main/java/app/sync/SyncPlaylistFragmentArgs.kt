/*
 * Reads the sync screen's arguments back out of a navigation Bundle. playlistId and
 * navigationAction are required, while popTo falls back to -1 when it is absent. The checks run in
 * a fixed order, so a missing playlistId is reported before any problem with navigationAction.
 */
package app.sync

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.renrerel.app.ui.playlists.NavigationAction
import java.io.Serializable

//
// SafeArgs implementation for SyncPlaylistFragment.
//

data class SyncPlaylistFragmentArgs(
    val playlistId: Long,
    val navigationAction: NavigationAction,
    val popTo: Int = -1
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SyncPlaylistFragmentArgs {
            bundle.classLoader = SyncPlaylistFragmentArgs::class.java.classLoader

            if (!bundle.containsKey("playlistId"))
                throw IllegalArgumentException("Required argument \"playlistId\" is missing and does not have an android:defaultValue")

            // getLong alone would return 0 for a missing key, which is why presence is checked
            // first.
            val playlistId = bundle.getLong("playlistId")

            // Example: a Bundle without popTo yields -1, matching the constructor default.
            val popTo = if (bundle.containsKey("popTo")) bundle.getInt("popTo") else -1

            if (!bundle.containsKey("navigationAction"))
                throw IllegalArgumentException("Required argument \"navigationAction\" is missing and does not have an android:defaultValue")

            // This guards the cast below, because NavigationAction can only be stored in a Bundle
            // if it is Parcelable or Serializable. A type that is neither fails here with
            // UnsupportedOperationException.
            if (!Parcelable::class.java.isAssignableFrom(NavigationAction::class.java) &&
                !Serializable::class.java.isAssignableFrom(NavigationAction::class.java)
            ) {
                throw UnsupportedOperationException(
                    NavigationAction::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            // An untyped get followed by a nullable cast covers both Parcelable and Serializable
            // storage. A stored value of any other type throws ClassCastException.
            val action = bundle.get("navigationAction") as NavigationAction?
                ?: throw IllegalArgumentException("Argument \"navigationAction\" is marked as non-null but was passed a null value.")

            return SyncPlaylistFragmentArgs(playlistId, action, popTo)
        }
    }
}
