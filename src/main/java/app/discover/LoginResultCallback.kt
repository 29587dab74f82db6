/*
 * After the login activity returns, opens the pending playlist if the host has one.
 */
package app.discover

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.playlist2.PlaylistDetailsFragment

class LoginResultCallback(private val host: DiscoverFragment) : ActivityResultCallback<ActivityResult> {
    /**
     * The result code is not read, so a cancelled login navigates as well.
     */
    override fun onActivityResult(result: ActivityResult) {
        host.playlistId?.let {
            host.navigator().navigateTo(PlaylistDetailsFragment.newInstance(host.popTo, it))
        }
    }
}
