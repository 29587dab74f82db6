package app.playlist

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.util.showToast
import com.muzal.app.R
import music.model.Song

// The song menu of the playlist details (share, view on YouTube).

/** A song as it is shared or opened outside the app. */
data class TaggedMediaRecord(val title: String, val videoId: String)

fun Song.toTaggedMediaRecord() = TaggedMediaRecord(name, videoId)

/** Offers the song's title and YouTube link to the apps that take text. */
fun shareToRandomApp(activity: Activity, record: TaggedMediaRecord) {
    val link = activity.getString(R.string.youtube_video_permalink, record.videoId)
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "${record.title} $link")
    activity.startActivity(Intent.createChooser(send, record.title))
}

/** Opens the song's page ([urlFormat] with its video id); [onError] gets a message and a toast length when nothing can open it. */
fun PlaylistDetailsAdapter.viewOnExternalSite(record: TaggedMediaRecord, urlFormat: String, onError: (String, Int) -> Unit) {
    try {
        host.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(String.format(urlFormat, record.videoId))))
    } catch (e: ActivityNotFoundException) {
        onError(e.message.orEmpty(), Toast.LENGTH_SHORT)
    }
}

fun Fragment.toastMessage(message: String, state: Int) {
    showToast(message, state)
}
