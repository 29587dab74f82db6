/*
 * Observable row model for one sync platform: label and icon come from resources picked by
 * platform type, and channel, synced and checked start from the constructor values and notify
 * observers when reassigned.
 */
package app.sync

import android.content.Context
import android.graphics.drawable.Drawable
import app.binding.ObservableBase
import app.delegates.ObservableDelegate
import com.muzal.app.R
import music.model.Platform

data class SyncPlatformViewModel(
    val context: Context,
    val platformType: Platform,
    val platformChannel: String,
    val isSynced: Boolean,
    val isChecked: Boolean
) : ObservableBase() {
    /**
     * Because both whens are expressions, they must cover every Platform value, so a new platform
     * needs a branch here and in icon.
     */
    val label: String = when (platformType) {
        Platform.YOUTUBE -> context.getString(R.string.sync_platforms_youtube)
        Platform.SPOTIFY -> context.getString(R.string.sync_platforms_spotify)
    }
    val icon: Drawable? = when (platformType) {
        Platform.YOUTUBE -> androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_sync_youtube)
        Platform.SPOTIFY -> androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_sync_spotify)
    }
    var channel: String by ObservableDelegate(platformChannel)
    var synced: Boolean by ObservableDelegate(isSynced)
    var checked: Boolean by ObservableDelegate(isChecked)

}
