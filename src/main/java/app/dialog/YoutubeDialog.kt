/*
 * Holds the drawable list that YoutubeChannelDialog cycles through, plus a Context extension that
 * builds and shows that dialog.
 */
package app.dialog

import android.content.Context
import com.muzal.app.R

val tutorialImageIds = listOf(
    R.drawable.illustration_tutorial_01,
    R.drawable.illustration_tutorial_02,
    R.drawable.illustration_tutorial_03,
)

fun Context.showYoutubeChannelDialog(onPositiveBtnClicked: () -> Unit, onDismissClicked: () -> Unit) {
    YoutubeChannelDialog(this, onPositiveBtnClicked, onDismissClicked).show()
}
