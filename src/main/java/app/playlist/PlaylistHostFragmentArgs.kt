/*
 * Rebuilds navigation arguments for the playlist host screen from a Bundle. playlistId and
 * navigationAction must be present, or fromBundle throws, while popTo falls back to -1. Values are
 * read as playlistId, popTo, then navigationAction, and are passed to the constructor in its own
 * order.
 */
package app.playlist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.renrerel.app.ui.playlists.NavigationAction
import java.io.Serializable

data class PlaylistHostFragmentArgs(
  val playlistId: Long,
  val navigationAction: NavigationAction,
  val popTo: Int = -1
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PlaylistHostFragmentArgs {
      // Setting the class loader lets the bundle unmarshal a Parcelable or Serializable
      // NavigationAction.
      bundle.classLoader = PlaylistHostFragmentArgs::class.java.classLoader
      val __playlistId : Long
      if (bundle.containsKey("playlistId")) {
        __playlistId = bundle.getLong("playlistId")
      } else {
        throw IllegalArgumentException("Required argument \"playlistId\" is missing and does not have an android:defaultValue")
      }
      val __popTo : Int
      if (bundle.containsKey("popTo")) {
        __popTo = bundle.getInt("popTo")
      } else {
        // An absent popTo becomes -1, the same as the constructor default.
        __popTo = -1
      }
      val __navigationAction : NavigationAction?
      if (bundle.containsKey("navigationAction")) {
        // The stored value is cast only if NavigationAction is Parcelable or Serializable;
        // otherwise an UnsupportedOperationException is thrown. A present but null value is
        // rejected just after.
        if (Parcelable::class.java.isAssignableFrom(NavigationAction::class.java) ||
            Serializable::class.java.isAssignableFrom(NavigationAction::class.java)) {
          __navigationAction = bundle.get("navigationAction") as NavigationAction?
        } else {
          throw UnsupportedOperationException(NavigationAction::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__navigationAction == null) {
          throw IllegalArgumentException("Argument \"navigationAction\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"navigationAction\" is missing and does not have an android:defaultValue")
      }
      return PlaylistHostFragmentArgs(__playlistId, __navigationAction, __popTo)
    }
  }
}
