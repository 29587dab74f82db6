package app.sync

import android.os.Bundle
import com.muzal.app.R
import directions.NavDirections

public class SyncPlatformsFragmentDirections public constructor() {
    public data class ActionSyncPlatformsToImportPlaylists(
        public val platform: String,
    ) : NavDirections {
        override val actionId: Int = R.id.action_syncPlatforms_to_importPlaylists

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // The key "platform" must match the argument name the destination reads; renaming
                // one side alone breaks the navigation.
                result.putString("platform", this.platform)
                return result
            }
    }

    public companion object
}
