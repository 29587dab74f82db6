/*
 * Builds the two navigation actions that leave the create-playlist screen, one to the playlist
 * host and one to playlist sync. Each action packs playlistId, popTo and navigationAction into a
 * Bundle under fixed keys, next to the action id from R. The companion factories are the entry
 * points and return the actions as NavDirections. NavigationAction is stored as Parcelable when
 * its class implements that interface, otherwise as Serializable, and building the Bundle throws
 * when it is neither.
 */
package app.playlist

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.muzal.app.R
import com.renrerel.app.ui.playlists.NavigationAction
import java.io.Serializable

public class CreatePlaylistFragmentDirections private constructor() {
  public data class ActionCreatePlaylistToPlaylistHost(
    public val playlistId: Long,
    public val navigationAction: NavigationAction,
    public val popTo: Int = -1
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_create_playlist_to_playlist_host

    @Suppress("CanBeVal", "UNCHECKED_CAST")
    override fun getArguments(): Bundle {
        val __result = Bundle()
        __result.putLong("playlistId", this.playlistId)
        __result.putInt("popTo", this.popTo)
        // The check runs on the class, not on the instance, so every call takes the same branch,
        // and Parcelable wins when both interfaces are implemented.
        if (Parcelable::class.java.isAssignableFrom(NavigationAction::class.java)) {
          __result.putParcelable("navigationAction", this.navigationAction as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NavigationAction::class.java)) {
          __result.putSerializable("navigationAction", this.navigationAction as Serializable)
        } else {
          // This is thrown when the Bundle is built, not when the action is created, so creating
          // the action succeeds even when NavigationAction fits neither type.
          throw UnsupportedOperationException(NavigationAction::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
      }
  }

  public data class ActionCreatePlaylistToSyncPlaylist(
    public val playlistId: Long,
    public val navigationAction: NavigationAction,
    public val popTo: Int = -1
  ) : NavDirections {
    /**
     * The argument layout is the same as in the playlist-host action, and only the action id
     * differs.
     */
    override fun getActionId(): Int = R.id.action_createPlaylist_to_syncPlaylist

    @Suppress("CanBeVal", "UNCHECKED_CAST")
    override fun getArguments(): Bundle {
        val __result = Bundle()
        __result.putLong("playlistId", this.playlistId)
        __result.putInt("popTo", this.popTo)
        if (Parcelable::class.java.isAssignableFrom(NavigationAction::class.java)) {
          __result.putParcelable("navigationAction", this.navigationAction as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(NavigationAction::class.java)) {
          __result.putSerializable("navigationAction", this.navigationAction as Serializable)
        } else {
          throw UnsupportedOperationException(NavigationAction::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
      }
  }

  public companion object {
    /**
     * popTo defaults to -1, the same value CreatePlaylistFragmentArgs uses when the popTo key is
     * missing.
     */
    public fun actionCreatePlaylistToPlaylistHost(playlistId: Long, navigationAction: NavigationAction, popTo: Int = -1): NavDirections =
        ActionCreatePlaylistToPlaylistHost(playlistId, navigationAction, popTo)

    public fun actionCreatePlaylistToSyncPlaylist(playlistId: Long, navigationAction: NavigationAction, popTo: Int = -1): NavDirections =
        ActionCreatePlaylistToSyncPlaylist(playlistId, navigationAction, popTo)
  }
}
