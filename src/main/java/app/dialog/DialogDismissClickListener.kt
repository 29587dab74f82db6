/*
 * Click listener that runs the supplied dismiss callback first and then closes the given
 * YoutubeChannelDialog.
 */
package app.dialog

import android.view.View

class DialogDismissClickListener(private val onDismissClicked: () -> Unit, dialog: YoutubeChannelDialog) :
    View.OnClickListener {

    private val dialogReference = dialog

    override fun onClick(v: View?) {
        onDismissClicked()
        dialogReference.dismiss()
    }
}
