/*
 * Navigation directions out of the sync platforms screen. The import-playlists action puts the
 * platform name into its argument bundle under the "platform" key, and its action id picks the
 * navigation action.
 */
package app.sync

import android.os.Bundle
import com.muzal.app.R
import androidx.navigation.NavDirections

public class SyncPlatformsFragmentDirections public constructor() {
    public data class ActionSyncPlatformsToImportPlaylists(
        public val platform: String,
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_syncPlatforms_to_importPlaylists

        /**
         * A new bundle is built on each call and holds only the platform string.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putString("platform", this.platform)
                return result
            }
    }

    public companion object
}
