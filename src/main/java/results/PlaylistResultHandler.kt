package results

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.ui.genres.PlaylistSettingsFragment
import app.util.showToast
import music.model.Platform

/** Kind 1: the YouTube connect result of the playlist settings; links YouTube with its server auth code. */
class PlaylistResultHandler(private val owner: PlaylistSettingsFragment, private val kind: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val error: String? = result.data?.getStringExtra("error")
        if (error != null) {
            owner.showToast(error)
            return
        }
        result.data?.getStringExtra("server_auth_code")?.let {
            owner.viewModel.connectPlatform(it, Platform.YOUTUBE)
        }
    }
}
