/*
 * Click listener that runs the supplied positive callback first and then closes the given
 * YoutubeChannelDialog.
 */
package app.dialog

import android.view.View

class DialogPositiveClickListener(private val onPositiveBtnClicked: () -> Unit, dialog: YoutubeChannelDialog) :
    View.OnClickListener {

    private val dialogReference = dialog

    override fun onClick(v: View?) {
        onPositiveBtnClicked()
        dialogReference.dismiss()
    }
}
