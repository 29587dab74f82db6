/*
 * Holds the sync state of one platform for binding. It picks synced and unsynced drawables by
 * platform ordinal and keeps a mutable observable synced flag. Equality and hashing use only the
 * constructor values. Construction throws for any platform whose ordinal is not 0 or 1.
 */
package app.playlist

import android.content.Context
import androidx.core.content.ContextCompat
import app.binding.ObservableBase
import binding.ObservableDelegate
import com.muzal.app.R
import music.model.Platform

class SyncPlatformSettingsViewModel(
    val context: Context,
    val platformType: Platform,
    val isSynced: Boolean
) : ObservableBase() {
    // Platform ordinal 0 is YouTube, 1 is Spotify
    val syncedIcon = when (platformType.ordinal) {
        0 -> ContextCompat.getDrawable(context, R.drawable.ic_sync_youtube)
        1 -> ContextCompat.getDrawable(context, R.drawable.ic_sync_spotify)
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * Seeded from isSynced but changeable afterwards; isSynced keeps its original value.
     */
    var synced by ObservableDelegate(isSynced)


    val unsyncedIcon = when (platformType.ordinal) {
        0 -> ContextCompat.getDrawable(context, R.drawable.ic_sync_youtube_off)
        1 -> ContextCompat.getDrawable(context, R.drawable.ic_sync_spotify_off)
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * Compares context, platformType and isSynced only; the icons and the mutable synced flag do
     * not affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SyncPlatformSettingsViewModel) return false

        if (context != other.context) return false
        if (platformType != other.platformType) return false
        if (isSynced != other.isSynced) return false

        return true
    }

    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + platformType.hashCode()
        // The boolean adds 1 or 0, matching the fields that equals compares.
        result = 31 * result + if (isSynced) 1 else 0
        return result
    }

    override fun toString(): String {
        return "SyncPlatformSettingsViewModel(context=$context, platformType=$platformType, isSynced=$isSynced)"
    }


}
