/*
 * Shows a delete-playlist confirmation with two checkboxes and two buttons. The positive button
 * goes through ConfirmClickListener, which dismisses the dialog and reports the checkbox states to
 * onPositiveBtnClicked.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import androidx.databinding.DataBindingUtil
import app.databinding.ConfirmDialogBinding
import app.ui.feedback.DialogClickListener
import com.muzal.app.R

@Suppress("LongParameterList")
class DeletePlaylistDialog(
    context: Context,
    val firstOption: Boolean = false,
    val secondOption: Boolean = false,
    val onPositiveBtnClicked: (Boolean, Boolean) -> Unit,
    val onNegativeBtnClicked: () -> Unit,
    ) : Dialog(context) {

        init {
            setCanceledOnTouchOutside(true)
            // Must run before setContentView, because Android rejects window feature requests once
            // content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawableResource(R.color.dialog_general_bg)
            DataBindingUtil.inflate<ConfirmDialogBinding>(
                LayoutInflater.from(context),
                R.layout.dialog_delete_playlist,
                null,
                false,
            ).run {
                setContentView(root)
                // Runs after setCanceledOnTouchOutside(true), so this call sets the final
                // cancelable state and the back key cannot cancel the dialog.
                setCancelable(false)
                setModel(this@DeletePlaylistDialog)
                btnNegative.setOnClickListener(DialogClickListener(this@DeletePlaylistDialog, 1))
                // Passing the binding lets the listener read cb1 and cb2 at click time.
                btnPositive.setOnClickListener(ConfirmClickListener(this@DeletePlaylistDialog, this, 0))
            }
        }

    companion object {
        const val defaultValue: Int = 0
    }
}
